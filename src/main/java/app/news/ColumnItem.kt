/*
 * Shows each news column as a card in the row_news_columns layout, coloured from the column's
 * primary and dark colours. OneAdapter takes the layout from provideModuleConfig and calls onBind
 * for each item. A tap dispatches a NEWS page carrying a column filter built from the column
 * model, with its filter text set to the column title.
 */
package app.news

import android.view.View
import app.bottombar.factory.ViewAnimUtil
import app.model.NewsColumn
import app.model.PageType
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.idanatz.oneadapter.external.interfaces.Item
import hu.ng.koponyeg.R
import hu.ng.koponyeg.fragment.activity_index.news.NewsListFragment
import hu.ng.koponyeg.modul.page.PageManager

object ColumnItem : com.idanatz.oneadapter.external.modules.ItemModule<NewsColumn>() {
    override fun provideModuleConfig(): com.idanatz.oneadapter.external.modules.ItemModuleConfig {
        return ColumnLayoutProvider()
    }
    
    override fun onBind(item: Item<NewsColumn>, cViewHolder: com.idanatz.oneadapter.internal.holders.ViewBinder) {
        with(cViewHolder.findViewById<MaterialCardView>(R.id.news_column_nard)) {
            val nameView = cViewHolder.findViewById<MaterialTextView>(R.id.news_column_name)
            nameView.text = item.model.title
            
            // The fill uses the primary colour and the outline uses the dark variant.
            setCardBackgroundColor(item.model.colorPrimary)
            strokeColor = item.model.colorPrimaryDark
            ViewAnimUtil.createDefaultAlphaAnimator(this)
            // Each bind creates a new listener that captures the current item, so a recycled card
            // opens the column it now shows.
            setOnClickListener(ColumnClickListener(item))
        }
    }
    
    private class ColumnLayoutProvider : com.idanatz.oneadapter.external.modules.ItemModuleConfig() {
        override fun withLayoutResource(): Int {
            return R.layout.row_news_columns
        }
    }
    
    private class ColumnClickListener constructor(private val item: Item<NewsColumn>) : View.OnClickListener {
        override fun onClick(view: View?) {
            // apply sets filter on the object that createColumnFilter returns, before that object
            // is dispatched.
            PageManager.dispatchPageInfo(PageType.NEWS, NewsListFragment.createColumnFilter(item.model).apply {
                filter = item.model.title
            })
        }
    }
}
