/*
 * Provides a general two-button alert dialog configured through a serializable Builder. The
 * Builder's setters all return the same Builder, so calls can be chained. Its show stores the
 * Builder in the new dialog's arguments and shows the dialog under a generated tag.
 * createContentView reads the Builder back and fills in the title, message and button labels,
 * using fallbacks where values are missing, and copies the cancelable flag. Each button click
 * calls the Builder's Callback and then dismisses the dialog only if autoCancelOnClick is set.
 */
package hu.ng.koponyeg.dialog._base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.annotation.StringRes
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.FragmentManager
import app.dialog.content.ContentDialog
import app.page.BaseFragment
import app.bottombar.factory.ViewAnimUtil
import app.util2.RandomUtils
import app.device.ScreenMetrics
import butterknife.BindView
import butterknife.OnClick
import com.google.android.material.textview.MaterialTextView
import hu.ng.koponyeg.R
import hu.ng.koponyeg.activity._framweork.BaseActivity
import hu.ng.koponyeg.core.AppCore
import java.io.Serializable

class AppAlertDialog : ContentDialog<BaseActivity>() {

    companion object {
        /**
         * This is the argument key under which newInstance stores the Builder and from which
         * createContentView reads it back.
         */
        const val BUILDER_KEY = "BUNDLE_BUILDER_TAH"

        @Keep
        private fun newInstance(builder: Builder): AppAlertDialog {
            return AppAlertDialog().also {
                it.arguments = Bundle().also {
                    it.putSerializable(BUILDER_KEY, builder)
                }
            }
        }

        fun newBuilder(): Builder {
            return Builder()
        }
    }

    @BindView(R.id.dialog_base_alert_title)
    lateinit var title: MaterialTextView

    @BindView(R.id.dialog_base_alert_message)
    lateinit var message: MaterialTextView

    @BindView(R.id.dialog_base_alert_btn_pos)
    lateinit var positive: MaterialTextView

    @BindView(R.id.dialog_base_alert_btn_neg)
    lateinit var negative: MaterialTextView

    private lateinit var builder: Builder

    override fun getDialogWidth(): Int {
        return ScreenMetrics.scaleWidth(0.65)
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        val rootView = inflateView(R.layout.dialog_app_alert, container)
        // The !! throws if the arguments hold no Builder under BUILDER_KEY.
        this.builder = getArgument(BUILDER_KEY)!!
        // A null or empty title falls back to R.string.message. A null or empty message hides the
        // message view, so the "-" placeholder is set but never shown. For example, message ""
        // gives hasMessage false and the view becomes GONE.
        title.text = if (builder.hasTitle()) builder.title else resources.getString(R.string.message)
        message.text = if (builder.hasMessage()) builder.message else "-"
        message.visibility = if (builder.hasMessage()) View.VISIBLE else View.GONE
        // Unset or empty button labels fall back to R.string.no and R.string.yes.
        negative.text = if (builder.hasNegative()) builder.negative else resources.getString(R.string.no)
        positive.text = if (builder.hasPositive()) builder.positive else resources.getString(R.string.yes)
        // With false, back presses and outside taps do not close the dialog, so only the buttons
        // can.
        isCancelable = builder.isCancelable
        ViewAnimUtil.createDefaultAlphaAnimator(negative, positive)
        return rootView
    }

    /**
     * When autoCancelOnClick is false, the dialog stays open until the callback dismisses it.
     */
    private fun dismissIfAutoCancel() {
        if (builder.autoCancelOnClick) {
            dismiss()
        }
    }

    @OnClick
    fun onNegative() {
        // The callback runs before any dismiss. With no callback, a click only dismisses, and only
        // when auto-cancel is on.
        builder.callback?.onNegativeClicked(this)
        dismissIfAutoCancel()
    }

    @OnClick
    fun onPositive() {
        builder.callback?.onPositiveClicked(this)
        dismissIfAutoCancel()
    }

    /**
     * The Builder travels in the fragment arguments, so every non-transient field, including the
     * Callback and whatever the Callback references, is serialized with it.
     */
    class Builder: Serializable {
        @Transient
        val resources = AppCore.instance.resources
        var title: String? = null
        var message: String? = null
        var negative: String? = null
        var positive: String? = null
        var callback: Callback? = null
        var isCancelable = true
        var autoCancelOnClick = true

        /**
         * The has checks treat null and "" alike, so a title of " " still counts as present.
         */
        fun hasTitle(): Boolean = title != null && "" != title
        fun hasMessage() = message != null && "" != message
        fun hasNegative() = negative != null && "" != negative
        fun hasPositive() = positive != null && "" != positive

        fun setTitle(title: String?) = self().also { this.title = title }
        /**
         * Each Int overload resolves the string resource and then delegates to the matching String
         * setter.
         */
        fun setTitle(@StringRes title: Int) = self().also { setTitle(resources.getString(title)) }
        fun setMessage(message: String?) = self().also { this.message = message }
        fun setMessage(@StringRes message: Int) = self().also { setMessage(resources.getString(message)) }
        fun setNegative(negative: String?) = self().also { this.negative = negative }
        fun setNegative(@StringRes negative: Int) = self().also { setNegative(resources.getString(negative)) }
        fun setPositive(positive: String?) = self().also { this.positive = positive }
        fun setPositive(@StringRes positive: Int) = self().also { setPositive(resources.getString(positive)) }
        fun setCallback(callback: Callback?) = self().also { this.callback = callback }
        fun setCancelable2(cancelable: Boolean) = self().also { this.isCancelable = cancelable }
        fun setAutoCancelOnClick(autoCancelOnClick: Boolean) = self().also { this.autoCancelOnClick = autoCancelOnClick }
        fun show(fragment: BaseFragment<*>) = show(fragment.childFragmentManager)
        /**
         * The tag comes from RandomUtils on every call rather than being a fixed name.
         */
        fun show(fm: FragmentManager) = AppAlertDialog.newInstance(self())
                .show(fm, RandomUtils.randomString(RandomUtils.randomWithOffset(5, 2), true))

        @VisibleForTesting
        fun self() = this
    }

    /**
     * Both methods receive the dialog, so an implementation can dismiss it itself when
     * autoCancelOnClick is off.
     */
    interface Callback : Serializable {
        fun onPositiveClicked(dialog: AppAlertDialog)
        fun onNegativeClicked(dialog: AppAlertDialog)
    }
}
