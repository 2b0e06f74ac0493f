/*
 * Lets callers set the navigation bar background from a colour value or a colour resource.
 */
package app.navigation.bar

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes

interface NavigationBarStyle {
    fun setBackgroundColor(@ColorInt color: Int)
    fun setBackgroundRes(@ColorRes res: Int)
}
