/*
 * Back face of the current-forecast card, showing pressure, UV, humidity and wind for one place.
 * Each value has a shimmer mask that covers it while data is pending. startShimmerRunnable hides
 * the values and shows the masks, and stopShimmerRunnable does the reverse. bindNowBundle fills
 * the texts, cancels a queued start and posts the stop: at once on the first bind, after the
 * shimmer_default_delay resource on later binds. onPlaceChanged for this card's place and
 * resetValues post the start again, so values stay hidden until the next bind.
 */
package hu.ng.koponyeg.fragment.activity_index.forecast.card

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.Keep

import butterknife.BindView

import com.google.android.material.textview.MaterialTextView

import hu.ng.koponyeg.R
import hu.ng.koponyeg.modul.page.PageManager
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.items.ForecastNowBundle

import io.supercharge.shimmerlayout.ShimmerLayout

import hu.ng.koponyeg.fragment.index.forecast.card.base.AbstractForecastCardFragment
import app.util2.NumberUtils
import app.bottombar.factory.ShimmerUtil
import app.bottombar.factory.ViewUtils

class CurrentForecastBackCardFragment : AbstractForecastCardFragment() {
    companion object : PageManager.Binder<CurrentForecastBackCardFragment> {
        @Keep
        @JvmStatic
        override fun newInstance(data: Array<out Any>) = CurrentForecastBackCardFragment().apply {
            arguments = Bundle().apply {
                // The !! throws if data holds no Int.
                putInt("BUNDLE_TAG_PLACE_ID", data.find { it is Int }!! as Int)
            }
        }

        @Keep
        @JvmStatic
        override fun enableToStart(): Void? = null
    }

    @BindView(R.id.current_forecast_details_humidity_shimmer)
    lateinit var humidityShimmer: ShimmerLayout

    @BindView(R.id.current_forecast_details_humidity_shimmer_mask)
    lateinit var humidityShimmerMask: View

    @BindView(R.id.current_forecast_details_humidity_value)
    lateinit var humidityValue: MaterialTextView

    @BindView(R.id.current_forecast_details_pressure_shimmer)
    lateinit var pressureShimmer: ShimmerLayout

    @BindView(R.id.current_forecast_details_pressure_shimmer_mask)
    lateinit var pressureShimmerMask: View

    @BindView(R.id.current_forecast_details_pressure_value)
    lateinit var pressureValue: MaterialTextView

    @BindView(R.id.current_forecast_details_uv_shimmer)
    lateinit var uvShimmer: ShimmerLayout

    @BindView(R.id.current_forecast_details_uv_shimmer_mask)
    lateinit var uvShimmermask: View

    @BindView(R.id.current_forecast_details_uv_value)
    lateinit var uvValue: MaterialTextView

    @BindView(R.id.current_forecast_details_wind_shimmer)
    lateinit var windShimmer: ShimmerLayout

    @BindView(R.id.current_forecast_details_wind_shimmer_mask)
    lateinit var windShimmerMask: View

    @BindView(R.id.current_forecast_details_wind_value)
    lateinit var windValue: MaterialTextView

    var firstUpdate = true

    override fun bindNowBundle(nowBundle: ForecastNowBundle) {
        // Each field falls back to "-" when the bundle lacks it.
        pressureValue.text = if (nowBundle.hasPressure())
            "${NumberUtils.toSimplestNumber(nowBundle.pressure)} hPa"
        else
            "-"

        uvValue.text = when {
            // Needs both a non-null uv object and its string.
            nowBundle.uv?.hasUvString() == true -> nowBundle.uv!!.uvString
            else -> "-"
        }

        // toInt drops any fractional part toward zero, so 64.7 shows as 64%.
        humidityValue.text = if (nowBundle.hasHumidity())
            "${nowBundle.humidity!!.toInt()}%"
        else
            "-"

        windValue.text = when {
            !nowBundle.hasWind() -> "-"
            else -> {
                // Direction is shown only alongside strength. Direction NW with strength 12 gives
                // "NW 12 km/h". Strength 12 alone gives "12 km/h". Direction alone, or neither,
                // gives "-".
                val direction = if (nowBundle.wind.hasDirection()) nowBundle.wind.direction else ""
                var strength = if (nowBundle.wind.hasStrength()) nowBundle.wind.strength.toString() else ""

                if ("" != strength) {
                    strength += " km/h"
                }

                if ("" != direction && "" != strength) {
                    strength = "$direction $strength"
                }

                if ("" != strength) {
                    strength
                } else {
                    "-"
                }
            }
        }

        // Removing a still-queued start keeps it from hiding the values just bound. The stop runs
        // immediately on the first bind; later binds keep the shimmer up for the configured delay.
        getRootView()?.let {
            it.removeCallbacks(startShimmerRunnable)
            it.postDelayed(
                    stopShimmerRunnable,
                    if (firstUpdate) 0
                    else it.resources.getInteger(R.integer.shimmer_default_delay).toLong()
            )
        }

        firstUpdate = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setContentLayout(R.layout.fragment_forecast_card_current_back, container)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * The masks and value visibility switch every time, but the animation starts only when
     * isShimmerEnabled allows it.
     */
    val startShimmerRunnable = Runnable {
        ViewUtils.let {
            it.setVisibilityAll(View.GONE, pressureValue, uvValue, windValue, humidityValue)
            it.setVisibilityAll(View.VISIBLE, pressureShimmerMask, uvShimmermask, windShimmerMask, humidityShimmerMask)
        }

        if (isShimmerEnabled()) {
            ShimmerUtil.startShimmers(pressureShimmer, uvShimmer, windShimmer, humidityShimmer)
        }
    }

    /**
     * Shimmers are stopped even when they were never started.
     */
    val stopShimmerRunnable = Runnable {
        ViewUtils.let {
            it.setVisibilityAll(View.VISIBLE, pressureValue, uvValue, windValue, humidityValue)
            it.setVisibilityAll(View.GONE, pressureShimmerMask, uvShimmermask, windShimmerMask, humidityShimmerMask)
        }

        ShimmerUtil.stopShimmers(pressureShimmer, uvShimmer, windShimmer, humidityShimmer)
    }

    override fun getPagerPosition() = 1

    override fun onSaveInstanceState(outState: Bundle) {
        // The !! throws if placeID is unset when state is saved.
        outState.putInt("BUNDLE_TAG_PLACE_ID", placeID!!)
        super.onSaveInstanceState(outState)
    }

    override fun onPlaceChanged(placeID: Int) {
        // Only a change for this card's own place restarts the shimmer. A pending stop is
        // cancelled first so it cannot reveal stale values after the start.
        if (this.placeID?.let { it == placeID } == true) {
            getRootView()?.let {
                it.removeCallbacks(stopShimmerRunnable)
                it.post(startShimmerRunnable)
            }
        }
    }

    override fun resetValues() {
        // Unlike onPlaceChanged, this does not remove a pending stop, so a stop posted earlier can
        // still run after this start.
        getRootView()?.post(startShimmerRunnable)
    }
}
