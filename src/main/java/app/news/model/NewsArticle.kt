package app.news.model

import app.model.NewsColumn
import app.news.model.base.BaseArticle

open class NewsArticle(data: Map<String, String>, title: String, body: String, date: String) : BaseArticle(data, title, body, date) {

    /**
     * Evaluated once; null when "id" is missing or is not an integer.
     */
    val articleID: Int? by lazy {
        getTyped("id", Int::class.java)
    }

    val image: String? by lazy {
        getTyped("image", String::class.java)
    }

    val column: NewsColumn by lazy {
        // The raw column may be null, and it is passed to findBySlug as it is (unknown gives the default).
        NewsColumn.findBySlug(getTyped("column", String::class.java))!!
    }

    override fun getCategory(): String = "news"
}
