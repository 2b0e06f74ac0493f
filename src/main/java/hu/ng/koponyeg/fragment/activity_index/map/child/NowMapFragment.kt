/*
 * Shows a map of current weather in one of three layers, 1 temperature, 2 rain and 3 wind, with a
 * tab row, a colour palette and a refresh item. Data delivered to onDataLoaded is turned into a
 * main-thread message carrying [layer, map item]; OverlayMessageHandler then highlights the tab,
 * replaces markers, rebuilds the palette and starts a Glide download whose bitmap becomes a ground
 * overlay. Two fields carry the shared state: currentType is the layer the user picked and is
 * saved across recreation, and selectedType is the layer last rendered. A differing, null or -1
 * selectedType forces a new render. The map-ready callback is chosen once between Google and
 * Huawei maps, and scheduleRefresh with applyRefreshState drives the refresh item and tab
 * enabling.
 */
package hu.ng.koponyeg.fragment.activity_index.map.child

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.annotation.Keep
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.core.widget.TextViewCompat

import butterknife.BindView
import butterknife.BindViews
import butterknife.OnClick

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.material.textview.MaterialTextView
import com.huawei.hms.maps.HuaweiMap
import com.huawei.hms.maps.OnMapReadyCallback as HuaweiOnMapReadyCallback

import hu.ng.koponyeg.R
import hu.ng.koponyeg.activity._framweork.BaseActivity
import hu.ng.koponyeg.core.AppCore
import hu.ng.koponyeg.extension.maps._base.AbstractMapExtension
import hu.ng.koponyeg.extension.maps._base.MapExtensionImpl
import hu.ng.koponyeg.extension.maps.view.MapViewFrame
import hu.ng.koponyeg.fragment.activity_index.map.child._base.BaseMapChildFragment
import hu.ng.koponyeg.modul.koponyeg.glide.GlideModuleImpl
import hu.ng.koponyeg.modul.page.PageManager
import hu.ng.koponyeg.services.api.koponyeg.response.impl.MapItemImpl
import hu.ng.koponyeg.services.api.koponyeg.response.items.map.MapResponse
import hu.ng.koponyeg.services.api.koponyeg.response.items.map.items.CurrentWeatherBundle
import hu.ng.koponyeg.services.api.koponyeg.response.items.map.items.main.items.items.SettingsBundle
import hu.ng.koponyeg.util.java.LifecycleHandler

import app.checker.place.MapDataCache
import app.map.overlay.GroundOverlay2
import app.api.types.LegacyApiRequests
import app.api.types.ResultStatus
import app.api.types.ApiEndpoint
import app.permission.location.LocationProvider
import app.model.PageType
import app.text.span.NoUnderlineClickableSpan
import app.scope.AppScope
import app.platform2.DensityUtil
import app.analytics.CrashReporter
import app.platform.PlayServices
import app.platform.BaseMapHelper
import app.platform.HuaweiServices
import app.bottombar.factory.ActivityUtil
import app.bottombar.factory.ViewUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Shorthand for DensityUtil.toPixelsInt, used for every padding, margin and offset in this file.
 */
private fun Int.toPx() = DensityUtil.toPixelsInt(this)

/** Makes the views of the given ids clickable and focusable, as applyRefreshState expects them. */
private fun setupClickViews(fragment: NowMapFragment, vararg ids: Int) = ids.forEach {
    // Called from onCreateView after inflateView, with the three layer tab ids.
    fragment.getView2().findViewById<View>(it).apply { isClickable = true; isFocusable = true }
}

/**
 * Map child page whose data type is CurrentWeatherBundle, the type received by onDataLoaded.
 */
class NowMapFragment : BaseMapChildFragment<CurrentWeatherBundle>() {

    @BindView(R.id.map_current_content)
    lateinit var contentRoot: RelativeLayout

    /**
     * Ordered temperature, rain, wind. highlightType expects each tab to hold an image at child 0
     * and a text at child 1, inside a parent LinearLayout that takes the selection background.
     */
    @BindViews(R.id.map_current_weather_type_temperature, R.id.map_current_weather_type_rain, R.id.map_current_weather_type_wind)
    lateinit var types: List<@JvmSuppressWildcards LinearLayout>

    @BindView(R.id.map_current_map_view_frame)
    lateinit var mapView: MapViewFrame

    @BindView(R.id.map_current_weather_type_progress)
    lateinit var progressItem: LinearLayout

    @BindView(R.id.map_current_weather_type_progress_txt)
    lateinit var progressItemTxt: MaterialTextView

    @BindView(R.id.map_current_weather_palette_type)
    lateinit var paletteType: MaterialTextView

    @BindView(R.id.map_current_weather_type_palette_values)
    lateinit var paletteValues: LinearLayout

    @BindView(R.id.map_current_weather_type_palette)
    lateinit var paletteColor: AppCompatImageView

    @BindView(R.id.map_current_weather_palette_container)
    lateinit var paletteContainer: CardView

    /**
     * Created on first access with requireContext, so it must first be read while the fragment is
     * attached.
     */
    private val mapExtension: MapExtensionImpl by lazy {
        AbstractMapExtension.create(requireContext())
    }

    /**
     * Main-looper handler used only by scheduleRefresh and onNoData to post or drop the delayed
     * refresh-state update.
     */
    private val lifecycleHandler by lazy {
        LifecycleHandler(this, Looper.getMainLooper())
    }

    /**
     * Layer chosen by the user: 1 temperature, 2 rain, 3 wind. Starts at temperature and is
     * written to the saved state.
     */
    private var currentType: Int = 1
    /**
     * Layer last rendered by handleMessage. Null or -1 never equals currentType, so the next
     * onDataLoaded always posts a render.
     */
    private var selectedType: Int? = null

    /**
     * True only until the first scheduleRefresh call, which is the only call that may wait 1500
     * ms.
     */
    private var firstRefresh = true

    /**
     * Glide target that turns the downloaded overlay bitmap into a ground overlay stretched
     * between the two corner coordinates.
     */
    private inner class OverlayBitmapTarget(private val startLatLng: Pair<Double, Double>,
                                            private val endLatLng: Pair<Double, Double>) : CustomTarget<Bitmap>() {


        override fun onLoadFailed(errorDrawable: Drawable?) {
            mapExtension.isVisible()
        }

        override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
            // The overlay is drawn at transparency 0.1 and ignores taps; its bounds are the start
            // and end corners from the layer settings.
            mapExtension.getGroundOverlayFor(
                    GroundOverlay2(
                            bitmap,
                            bounds = Pair(startLatLng, endLatLng),
                            visible = true,
                            transparency = 0.1f,
                            clickable = false
                    )
            )
        }

        override fun onLoadCleared(placeholder: Drawable?) {
        }
    }

    /**
     * Renders one layer per message. It keeps the last Glide target so that the next render can
     * cancel a download still in flight.
     */
    private inner class OverlayMessageHandler : Handler.Callback {

        private var overlayTarget: CustomTarget<Bitmap>? = null

        /**
         * Starts the download asynchronously and returns the target at once; the overlay appears
         * only when onResourceReady runs.
         */
        fun loadOverlay(url: String, startLatLng: Pair<Double, Double>, endLatLng: Pair<Double, Double>): CustomTarget<Bitmap> {
            val target = OverlayBitmapTarget(startLatLng, endLatLng)

            // Glide.with on the fragment binds the request to the fragment's lifecycle.
            Glide.with(this@NowMapFragment)
                    .applyDefaultRequestOptions(GlideModuleImpl.defaultOptions)
                    .asBitmap()
                    .load(url)
                    .into(target)

            return target
        }

        /**
         * Returns false when the fragment is detached, leaving the message unhandled; any other
         * message is consumed.
         */
        override fun handleMessage(msg: Message): Boolean {
            if (!isAdded) {
                return false
            }

            // Only MESSAGE_CODE is sent, by onDataLoaded. MESSAGE_CODE + 1 and + 2 appear only in
            // the hasMessages and removeMessages calls there.
            if (msg.what == MESSAGE_CODE && msg.obj != null) {
                // The message is consumed but selectedType stays unchanged, so the next
                // onDataLoaded posts the layer again.
                if (!mapExtension.isAvailable()) {
                    return true
                }

                // payload: [type, map item]
                val (type, map) = (msg.obj as Array<Any>)
                // The payload array is built by onDataLoaded as [Int layer, MapItemImpl].
                val mapItem = map as MapItemImpl

                val settings = mapItem.settings

                highlightType(type as Int)

                // Clearing the previous target cancels an old layer's download, so a slow bitmap
                // cannot arrive after the new layer.
                overlayTarget?.apply { Glide.with(this@NowMapFragment).clear(this) }

                mapExtension.isBusy()

                val staticMarkers = mapItem.markers
                // Ready-made markers are added directly. Otherwise, if the item has POIs, markers
                // are built on an IO coroutine from a view inflated here on the main thread.
                if (staticMarkers != null && staticMarkers.isNotEmpty()) {
                    mapExtension.addMarkers(staticMarkers)

                    applyRefreshState(R.string.refresh, false)
                } else if (mapItem.hasPois) {
                    val markerView = mapItem.inflateMarkerView(requireContext())
                    AppScope.launchOnIO {
                        try {
                            val markers = mapItem.createMarkers(markerView)
                            withContext(Dispatchers.Main) {
                                // selectedType is set below before this coroutine finishes, so
                                // markers are dropped if the user switched layers or the view was
                                // destroyed meanwhile.
                                if (isAdded && view != null && selectedType == type) {
                                    mapExtension.addMarkers(markers)
                                    applyRefreshState(R.string.refresh, false)
                                }
                            }
                        } catch (e: NullPointerException) {
                            // Only NullPointerException is caught and reported; any other
                            // exception from createMarkers escapes the coroutine.
                            CrashReporter.logThrowable(e)
                        }
                    }
                }

                // Runs even with null settings; updatePalette then clears and hides the palette.
                updatePalette(settings, type)

                // An overlay needs settings with both corners and a URL. Without them no new
                // target is stored and the old, cleared one stays in overlayTarget.
                if (settings != null && mapItem.hasOverlayUrl) {
                    val startLatLng = settings.startLatLng
                    val endLatLng = settings.endLatLng

                    if (startLatLng != null && endLatLng != null) {
                        val overlay = mapItem.overlayUrl!!

                        overlayTarget = loadOverlay(overlay, startLatLng, endLatLng)
                    }
                }

                // Marks this layer as rendered, so onDataLoaded posts it again only on a layer
                // change or a paused map.
                selectedType = type
            }

            return true
        }
    }

    /**
     * Messages are delivered on the main thread in posting order; the callback itself checks
     * isAdded.
     */
    private val handler = Handler(Looper.getMainLooper(), OverlayMessageHandler())

    /**
     * Google map setup: style, padding, zoom cap of 11, and an initial camera at the last known
     * location or the default centre at zoom 7.5, unless a camera was restored.
     */
    private val googleMapReadyCallback by lazy {
        object : OnMapReadyCallback {
            override fun onMapReady(map: GoogleMap) {
                mapExtension.setMapStyle(R.raw.map_style)

                // Bottom padding adds the bottom bar height so map content stays above it. For
                // example, a 56-pixel bar gives 56 plus 5.toPx() pixels.
                map.setPadding(
                        5.toPx(),
                        50.toPx(),
                        5.toPx(),
                        5.toPx() + AppCore.instance.resources.getDimensionPixelSize(R.dimen.bottombar_size)
                )
                map.setMaxZoomPreference(11f)

                if (!mapExtension.isCameraRestored()) {
                    val latLng = LocationProvider.getLastLatLng() ?: BaseMapHelper.defaultCenter
                    mapExtension.moveToLatLng(latLng, false, 7.5f)
                }

                mapExtension.isLoaded()
            }
        }
    }

    /**
     * Same setup as the Google callback, applied to the Huawei map type.
     */
    private val huaweiMapReadyCallback by lazy {
        object : HuaweiOnMapReadyCallback {
            override fun onMapReady(map: HuaweiMap) {
                mapExtension.setMapStyle(R.raw.map_style)

                map.setPadding(
                        5.toPx(),
                        50.toPx(),
                        5.toPx(),
                        5.toPx() + AppCore.instance.resources.getDimensionPixelSize(R.dimen.bottombar_size)
                )
                map.setMaxZoomPreference(11f)

                if (!mapExtension.isCameraRestored()) {
                    val latLng = LocationProvider.getLastLatLng() ?: BaseMapHelper.defaultCenter
                    mapExtension.moveToLatLng(latLng, false, 7.5f)
                }

                mapExtension.isLoaded()
            }
        }
    }

    /**
     * Chosen once on first read: Play Services first, then Huawei services, else a plain Any that
     * matches neither callback type.
     */
    private val mapReadyCallback: Any by lazy {
        if (PlayServices.isPlayServicesAvailable()) {
            googleMapReadyCallback
        } else if (HuaweiServices.isHuaweiServicesAvailable()) {
            huaweiMapReadyCallback
        } else {
            Any()
        }
    }



    /**
     * Colours the first occurrence of the clickable phrase in the description with the app green
     * and makes it open the impressum page. If the phrase is absent, the text is returned
     * unstyled.
     */
    override fun getStyledTitle(): SpannableString {
        val resources = AppCore.instance.resources

        val description = resources.getString(R.string.map_description_now)
        val clickable = resources.getString(R.string.map_description_now_clickable_part)

        val spannable = SpannableString(description)

        val start = description.indexOf(clickable)
        // For example, a phrase starting at index 12 with 8 characters gives end 20, and the
        // exclusive span covers indices 12 to 19.
        val end = if (start >= 0) (start + clickable.length) else -1

        if (start >= 0 && end > start) {
            spannable.setSpan(
                    ForegroundColorSpan(resources.getColor(R.color.colorAppGreen)),
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            spannable.setSpan(
                    ImpressumClickSpan(),
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        return spannable
    }

    /**
     * True while the content is hidden; once shown, the map extension decides.
     */
    override fun isEnabled2(): Boolean {
        return !isContentVisible() || mapExtension.isEnabled2()
    }

    /**
     * Computed on every read, so each check calls moveToCurrentPosition and returns its result.
     */
    override val isAvailable: Boolean get() {
        return mapExtension.moveToCurrentPosition()
    }

    override fun getContentView(): View = contentRoot

    /**
     * Posts a render only when the chosen layer differs from the rendered one or the map is
     * paused, then marks the map loaded in every path past the availability check.
     */
    override fun onDataLoaded(data: CurrentWeatherBundle) {
        super.onDataLoaded(data)

        if (!mapExtension.isAvailable()) {
            return
        }

        // For example, currentType 2 with selectedType 1 posts the rain layer; after resetType,
        // selectedType -1 forces a post for any layer.
        if (currentType != selectedType || mapExtension.isPaused()) {
            val hasMessages = handler.hasMessages(MESSAGE_CODE)
                    || handler.hasMessages(MESSAGE_CODE + 1)
                    || handler.hasMessages(MESSAGE_CODE + 2)

            // A pending render is replaced rather than queued: it is removed, and the new one
            // waits 100 ms only if something was still pending.
            val delay = (if (hasMessages) 100L else 0L)

            handler.removeMessages(MESSAGE_CODE)
            handler.removeMessages(MESSAGE_CODE + 1)
            handler.removeMessages(MESSAGE_CODE + 2)

            // Each branch throws if the map or that layer is null. A type outside 1 to 3 posts
            // nothing.
            when (val type = currentType) {
                2 -> {
                    handler.sendMessageDelayed(
                        Message.obtain(
                            handler,
                            MESSAGE_CODE,
                            arrayOf(type, data.map!!.rain!!)
                        ),
                        delay
                    )
                }
                1 -> {
                    handler.sendMessageDelayed(
                        Message.obtain(
                            handler,
                            MESSAGE_CODE,
                            arrayOf(type, data.map!!.temperature!!)
                        ),
                        delay
                    )
                }
                3 -> {
                    handler.sendMessageDelayed(
                        Message.obtain(
                            handler,
                            MESSAGE_CODE,
                            arrayOf(type, data.map!!.wind!!)
                        ),
                        delay
                    )
                }
            }
        }

        mapExtension.isLoaded()
    }

    /**
     * The result status is ignored; a null response passes null to bindData.
     */
    override fun onMap(result: ResultStatus, data: MapResponse?) {
        bindData(data?.currentWeather)
    }

    /**
     * Only map-data errors change the progress text: states 1 and 2 show downloading, 3 success, 4
     * no data, and anything else refresh.
     */
    override fun onError2(type: ApiEndpoint?, state: Int, bundle: Array<Any?>?) {
        if (ApiEndpoint.GET_MAP_DATA != type) {
            return
        }

        when (state) {
            1,
            2 -> progressItemTxt.setText(R.string.downloading_v1)
            3 -> progressItemTxt.setText(R.string.downloaded_success)
            4 -> progressItemTxt.setText(R.string.no_data)
            else -> progressItemTxt.setText(R.string.refresh)
        }
    }

    private fun getSelectedBackgroundColor(): Int = resources.getColor(R.color.colorAppGreen)

    /**
     * Any type outside 1 to 3 throws. The chosen tab gets the app-green background and white icon
     * and text; the others get a transparent background and the theme's colorIconDark.
     */
    private fun highlightType(selectedItemID: Int) {
        if (!isAdded)
            return

        val selectedTypeResolved = when (selectedItemID) {
            1 -> R.id.map_current_weather_type_temperature
            2 -> R.id.map_current_weather_type_rain
            3 -> R.id.map_current_weather_type_wind
            else -> throw RuntimeException("Invalid type")
        }

        val colorSelected = resources.getColor(R.color.colorWhite)
        val colorNormal = getThemeColor(R.attr.colorIconDark)
        val selectedBackgroud = getSelectedBackgroundColor()

        for (layout in types) {
            // The background is painted on each tab's parent, not on the tab itself.
            val parent = layout.parent as LinearLayout

            val image = layout.getChildAt(0) as AppCompatImageView
            val textView = layout.getChildAt(1) as MaterialTextView

            if (selectedTypeResolved == layout.id) {
                parent.setBackgroundColor(selectedBackgroud)

                textView.setTextColor(colorSelected)
                image.setColorFilter(colorSelected)
            } else {
                parent.setBackgroundColor(Color.TRANSPARENT)

                textView.setTextColor(colorNormal)
                image.setColorFilter(colorNormal)
            }

            // Redraws the icon after its colour filter changes.
            image.invalidate()
        }
    }

    /**
     * A palette is shown only when both the colour list and the value list are non-empty;
     * otherwise it is cleared and hidden.
     */
    private fun updatePalette(settings: SettingsBundle?, type: Int) {
        val colors = settings?.paletteColors
        val values = settings?.paletteTemperature

        val validPalette = (colors != null && colors.isNotEmpty())
                && (values != null && values.isNotEmpty())

        if (validPalette) {
            val layoutParams = paletteContainer.layoutParams as RelativeLayout.LayoutParams

            val targetMargin: Int

            // In multi-window or picture-in-picture mode the palette sits below the top tab bar
            // with a 5 margin. Otherwise it sits below the location view with a negative margin
            // per layer: -50 temperature, -80 rain, -20 wind, -40 otherwise.
            if (ActivityUtil.isInMultiWindowOrPip(requireActivity() as BaseActivity)) {
                layoutParams.addRule(RelativeLayout.BELOW, R.id.map_current_top_tabbar)
                
                targetMargin = 5.toPx()
            } else {
                layoutParams.addRule(RelativeLayout.BELOW, R.id.map_current_weather_palette_location)
                targetMargin = -(when (type) {
                    1 -> 50.toPx()
                    2 -> 80.toPx()
                    3 -> 20.toPx()
                    else -> 40.toPx()
                })
            }

            // Slides from the current top margin to the target over 300 ms. Each frame reassigns
            // layoutParams so the container is laid out again.
            val animator = ValueAnimator.ofInt(layoutParams.topMargin, targetMargin)
            animator.addUpdateListener { animation ->
                (paletteContainer.layoutParams as RelativeLayout.LayoutParams).also { p ->
                    p.topMargin = animation.animatedValue as Int

                    paletteContainer.layoutParams = p
                }
            }

            animator.duration = 300
            animator.start()

            // The colours run top to bottom in list order, matching the labels added below.
            val drawable = GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    colors!!.toIntArray()
            )

            paletteColor.setImageDrawable(drawable)

            // With weightSum equal to the count and each label at weight 1 and height 0, labels
            // share the height equally; five values give each a fifth.
            paletteValues.weightSum = values!!.size.toFloat()
            // Old labels are removed without a layout request; the addView calls below request
            // one.
            paletteValues.removeAllViewsInLayout()

            val shadowColor = resources.getColor(R.color.colorBlackCustom)
            val textColor = resources.getColor(R.color.colorWhite)

            val minPadding = 3.toPx()

            val context = paletteValues.context

            var index = 0
            for (item in values) {
                val intItem = item.toInt()

                val txtView = MaterialTextView(context)
                txtView.text = intItem.toString()

                txtView.setShadowLayer(3f, 3f, 3f, shadowColor)
                txtView.gravity = Gravity.CENTER

                val topPadding: Int
                val bottomPadding: Int

                // The first label gets 10 extra top padding and the last 10 extra bottom padding.
                // With one value, index 0 takes the first branch and its bottom stays at
                // minPadding.
                when (index) {
                    0 -> {
                        topPadding = 10.toPx()
                        bottomPadding = minPadding
                    }
                    (values.size - 1) -> {
                        topPadding = minPadding
                        bottomPadding = 10.toPx()
                    }
                    else -> {
                        topPadding = minPadding
                        bottomPadding = minPadding
                    }
                }

                // Negative values get a 5 right padding instead of minPadding.
                txtView.setPadding(
                        minPadding,
                        topPadding,
                        (if (intItem < 0) 5.toPx() else minPadding),
                        bottomPadding
                )

                txtView.setTextColor(textColor)

                // Auto-sizes the text uniformly between 6 and 9 in steps of 1. Unit 2 is
                // TypedValue.COMPLEX_UNIT_SP.
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(txtView, 6, 9, 1, 2)

                txtView.maxLines = 1
                txtView.includeFontPadding = false

                paletteValues.addView(
                        txtView,
                        LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                0,
                                1f
                        )
                )

                index++
            }

            // A type outside 1 to 3 leaves the previous unit text.
            when (type) {
                1 -> paletteType.setText(R.string.celsius_marker)
                2 -> paletteType.setText(R.string.rain_marker)
                3 -> paletteType.setText(R.string.wind_marker)
            }

            ViewUtils.setVisible(paletteContainer, true, true, true)
        } else {
            paletteValues.removeAllViewsInLayout()

            paletteColor.setImageDrawable(null)
            paletteType.text = "-"

            ViewUtils.setVisible(paletteContainer, false, true, true)
        }
    }

    /**
     * Factory used by PageManager; the data argument is ignored.
     */
    companion object : PageManager.Binder<NowMapFragment> {
        /**
         * The what code of render messages handled by OverlayMessageHandler.
         */
        private const val MESSAGE_CODE = 1

        /**
         * Saved-state key for currentType.
         */
        private const val BUNDLE_SAVED_TYPE_STATE = "BUNDLE_SAVED_TYPE_STATE"

        @JvmStatic
        @Keep
        override fun newInstance(data: Array<Any?>): NowMapFragment {
            return NowMapFragment()
        }

        @JvmStatic
        @Keep
        override fun enableToStart(): Nothing? = null
    }

    /**
     * container!! throws when there is no parent. The view is inflated before the map extension
     * and click setup, which need the bound views.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        inflateView(R.layout.fragment_map_child_now, container!!)

        // After restore, selectedType equals currentType, so onDataLoaded re-renders only if the
        // map is paused.
        if (savedInstanceState != null && getStateBoolean(savedInstanceState, BUNDLE_SAVED_TYPE_STATE)) {
            currentType = (getBundleValue<Any>(savedInstanceState, BUNDLE_SAVED_TYPE_STATE)!! as Number).toInt()
            selectedType = currentType
        } else {
            selectedType = null
        }

        // The callback receives lambdas, so the map-ready callback, fragment and saved bundle are
        // read only when the extension asks for them.
        mapExtension.initialize(savedInstanceState, object : AbstractMapExtension.MapExtensionCallback(
                { mapReadyCallback },
                { this@NowMapFragment },
                { savedInstanceState }
        ) {
            override fun getMapViewFrame(): MapViewFrame = this@NowMapFragment.mapView

            // Codes 1 to 3 show a message; any other code shows nothing.
            override fun onError(errorCode: Int) {
                when (errorCode) {
                    1 -> showErrorMessageRes(R.string.gms_missing_message)
                    2 -> showErrorMessageRes(R.string.maps_required_network_connection)
                    3 -> showErrorMessageRes(R.string.error_not_available_ram_on_device_try_later)
                }
            }

            override fun onLoaded() {
                showEmptyState()
            }
        })

        setupClickViews(
                this,
                R.id.map_current_weather_type_temperature,
                R.id.map_current_weather_type_rain,
                R.id.map_current_weather_type_wind
        )

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Resetting forces a re-render, which recomputes the palette position for the new window mode.
     */
    override fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean) {
        super.onMultiWindowModeChanged(isInMultiWindowMode)

        resetType()
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode)

        resetType()
    }

    /**
     * An unknown view id keeps the current layer. The new value takes effect when onDataLoaded
     * next compares it with selectedType.
     */
    @OnClick(R.id.map_current_weather_type_temperature, R.id.map_current_weather_type_rain, R.id.map_current_weather_type_wind)
    fun onTypeSelected(view: View) {
        currentType = when (view.id) {
            R.id.map_current_weather_type_temperature -> 1
            R.id.map_current_weather_type_rain -> 2
            R.id.map_current_weather_type_wind -> 3
            else -> currentType
        }

        reportLocalResult()
    }

    /**
     * Map state is saved only while the fragment is added and the map view has been bound; the
     * layer is saved in every case.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        if (isAdded && this::mapView.isInitialized) {
            mapExtension.onSaveInstanceState(outState)
            mapView.saveState(outState)
        }

        outState.putInt(BUNDLE_SAVED_TYPE_STATE, currentType)

        super.onSaveInstanceState(outState)
    }

    /**
     * Drops any pending update, then posts one. If the map is paused, the item is shown and the
     * tabs are disabled, with downloading text while a map request is active and refresh text
     * otherwise. If not paused, the item is hidden. Only the first call, with no active request,
     * waits 1500 ms.
     */
    fun scheduleRefresh() {
        lifecycleHandler.removeCallbacksAndMessages(null)

        val activeGet = LegacyApiRequests.getInstance()
                .requestRegistry
                .hasCalls(ApiEndpoint.GET_MAP_DATA)

        lifecycleHandler.postDelayed({
            if (mapExtension.isPaused()) {
                if (activeGet) {
                    applyRefreshState(R.string.downloading, true)
                } else {
                    applyRefreshState(R.string.refresh, true)
                }
            } else {
                applyRefreshState(R.string.refresh, false)
            }
        }, if (firstRefresh && !activeGet) 1500L else 0L)

        firstRefresh = false
    }

    override fun onNoData() {
        // As on the pin maps: pending refresh states are dropped and a running map request is
        // cancelled.
        lifecycleHandler.removeCallbacksAndMessages(null)
        LegacyApiRequests.getInstance().requestRegistry.cancelType(ApiEndpoint.GET_MAP_DATA)
    }

    /**
     * -1 never matches a layer, so the next onDataLoaded re-renders.
     */
    fun resetType() {
        selectedType = -1
        reportLocalResult()
    }

    /**
     * A title of -1 keeps the current text. Enabling shows the refresh item and makes the tabs
     * unclickable, fading them to 0.3 alpha over 150 ms; disabling reverses both.
     */
    private fun applyRefreshState(@StringRes refreshTitle: Int, enable: Boolean) {
        if (refreshTitle != -1) {
            progressItemTxt.setText(refreshTitle)
        }

        progressItem.visibility = (if (enable) View.VISIBLE else View.GONE)

        for (item in types) {
            item.isClickable = !enable
            item.isFocusable = !enable

            item.animate().alpha((if (enable) .3f else 1f)).setDuration(150).start()
        }
    }

    override fun getSourceLabelRes(): Int = R.string.map_now_source

    override fun getPageIndex(): Int = 0

    /**
     * Asks MapDataCache to refresh the map data with true.
     */
    @OnClick(R.id.map_current_weather_type_progress)
    fun onRefresh() {
        MapDataCache.refreshMap(true)
    }

    /**
     * Opens the settings help impressum page when the styled title phrase is tapped.
     */
    private class ImpressumClickSpan : NoUnderlineClickableSpan() {

        override fun onClick(widget: View) {
            PageManager.dispatchPageNoArgs(PageType.SETTINGS_HELP_IMPRESSUM)
        }
    }

    /**
     * Passes the low-memory signal to the map view before the base fragment handles it.
     */
    override fun onLowMemory() {
        mapView.lowMemory()

        super.onLowMemory()
    }

}
