/*
 * NestedScrollView with helpers that smooth-scroll to the top or bottom edge and then run an
 * optional callback. Every edge scroll goes through scrollToEdge, which posts the work so it runs
 * later on the view's message queue. isAvailable scrolls to the top and returns true.
 * scrollToTopWhenIdle chains a scroll to the bottom with a later return to the top through a
 * scroll listener that removes itself.
 */
package hu.ng.koponyeg.view.other.scrollview.nested._base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.OverScroller;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import app.callback.provider.AvailabilityProvider;
import app.analytics.CrashReporter;

import java.lang.reflect.Field;

@SuppressLint("RestrictedApi")
public class BaseNestedScrollView extends NestedScrollView implements AvailabilityProvider {

    public BaseNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isAvailable() {
        scrollToTop(null, 0);
        return true;
    }

    /**
     * Returns the target offset at once, before the posted scroll has run. onEnd is posted delay
     * milliseconds after the smooth scroll starts, not after it ends, because smoothScrollTo
     * returns without waiting for the animation.
     */
    public final int scrollToEdge(boolean top, @Nullable Runnable onEnd, int delay) {
        // The top edge is offset 0; the bottom uses the content's height as the scroll target,
        // which the smooth scroll clamps to the last scroll position.
        final int target = top ? 0 : computeVerticalScrollRange();
        post(new Runnable() {
            @Override
            public void run() {
                BaseNestedScrollView.this.fling(0);
                BaseNestedScrollView.this.smoothScrollTo(0, target);
                if (onEnd != null) {
                    postDelayed(onEnd, delay);
                }
            }
        });
        return target;
    }

    public int scrollToBottom() {
        // Uses no callback and no delay; the returned value is the content height used as the
        // bottom target.
        return scrollToBottom(null, 0);
    }

    public int scrollToBottom(@Nullable Runnable onEnd, int delay) {
        return scrollToEdge(false, onEnd, delay);
    }

    // Scrolls to the bottom, then back to the top once the scroll extent matches the bottom target.
    public boolean scrollToTopWhenIdle(final int delay) {
        setOnScrollChangeListener(new OnScrollChangeListener() {
            // Initialised when the listener object is built, so the scroll to the bottom is posted
            // before the listener is installed; the field keeps that bottom target.
            public final int initialExtent = BaseNestedScrollView.this.scrollToBottom();

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The return to the top is scheduled only once the shown part reaches the stored
                // bottom target.
                if (initialExtent <= scrollY + v.computeVerticalScrollExtent()) {
                    // For example, with a target of 2000, scrollY 1200 plus an extent of 800
                    // reaches it. The top scroll is then posted after delay, and the listener
                    // clears itself so this happens once.
                    BaseNestedScrollView.this.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BaseNestedScrollView.this.isAvailable();
                        }
                    }, delay);
                    BaseNestedScrollView.this.setOnScrollChangeListener((OnScrollChangeListener) null);
                }
            }
        });
        return true;
    }

    public int scrollToTop(@Nullable Runnable onEnd) {
        return scrollToTop(onEnd, 0);
    }

    public int scrollToTop(@Nullable Runnable onEnd, int delay) {
        return scrollToEdge(true, onEnd, delay);
    }

    public boolean isNearTop() {
        // Offsets from 0 to 10 pixels all count as near the top.
        return computeVerticalScrollOffset() <= 10;
    }

    @Keep
    @Deprecated
    public void setDurationScroll(int multiplier) {
        try {
            Field mScroller = NestedScrollView.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            OverScroller scroller = (OverScroller) mScroller.get(this);

            Field mScrollerX = scroller.getClass().getDeclaredField("mScrollerX");
            mScrollerX.setAccessible(true);
            Object objX = mScrollerX.get(this);
            Field mDuration0 = objX.getClass().getDeclaredField("mDuration");
            mDuration0.setAccessible(true);
            mDuration0.set(this, multiplier);

            Field mScrollerY = scroller.getClass().getDeclaredField("mScrollerY");
            mScrollerY.setAccessible(true);
            Object objY = mScrollerY.get(this);
            Field mDuration1 = objY.getClass().getDeclaredField("mDuration");
            mDuration1.setAccessible(true);
            mDuration1.set(this, multiplier);

        } catch (Exception e) {
            CrashReporter.logThrowable(e);
        }
    }
}
