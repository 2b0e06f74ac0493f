/*
 * Password input field built on AppText that can switch between masked and readable text. The user
 * does this with an eye icon in the right action view. initView sets a password input type and
 * adds the icon hidden and fully transparent. onFocusStateChanged fades the icon in on focus and
 * out on blur, and attaches or detaches the click listener that calls togglePassword. The masking
 * state is read from the editable view's transformation method, and it is saved into and restored
 * from the parent's Bundle through a one-field SavedState.
 */
package hu.ng.koponyeg.view.app.form;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import hu.ng.koponyeg.R;

import app.platform2.DensityUtil;
import app.bottombar.factory.ViewAnimUtil;
import app.bottombar.factory.ViewUtils;

public class PasswordAppText extends AppText {

    @Keep
    public PasswordAppText(Context context) {
        super(context);
    }

    @Keep
    public PasswordAppText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Keep
    public PasswordAppText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Left empty, so callers cannot change the line mode of this field through this method.
     */
    @Override
    public void setTextSingleLine(boolean singleLine) {
        // no op
    }

    // true while the password transformation is applied
    public final boolean isPasswordVisible() {
        return editableView != null && editableView.getTransformationMethod() instanceof PasswordTransformationMethod;
    }

    /**
     * Removing the transformation makes the characters readable, so despite its name this method
     * unmasks the text, and isPasswordVisible then returns false.
     */
    public final void hidePassword() {
        editableView.setTransformationMethod(null); //password will be shown
    }

    /**
     * Applies the masking transformation; after this call isPasswordVisible returns true, which
     * setPasswordVisible(true) and state restore rely on.
     */
    public final void showPassword() {
        editableView.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    /**
     * A touch on the editable area is first offered to handleEditableTouch together with the right
     * action view; only when that reports it unhandled is the event passed to the action view's
     * own onTouchEvent.
     */
    @Override public void onEditableTouch(View v, MotionEvent event) {
        if (!handleEditableTouch(rightActionView, event)) {
            rightActionView.onTouchEvent(event);
        }
    }

    public void togglePassword() {
        // The selection end is captured before the transformation swap and reapplied afterwards,
        // so the cursor keeps its index, e.g. position 4 in "secret" stays 4 after toggling.
        final int selectionPosition = editableView.getSelectionEnd();
        if (isPasswordVisible()) { hidePassword(); } else { showPassword(); }
        editableView.setSelection(selectionPosition);
    }

    @Override public void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        super.initView(context, attrs, defStyleAttr);
        // The password variation is set here as the starting input type; the masked or readable
        // state is then controlled through the transformation method.
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        setEditable(true);
        setRightDrawableRes(R.drawable.eye, false);
        setRightDrawableTintRes(R.color.colorAppIconDark);
        setRightActionViewPadding(DensityUtil.toPixelsInt(5));
        // The icon starts invisible at alpha 0, so the fade in onFocusStateChanged always begins
        // from fully transparent.
        rightActionView.setVisibility(View.INVISIBLE);
        rightActionView.setAlpha(0);
        ViewUtils.setSelectableBackground(rightActionView);
        ViewAnimUtil.createDefaultAlphaAnimator(rightActionView);
    }

    @Override
    public void onFocusStateChanged(boolean isFocused) {
        super.onFocusStateChanged(isFocused);
        // Any running animation on the icon is cleared first, so a quick focus change does not
        // leave an old fade running against the new one.
        if (!isInEditMode()) {
            rightActionView.clearAnimation();
        }
        if (isFocused) {
            final OnClickListener clickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    togglePassword();
                }
            };
            // In layout-editor previews the end state is applied directly instead of animating.
            if (isInEditMode()) {
                rightActionView.setAlpha(1f);
                rightActionView.setVisibility(View.VISIBLE);
                rightActionView.setOnClickListener(clickListener);
            } else {
                // The listener is attached when the 300 ms fade-in starts, so the icon can be
                // tapped while it is still appearing.
                animateRightActionView()
                        .alpha(1f)
                        .setDuration(300)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                rightActionView.setVisibility(View.VISIBLE);
                                rightActionView.setOnClickListener(clickListener);
                            }
                        }).start();
            }
        } else {
            if (isInEditMode()) {
                rightActionView.setAlpha(0f);
                rightActionView.setVisibility(View.INVISIBLE);
                rightActionView.setOnClickListener(null);
            } else {
                // The icon becomes INVISIBLE and loses its listener only when the fade-out ends,
                // so a tap during those 300 ms still toggles the masking.
                animateRightActionView()
                        .alpha(0f)
                        .setDuration(300)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                rightActionView.setVisibility(View.INVISIBLE);
                                rightActionView.setOnClickListener(null);
                            }
                        }).start();
            }
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
        // With a null state, nothing of this class's own is read.
        if (state == null) return;
        if (state instanceof Bundle) {
            // Reads the entry that onSaveInstanceState stored in the same Bundle under the key
            // built by keyWithViewId.
            final SavedState savedState = ((Bundle) state).getParcelable(keyWithViewId(PASSWORD_APP_TEXT_SAVED_STATE));
            if (savedState != null) {
                setPasswordVisible(savedState.passwordVisible);
            }
        }
    }

    @Override
    @Nullable
    public Parcelable onSaveInstanceState() {
        // Own state is added only when the parent returns a Bundle; a null parent state yields
        // null, and any other Parcelable is returned unchanged.
        final Parcelable superState = super.onSaveInstanceState();
        if (superState == null) {
            return null;
        }
        if (superState instanceof Bundle) {
            final SavedState savedState = new SavedState();
            // Stores true while the text is masked, so setPasswordVisible(true) on restore masks
            // it again.
            savedState.passwordVisible = isPasswordVisible();
            ((Bundle) superState).putParcelable(keyWithViewId(PASSWORD_APP_TEXT_SAVED_STATE), savedState);
        }
        return superState;
    }

    /**
     * True masks the text through showPassword and false unmasks it through hidePassword, matching
     * the meaning of isPasswordVisible.
     */
    public void setPasswordVisible(boolean visible) {
        if (visible) {
            showPassword();
        } else {
            hidePassword();
        }
    }

    private static final String PASSWORD_APP_TEXT_SAVED_STATE = "PASSWORD_APP_TEXT_SAVED_STATE";

    /**
     * Parcelable holder for the masking flag, written as a single byte.
     */
    public static class SavedState implements Parcelable {
        public boolean passwordVisible;

        public SavedState() {
        }

        @Override public int describeContents() {
            return 0;
        }

        @Override public void writeToParcel(Parcel dest, int flags) {
            // Writes 1 for masked and 0 otherwise; the Parcel constructor reads any non-zero byte
            // back as true.
            dest.writeByte(this.passwordVisible ? (byte) 1 : 0);
        }

        public SavedState(Parcel in) {
            this.passwordVisible = in.readByte() != 0;
        }

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override public SavedState createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            @Override public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
