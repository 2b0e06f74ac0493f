/*
 * Lets the user choose which place an app widget shows a forecast for: the nearest place from
 * location, a favorite, or a searched place. It saves that choice as a WidgetConfigInfo through
 * the Room DAO, requests the widget forecast and returns the widget id to the caller. onCreate
 * reads the widget id and the mode from the intent action, then waits for places to load, for the
 * location permission or for a nearest-place update before initContent builds the form. onSave
 * writes the config and registers the activity for the forecast response, and onForecastWidget
 * sets the result and finishes. requiredConfig, selectedPlaceId and storedPlaceId carry the
 * selection between these steps, and the companion builds the launch intents for the update and
 * upsert modes.
 */
package hu.ng.koponyeg.activity

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.provider.Settings
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.cardview.widget.CardView
import app.callback.indexed.LongCallback
import app.callback.indexed.PairFlagCallback
import app.checker.place.FavoritesManager
import app.checker.place.PlaceManager
import app.realm.RealmManager
import widget.scheduler.WidgetScheduler
import app.core.event.BuildConfig
import app.model.place.ApplicationInfo
import app.model.place.WidgetConfigInfo
import app.api.types.ApiEndpoint
import app.api.types.LegacyApiRequests
import app.api.types.ResultStatus
import app.api.callback.ForecastWidgetCallback
import app.foreground.PermissionProvider
import app.permission.location.LocationProvider
import app.platform2.DensityUtil
import app.device.LocationChecker
import app.platform.NetworkChecker
import app.util2.RandomUtils
import app.bottombar.factory.TextUtil
import app.bottombar.factory.ToastUtil
import app.bottombar.factory.ViewAnimUtil
import app.bottombar.factory.ViewUtils
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.google.android.material.textview.MaterialTextView
import hu.ng.koponyeg.R
import hu.ng.koponyeg.activity._framweork.BaseActivity
import hu.ng.koponyeg.exception.MissingWidgetConfigException
import hu.ng.koponyeg.modul.koponyeg.widget.ui._base.BaseAppWidgetProvider
import hu.ng.koponyeg.modul.room.db.DatabaseManager
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.widget.ForecastWidgetResponse
import hu.ng.koponyeg.view.app.form.CheckableAppText
import hu.ng.koponyeg.view.app.form.CheckableAppTextGroup
import hu.ng.koponyeg.view.app.form.CheckableChooserAppText
import hu.ng.koponyeg.view.app.form.CheckableSearchAppText
import hu.ng.koponyeg.view.app.form.ChooserAppText
import hu.ng.koponyeg.view.app.form.SearchAppText
import io.realm.Realm
import kotlinx.coroutines.Dispatchers

/**
 * Konfigurációs UI az app widget számára
 */
class AppWidgetConfigActivity : BaseActivity(), ForecastWidgetCallback, PairFlagCallback {

    /**
     * Radio group whose checked child decides locationTypeID in onSave; the callback set at the
     * end of initContent can refuse a check.
     */
    @BindView(value = R.id.widget_save_settings)
    lateinit var checkableGroup: CheckableAppTextGroup

    /**
     * Dropdown of favorite place ids; back navigation also depends on whether its popup is
     * showing.
     */
    @BindView(value = R.id.widget_settings_by_favorites)
    lateinit var byFavorites: CheckableChooserAppText<Int>

    @BindView(value = R.id.widget_settings_by_location)
    lateinit var byLocation: CheckableAppText

    /**
     * Searchable chooser of place ids; its selections are applied through
     * DelayedSelectionListener.
     */
    @BindView(value = R.id.widget_settings_by_search)
    lateinit var bySearch: CheckableSearchAppText<Int>

    @BindView(value = R.id.SettingsSaveTXT)
    lateinit var saveBtnTxt: MaterialTextView

    @BindView(value = R.id.btnSave)
    lateinit var saveBtn: CardView

    /**
     * Overlay for the loading, saving and error texts; it is hidden at the end of initContent.
     */
    @BindView(value = R.id.MessageContainer)
    lateinit var messageContainer: FrameLayout

    @BindView(value = R.id.LoadingStyleProgressBar)
    lateinit var messageProgress: ProgressBar

    @BindView(value = R.id.MessageText)
    lateinit var messageTxt: MaterialTextView

    /**
     * Separate notice banner, used by showCustomMessage and usually hidden again after a delay.
     */
    @BindView(value = R.id.customMessage)
    lateinit var customMessage: MaterialTextView

    /**
     * -1 means no widget id has been read yet; readAppWidgetId keeps the first bundle value that
     * is not -1.
     */
    private var appWidgetId = -1

    /**
     * Set when ApplicationInfo reports a first run; it makes onSave and onPair do nothing.
     */
    private var firstRunError = false

    /**
     * Both flags come from the intent action compared with two different strings, so at most one
     * of them can be true.
     */
    private var isUpdateConfig = false
    private var isUpsertConfig = false

    /**
     * In update mode initContent loads this from the DAO, in the other modes onSave creates it;
     * onForecastWidget uses it to match the response's place id.
     */
    private var requiredConfig : WidgetConfigInfo? = null
    /**
     * The place currently chosen in the form; onSave unwraps it with !!, so saving needs a
     * selection.
     */
    private var selectedPlaceId: Int? = null
    /**
     * Place id the stored config had before editing; it is only set in update mode and is used to
     * detect a moved widget.
     */
    private var storedPlaceId: Int? = null

    /**
     * True when neither the update action nor the upsert action launched the activity.
     */
    private val isNewConfig : Boolean
        get() = !isUpdateConfig && !isUpsertConfig

    /**
     * Realm used for place and favorites lookups; it is created on first access and closed in
     * onDestroy.
     */
    private val dbScope : Realm by lazy {
        RealmManager.getRealm()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_widget_config)
        // Binding has to follow setContentView so that every @BindView field resolves against the
        // inflated layout.
        ButterKnife.bind(this)

        setWindowBackgroundTransparent()

        // From Extras
        readAppWidgetId(intent.extras, savedInstanceState)

        /* ==========================================================
         * ÁLLAPOTÓL FÜGGŐEN VISELKEDÜNK
         * ========================================================== */


        firstRunError = ApplicationInfo.getInstance().firstRun()

        // On a first run only a message without progress is shown and the form is never built.
        if (firstRunError) {
            showMessage(R.string.widget_first_run_error, false, false)
            return
        }


        when {
            // PlaceManager is loading
            PlaceManager.loading -> {

                // Places are still loading: a one-shot callback waits on the Main dispatcher, and
                // its init block shows the loading message as soon as the object is created.
                PlaceManager.subscribe(arrayOf(object : LongCallback {

                    init {
                        showMessage(R.string.loading, true, false)
                    }

                    override fun onLong(currentTimeLong: Long) {
                        // Unsubscribing first makes the callback fire only once; a value of 0 or
                        // less counts as a failed place parse, any other value builds the form.
                        PlaceManager.unSubscribe(arrayOf(this))
                        if (currentTimeLong <= 0L) {
                            showMessage(R.string.error_while_parse_places, true, false)
                        }
                        else {
                            initContent()
                        }
                    }
                }), Dispatchers.Main)
            }
            // Regular flow with normal location
            PlaceManager.nearestPlaceId != null -> {
                // A nearest place is already known, so the form can be built at once.
                initContent()
            }

            // No nearest place yet
            else -> {

                val permissionProvider = PermissionProvider

                // No nearest place yet: if the fine-location permission still has to be requested,
                // a rationale is shown with request code 601 and a one-shot callback waits for the
                // answer.
                if (with(permissionProvider) { Manifest.permission.ACCESS_FINE_LOCATION.needsRequest() }) {

                    permissionProvider.showRationale(
                        this,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        601
                    )

                    // Keeps a reference to the activity, because inside the callback object `this`
                    // means the callback.
                    val baseActivity = this
                    permissionProvider.subscribe(
                        arrayOf(object : PermissionProvider.PermissionCallback {
                            // A denied permission still builds the form; selectNearestPlace then
                            // finds no nearest place and disables the location option.
                            override fun onPermissionDenied(permission: String, permissionDCode: Int) {
                                PermissionProvider.unSubscribe(arrayOf(this))
                                initContent()
                            }

                            override fun onPermissionGranted(permission: String, permissionDCode: Int) {
                                PermissionProvider.unSubscribe(arrayOf(this))

                                // Only a fine-location grant goes on to the location-services
                                // check; any other permission builds the form directly.
                                if (Manifest.permission.ACCESS_FINE_LOCATION == permission) {
                                    checkLocationEnabled(baseActivity)
                                }
                                else {
                                    initContent()
                                }
                            }

                            override fun onPermissionPermanentlyDenied(permission: String, permissionDCode: Int) {
                                PermissionProvider.unSubscribe(arrayOf(this))
                                initContent()
                            }
                        })
                    )
                }
                else {
                    // The permission is already held, so only location services need checking.
                    checkLocationEnabled(this)
                }
            }
        }


    }

    /**
     * The back press reaches the default handling only while the favorites popup is showing;
     * otherwise it is ignored.
     */
    override fun onBackPressed() {
        if (byFavorites.isPopupShowing()) {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // Drops the PlaceManager subscription from initContent and the API listener from onSave,
        // then closes the Realm.
        PlaceManager.unSubscribe(arrayOf(this))
        LegacyApiRequests.getInstance().removeItem(this)
        dbScope.close()
        super.onDestroy()
    }

    @OnClick(R.id.btnSave)
    fun onSave() {
        if (firstRunError) {
            return
        }

        val config : WidgetConfigInfo

        // Outside update mode a new config is created and stored in requiredConfig so
        // onForecastWidget can match it; providerId!! needs the widget id to be registered with a
        // provider.
        if (!isUpdateConfig) {

            config = WidgetConfigInfo.create()

            requiredConfig = config

            val registry = BaseAppWidgetProvider.ProviderRegistry
            val providerId = registry.getProviderId(this, appWidgetId)

            config.providerID = providerId!!
        }
        else {
            // Update mode reuses the config that initContent loaded.
            config = requiredConfig!!
        }

        config.widgetSystemID = appWidgetId
        config.placeID = selectedPlaceId!!

        // Maps the checked option to locationTypeID: favorites 2, location 1, search 3;
        // checkedViewOrThrow throws if nothing is checked.
        when (checkableGroup.checkedViewOrThrow.id) {
            R.id.widget_settings_by_favorites -> config.locationTypeID = 2
            R.id.widget_settings_by_location -> config.locationTypeID = 1
            R.id.widget_settings_by_search -> config.locationTypeID = 3
            else -> {}
        }

        // The config fields are already set at this point, so without a connection the changes
        // stay only in the in-memory config and nothing is saved.
        if (!NetworkChecker.isConnected()) {
            ToastUtil.makeToastResource(this, R.string.no_internet_connection)
            return
        }

        // Start!
        showMessage(R.string.save_inprogress, true, true)
        // Shows the overlay with progress while the save runs.
        ViewUtils.setVisibleAnimated(messageContainer, true, true)

        // Registers before the request is sent, so the response reaches onForecastWidget.
        LegacyApiRequests.getInstance().addItem(this)

        // New and upsert modes insert the config, and update mode updates it; the forecast request
        // follows in both cases.
        if (isNewConfig || isUpsertConfig) {

            // Config
            val dbAdapter = DatabaseManager.getDao()

            dbAdapter.insertWidgetConfig(config)

            // Forecast
            LegacyApiRequests.getInstance().getForecastWidget(config.placeID).execute()

            // Only on insert: ask the provider to update the new widget
            if (!isUpdateConfig) {
                val registry = BaseAppWidgetProvider.ProviderRegistry
                val providerClass = registry.findProviderClass(config.providerID)

                if (providerClass != null) {

                    // The update broadcast lists only this widget id, so only the new widget is
                    // asked to redraw.
                    val updateIntent = registry.createUpdateIntent(applicationContext, providerClass)

                    updateIntent.putExtra(
                            AppWidgetManager.EXTRA_APPWIDGET_IDS,
                            intArrayOf(appWidgetId)
                    )

                    applicationContext.sendBroadcast(updateIntent)
                }
            }
        }
        else if (isUpdateConfig) {

            // Example: the stored place is 10 and the new one is 12, so moved is true; if no
            // config uses place 10 after the update, its cached forecast is deleted.
            val moved = storedPlaceId!! != config.placeID
            val dbAdapter = DatabaseManager.getDao()

            // Config
            dbAdapter.updateWidgetConfig(config)

            // The old place's forecast is dropped when no widget uses it any more
            if (moved && dbAdapter.countWidgetConfigsWithPlaceId(storedPlaceId!!) == 0) {

                // Deleting uses a separate Realm instance, which `use` closes afterwards.
                RealmManager.getRealm().use {
                    with(config) { it.deleteForecast(storedPlaceId!!) }
                }
            }

            // Forecast
            LegacyApiRequests.getInstance().getForecastWidget(config.placeID).execute()

            // Cancels the pending refresh for the new place, and for the stored id when the place
            // did not move; onForecastWidget schedules a periodic refresh again after a successful
            // fetch.
            val scheduler = WidgetScheduler.RefreshScheduler

            if (!moved) {
                scheduler.cancelScheduledRefresh(applicationContext, storedPlaceId!!)
            }

            scheduler.cancelScheduledRefresh(applicationContext, config.placeID)
        }
    }

    override fun onError2(apiType: ApiEndpoint, state: Int, payload: Array<Any?>) {
    }

    /**
     * Unregisters at once; the activity acts only on a response for the place of the config being
     * saved.
     */
    override fun onForecastWidget(result: ResultStatus, placeId: Int, response: ForecastWidgetResponse?) {
        LegacyApiRequests.getInstance().removeItem(this)

        val config = requiredConfig

        if (config != null && config.placeID == placeId) {

            // The result carries the widget id, which the widget host expects back from a
            // configuration activity.
            val resultIntent = Intent().apply {
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            }

            if (ResultStatus.SUCCESS == result && response != null) {

                if (isUpdateConfig || isUpsertConfig || isNewConfig) {
                    val rebindScheduler = WidgetScheduler.RebindScheduler

                    // On success a rebind is scheduled for the widget's system id and provider,
                    // and a periodic refresh for the place.
                    rebindScheduler.scheduleRebind(applicationContext, config.widgetSystemID!!, config.providerID)
                }

                val scheduler = WidgetScheduler.RefreshScheduler

                scheduler.schedulePeriodicRefresh(applicationContext, placeId)

                setResult(Activity.RESULT_OK, resultIntent)
            }
            else {
                // The toast is posted to the UI thread; the result becomes RESULT_CANCELED.
                runOnUiThread{ ToastUtil.makeToastResource(this, R.string.unsuccess_process)}
                setResult(Activity.RESULT_CANCELED, resultIntent)
            }

            // The activity finishes on both success and failure.
            finish()
        }
    }

    /**
     * PlaceManager pushes nearest-place changes here after initContent subscribes: the location
     * label is refreshed, and the selection follows the new place only while the location option
     * is checked.
     */
    override fun onPair(oldNearestPlaceId: Int?, newNearestPlaceId: Int?, isNew: Boolean) {
        if (!firstRunError && newNearestPlaceId != null) {
            byLocation.setTextAndRefresh(getVisiblePlaceName(newNearestPlaceId), true)

            if (checkableGroup.isCheckedId(R.id.widget_settings_by_location)) {
                selectedPlaceId = newNearestPlaceId
            }
        }
    }

    /**
     * With location services on, a one-shot callback shows the loading message and starts an async
     * nearest-place update unless one is already running; the next onPair builds the form.
     */
    private fun checkLocationEnabled(context: Context) {
        if (LocationChecker.isLocationEnabled()) {

            PlaceManager.subscribe(
                arrayOf(object : PairFlagCallback {
                    init {
                        showMessage(R.string.loading, withProgress = true, animate = false)

                        if (!PlaceManager.updating) {
                            // The Realm handed to the update is closed in onAfter, once the update
                            // has finished.
                            PlaceManager.runWithRealmAsync { placeManager, realm ->
                                placeManager.updateNearestPlace(realm, onAfter = { realm.close() })
                            }
                        }
                    }

                    override fun onPair(oldNearestPlaceId: Int?, newNearestPlaceId: Int?, isNew: Boolean) {
                        PlaceManager.unSubscribe(arrayOf(this))
                        initContent()
                    }
                }),
                Dispatchers.Main
            )

        }
        else {
            // With location services off, a dialog appears: the positive button only opens the
            // system location settings, and only the negative button builds the form.
            AlertDialog.Builder(context)
                .setMessage(R.string.enable_gps_location_description)
                .setPositiveButton(R.string.send_observation_enable_gps
                ) { _, _ -> context.startActivity(
                        Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                )}.setNegativeButton(R.string.cancel
                ) { _, _ -> initContent()
                }.show()
        }
    }

    /**
     * checkToo decides whether the radio option is checked, and isSelected decides whether
     * selectedPlaceId is overwritten; update mode passes false for both and so only refreshes the
     * labels.
     */
    private fun selectNearestPlace(nearestPlaceId: Int?, checkToo : Boolean, isSelected : Boolean) {

        // Without a nearest place the search option shows the current selection, set to place id 2
        // when isSelected is true, and the location option is disabled.
        if (nearestPlaceId == null) {
            showCustomMessage(R.string.widget_config_nearest_place_not_found_auto_select_search, true)
            // Fallback -> Search -> Disable by location
            if (isSelected) {
                selectedPlaceId = 2
            }

            // selectedPlaceId has to be non-null here: either the line above set it or the stored
            // config did.
            bySearch.setSelectedItemWithText(selectedPlaceId!!, getVisiblePlaceName(selectedPlaceId!!))

            if (checkToo) {
                checkableGroup.checkById(R.id.widget_settings_by_search)
            }

            byLocation.isEnabled = false
        }
        else {
            if (isSelected) {
                selectedPlaceId = nearestPlaceId
            }

            if (checkToo) {
                checkableGroup.checkById(R.id.widget_settings_by_location)
            }

            byLocation.setTextAndRefresh(getVisiblePlaceName(nearestPlaceId), true)
        }
    }

    /**
     * Builds the form in a fixed order: subscribe for place changes, set up the choosers and their
     * callbacks, preselect according to the mode, then install the check guard and hide the
     * overlay.
     */
    private fun initContent() {

        if (isUpsertConfig) {
            // Upsert mode tells the user with a toast that the widget's configuration was lost.
            ToastUtil.showToastResource(R.string.widget_create_losed_config)
        }

        PlaceManager.subscribe(arrayOf(this))

        ViewAnimUtil.animateViewIds(window.decorView, R.id.widget_save_settings)

        // Ties both choosers to the activity lifecycle.
        ChooserAppText.attachAll(lifecycle, byFavorites, bySearch)

        byFavorites.setPopupMaxHeight(DensityUtil.toPixelsInt(175))
        bySearch.setPopupMaxHeight(DensityUtil.toPixelsInt(150))

        ApplicationInfo.getInstance().reload()
        byLocation.setDisabledTextRes(R.string.missing_nearest_place, false)

        // Favorite place ids come from the shared Realm; a null result is treated as an empty
        // list.
        val list =  FavoritesManager.runOnRealmWith(dbScope) { m, r -> m.getPlaceIds(r) } ?: emptyList()

        byFavorites.setBindViewCallback(object : ChooserAppText.TextViewBindCallback<Int>{
            override fun onBindTextView(position: Int, textView: MaterialTextView, item: Int) {
                textView.text = getVisiblePlaceName(item)
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
            }
        })

        byFavorites.setSelectedCallback(object : ChooserAppText.SelectedCallback<Int>{
            override fun onSelected(position: Int, item: Int) {
                checkableGroup.checkById(R.id.widget_settings_by_favorites)
                selectedPlaceId = item
            }
        })

        // With no favorites the favorites option is disabled and gets a different background.
        if (list.isNotEmpty()) {
            byFavorites.setItemsInternal(list, false)
            byFavorites.setContentBackgroundColorRes(R.color.colorWhite)
        }
        else {
            checkableGroup.setChildEnabled(false, R.id.widget_settings_by_favorites)
            byFavorites.setContentBackgroundColorRes(R.color.colorAppWindowBlue)
        }

        bySearch.setMode(1)

        bySearch.setBindViewCallback(object : ChooserAppText.TextViewBindCallback<Int>{
            override fun onBindTextView(position: Int, textView: MaterialTextView, item: Int) {

                // While a filter is active the raw place name is shown with the query matches
                // highlighted; otherwise the display name is shown.
                if (bySearch.hasLastFilter()) {
                    TextUtil.highlightMatches(
                            textView,
                            getPlaceName(item), bySearch.lastFilter,
                            textView.resources.getColor(R.color.colorAppTextBlueDark))
                }
                else {
                    textView.text = getVisiblePlaceName(item)
                }

                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
            }
        })

        bySearch.setFilterCallback(object : SearchAppText.ListFilterCallback<Int>{
            override fun filterItems(chooserAppText: SearchAppText<*>, query: String): List<Int> {

                // An empty query lists places found by location; any other query runs a search
                // with fallback types, and both return only the place ids.
                return if (query.isEmpty()) {
                    PlaceManager.runOnRealmWith(dbScope) { m, r ->
                        m.findPlacesByLocation(r, false, 4).map { place -> place.id } }
                }
                else {
                    PlaceManager.runOnRealmWith(dbScope) { m, r ->
                        m.searchPlacesWithFallbackTypes(r, query, false, false, 4).map { place -> place.id } }
                }
            }

            override fun onFilterUpdated(chooserAppText: SearchAppText<*>) {
            }
        })

        // Search selections are debounced by the nested listener instead of being applied at once.
        bySearch.setSelectedCallback(DelayedSelectionListener(this))

        checkableGroup.setOnCheckedChangeCallback(object : CheckableAppTextGroup.OnCheckedChangeCallback{
            // Switching options takes the selection from that option, so selectedPlaceId becomes
            // null when the chosen option has no value yet.
            override fun onCheckedChanged(checkableCount: AppCompatRadioButton, index: Int) {
                when (index) {
                    R.id.widget_settings_by_favorites -> selectedPlaceId = byFavorites.getSelectedValue() as Int?
                    R.id.widget_settings_by_location -> selectedPlaceId = PlaceManager.nearestPlaceId
                    R.id.widget_settings_by_search -> selectedPlaceId = bySearch.getSelectedValue() as Int?
                }
            }
        })

        LocationProvider.requestLocation()

        val nearestPlaceId = PlaceManager.nearestPlaceId

        // New and upsert modes select and check the nearest place, or the search fallback when
        // there is none.
        if (!isUpdateConfig) {

            selectNearestPlace(nearestPlaceId, true, true)
            
            saveBtnTxt.setText(R.string.save)
        }
        else {

            saveBtnTxt.setText(R.string.modify)

            val dbAdapter = DatabaseManager.getDao()

            // Update mode needs a stored config for this widget id; without one
            // MissingWidgetConfigException is thrown.
            requiredConfig = dbAdapter.getWidgetConfig(appWidgetId)
                ?: throw MissingWidgetConfigException()

            selectedPlaceId = requiredConfig!!.placeID
            storedPlaceId = requiredConfig!!.placeID

            when (requiredConfig!!.locationTypeID) {
                1 -> {
                    // A location config is shown as location only if the current nearest place
                    // equals the stored one. Example: stored 7 and nearest 9 shows a notice,
                    // checks search with place 7 and leaves selectedPlaceId at 7.
                    if (nearestPlaceId != null && nearestPlaceId == selectedPlaceId) {
                        byLocation.setTextAndRefresh(getVisiblePlaceName(selectedPlaceId!!), true)
                        checkableGroup.checkById(R.id.widget_settings_by_location)
                    }
                    else {

                        showCustomMessage(R.string.widget_config_stored_nearest_palce_not_equal_than_current, true)
                        bySearch.setSelectedItemWithText(selectedPlaceId!!, getVisiblePlaceName(selectedPlaceId!!))
                        checkableGroup.checkById(R.id.widget_settings_by_search)

                        selectNearestPlace(nearestPlaceId, false, false)
                    }
                }

                2 -> {

                    // A favorite that is no longer in the list switches the config to search type
                    // 3 in memory; it is saved only if onSave runs.
                    if (list.contains(selectedPlaceId!!)) {
                        byFavorites.setItemText(selectedPlaceId!!, getVisiblePlaceName(selectedPlaceId!!))
                        checkableGroup.checkById(R.id.widget_settings_by_favorites)

                        selectNearestPlace(nearestPlaceId, false, false)
                    }
                    else {
                        // now changed -> to free search
                        requiredConfig!!.locationTypeID = 3
                        bySearch.setSelectedItemWithText(selectedPlaceId!!, getVisiblePlaceName(selectedPlaceId!!))
                        checkableGroup.checkById(R.id.widget_settings_by_search)

                        showCustomMessage(R.string.widget_required_favorite_place_already_removed_from_own_list, true)

                        selectNearestPlace(nearestPlaceId, false, false)
                    }
                }

                3 -> {
                    bySearch.setSelectedItemWithText(selectedPlaceId!!, getVisiblePlaceName(selectedPlaceId!!))
                    checkableGroup.checkById(R.id.widget_settings_by_search)

                    selectNearestPlace(nearestPlaceId, false, false)
                }
            }
        }

        // Refuses a check when an option has no usable value: favorites opens its popup or shows a
        // toast, location needs a nearest place, and search only resets its input focus.
        checkableGroup.setCheckEnabledCallback(object : CheckableAppTextGroup.CheckEnabledCallback() {
            override fun isCheckEnabled(@IdRes checkableId: Int): Boolean {

                return when(checkableId) {
                    R.id.widget_settings_by_favorites -> {
                        if (byFavorites.hasSelectedValue()) true
                        else {
                            if (byFavorites.hasItems()) {
                                byFavorites.showPopup()
                            }
                            else {
                                ToastUtil.showToastResource(R.string.widget_missing_favorites)
                            }
                            false
                        }
                    }
                    R.id.widget_settings_by_location -> {
                        if (PlaceManager.nearestPlaceId == null) {
                            ToastUtil.showToastResource(R.string.missing_nearest_place)
                            return false
                        }
                        else {
                            true
                        }
                    }
                    R.id.widget_settings_by_search -> {
                        if (bySearch.hasSelectedValue()) true
                        else {
                            bySearch.resetEditableFocus()
                            false
                        }
                    }
                    else -> true
                }
            }
        })

        // Hides the overlay that the loading paths showed.
        hideMessage(true)
    }

    private fun getPlaceName(placeId : Int) : String {
        // findPlaceById!! requires the place id to exist in the Realm; the raw name is used for
        // match highlighting.
        return PlaceManager.runOnRealmWith(dbScope) { m, r -> m.findPlaceById(r, placeId, null, false)!!.name }
    }

    private fun getVisiblePlaceName(placeId : Int) : String {

        return PlaceManager.runOnRealmWith(dbScope) { m, r ->
            m.findPlaceById(r, placeId, null, false)!!.getDisplayName()
        }
    }

    /**
     * Extras are read before the saved state, and the first bundle with an id other than -1 wins;
     * the mode always comes from the intent action, whichever bundle supplied the id.
     */
    private fun readAppWidgetId(vararg bundles: Bundle?) {

        for (bundle : Bundle in bundles.filterNotNull()) {
            // Has been set
            if (appWidgetId != -1) {
                return
            }

            // Read extras into
            appWidgetId = bundle.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, -1)

            if (appWidgetId != -1) {
                isUpdateConfig = "ACTION_UPDATE_CONFIG" == intent.action
                isUpsertConfig = "ACTION_UPSERT_CONFIG" == intent.action
                return
            }
        }
    }

    /**
     * Hides the progress bar together with its container.
     */
    private fun hideMessage(animate: Boolean) {
        ViewUtils.setVisibleAnimated(messageProgress, false, animate)
        ViewUtils.setVisibleAnimated(messageContainer, false, animate)
    }

    /**
     * With autoHide the banner disappears after a delay, in milliseconds, from
     * RandomUtils.randomWithOffset(15000, 8000).
     */
    private fun showCustomMessage(@StringRes message: Int, autoHide : Boolean) {
        customMessage.setText(message)
        customMessage.visibility = View.VISIBLE
        if (autoHide) {
            customMessage.postDelayed({
                customMessage.visibility = View.GONE
            }, RandomUtils.randomWithOffset(15000, 8000).toLong())
        }
    }

    private fun showMessage(@StringRes message: Int, withProgress: Boolean, animate: Boolean) {
        showMessageText(resources.getString(message), withProgress, animate)
    }

    /**
     * Shows the container every time; the progress bar appears only when withProgress is true.
     */
    private fun showMessageText(message: String, withProgress: Boolean, animate: Boolean) {
        messageTxt.text = message
        ViewUtils.setVisibleAnimated(messageProgress, withProgress, animate)
        ViewUtils.setVisibleAnimated(messageContainer, true, animate)
    }

    // Applies the search selection after a short delay; a newer selection replaces the pending one
    class DelayedSelectionListener(private val activity: AppWidgetConfigActivity) : ChooserAppText.SelectedCallback<Int>{
        /**
         * Created lazily on the main looper; each message holds the selected place id in obj.
         */
        private val handler by lazy {
            Handler(Looper.getMainLooper(), Handler.Callback {
                // A message without a place id is dropped, with a toast only in debug builds.
                val id = it.obj as Int?

                if (id == null) {
                    if (BuildConfig.isDebug()) {
                        ToastUtil.showToast("Missing place info object")
                    }
                    return@Callback false
                }

                activity.selectedPlaceId = id
                // bySearch.id is the search option's id, so this checks the search radio option.
                activity.checkableGroup.checkById(activity.bySearch.id)
                activity.bySearch.setSelectedItemWithText(id, activity.getVisiblePlaceName(id))

                true
            })
        }

        /**
         * Removing the pending message before posting a new one means rapid selections within 300
         * ms apply only the last one.
         */
        override fun onSelected(position: Int, item: Int) {
            handler.removeMessages(1)
            handler.sendMessageDelayed(Message.obtain(handler, 1, item), 300)
        }
    }

    /**
     * Builds the launch intents; the action string picks the mode that readAppWidgetId later sets.
     */
    companion object WidgetIntentFactory {

        /**
         * The widget id goes into the standard AppWidgetManager extra, which readAppWidgetId reads
         * back.
         */
        fun createIntent(context: Context, action: String, appWidgetId: Int): Intent {
            val intent = Intent(context, AppWidgetConfigActivity::class.java)
                    .apply {
                        this.action = action
                        putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                    }

            return intent
        }

        fun createUpdateIntent(context: Context, appWidgetId: Int): Intent {
            return createIntent(context, "ACTION_UPDATE_CONFIG", appWidgetId)
        }

        fun createUpsertIntent(context: Context, appWidgetId: Int): Intent {
            return createIntent(context, "ACTION_UPSERT_CONFIG", appWidgetId)
        }
    }
}
