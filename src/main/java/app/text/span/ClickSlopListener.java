package app.text.span;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that fires a click when the touch is released within the slop distance of where it started.
 */
public class ClickSlopListener implements View.OnTouchListener {

    public int slop;
    public float downX, downY;
    public View.OnClickListener clickHandler;

    public ClickSlopListener(View.OnClickListener clickHandler) {
        // The default slop is 5 pixels.
        this(clickHandler, 5);
    }

    public ClickSlopListener(View.OnClickListener clickHandler, int slop) {
        this.clickHandler = clickHandler;
        this.slop = slop;
    }

    public final boolean isWithinSlop(float x1, float x2, float y1, float y2) {
        float xchange = Math.abs(x1 - x2);
        float ychange = Math.abs(y1 - y2);

        // The bounds are inclusive: a move of exactly slop pixels on either axis still counts as a
        // click.
        return !(xchange > slop || ychange > slop);
    }

    @Override
    public boolean onTouch(View widget, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down position is kept until the matching up event.
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float upX = event.getX();
                float upY = event.getY();
                if (isWithinSlop(downX, upX, downY, upY)) {
                    // Fires for an up without a prior down as well, measured against the last
                    // stored position.
                    clickHandler.onClick(widget);
                }
                break;
        }
        return false; // false to allow remaining events to be processed
    }
}
