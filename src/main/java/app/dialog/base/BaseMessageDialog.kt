package app.dialog.base

import android.view.View
import androidx.annotation.StringRes
import app.interaction.InteractionProvider
import app.message.target.MessageTarget
import hu.ng.koponyeg.activity._framweork.BaseActivity

abstract class BaseMessageDialog<A : BaseActivity, I> : BaseDialog<A>(), MessageTarget<I> {

    /**
     * isMessageEnabled is read once, on first access, so later changes to its result have no
     * effect.
     */
    val stateHolder = lazy { InteractionProvider.wrap<I>(this, isMessageEnabled()) }

    open val messagePresenter: InteractionProvider<I> get() = stateHolder.value

    open fun isMessageEnabled() = false

    override fun showMessage(message: String): I? = messagePresenter.showSilently(message)

    open fun resolveMessage(@StringRes message: Int): I? = messagePresenter.showRes(message)

    /**
     * Narrowed to non-null, so this throws if the delegate holds no view yet.
     */
    override fun getContentView(): View {
        return super.getContentView()!!
    }

    override fun onError(message: String): I? = messagePresenter.show(message)
}
