package hu.ng.koponyeg.fragment.activity_index.forecast

import android.Manifest
import android.annotation.SuppressLint
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.RelativeLayout
import androidx.annotation.Keep
import androidx.core.view.WindowInsetsControllerCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.BindView
import butterknife.BindViews
import butterknife.OnClick
import com.gjiazhe.panoramaimageview.GyroscopeObserver
import com.gjiazhe.panoramaimageview.PanoramaImageView
import com.google.android.material.button.MaterialButton
import app.callback.FlagCallback
import app.callback.indexed.IndexedFlagCallback
import app.callback.view.TextCallback
import app.model.place.Town
import app.core.event.log.LogUtil
import app.model.PageType
import app.api.types.ApiEndpoint
import app.api.types.LegacyApiRequests
import app.api.types.ResultStatus
import app.api.callback.ForecastCallback
import app.api.callback.ForecastCallback.ForecastMode
import app.api.callback.HomeCallback
import app.api.callback.VoidCallback
import app.foreground.PermissionProvider
import app.permission.location.LocationChangeListener
import app.permission.location.LocationProvider
import app.network.receivers.NetworkStateReceiver
import app.checker.place.ActualPlaceManager
import app.checker.place.FavoritesManager
import app.checker.place.ForecastCache
import app.checker.place.PlaceManager
import app.realm.RealmManager
import app.ui.page.base.ToolbarPageFragment
import app.ui.expand.ForecastCardView
import app.ui.expand.ForecastCardController
import app.ui.expand.PlaceEditor
import app.bottombar.factory.ViewAnimUtil
import app.platform.NetworkChecker
import app.platform2.DensityUtil
import app.core.event.ObservableHandler
import hu.ng.koponyeg.R
import hu.ng.koponyeg.activity.IndexActivity
import hu.ng.koponyeg.fragment.activity_index.observation.ObservationParentFragment
import hu.ng.koponyeg.fragment.activity_index.observation.child.ObservationsListFragment
import hu.ng.koponyeg.modul.page.PageManager
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.FullForecastResponse
import hu.ng.koponyeg.services.api.koponyeg.response.items.home.HomePageResponse
import hu.ng.koponyeg.view.other.DescriptionImageView
import hu.ng.koponyeg.view.other.swiperefresh.BaseSwipeRefreshLayout
import io.realm.Realm
import java.io.Serializable

/**
 * The Forecast Page.
 *
 * It shows the place forecasts, the home page data and the search.
 */
class ForecastDetailsFragment : ToolbarPageFragment(), FlagCallback, ForecastCallback, VoidCallback,
    HomeCallback, IndexedFlagCallback, LocationChangeListener, TextCallback {

    /**
     * equals and hashCode depend only on placeID, so two links to the same place are treated as
     * equal.
     */
    class ForecastDeepLink(val placeID: Int) : Serializable {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ForecastDeepLink) return false

            if (placeID != other.placeID) return false

            return true
        }

        override fun hashCode(): Int {
            return placeID
        }

        override fun toString(): String {
            return "ForecastDeepLink(placeID=$placeID)"
        }
    }

    /** The tag of this Fragment to identify in logs. */
    private val TAG = "ForecastDetailsFragment"

    companion object : PageManager.Binder<ForecastDetailsFragment> {
        @Keep
        @JvmStatic
        override fun newInstance(data: Array<Any>): ForecastDetailsFragment {
            val fragment = ForecastDetailsFragment()
            // Only the first element decides. If it is the "searchRequest" string, the fragment
            // opens the search. Otherwise the first ForecastDeepLink anywhere in the data becomes
            // the argument. Both branches break, so the loop runs at most once, and an empty array
            // leaves the arguments unset.
            for (i in data.indices) {
                if (data[i] is String && (data[i] as String) == "searchRequest") {
                    val args = Bundle()
                    args.putBoolean("searchRequest", true)
                    fragment.arguments = args
                    break
                } else {
                    data.firstOrNull() {
                        it is ForecastDeepLink
                    }?.let {
                        val args = Bundle()
                        args.putSerializable("BUNDLE_DEEP_LINK", it as ForecastDeepLink)
                        fragment.arguments = args
                    }
                    break
                }
            }
            return fragment
        }

        @Keep
        @JvmStatic
        override fun enableToStart(): Void? {
            return null
        }
    }

    override fun onHomePage(result: HomePageResponse?) {
        scheduleHomePageLoad()
    }

    /** The place ID, that the user requested to show (from search or last viewed.) */
    private var requestedPlaceID: Int = ActualPlaceManager.placeId
    /** The place ID, what is loaded to be top. */
    private var loadedPlaceID: Int = -1

    /** Is true if we inflated and bound all UI. */
    private var rootViewInflated: Boolean = false
    private var homePageDataLoaded: Boolean = false
    private lateinit var realm: Realm

    // Rows
    private lateinit var partSearch: PlaceEditor
    private lateinit var partGeneral: ForecastCardView
    private lateinit var partPlaces: ForecastCardController

    /** This is the current subpage. If this is not null the user currently searching we track it. */
    private var localUniqueTrackerKey: String? = null

    override fun getSubId(): String? =
        localUniqueTrackerKey

    //<editor-fold desc="All the place relates contents">

    /** The ids of all places we want to load. */
    private val allUserPlaces: ArrayList<Int> = ArrayList()
    /** The places that already loaded by [allUserPlaces]. */
    private val allLoadedUserPlaces: ArrayList<Int> = ArrayList()
    /** The places that failed to load once. */
    private val failedToLoadPlaces: ArrayList<Int> = ArrayList()

    /**
     * Clears the user places information.
     */
    fun clearUserPlaces() {
        allUserPlaces.clear()
        allLoadedUserPlaces.clear()
        failedToLoadPlaces.clear()
    }

    /**
     * Collects [actual], the place from map the user marked and the favorite places.
     *
     * @param actual the place ID what we should load.
     */
    fun collectUserPlaces(actual: Int?) {
        // Each collection starts from empty lists, so a place loaded earlier never counts toward
        // the new round.
        this.clearUserPlaces()

        // Add a place.
        if (actual != null) {
            allUserPlaces.add(actual)
        }

        // Add map PIN if you have one.
        val mapPlaceID = partPlaces.pinnedPlaceId
        // The map pin is skipped when it equals the requested place, so no ID is requested twice.
        if (mapPlaceID != null && (actual == null || mapPlaceID != actual)) {
            allUserPlaces.add(mapPlaceID)
        }

        // Add favorites.
        FavoritesManager.runOnRealmWith(realm) { p, r ->
            p.getPlaceIds(r)
        }?.let {
            for (placeId in it) {
                val id = placeId.toInt()

                // Favorites that repeat the requested place or the map pin are skipped, which
                // keeps allUserPlaces free of duplicates.
                if ((actual == null || id != actual) &&
                    (mapPlaceID == null || id != mapPlaceID)
                ) {
                    allUserPlaces.add(id)
                }
            }
        }
    }

    /**
     * Collects the user places and requests the download of each of them.
     *
     * @param actual the place what we want to load mandatory.
     */
    fun loadUserPlaces(actual: Int?) {
        collectUserPlaces(actual)

        for (placeId in allUserPlaces) {
            requestPlaceDownload(placeId)
        }
    }

    /**
     * Is this page load user place correctly? (Have we loaded a forecast?)
     */
    fun isPlaceLoaded(): Boolean =
        loadedPlaceID != -1

    /**
     * Requests the forecast of a place from the [ForecastCache].
     * The result arrives in [onForecast].
     *
     * @param placeID the place what we want to load.
     */
    fun requestPlaceDownload(placeID: Int) {
        LogUtil.info({ TAG }) { "The downloaded place: $placeID" }
        ForecastCache.requestForecast(placeID)
    }

    /**
     * Returns the ID of the place nearest to the user's location,
     * if the location permission is granted.
     */
    fun findOwnLocationPlace(): Int? {
        if (PermissionProvider.hasPermission(
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        ) {
            val autoList =
                PlaceManager.runOnRealmWith(realm) { p, r ->
                    p.getLastDistancePlaceQuery(
                        r,
                        true,
                        15
                    )
                }

            if (autoList != null && autoList.isNotEmpty()) {
                return (autoList.first() as Town).id
            }
        }

        return null
    }

    /**
     * Called whenever we have a new place to post.
     *
     * @param placeId the ID of the place what we loaded as first.
     */
    fun onPlaceLoaded(placeId: Int) {
        // Runs only once every collected place has a result, either a success or a second failure,
        // so the sizes of the two lists match. With three places collected, the first two results
        // do nothing and the third one triggers the load.
        if (allLoadedUserPlaces.size == allUserPlaces.size) {
            // Places that failed twice count as loaded too, so the sizes match once every request finished.
            val firstPlace = if (allLoadedUserPlaces.contains(requestedPlaceID))
                requestedPlaceID
            else if (allUserPlaces.size != 0)
                allUserPlaces[0]
            else
                placeId

            // Clearing the lists here means later results for these places fall outside the
            // contains check above and are ignored until the next collection.
            clearUserPlaces()

            loadedPlaceID = firstPlace

            schedulePlaceLoad(loadedPlaceID)
        }
    }

    /**
     * Called when an API request changes its state; toggles the refresh indicator of the full forecast.
     *
     * @param apiType the resulted type
     * @param state   the return value type code
     * @param payload the all additional value
     */
    override fun onError2(
        apiType: ApiEndpoint,
        state: Int,
        payload: Array<Any?>?
    ) {
        if (ApiEndpoint.FULL_FORECAST == apiType) {
            // States 1 and 2 show the indicator after 100 ms, and any other state hides it after
            // 500 ms.
            if (2 == state || 1 == state) {
                refreshLayout.setRefreshingDelayed(true, 100)
            } else {
                refreshLayout.setRefreshingDelayed(false, 500)
            }
        }
    }

    override fun onDone() {
        collectUserPlaces(requestedPlaceID)
    }

    //</editor-fold>

    /**
     * [Handler] on the main thread, that loads the home page data, the place forecasts and the own location place.
     */
    val loader: Handler by lazy {
        Handler(Looper.getMainLooper(), Handler.Callback { message ->
            handleLoaderMessage(message)
        })
    }

    /**
     * Handles a message of the [loader].
     *
     * @param message the message to handle.
     * @return always true.
     */
    fun handleLoaderMessage(message: Message): Boolean {
        // Messages can still arrive after the Realm is closed, so they are dropped here to avoid
        // reading from a closed instance.
        if (realm.isClosed) {
            return true
        }

        when (message.what) {
            LOAD_HOME_PAGE_DATA_MESSAGE_KEY -> {
                // The record is copied out of Realm before it is handed to the card, so the card
                // never holds a managed object that would become invalid when the Realm closes.
                val data = realm.where(HomePageResponse::class.java).findFirst() as HomePageResponse?
                partGeneral.bindAll(
                    if (data != null)
                        realm.copyFromRealm(data)
                    else
                        null)
                homePageDataLoaded = data != null

                LogUtil.info({ TAG }) { "The home page data ${if (homePageDataLoaded) "loaded" else "can't loaded"}" }
            }

            LOAD_PLACE_FORECAST_MESSAGE_KEY -> {
                val placeID = message.obj as Int
                LogUtil.info({ TAG }) { "The loaded place: $placeID" }
                partPlaces.refreshPages(placeID)

                val data = ForecastCache.runOnRealmWith(realm) { cache, realm ->
                    cache.findForecast(realm, placeID, false)
                }

                // A place counts as loaded only when its forecast is really in the cache.
                // Otherwise loadedPlaceID is reset to -1, so a later network change requests it
                // again.
                loadedPlaceID = if (data == null) {
                    -1
                } else placeID
            }

            LOAD_OWN_LOCATION_PLACE -> {
                val autoPlace = findOwnLocationPlace()

                autoPlace?.let {
                    // Nothing changes when the nearest place is already the map pin.
                    if (partPlaces.pinnedPlaceId == autoPlace) {
                        return@let
                    }

                    partPlaces.setPinnedPlaceId(autoPlace)
                    ActualPlaceManager.setPlace(autoPlace)
                }
            }

        }
        return true
    }

    /** The message keys of the [loader]. */
    private val LOAD_HOME_PAGE_DATA_MESSAGE_KEY = 1
    private val LOAD_PLACE_FORECAST_MESSAGE_KEY = 2
    private val LOAD_OWN_LOCATION_PLACE = 3

    /**
     * Binds the necessary resources to lists.
     */
    @BindViews(
        R.id.forecast_menu_item_search,
        R.id.forecast_menu_item_settings,
        R.id.forecast_menu_item_profile
    )
    internal lateinit var topButtons: List<@JvmSuppressWildcards DescriptionImageView>

    @BindViews(
        R.id.forecast_details_translate_buttons,
        R.id.forecast_place_jump_to_observations,
        R.id.forecast_details_articles_more
    )
    internal lateinit var actionButtons: List<@JvmSuppressWildcards MaterialButton>

    @BindView(R.id.forecast_header_bg)
    internal lateinit var background: PanoramaImageView

    @BindView(R.id.forecast_page_content)
    internal lateinit var pageContent: RelativeLayout

    @BindView(R.id.forecast_statusbar_base)
    internal lateinit var statusbarView: View

    @BindView(R.id.forecast_refresh_layout)
    internal lateinit var refreshLayout: BaseSwipeRefreshLayout

    open fun getStatusbarColor(): Int {
        return  resources.getColor(R.color.colorAppGalleryBlue50)
    }

    /**
     * Hides all status bar item in the page.
     */
    override fun setupPage() {
        setStatusBarVisible(false)
    }

    /**
     * It's called when the user GPS location is changed.
     *
     * @param location    the resolved location.
     * @param handled     is this location handled?
     * @param requestCode the sent request code bundle.
     */
    override fun onLocationChanged(location: Location?, handled: Boolean, requestCode: Int?) {
        // Load the nearest place.
        if (handled) {
            // Rapid location updates collapse into one lookup, which runs 500 ms after the last
            // update.
            loader.removeMessages(LOAD_OWN_LOCATION_PLACE)
            loader.sendEmptyMessageDelayed(LOAD_OWN_LOCATION_PLACE, 500)
        }
    }

    /**
     * Called when the actual place changes.
     *
     * @param actual   the new place ID.
     * @param doAction whether the user places should be loaded.
     */
    override fun onIndexedFlag(actual: Int, doAction: Boolean) {
        // Tracks the screen only when the place really changes, using a "place/<id>" key.
        if (requestedPlaceID != actual) {
            onTextChanged("place/${actual}")
        }

        requestedPlaceID = actual

        if (doAction) {
            loadUserPlaces(requestedPlaceID)
        }
    }

    /**
     * It's called when the state of the network connection is changed.
     *
     * @param enabled the actual connected state.
     */
    override fun onChecked(enabled: Boolean) {
        if (enabled) {
            // After the connection comes back, the requested place is downloaded again when
            // nothing is loaded or when a different place is shown.
            if (!isPlaceLoaded() || requestedPlaceID != loadedPlaceID) {
                requestPlaceDownload(requestedPlaceID)
            }

            // The home page is downloaded again when its data is missing or the card list has no
            // adapter yet.
            if (!homePageDataLoaded || partGeneral.getArticlesList().adapter == null) {
                loadHomePage(true)
            }
        }
    }

    /**
     * Called when a place forecast failed to load.
     *
     * @param placeID the place what failed to load.
     */
    override fun onForecastError(placeID: Int) {
        partPlaces.disableUserInput()
    }

    /**
     * Called whenever we have a item in the [ForecastCache].
     *
     * @param result   the network call return type
     * @param placeID  the loaded place ID
     * @param target   where the place wants to return
     * @param response the loaded json payload
     */
    override fun onForecast(
        result: ResultStatus,
        placeID: Int,
        target: ForecastMode,
        response: FullForecastResponse?
    ) {
        if (ForecastMode.UI == target) {
            // Ignores results for places outside the current collection and duplicates of places
            // already counted. Without this check, a repeated result would add the same ID twice
            // and push the loaded count past the collected count.
            if (allUserPlaces.contains(placeID) && !allLoadedUserPlaces.contains(placeID)) {
                if (ResultStatus.SUCCESS == result || ResultStatus.LOCAL_RESULT == result) {
                    allLoadedUserPlaces.add(placeID)
                    onPlaceLoaded(placeID)
                } else {
                    // A place gets one retry. The first failure records it and requests it again,
                    // and the second failure counts it as loaded, so a place that never loads
                    // cannot block onPlaceLoaded forever.
                    if (failedToLoadPlaces.isNotEmpty() && failedToLoadPlaces.contains(placeID)) {
                        // The place failed to load twice, so treat it as loaded.
                        allLoadedUserPlaces.add(placeID)
                        onPlaceLoaded(placeID)
                    } else {
                        failedToLoadPlaces.add(placeID)
                        requestPlaceDownload(placeID)
                    }
                }
            }
        }
    }

    /**
     * Shows the stored home page data, or downloads it when it is missing, too old or forced.
     */
    fun loadHomePage(forceDownload: Boolean = false) {
        val realmHomePage = realm.where(HomePageResponse::class.java).findFirst() as HomePageResponse?
        if (forceDownload || realmHomePage == null || realmHomePage.isTooOld) {
            LegacyApiRequests.getInstance().getHomePage().execute()
        } else {
            onHomePage(realmHomePage)
        }
    }

    /**
     * Called when the fragment inflated the rootView correctly.
     * And prepared to bind all widgets correctly.
     *
     * @param rootView  the inflated root view.
     * @param container the created container View, the [rootView] inflated into this container.
     */
    override fun onContentInflated(rootView: ViewGroup?, container: ViewGroup?) {
        super.onContentInflated(rootView, container)

        // Try to get a Forecast Data Deep Link.
        // and control the [requestedPlaceID] "conflict" with it.
        val value = getArgument<Any?>("BUNDLE_DEEP_LINK") as ForecastDeepLink?
        if (value != null) {
            requestedPlaceID = value.placeID
            ActualPlaceManager.setPlace(value.placeID, false)
            consumeArgument("BUNDLE_DEEP_LINK")
        }

        statusbarView.setBackgroundColor(getStatusbarColor())
        statusbarView.layoutParams.also {
            it.height = getStatusBarHeight()
        }.also {
            statusbarView.layoutParams = it
        }

        // Bind the movable background.
        val gyroscopeObserver = GyroscopeObserver(context)
        gyroscopeObserver.setMaxRotateRadian(1.5)
        background.setGyroscopeObserver(gyroscopeObserver)
        gyroscopeObserver.register(this)

        // Add animations.
        ViewAnimUtil.animateAll(topButtons)
        ViewAnimUtil.animateAll(actionButtons)

        refreshLayout.setDistanceToTriggerSync(400)
        refreshLayout.setColorSchemeColors(getAccentColor(), getPrimaryDarkColor())
        // The spinner is pulled in from 60 dp to 80 dp, converted to pixels.
        val endValue = DensityUtil.toPixelsInt(60)
        refreshLayout.setProgressViewOffset(true, endValue, endValue + DensityUtil.toPixelsInt(20))
        refreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {

            // Starts at 1, so the home page is forced to download only on every second refresh: on
            // the 2nd, 4th, and so on.
            var requests = 1

            /**
             * Called when a swipe gesture triggers a refresh.
             */
            override fun onRefresh() {
                LocationProvider.requestLocation(false, null, null)

                // Without a network, the refresh stops at once with a notice, and no place or home
                // page is requested.
                if (!NetworkChecker.isConnected()) {
                    showInfo(R.string.no_internet_connection)
                    refreshLayout.setRefreshing(false, true)
                    return
                }

                loadUserPlaces(partPlaces.targetPosition)

                if (requests % 2 == 0) {
                    loadHomePage(true)
                }

                // The indicator is always hidden 3.5 s later, even if results are still coming in.
                refreshLayout.setRefreshingDelayed(false, 3500)

                requests++
            }
        })
        pageContent.setPadding(0, getStatusBarHeight(), 0, 0)

        // Make the PartSearch.
        partSearch = PlaceEditor(rootView!!, lifecycle, realm)
        partSearch.setupSearchView()

        // Create the two main widget.
        partGeneral = ForecastCardView(rootView)
        partGeneral.setListeners()
        partPlaces = ForecastCardController(rootView, realm, this)
        partPlaces.setupAdapters()
        // The own-location place has to be set after partPlaces is created, because
        // collectUserPlaces reads partPlaces.
        findOwnLocationPlace()?.let {
            partPlaces.setPinnedPlaceId(it)
        }

        // Add these place to display immediately.
        if (!rootViewInflated) {
            loadUserPlaces(requestedPlaceID)
        }

        // Try to get home page async.
        loadHomePage()

        rootViewInflated = true
    }

    /**
     * The "onPageReady" callback implementation.
     */
    override fun onPageReady() {}

    /**
     * Called when deep linked to this page.
     *
     * @param data all the delved data.
     */
    @SuppressLint("MissingSuperCall")
    override fun onSelected(vararg data: Any?) {
        // A deep link switches the actual place. Without one, activation runs through isEnabled2,
        // which may close the search panel.
        data.firstOrNull {
            it is ForecastDeepLink
        }?.let {
            ActualPlaceManager.setPlace((it as ForecastDeepLink).placeID)
        } ?: isEnabled2()
    }

    /**
     * Called when a menu item tapped.
     *
     * @param view the touched view to find what is the event source.
     */
    @OnClick(R.id.forecast_menu_item_search)
    fun onRightMenuAction(view: View) {
        when (view.id) {
            R.id.forecast_menu_item_search -> {
                partSearch.toggleSearch()
            }
            R.id.forecast_menu_item_settings -> {
                PageManager.dispatchPageNoArgs(PageType.SETTINGS)
            }
            R.id.forecast_menu_item_profile -> {
                PageManager.dispatchPageNoArgs(PageType.PROFILE)
            }
        }
    }

    /**
     * Called when any action view tapped in the body of the forecast.
     *
     * @param view the touched view to find what is the event source.
     */
    @OnClick(
        R.id.forecast_details_articles_more, R.id.forecast_details_translate_buttons,
        R.id.place_forecast_human_meteorology_show_text, R.id.forecast_place_jump_to_observations
    )
    fun onNavigateTo(view: View) {
        when (view.id) {
            R.id.place_forecast_human_meteorology_show_text -> {
                partGeneral.getHumanMeteorologyExpandable().setExpanded(true)
            }
            R.id.forecast_place_jump_to_observations -> {
                PageManager.dispatchPageInfo(
                    PageType.OBSERVATIONS,
                    ObservationParentFragment.StartWith(ObservationsListFragment::class)
                )
            }
            R.id.forecast_details_articles_more -> {
                PageManager.dispatchPageNoArgs(PageType.NEWS)
            }
        }
    }

    /**
     * Runs every time when the user switched to other activity or page with any fragment.
     */
    override fun onPause() {
        partPlaces.detach()
        partSearch.collapseSearchIfIdle()

        super.onPause()
    }

    /**
     * Runs every time when the user switched to this page, with any fragment.
     */
    override fun onResume() {
        super.onResume()

        val activity: IndexActivity = hostActivity
        activity.resetAppearance()
        val window: Window = activity.window
        // The status bar icons stay light on this page, because the page is drawn behind the bar.
        WindowInsetsControllerCompat(window, view!!).isAppearanceLightStatusBars =
            false

        partPlaces.resume()
    }

    /**
     * Runs every time when the parent activity (index), gets visible again.
     */
    override fun onStart() {
        super.onStart()

        ObservableHandler.subscribe(LocationProvider, this)
        ObservableHandler.subscribe(NetworkStateReceiver, this)
        LegacyApiRequests.getInstance().addItem(this)
        ObservableHandler.subscribe(ActualPlaceManager, this)
        partPlaces.subscribe()
    }

    /**
     * Runs when the fragment is destroyed.
     */
    override fun onDestroy() {
        // Pending loads are dropped before teardown so that none of them runs on a destroyed
        // fragment.
        loader.removeMessages(LOAD_PLACE_FORECAST_MESSAGE_KEY)
        loader.removeMessages(LOAD_HOME_PAGE_DATA_MESSAGE_KEY)
        loader.removeMessages(LOAD_OWN_LOCATION_PLACE)

        ObservableHandler.unSubscribe(LocationProvider, this)
        ObservableHandler.unSubscribe(NetworkStateReceiver, this)
        ObservableHandler.unSubscribe(ActualPlaceManager, this)
        LegacyApiRequests.getInstance().removeItem(this)
        partPlaces.release()
        if (::realm.isInitialized) {
            realm.close()
        }

        super.onDestroy()
    }

    /**
     * Creates the Fragment view, with a RootView.
     *
     * @param inflater           the inflater what we should use for the inflation process.
     * @param container          the container ViewGroup for all views in the page.
     * @param savedInstanceState the saved state of the fragment.
     * @return the created root view.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A Realm from a previous view is closed before a new one is opened, so each new view does
        // not leak an instance.
        if (::realm.isInitialized) {
            realm.close()
        }

        realm =
            RealmManager.getRealm()
        inflateView(R.layout.fragment_forecast_details, container!!)

        val searchRequest = getArgument<Any?>("searchRequest") as Boolean?
        if (searchRequest ?: false) {
            partSearch.scheduleScrollToSearch()
        }
        consumeArgument("searchRequest")

        // This handles only re-created views. On the first inflation, onContentInflated reads the
        // deep link instead.
        if (rootViewInflated) {
            val storedLink = getArgument<Any?>("BUNDLE_DEEP_LINK") as ForecastDeepLink?
            if (storedLink != null) {
                requestedPlaceID = storedLink.placeID
                ActualPlaceManager.setPlace(storedLink.placeID, false)
                consumeArgument("BUNDLE_DEEP_LINK")
                loadUserPlaces(requestedPlaceID)
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    fun scheduleHomePageLoad() {
        // Removing the pending message first debounces repeated home page results into a single
        // load 300 ms after the last one.
        loader.removeMessages(LOAD_HOME_PAGE_DATA_MESSAGE_KEY)
        loader.sendEmptyMessageDelayed(LOAD_HOME_PAGE_DATA_MESSAGE_KEY, 300)
    }

    /**
     * Load the given PlaceID to be top of the page. (But calling the loader to the Handler.)
     *
     * @param placeID the requested PlaceID, what should be top.
     * @param uiDelay the [Handler] delay value in millis.
     */
    fun schedulePlaceLoad(placeID: Int, uiDelay: Int = 300) {
        LogUtil.info({ TAG }) { "The loadable place: $placeID" }

        partPlaces.disableUserInput()

        // Only the newest place load survives. Any earlier pending request is dropped before the
        // new message is sent.
        loader.removeMessages(LOAD_PLACE_FORECAST_MESSAGE_KEY)

        val message =
            Message.obtain(loader, LOAD_PLACE_FORECAST_MESSAGE_KEY, placeID)
        loader.sendMessageDelayed(message, uiDelay.toLong())
    }

    override fun createPageInfo(): PageType {
        return PageType.FORECAST
    }

    /**
     * Called when the page should be activated.
     *
     * @return true if the enabling process is allowed. If the search panel is open,
     * it gets closed first and the activation is blocked.
     */
    override fun isEnabled2(): Boolean {
        var willBeActive = super.isEnabled2()

        // The page activates only when the search bar can close. An open result panel is closed
        // first, and that first activation is refused.
        if (willBeActive) {
            willBeActive = partSearch.expandableLayout.isExpanded || partSearch.expandableLayout.isCollapsed
        }

        if (willBeActive && partSearch.expandableLayout.isExpanded) {
            partSearch.expandableLayout.collapse(true)
            willBeActive = false
        }

        return willBeActive
    }

    /**
     * The key is set only for the duration of trackScreen, so subId is null at all other times.
     */
    override fun onTextChanged(uniqueTrackingKey: String?) {
        localUniqueTrackerKey = uniqueTrackingKey
        trackScreen()
        localUniqueTrackerKey = null
    }
}
