/*
 * A settings row with a switch tied to a notification channel type. On Oreo and later the system
 * owns the channel state. There, both the switch and a row click open the channel's system
 * settings, and the switch is put back to its previous position. On older versions the switch
 * updates the cached checked flag when canChange allows it, and a row click runs onClickAction.
 * Subclasses supply the current state and the change rule.
 */
package app.ui.settings.menu

import android.widget.CompoundButton
import app.bottombar.factory.ViewUtils
import app.notification.system.channel.NotificationChannelMap
import app.platform.SystemActions
import app.platform2.SdkVersions
import com.google.android.material.switchmaterial.SwitchMaterial
import com.idanatz.oneadapter.internal.holders.ViewBinder
import hu.ng.koponyeg.R
import hu.ng.koponyeg.activity._framweork.BaseActivity

abstract class SwitchSettingsItem(titleRes: Int, private val setting: NotificationChannelMap.ChannelType) :
    AbstractSettingsItem(titleRes, selectable = true) {
    private var checked = false

    override fun bindCheck(holder: ViewBinder?, position: Int) {
        checked = isChecked()
        val switchView = holder!!.findViewById<SwitchMaterial>(R.id.settings_row_menu_item_switcher)
        // The listener is detached before setting the state, so this programmatic change doesn't
        // fire a listener from an earlier bind, which could open settings or change the flag.
        switchView.setOnCheckedChangeListener(null)
        switchView.isChecked = checked

        if (SdkVersions.isOreoOrLater()) {
            // The switch keeps its state here; toggling it opens the channel settings instead
            switchView.setOnCheckedChangeListener(
                object : CompoundButton.OnCheckedChangeListener {
                    // Looked up once, when the listener is created during bind.
                    val activity = ViewUtils.findActivityFromView(holder.rootView) as BaseActivity
                    override fun onCheckedChanged(view: CompoundButton, isChecked: Boolean) {
                        // Flips the switch back with the listener detached, so the revert doesn't
                        // call this method again, then reattaches it.
                        switchView.setOnCheckedChangeListener(null)
                        switchView.isChecked = !isChecked
                        switchView.setOnCheckedChangeListener(this)
                        handleToggle(holder, position, activity)
                    }
                }
            )
        } else {
            switchView.setOnCheckedChangeListener(object :
                CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(view: CompoundButton?, isChecked: Boolean) {
                    if (canChange(isChecked)) {
                        checked = isChecked
                    }
                }
            })
        }
    }

    abstract fun isChecked(): Boolean

    abstract fun canChange(isChecked: Boolean): Boolean

    override fun onClick(holder: ViewBinder?, position: Int, activity: BaseActivity?) {
        handleToggle(holder, position, activity)
    }

    fun handleToggle(
        holder: ViewBinder?,
        position: Int,
        activity: BaseActivity?
    ) {
        if (SdkVersions.isOreoOrLater()) {
            SystemActions.openChannelSettings(
                activity = activity!!,
                channelId = setting.channelId
            )
        } else {
            onClickAction(holder, position, activity)
        }
    }
}
