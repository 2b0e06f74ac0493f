/*
 * Builds and binds the pages of the forecast card pager. Both the page count and every page's
 * content read the list ForecastCardController.getForecasts() returns at call time, and no copy is
 * kept here, so page i shows whatever entry i is when it is bound. Each bind also calls both
 * callbacks, so they run again on every rebind, not only the first time.
 */
package app.adapter.forecast

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.callback.view.DescriptionImageCallback
import app.callback.view.SizeCallback
import app.ui.expand.ForecastCardController
import hu.ng.koponyeg.R
import hu.ng.koponyeg.view.other.DescriptionImageView
import io.realm.Realm

/**
 * The pages of the forecast card pager, one per forecast of [ForecastCardController.getForecasts]:
 * the place name, the current temperature and sky, and the favourite toggle. A bound page reports
 * its position and place to [sizeCallback]; the toggle is set up through [imageCallback]
 * (onImageSet) and a tap on it is passed on (onImageSized).
 */
class ForecastCardPagerAdapter(
    private val scope: Realm,
    private val sizeCallback: SizeCallback,
    private val imageCallback: DescriptionImageCallback
) : RecyclerView.Adapter<ForecastCardPagerAdapter.PageHolder>() {

    /**
     * Looks the four views up once per holder: three framework ids plus the favourite toggle.
     */
    class PageHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(android.R.id.text1)
        val temperature: TextView = view.findViewById(android.R.id.text2)
        val skyIcon: ImageView = view.findViewById(android.R.id.icon)
        val favorite: DescriptionImageView = view.findViewById(R.id.forecast_menu_item_add_remove_favorites)
    }

    override fun getItemCount(): Int = ForecastCardController.getForecasts().size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder =
        PageHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_forecast_card_page, parent, false))

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        val forecast = ForecastCardController.getForecasts()[position]
        val placeId = forecast.placeID
        holder.name.text = forecast.place?.name ?: "-"
        val now = forecast.nowBundle
        // Shows "-" when there is no now bundle or it has no temperature.
        holder.temperature.text = if (now != null && now.hasTemperature()) "${now.getTemperatureAsInt()}°C" else "-"
        val sky = now?.skyIconEnum
        if (sky != null) {
            // The icon depends on the night flag, so the same sky gives different resources by day
            // and by night.
            holder.skyIcon.setImageResource(sky.getIconRes(now.isNight()))
        } else {
            // Cleared so a recycled holder does not keep the previous page's icon.
            holder.skyIcon.setImageDrawable(null)
        }
        imageCallback.onImageSet(holder.favorite, placeId)
        holder.favorite.setOnClickListener {
            // The position is read at tap time from bindingAdapterPosition, not the one bound, so
            // it follows moves made since binding.
            imageCallback.onImageSized(holder.favorite, placeId, holder.bindingAdapterPosition)
        }
        sizeCallback.onSizeChanged(position, placeId)
    }
}
