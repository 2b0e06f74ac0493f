package app.news

import androidx.recyclerview.widget.RecyclerView
import app.platform.DateUtils
import com.google.android.material.textview.MaterialTextView
import g.n.a.a_2
import g.n.a.b.f.e_2
import hu.ng.koponyeg.R

object NewsGroupItem : g.n.a.b.g.b<NewsGroup>() {
    override fun b(item: e_2<NewsGroup>, cViewHolder: g.n.a.c.e.c_2) {
        with(cViewHolder) {
            val dateView = a<MaterialTextView>(R.id.row_new_group_item_date)
            val articlesView = a<RecyclerView>(R.id.row_new_group_item_articles)

            // The first article's publish time dates the whole group; an empty group throws here.
            val publishedAt = item.b().articles.first().attributes!!.publishedAtCalendar
            val group = DateUtils.formatRelativeDate(publishedAt, false, true, false)
            // Today and yesterday keep their relative labels; any other day is shown as a plain
            // date.
            val parsed = if (group == dateView.context.getString(R.string.calendar_today_simple) || group == dateView.context.getString(R.string.calendar_yesterday_simple)) {
                group
            }
            else {
                DateUtils.formatDate(publishedAt, false)
            }

            dateView.text = parsed

            // Each binding builds a new nested adapter for the group's articles.
            val adapter = a_2(articlesView)
            adapter.b(NewsArticleItem)
            adapter.a(item.b().articles)
        }
    }

    override fun a(): g.n.a.b.g.c_2 {
        return NewsGroupLayoutProvider()
    }

    private class NewsGroupLayoutProvider : g.n.a.b.g.c_2() {
        override fun a(): Int {
            return R.layout.row_news_group
        }
    }
}
