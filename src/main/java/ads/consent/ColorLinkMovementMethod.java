/*
 * Turns taps on clickable spans in a TextView into clicks and recolors the tapped span's text. On
 * press it lays a pressed-color foreground span over the link. On release it fires the first
 * span's click handler and lays the released color over the same range. Both handlers find the
 * span through findClickableSpans, which maps touch coordinates to a text offset, and all other
 * actions go to the default Touch scrolling.
 */
package ads.consent;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 可以设置点击文本颜色的 LinkMovementMethod
 */
public class ColorLinkMovementMethod extends LinkMovementMethod {

    /**
     * A value of 0 turns recoloring off for that phase, because both handlers skip setSpan when
     * the field is 0.
     */
    public int pressedColor;
    public int releasedColor;

    public ColorLinkMovementMethod(int releasedColor, int pressedColor) {
        this.releasedColor = releasedColor;
        this.pressedColor = pressedColor;
    }

    public final ClickableSpan[] findClickableSpans(TextView widget, Spannable buffer, MotionEvent event) {
        // Converts view coordinates into layout coordinates by subtracting the total padding and
        // adding the scroll offset; for example, a touch at y=120 with top padding 20 and scrollY
        // 300 maps to layout y=400, whose line then gives the character offset.
        int x = (int) event.getX();
        int y = (int) event.getY();
        x -= widget.getTotalPaddingLeft();
        y -= widget.getTotalPaddingTop();
        x += widget.getScrollX();
        y += widget.getScrollY();
        Layout layout = widget.getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);
        // A zero-length query returns every ClickableSpan that covers the offset; the array may be
        // empty, and callers use only index 0.
        final ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
        return link;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        ClickableSpan[] link;

        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP) {
            link = findClickableSpans(widget, buffer, event);

            if (link.length != 0) {
                link[0].onClick(widget);
                // Each release adds another ForegroundColorSpan over the link's range instead of
                // removing the pressed-color span, so spans build up with repeated taps.
                if (releasedColor != 0) {
                    // 点击事件发生后，需要改回 Normal 状态下的颜色
                    buffer.setSpan(new ForegroundColorSpan(releasedColor), buffer.getSpanStart(link[0]),
                            buffer.getSpanEnd(link[0]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // Returning true consumes the event, so the fallback selection clearing below is
                // skipped.
                return true;
            }
        } else if (action == MotionEvent.ACTION_DOWN) {
            link = findClickableSpans(widget, buffer, event);
            if (link.length != 0) {
                if (pressedColor != 0) {
                    buffer.setSpan(new ForegroundColorSpan(pressedColor), buffer.getSpanStart(link[0]),
                            buffer.getSpanEnd(link[0]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                return true;
            }
        } else {
            // Move, cancel and other actions go straight to Touch for scrolling and skip the
            // selection removal below.
            return Touch.onTouchEvent(widget, buffer, event);
        }
        // Reached only when a DOWN or UP event hits no clickable span: the selection is cleared,
        // Touch may scroll, and the event is reported as not handled.
        Selection.removeSelection(buffer);
        Touch.onTouchEvent(widget, buffer, event);
        return false;
    }

}
