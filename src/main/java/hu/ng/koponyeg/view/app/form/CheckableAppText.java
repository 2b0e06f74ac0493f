/*
 * A text field item for CheckableAppTextGroup whose leading view is a radio button built by a
 * CheckableAppTextDelegate, which also carries the checked state and callbacks. Tapping the
 * content asks the parent group to check this item by id, and then runs any listener the caller
 * set. Checked state, enabled state and group listeners all go through the delegate, and the left
 * drawable and left action setters do nothing.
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

public class CheckableAppText extends AppText implements CheckableGroupItem<CheckableAppText> {

    /**
     * Has no initializer, so Java does not reset it after the superclass constructor returns, even
     * if initView assigned it before then.
     */
    public CheckableAppTextDelegate<CheckableAppText> delegate;
    public OnClickListener contentClickListener;

    @Keep
    public CheckableAppText(Context context) {
        this(context, null);
    }

    @Keep
    public CheckableAppText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Keep
    public CheckableAppText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @NonNull
    @Override
    public View createPaddedImageView(@NonNull View paddingView) {
        return delegate.createRadioButton(paddingView);
    }

    @Override
    public void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Created before super.initView, so the delegate already exists if the base setup asks
        // createPaddedImageView for the radio button.
        delegate = new CheckableAppTextDelegate<>(this);
        super.initView(context, attrs, defStyleAttr);

        delegate.initAttributes(context, attrs, defStyleAttr);

        // Installed through super because this class's own setOnContentClickListener only stores
        // the caller's listener. That stored listener runs after the group check.
        super.setOnContentClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getGroup().checkById(getId());
                if (CheckableAppText.this.contentClickListener != null) {
                    CheckableAppText.this.contentClickListener.onClick(v);
                }
            }
        });
    }

    @Override
    public void setLeftDrawableInternal(Drawable drawable, boolean padding) {
    }

    @Override
    public boolean handleCheck(CheckableAppTextGroup.OnCheckedChangeCallback callback) {
        // Detaches the callback from the delegate and reports whether it was attached. The group
        // relies on this to change the item's state without hearing its own change.
        return delegate.removeCallback(callback);
    }

    @Override
    public void clearCheck() {
        // Drops every delegate callback, including the group's; the checked state is left
        // unchanged.
        delegate.clearCallbacks();
    }

    @Override
    public void setCheckListener(CheckableAppTextGroup.OnCheckedChangeCallback callback) {
        delegate.addCallback(callback);
    }

    @Override
    public void setLeftActionClickListener(@Nullable View.OnClickListener clickListener) {
    }

    @Override
    public void setLeftDrawableVisibility(boolean visible) {
    }

    @NonNull
    @Override
    public CheckableAppText getCheckedView() {
        return this;
    }

    @NonNull
    public CheckableAppTextGroup getGroup() {
        // Casts the parent, so the item must sit directly in a CheckableAppTextGroup.
        return (CheckableAppTextGroup) getParent();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
        delegate.refreshState(state);
    }

    @Override
    public void setChecked(boolean newState) {
        delegate.setChecked(newState);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Enables the text view through super and then the radio button, keeping the two in step.
        setEnabledInternal(enabled);
        delegate.setEnabled(enabled);
    }

    public void setEnabledInternal(boolean enabled) {
        super.setEnabled(enabled);
    }

    @Override
    public void setOnContentClickListener(@Nullable View.OnClickListener clickListener) {
        contentClickListener = clickListener;
    }
}
