/*
 * Routes inner app messages to a lifecycle owner that can show them. Level 1 text goes to
 * showMessage and level 2 text goes to onError. Empty text and other levels are dropped. The
 * helper registers with InnerMessageModul when it is built and again on each ON_START, and it
 * unregisters on each ON_STOP, so nothing is delivered while the owner is stopped.
 */
package hu.ng.koponyeg.modul.message

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import app.core.event.ObservableHandler
import app.message.target.MessageTarget
import app.inner.message.InnerMessageModul
import app.inner.message.MessageListener
import app.inner.message.model.Message2

import hu.ng.koponyeg.extension.lifecycle.LifecyclePresenter

open class InnerMessageHelper<T>(private val owner: T) : MessageListener, LifecyclePresenter()
        where T : LifecycleOwner, T : MessageTarget<*> {

    override fun onMessage(message: Message2) {
        if (message.text != "") {
            when (message.level) {
                1 -> owner.showMessage(message.text)
                2 -> owner.onError(message.text)
            }
        }
    }

    fun subscribe() {
        ObservableHandler.register(
            InnerMessageModul,
            this
        )
    }

    init {
        owner.lifecycle.addObserver(this)
        subscribe()
    }

    fun unsubscribe() {
        ObservableHandler.unregister(
            InnerMessageModul,
            this
        )
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    override fun onStart() {
        subscribe();
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    override fun onStop() {
        unsubscribe();
    }


    companion object {
        fun <T> attach(owner: T): InnerMessageHelper<*> where T : LifecycleOwner, T : MessageTarget<*> {
            // attach only returns an anonymous subclass. The init block already observes the owner
            // and subscribes, so the caller needs no further setup.
            return object: InnerMessageHelper<T>(owner){

            }
        }
    }
}
