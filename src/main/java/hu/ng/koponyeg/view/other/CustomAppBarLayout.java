/*
 * Turns the app bar's own vertical offset into one of three states: expanded at offset zero,
 * collapsed once the offset reaches the total scroll range, and idle in between. The layout
 * registers itself as its own offset listener, and each registered state listener is called only
 * when the state differs from the stored one. The nested behavior lays out a scrolling child while
 * declaring no dependency on any other view.
 */
package hu.ng.koponyeg.view.other;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CustomAppBarLayout extends AppBarLayout implements AppBarLayout.OnOffsetChangedListener {

    /**
     * Interface for listener to get notified when the {@link CustomAppBarLayout}
     * changes its {@link State}.
     */
    public interface OnStateChangedListener {
        /**
         * Callback when {@link AppBarLayout} {@link State} changes
         *
         * @param appBarLayout The parent {@link AppBarLayout}
         * @param state        {@link State} value of the {@link AppBarLayout} state
         */
        void onStateChanged(@NonNull CustomAppBarLayout appBarLayout, @NonNull State state);
    }

    /**
     * The states that are possible for a {@link CustomAppBarLayout} when it is
     * being scrolled.
     */
    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    /**
     * Stays null until the first offset callback, so isExpanded returns false before then.
     */
    public State currentState = null;

    /**
     * A copy-on-write list lets a listener add or remove listeners while being notified without
     * breaking the loop in onOffsetChanged.
     */
    public CopyOnWriteArrayList<OnStateChangedListener> listeners = null;

    public CustomAppBarLayout(Context context, AttributeSet set) {
        super(context, set);
        initListeners();
    }

    /**
     * Called from the constructor. It is final so that a subclass cannot override it while the
     * object is still being built.
     */
    public final void initListeners() {
        listeners = new CopyOnWriteArrayList<>();
        addOnOffsetChangedListener(CustomAppBarLayout.this);
    }

    public void addListener(OnStateChangedListener listener) {
        listeners.add(listener);
    }

    public void removeListener(OnStateChangedListener listener) {
        listeners.remove(listener);
    }

    public boolean isExpanded() {
        return State.EXPANDED.equals(currentState);
    }

    /**
     * The listener stays registered after this call and will also hear later state changes. A null
     * listener is stored but skipped when notifying.
     */
    public void setExpanded(boolean expanded, boolean animate, @Nullable OnStateChangedListener listener) {
        addListener(listener);
        super.setExpanded(expanded, animate);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // An offset of zero means the bar is fully shown. The first callback always notifies,
        // because the stored state starts as null.
        if (verticalOffset == 0) {
            if (currentState != State.EXPANDED) {
                if(listeners != null && !listeners.isEmpty()) {
                    for (OnStateChangedListener listener : listeners) {
                        if(listener != null) {
                            listener.onStateChanged(this, State.EXPANDED);
                        }
                    }
                }
            }
            // The state is stored only after notifying, so a listener that calls getCurrentState
            // still sees the previous state.
            currentState = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            // Offsets are negative while collapsing, so the absolute value is compared. For
            // example, with a scroll range of 200, an offset of -200 gives COLLAPSED and an offset
            // of -120 gives IDLE.
            if (currentState != State.COLLAPSED) {
                if(listeners != null && !listeners.isEmpty()) {
                    for (OnStateChangedListener listener : listeners) {
                        if(listener != null) {
                            listener.onStateChanged(this, State.COLLAPSED);
                        }
                    }
                }
            }
            currentState = State.COLLAPSED;
        } else {
            if (currentState != State.IDLE) {
                if(listeners != null && !listeners.isEmpty()) {
                    for (OnStateChangedListener listener : listeners) {
                        if(listener != null) {
                            listener.onStateChanged(this, State.IDLE);
                        }
                    }
                }
            }
            currentState = State.IDLE;
        }
    }

    /**
     * @return the current state or null if this has not started to collapse
     * or expand yet.
     */
    public @Nullable State getCurrentState() {
        return currentState;
    }

    /**
     * A {@link ScrollingViewBehavior} which does not depend on any other view.
     */
    @Deprecated
    public static class CustomAppbarBehavior extends ScrollingViewBehavior {

        public CustomAppbarBehavior() {
        }

        public CustomAppbarBehavior(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
        @Override
        public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
            // No view counts as a dependency, so CoordinatorLayout sends this behavior no
            // dependent-view callbacks.
            return false;
        }

        /**
         * Returns the first AppBarLayout in list order, or null when the list holds none.
         */
        private @Nullable AppBarLayout findAppBarLayout(@NonNull List<View> views) {
            final int size = views.size();
            for (int i = 0; i < size; i++) {
                final View view = views.get(i);
                if (view instanceof AppBarLayout) {
                    return (AppBarLayout) view;
                }
            }
            return null;
        }

        @Override
        public boolean onLayoutChild(
                @NonNull CoordinatorLayout parent, @NonNull View child, int layoutDirection) {
            findAppBarLayout(parent.getDependencies(child));
            return super.onLayoutChild(parent, child, layoutDirection);
        }
    }
}
