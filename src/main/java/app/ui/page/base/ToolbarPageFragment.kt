/*
 * Extends the page base so that creating the content view also lays it out around the status bar
 * and action bar, runs page setup, and configures the activity's shared toolbar title and back
 * button from pageInfo. createContentView runs these steps in a fixed order after the base view is
 * created: status bar padding, setupPage, bottom padding, then the toolbar. A root view that is
 * not a ViewGroup throws.
 */
package app.ui.page.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.display.BarSizes
import app.platform.HuaweiServices
import app.platform.PlayServices
import com.huawei.hms.maps.MapsInitializer
import hu.ng.koponyeg.R
import hu.ng.koponyeg.activity._framweork.BaseActivity
import hu.ng.koponyeg.view.other.AutoScrollTextView
import hu.ng.koponyeg.view.other.DescriptionImageView

/**
 * A fragment that has:
 * - status bar
 * - toolbar / action bar
 * - fitSystemPadding
 */
open class ToolbarPageFragment : BasePageFragment() {

    /**
     * Guards initMaps, so the service checks run at most once per fragment instance.
     */
    private var mapsInitialized: Boolean = false

    private var toolbarTitle: AutoScrollTextView? = null

    open fun setupPage() {
        setColor(hostActivity.getStatusBarColor())
        setStatusBarVisible(true)
        hostActivity.enableImmersive()
    }

    /**
     * Huawei maps are initialized only when Play Services is unavailable and Huawei services are
     * available. The flag is set even when neither applies, so the checks are not repeated.
     */
    fun initMaps() {
        if (!mapsInitialized) {
            if (!PlayServices.isPlayServicesAvailable()) {
                if (HuaweiServices.isHuaweiServicesAvailable()) {
                    MapsInitializer.initialize(context)
                }
            }
            mapsInitialized = true
        }
    }

    open fun getHeaderContainer(): ViewGroup? {
        return null
    }

    fun applyBottomPadding(bottomSidePadding: Int) {
    }

    open fun onPageReady() {}

    override fun onStop() {
        super.onStop()
    }

    /**
     * When the page fits system windows, the header is padded down by the status bar height and
     * left unclipped, while the container is pulled up by a negative margin; a 24 px status bar
     * gives a top margin of -24. Otherwise the header padding is cleared and the container sits
     * below the action bar, or at 0 when the page has none.
     */
    fun applyStatusBarPadding(
        container: ViewGroup,
        rootView: ViewGroup,
        requestFitsSystemWindow: Boolean,
        statusbarHeight: Int
    ) {
        var headerContainer: ViewGroup? = getHeaderContainer()
        val actionBarHeight: Int = BarSizes.getActionBarHeight(activity)
        var containerMarginTop: Int
        if (requestFitsSystemWindow) {
            if (headerContainer != null) {
                headerContainer.setPadding(0, statusbarHeight, 0, 0)
                headerContainer.clipToPadding = false
            }
            containerMarginTop = statusbarHeight * -1
        } else {
            if (headerContainer != null) {
                headerContainer.setPadding(0, 0, 0, 0)
                headerContainer.clipToPadding = true
            }
            containerMarginTop = if (pageInfo.hasActionBar())
                actionBarHeight

            else
                0
        }
        // The container's layout params must be MarginLayoutParams or this cast throws; the margin
        // is changed in place on the existing params object.
        val contentContainerLayoutParams = container.layoutParams as ViewGroup.MarginLayoutParams
        contentContainerLayoutParams.topMargin = containerMarginTop
    }

    /**
     * The title and back button belong to the host activity, so each page sets their text,
     * visibility and click handler again. The title is trimmed and follows this fragment's
     * lifecycle through observeLifecycle.
     */
    fun setupToolbar() {

        // Setup page title & visibility

        val toolbarTitle = hostActivity.findViewById<AutoScrollTextView>(R.id.index_toolbar_title)
        (toolbarTitle.parent as View).visibility = if (pageInfo.hasActionBar())
            View.VISIBLE

        else
            View.GONE

        toolbarTitle.text = pageInfo.title.trim()
        toolbarTitle.observeLifecycle(lifecycle)

        // Setup back button visibility

        val backButton =
            hostActivity.findViewById<DescriptionImageView>(R.id.index_toolbar_button_back)
        if (pageInfo.hasBackButton()) {
            backButton.visibility = View.VISIBLE
            backButton.setOnClickListener { goBack(null, null) }
        } else {
            backButton.visibility = View.GONE
        }
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        ownBundle: Bundle?,
        mainBundle: Bundle?
    ): View? {
        var contentView = super.createContentView(inflater, container, ownBundle, mainBundle)
        if (contentView is ViewGroup) {
            val activity = requireActivity()
            val statusbarHeight: Int = (activity as BaseActivity).getStatusBarHeight()
            val fitsSystemWindow = pageInfo.isFitsSystemWindow
            val bottomSidePadding: Int =
                resources.getDimensionPixelSize(R.dimen.page_content_bottom_padding)
            // Throws if the fragment was created without a container.
            applyStatusBarPadding(container!!, contentView, fitsSystemWindow, statusbarHeight)
            setupPage()
            applyBottomPadding(bottomSidePadding)
            setupToolbar()
        } else {
            throw RuntimeException("Invalid view type of rootView at the " + javaClass.simpleName + ".class")
        }
        return contentView
    }
}
