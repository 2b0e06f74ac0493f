/*
 * ViewPager base that adds adapter and page checks, page selection by index, a switch that blocks
 * swiping, and a reflection hook that fixes the scroll duration. Both touch handlers return false
 * when pagingEnabled is off, so drags never reach ViewPager. setDurationScroll replaces the
 * pager's private scroller with a DurationScroller, which ignores the duration each scroll
 * requests.
 */
package hu.ng.koponyeg.view.other.viewpager._base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.analytics.CrashReporter;

import java.lang.reflect.Field;

public class BaseViewPager extends ViewPager {
    
    public boolean pagingEnabled = true;

    public BaseViewPager(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
    }

    //region: Has
    public boolean hasAdapter() {
        PagerAdapter adapter = getAdapter();
        return (adapter != null);
    }

    public boolean hasPages() {
        PagerAdapter adapter = getAdapter();
        return (adapter != null && adapter.getCount() > 0);
    }
    //endregion

    //region: Bounds
    public boolean isAtFirstPage() {
        // Without an adapter this is false, even though the current item reads 0.
        if (!hasAdapter()) {
            return false;
        }

        return (getCurrentItem() == 0);
    }

    public boolean isAtLastPage() {
        if (!hasAdapter()) {
            return false;
        }

        // With an empty adapter the last index is -1, so this is false.
        return (getCurrentItem() == (getAdapter().getCount() - 1));
    }

    //endregion

    //region: Selection
    public boolean selectPage(final int position, final boolean smoothScroll) {
        if (getAdapter() == null) {
            return false;
        }

        // Already on that page counts as success and makes no setCurrentItem call.
        if (getCurrentItem() == position) {
            return true;
        }

        // Only the upper bound is checked: with 5 pages, position 5 returns false.
        if (position < getAdapter().getCount()) {
            setCurrentItem(position, smoothScroll);
            return true;
        }

        return false;
    }

    /**
     * Unlike selectPage, calls setCurrentItem even when that page is already shown.
     */
    public boolean selectPageInRange(final int position, final boolean smoothScroll) {
        if (getAdapter() == null || position >= getAdapter().getCount()) {
            return false;
        }

        setCurrentItem(position, smoothScroll);
        return true;
    }

    public final boolean scrollToPrevious(final boolean smoothScroll) {
        return scrollByDirection(false, smoothScroll);
    }

    public final boolean scrollToNext(final boolean smoothScroll) {
        return scrollByDirection(true, smoothScroll);
    }

    /**
     * Returns false only if setCurrentItem throws; steps past either end are passed on unchanged.
     */
    public final boolean scrollByDirection(final boolean forward, final boolean smoothScroll) {
        try {
            setCurrentItem(getCurrentItem() + (forward ? 1 : -1), smoothScroll);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
    //endregion

    //region: Touch handling
    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        boolean result = false;
        try {
            // Short-circuits so the base pager sees nothing while paging is off; exceptions from
            // it are swallowed and count as not intercepted.
            result = (this.pagingEnabled && super.onInterceptTouchEvent(ev));
        } catch (Exception ignored) {}
        return result;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        return this.pagingEnabled && super.onTouchEvent(ev);
    }

    @Keep
    public void setDurationScroll(final int millis) {
        try {
            // replace the pager's private scroller to force a fixed scroll duration
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(this, new DurationScroller(getContext(), millis));
        } catch (Exception e) {
            CrashReporter.logThrowable(e);
        }
    }
    //endregion

    //region: Setters
    public void setPagingEnabled(final boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }
    //endregion

    public class DurationScroller extends Scroller {
        public int duration = 1;

        public DurationScroller(final Context context, final int duration) {
            super(context, new DecelerateInterpolator());
            this.duration = duration;
        }

        @Override
        public void startScroll(final int startX, final int startY, final int dx, final int dy, final int duration) {
            // The requested duration is ignored, so setDurationScroll(600) makes every page change
            // animate for 600 ms.
            super.startScroll(startX, startY, dx, dy, this.duration);
        }
    }
}
