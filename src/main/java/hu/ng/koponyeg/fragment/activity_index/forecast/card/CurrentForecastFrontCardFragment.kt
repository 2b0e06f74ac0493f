/*
 * Shows one forecast card with the felt temperature, weather front text, sky icon and temperature
 * for a place, and switches the felt and front fields between shimmer loading masks and their real
 * values. The page manager builds it through the companion from a data array holding the place ID,
 * and onSaveInstanceState writes that ID back under the same key. bindNowBundle fills the views
 * and then posts startShimmerRunnable on the root view, while onPlaceChanged and resetValues post
 * stopShimmerRunnable to bring back the loading look. Both runnables go through the root view's
 * message queue, so bindNowBundle and onPlaceChanged first remove the opposite pending runnable
 * before posting.
 */
package hu.ng.koponyeg.fragment.activity_index.forecast.card

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.Keep
import androidx.appcompat.widget.AppCompatImageView

import butterknife.BindView

import com.google.android.material.textview.MaterialTextView

import hu.ng.koponyeg.R
import hu.ng.koponyeg.fragment.index.forecast.card.base.AbstractForecastCardFragment
import hu.ng.koponyeg.modul.page.PageManager
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.items.ForecastNowBundle
import app.bottombar.factory.ShimmerUtil
import app.bottombar.factory.ViewUtils

import io.supercharge.shimmerlayout.ShimmerLayout

/**
 * Current forecast page side card which contains the feel's temperature and the weather front info
 */
class CurrentForecastFrontCardFragment : AbstractForecastCardFragment() {

    companion object : PageManager.Binder<CurrentForecastFrontCardFragment> {
        @Keep
        @JvmStatic
        override fun enableToStart(): Void? {
            return null
        }

        @Keep
        @JvmStatic
        override fun newInstance(data: Array<Any>): CurrentForecastFrontCardFragment {
            val frg = CurrentForecastFrontCardFragment()
            val bundle = Bundle()
            // The first Int in the data array is taken as the place ID; if the array holds no Int,
            // the !! throws a NullPointerException.
            bundle.putInt(
                    "BUNDLE_TAG_PLACE_ID",
                    data.find { it is Int }!! as Int
            )
            frg.arguments = bundle
            return frg
        }
    }

    // region ### ---> UI localisation

    @BindView(R.id.current_weather_feeling_value)
    lateinit var feelingValue: MaterialTextView

    @BindView(R.id.current_weather_icon)
    lateinit var skyIcon: AppCompatImageView

    @BindView(R.id.current_weather_temperature)
    lateinit var temperature: MaterialTextView

    @BindView(R.id.current_weather_front_value)
    lateinit var frontValue: MaterialTextView

    //endregion

    override fun getPagerPosition(): Int {
        return 0
    }

    override fun bindNowBundle(nowBundle: ForecastNowBundle) {
        //feelings
        if (nowBundle.hasWindChill()) {
            // The value is converted to Double and truncated toward zero, so 4.8 shows as "4º" and
            // -3.7 as "-3º".
            feelingValue.text = "${nowBundle.windChill.toDouble().toInt()}º"
        } else {
            feelingValue.text = "-"
        }

        //front value
        if (nowBundle.hasFrontEffect()) {
            frontValue.text = nowBundle.frontEffect
        } else {
            frontValue.text = "-"
        }


        //sky icon
        nowBundle.skyIconEnum?.let {
            //bind sky icon
            skyIcon.setImageResource(it.getIconRes(nowBundle.isNight()))
            // The enum's description is a string resource ID, resolved here into the accessibility
            // text.
            skyIcon.contentDescription = skyIcon.resources.getString(it.description)
            skyIcon.visibility = View.VISIBLE
        } ?: run {
            // With no icon enum, the drawable and description are cleared; INVISIBLE rather than
            // GONE keeps the icon's space in the layout.
            skyIcon.setImageDrawable(null)
            skyIcon.contentDescription = null
            skyIcon.visibility = View.INVISIBLE
        }

        //temperature
        if (nowBundle.hasTemperature()) {
            // Temperature has no shimmer mask, so it is visible as soon as it is set.
            temperature.text = "${nowBundle.getTemperatureAsInt()}°"
        } else {
            temperature.text = "-"
        }
        // A pending stop post is removed first, so an earlier loading request cannot hide these
        // fresh values after the reveal runs; with no root view nothing is posted.
        getRootView()?.let { view ->
            view.removeCallbacks(stopShimmerRunnable)
            view.postDelayed(
                    startShimmerRunnable,
                    when (firstBind) {
                        true -> 0
                        // Later binds wait for the shimmer_default_delay integer resource, in
                        // milliseconds as postDelayed expects, while the first bind reveals at
                        // once with delay 0.
                        false -> view.resources.getInteger(R.integer.shimmer_default_delay).toLong()
                    }
            )
        }
        // Cleared after the post, so only the very first bind gets the zero delay.
        firstBind = false
    }

    private var firstBind = true

    // shows the loaded values and hides the shimmer masks
    private val startShimmerRunnable: Runnable = object : Runnable {
        override fun run() {
            ViewUtils.setVisibilityAll(View.VISIBLE, feelingValue, frontValue)
            ViewUtils.setVisibilityAll(View.GONE, feelingShimmerMask, frontShimmerMask)
            ShimmerUtil.stopShimmers(feelingShimmer, frontShimmer)
        }
    }

    // hides the values and shows the loading shimmer masks
    private val stopShimmerRunnable: Runnable = object : Runnable {
        override fun run() {
            ViewUtils.setVisibilityAll(View.INVISIBLE, feelingValue, frontValue)
            ViewUtils.setVisibilityAll(View.VISIBLE, feelingShimmerMask, frontShimmerMask)
            // The masks are shown in every case, but the shimmer animation only runs when
            // isShimmerEnabled is true.
            if (isShimmerEnabled()) ShimmerUtil.startShimmers(feelingShimmer, frontShimmer) else Unit
        }
    }

    @BindView(R.id.current_weather_feeling_shimmer)
    lateinit var feelingShimmer: ShimmerLayout

    @BindView(R.id.current_weather_feeling_shimmer_mask)
    lateinit var feelingShimmerMask: View

    @BindView(R.id.current_weather_front_value_shimmer)
    lateinit var frontShimmer: ShimmerLayout

    @BindView(R.id.current_weather_front_value_shimmer_mask)
    lateinit var frontShimmerMask: View


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The card layout is set before the superclass call so it is already in place when that
        // call runs.
        setContentLayout(R.layout.fragment_forecast_card_current_front, container)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Only a change to this card's own place turns on loading; a pending reveal is cancelled so
     * the masks stay up until the next bind.
     */
    override fun onPlaceChanged(placeID: Int) {
        //show loading, if forecast for this place loading
        if (this.placeID == placeID) {
            getRootView()?.let { view ->
                view.removeCallbacks(startShimmerRunnable)
                view.post(stopShimmerRunnable)
            }
        }
    }

    /**
     * Only temperature and icon are cleared here; the felt and front texts keep their old values
     * but are hidden by the posted stop runnable.
     */
    override fun resetValues() {
        temperature.text = "-"
        skyIcon.setImageDrawable(null)
        getRootView()?.let { it.post(stopShimmerRunnable) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.run {
            // placeID must be set by now, because the !! throws a NullPointerException when it is
            // null.
            putInt("BUNDLE_TAG_PLACE_ID", placeID!!)
        }
        super.onSaveInstanceState(outState)
    }
}
