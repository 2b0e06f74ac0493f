/*
 * empty base interface for gallery contracts; it declares no members.
 */
package app.ui.gallery.contract.base

interface GalleryBase {



}
