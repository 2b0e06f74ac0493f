package app.form.watcher;

import android.text.Editable;

import hu.ng.koponyeg.view.app.form.AppText;

import app.form.watcher.base.DebouncedTextWatcher;
import app.platform.EmailValidator;

/**
 * {@link android.text.TextWatcher} for email validations.
 * Handles validation when the {@link AppText} fields has changed and validates it by {@link EmailValidator}.
 */
public class ValidatingWatcher extends DebouncedTextWatcher {

    public AppText textField;

    public ValidatingWatcher(AppText textField) {
        this.textField = textField;
        textField.addTextWatcher(this);
    }

    @Override
    public void onDebouncedText(Editable s) {
        // A null text is treated as empty.
        String value = s != null ? s.toString() : "";
        // Once a non-empty valid address is seen, the error is cleared and the watcher detaches
        // itself, so later edits are no longer checked by it.
        if (value.length() > 0 && EmailValidator.isValidEmail(value)) {
            textField.clearError();
            textField.removeTextWatcher(this);
        }
    }

    @Override
    public boolean equals(Object o) {
        // Equal when both watch the same field by id and parent, so duplicates can be found
        // regardless of instance.
        if (o != null && o instanceof ValidatingWatcher) {
            return isSameField(textField, ((ValidatingWatcher) o).textField);
        }
        return false;
    }
}
