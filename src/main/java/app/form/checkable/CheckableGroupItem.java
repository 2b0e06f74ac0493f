package app.form.checkable;

import android.view.View;

import androidx.annotation.NonNull;

import hu.ng.koponyeg.view.app.form.CheckableAppTextGroup;

/**
 * A contract for each checkable item that can be put into the checkable group.
 * @param <T> current checkable item type
 */
public interface CheckableGroupItem<T extends View & CheckableGroupItem> {

    /**
     * Get the current view (on screen)
     * @return current view
     */
    @NonNull
    T getCheckedView();

    /**
     * The id used to tell items in the group apart.
     */
    int getId();

    /**
     * Set enabled or disabled
     * @param isEnabled isEnabled value
     */
    void setEnabled(boolean isEnabled);

    /**
     * Set a check listener that is implemented from {@link CheckableAppTextGroup}
     * @param checkListener a check listener
     */
    void setCheckListener(CheckableAppTextGroup.OnCheckedChangeCallback checkListener);

    /**
     * Allows handling of the view click
     * @param callback a callback
     * @return should consume?
     */
    boolean handleCheck(CheckableAppTextGroup.OnCheckedChangeCallback callback);

    /**
     * Updates the current checked view's items
     * @param isChecked is checked?
     */
    void setChecked(boolean isChecked);

    /**
     * Reset the checked view's items
     */
    void clearCheck();
}
