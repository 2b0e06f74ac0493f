/*
 * Interaction activity fixed to Toast messages that also implements ToastTarget.
 */
package hu.ng.koponyeg.activity._framweork

import android.widget.Toast
import app.message.view.ToastTarget

abstract class ToastBaseActivity : BaseInteractionActivity<Toast>(), ToastTarget
