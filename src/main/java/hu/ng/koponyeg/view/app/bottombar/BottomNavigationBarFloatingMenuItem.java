/*
 * Makes the floating action button act as one bottom bar item by wrapping it in an item delegate
 * whose icon view is the button itself. When BottomNavigationBar is attached, it finds this button
 * by id and stores the button's delegate under key 2, the middle slot between its start and end
 * groups. Selection set on the button is forwarded to the delegate so it can restyle itself.
 */
package hu.ng.koponyeg.view.app.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import hu.ng.koponyeg.R;
import hu.ng.koponyeg.view.other.BaseFloatingActionButton;

import app.bottombar.item.AbstractBottomBarItem;
import app.bottombar.item.BottomBarItem;
import app.bottombar.item.BottomBarItemHolder;

public class BottomNavigationBarFloatingMenuItem extends BaseFloatingActionButton implements BottomBarItemHolder {

    public AbstractBottomBarItem<BottomNavigationBarFloatingMenuItem> itemDelegate;

    public BottomNavigationBarFloatingMenuItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomNavigationBarFloatingMenuItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        (itemDelegate = new AbstractBottomBarItem<BottomNavigationBarFloatingMenuItem>(this) {
            @NonNull
            @Override
            public ImageView getIconView() {
                return BottomNavigationBarFloatingMenuItem.this;
            }

            @Override
            public BottomNavigationBar getBottomBar() {
                // The bar is looked up by id among the button's siblings, so the button and the
                // bar must share a parent; this throws if the button has no parent yet.
                return ((ViewGroup) BottomNavigationBarFloatingMenuItem.this.getParent()).findViewById(R.id.base_bottombar);
            }

            @Override
            public void setLayoutValues(@StringRes int title, @Nullable Integer textColor, int leftPadding, int topPadding, int rightPadding, int bottomPadding) {}
        }).initFromAttributes(context, attrs, defStyleAttr);

        initAttributes(context, attrs, defStyleAttr);
    }

    @Override
    public void dispatchSetSelected(boolean selected) {
        super.dispatchSetSelected(selected);
        itemDelegate.refreshState(selected);
    }

    @Override
    @NonNull
    public BottomBarItem getDelegate() {
        return itemDelegate;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        itemDelegate.refreshAll();
    }

    public final void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
    }
}
