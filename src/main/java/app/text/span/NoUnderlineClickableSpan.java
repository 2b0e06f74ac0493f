package app.text.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

import androidx.annotation.NonNull;

/**
 * {@link ClickableSpan} that has the {@link TextPaint#setUnderlineText} set to false.
 */
public abstract class NoUnderlineClickableSpan extends ClickableSpan {

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // Keeps the rest of the draw state as given and only turns the underline off.
        ds.setUnderlineText(false);
    }
}
