/*
 * Keeps a card side in step with one place's forecast: onCreate picks the place id, onStart
 * registers with LegacyApiRequests and fills the side from the stored forecast, and onStop
 * unregisters, so answers reach the side only while it is started.
 */
package hu.ng.koponyeg.fragment.index.forecast.card.base

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import app.api.callback.ForecastCallback
import app.api.types.ApiEndpoint
import app.api.types.LegacyApiRequests
import app.api.types.ResultStatus
import app.checker.place.ForecastCache
import app.page.BaseFragment
import app.realm.RealmManager
import hu.ng.koponyeg.activity.IndexActivity
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.FullForecastResponse
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.items.ForecastNowBundle

/**
 * One side of the current-weather card of a place, whose id comes in the arguments (or the saved
 * state) under BUNDLE_TAG_PLACE_ID. The side shows the current bundle of the place's stored
 * forecast and follows the forecast requests: a new request is announced to [onPlaceChanged]
 * (the side shows its loading state when the place is its own), each forecast of the place that
 * arrives is bound with [bindNowBundle], and a place without a stored forecast gets [resetValues].
 */
abstract class AbstractForecastCardFragment : BaseFragment<IndexActivity>(), ForecastCallback {

    /**
     * Stays null when neither bundle has the key; then onStart fills nothing and no forecast
     * answer matches.
     */
    var placeID: Int? = null
        private set

    /** The page of the card pager this side stands on. */
    abstract fun getPagerPosition(): Int

    abstract fun bindNowBundle(nowBundle: ForecastNowBundle)

    abstract fun onPlaceChanged(placeID: Int)

    abstract fun resetValues()

    fun getRootView(): View? = view

    /** Inflates and binds the layout of the side; called before this class's onCreateView. */
    fun setContentLayout(@LayoutRes layout: Int, container: ViewGroup?) {
        // The container must be the one handed to onCreateView; a null one throws here.
        inflateView(layout, container!!)
    }

    /** The loading shimmer animates only while the side is in front of the user. */
    fun isShimmerEnabled(): Boolean = isResumed

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored state is chosen over the arguments, and only the chosen bundle is read.
        val state = savedInstanceState ?: arguments
        if (state != null && state.containsKey(BUNDLE_TAG_PLACE_ID)) {
            placeID = state.getInt(BUNDLE_TAG_PLACE_ID)
        }
    }

    override fun onStart() {
        super.onStart()
        LegacyApiRequests.getInstance().addItem(this)
        // Without a place the side stays registered but is left as it is.
        val id = placeID ?: return
        ForecastCache.executeWithClose(RealmManager.getRealm()) { cache, realm ->
            val nowBundle = cache.findForecast(realm, id, false)?.nowBundle
            // A missing forecast, or one without a current bundle, clears the side, so values of
            // an earlier place do not stay on it.
            if (nowBundle != null) bindNowBundle(nowBundle) else resetValues()
        }
    }

    override fun onStop() {
        LegacyApiRequests.getInstance().removeItem(this)
        super.onStop()
    }

    override fun onForecast(status: ResultStatus, type: Int, mode: ForecastCallback.ForecastMode, data: FullForecastResponse?) {
        // Only UI-mode answers of this side's place count: with placeID 12, an answer of type 12
        // is bound and one of type 7 is ignored.
        if (mode == ForecastCallback.ForecastMode.UI && type == placeID) {
            // A null payload or bundle leaves the shown values unchanged.
            data?.nowBundle?.let { bindNowBundle(it) }
        }
    }

    /** ForecastCache announces every new request of a place this way, before it is sent. */
    override fun onForecastError(type: Int) {
        onPlaceChanged(type)
    }

    override fun onError2(endpoint: ApiEndpoint, code: Int, args: Array<Any?>) {
    }

    companion object {
        const val BUNDLE_TAG_PLACE_ID = "BUNDLE_TAG_PLACE_ID"
    }
}
