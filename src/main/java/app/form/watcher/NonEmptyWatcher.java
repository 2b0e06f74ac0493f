package app.form.watcher;

import android.text.Editable;
import android.text.TextWatcher;

import hu.ng.koponyeg.view.app.form.AppText;

import app.form.watcher.base.DebouncedTextWatcher;

/**
 * {@link TextWatcher} for non empty fields.
 * Handles validation when the {@link AppText} fields has changed and validates it to have content.
 */
public class NonEmptyWatcher extends DebouncedTextWatcher implements TextWatcher {

    public AppText textField;

    public NonEmptyWatcher(AppText textField) {
        this.textField = textField;
        textField.addTextWatcher(this);
    }

    @Override
    public void onDebouncedText(Editable s) {
        // A null or empty text keeps the error and the watcher in place.
        if (s != null && s.length() > 0) {
            // Detaches before clearing the error, so it stops after the first non-empty text.
            textField.removeTextWatcher(this);
            textField.clearError();
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof NonEmptyWatcher) {
            return isSameField(textField, ((NonEmptyWatcher) o).textField);
        }
        return false;
    }
}
