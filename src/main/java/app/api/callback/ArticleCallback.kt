package app.api.callback

import app.api.types.ResultStatus
import app.checker.place.ArticleListCache
import hu.ng.koponyeg.services.api.koponyeg.response._base.meta.MetaPagination
import hu.ng.koponyeg.services.api.koponyeg.response.items.articles.details.ArticleDetailsResponse
import hu.ng.koponyeg.services.api.koponyeg.response.items.articles.list.ArticleResponse

/**
 *  Callback for Article (list, details) requests
 */
interface ArticleCallback: ResponseCallback {
    /**
     * Multiple articles request has completed
     */
    fun onArticleList(status: ResultStatus,
                      listType: ArticleListCache.ListRequestType, data: List<ArticleResponse>?, meta: MetaPagination?)

    /**
     * Single article details request has completed
     */
    fun onArticleDetails(status: ResultStatus, data: ArticleDetailsResponse?)
}
