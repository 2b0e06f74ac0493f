// Stand-in for the effect base of the HTextView copy (app.htext.core): it keeps the old and the new text, their
// paints and the width of each character, and runs an effect's hooks when the text changes.
package app.htext.core;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.hanks.htextview.base.HTextView;

import java.util.ArrayList;
import java.util.List;

public abstract class HandlerLookup {

    public interface AnimationListener {
        void onAnimationEnd(HTextView hTextView);
    }

    protected HTextView hTextView;
    protected CharSequence text = "";
    protected CharSequence oldText = "";
    protected TextPaint paint;
    protected TextPaint oldPaint;
    protected List<Float> gaps = new ArrayList<>();
    protected List<Float> oldGaps = new ArrayList<>();
    protected float textSize;
    protected float fraction;
    protected float oldStartX;
    protected AnimationListener animationListener;

    public void init(HTextView view, AttributeSet attrs, int defStyle) {
        hTextView = view;
        text = view.getText() != null ? view.getText() : "";
        textSize = view.getTextSize();
        paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(view.getCurrentTextColor());
        paint.setTypeface(view.getTypeface());
        paint.setTextSize(textSize);
        oldPaint = new TextPaint(paint);
        measure(text, paint, gaps);
        initFields();
    }

    public void setAnimationListener(AnimationListener listener) {
        animationListener = listener;
    }

    /**
     * The shown text becomes the old one; the hooks prepare and start the change to the new text.
     */
    public void animateText(CharSequence text) {
        oldText = this.text;
        this.text = text != null ? text : "";
        hTextView.setText(this.text);
        oldPaint.set(paint);
        oldGaps = new ArrayList<>(gaps);
        textSize = hTextView.getTextSize();
        paint.setTextSize(textSize);
        measure(this.text, paint, gaps);
        fraction = 0;
        prepareAnimation(oldText);
        startAnimation(oldText);
    }

    public void onDraw(Canvas canvas) {
        drawFrame(canvas);
    }

    public void initFields() {
    }

    public void prepareAnimation(CharSequence oldValue) {
    }

    public void startAnimation(CharSequence oldValue) {
    }

    public void drawFrame(Canvas canvas) {
    }

    private static void measure(CharSequence text, TextPaint paint, List<Float> gaps) {
        gaps.clear();
        for (int i = 0; i < text.length(); i++) {
            gaps.add(paint.measureText(text, i, i + 1));
        }
    }
}
