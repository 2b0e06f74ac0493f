/*
 * Shows one image per page of a ViewPager adapter inside this LinearLayout, drawing the current
 * page with the selected icon and tint and every other page with the unselected ones. setViewPager
 * attaches a page-change listener that records the selected position and rebuilds all images from
 * scratch, so the row is rebuilt rather than updated in place. Per-position icons, tints and the
 * selected sizes are used only while enabledCustomIcons is on; otherwise the shared defaults
 * apply. One shared animator is retargeted image by image as the images are added.
 */
package hu.ng.koponyeg.view.app;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.collection.SparseArrayCompat;
import androidx.viewpager.widget.ViewPager;

import hu.ng.koponyeg.R;

/**
 * ViewPager oldalait jelző ikonsor.
 */
public class CustomIndicator extends LinearLayout {
    /**
     * Alpha animator created with a null target; addIndicatorItem gives it a new target each time.
     */
    public Animator animator;

    public ViewPager viewPager;

    public ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * Last position reported to the listener, null until the first page selection. Sizing reads
     * this field, while rebuildIndicators picks the selected image from the pager's current item.
     */
    public Integer selectedIndex;

    public boolean enabledCustomIcons;

    /**
     * Sizes for the selected item, used only with custom icons enabled; both default to
     * WRAP_CONTENT.
     */
    public int selectedSize;
    public int selectedWidth;
    /**
     * Margin applied on both sides of each image, so neighbours end up 2 × spacing apart; at
     * density 2.0 the default is 8 px on each side and 16 px between dots.
     */
    public int spacing;

    public int itemWidth;
    public int itemHeight;

    @DrawableRes public int selectedIconRes;
    @ColorInt public int selectedIconTint;

    @DrawableRes public int unselectedIconRes;
    @ColorInt public int unselectedIconTint;

    /**
     * Keyed by page position; a missing key falls back to the shared icon or tint.
     */
    public SparseArrayCompat<Integer> selectedIcons;
    public SparseArrayCompat<Integer> selectedTints;

    public SparseArrayCompat<Integer> unselectedIcons;
    public SparseArrayCompat<Integer> unselectedTints;

    /**
     * Setters like this only store the value, and the images change at the next rebuild, such as
     * the next page change.
     */
    public void setSelectedIcon(@DrawableRes int drawableRes) {
        selectedIconRes = drawableRes;
    }

    public void setSelectedIconTint(@ColorInt int color) {
        selectedIconTint = color;
    }

    public void setIndicatorUnselectedBackground(@DrawableRes int drawable) {
        unselectedIconRes = drawable;
    }

    /**
     * Rebuilds immediately only when an adapter is attached, because rebuildIndicators
     * dereferences both the pager and its adapter.
     */
    public void setEnabledCustomIcons(boolean enabledCustomIcons) {
        this.enabledCustomIcons = enabledCustomIcons;
        if (viewPager != null && viewPager.getAdapter() != null) rebuildIndicators();
    }

    /**
     * By default each page gets the tutorial's dot at the dot's own size, untinted, 4dp from its
     * neighbours; the newest dot fades in, and a page change moves the selection.
     */
    public CustomIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectedIconRes = R.drawable.tutorial_indicator_selected;
        unselectedIconRes = R.drawable.tutorial_indicator_unselected;
        itemWidth = itemHeight = selectedWidth = selectedSize = LayoutParams.WRAP_CONTENT;
        spacing = Math.round(4 * getResources().getDisplayMetrics().density);
        animator = ObjectAnimator.ofFloat(null, View.ALPHA, 0f, 1f);
        pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectedIndex = position;
                rebuildIndicators();
            }
        };
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Without an adapter, the pager is stored but nothing is drawn or listened to.
        if (viewPager != null && viewPager.getAdapter() != null) {
            rebuildIndicators();
            // Removing the listener before adding it keeps a single registration when setViewPager
            // is called again with the same pager.
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
            this.viewPager.addOnPageChangeListener(pageChangeListener);
            // Calling the listener by hand fills selectedIndex with the current item and rebuilds
            // again, so sizing matches the selection from the start.
            this.pageChangeListener.onPageSelected(this.viewPager.getCurrentItem());
        }
    }

    public final void rebuildIndicators() {
        this.removeAllViews();

        // An empty adapter leaves the layout empty after removeAllViews.
        int itemCount = viewPager.getAdapter().getCount(); if (itemCount <= 0) return;
        int selectedIndex = viewPager.getCurrentItem();

        // The orientation is read once for the whole loop, and every item then gets margins along
        // the row's axis.
        for (int i = 0, orientation = getOrientation(); i < itemCount; i++) {
            this.addIndicatorItem(orientation, animator, selectedIndex == i, i);
        }
    }

    public final void addIndicatorItem(int orientation, Animator animator, boolean isSelected, int i) {
        // Ending the previous run snaps its image to full alpha before the animator moves on, so
        // no earlier dot stays partly transparent.
        if (animator.isRunning()) {
            animator.end();
            animator.cancel();
        }

        AppCompatImageView image = new AppCompatImageView(getContext());

        image.setImageResource(isSelected ? getSelectedIconRes(i) : getUnselectedIconRes(i));

        /*  A tint attól függ, hogy az adott indicator a kiválasztott-e.
         */
        image.setColorFilter(isSelected ? getSelectedTint(i) : getUnselectedTint(i), PorterDuff.Mode.SRC_ATOP);

        image.setAdjustViewBounds(true);

        // getItemWidth and getItemHeight decide the size here; with custom icons off, both return
        // the shared itemWidth and itemHeight.
        this.addView(image, getItemWidth(i), getItemHeight(i));

        LinearLayout.LayoutParams lp = ((LayoutParams) image.getLayoutParams());

        // Margins go on both sides along the layout axis, so the first and last items also have
        // spacing at the edges.
        if (orientation == HORIZONTAL) {
            lp.rightMargin = spacing;
            lp.leftMargin = spacing;
        } else {
            lp.bottomMargin = spacing;
            lp.topMargin = spacing;
        }

        image.setLayoutParams(lp);
        animator.setTarget(image);
        animator.start();
    }

    public final int getItemWidth(int position) {
        // Example: with custom icons on and selectedIndex 2, position 2 gets selectedWidth and
        // position 1 gets itemWidth.
        return !enabledCustomIcons || selectedIndex == null || position != selectedIndex ? itemWidth : selectedWidth;
    }

    public final int getItemHeight(int position) {
        // The height compares the position with the selectedIndex field, like the width does.
        return enabledCustomIcons && selectedIndex != null && position == selectedIndex ? selectedSize : itemHeight;
    }

    @DrawableRes public final int getSelectedIconRes(int position) {
        // The custom lookup wins; a null from it (feature off, no array, or no entry) falls back
        // to the shared resource.
        Integer drawable = !enabledCustomIcons ? null : getCustomSelectedIcon(position);
        return drawable != null ? drawable : selectedIconRes;
    }

    @ColorInt public final int getSelectedTint(int position) {
        Integer color = !enabledCustomIcons ? null : getCustomSelectedTint(position);
        return color != null ? color : selectedIconTint;
    }

    @DrawableRes public final int getUnselectedIconRes(int position) {
        Integer drawable = !enabledCustomIcons ? null : getCustomUnselectedIcon(position);
        return drawable != null ? drawable : unselectedIconRes;
    }

    @ColorInt public final int getUnselectedTint(int position) {
        Integer color = !enabledCustomIcons ? null : getCustomUnselectedTint(position);
        return color != null ? color : unselectedIconTint;
    }

    @Nullable public final Integer getCustomSelectedIcon(int position) {
        // SparseArrayCompat.get with a null default returns null for positions that have no entry.
        return enabledCustomIcons && selectedIcons != null ? selectedIcons.get(position, null) : null;
    }

    @ColorInt @Nullable public final Integer getCustomSelectedTint(int position) {
        return enabledCustomIcons && selectedTints != null ? selectedTints.get(position, null) : null;
    }

    @Nullable public final Integer getCustomUnselectedIcon(int position) {
        return enabledCustomIcons && unselectedIcons != null ? unselectedIcons.get(position, null) : null;
    }

    @ColorInt @Nullable public final Integer getCustomUnselectedTint(int position) {
        return enabledCustomIcons && unselectedTints != null ? unselectedTints.get(position, null) : null;
    }
}
