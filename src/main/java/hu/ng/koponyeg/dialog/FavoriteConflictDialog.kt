/*
 * Shows a dialog that lists the favorite places received from elsewhere above the favorites
 * currently stored on the device, each group under its own header, and lets the user accept the
 * received ones. The companion's newInstance puts the received place ids into the fragment
 * arguments, and createContentView reads them back and builds the list rows. All rows and the
 * FavoritesManager calls share one lazily opened Realm, which onDestroy closes. Positive inserts
 * the received ids as favorites and then dismisses; negative dismisses and then calls
 * syncFavorites.
 */
package hu.ng.koponyeg.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.recyclerview.widget.LinearLayoutManager
import app.checker.place.FavoritesManager
import app.checker.place.PlaceManager
import app.realm.RealmManager
import app.dialog.content.ContentDialog
import app.ui.conflict.ConflictPlaceItem
import app.ui.conflict.ConflictTypeHeaderItem
import hu.ng.koponyeg.adapter.base.item.AbsFlexibleItem
import butterknife.BindView
import butterknife.OnClick
import eu.davidea.flexibleadapter.FlexibleAdapter
import hu.ng.koponyeg.R
import hu.ng.koponyeg.activity.IndexActivity
import hu.ng.koponyeg.modul.page.PageManager
import hu.ng.koponyeg.view.other.recyclerview.BaseRecyclerView
import io.realm.Realm

class FavoriteConflictDialog : ContentDialog<IndexActivity>() {

    companion object : PageManager.Binder<FavoriteConflictDialog> {
        @Keep
        @JvmStatic
        override fun enableToStart(): Void?
            = null
        @Keep
        @JvmStatic
        override fun newInstance(data: Array<Any?>): FavoriteConflictDialog {
            val instance = FavoriteConflictDialog()
            val arguments: Bundle = Bundle()
            // The data array must be non-empty, because first() throws on an empty array, and its
            // first element must be an ArrayList of place ids.
            val newPlaces: ArrayList<Int> = data.first() as ArrayList<Int>
            arguments.putIntegerArrayList("BUNDLE_NEW_PLACES", newPlaces)
            instance.arguments = arguments
            return instance
        }
    }

    /**
     * The Realm opens on first access and is shared by every row lookup and manager call. If
     * nothing touched it before onDestroy, the close call there opens it first.
     */
    private val database: Realm by lazy { RealmManager.getRealm() }
    @BindView(R.id.base_recyclerview)
    lateinit var recyclerView: BaseRecyclerView
    private lateinit var newPlaces: ArrayList<Int>

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup,
                                   savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.dialog_favorite_confilct, container, false).also { bindView(it) }
        // The key must match the one newInstance writes. The !! throws if the arguments carry no
        // list.
        newPlaces = getArgument("BUNDLE_NEW_PLACES")!!
        setupRecyclerView()
        return rootView
    }

    private fun setupRecyclerView() {
        // Wraps each place id in a row that looks the place up through PlaceManager
        fun List<Int>.toAbsFlexIt() : ArrayList<ConflictPlaceItem> {
            val items : ArrayList<ConflictPlaceItem> = arrayListOf()
            for (placeId: Int in this) {
                // The lookup is handed to the row as a lambda over the shared Realm with
                // copyFromRealm = false. An id that findPlaceById cannot resolve makes the !!
                // throw.
                items.add(ConflictPlaceItem {
                    PlaceManager.runOnRealmWith(database) { m, r ->
                        m.findPlaceById(r, placeId, copyFromRealm = false)!! }
                })
            }

            return items
        }
        // The resulting order is received header, received rows, local header, local rows. For
        // example, with newPlaces [3, 7] and local ids [7] there are five items, and place 7
        // appears once in each section.
        val items: ArrayList<AbsFlexibleItem<*>> = arrayListOf()
        items.add(ConflictTypeHeaderItem(R.string.user_favorite_row_received_title))
        items.addAll(newPlaces.toAbsFlexIt())
        items.add(ConflictTypeHeaderItem(R.string.user_favorite_row_current_locally))
        // The !! throws if getPlaceIds returns null.
        items.addAll( FavoritesManager.runOnRealmWith(database) { manager, r -> manager.getPlaceIds(r) }!!.toAbsFlexIt() )
        recyclerView.isNestedScrollingEnabled = true
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = FlexibleAdapter(items)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        database.close()
        super.onDestroy()
    }

    @OnClick
    fun onNegative() {
        dismiss()
        // The received ids are never inserted on this path. The dialog closes before the sync is
        // started.
        FavoritesManager.runOnRealmWith(database) { m, r -> m.syncFavorites(r) }
    }

    @OnClick
    fun onPositive() {
        // The received ids are inserted before the dialog is dismissed.
        FavoritesManager.runOnRealmWith(database) { m, r -> m.insertFavorites(r, newPlaces) }
        dismiss()
    }
}
