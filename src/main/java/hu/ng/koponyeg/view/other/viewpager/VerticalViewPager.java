/*
 * Turns the base pager vertical by swapping each touch event's x and y, rescaled to the view's
 * size, before ViewPager handles it. Interception swaps the event twice, so child views still get
 * the original coordinates.
 */
package hu.ng.koponyeg.view.other.viewpager;

import android.view.MotionEvent;

import hu.ng.koponyeg.view.other.viewpager._base.BaseViewPager;

/**
 * Viewpager to swipe vertically
 *
 */
public class VerticalViewPager extends BaseViewPager {

    protected VerticalViewPager() {
        super(null, null);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return super.canScrollHorizontally(direction);
    }

    public final MotionEvent swapEventAxes(MotionEvent ev) {
        float viewWidth = getWidth();
        float viewHeight = getHeight();

        // On a 400x800 view, (100, 400) becomes (200, 200); swapping again gives back (100, 400).
        float newX = (ev.getY() / viewHeight) * viewWidth;
        float newY = (ev.getX() / viewWidth) * viewHeight;
        ev.setLocation(newX, newY);

        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        swapEventAxes(ev);
        boolean intercepted = super.onInterceptTouchEvent(ev);
        swapEventAxes(ev); // return touch coordinates to original reference frame for any child views
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The event is changed in place and is not swapped back.
        return super.onTouchEvent(swapEventAxes(ev));
    }
}
