/*
 * An image view that pans its content with an OverScroller driven by a gesture detector. Both are
 * public fields that must be assigned before scrolling or touch handling, because computeScroll
 * and onTouchEvent use them without null checks.
 */
package hu.ng.koponyeg.view.other;

import android.util.AttributeSet;
import android.content.Context;
import android.view.MotionEvent;
import android.widget.OverScroller;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.GestureDetectorCompat;

@Deprecated
public class ScrollableImageView extends AppCompatImageView {
    public OverScroller scroller;
    public GestureDetectorCompat gestureDetector;
    public int scrollX;
    public int scrollY;
    public int viewWidth;
    public int viewHeight;


    /**
     * The scroll range runs from 0 to the absolute difference between the drawable bounds and the
     * viewWidth/viewHeight fields. A drawable smaller than the view therefore still yields a
     * positive range.
     */
    private int getMaxHorizontal() {
        return Math.abs(getDrawable().getBounds().width() - viewWidth);
    }

    private int getMaxVertical() {
        return Math.abs(getDrawable().getBounds().height() - viewHeight);
    }


    @Override
    public void computeScroll() {
        super.computeScroll();
        if (scroller.computeScrollOffset()) {
            scrollX = scroller.getCurrX();
            scrollY = scroller.getCurrY();
            scrollTo(scrollX, scrollY);
        } else if (getDrawable() != null) {
            scroller.springBack(
                    scrollX,
                    scrollY,
                    0,
                    getMaxHorizontal(),
                    0,
                    getMaxVertical());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the gesture detector and is reported as consumed.
        gestureDetector.onTouchEvent(event);
        return true;

    }

    protected ScrollableImageView() {
        super((Context) null);
    }

    public ScrollableImageView(Context context) {
        super(context);
    }

    public ScrollableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
