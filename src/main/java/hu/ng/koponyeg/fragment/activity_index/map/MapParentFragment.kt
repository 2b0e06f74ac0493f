/*
 * Hosts a row of map child fragments in a pager that cannot be swiped, and lets the user switch
 * maps with a spinner and open an overlay showing the current map's description, source and last
 * update. The lazily built mapFragments list fills the FragmentPagerAdapter that setupViewPager
 * installs. Spinner index and pager index are the same number. Each selection goes through
 * selectMapPosition, which starts the page's GIF player and posts a debounced screen-tracking
 * message. Back handling in isEnabled2 and every map switch close the overlay first. A StartWith
 * passed to newInstance picks the first map shown.
 */
package hu.ng.koponyeg.fragment.activity_index.map

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Spinner
import android.widget.TextView
import androidx.annotation.Keep
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import butterknife.BindView
import butterknife.OnClick
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import hu.ng.koponyeg.R
import hu.ng.koponyeg.activity._framweork.BaseActivity
import ui.map.info.MapSpinnerAdapter
import app.callback.provider.AvailabilityProvider
import hu.ng.koponyeg.fragment.activity_index.map.child.AirPollutionMapFragment
import hu.ng.koponyeg.fragment.activity_index.map.child.HazardMapFragment
import hu.ng.koponyeg.fragment.activity_index.map.child.HumidityMapFragment
import hu.ng.koponyeg.fragment.activity_index.map.child.MaxWindMapFragment
import hu.ng.koponyeg.fragment.activity_index.map.child.RadarMapFragment
import hu.ng.koponyeg.fragment.activity_index.map.child.RainMapFragment
import hu.ng.koponyeg.fragment.activity_index.map.child.SatelliteMapFragment
import hu.ng.koponyeg.fragment.activity_index.map.child.TemperatureMapFragment
import hu.ng.koponyeg.fragment.activity_index.map.child.WaterMapFragment
import hu.ng.koponyeg.fragment.activity_index.map.child.WindMapFragment
import hu.ng.koponyeg.fragment.activity_index.map.child._base.BaseMapChildFragment
import hu.ng.koponyeg.modul.page.PageManager
import app.analytics.AnalyticsTracker
import app.checker.place.MapDataCache
import app.ui.gif.callback.GifPlayerHolder
import app.ui.page.base.ToolbarPageFragment
import app.bottombar.factory.ViewUtils
import app.bottombar.factory.ViewAnimUtil.animateHolderIds
import hu.ng.koponyeg.view.other.scrollview.nested._base.BaseNestedScrollView
import hu.ng.koponyeg.view.other.viewpager._base.BaseViewPager
import java.io.Serializable
import java.util.ArrayList
import java.util.Locale
import kotlin.reflect.KClass

/**
 * Serves as a page through PageManager.Binder and reports availability by delegating to whichever
 * map is currently shown.
 */
class MapParentFragment : ToolbarPageFragment(), AvailabilityProvider {

    /**
     * Returns false after closing the info overlay when it is showing, and true otherwise. One
     * call therefore either hides the overlay or reports that nothing was open.
     */
    override fun isEnabled2(): Boolean {
        when {
            isAdded && isInformationVisible() -> {
                toggleInformationDialog()
                return false
            }
        }

        return true
    }

    /* --- <UI> --- */

    @BindView(R.id.content_maps_parent_viewpager)
    lateinit var viewPager: BaseViewPager

    @BindView(R.id.content_maps_parent_informations_container)
    lateinit var informationsContainer: BaseNestedScrollView

    @BindView(R.id.content_maps_parent_map_information_icon)
    lateinit var mapInformationIcon: AppCompatImageView

    @BindView(R.id.content_maps_parent_last_updated_container)
    lateinit var lastUpdatedContainer: MaterialCardView

    @BindView(R.id.content_maps_parent_last_updated)
    lateinit var lastUpdated: MaterialTextView

    @BindView(R.id.content_maps_parent_source_container)
    lateinit var sourceContainer: MaterialCardView

    @BindView(R.id.content_maps_parent_source)
    lateinit var source: MaterialTextView

    @BindView(R.id.content_maps_parent_map_description)
    lateinit var mapDescription: MaterialTextView

    @BindView(R.id.content_maps_parent_touch_blocker)
    lateinit var touchBlocker: View

    @BindView(R.id.content_maps_parent_map_spinner)
    lateinit var mapSpinner: Spinner

    /* --- </UI> --- */

    override fun onDestroy() {
        // Removes all child map fragments in one transaction. commitAllowingStateLoss is used
        // because onDestroy can run after state was saved, when a plain commit would throw. The
        // empty catch ignores a failure while building the transaction, and whatever was already
        // queued is still committed.
        val fm = childFragmentManager
        val transaction = fm.beginTransaction()
        try {
            for (map in mapFragments!!) {
                transaction.remove(map)
            }
        } catch (e: Exception) {
        }

        transaction.commitAllowingStateLoss()

        super.onDestroy()
    }

    override fun onDestroyView() {
        // Detaches the page views from the pager before the fragment's own view is torn down.
        viewPager!!.removeAllViews()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Once a position has been recorded, the pager's current item is selected again, which
        // restarts its GIF player and sends screen tracking again.
        selectMapPosition(if (lastSelectedMapPosition != -1) viewPager!!.currentItem else lastSelectedMapPosition)

        // Setting isAppearanceLightStatusBars to true asks for dark status-bar icons. The call
        // needs the fragment's view, which exists while the fragment is resumed.
        hostActivity
                .window
                .apply { WindowInsetsControllerCompat(this, view!!).isAppearanceLightStatusBars = true }
    }

    override fun onStart() {
        super.onStart()
        setMenuVisibility(true)
        MapDataCache.refreshIfStale()
    }

    /**
     * Starts at -1 before any map has been selected. Only selectMapPosition writes it.
     */
    private var lastSelectedMapPosition: Int = -1

    /* --- <Class logic> --- */

    private var pagerAdapter: FragmentPagerAdapter? = null

    /* --- </Class logic> --- */

    /* --- <Business logic> --- */

    private val BUNDLE_PAGER_LAST_POST = "BUNDLE_PAGER_LAST_POST"

    /**
     * Built on first access. The order of this array sets each map's pager position, and the
     * spinner uses that same index, so it must match the order of R.array.mapNames and
     * R.array.mapIcons.
     */
    val mapFragments: ArrayList<BaseMapChildFragment<*>> by lazy {
        val classes = arrayOf(
                TemperatureMapFragment::class.java,
                RadarMapFragment::class.java,
                SatelliteMapFragment::class.java,
                HazardMapFragment::class.java,
                AirPollutionMapFragment::class.java,
                RainMapFragment::class.java,
                WindMapFragment::class.java,
                MaxWindMapFragment::class.java,
                HumidityMapFragment::class.java,
                WaterMapFragment::class.java)

        var baseMapChildFragment: BaseMapChildFragment<*>// to avoid re-creation
        var index = 0
        var recycledMapFragment: BaseMapChildFragment<*>?
        val mapFragmentList = ArrayList<BaseMapChildFragment<*>>()
        for (c in classes) {
            // Reuses a page the pager already holds at this index, so no second instance is
            // created. Any exception, including a failed cast, yields null and a new fragment.
            recycledMapFragment = try {
                getPageAt(index) as BaseMapChildFragment<*>?
            } catch (e: Exception) {
                null
            }
            if (recycledMapFragment == null) {
                // A new page is made through its no-argument constructor and receives an empty
                // array under "data".
                baseMapChildFragment = c.newInstance() as BaseMapChildFragment<*>
                baseMapChildFragment.arguments = Bundle().apply {
                    putSerializable("data", arrayOf<Any?>())
                }
            } else
                baseMapChildFragment = c.cast(recycledMapFragment)

            // Because index always equals the list size here, this insert is effectively an
            // append.
            mapFragmentList.add(index++, baseMapChildFragment)
        }

        mapFragmentList
    }
    /* --- </Business logic> --- */

    /* --- <Helper> --- */

    val currentMapFragment: BaseMapChildFragment<*>?
        get() = getPageAt(viewPager!!.currentItem) as BaseMapChildFragment<*>?

    private val SCREEN_TRACKING = 1

    private val SCREEN_TRACKING_DELAY = 400L

    /**
     * Works as a debounce. Each sendScreenTracking removes the pending message and posts a new one
     * 400 ms later, so quickly flipping through maps reports only the last one.
     */
    private val screenTrackingHandler = Handler(Looper.getMainLooper(), Handler.Callback { msg ->
        if (msg.what == SCREEN_TRACKING) {
            // The message object is the three-element array built in sendScreenTracking: host
            // activity, screen name and this class.
            val data = msg.obj as Array<*>
            AnalyticsTracker.trackScreenView(data[0] as BaseActivity, data[1] as String, data[2] as Class<*>)
            return@Callback true
        } else
            return@Callback false
    })

    fun isInformationVisible(): Boolean {
        return informationsContainer!!.visibility == View.VISIBLE
    }

    /**
     * Records the position and, when the page is a GifPlayerHolder, schedules its player with 150.
     * Tracking is sent even when no page exists at the position; in that case the parent's name is
     * used alone.
     */
    fun selectMapPosition(position: Int) {
        lastSelectedMapPosition = position
        val currentMapFragment = getPageAt(position) as BaseMapChildFragment<*>?
        if (currentMapFragment is GifPlayerHolder) {
            (currentMapFragment as GifPlayerHolder).getGifPlayer().scheduleStart(150)
        }
        sendScreenTracking(currentMapFragment)
    }

    fun sendScreenTracking(childFragment: BaseMapChildFragment<*>?) {
        screenTrackingHandler.removeMessages(SCREEN_TRACKING)
        // The child's simple class name is appended after a slash. For example, a screen name "X"
        // with the temperature map becomes "X/TemperatureMapFragment".
        var name = pageInfo.screenName
        if (childFragment != null) {
            val c = childFragment.javaClass
            if (c.simpleName != null)
                name = name + "/" + c.simpleName
        }
        screenTrackingHandler.sendMessageDelayed(
                Message.obtain(screenTrackingHandler, SCREEN_TRACKING, arrayOf(hostActivity, name, MapParentFragment::class.java)),
                SCREEN_TRACKING_DELAY)
    }

    /**
     * Runs only once, because a pager that already has an adapter returns early. With paging
     * disabled, only the spinner changes maps. Up to two pages on each side stay alive.
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach RESUMED.
     */
    fun setupViewPager() {
        if (viewPager!!.hasAdapter()) return

        viewPager!!.setPagingEnabled(false)
        viewPager!!.offscreenPageLimit = 2

        pagerAdapter = object : FragmentPagerAdapter(childFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(position: Int): Fragment {
                // An out-of-range position comes back as a RuntimeException with the message
                // "Illegal request"; the original exception is not kept.
                try {
                    return mapFragments[position]
                } catch (e: Exception) {
                    throw RuntimeException("Illegal request")
                }

            }

            override fun getCount(): Int {
                return mapFragments.size
            }
        }
        viewPager!!.setAdapter(pagerAdapter!!)
    }

    /* --- </Helper> --- */

    /* --- <Interactions> --- */

    @OnClick(R.id.map_information_card)
    fun toggleInformationDialog() {
        // Leaves without changes when the fragment is detached or no current map exists. The map's
        // texts are read before the overlay state changes.
        if (!isAdded) return

        val mapFragment = currentMapFragment ?: return

        val description = mapFragment.getStyledTitle()
        val sourceLabel = resources.getString(mapFragment.getSourceLabelRes())
        val lastDataUpdate = mapFragment.getUpdatedText()
        val visible = isInformationVisible()

        when {
            // Closing path: click handling is removed from the touch blocker and from the
            // container's first child, both views are hidden, and the icon goes back to the
            // outline version.
            visible -> {
                touchBlocker!!.isFocusable = false
                touchBlocker!!.isClickable = false
                touchBlocker!!.setOnClickListener(null)
                informationsContainer!!.getChildAt(0).isFocusable = false
                informationsContainer!!.getChildAt(0).isClickable = false
                informationsContainer!!.getChildAt(0).setOnClickListener(null)
                ViewUtils.setVisible(this.touchBlocker, false, true, true)
                ViewUtils.setVisible(this.informationsContainer, false, true, true)
                mapInformationIcon!!.setImageResource(R.drawable.info_outline)
            }
            else -> {
                // Opening path: tapping the touch blocker or the content area calls this method
                // again, which closes the overlay.
                touchBlocker!!.isFocusable = true
                touchBlocker!!.isFocusable = true
                informationsContainer!!.getChildAt(0).isClickable = true
                informationsContainer!!.getChildAt(0).isFocusable = true
                val closeClick = object : View.OnClickListener {

                    override fun onClick(v: View) {
                        toggleInformationDialog()
                    }
                }
                touchBlocker!!.setOnClickListener(closeClick)
                informationsContainer!!.getChildAt(0).setOnClickListener(closeClick)

                mapDescription!!.text = description
                ViewUtils.setVisible(touchBlocker, true, true, true)
                ViewUtils.setVisible(informationsContainer, true, true, true)
                mapInformationIcon!!.setImageResource(R.drawable.close)
                // Only when the description holds ClickableSpans does it get LinkMovementMethod,
                // so its links respond. A tap on it then also closes the overlay.
                val clickables = description.getSpans(0, description.length, ClickableSpan::class.java)
                if (clickables != null && clickables.isNotEmpty()) {
                    mapDescription!!.movementMethod = LinkMovementMethod.getInstance()
                    mapDescription!!.setOnClickListener {
                        val link = description.getSpans(
                                mapDescription!!.selectionStart, mapDescription!!.selectionEnd, ClickableSpan::class.java)
                        if (link != null && link!!.toList() != null)
                            toggleInformationDialog()
                    }
                }

                when {
                    "" == sourceLabel -> {
                        source!!.text = resources.getString(R.string.map_source) + ": -"
                        sourceContainer!!.visibility = View.GONE
                    }
                    else -> {
                        // The prefix and the value get separate color spans. For example, "Source:
                        // " plus label "X" gives spans over 0 to 8 and 8 to 9.
                        val prefix = resources.getString(R.string.map_source) + ": "
                        val sourceStr = prefix + sourceLabel
                        val str = SpannableString(sourceStr)
                        str.setSpan(ForegroundColorSpan(resources.getColor(R.color.colorAppTextPrimary)), 0, prefix.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        str.setSpan(ForegroundColorSpan(resources.getColor(R.color.colorAppTextPrimary)), prefix.length, sourceStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        source!!.setText(str, TextView.BufferType.SPANNABLE)
                        sourceContainer!!.visibility = View.VISIBLE
                    }
                }

                when {
                    // A null or empty update text hides the card. Otherwise the text is lowercased
                    // in the default locale after the prefix.
                    lastDataUpdate == null || "" == lastDataUpdate -> {
                        lastUpdated!!.text = resources.getString(R.string.map_updated) + ": -"
                        lastUpdatedContainer!!.visibility = View.GONE
                    }
                    else -> {
                        val prefix = resources.getString(R.string.map_updated) + ": "
                        val str = prefix + lastDataUpdate!!.lowercase(Locale.getDefault())
                        val spannable = SpannableString(str)
                        spannable.setSpan(ForegroundColorSpan(resources.getColor(R.color.colorAppTextPrimary)), 0, prefix.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        spannable.setSpan(ForegroundColorSpan(resources.getColor(R.color.colorAppTextPrimary)), prefix.length, str.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        lastUpdated!!.setText(spannable, TextView.BufferType.SPANNABLE)
                        lastUpdatedContainer!!.visibility = View.VISIBLE
                    }
                }
            }
        }
    }
    /* --- </Interactions> --- */

    override val isAvailable: Boolean get() {
        // Reports true when no map is current or the map is not attached; otherwise the answer
        // comes from the map itself.
        val mapFragment = currentMapFragment
        return mapFragment == null || !mapFragment.isAdded || mapFragment.isAvailable
    }

    /* --- <Lifecycle> --- */

    override fun onContentInflated(rootView: ViewGroup?, container: ViewGroup?) {
        super.onContentInflated(rootView, container)

        animateHolderIds(this, R.id.map_information_card)

        // The adapter must be in place before the spinner listener below moves the pager.
        setupViewPager()

        // The spinner gets the display names and the icon typed array, both in pager order.
        mapSpinner!!.adapter = MapSpinnerAdapter(
                context,
                resources.getStringArray(R.array.mapNames),
                resources.obtainTypedArray(R.array.mapIcons))
        mapSpinner!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // The first callback comes from the spinner's own layout; it follows the pager's position.
            private var firstSelection = true

            override fun onItemSelected(parent: AdapterView<*>, v: View?, position: Int, id: Long) {
                if (firstSelection) {
                    firstSelection = false
                    val current = viewPager!!.currentItem
                    if (position != current) {
                        // setSelection fires onItemSelected again. Since firstSelection is already
                        // false, that second call takes the normal path for the pager's real
                        // position.
                        mapSpinner!!.setSelection(current)
                        return
                    }
                }
                // Switches pages without a scroll animation and marks the same index as selected
                // in the spinner adapter.
                viewPager!!.setCurrentItem(position, false)
                (mapSpinner!!.adapter as MapSpinnerAdapter).setSelectedIndex(position)
                selectMapPosition(position)

                // Switching maps closes an open overlay, so it never shows the previous map's
                // details.
                if (isInformationVisible())
                    toggleInformationDialog()
            }

            override fun onNothingSelected(parent: AdapterView<*>) {}
        }
    }

    override fun onPageReady() {
    }

    /**
     * Returns false. This fragment posts its own screen views through sendScreenTracking.
     */
    override fun shouldTrack(): Boolean {
        return false
    }

    override fun restoreState(savedInstanceState: Bundle?, arguments: Bundle?) {
        when {
            // The pager position is restored only when the saved bundle holds
            // BUNDLE_PAGER_LAST_POST.
            savedInstanceState != null && savedInstanceState.containsKey(BUNDLE_PAGER_LAST_POST) ->
                this.viewPager!!.setCurrentItem(savedInstanceState.getInt(BUNDLE_PAGER_LAST_POST), false)

        }
    }

    override fun saveState(savedInstanceState: Bundle, arguments: Bundle) {
        // The guard covers a save that arrives before the view fields are bound. A negative
        // position is not stored.
        if (!this::viewPager.isInitialized) return
        val position = viewPager!!.currentItem
        if (position >= 0)
            savedInstanceState?.putInt(BUNDLE_PAGER_LAST_POST, position)
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?, arguments: Bundle?): View? {
        // The layout is inflated before viewPager is read below, and a non-null container is
        // required.
        inflateView(R.layout.fragment_maps_parent, container!!)

        val startWith = getArgument("KEY_START_WITH") as StartWith?
        if (startWith != null) {
            // falls back to the first map when the target is not in the list
            val position = mapFragments!!.indexOfFirst { it -> startWith.getTarget() == it::class }.coerceAtLeast(0)
            viewPager!!.setCurrentItem(position, false)
            // The start argument is passed to impl.consumeArgument once it has been applied.
            impl.consumeArgument("KEY_START_WITH")
        }

        initMaps()

        return super.createContentView(inflater, container, savedInstanceState, arguments)
    }

    /* --- </Lifecycle> --- */

    /* --- <Data> --- */

    class StartWith : Serializable {

        /**
         * The map class to open first. It is compared with each page's KClass in
         * createContentView.
         */
        private var target: KClass<out BaseMapChildFragment<*>>? = null

        /**
         * No constructor here sets it, so it stays null unless assigned elsewhere. It still takes
         * part in equals and hashCode.
         */
        private var selectedType: Int? = null

        constructor()

        constructor(target: KClass<out BaseMapChildFragment<*>>?) {
            this.target = target
        }

        fun getTarget(): KClass<out BaseMapChildFragment<*>>? {
            return target
        }

        /**
         * Two instances are equal when both target and selectedType match; null counts as equal to
         * null.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is StartWith) return false
            if (target != other.target) return false
            if (selectedType != other.selectedType) return false
            return true
        }

        override fun hashCode(): Int {
            // With selectedType null, the result is 31 times the target's hash, or 0 when target
            // is also null.
            var result = target?.hashCode() ?: 0
            result = 31 * result + (selectedType?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "StartWith(target=$target, selectedType=$selectedType)"
        }
    }

    /* --- </Data> --- */

    companion object : PageManager.Binder<MapParentFragment> {

        @Keep
        @JvmStatic
        override fun enableToStart(): Void? {
            // Always returns null.
            return null
        }

        @Keep
        @JvmStatic
        override fun newInstance(data: Array<Any?>): MapParentFragment {
            // The arguments bundle is set only when the data contains a StartWith; otherwise the
            // fragment has no arguments.
            val instance = MapParentFragment()

            // Only the first StartWith in the array is used, and any other entries are ignored.
            data
                    .firstOrNull { it is StartWith }
                    ?.let {
                        android.os.Bundle().apply {
                            putSerializable("KEY_START_WITH", it as StartWith)
                        }.also {
                            instance.arguments = it
                        }
                    }

            // createContentView reads the StartWith back under KEY_START_WITH.
            return instance
        }
    }
}
