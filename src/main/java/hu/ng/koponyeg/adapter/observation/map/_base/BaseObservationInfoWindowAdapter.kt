/*
 * Builds the custom info window view for an observation marker and loads its image with Glide;
 * MARKER is the map library's marker type. The image arrives later, so the first build starts a
 * Glide request into a per-marker MarkerTarget. When the image is ready, the target caches the
 * bitmap and calls showInfoWindow. The map then asks for the window again, and the rebuilt view
 * takes the bitmap from bitmapCache. Closing a window clears a request that is still loading, and
 * the owner's ON_STOP empties both maps.
 */
package hu.ng.koponyeg.adapter.observation.map._base

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.LinearLayout
import androidx.annotation.CallSuper
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.maps.model.Marker
import com.google.android.material.textview.MaterialTextView
import com.makeramen.roundedimageview.RoundedImageView
import app.platform.DateUtils
import app.platform2.DensityUtil
import hu.ng.koponyeg.R
import hu.ng.koponyeg.activity.GalleryActivity
import hu.ng.koponyeg.modul.koponyeg.gallery.SingleGalleryImage
import hu.ng.koponyeg.modul.koponyeg.glide.GlideModuleImpl
import hu.ng.koponyeg.services.api.koponyeg.response.items.observation.receive.attributes.last.LastObservationAttributes

abstract class BaseObservationInfoWindowAdapter<MARKER>(
    val context: Context,
    lifecycleOwner: LifecycleOwner
) : LifecycleObserver {

    /**
     * Holds loaded images keyed by marker. MarkerTarget fills it, and createInfoWindow reads it to
     * skip a new request.
     */
    val bitmapCache by lazy {
        HashMap<MARKER, Bitmap>()
    }

    /**
     * Holds one Glide target per marker, so repeated builds for a marker load into the same
     * target.
     */
    val markerRequests by lazy {
        HashMap<MARKER, Target<Bitmap>>()
    }

    init {
        // Registering here is what makes clearAll run on the owner's ON_STOP.
        lifecycleOwner.lifecycle.addObserver(this)
    }

    /**
     * A Glide target tied to one marker that writes its result into bitmapCache instead of into a
     * view.
     */
    inner class MarkerTarget(var marker: MARKER) : CustomTarget<Bitmap>() {

        /**
         * When Glide clears this target, the marker's cached bitmap is dropped, so a later build
         * starts a new load.
         */
        override fun onLoadCleared(placeholder: Drawable?) {
            bitmapCache.remove(marker)
        }

        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            bitmapCache[marker] = resource
            // Showing the window again makes the map request a fresh view, which now finds the
            // bitmap in the cache.
            showInfoWindow(marker)
        }
    }

    /**
     * Show info windows
     */
    abstract fun showInfoWindow(marker: MARKER)

    /**
     * Reuses a stored target if one exists; otherwise a new target is made and stored in
     * markerRequests for the marker.
     */
    fun getTarget(marker: MARKER): Target<Bitmap> {
        return markerRequests.getOrPut(marker) { MarkerTarget(marker) }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun clearAll() {
        bitmapCache.clear()
        markerRequests.clear()
    }

    @CallSuper
    fun createInfoWindow(data: LastObservationAttributes, marker: MARKER): View {
        val infoView = LayoutInflater.from(context).inflate(
            R.layout.view_observation_marker_infowindow, null
        )

        // Parts //
        val iconsSkyIcon = infoView.findViewById<AppCompatImageView>(R.id.observation_info_window_forecast_main_icon)
        val title = infoView.findViewById<MaterialTextView>(R.id.observation_info_window_forecast_title)

        val placeParent = infoView.findViewById<LinearLayout>(R.id.observation_info_window_place_parent)
        val place = infoView.findViewById<MaterialTextView>(R.id.observation_info_window_place)

        val temperature = infoView.findViewById<MaterialTextView>(R.id.observation_info_window_forecast_temperature)
        val wind = infoView.findViewById<MaterialTextView>(R.id.observation_info_window_forecast_wind_dec)

        val image = infoView.findViewById<RoundedImageView>(R.id.observation_info_window_image)
        val separator = infoView.findViewById<View>(R.id.observation_info_window_no_image_separator)

        val bottomParent = infoView.findViewById<LinearLayout>(R.id.observation_info_window_bottom_parent)
        val date = infoView.findViewById<MaterialTextView>(R.id.observation_info_window_date)
        val userName = infoView.findViewById<MaterialTextView>(R.id.observation_info_window_reporter)

        // Content //
        val skyIconEnum = data.skyIconEnum
        // With a sky icon, the title takes the icon's name and a top margin of
        // DensityUtil.toPixelsInt(35f). Without one, the icon is hidden and the margin is
        // toPixelsInt(10f).
        skyIconEnum?.also { iconEnum ->
            iconsSkyIcon.setImageResource(iconEnum.getCurrentIconRes())
            iconsSkyIcon.contentDescription = iconEnum.getName()
            iconsSkyIcon.visibility = View.VISIBLE

            title.setText(iconEnum.getNameRes())
            (title.layoutParams as ViewGroup.MarginLayoutParams).topMargin = DensityUtil.toPixelsInt(35f)
        } ?: run {
            iconsSkyIcon.setImageDrawable(null)
            iconsSkyIcon.contentDescription = null
            iconsSkyIcon.visibility = View.GONE

            (title.layoutParams as ViewGroup.MarginLayoutParams).topMargin = DensityUtil.toPixelsInt(10f)
        }


        val dateCreatedAt = DateUtils.formatRelativeDate(
            data.createdAtCalendar, true, true, true
        )

        // A null or empty formatted date counts as no date.
        val hasDate = dateCreatedAt != null && "" != dateCreatedAt
        val hasUserName = data.hasUserName

        date.text = dateCreatedAt
        userName.text = data.userName

        // The weight sum matches how many of date and user name show. With both, each leans toward
        // the middle with a 3 margin. With only one, it is centered and both margins are 0. With
        // neither, no branch runs and the views keep their inflated settings.
        if (hasDate && hasUserName) {
            bottomParent.weightSum = 2f

            date.visibility = View.VISIBLE
            userName.visibility = View.VISIBLE

            date.gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
            userName.gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL

            (date.layoutParams as ViewGroup.MarginLayoutParams).rightMargin = DensityUtil.toPixelsInt(3f)
            (userName.layoutParams as ViewGroup.MarginLayoutParams).leftMargin = DensityUtil.toPixelsInt(3f)

        } else if (!hasDate && hasUserName) {
            bottomParent.weightSum = 1f

            date.visibility = View.GONE
            userName.visibility = View.VISIBLE

            userName.gravity = Gravity.CENTER

            (date.layoutParams as ViewGroup.MarginLayoutParams).rightMargin = 0
            (userName.layoutParams as ViewGroup.MarginLayoutParams).leftMargin = 0

        } else if (hasDate && !hasUserName) {
            bottomParent.weightSum = 1f

            date.visibility = View.VISIBLE
            userName.visibility = View.GONE

            date.gravity = Gravity.CENTER

            (date.layoutParams as ViewGroup.MarginLayoutParams).rightMargin = 0
            (userName.layoutParams as ViewGroup.MarginLayoutParams).leftMargin = 0
        }


        if (data.hasPlaceName) {
            place.text = data.placeName
            placeParent.visibility = View.VISIBLE
        } else {
            placeParent.visibility = View.GONE
        }

        // Here "-" stands for no temperature. For example, temperatureAsInt 21 shows "21°C", while
        // a missing temperature hides the field.
        val forecastTemp = if (data.hasTemperature) data.temperatureAsInt!!.toString() else "-"
        if ("-" != forecastTemp) {
            temperature.text = "${forecastTemp}°C"
            temperature.visibility = View.VISIBLE
        } else {
            temperature.visibility = View.GONE
        }

        // The wind text comes from the mapped velocity's name; without one, the field is hidden.
        data.windVelocityMap?.also {
            wind.text = it.getName()
        } ?: run {
            wind.visibility = View.GONE
        }

        // The thumbnail is preferred for the preview, while the click handler below still opens
        // the full imageUrl. A URL that URLUtil rejects hides the image and shows the separator
        // instead.
        val imagePath = if (data.hasThumbnailUrl) data.thumbnailUrl else data.imageUrl
        if (URLUtil.isValidUrl(imagePath)) {
            // Load //
            bitmapCache[marker]?.also {
                image.setImageBitmap(it)
            } ?: run {
                Glide.with(infoView)
                    .applyDefaultRequestOptions(GlideModuleImpl.defaultOptions)
                    .asBitmap()
                    .load(imagePath)
                    .into(getTarget(marker))
            }

            // Click //
            image.setOnClickListener { view: View ->
                val singleImage = SingleGalleryImage.newBuilder()
                singleImage.withTitle(skyIconEnum?.getName())
                singleImage.withDescription(data.placeName)
                singleImage.withUrl(data.imageUrl)
                singleImage.withThumbnailUrl(data.thumbnailUrl)

                // Opens the gallery on one image built from the sky name, place name and both
                // image URLs of this observation.
                GalleryActivity.startForImage(
                    view.context, singleImage.build()
                )
            }


            // Visibility //
            image.visibility = View.VISIBLE
            // The separator shows only when there is no image.
            separator.visibility = View.GONE
        } else {
            image.visibility = View.GONE
            separator.visibility = View.VISIBLE
        }

        return infoView
    }


    /**
     * The target stays in markerRequests after clearing, so the next build for this marker reuses
     * it and starts a new load.
     */
    fun cancelRequest(marker: MARKER) {
        // Clears the stored target for the marker while its image is still loading; this runs
        // when its window closes.
        if (!bitmapCache.containsKey(marker)) {
            Glide.with(context).clear(markerRequests[marker])
        }
    }

    /**
     * Returns null for every marker, so only getInfoWindow supplies a custom view.
     */
    @Suppress("UNCHECKED_CAST")
    open fun getInfoContents(marker: Marker): View? = getNullContent(marker as MARKER)

    @Suppress("UNCHECKED_CAST")
    open fun onInfoWindowClose(marker: Marker) {
        cancelRequest(marker as MARKER)
    }

    @Suppress("UNCHECKED_CAST")
    open fun getInfoContents(marker: com.huawei.hms.maps.model.Marker?): View? = getNullContent(marker as MARKER)

    @Suppress("UNCHECKED_CAST")
    open fun onInfoWindowClose(marker: com.huawei.hms.maps.model.Marker?) {
        cancelRequest(marker as MARKER)
    }

    /**
     * Always returns null. The Nothing? type lets it stand in for any nullable View return.
     */
    fun getNullContent(marker: MARKER): Nothing? { return null }
}
