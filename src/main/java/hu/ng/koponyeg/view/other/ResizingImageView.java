/*
 * An image view that, when neither dimension is fixed by its parent, sizes itself to the
 * drawable's aspect ratio within its max width and height. onMeasure keeps the superclass result
 * in edit mode, with no drawable, or when either spec is EXACTLY. Otherwise it fits width first,
 * then height, then shrinks width back if needed. The maxWidth and maxHeight fields are set only
 * through the overridden setters and stay 0 until those are called.
 */
package hu.ng.koponyeg.view.other;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.AppCompatImageView;

import app.platform2.DensityUtil;

public class ResizingImageView extends AppCompatImageView {


    public ResizingImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResizingImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    @CallSuper
    public void initialize() {
    }

    public int maxWidth;
    public int maxHeight;

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (isInEditMode()) return;
        Drawable drawable = getDrawable();
        if (drawable == null) return;
        int measuredWidth, measuredHeight;
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        if (widthMode == MeasureSpec.EXACTLY || heightMode == MeasureSpec.EXACTLY) return;
        int amWidth;
        int amHeight;
        // Under AT_MOST the bound is the smaller of the parent's size and the max; under
        // UNSPECIFIED it is the max alone.
        if(widthMode == MeasureSpec.AT_MOST) amWidth = Math.min(View.MeasureSpec.getSize(widthMeasureSpec), maxWidth);
        else amWidth = maxWidth;
        if(heightMode == MeasureSpec.AT_MOST) amHeight = Math.min(View.MeasureSpec.getSize(heightMeasureSpec), maxHeight);
        else amHeight = maxHeight;
        int drawableWidth = DensityUtil.toPixelsInt(drawable.getIntrinsicWidth());
        int drawableHeight = DensityUtil.toPixelsInt(drawable.getIntrinsicHeight());
        float ratio = (float) drawableWidth / (float) drawableHeight;
        int minBaseWidth = getSuggestedMinimumWidth();
        int minBaseHeight = getSuggestedMinimumHeight();
        // Example with a 200x100 px drawable, bounds 150x300 and a suggested minimum height of
        // 100: usedWidth is 150 and calculatedHeight is 75. The minimum raises the height to 100,
        // which makes the width 200. Since that exceeds 150, the block below resets the size to
        // 150x75.
        int usedWidth = Math.min(Math.max(drawableWidth, minBaseWidth), amWidth);
        int calculatedHeight = (int) (usedWidth / ratio);
        measuredHeight = Math.min(Math.max(calculatedHeight, minBaseHeight), amHeight);
        measuredWidth = (int) (measuredHeight * ratio);
        if (measuredWidth > usedWidth) {
            measuredWidth = usedWidth;
            measuredHeight = (int) (usedWidth / ratio);
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    public void setMaxHeight(int maxHeight) {
        // Both the superclass and this field get the value, since onMeasure reads the field.
        super.setMaxHeight(maxHeight);
        this.maxHeight = maxHeight;
    }

    @Override
    public void setMaxWidth(int maxWidth) {
        super.setMaxWidth(maxWidth);
        this.maxWidth = maxWidth;
    }
}
