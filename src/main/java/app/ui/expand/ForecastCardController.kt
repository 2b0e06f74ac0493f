/*
 * Drives a horizontally swiped set of forecast cards, one per place, with an hourly pager and tab
 * dots kept in step, and astronomy text and daily lists below that follow the selected card. The
 * card list lives in a companion field shared by every instance, and refreshPages rebuilds it from
 * the pinned place, the stored favorites and a requested place, reading each forecast from
 * ForecastCache. Selecting a page rebinds the lower views and reports the place to
 * ActualPlaceManager. Favorite changes arrive from FavoritesManager: single deletions remove a
 * card at once, while multi-selections only set a flag that makes the next resume rebuild the
 * list. setupAdapters must run before refreshPages, because the pagers are only notified through
 * their adapters.
 */
package app.ui.expand

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.hanks.htextview.evaporate.EvaporateTextView
import hu.ng.koponyeg.R
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.FullForecastResponse
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.items.ForecastAstronomyBundle
import hu.ng.koponyeg.view.other.DescriptionImageView
import hu.ng.koponyeg.view.other.recyclerview.BaseRecyclerView
import app.bottombar.factory.ToastUtil
import app.callback.multi.MultiSelectionCallback
import app.callback.view.DescriptionImageCallback
import app.callback.view.SizeCallback
import app.callback.view.TextCallback
import app.checker.place.ActualPlaceManager
import app.checker.place.FavoritesManager
import app.checker.place.ForecastCache
import app.text.span.pager.PagerSynchronizer
import app.adapter.forecast.ForecastCardPagerAdapter
import app.adapter.forecast.HourlyForecastPagerAdapter
import app.adapter.forecast.daily.ForecastListAdapter
import io.realm.Realm
import app.core.event.ObservableHandler
import net.cachapa.expandablelayout.ExpandableLayout

/**
 * Manages the expanded forecast card: ViewPager setup, page callbacks,
 * hourly synchronisation, astronomy/daily-weather binding, favorites handling,
 * and event subscriptions.
 */
class ForecastCardController(
    private val rootView: ViewGroup,
    private val scope: Realm,
    private val callbacks: TextCallback
) : SizeCallback,
    DescriptionImageCallback, MultiSelectionCallback {

    companion object {
        /**
         * Shared across all instances and replaced wholesale by refreshPages; getForecasts returns
         * the live list, so removals made by removeForecastAt show through it.
         */
        private var forecasts = arrayListOf<FullForecastResponse>()
        fun getForecasts() = forecasts
    }

    //== views

    private val sunriseText = rootView.findViewById<EvaporateTextView>(R.id.forecast_parent_astronomy_sunrise)
    private val sunsetText = rootView.findViewById<EvaporateTextView>(R.id.forecast_parent_astronomy_sunset)
    private val moonPhaseText = rootView.findViewById<EvaporateTextView>(R.id.forecast_parent_astronomy_moon_phases)
    private val dailyCard = rootView.findViewById<MaterialCardView>(R.id.place_forecast_daily_cardView)
    private val todayRecycler = rootView.findViewById<BaseRecyclerView>(R.id.place_forecast_today_and_next_three_days_recycler)
    private val nextDaysLayout = rootView.findViewById<ExpandableLayout>(R.id.place_forecast_daily_weather_next_days_expandable)
    private val afterFourDaysRecycler = rootView.findViewById<BaseRecyclerView>(R.id.place_forecast_days_after_first_four_days_recycler)
    private val nextDaysButton = rootView.findViewById<MaterialButton>(R.id.place_forecast_daily_weather_next_days_button)
    private val forecastPager = rootView.findViewById<ViewPager2>(R.id.base_viewpager_forecast_card)
    private val tabLayout = rootView.findViewById<TabLayout>(R.id.forecast_card_tablayout)
    private val hourlyPager = rootView.findViewById<ViewPager2>(R.id.base_viewpager_forecast_hourly)

    //== state

    var targetPosition: Int = 2
        private set
    /**
     * currentPosition is the pager index of the selected card, while targetPosition above holds a
     * place ID: applyPositions writes placeId into it, and resume hands it to refreshPages as the
     * place to select.
     */
    private var currentPosition: Int = 0
    /**
     * One-shot flag set by registerPageCallbacks; the next onPageSelected only clears it and binds
     * nothing.
     */
    private var callbacksRegistered = false
    /**
     * Set by onMultiSelect and consumed by resume, so a bulk favorites change rebuilds the pages
     * only when the view comes back.
     */
    private var pendingRefresh = false
    /**
     * Set before this controller toggles a favorite, so that the FavoritesManager single-select
     * event caused by that change is ignored instead of being handled twice.
     */
    private var selectionInProgress = false
    private var tabMediator: TabLayoutMediator? = null
    var pinnedPlaceId: Int? = null
        private set

    /**
     * Two separate adapters of the same type: this one shows the first four daily entries,
     * dailyAdapter the remaining ones.
     */
    private val todayAdapter by lazy {
        ForecastListAdapter(null)
    }
    private val dailyAdapter by lazy {
        ForecastListAdapter(null)
    }

    /**
     * Held in a field so the same instance can be unregistered later; pagerSynchronizer is
     * registered on the forecast pager to move the hourly pager with it.
     */
    private val pageChangeCallback: ViewPager2.OnPageChangeCallback = createPageChangeCallback()
    private val pagerSynchronizer = PagerSynchronizer(forecastPager, hourlyPager)

    //== setup

    fun setupAdapters() {
        // Each adapter is set only when missing, so repeated calls keep existing adapters and
        // their pager state.
        if (todayRecycler.adapter == null) {
            todayRecycler.adapter = todayAdapter
        }
        if (afterFourDaysRecycler.adapter == null) {
            afterFourDaysRecycler.adapter = dailyAdapter
        }

        if (hourlyPager.adapter == null) {
            // The hourly pager cannot be swiped; it moves only through the synchronizer and
            // refreshPages.
            hourlyPager.isUserInputEnabled = false
            // toggleFavorite caps favorites at DEFAULT_LIMIT, and the list can add one
            // non-favorite place, so keeping that many pages alive avoids rebinding cards while
            // swiping.
            hourlyPager.offscreenPageLimit = FavoritesManager.DEFAULT_LIMIT + 1
            hourlyPager.adapter = HourlyForecastPagerAdapter()
        }
        if (forecastPager.adapter == null) {
            forecastPager.offscreenPageLimit = FavoritesManager.DEFAULT_LIMIT + 1
            // The controller is passed twice, once as the size callback and once as the
            // description-image callback.
            forecastPager.adapter = ForecastCardPagerAdapter(scope, this, this)
        }
    }

    fun subscribe() {
        // Routes favorites changes to onSingleSelect and onMultiSelect; release removes the
        // subscription.
        ObservableHandler.subscribe(FavoritesManager, this)
    }

    //== page callbacks

    private fun createPageChangeCallback(): ViewPager2.OnPageChangeCallback {
        return object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                if (callbacksRegistered) {
                    // skip the first selection after the callbacks were registered
                    callbacksRegistered = false
                    return
                }

                // Astronomy is bound immediately and the daily lists 500 ms later; the delayed
                // call reads the list when it runs, so a shrunken list only hides the daily card.
                // applyPositions then reports the page's place to ActualPlaceManager.
                bindAstronomy(position)
                rootView.postDelayed({ bindDailyWeather(position) }, 500)
                applyPositions(forecasts[position].placeID, position)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        }
    }

    fun registerPageCallbacks() {
        callbacksRegistered = true
        forecastPager.registerOnPageChangeCallback(pageChangeCallback)
        forecastPager.registerOnPageChangeCallback(pagerSynchronizer)
    }

    fun unregisterPageCallbacks() {
        forecastPager.unregisterOnPageChangeCallback(pageChangeCallback)
        forecastPager.unregisterOnPageChangeCallback(pagerSynchronizer)
    }

    //== favorites

    override fun onImageSized(descriptionImageView: DescriptionImageView, placeId: Int, position: Int) {
        // Marks the change as self-made before toggling, so onSingleSelect skips it.
        selectionInProgress = true
        toggleFavorite(placeId, descriptionImageView, position)
    }

    fun toggleFavorite(placeId: Int, descriptionImageView: DescriptionImageView, position: Int) {
        // A stored favorite is removed and its card dropped; a new one is added only under
        // DEFAULT_LIMIT, otherwise a toast is shown. Adding does not insert a card here.
        if (FavoritesManager.hasPlace(scope,placeId)) {
            if (FavoritesManager.removeFavorite(scope,placeId)) {
                updateFavoriteIcon(descriptionImageView, false)
                indexOfPlaceId(placeId)?.let { removeForecastAt(it) }
            }
        } else {
            if (FavoritesManager.countFavorites(scope) < FavoritesManager.DEFAULT_LIMIT) {
                if (FavoritesManager.addFavorite(scope,placeId)) {
                    updateFavoriteIcon(descriptionImageView, true)
                }
            } else {
                ToastUtil.showToastResource(R.string.favorites_limit_reached)
            }
        }
    }

    fun removeForecastAt(index: Int) {
        // With one card left nothing is removed; instead place ID 2 is selected with a forced
        // ActualPlaceManager update.
        if (forecasts.size > 1) {
            // When the selected card is removed, a neighbour is selected first. Removing selected
            // index 3 selects the place at 2; removing index 0 selects forecasts[1] at position 0,
            // where it lands after removeAt shifts the list.
            if (index == currentPosition) {
                if (index > 0) {
                    applyPositions(forecasts[currentPosition - 1].placeID, currentPosition - 1)
                } else {
                    applyPositions(forecasts[1].placeID, 0)
                }
            }
            forecasts.removeAt(index)
            // Both pagers are notified so they keep the same page count.
            forecastPager.adapter?.notifyItemRemoved(index)
            hourlyPager.adapter?.notifyItemRemoved(index)
        } else {
            applyPositions(2, 0, true, true)
        }
    }

    fun setPinnedPlaceId(placeId: Int) {
        pinnedPlaceId = placeId
    }

    fun disableUserInput() {
        forecastPager.isUserInputEnabled = false
        todayAdapter.reset()
    }

    //== lifecycle

    fun detach() {
        // Only page callbacks are dropped; the FavoritesManager subscription stays, so
        // multi-selections still set pendingRefresh while detached.
        unregisterPageCallbacks()
    }

    fun release() {
        unregisterPageCallbacks()
        ObservableHandler.unSubscribe(FavoritesManager, this)
    }

    fun resume() {
        // Re-registering arms the skip flag, then a pending rebuild selects the place ID stored in
        // targetPosition.
        registerPageCallbacks()
        // pendingRefresh is cleared only after refreshPages.
        if (pendingRefresh) {
            refreshPages(targetPosition)
            pendingRefresh = false
        }
    }

    //== size callback

    override fun onSizeChanged(position: Int, placeId: Int) {
        // Only size changes for the current place are recorded; scroll is false, so
        // ActualPlaceManager is not called again.
        if (placeId == ActualPlaceManager.placeId) {
            applyPositions(placeId, position, false)
        }
    }

    //== singleton callbacks

    override fun onSingleSelect(placeId: Int, type: FavoritesManager.ChangeType) {
        if (selectionInProgress) {
            // fall through to reset at the end
        } else {
            selectionInProgress = true
            indexOfPlaceId(placeId)?.let { index ->
                if (type == FavoritesManager.ChangeType.DELETE) {
                    removeForecastAt(index)
                } else if (type == FavoritesManager.ChangeType.INSERT) {
                    // Looks up the card view through the RecyclerView inside ViewPager2; if the
                    // card is not bound, nothing changes here and onImageSet sets the icon when it
                    // binds.
                    val holder = (forecastPager.getChildAt(0) as RecyclerView)
                        .findViewHolderForAdapterPosition(index)?.itemView
                    val adapter = forecastPager.adapter!! as ForecastCardPagerAdapter
                    val imageView =
                        holder?.findViewById<DescriptionImageView>(R.id.forecast_menu_item_add_remove_favorites)
                    imageView?.let { updateFavoriteIcon(it, true) }
                }
            }
        }
        // Reached on both branches, so the self-made-change flag lasts for exactly one event.
        selectionInProgress = false
    }

    override fun onMultiSelect(placeIds: List<Int>, maxCount: Int, addedCount: Int, type: FavoritesManager.ChangeType) {
        // Only marks the list stale; the rebuild happens in resume.
        pendingRefresh = true
    }

    //== description image callback

    override fun onImageSet(descriptionImageView: DescriptionImageView, placeId: Int) {
        val isFavorited = FavoritesManager.runOnRealmWith(scope) { singleton, realm -> singleton.hasPlace(realm, placeId) }
        updateFavoriteIcon(descriptionImageView, isFavorited)
    }

    //== private helpers

    private fun applyPositions(placeId: Int, position: Int, scroll: Boolean = true, forced: Boolean = false) {
        // scroll false only records the place and index; true also reports the place to
        // ActualPlaceManager, passing forced through.
        targetPosition = placeId
        currentPosition = position
        if (scroll) {
            ActualPlaceManager.setPlace(placeId, forced)
        }
    }

    private fun updateFavoriteIcon(imageView: DescriptionImageView, isFavorite: Boolean) {
        if (isFavorite) {
            imageView.setImageResource(R.drawable.favorited)
            imageView.setContentDescription(R.string.favorited)
        } else {
            imageView.setImageResource(R.drawable.favorites)
            imageView.setContentDescription(R.string.favorites)
        }
    }

    private fun buildForecastList(placeId: Int): ArrayList<FullForecastResponse> {
        val placeIds = arrayListOf<Int>()
        val result = arrayListOf<FullForecastResponse>()

        // Order is the pinned place, then favorites without it, then the requested place if it is
        // neither. Pinned 7, favorites [3, 7, 9], placeId 12 gives [7, 3, 9, 12]; placeId 9 gives
        // [7, 3, 9].
        val favoritePlaces = FavoritesManager.runOnRealmWith(scope) { singleton, realm ->
            singleton.getPlaceIds(realm)
        }

        if (pinnedPlaceId != null) {
            placeIds.add(0, pinnedPlaceId!!)
        }

        if (favoritePlaces != null) {
            for (id in favoritePlaces) {
                if (pinnedPlaceId == null || id != pinnedPlaceId!!) {
                    placeIds.add(id!!)
                }
            }

            if (pinnedPlaceId == null || placeId != pinnedPlaceId!!) {
                if (!favoritePlaces.contains(placeId)) {
                    placeIds.add(placeId)
                }
            }
        } else {
            if (pinnedPlaceId == null || placeId != pinnedPlaceId!!) {
                placeIds.add(placeId)
            }
        }

        // Places without a cached forecast are skipped, so the requested place's index is
        // result.size at the moment it is added. If it has no cache, currentPosition keeps its old
        // value.
        for (id in placeIds) {
            ForecastCache.runOnRealmWith(scope) { singleton, realm ->
                singleton.findForecast(realm, id, false)
            }?.let {
                if (id == placeId) {
                    applyPositions(id, result.size, false)
                }
                result.add(it)
            }
        }

        return result
    }

    private fun indexOfPlaceId(placeId: Int): Int? {
        for ((index, item) in forecasts.withIndex())
            if (placeId == item.placeID) {
                return index
            }
        return null
    }

    private fun bindAstronomy(position: Int) {
        var forecastAstronomyBundle: ForecastAstronomyBundle? = null
        // An index outside the list, for example after a removal, falls back to "-" in all three
        // fields.
        try {
            forecastAstronomyBundle = forecasts[position].astronomy
        } catch (ignored: Exception) {
        }
        sunriseText.animateText(forecastAstronomyBundle?.sunRise ?: "-")
        sunsetText.animateText(forecastAstronomyBundle?.sunSet ?: "-")
        moonPhaseText.animateText(
            forecastAstronomyBundle?.let { "${it.moonPercent}%" } ?: "-"
        )
    }

    private fun bindDailyWeather(position: Int) {
        val dailyWeatherBundle = try {
            forecasts[position].dailyBundle
        } catch (ignored: Exception) {
            null
        }

        if (dailyWeatherBundle != null) {
            dailyCard.visibility = View.VISIBLE
            // subtract returns a set, so the rest list drops duplicates and any later entry equal
            // to one of the first four; an empty bundle gives an empty first list and a null rest
            // list.
            val todayList = dailyWeatherBundle.take(4)
            val moreList = if (todayList.isEmpty()) null else dailyWeatherBundle.subtract(todayList)

            // Posted so the lists are filled on each recycler's next message-queue pass.
            todayRecycler.post { todayAdapter.setItems(todayList) }
            afterFourDaysRecycler.post { dailyAdapter.setItems(moreList) }
        } else {
            dailyCard.visibility = View.GONE
        }

        // Both listeners are set again on every bind, replacing the previous ones.
        nextDaysButton.setOnClickListener {
            nextDaysLayout.toggle(true)
        }
        nextDaysLayout.setOnExpansionUpdateListener { _, state ->
            val buttonTextRes = when (state) {
                ExpandableLayout.State.EXPANDED -> {
                    // The text callback is notified only when the list expands.
                    callbacks.onTextChanged("next_days_more")
                    R.string.do_collapse
                }

                else -> R.string.forecast_button_daily_weather_next_days
            }
            nextDaysButton.setText(buttonTextRes)
        }
    }

    fun refreshPages(placeId: Int) {
        forecasts = buildForecastList(placeId)

        // The old mediator is detached before the data set changes; a new one is attached below
        // only when there are at least two cards.
        if (tabMediator != null && tabMediator!!.isAttached) {
            tabMediator?.detach()
        }
        // After a multi-selection the list size may differ, so the full data set is invalidated.
        forecastPager.adapter?.notifyDataSetChanged()
        hourlyPager.adapter?.notifyDataSetChanged()

        // Both pagers go to the index found by buildForecastList, or to 0 when the requested place
        // is the pinned one, which is always first.
        if (pinnedPlaceId == null || placeId != pinnedPlaceId!!) {
            forecastPager.setCurrentItem(currentPosition)
            hourlyPager.setCurrentItem(currentPosition)
        } else {
            forecastPager.setCurrentItem(0)
            hourlyPager.setCurrentItem(0)
        }

        if (forecasts.size > 1) {
            tabMediator =
                TabLayoutMediator(tabLayout, forecastPager) { _, _ -> }
            tabMediator?.attach()
            tabLayout.visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the tab row's space, so the layout does not shift.
            tabLayout.visibility = View.INVISIBLE
        }
        bindAstronomy(currentPosition)
        bindDailyWeather(currentPosition)
        // Restores the swiping that disableUserInput switched off.
        forecastPager.isUserInputEnabled = true
    }
}
