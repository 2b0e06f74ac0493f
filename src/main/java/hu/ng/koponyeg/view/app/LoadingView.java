/*
 * Inflates a loading overlay with a text and a progress bar, configures it from XML in initView,
 * and toggles it with fade animations. Visibility changes go through setStateDelayed and text
 * changes through setTextDelayed; both post Runnables to the view, which run after the given delay
 * and call the small static helpers. show and hide either fade alpha over animationDuration or
 * switch at once when animation is off. The setVisibility override makes the overlay clickable and
 * focusable only while it is visible, so it catches touches meant for the content beneath it.
 */
package hu.ng.koponyeg.view.app;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.view.ViewCompat;

import com.google.android.material.textview.MaterialTextView;

import hu.ng.koponyeg.R;

import app.platform2.DensityUtil;

/**
 * Betöltés jelzésére szolgáló, a tartalmat letakaró nézet.
 */

public class LoadingView extends FrameLayout
{
    public MaterialTextView textView;
    public ProgressBar progressBar;

    /**
     * progressBarEnabled is reapplied on every show. shown records the last requested state and is
     * set right after show or hide starts, not when the fade finishes.
     */
    public boolean progressBarEnabled;
    public boolean animationEnabled;

    /**
     * Fade length in milliseconds; negative input falls back to 150.
     */
    public int animationDuration;
    public boolean shown;

    public LoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    public static MaterialTextView getTextView(LoadingView view) {
        return view.textView;
    }

    public static void showView(LoadingView view) {
        view.show();
    }

    public static void hideView(LoadingView view) {
        view.hide();
    }

    public static boolean setShownFlag(LoadingView view, boolean shown) {
        view.shown = shown;
        return shown;
    }

    public final void initView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        inflate(context, R.layout.view_loading_screen, this);

        // Sets this view's id to R.id.loading_container, replacing any id given in XML.
        super.setId(R.id.loading_container);

        this.textView = findViewById(R.id.loading_txt);
        this.progressBar = findViewById(R.id.loading_progressbar);

        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoadingView, defStyleAttr, 0);

        boolean isProgressBarEnabled = typedArray.getBoolean(4, true);
        boolean animationEnabled = typedArray.getBoolean(2, true);
        int animationDuration = typedArray.getInt(1, 150);

        String text = typedArray.getString(3);
        // Visibility is read as an int attribute and passed straight to setVisibility, defaulting
        // to INVISIBLE, so the overlay starts hidden and not clickable.
        int initialVisibility = typedArray.getInt(0, INVISIBLE);

        typedArray.recycle();

        setVisibility(initialVisibility);

        // Both a missing and an empty text attribute fall back to the loading string.
        if (text == null || "".equals(text)) text = getResources().getString(R.string.loading_v2);

        setBackgroundColor(getResources().getColor(R.color.colorBlack50));
        setText(text);
        // The constructor never calls show or hide, so the initial visibility is applied without a
        // fade whatever the animation flag is.
        setAnimationEnabled(animationEnabled);
        setAnimationDuration(animationDuration);
        setProgressBarEnabled(isProgressBarEnabled);

        // Z is raised to 100 converted by DensityUtil.toPixelsInt, which places the overlay above
        // siblings with a lower Z in the same parent.
        ViewCompat.setZ(this, DensityUtil.toPixelsInt(100, this));
    }

    /**
     * Megjeleníti vagy elrejti a nézetet.
     */
    public void setState(boolean visible) {
        this.setStateDelayed(visible, 0);
    }

    public void setTextResAndState(@StringRes int resId, boolean visible) {
        this.setTextResAndStateDelayed(resId, visible, 0);
    }

    public void setTextResAndStateDelayed(@StringRes int resId, boolean visible, int delay) {
        this.setTextAndStateDelayed(getResources().getString(resId), visible, delay);
    }

    /**
     * Text is posted before state with the same delay, and posts due at the same time run in
     * posting order, so the new text is in place when the overlay appears.
     */
    public void setTextAndStateDelayed(CharSequence text, boolean visible, int delay) {
        this.setTextDelayed(text, delay);
        this.setStateDelayed(visible, delay);
    }

    public void setText(CharSequence text) {
        this.setTextDelayed(text, 0);
    }

    public void setText(@StringRes int resId) {
        this.setText(getResources().getString(resId));
    }

    public void setStateDelayed(boolean visible, int delay) {
        // Even with a delay of 0, the work runs later from the view's message queue rather than
        // inside this call.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (visible) showView(LoadingView.this); else hideView(LoadingView.this);
                setShownFlag(LoadingView.this, visible);
            }
        }, delay);
    }

    public final void setTextDelayed(final CharSequence text, int delay) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                getTextView(LoadingView.this).setText(text);
            }
        }, delay);
    }

    public final void show() {
        // Reapplies the stored flag, so the bar's visibility matches it each time the overlay
        // appears.
        setProgressBarEnabled(progressBarEnabled);

        if (!animationEnabled) {
            // Alpha is reset to 1 here because an earlier animated hide leaves it at 0.
            setVisibility(VISIBLE); setAlpha(1); return;
        }

        // Visibility turns on when the animation starts, so the whole fade-in is seen; alpha
        // starts from its current value, which is 0 after a hide.
        animate().alpha(1).setDuration(animationDuration).setListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationStart(Animator animation) {
                LoadingView.this.setVisibility(VISIBLE);
            }
        }).start();
    }

    public final void hide() {
        if (!animationEnabled) {
            setVisibility(INVISIBLE); setAlpha(0); return;
        }

        // The view becomes INVISIBLE only at the end, so it fades out first and keeps blocking
        // touches until then.
        animate().alpha(0).setDuration(animationDuration).setListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationEnd(Animator animation) {
                LoadingView.this.setVisibility(INVISIBLE);
            }
        }).start();
    }

    public void setAnimationDuration(@IntRange(from = 0) int animationDuration) {
        this.animationDuration = animationDuration < 0 ? 150 : animationDuration;
    }

    public void setAnimationEnabled(boolean animationEnabled) {
        // Forced off in the layout editor, where the view should appear in its final state.
        this.animationEnabled = animationEnabled && !isInEditMode();
    }

    public void setProgressBarEnabled(boolean enabled) {
        this.progressBarEnabled = enabled; this.progressBar.setVisibility(progressBarEnabled ? VISIBLE : GONE);
    }

    @Override public void setVisibility(int visibility) {
        // VISIBLE also makes the view clickable and focusable; INVISIBLE or GONE clears both.
        super.setVisibility(visibility); super.setClickable(visibility == VISIBLE);
        super.setFocusable(visibility == VISIBLE);
    }
}
