/*
 * Collects articles under one id for a OneAdapter list, keeping each article at most once and in
 * insertion order. Diffing identifies and compares groups by id alone.
 */
package app.news

import com.idanatz.oneadapter.external.interfaces.Diffable
import hu.ng.koponyeg.services.api.koponyeg.response.items.articles.list.ArticleResponse

class NewsGroup(val id: Long) : Diffable {
    val articles by lazy { ArrayList<ArticleResponse>() }

    fun addArticle(article: ArticleResponse) {
        // Duplicates are detected through the article's equals, by scanning the list.
        if (!articles.contains(article)) {
            articles.add(article)
        }
    }

    override fun getUniqueIdentifier(): Long {
        return id
    }

    override fun areContentTheSame(other: Any?): Boolean {
        return other is NewsGroup && id == other.id
    }
}
