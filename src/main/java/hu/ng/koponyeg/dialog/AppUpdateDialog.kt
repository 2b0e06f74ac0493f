/*
 * Shows the app-update notice whose kind comes from ApplicationInfo's update state, and acts on
 * that state when a button is pressed. createContentView inflates the layout, adds an icon view in
 * code, then reads the state once and fills the icon, title and message from it. The positive
 * button opens the app's store listing. The negative button either finishes the host activity,
 * records that the update notice was shown, or simply dismisses. The dialog cannot be cancelled,
 * so its buttons are the way out, and both handlers rely on createContentView having set state.
 */
package hu.ng.koponyeg.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.ViewCompat
import app.bottombar.factory.ViewAnimUtil
import app.dialog.ActionRunnable
import app.dialog.content.ContentDialog
import app.model.place.ApplicationInfo
import app.platform.LinkLauncher
import app.platform2.DensityUtil
import butterknife.BindView
import butterknife.OnClick
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import hu.ng.koponyeg.R
import hu.ng.koponyeg.activity._framweork.BaseActivity
import hu.ng.koponyeg.enums.AppUpdateState

class AppUpdateDialog : ContentDialog<BaseActivity>() {

    /**
     * This view is created in code by addIconToContainer rather than bound. Calling setIcon before
     * that throws, because the field is still unset.
     */
    private lateinit var icon: AppCompatImageView

    @BindView(R.id.app_update_title)
    internal lateinit var title: MaterialTextView

    @BindView(R.id.app_update_message)
    internal lateinit var message: MaterialTextView

    @BindView(R.id.app_update_positive)
    internal lateinit var positive: MaterialButton

    @BindView(R.id.app_update_negative)
    internal lateinit var negative: MaterialButton

    lateinit var state: AppUpdateState
        private set

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedInstanceState: Bundle?
    ): View {
        val view = inflateView(R.layout.diaog_app_update, container)
        // positive and negative are used here, so they must already be bound when inflateView
        // returns.
        ViewAnimUtil.createDefaultAlphaAnimator(positive, negative)
        // This must run before setIcon below, because it is the call that assigns icon.
        addIconToContainer(container)
        isCancelable = false

        // The state is read once, so later changes in ApplicationInfo do not alter what the
        // buttons do.
        state = ApplicationInfo.getInstance().updateState
        setIcon(state.getIconRes())
        title.setText(state.getTitleRes())
        message.setText(state.getMessageRes())
        return view
    }

    private fun addIconToContainer(container: ViewGroup) {
        icon = AppCompatImageView(container.context).apply {
            adjustViewBounds = true
            // The icon's elevation is set one above the card's, so the icon is drawn over the
            // card. getContentView() must not be null at this point.
            ViewCompat.setElevation(this,
                getContentView()!!.findViewById<MaterialCardView>(R.id.base_dialog_container).cardElevation + 1)
        }

        // The icon sticks out above the top edge of the dialog card
        val params = RelativeLayout.LayoutParams(DensityUtil.toPixelsInt(100), RelativeLayout.LayoutParams.WRAP_CONTENT).apply {
            // The icon is 100dp wide and starts aligned with the card's top. A -40dp margin then
            // lifts it so its upper 40dp sits above the card's top edge.
            topMargin = DensityUtil.toPixelsInt(40) * -1
            addRule(RelativeLayout.ALIGN_TOP, R.id.base_dialog_container)
            addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        }

        container.addView(icon, params)
    }

    fun setIcon(@DrawableRes resId: Int) {
        icon.setImageResource(resId)
    }

    @OnClick
    fun onPositive(view: View) {
        LinkLauncher.openOwnStoreListing(context)

        // Only UPDATE_AVAILABLE closes the dialog, 1500 ms after the store listing is opened. In
        // other states the dialog stays open.
        if (AppUpdateState.UPDATE_AVAILABLE == state) {
            view.postDelayed(ActionRunnable(this::dismissAllowingStateLoss), 1500L)
        }
    }

    @OnClick
    fun onNegative(view: View) {
        // For an unsupported version, the negative button closes the host activity instead of only
        // the dialog.
        if (AppUpdateState.UNSUPPORTED_VERSION == state) {
            getBaseActivity().finish()
            return
        }

        if (AppUpdateState.UPDATE_AVAILABLE == state) {
            // The update notice is marked as shown only for UPDATE_AVAILABLE. Every other state
            // just dismisses.
            ApplicationInfo.update { info -> info.setAppUpdateStateShowed(true) }
        }

        dismissAllowingStateLoss()
    }

    companion object {

        fun createInstance(): AppUpdateDialog {
            return AppUpdateDialog()
        }
    }
}
