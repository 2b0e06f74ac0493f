/*
 * Inflates one info-window view per adapter and refills it for each marker. The context must be an
 * `Activity`, otherwise the cast fails when the adapter is constructed.
 */
package ui.map.info

import android.app.Activity
import android.content.Context
import android.view.View
import com.google.android.material.textview.MaterialTextView
import hu.ng.koponyeg.R

abstract class MapInfoWindowBase(val context: Context)  {

    private val view = (context as Activity).layoutInflater.inflate(
        R.layout.view_map_long_snippet_info_window, null
    )
    private val titleView = view.findViewById<MaterialTextView>(R.id.map_custom_info_window_title)
    private val snippetView = view.findViewById<MaterialTextView>(R.id.map_custom_info_window_snippet)

    /**
     * The same view instance is returned on every call, so each fill overwrites the previous
     * marker's text. A null snippet removes that line from the layout.
     */
    protected fun fillInfoWindow(title: String?, snippet:String?): View {
        titleView.text = title
        if (snippet == null) {
            snippetView.visibility = View.GONE
        } else {
            snippetView.text = snippet
            snippetView.visibility = View.VISIBLE
        }
        return view
    }
}
