/*
 * Extends the fragment delegate with dialog handling: it builds a title-less Dialog using the
 * host's style resource and sets backgrounds on the dialog window. onCreateView creates a theme
 * wrapper from the fragment's activity and dialog theme before handing off to FragmentDelegate.
 * getTheme and resolveThemeAttr read from that wrapper, so attribute lookups here see the dialog
 * theme rather than the activity theme. D must be both a DialogFragment and a DialogHost, which
 * supplies getDialog and getThemeResId.
 */
package app.ui.base.dialog

import android.app.Dialog
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.annotation.AttrRes
import androidx.annotation.CallSuper
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.DialogFragment
import app.ui.base.fragment.FragmentDelegate
import hu.ng.koponyeg.R
import hu.ng.koponyeg.activity._framweork.BaseActivity

open class DialogDelegate<D, A : BaseActivity>(dialogFragment: D) : FragmentDelegate<D, A>(dialogFragment), DialogHost<A> where D : DialogFragment, D : DialogHost<A> {

    /**
     * Null until onCreateView runs; getTheme dereferences it with !!, so theme lookups before the
     * view is created throw NullPointerException.
     */
    var themeWrapper: ContextThemeWrapper? = null

    @CallSuper override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Built from the style id that DialogFragment.getTheme returns; the fragment must be
        // attached to an activity here.
        this.themeWrapper = ContextThemeWrapper(getFragment().activity, getFragment().getTheme())
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    open fun getTheme(): Resources.Theme {
        return this.themeWrapper!!.getTheme()
    }

    open fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The style comes from the fragment's getThemeResId, so a fragment can override it;
        // FEATURE_NO_TITLE must be requested before any content is added to the dialog.
        val dialog = Dialog(getFragment().activity!!, getFragment().getThemeResId())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    open fun setDialogBackground(drawable: Drawable?): Boolean {
        // Returns false and changes nothing when the dialog is not created yet, the drawable is
        // null, or the dialog has no window.
        val dialog = getFragment().getDialog()
        if (dialog != null && drawable != null) {
            val dialogWindow = dialog.window
            if (dialogWindow != null) {
                dialogWindow.setBackgroundDrawable(drawable)
                return true
            }
        }
        return false
    }

    open fun setDialogBackgroundColor(@ColorInt color: Int): Boolean {
        return setDialogBackground(ColorDrawable(color))
    }

    open fun setDialogBackgroundColorRes(@ColorRes colorRes: Int): Boolean {
        return setDialogBackgroundColor(getResources().getColor(colorRes))
    }

    override fun resolveThemeAttr(@AttrRes attr: Int): Int {
        val colorAttr = TypedValue()
        // Looks the attribute up in the dialog theme wrapper, whereas FragmentDelegate's version
        // asks the activity, so dialog-specific attribute values take effect.
        getTheme().resolveAttribute(attr, colorAttr, true)
        return colorAttr.data
    }

    override fun getThemeResId(): Int {
        // Default dialog style for hosts that delegate getThemeResId here.
        return R.style.AppTheme_Base_Dialog
    }
}
