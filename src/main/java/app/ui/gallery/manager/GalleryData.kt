/*
 * serializable gallery content whose only member is a nullable list of GalleryItem images.
 */
package app.ui.gallery.manager

import hu.ng.koponyeg.services.api.koponyeg.response.items.gallery.items.GalleryItem
import java.io.Serializable

interface GalleryData : Serializable {

    val galleryImages : List<GalleryItem>?

}
