/*
 * WebView that takes part in nested scrolling as a child, so a nested-scrolling parent can move
 * together with it. Every nested-scrolling call is delegated to one NestedScrollingChildHelper.
 * onTouchEvent drives the cycle: it starts a vertical nested scroll on ACTION_DOWN, offers each
 * move to the parent before and after the WebView scrolls, and stops on ACTION_UP or
 * ACTION_CANCEL. The public fields carry touch state from one event of a gesture to the next.
 */
package hu.ng.koponyeg.view.other.scrollview.nested;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

public class NestedWebView extends WebView implements NestedScrollingChild {

    /**
     * Y of the previous event, corrected for how far the view moved in its window, used to compute
     * each move's delta.
     */
    public int lastMotionY;
    public NestedScrollingChildHelper childHelper = new NestedScrollingChildHelper(this);
    /**
     * Total vertical shift of this view in its window since ACTION_DOWN; it is added to every
     * copied event so the WebView sees consistent coordinates while the parent moves it.
     */
    public int nestedYOffset;
    /**
     * These arrays are reused on every move as out-parameters for the helper; index 1 holds the
     * vertical value.
     */
    public int[] scrollOffset = new int[2];
    public int[] scrollConsumed = new int[2];

    protected NestedWebView() {
        super(null);
    }

    public NestedWebView(Context context) {
        super(context);
    }

    public NestedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return childHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return childHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = false;
        MotionEvent trackedEv = MotionEvent.obtain(ev);
        final int actionMasked = ev.getActionMasked();

        if (actionMasked == MotionEvent.ACTION_DOWN) {
            nestedYOffset = 0;
        }

        int y = (int) trackedEv.getY();
        trackedEv.offsetLocation(0, nestedYOffset);

        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN: {
                result = super.onTouchEvent(trackedEv);
                lastMotionY = y;
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Positive when the finger moves up: lastMotionY 500 and y 470 give 30. If the
                // parent consumes 20 in the pre-scroll, 10 remain, and the window offset is folded
                // into lastMotionY, the event and nestedYOffset because the view itself moved.
                int deltaY = lastMotionY - y;
                if (dispatchNestedPreScroll(0, deltaY, scrollConsumed, scrollOffset)) {
                    deltaY -= scrollConsumed[1];
                    lastMotionY = y - scrollOffset[1];
                    trackedEv.offsetLocation(0, -scrollOffset[1]);
                    nestedYOffset += scrollOffset[1];
                }
                result = super.onTouchEvent(trackedEv);

                // The remaining deltaY is reported to the parent as unconsumed, and any window
                // shift this causes is applied to the tracked event and state in the same way.
                if (dispatchNestedScroll(0, scrollOffset[1], 0, deltaY, scrollOffset)) {
                    trackedEv.offsetLocation(0, scrollOffset[1]);
                    nestedYOffset += scrollOffset[1];
                    lastMotionY -= scrollOffset[1];
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                result = super.onTouchEvent(trackedEv);
                stopNestedScroll();
                break;
            }
        }

        return result;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        childHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return childHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        childHelper.stopNestedScroll();
    }
}
