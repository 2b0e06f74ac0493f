/*
 * SwipeRefreshLayout that applies refresh-state changes through a main-looper Handler and leaves
 * mostly horizontal drags to its children. Both setRefreshing forms go through
 * setRefreshingDelayed, which drops any pending change, so only the latest requested state takes
 * effect. The first change ever requested is sent with no delay. The constructor also shifts the
 * progress spinner's start and end offsets.
 */
package hu.ng.koponyeg.view.other.swiperefresh;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.util2.RandomUtils;

public class BaseSwipeRefreshLayout extends SwipeRefreshLayout {

    public float touchDownY;
    public float touchDownX;
    public boolean isScrolling;
    /**
     * True until the first call to setRefreshingDelayed, which sends its message without delay and
     * then clears this flag.
     */
    public boolean firstTime;
    public Handler refreshingStateHandler;
    public final int touchSlop;

    public BaseSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        firstTime = true;
        refreshingStateHandler = null;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setProgressOffset();
    }

    /**
     * Created on first use and then kept; synchronized so that two threads cannot each build their
     * own Handler.
     */
    private synchronized Handler getRefreshingStateHandler() {
        if (refreshingStateHandler == null) {
            refreshingStateHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    switch (msg.what) {
                        case 1: {
                            // Calls the parent's setRefreshing directly, because this class's
                            // override would post another message instead of changing the state.
                            BaseSwipeRefreshLayout.super.setRefreshing((Boolean) msg.obj);
                        }
                        return true;
                    }
                    return false;
                }
            });
        }
        return refreshingStateHandler;
    }

    /**
     * Both offsets derive from the current end offset: an end offset of 180 gives a start of 80
     * and an end of 130, since 180 / 1.375 truncates to 130.
     */
    public final void setProgressOffset() {
        //noinspection SuspiciousNameCombination
        setProgressViewOffset(true,
                (int) ((float) getProgressViewEndOffset() / 2.25),
                (int) ((float) getProgressViewEndOffset() / 1.375)
        );
    }

    @SuppressWarnings("WeakerAccess")
    public void setRefreshingDelayed(boolean refreshing, int delay) {
        final Handler handler = getRefreshingStateHandler();
        handler.removeMessages(1);
        handler.sendMessageDelayed(Message.obtain(handler, 1, refreshing), firstTime ? 0 : delay);
        firstTime = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                touchDownY = ev.getY();
                touchDownX = ev.getX();
                isScrolling = false;
            }
            break;
            case MotionEvent.ACTION_CANCEL: {
                isScrolling = false;
            }
            break;
            case MotionEvent.ACTION_UP: {
                isScrolling = false;
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                // Once a drag is judged horizontal, every later move in the gesture returns false
                // until the next ACTION_DOWN, ACTION_UP or ACTION_CANCEL.
                if (isScrolling) {
                    return false;
                }
                // A mostly horizontal drag is left to the children.
                float y = ev.getY();
                float diffX = Math.abs(ev.getX() - touchDownX);
                float diffY = Math.abs(y - touchDownY);
                // With a touch slop of 16, a move of 20 across and 5 down counts as horizontal,
                // while 20 across and 25 down falls through to the parent's own handling.
                if (diffX > touchSlop && diffX > diffY) {
                    isScrolling = true;
                    return false;
                }
            }
            break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        setRefreshingDelayed(refreshing, 50);
    }

    @SuppressWarnings("SameParameterValue")
    /**
     * Changes the refresh state after a random delay when withDelay is set, otherwise without delay.
     */
    public void setRefreshing(boolean refreshing, boolean withDelay) {
        setRefreshingDelayed(refreshing, withDelay ? RandomUtils.randomWithOffset(400, 200) : 0);
    }

}
