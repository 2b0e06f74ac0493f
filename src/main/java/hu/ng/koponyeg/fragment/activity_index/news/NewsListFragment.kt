/*
 * Shows a paged list of news articles, optionally narrowed by a text filter or a news-column
 * filter, and switches between loading, error and list states. A filter arrives through the
 * fragment arguments, the saved state or onSelected, and refreshContent turns it into an
 * ArticleListCache request. Results come back through onArticleList only while the fragment is
 * registered with LegacyApiRequests between onStart and onStop. appendArticles groups the articles
 * by published date, newest first, and the paging button posts a request for the next page.
 * lastMetaPagination decides whether a response replaces the list or is added to it.
 */
package hu.ng.koponyeg.fragment.activity_index.news

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.Keep
import androidx.annotation.StringRes
import androidx.core.view.WindowInsetsControllerCompat
import app.callback.FlagCallback
import app.model.NewsColumn
import app.ads.banner.AdBanner
import app.api.types.ApiEndpoint
import app.api.types.LegacyApiRequests
import app.api.types.ResultStatus
import app.api.callback.ArticleCallback
import app.api.callback.ResponseCallback
import app.network.receivers.NetworkStateReceiver
import app.news.ColumnItem
import app.news.NewsGroup
import app.news.NewsGroupItem
import app.checker.place.ArticleListCache
import app.checker.place.ArticleListCache.ListRequestType
import app.advertisement.AdvertisementManager
import app.ui.gallery.contract.GalleryCallback
import app.ui.page.base.ToolbarPageFragment
import app.platform.NetworkChecker
import app.bottombar.factory.ViewAnimUtil
import app.bottombar.factory.ViewUtils
import butterknife.BindView
import butterknife.OnClick
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import hu.ng.koponyeg.R
import hu.ng.koponyeg.modul.page.PageManager
import hu.ng.koponyeg.services.api.koponyeg.response._base.meta.MetaPagination
import hu.ng.koponyeg.services.api.koponyeg.response.items.articles.details.ArticleDetailsResponse
import hu.ng.koponyeg.services.api.koponyeg.response.items.articles.list.ArticleResponse
import hu.ng.koponyeg.view.other.recyclerview.BaseRecyclerView
import hu.ng.koponyeg.view.other.scrollview.nested._base.BaseNestedScrollView
import com.idanatz.oneadapter.OneAdapter
import java.io.Serializable

class NewsListFragment : ToolbarPageFragment(), ResponseCallback, ArticleCallback, GalleryCallback, FlagCallback {

    /**
     * Lets PageManager build the page; the companion fixes the list request type and the ad
     * request code.
     */
    companion object : PageManager.Binder<NewsListFragment> {
        val pageType = ListRequestType.PAGE_NEWS_LIST

        const val adRequestCode = 222

        @JvmStatic
        @Keep
        override fun newInstance(data: Array<Any>): NewsListFragment {
            val fragment = NewsListFragment()

            // Only the first BaseFilter among the arguments is kept. With none, the fragment gets
            // no arguments and starts unfiltered.
            val other: Any? = data.firstOrNull { it is BaseFilter }

            if (other != null) {
                val bundle = Bundle()

                bundle.putSerializable("BUNDLE_FILTER", other as BaseFilter)
                fragment.arguments = bundle
            }

            return fragment
        }

        @JvmStatic
        @Keep
        override fun enableToStart(): Void? {
            return null
        }

        /**
         * ColumnFilter passes no filter string to BaseFilter, so hasFilter stays false unless
         * filter is set before it is first read.
         */
        fun createColumnFilter(column: NewsColumn): ColumnFilter {
            return ColumnFilter(column)
        }

        fun createTextFilter(): TextFilter {
            return TextFilter()
        }

    }

    /**
     * Built on first use, after the views are bound, because it reads newsArticles through
     * newsArticlesView. Each row of this adapter is a NewsGroup.
     */
    private val adapter: OneAdapter by lazy {
        val itemAdapter = OneAdapter(newsArticlesView)

        itemAdapter.attachItemModule(NewsGroupItem)

        itemAdapter
    }

    /**
     * Returns the current page number as text, or null before the first list response has set
     * lastMetaPagination.
     */
    override fun getSubId(): String?
        = lastMetaPagination?.let { it.currentPage.toString() }

    /**
     * A single shared instance, thrown when the active filter is a BaseFilter that is neither a
     * TextFilter nor a ColumnFilter.
     */
    private val filterException by lazy {
        RuntimeException("Invalid filter. Pls check and fix this!")
    }

    /**
     * Maps a published date to its group. It is kept across pages so that an appended page adds to
     * existing day groups instead of repeating them.
     */
    private val articleGroups by lazy { hashMapOf<Long, NewsGroup>() }

    private var lastAdResponse: AdBanner? = null
    private var lastMetaPagination: MetaPagination? = null
    private var filter: BaseFilter? = null

    val newsArticlesView: BaseRecyclerView
        get() = newsArticles

    @BindView(R.id.base_nestedscrollview)
    lateinit var nestedScrollView: BaseNestedScrollView

    @BindView(R.id.news_list_clear_filter)
    lateinit var clearFilter: MaterialCardView

    @BindView(R.id.news_list_clear_filter_txt)
    lateinit var clearFilterTxt: MaterialTextView

    @BindView(R.id.news_columns)
    lateinit var newsColumns: BaseRecyclerView

    @BindView(R.id.news_articles)
    lateinit var newsArticles: BaseRecyclerView

    @BindView(R.id.news_pageing_button)
    lateinit var newsPaging: MaterialCardView

    @BindView(R.id.news_articles_parent)
    lateinit var newsArticlesParent: LinearLayout

    @BindView(R.id.news_error_title)
    lateinit var errorTitle: MaterialTextView

    @BindView(R.id.news_error_subtitle)
    lateinit var errorSubTitle: MaterialTextView

    @BindView(R.id.base_missing_content_container)
    lateinit var errorParent: ViewGroup

    @BindView(R.id.news_list_loading_container)
    lateinit var loadingContainer: LinearLayout

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, ownBundle: Bundle?, mainBundle: Bundle?): View? {
        // Needs a non-null container. The filter is restored before super builds the content, so
        // the first refresh already sees it.
        inflateView(R.layout.fragment_news, container!!)

        restoreFilter(ownBundle)

        return super.createContentView(inflater, container, ownBundle, mainBundle)
    }

    override fun onSelected(vararg data: Any?) {
        super.onSelected(*data)

        val other: Any? = data.firstOrNull()

        if (other is BaseFilter) {
            // Only a BaseFilter passed as the first value replaces the current filter and reloads.
            // Other selections change nothing here.
            filter = other

            refreshContent()
        }
    }

    @OnClick(R.id.news_pageing_button)
    fun requireNextPage() {
        // Does nothing until a first page has arrived. The request is posted to the list view's
        // queue, so it runs after the current click handling is done.
        lastMetaPagination?.let { meta ->
            newsArticles.post(RequestNextPageRunnable(meta.nextPage))
        }
    }

    override fun onContentInflated(rootView: ViewGroup?, container: ViewGroup?) {
        super.onContentInflated(rootView, container)

        setupColumnsAdapter()

        // Only the paging button and the clear-filter card get the default alpha animator.
        ViewAnimUtil.createDefaultAlphaAnimator(*arrayOf<View>(newsPaging, clearFilter))
    }

    fun hasActiveFilter() = filter?.hasFilter ?: false

    fun restoreFilter(savedInstanceState: Bundle?) {
        // An active filter in the arguments wins. The saved state is read only when the arguments
        // hold none.
        filter = getArgument("BUNDLE_FILTER") as BaseFilter?

        if (!hasActiveFilter()) {
            filter = getBundleValue(savedInstanceState, "BUNDLE_FILTER") as BaseFilter?
        }
    }

    override fun saveState(ownBundle: Bundle, mainBundle: Bundle) {
        // Saves the filter only when it is active, so a cleared or empty filter is not brought
        // back on restore.
        if (hasActiveFilter()) {
            ownBundle?.putSerializable("BUNDLE_FILTER", filter)
        }
    }

    fun setupColumnsAdapter() {
        val columnsAdapter = OneAdapter(newsColumns)

        columnsAdapter.attachItemModule(ColumnItem)

        // Adds one column chip for each NewsColumn value, in enum order.
        columnsAdapter.setItems(NewsColumn.values().asList())
    }

    /**
     * With forcedEmpty set, an unfiltered list reloads even when items are already shown.
     */
    fun refreshContent(forcedEmpty: Boolean = false) {
        if (!NetworkChecker.isOnline()) {
            showNoInternet()
        } else {
            if (hasActiveFilter()) {
                showLoading()

                ViewUtils.setVisible(clearFilter, true, true, false)


                // Empties the list before every filtered request, so old unfiltered rows never mix
                // with the filtered results.
                adapter.clear()

                when (val safeFilter = filter) {
                    is TextFilter -> {
                        clearFilterTxt.text = resources.getString(R.string.news_cancel_filter) + ": ${safeFilter.filter}"
                        clearFilter.strokeColor = resources.getColor(R.color.colorTextPrimary)

                        ArticleListCache.requestIfIdleWithFilter(pageType, null, safeFilter.filter!!)
                    }
                    is ColumnFilter -> {
                        clearFilterTxt.setText(R.string.news_cancel_column_filter)
                        clearFilter.strokeColor = safeFilter.column.colorPrimaryDark

                        // ColumnFilter goes through the search variant of the request and
                        // TextFilter through the filter variant. Both pass a non-null filter
                        // string.
                        ArticleListCache.requestIfIdleWithSearch(pageType, null, safeFilter.filter!!)
                    }
                    else -> {
                        throw filterException
                    }
                }
            } else {
                // Requests the unfiltered list only when nothing is loaded or a reload is forced.
                // Otherwise it only makes sure the list is visible.
                if (adapter.itemCount == 0 || forcedEmpty) {
                    showLoading()

                    adapter.clear()

                    ArticleListCache.requestIfIdle(pageType, null)
                } else {
                    if (newsArticles.adapter == null) {
                        showArticles()
                    }
                }
            }
        }
    }

    override fun onError2(apiType: ApiEndpoint, state: Int, payload: Array<Any>) {
        // state 5 of an article list request leads to the no-connection message
        if (ApiEndpoint.ARTICLE_LIST == apiType && state == 5) {
            showNoInternet()
        }
    }

    fun showNoInternet() {
        showErrorResources(R.string.no_internet_connection, R.string.connection_check_connections)
    }

    /**
     * The title and subtitle are resolved from resources. By default the error state is also
     * shown.
     */
    fun showErrorResources(@StringRes title: Int,
                           @StringRes subTitle: Int,
                           show: Boolean = true) {

        showError(resources.getString(title), resources.getString(subTitle), show)
    }

    fun showError(message: String,
                  subTitle: String,
                  show: Boolean) {

        // Only the title view is written here.
        errorTitle.text = message

        if (show) {
            showErrorState()
        }
    }

    fun showNoData() {
        showErrorResources(R.string.news_no_data, R.string.news_no_data_description)
    }

    @OnClick(R.id.news_list_clear_filter)
    fun clearFilters() {
        // Removes the argument so that a later restoreFilter cannot bring the filter back from the
        // arguments.
        consumeArgument("BUNDLE_FILTER")

        filter = null

        ViewUtils.setVisible(clearFilter, false, true, false)

        // Without this reset, the next page-1 response could be taken for an appended page, based
        // on the old pagination.
        lastMetaPagination = null

        refreshContent(true)
    }

    /**
     * Replaces the list when update is false and merges into the existing day groups when it is
     * true. An empty or null page clears the list and shows the no-data message.
     */
    fun appendArticles(data: List<ArticleResponse>?,
                       update: Boolean) {

        if (data == null || data.isEmpty()) {
            adapter.clear()

            showNoData()
        } else {
            if (!update) {
                articleGroups.clear()
            }

            // Sorts newest first by publish time before grouping, so each group receives its
            // articles in descending order.
            val sortedArticles = data.sortedWith(Comparator { o1: ArticleResponse,
                                                             o2: ArticleResponse ->
                compareValues(o2.attributes!!.publishedAtCalendar, o1.attributes!!.publishedAtCalendar)
            })

            for (article in sortedArticles) {
                val currentArticleDate = article.attributes!!.publishedDate

                var group = articleGroups[currentArticleDate]

                if (group == null) {
                    group = NewsGroup(currentArticleDate)

                    articleGroups[currentArticleDate] = group
                }

                group.addArticle(article)
            }

            // Keeps the current selection so it can be restored after setItems rebuilds the rows.
            val selections = adapter.currentSelection()

            if (!update) {
                nestedScrollView.scrollToTop(null)
            }


            // Groups are ordered by descending id, so the newest day group comes first.
            val groups: List<NewsGroup> = articleGroups.values.sortedWith(Comparator { o1: NewsGroup, o2: NewsGroup ->
                compareValues(o2.id, o1.id)
            })

            for (group in groups) {
                val articles = group.articles

                // Each group is sorted again, because on append the new articles were added after
                // the older ones already in it.
                if (articles.size > 1) {
                    articles.sortWith(Comparator { o1: ArticleResponse,
                                                   o2: ArticleResponse ->

                        compareValues(o2.attributes!!.publishedAtCalendar, o1.attributes!!.publishedAtCalendar)
                    })
                }
            }

            adapter.setItems(groups)

            if (selections != null) {
                adapter.restore(selections)
            }

            showArticles()

            // The paging button stays visible only while pagination is known and noMorePage is
            // false. In every other case it is hidden.
            lastMetaPagination?.let {
                if (!it.noMorePage) {
                    newsPaging.visibility = View.VISIBLE

                    return@appendArticles
                }
            }

            newsPaging.visibility = View.GONE
        }
    }

    override fun onArticleList(result: ResultStatus, requestType: ListRequestType, response: List<ArticleResponse>?, meta: MetaPagination?) {
        // Lists requested for other page types go to every registered listener, so they are
        // ignored here.
        if (pageType != requestType) {
            return
        }

        if (ResultStatus.SUCCESS == result &&
                response != null) {

            // Appends only when the new page is later than the last one and rows are already
            // shown. For example, last page 1, new page 2 with rows shown gives an append. Page 1
            // again, or any page on an empty list, replaces the list.
            val append = lastMetaPagination != null &&
                    meta != null &&
                    lastMetaPagination!!.currentPage!! < meta.currentPage!! &&
                    adapter.itemCount > 0

            // Set before appendArticles, which reads it to decide whether the paging button is
            // shown.
            lastMetaPagination = meta

            appendArticles(response, append)
        }
    }

    override fun onArticleDetails(result: ResultStatus, response: ArticleDetailsResponse?) {
    }

    fun showArticles() {
        ViewUtils.setVisible(newsArticlesParent, true, false, false)
        ViewUtils.setVisible(errorParent, false, false, false)
        ViewUtils.setVisible(loadingContainer, false, false, false)

        // Resets the error title to a placeholder without switching to the error state.
        showError("-", "-", false)
    }

    /**
     * showErrorState, showLoading and showArticles each show one of the three containers and hide
     * the other two.
     */
    fun showErrorState() {
        ViewUtils.setVisible(errorParent, true, false, false)
        ViewUtils.setVisible(newsArticlesParent, false, false, false)
        ViewUtils.setVisible(loadingContainer, false, false, false)
    }

    fun showLoading() {
        ViewUtils.setVisible(loadingContainer, true, false, false)
        ViewUtils.setVisible(errorParent, false, false, false)
        ViewUtils.setVisible(newsArticlesParent, false, false, false)
    }

    fun isScrollAtTop(): Boolean {
        return nestedScrollView.isNearTop()
    }

    /**
     * While a filter is active, it is cleared and false is returned in place of the parent's
     * answer.
     */
    override fun isEnabled2(): Boolean {
        if (hasActiveFilter()) {
            clearFilters()

            return false
        }

        return super.isEnabled2()
    }

    /**
     * When the list is scrolled away from the top, it scrolls back and returns true. At the top it
     * returns false.
     */
    override val isAvailable: Boolean get() {
        if (!isScrollAtTop()) {
            nestedScrollView.scrollToTop(null)

            return true
        }

        return false
    }

    override fun onChecked(enabled: Boolean) {
        // When enabled, it loads if the list is empty and otherwise just shows the articles
        // already loaded.
        if (enabled) {
            if (adapter.itemCount == 0) {
                refreshContent()
            } else {
                showArticles()
            }
        }
    }

    override fun onItemUpdated(requestCode: Int, response: AdBanner) {
        // Only banners for request code 222 are stored. All others are ignored.
        if (requestCode == adRequestCode) {
            lastAdResponse = response
        }
    }

    override fun onResume() {
        super.onResume()

        // Needs the fragment's view to exist. It asks for dark status-bar icons on a light
        // background.
        WindowInsetsControllerCompat(hostActivity.window, view!!).isAppearanceLightStatusBars = true
    }

    override fun onStart() {
        super.onStart()

        // Registers with the list, advertisement and network sources before the refresh, so its
        // response can reach onArticleList.
        LegacyApiRequests.getInstance().addItem(this)

        AdvertisementManager.subscribe(arrayOf(this))

        NetworkStateReceiver.subscribe(arrayOf(this))

        refreshContent()
    }

    override fun onStop() {
        // Unregisters from all three sources before super.onStop, so no callbacks arrive while the
        // fragment is stopped.
        AdvertisementManager.unSubscribe(arrayOf(this))

        LegacyApiRequests.getInstance().removeItem(this)

        NetworkStateReceiver.unSubscribe(arrayOf(this))

        super.onStop()
    }

    open class BaseFilter(var filter: String? = null) : Serializable {
        /**
         * Computed lazily on first read and never computed again, so a later change to filter does
         * not update it.
         */
        val hasFilter by lazy { !filter.isNullOrEmpty() }
    }

    class TextFilter : BaseFilter()

    class ColumnFilter(val column: NewsColumn) : BaseFilter()

    /**
     * Asks for the given page with the same filter as the current list and tracks the screen after
     * each request. When offline, it shows the no-internet state and sends no request.
     */
    inner class RequestNextPageRunnable(val page: Int) : Runnable {

        override fun run() {
            if (!NetworkChecker.isOnline()) {
                showNoInternet()
            } else {
                when {
                    hasActiveFilter() -> {
                        when (val safeFilter = filter) {
                            is TextFilter -> {
                                // A text filter is passed as the third argument and a column
                                // filter as the fifth, and both stay null without a filter.
                                ArticleListCache.requestArticles(pageType, null, safeFilter.filter, page, null)

                                trackScreen()
                            }
                            is ColumnFilter -> {
                                ArticleListCache.requestArticles(pageType, null, null, page, safeFilter.filter)

                                trackScreen()
                            }
                            else -> {
                                throw filterException
                            }
                        }
                    }
                    else -> {
                        ArticleListCache.requestArticles(pageType, null, null, page, null)

                        trackScreen()
                    }
                }
            }
        }
    }

}
