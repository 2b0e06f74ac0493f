/*
 * Describes the main navigation tabs. Each links a menu item id to an active and an inactive icon,
 * a declared order and the PageType it opens. findByMenuItemId turns a selected menu id back into
 * its tab. The drawables come from AppCore's resources.
 */
package app.model

import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.IntRange
import hu.ng.koponyeg.R
import hu.ng.koponyeg.core.AppCore

enum class MainTab(
    @IdRes private val menuItemID: Int,
    @DrawableRes private val activeIcon: Int,
    @DrawableRes private val inactiveIcon: Int,
    @IntRange(from = 0) private val order: Int,
    val pageInfo: PageType) {

    FORECAST(R.id.menu_item_forecast,
        R.drawable.icon_tabbar_elorejelzes_on,
        R.drawable.icon_tabbar_elorejelzes_off,
        order = 0,
        pageInfo = PageType.FORECAST),

    MAPS(R.id.menu_item_maps,
         R.drawable.icon_tabbar_terkepek_on,
         R.drawable.icon_tabbar_terkepek_off,
         order = 1,
         pageInfo = PageType.MAPS),

    /**
     * Uses the floating action button's id, so a lookup by that id resolves to this tab. It has
     * the same drawable in both states, so it looks the same whether active or not.
     */
    SEND_OBSERVATION(R.id.base_floating_action_button,
        R.drawable.menu_icon_send_observation,
        R.drawable.menu_icon_send_observation,
        order = 2,
        pageInfo = PageType.SEND_OBSERVATION),

    OBSERVATIONS(R.id.menu_item_observations,
        R.drawable.icon_tabbar_eszlelesek_on,
        R.drawable.icon_tabbar_eszlelesek_off,
        order = 2,
        pageInfo = PageType.OBSERVATIONS),

    NEWS(R.id.menu_item_news,
         R.drawable.icon_tabbar_hireso_on,
         R.drawable.icon_tabbar_hireso_off,
         order = 3,
         pageInfo = PageType.NEWS),

    ;

    /**
     * A getter, not a cached value, so each read loads the drawable again from resources.
     */
    val activeDrawable: Drawable get() =
        AppCore.getInstance().resources.getDrawable(activeIcon)

    val inactiveDrawable: Drawable get() =
        AppCore.getInstance().resources.getDrawable(inactiveIcon)

    @IdRes
    fun getMenuItemID() = menuItemID

    companion object {

        /**
         * Returns null for ids that belong to no tab.
         */
        @JvmStatic
        fun findByMenuItemId(@IdRes id: Int): MainTab? =
            values().firstOrNull { it.menuItemID == id }
    }
}
