// Stand-in for HTextView's base class (com.hanks.htextview.base, served by no registry here): a text view that
// changes its text through an animation.
package com.hanks.htextview.base;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public abstract class HTextView extends AppCompatTextView {

    public HTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void animateText(CharSequence text);
}
