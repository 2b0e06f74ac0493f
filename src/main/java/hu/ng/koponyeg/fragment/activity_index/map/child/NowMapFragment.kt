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

import koponyeg.app.common.manager.refresh.RefreshManager
import koponyeg.app.common.maps.model.overlay.MapOverlay
import koponyeg.app.common.network.api.client.ApiManager
import koponyeg.app.common.network.api.client.ApiResult
import koponyeg.app.common.network.api.client.ApiType
import koponyeg.app.common.network.data.store.LocationStore
import app.model.PageType
import koponyeg.app.common.ui.span.BaseClickableSpan
import koponyeg.app.common.util.async.BackgroundWorker
import koponyeg.app.common.util.display.toPx
import koponyeg.app.common.util.services.AppCrashlytics
import koponyeg.app.common.util.services.DefaultLocation
import koponyeg.app.common.util.services.HuaweiServices
import koponyeg.app.common.util.view.ScreenUtils
import koponyeg.app.common.util.view.VisibilityAnimator
import koponyeg.app.common.util.view.setupClickViews

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NowMapFragment : BaseMapChildFragment<CurrentWeatherBundle>() {

    @BindView
    lateinit var contentRoot: RelativeLayout

    @BindViews
    lateinit var types: List<@JvmSuppressWildcards LinearLayout>

    @BindView
    lateinit var mapView: MapViewFrame

    @BindView
    lateinit var progressItem: LinearLayout

    @BindView
    lateinit var progressItemTxt: MaterialTextView

    @BindView
    lateinit var paletteType: MaterialTextView

    @BindView
    lateinit var paletteValues: LinearLayout

    @BindView
    lateinit var paletteColor: AppCompatImageView

    @BindView
    lateinit var paletteContainer: CardView

    private val mapExtension: MapExtensionImpl by lazy {
        AbstractMapExtension.getMapInstance(requireContext())
    }

    private val lifecycleHandler by lazy {
        LifecycleHandler(this, Looper.getMainLooper())
    }

    private var currentType: Int = 1
    private var selectedType: Int? = null

    private var firstRefresh = true

    private inner class OverlayBitmapTarget(private val startLatLng: Pair<Double, Double>,
                                            private val endLatLng: Pair<Double, Double>) : CustomTarget<Bitmap>() {


        /**
         * A failed overlay load removes any overlay still on the map, so no image of a previous
         * type remains.
         */
        override fun onLoadFailed(errorDrawable: Drawable?) {
            mapExtension.clearOverlay()
        }

        override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
            mapExtension.addOverlay(
                    MapOverlay(
                            bitmap,
                            latLngBounds = Pair(startLatLng, endLatLng),
                            visible = true,
                            transparency = 0.1f,
                            clickable = false
                    )
            )
        }

        override fun onLoadCleared(placeholder: Drawable?) {
        }
    }

    private inner class OverlayMessageHandler : Handler.Callback {

        private var overlayTarget: CustomTarget<Bitmap>? = null

        fun loadOverlay(url: String, startLatLng: Pair<Double, Double>, endLatLng: Pair<Double, Double>): CustomTarget<Bitmap> {
            val target = OverlayBitmapTarget(startLatLng, endLatLng)

            Glide.with(this@NowMapFragment)
                    .applyDefaultRequestOptions(GlideModuleImpl.defaultOptions())
                    .asBitmap()
                    .load(url)
                    .into(target)

            return target
        }

        override fun handleMessage(msg: Message): Boolean {
            // Messages can arrive after the fragment is detached, because the handler lives on the
            // main looper independently of the view.
            if (!isAdded) {
                return false
            }

            // The payload is a two-element array of the type number and its MapItemImpl, built in
            // onDataReady.
            if (msg.what == MESSAGE_CODE && msg.obj != null) {
                // Returning true without rendering leaves selectedType unchanged, so the next
                // onDataReady still sees a mismatch and queues the render again.
                if (!mapExtension.isReady()) {
                    return true
                }

                // payload: [type, map item]
                val (type, map) = (msg.obj as Array<Any>)
                val mapItem = map as MapItemImpl

                val settings = mapItem.settings

                highlightType(type as Int)

                // The previous overlay request is cleared before a new one starts, so a slow
                // bitmap for an old type cannot be added over the newly selected type.
                overlayTarget?.apply { Glide.with(this@NowMapFragment).clear(this) }

                // Clearing the map first keeps markers and overlay of the previously selected type
                // from mixing with the new ones.
                mapExtension.clearMap()

                val staticMarkers = mapItem.markers
                if (staticMarkers != null && staticMarkers.isNotEmpty()) {
                    mapExtension.showMarkers()

                    applyRefreshState(R.string.refresh, false)
                } else if (mapItem.hasPois) {
                    val markerView = mapItem.inflateMarkerView(context)
                    BackgroundWorker.execute {
                        try {
                            val markers = mapItem.createMarkers(markerView)
                            withContext(Dispatchers.Main) {
                                mapExtension.setMarkers(markers)
                                applyRefreshState(R.string.refresh, false)
                            }
                        } catch (e: NullPointerException) {
                            AppCrashlytics.logException(e)
                        }
                    }
                }

                updatePalette(settings, type)

                if (settings != null && mapItem.hasOverlayUrl) {
                    val startLatLng = settings.startLatLng
                    val endLatLng = settings.endLatLng

                    // The overlay is loaded only when both corner coordinates exist, since the
                    // bounds pair needs both.
                    if (startLatLng != null && endLatLng != null) {
                        val overlay = mapItem.overlayUrl!!

                        overlayTarget = loadOverlay(overlay, startLatLng, endLatLng)
                    }
                }

                // Recording the rendered type lets onDataReady skip further renders until the user
                // picks another type.
                selectedType = type
            }

            return true
        }
    }

    private val handler = Handler(Looper.getMainLooper(), OverlayMessageHandler())

    private val googleMapReadyCallback by lazy {
        object : OnMapReadyCallback {
            override fun onMapReady(map: GoogleMap) {
                mapExtension.setMapStyle(R.raw.map_style)

                // The bottom padding includes the bottom bar height so map controls and centring
                // are not hidden behind it.
                map.setPadding(
                        5.toPx(),
                        50.toPx(),
                        5.toPx(),
                        5.toPx() + AppCore.getInstance().resources.getDimensionPixelSize(R.dimen.bottombar_size)
                )
                map.setMaxZoomPreference(11f)

                // The camera is moved only when no saved camera was restored, so rotation keeps
                // the user's view; otherwise it uses the last known location or the default one.
                if (!mapExtension.isCameraRestored()) {
                    val latLng = LocationStore.getLastLatLng() ?: DefaultLocation.getLatLng()
                    mapExtension.moveCamera(latLng, false, 7.5f)
                }

                mapExtension.updateMap()
            }
        }
    }

    private val huaweiMapReadyCallback by lazy {
        object : HuaweiOnMapReadyCallback {
            override fun onMapReady(map: HuaweiMap) {
                mapExtension.setMapStyle(R.raw.map_style)

                map.setPadding(
                        5.toPx(),
                        50.toPx(),
                        5.toPx(),
                        5.toPx() + AppCore.getInstance().resources.getDimensionPixelSize(R.dimen.bottombar_size)
                )
                map.setMaxZoomPreference(11f)

                if (!mapExtension.isCameraRestored()) {
                    val latLng = LocationStore.getLastLatLng() ?: DefaultLocation.getLatLng()
                    mapExtension.moveCamera(latLng, false, 7.5f)
                }

                mapExtension.updateMap()
            }
        }
    }

    /**
     * The callback type is chosen by which map services are available; with neither, a plain
     * object is passed and no ready callback fires.
     */
    private val mapReadyCallback: Any by lazy {
        if (AppCrashlytics.isAvailable()) {
            googleMapReadyCallback
        } else if (HuaweiServices.isAvailable()) {
            huaweiMapReadyCallback
        } else {
            Any()
        }
    }



    override fun buildDescription(): SpannableString {
        val resources = AppCore.getInstance().resources

        val description = resources.getString(R.string.map_description_now)
        val clickable = resources.getString(R.string.map_description_now_clickable_part)

        val spannable = SpannableString(description)

        // The span is applied only when the clickable text is found inside the description; a
        // missing part leaves the text plain.
        val start = description.indexOf(clickable)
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

    override fun isContentLoadable(): Boolean {
        // Content counts as loadable while the page is hidden, so loading is not blocked by a map
        // that is not yet shown.
        return !isPageVisible() || mapExtension.isLoadable()
    }

    override fun isMapLoaded(): Boolean {
        return mapExtension.isLoaded(true)
    }

    override fun getContentRootView(): View = contentRoot

    override fun onDataReady(data: CurrentWeatherBundle) {
        super.onDataReady(data)

        // Data that arrives before the map is ready is dropped here; the render happens on a later
        // onDataReady once the map reports ready.
        if (!mapExtension.isReady()) {
            return
        }

        // A render is queued only when the shown type differs from the requested one or the map is
        // still loading, which avoids rebuilding markers and overlay on every data refresh.
        if (currentType != selectedType || mapExtension.isLoading()) {
            val hasMessages = handler.hasMessages(MESSAGE_CODE)
                    || handler.hasMessages(MESSAGE_CODE + 1)
                    || handler.hasMessages(MESSAGE_CODE + 2)

            // A 100 ms delay is added only when a previous type message was still pending, so
            // rapid type switches collapse into one render instead of redrawing the map for each
            // tap.
            val delay = (if (hasMessages) 100L else 0L)

            // All three message codes are cleared before posting, so at most one type render is
            // queued at a time; only MESSAGE_CODE is ever posted here.
            handler.removeMessages(MESSAGE_CODE)
            handler.removeMessages(MESSAGE_CODE + 1)
            handler.removeMessages(MESSAGE_CODE + 2)

            // Type 1 is temperature, 2 is rain and 3 is wind, matching highlightType and
            // onTypeSelected; any other value posts nothing, so the map keeps its previous
            // content.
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

        mapExtension.updateMap()
    }

    override fun onMapResponse(result: ApiResult, data: MapResponse?) {
        showWeather(data?.currentWeather)
    }

    override fun onApiState(type: ApiType, state: Int, bundle: Array<Any?>) {
        if (ApiType.GET_MAP_DATA != type) {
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

    private fun highlightType(selectedItemID: Int) {
        if (!isAdded)
            return

        // Any type other than 1, 2 or 3 throws, so callers must pass a value from that set.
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
            // Each type layout's parent gets the highlight background, so every layout is expected
            // to sit inside a LinearLayout.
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

            image.invalidate()
        }
    }

    private fun updatePalette(settings: SettingsBundle?, type: Int) {
        val colors = settings?.paletteColors
        val values = settings?.paletteTemperature

        // The palette is shown only when both colours and values are non-empty; otherwise it is
        // cleared and hidden.
        val validPalette = (colors != null && colors.isNotEmpty())
                && (values != null && values.isNotEmpty())

        if (validPalette) {
            val layoutParams = paletteContainer.layoutParams as RelativeLayout.LayoutParams

            val targetMargin: Int

            if (ScreenUtils.isWideLayout(requireActivity() as BaseActivity)) {
                layoutParams.addRule(RelativeLayout.BELOW, R.id.map_current_top_tabbar)
                
                targetMargin = 5.toPx()
            } else {
                layoutParams.addRule(RelativeLayout.BELOW, R.id.map_current_weather_palette_location)
                // On narrow layouts the palette is pulled up by a negative top margin that depends
                // on the type, e.g. 50 dp for temperature and 80 dp for rain.
                targetMargin = -(when (type) {
                    1 -> 50.toPx()
                    2 -> 80.toPx()
                    3 -> 20.toPx()
                    else -> 40.toPx()
                })
            }

            // The margin animates from its current value, so switching types slides the palette
            // instead of jumping.
            val animator = ValueAnimator.ofInt(layoutParams.topMargin, targetMargin)
            animator.addUpdateListener { animation ->
                (paletteContainer.layoutParams as RelativeLayout.LayoutParams).also { p ->
                    p.topMargin = animation.animatedValue as Int

                    paletteContainer.layoutParams = p
                }
            }

            animator.duration = 300
            animator.start()

            val drawable = GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    colors!!.toIntArray()
            )

            paletteColor.setImageDrawable(drawable)

            // The weight sum equals the number of values and each label gets weight 1, so labels
            // share the palette height evenly; 5 values give each one fifth.
            paletteValues.weightSum = values!!.size.toFloat()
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

                // The first and last labels get 10 dp on the outer edge so the end values stay
                // clear of the card corners; a single value takes the first branch.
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

                txtView.setPadding(
                        minPadding,
                        topPadding,
                        (if (intItem < 0) 5.toPx() else minPadding),
                        bottomPadding
                )

                txtView.setTextColor(textColor)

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

            when (type) {
                1 -> paletteType.setText(R.string.celsius_marker)
                2 -> paletteType.setText(R.string.rain_marker)
                3 -> paletteType.setText(R.string.wind_marker)
            }

            VisibilityAnimator.animateVisibility(paletteContainer, true, true, true)
        } else {
            paletteValues.removeAllViewsInLayout()

            paletteColor.setImageDrawable(null)
            paletteType.text = "-"

            VisibilityAnimator.animateVisibility(paletteContainer, false, true, true)
        }
    }

    companion object : PageManager.Binder<NowMapFragment> {
        private const val MESSAGE_CODE = 1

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

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        inflateLayout(R.layout.fragment_map_child_now, container)

        // A saved type restores both the requested and the rendered type, so the first data after
        // recreation does not trigger a re-render unless the map is still loading.
        if (hasSavedState(savedInstanceState, BUNDLE_SAVED_TYPE_STATE)) {
            currentType = (getSavedValue(savedInstanceState, BUNDLE_SAVED_TYPE_STATE)!! as Number).toInt()
            selectedType = currentType
        } else {
            selectedType = null
        }

        mapExtension.initialize(savedInstanceState, object : AbstractMapExtension.MapProvider(
                { mapReadyCallback },
                { this@NowMapFragment },
                { savedInstanceState }
        ) {
            override fun getMapView(): MapViewFrame = this@NowMapFragment.mapView

            override fun onError(errorCode: Int) {
                when (errorCode) {
                    1 -> showErrorMessage(R.string.gms_missing_message)
                    2 -> showErrorMessage(R.string.maps_required_network_connection)
                    3 -> showErrorMessage(R.string.error_not_available_ram_on_device_try_later)
                }
            }

            override fun onMapCreated() {
                onMapInitialized()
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

    override fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean) {
        super.onMultiWindowModeChanged(isInMultiWindowMode)

        // Setting selectedType to -1 makes it differ from every valid type, forcing the next data
        // to redraw the map after a window mode change.
        resetType()
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode)

        resetType()
    }

    @OnClick
    fun onTypeSelected(view: View) {
        currentType = when (view.id) {
            R.id.map_current_weather_type_temperature -> 1
            R.id.map_current_weather_type_rain -> 2
            R.id.map_current_weather_type_wind -> 3
            else -> currentType
        }

        refreshData()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Map state is saved only when the view was bound; saving can happen before onCreateView
        // has run.
        if (isAdded && this::mapView.isInitialized) {
            mapExtension.onSaveInstanceState(outState)
            mapView.onSaveInstanceState(outState)
        }

        outState.putInt(BUNDLE_SAVED_TYPE_STATE, currentType)

        super.onSaveInstanceState(outState)
    }

    override fun scheduleRefresh() {
        // Pending refresh state updates are dropped so only the latest scheduled one applies.
        lifecycleHandler.removeCallbacksAndMessages(null)

        val activeGet = ApiManager.getInstance()
                .getActiveRequests()
                .isActive(ApiType.GET_MAP_DATA)

        lifecycleHandler.postDelayed({
            if (mapExtension.isLoading()) {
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

    fun resetType() {
        // -1 never equals currentType, so the next onDataReady always queues a render.
        selectedType = -1
        refreshData()
    }

    private fun applyRefreshState(@StringRes refreshTitle: Int, enable: Boolean) {
        // -1 means keep the current label text and change only visibility and clickability.
        if (refreshTitle != -1) {
            progressItemTxt.setText(refreshTitle)
        }

        progressItem.visibility = (if (enable) View.VISIBLE else View.GONE)

        for (item in types) {
            // While refreshing, the type buttons are disabled and dimmed to 30% so no type switch
            // starts during loading.
            item.isClickable = !enable
            item.isFocusable = !enable

            item.animate().alpha((if (enable) .3f else 1f)).setDuration(150).start()
        }
    }

    override fun getTitleRes(): Int = R.string.map_now_source

    override fun getDefaultType(): Int = 0

    @OnClick
    fun onRefresh() {
        RefreshManager.requestRefresh(true)
    }

    private class ImpressumClickSpan : BaseClickableSpan() {

        override fun onClick(widget: View) {
            PageManager.openPage(PageType.SETTINGS_HELP_IMPRESSUM)
        }
    }

    override fun onLowMemory() {
        mapView.onLowMemory()

        super.onLowMemory()
    }

}
