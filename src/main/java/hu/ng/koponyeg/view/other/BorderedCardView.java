package hu.ng.koponyeg.view.other;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import app.platform2.DensityUtil;

/**
 * A {@link CardView} which draws a border around its content.
 * <p>
 * The card background color of the super class is used as the border color and
 * its content padding as the border size. The children are added to an inner
 * {@link RoundedView} which clips them to the rounded corners of the card and
 * which gets the content padding and background color set on this view.
 * </p>
 */
@Deprecated
@SuppressLint({"PrivateResource", "CustomViewStyleable"})
public class BorderedCardView extends CardView {

    /**
     * Inner container which clips its children to the rounded corners of the
     * owning {@link BorderedCardView}.
     */
    public class RoundedView extends FrameLayout {

        /**
         * Gives the rounded view the corner radius it reads in onSizeChanged, so it must be set
         * before the first layout.
         */
        public BorderedCardView owner;

        /**
         * Path of the rounded rectangle the children are clipped to.
         */
        public Path clipPath = new Path();

        protected RoundedView() {
            super(BorderedCardView.this.getContext());
            owner = BorderedCardView.this;
        }

        @Override
        public void dispatchDraw(Canvas canvas) {
            // The state is saved before clipping and restored afterwards, so the clip does not
            // leak into the drawing the card does after its children.
            int clip = canvas.save();//save the canvas state before clipping
            canvas.clipPath(clipPath);//only draw inside the rounded rectangle
            super.dispatchDraw(canvas);//draw the children after clipping
            canvas.restoreToCount(clip);//restore the saved canvas state
        }

        @Override
        public void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // The clip path is rebuilt only when the size changes, so a new radius alone takes
            // effect only at the next size change.
            final float radius = owner.getRadius();//corner radius of the card
            clipPath.reset();//lets reset the clipping path first
            final RectF rect = new RectF(0, 0, w, h);
            clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);//lets add roundness
            clipPath.close();
        }
    }

    public RoundedView roundedView;

    protected BorderedCardView() {
        super(null);
    }

    public BorderedCardView(Context context) {
        super(context);
        init();
    }

    public BorderedCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        roundedView = new RoundedView();
        super.addView(roundedView, -1, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    // The card background color is applied to the inner view; the card's own background is kept as
    // the border color.
    @Override
    public void setCardBackgroundColor(@ColorInt int color) {
        roundedView.setBackgroundColor(color);
    }

    public void setBorderColor(@ColorInt int color) {
        // The card color of the super class shows through the padding as the border.
        super.setCardBackgroundColor(color);
    }

    public void setBorderColorRes(@ColorRes int colorRes) {
        setBorderColor(getResources().getColor(colorRes));
    }

    public void setBorderSizeInPX(int borderSizeInPixel) {
        // The super call goes to CardView's padding, not to the overridden setContentPadding, so
        // the padding becomes the border width instead of the inner view's padding.
        super.setContentPadding(borderSizeInPixel, borderSizeInPixel, borderSizeInPixel, borderSizeInPixel);
    }

    public void setBorderSizeInDP(int borderSizeInDpi) {
        setBorderSizeInPX(DensityUtil.toPixelsInt(borderSizeInDpi));
    }

    /**
     * Ignored, the previous value remains.
     * @param colorStateList - ignored
     */
    @Override
    public void setCardBackgroundColor(@Nullable ColorStateList colorStateList) {
        //do nothing
    }

    @NonNull
    @Override
    public ColorStateList getCardBackgroundColor() {
        // Returns null even though the method is marked @NonNull, so callers must not rely on a
        // value here.
        return null;
    }

    @Override
    public int getContentPaddingLeft() {
        // The content padding getters read the inner view's padding, not the border width set
        // through setBorderSizeInPX.
        return roundedView.getPaddingLeft();
    }

    @Override
    public int getContentPaddingRight() {
        return roundedView.getPaddingRight();
    }

    @Override
    public int getContentPaddingTop() {
        return roundedView.getPaddingTop();
    }

    @Override
    public int getContentPaddingBottom() {
        return roundedView.getPaddingBottom();
    }

    @Override
    public void setContentPadding(int left, int top, int right, int bottom) {
        roundedView.setPadding(left, top, right, bottom);
    }

    @Override
    public void setMaxCardElevation(float maxCardElevation) {
        super.setMaxCardElevation(maxCardElevation);
    }

    @Override
    public void setRadius(float radius) {
        super.setRadius(radius);
        // The inner view is redrawn at once, but its clip path still uses the old radius until its
        // size changes.
        roundedView.invalidate();//invalidate inner content
    }

    @Override
    public void setMinimumWidth(int minWidth) {
        roundedView.setMinimumWidth(minWidth);
    }

    @Override
    public void setMinimumHeight(int minHeight) {
        roundedView.setMinimumHeight(minHeight);
    }

    // All child changes are passed on to the inner view, so the children are clipped to the
    // rounded corners.
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        roundedView.addView(child, index, params);
    }

    @Override
    public void addView(View child, int index) {
        roundedView.addView(child, index);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        roundedView.addView(child, params);
    }

    @Override
    public void addView(View child, int width, int height) {
        roundedView.addView(child, width, height);
    }

    @Override
    public void addView(View child) {
        roundedView.addView(child);
    }

    @Override
    public void removeView(View view) {
        roundedView.removeView(view);
    }

    @Override
    public void removeAllViews() {
        roundedView.removeAllViews();
    }

    @Override
    public void removeViewInLayout(View view) {
        roundedView.removeViewInLayout(view);
    }

    @Override
    public void removeAllViewsInLayout() {
        roundedView.removeAllViewsInLayout();
    }

    @Override
    public void removeViews(int start, int count) {
        roundedView.removeViews(start, count);
    }

    @Override
    public void removeViewsInLayout(int start, int count) {
        roundedView.removeViewsInLayout(start, count);
    }

    @Override
    public void removeViewAt(int index) {
        roundedView.removeViewAt(index);
    }
}
