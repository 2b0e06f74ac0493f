/*
 * Once onCreate has bound the views and built pageManager, the page manager serves new intents,
 * saved state and back presses. Page changes come in through onVarargsEvent and move the
 * bottom-bar selection, while bar taps go out through PageManager.dispatchPageNoArgs, so bar and
 * pages stay in step both ways. AppUpdateState events arrive only between onStart and onStop.
 */
package hu.ng.koponyeg.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.callback.SimpleCallback
import app.callback.vararg.VarargCallback
import app.checker.event.EventHandler
import app.checker.event.EventModule
import app.core.event.ObservableHandler
import app.model.MainTab
import app.model.PageType
import app.model.place.ApplicationInfo
import butterknife.BindView
import butterknife.ButterKnife
import hu.ng.koponyeg.R
import hu.ng.koponyeg.activity._framweork.SnackBaseActivity
import hu.ng.koponyeg.dialog.AppUpdateDialog
import hu.ng.koponyeg.enums.AppUpdateState
import hu.ng.koponyeg.modul.koponyeg.SplashHelper
import hu.ng.koponyeg.modul.notification.inside.InsideNotification
import hu.ng.koponyeg.modul.page.PageManager
import hu.ng.koponyeg.services.receivers.DeepLinkPendingIntentReceiver
import hu.ng.koponyeg.view.app.bottombar.BottomNavigationBar
import hu.ng.koponyeg.view.other.BaseFloatingActionButton

/**
 * The main screen: hosts the pages (PageManager puts them into the fragment container) under the
 * bottom bar of MainTab. It opens the page its intent names: EXTRA_START_PAGE (PageManager, read
 * when the manager starts) or EXTRA_PAGE_INFO with EXTRA_PAYLOAD (DeepLinkPendingIntentReceiver).
 */
class IndexActivity : SnackBaseActivity(), VarargCallback, SplashHelper.SplashHost,
    BottomNavigationBar.OnItemEventListener, EventHandler {

    /**
     * These bound views are lateinit and become readable only after ButterKnife.bind in onCreate;
     * earlier access throws UninitializedPropertyAccessException.
     */
    @BindView(R.id.base_coordinator_layout)
    lateinit var root: CoordinatorLayout

    @BindView(R.id.base_fragment_container)
    lateinit var fragmentContainer: FrameLayout

    @BindView(R.id.base_bottombar)
    lateinit var bottomBar: BottomNavigationBar

    @BindView(R.id.base_floating_action_button)
    lateinit var fab: BaseFloatingActionButton

    /**
     * Assigned once in onCreate and read by onNewIntent, onSaveInstanceState and onBackPressed,
     * which Android calls only after onCreate.
     */
    lateinit var pageManager: PageManager
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_index)
        // Must follow setContentView, because the views are looked up in the inflated layout; the
        // listener on the next line needs bottomBar bound.
        ButterKnife.bind(this)
        bottomBar.addListener(this)

        // A fresh start shows the splash over the first page until a second after resume.
        if (savedInstanceState == null) {
            SplashHelper(this)
        }
        InsideNotification.create(this)
        // Opens the start page: the restored one, the intent's EXTRA_START_PAGE or the default.
        pageManager = PageManager.create(this)
        // Only a fresh start replays the deep link; after recreation the saved page is kept and
        // the old intent is not acted on again.
        if (savedInstanceState == null && ACTION_OPEN_PAGE == intent.action) {
            DeepLinkPendingIntentReceiver.openPageFromIntent(intent)
        }
    }

    override fun onStart() {
        super.onStart()
        ObservableHandler.subscribe(EventModule, this)
    }

    override fun onStop() {
        // Unsubscribed before super.onStop, so update events stop reaching the screen once it is
        // no longer visible.
        ObservableHandler.unsubscribe(EventModule, this)
        super.onStop()
    }

    /**
     * The server's verdict on this version (old_RequestManager posts it): an update to offer, unless
     * declined before, or a version that is no longer served.
     */
    override fun onEvent(value: Any) {
        // The tag lookup keeps a repeated event from stacking a second dialog. Example:
        // UNSUPPORTED_VERSION shows even when an earlier dialog was noted as shown; any other
        // state shows only if none was.
        if (value is AppUpdateState && supportFragmentManager.findFragmentByTag(APP_UPDATE) == null
            && (value == AppUpdateState.UNSUPPORTED_VERSION || !ApplicationInfo.getInstance().isAppUpdateStateShowed())) {
            AppUpdateDialog.createInstance().show(supportFragmentManager, APP_UPDATE)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Stored first so later getIntent calls see this intent rather than the one that created
        // the screen.
        setIntent(intent)
        if (ACTION_OPEN_PAGE == intent.action) {
            DeepLinkPendingIntentReceiver.openPageFromIntent(intent)
        } else {
            pageManager.handleNewIntent(intent)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        pageManager.onSaveInstanceState(outState)
    }

    override fun onBackPressed() {
        pageManager.handleBackPress(object : SimpleCallback<Boolean>() {
            override fun onValue(value: Boolean) {
                // true: no page took the press, so the screen closes.
                if (value) {
                    finish()
                }
            }
        })
    }

    /**
     * A bottom-bar tab opens its page; tapping the selected tab again sends that page the
     * re-selection (state 2).
     */
    override fun onItemEvent(event: Int, index: Int, itemId: Int) {
        // Only event values 1 and 3 act; others are ignored, as is an itemId that no MainTab has.
        if (event == 1 || event == 3) {
            MainTab.findByMenuItemId(itemId)?.let { PageManager.dispatchPageNoArgs(it.pageInfo) }
        }
    }

    /**
     * Every page change: the bottom bar selects the page's tab, or none for other pages.
     */
    override fun onVarargsEvent(pageType: PageType?, previousType: PageType?, variant: Int, vararg data: Any?) {
        val tab = MainTab.values().firstOrNull { it.pageInfo == pageType }
        // Example: a page outside MainTab gives -1, so the bar ends up with no tab selected.
        val index = if (tab == null) -1 else bottomBar.indexOfId(tab.getMenuItemID())
        // Selecting only on change avoids re-selecting the tab already shown.
        if (bottomBar.selectedIndex != index) {
            bottomBar.selectIndex(index)
        }
    }

    /**
     * Back to the screen's own bar colours, status bar shown, before a page applies its own look.
     */
    fun resetAppearance() {
        applyStatusBar(getStatusBar())
        applyNavigationBar(getNavigationBar())
        getStatusBar().setVisible(true)
    }

    fun onPageResumed() {
        resetAppearance()
    }

    /**
     * The bottom bar and the button draw above the splash (elevation), so they wait under it.
     */
    override fun onSplashShown() {
        bottomBar.visibility = View.INVISIBLE
        fab.visibility = View.INVISIBLE
    }

    override fun onSplashFinished() {
        bottomBar.visibility = View.VISIBLE
        fab.visibility = View.VISIBLE
    }

    companion object {
        /** The action of DeepLinkPendingIntentReceiver's intents. */
        private const val ACTION_OPEN_PAGE = "ACTION_OPEN_OR_JUMP_BY_ANY_PAYLOAD"

        /**
         * One tag both finds and shows the update dialog, which keeps it to a single instance.
         */
        private const val APP_UPDATE = "app_update"
    }
}
