/*
 * When autoWrapEnabled is set, sizes the pager to the current page's fragment view plus top and
 * bottom decor views and padding. onMeasure first measures normally, then for UNSPECIFIED or
 * AT_MOST heights it sums decor heights once, measures the current page through
 * FragmentAtIndexAdapter, and measures again at an exact height. setAdapter accepts only that
 * adapter type and clears the cached height. setAutoWrapEnabled adds or removes
 * pageChangeListener.
 */
package hu.ng.koponyeg.view.other.viewpager;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.core.common.ui.pager.adapter.FragmentAtIndexAdapter;

import hu.ng.koponyeg.view.other.viewpager._base.BaseViewPager;

@Deprecated
public class WrapContentViewPager2 extends BaseViewPager {

    /**
     * Last measured page height; zero means decor heights still need summing.
     */
    public int currentItemHeight;
    public int decorHeight;
    /**
     * Saved by onMeasure and reused by measurePageHeight, so a page can only be measured after one
     * wrapped measure pass.
     */
    public int widthMeasureSpec;
    public boolean autoWrapEnabled;
    public ViewPager.OnPageChangeListener pageChangeListener;

    protected WrapContentViewPager2() {
        super(null, null);
    }

    public View getCurrentPageView(final int position) {
        try {
            // Any failure, such as a missing fragment or view, yields null.
            return ((FragmentAtIndexAdapter) getAdapter()).getFragmentAt2(position).getView2();
        } catch (Exception ignored) {
            return null;
        }
    }

    public final int measurePageHeight(@NonNull final View pageView) {
        // Width follows the parent spec minus horizontal padding and the page's own layout width;
        // height is unbounded.
        pageView.measure(
                ViewGroup.getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), pageView.getLayoutParams().width),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

        return pageView.getMeasuredHeight();
    }

    public final void updatePageChangeListener() {
        if (autoWrapEnabled) {
            addOnPageChangeListener(pageChangeListener);
        } else {
            removeOnPageChangeListener(pageChangeListener);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (autoWrapEnabled) {
            this.widthMeasureSpec = widthMeasureSpec;

            int mode = View.MeasureSpec.getMode(heightMeasureSpec);
            if (mode == MeasureSpec.UNSPECIFIED || mode == MeasureSpec.AT_MOST) {

                if (currentItemHeight == 0) {
                    decorHeight = 0;

                    // first measurement
                    for (int i = 0; i < getChildCount(); i++) {
                        View child = getChildAt(i);
                        LayoutParams lp = (LayoutParams) child.getLayoutParams();
                        // Only decor views that have TOP or BOTTOM gravity take vertical space;
                        // their heights come from the first super.onMeasure.
                        if (lp != null && lp.isDecor) {
                            int gravity = lp.gravity & Gravity.VERTICAL_GRAVITY_MASK;
                            boolean consumeVertical = gravity == Gravity.TOP || gravity == Gravity.BOTTOM;
                            if (consumeVertical) {
                                decorHeight += child.getMeasuredHeight();
                            }
                        }
                    }
                }

                View currentPage = getCurrentPageView(getCurrentItem());
                // If no page view is found, the previous height is kept.
                if (currentPage != null) {
                    currentItemHeight = measurePageHeight(currentPage);
                }

                // A 500 px page with a 48 px tab strip and 8 px top and bottom padding gives
                // exactly 564 px.
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(currentItemHeight + decorHeight
                        + getPaddingBottom() + getPaddingTop(), MeasureSpec.EXACTLY);
            }

            // Measuring again passes the final height down to the children.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void setAdapter(final PagerAdapter adapter) {
        if (adapter instanceof FragmentAtIndexAdapter) {
            if (autoWrapEnabled) {
                // Clearing the height makes the next measure recount decor views.
                currentItemHeight = 0;
            }

            super.setAdapter(adapter);

        } else {
            throw new IllegalArgumentException("WrapContentViewPage " +
                    "requires that PagerAdapter will implement FragmentAtIndexImpl");
        }
    }

    // api
    public void setAutoWrapEnabled(boolean autoWrapEnabled) {
        this.autoWrapEnabled = autoWrapEnabled;
        updatePageChangeListener();
        invalidate();
    }
}
