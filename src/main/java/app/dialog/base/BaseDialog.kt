/*
 * A DialogFragment base that hands almost every lifecycle callback and view helper to one lazily
 * built DialogDelegate, which is given the fragment itself. The delegate also supplies the dialog,
 * the content view, the theme and the arguments. Attach callbacks reach the delegate before the
 * superclass. Create, start, resume and pause reach it after the superclass. Stop, destroy-view
 * and destroy reach it before the superclass, so the delegate sets up after the fragment and tears
 * down ahead of it.
 */
package app.dialog.base

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import app.ui.base.dialog.DialogDelegate
import app.ui.base.dialog.DialogHost
import hu.ng.koponyeg.activity._framweork.BaseActivity

abstract class BaseDialog<A : BaseActivity> : DialogFragment(),
    DialogHost<A> {

    /**
     * Built on first access rather than during construction, so `this` handed to the delegate is
     * an already constructed fragment.
     */
    val presenterHolder = lazy {
        DialogDelegate<BaseDialog<A>, A>(this)
    }

    val presenter: DialogDelegate<BaseDialog<A>, A> get() = presenterHolder.value

    /**
     * Overridable source for getView2; by default it is the delegate's view, which is null until a
     * view has been bound.
     */
    open fun getContentView(): View? = presenter.getView2()

    override fun getView2(): View? = getContentView()

    /**
     * DialogHost and DialogFragment both declare lifecycle, so the fragment's own lifecycle is
     * chosen explicitly.
     */
    override val lifecycle: Lifecycle get() = super<DialogFragment>.lifecycle

    override fun getThemeResId(): Int = presenter.getThemeResId()

    /**
     * A null bindTo falls back to the dialog itself as the binding target.
     */
    fun inflateLayout(@LayoutRes rootView: Int, container: ViewGroup?, bind: Boolean, bindTo: Any?): View {
        return presenter.inflateBinding(rootView, container, bind, bindTo ?: this)
    }

    fun inflateView(@LayoutRes view: Int, container: ViewGroup?) = presenter.createView(view, container)

    fun bindView(view: View) = view.apply { presenter.bindView(this) }

    fun bindViewTo(view: View, bindTo: Any?) = view.apply { presenter.bindView(this, false, true, bindTo) }

    fun <T> getArgument(key: String): T? {
        return presenter.getArgument(key)
    }

    fun getBaseActivity() = presenter.getActivity()

    /**
     * ContentDialog reads this to decide whether a cancelable change can be applied to the view
     * right away.
     */
    fun isViewBound() = presenter.getView2() != null

    fun setWindowColor(@ColorRes color: Int) = presenter.setDialogBackgroundColorRes(color)

    /**
     * Narrowed to non-null with !!, so calling this while the fragment is detached throws a
     * NullPointerException.
     */
    override fun getContext(): Context = super.getContext()!!

    @CallSuper
    override fun onAttach(context: Context) {
        // The delegate sees the context before the superclass runs its attach logic.
        presenter.attachContext(context)
        super.onAttach(context)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        presenter.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.onCreate(savedInstanceState)
    }

    /**
     * The superclass is never asked for a dialog; the delegate's Dialog is used as is.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return presenter.onCreateDialog(savedInstanceState)
    }

    @CallSuper
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return presenter.onCreateView(inflater, container, savedInstanceState)
    }

    @CallSuper
    override fun onDestroy() {
        // The delegate is torn down first while the fragment state is still intact, then the
        // superclass finishes.
        presenter.onDestroy()
        super.onDestroy()
    }

    @CallSuper
    override fun onDestroyView() {
        presenter.onDestroyView()
        super.onDestroyView()
    }

    override fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean) {
        super.onMultiWindowModeChanged(isInMultiWindowMode)
        presenter.onHiddenChanged(isInMultiWindowMode)
    }

    @CallSuper
    override fun onPause() {
        super.onPause()
        presenter.onPause()
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode)
        presenter.onUserVisibleHint(isInPictureInPictureMode)
    }

    @CallSuper
    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    @CallSuper
    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    @CallSuper
    override fun onStop() {
        presenter.onStop()
        super.onStop()
    }

    override fun onContentInflated(view: ViewGroup?, container: ViewGroup?) {
        presenter.onContentInflated(view, container)
    }

    @CallSuper
    override fun onAttach(activity: Activity) {
        presenter.attachActivity(activity)
        super.onAttach(activity)
    }
}
