/*
 * Adds user-facing messages to the pageable activity. A lazily built InteractionProvider of type T
 * backs every message method, and InnerMessageHelper is attached once the activity is created.
 * Subclasses choose T, and with it the message widget.
 */
package hu.ng.koponyeg.activity._framweork

import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar
import hu.ng.koponyeg.modul.message.InnerMessageHelper
import app.interaction.InteractionProvider
import app.message.target.MessageTarget

abstract class BaseInteractionActivity<T> : BasePageableActivity(), MessageTarget<T> {

    /**
     * Built on first access, and isVibrationEnabled is read only at that moment; a later change in
     * its result does not reach the provider.
     */
    open val interactionProvider by lazy { InteractionProvider.wrap<T>(this, isVibrationEnabled()) }

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        InnerMessageHelper.attach(this)
    }

    override fun getView(): View? = getView2()

    /**
     * showMessage uses the silent variant, while onError below goes through show.
     */
    override fun showMessage(message: String) = interactionProvider.showSilently(message)

    open fun createMessage(message: String, shouldVibrate: Boolean) = interactionProvider.display(message, shouldVibrate)

    open fun createMessage(@StringRes messageId: Int) = interactionProvider.showResSilently(messageId)

    open fun createResMessage(message: Int) = interactionProvider.showRes(message)

    override fun onError(message: String) = interactionProvider.show(message)

    open fun createSnackbar(messageId: Int) = createResMessage(messageId) as Snackbar

    open fun isVibrationEnabled() = false

}
