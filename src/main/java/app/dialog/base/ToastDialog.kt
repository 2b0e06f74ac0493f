/*
 * Fixes the message result type to Toast and marks the dialog as a ToastTarget.
 */
package app.dialog.base

import android.widget.Toast
import app.message.view.ToastTarget
import hu.ng.koponyeg.activity._framweork.BaseActivity

abstract class ToastDialog<A : BaseActivity> : BaseMessageDialog<A, Toast>(), ToastTarget
