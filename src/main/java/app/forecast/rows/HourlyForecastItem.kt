/*
 * Binds one hour of a forecast into a column of the portrait hourly strip, or shows shimmer
 * placeholders. bindViewHolder uses the subclass's loadState and the bundle in the same way as the
 * daily row: placeholders for a null state, a bad bundle or LOADING, and content for READY. On
 * READY it fills in the time, sky icon, temperature and rain chance. It then pads the temperature
 * card down in proportion to where the hour's temperature sits between the subclass's
 * minTemperature and maxTemperature over graphHeight pixels, so neighbouring columns together draw
 * a graph. bindPlaceholder resets that padding, hides the content and shows the masks.
 */
package app.forecast.rows

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import app.bottombar.factory.ShimmerUtil
import app.bottombar.factory.ViewUtils
import app.model.SkyIcon
import app.platform2.DensityUtil
import app.state.LoadState
import app.util2.StringUtils
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder
import hu.ng.koponyeg.R
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.items.ForecastHourlyBundle
import hu.ng.koponyeg.view.app.AppGradientView
import hu.ng.koponyeg.adapter.base.item.AbsFlexibleItem
import app.weather.core.ui.forecast.base.item.ForecastItemBase
import io.supercharge.shimmerlayout.ShimmerLayout

abstract class HourlyForecastItem(data: ForecastHourlyBundle) : ForecastItemBase<ForecastHourlyBundle,HourlyForecastItem.HourlyHolder>(data) {

    override fun getLayoutRes(): Int {
        return R.layout.row_forecast_hourly_port
    }

    /**
     * Null gives a still placeholder, LOADING an animated one, and READY real data.
     */
    abstract val loadState: LoadState?

    abstract val minTemperature: Double

    /**
     * This value and minTemperature are the bounds of the graph; a temperature equal to the
     * maximum puts the card at the top.
     */
    abstract val maxTemperature: Double

    /**
     * The full vertical travel of the card in pixels; a temperature equal to minTemperature gets
     * this much top padding.
     */
    abstract val graphHeight: Int

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>): HourlyHolder {
        return HourlyHolder(view, adapter)
    }

    /**
     * The adapter and position are used only to decide the end margin; the payloads are ignored.
     */
    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<*>>, holder: HourlyHolder, position: Int, payloads: MutableList<Any>) {
        val item: ForecastHourlyBundle? = data
        val loadState: LoadState? = loadState
        if (loadState == null) {
            bindPlaceholder(holder, false)
        } else if (item == null || !item.isValid || !item.isManaged) {
            bindPlaceholder(holder, true)
        } else if (LoadState.LOADING == loadState) {
            bindPlaceholder(holder, true)
        } else if (LoadState.READY == loadState) {
            val min = minTemperature
            val max = maxTemperature
            val graphHeight = graphHeight
            if (item.hasHour()) {
                // Only whole hours are shown; the minutes are always ":00".
                holder.time.text = StringUtils.padTwoDigits(item.hour) + ":00"
            } else {
                holder.time.text = "-"
            }
            holder.time.visibility = View.VISIBLE
            val si: SkyIcon? = item.skyIconEnum
            if (si != null) {
                // The bundle's isNight flag picks between the night and day icon variants.
                holder.skyIcon.setImageResource(si.getIconRes(item.isNight))
                holder.skyIcon.setContentDescription(holder.skyIcon.resources.getString(si.description))
                holder.skyIcon.setVisibility(View.VISIBLE)
            } else {
                holder.skyIcon.setImageDrawable(null)
                holder.skyIcon.setContentDescription(null)
                holder.skyIcon.setVisibility(View.INVISIBLE)
            }
            if (item.hasTemperature()) {
                val temp: Int = item.getTemperatureAsInt()
                holder.temperature.text = temp.toString() + "°C"
            } else {
                holder.temperature.text = "-"
            }
            holder.temperature.visibility = View.VISIBLE
            // The percentage is truncated by toInt, so 37.9 shows as "37%". Zero, negative or
            // missing values hide the whole rain container.
            val rain: Double? = item.getRainPercent()
            if (rain == null || rain <= 0) {
                holder.rainContainer.visibility = View.INVISIBLE
            } else {
                holder.rainIcon.setImageResource(item.rainfallType.getIconRes())
                holder.rainValue.text = rain.toInt().toString() + "%"
                holder.rainContainer.visibility = View.VISIBLE
            }
            val temp: Int? = if (item.hasTemperature()) item.getTemperatureAsInt() else null
            var cardOffset = 0
            if (temp != null) {
                // pixels per degree over the min..max range of the graph
                val kToPxGradient: Double = graphHeight.toDouble() / (max - min)
                val distMax: Double = max - temp
                // This works out to graphHeight - k*(temp-min). With graphHeight 100, min 10, max
                // 20 and temp 15: k=10 and distMax=5, so the padding is 100-10*5=50 px. A temp of
                // 20 gives 0 and a temp of 10 gives 100. The maths is in Double, so max equal to
                // min does not throw; a NaN result becomes 0 through toInt.
                cardOffset = (graphHeight - kToPxGradient * ((max - min) - distMax)).toInt()
            }
            // The offset is applied as top padding on the card's parent LinearLayout, so it shifts
            // the card rather than resizing it.
            val lp: LinearLayout = holder.temperatureCard.getParent() as LinearLayout
            lp.setPadding(0, cardOffset, 0, 0)
            val lp2: ViewGroup.MarginLayoutParams = holder.itemView.getLayoutParams() as ViewGroup.MarginLayoutParams
            // Each column gets 3dp of end spacing, except the last one, which sits flush with the
            // end of the strip.
            lp2.setMarginEnd(if (!AbsFlexibleItem.isLastPosition(adapter, position)) DensityUtil.toPixelsInt(3f) else 0)

            // The gradient is reset on both bind paths, so a recycled holder always starts from
            // the window background colour.
            holder.temperatureGradient.setStartColorRes(R.color.colorWindowBackground)
            holder.temperatureGradient.applyBackground()
            ViewUtils.setVisibilityAll(View.GONE, holder.timeShimmerMask, holder.temperatureShimmerMask, holder.rainShimmerMask)
            ShimmerUtil.stopShimmers(holder.timeShimmer, holder.temperatureShimmer, holder.rainShimmer)
        }
    }

    /**
     * Masks become visible and the content views become GONE. The shimmers animate only when
     * isAnimate is true.
     */
    fun bindPlaceholder(holder: HourlyHolder, isAnimate: Boolean) {
        ViewUtils.setVisibilityAll(View.VISIBLE, holder.timeShimmerMask, holder.temperatureShimmerMask, holder.rainShimmerMask)
        ViewUtils.setVisibilityAll(View.GONE, holder.time, holder.temperature, holder.rainContainer)
        holder.skyIcon.setImageDrawable(null)
        holder.temperatureGradient.setStartColorRes(R.color.colorWindowBackground)
        holder.temperatureGradient.applyBackground()
        if (isAnimate) {
            ShimmerUtil.startShimmers(holder.timeShimmer, holder.temperatureShimmer, holder.rainShimmer)
        }
        // Clears the graph offset from a previous READY bind, so the placeholder card sits at the
        // top.
        val lp: LinearLayout = holder.temperatureCard.getParent() as LinearLayout
        lp.setPadding(0, 0, 0, 0)
    }

    /**
     * One grid column per hour.
     */
    override fun getSpanSize(): Int {
        return 1
    }

    /**
     * Looks up every child view once, so binding only reads fields.
     */
    class HourlyHolder(view: View, adapter: FlexibleAdapter<*>) : FlexibleViewHolder(view, adapter) {
        val timeShimmer: ShimmerLayout
        val timeShimmerMask: View
        val time: MaterialTextView
        val skyIcon: AppCompatImageView
        val temperatureCard: RelativeLayout
        val temperatureGradient: AppGradientView
        val temperatureShimmer: ShimmerLayout
        val temperatureShimmerMask: View
        val temperature: MaterialTextView
        val rainShimmer: ShimmerLayout
        val rainShimmerMask: View
        val rainContainer: LinearLayout
        val rainIcon: AppCompatImageView
        val rainValue: MaterialTextView

        init {
            // the card is looked up but not kept
            view.findViewById<MaterialCardView>(R.id.forecast_hourly_card)
            timeShimmer = view.findViewById(R.id.forecast_hourly_time_shimmer)
            timeShimmerMask = view.findViewById(R.id.forecast_hourly_time_shimmer_mask)
            time = view.findViewById(R.id.forecast_hourly_time)
            skyIcon = view.findViewById(R.id.forecast_hourly_sky_icon)
            temperatureCard = view.findViewById(R.id.forecast_hourly_temperature_card)
            temperatureGradient = view.findViewById(R.id.forecast_hourly_temperature_gradient)
            temperatureShimmer = view.findViewById(R.id.forecast_hourly_temperature_shimmer)
            temperatureShimmerMask = view.findViewById(R.id.forecast_hourly_temperature_shimmer_mask)
            temperature = view.findViewById(R.id.forecast_hourly_temperature)
            rainShimmer = view.findViewById(R.id.forecast_hourly_rain_shimmer)
            rainShimmerMask = view.findViewById(R.id.forecast_hourly_rain_shimmer_mask)
            rainContainer = view.findViewById(R.id.forecast_hourly_rain_container)
            rainIcon = view.findViewById(R.id.forecast_hourly_rain_icon)
            rainValue = view.findViewById(R.id.forecast_hourly_rain_value)
        }
    }
}
