/*
 * Shows a full-screen paged image gallery with a title and description overlay and, when there is
 * more than one image, a horizontal thumbnail strip kept in step with the pager. onCreate reads
 * the gallery id from saved state or intent extras. onStart registers for API callbacks and fills
 * the pager from GalleryCache unless it already has pages, and a matching onGallery callback also
 * goes through showGallery. Page changes highlight the matching thumbnail, and thumbnail taps move
 * the pager. Swipe-back is switched off while the thumbnail strip is touched and switched on again
 * at the first page.
 */
package hu.ng.koponyeg.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import android.widget.LinearLayout
import androidx.annotation.VisibleForTesting
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import ui.gallery.pager.GalleryPagerAdapter
import ui.gallery.list.GallerySelectionAdapter
import app.navigation.bar.NavigationBarStyle
import app.statusbar.StatusBarTarget
import app.ui.gallery.manager.GalleryCache
import app.ui.gallery.manager.GalleryData
import app.api.types.ApiEndpoint
import app.api.types.LegacyApiRequests
import app.api.types.ResultStatus
import app.api.callback.GalleryCallback
import app.platform2.DensityUtil
import app.platform2.SdkVersions
import app.bottombar.factory.ActivityUtil
import app.bottombar.factory.ViewAnimUtil
import app.koponyeg.core.view.recycler.snap.helper.EdgeSnapHelper
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.google.android.material.textview.MaterialTextView
import hu.ng.koponyeg.R
import hu.ng.koponyeg.activity._base.SwipeBackActivity
import hu.ng.koponyeg.modul.koponyeg.gallery.SingleGalleryImage
import hu.ng.koponyeg.services.api.koponyeg.response.items.gallery.items.GalleryAttributes
import hu.ng.koponyeg.services.api.koponyeg.response.items.gallery.items.GalleryItem
import hu.ng.koponyeg.view.other.recyclerview.BaseRecyclerView
import hu.ng.koponyeg.view.other.recyclerview.CustomSpeedLinearLayoutManager
import hu.ng.koponyeg.view.other.viewpager._base.BaseViewPager
import kotlin.properties.Delegates
import eu.davidea.flexibleadapter.FlexibleAdapter

class GalleryActivity : SwipeBackActivity(), GalleryCallback, ViewPager.OnPageChangeListener, FlexibleAdapter.OnItemClickListener {


    //
    // private vars
    //

    private var galleryItems: List<GalleryItem>? = null
    /**
     * Stays null when the gallery has one image or none, because setupThumbnails only creates it
     * for more than one item; every use goes through a null-safe call.
     */
    private var thumbnailAdapter: GallerySelectionAdapter? = null
    /**
     * Reading this before restoreGalleryId assigns it throws IllegalStateException, so the
     * launching intent or the saved state has to carry the id key.
     */
    private var galleryID: Int by Delegates.notNull()


    /**
     * These views are bound by ButterKnife.bind in onCreate and must not be touched before that
     * call.
     */
    @BindView(R.id.gallery_top_layer) lateinit var topLayer: LinearLayout
    @BindView(R.id.gallery_bottom_layer) lateinit var bottomLayer: LinearLayout
    @BindView(R.id.base_coordinator_layout) lateinit var coordinatorLayout: CoordinatorLayout
    @BindView(R.id.gallery_item_title) lateinit var itemTitle: MaterialTextView
    @BindView(R.id.gallery_item_description) lateinit var itemDescription: MaterialTextView
    @BindView(R.id.base_viewpager) lateinit var galleryPager: BaseViewPager
    @BindView(R.id.gallery_thumbnail_recycler) lateinit var thumbnailRecycler: BaseRecyclerView


    //
    //
    // GalleryCallback
    //
    //
    override fun onGallery(result: ResultStatus, type: Int, galleryID: Int, gallery: GalleryAttributes?) {
        // The shared request registry can deliver results for other galleries, so only callbacks
        // for this activity's id are shown.
        if (this.galleryID != galleryID) return

        showGallery(gallery)
    }

    override fun onError2(apiType: ApiEndpoint?, state: Int, payload: Array<out Any>?) {}


    //
    //
    // ViewPager.OnPageChangeListener
    //
    //
    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        // This is the only place swipe-back is turned back on by a page change; it is never turned
        // off here.
        if (position == 0) {
            // first page is selected
            swipeBackEnabled = true
        }

        var title: String? = "-"
        var description: String? = "-"

        // get(position) throws for an index outside the list, and the catch then keeps the "-"
        // placeholders. A null list leaves them as well.
        try {
            galleryItems?.get(position)?.apply {
                title = this.title
                description = this.description
            }
        } catch (e: Exception) {
            // keep the placeholder texts
        } finally {
            // An item with an empty title shows the generic gallery string with an empty
            // description, even when the item has its own description.
            if (title == null || "" == title) {
                title = resources.getString(R.string.page_gallery)
                description = ""
            }
            itemTitle.text = title
            itemDescription.text = description
        }

        // Highlights the thumbnail for the new page; this does nothing when there is no strip.
        thumbnailAdapter?.selectItem(position, true)
    }


    //
    //
    // ItemListAdapter.ItemClickListener
    //
    //
    override fun onItemClick(view: View?, position: Int): Boolean {
        thumbnailAdapter?.let { ta ->
            galleryItems?.let { list ->
                val gitem = list.getOrNull(position)
            }

            // The strip is updated first, then the pager is moved. If the page actually changes,
            // onPageSelected refreshes the texts and selects the thumbnail again.
            ta.selectItem(position, false)
            galleryPager.selectPageInRange(position, true)
        }

        return false
    }


    //
    //
    // Activity lifecycle methods
    //
    //

    @OnClick(R.id.gallery_close)
    fun dismiss() {
        finish()
    }

    override fun onBackPressed() {
        // Back from any later page jumps to the first page instead of closing, so it takes two
        // presses to leave from deep in the gallery.
        if (!galleryPager.isAtFirstPage) {
            galleryPager.selectPage(0, true)
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gallery)

        // Must run before restoreGalleryId and setupListeners, because setupListeners reads the
        // bound views.
        ButterKnife.bind(this)

        // The saved state is listed first, so an id restored after recreation takes precedence
        // over the intent extra.
        restoreGalleryId(savedInstanceState, intent?.extras)
        setupListeners()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()

        // Registration lets onGallery and onError2 be delivered. It is undone in onStop, so no
        // callbacks arrive while the activity is stopped.
        LegacyApiRequests.getInstance().addItem(this)

        // Runs on every start but only loads when the pager has no pages yet.
        loadGallery()
    }

    override fun onStop() {
        LegacyApiRequests.getInstance().removeItem(this)

        super.onStop()
    }

    override fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean, newConfig: Configuration) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig)
        // The navigation-bar handling in applyWindowInsets depends on multi-window state, so the
        // insets are recomputed on every change.
        applyWindowInsets()
    }

    override fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean) {
        super.onMultiWindowModeChanged(isInMultiWindowMode)
        applyWindowInsets()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // This runs after onStart, so when the cache held the gallery, the pager already has its
        // adapter before its saved position is reapplied.
        galleryPager.onRestoreInstanceState(savedInstanceState.getParcelable(extraPagerState))

        super.onRestoreInstanceState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saved under the same key that restoreGalleryId looks for, so the id survives recreation.
        outState.putInt(extraGalleryId, galleryID)
        outState.putParcelable(extraPagerState, galleryPager.onSaveInstanceState())

        super.onSaveInstanceState(outState)
    }

    private fun applyWindowInsets() {
        // Before Nougat the layout params are left as they are.
        if (SdkVersions.isBeforeNougat()) return

        val coordinatorLayoutParams = coordinatorLayout.layoutParams as MarginLayoutParams
        val viewPagerParams = galleryPager.layoutParams as MarginLayoutParams
        val topLayerParams = topLayer.layoutParams as MarginLayoutParams

        if (SdkVersions.isLollipopOrLater()) {
            // The pager is pulled up under the status bar, and the top layer is padded back down
            // by the same amount.
            viewPagerParams.topMargin = -1 * getStatusBarHeight()
            // With a status bar height of 72, the pager and the top layer both get a top margin of
            // -72, and the top layer's padding of 72 puts its content just below the status bar.
            topLayerParams.topMargin = viewPagerParams.topMargin
            topLayer.setPadding(0, getStatusBarHeight(), 0, 0)
        } else {
            viewPagerParams.topMargin = 0
            topLayer.setPadding(0, 0, 0, 0)
        }

        // When the navigation bar is shown and the window is not in multi-window or
        // picture-in-picture mode, the coordinator extends under the bar and the bottom layer is
        // padded back up by the bar height.
        if (isNavigationBarVisible() && !ActivityUtil.isInMultiWindowOrPip(this)) {
            coordinatorLayoutParams.bottomMargin = -1 * getNavigationBarHeight()
            bottomLayer.setPadding(0, 0, 0, getNavigationBarHeight())
        } else {
            bottomLayer.setPadding(0, 0, 0, 0)
            coordinatorLayoutParams.bottomMargin = 0
        }
    }

    override fun applyStatusBar(statusbar: StatusBarTarget) {
        super.applyStatusBar(statusbar)
        statusbar.setColorRes(R.color.colorBlack40)
    }

    override fun applyNavigationBar(navigationBar: NavigationBarStyle) {
        navigationBar.setBackgroundRes(R.color.colorAppGalleryBlue75)
    }


    //
    //
    // private methods
    //
    //

    private fun setupThumbnails() {
        // if has more than one item
        galleryItems?.takeIf { it.size > 1 }?.apply {
            // This branch runs only for lists with more than one item; otherwise the strip is
            // hidden and no adapter is created.
            val llm = CustomSpeedLinearLayoutManager(
                    getActivity(),
                    RecyclerView.HORIZONTAL,
                    false).apply { setSpeed(60f) }


            thumbnailRecycler.setLayoutManager(llm)
            // Inside apply, "this" is the item list, so the adapter receives the gallery items,
            // while the listener is the activity.
            thumbnailAdapter = GallerySelectionAdapter(this).also {
                thumbnailRecycler.setAdapter(it)
                thumbnailRecycler.isNestedScrollingEnabled = true

                it.addListener(this@GalleryActivity)
            }

            // Snaps the thumbnail list so that items settle against the start edge.
            EdgeSnapHelper(Gravity.START).apply {
                attachToRecyclerView(thumbnailRecycler)
            }
            thumbnailRecycler.visibility = View.VISIBLE

        } ?: kotlin.run {
            thumbnailRecycler.visibility = View.GONE
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupListeners() {
        // Insets are applied once here and again whenever the multi-window mode changes.
        applyWindowInsets()
        ViewAnimUtil.animateHolderIds(this, R.id.gallery_close)

        // prevent pull-to-dismiss intercept thumb scroll
        thumbnailRecycler.setOnTouchListener { _, event ->
            when (event.action) {
                // While a finger is down on the strip, swipe-back is off so horizontal drags
                // scroll the thumbnails. On release or cancel it is restored only if the pager is
                // on page 0.
                MotionEvent.ACTION_DOWN -> {
                    swipeBackEnabled = false
                }
                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                    if (galleryPager.currentItem == 0) {
                        swipeBackEnabled = true
                    }
                }
            }
            // Returning false leaves the touch unconsumed, so the recycler still scrolls normally.
            false
        }
    }

    private fun loadGallery() {
        if (!hasGalleryItems()) {
            showGallery(GalleryCache.instance.getItem(galleryID, true))
        }
    }

    private fun showGallery(gallery: GalleryData?) {
        // The items are replaced even when the new gallery is null, and a null or empty result
        // leaves the pager and strip unchanged.
        galleryItems = gallery?.galleryImages

        galleryItems?.let {
            if (!it.isEmpty()) {
                galleryPager.adapter = GalleryPagerAdapter(it, galleryPager)
                galleryPager.addOnPageChangeListener(this)

                // Keeps three pages on each side of the current one alive.
                galleryPager.offscreenPageLimit = 3

                // A margin of 10 density-independent units, converted to pixels, between pages.
                galleryPager.pageMargin = DensityUtil.toPixelsInt(10f)
                galleryPager.setPageMarginDrawable(R.color.colorTransparent)

                setupThumbnails()
                // Setting an adapter does not report the initial page, so the texts and thumbnail
                // selection are filled by this explicit call.
                onPageSelected(galleryPager.currentItem)
            }
        }
    }

    private fun restoreGalleryId(vararg bundles: Bundle?) {
        // The first bundle that contains the key wins. If none has it, galleryID stays unset.
        bundles.firstOrNull { it != null && it.containsKey(extraGalleryId) }?.apply {
            galleryID = getInt(extraGalleryId, -1)
        }
    }

    private fun hasGalleryItems(): Boolean {
        val adapter = galleryPager.adapter

        // True only when the pager has pages and the item list is non-empty.
        return if (adapter != null && adapter.count > 0 && galleryItems != null && !galleryItems!!.isEmpty()) true else false
    }


    //
    // companion object
    //
    companion object {


        @JvmStatic
        private val extraGalleryId = "EXTRA_GALLERY_ID"

        @JvmStatic
        private val extraPagerState = "EXTRA_PAGER_STATE"



        /**
         * Public accessor so that launchers and other callers write the intent extra under the
         * same key that restoreGalleryId reads.
         */
        @JvmStatic
        val extraGalleryIdKey
            get() = extraGalleryId


        //
        // launchers
        //
        @VisibleForTesting
        fun startDefault(context: Context) {
            // Opens whatever gallery the cache provides for its placeholder id.
            val id = GalleryCache.instance.ensurePlaceholderId()
            start(context, id)
        }

        fun start(context: Context, galleryId: Int) {
            val intent = Intent(context, GalleryActivity::class.java)
            intent.putExtra(GalleryActivity.extraGalleryIdKey, galleryId)

            context.startActivity(intent)
        }

        fun startForImage(context: Context, image: SingleGalleryImage) {
            // The single image is stored in the cache under a new id. The activity then loads it
            // by that id in onStart.
            val id = GalleryCache.instance.addGalleryImage(image)

            start(context, id)
        }
    }
}
