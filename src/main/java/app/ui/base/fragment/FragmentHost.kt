/*
 * Extends ViewHost with a callback that FragmentDelegate.inflateBinding invokes once the root
 * layout is inflated and bound.
 */
package app.ui.base.fragment

import android.view.ViewGroup
import app.ui.base.host.ViewHost
import hu.ng.koponyeg.activity._framweork.BaseActivity

interface FragmentHost<A : BaseActivity> : ViewHost {

    fun onContentInflated(contentView: ViewGroup?, container: ViewGroup?)
}
