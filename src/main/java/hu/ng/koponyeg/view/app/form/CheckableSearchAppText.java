/*
 * The SearchAppText counterpart of CheckableAppText, which makes a search field a checkable member
 * of CheckableAppTextGroup. Its leading view is the radio button from a CheckableAppTextDelegate,
 * which also holds the checked state and the group's callback, and the left drawable and left
 * action setters do nothing. Each constructor calls the matching superclass constructor directly
 * rather than chaining through this class.
 */
package hu.ng.koponyeg.view.app.form;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.form.checkable.CheckableGroupItem;

import java.io.Serializable;

public class CheckableSearchAppText<T extends Serializable> extends SearchAppText<T> implements CheckableGroupItem<CheckableSearchAppText<T>> {

    /**
     * Has no initializer, so Java does not reset it after the superclass constructor returns.
     */
    public CheckableAppTextDelegate<CheckableSearchAppText<T>> delegate;

    @Keep
    public CheckableSearchAppText(Context context) {
        super(context);
    }

    @Keep
    public CheckableSearchAppText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Keep
    public CheckableSearchAppText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @NonNull
    @Override
    public View createPaddedImageView(@NonNull View paddingView) {
        return delegate.createRadioButton(paddingView);
    }

    @Override
    public void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Created before super.initView, so the delegate exists if the base setup asks
        // createPaddedImageView for the radio button.
        delegate = new CheckableAppTextDelegate<>(this);

        super.initView(context, attrs, defStyleAttr);

        delegate.initAttributes(context, attrs, defStyleAttr);
    }

    @Override
    public void setLeftDrawableInternal(Drawable drawable, boolean padding) {
    }

    @Override
    public boolean handleCheck(CheckableAppTextGroup.OnCheckedChangeCallback callback) {
        // Lets the group detach its listener before changing this item's state, and reports
        // whether the listener had been attached.
        return delegate.removeCallback(callback);
    }

    @Override
    public void clearCheck() {
        // Clears every callback; addView reattaches the group listener right after calling this.
        delegate.clearCallbacks();
    }

    @Override
    public void setCheckListener(CheckableAppTextGroup.OnCheckedChangeCallback callback) {
        delegate.addCallback(callback);
    }

    @NonNull
    @Override
    public CheckableSearchAppText<T> getCheckedView() {
        return this;
    }

    @NonNull
    public CheckableAppTextGroup getGroup() {
        // Requires the direct parent to be a CheckableAppTextGroup; any other parent fails the
        // cast.
        return (CheckableAppTextGroup) getParent();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
        delegate.refreshState(state);
    }

    @Override
    public void setChecked(boolean newState) {
        // Needs the radio button from createPaddedImageView. A change to checked reaches the group
        // through the delegate.
        delegate.setChecked(newState);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        delegate.setEnabled(enabled);
    }

    @Override
    public void setLeftActionClickListener(@Nullable View.OnClickListener clickListener) {
    }

    @Override
    public void setLeftDrawableVisibility(boolean visible) {
    }
}
