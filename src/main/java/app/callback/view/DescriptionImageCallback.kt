/*
 * Reports two events of a DescriptionImageView: its measured width and height, and the resource ID
 * set on it.
 */
package app.callback.view

import hu.ng.koponyeg.view.other.DescriptionImageView

interface DescriptionImageCallback {
    fun onImageSized(view: DescriptionImageView, width: Int, height: Int)

    fun onImageSet(view: DescriptionImageView, resID: Int)
}
