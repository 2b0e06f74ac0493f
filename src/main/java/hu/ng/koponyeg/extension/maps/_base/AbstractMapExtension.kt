/*
 * Provides the shared base for map extensions, with the provider-specific map, marker and overlay
 * types left as type parameters that subclasses fill in; create picks the Google or Huawei
 * subclass. Each overlay type is handled the same way: an add method asks the subclass to create
 * the object, keeps it in a tracked list on success, and otherwise queues its options, and
 * applyPendingOverlays later replays those queues. initialize must run first because it stores the
 * callback that checkRequirements reports to; it then runs the memory, network and availability
 * checks and builds the map. Lifecycle hooks register with the network receiver, capture the
 * camera on stop and move it back once a map exists. Listener lists and overlay lists are lazy and
 * are only created on first use.
 */
package hu.ng.koponyeg.extension.maps._base

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import androidx.annotation.CallSuper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import app.core.event.ObservableHandler
import app.map.overlay.CircleOverlay
import app.map.overlay.GroundOverlay2
import app.map.overlay.MarkerOverlay
import app.map.overlay.PolygonOptionsHolder
import app.map.overlay.PolylineOptionsHolder
import app.map.overlay.TileOverlayOptionsHolder
import app.maps.options.base.MapOptionsHolder
import app.network.receivers.NetworkStateReceiver
import app.platform2.DeviceInfo
import app.platform.HuaweiServices
import app.platform.NetworkChecker
import app.platform.PlayServices
import hu.ng.koponyeg.extension.maps.google.GoogleMapExtension
import hu.ng.koponyeg.extension.maps.huawei.HuaweiMapExtension
import hu.ng.koponyeg.extension.maps.view.MapViewFrame

/**
 * The type parameters stand for the provider's own map, marker, overlay and option classes, so the
 * lists, queues and lifecycle steps here are shared while subclasses supply the SDK calls.
 */
@Suppress("LeakingThis")
abstract class AbstractMapExtension<MAPVIEW, MAP, ADAPTER, LAT_LNG, CAMERA_POSITION : Parcelable,
        MAP_READY,
        MARKER_CLICK_LISTENER, INFO_WINDOW_CLICK_LISTENER, INFO_WINDOW_CLOSE_LISTENER, MARKER,
        POLYGON, POLYLINE,
        GROUND_OVERLAY, TILE_OVERLAY, CIRCLE, OPT_MARKER,
        OPT_POLYGON, OPT_POLYLINE, OPT_GROUND_OVERLAY, OPT_TILE_OVERLAY, OPT_CIRCLE>(val context: Context) :
    ObservableHandler<Any>(), MapExtensionImpl {

    companion object {
        /**
         * Play services are checked before Huawei services, so a device offering both gets the
         * Google extension; when neither is available MapExtensionImpl.ZERO is returned.
         */
        fun create(context: Context): MapExtensionImpl =
            if (PlayServices.isPlayServicesAvailable()) GoogleMapExtension(context)
            else if (HuaweiServices.isHuaweiServicesAvailable()) HuaweiMapExtension(context)
            else MapExtensionImpl.ZERO
    }

    /**
     * Supplied by the host to initialize; the three providers are lambdas, so each read gives
     * whatever value they return at that moment.
     */
    abstract class MapExtensionCallback(
        val mapProvider: () -> Any,
        val lifecycleOwnerProvider: () -> LifecycleOwner,
        val bundleProvider: () -> Bundle?
    ) {
        abstract fun getMapViewFrame(): MapViewFrame

        /**
         * Receives the codes this class passes: 3 when the memory check fails, 2 when offline or
         * when location is disabled, 1 when isAvailable is false.
         */
        abstract fun onError(errorCode: Int)

        /**
         * Called by checkRequirements each time all checks pass, so during initialize it fires
         * before initializeMap and onReady.
         */
        abstract fun onLoaded()

        /**
         * Called by initialize right after initializeMap and only when requirements passed; the
         * default does nothing.
         */
        open fun onReady() {}
    }

    /**
     * Set only by initialize; checkRequirements, isLoaded and setLocationEnabled read it, so
     * calling them before initialize throws UninitializedPropertyAccessException.
     */
    private lateinit var createCallback: MapExtensionCallback

    /**
     * Null until setMap runs; while it is null the batch add methods queue their options instead
     * of creating objects.
     */
    private var map: MAP? = null
    private var adapter: ADAPTER? = null

    private var selectedMarker: MARKER? = null

    /**
     * Becomes true after the first initialize whose checks pass; until then initialize discards
     * any stored map, and afterwards it keeps the map and passes true to initializeMap.
     */
    @Transient
    private var loaded: Boolean = false

    /**
     * The adapter is stored even when setAdapterOnMap returns false.
     */
    fun applyAdapter(adapter: ADAPTER) {
        setAdapterOnMap(adapter)
        this.adapter = adapter
    }

    @CallSuper
    open fun setMap(map: MAP) {
        if (this.map == null || this.map != map) {
            isBusy()
        }
        this.map = map
    }

    @CallSuper
    open fun onMapLoaded() {
    }

    /**
     * The removeMarkerFromMap result is ignored, and the selection is cleared either way; with no
     * selection nothing touches the map.
     */
    fun clearSelectedMarker() {
        selectedMarker?.let {
            removeMarkerFromMap(it)
        }
        selectedMarker = null
    }

    /**
     * The selection is recorded only when the provider reports success, so a failed select keeps
     * the previous selection.
     */
    fun selectMarker(marker: MARKER): Boolean {
        val selected = selectMarkerOnMap(marker)
        if (selected) {
            selectedMarker = marker
        }
        return selected
    }

    fun isSelected(): Boolean = selectedMarker != null

    private val mainHandler = lazy { Handler(Looper.getMainLooper(),
        Handler.Callback { msg ->
            @Suppress("UNCHECKED_CAST")
            (msg.obj as () -> Unit).invoke()
            true
        }
    ) }

    private var paddingEnabled = false

    /**
     * Filled from a saved Bundle or at onStop, and consumed by restoreCameraPosition once a map
     * exists.
     */
    private var pendingCameraPosition: CAMERA_POSITION? = null

    /**
     * Only restoreCameraPosition sets this, to true; nothing in this class sets it back to false.
     */
    private var cameraRestored: Boolean = false

    /**
     * Besides isInteractiveMode, this drives the default withAnimation of mask_moveToPosition,
     * which is its negation.
     */
    private var interactive: Boolean = true

    /**
     * Each handler is created on first subscribe; the forEach methods check isInitialized first,
     * so iterating before any subscription runs nothing and creates nothing.
     */
    private val onMapReadyCallbacks = lazy { ObservableHandler<MAP_READY>() }
    private val onMarkerClickCallbacks = lazy { ObservableHandler<MARKER_CLICK_LISTENER>() }
    private val onInfoWindowClickCallbacks = lazy { ObservableHandler<INFO_WINDOW_CLICK_LISTENER>() }
    private val onInfoWindowCloseCallbacks = lazy { ObservableHandler<INFO_WINDOW_CLOSE_LISTENER>() }

    fun forEachOnMarkerClickCallbacks(action: (MARKER_CLICK_LISTENER) -> Unit) {
        if (onMarkerClickCallbacks.isInitialized()) {
            onMarkerClickCallbacks.value.forEachSubscriberList {
                action(it)
            }
        }
    }

    fun forEachOnMapReadyCallbacks(action: (MAP_READY) -> Unit) {
        if (onMapReadyCallbacks.isInitialized()) {
            onMapReadyCallbacks.value.forEachSubscriberList {
                action(it)
            }
        }
    }

    fun forEachOnInfoWindowClickListeners(action: (INFO_WINDOW_CLICK_LISTENER) -> Unit) {
        if (onInfoWindowClickCallbacks.isInitialized()) {
            onInfoWindowClickCallbacks.value.forEachSubscriberList {
                action(it)
            }
        }
    }

    fun forEachOnInfoWindowCloseListeners(action: (INFO_WINDOW_CLOSE_LISTENER) -> Unit) {
        if (onInfoWindowCloseCallbacks.isInitialized()) {
            onInfoWindowCloseCallbacks.value.forEachSubscriberList {
                action(it)
            }
        }
    }

    /**
     * Only subscribes the callback, creating the handler if needed; subscribed callbacks run when
     * forEachOnMapReadyCallbacks is called.
     */
    fun notifyMapReadyCallback(callback: MAP_READY) {
        ObservableHandler.subscribe(onMapReadyCallbacks.value, callback)
    }

    fun notifyMarkerClick(callback: MARKER_CLICK_LISTENER) {
        ObservableHandler.subscribe(onMarkerClickCallbacks.value, callback)
    }

    fun notifyInfoWindowClickListener(callback: INFO_WINDOW_CLICK_LISTENER) {
        ObservableHandler.subscribe(onInfoWindowClickCallbacks.value, callback)
    }

    fun notifyInfoWindowCloseListener(callback: INFO_WINDOW_CLOSE_LISTENER) {
        ObservableHandler.subscribe(onInfoWindowCloseCallbacks.value, callback)
    }

    @CallSuper
    fun onBackPressed(): Boolean {
        if (isSelected()) {
            clearSelectedMarker()
            return false
        }
        return true
    }

    /**
     * Enabling reruns checkRequirements through isLoaded, which reports either onLoaded or an
     * error; disabling reports error code 2 directly.
     */
    fun setLocationEnabled(enabled: Boolean) {
        if (enabled) {
            isLoaded()
        } else {
            createCallback.onError(2)
        }
    }

    /**
     * Provider objects are cleared first, then each tracked list that has been created; lists
     * never touched stay uncreated. The result is true on every path.
     */
    override fun isBusy(): Boolean {
        clearMapObjects()
        if (markers.isInitialized()) {
            markers.value.clear()
        }
        if (polylines.isInitialized()) {
            polylines.value.clear()
        }
        if (polygons.isInitialized()) {
            polygons.value.clear()
        }
        if (groundOverlays.isInitialized()) {
            groundOverlays.value.clear()
        }
        if (tileOverlays.isInitialized()) {
            tileOverlays.value.clear()
        }
        if (circles.isInitialized()) {
            circles.value.clear()
        }
        return true
    }

    /**
     * @return True: we have no overlays displayed
     */
    override fun isPaused(): Boolean {
        return !hasAnyOverlays()
    }

    /**
     * When ground overlays are tracked, each is removed from the map, the list is emptied and true
     * is returned; with none tracked it returns false and changes nothing.
     */
    override fun isVisible(): Boolean {
        if (groundOverlays.isInitialized() && groundOverlays.value.isNotEmpty()) {
            groundOverlays.value.forEach {
                removeGroundOverlay(it)
            }
            groundOverlays.value.clear()
            return true
        }
        return false
    }

    /**
     * The argument is cast to the generic listener type and subscribed; because the type is
     * erased, an argument of the wrong kind is not rejected here.
     */
    override fun clearMarker(marker: Any?) {
        notifyInfoWindowClickListener(marker as INFO_WINDOW_CLICK_LISTENER)
    }

    override fun removeMarker(marker: Any?) {
        notifyInfoWindowCloseListener(marker as INFO_WINDOW_CLOSE_LISTENER)
    }

    /**
     * Goes through addMarker, so a null result means the options were added to the pending marker
     * queue.
     */
    override fun getMarkerFor(options: MarkerOverlay): MARKER? =
        addMarker(options)

    /**
     * Unlike addMarkers this does not check map first, so every option goes through addMarker, and
     * any whose createMarker returns null is queued. Returns true in every case.
     */
    fun addMarkerOverlays(markerOptions: List<MarkerOverlay>): Boolean {
        for (markerOption in markerOptions) {
            addMarker(markerOption)
        }
        return true
    }

    /**
     * A null result means the options were queued as a pending ground overlay.
     */
    override fun getGroundOverlayFor(options: GroundOverlay2): GROUND_OVERLAY? =
        addGroundOverlay(options)

    override fun onMarkerRemoved(adapter: Any?) {
        applyAdapter(adapter as ADAPTER)
    }

    @CallSuper
    override fun onSaveInstanceState(outState: Bundle) {
        getCameraPosition()?.let {
            outState.putParcelable(cameraStateKey, it)
        }
    }

    @CallSuper
    fun restoreCameraState(savedInstanceState: Bundle?) {
        if (pendingCameraPosition == null) {
            pendingCameraPosition = savedInstanceState?.getParcelable(cameraStateKey)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        ObservableHandler.subscribe(NetworkStateReceiver.instance, this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onResume() {
        restoreCameraPosition()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        pendingCameraPosition = getCameraPosition()
        ObservableHandler.unsubscribe(NetworkStateReceiver.instance, this)
    }

    /**
     * The callback must be stored before checkRequirements reads it. On the first passing run
     * loaded is still false, so initializeMap receives false and loaded turns true only
     * afterwards; a failed check skips initializeMap and onReady and leaves loaded unchanged.
     * Saved camera state is read last, whatever the check result.
     */
    override fun initialize(savedInstanceState: Bundle?, callback: MapExtensionCallback) {
        this.createCallback = callback
        if (!loaded) {
            map = null
        }
        if (checkRequirements()) {
            initializeMap(callback, loaded)
            callback.onReady()
            loaded = true
        }
        restoreCameraState(savedInstanceState)
    }

    /**
     * Acts only when both a map and a pending position exist; after calling moveToPosition with
     * the pending position and false, it marks the camera restored and clears the pending value,
     * so a second call does nothing.
     */
    fun restoreCameraPosition() {
        map?.takeIf { pendingCameraPosition != null }?.let {
            moveToPosition(pendingCameraPosition!!, false)
            cameraRestored = true
            pendingCameraPosition = null
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure: the memory check (given
     * timeoutMillis, 150) reports 3, being offline reports 2, and isAvailable false reports 1. For
     * example, a device that is offline and also fails the memory check reports only 3. onLoaded
     * is called and true returned only when all three pass.
     */
    fun checkRequirements(): Boolean {
        if (!DeviceInfo.hasAvailableMemory(timeoutMillis)) {
            createCallback.onError(3)
            return false
        }
        if (!NetworkChecker.isOnline()) {
            createCallback.onError(2)
            return false
        }
        if (!isAvailable()) {
            createCallback.onError(1)
            return false
        } else {
            createCallback.onLoaded()
            return true
        }
    }

    /**
     * Not a plain query: every call reruns the checks and reports onLoaded or an error to the
     * callback.
     */
    override fun isLoaded(): Boolean {
        return checkRequirements()
    }

    /**
     * Resolves the options holder against this extension.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> MapOptionsHolder.resolve(): T =
        forProvider(this@AbstractMapExtension) as T

    // Mandatory methods
    abstract override fun isAvailable(): Boolean

    /**
     * Null means there is nothing to save; onSaveInstanceState then writes nothing, and onStop
     * stores null as the pending position.
     */
    abstract fun getCameraPosition(): CAMERA_POSITION?

    abstract fun initializeMap(callback: MapExtensionCallback, loaded: Boolean)

    abstract fun zoomCamera(
        withAnimation: Boolean,
        requestCode: Int
    ): Boolean

    abstract fun animateCameraToZoom(
        withAnimation: Boolean,
        requestCode: Int
    ): Boolean

    abstract fun moveCameraToPosition(
        cameraPosition: CAMERA_POSITION?,
        withAnimation: Boolean,
        requestCode: Int
    ): Boolean

    /**
     * Defaults are evaluated at each call: withAnimation is the opposite of the current
     * interactive flag, zoom is 17 and requestCode is 0. Overrides cannot declare their own
     * defaults in Kotlin, so these apply to every subclass.
     */
    abstract fun mask_moveToPosition(
        latLng: LAT_LNG,
        withAnimation: Boolean = !interactive,
        zoom: Float = 17f,
        requestCode: Int = 0
    ): Boolean

    /**
     * Used by isInitialized to take each tracked marker off the map.
     */
    abstract fun removeMarkerOnMap(marker: MARKER)
    abstract fun removeGroundOverlay(groundOverlay: GROUND_OVERLAY)

    /**
     * Each create method may return null; the matching add method then queues the options instead
     * of tracking an object.
     */
    abstract fun createMarker(option: MarkerOverlay): MARKER?
    abstract fun createPolygon(option: PolygonOptionsHolder): POLYGON?
    abstract fun createPolyline(option: PolylineOptionsHolder): POLYLINE?
    abstract fun createTileOverlay(option: TileOverlayOptionsHolder): TILE_OVERLAY?
    abstract fun createGroundOverlay(option: GroundOverlay2): GROUND_OVERLAY?
    abstract fun createCircle(option: CircleOverlay): CIRCLE?

    abstract fun selectMarkerOnMap(marker: MARKER): Boolean
    /**
     * Used by clearSelectedMarker; its Boolean result is not read there.
     */
    abstract fun removeMarkerFromMap(marker: MARKER): Boolean
    /**
     * Called first by isBusy, before the tracked lists are emptied.
     */
    abstract fun clearMapObjects(): Boolean

    abstract fun setAdapterOnMap(adapter: ADAPTER): Boolean

    /**
     * Bundle key shared by onSaveInstanceState and restoreCameraState.
     */
    private val cameraStateKey = "KEY_CAMERA_SAVED_STATE"

    private val timeoutMillis = 150L

    /**
     * getLeftPadding and getTopPadding return these only while paddingEnabled is true, and 0
     * otherwise.
     */
    @JvmField protected val leftPadding: Float = -20f
    @JvmField protected val topPadding: Float = 50f

    /**
     * Returned as they are by markersSize and polygonsLimit; the add methods in this class do not
     * check these counts.
     */
    private val maxMarkers = 2000
    private val maxPolygons = 99

    /**
     * Tracked overlays, one list per type. Every check reads isInitialized before value, so asking
     * about a type never creates its list; markers and polygons are protected so subclasses can
     * reach them.
     */
    protected val markers = lazy { ArrayList<MARKER>() }
    protected val polygons = lazy { ArrayList<POLYGON>() }
    private val polylines = lazy { ArrayList<POLYLINE>() }
    private val groundOverlays = lazy { ArrayList<GROUND_OVERLAY>() }
    private val tileOverlays = lazy { ArrayList<TILE_OVERLAY>() }
    private val circles = lazy { ArrayList<CIRCLE>() }

    fun getMap(): MAP? = map

    fun getAdapter(): ADAPTER? = adapter

    fun hasMarkers(): Boolean {
        return markers.isInitialized() && markers.value.isNotEmpty()
    }
    fun hasPolygons(): Boolean {
        return polygons.isInitialized() && polygons.value.isNotEmpty()
    }

    /**
     * The createMarker result decides the path: a marker is tracked in markers, while null puts
     * the same option in pendingMarkerOptions, so it can be queued again each time a replay fails.
     */
    fun addMarker(markerOption: MarkerOverlay): MARKER? {
        val marker = createMarker(markerOption)
        marker?.let {
            markers.value.add(it)
        } ?: queueMarkerOptions(markerOption)

        return marker
    }

    /**
     * With no map the whole list is queued and the queue result returned, false for an empty list;
     * with a map every option is tried and true is returned even when some were queued.
     */
    override fun addMarkers(markerOptions: List<MarkerOverlay>): Boolean {
        if (map != null) {
            for (markerOption in markerOptions) {
                addMarker(markerOption)
            }
        } else {
            return queueMarkerList(markerOptions)
        }
        return true
    }

    /**
     * takeIf turns an empty argument list into null, so the elvis returns false; otherwise all
     * options are appended in order and true is returned. Duplicates are kept.
     */
    fun queueMarkerOptions(vararg markerOptions: MarkerOverlay): Boolean {
        val options = markerOptions.asList().takeIf { it.isNotEmpty() }
        options?.let {
            pendingMarkerOptions.value.addAll(options)
        } ?: return false
        return true
    }

    /**
     * Same rule as queueMarkerOptions for a List: empty gives false, anything else is appended.
     */
    fun queueMarkerList(markerOptions: List<MarkerOverlay>): Boolean {
        val options = markerOptions.takeIf { it.isNotEmpty() }
        options?.let {
            pendingMarkerOptions.value.addAll(options)
        } ?: return false
        return true
    }

    /**
     * Drained by applyPendingOverlays; hasPendingMarkers reads it without creating it.
     */
    private val pendingMarkerOptions = lazy { ArrayList<MarkerOverlay>() }

    fun hasPendingMarkers(): Boolean {
        return pendingMarkerOptions.isInitialized() && pendingMarkerOptions.value.isNotEmpty()
    }

    fun hasPendingPolygons(): Boolean {
        return pendingPolygonOptions.isInitialized() && pendingPolygonOptions.value.isNotEmpty()
    }

    /**
     * Follows addMarker: a created polygon is tracked, a null result queues its options.
     */
    fun addPolygon(polygonOption: PolygonOptionsHolder): POLYGON? {
        val polygon = createPolygon(polygonOption)
        polygon?.let {
            polygons.value.add(it)
        } ?: queuePolygons(polygonOption)

        return polygon
    }

    /**
     * With no map the options are only queued; with a map each is tried and true is returned
     * regardless.
     */
    fun addPolygons(polygonOptions: List<PolygonOptionsHolder>): Boolean {
        if (map != null) {
            for (polygonOption in polygonOptions) {
                addPolygon(polygonOption)
            }
        } else {
            return queuePolygonList(polygonOptions)
        }
        return true
    }

    /**
     * Empty varargs return false; otherwise options are appended, duplicates included.
     */
    fun queuePolygons(vararg polygonOptions: PolygonOptionsHolder): Boolean {
        val options = polygonOptions.asList().takeIf { it.isNotEmpty() }
        options?.let {
            pendingPolygonOptions.value.addAll(options)
        } ?: return false
        return true
    }

    fun queuePolygonList(polygonOptions: List<PolygonOptionsHolder>): Boolean {
        val options = polygonOptions.takeIf { it.isNotEmpty() }
        options?.let {
            pendingPolygonOptions.value.addAll(options)
        } ?: return false
        return true
    }

    private val pendingPolygonOptions = lazy { ArrayList<PolygonOptionsHolder>() }

    fun hasPendingPolylines(): Boolean {
        return pendingPolylineOptions.isInitialized() && pendingPolylineOptions.value.isNotEmpty()
    }

    /**
     * Follows addMarker: a created polyline is tracked, a null result queues its options.
     */
    fun addPolyline(polylineOption: PolylineOptionsHolder): POLYLINE? {
        val polyline = createPolyline(polylineOption)
        polyline?.let {
            polylines.value.add(it)
        } ?: queuePolylines(polylineOption)

        return polyline
    }

    fun addPolylines(polylineOptions: List<PolylineOptionsHolder>): Boolean {
        if (map != null) {
            for (polylineOption in polylineOptions) {
                addPolyline(polylineOption)
            }
        } else {
            return queuePolylineList(polylineOptions)
        }
        return true
    }

    /**
     * Empty varargs return false; otherwise options are appended, duplicates included.
     */
    fun queuePolylines(vararg polylineOptions: PolylineOptionsHolder): Boolean {
        val options = polylineOptions.asList().takeIf { it.isNotEmpty() }
        options?.let {
            pendingPolylineOptions.value.addAll(options)
        } ?: return false
        return true
    }

    fun queuePolylineList(polylineOptions: List<PolylineOptionsHolder>): Boolean {
        val options = polylineOptions.takeIf { it.isNotEmpty() }
        options?.let {
            pendingPolylineOptions.value.addAll(options)
        } ?: return false
        return true
    }

    private val pendingPolylineOptions = lazy { ArrayList<PolylineOptionsHolder>() }

    fun hasPendingTileOverlays(): Boolean {
        return pendingTileOverlayOptions.isInitialized() && pendingTileOverlayOptions.value.isNotEmpty()
    }

    fun hasTileOverlays(): Boolean {
        return tileOverlays.isInitialized() && tileOverlays.value.isNotEmpty()
    }

    /**
     * Follows addMarker: a created tile overlay is tracked, a null result queues its options.
     */
    fun addTileOverlay(tileOverlayOption: TileOverlayOptionsHolder): TILE_OVERLAY? {
        val tileOverlay = createTileOverlay(tileOverlayOption)
        tileOverlay?.let {
            tileOverlays.value.add(it)
        } ?: queueTileOverlays(tileOverlayOption)

        return tileOverlay
    }

    /**
     * The parameter shadows the tileOverlays property inside this method, so the loop and the
     * queue call both use the argument list.
     */
    fun addTileOverlays(tileOverlays: List<TileOverlayOptionsHolder>): Boolean {
        if (map != null) {
            for (tileOverlayOption in tileOverlays) {
                addTileOverlay(tileOverlayOption)
            }
        } else {
            return queueTileOverlayList(tileOverlays)
        }
        return true
    }

    fun queueTileOverlays(vararg tileOverlayOptions: TileOverlayOptionsHolder): Boolean {
        val options = tileOverlayOptions.asList().takeIf { it.isNotEmpty() }
        options?.let {
            pendingTileOverlayOptions.value.addAll(options)
        } ?: return false
        return true
    }

    fun queueTileOverlayList(tileOverlayOptions: List<TileOverlayOptionsHolder>): Boolean {
        val options = tileOverlayOptions.takeIf { it.isNotEmpty() }
        options?.let {
            pendingTileOverlayOptions.value.addAll(options)
        } ?: return false
        return true
    }

    private val pendingTileOverlayOptions = lazy { ArrayList<TileOverlayOptionsHolder>() }

    fun hasPendingGroundOverlayOptions(): Boolean {
        return pendingGroundOverlayOptions.isInitialized() && pendingGroundOverlayOptions.value.isNotEmpty()
    }
    fun hasGroundOverlays(): Boolean {
        return groundOverlays.isInitialized() && groundOverlays.value.isNotEmpty()
    }

    /**
     * Follows addMarker: a created ground overlay is tracked, a null result queues its options.
     */
    fun addGroundOverlay(groundOverlayOption: GroundOverlay2): GROUND_OVERLAY? {
        val groundOverlay = createGroundOverlay(groundOverlayOption)
        groundOverlay?.let {
            groundOverlays.value.add(it)
        } ?: queueGroundOverlays(groundOverlayOption)

        return groundOverlay
    }

    fun addGroundOverlays(groundOverlayOptions: List<GroundOverlay2>): Boolean {
        if (map != null) {
            for (groundOverlayOption in groundOverlayOptions) {
                addGroundOverlay(groundOverlayOption)
            }
        } else {
            return queueGroundOverlayOptions(groundOverlayOptions)
        }
        return true
    }

    /**
     * Empty varargs return false; otherwise options are appended, duplicates included.
     */
    fun queueGroundOverlays(vararg groundOverlayOptions: GroundOverlay2): Boolean {
        val options = groundOverlayOptions.asList().takeIf { it.isNotEmpty() }
        options?.let {
            pendingGroundOverlayOptions.value.addAll(options)
        } ?: return false
        return true
    }

    fun queueGroundOverlayOptions(groundOverlayOptions: List<GroundOverlay2>): Boolean {
        val options = groundOverlayOptions.takeIf { it.isNotEmpty() }
        options?.let {
            pendingGroundOverlayOptions.value.addAll(options)
        } ?: return false
        return true
    }

    private val pendingGroundOverlayOptions = lazy { ArrayList<GroundOverlay2>() }

    fun hasCircles(): Boolean {
        return circles.isInitialized() && circles.value.isNotEmpty()
    }

    fun hasPendingCircleOptions(): Boolean {
        return pendingCircleOptions.isInitialized() && pendingCircleOptions.value.isNotEmpty()
    }

    /**
     * Follows addMarker: a created circle is tracked, a null result queues its options.
     */
    fun addCircle(circleOption: CircleOverlay): CIRCLE? {
        val circle = createCircle(circleOption)
        circle?.let {
            circles.value.add(it)
        } ?: queueCircles(circleOption)

        return circle
    }

    fun addCircles(circleOptions: List<CircleOverlay>): Boolean {
        if (map != null) {
            for (groundOverlayOption in circleOptions) {
                addCircle(groundOverlayOption)
            }
        } else {
            return queueCircleOptions(circleOptions)
        }
        return true
    }

    /**
     * Empty varargs return false; otherwise options are appended, duplicates included.
     */
    fun queueCircles(vararg circleOptions: CircleOverlay): Boolean {
        val options = circleOptions.asList().takeIf { it.isNotEmpty() }
        options?.let {
            pendingCircleOptions.value.addAll(options)
        } ?: return false
        return true
    }

    fun queueCircleOptions(circleOptions: List<CircleOverlay>): Boolean {
        val options = circleOptions.takeIf { it.isNotEmpty() }
        options?.let {
            pendingCircleOptions.value.addAll(options)
        } ?: return false
        return true
    }

    private val pendingCircleOptions = lazy { ArrayList<CircleOverlay>() }

    /**
     * Pending types are replayed in this fixed order: markers, polygons, polylines, ground
     * overlays, tile overlays, circles. Each pending list is emptied and its former contents are
     * passed to the matching add method.
     */
    fun applyPendingOverlays() {
        if (hasPendingMarkers()) {
            // The queue is copied and emptied before addMarkers runs, so options that fail again
            // are re-queued into the emptied list rather than duplicated. Example: with a map
            // present, 3 pending options of which createMarker returns null for 1 leave 2 tracked
            // markers and 1 pending option.
            addMarkers(pendingMarkerOptions.value.takeAllPending())
        }
        if (hasPendingPolygons()) {
            addPolygons(pendingPolygonOptions.value.takeAllPending())
        }
        if (hasPendingPolylines()) {
            addPolylines(pendingPolylineOptions.value.takeAllPending())
        }
        if (hasPendingGroundOverlayOptions()) {
            addGroundOverlays(pendingGroundOverlayOptions.value.takeAllPending())
        }
        if (hasPendingTileOverlays()) {
            addTileOverlays(pendingTileOverlayOptions.value.takeAllPending())
        }
        if (hasPendingCircleOptions()) {
            addCircles(pendingCircleOptions.value.takeAllPending())
        }
    }

    /**
     * Copies first, then clears, so the returned list no longer shares storage with the receiver,
     * which is empty afterwards.
     */
    private fun <T> ArrayList<T>.takeAllPending(): List<T> = ArrayList(this).also { clear() }

    fun getLeftPadding(): Float = if (paddingEnabled) leftPadding else 0f
    fun getTopPadding(): Float = if (paddingEnabled) topPadding else 0f

    fun isInteractiveMode(): Boolean = interactive

    override fun isCameraRestored(): Boolean = cameraRestored

    /**
     * Changing this affects later mask_moveToPosition calls that rely on the default
     * withAnimation.
     */
    fun setInteractive(interactive: Boolean) {
        this.interactive = interactive
    }

    /**
     * Returns false when no markers are tracked; otherwise removes each from the map with
     * removeMarkerOnMap, empties the list and returns true.
     */
    override fun isInitialized(): Boolean {
        if (!markers.isInitialized() || markers.value.isEmpty()) {
            return false
        }
        markers.value.forEach {
            removeMarkerOnMap(it)
        }
        markers.value.clear()
        return true
    }

    /**
     * Unlike selectMarker, this sets the selection without asking the provider, and null clears it
     * without removing anything from the map.
     */
    fun setSelectedMarker(marker: MARKER?) {
        selectedMarker = marker
    }

    fun getSelectedMarker(): MARKER? {
        return selectedMarker
    }

    /**
     * Counts only tracked objects, not pending queues, so queued options alone leave this false
     * and isPaused true.
     */
    fun hasAnyOverlays(): Boolean =
        hasMarkers() || hasPolygons() || hasPolylines() || hasGroundOverlays()
                || hasTileOverlays() || hasCircles()

    fun hasPolylines(): Boolean {
        return polylines.isInitialized() && polylines.value.isNotEmpty()
    }

    fun markersSize(): Int {
        return maxMarkers
    }

    fun polygonsLimit(): Int {
        return maxPolygons
    }
}
