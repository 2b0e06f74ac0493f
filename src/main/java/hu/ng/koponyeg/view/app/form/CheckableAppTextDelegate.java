/*
 * Holds the radio button and the checked-change callbacks for a checkable text view. The owning
 * view asks the delegate to build the radio button. From then on, the button's checked listener
 * calls every registered callback with the button and the owner's id whenever the button becomes
 * checked; becoming unchecked notifies none of them. setChecked, setEnabled and refreshState need
 * createRadioButton to have run first.
 */
package hu.ng.koponyeg.view.app.form;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;

import app.form.checkable.CheckableGroupItem;

import java.util.ArrayList;
import java.util.List;

public class CheckableAppTextDelegate<T extends View & CheckableGroupItem> {
    public final T view;
    public AppCompatRadioButton radioButton;

    /**
     * Created on the first add and null until then; removing and clearing treat null as empty. The
     * same callback can be added twice.
     */
    public List<CheckableAppTextGroup.OnCheckedChangeCallback> callbacks;

    @Keep
    public CheckableAppTextDelegate(@NonNull T view) {
        this.view = view;
    }

    public void initAttributes(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
    }

    public void addCallback(CheckableAppTextGroup.OnCheckedChangeCallback callback) {
        if (callback == null) {
            return;
        }

        if (callbacks == null) {
            callbacks = new ArrayList<>();
        }

        this.callbacks.add(callback);
    }

    public final void notifyCallbacks() {
        if (callbacks != null && !callbacks.isEmpty()) {
            for (CheckableAppTextGroup.OnCheckedChangeCallback callback : callbacks) {
                // Each callback gets the radio button and the owning view's id, which the group
                // uses as its map key.
                callback.onCheckedChanged(radioButton, view.getId());
            }
        }
    }

    public final void notifyChecked() {
        notifyCallbacks();
    }

    public final void notifyUnchecked() {
    }

    public View createRadioButton(@NonNull View paddingView) {
        // Replaces the stored reference and wires the new button to checkedChangeListener.
        radioButton = new AppCompatRadioButton(paddingView.getContext());
        radioButton.setOnCheckedChangeListener(checkedChangeListener);
        return radioButton;
    }

    public void refreshState(Parcelable state) {
        // The state argument is not read; only the radio button's drawable state is refreshed.
        radioButton.refreshDrawableState();
    }

    public void clearCallbacks() {
        if (callbacks == null) {
            return;
        }

        callbacks.clear();
    }

    public boolean removeCallback(CheckableAppTextGroup.OnCheckedChangeCallback callback) {
        if (callbacks == null) {
            return false;
        }

        // Removes one occurrence, and returns false when the callback was never added.
        return callbacks.remove(callback);
    }

    public void setChecked(boolean newState) {
        radioButton.setChecked(newState);
    }

    public void setEnabled(boolean enabled) {
        radioButton.setEnabled(enabled);
    }

    public final CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            if (isChecked) {
                notifyChecked();
            } else {
                notifyUnchecked();
            }
        }
    };
}
