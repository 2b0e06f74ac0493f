/*
 * Lets the user view, add, reorder and sync favorite places in a list shown by a FooterAdapter.
 * The list holds the nearest place, then a divider, then the favorites, or a MissingFavoritesItem
 * when there are none. New favorites come from the search field through a delayed main-looper
 * message, after a limit check. Drag reorders are saved through a second delayed message once the
 * drag ends. Changes set hasChange, and onStop then asks FavoritesManager to sync; a lazily opened
 * Realm is shared by all these paths and closed in onDestroy.
 */
package hu.ng.koponyeg.fragment.activity_index.profile

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.Keep
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.textview.MaterialTextView
import hu.ng.koponyeg.R
import hu.ng.koponyeg.modul.page.PageManager
import hu.ng.koponyeg.view.app.form.ChooserAppText
import hu.ng.koponyeg.view.app.form.SearchAppText
import hu.ng.koponyeg.view.other.recyclerview.BaseRecyclerView
import eu.davidea.flexibleadapter.FlexibleAdapter.OnItemMoveListener
import app.base.core.adapter.divider.DividerItem
import hu.ng.koponyeg.adapter.base.item.AbsFlexibleItem
import app.ui.footer.NearestPlaceItem
import app.ui.footer.PlaceEditItem
import app.ui.footer.MissingFavoritesItem
import app.ui.footer.FooterAdapter
import app.callback.multi.MultiSelectionCallback
import app.callback.multi.SelectionCallback
import app.core.event.ObservableHandler
import app.core.event.BuildConfig
import app.ui.page.base.ToolbarPageFragment
import app.model.place.Town
import app.checker.place.FavoritesManager
import app.checker.place.FavoritesManager.ChangeType
import app.checker.place.PlaceManager
import app.realm.RealmManager
import app.platform.KeyboardUtil
import app.platform2.DensityUtil.toPixelsInt
import app.device.VibrationHelper
import app.bottombar.factory.TextUtil
import app.bottombar.factory.ToastUtil

class PlaceEditorFragment : ToolbarPageFragment(), SelectionCallback, MultiSelectionCallback, OnItemMoveListener {

    /**
     * The companion is the PageManager.Binder for this page; newInstance ignores its data
     * arguments and always builds a fresh fragment.
     */
    companion object : PageManager.Binder<PlaceEditorFragment> {
        @Keep
        @JvmStatic
        override fun newInstance(vararg data: Any?): PlaceEditorFragment {
            return PlaceEditorFragment()
        }

        @Keep
        @JvmStatic
        override fun enableToStart(): Void? {
            return null
        }
    }

    @BindView(R.id.base_appbar_layout)
    internal lateinit var appBarLayout: AppBarLayout

    @BindView(R.id.base_recyclerview)
    internal lateinit var recyclerView: BaseRecyclerView

    @BindView(R.id.plase_editor_add_place)
    internal lateinit var addPlace: SearchAppText<Town>

    @BindView(R.id.base_content_container)
    internal lateinit var recyclerRoot: FrameLayout

    /**
     * Saves a new favorite order on the main thread; only what == 1 is handled and returns true,
     * any other message returns false and is left unhandled here.
     */
    private val favoriteModifyHandler: Handler = Handler(Looper.getMainLooper(), Handler.Callback {
        if (it.what == 1) {
            // Realm is closed in onDestroy, so a message still pending after that is dropped
            // instead of touching a closed Realm.
            if (realm.isClosed) {
                return@Callback true
            }
            (it.obj as List<Int>?)?.takeIf { it.isNotEmpty() }?.let { favorites ->
                FavoritesManager.runOnRealmWith(realm) { manager, realm ->
                    manager.insertFavorites(realm, favorites)
                }
                // A null or empty id list writes nothing and leaves hasChange untouched; a written
                // list marks the change for the sync in onStop.
                hasChange = true
            }
            return@Callback true
        }
        false
    })

    /**
     * Receives picks from the search field and adds the picked town as a favorite after a short
     * delay; group is the view whose keyboard is hidden on success.
     */
    inner class PlaceEditorPlaceSelectedCallback(private val group: ViewGroup) : ChooserAppText.SelectedCallback<Town> {
        private val messageWhat: Int = 2
        // Created lazily, so the handler exists only after the first selection.
        private val handler: Handler by lazy {
            Handler(Looper.getMainLooper(), Handler.Callback { message ->
                val place = message.obj as Town?
                if (place == null) {
                    if (BuildConfig.isDisabled()) {
                        ToastUtil.showToast("Missing place info object")
                    }
                    return@Callback true
                }

                if (realm.isClosed) {
                    return@Callback true
                }

                // Duplicates are rejected before any insert; only when addFavorite returns true
                // does the user get the keyboard hidden, a success message and a short vibration.
                if (FavoritesManager.runOnRealmWith(realm) { manager, realm ->
                        return@runOnRealmWith manager.isFavorite(realm, place.id)
                    }) {
                    showInfo(R.string.favorite_already_contains)
                } else if (FavoritesManager.runOnRealmWith(realm) { manager, realm ->
                        return@runOnRealmWith manager.addFavorite(realm, place.id)
                    }) {
                    KeyboardUtil.hideKeyboard(group)
                    showMessage(getString(R.string.favorite_inserted_success_with_place, place.name))
                    VibrationHelper.vibrateShort()
                } else {
                    showInfo(R.string.unsuccess_process)
                }

                return@Callback true
            })
        }

        // The limit is 8: with 7 favorites the pick is queued, with 8 an error naming the limit is
        // shown. removeMessages drops a pick still pending, so several picks within 300 ms add
        // only the last.
        override fun onSelected(index: Int, item: Town) {
            if (FavoritesManager.runOnRealmWith(realm) { manager, realm ->
                    return@runOnRealmWith manager.countFavorites(realm)
                } < 8L) {
                handler.removeMessages(messageWhat)
                handler.sendMessageDelayed(Message.obtain(handler, messageWhat, item), 300L)
                return
            }

            onError(getString(R.string.favorites_limit_error, 8L.toString()))
        }
    }

    /**
     * Opened on first use, which is refreshAdapter during createContentView; all handlers and
     * callbacks share this one instance.
     */
    private val realm: io.realm.Realm by lazy {
        RealmManager.getRealm()
    }

    /**
     * null means nothing to sync and true means a change is pending; notifySyncInProgress resets
     * it to null only after a sync that reports success.
     */
    private var hasChange: Boolean? = null
    private var adapter: FooterAdapter? = null
    /**
     * Set by each move during a drag and cleared once the new order is queued for saving.
     */
    private var listOrderModified: Boolean = false


    /**
     * When the last favorite is gone, the place items are swapped for the footer.
     */
    override fun onSelectionChanged(placeIDs: List<Int>, hasFavorites: Boolean, payload: ChangeType) {
        if (!hasFavorites) {
            resetAdapter()
        }
    }

    /**
     * An INSERT appends the place before the footer, flagged when it is the nearest place; any
     * payload other than NONE marks a pending change.
     */
    override fun onSingleSelect(placeID: Int, payload: ChangeType) {
        if (payload == ChangeType.INSERT) {
            adapter?.addBeforeFooter(PlaceEditItem(placeID,
                    placeID == PlaceManager.nearestPlaceId) { realm })
        }

        if (payload != ChangeType.NONE) {
            hasChange = true
        }
    }

    /**
     * Positions 0 and 1 are always the nearest place and the divider, so favorites start at
     * position 2, which shouldMoveItem relies on.
     */
    fun refreshAdapter() {
        val list = ArrayList<AbsFlexibleItem<*>>()
        list.add(NearestPlaceItem(PlaceManager.nearestPlaceId) { realm })
        list.add(DividerItem(resources.getColor(R.color.colorDividerNormal),
                toPixelsInt(15), toPixelsInt(10),
                toPixelsInt(15), toPixelsInt(10)))

        val favoriteNumbers = FavoritesManager.runOnRealmWith(realm) { manager, realm ->
            return@runOnRealmWith manager.getPlaceIds(realm)
        }

        // A null or empty id list shows the placeholder item instead of favorites.
        if (favoriteNumbers.isNullOrEmpty()) {
            list.add(MissingFavoritesItem())
        } else {
            list.addAll(favoriteNumbers.map { PlaceEditItem(it, false) { realm } })
        }

        // An adapter already attached only gets the new data set; otherwise a new adapter is built
        // with drag handles enabled and this fragment as its listener.
        if (recyclerView.adapter != null) {
            adapter?.let {
                it.updateDataSet(list)
                return
            }
        }

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.isNestedScrollingEnabled = true
        recyclerView.adapter = FooterAdapter(list, this).also { adapter = it }
        adapter?.let {
            it.setHandleDragEnabled(true)
            it.addListener(this)
        }
    }

    /**
     * Returns null when no adapter exists yet, otherwise the result of adding the footer.
     */
    fun resetAdapter(): Boolean? {
        return adapter?.let {
            it.removePlaceItems()
            return@let it.addFooterItem()
        }
    }

    /**
     * Runs only when hasChange is set; if syncFavorites returns false, hasChange stays so the next
     * stop tries again.
     */
    fun notifySyncInProgress() {
        hasChange?.let {
            if (FavoritesManager.runOnRealmWith(realm) { manager, realm ->
                    return@runOnRealmWith manager.syncFavorites(realm)
                }) {
                showWarning(R.string.favorites_synchrnosie_is_in_progress)
                hasChange = null
            }
        }
    }

    override fun onActionStateChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        // A reorder is saved once, after the drag ends and the touch state returns to idle,
        // instead of on every intermediate move reported through onItemMove.
        if (actionState == ItemTouchHelper.ACTION_STATE_IDLE && listOrderModified) {
            favoriteModifyHandler.removeMessages(1)
            // The 250 ms delay, together with removeMessages, means only the latest order from a
            // quick run of drags is written.
            favoriteModifyHandler.sendMessageDelayed(Message.obtain(favoriteModifyHandler, 1,
                    adapter!!.getCurrentPlaceIds()), 250L)
            listOrderModified = false
        }
    }

    /**
     * Called for each step of a drag, so it only records that the order changed.
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        listOrderModified = true
    }

    override fun isEnabled2(): Boolean {
        return addPlace.isEnabled2()
    }

    override fun onDestroy() {
        // Closing here makes the pending handler messages find isClosed and do nothing.
        realm.close()

        FavoritesManager.unSubscribe(arrayOf(this))
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Subscribing in onStart lets onSelectionChanged and onSingleSelect keep the list in step
        // with changes made elsewhere.
        FavoritesManager.subscribe(arrayOf(this))
    }

    override fun onStop() {
        // Pending favorite changes are synced each time the page stops, before the superclass
        // handles the stop.
        notifySyncInProgress()
        super.onStop()
    }

    override fun onMultiSelect(placeIDs: List<Int>, moveFromPosition: Int, moveToPosition: Int, payload: ChangeType) {
    }

    // the nearest place and the divider always stay on top
    override fun shouldMoveItem(fromPosition: Int, toPosition: Int): Boolean {
        // For example, a drag onto position 1 or 0 is refused, while a drag onto position 2 is
        // allowed.
        return toPosition > 1
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, ownBundle: Bundle?, mainBundle: Bundle?): View? {
        // The layout must be inflated first, because refreshAdapter uses the bound recyclerView.
        inflateView(R.layout.fragment_settings_profile_place_editor, container)
        refreshAdapter()

        appBarLayout.setExpanded(true, true)
        recyclerView.smoothScrollToPosition(0)
        return super.createContentView(inflater, container, ownBundle, mainBundle)
    }

    override fun onContentInflated(rootView: ViewGroup?, container: ViewGroup?) {
        super.onContentInflated(rootView, container)

        // The filter also runs on an empty query, so nearby places are offered before the user
        // types anything.
        addPlace.setFilterIfQueryEmpty(true)
        addPlace.setErrorPaddingBottom(0)
        ChooserAppText.attachAll(lifecycle, addPlace)
        addPlace.mode = 1
        addPlace.setBindViewCallback(object : ChooserAppText.TextViewBindCallback<Town> {
            override fun onBindTextView(index: Int, textView: MaterialTextView, item: Town) {
                // When a filter text exists, the matching parts of the name are highlighted in
                // dark blue; otherwise the plain name is shown.
                if (addPlace.hasLastFilter()) {
                    TextUtil.highlightMatches(textView, item.name, addPlace.lastFilter,
                            textView.resources.getColor(R.color.colorAppTextBlueDark))
                } else {
                    textView.text = item.name
                }
            }
        })
        addPlace.setFilterCallback(object : SearchAppText.ListFilterCallback<Town> {
            override fun filterItems(appText: SearchAppText<*>, query: String): List<Town> {
                // An empty query lists up to 8 places by location; any other text searches by
                // name, also capped at 8 results.
                if (query.isEmpty()) {
                    return PlaceManager.runOnRealmWith(realm) { manager, realm ->
                        return@runOnRealmWith manager.findPlacesByLocation(realm, false, 8L)
                    }
                }
                return PlaceManager.runOnRealmWith(realm) { manager, realm ->
                    return@runOnRealmWith manager.searchPlacesByText(realm, query, true, false, 8L)
                }
            }

            override fun onFilterUpdated(appText: SearchAppText<*>) {
            }
        })
        addPlace.setSelectedCallback(PlaceEditorPlaceSelectedCallback(rootView!!))


        // With clipToPadding off, the last rows can scroll up out of the bottom padding instead of
        // being cut off by it.
        recyclerView.setClipToPadding(false)
        recyclerView.setPadding(0, 0, 0, resources.getDimensionPixelSize(R.dimen.page_content_bottom_padding))
    }
}
