/*
 * Push payload in the hazard category; it reuses NewsArticle unchanged and only reports its own
 * category name.
 */
package hu.ng.koponyeg.modul.push.bundle

import androidx.annotation.Keep
import app.news.model.NewsArticle

class HazardPushBundle @Keep constructor(
    data: Map<String, String>,
    title: String,
    body: String,
    date: String
) : NewsArticle(data, title, body, date) {
    override fun getCategory(): String {
        return "hazard"
    }
}
