/*
 * Hosts a two-tab pager with a map page at position 0 and a list page at position 1, and wires the
 * tab strip, back handling, state saving and delayed screen reporting around them.
 * createContentView inflates the layout, restores the saved page, reads an optional start target
 * from the arguments and posts a jump to it. onContentInflated then installs the adapter and
 * listeners. Page selection, resume and the initial jump all go through trackScreen, which posts a
 * message that ScreenTrackingCallback turns into an analytics call after 400 ms. Child pages are
 * looked up by index first, so fragments that already exist are reused.
 */
package hu.ng.koponyeg.fragment.activity_index.observation

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.callback.provider.AvailabilityProvider
import app.model.PageType
import app.observation.upload.LastObservationsManager
import app.ui.page.base.ToolbarPageFragment
import app.observations.page.BasePageFragment as ChildPageFragment
import butterknife.BindView
import com.google.android.material.tabs.TabLayout
import hu.ng.koponyeg.R
import hu.ng.koponyeg.exception.InvalidRequestException
import hu.ng.koponyeg.fragment.activity_index.observation.child.ObservationMapFragment
import hu.ng.koponyeg.fragment.activity_index.observation.child.ObservationsListFragment
import hu.ng.koponyeg.modul.page.PageManager
import hu.ng.koponyeg.view.other.viewpager._base.BaseViewPager
import java.io.Serializable
import java.util.Locale
import kotlin.reflect.KClass

class ObservationParentFragment : ToolbarPageFragment(), AvailabilityProvider {

    /**
     * Serializable so newInstance can put it in the arguments Bundle. A null target, or any class
     * other than ObservationsListFragment, starts on the map page.
     */
    data class StartWith(val target: KClass<out ChildPageFragment>?) : Serializable

    @BindView(R.id.base_tablayout)
    lateinit var tabLayout: TabLayout

    @BindView(R.id.base_viewpager)
    lateinit var viewPager: BaseViewPager

    /**
     * Uses a fragment already found at index 0 and builds a new one only when none exists;
     * listFragment does the same at index 1.
     */
    private val mapFragment by lazy {
        getPageAt(0) as ObservationMapFragment? ?: ObservationMapFragment.newInstance(arrayOf())
    }
    private val listFragment by lazy {
        getPageAt(1) as ObservationsListFragment? ?: ObservationsListFragment.newInstance(arrayOf())
    }

    override fun shouldTrack() = false

    private val pager: BaseViewPager get() = viewPager

    companion object : PageManager.Binder<ObservationParentFragment> {

        @JvmStatic
        @Keep
        override fun newInstance(data: Array<out Any>): ObservationParentFragment {

            return ObservationParentFragment().apply {
                // Only the first StartWith in data is used. Without one, arguments stay unset and
                // the pager opens on the saved or default page.
                data.firstOrNull { it is StartWith }?.let {

                    Bundle().apply { putSerializable("KEY_START_WITH", it as StartWith) }.let {
                        arguments = it
                    }
                }
            }
        }

        @JvmStatic
        @Keep
        override fun enableToStart(): Void? = null
    }

    private fun currentChildFragment(): ChildPageFragment? {

        return getPageAt(pager.currentItem) as ChildPageFragment?
    }

    /**
     * Shared by the tab labels and the tracked screen name; any position other than 0 or 1 throws
     * InvalidRequestException.
     */
    fun pageTitle(position: Int): String {

        return when (position) {

            0 -> resources.getString(R.string.page_observation_maps)

            1 -> resources.getString(R.string.page_observation_list)

            else -> throw InvalidRequestException()
        }
    }

    /**
     * The message uses what=1 and an array laid out as activity, name, class, which is exactly
     * what ScreenTrackingCallback unpacks. Nothing is posted while no child exists at the
     * position.
     */
    fun trackScreen(position: Int) {

        // A pending report is dropped, so only the page that stays selected for the delay is reported
        screenTrackingHandler.removeMessages(1)

        (getPageAt(position) as ChildPageFragment?)?.let { fragment ->

            "${fragment.pageInfo.screenName}/${pageTitle(position)}".let { screenName ->

                screenTrackingHandler.sendMessageDelayed(
                    Message.obtain(screenTrackingHandler, 1,
                    arrayOf(fragment.hostActivity, screenName, fragment.javaClass)),
                    400)
            }
        }
    }

    fun setupPager() {

        // The adapter is installed only once, and paging is switched on together with it.
        if (!pager.hasAdapter()) {

            pager.run {

                pagingEnabled = true
                // With two pages, a limit of 2 means neither page is destroyed when it is
                // off-screen.
                offscreenPageLimit = 2

                // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible child reach the
                // resumed state. getItem hands out the lazy fields, so the adapter, the back
                // handling and onDestroy all work on the same instances.
                adapter = object : FragmentPagerAdapter(childFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

                    override fun getItem(position: Int): Fragment {

                        return when (position) {

                            0 -> mapFragment

                            1 -> listFragment

                            else -> throw InvalidRequestException()
                        }
                    }

                    override fun getPageTitle(position: Int): CharSequence {

                        // Tab labels are the page titles upper-cased with the device locale.
                        return pageTitle(position).uppercase(Locale.getDefault())
                    }

                    override fun getCount(): Int {

                        return 2
                    }
                }
            }
        }

        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {

            override fun onPageSelected(position: Int) {

                trackScreen(position)
            }
        })

        tabLayout.run {

            setupWithViewPager(pager)

            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

                override fun onTabReselected(tab: TabLayout.Tab?) {

                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {

                }

                // Sends a PageType.OBSERVATIONS event with null and 2 to the child at the selected
                // tab's index.
                override fun onTabSelected(tab: TabLayout.Tab?) {

                    (getPageByIndex(tab!!.position) as ChildPageFragment?)?.onVarargsEvent(PageType.OBSERVATIONS, null, 2)
                }
            })
        }
    }

    // Returns false when a child page or the return to the first page consumed the back action
    override fun isEnabled2(): Boolean {

        if (isAdded) {

            // Only the visible child is asked. For example, on the list page a child that accepts
            // still leads to a jump back to page 0 and false; a later back on the map page, with
            // the map accepting, returns true.
            if (mapFragment.isCurrentPage()) {

                if (!mapFragment.isEnabled2())
                    return false
            } else if (listFragment.isCurrentPage() && !listFragment.isEnabled2())
                return false

            if (!pager.isAtFirstPage()) {

                pager.selectPageInRange(0, true)

                return false
            }
        }

        return true
    }

    override fun onDestroy() {

        // Reading the lazy fields here creates them if they were never used.
        // commitAllowingStateLoss lets the removal commit even after the state has been saved.
        childFragmentManager

            .beginTransaction().run {

                remove(mapFragment)
                remove(listFragment)
                commitAllowingStateLoss()
            }

        super.onDestroy()
    }

    override fun onDestroyView() {

        pager.removeAllViews()

        super.onDestroyView()
    }

    override fun onResume() {

        super.onResume()

        // Reports the current page on every resume. The 400 ms delay together with removeMessages
        // merges this with a page selection that arrives close by.
        trackScreen(pager.currentItem)

        // Requires the content view to exist at resume; this sets dark status-bar icons.
        WindowInsetsControllerCompat(
            hostActivity.window, view!!).isAppearanceLightStatusBars = true
    }

    override fun onPageReady() {

        currentChildFragment()?.onPageShown()
    }

    /**
     * A missing or not-yet-added child counts as available, so only an attached current child can
     * report that it is unavailable.
     */
    override val isAvailable: Boolean get() {

        return currentChildFragment()?.let {

            if (it.isAdded)
                it.isAvailable
            else
                true
        } ?: true
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, ownBundle: Bundle?, mainBundle: Bundle?): View? {

        inflateView(R.layout.fragment_observation, container!!)

        restoreState(ownBundle, mainBundle)

        // Paging stays off until setupPager installs the adapter.
        pager.pagingEnabled = false

        LastObservationsManager.requestLastObservations()

        var startWith = 0

        // The argument is consumed after reading, so the start target applies once and not again
        // when the content is recreated.
        getArgument<ObservationParentFragment.StartWith>("KEY_START_WITH")?.let {

            startWith = when (it.target) {

                ObservationsListFragment::class -> 1

                else -> 0
            }

            consumeArgument("KEY_START_WITH")
        }

        // Runs only when no child exists at the target index yet. Posting defers the jump until
        // the adapter from setupPager is in place. With startWith 1 the change from 0 to 1 fires
        // onPageSelected, which tracks the screen. With 0 the item does not change, so trackScreen
        // is called directly.
        if (getPageAt<ChildPageFragment>(startWith) == null)
            pager.post(object : Runnable {

                override fun run() {

                    pager.setCurrentItem(startWith, false)

                    if (startWith == 0)
                        trackScreen(pager.currentItem)
                }
            })

        setupToolbar()

        return super.createContentView(inflater, container, ownBundle, mainBundle)
    }

    override fun onContentInflated(rootView: ViewGroup?, container: ViewGroup?) {

        super.onContentInflated(rootView, container)

        setupPager()
    }

    override fun restoreState(ownBundle: Bundle?, mainBundle: Bundle?) {

        ownBundle?.let {

            if (it.containsKey("BUNDLE_PAGER_LAST_POST"))
                pager.setCurrentItem(it.getInt("BUNDLE_PAGER_LAST_POST"), false)
        }
    }

    override fun saveState(ownBundle: Bundle, mainBundle: Bundle) {

        // saveState can run before the view is bound. This check avoids reading an uninitialized
        // lateinit property.
        if (!this::viewPager.isInitialized)
            return

        pager.currentItem.let {

            if (it >= 0)
                ownBundle.putInt("BUNDLE_PAGER_LAST_POST", it)
        }
    }

    /**
     * Runs on the main looper, and every message goes to the shared ScreenTrackingCallback.
     */
    private val screenTrackingHandler = Handler(Looper.getMainLooper(), ScreenTrackingCallback)
}
