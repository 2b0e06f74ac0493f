/*
 * Adds a dialog style resource to the fragment host contract; DialogDelegate.onCreateDialog builds
 * its Dialog with it.
 */
package app.ui.base.dialog

import androidx.annotation.StyleRes
import app.ui.base.fragment.FragmentHost
import hu.ng.koponyeg.activity._framweork.BaseActivity

interface DialogHost<A: BaseActivity> : FragmentHost<A> {

    @StyleRes
    fun getThemeResId(): Int
}
