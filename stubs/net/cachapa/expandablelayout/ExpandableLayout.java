// Stand-in for ExpandableLayout (net.cachapa.expandablelayout, served by no registry here): a FrameLayout that shows
// the given fraction of its content's height, starts collapsed, expands and collapses with or without an animation
// and reports each step to its listener.
package net.cachapa.expandablelayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ExpandableLayout extends FrameLayout {

    public enum State { COLLAPSED, COLLAPSING, EXPANDING, EXPANDED }

    public interface OnExpansionUpdateListener {
        void onExpansionUpdate(float expansionFraction, State state);
    }

    private static final long DURATION = 300;

    private float expansion;
    private State state = State.COLLAPSED;
    private ValueAnimator animator;
    private OnExpansionUpdateListener listener;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    /**
     * Only FrameLayout reads attrs here, so el_expanded, el_duration, el_parallax and orientation
     * have no effect: the layout always starts collapsed, animates for 300 ms and grows
     * vertically. The library reads those attributes.
     */
    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void setOnExpansionUpdateListener(OnExpansionUpdateListener listener) {
        this.listener = listener;
    }

    public boolean isExpanded() {
        return state == State.EXPANDING || state == State.EXPANDED;
    }

    public boolean isCollapsed() {
        return !isExpanded();
    }

    public void toggle(boolean animate) {
        setExpanded(!isExpanded(), animate);
    }

    public void expand() {
        setExpanded(true, true);
    }

    public void collapse(boolean animate) {
        setExpanded(false, animate);
    }

    public void setExpanded(boolean expand) {
        setExpanded(expand, true);
    }

    public void setExpanded(boolean expand, boolean animate) {
        if (expand == isExpanded() && (animator == null || !animator.isRunning())) return;
        if (animator != null) animator.cancel();
        float target = expand ? 1f : 0f;
        if (!animate) {
            setExpansion(target, expand ? State.EXPANDED : State.COLLAPSED);
            return;
        }
        state = expand ? State.EXPANDING : State.COLLAPSING;
        // The animator keeps ValueAnimator's default interpolator, while the library uses a
        // FastOutSlowInInterpolator.
        animator = ValueAnimator.ofFloat(expansion, target);
        animator.setDuration(DURATION);
        animator.addUpdateListener(a -> {
            float value = (float) a.getAnimatedValue();
            boolean done = value == target;
            setExpansion(value, done ? (expand ? State.EXPANDED : State.COLLAPSED) : (expand ? State.EXPANDING : State.COLLAPSING));
        });
        animator.start();
    }

    private void setExpansion(float fraction, State newState) {
        expansion = fraction;
        state = newState;
        setVisibility(fraction == 0f ? GONE : VISIBLE);
        requestLayout();
        if (listener != null) listener.onExpansionUpdate(fraction, newState);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        setMeasuredDimension(getMeasuredWidth(), Math.round(getMeasuredHeight() * expansion));
    }
}
