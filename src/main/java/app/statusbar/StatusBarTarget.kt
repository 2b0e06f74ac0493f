package app.statusbar

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes

/**
 * Any view implementing this can change color through some setters
 */
interface StatusBarTarget {

    /**
     * set color with resource id
     * @param color hu.ng.koponyeg.R.color.magic_color
     */
    fun setColorRes(@ColorRes color: Int)

    /**
     * set color with exact color id
     * @param color Color.parseColor("#1234FF")
     */
    fun setColor(@ColorInt color: Int)
}
