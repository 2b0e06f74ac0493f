/*
 * Generic base for a runtime receiver: subclasses collect action strings, and register() builds an
 * IntentFilter from them and registers actionReceiver through ReceiverManager with the app
 * context. Incoming intents reach onActionReceived only if their action is in the filter from the
 * last register() call. With autoRegister, registration follows the subscriber count from
 * ObservableHandler: a subscribe with subscribers present registers, and an unsubscribe leaving
 * none unregisters. Actions must be added before register(), or it throws a RuntimeException.
 */
package hu.ng.koponyeg.services.receivers._base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.annotation.CallSuper
import app.core.event.ObservableHandler
import app.receiver.ReceiverManager
import hu.ng.koponyeg.core.AppCore

/**
 * Base class for properly handling receivers
 */
abstract class BaseGlobalReceiver<T>(var autoRegister: Boolean, validateActions: Boolean = true) : ObservableHandler<T>() {

    val actions by lazy { ArrayList<String>() }
    var intentFilter: IntentFilter? = null

    var componentClass: Class<T>? = null
    val appContext get() = AppCore.getInstance()

    // ============================= Check methods ===================================================================================================
    open fun hasActions() = actions.isNotEmpty()

    /**
     * Returns false for a null action or an empty action list; otherwise it compares against the
     * stored filter, so actions added after register() match only after registering again.
     */
    fun filterMatches(action: String?): Boolean {
        if (action == null || !hasActions()) return false
        for (itAction in 0 until intentFilter!!.countActions()) {
            intentFilter!!.getAction(itAction)?.let {
                if (it == action) {
                    return true
                }
            }
        }
        return false
    }

    fun checkActionsNotEmpty() {
        if (actions.isEmpty()) throw RuntimeException("Please first add actions")
    }

    // ============================= Register methods ================================================================================================
    @CallSuper
    open fun validateActions() {
        checkActionsNotEmpty()
    }

    @CallSuper
    open fun register() {
        checkActionsNotEmpty()
        // A fresh filter is built on each call from the current actions, and it is stored only
        // after registration.
        val intentFilter = IntentFilter()
        actions.forEach { intentFilter.addAction(it) }
        ReceiverManager
                .register(actionReceiver, intentFilter, appContext)
        this.intentFilter = intentFilter
    }

    @CallSuper
    open fun unregister() {
        // The stored intentFilter is left in place here.
        ReceiverManager
                .unregister(appContext, actionReceiver)
    }

    // ================================= Receiver methods ============================================================================================
    abstract fun onActionReceived(intent: Intent, action: String)

    val actionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent != null) {
                if (filterMatches(intent.action)) {
                    // filterMatches returns true only for a non-null action, so the !! holds.
                    onActionReceived(intent, intent.action!!)
                }
            }
        }
    }

    /**
     * This runs while the base class is constructed, before any subclass property or init block.
     */
    init {
        if (validateActions) {
            validateActions()
        }
    }

    /**
     * Appends every given action and hands the same array back to the caller.
     */
    fun addActions(vararg action: String): Array<out String> {
        actions += action
        return action
    }

    // ================================= Others ======================================================================================================
    override fun toString() = componentClass?.simpleName ?: super.toString()

    // ================================= Observable handler ==========================================================================================
    @CallSuper
    override fun onSubscribed() {
        // Checking hasSubscribers keeps a subscribe call from registering when no subscriber is
        // present.
        if (autoRegister && hasSubscribers()) {
            register()
        }
    }

    @CallSuper
    override fun onUnsubscribed() {
        if (autoRegister && !hasSubscribers()) {
            unregister()
        }
    }
}
