/*
 * A BottomSheetBehavior that can be frozen through the public locked flag. While locked, each
 * touch and nested-scroll callback below returns false or returns early without reaching the
 * superclass. The sheet then neither intercepts drags nor reacts to a child's scrolling or flings.
 * When unlocked, every call passes straight through to BottomSheetBehavior.
 */
package hu.ng.koponyeg.view.other;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.analytics.CrashReporter;

public class LockableBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {
    // When true, touch and nested scroll events are ignored
    public boolean locked = false;

    @Override
    public boolean onInterceptTouchEvent(@NonNull CoordinatorLayout parent, @NonNull V child, MotionEvent event) {
        if (locked) return false;
        // Any exception the superclass throws while intercepting is reported through
        // CrashReporter.logThrowable and swallowed. The method then falls through to return false,
        // leaving the event to the child.
        try {
            return super.onInterceptTouchEvent(parent, child, event);
        } catch (Exception e) {
            CrashReporter.logThrowable(e);
        }
        return false;
    }

    @Override
    public boolean onNestedPreFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View target, float velocityX, float velocityY) {
        if (locked) return false;
        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View target, int dx, int dy, @NonNull int[] consumed) {
        if (locked) return;
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View directTargetChild, @NonNull View target, int axes) {
        if (locked) return false;
        return super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes);
    }

    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View target) {
        // If locked is switched on between a nested scroll's start and its stop, the superclass
        // sees the start but not this stop.
        if (locked) return;
        super.onStopNestedScroll(coordinatorLayout, child, target);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        if (locked) return false;
        return super.onTouchEvent(parent, child, event);
    }

    public LockableBottomSheetBehavior() {
    }

    /**
     * This constructor lets CoordinatorLayout create the behavior from layout attributes, while
     * the no-argument one serves creation in code.
     */
    public LockableBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
