/*
 * Dialog for picking a town from Realm data, listing all places first and then the keyword search
 * results as text is typed. Each query returns a pair of town lists, which is wrapped in a new
 * PlaceSelectorGroup adapter that drives the fast scroller and reports back here. Realm opens
 * lazily on the first query and is closed in onDestroy. Saving hands the adapter's selected place
 * to the parent fragment.
 */
package hu.ng.koponyeg.dialog.selector.single

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.annotation.Keep
import androidx.recyclerview.widget.LinearLayoutManager

import butterknife.BindView
import butterknife.OnClick

import eu.davidea.flexibleadapter.FlexibleAdapter

import hu.ng.koponyeg.R
import hu.ng.koponyeg.modul.page.PageManager
import hu.ng.koponyeg.view.app.form.SearchAppText

import io.realm.Realm

import app.callback.ResultCallback
import app.dialog.selector.second.SecondSelectorDialog
import app.model.place.Town
import app.device.ScreenMetrics
import app.checker.place.PlaceManager
import app.realm.RealmManager
import app.ui.place.selector.PlaceSelectorGroup
import app.bottombar.factory.ViewAnimUtil
import app.platform2.DensityUtil

class PlaceSelectorDialog : SecondSelectorDialog(), FlexibleAdapter.OnUpdateListener {

	/**
	 * Hooks used by PageManager: newInstance ignores the passed data, and enableToStart always
	 * returns null.
	 */
	companion object : PageManager.Binder<PlaceSelectorDialog>{
        /**
         * Passed as the flag argument to both PlaceManager queries in this dialog.
         */
        val ENABLED: Boolean = false

        @JvmStatic @Keep override fun enableToStart(): Void? {
            return null
        }

        @JvmStatic @Keep override fun newInstance(data: Array<Any>): PlaceSelectorDialog {
            return PlaceSelectorDialog()
        }
    }

    // Adapter update callback: clears the search filter once no items are left
    override fun onUpdateEmptyView(size: Int) {
        if(size == 0){
            editText.resetFilterState()
            adapter?.apply {
                setFilter(null)
            }
        }
    }

	@BindView(R.id.plase_selector_find_place) lateinit var editText: SearchAppText<Town>

	private var adapter: PlaceSelectorGroup? = null

	private val realm: Realm by lazy {
		RealmManager.getRealm()
	}

	override fun getDialogHeight(): Int {
		return ScreenMetrics.scaleHeight(0.8)
	}

	override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
		val v = inflater.inflate(R.layout.dialog_selector_place, container, false)
		bindViewTo(v, this)

		ViewAnimUtil.createDefaultAlphaAnimator(v.findViewById(R.id.dialog_selector_save))

		editText.apply {
			filterIfQueryEmpty = true
			mode = 2
			filterCallback = object: SearchAppText.TextFilterCallback {
				override fun onTextFiltered(query: String?) {
					showPlaces(
							PlaceManager.runOnRealmWith(realm) { manager, realm ->
								manager.getSearchResultByKeyword(realm, query, ENABLED)
							}
							, query)

				}

				override fun onFilterUpdated(appText: SearchAppText<*>) {
				}
			}
		}

		recyclerView.apply {
			// Bottom padding of 70 dp, with clipToPadding off, lets the last rows scroll clear of
			// that bottom area.
			setPadding(0, 0, 0, DensityUtil.toPixelsInt(70))
			clipToPadding = false
			layoutManager = LinearLayoutManager(this@PlaceSelectorDialog.context, LinearLayoutManager.VERTICAL, false)
			setNestedScrollingEnabled(true)
			layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
		}

		showPlaces(PlaceManager.runOnRealmWith(this.realm, AllPlaces), null)
		return v
	}

	private fun showPlaces(places: Pair<List<Town>, List<Town>>?, query: String?) {
		// Either list may be null or empty, and only when both are does the dialog show the empty
		// state and drop the adapter; for example, (empty, [one town]) still builds an adapter.
		if(places == null || ((places.first == null || places.first?.isEmpty() == true) && (places.second == null || places.second?.isEmpty() == true))){
			showEmpty()
			adapter = null
			return
		}

		adapter= PlaceSelectorGroup(places.first!!, places.second!!).apply {
			setFilter(query)
		}

		recyclerView.setAdapter(adapter)
		fastScroller.setTextSizeInSP(22)
		adapter?.setFastScroller(fastScroller)
		// Registering this dialog as a listener routes onUpdateEmptyView calls back here.
		adapter?.addListener(this)

		showData()

	}

	override fun onDestroy() {
		// Accessing realm here creates it through lazy if no query has run yet, and then closes
		// it.
		realm.close()
		super.onDestroy()
	}

	@OnClick(R.id.dialog_selector_save) fun save(){
		val place = (adapter?.place)
		if(place == null){
			resolveMessage(R.string.no_selected_item)
			return
		}
		// The dialog is dismissed only when the parent fragment implements ResultCallback;
		// otherwise the click does nothing.
		parentFragment.let {
			if(it is ResultCallback){
				it.onResult(place)
				dismiss()
			}
		}
	}

	/**
	 * Initial query run before any text is entered: all places along with the default list.
	 */
	private object AllPlaces : (PlaceManager, Realm) -> Pair<List<Town>,List<Town>> {
		override fun invoke(p1: PlaceManager, p2: Realm): Pair<List<Town>, List<Town>> {
			return p1.getPlacesWithDefaultList(p2, PlaceSelectorDialog.ENABLED)
		}
	}
}
