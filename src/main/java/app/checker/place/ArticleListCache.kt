/*
 * Keeps article lists in memory, keyed by the request code of a ListRequestType, and issues list
 * and detail requests through LegacyApiRequests. Init registers the object as a callback, so list
 * results come back through onArticleList. That method stores only successful lists of paging
 * types, with invalid articles removed. The requestIfIdle helpers refuse to start a request while
 * any article list call is registered, whatever its type.
 */
package app.checker.place

import androidx.annotation.IntRange
import androidx.collection.SparseArrayCompat
import app.api.callback.ArticleCallback
import app.api.types.ApiEndpoint
import app.api.types.LegacyApiRequests
import app.api.types.ResultStatus
import app.checker.ClassInitChecker
import hu.ng.koponyeg.services.api.koponyeg.response._base.meta.MetaPagination
import hu.ng.koponyeg.services.api.koponyeg.response.items.articles.details.ArticleDetailsResponse
import hu.ng.koponyeg.services.api.koponyeg.response.items.articles.list.ArticleResponse

object ArticleListCache : ArticleCallback {
    /**
     * Each successful paging response replaces the previous list for its code, so a later page
     * does not add to an earlier one.
     */
    private val cache: SparseArrayCompat<ArrayList<ArticleResponse>> by lazy {
        SparseArrayCompat()
    }

    init {
        // Class init checker
        ClassInitChecker.checkInit(this)

        // Register callback
        LegacyApiRequests.getInstance()
            .addItem(this)
    }

    //region Sort

    /**
     * Sort articles by publish date, in place
     *
     * @param articles To sort by
     * @param ascending True order is ascending order
     *
     * @return Sorted list
     */
    @JvmStatic
    fun sortByPublishDate(articles: MutableList<ArticleResponse>, ascending: Boolean): List<ArticleResponse> {
        // The !! throws if any article has null attributes; the list passed in is reordered and
        // returned as the same object.
        if (ascending) {
            articles.sortWith(compareBy { it.attributes!!.publishedAtCalendar })
        } else {
            articles.sortByDescending { it.attributes!!.publishedAtCalendar }
        }
        return articles
    }

    //endregion

    fun hasCache(requestType: ListRequestType) = getCachedArticles(requestType) != null

    fun requestArticles(requestType: ListRequestType,
                        pageNumber: Int? = null,
                        filter: String? = null,
                        pageSize: Int? = null,
                        search: String? = null) {
        LegacyApiRequests.getInstance()
            .getArticleList(requestType,
                pageNumber,
                filter,
                pageSize,
                search)
            .execute()
    }

    /**
     * @inheritDoc
     */
    override fun onArticleList(status: ResultStatus, requestType: ListRequestType, articles: List<ArticleResponse>?, pagination: MetaPagination?) {
        // Fill up the cache
        if (status == ResultStatus.SUCCESS && articles != null) {
            // Only PAGE_FORECAST overrides supportsPaging to true, so lists for the other three
            // types are never cached.
            if (requestType.supportsPaging()) {
                val validArticles = ArrayList<ArticleResponse>()
                for (article in articles) {
                    if (article.isValid()) {
                        validArticles.add(article)
                    }
                }
                // A response with no valid articles still stores an empty list, so hasCache then
                // reports true.
                storeCache(requestType, validArticles)
            }
        }
    }

    /**
     * @inheritDoc
     */
    override fun onError2(endpoint: ApiEndpoint, code: Int, vararg args: Any?) {
        // Nothing to do
    }

    /**
     * @inheritDoc
     */
    override fun onArticleDetails(status: ResultStatus, response: ArticleDetailsResponse?) {
        // Nothing to do
    }

    /**
     * Returns false without requesting while isLoading is true; the check covers every
     * ARTICLE_LIST call, so a running request of one type blocks another type. The search and
     * filter variants below follow the same rule.
     */
    fun requestIfIdle(requestType: ListRequestType, @IntRange(from = 1) pageNumber: Int?) : Boolean {
        return if (isLoading()) {
            false
        } else {
            requestArticles(requestType, pageNumber)
            true
        }
    }

    fun requestIfIdleWithSearch(requestType: ListRequestType, @IntRange(from = 1) pageNumber: Int?, search: String?): Boolean {
        return if (isLoading()) {
            false
        } else {
            requestArticles(requestType, pageNumber, null, null, search)
            true
        }
    }

    fun requestIfIdleWithFilter(requestType: ListRequestType, @IntRange(from = 1) pageNumber: Int?, filter: String?): Boolean {
        return if (isLoading()) {
            false
        } else {
            requestArticles(requestType, pageNumber, filter)
            true
        }
    }

    fun requestArticleDetails(articleId: Int) {
        // -1 is treated as "no article" and is ignored.
        if (articleId != -1) {
            LegacyApiRequests.getInstance().getArticleDetails2(articleId).execute()
        }
    }

    fun getCachedArticles(requestType: ListRequestType) : ArrayList<ArticleResponse>? {
       return getCache().get(requestType.getRequestCode())
    }

    @JvmName("articleCache")
    fun getCache() = cache

    fun isLoading() = LegacyApiRequests.getInstance().getRequestRegistry().hasCalls(ApiEndpoint.ARTICLE_LIST)

    /**
     * Returns whether an entry existed for the code; with no entry the cache is left unchanged.
     */
    fun clearCache(requestType: ListRequestType) : Boolean {
        return if (hasCache(requestType)) {
            getCache().remove(requestType.getRequestCode())
            true
        } else {
            false
        }
    }

    fun storeCache(requestType: ListRequestType, articles: ArrayList<ArticleResponse>) {
        clearCache(requestType)
        getCache().put(requestType.getRequestCode(), articles)
    }

    /**
     * Request codes are 111 to 114, inside the annotated 100 to 199 range, and serve as cache
     * keys, so each must stay unique.
     */
    enum class ListRequestType(private @IntRange(from = 100, to = 199) val requestCode: Int) {
        /**
         * This is the only constant with its own body, and overriding supportsPaging here is what
         * makes forecast lists cacheable.
         */
        PAGE_FORECAST(111) {
            override fun supportsPaging(): Boolean {
                return true
            }
        },
        PAGE_NEWS_LIST(112),
        PAGE_ARTICLE_DETAILS(113),
        OTHER(114);

        fun getRequestCode(): Int {
            return requestCode
        }

        open fun supportsPaging(): Boolean {
            return false
        }
    }
}
