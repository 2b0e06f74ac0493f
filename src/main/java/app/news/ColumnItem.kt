package app.news

import android.view.View
import app.bottombar.factory.ViewAnimUtil
import app.model.NewsColumn
import app.model.PageType
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import g.n.a.b.f.e_2
import hu.ng.koponyeg.R
import hu.ng.koponyeg.fragment.activity_index.news.NewsListFragment
import hu.ng.koponyeg.modul.page.PageManager

object ColumnItem : g.n.a.b.g.b<NewsColumn>() {
    override fun a(): g.n.a.b.g.c_2 {
        return ColumnLayoutProvider()
    }
    
    override fun b(item: e_2<NewsColumn>, cViewHolder: g.n.a.c.e.c_2) {
        with(cViewHolder.a<MaterialCardView>(R.id.news_column_nard)) {
            val nameView = cViewHolder.a<MaterialTextView>(R.id.news_column_name)
            // Title, colors and click target all come from the same column.
            nameView.text = item.b().title
            
            setCardBackgroundColor(item.b().colorPrimary)
            strokeColor = item.b().colorPrimaryDark
            ViewAnimUtil.createDefaultAlphaAnimator(this)
            setOnClickListener(ColumnClickListener(item))
        }
    }
    
    private class ColumnLayoutProvider : g.n.a.b.g.c_2() {
        override fun a(): Int {
            return R.layout.row_news_columns
        }
    }
    
    private class ColumnClickListener constructor(private val item: e_2<NewsColumn>) : View.OnClickListener {
        override fun onClick(view: View?) {
            // The new list fragment is filtered by the column title before it is dispatched.
            PageManager.dispatchPageInfo(PageType.NEWS, NewsListFragment.create(item.b()).apply {
                filter = item.b().title
            })
        }
    }
}
