/*
 * Push payload for the minute_by_minute category.
 */
package hu.ng.koponyeg.modul.push.bundle

import androidx.annotation.Keep
import app.news.model.base.BaseArticle

class MbmPushBundle @Keep constructor(
    data: Map<String, String>,
    title: String,
    body: String,
    date: String
) : BaseArticle(data, title, body, date) {
    /**
     * Read from the data map through getTyped once, on first access.
     */
    val id: Int? by lazy { getTyped("id", Int::class.java) }

    override fun getCategory(): String {
        return "minute_by_minute"
    }
}
