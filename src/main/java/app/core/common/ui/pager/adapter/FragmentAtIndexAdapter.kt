/*
 * Pager adapter contract for fetching the ViewHost shown at a position.
 */
package app.core.common.ui.pager.adapter

import app.ui.base.host.ViewHost

/**
 * A pager adapter that hands out the page (fragment) it shows at a position, so a pager can read
 * that page's view.
 */
interface FragmentAtIndexAdapter {

    fun getFragmentAt2(position: Int): ViewHost
}
