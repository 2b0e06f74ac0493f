/*
 * findDialogType always returns null here, so the type comes from matching the runtime class in
 * DialogType. An unregistered class throws on first access.
 */
package app.dialog.base

import app.callback.BundleCallback
import app.model.DialogType
import hu.ng.koponyeg.activity._framweork.BaseActivity

abstract class TypedDialog<A : BaseActivity, I> : BaseMessageDialog<A, I>(), BundleCallback {

    val typeHolder = lazy { findDialogType() ?: DialogType.findByFragment(this)!! }

    fun findDialogType() : DialogType? = null
}
