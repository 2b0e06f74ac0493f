/*
 * Fills an in-app notification builder for a news article and schedules it to show. An article
 * without an id opens the news page. When offline, the notification links straight to the article
 * by id. When online, it registers an ArticleCallback with LegacyApiRequests and then requests the
 * article's details. The notification is shown with the fetched image and title only when a
 * successful details response for the same id arrives.
 */
package app.notification.inside.builder

import androidx.annotation.MainThread
import app.api.callback.ArticleCallback
import app.api.types.ApiEndpoint
import app.api.types.LegacyApiRequests
import app.api.types.ResultStatus
import app.checker.place.ArticleListCache
import app.model.PageType
import app.news.model.NewsArticle
import app.platform.NetworkChecker
import hu.ng.koponyeg.modul.notification.inside.InsideNotification
import hu.ng.koponyeg.services.api.koponyeg.response._base.meta.MetaPagination
import hu.ng.koponyeg.services.api.koponyeg.response.items.articles.details.ArticleDetailsResponse
import hu.ng.koponyeg.services.api.koponyeg.response.items.articles.list.ArticleResponse

object ArticleNotificationHelper {

    @MainThread
    fun fillNotification(article: NewsArticle, notificationBuilder: InsideNotification.Builder) {
        notificationBuilder.setClosable(true)
        notificationBuilder.withDefaultDuration()
        notificationBuilder.setTitle(article.title)
        val articleId = article.articleID

        // With no id there are no details to fetch, so the notification only opens the news list.
        if (articleId == null) {
            notificationBuilder.setAction(PageType.NEWS)
            notificationBuilder.scheduleShow()
        } else {
            if (NetworkChecker.isConnected()) {
                // The callback is added before requestArticleDetails is called and stays
                // registered until a details response carrying this article's id arrives.
                LegacyApiRequests.getInstance().addItem(object : ArticleCallback {
                    override fun onArticleList(
                        status: ResultStatus,
                        listType: ArticleListCache.ListRequestType,
                        articles: List<ArticleResponse>?,
                        pagination: MetaPagination?
                    ) {
                    }

                    override fun onArticleDetails(status: ResultStatus, details: ArticleDetailsResponse?) {
                        // A response for a different id, or a null details object, is ignored and
                        // leaves the callback registered for later responses.
                        if (articleId == details?.id) {
                            if (status == ResultStatus.SUCCESS
                                && details != null
                                && details.attributes != null
                            ) {
                                notificationBuilder.setImageUrl(details.attributes!!.imageUrl)
                                notificationBuilder.setTitle(
                                    (if (details.attributes!!.hasTitle) details.attributes!!.title else article.title)
                                )
                                notificationBuilder.setAction(PageType.ARTICLE)
                                notificationBuilder.setTag(articleId)
                                notificationBuilder.scheduleShow()
                            }
                            // This is reached for any matching response, even a failed one, so a
                            // matching failure unregisters the callback and the notification is
                            // never scheduled.
                            LegacyApiRequests.getInstance().removeItem(this)
                        }
                    }

                    override fun onError2(endpoint: ApiEndpoint, requestId: Int, payload: Array<Any>) {

                    }
                })
                ArticleListCache.requestArticleDetails(articleId)
            } else {
                // Offline, the notification links to the article by id but has no image or fetched
                // title.
                notificationBuilder.setAction(PageType.ARTICLE)
                notificationBuilder.setTag(articleId)
                notificationBuilder.scheduleShow()
            }
        }
    }
}
