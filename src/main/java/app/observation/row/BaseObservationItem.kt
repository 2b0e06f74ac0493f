/*
 * Binds one weather observation's attributes into a list row: sky icon and name, relative time,
 * reporter, place, temperature, wind and an optional photo. bindViewHolder fills or hides each
 * view and cancels any earlier photo request stored in the image's view tag. It then starts a
 * thumbnail load through loadImage and falls back to the full image when the thumbnail fails. The
 * Glide target that loadImage returns is kept in that tag, so the next bind of a recycled holder
 * can clear it. buildGalleryImage turns the same attributes into the gallery entry opened when the
 * photo card is tapped, and unbindViewHolder resets the card so each bind starts from a hidden
 * card.
 */
package app.observation.row

import android.graphics.drawable.Drawable
import android.view.View
import android.webkit.URLUtil
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.appcompat.widget.AppCompatImageView
import app.bottombar.factory.ViewAnimUtil
import app.bottombar.factory.ViewUtils
import app.platform.DateUtils
import app.platform2.DensityUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder
import hu.ng.koponyeg.R
import hu.ng.koponyeg.activity.GalleryActivity
import hu.ng.koponyeg.modul.koponyeg.gallery.SingleGalleryImage
import hu.ng.koponyeg.modul.koponyeg.glide.GlideModuleImpl
import hu.ng.koponyeg.services.api.koponyeg.response.impl.observation.attr._base.BaseObservationAttributeImpl
import hu.ng.koponyeg.view.other.ResizingImageView

/**
 * Subclasses supply createViewHolder with a holder that extends ViewHolder, and the data type is
 * bounded by BaseObservationAttributeImpl so every field read during bind is available.
 */
abstract class BaseObservationItem<T : BaseObservationAttributeImpl, VH : BaseObservationItem.ViewHolder>(data: T) :
    BaseDataItem<T, VH>(data) {


    /**
     * Returns the place name, or null when the item has no data or the data has no place.
     */
    override fun getBubbleText(position: Int): String? {
        val attr = data

        return attr?.placeName
    }


    /**
     * Overrides must call this method. It reads data with !!, so the item must hold data by the
     * time it is bound.
     */
    @CallSuper
    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<*>>,
        holder: VH,
        position: Int,
        payloads: MutableList<Any>
    ) {

        val attr = data!!
        val skyIconEnum = attr.skyIconEnum

        // With no sky icon, the icon is cleared and set INVISIBLE rather than GONE, so it keeps
        // its space and the row layout does not shift.
        skyIconEnum?.let {
            holder.icon.setImageResource(skyIconEnum.getCurrentIconRes())
            holder.icon.contentDescription = skyIconEnum.getName()
            holder.icon.visibility = View.VISIBLE
        } ?: run {
            holder.icon.setImageDrawable(null)
            holder.icon.contentDescription = null
            holder.icon.visibility = View.INVISIBLE
        }

        holder.dateTime.text =
            DateUtils.formatRelativeDate(
                sourceDate = attr.createdAtCalendar,
                addHourIfToday = true,
                addTimeIfToday = false,
                addSpaceIfDay = true
            )

        // A missing reporter stays INVISIBLE to keep its slot. The weather description,
        // temperature and wind below use GONE and collapse instead.
        if (attr.hasUserName) {
            holder.reporter.text = attr.userName
            holder.reporter.visibility = View.VISIBLE
        } else {
            holder.reporter.text = ""
            holder.reporter.visibility = View.INVISIBLE
        }

        val skyName = skyIconEnum?.getName()
        // A null or empty sky name hides the description.
        if (skyName != null && "" != skyName) {
            holder.weatherDesc.text = skyName
            holder.weatherDesc.visibility = View.VISIBLE
        } else {
            holder.weatherDesc.text = null
            holder.weatherDesc.visibility = View.GONE
        }

        val place = attr.placeName
        if (place != null && "" != place) {
            holder.place.text = place
            holder.place.visibility = View.VISIBLE
        } else {
            holder.place.visibility = View.INVISIBLE
            holder.place.text = ""
        }

        // Temperature is shown as a whole number, so temperatureAsInt 21 becomes "21°C". The "-"
        // placeholder is set only while the view is GONE.
        if (attr.hasTemperature) {
            holder.temperature.text = "${attr.temperatureAsInt}°C"
            holder.temperature.visibility = View.VISIBLE
        } else {
            holder.temperature.text = "-"
            holder.temperature.visibility = View.GONE
        }

        val windVelocityMap = attr.windVelocityMap
        if (windVelocityMap != null) {
            // The wind text comes from a string resource id supplied by the wind velocity mapping.
            holder.windDesc.setText(windVelocityMap.getNameRes())
            holder.windDesc.visibility = View.VISIBLE
        } else {
            holder.windDesc.text = "-"
            holder.windDesc.visibility = View.GONE
        }

        (holder.image.getTag(R.id.observation_item_image) as? CustomTarget<*>)?.let { previous ->
            Glide.with(holder.image).clear(previous)
        }

        // Any previous target has already been cleared at this point. With a thumbnail, the text
        // column is padded on the right by the photo width so the text does not run under the
        // photo card.
        if (attr.hasThumbnailUrl) {
            val imageSize =
                holder.itemView.context.resources.getDimensionPixelSize(R.dimen.observation_details_photo_width)
            holder.textsContainer.setPadding(0, 0, imageSize, 0)

            // The returned target is stored under the image's tag so the next bind can cancel it.
            // If the thumbnail fails and a full image URL exists, the full image is loaded once as
            // a fallback with no callback, and its target replaces the tag.
            holder.image.setTag(R.id.observation_item_image, loadImage(attr.thumbnailUrl!!, holder.image) { success ->
                if (success.not() && attr.hasImageUrl) {
                    // Thumbnail failed, fall back to the full-size image
                    holder.image.setTag(R.id.observation_item_image, loadImage(attr.imageUrl!!, holder.image, null))
                }
            })
        } else {
            // Without a thumbnail, only a padding of 15 converted by DensityUtil to pixels
            // remains. The image is cleared and the card is switched off through
            // ViewUtils.setVisible.
            val padding = DensityUtil.toPixelsInt(15f)
            holder.textsContainer.setPadding(0, 0, padding, 0)
            Glide.with(holder.image).clear(holder.image)
            ViewUtils.setVisible(holder.imageCard, false, true, true)
        }

        ViewAnimUtil.createDefaultAlphaAnimator(holder.imageCard)

        // A listener is set only when a full image URL exists, and null removes any listener left
        // from a previous bind of this holder. The click still does nothing if buildGalleryImage
        // rejects the URL.
        holder.imageCard.setOnClickListener(
            if (attr.hasImageUrl)
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        buildGalleryImage(attr)
                            ?.also { galleryImage ->
                                GalleryActivity.startForImage(v!!.context, galleryImage)
                            }
                    }
                }
            else
                null
        )

    }

    /**
     * Starts a Glide load of url with the default options and returns its target for later
     * clearing. On success the drawable is set and the image's parent, which the holder treats as
     * the card, is made visible; on failure that parent is hidden. The optional callback then
     * receives true or false.
     */
    fun loadImage(
        url: String,
        into: ImageView,
        callback: ((Boolean) -> Unit)?
    ): CustomTarget<Drawable> {
        val glide = Glide
            .with(into)
            .applyDefaultRequestOptions(GlideModuleImpl.defaultOptions)
            .load(url)

        val target = object : CustomTarget<Drawable>() {
            override fun onResourceReady(
                resource: Drawable,
                transition: Transition<in Drawable>?
            ) {
                into.setImageDrawable(resource)
                val container = into.parent as View

                ViewUtils.setVisible(container, true, true, true)
                callback?.invoke(true)
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                val container = into.parent as View
                ViewUtils.setVisible(container, false, true, true)

                callback?.invoke(false)
            }

            // A cleared load leaves the placeholder, so its released drawable is not shown.
            override fun onLoadCleared(placeholder: Drawable?) {
                into.setImageDrawable(placeholder)
            }
        }

        glide.into(target)
        return target
    }

    /**
     * Leaves the card transparent and INVISIBLE so a recycled holder shows no stale photo until
     * the next load succeeds.
     */
    override fun unbindViewHolder(adapter: FlexibleAdapter<IFlexible<*>>, holder: VH, position: Int) {
        holder.imageCard.alpha = 0f
        holder.imageCard.visibility = View.INVISIBLE
    }

    /**
     * A fixed view type shared by items that don't override it, so the adapter recycles their
     * holders together.
     */
    override fun getItemViewType(): Int {
        return 9
    }

    override fun getLayoutRes(): Int {
        return R.layout.row_observation_details_item
    }

    /**
     * Looks up each row view once. imageCard is the image's direct parent cast to
     * MaterialCardView, so the layout must nest the image directly inside a card, or construction
     * throws.
     */
    open class ViewHolder(view: View, adapter: FlexibleAdapter<*>) : FlexibleViewHolder(view, adapter) {

        val root: RelativeLayout = view.findViewById(R.id.observation_item_root_container)

        val icon: ResizingImageView = view.findViewById(R.id.observation_item_icon)
        val dateTime: TextView = view.findViewById(R.id.observation_item_date_time)
        val reporter: MaterialTextView = view.findViewById(R.id.observation_item_reporter)

        val textsContainer: LinearLayout = view.findViewById(R.id.observation_item_texts_container)
        val place: MaterialTextView = view.findViewById(R.id.observation_item_place)
        val weatherDesc: MaterialTextView = view.findViewById(R.id.observation_item_weather_desc)
        val temperature: MaterialTextView = view.findViewById(R.id.observation_item_teperature)
        val windDesc: MaterialTextView = view.findViewById(R.id.observation_item_wind_desc)

        val image: AppCompatImageView = view.findViewById(R.id.observation_item_image)
        val imageCard = image.parent as MaterialCardView
    }

    companion object {

        /**
         * Returns null unless imageUrl is present and passes URLUtil.isValidUrl. The title joins
         * the sky name, wind name and temperature, adding ", " only when text is already present.
         * For example, no sky icon, a wind name and 21 gives "<wind name>, 21°C". The place
         * becomes the description, and the thumbnail URL may be null.
         */
        fun buildGalleryImage(
            attr: BaseObservationAttributeImpl
        ): SingleGalleryImage? {
            attr.imageUrl?.takeIf(URLUtil::isValidUrl)?.let { imageUrl ->
                val thumbnailUrl = attr.thumbnailUrl
                val skyIconEnum = attr.skyIconEnum
                val place = attr.placeName
                // temperatureAsInt is read only when hasTemperature is set; otherwise null keeps
                // the temperature out of the title.
                val temperatureAsInt = if (attr.hasTemperature) attr.temperatureAsInt else null
                val windVelocityMap = attr.windVelocityMap

                val descBuilder = StringBuilder()

                skyIconEnum?.also {
                    descBuilder.append(skyIconEnum.getName())
                }

                windVelocityMap?.also {
                    if ("" != descBuilder.toString()) {
                        descBuilder.append(", ")
                    }

                    descBuilder.append(windVelocityMap.getName())
                }

                temperatureAsInt?.also {
                    if ("" != descBuilder.toString()) {
                        descBuilder.append(", ")
                    }

                    descBuilder.append("${temperatureAsInt}°C")
                }

                return SingleGalleryImage.newBuilder().apply {
                    withTitle(descBuilder.toString())
                    withDescription(place)
                    withUrl(imageUrl)
                    withThumbnailUrl(thumbnailUrl)
                }.build()
            }

            return null
        }
    }
}
