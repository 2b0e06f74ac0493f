/*
 * Drives the expandable place search. A search field lists towns found by Realm queries through
 * PlaceManager, and a shortcut row offers the nearest town when location is usable; otherwise a
 * no-location row appears. setupSearchView wires the expansion listener, the filter and the
 * selection callbacks, and toggleSearch rebuilds the shortcut before each expand. Expanding shows
 * the popup, and collapsing dismisses and resets it. Picking a town from the list or the shortcut
 * sets the place through ActualPlaceManager.
 */
package app.ui.expand

import android.Manifest
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.Lifecycle
import app.bottombar.factory.TextUtil
import app.checker.place.ActualPlaceManager
import app.checker.place.PlaceManager
import app.device.LocationChecker
import app.foreground.PermissionProvider
import app.model.place.Town
import io.realm.Realm
import com.google.android.material.textview.MaterialTextView
import hu.ng.koponyeg.R
import hu.ng.koponyeg.view.app.form.ChooserAppText
import hu.ng.koponyeg.view.app.form.SearchAppText
import hu.ng.koponyeg.view.other.scrollview.nested._base.BaseNestedScrollView
import net.cachapa.expandablelayout.ExpandableLayout

/**
 * Controls the expandable place editor (search input + current location shortcut).
 */
class PlaceEditor(
        private val container: ViewGroup,
        private val lifecycle: Lifecycle,
    private val scope: Realm
) {

    /**
     * Looked up once when the editor is created, so the container must already hold these views.
     */
    private val nestedScrollView = container.findViewById<BaseNestedScrollView>(R.id.base_nestedscrollview)
    val expandableLayout = container.findViewById<ExpandableLayout>(R.id.forecast_place_editor_search_expandable)
    val searchView = container.findViewById<SearchAppText<Town>>(R.id.forecast_place_editor_search)

    fun bindSearchTextWatcher(
        hasLocation: Boolean,
        currentLocationLayout: LinearLayout,
        noLocationLayout: LinearLayout
    ) {
        searchView.addTextWatcher(object : TextWatcher {

            override fun afterTextChanged(editable: Editable?) {
                // An empty query, or one showing the no-selection text, brings back the right
                // shortcut row. Any typed text hides both rows.
                if (editable == null || editable.isEmpty() || searchView.isShowingNoSelectedText()) {
                    // setup layout
                    setLocationViewVisibility(
                        hasLocation,
                        currentLocationLayout,
                        noLocationLayout
                    )
                    return
                }

                currentLocationLayout.visibility = View.GONE
                noLocationLayout.visibility = View.GONE
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
        })
    }

    /**
     * Exactly one of the two rows is visible: the current-location row when hasLocation is true,
     * otherwise the no-location row.
     */
    private fun setLocationViewVisibility(
        hasLocation: Boolean,
        currentLocationLayout: LinearLayout,
        noLocationLayout: LinearLayout
    ) {
        if (!hasLocation) {
            currentLocationLayout.visibility = View.GONE
            noLocationLayout.visibility = View.VISIBLE
        } else {
            currentLocationLayout.visibility = View.VISIBLE
            noLocationLayout.visibility = View.GONE
        }
    }

    fun setupLocationShortcut() {
        var openSearchList = false
        var locationAvailable = false
        val noLocationLayout = searchView.findViewById<LinearLayout>(R.id.search_no_location)
        val currentLocationLayout =
            searchView.findViewById<LinearLayout>(R.id.search_current_location)

        // Without fine-location permission, or with location turned off, the no-location row is
        // shown and no town query runs.
        if (!PermissionProvider.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION) || !LocationChecker.isLocationEnabled()) {
            setLocationViewVisibility(false, currentLocationLayout, noLocationLayout)
            bindSearchTextWatcher(false, currentLocationLayout, noLocationLayout)
            return
        }

        // Only the first town the query returns is used for the shortcut.
        val towns = PlaceManager.runOnRealmWith(scope) { pm, realm ->
            pm.getLastDistancePlaceQuery(realm, true, 15)
        }
        // locationAvailable becomes true only when the query returns at least one town. A null or
        // empty result shows the no-location row.
        if (towns != null && towns.isNotEmpty()) {
            locationAvailable = true
            val town = towns.first()
            currentLocationLayout.setOnClickListener(object : View.OnClickListener {
                override fun onClick(vv: View?) {
                    // Tapping the shortcut for the town already selected toggles the search layout
                    // instead. Otherwise the tap fills the search text with the town's name and
                    // sets it as the place.
                    if (ActualPlaceManager.placeId == town.id) {
                        openSearchList = true
                        expandableLayout.toggle(true)
                        return
                    }

                    searchView.setTextAndFilter(town.name, true, false)
                    ActualPlaceManager.setPlace(town.id)
                }
            })
        }

        if (!openSearchList) {
            setLocationViewVisibility(locationAvailable, currentLocationLayout, noLocationLayout)
            bindSearchTextWatcher(
                locationAvailable,
                currentLocationLayout,
                noLocationLayout
            )
        }
    }

    /**
     * Collapses only when the layout is expanded and has no listed items, so an open list with
     * results stays open.
     */
    fun collapseSearchIfIdle() {
        if (expandableLayout.isExpanded && !searchView.hasItems()) {
            expandableLayout.collapse(true)
        }
    }

    fun toggleSearch() {
        // The shortcut is rebuilt just before opening, so changes to permission or location since
        // the last open are picked up.
        if (expandableLayout.isCollapsed) {
            setupLocationShortcut()
        }
        expandableLayout.toggle(true)
    }

    fun setupSearchView() {

        // init search view and bind default data on text change
        searchView.filterIfQueryEmpty = true
        searchView.setErrorPaddingBottom(0)
        searchView.attachLifecycle(lifecycle)

        expandableLayout.setOnExpansionUpdateListener(object :
            ExpandableLayout.OnExpansionUpdateListener {
            override fun onExpansionUpdate(expansionFraction: Float, state: ExpandableLayout.State?) {
                // The popup is shown only when fully expanded, and dismissed and reset only when
                // fully collapsed. States during the animation do nothing.
                if (state == ExpandableLayout.State.EXPANDED) {
                    searchView.showPopup()
                    return
                }

                if (state == ExpandableLayout.State.COLLAPSED) {
                    searchView.dismissPopup()
                    searchView.resetState()
                }
            }
        })

        searchView.mode = 1
        searchView.setBindViewCallback(
            object : ChooserAppText.TextViewBindCallback<Town> {
                override fun onBindTextView(
                    position: Int,
                    textView: MaterialTextView,
                    item: Town
                ) {

                    // highlight the matching part of the name while a filter is active
                    if (searchView.hasLastFilter()) {
                        TextUtil.highlightMatches(
                            textView,
                            item!!.name,
                            searchView.lastFilter,
                            textView!!.resources.getColor(R.color.colorAppTextBlueDark)
                        )
                        return
                    } else {
                        textView!!.text = item!!.name
                    }
                }
            })

        // set list filter
        searchView.filterCallback =
            object : SearchAppText.ListFilterCallback<Town> {
                override fun onFilterUpdated(appText: SearchAppText<*>?) {

                }

                override fun filterItems(appText: SearchAppText<*>?, query: String): List<Town>? {
                    if (query.length == 0) {
                        // empty query: return the 8 default places
                        return PlaceManager.runOnRealmWith(scope) { pm, realm ->
                            pm.findPlacesByLocation(realm, false, 8)
                        }
                    } else {
                        // Typed queries go to searchPlacesWithFallbackTypes, with the same count
                        // of 8 passed as for the default list.
                        return PlaceManager.runOnRealmWith(scope) { pm, realm ->
                            pm.searchPlacesWithFallbackTypes(
                                realm,
                                query,
                                true,
                                false,
                                8
                            )
                        }
                    }
                }
            }

        // set on select callback
        searchView.setSelectedCallback(
            object : ChooserAppText.SelectedCallback<Town> {
                override fun onSelected(position: Int, item: Town) {
                    // Collapsing here also dismisses and resets the popup, through the expansion
                    // listener set above.
                    ActualPlaceManager.setPlace(item!!.id)
                    expandableLayout.collapse(true)
                }
            })

    }

    fun scheduleScrollToSearch() {
        // Scrolls the page to the top first, then expands the search in the callback, so the field
        // opens at the top.
        nestedScrollView.scrollToTop(Runnable {
            expandableLayout.expand()
        }, 300)
    }
}
