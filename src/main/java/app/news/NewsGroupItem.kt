/*
 * Renders a group of articles as a date heading over a nested list. The heading comes from the
 * first article's publish time: a relative today or yesterday label is kept, and any other result
 * is replaced by a plain formatted date. Each bind builds a fresh OneAdapter on the inner
 * RecyclerView with NewsArticleItem and gives it the group's articles.
 */
package app.news

import androidx.recyclerview.widget.RecyclerView
import app.platform.DateUtils
import com.google.android.material.textview.MaterialTextView
import com.idanatz.oneadapter.OneAdapter
import com.idanatz.oneadapter.external.interfaces.Item
import hu.ng.koponyeg.R

object NewsGroupItem : com.idanatz.oneadapter.external.modules.ItemModule<NewsGroup>() {
    override fun onBind(item: Item<NewsGroup>, cViewHolder: com.idanatz.oneadapter.internal.holders.ViewBinder) {
        with(cViewHolder) {
            val dateView = findViewById<MaterialTextView>(R.id.row_new_group_item_date)
            val articlesView = findViewById<RecyclerView>(R.id.row_new_group_item_articles)

            // first() throws on a group with no articles, and missing attributes throw as well.
            val publishedAt = item.model.articles.first().attributes!!.publishedAtCalendar
            val group = DateUtils.formatRelativeDate(publishedAt, false, true, false)
            val parsed = if (group == dateView.context.getString(R.string.calendar_today_simple) || group == dateView.context.getString(R.string.calendar_yesterday_simple)) {
                group
            }
            else {
                DateUtils.formatDate(publishedAt!!, false)
            }

            dateView.text = parsed

            // A new OneAdapter is built on every bind rather than reused from an earlier bind.
            val adapter = OneAdapter(articlesView)
            adapter.attachItemModule(NewsArticleItem)
            adapter.setItems(item.model.articles)
        }
    }

    override fun provideModuleConfig(): com.idanatz.oneadapter.external.modules.ItemModuleConfig {
        return NewsGroupLayoutProvider()
    }

    private class NewsGroupLayoutProvider : com.idanatz.oneadapter.external.modules.ItemModuleConfig() {
        override fun withLayoutResource(): Int {
            return R.layout.row_news_group
        }
    }
}
