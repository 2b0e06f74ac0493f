/*
 * A LinearLayout container for bottom-bar items that checks its children once it is attached to a
 * window and gives each child an equal share of the width. It also holds the selected and
 * unselected icon and title colors that each CustomBottomBarItem reads from its parent when it
 * refreshes its look.
 */
package hu.ng.koponyeg.view.app.bottombar_old;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;

public class CustomBottomBar extends LinearLayout {

    /**
     * These color fields are public and have no setters. Until they are assigned they stay 0, and
     * items read them from here during every refresh.
     */
    public int selectedIconColor;
    public int unselectedIconColor;
    public int selectedTitleColor;
    public int unselectedTitleColor;

    public int selectedIndex;

    protected CustomBottomBar() {
        super(null);
    }

    public CustomBottomBar(Context context) {
        super(context);
    }

    public CustomBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        layoutItemsEqually();
    }

    public CustomBottomBarItem getItemAt(int index){
        return (CustomBottomBarItem) this.getChildAt(index);
    }

    public boolean hasItems(){
        return getChildCount() > 0;
    }

    /**
     * Runs from onAttachedToWindow. It throws RuntimeException if there are no children or if any
     * child is not a CustomBottomBarItem, so the bar cannot attach empty. Example: four items give
     * weightSum 4, and each child gets width 0 and weight 1, so each takes a quarter of the space.
     */
    public final void layoutItemsEqually(){
        if (!hasItems()) {
            throw new RuntimeException("Child set is empty. Pls fill widget in xml or not use it!");
        }

        for (int i = 0; i < getChildCount(); i++) {
            if (!(getChildAt(i) instanceof CustomBottomBarItem)) {
                throw new RuntimeException("Child item only accept: CustomBottomBarItem");
            }
        }

        final int count = getChildCount();
        setWeightSum(count);
        if (hasItems()) {
            for (int i = 0; i < count; i++) {
                final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getItemAt(i).getLayoutParams();
                params.width = 0;
                params.weight = 1;
            }
        }
    }

    @ColorInt
    public int getSelectedIconColor() {
        return selectedIconColor;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @ColorInt
    public int getSelectedTitleColor() {
        return selectedTitleColor;
    }

    @ColorInt
    public int getUnselectedIconColor() {
        return unselectedIconColor;
    }

    @ColorInt
    public int getUnselectedTitleColor() {
        return unselectedTitleColor;
    }
}
