/*
 * Clears the errors of two AppText fields once the second field's debounced text matches the
 * first's. The constructor registers the watcher on the second field only, so edits to the first
 * field never trigger the check.
 */
package app.form.watcher;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.annotation.NonNull;

import hu.ng.koponyeg.view.app.form.AppText;

import app.form.watcher.base.DebouncedTextWatcher;

/**
 * {@link TextWatcher} for matching other textfield's text.
 * Handles validation when the {@link AppText} fields has changed and validates it to match with other field.
 */
public class MatchWatcher extends DebouncedTextWatcher implements TextWatcher {

    public final AppText firstField;
    public final AppText secondField;

    public MatchWatcher(@NonNull AppText firstField, @NonNull AppText secondField) {
        this.firstField = firstField;
        this.secondField = secondField;
        this.secondField.addTextWatcher(this);
    }

    @Override
    public void onDebouncedText(Editable s) {
        String value = s != null ? s.toString() : "", hasValue = firstField.getText();
        // Empty text never counts as a match, even when both fields are empty; for example "abc"
        // against "abc" matches, while "abc" against "ab" does not.
        if (value.length() > 0 && value.equals(hasValue)) {
            firstField.clearError();
            secondField.clearError();
            firstField.removeTextWatcher(this);
        }

    }

    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof MatchWatcher) {
            return isSameField(firstField, ((MatchWatcher) o).firstField) &&
                    isSameField(secondField, ((MatchWatcher) o).secondField);
        }
        return false;
    }
}
