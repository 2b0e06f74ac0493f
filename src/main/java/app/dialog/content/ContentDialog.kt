/*
 * The view is built by inflating the shared dialog_app_base layout without binding it. The
 * subclass's content is added into its dialog_content_root frame at the size the subclass chooses.
 * Then the result of BaseDialog's onCreateView is returned. The cancelable flag is mirrored on the
 * content view as a tap-to-dismiss listener.
 */
package app.dialog.content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams
import android.widget.FrameLayout
import app.dialog.base.ToastDialog
import hu.ng.koponyeg.R
import hu.ng.koponyeg.activity._framweork.BaseActivity

/**
 * ContentDialog
 * Dialog base class that will wrap the content in a frame layout.
 */
abstract class ContentDialog<A : BaseActivity> : ToastDialog<A>() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setWindowColor(R.color.colorTransparent)
        // bind is false and a null bindTo falls back to this dialog.
        val rootView = inflateLayout(
            R.layout.dialog_app_base, container, false, null
        ) as ViewGroup
        createContentView(inflater, rootView, savedInstanceState).apply {
            rootView.findViewById<FrameLayout>(R.id.dialog_content_root)
                .addView(this, LayoutParams(getDialogWidth(), getDialogHeight()))
        }

        // Applies a cancelable flag that may have been set before any view existed.
        applyCancelable(isCancelable)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun setCancelable(cancelable: Boolean) {
        // Before a view is bound only the superclass flag is stored; onCreateView applies it
        // later.
        if(isViewBound()) applyCancelable(cancelable)
        super.setCancelable(cancelable)
    }

    /**
     * When cancelable, a tap on the content view dismisses the dialog; otherwise the listener is
     * cleared and the view stops taking clicks and focus.
     */
    fun applyCancelable(cancelable: Boolean) {
        (getContentView() as ViewGroup).apply {
            isClickable = cancelable
            isFocusable = cancelable
            setOnClickListener(if(cancelable) View.OnClickListener { dismiss() } else null)
        }
    }

    /**
     * Width of the LayoutParams used to add the content; subclasses override it for a fixed or
     * MATCH_PARENT size.
     */
    open fun getDialogWidth() : Int {
        return LayoutParams.WRAP_CONTENT
    }

    open fun getDialogHeight() : Int {
        return LayoutParams.WRAP_CONTENT
    }

    override fun getThemeResId(): Int {
        return R.style.AppTheme_Dialog
    }

    abstract fun createContentView(inflater: LayoutInflater, rootView: ViewGroup, savedInstanceState: Bundle?) : View
}
