/*
 * Binds settings rows for a OneAdapter list. Each SettingsItemWrapper model is unwrapped, and its
 * item drives the row's switch, click handling, icon and title. The item's own onBind runs first
 * and the shared views are set after it. Each branch resets what the other sets, so a recycled row
 * carries nothing over from its previous item. Clicks go back to the item along with its current
 * position and hosting activity.
 */
package app.ui.settings.menu

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import app.bottombar.factory.ViewUtils
import app.platform2.DensityUtil
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textview.MaterialTextView
import com.idanatz.oneadapter.external.interfaces.Item
import com.idanatz.oneadapter.external.modules.ItemModule
import com.idanatz.oneadapter.external.modules.ItemModuleConfig
import com.idanatz.oneadapter.internal.holders.ViewBinder
import hu.ng.koponyeg.R
import hu.ng.koponyeg.activity._framweork.BaseActivity

object SettingsMenuItem : ItemModule<SettingsItemWrapper>() {
    override fun provideModuleConfig(): ItemModuleConfig {
        return SettingsItemLayout()
    }

    override fun onBind(item: Item<SettingsItemWrapper>, handler: ViewBinder) {
        val settingsItem = item.model.item
        settingsItem.onBind(handler)
        val icon = handler.findViewById<AppCompatImageView>(R.id.settings_row_menu_item_icon)
        val title = handler.findViewById<MaterialTextView>(R.id.settings_row_menu_item_title)
        val switcher = handler.findViewById<SwitchMaterial>(R.id.settings_row_menu_item_switcher)
        val arrow = handler.findViewById<AppCompatImageView>(R.id.settings_row_menu_item_subitems_markerx)
        if (settingsItem.selectable) {
            switcher.setVisibility(View.VISIBLE)
            settingsItem.bindCheck(handler, item.metadata.position)
        } else {
            switcher.setVisibility(View.GONE)
            // Dropping the listener stops a switch left over from a selectable row from reacting
            // to later changes.
            switcher.setOnCheckedChangeListener(null)
        }

        handler.rootView.setOnClickListener(SettingsItemClickListener(settingsItem, handler, item))

        // padding is in dp; the default of 5 is converted to pixels for the screen density and
        // applied to all four sides.
        val padding = DensityUtil.toPixelsInt(settingsItem.padding)
        icon.setPadding(padding, padding, padding, padding)

        if (settingsItem.iconRes != null) {
            icon.setImageResource(settingsItem.iconRes)
            icon.setVisibility(View.VISIBLE)
        } else {
            // Clearing the drawable stops a recycled row from showing the previous item's image.
            icon.setImageDrawable(null)
            icon.visibility = View.GONE
        }

        title.setText(settingsItem.titleRes)
    }

    class SettingsItemLayout : ItemModuleConfig() {
        override fun withLayoutResource(): Int {
            return R.layout.row_settings_menu_item
        }
    }

    class SettingsItemClickListener(
        private val settingsItem: AbstractSettingsItem,
        private val holder: ViewBinder,
        private val item: Item<SettingsItemWrapper>
    ) :
        View.OnClickListener {
        override fun onClick(v: View) {
            // The position is read at click time rather than at bind, so it reflects moves made
            // since the row was bound.
            val position = item.metadata.position
            val activity = ViewUtils.findActivityFromView(v) as BaseActivity
            settingsItem.onClick(holder, position, activity)
        }
    }
}
