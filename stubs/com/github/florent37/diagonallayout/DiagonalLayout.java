// Stand-in for DiagonalLayout (com.github.florent37.diagonallayout, served by no registry here): a FrameLayout whose
// bottom edge is cut on a diagonal, rising by a fixed angle from left to right.
package com.github.florent37.diagonallayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class DiagonalLayout extends FrameLayout {

    /**
     * The angle is fixed here; DiagonalLayout reads angle, direction and position from its
     * diagonal_ attributes, which this stub ignores.
     */
    private static final float ANGLE_DEGREES = 15f;
    private final Path clip = new Path();

    public DiagonalLayout(Context context) {
        this(context, null);
    }

    public DiagonalLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float rise = (float) (w * Math.tan(Math.toRadians(ANGLE_DEGREES)));
        clip.reset();
        clip.moveTo(0, 0);
        clip.lineTo(w, 0);
        clip.lineTo(w, Math.max(0, h - rise));
        clip.lineTo(0, h);
        clip.close();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int save = canvas.save();
        canvas.clipPath(clip);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
