/*
 * An empty LifecycleObserver with no members or callbacks.
 */
package hu.ng.koponyeg.services.api.koponyeg

import androidx.lifecycle.LifecycleObserver

class OnlineRequestBuilder: LifecycleObserver {

}
