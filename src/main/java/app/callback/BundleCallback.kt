/*
 * Hands a saved-state Bundle to an implementer so it can restore itself.
 */
package app.callback

import android.os.Bundle

interface BundleCallback {

    fun onRestore(savedInstanceState: Bundle)

}
