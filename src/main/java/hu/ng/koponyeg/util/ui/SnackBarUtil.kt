/*
 * Snackbar helper for Java callers; the returned snackbar is already shown and can still be
 * changed or dismissed through the returned object.
 */
package hu.ng.koponyeg.util.ui

import android.view.View
import app.base.BaseComponent
import com.google.android.material.snackbar.Snackbar

object SnackBarUtil : BaseComponent() {

    /** A short snackbar with the text on the given view, shown at once (as ToastUtil.makeToast shows its toast). */
    @JvmStatic
    fun makeSnackbar(view: View, text: CharSequence): Snackbar =
        Snackbar.make(view, text, Snackbar.LENGTH_SHORT).apply { show() }
}
