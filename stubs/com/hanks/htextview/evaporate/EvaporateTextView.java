// Stand-in for HTextView's EvaporateTextView (com.hanks.htextview.evaporate, served by no registry here): takes the
// new text at once and lets it rise into place while fading in.
package com.hanks.htextview.evaporate;

import android.content.Context;
import android.util.AttributeSet;

import com.hanks.htextview.base.HTextView;

public class EvaporateTextView extends HTextView {

    private static final long DURATION = 300;

    public EvaporateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EvaporateTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void animateText(CharSequence text) {
        setText(text);
        animate().cancel();
        setAlpha(0f);
        setTranslationY(getTextSize() / 2f);
        animate().alpha(1f).translationY(0f).setDuration(DURATION).start();
    }

    /** Animates to the text after the delay. */
    public void animateText(CharSequence text, long delayMillis) {
        postDelayed(() -> animateText(text), delayMillis);
    }
}
