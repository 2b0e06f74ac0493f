/*
 * Base for pages of the index activity. A page registers with the host's PageManager in onStart
 * and is removed in onDestroy. It keeps its own state bundle inside the saved instance state under
 * stateKey, and it reports screens and events to AnalyticsTracker. Saved state comes back to
 * subclasses through restoreState and through the ownBundle argument of createContentView.
 * onVarargsEvent turns page-switch events into onSelected or onUnselected.
 */
package app.ui.page.base

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import app.analytics.AnalyticsTracker
import app.callback.provider.AvailabilityProvider
import app.callback.vararg.VarargCallback
import app.model.PageType
import app.page.SnackbarFragment
import hu.ng.koponyeg.activity.IndexActivity
import hu.ng.koponyeg.modul.page.PageManager

/**
 * Page base class
 */
open class BasePageFragment : SnackbarFragment<IndexActivity>(),
    VarargCallback,
    AvailabilityProvider {

    /**
     * Set by setArticleFragment to skip screen tracking on the next onResume. It is cleared after
     * every resume, so it affects one resume only.
     */
    private var isArticleFragment = false

    open fun getSubId(): String? {
        return null
    }

    open fun restoreState(ownBundle: Bundle?, mainBundle: Bundle?) {}

    open fun saveState(ownBundle: Bundle, mainBundle: Bundle) {}

    /**
     * For example, a pageInfo.name of HOME gives HOME_STATE; keying by name keeps the state of
     * different pages apart in a shared bundle.
     */
    val stateKey: String
        get() = pageInfo.name + "_STATE"

    fun getPageManager(): PageManager {
        return hostActivity.pageManager
    }

    open fun shouldTrack(): Boolean {
        return true
    }

    /**
     * Passes the page's own bundle, which is null when nothing was saved for it, together with the
     * full bundle.
     */
    override fun onRestore(bundle: Bundle) {
        super.onRestore(bundle)
        val stateBundle: Bundle? = bundle.getParcelable(stateKey)
        restoreState(stateBundle, bundle)
    }

    /**
     * For example, key "forecast" with sub id "123" gives "forecast/123"; a null sub id gives the
     * key alone.
     */
    fun getAnalyticsKey(): String {
        val subId = getSubId()
        val subPath = if (subId == null)
            ""

        else
            "/$subId"

        return pageInfo.key + subPath
    }

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    /**
     * Subclasses build their view by overriding createContentView, which receives the page's own
     * bundle, or null on a fresh start, as well as the full saved state.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val stateBundle =
            if (savedInstanceState != null)
                savedInstanceState.getParcelable<Bundle>(stateKey)
            else
                null
        return createContentView(inflater, container, stateBundle, savedInstanceState)
    }

    @CallSuper
    override fun onDestroy() {
        // A stopped page stays registered with the manager until it is destroyed.
        getPageManager().removeItem(this)
        super.onDestroy()
    }

    @CallSuper
    override fun onResume() {
        super.onResume()
        if (!isArticleFragment) {
            trackScreen()
        }
        isArticleFragment = false
    }

    override fun onSaveInstanceState(mainBundle: Bundle) {
        val key = stateKey
        // If the key is already present, nothing is overwritten, so an entry already written for
        // the same page name is kept.
        if (!mainBundle.containsKey(key)) {
            val stateBundle = Bundle()
            saveState(stateBundle, mainBundle)
            // Only save if there is something written in
            if (stateBundle.size() > 0) {
                mainBundle.putParcelable(key, stateBundle)
            }
        }
    }

    @CallSuper
    override fun onStart() {
        super.onStart()
        getPageManager().addItem(this)
    }

    @CallSuper
    open fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        ownBundle: Bundle?,
        mainBundle: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, mainBundle)
    }

    @CallSuper
    override fun onVarargsEvent(
        selectedPageInfo: PageType?,
        lastPageInfo: PageType?,
        state: Int,
        vararg data: Any?
    ) {
        // onSelected runs only when this is the selected page and state equals 2. Otherwise, if
        // this was the last page, onUnselected runs, including when it is also the selected page
        // but state is not 2.
        if (pageInfo == selectedPageInfo && state == 2) {
            onSelected(*data)
        } else if (pageInfo == lastPageInfo) {
            onUnselected(*data)
        }
    }

    @CallSuper
    open fun onSelected(vararg data: Any?) {
        isAvailable
    }

    @CallSuper
    open fun onUnselected(vararg data: Any?) {}

    fun setArticleFragment(articleFragment: Boolean) {
        isArticleFragment = articleFragment
    }

    /**
     * trackTitle reports a share and trackItem a purchase, both under getAnalyticsKey(), and
     * neither sends anything when shouldTrack returns false.
     */
    fun trackTitle(title: String) {
        if (shouldTrack()) {
            AnalyticsTracker.trackShare(getAnalyticsKey(), title)
        }
    }

    fun trackItem(title: String, id: String) {
        if (shouldTrack()) {
            AnalyticsTracker.trackPurchase(getAnalyticsKey(), title, id)
        }
    }

    fun trackScreen() {
        if (shouldTrack()) {
            AnalyticsTracker.trackScreenView(
                hostActivity,
                getAnalyticsKey(),
                javaClass
            )
        }
    }

    fun trackArticle(title: String, id: String, pubDate: String, lastUpdateDate: String) {
        if (shouldTrack()) {
            AnalyticsTracker.trackScreenView(
                hostActivity,
                getAnalyticsKey(),
                javaClass,
                title,
                id,
                pubDate,
                lastUpdateDate
            )
        }
    }

    override fun isEnabled2(): Boolean = true

    /**
     * Defaults to false; subclasses override it to report availability.
     */
    override val isAvailable: Boolean
        get() = false

    override fun isInteractionEnabled() = true
}
