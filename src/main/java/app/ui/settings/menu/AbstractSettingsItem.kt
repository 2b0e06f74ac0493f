/*
 * Base for settings menu rows, holding the title, icon, switch flag and icon padding that the row
 * binder reads. Diff identity and content both derive from titleRes alone, so two rows with the
 * same title count as one. Clicks go to onClickAction by default, with the activity passed as the
 * context.
 */
package app.ui.settings.menu

import android.content.Context
import com.idanatz.oneadapter.external.interfaces.Diffable
import com.idanatz.oneadapter.internal.holders.ViewBinder
import hu.ng.koponyeg.activity._framweork.BaseActivity

abstract class AbstractSettingsItem(
    val titleRes: Int,
    unused: Int? = null,
    val selectable: Boolean = false,
    val iconRes: Int? = null,
    val padding: Int = 5
) :
    Diffable {

    fun wrap(): SettingsItemWrapper {
        return SettingsItemWrapper(this)
    }

    override fun getUniqueIdentifier(): Long {
        return titleRes.toLong()
    }

    override fun areContentTheSame(other: Any): Boolean {
        return other is AbstractSettingsItem && other.titleRes == titleRes
    }

    open fun onBind(handler: ViewBinder?) {}
    open fun bindCheck(holder: ViewBinder?, position: Int) {}
    open fun onClick(holder: ViewBinder?, position: Int, activity: BaseActivity?) =
        onClickAction(holder, position, activity)

    open fun onClickAction(holder: ViewBinder?, position: Int, context: Context?) {}
}
