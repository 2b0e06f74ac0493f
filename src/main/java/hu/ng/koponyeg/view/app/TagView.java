/*
 * Shows a single TextView inside a CardView that has a fixed corner radius, no elevation and no
 * card padding, with text, colour and size read from XML. Card-level settings are redirected or
 * disabled: padding and content padding go to the text, foreground and long-click listeners are
 * set on the text view, and the background colour, compat padding and elevation setters do
 * nothing. Because those overrides block the normal paths, initView configures the card through
 * super calls, and setTagColor changes the colour through super.setCardBackgroundColor. A
 * foreground set before the text view exists is kept in pendingForeground and moved to the text
 * view during initView.
 */
package hu.ng.koponyeg.view.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.annotation.VisibleForTesting;
import androidx.cardview.widget.CardView;

import hu.ng.koponyeg.R;

import app.platform2.DensityUtil;
import app.platform2.SdkVersions;

/**
 * Egységes kinézetű címke, amelynek csak a szövege és annak behúzása állítható.
 * */
public final class TagView extends CardView
{
    /**
     * Null until initView creates it; setForeground and setOnLongClickListener check for that.
     */
    public TextView textView = null;
    /**
     * Holds a foreground passed to setForeground before textView existed.
     */
    public Drawable pendingForeground;


    public TagView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public final void initView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // super is required here, because this class's own elevation, compat-padding and
        // content-padding overrides either do nothing or write to the text view.
        super.setCardElevation(0.0f);
        super.setMaxCardElevation(0.0f);

        super.setRadius(DensityUtil.toPixelsInt(7.5f, this));
        super.setUseCompatPadding(false);
        // Calling the override here would touch textView while it is still null, so the card's own
        // padding is zeroed through super.
        super.setContentPadding(0, 0, 0, 0);

        textView = new TextView(getContext());
        textView.setIncludeFontPadding(false);

        final TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.TagView, defStyleAttr, 0);

        CharSequence text = styledAttributes.getString(0);
        int textColor = styledAttributes.getColor(1, getResources().getColor(R.color.colorWhite));
        // The size comes back in pixels, so it is applied with COMPLEX_UNIT_PX below to avoid
        // scaling it twice; setTextSize instead takes sp.
        int size = styledAttributes.getDimensionPixelSize(2, DensityUtil.toPixelsInt(12.f, this));

        styledAttributes.recycle();

        FrameLayout.LayoutParams textLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        textLayoutParams.gravity = Gravity.CENTER; // Default state

        // A missing text attribute becomes an empty string.
        if (text == null) text = ""; setText(text);

        setTextSizeWithUnit(TypedValue.COMPLEX_UNIT_PX, size);
        setTextColor(textColor);

        // Prefers a stored foreground, otherwise takes whatever the card already holds, and then
        // moves it to the text view.
        Drawable foreground = pendingForeground == null ? super.getForeground() : pendingForeground;
        this.setForeground(foreground);

        // Clearing the card's own foreground keeps the drawable from being drawn twice, once on
        // the card and once on the text.
        super.setForeground(null);

        // Default padding of 8 horizontally and 4 vertically, converted by
        // DensityUtil.toPixelsInt, sits on the text view rather than on the card.
        textView.setPadding(
                DensityUtil.toPixelsInt(8, this), DensityUtil.toPixelsInt(4, this),
                DensityUtil.toPixelsInt(8, this), DensityUtil.toPixelsInt(4, this));

        addView(textView, textLayoutParams);
    }

    public void setText(@StringRes int resId) {
        this.setText(getResources().getString(resId));
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public CharSequence getText() {
        return textView.getText();
    }

    public void setTextSize(float textSize) {
        this.setTextSizeWithUnit(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    public void setTextSizeWithUnit(int typedValueComplexUnit, float textSize) {
        textView.setTextSize(typedValueComplexUnit, textSize);
    }

     public void setTextColorRes(@ColorRes int textColor) {
        this.setTextColor(getResources().getColor(textColor));
    }

    public void setTextColor(@ColorInt int textColor) {
        textView.setTextColor(textColor);
    }

    public void setTagColor(@ColorInt int color) {
        // This is the only route to the card colour, since setCardBackgroundColor is overridden to
        // do nothing.
        super.setCardBackgroundColor(color);
    }

    public void setTagColorRes(@ColorRes int res) {
        this.setTagColor(getResources().getColor(res));
    }

    /**
     * A padding a kártya helyett a belső szövegre kerül.
     */
    @Override public void setContentPadding(int left, int top, int right, int bottom) {
        textView.setPadding(left, top, right, bottom);
    }

    @SuppressLint("NewApi")
    @Override public void setForeground(Drawable drawable) {
        // Below Marshmallow the call is ignored entirely, because View.setForeground on a TextView
        // needs API 23.
        if (SdkVersions.isMarshmallowOrLater()) {
            if (textView == null) {
                /* Ha még nincs textView, a foregroundot eltároljuk, és az inicializáláskor állítjuk be.
                  */
                this.pendingForeground = drawable;
                return;
            }

            textView.setForeground(drawable);
        }
    }

    /**
     * A kártya saját háttérszín-, árnyék- és padding-beállításai kívülről le vannak tiltva.
     */
    @Override public void setCardBackgroundColor(int color) {

    }

    @Override public void setCardBackgroundColor(@Nullable ColorStateList color) {

    }

    @Override public void setUseCompatPadding(boolean useCompat) {

    }

    @Override public void setCardElevation(float elevation) {

    }

    @Override public void setMaxCardElevation(float maxElevation) {

    }

    @VisibleForTesting public void setOnTextClickListener(OnClickListener onTextClickListener) {
        textView.setOnClickListener(onTextClickListener);
    }

    @Override public void setOnLongClickListener(@Nullable OnLongClickListener onLongClickListener) {
        // Calls made before textView exists are dropped rather than stored.
        if (textView == null) return;
        textView.setOnLongClickListener(onLongClickListener);
    }

    /**
     * Padding is applied inside the text view, so the card itself keeps zero padding.
     */
    @Override public void setPadding(int left, int top, int right, int bottom) {
        textView.setPadding(left, top, right, bottom);
    }

    @Override public void setPaddingRelative(int start, int top, int end, int bottom) {
        textView.setPaddingRelative(start, top, end, bottom);
    }

    /**
     * Aligns the text within the text view's own bounds; the text view itself stays centred in the
     * card through its layout gravity.
     */
    public void setTextGravity(int gravity) {
        textView.setGravity(gravity);
    }

    @VisibleForTesting @NonNull public TextView getTextView() {
        return textView;
    }
}
