/*
 * gallery contract that adds a per-position item update carrying an AdBanner.
 */
package app.ui.gallery.contract

import app.ads.banner.AdBanner
import app.ui.gallery.contract.base.GalleryBase

interface GalleryCallback : GalleryBase {

    fun onItemUpdated(position: Int, item: AdBanner)

}
