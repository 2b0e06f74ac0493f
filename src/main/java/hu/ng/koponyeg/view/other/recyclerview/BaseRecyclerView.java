/*
 * A RecyclerView with an optional height cap, a scale on vertical fling speed and a scroll-to-top
 * helper that also answers its AvailabilityProvider check.
 */
package hu.ng.koponyeg.view.other.recyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.provider.AvailabilityProvider;
import hu.ng.koponyeg.R;

public class BaseRecyclerView extends RecyclerView implements AvailabilityProvider {
    public double flingFactor = 1.0;
    @Nullable
    public Integer maxHeight;


    public BaseRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BaseRecyclerView, defStyleAttr, 0);
        // The first attribute of the BaseRecyclerView styleable is read as a pixel size, and
        // setMaxHeight turns a value below 1 into no cap.
        if (a.hasValue(0)) {
            setMaxHeight(a.getDimensionPixelSize(0, 0));
        }
        a.recycle();
    }


    @Override
    public boolean isAvailable() {
        return scrollToTop(true);
    }

    public boolean scrollToTop(boolean smooth) {
        boolean didSomething = true;
        // The scroll is posted, so it runs later on the view's message queue, and the method
        // returns true as soon as it is posted.
        post(new Runnable() {
            @Override
            public void run() {
                if (smooth) smoothScrollToPosition(0);
                else scrollToPosition(0);
            }
        });
        return didSomething;
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // Only the vertical velocity is scaled and truncated; for example, 1000 with a factor of
        // 0.5 becomes 500.
        return super.fling(velocityX, (int) (velocityY * flingFactor));
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a cap, the parent's height spec is replaced outright by AT_MOST maxHeight. A
        // maxHeight of 600 lets the list grow to 600 px whatever the parent asked for.
        super.onMeasure(widthMeasureSpec, ((maxHeight != null) && (maxHeight > 0)) ? MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST) : heightMeasureSpec);
    }

    public void setFling(double fling) {
        this.flingFactor = fling;
    }


    public void setMaxHeight(@IntRange(from = 1) int maxHeight) {
        if (maxHeight < 1) this.maxHeight = null;
        else this.maxHeight = maxHeight;
    }


}
