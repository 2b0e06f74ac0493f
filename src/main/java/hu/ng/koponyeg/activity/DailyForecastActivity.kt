/*
 * Shows a landscape screen that pages through the user's favourite places, one
 * DailyForecastFragment per place, under a shared header with the current place's name, sky icon
 * and temperature. launch passes the first place id as an extra. onCreate reads that id, or the
 * saved one, and resolves the favourite ids to towns; initViews and setupPager then build the
 * pager. Every page change runs showPlace, which reads the cached forecast through a Realm session
 * that lives as long as the activity and is closed in onDestroy. The arrow buttons step the pager
 * one page at a time.
 */
package hu.ng.koponyeg.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextClock

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.github.florent37.diagonallayout.DiagonalLayout
import com.hanks.htextview.evaporate.EvaporateTextView

import hu.ng.koponyeg.R
import app.bottombar.factory.ActivityUtil
import app.bottombar.factory.ViewUtils
import app.checker.place.FavoritesManager
import app.checker.place.ForecastCache
import app.checker.place.PlaceManager
import app.model.place.Town
import app.platform2.DensityUtil
import hu.ng.koponyeg.activity._framweork.SnackBaseActivity
import hu.ng.koponyeg.fragment.activity_daily.DailyForecastFragment
import hu.ng.koponyeg.view.app.CustomIndicator
import hu.ng.koponyeg.view.other.viewpager._base.BaseViewPager

class DailyForecastActivity : SnackBaseActivity() {

    companion object {

        @JvmStatic
        fun launch(context: Context, placeId: Int) {

            val intent = Intent(context, DailyForecastActivity::class.java)
            intent.putExtra(PlaceIdExtractor.EXTRA_FIRST_SHOW_PLACE_ID, placeId)

            ContextCompat.startActivity(context, intent, ActivityUtil.makeFadeBundle(context))
        }

    }

    @BindView(R.id.daily_forecast_sky_icon)
    lateinit var skyIcon: AppCompatImageView
    @BindView(R.id.daily_forecast_current_temperature)
    lateinit var currentTemperature: EvaporateTextView
    @BindView(R.id.base_viewpager)
    lateinit var placePager: BaseViewPager
    @BindView(R.id.daily_forecast_place_name)
    lateinit var placeName: EvaporateTextView
    @BindView(R.id.daily_forecast_bg)
    lateinit var backFrame: FrameLayout
    @BindView(R.id.daily_forecast_diagonal_layout)
    lateinit var diagonalLayout: DiagonalLayout
    @BindView(R.id.daily_forecast_indicator)
    lateinit var indicator: CustomIndicator
    @BindView(R.id.daily_forecast_text_clock)
    lateinit var textClock: TextClock
    @BindView(R.id.daily_forecast_navigate_left)
    lateinit var navigateLeft: AppCompatImageView
    @BindView(R.id.daily_forecast_navigate_right)
    lateinit var navigateRight: AppCompatImageView
    @BindView(R.id.daily_forecast_navigate_parent)
    lateinit var navigateParent: FrameLayout

    private var firstShowPlaceId: Int = -1

    /**
     * Realm opened on first use through SessionFactory and closed in onDestroy. Forecast lookups
     * in showPlace run on it, so it must stay open while the views update.
     */
    val session by lazy(SessionFactory)

    /**
     * Favourite towns in favourites order; the pager indexes it by page position, and it is never
     * empty once onCreate returns.
     */
    private lateinit var places: List<Town>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_daily_forecast_landscape)
        ButterKnife.bind(this)

        // Intent extras win over saved state; getSavedState is consulted only when the extras hold
        // no id.
        val id = PlaceIdExtractor(intent?.extras) ?: PlaceIdExtractor(getSavedState())

        if (id == null) {
            throw RuntimeException("Invalid or missing placeID")
        } else {
            firstShowPlaceId = id
        }

        // mapNotNull drops ids that PlaceManager cannot resolve, so the list can be shorter than
        // the favourite ids. With no favourites, or none resolved, the activity throws.
        val tmp = FavoritesManager.getPlaceIds(session)?.mapNotNull { PlaceManager.findPlaceById(session, it, null, false) }
        if (tmp == null || tmp.isEmpty()) {
            throw RuntimeException()
        } else {
            places = tmp
        }

        initViews()
    }

    override fun onDestroy() {
        session.close()
        super.onDestroy()
    }

    private fun initViews() {
        val statusBarSize = getStatusBarHeight()
        val decoratorSize = getNavigationBarHeight()

        // Stretch the background under the system bars
        val layoutParams = backFrame.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.topMargin = -statusBarSize
        layoutParams.rightMargin = -decoratorSize
        layoutParams.leftMargin = -decoratorSize

        ViewCompat.setElevation(diagonalLayout, DensityUtil.toPixels(10f))

        textClock.setTypeface(ResourcesCompat.getFont(this, R.font.montserrat_regular), 0)

        ViewUtils.setSelectableBackground(navigateLeft)
        ViewUtils.setSelectableBackground(navigateRight)

        indicator.setSelectedIcon(R.drawable.tutorial_indicator_selected)
        indicator.setIndicatorUnselectedBackground(R.drawable.tutorial_indicator_unselected)

        placePager.setPageTransformer(true, HideTransparentPageTransformer())
        placePager.setPagingEnabled(false)
        // Every page change calls showPlace through this listener, so the header follows the
        // visible page.
        placePager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                showPlace(position, 150)
            }
        })
        placePager.setDurationScroll(1000)

        setupPager(true)
    }

    private fun showPlace(position: Int, delay: Int) {
        val placeInfo = places[position]
        placeName.animateText(placeInfo.name)

        // The right arrow is hidden on the last page. With a single place, setupPager hides the
        // whole arrow parent instead.
        if (places.size > 1) {
            if (position == (places.size - 1)) {
                ViewUtils.setVisibleAnimated(navigateRight, false, true)
            } else {
                ViewUtils.setVisibleAnimated(navigateRight, true, true)
            }
        }

        // A missing forecast and missing current conditions both fall back to showNoForecast.
        val nowBundle = ForecastCache.runOnRealmWith(session, ForecastLoader(placeInfo))?.nowBundle

        if (nowBundle == null) {
            showNoForecast()
        } else {
            val skyIcon = nowBundle.skyIconEnum

            if (skyIcon != null) {
                // The icon variant depends on isNight, so the same sky state can show a day or a
                // night image.
                this.skyIcon.setImageResource(skyIcon.getIconRes(nowBundle.isNight))
                this.skyIcon.visibility = View.VISIBLE
            } else {
                this.skyIcon.setImageDrawable(null)
                this.skyIcon.visibility = View.GONE
            }

            if (nowBundle.hasTemperature()) {
                // Rounded to an int with a degree sign; a temperatureAsInt of 21 gives 21°.
                currentTemperature.animateText("${nowBundle.temperatureAsInt}°")
                currentTemperature.visibility = View.VISIBLE
            } else {
                currentTemperature.animateText("-")
                currentTemperature.visibility = View.GONE
            }
        }
    }

    private fun setupPager(animate: Boolean) {
        placePager.adapter = object : FragmentPagerAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            // Fragments cached by place id, so getItem returns the same instance each time a place
            // is asked for.
            val fragments = SparseArray<DailyForecastFragment>()
            override fun getCount(): Int {
                return places.size
            }

            override fun getItem(position: Int): Fragment {
                val placeId = places[position].id
                var fragment = fragments.get(placeId)
                if (fragment != null) {
                    return fragment
                } else {
                    fragment = DailyForecastFragment.newInstance(arrayOf(placeId))
                    fragments.put(placeId, fragment)
                }

                return fragment
            }

            // After a data change the indicator is rebound and the header refreshed, keeping both
            // in step with the new page count.
            override fun notifyDataSetChanged() {
                super.notifyDataSetChanged()
                indicator.setViewPager(placePager)
                showPlace(placePager.currentItem, 150)
            }

        }

        indicator.setViewPager(placePager)

        // Index of the first town whose id equals firstShowPlaceId. With ids [7, 12, 30], id 12
        // gives 1; an id not among them gives -1, which falls back to page 0.
        var showPosition = places
                .asSequence()
                .mapIndexed { index: Int, place: Town -> Pair(index, place) }
                .firstOrNull { it.second.id == firstShowPlaceId }
                ?.first ?: -1

        if (showPosition == -1) {
            showPosition = 0
        }

        placePager.setCurrentItem(showPosition, false)

        // Called directly because the page change listener does not fire when the target is
        // already the current item, such as position 0 on a fresh pager.
        showPlace(showPosition, 0)

        // The indicator and arrows appear only with more than one place; INVISIBLE keeps the
        // indicator's space in the layout.
        if (places.size > 1) {
            indicator.setVisibility(View.VISIBLE)
            ViewUtils.setVisibleAnimated(navigateParent, true, animate.not())
        } else {
            indicator.setVisibility(View.INVISIBLE)
            ViewUtils.setVisibleAnimated(navigateParent, false, animate.not())
        }
    }

    private fun showNoForecast() {
        // The temperature text becomes - while its visibility stays as the previous place left it.
        skyIcon.setImageDrawable(null)
        skyIcon.visibility = View.GONE
        currentTemperature.animateText("-")
    }

    @OnClick(R.id.daily_forecast_navigate_left)
    fun onNavigateBack() {
        // Page changes from both arrows reach showPlace through the page change listener.
        placePager.scrollToPrevious(true)
    }

    @OnClick(R.id.daily_forecast_navigate_right)
    fun onNavigateNExt() {
        placePager.scrollToNext(true)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saves the id first requested, not the page now shown. On recreation onCreate uses this
        // value only when the intent extras lack the id.
        outState.putInt(PlaceIdExtractor.EXTRA_FIRST_SHOW_PLACE_ID, firstShowPlaceId)
        super.onSaveInstanceState(outState)
    }

}
