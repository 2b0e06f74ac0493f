/*
 * Sends user-facing messages through an InteractionProvider that is built lazily from this
 * fragment and the value of isInteractionEnabled(). Info and errors go through the provider's
 * showing calls, while warnings and plain messages go through its silent ones.
 */
package app.page

import com.google.android.material.snackbar.Snackbar
import app.interaction.InteractionProvider
import app.message.target.MessageTarget
import hu.ng.koponyeg.activity._framweork.BasePageableActivity

abstract class InteractiveFragment<A : BasePageableActivity, T> : PageFragment<A>(),
MessageTarget<T> {
    
    open val interactionProvider: InteractionProvider<T> by lazy {
        // isInteractionEnabled() is read only once, when the provider is first used, so its result
        // must not change later.
        InteractionProvider.wrap(this, isInteractionEnabled())
    }

    open fun isInteractionEnabled() =
        false

    open fun showInfo(info: Int): T? =
        interactionProvider.showRes(info)

    open fun showWarning(warning: Int): T? =
        interactionProvider.showResSilently(warning)

    override fun showMessage(message: String): T? =
        interactionProvider.showSilently(message)

    override fun onError(message: String): T? =
        interactionProvider.show(message)

    /**
     * Throws if showInfo returns null or a value that is not a Snackbar.
     */
    open fun createSnackbar(resId: Int): Snackbar =
        showInfo(resId) as Snackbar
}
