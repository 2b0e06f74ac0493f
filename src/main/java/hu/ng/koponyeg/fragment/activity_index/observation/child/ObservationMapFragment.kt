/*
 * Shows the latest observations as markers on a map that runs on either Google or Huawei map
 * services, choosing the callback on first use by which services the device has. onCreateView
 * hands the map extension a callback that supplies the chosen map callback, the map frame and the
 * saved state, and that switches between the map and an error panel as loading finishes or an
 * error code arrives. When observations arrive and the extension is available, a MarkerLoader task
 * renders marker bitmaps off the main thread and posts each one to a main-looper handler, which
 * passes it to the extension. Each new load cancels the previous one, and stopping the fragment
 * cancels the running task.
 */
package hu.ng.koponyeg.fragment.activity_index.observation.child

import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.Keep
import androidx.annotation.StringRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import butterknife.BindView

import com.google.android.gms.maps.model.Marker

import hu.ng.koponyeg.R
import hu.ng.koponyeg.activity.GalleryActivity
import hu.ng.koponyeg.adapter.observation.map.GMS_ObservationInfoWindowAdapter
import hu.ng.koponyeg.adapter.observation.map.HMS_ObservationInfoWindowAdapter
import hu.ng.koponyeg.core.AppCore
import hu.ng.koponyeg.extension.maps._base.AbstractMapExtension
import hu.ng.koponyeg.extension.maps._base.MapExtensionImpl
import hu.ng.koponyeg.extension.maps.view.MapViewFrame
import hu.ng.koponyeg.modul.page.PageManager
import hu.ng.koponyeg.services.api.koponyeg.response.impl.observation.attr.LastObservationAttributeImpl
import hu.ng.koponyeg.services.api.koponyeg.response.impl.observation.attr._base.BaseObservationAttributeImpl
import hu.ng.koponyeg.services.api.koponyeg.response.items.observation.receive.LastObservationResponse

import app.observations.page.BasePageFragment as BaseObservationFragment
import app.observation.row.BaseObservationItem
import app.analytics.CrashReporter
import app.checker.place.MarkerBitmapRenderer
import app.map.overlay.MarkerOverlay
import app.observation.upload.LastObservationsManager
import app.permission.location.LocationProvider
import app.platform.BaseMapHelper
import app.platform.HuaweiServices
import app.platform.PlayServices
import app.platform2.DensityUtil.toPixelsInt
import app.util2.NumberUtils
import app.bottombar.factory.ToastUtil
import app.bottombar.factory.ViewUtils

import java.lang.ref.WeakReference
import java.util.ConcurrentModificationException

class ObservationMapFragment: BaseObservationFragment() {

	@BindView(R.id.report_mapview_error_root)
	lateinit var errorRoot: LinearLayout
	@BindView(R.id.report_mapview_error_txt)
	lateinit var errorTxt: TextView
	@BindView(R.id.report_mapview)
	lateinit var mapView: MapViewFrame
	/**
	 * The loader currently running, kept so showMarkers can cancel it before starting another;
	 * null until the first load.
	 */
	private var markerCreator: MarkerLoader? = null

	/**
	 * Created on first access with requireContext(), so it must not be touched before the fragment
	 * is attached.
	 */
	private val mapExtension by lazy { AbstractMapExtension.create(requireContext()) }

	/**
	 * Built only when first used; the info window adapter inside is lazy too and is created only
	 * when onMapReady runs.
	 */
	private val googleCallback by lazy {

		val adapter = lazy {
			GMS_ObservationInfoWindowAdapter(requireContext(), this@ObservationMapFragment)
		}

		object : com.google.android.gms.maps.OnMapReadyCallback, com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener{

			override fun onInfoWindowClick(marker: Marker) {
				// Markers whose tag is not observation attributes, or whose attributes give no
				// gallery image, do nothing on click.
				val attr = marker.tag as? BaseObservationAttributeImpl
				if (attr != null) {
					BaseObservationItem.buildGalleryImage(attr)?.let {  image ->
						GalleryActivity.startForImage(context, image)
					}
				}
			}

			override fun onMapReady(map: com.google.android.gms.maps.GoogleMap) {
				val callback = this
				mapExtension.apply {
					onMarkerRemoved(adapter.value)
					clearMarker(callback)
					removeMarker(adapter.value)
					setMapStyle(R.raw.map_style)
					// The bottom side also gets the bottom bar height, so the map's content stays
					// clear of the bar. For example, if 5 converts to 10 px and the bar is 56 px,
					// the padding is 10, 10, 10 and 66 px.
					val padding = 5
					map.setPadding(
						toPixelsInt(padding),toPixelsInt(padding),
						toPixelsInt(padding), toPixelsInt(padding)
						+AppCore.instance.resources.getDimensionPixelSize(R.dimen.bottombar_size)
					)
					// The camera moves only when nothing is selected, to the last known location
					// or to the default center when none is known.
					if(!hasSelection()){
						moveToLatLng(
							LocationProvider.getLastLatLng()
							?: BaseMapHelper.defaultCenter,
							false, 10f, 0
						)
					}
				}
			}
		}
	}
	/**
	 * Repeats the Google callback step for step, because the Huawei SDK has its own callback, map
	 * and marker types.
	 */
	private val huaweiCallback by lazy {

		val adapter = lazy {
			HMS_ObservationInfoWindowAdapter(requireContext(), this@ObservationMapFragment)
		}

		object : com.huawei.hms.maps.OnMapReadyCallback, com.huawei.hms.maps.HuaweiMap.OnInfoWindowClickListener{

			override fun onInfoWindowClick(marker: com.huawei.hms.maps.model.Marker) {
				val attr = marker.tag as? BaseObservationAttributeImpl
				if (attr != null) {
					BaseObservationItem.buildGalleryImage(attr)?.let {  image ->
						GalleryActivity.startForImage(context, image)
					}
				}
			}

			override fun onMapReady(map: com.huawei.hms.maps.HuaweiMap) {
				val callback = this
				mapExtension.apply {
					onMarkerRemoved(adapter.value)
					clearMarker(callback)
					removeMarker(adapter.value)
					setMapStyle(R.raw.map_style)
					val padding = 5
					map.setPadding(
						toPixelsInt(padding),toPixelsInt(padding),
						toPixelsInt(padding), toPixelsInt(padding)
						+AppCore.instance.resources.getDimensionPixelSize(R.dimen.bottombar_size)
					)
					if(!hasSelection()){
						moveToLatLng(LocationProvider.getLastLatLng()
							?: BaseMapHelper.defaultCenter,
							false, 10f, 0
						)
					}
				}
			}
		}
	}

	// Picks the callback of whichever map services are present on the device
	private val mapCallback by lazy {
		// Google is preferred when both are present; with neither, a plain object that implements
		// neither callback interface is returned.
		when {
			PlayServices.isPlayServicesAvailable() -> googleCallback
			HuaweiServices.isHuaweiServicesAvailable() -> huaweiCallback
			else -> Any()
		}
	}

	fun showErrorResourceMessage(@StringRes message: Int){
		showErrorMessage(resources.getString(message))
	}

	fun showErrorMessage(message: String){
		errorTxt.text = message
		showErrorRoot()
	}

	/**
	 * Runs when the extension reports the map loaded; it resets the error text and shows the map
	 * instead of the error panel.
	 */
	fun showMapWithDash(){
		errorTxt.text = "-"
		ViewUtils.setVisibleAnimated(mapView, true, false)
		ViewUtils.setVisibleAnimated(errorRoot, false, false)
	}

	/**
	 * The reverse of showMapWithDash: the error panel is shown and the map is hidden.
	 */
	fun showErrorRoot(){
		ViewUtils.setVisibleAnimated(errorRoot, true, false)
		ViewUtils.setVisibleAnimated(mapView, false, false)
	}

	override fun onPageShown(): Boolean {
		return mapExtension.moveToCurrentPosition(true)
	}

	override fun onObservations(
		observations: List<LastObservationResponse>,
		hasObservations: Boolean
	) {
		// A false flag leaves the map as it is; the list is copied because the loader takes a
		// mutable list.
		if(hasObservations){
			showMarkers(observations.toMutableList())
		}
	}

	override fun isEnabled2(): Boolean {
		return mapExtension.isEnabled2()
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		// The container must not be null here; the !! throws if it is.
		inflateView(R.layout.fragment_observations_child_map, container!!)

		// The lambdas are evaluated by the extension when it needs them, so mapCallback is
		// resolved only then.
		mapExtension.initialize(savedInstanceState, object : AbstractMapExtension.MapExtensionCallback(
			{ mapCallback },
			{ this },
			{ savedInstanceState }
		) {
			override fun getMapViewFrame(): MapViewFrame {
				return mapView
			}

			override fun onReady() {
				// When the extension reports it is paused, the cached observations are replayed,
				// so markers come back without a new fetch.
				if(mapExtension.isPaused()){
					val lastObservations = LastObservationsManager.lastObservations
					onObservations(lastObservations, lastObservations.isNotEmpty())
				}
			}

			override fun onError(errorCode: Int) {
				// Only codes 1, 2 and 3 have a message; any other code leaves the view unchanged.
				if(errorCode == 1){
					showErrorResourceMessage(R.string.gms_missing_message)
				}else if(errorCode == 2){
					showErrorResourceMessage(R.string.maps_required_network_connection)
				}else if(errorCode == 3){
					showErrorResourceMessage(R.string.error_not_available_ram_on_device_try_later)
				}
			}

			override fun onLoaded() {
				showMapWithDash()
			}
		})

		return super.onCreateView(inflater, container, savedInstanceState)
	}

	override fun onLowMemory() {
		mapView.lowMemory()
		super.onLowMemory()
	}

	override fun onSaveInstanceState(outState: Bundle) {
		// This can run before the views are bound or after the fragment is detached, so the
		// lateinit mapView is used only when both checks pass.
		if(isAdded && ::mapView.isInitialized) {
			mapExtension.onSaveInstanceState(outState)
			mapView.saveState(outState)
		}
		super.onSaveInstanceState(outState)
	}

	fun showMarkers(placeInfoList: MutableList<LastObservationResponse>){

		// When the extension is not available, nothing is loaded and the earlier loader keeps
		// running.
		if(!mapExtension.isAvailable()) return

		// Cancelling first keeps two loaders from adding markers for overlapping lists at the same
		// time.
		markerCreator?.cancel(true)

		markerCreator = MarkerLoader(this, mapExtension).also {
			it.execute(placeInfoList)
		}

	}

	override fun getPageIndex(): Int {
		return 0
	}

	/**
	 * Lets PageManager create the page; newInstance ignores data and enableToStart always returns
	 * null.
	 */
	companion object: PageManager.Binder<ObservationMapFragment> {

		@Keep
		@JvmStatic
		override fun enableToStart(): Nothing? = null

		@Keep
		@JvmStatic
		override fun newInstance(data: Array<Any>): ObservationMapFragment {

			return ObservationMapFragment()
		}
	}

	/**
	 * Renders a marker for each observation on a background thread and sends each result to the
	 * main thread through handleMessage, one message per marker.
	 */
	class MarkerLoader(
		fragment: ObservationMapFragment,
		private val mapExtension: MapExtensionImpl
	): AsyncTask<MutableList<LastObservationResponse>, Void, Boolean>(), Handler.Callback{

		private val messageWhat = 1
		/**
		 * The marker layout is inflated once, on the calling thread, and reused for every bitmap;
		 * if it has been collected, doInBackground returns false.
		 */
		private val viewRef = WeakReference(fragment.layoutInflater.inflate(R.layout.view_observation_marker, null))
		/**
		 * Bound to the main looper with this loader as callback, so overlays reach the extension
		 * on the main thread.
		 */
		private val handler by lazy { Handler(Looper.getMainLooper(), this) }

		init {
			// Stopping the fragment cancels the task, which stops rendering of the items that are
			// left.
			fragment.lifecycle.addObserver(object: LifecycleObserver {
				@OnLifecycleEvent(Lifecycle.Event.ON_STOP)
				fun onStop(){
					cancel(true)
				}
			})
			mapExtension.isBusy()
		}

		override fun doInBackground(vararg params: MutableList<LastObservationResponse>?): Boolean {

			val viewObservationMarker: View = viewRef.get() ?: return false
			val listItems = params[0]
			// A null or empty list ends the task with false.
			if (listItems == null || listItems.isEmpty()) return false

			try {
				for (placeInfo in listItems) {
					// Once cancelled, the loop runs on over the remaining items but does no more
					// work on them.
					if (isCancelled) {
						continue
					}

					if (!placeInfo.hasAttributes) {
						continue
					}
					val attributes = placeInfo.attributes!!;
					// The nearest place's position wins over the place's own position; with
					// neither, the observation gets no marker.
					val latLng = attributes.nearestPlaceByLocation?.latLng ?: attributes.placeLatLng ?: continue
					var markerOverlay: MarkerOverlay
					try {
						markerOverlay = MarkerOverlay(latLng, icon = MarkerBitmapRenderer.renderObservationMarker(attributes, viewObservationMarker))
					} catch (e1: Exception) {
						CrashReporter.recordException(e1)
						val skyIconEnum = attributes.skyIconEnum
						val temperature =
							if (!attributes.hasTemperature) "-°" else NumberUtils.formatDouble(attributes.temperature) + "°"
						markerOverlay = if (skyIconEnum != null) {
							MarkerOverlay(latLng, skyIconEnum.getName() + ", " + temperature, attributes.userName)
						} else {
							MarkerOverlay(latLng, attributes.userName + ", " + temperature)
						}
					} catch (e2: OutOfMemoryError) {
						ToastUtil.showToastResource(R.string.error_not_available_ram_on_device_try_later)
						continue;
					}

					// Each marker is posted on its own, so markers appear one by one while the
					// loop goes on.
					handler.sendMessage(Message.obtain(
						handler,
						messageWhat,
						arrayOf<Any>(markerOverlay, attributes)
					))

				}
			}catch (e: ConcurrentModificationException){
				// The loop stops here, but the task still returns true.
				CrashReporter.recordException(e)
			}
			return true
		}

		override fun handleMessage(msg: Message): Boolean {

			// Messages with any other what value are reported as not handled.
			if(msg.what == messageWhat){
				val objects: Array<*> = msg.obj as Array<*>
				val markerOverlay = objects[0] as MarkerOverlay
				val attributes = objects[1] as LastObservationAttributeImpl
				// The attributes are set as payload before the overlay is given to the extension.
				markerOverlay.payload = attributes
				mapExtension.getMarkerFor(markerOverlay)
				return true
			}
			return false
		}

	}
}
