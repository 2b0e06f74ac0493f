/*
 * Lists the tutorial pages in declaration order, each with its picture and text resources; scale
 * type and text size are the same for every page.
 */
package hu.ng.koponyeg.enums

import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import androidx.annotation.StringRes

import hu.ng.koponyeg.R

/**
 * The pages of the tutorial: the picture and the text shown under it.
 */
@Keep enum class TutorialItem(@DrawableRes private val image: Int, @StringRes private val description: Int) {

	/**
	 * Declaration order is page order, since both lists in the companion come from values().
	 */
	@Keep FORECAST(R.drawable.icon_tabbar_elorejelzes_on, R.string.tutorial_forecast),

	@Keep MAPS(R.drawable.icon_tabbar_terkepek_on, R.string.tutorial_maps),

	@Keep SEND_OBSERVATION(R.drawable.menu_icon_send_observation, R.string.tutorial_send_observation)

	;

	fun getImageResource(): Int = image

	fun getScaleType(): ImageView.ScaleType = ImageView.ScaleType.FIT_CENTER

	fun descriptionRes(): Int = description

	fun textSize(): Float = 16f

	companion object {

		@JvmStatic
		fun getStartupItems(): List<TutorialItem> = values().toList()

		/**
		 * Same pages in the same order as the startup list.
		 */
		@JvmStatic
		fun getHelpItems(): List<TutorialItem> = values().toList()
	}
}
