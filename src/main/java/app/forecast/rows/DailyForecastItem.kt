/*
 * Binds one day of a forecast into a row of the landscape daily list, or shows shimmer
 * placeholders while that day is not ready. bindViewHolder picks a path from the subclass's
 * loadState and the bundle: placeholders for a null state, a null, invalid or unmanaged bundle, or
 * LOADING, and real content only for READY. The READY path fills the row in this order: week
 * marker, styled date, min/max temperature, sky icon and rain. It then reveals the content views,
 * hides the shimmer masks and stops the shimmers, which undoes what bindPlaceholder set up.
 * DailyHolder caches every child view once, so each bind reads only fields.
 */
package app.forecast.rows

import android.content.res.Resources
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import app.bottombar.factory.ShimmerUtil
import app.bottombar.factory.ViewUtils
import app.model.Condition
import app.model.SkyIcon
import app.platform.DateUtils
import app.state.LoadState
import app.util2.NumberUtils
import app.util2.StringUtils
import com.google.android.material.textview.MaterialTextView
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder
import hu.ng.koponyeg.R
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.items.ForecastDailyBundle
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.items.TemperatureBundle
import hu.ng.koponyeg.adapter.base.item.AbsFlexibleItem
import app.weather.core.ui.forecast.base.item.ForecastItemBase
import io.supercharge.shimmerlayout.ShimmerLayout
import java.util.Calendar
import java.util.GregorianCalendar

/**
 * Subclasses supply only loadState; layout, holder creation, binding and the grid span are fixed
 * here.
 */
abstract class DailyForecastItem(data: ForecastDailyBundle) :
    ForecastItemBase<ForecastDailyBundle, DailyForecastItem.DailyHolder>(data) {

    override fun getLayoutRes(): Int {
        return R.layout.row_forecast_land_daily_weather
    }

    /**
     * Chooses the bind path each time the row is bound. Null gives a still placeholder, LOADING
     * gives an animated one, READY gives real data, and any other value leaves the views as they
     * were, apart from the cleared week marker.
     */
    abstract val loadState: LoadState?

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>): DailyHolder {
        return DailyHolder(view, adapter)
    }

    /**
     * The adapter and position are used only to look at the previous row for the week marker. The
     * payloads are ignored, so every bind redraws the whole row.
     */
    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<*>>,
        holder: DailyHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        val item: ForecastDailyBundle? = data
        val loadState: LoadState? = loadState
        // Holders are recycled, so the marker is cleared on every bind. Otherwise a week label
        // from an earlier row would stay until the READY path happened to write a new one.
        holder.weekMarker.text = ""
        // The order of these checks matters. A null state wins over a bad bundle, which is why a
        // missing item with no state still gets a non-animated placeholder.
        if (loadState == null) {
            bindPlaceholder(holder, false)
        } else if (item == null || !item.isValid || !item.isManaged) {
            bindPlaceholder(holder, true)
        } else if (LoadState.LOADING == loadState) {
            bindPlaceholder(holder, true)
        } else if (LoadState.READY == loadState) {
            val dc: Calendar? = item.dateCalendar
            if (dc != null) {
                // The cast throws if the item before this position is not a DailyForecastItem; a
                // null item gives a null prevWeek.
                val prev = AbsFlexibleItem.itemAt(adapter, position - 1) as DailyForecastItem?
                val prevWeek = prev?.data?.dateCalendar?.get(Calendar.WEEK_OF_YEAR)
                val week: Int = dc.get(Calendar.WEEK_OF_YEAR)
                val isFirst: Boolean = AbsFlexibleItem.isFirstPosition(position)
                // A label goes on the first row of each new week and never on the top row. For
                // example, if the previous row is in week 14 and this row is in week 15, the label
                // shows 15. If the previous row is in week 15 too, or has no date, the marker
                // stays empty.
                if (!isFirst && prevWeek != null && prevWeek.toInt() != week) {
                    holder.weekMarker.setText(
                        holder.weekMarker.resources.getString(
                            R.string.calendar_date_of_week,
                            week.toString()
                        )
                    )
                }
                val monthName = DateUtils.getMonthName(dc.get(Calendar.MONTH), true)
                // The month name, one space and the day from padTwoDigits. The span offsets below
                // depend on exactly this layout.
                val monthDayString =
                    monthName + " " + StringUtils.padTwoDigits(dc.get(Calendar.DAY_OF_MONTH))

                val resources: Resources = holder.itemView.resources
                val colorDate: Int = resources.getColor(R.color.colorAppTextSecondary)
                val colorDateDark: Int = resources.getColor(R.color.colorAppIconDark)
                val colorDateEnd: Int = resources.getColor(R.color.colorAppOrangeLight)
                val colorDateEndDark: Int = resources.getColor(R.color.colorAppOrange)
                val monthDaySpannable: Spannable = SpannableString(monthDayString)
                val len = monthDayString.length
                val splitPos = monthName.length
                // If monthName has 5 characters, splitPos is 5. The normal style covers 0..5, and
                // the bold style starts at 6, after the space, and runs to len.
                monthDaySpannable.setSpan(
                    StyleSpan(Typeface.NORMAL),
                    0,
                    splitPos,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                monthDaySpannable.setSpan(
                    StyleSpan(Typeface.BOLD),
                    splitPos + 1,
                    len,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                val monthDayText = DateUtils.getDayNameRes(dc.get(Calendar.DAY_OF_WEEK))
                holder.dateDay.setText(monthDayText)
                val weekDay: Int = dc.get(Calendar.DAY_OF_WEEK)
                // Weekend days use orange for both the day name and the date spans; weekdays use
                // the secondary, dark and blue colours. The second colour span starts at splitPos,
                // so the space takes the day's colour.
                if (Calendar.SATURDAY == weekDay || Calendar.SUNDAY == weekDay) {
                    holder.dateDay.setTextColor(resources.getColor(R.color.colorAppOrange))
                    monthDaySpannable.setSpan(
                        ForegroundColorSpan(colorDateEnd),
                        0,
                        splitPos,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    monthDaySpannable.setSpan(
                        ForegroundColorSpan(colorDateEndDark),
                        splitPos,
                        len,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                } else {
                    holder.dateDay.setTextColor(resources.getColor(R.color.colorAppTextBlueDark))
                    monthDaySpannable.setSpan(
                        ForegroundColorSpan(colorDate),
                        0,
                        splitPos,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    monthDaySpannable.setSpan(
                        ForegroundColorSpan(colorDateDark),
                        splitPos,
                        len,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                holder.dateMonthDay.setText(monthDaySpannable)
            } else {
                // With no date, both date views show a dash and the week marker parent is hidden.
                holder.dateDay.setText("-")
                holder.dateMonthDay.setText("-")
                holder.dateMonthDay.setTextColor(holder.itemView.resources.getColor(R.color.colorTextPrimary))
                holder.weekMarkerParent.setVisibility(View.GONE)
            }
            val td: TemperatureBundle? = item.temperature
            if (td != null) {
                if (td.hasMin()) {
                    // toInt truncates toward zero, so 12.7 shows as "12°C" and -3.6 shows as
                    // "-3°C". The !! relies on hasMin() guaranteeing a non-null min, and the same
                    // holds for max below.
                    holder.min.setText(td.min!!.toInt().toString() + "°C")
                } else {
                    holder.min.setText("-")
                }
                if (td.hasMax()) {
                    holder.max.setText(td.max!!.toInt().toString() + "°C")
                } else {
                    holder.max.setText("-")
                }
            } else {
                holder.min.setText("-")
                holder.max.setText("-")
            }
            val si: SkyIcon? = item.skyIconEnum
            if (si != null) {
                val c: Calendar = GregorianCalendar.getInstance()
                var today = false
                if (dc != null) {
                    // Today is decided only by matching the day-of-month field against the current
                    // calendar. A match picks the current-weather icon; any other day uses the day
                    // icon.
                    today = dc.get(Calendar.DATE) == c.get(Calendar.DATE)
                }
                if (today) {
                    holder.mainIcon.setImageResource(si.getCurrentIconRes())
                } else {
                    holder.mainIcon.setImageResource(si.getDayIconRes())
                }
                holder.mainIcon.setContentDescription(holder.mainIcon.resources.getString(si.description))
                holder.mainIcon.setVisibility(View.VISIBLE)
            } else {
                holder.mainIcon.setImageDrawable(null)
                holder.mainIcon.setContentDescription(null)
                holder.mainIcon.setVisibility(View.INVISIBLE)
            }
            val rain: Double? = item.rain
            // With no rain or a non-positive amount, the icon is cleared and its shimmer is made
            // invisible. rainValue keeps whatever text an earlier bind gave it.
            if (rain == null || rain <= 0) {
                holder.rainIcon.setImageDrawable(null)
                holder.rainShimmer.visibility = View.INVISIBLE
            } else {
                val rType = item.rainfallType
                val rainValueString =
                    NumberUtils.toSimplestNumber(rain).toString() + if (Condition.ESO == rType) " mm" else " cm"
                holder.rainValue.setText(rainValueString)
                holder.rainIcon.setImageResource(rType.getIconRes())
                holder.rainShimmer.visibility = View.VISIBLE
            }
            // This mirrors bindPlaceholder: the content it hid is shown again and the masks it
            // showed are removed.
            ViewUtils.setVisibilityAll(
                View.VISIBLE,
                holder.dateMonthDay,
                holder.dateDay,
                holder.rainContainer,
                holder.min,
                holder.max
            )
            ViewUtils.setVisibilityAll(
                View.GONE,
                holder.dateMonthDayShimmerMask,
                holder.dateDayShimmerMask,
                holder.rainShimmerMask,
                holder.minShimmerMask,
                holder.maxShimmerMask
            )
            // Only these four shimmers are ever started by bindPlaceholder, so only these four are
            // stopped here.
            ShimmerUtil.stopShimmers(
                holder.dateMonthDayShimmer,
                holder.dateDayShimmer,
                holder.minShimmer,
                holder.maxShimmer
            )
        }
    }

    /**
     * Clears the icon, hides the content views without collapsing them so the row keeps its size,
     * and shows the masks. The shimmers animate only when isAnimate is true.
     */
    fun bindPlaceholder(holder: DailyHolder, isAnimate: Boolean) {
        holder.mainIcon.setImageDrawable(null)
        ViewUtils.setVisibilityAll(
            View.INVISIBLE,
            holder.dateMonthDay,
            holder.dateDay,
            holder.rainContainer,
            holder.min,
            holder.max
        )
        ViewUtils.setVisibilityAll(
            View.VISIBLE,
            holder.dateMonthDayShimmerMask,
            holder.dateDayShimmerMask,
            holder.rainShimmerMask,
            holder.minShimmerMask,
            holder.maxShimmerMask
        )
        if (isAnimate) {
            ShimmerUtil.startShimmers(
                holder.dateMonthDayShimmer,
                holder.dateDayShimmer,
                holder.minShimmer,
                holder.maxShimmer
            )
        }
    }

    /**
     * The daily row spans three grid columns, while an hourly row spans one.
     */
    override fun getSpanSize(): Int {
        return 3
    }

    /**
     * Looks up every child view once when the holder is created, so binding never searches the
     * view tree.
     */
    class DailyHolder(view: View, adapter: FlexibleAdapter<*>) :
        FlexibleViewHolder(view, adapter) {
        val weekMarkerParent: FrameLayout
        val weekMarker: MaterialTextView
        val dateMonthDayShimmer: ShimmerLayout
        val dateMonthDayShimmerMask: View
        val dateMonthDay: MaterialTextView
        val dateDayShimmer: ShimmerLayout
        val dateDayShimmerMask: View
        val dateDay: MaterialTextView
        val mainIcon: AppCompatImageView
        val minShimmer: ShimmerLayout
        val minShimmerMask: View
        val min: MaterialTextView
        val maxShimmer: ShimmerLayout
        val maxShimmerMask: View
        val max: MaterialTextView
        val rainShimmer: ShimmerLayout
        val rainShimmerMask: View
        val rainContainer: LinearLayout
        val rainIcon: AppCompatImageView
        val rainValue: MaterialTextView


        init {
            weekMarkerParent = view.findViewById(R.id.daily_weather_week_marker_parent)
            weekMarker = view.findViewById(R.id.daily_weather_week_marker_txt)
            dateMonthDayShimmer = view.findViewById(R.id.daily_weather_date_month_day_shimmer)
            dateMonthDayShimmerMask = view.findViewById(R.id.daily_weather_date_month_day_shimmer_mask)
            dateMonthDay = view.findViewById(R.id.daily_weather_date_month_day)
            dateDayShimmer = view.findViewById(R.id.daily_weather_date_day_shimmer)
            dateDayShimmerMask = view.findViewById(R.id.daily_weather_date_day_shimmer_mask)
            dateDay = view.findViewById(R.id.daily_weather_date_day)
            mainIcon = view.findViewById(R.id.daily_weather_main_icon)
            minShimmer = view.findViewById(R.id.daily_weather_min_shimmer)
            minShimmerMask = view.findViewById(R.id.daily_weather_min_shimmer_mask)
            min = view.findViewById(R.id.daily_weather_min)
            maxShimmer = view.findViewById(R.id.daily_weather_max_shimmer)
            maxShimmerMask = view.findViewById(R.id.daily_weather_max_shimmer_mask)
            max = view.findViewById(R.id.daily_weather_max)
            rainShimmer = view.findViewById(R.id.daily_weather_rain_shimmer)
            rainShimmerMask = view.findViewById(R.id.daily_weather_rain_shimmer_mask)
            rainContainer = view.findViewById(R.id.daily_weather_rain_container)
            rainIcon = view.findViewById(R.id.daily_weather_rain_icon)
            rainValue = view.findViewById(R.id.daily_weather_rain_value)
        }
    }
}
