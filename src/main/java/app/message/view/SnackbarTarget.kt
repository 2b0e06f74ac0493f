/*
 * Message target whose shown object is a Snackbar, created for a given duration.
 */
package app.message.view

import app.message.target.MessageTarget
import com.google.android.material.snackbar.Snackbar

interface SnackbarTarget : MessageTarget<Snackbar> {
  fun createSnackbar(duration: Int): Snackbar
}
