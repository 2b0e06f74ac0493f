/*
 * A page that remembers a target page, linkTo, to open after a successful login, and that receives
 * API responses by staying registered with LegacyApiRequests from onStart to onStop. linkTo is
 * read from the arguments or saved bundles when the view is created, and it is stored in and read
 * back from the page's own state bundle.
 */
package app.ui.page.link

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.core.view.WindowInsetsControllerCompat
import app.api.callback.ResponseCallback
import app.api.types.LegacyApiRequests
import app.model.PageType
import app.ui.page.base.ToolbarPageFragment

abstract class LinkedPageFragment : ToolbarPageFragment(),
    ResponseCallback {

    /**
     * Used both as the argument name and as the key in the saved bundles.
     */
    val EXTRA_LINK_TO = "LINK_TO_AFTER_LOGGED_IN"

    /**
     * Page to go on successful login
     */
    var linkTo: PageType? = null

    override fun onResume() {
        super.onResume()
        // Correct image tint
        WindowInsetsControllerCompat(
            hostActivity.window,
            view!!
        ).isAppearanceLightStatusBars = true
    }

    @CallSuper
    override fun onStart() {
        super.onStart()
        LegacyApiRequests.getInstance().addItem(this)
    }

    @CallSuper
    override fun onStop() {
        LegacyApiRequests.getInstance().removeItem(this)
        super.onStop()
    }

    @CallSuper
    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        ownBundle: Bundle?,
        mainBundle: Bundle?
    ): View? {
        // The first non-null source wins: the fragment argument, then the page's own saved bundle,
        // then the full saved state.
        linkTo = (getArgument(EXTRA_LINK_TO) as PageType?) ?: ((getBundleValue(
            ownBundle,
            EXTRA_LINK_TO
        ) as PageType?)) ?: (getBundleValue(mainBundle, EXTRA_LINK_TO) as PageType?)
        return super.createContentView(inflater, container, ownBundle, mainBundle)
    }

    @CallSuper
    override fun restoreState(ownBundle: Bundle?, mainBundle: Bundle?) {
        // Replaces linkTo with null when there is no own bundle or the key is missing from it.
        linkTo = ownBundle?.getSerializable(EXTRA_LINK_TO) as PageType?
    }

    @CallSuper
    override fun saveState(ownBundle: Bundle, mainBundle: Bundle) {
        // Nothing is written while linkTo is null, so the base class does not store an empty state
        // bundle for this page.
        linkTo?.let { ownBundle.putSerializable(EXTRA_LINK_TO, it) }
    }
}
