package hu.ng.koponyeg.view.other;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Keep;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import hu.ng.koponyeg.R;
import hu.ng.koponyeg.activity._framweork.BaseActivity;

import app.platform2.SdkVersions;
import app.bottombar.factory.ViewUtils;
import app.device.ScreenMetrics;
import app.analytics.CrashReporter;

import java.lang.reflect.Field;

/**
 * A {@link FloatingActionButton} which can re-size its <code>app:fabSize</code>
 * and its maximum image size.
 * <p>
 * The maximum image size is recalculated in {@link #onMeasure(int, int)} from the
 * current screen scale. If the current {@link Activity} is in picture in picture
 * mode or in multi-window (split screen) mode, the image size is reduced.
 * </p> <p>
 * The static helpers switch the button to the mini size in these modes and to
 * <code>app:fabSize="auto"</code> otherwise.
 * </p>
 */
@Deprecated
@Keep
public class AutoIconSizeFloatingActionButton extends FloatingActionButton {

    public AutoIconSizeFloatingActionButton(Context context) {
        super(context);
    }

    public AutoIconSizeFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoIconSizeFloatingActionButton(
            Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets the mini size only on Android N or later and only when the caller reports multi-window
     * or picture in picture; in every other case, including older systems, it sets the auto size.
     * A null button is ignored.
     */
    public static <F extends AutoIconSizeFloatingActionButton>
    void checkSizeForMultiWindowOrPicutreInPictureMode(F fabButton, boolean isInMultiWindow) {
        if (fabButton != null) {
            if (SdkVersions.isNougatOrLater()) {
                fabButton.setSize(isInMultiWindow ? FloatingActionButton.SIZE_MINI : FloatingActionButton.SIZE_AUTO);
            } else {
                //can't handle it, not available in older android versions, switch to auto
                fabButton.setSize(FloatingActionButton.SIZE_AUTO);
            }
        }
    }

    /**
     * A null activity, or a system older than Android N, counts as not being in multi-window or
     * picture in picture mode, so the button gets the auto size.
     */
    public static <A extends BaseActivity, F extends AutoIconSizeFloatingActionButton>
    void checkSizeForMultiWindowOrPicutreInPictureMode(F fabButton, A baseActivity) {
        if(baseActivity == null) {
            checkSizeForMultiWindowOrPicutreInPictureMode(fabButton, false);
        } else if(SdkVersions.isNougatOrLater()) {
            checkSizeForMultiWindowOrPicutreInPictureMode(fabButton, baseActivity.isInMultiWindowMode() || baseActivity.isInPictureInPictureMode());
        } else {
            //can't handle it when isInMultiWIndowMode/isInPictureInPictureMode is not available
            checkSizeForMultiWindowOrPicutreInPictureMode(fabButton, false);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(!isInEditMode()) {
            // A scale of 1 means the screen is not reduced; only then are picture in picture and
            // multi-window modes allowed to lower it further.
            float heightScale = ScreenMetrics.getHeightScale();
            //default image size of the button
            int imageSize = (int) getResources().getDimension(R.dimen.design_fab_image_size);
            if(SdkVersions.isNougatOrLater()) { //if the SDK supports isInPictureInPictureMode/isInMultiWindowMode
                Activity activity = ViewUtils.findActivityFromView(this);
                if(activity != null && activity instanceof BaseActivity) { //and we could find an activity and that is one of ours
                    // An already reduced scale is kept as it is, so the two reductions never
                    // stack.
                    if(heightScale == 1f) {// if the screen scale is not reduced
                        if(activity.isInPictureInPictureMode() || activity.isInMultiWindowMode()) {// if we are in picture in picture or multi-window mode
                            heightScale = 0.6f;// reduce value to 60%
                        }
                    }
                }
            }
            // Scales outside 0..1 are ignored and the default maximum image size stays unchanged.
            // For example, a 24px default with a scale of 0.3 is clamped to 0.5 and gives 12px.
            if(heightScale >= 0 && heightScale <= 1.0) {//checking the value for no corruption
                if(heightScale < 0.5) {
                    heightScale = 0.5f;//never shrink below half of the default size
                }
                float newImageSize = imageSize * heightScale;
                try {//trying to override the maximum size for image
                    // The field is looked up on the direct superclass only, so a subclass of this
                    // class will fail here with NoSuchFieldException. Failures are reported and
                    // the default size stays.
                    Field mMaxImageSize = getClass().getSuperclass().getDeclaredField("mMaxImageSize");
                    mMaxImageSize.setAccessible(true);//force mMaxImageSize variables accessible for the class
                    mMaxImageSize.set(this, Math.round(newImageSize));//set the new image size
                } catch (NoSuchFieldException e) {
                    CrashReporter.logThrowable(e);
                } catch (IllegalAccessException e) {
                    CrashReporter.logThrowable(e);
                }
            }
        }
        // Runs after the maximum image size is set, so the measuring in the superclass already
        // uses the new value.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
