/*
 * Provides spinner rows that pair each name with an icon taken from the typed array at the same
 * index. The closed spinner and the drop-down rows are both built by `createRow`, which inflates a
 * new row each time and ignores `convertView`. `setSelectedIndex` only records which drop-down row
 * to highlight and sends no notification, so the change shows when rows are next built.
 */
package ui.map.info

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import hu.ng.koponyeg.R

class MapSpinnerAdapter(
    context: Context,
    private var names: Array<String>,
    private var icons: TypedArray,
    @LayoutRes private val layoutRes: Int = R.layout.row_map_spinner
) : ArrayAdapter<String>(context, layoutRes, names) {

    private var selectedIndex = 0

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return createRow(position, convertView, parent, false)
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return createRow(position, convertView, parent, true)
    }

    private fun createRow(position:Int, convertView: View?, parent: ViewGroup, dropDown: Boolean): View {
        val inflater = LayoutInflater.from(context)
        val layout = inflater.inflate(layoutRes, parent, false) as LinearLayout
        val name = layout.findViewById<TextView>(R.id.row_map_name)
        val icon = layout.findViewById<AppCompatImageView>(R.id.row_map_icon)
        val separator = layout.findViewById<View>(R.id.row_map_separator)

        // `mutate` gives this row its own drawable state, so tinting it white or with the primary
        // colour does not alter the same icon shown in other rows.
        val drawable = ContextCompat.getDrawable(context, icons.getResourceId(position, 0))?.mutate()
        name.text = (names[position])

        // Highlight the selected row in the drop-down list
        if (dropDown && position == selectedIndex) {
            var background: Drawable? = ContextCompat.getDrawable(context, R.drawable.bg_blue_radius_corner_elevation)
            if (position == count - 1) {
                background = ContextCompat.getDrawable(context, R.drawable.bg_white_radius_corner)?.mutate()
                background?.setTint(context.resources.getColor(R.color.colorAppBlue))
            }
            layout.background = background
            name.setTextColor(Color.WHITE)
            DrawableCompat.setTint(drawable!!, Color.WHITE)
            separator.visibility = View.INVISIBLE
        } else {
            DrawableCompat.setTint(drawable!!, ContextCompat.getColor(context, R.color.colorAppTextPrimary))
        }

        icon.setImageDrawable(drawable)
        // The last row never shows a separator. For example, with four names, position 3 sets it
        // to `GONE`, which also overrides the `INVISIBLE` set above.
        if (position == count - 1) {
            separator.visibility = View.GONE
        }

        return layout
    }

    /**
     * No notification is sent, so the highlight moves only when rows are built again.
     */
    fun setSelectedIndex(index:Int) {
        selectedIndex = index
    }
}
