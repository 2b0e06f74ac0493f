/*
 * Links each dialog id, declared within 50 to 100, to a DialogFragment class. findByFragment
 * compares exact runtime classes, so a subclass of a registered class is not found.
 */
package app.model

import androidx.annotation.IntRange
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.dialog.DummyDialog

enum class DialogType(
    @IntRange(from = 50, to = 100) private val dialogID: Int,
    private val dialogClass: Class<out DialogFragment>) {

    DUMMY_DIALOG(98, DummyDialog::class.java)

    ;

    companion object {
        /**
         * A null fragment, or one whose class is not listed, gives null.
         */
        fun findByFragment(fragment: Fragment?): DialogType? = when(fragment) {
            null -> null
            else -> values().firstOrNull { it.dialogClass == fragment.javaClass }
        }
    }
}
