/*
 * A LinearLayoutManager whose smooth scrolls move at an adjustable pace set by the speed field.
 */
package hu.ng.koponyeg.view.other.recyclerview;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class CustomSpeedLinearLayoutManager extends LinearLayoutManager {

    public float speed = 60f;

    public CustomSpeedLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public CustomSpeedLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {


            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // The value is milliseconds per pixel, so a larger speed means slower scrolling.
                // At 60 on a 420 dpi screen, each pixel takes about 0.14 ms.
                return speed / displayMetrics.densityDpi;
            }

            @Nullable
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // The direction toward the target comes from the layout manager's own scroll
                // vector, which follows its orientation and reverse-layout setting.
                return CustomSpeedLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

        };

        // A new scroller is built on each call and reads the speed field when it calculates, so
        // setSpeed affects later scrolls.
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
