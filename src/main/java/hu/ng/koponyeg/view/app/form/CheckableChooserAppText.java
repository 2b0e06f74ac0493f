/*
 * The ChooserAppText counterpart of CheckableAppText: a chooser field for CheckableAppTextGroup
 * whose leading view is the delegate's radio button. Checked state, enabled state and group
 * listeners go through the CheckableAppTextDelegate, and the left drawable and left action setters
 * do nothing. Unlike CheckableAppText, it installs no content click listener that checks it
 * through the group.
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

public class CheckableChooserAppText<T extends Serializable> extends ChooserAppText<T> implements CheckableGroupItem<CheckableChooserAppText<T>> {

	/**
	 * Has no initializer, so a value assigned before the superclass constructor returns is kept.
	 */
	public CheckableAppTextDelegate<CheckableChooserAppText<T>> delegate;

	@Keep
	public CheckableChooserAppText(Context context) {
		this(context, null);
	}

	@Keep
	public CheckableChooserAppText(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@Keep
	public CheckableChooserAppText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@NonNull
	public View createPaddedImageView(@NonNull View paddingView) {
		return delegate.createRadioButton(paddingView);
	}

	public void initView(Context context, AttributeSet attrs, int defStyleAttr) {
		// Created before super.initView, so the delegate exists if the base setup asks for the
		// radio button.
		delegate = new CheckableAppTextDelegate<>(this);

		super.initView(context, attrs, defStyleAttr);

		delegate.initAttributes(context, attrs, defStyleAttr);
	}

	public void setLeftDrawableInternal(Drawable drawable, boolean padding) {
	}

	public boolean handleCheck(CheckableAppTextGroup.OnCheckedChangeCallback callback) {
		// Removes the callback and returns whether it was registered; the group uses this to
		// change state without hearing its own change.
		return delegate.removeCallback(callback);
	}

	public void clearCheck() {
		// Drops all callbacks; the checked state is unchanged.
		delegate.clearCallbacks();
	}

	public void setCheckListener(CheckableAppTextGroup.OnCheckedChangeCallback callback) {
		delegate.addCallback(callback);
	}

	public void setLeftActionClickListener(@Nullable View.OnClickListener clickListener) {
	}

	public void setLeftDrawableVisibility(boolean visible) {
	}

	@NonNull
	public CheckableChooserAppText<T> getCheckedView() {
		return this;
	}

	@NonNull
	public CheckableAppTextGroup getGroup() {
		return (CheckableAppTextGroup) getParent();
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		super.onRestoreInstanceState(state);
		delegate.refreshState(state);
	}

	public void setChecked(boolean newState) {
		// Requires the radio button from createPaddedImageView. A change to checked reaches the
		// group through the delegate's listener.
		delegate.setChecked(newState);
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Enables the field and then the radio button, so the radio button must exist by then.
		super.setEnabled(enabled);
		delegate.setEnabled(enabled);
	}
}
