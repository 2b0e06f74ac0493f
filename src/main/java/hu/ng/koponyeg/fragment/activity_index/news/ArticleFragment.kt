/*
 * Shows one news article by its ID and a short list of other articles beneath it. The ID comes
 * from the fragment arguments, the saved state or a page event. downloadArticles asks
 * ArticleListCache for the details and a four-item list, and the answers arrive through the
 * onArticleDetails and onArticleList callbacks, which drop anything not meant for currentArticleID
 * or this page type. Details fill the header, cover, column marker and tags, and ArticleParserTask
 * parses the two bodies in the background. Callbacks can only arrive between onStart and onStop,
 * because registration with LegacyApiRequests and ObservableHandler is done and undone there.
 */
package hu.ng.koponyeg.fragment.activity_index.news

import android.annotation.SuppressLint
import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.annotation.Keep
import androidx.annotation.StringRes
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import butterknife.BindView
import butterknife.OnClick

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager
import com.bumptech.glide.Glide
import com.gjiazhe.panoramaimageview.GyroscopeObserver
import com.gjiazhe.panoramaimageview.PanoramaImageView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView

import hu.ng.koponyeg.R
import hu.ng.koponyeg.activity.GalleryActivity
import hu.ng.koponyeg.adapter.article.items._base.ArticleViewHolder
import hu.ng.koponyeg.exception.MissingArticleIDException
import hu.ng.koponyeg.modul.koponyeg.ArticleParserTask
import hu.ng.koponyeg.modul.koponyeg.glide.GlideModuleImpl
import hu.ng.koponyeg.modul.koponyeg.gallery.SingleGalleryImage
import hu.ng.koponyeg.modul.page.PageManager
import hu.ng.koponyeg.services.api.koponyeg.response._base.meta.MetaPagination
import hu.ng.koponyeg.services.api.koponyeg.response.items.articles.details.ArticleDetailsResponse
import hu.ng.koponyeg.services.api.koponyeg.response.items.articles.details.items.ArticleDetailsAttribute
import hu.ng.koponyeg.services.api.koponyeg.response.items.articles.list.ArticleResponse
import hu.ng.koponyeg.view.app.TagView
import hu.ng.koponyeg.view.app.ads.AdvertisementView
import hu.ng.koponyeg.view.other.CustomAppBarLayout
import hu.ng.koponyeg.view.other.recyclerview.BaseRecyclerView
import hu.ng.koponyeg.view.other.scrollview.nested._base.BaseNestedScrollView
import hu.ng.koponyeg.view.other.swiperefresh.BaseSwipeRefreshLayout

import app.weltelor.base.BaseAdvertisementItem
import app.tags.TagAdapter
import lib.android.kit.adapter.list.item.base.ArticleItem
import app.news.NewsArticleItem
import app.callback.FlagCallback
import app.callback.provider.AvailabilityProvider
import app.model.NewsColumn
import app.model.PageType
import app.analytics.CrashReporter
import app.checker.place.ArticleListCache
import app.advertisement.AdvertisementManager
import app.ui.gallery.contract.GalleryCallback
import app.core.event.ObservableHandler
import app.api.callback.ArticleCallback
import app.api.types.ApiEndpoint
import app.api.types.LegacyApiRequests
import app.api.types.ResultStatus
import app.ads.banner.AdBanner
import app.network.receivers.NetworkStateReceiver
import app.ui.page.base.ToolbarPageFragment
import app.bottombar.factory.ViewAnimUtil
import app.scope.AppScope
import app.platform2.DensityUtil
import app.platform.DateUtils
import app.platform.LinkLauncher

import com.beloo.widget.chipslayoutmanager.SpacingItemDecoration
import com.idanatz.oneadapter.OneAdapter

import java.io.Serializable

import kotlinx.coroutines.Job

class ArticleFragment : ToolbarPageFragment(), ArticleCallback, AvailabilityProvider, FlagCallback,
        GalleryCallback {

    /**
     * The companion is the PageManager.Binder, so the page system builds this fragment from an
     * untyped parameter array instead of a constructor.
     */
    companion object : PageManager.Binder<ArticleFragment> {

        // Bundle tag for the current article ID
        private val articleIdTag = "BUNDLE_ARTICLE_ID_TAG"

        // ArticleListCache type
        private val pageType = ArticleListCache.ListRequestType.PAGE_ARTICLE_DETAILS

        // Url requests data
        private val pageSize = 4

        // Url requests data
        private val moreArticlesLimit = pageSize - 1

        /**
         * onItemUpdated compares against this code, so banners delivered for other request codes
         * are ignored.
         */
        private val advertisementRequestCode = 444

        @JvmStatic
        @Keep
        override fun newInstance(parameters: Array<Any?>): ArticleFragment {
            val instance = ArticleFragment()

            // The first Int in the array becomes the article ID. For example, arrayOf("x", 42, 7)
            // gives 42; with no Int the fragment gets no arguments, and readArticleId later
            // reports a missing ID.
            val articleID = parameters.find { it is Int }

            if (articleID != null) {
                val bundle = Bundle()
                bundle.putInt(articleIdTag, articleID as Int)
                instance.arguments = bundle
            }

            return instance
        }

        @JvmStatic
        @Keep
        override fun enableToStart(): Void? {
            return null
        }
    }

    /**
     * The views below are lateinit and filled by ButterKnife binding, so reading any of them
     * before the layout is bound throws UninitializedPropertyAccessException.
     */
    @BindView(R.id.advertisement_content)
    lateinit var advertisement: AdvertisementView

    @BindView(R.id.advertisement_content_container)
    lateinit var advertisementContainer: LinearLayout

    @BindView(R.id.article_header_advertisement_marker)
    lateinit var advertisementMarker: TagView

    @BindView(R.id.base_appbar_layout)
    lateinit var appBarLayout: CustomAppBarLayout

    @BindView(R.id.article_body1)
    lateinit var body1: LinearLayout

    @BindView(R.id.article_body2)
    lateinit var body2: LinearLayout

    @BindView(R.id.article_column)
    lateinit var columnMarker: TagView

    @BindView(R.id.article_content_container)
    lateinit var contentContainer: MaterialCardView

    @BindView(R.id.base_coordinator_layout)
    lateinit var coordinatorLayout: CoordinatorLayout

    @BindView(R.id.article_header_cover)
    lateinit var coverImage: PanoramaImageView

    @BindView(R.id.article_header)
    lateinit var headerContent: LinearLayout

    @BindView(R.id.article_more_article_recycler)
    lateinit var moewArticleRecycler: BaseRecyclerView

    @BindView(R.id.article_more_news_container)
    lateinit var moreNewsContainer: MaterialCardView

    @BindView(R.id.news_date)
    lateinit var newsDate: MaterialTextView

    @BindView(R.id.news_title)
    lateinit var newsTitle: MaterialTextView

    @BindView(R.id.article_loading_progress)
    lateinit var progressBar: ProgressBar

    @BindView(R.id.article_loading_container)
    lateinit var progressContainer: LinearLayout

    @BindView(R.id.article_loading_message)
    lateinit var progressTextView: MaterialTextView

    @BindView(R.id.base_swipe_refresh_layout)
    lateinit var refreshLayout: BaseSwipeRefreshLayout

    @BindView(R.id.base_nestedscrollview)
    lateinit var scrollview: BaseNestedScrollView

    @BindView(R.id.news_tags_container)
    lateinit var tagsContainer: LinearLayout

    @BindView(R.id.news_tags)
    lateinit var tagsList: BaseRecyclerView


    // Current article ID
    private var currentArticleID: Int = -1

    /**
     * Reset to false with every new content view and set to true by the first usable details
     * response. Every later usable response, for the same ID or a new one, clears both
     * end-of-article flags so that reading to the end can be tracked again.
     */
    private var pageLoadedDifferentArticle = false

    // Article url used for the share intent
    private var lastUrl: String? = null

    // Current parsed article
    private var article: ArticleDetailsAttribute? = null

    // True if the fragment has loaded all of the data
    private var hasLoadedData = false

    // True after call trackEvent
    private var isTrackEndOfArticleEventCalled = false

    /**
     * Keeps loadArticleBody from posting the scroll listener more than once while the flag stays
     * set, even though two bodies each report a result.
     */
    private var isOnArticleReadTillTheEndListenerAdded = false

    /**
     * Set only from an article that has a column; filterByColumn refuses to navigate while it is
     * null.
     */
    private var columnMap: NewsColumn? = null

    /**
     * Set to true when a download is launched and back to false when a list response for this page
     * type arrives, whatever its status.
     */
    private var downloading = false

    // Advertisement callback

    private var lastAdvertisementResponse: AdBanner? = null

    /**
     * The banner is kept so that refreshAdvertisement on the next start can show it again without
     * asking for a new one.
     */
    override fun onItemUpdated(requestCode: Int, response: AdBanner) {
        if (requestCode == advertisementRequestCode) {
            showAdvertisement(response)
            lastAdvertisementResponse = response
        }
    }


    // L I F E C Y C L E
    override fun onResume() {
        setArticleFragment(true)
        super.onResume()
    }

    override fun onStart() {
        super.onStart()

        // The registrations made here are undone in onStop, so no API, network or advertisement
        // callback reaches a stopped fragment.
        LegacyApiRequests.getInstance().addItem(this)

        ObservableHandler.subscribe(NetworkStateReceiver.instance, this)
        ObservableHandler.subscribe(AdvertisementManager.instance, this)


        // Besides the banner, this starts a download when the article has not been loaded yet.
        this.refreshAdvertisement()
    }

    override fun onStop() {
        ObservableHandler.unsubscribe(AdvertisementManager.instance, this)

        LegacyApiRequests.getInstance().removeItem(this)
        ObservableHandler.unsubscribe(NetworkStateReceiver.instance, this)
        super.onStop()
    }

    override fun saveState(outState: Bundle, arguments: Bundle) {
        // The ID goes under the same key used by the arguments, so readArticleId can fall back to
        // it; restoreState stays empty because createContentView reads it back.
        outState.putInt(articleIdTag, currentArticleID)
    }

    override fun restoreState(outState: Bundle?, arguments: Bundle?) {
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?,
                                   ownBundle: Bundle?, mainBundle: Bundle?): View? {
        // The !! demands a parent container and throws NullPointerException if there is none.
        inflateView(R.layout.fragment_article, container!!)


        // Cleared so that the first details response for this view does not reset the tracking
        // flags.
        pageLoadedDifferentArticle = false

        // Read the article ID from the arguments or the saved state
        readArticleId(ownBundle)

        // Read only for its side effect: the getter scrolls to the top and expands the app bar.
        isAvailable


        return super.createContentView(inflater, container, ownBundle, mainBundle)
    }

    @SuppressLint("MissingSuperCall")
    override fun onVarargsEvent(entityType: PageType?, fromPage: PageType?, state: Int,
                                vararg params: Any?) {
        // Only ARTICLE events with state 2 switch the article in place; when no Int ID is found,
        // the event is ignored.
        if (PageType.ARTICLE == entityType && 2 == state) {
            val articleID = params.find { it is Int }

            if (articleID != null) {
                currentArticleID = articleID as Int
            } else {
                return
            }

            // Responses for the old ID still in flight are then dropped by the ID check in
            // onArticleDetails.
            downloadArticles()

            if (appBarLayout.isExpanded) {
                scrollview.scrollToTop(null)
            } else {

                // When the bar is collapsed, the scroll to the top waits until it reports
                // EXPANDED, and the listener removes itself so it acts only once.
                appBarLayout.setExpanded(true, true, object : CustomAppBarLayout.OnStateChangedListener {
                    override fun onStateChanged(appBarLayout: CustomAppBarLayout, state: CustomAppBarLayout.State) {
                        if (CustomAppBarLayout.State.EXPANDED.equals(state)) {
                            scrollview.scrollToTop(null)
                            appBarLayout.removeListener(this)
                        }
                    }
                })
            }
        }
    }

    override fun onContentInflated(rootView: ViewGroup?, container: ViewGroup?) {
        super.onContentInflated(rootView, container)

        (advertisement.parent as CardView).radius = DensityUtil.toPixels(10)

        // Tell the refresh items our colors
        refreshLayout.setColorSchemeColors(getAccentColor(), getPrimaryDarkColor())



        // Refreshlayout
        refreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                downloadArticles()
            }
        })





        ViewAnimUtil.createDefaultAlphaAnimator(columnMarker)
        ViewAnimUtil.createAlphaAnimator(BaseAdvertisementItem.ALPHA, advertisement.parent as View)

        // Cover image setup gyroscope
        val observer = GyroscopeObserver(context)
        // The cover image pans with the device's rotation, which is capped at 1.5 radians.
        observer.setMaxRotateRadian(1.5)
        coverImage.setGyroscopeObserver(observer)
        observer.register(this)
    }

    /**
     * Only errors for the current article's details are handled, and only on retries 1 and 2,
     * which show the loading text with a spinner. Retry 3 or later, or an error for another ID,
     * leaves the screen as it is.
     */
    override fun onError2(apiType: ApiEndpoint, retryCount: Int, params: Array<Any>?) {

        // If the current page is the article page
        if (currentArticleID == params?.firstOrNull()) {
            if (ApiEndpoint.ARTICLE_DETAILS == apiType) {
                if (1 == retryCount || retryCount == 2) {

                    showProgress(R.string.loading_v2, true)
                }
            }
        }
    }

    override fun onArticleDetails(result: ResultStatus, response: ArticleDetailsResponse?) {
        // A null response, or one whose id is not the current ID (such as a late answer for an
        // earlier article), is ignored.
        if (currentArticleID == response?.id) {
            showArticleDetails(response)
        }
    }

    override fun getSubId(): String {
        // For example, ID 42 gives "id42", and a fragment without an ID gives "id-1".
        return "id" + currentArticleID
    }

    @OnClick(R.id.article_back_button)
    fun backButton() {
        goBack(null, null)
    }

    /**
     * Always returns true; every read also scrolls the page to the top and then expands the app
     * bar.
     */
    override val isAvailable: Boolean get() {

        scrollview.scrollToTop(Runnable { appBarLayout.setExpanded(true, true) })

        return true
    }

    override fun onChecked(checked: Boolean) {
        // Downloads only when the flag is set and nothing has loaded yet, so a repeated true check
        // does not download a loaded article again.
        if (checked && !hasLoadedData) {
            downloadArticles()
        }
    }


    @OnClick(R.id.article_share_button)
    fun shareButton() {
        // A null or empty URL means no successful details response has been shown yet.
        if (lastUrl == null || lastUrl!!.isEmpty()) {

            showInfo(R.string.missing_url)
        } else {

            LinkLauncher.shareTextWithTitleRes(this.context, lastUrl!!, R.string.article_share_link)

            if (article != null) {
                // The title is tracked as "-" when the article has none.
                trackTitle(article!!.title ?: "-")
            }
        }
    }

    /**
     * Hides the more news container if the recycler does not have any items.
     */
    fun hideMoreNews() {
        // Dropping the adapter also releases the old list items along with hiding the card.
        moreNewsContainer.visibility = View.GONE
        moewArticleRecycler.adapter = null
    }

    /**
     * Receives the article list from the server to show / hide
     * the more news list.
     *
     * @param result   The response code.
     * @param response Response list.
     */
    override fun onArticleList(result: ResultStatus, requestType: ArticleListCache.ListRequestType, response: List<ArticleResponse>?, meta: MetaPagination?) {
        // The cache serves several list types to every registered listener, so other types are
        // skipped here before downloading is touched.
        if (pageType != requestType) {
            // If the request type is not our type.
            return
        }

        downloading = false

        // Only a SUCCESS or LOCAL_RESULT with at least one item gets past this point; an empty
        // list or any other status hides the section.
        if (ResultStatus.SUCCESS == result || ResultStatus.LOCAL_RESULT == result) {
            if (response == null || response.isEmpty()) {
                this.hideMoreNews()
                return
            }
        } else {
            this.hideMoreNews()
            return
        }

        // Finds the first entry whose id equals the current article, so the article is not
        // suggested under itself.
        var index = -1
        for (i in response.withIndex()) {
            if (i.value.id != null && i.value.id == currentArticleID) {
                index = i.index
                break
            }
        }


        // The cast requires the delivered list to be an ArrayList, because the entry is removed in
        // place.
        if (index >= 0) {
            (response as ArrayList<ArticleResponse>).removeAt(index) // Remove the current article from the list.
        }

        // After sorting, at most moreArticlesLimit (pageSize - 1 = 3) entries are shown. For
        // example, 4 items that include the current article leave 3; if it is not among them, the
        // 4 are cut to 3.
        ArticleListCache.sortByPublishDate(response as ArrayList<ArticleResponse>, false)


        // Show the news list
        showMoreNews(if (response.size > moreArticlesLimit) response.subList(0, moreArticlesLimit) else response)
    }

    /**
     * Fills the more news list, or hides it when there is nothing to show.
     */
    fun showMoreNews(moreArticles: List<ArticleResponse>?) {

        if (moreArticles == null || moreArticles.isEmpty()) {

            this.hideMoreNews()
        } else {
            // A new adapter is built on every call and replaces the recycler's previous one.
            val moreArticleAdapter = OneAdapter(moewArticleRecycler)
            moreArticleAdapter.attachItemModule(NewsArticleItem)
            moreArticleAdapter.setItems(moreArticles)

            moreNewsContainer.visibility = View.VISIBLE
        }
    }


    /**
     * Updates the ads banner.
     *
     * @param bannerResponseV2 The banner response.
     */
    fun showAdvertisement(bannerResponseV2: AdBanner?) {

        // A null banner still reaches loadAd, with a null image.
        advertisement.loadAd(bannerResponseV2?.image, object : AdvertisementView.Callback() {
            override fun onDismissed() {
                // The click listener is cleared on dismissal so a hidden banner keeps no old link.
                advertisement.setOnClickListener(null)
                advertisementContainer.visibility = View.GONE
            }

            override fun onLoaded() {
                // The banner opens its link only when the response has a valid url. Otherwise the
                // ad is shown but does nothing when tapped, also after an earlier banner's link.
                if (bannerResponseV2 != null && bannerResponseV2.isUrlValid()) {
                    advertisement.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            LinkLauncher.openCustomTabFromUrl(this@ArticleFragment.hostActivity, bannerResponseV2.url!!)
                        }
                    })
                } else {
                    advertisement.setOnClickListener(null)
                }
                advertisementContainer.visibility = View.VISIBLE
            }
        })


    }


    /**
     * Downloads the article list for the more news section.
     */
    fun downloadArticles(): Job {
        return AppScope.launchOnMain {
            // Runs on the main coroutine scope, so the flag and the cache calls are on the UI
            // thread.
            this@ArticleFragment.downloading = true

            // The details of the current id are requested before a new list request is made.
            // requestIfIdle leaves an already running request of this type alone.
            ArticleListCache.requestArticleDetails(currentArticleID)
            ArticleListCache.requestIfIdle(pageType, pageSize)
        }
    }

    /**
     * Click on the column marker event.
     */
    @OnClick(R.id.article_column)
    fun filterByColumn(marker: TagView) {
        // Without a column from the loaded article there is nothing to filter by, so only a
        // message is shown.
        if (columnMap == null) {

            showInfo(R.string.missing_parameter)
            return
        }

        // The filter is built from the column value, and its text is then overwritten with the
        // marker's displayed text.
        PageManager.dispatchPageInfo(PageType.NEWS, NewsListFragment.createColumnFilter(columnMap!!).apply { filter = marker.text.toString() })
    }


    /**
     * Reads the article ID from the arguments, or from the saved state.
     */
    fun readArticleId(savedInstanceState: Bundle?) {
        // Arguments take priority and -1 counts as missing. For example, arguments without the key
        // and a saved 17 give 17; when both are missing, the previous currentArticleID (-1 on a
        // fresh fragment) is reported and the error screen is shown.
        hasLoadedData = false

        var articleID = getArgument(articleIdTag) as Int?
        if (articleID == null || articleID == -1) {
            articleID = getBundleValue(savedInstanceState, articleIdTag) as Int?
        }

        if (articleID != null && articleID != -1) {
            currentArticleID = articleID
            return
        }

        CrashReporter.recordException(MissingArticleIDException(currentArticleID))
        showLoadError()
    }


    /**
     * Shows the downloaded article details.
     */
    fun showArticleDetails(articleResponse: ArticleDetailsResponse?) {

        // A response without attributes is handled like a failed load.
        if (articleResponse != null && articleResponse.getHasAttributes()) {

            // Both flags are reset only from the second usable response onward; see
            // pageLoadedDifferentArticle.
            if (pageLoadedDifferentArticle) {
                isTrackEndOfArticleEventCalled = false
                isOnArticleReadTillTheEndListenerAdded = false
            }
            pageLoadedDifferentArticle = true


            // Save the responded article
            article = articleResponse.attributes!!

            // Track article
            trackArticle("${article?.title}", "${currentArticleID}", "${article?.publishAt}", "${article?.updatedAt}")

            // Save the url for the share button
            lastUrl = article!!.url


            // Cover load image
            Glide.with(this)
                    .applyDefaultRequestOptions(GlideModuleImpl.defaultOptions)
                    .load(article?.imageUrl)
                    .into(coverImage)

            // If the article has image we add the click listener to it
            headerContent.setOnClickListener(if (!article!!.hasImage) null else ArticleImageClickListener(article!!))

            // Article headlne
            newsTitle.text = article!!.title
            // The publish date is shown with its weekday.
            newsDate.text = DateUtils.formatWithWeekday(article!!.publishedAtCalendar)

            // The advertisement marker shows only for articles flagged as advertisements.
            advertisementMarker.visibility = if (article!!.isAdvertisement) View.VISIBLE else View.GONE

            // Top marker of the article, the column
            if (article!!.hasColumn) {
                // The column is stored so filterByColumn can use it, and its primary color tints
                // the marker.
                columnMap = article!!.columnSlugEnum
                columnMarker.text = article!!.column
                columnMarker.setTagColorRes(columnMap!!.getColorPrimaryRes())
                columnMarker.visibility = View.VISIBLE
            } else {
                // INVISIBLE rather than GONE keeps the marker's space in the header.
                columnMarker.visibility = View.INVISIBLE
                columnMarker.text = "-"
            }

            // Removeing all the cached data on the page
            body1.removeAllViews()
            // Both bodies are emptied first, so views from the previous article do not stay when a
            // new one is shown.
            body2.removeAllViews()

            // If there is no body to parse
            if (!article!!.hasBody1 && !article!!.hasBody2) {
                // With no body the content is shown at once; otherwise showContent waits for the
                // parser callback.
                showContent()
            } else {
                // Parse and load content
                loadArticleBody(body1, article!!.body1)
                loadArticleBody(body2, article!!.body2)

            }

            // Set before the asynchronous parsing finishes, so onChecked and refreshAdvertisement
            // stop downloading again once details are in.
            hasLoadedData = true

            showTags(article!!.tags)

            // Disable swipe refresh
            refreshLayout.isEnabled = false

        } else {
            // The swipe refresh is enabled only in this branch, which gives the user a way to
            // retry; after success it stays off.
            showLoadError()

            // Show the download button
            refreshLayout.isEnabled = true

            // In this branch the screen is tracked instead of the article.
            trackScreen()
        }


        // The refresh spinner stops in both branches.
        refreshLayout.isRefreshing = false
    }

    fun showTags(tags: List<String>?) {
        if (tags == null || tags.isEmpty()) {
            tagsContainer.visibility = View.GONE
        } else {

            // With nested scrolling off, the tag list scrolls with the outer scroll view.
            tagsList.setNestedScrollingEnabled(false)

            // 1. instantiate ChipsLayoutManager
            val chipsLayoutManager = ChipsLayoutManager.newBuilder(context)
                    .apply {
                        setScrollingEnabled(false)
                        setOrientation(ChipsLayoutManager.HORIZONTAL)
                    }
                    .setRowStrategy(ChipsLayoutManager.STRATEGY_DEFAULT)
                    .build()


            // 2. set layoutManager
            tagsList.layoutManager = chipsLayoutManager
            // Each loaded article gets a new adapter built from its tag list.
            tagsList.adapter = TagAdapter(tags)

            // 3. add the item decoration once
            if (tagsList.itemDecorationCount == 0) {
                // showTags runs for every loaded article, so adding the decoration each time would
                // stack the spacing.
                tagsList.addItemDecoration(SpacingItemDecoration(DensityUtil.toPixelsInt(5), DensityUtil.toPixelsInt(4)))
            }

            tagsContainer.visibility = View.VISIBLE
        }
    }

    /**
     * Parses the article body [xml | html] content to
     * static view items.
     *
     * @param container  ViewGroup the content will be inflated into.
     * @param bodyString Raw xml | html content
     */
    fun loadArticleBody(container: LinearLayout, bodyString: String?) {
        // A null, empty or "-" body hides its container, and no parsing is started for it.
        if (bodyString == null || "" == bodyString || "-" == bodyString) {
            container.visibility = View.GONE
        } else {
            // Parsing runs in the background; the resulting items are inflated into the container
            // in the callback.
            ArticleParserTask().execute(this, container, bodyString, object : ArticleParserTask.ResultCallback {
                override fun onResult(inflatedView: LinearLayout, items: List<ArticleItem<*, *>>) {
                    for (item in items) {
                        item.inflateInto(inflatedView)
                    }

                    inflatedView.visibility = View.VISIBLE
                    // Each parsed body swaps the progress view for the content, so the first body
                    // to finish shows the page.
                    showContent()


                    if (!isOnArticleReadTillTheEndListenerAdded) {

                        isOnArticleReadTillTheEndListenerAdded = true

                        // The listener is attached after 300 ms instead of at once.
                        Handler(Looper.getMainLooper()).postDelayed(
                                object : Runnable {
                                    override fun run() {
                                        scrollview.viewTreeObserver.addOnScrollChangedListener(onArticleReadTillTheEndListener)
                                    }
                                }
                                , 300)
                    }
                }
            })
        }
    }


    /**
     * One listener instance is kept in a field so the same object can later be removed from the
     * view tree observer.
     */
    private val onArticleReadTillTheEndListener = createScrollListener()

    fun createScrollListener(): ViewTreeObserver.OnScrollChangedListener {
        return object : ViewTreeObserver.OnScrollChangedListener {
            override fun onScrollChanged() {

                // The tracking event fires the first time the date view is on screen after the
                // listener is attached, and only once per article.
                if (!isViewVisible(this@ArticleFragment.newsDate) || isTrackEndOfArticleEventCalled) {
                    return // View not visible ... or done.
                }

                isTrackEndOfArticleEventCalled = true

                // The listener detaches itself, so later scrolling costs nothing.
                scrollview.viewTreeObserver.removeOnScrollChangedListener(onArticleReadTillTheEndListener)


                // TRACK THE END OF THE ARTICLE
                article?.let { trackItem("${it.title}", "${currentArticleID}") }
            }
        }
    }


    /**
     * A view counts as visible only when the fragment is visible, the view and its ancestors are
     * shown, and its global rectangle overlaps the full display. For example, a rect of (0, 2000,
     * 1080, 2100) on a 1080×1920 display does not intersect, so the result is false.
     */
    fun isViewVisible(view: View): Boolean {
        // The view is not visible / not on the preview.
        if (!isVisible || !view.isShown) {
            return false
        }

        // Calculate if the given view is on the screen.
        val actualPosition = Rect()
        // getGlobalVisibleRect returns false when no part of the view is visible, and that alone
        // makes the result false.
        val hasVisibleRect = view.getGlobalVisibleRect(actualPosition)
        val screen = Rect(0, 0, Resources.getSystem().displayMetrics.widthPixels, Resources.getSystem().displayMetrics.heightPixels)
        return hasVisibleRect && Rect.intersects(actualPosition, screen)
    }

    /**
     * If there is an error or finished loading, this method
     * show the highest element in the container.
     */
    fun showContent() {
        // Content and progress are switched together, so only one of them is on screen.
        contentContainer.visibility = View.VISIBLE
        progressContainer.visibility = View.GONE
    }

    /**
     * Show the progress is necessary.
     *
     * @param stringRes    The string resource to diaplay.
     * @param showProgress When true the progress will be visible.
     */
    fun showProgress(@StringRes stringRes: Int, showProgress: Boolean) {
        // The content is hidden while the message is shown.
        contentContainer.visibility = View.GONE
        progressContainer.visibility = View.VISIBLE

        // INVISIBLE rather than GONE keeps the spinner's space, so the message does not move.
        progressBar.visibility = if (showProgress) View.VISIBLE else View.INVISIBLE

        progressTextView.setText(stringRes)
    }

    /**
     * Displys the download error label on the screen so the user
     * can use the manual reload button to trey to download
     * the page again.
     * `showProgress(R.string.aritcle_load_error, false)`
     */
    fun showLoadError() {
        // The message is shown without a spinner, because nothing is loading.
        showProgress(R.string.aritcle_load_error, false)
    }


    fun refreshAdvertisement() {
        // Called from onStart, so a fragment coming back without loaded data downloads again.
        if (!hasLoadedData) {
            this@ArticleFragment.downloadArticles()
        }

        // A kept banner is shown again; a null one still goes to showAdvertisement.
        showAdvertisement(lastAdvertisementResponse)

        if (lastAdvertisementResponse == null) {
            // A new banner is asked for only when none has arrived yet; it comes back through
            // onItemUpdated with the matching request code.
            AdvertisementManager.instance.requireAdvertisementLater("AD_ZONE_ID_PLACEHOLDER", advertisementRequestCode)
        }
    }


    /**
     * Opens the article's cover image in the gallery; showArticleDetails attaches it only when the
     * article has an image.
     */
    class ArticleImageClickListener(private val article: ArticleDetailsAttribute) : View.OnClickListener {

        override fun onClick(v: View) {
            // The gallery entry takes the article's title, column, image URL and thumbnail URL,
            // and the column is used as the description.
            val galleryImage = SingleGalleryImage.newBuilder().run {
                withTitle(article.title)
                withDescription(article.column)
                withUrl(article.imageUrl)
                withThumbnailUrl(article.thumbnailUrl)
                build()
            }

            // The gallery is started from the clicked view's context.
            GalleryActivity.startForImage(v.context, galleryImage)
        }
    }
}
