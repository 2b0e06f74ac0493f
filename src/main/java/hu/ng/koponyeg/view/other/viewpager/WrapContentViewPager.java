/*
 * Sizes the pager to its tallest child. Each child is measured with unbounded height, and the
 * largest result replaces the incoming height spec as an exact size before the normal ViewPager
 * measurement runs.
 */
package hu.ng.koponyeg.view.other.viewpager;

import android.view.View;

import androidx.annotation.Nullable;

import hu.ng.koponyeg.view.other.viewpager._base.BaseViewPager;

/**
 * ViewPager showing its full contents.
 *
 */
@Deprecated
public class WrapContentViewPager extends BaseViewPager {

    protected WrapContentViewPager() {
        super(null, null);
    }

    @Nullable
    public final Integer measureTallestChild(int widthMeasureSpec, int heightMeasureSpec) {
        // Stays null when there are no pages or no children.
        Integer maxChildHeight = null;

        if (hasPages()) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // Unbounded height lets each child report its full content height.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                int h = child.getMeasuredHeight();
                if (maxChildHeight == null || h > maxChildHeight) {
                    maxChildHeight = h;
                }
            }
        }

        return maxChildHeight;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Integer maxChildHeight = measureTallestChild(widthMeasureSpec, heightMeasureSpec);
        // Null or zero keeps the incoming spec; with children of 120 and 300 px, the pager is
        // measured at exactly 300.
        boolean heightSet = (maxChildHeight != null && maxChildHeight > 0);

        if (heightSet) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxChildHeight, MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
