package hu.ng.koponyeg.view.other;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.material.textview.MaterialTextView;

import app.bottombar.factory.TextUtil;
import hu.ng.koponyeg.R;

import java.lang.ref.WeakReference;

/**
 * This class is a {@link TextView} which can scroll its text horizontally if it
 * is too long. It uses {@link TextView#setHorizontallyScrolling(boolean)} and
 * {@link TextView#setSelected(boolean)} to start the scrolling. The scrolling
 * itself will be started when the observed lifecycle reaches
 * {@link Lifecycle.Event#ON_START}.
 */
public class AutoScrollTextView extends MaterialTextView implements LifecycleObserver {

    /**
     * Runnable which enables or disables the scrolling of an {@link AutoScrollTextView}.
     * It holds the view only via a {@link WeakReference}, so a pending task does not
     * keep the view alive, and it does nothing if the view has been lost meanwhile.
     */
    public static class ScrollRunnable implements Runnable {
        /**
         * The weak reference keeps a pending task from holding the view, so it can still be
         * collected after its window is closed.
         */
        public WeakReference<AutoScrollTextView> viewRef;//a weak reference to the view
        public boolean enableScroll;//the target state of the scroll to run when the task is being executed

        public ScrollRunnable(AutoScrollTextView textView, boolean scrollState) {
            viewRef = new WeakReference<>(textView);
            enableScroll = scrollState;
        }

        @Override
        public void run() {
            final AutoScrollTextView textView = viewRef.get();//try getting a strong reference from the weak one
            if(textView != null) {//if we have not lost the reference so it exists
                textView.setSelected(enableScroll);//the marquee only runs while the view is selected
                textView.setHorizontallyScrolling(enableScroll);
            }
        }
    }

    /**
     * The last posted scroll task, removed before a new one is posted.
     */
    @Nullable
    public ScrollRunnable scrollTask = null;

    public AutoScrollTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoScrollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoScrollTextView);
        // Index 0 is the scroll flag, defaulting to false; index 1 is the centre orientation,
        // defaulting to true. Both follow the order of the attributes in
        // R.styleable.AutoScrollTextView.
        boolean scrolls = a.getBoolean(0, false);
        boolean orientationCenter = a.getBoolean(1, true);
        // The typed array is recycled before use of the values is finished, which is fine because
        // both values have already been read into locals.
        a.recycle();
        applyScrollable(scrolls, orientationCenter);
    }

    public final void applyScrollable(boolean scrolls, @Nullable Boolean orientationCenter) {
        TextUtil.setupMarquee(this, scrolls, orientationCenter);
    }

    /**
     * @deprecated this has no effect anymore.
     */
    @Deprecated
    public void observeLifecycle(@NonNull Lifecycle lifecycle) {
    }

    /**
     * Starts or stops auto-scrolling the text via the {@link #scrollTask} which will call
     * {@link #setSelected(boolean)} on this view.
     * @param scroll if this has to scroll the {@link TextView} horizontally or not
     * @param delay delay in milliseconds before the scrolling state is applied
     */
    public void startScroll(boolean scroll, @IntRange(from = 0) final int delay) {
        // Removing the previous task ensures that only the latest requested state is applied, even
        // when several calls with different delays overlap.
        if(scrollTask != null) {
            removeCallbacks(scrollTask);
        }
        postDelayed(scrollTask = new ScrollRunnable(AutoScrollTextView.this, scroll),
                delay);//delay scrolling with the given millisec
    }

    @SuppressWarnings("unused") //used by theJetPack's LifecycleObserver class
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // Scrolling is first switched off, then turned back on one second later through the posted
        // task, which restarts the marquee each time the lifecycle starts.
        setHorizontallyScrolling(false);
        startScroll(true, 1000);//lets start scrolling
    }

    /**
     * Sets if this view should scroll using the marquee effect.
     * @param orientationDown if the text should scroll
     */
    public void setManualScrollable(boolean orientationDown) {
        // A null orientation is passed so that TextUtil.setupMarquee can tell that no orientation
        // was given here.
        applyScrollable(orientationDown, null);
    }
}
