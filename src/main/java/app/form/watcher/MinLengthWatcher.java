package app.form.watcher;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.annotation.NonNull;

import hu.ng.koponyeg.view.app.form.AppText;

import app.form.watcher.base.DebouncedTextWatcher;

/**
 * {@link TextWatcher} for minimum text lengths.
 * Handles validation when the {@link AppText} fields has changed and validates it by a minimum length.
 */
public class MinLengthWatcher extends DebouncedTextWatcher implements TextWatcher {

    public int minLength;
    public AppText textField;

    public MinLengthWatcher(@NonNull AppText textField, int minLength) {
        this.textField = textField;
        this.minLength = minLength;
        // Attaches itself on construction; the caller does not add it again.
        textField.addTextWatcher(this);
    }

    @Override
    public void onDebouncedText(Editable s) {
        String value = s != null ? s.toString() : "";
        // With minLength 3, "abc" clears the error and stops watching; "ab" leaves the error in
        // place.
        if (value.length() >= minLength) {
            textField.clearError();
            textField.removeTextWatcher(this);
        }
    }

    @Override
    public boolean equals(Object o) {
        // Equality looks only at the field, not minLength, so two watchers with different limits
        // on one field count as equal.
        if (o != null && o instanceof MinLengthWatcher) {
            return isSameField(textField, ((MinLengthWatcher) o).textField);
        }
        return false;
    }
}
