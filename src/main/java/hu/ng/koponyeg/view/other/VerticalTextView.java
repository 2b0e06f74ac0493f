/*
 * A text view that draws its text along a straight line through the view's centre, either turned a
 * quarter turn or horizontal. onMeasure measures the text into textBounds, and onDraw builds its
 * path from those bounds, so drawing relies on the last measure pass.
 */
package hu.ng.koponyeg.view.other;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.google.android.material.textview.MaterialTextView;

import hu.ng.koponyeg.R;

public class VerticalTextView extends MaterialTextView {
    // 0 and 1 draw the text vertically, 2 and 3 horizontally
    public int direction;
    /**
     * Pixel bounds of the whole text, refreshed on each measure and read by onDraw.
     */
    public Rect textBounds = new Rect();

    public VerticalTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VerticalTextView);
        // The first attribute of the VerticalTextView styleable gives the direction, defaulting to
        // 0.
        direction = a.getInt(0, 0);
        a.recycle();
        requestLayout();
        invalidate();
    }

    /**
     * EXACTLY returns the spec size. AT_MOST caps text width plus left and right padding at the
     * spec size, so 80 px of text with 4 px padding each side under AT_MOST 60 gives 60.
     * UNSPECIFIED returns the 88 px sum.
     */
    public final int measureWidth(int widthMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        if (widthMode != MeasureSpec.EXACTLY) {
            final int min = textBounds.width() + getPaddingLeft() + getPaddingRight();
            if (widthMode == MeasureSpec.AT_MOST) {
                return Math.min(min, widthSize);
            }
            widthSize = min;
        }
        return widthSize;
    }

    /**
     * Same rule as measureWidth, but with the text height plus top and bottom padding.
     */
    public final int measureHeight(int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSizeRecommended = MeasureSpec.getSize(heightMeasureSpec);
        int heightSize;
        if (heightMode != MeasureSpec.EXACTLY) {
            final int min = textBounds.height() + getPaddingTop() + getPaddingBottom();
            if (heightMode == MeasureSpec.AT_MOST) {

                heightSize = Math.min(min, heightSizeRecommended);
            } else {
                heightSize = min;
            }
        } else {
            heightSize = heightSizeRecommended;
        }
        return heightSize;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        getPaint().getTextBounds(getText().toString(), 0, getText().length(), textBounds);
        switch (direction) {
            case 0:
            case 1:
                // Axes are swapped here: the measured width comes from the text height checked
                // against the width spec, and the measured height from the text width checked
                // against the height spec.
                setMeasuredDimension(measureHeight(widthMeasureSpec), measureWidth(heightMeasureSpec));
                break;
            case 2:
            case 3:
                setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
                break;

        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.save();
        Path path = new Path();
        if (direction == 0) {
            // Direction 0 runs downward along x = (width - text height)/2 with the glyphs' tops
            // facing right. With a 40x100 view and 80x20 text, the path goes from (10,10) to
            // (10,90).
            int startX = ((getWidth() - textBounds.height()) >> 1);
            int startY = ((getHeight() - textBounds.width()) >> 1);
            int stopX = ((getWidth() - textBounds.height()) >> 1);
            int stopY = ((getHeight() + textBounds.width()) >> 1);
            path.moveTo(startX, startY);
            path.lineTo(stopX, stopY);
        } else if (direction == 1) {
            // Direction 1 runs upward at the mirrored x, so the text reads bottom to top with the
            // glyphs' tops facing left.
            int startX = ((getWidth() + textBounds.height()) >> 1);
            int startY = ((getHeight() + textBounds.width()) >> 1);
            int stopX = ((getWidth() + textBounds.height()) >> 1);
            int stopY = ((getHeight() - textBounds.width()) >> 1);
            path.moveTo(startX, startY);
            path.lineTo(stopX, stopY);
        } else if (direction == 2) {
            // Direction 2 is ordinary left-to-right text with its baseline half a text height
            // below the centre. Direction 3 runs right to left above the centre, drawing the text
            // upside down.
            int startX = ((getWidth() - textBounds.width()) >> 1);
            int startY = ((getHeight() + textBounds.height()) >> 1);
            int stopX = ((getWidth() + textBounds.width()) >> 1);
            int stopY = ((getHeight() + textBounds.height()) >> 1);
            path.moveTo(startX, startY);
            path.lineTo(stopX, stopY);
        } else if (direction == 3) {
            int startX = ((getWidth() + textBounds.width()) >> 1);
            int startY = ((getHeight() - textBounds.height()) >> 1);
            int stopX = ((getWidth() - textBounds.width()) >> 1);
            int stopY = ((getHeight() - textBounds.height()) >> 1);
            path.moveTo(startX, startY);
            path.lineTo(stopX, stopY);
        }
        // The typeface and current text colour are copied onto the paint on each draw.
        // super.onDraw is not called, so this path text is the only text drawn.
        getPaint().setTypeface(getTypeface());
        getPaint().setColor(getCurrentTextColor());
        canvas.drawTextOnPath(getText().toString(), path, 0, 0, getPaint());
        canvas.restore();
    }

    public void setDirection(int direction) {
        this.direction = direction;
        requestLayout();
        invalidate();
    }
}
