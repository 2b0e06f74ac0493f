/*
 * Animates a change of text one character at a time. prepareAnimation diffs the old and new text
 * into transitions and measures the text height. startAnimation runs a ValueAnimator from 0 to 1,
 * whose update listener stores fraction and invalidates the view, and drawFrame redraws each frame
 * from that fraction. Characters the diff matches slide to their new slot, other old characters
 * rise and fade out, and other new characters rise from below while fading in one after another.
 * init must run first, since it creates the animator that startAnimation cancels and restarts.
 */
package app.htext.fade;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.hanks.htextview.base.HTextView;

import app.htext.core.AnimatorEndListener;
import app.htext.core.CharTransition;
import app.htext.core.HandlerLookup;
import app.htext.core.ObservableHandler;

import java.util.ArrayList;
import java.util.List;

public class CharacterFadeEffect extends HandlerLookup {

    public ValueAnimator animator;
    /**
     * Milliseconds one character takes to fade in; it is also the whole duration for a
     * one-character text.
     */
    public float baseDuration = 300.0f;
    /**
     * Each character starts baseDuration / staggerFactor later than the one before, which is 15 ms
     * with the defaults.
     */
    public int staggerFactor = 20;
    public long duration;
    public int textHeight = 0;
    public List<CharTransition> transitions = new ArrayList<>();

    @Override
    public void initFields() {

    }

    @Override
    public void prepareAnimation(CharSequence oldValue) {
        transitions.clear();
        transitions.addAll(ObservableHandler.diff(oldText, text));
        Rect rect = new Rect();
        paint.getTextBounds(text.toString(), 0, text.length(), rect);
        textHeight = rect.height();
    }

    @Override
    public void startAnimation(CharSequence oldValue) {
        int length = text.length();

        if (length <= 0) {
            length = 1;
        }
        // A 5-character text gives 300 + 300 / 20 × 4 = 360 ms, so the last character starts at 60
        // ms and still gets its full 300 ms; an empty text is clamped to one character, giving 300
        // ms.
        duration = (long) (baseDuration + baseDuration / staggerFactor * (length - 1));
        // Cancelling first stops a run still in progress before its values and duration are
        // replaced.
        animator.cancel();
        animator.setFloatValues(0f, 1.0f);
        animator.setDuration(duration);
        animator.start();
    }

    @Override
    public void animateText(final CharSequence text) {
        hTextView.post(() -> {
            // This runs inside the posted runnable so that a layout can exist, and it is read
            // before the superclass call; drawFrame uses it as the left edge of the old
            // characters.
            oldStartX = hTextView.getLayout() != null ? hTextView.getLayout().getLineLeft(0) : 0;
            CharacterFadeEffect.super.animateText(text);
        });
    }

    @Override
    public void drawFrame(Canvas canvas) {
        float leftStartPosition = hTextView.getLayout() != null ? hTextView.getLayout().getLineLeft(0) : 0;
        float bottom = hTextView.getBaseline();

        float remainingHolder = oldStartX;

        // Walks the longer of the two texts so that old and new characters are drawn in the same
        // pass.
        int count = Math.max(text.length(), oldText.length());
        if (count > 0) {
             float leftTarget = leftStartPosition;
            for (int i = 0; i < count; i++) {
                if (i < oldText.length()) {
                    // Uses the same formula and clamp as duration, so with the default values,
                    // where duration comes out as a whole number, progress equals fraction.
                    float progress = fraction * duration / (baseDuration + baseDuration / staggerFactor * (Math.max(text.length(), 1) - 1));
                    oldPaint.setTextSize(textSize);
                    int transitionIndex = ObservableHandler.findMoveTarget(i, transitions);
                    if (transitionIndex != -1) {
                        oldPaint.setAlpha(255);
                        // old character moving to its new position
                        float postTransitionLeft = ObservableHandler.movingX(i, transitionIndex, 2 * progress > 1 ? 1 : 2 * progress, leftStartPosition, oldStartX, gaps, oldGaps);
                        canvas.drawText(oldText.charAt(i) + "", 0, 1, postTransitionLeft, bottom, oldPaint);
                    } else {
                        oldPaint.setAlpha((int) (255 * (1 - progress)));
                        // old character rising and fading out
                        float offset2 = bottom - progress * textHeight;
                        // Rises by the full text height and fades out linearly; the x centres the
                        // glyph in its old slot, so a 20 px slot and a 12 px glyph add 4 px.
                        canvas.drawText(oldText.charAt(i) + "", 0, 1, remainingHolder + (oldGaps.get(i) - oldPaint.measureText(oldText.charAt(i) + "")) / 2, offset2, oldPaint);
                    }
                    // Advances for moved characters too, so each fading character keeps its own
                    // old slot.
                    remainingHolder += oldGaps.get(i);
                }
                if (i < text.length()) {
                    if (!ObservableHandler.isMoveTarget(i, transitions)) {
                        // Character i starts at i × 15 ms and reaches full alpha 300 ms later. For
                        // 5 characters at fraction 0.5, i = 2 gives 255 / 300 × (180 − 30) =
                        // 127.5, which the cast makes 127. The clamps below keep characters that
                        // have not started, and those already finished, within 0 to 255.
                        int alpha1 = (int) (255f / baseDuration * (fraction * duration - baseDuration * i / staggerFactor));
                        if (alpha1 > 255) {
                            alpha1 = 255;
                        }
                        if (alpha1 < 0) {
                            alpha1 = 0;
                        }
                        paint.setAlpha(alpha1);
                        paint.setTextSize(textSize);
                        float progress = fraction * duration / (baseDuration + baseDuration / staggerFactor * (text.length() - 1));
                        int offset1 = textHeight;
                        // Starts textHeight below the baseline and rises to it as progress reaches
                        // 1.
                        canvas.drawText(text.charAt(i) + "", 0, 1, leftTarget + (gaps.get(i) - paint.measureText(text.charAt(i) + "")) / 2, offset1 + bottom - progress * offset1, paint);
                    }
                    // Advances for every new character, move targets included, so later slots stay
                    // aligned with gaps.
                    leftTarget += gaps.get(i);
                }
            }
        }
    }

    @Override
    public void init(HTextView view, AttributeSet attrs, int defStyle) {
        super.init(view, attrs, defStyle);
        animator = new ValueAnimator();
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addListener(new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Forwards the end of the animation only when a listener has been set.
                if (animationListener != null) {
                    animationListener.onAnimationEnd(hTextView);
                }
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Stores the value that drawFrame reads, then asks the view to redraw.
                fraction = (float) animation.getAnimatedValue();
                hTextView.invalidate();
            }
        });
        int length = text.length();
        if (length <= 0) {
            length = 1;
        }
        // Uses the same formula as startAnimation, so duration already has a value before any
        // animation has run.
        duration = (long) (baseDuration + baseDuration / staggerFactor * (length - 1));
    }
}
