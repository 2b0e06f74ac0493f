/*
 * Base for map pages that draw a weather layer of markers, a colour palette legend and a bitmap
 * ground overlay on one map. A subclass turns the map response into its own data type. When that
 * data arrives, onDataLoaded posts a message with the subclass payload to a main-looper Handler.
 * MapMessageHandler then adds markers, rebuilds the palette and loads the overlay through Glide.
 * The map is set up in onCreateView, which passes the extension a Google or Huawei ready callback.
 * The handler keeps the last overlay request so that each new message clears it first.
 */
package hu.ng.koponyeg.fragment.activity_index.map.child

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.annotation.CallSuper
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.core.widget.TextViewCompat

import butterknife.BindView

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.material.textview.MaterialTextView
import com.huawei.hms.maps.HuaweiMap

import hu.ng.koponyeg.R
import hu.ng.koponyeg.activity._framweork.BaseActivity
import hu.ng.koponyeg.core.AppCore
import hu.ng.koponyeg.extension.maps._base.AbstractMapExtension
import hu.ng.koponyeg.extension.maps._base.MapExtensionImpl
import hu.ng.koponyeg.extension.maps.view.MapViewFrame
import hu.ng.koponyeg.fragment.activity_index.map.child._base.BaseMapChildFragment
import hu.ng.koponyeg.modul.koponyeg.glide.GlideModuleImpl
import hu.ng.koponyeg.modul.page.PageManager
import hu.ng.koponyeg.services.api.koponyeg.response._base.BaseApiResponse
import hu.ng.koponyeg.services.api.koponyeg.response.impl.MapItemImpl
import hu.ng.koponyeg.services.api.koponyeg.response.impl.UpdatedTimeImpl
import hu.ng.koponyeg.services.api.koponyeg.response.items.map.MapResponse
import hu.ng.koponyeg.services.api.koponyeg.response.items.map.items.main.items.items.SettingsBundle
import hu.ng.koponyeg.util.java.LifecycleHandler

import app.scope.AppScope
import app.platform.PlayServices
import app.platform.HuaweiServices
import app.platform.BaseMapHelper
import app.platform2.px
import app.permission.location.LocationProvider
import app.api.types.ResultStatus
import app.map.overlay.GroundOverlay2
import app.bottombar.factory.ActivityUtil
import app.bottombar.factory.ViewUtils
import app.model.PageType
import app.text.span.NoUnderlineClickableSpan
import ui.map.info.GoogleInfoWindowAdapter
import ui.map.info.HuaweiInfoWindowAdapter

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * T must be both an API response and carry an updated time, so the base child fragment can bind it
 * and this class can turn it into a message payload.
 */
abstract class PinMapFragment<T> : BaseMapChildFragment<T>() where T : BaseApiResponse, T : UpdatedTimeImpl {

    @BindView(R.id.map_current_content)
    lateinit var contentRoot: RelativeLayout

    @BindView(R.id.map_current_weather_type_palette)
    lateinit var paletteColor: AppCompatImageView

    @BindView(R.id.map_current_weather_palette_container)
    lateinit var paletteContainer: CardView

    @BindView(R.id.map_current_weather_type_palette_values)
    lateinit var paletteValues: LinearLayout

    @BindView(R.id.map_current_weather_palette_type)
    lateinit var paletteType: MaterialTextView

    @BindView(R.id.map_current_map_view_frame)
    lateinit var mapView: MapViewFrame

    /** Map alpha ratio for ground overlay. */
    val alphaRatio = .1f

    /** Whether the map gets an info window adapter. */
    open val showLegend = false

    /**
     * Lazy because creation needs requireContext(), so it must first be touched after the fragment
     * is attached; onCreateView is where it is initialised.
     */
    private val mapExtension by lazy { AbstractMapExtension.create(requireContext()) }

    /**
     * Only used by onNoData to drop its pending callbacks and messages.
     */
    private val lifecycleHandler by lazy { LifecycleHandler(this, Looper.getMainLooper()) }

    /**
     * Shared "what" code: onDataLoaded sends with it, handleMessage only acts on it, and the
     * pending-message check and removal look it up.
     */
    private val messageWhat = 1

    /** Message handler for [messageWhat]. */
    private val messageHandler = getAndroidOsHandler()

    /** Google map callback. */
    private val googleMapCallback: OnMapReadyCallback by lazy { createGoogleMapCallback() }

    /** Huawei map callback. */
    private val huaweiMapCallback by lazy { createHuaweiMapCallback() }

    /** The GMS/HMS callback holder. */
    private val mapCallbackHolder: Any by lazy {
        // Google Play services wins when both are present; the choice is made once, when the lazy
        // value is first read by the map extension callback.
        if (PlayServices.isPlayServicesAvailable()) {
            googleMapCallback
        } else if (HuaweiServices.isHuaweiServicesAvailable()) {
            huaweiMapCallback
        } else {
            // With neither service present, a plain object is handed over and no ready callback of
            // ours can run.
            Any()
        }
    }

    /**
     * Parses first and binds whatever comes back, so a null parse result also goes to bindData.
     */
    override fun onMap(result: ResultStatus, response: MapResponse?) {
        bindData(parseResponse(response))
    }

    protected abstract fun parseResponse(response: MapResponse?): T?

    override val isAvailable: Boolean get() {
        // Availability is delegated to the extension's moveToCurrentPosition result.
        return mapExtension.moveToCurrentPosition()
    }

    /** Refreshes the map layout. */
    fun refreshMapLayout() {
        // Called after multi-window and picture-in-picture changes, when the available map area
        // changes size.
        reportLocalResult()
    }

    /** Creates the main handler. */
    private fun getAndroidOsHandler(): Handler {
        // The callback is a MapMessageHandler instance created together with the fragment, so one
        // handler instance, and its overlayTarget, serves every message.
        return Handler(Looper.getMainLooper(), MapMessageHandler())
    }

    /** Creates the Google map callback. */
    private fun createGoogleMapCallback(): OnMapReadyCallback {
        return object : OnMapReadyCallback {
            override fun onMapReady(map: GoogleMap) {
                // The Google and Huawei callbacks below do the same steps; a change to one usually
                // has to be made in the other.
                mapExtension.setMapStyle(R.raw.map_style)
                val pad = 5
                // Insets keep the map content clear of the overlaid UI: 5 px at the sides, 50 px
                // at the top, and at the bottom 5 px plus the bottom bar height.
                map.setPadding(
                    pad.px,
                    50.px,
                    pad.px,
                    pad.px + AppCore.instance.resources.getDimensionPixelSize(R.dimen.bottombar_size)
                )
                // Caps zoom-in at level 11, while the first camera move below uses 7.
                map.setMaxZoomPreference(11f)
                if (showLegend) {
                    map.setInfoWindowAdapter(GoogleInfoWindowAdapter(requireContext()))
                }

                // The camera is only placed when the extension reports no selection. It goes to
                // the last known location or, if that is null, to the default centre, with no
                // animation.
                if (!mapExtension.hasSelection()) {
                    val loc = LocationProvider.getLastLatLng()
                    val center = loc ?: BaseMapHelper.defaultCenter
                    mapExtension.moveToLatLng(
                        center,
                        animate = false,
                        zoom = 7f
                    )
                }
                // Called last, after style, padding and camera are set.
                mapExtension.isLoaded()
            }
        }
    }

    /** Creates the Huawei map callback. */
    private fun createHuaweiMapCallback(): com.huawei.hms.maps.OnMapReadyCallback {
        return object : com.huawei.hms.maps.OnMapReadyCallback {
            override fun onMapReady(map: HuaweiMap) {
                mapExtension.setMapStyle(R.raw.map_style)
                val pad = 5
                map.setPadding(
                    pad.px,
                    50.px,
                    pad.px,
                    pad.px + AppCore.instance.resources.getDimensionPixelSize(R.dimen.bottombar_size)
                )
                map.setMaxZoomPreference(11f)

                if (showLegend) {
                    map.setInfoWindowAdapter(HuaweiInfoWindowAdapter(requireContext()))
                }

                if (!mapExtension.hasSelection()) {
                    val loc = LocationProvider.getLastLatLng()
                    val center = loc ?: BaseMapHelper.defaultCenter
                    mapExtension.moveToLatLng(
                        center,
                        animate = false,
                        zoom = 7f
                    )
                }
                mapExtension.isLoaded()
            }
        }
    }

    /** Message handler. */
    protected inner class MapMessageHandler : Handler.Callback {

        /** The previous ground overlay target for recycling. */
        private var overlayTarget: CustomTarget<Bitmap>? = null

        /** Loads the overlay into the map view. */
        private fun loadOverlay(
            url: String,
            startPair: Pair<Double, Double>,
            endPair: Pair<Double, Double>
        ): CustomTarget<Bitmap> {
            // The target carries the bounds, so the overlay is placed only once Glide delivers the
            // bitmap.
            val overlayTarget = OverlayBitmapTarget(startPair, endPair)
            // Glide is bound to the fragment, so the request follows the fragment lifecycle.
            com.bumptech.glide.Glide
                .with(this@PinMapFragment)
                .applyDefaultRequestOptions(GlideModuleImpl.defaultOptions)
                .asBitmap()
                .load(url)
                .into(overlayTarget)
            return overlayTarget
        }

        override fun handleMessage(msg: Message): Boolean {
            // Returning false for a detached fragment leaves the message unhandled instead of
            // touching views that may be gone.
            if (!isAdded) return false
            if (msg.what == messageWhat) {
                msg.obj?.apply {
                    // This return leaves handleMessage itself, since apply is inline, so nothing
                    // is drawn while the map is unavailable.
                    if (!mapExtension.isAvailable()) return true
                    // Payload layout is fixed by onDataLoaded: index 0 is the constant 1, index 1
                    // is createMessagePayload's result. That result must be a MapItemImpl or this
                    // cast throws.
                    val message = this as Array<*>
                    val content = message[1] as MapItemImpl
                    val settings = content.settings

                    // Clears the previous overlay's bitmap request before new content is applied.
                    overlayTarget?.let {
                        com.bumptech.glide.Glide
                            .with(this@PinMapFragment)
                            .clear(it)
                    }

                    mapExtension.isBusy()

                    // Ready-made markers take priority; only without them are markers built from
                    // the POI data.
                    if (!content.markers.isNullOrEmpty()) {
                        mapExtension.addMarkers(content.markers!!)
                    } else if (content.hasPois) {
                        // The marker view is inflated here, on the main thread, before the work
                        // leaves it.
                        val view = content.inflateMarkerView(requireContext())
                        // Markers are added to the map on the main thread.
                        AppScope.launch {
                            try {
                                val markers = content.createMarkers(view)
                                withContext(Dispatchers.Main) {
                                    // By the time markers are built the fragment may be detached
                                    // or its view gone, so markers are added only when both still
                                    // hold.
                                    if (isAdded && this@PinMapFragment.view != null) {
                                        mapExtension.addMarkers(markers)
                                    }
                                }
                            } catch (nullException: NullPointerException) {
                                // A null pointer while building markers is passed to the Play
                                // services init error handler instead of crashing the coroutine.
                                PlayServices.handleInitError(nullException)
                            }
                        }
                    }

                    // Runs for every message, so a payload with no palette data clears and hides
                    // the legend.
                    applyPalette(settings)

                    // An overlay needs settings, an overlay URL and both corner coordinates; if
                    // any is missing, overlayTarget keeps the earlier, already cleared target.
                    if (settings != null && content.hasOverlayUrl) {
                        val startLatLng = settings.startLatLng
                        val endLatLng = settings.endLatLng
                        if (startLatLng != null && endLatLng != null) {
                            overlayTarget = loadOverlay(
                                content.overlayUrl!!,
                                startLatLng,
                                endLatLng
                            )
                        }
                    }
                }
            }
            return true
        }

        /** Bitmap target for ground overlay. */
        inner class OverlayBitmapTarget(
            val startLatLng: Pair<Double, Double>,
            val endLatLng: Pair<Double, Double>
        ) : CustomTarget<Bitmap>() {
            /**
             * Bounds are the start and end pairs as given; transparency is alphaRatio, so 0.1.
             */
            override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                mapExtension.getGroundOverlayFor(
                    GroundOverlay2(
                        bitmap = bitmap,
                        bounds = Pair(startLatLng, endLatLng),
                        visible = true,
                        transparency = alphaRatio,
                        clickable = false,
                    )
                )
            }

            override fun onLoadFailed(drawable: Drawable?) {
                // On failure no overlay is added; the extension's isVisible is called instead.
                mapExtension.isVisible()
            }

            override fun onLoadCleared(drawable: Drawable?) {
            }
        }
    }

    /** Returns the view content holder. */
    override fun getContentView(): RelativeLayout = contentRoot

    /** @return Returns the message payload. */
    protected abstract fun createMessagePayload(data: BaseApiResponse): Any

    /** @return Returns the palette type res id. */
    @StringRes
    protected abstract fun getPaletteTypeResId(): Int

    /**
     * Subclasses overriding this must call super.
     */
    @CallSuper
    override fun isEnabled2(): Boolean {
        // Enabled whenever the content is hidden; while it is shown, the extension decides.
        return !isContentVisible() || mapExtension.isEnabled2()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // container must be non-null here; the !! throws otherwise.
        inflateView(
            R.layout.fragment_map_child_pin, container!!
        )

        mapExtension.initialize(
            bundle = savedInstanceState,
            callback = object : AbstractMapExtension.MapExtensionCallback(
                { mapCallbackHolder },
                { this@PinMapFragment },
                { savedInstanceState }
            ) {
                // Map view frame lookup runs lazily, so it can return the bound view once
                // inflateView has run.
                override fun getMapViewFrame() = mapView
                override fun onLoaded() {
                    // When the map reports loaded, the empty state is shown until data is applied.
                    showEmptyState()
                }

                override fun onError(error: Int) {
                    // Only codes 1, 2 and 3 show a message; any other code is ignored.
                    when (error) {
                        1 -> {
                            showErrorMessageRes(R.string.gms_missing_message)
                        }
                        2 -> {
                            showErrorMessageRes(R.string.maps_required_network_connection)
                        }
                        3 -> {
                            showErrorMessageRes(R.string.error_not_available_ram_on_device_try_later)
                        }
                    }
                }
            }
        )
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onLowMemory() {
        // Forwards the low-memory signal to the map view before the base class handles it.
        mapView.lowMemory()
        super.onLowMemory()
    }

    override fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean) {
        super.onMultiWindowModeChanged(isInMultiWindowMode)
        refreshMapLayout()
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode)
        refreshMapLayout()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // mapView is lateinit and bound only after inflation, so state may be saved before the
        // view exists; then nothing map-related is written.
        if (isAdded && this::mapView.isInitialized) {
            mapExtension.onSaveInstanceState(outState)
            mapView.saveState(outState)
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * Always the first page index.
     */
    override fun getPageIndex() = 0

    override fun getSourceLabelRes() = R.string.map_now_source

    @StringRes
    protected abstract fun getTitleResId(): Int

    @StringRes
    protected abstract fun getSubtitleResId(): Int?

    override fun getStyledTitle(): SpannableString {
        val res = AppCore.instance.resources
        val title = res.getString(getTitleResId())

        val span = SpannableString(title)
        // The subtitle only styles part of the title. For example, title "Radar ABC" with subtitle
        // "ABC" gives start 6 and end 9, so those three characters become green and clickable.
        if (getSubtitleResId() != null) {
            val subtitle = res.getString(getSubtitleResId()!!)
            val startIdx = title.indexOf(subtitle)
            val endIdx = if (startIdx >= 0) {
                startIdx + subtitle.length
            } else {
                -1
            }
            // If the subtitle is missing from the title, or empty (end equals start), the title is
            // returned unstyled.
            if (startIdx >= 0 && endIdx > startIdx) {
                span.setSpan(
                    ForegroundColorSpan(res.getColor(R.color.colorAppGreen)),
                    startIdx, endIdx,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                // The same range gets both the colour span and the click span that opens the
                // impressum page.
                span.setSpan(
                    ImpressumSpan(),
                    startIdx, endIdx,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        return span
    }

    /** Applies the parsed palette, if given. */
    @SuppressLint("SetTextI18n")
    private fun applyPalette(content: SettingsBundle?) {
        val colors = content?.paletteColors
        val values = content?.paletteTemperature
        // With either list null or empty, the legend is emptied, its label set to "-" and the
        // container hidden.
        if (colors.isNullOrEmpty() || values.isNullOrEmpty()) {
            paletteValues.removeAllViewsInLayout()
            paletteColor.setImageDrawable(null)
            paletteType.text = "-"
            ViewUtils.setVisible(paletteContainer, false, true, true)
        } else {
            val params = paletteContainer.layoutParams as RelativeLayout.LayoutParams
            // In multi-window or picture-in-picture mode the legend sits under the top tab bar
            // with a 5 px margin. Otherwise it goes under the location view, pulled up by the
            // subclass bottom offset, e.g. 20 dp becomes a margin of minus 20 dp in px. Each
            // addRule replaces the earlier BELOW anchor.
            val toHeight = if (ActivityUtil.isInMultiWindowOrPip(requireActivity() as BaseActivity)) {
                params.addRule(RelativeLayout.BELOW, R.id.map_current_top_tabbar)
                5.px
            } else {
                params.addRule(RelativeLayout.BELOW, R.id.map_current_weather_palette_location)
                getBottomOffsetDp().px.unaryMinus()
            }

            // The top margin is animated from its current value to the target over 300 ms, writing
            // the layout params back on each frame so the layout updates.
            ValueAnimator.ofInt(params.topMargin, toHeight).apply {
                addUpdateListener { valueAnimator ->
                    (paletteContainer.layoutParams as RelativeLayout.LayoutParams)
                        .apply {
                            this.topMargin = valueAnimator.animatedValue as Int
                        }
                        .also { paletteParams ->
                            paletteContainer.layoutParams = paletteParams
                        }
                }
                duration = 300
            }.start()

            // The gradient runs top to bottom through the palette colours in list order, matching
            // the value labels stacked below it.
            val imgDs = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                colors.toIntArray()
            )
            paletteColor.setImageDrawable(imgDs)
            // Each label gets weight 1 and height 0, so with weightSum equal to the count they
            // split the height evenly: four values give four quarter-height rows.
            paletteValues.weightSum = values.size.toFloat()
            paletteValues.removeAllViewsInLayout()

            val boldShadowColor = resources.getColor(R.color.colorBlackCustom)
            val textColor = resources.getColor(R.color.colorWhite)

            val vPad = 3.px.toInt()
            val hPad = 3.px.toInt()

            val context = paletteValues.context
            values.forEachIndexed { index, degree ->
                MaterialTextView(context).apply {
                    // toInt truncates toward zero, so -2.7 shows as "-2" and 3.9 as "3".
                    text = "${degree.toInt()}"
                    setShadowLayer(3f, 3f, 3f, boldShadowColor)
                    gravity = Gravity.CENTER

                    val isLast = index == (values.size - 1)
                    // The first label gets 10 px top padding and the last gets 10 px bottom
                    // padding, so the end values sit inside the gradient's ends. With one value,
                    // only the top gets the larger pad.
                    val topPad = if (index == 0) {
                        10.px.toInt()
                    } else {
                        vPad
                    }
                    val bottomPad = if (index != 0 && isLast) {
                        10.px.toInt()
                    } else {
                        vPad
                    }

                    // Negative values get a 5 px right pad instead of 3 px, giving the minus sign
                    // more room.
                    setPadding(
                        hPad,
                        topPad,
                        if (degree < 0) 5.px.toInt() else hPad,
                        bottomPad
                    )
                    setTextColor(textColor)
                    // Auto-sizing between 6 and 9 sp in 1 sp steps, with one line, lets long
                    // values shrink to fit their slot.
                    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                        this,
                        6,
                        9,
                        1,
                        TypedValue.COMPLEX_UNIT_SP
                    )
                    maxLines = 1
                    includeFontPadding = false
                }.also {
                    paletteValues.addView(
                        it,
                        LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            0,
                            1f
                        )
                    )
                }
            }

            paletteType.setText(getPaletteTypeResId())

            ViewUtils.setVisible(
                paletteContainer,
                true,
                true,
                true
            )
        }
    }

    /** @return Returns the bottom padding. */
    protected abstract fun getBottomOffsetDp(): Int

    /**
     * The base handling runs first; nothing is queued when the map is unavailable.
     */
    override fun onDataLoaded(data: T) {
        super.onDataLoaded(data)
        mapExtension.apply {
            if (!isAvailable()) return
            // A message is posted only while the extension reports paused. Any pending one is
            // replaced, going out at once if none was waiting, or after 100 ms if one was
            // replaced, so rapid updates collapse into the latest.
            if (isPaused()) {
                val hasMessages = messageHandler.hasMessages(messageWhat)
                messageHandler.removeMessages(messageWhat)
                messageHandler.sendMessageDelayed(
                    Message.obtain(
                        messageHandler,
                        messageWhat,
                        arrayOf(
                            1,
                            createMessagePayload(data)
                        )
                    ),
                    if (!hasMessages) {
                        0
                    } else {
                        100
                    }
                )
            }
            // Called whether or not a message was queued.
            isLoaded()
        }
    }

    override fun onNoData() {
        // Drops pending callbacks; a running map data request is left to answer, so its data still
        // reaches this page.
        lifecycleHandler.removeCallbacksAndMessages(null)
    }

    /** The span definition for impressum. */
    class ImpressumSpan : NoUnderlineClickableSpan() {

        override fun onClick(widget: View) {
            // Opens the settings help impressum page with no arguments.
            PageManager.dispatchPageNoArgs(PageType.SETTINGS_HELP_IMPRESSUM)
        }
    }
}
