/*
 * Shows the user's profile page: login state, the favourite places list with drag-to-reorder, the
 * place closest to the user's own location, and the user's own observations. Place loads are
 * queued as messages on a main-looper Handler whose callback holds the fragment weakly and reads
 * through the fragment's Realm, which is opened in onCreateView and closed in onDestroy. Location
 * and favourites callbacks requeue those loads. A drag is tracked across onItemMove calls and
 * written to FavoritesManager once the touch helper returns to idle.
 */
package hu.ng.koponyeg.fragment.activity_index.profile

import android.Manifest
import android.location.Location
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.annotation.Keep
import androidx.core.view.WindowInsetsControllerCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.BindViews
import butterknife.OnClick

import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView

import hu.ng.koponyeg.R
import hu.ng.koponyeg.modul.page.PageManager
import hu.ng.koponyeg.view.other.recyclerview.BaseRecyclerView

import app.ui.footer.FooterAdapter
import hu.ng.koponyeg.adapter.base.item.AbsFlexibleItem
import app.ui.footer.MissingFavoritesItem
import app.ui.footer.PlaceEditItem
import app.callback.multi.MultiSelectionCallback
import app.checker.place.ActualPlaceManager
import app.checker.place.FavoritesManager
import app.checker.place.PlaceManager
import app.checker.place.UserManager
import app.observation.upload.OwnObservationsView
import app.realm.RealmManager
import app.core.event.ObservableHandler
import app.model.PageType
import app.foreground.PermissionProvider
import app.permission.location.LocationChangeListener
import app.permission.location.LocationProvider
import app.ui.page.base.ToolbarPageFragment
import app.bottombar.factory.ViewAnimUtil
import eu.davidea.flexibleadapter.FlexibleAdapter.OnItemMoveListener
import io.realm.Realm

import java.lang.ref.WeakReference

class ProfileFragment : ToolbarPageFragment(), MultiSelectionCallback, LocationChangeListener, OnItemMoveListener {

    /**
     * PageManager builds this page through newInstance, which ignores the passed data;
     * enableToStart always returns null.
     */
    companion object : PageManager.Binder<ProfileFragment> {

        @JvmStatic
        @Keep
        override fun newInstance(data: Array<out Any?>): ProfileFragment {
            return ProfileFragment()
        }

        @JvmStatic
        @Keep
        override fun enableToStart(): Void? {
            return null
        }

    }

    @BindView(R.id.forecast_place_editor_favorites) lateinit var favoritePlaces: BaseRecyclerView
    @BindView(R.id.forecast_place_editor_favorites_bg_mask) lateinit var favoritePlacesBgMask: MaterialCardView
    @BindView(R.id.home_modeule_own_observation_recycler) lateinit var ownObservations: BaseRecyclerView
    @BindView(R.id.home_modules_user_state_title) lateinit var userStateTitle: MaterialTextView
    @BindView(R.id.home_modules_user_state_subtitle) lateinit var userStateSubTitle: MaterialTextView
    @BindView(R.id.place_edit_content_own_location_parent) lateinit var ownLocationParent: LinearLayout
    @BindView(R.id.place_edit_own_location_title) lateinit var ownLocationTextview: MaterialTextView
    /**
     * These three buttons are animated together once the content is inflated.
     */
    @BindViews(R.id.home_menu_item_frog, R.id.home_place_editor_search_request, R.id.home_modules_send_observation) lateinit var actionButtons: List<View>

    /**
     * Message what values that tell the handler which of the two place loads to run.
     */
    private val LOAD_FAVORITE_PLACES: Int = 0b10
    private val LOAD_OWN_LOCATION_PLACE: Int = 0b11
    private var ownObservationList = OwnObservationsView()
    /**
     * Drag state: orderModified marks a drag in progress, and -1 in either position means no drag
     * is being tracked.
     */
    private var orderModified = false
    private var moveFromPosition: Int = -1
    private var moveToPosition: Int = -1

    /**
     * Kept on the fragment so a recreated view can reattach the same adapter instead of building a
     * new one.
     */
    private var favoritesAdapter: FooterAdapter? = null

    private lateinit var realm: Realm
    /**
     * Created on the first frog click from the raw resource; context!! throws if the fragment is
     * detached at that moment.
     */
    private val frogSound : MediaPlayer by lazy {
        MediaPlayer.create(context, Uri.parse("android.resource://"+context!!.packageName+"/raw/brekeg"))
    }

    /**
     * Bound to the main looper, so every queued load runs on the UI thread and may touch views
     * directly.
     */
    private val handler: Handler by lazy {
        Handler(Looper.getMainLooper(), FragmentHandler(this))
    }

    // Runs the queued place loads; holds the fragment only weakly
    class FragmentHandler(fragment : ProfileFragment) : Handler.Callback {

        private val fragmentRef = WeakReference<ProfileFragment>(fragment)

        override fun handleMessage(message: Message): Boolean {
            // A collected fragment or a closed Realm means the page is gone; the message is still
            // reported as handled.
            val fragment = fragmentRef.get() ?: return true
            if (fragment.realm.isClosed) return true

            if (message.what == fragment.LOAD_OWN_LOCATION_PLACE) {
                val profile = fragment.getString(R.string.widget_config_type_by_own_location)
                // Fallback label, used when permission is missing or no place is found.
                var title = fragment.getString(R.string.not_available) + " (${profile})"

                if (PermissionProvider.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    // Only the first result is shown; the click listener is set only when a place
                    // was found.
                    val result = PlaceManager.runOnRealmWith(fragment.realm) { m, r -> m.getLastDistancePlaceQuery(r, true, 15) }
                    if (!result.isNullOrEmpty()) {
                        val town = result.first()
                        title = town.name + " (${profile})"
                        fragment.ownLocationParent.setOnClickListener {
                            ActualPlaceManager.setPlace(town.id)
                            PageManager.dispatchPageNoArgs(PageType.FORECAST)
                        }
                    }
                }

                fragment.ownLocationTextview.text = title

            } else if (message.what == fragment.LOAD_FAVORITE_PLACES) {
                val itemList = ArrayList<AbsFlexibleItem<*>>()

                val result = FavoritesManager.runOnRealmWith(fragment.realm) { m, r -> m.getPlaceIds(r) }
                // A null or empty id list shows a single placeholder item on a white mask instead
                // of the themed background.
                if (result.isNullOrEmpty()) {
                    itemList.add(MissingFavoritesItem())
                    fragment.favoritePlacesBgMask.setCardBackgroundColor(fragment.resources.getColor(R.color.colorWhite))
                } else {
                    fragment.favoritePlacesBgMask.setCardBackgroundColor(fragment.getThemeColor(R.attr.colorWindowBackground))
                    // The lambda reads fragment.realm each time it runs, so items see the Realm
                    // that onCreateView most recently opened.
                    itemList.addAll(result.map { PlaceEditItem(it, false, { fragment.realm }) })
                }

                // With both set, only the data changes. Otherwise the RecyclerView has no adapter,
                // for example after the view was recreated, and the kept adapter is reattached or
                // a new one is created.
                if (fragment.favoritePlaces.adapter!=null && fragment.favoritesAdapter!=null) {
                    fragment.favoritesAdapter!!.updateDataSet(itemList)
                } else {
                    fragment.favoritePlaces.adapter = if (fragment.favoritesAdapter!=null) {
                        fragment.favoritesAdapter!!.also { it.updateDataSet(itemList) }
                    } else {
                        FooterAdapter(itemList, fragment).also {
                            fragment.favoritesAdapter = it
                        }
                    }
                    // Drag handles are enabled only on this attach path, not when the data set is
                    // merely updated.
                    fragment.favoritesAdapter?.apply {
                        setHandleDragEnabled(true)
                        addListener(this)
                    }
                }
            }

            return true
        }
    }

    override fun onLocationChanged(location: Location?, handled: Boolean, requestCode: Int?) {
        if (handled) {
            // Only handled location updates trigger a reload; a zero delay still defers the work
            // to the handler queue instead of running it inline.
            handler.sendEmptyMessageDelayed(LOAD_OWN_LOCATION_PLACE, 0)
        }
    }

    override fun onMultiSelect(placeIDs: List<Int>, moveFromPosition: Int, moveToPosition: Int, payload: FavoritesManager.ChangeType) {}

    /**
     * Any single favourite change reloads the whole favourites list.
     */
    override fun onSingleSelect(placeID: Int, payload: FavoritesManager.ChangeType) {
        scheduleFavoritePlacesLoad(0)
    }

    /**
     * A null current user gets the logged-out texts with a red subtitle; otherwise the username
     * goes into the title and the subtitle uses the theme's primary colour.
     */
    fun updateUserState(){
        UserManager.currentUser.let {
            if(it==null){
                userStateTitle.setText(R.string.home_module_user_state_title_logged_in_log_out)
                userStateSubTitle.setText(R.string.home_module_user_state_subtitle_logged_in_log_out)
                userStateSubTitle.setTextColor(resources.getColor(R.color.colorRed))
            } else {
                userStateTitle.text = getString(R.string.home_module_user_state_title_logged_in, it.username)
                userStateSubTitle.setText(R.string.home_module_user_state_subtitle_logged_in)
                userStateSubTitle.setTextColor(getThemeColor(R.attr.colorPrimary))
            }
        }
    }

    fun scheduleFavoritePlacesLoad(delay : Int){
        handler.removeCallbacksAndMessages(LOAD_FAVORITE_PLACES)
        handler.sendEmptyMessageDelayed(LOAD_FAVORITE_PLACES, delay.toLong())
    }

    fun scheduleOwnLocationLoad(delay : Int){
        handler.removeCallbacksAndMessages(LOAD_OWN_LOCATION_PLACE)
        handler.sendEmptyMessageDelayed(LOAD_OWN_LOCATION_PLACE, delay.toLong())
    }

    override fun shouldMoveItem(fromPosition: Int, toPosition: Int): Boolean {
        return true
    }

    /**
     * Keeps the first source and the latest target of one drag, so moves 2→3 and then 3→4 are
     * recorded as 2→4.
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        if (!orderModified) {
            orderModified = true
            moveFromPosition = fromPosition
        }
        moveToPosition = toPosition
    }

    /**
     * On idle, the net move is stored only if it changed position; a drag 2→3→2 writes nothing.
     * The state is then reset for the next drag.
     */
    override fun onActionStateChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
            if (orderModified && moveFromPosition != moveToPosition)
                // The adapter's selected ids are passed along with the net positions; if the
                // adapter or its id list is null, nothing is written.
                favoritesAdapter?.getSelectedIds()?.let { favoritePlaceIds ->
                    FavoritesManager.runOnRealmWith(realm) { m, r -> m.moveFavorite(r, favoritePlaceIds, moveFromPosition, moveToPosition) }
                }
            orderModified = false
            moveFromPosition = -1
            moveToPosition = -1
        }
    }

    @OnClick
    fun jumpToProfile(){
        PageManager.dispatchPageNoArgs(PageType.PROFILE_EDITOR)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A recreated view would otherwise open a second Realm and leave the first one open.
        if (::realm.isInitialized) realm.close()
        realm = RealmManager.getRealm()

        inflateView(R.layout.fragment_profile, container)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Closing the Realm here makes any message that still arrives return early at the isClosed
     * check in the handler.
     */
    override fun onDestroy() {
        handler.removeCallbacksAndMessages(LOAD_FAVORITE_PLACES)
        handler.removeCallbacksAndMessages(LOAD_OWN_LOCATION_PLACE)
        realm.close()
        FavoritesManager.unSubscribe(arrayOf(this))
        LocationProvider.unSubscribe(arrayOf(this))
        ownObservationList.onDetach()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // The user state is refreshed on every resume because login can change on other pages;
        // view!! requires the view to exist at this point.
        hostActivity.onPageResumed()
        updateUserState()
        WindowInsetsControllerCompat(hostActivity.window, view!!).isAppearanceLightStatusBars = true
    }

    override fun onStart() {
        super.onStart()
        // Subscriptions start here, and their removal happens in onDestroy.
        LocationProvider.subscribe(arrayOf(this))
        FavoritesManager.subscribe(arrayOf(this))
    }

    @OnClick
    fun searchRequest() {
        // Opens the forecast page with the "searchRequest" info string.
        PageManager.dispatchPageInfo(PageType.FORECAST, "searchRequest")
    }

    @OnClick
    fun sendObservation() {
        PageManager.dispatchPageNoArgs(PageType.SEND_OBSERVATION)
    }

    @OnClick
    fun playFrogSound(){
        frogSound.start()
    }

    /**
     * Once the layout exists, the page fills the user state, animates the buttons and queues both
     * place loads at zero delay.
     */
    override fun onContentInflated(rootView: ViewGroup?, container: ViewGroup?) {
        super.onContentInflated(rootView, container)
        updateUserState()
        ViewAnimUtil.animateAll(actionButtons)
        scheduleFavoritePlacesLoad(0)
        scheduleOwnLocationLoad(0)
        // Own observations are bound only when the current user has a user id.
        if (UserManager.currentUser?.userID != null) {
            ownObservationList.bind(context, UserManager.currentUser?.userID!!, ownObservations, rootView!!.findViewById(R.id.home_module_no_own_observation_yet), rootView.findViewById(R.id.home_module_next_observations_button))
        }
    }

}
