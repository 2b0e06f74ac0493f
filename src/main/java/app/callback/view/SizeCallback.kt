/*
 * Reports new width and height values to the implementer in one call.
 */
package app.callback.view

interface SizeCallback {

    fun onSizeChanged(width: Int, hight: Int)

}
