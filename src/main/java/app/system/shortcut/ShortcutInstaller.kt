/*
 * Publishes the app's dynamic launcher shortcuts through the platform ShortcutManager.
 * installAsync posts to the main coroutine scope and registers four fixed page shortcuts. It then
 * adds or removes the send-observation shortcut, depending on whether UserManager has a current
 * user. Every shortcut is built the same way, from a PageManager intent for one PageType, the
 * shared category set, an icon, labels and a rank. When SdkVersions reports a release before
 * Nougat MR1, the manager is null and nothing is published or removed.
 */
package app.system.shortcut

import android.annotation.TargetApi
import android.content.Context
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Build
import app.checker.place.UserManager
import app.model.PageType
import app.platform2.SdkVersions
import app.scope.AppScope
import hu.ng.koponyeg.R
import hu.ng.koponyeg.core.AppCore
import hu.ng.koponyeg.modul.page.PageManager

@TargetApi(Build.VERSION_CODES.N_MR1)
object ShortcutInstaller {
    /**
     * Evaluated again on every access rather than cached. It returns null when
     * SdkVersions.isBeforeNougatMr1() is true, and also when the system service lookup gives null.
     */
    private val shortcutManager: ShortcutManager?
        get() {
            if (SdkVersions.isBeforeNougatMr1()) {
                return null
            }
            return AppCore.getInstance().getSystemService(Context.SHORTCUT_SERVICE) as ShortcutManager?
        }

    /**
     * One category set shared by all five shortcuts, built on first use.
     */
    private val shortcutCategories: Set<String> by lazy {
        setOf("android.shortcut.conversation")
    }

    /**
     * Gather dynamic shortcuts and install to system
     */
    fun installAsync() {
        // The main shortcuts are added before the user check. The two branches then keep the
        // send-observation shortcut in step with whether a current user exists at the time of each
        // call.
        AppScope.launchOnMain {
            addMainShortcuts()
            val userInfo = UserManager.currentUser
            if(userInfo != null) {
                addSendObservationShortcut()
            } else {
                removeSendObservationShortcut()
            }
        }
    }


    /**
     * This check repeats the getter's version test, so the method returns before reaching the
     * manager or AppCore on older releases.
     */
    private fun addMainShortcuts() {
        if (SdkVersions.isBeforeNougatMr1()) {
            return
        }
        shortcutManager?.let { shortcutManager ->
            val context = AppCore.getInstance()
            val shortcuts = mutableListOf<ShortcutInfo>()
            // Each builder is configured in the first apply block. The second apply builds it and
            // appends it to the list, so all four shortcuts go to the system in a single
            // addDynamicShortcuts call.
            ShortcutInfo.Builder(context, "forecasts").apply {
                val intent = PageManager.newBuilder(context).apply {
                    // Open forecasts page
                    withPage(PageType.FORECAST)
                    targetShortcutActivity()
                    withNewTaskFlags()
                }.build()
                setIntent(intent)
                setCategories(shortcutCategories)
                setIcon(
                    Icon.createWithResource(
                        context,
                        R.drawable.shortcut_icon_forecasts
                    )
                )
                setDisabledMessage(context.resources.getString(R.string.not_available))
                setShortLabel(context.resources.getString(R.string.page_home_forecast_short))
                setLongLabel(context.resources.getString(R.string.page_home_forecast_long))
                // Ranks run from 4 for forecasts down to 1 for news, with 5 for send observation.
                // The launcher orders shortcuts by rank, so changing one number reorders the menu.
                setRank(4)
            }.apply {
                shortcuts.add(build())
            }

            ShortcutInfo.Builder(context, "maps").apply {
                val intent = PageManager.newBuilder(context).apply {
                    // Open maps page
                    withPage(PageType.MAPS)
                    targetShortcutActivity()
                    withNewTaskFlags()
                }.build()
                setIntent(intent)
                setCategories(shortcutCategories)
                setIcon(
                    Icon.createWithResource(
                        context,
                        R.drawable.shortcut_icon_maps
                    )
                )
                setDisabledMessage(context.resources.getString(R.string.not_available))
                setShortLabel(context.resources.getString(R.string.page_home_maps_short))
                setLongLabel(context.resources.getString(R.string.page_home_maps_long))
                setRank(3)
            }.apply {
                shortcuts.add(build())
            }

            ShortcutInfo.Builder(context, "observations").apply {
                val intent = PageManager.newBuilder(context).apply {
                    // Open observations page
                    withPage(PageType.OBSERVATIONS)
                    targetShortcutActivity()
                    withNewTaskFlags()
                }.build()
                setIntent(intent)
                setCategories(shortcutCategories)
                setIcon(
                    Icon.createWithResource(
                        context,
                        R.drawable.shortcut_icon_observations
                    )
                )
                setDisabledMessage(context.resources.getString(R.string.not_available))
                setShortLabel(context.resources.getString(R.string.page_home_observation_short))
                setLongLabel(context.resources.getString(R.string.page_home_observation_long))
                setRank(2)
            }.apply {
                shortcuts.add(build())
            }

            ShortcutInfo.Builder(context, "news").apply {
                val intent = PageManager.newBuilder(context).apply {
                    // Open news page
                    withPage(PageType.NEWS)
                    targetShortcutActivity()
                    withNewTaskFlags()
                }.build()
                setIntent(intent)
                setCategories(shortcutCategories)
                setIcon(
                    Icon.createWithResource(
                        context,
                        R.drawable.shortcut_icon_news
                    )
                )
                setDisabledMessage(context.resources.getString(R.string.not_available))
                setShortLabel(context.resources.getString(R.string.page_home_news_short))
                setLongLabel(context.resources.getString(R.string.page_home_news_long))
                setRank(1)
            }.apply {
                shortcuts.add(build())
            }

            // addDynamicShortcuts updates existing dynamic shortcuts that have the same IDs, so a
            // repeated installAsync refreshes these four instead of duplicating them.
            shortcutManager.addDynamicShortcuts(shortcuts)
        }
    }

    /**
     * Add shortcut for sending an observation
     */
    fun addSendObservationShortcut() {
        updateSendObservationShortcut(true)
    }

    /**
     * Remove shortcut for sending an observation
     */
    fun removeSendObservationShortcut() {
        updateSendObservationShortcut(false)
    }

    /**
     * Update send observation shortcut
     */
    private fun updateSendObservationShortcut(enabled: Boolean) {
        // Does nothing when the manager is unavailable. The sendObservation ID must match between
        // the add and remove branches, because removal works by ID alone.
        shortcutManager?.let { shortcutManager ->
            if (enabled) {
                val context = AppCore.getInstance()
                val shortcut = ShortcutInfo.Builder(context, "sendObservation").apply {
                    val intent = PageManager.newBuilder(context).apply {
                        // Open send observation page
                        withPage(PageType.SEND_OBSERVATION)
                        targetShortcutActivity()
                        withNewTaskFlags()
                    }.build()
                    setIntent(intent)
                    setCategories(shortcutCategories)
                    setIcon(
                        Icon.createWithResource(
                            context,
                            R.drawable.shortcut_icon_send_observation
                        )
                    )
                    setDisabledMessage(context.resources.getString(R.string.not_available))
                    setShortLabel(context.resources.getString(R.string.page_send_observation_short))
                    setLongLabel(context.resources.getString(R.string.page_send_observation_long))
                    setRank(5)
                }.build()
                // Adding this single-item list leaves the four main shortcuts in place; it only
                // adds or refreshes the send-observation entry.
                shortcutManager.addDynamicShortcuts(listOf(shortcut))
            } else {
                shortcutManager.removeDynamicShortcuts(listOf("sendObservation"))
            }
        }
    }
}
