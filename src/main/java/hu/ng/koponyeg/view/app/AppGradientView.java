/*
 * Builds a linear gradient background of up to three colours for a plain View, reading start,
 * centre and end colours, their fade percentages and an orientation from XML in initAttributes.
 * Each colour is paired with a 0–100 percentage that applyAlpha turns into reduced opacity, and
 * the orientation is chosen by ordinal. The setters only store values in the public fields, so
 * applyBackground must run afterwards to build the GradientDrawable and install it; the
 * constructor does this once after reading the attributes.
 */
package hu.ng.koponyeg.view.app;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.IntRange;
import androidx.annotation.Nullable;

import hu.ng.koponyeg.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Xml-ből is kezelhető, legfeljebb háromszínű gradient háttér.
 */
public class AppGradientView extends View
{
    /**
     * Used both as the attribute default and as the fallback when an orientation ordinal is out of
     * range.
     */
    public static final GradientDrawable.Orientation DEFAULT_ORIENTATION = GradientDrawable.Orientation.TOP_BOTTOM;

    /**
     * A null colour is left out of the gradient entirely, so a null centre colour gives a
     * two-colour gradient.
     */
    public Integer startColor;
    public Integer centerColor;
    public Integer endColor;

    /**
     * Fade percentages, kept within 0–100 by the combined setters; 0 leaves the colour's alpha
     * untouched.
     */
    public int startPercent;
    public int centerPercent;
    public int endPercent;

    public GradientDrawable.Orientation orientation;


    public AppGradientView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppGradientView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    // 0 esetén az eredeti alpha marad
    @ColorInt public static int applyAlpha(@ColorInt int color, float alphaFactor) {
        // Zero keeps the original alpha. Any other factor multiplies the alpha by (100 - factor) / 100, so
        // 100 clears it to transparent, and 50 halves it before Color.argb receives it.
        float alphaMultiplier = alphaFactor == 0.0F ? 1.0F : (100.0F - alphaFactor) / 100.0F;
        return Color.argb(Math.round(Color.alpha(color) * alphaMultiplier), Color.red(color), Color.green(color), Color.blue(color));
    }

    public final void initAttributes(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        final TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.AppGradientView, defStyleAttr, 0);

        // Start and end always get a colour, falling back to resources, but the centre is set only
        // when its attribute is present, so by default the gradient has two stops.
        Integer startColor = styledAttributes.getColor(5, getResources().getColor(R.color.colorWhite40));
        Integer centerColor = styledAttributes.hasValue(1)
                ? styledAttributes.getColor(1, getResources().getColor(R.color.colorAppBlueHeader10)) : null;
        Integer endColor = styledAttributes.getColor(3, getResources().getColor(R.color.colorAppBlueHeader75));

        // Read as an enum ordinal; setOrientation(int) maps it back and tolerates invalid values.
        int orientationPosition = styledAttributes.getInt(0, DEFAULT_ORIENTATION.ordinal());

        int startPercent = styledAttributes.getInt(6, 0);
        int centerPercent = styledAttributes.getInt(2, 0);
        int endPercent = styledAttributes.getInt(4, 0);

        // Recycled before the setters run, since every value has already been copied into locals.
        styledAttributes.recycle();

        // Percentages outside 0–100 from XML are reset to 0 by the setters; for example, 150
        // becomes 0 and leaves the colour's alpha unchanged.
        this.setStartColorAndPercent(startColor, startPercent);
        this.setCenterColorAndPercent(centerColor, centerPercent);
        this.setEndColorAndPercent(endColor, endPercent);

        this.setOrientation(orientationPosition);

        this.applyBackground();
    }

    private void setOrientation(int ordinal) {
        GradientDrawable.Orientation orientation;

        try {
            // An ordinal outside values() throws, and the catch turns that into TOP_BOTTOM, so
            // both -1 and 8 fall back to the default.
            orientation = GradientDrawable.Orientation.values()[ordinal];
        } catch (Exception e) {
            orientation = DEFAULT_ORIENTATION;
        }

        this.setOrientation(orientation);
    }

    @Nullable public GradientDrawable applyBackground() {
        // Colours are collected in start, centre, end order and nulls are skipped, so the list
        // holds up to three entries that become evenly spaced stops.
        List<Integer> colors = new ArrayList<>();

        if (this.startColor != null) colors.add(applyAlpha(this.startColor, this.startPercent));
        if (this.centerColor != null) colors.add(applyAlpha(this.centerColor, this.centerPercent));
        if (this.endColor != null) colors.add(applyAlpha(this.endColor, this.endPercent));

        // When every colour is null, nothing is installed and null is returned, which leaves any
        // previous background in place.
        if (colors.size() != 0)
        {
            // The boxed list is unboxed with ArrayUtils.toPrimitive because GradientDrawable takes
            // an int[]; for example, a start of 0xFFFFFFFF at 50 percent becomes 0x80FFFFFF, since
            // 255 × 0.5 rounds to 128.
            GradientDrawable gradient = new GradientDrawable(orientation, ArrayUtils.toPrimitive(colors.toArray(new Integer[colors.size()])));
            // Dithering reduces banding across the blend, and super.setBackground installs the
            // drawable directly on the view.
            gradient.setDither(true); gradient.setGradientType(GradientDrawable.LINEAR_GRADIENT); super.setBackground(gradient); return gradient;
        }
        else return null;
    }

    /**
     * Only stores the value; applyBackground must be called for it to take effect.
     */
    public void setOrientation(GradientDrawable.Orientation orientation) {
        this.orientation = orientation;
    }


    /**
     * Resets that colour's percentage to 0, so the colour keeps its full original alpha.
     */
    public void setStartColor(@ColorInt Integer color) {
        this.setStartColorAndPercent(color, 0);
    }

    public void setStartColorRes(@ColorRes int colorRes) {
        this.setStartColor(getResources().getColor(colorRes));
    }

    public void setCenterColor(@ColorInt Integer color) {
        this.setCenterColorAndPercent(color, 0);
    }

    public void setCenterColorRes(@ColorRes int colorRes) {
        this.setCenterColor(getResources().getColor(colorRes));
    }

    public void setEndColor(@ColorInt Integer color) {
        this.setEndColorAndPercent(color, 0);
    }

    public void setEndColorRes(@ColorRes int colorRes) {
        this.setEndColor(getResources().getColor(colorRes));
    }


    // Additional setters

    public void setStartColorAndPercent(@ColorInt Integer startColor, @IntRange(from = 0, to = 100) int startPercent) {
        // An out-of-range percentage is replaced by 0 rather than clamped, so 101 ends up unfaded
        // instead of fully transparent.
        if (startPercent < 0 || startPercent > 100) startPercent = 0; this.startColor = startColor; this.startPercent = startPercent;
    }

    public void setCenterColorAndPercent(@ColorInt Integer centerColor, @IntRange(from = 0, to = 100) int centerPercent) {
        if (centerPercent < 0 || centerPercent > 100) centerPercent = 0; this.centerColor = centerColor; this.centerPercent = centerPercent;
    }

    public void setEndColorAndPercent(@ColorInt Integer endColor, @IntRange(from = 0, to = 100) int endPercent) {
        if (endPercent < 0 || endPercent > 100) endPercent = 0; this.endColor = endColor; this.endPercent = endPercent;
    }
}
