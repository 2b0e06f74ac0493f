package app.page

import com.google.android.material.snackbar.Snackbar
import app.message.view.SnackbarTarget
import hu.ng.koponyeg.activity._framweork.BasePageableActivity

/**
 * Fragment implementing snackbar target
 */
abstract class SnackbarFragment<A : BasePageableActivity> : InteractiveFragment<A, Snackbar>(),
    SnackbarTarget
