package hu.ng.koponyeg.view.other;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import hu.ng.koponyeg.R;
import hu.ng.koponyeg.activity._framweork.BaseActivity;

import app.platform2.SdkVersions;
import app.bottombar.factory.ViewUtils;
import app.device.ScreenMetrics;

import java.lang.reflect.Field;

/**
 * This is a {@link FloatingActionButton} which scales its maximum image size.
 * <p>
 * It does this by overriding the {@link #onMeasure(int, int)} method, using
 * the current screen scale.
 * </p> <p>
 * In this case we check if the current {@link Activity} is in picture in
 * picture mode or is in multi-window (split screen) mode, then based on these
 * statuses we reduce the button's maximum image size to keep it usable.
 * The image is drawn with {@link ImageView.ScaleType#CENTER_CROP}.
 * </p>
 */
public class BaseFloatingActionButton extends FloatingActionButton {

    public BaseFloatingActionButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseFloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ImageView.ScaleType.CENTER_CROP);//will crop the center
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(!isInEditMode()) {
            float heightScale = ScreenMetrics.getHeightScale();
            //default image size of the button
            int imageSize = (int) getResources().getDimension(R.dimen.design_fab_image_size);
            if(SdkVersions.isNougatOrLater()) { //if the SDK supports isInPictureInPictureMode/isInMultiWindowMode
                Activity activity = ViewUtils.findActivityFromView(this);
                // Both of these modes can only be queried on Android N or later. An activity that
                // is null fails the instanceof check as well.
                if (activity instanceof BaseActivity) { //and we could find an activity and that is one of ours
                    if(heightScale == 1f) {// if the screen scale is not reduced
                        if(activity.isInPictureInPictureMode() || activity.isInMultiWindowMode()) {// if we are in picture in picture or multi-window mode
                            heightScale = 0.6f;// reduce value to 60%
                        }
                    }
                }
            }
            if(heightScale >= 0 && heightScale <= 1.0) {//checking the value for no corruption
                // The scale is clamped to 0.5 or more, so the image size never drops below half of
                // its default. For example, a 24px default with a scale of 0.6 gives round(14.4) =
                // 14px.
                if(heightScale < 0.5) {
                    heightScale = 0.5f;//never shrink below half of the default size
                }
                float newImageSize = imageSize * heightScale;
                try {//trying to override the maximum size for image
                    // Any failure to find or set the field is silently ignored, and the default
                    // maximum image size remains.
                    Field f = org.apache.commons.lang3.reflect.FieldUtils.getField(getClass(), "maxImageSize", true);
                    f.setAccessible(true);//force accessible the field
                    f.set(this, Math.round(newImageSize));//set the new image size
                } catch (Exception e) {
                    /* do nothing just carry on with default image sizes */
                }
            }
            // Both branches call super.onMeasure, so the measuring in the superclass always runs,
            // with or without the new image size.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else { //in edit mode only the default measuring is done
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
