// Stand-in for PanoramaImageView (com.gjiazhe.panoramaimageview, served by no registry here): an image view that
// scales its image to fill the height and shifts the part wider than the view sideways as the gyroscope observer's
// progress (-1 .. 1) changes.
package com.gjiazhe.panoramaimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PanoramaImageView extends AppCompatImageView {

    private float progress;

    public PanoramaImageView(Context context) {
        this(context, null);
    }

    public PanoramaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setGyroscopeObserver(GyroscopeObserver observer) {
        if (observer != null) observer.addView(this);
    }

    void updateProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        int width = getWidth(), height = getHeight();
        if (drawable == null || drawable.getIntrinsicHeight() <= 0 || width == 0) {
            super.onDraw(canvas);
            return;
        }
        float scaledWidth = drawable.getIntrinsicWidth() * (height / (float) drawable.getIntrinsicHeight());
        float extra = Math.max(0, scaledWidth - width) / 2f;
        int save = canvas.save();
        canvas.translate(extra * progress, 0);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
