/*
 * Builds a snackbar or toast message of type T for a text, starting from a MessageTarget. The show
 * and showRes variants vibrate first, the Silently variants do not, and all four end in display.
 * With useActivity set, display hands the text and the vibrate flag to the activity found from the
 * target's view, when that activity is a BaseInteractionActivity. Otherwise it picks a builder
 * from the target's runtime type. The Factory companion ties T to Snackbar or Toast by checking
 * that same runtime type.
 */
package app.interaction

import android.widget.Toast
import androidx.annotation.UiThread
import app.bottombar.factory.ToastUtil
import app.bottombar.factory.ViewUtils
import app.device.VibrationHelper
import app.message.target.MessageTarget
import app.message.view.SnackbarTarget
import app.message.view.ToastTarget
import com.google.android.material.snackbar.Snackbar
import hu.ng.koponyeg.activity._framweork.BaseInteractionActivity
import hu.ng.koponyeg.core.AppCore
import hu.ng.koponyeg.util.ui.SnackBarUtil

/**
 * provider supplies the view that both paths start from. useActivity is fixed at construction and
 * chooses, for every call, between the activity path and the direct builder path.
 */
class InteractionProvider<T>(@JvmField val provider: MessageTarget<*>, @JvmField val useActivity: Boolean) {

    @UiThread
    fun showRes(textId: Int): T? {
        // The resource lookup throws if textId is not a string resource, and it does so before any
        // vibration happens.
        val text = AppCore.getInstance().resources.getString(textId)
        return show(text)
    }

    @UiThread
    fun show(text: String): T? {
        return display(text, true)
    }

    @UiThread
    fun showResSilently(textId: Int): T? {
        val text = AppCore.getInstance().resources.getString(textId)
        return showSilently(text)
    }

    @UiThread
    fun showSilently(text: String): T? {
        return display(text, false)
    }

    @UiThread
    fun display(text: String, vibrate: Boolean): T? {
        if (vibrate) {
            // Vibration comes before the view lookup, so it happens even when display ends up
            // returning null.
            VibrationHelper.vibrate(75)
        }

        val view = provider.getView()

        if (useActivity) {
            val activity = ViewUtils.findActivityFromView(view)
            // If no activity is found, or it is of another type, control falls through to the
            // final return null. There is no fallback to the direct builders.
            if (activity is BaseInteractionActivity<*>) {
                return try {
                    @Suppress("UNCHECKED_CAST")
                    activity.createMessage(text, vibrate) as T
                } catch (e: ClassCastException) {
                    null
                }
            }
        } else {
            // A snackbar needs a non-null view and a toast needs an activity found from it. The !!
            // turns a missing one into a NullPointerException rather than a null result.
            return when (provider) {
                is SnackbarTarget -> {
                    @Suppress("UNCHECKED_CAST")
                    SnackBarUtil.makeSnackbar(view!!, text) as T
                }
                is ToastTarget -> {
                    @Suppress("UNCHECKED_CAST")
                    ToastUtil.makeToastText(ViewUtils.findActivityFromView(view)!!, text) as T
                }
                else -> null
            }
        }
        return null
    }

    companion object Factory {
        fun snackbar(provider: MessageTarget<Snackbar>, useActivity: Boolean) =
                InteractionProvider<Snackbar>(provider, useActivity)

        fun toast(provider: MessageTarget<Toast>, useActivity: Boolean) =
                InteractionProvider<Toast>(provider, useActivity)

        @Suppress("UNCHECKED_CAST")
        fun <I> wrap(provider: MessageTarget<I>, useActivity: Boolean): InteractionProvider<I> {
            // Dispatches on the target's runtime class. A target that is neither a SnackbarTarget
            // nor a ToastTarget fails here, at creation, instead of returning null on each
            // display.
            return when (provider) {
                is SnackbarTarget -> {
                    snackbar(provider as MessageTarget<Snackbar>, useActivity) as InteractionProvider<I>
                }
                is ToastTarget -> {
                    toast(provider as MessageTarget<Toast>, useActivity) as InteractionProvider<I>
                }
                else -> throw UnsupportedOperationException("Interaction provider only support two ui widget: snackbar and toast.\nPlease check one and implement correctly")
            }
        }
    }
}
