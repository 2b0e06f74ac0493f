/*
 * Exposes a root view and a Lifecycle; the activity delegate returns its content root and the
 * fragment delegate its stored root view.
 */
package app.ui.base.host

import android.view.View
import androidx.lifecycle.Lifecycle

interface ViewHost {

    fun getView2(): View?

    val lifecycle: Lifecycle
}
