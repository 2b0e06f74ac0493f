/*
 * Interaction activity fixed to Snackbar messages that also implements SnackbarTarget.
 */
package hu.ng.koponyeg.activity._framweork

import com.google.android.material.snackbar.Snackbar
import app.message.view.SnackbarTarget

abstract class SnackBaseActivity : BaseInteractionActivity<Snackbar>(), SnackbarTarget
