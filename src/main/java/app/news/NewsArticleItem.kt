/*
 * Binds one article row: it loads the thumbnail or the full image through Glide, sets the title,
 * and shows a coloured column tag when the article belongs to a column. A tap goes through
 * ArticleClickListener, which delays OpenArticleRunnable by 200 ms. The runnable then either
 * dispatches an ARTICLE page for the article id or posts a no-connection message. ThumbnailTarget
 * is stored as a tag on the image view so that the next bind of that view can clear it, and local
 * builds also get a long click that toasts the article id.
 */
package app.news

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import app.bottombar.factory.ToastUtil
import app.bottombar.factory.ViewAnimUtil
import app.core.event.BuildConfig
import app.inner.message.InnerMessageModul
import app.inner.message.model.StringMessage
import app.model.PageType
import app.platform.NetworkChecker
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.idanatz.oneadapter.external.interfaces.Item
import hu.ng.koponyeg.R
import hu.ng.koponyeg.modul.koponyeg.glide.GlideModuleImpl
import hu.ng.koponyeg.modul.page.PageManager
import hu.ng.koponyeg.services.api.koponyeg.response.items.articles.list.ArticleResponse
import hu.ng.koponyeg.view.app.TagView

object NewsArticleItem : com.idanatz.oneadapter.external.modules.ItemModule<ArticleResponse>() {
    override fun provideModuleConfig(): com.idanatz.oneadapter.external.modules.ItemModuleConfig {
        return ArticleLayoutProvider()
    }
    
    override fun onBind(item: Item<ArticleResponse>, cViewHolder: com.idanatz.oneadapter.internal.holders.ViewBinder) {
        // The row root is cast to a FrameLayout, and the click, long click and alpha animator are
        // set on it rather than on the card.
        with(cViewHolder.rootView as FrameLayout) {
            val card_view = cViewHolder.findViewById<MaterialCardView>(R.id.news_item_card)
            val image_view = cViewHolder.findViewById<AppCompatImageView>(R.id.news_item_image)
            val title_view = cViewHolder.findViewById<MaterialTextView>(R.id.news_item_title)
            val column_view = cViewHolder.findViewById<TagView>(R.id.news_item_column_marker)
            
            // Throws if the article has no attributes.
            val attributes = item.model.attributes!!
            
            val openRunnable = OpenArticleRunnable(item)
            val clicker = ArticleClickListener(openRunnable)
            
            // The thumbnail URL is used when the attributes report one, and the full image URL
            // otherwise.
            val url = if (attributes.getHasThumbnailImage()) attributes.getThumbnailUrl() else attributes.getImageUrl()
            
            // Loads into a custom target kept on the view, so a rebound row clears its earlier
            // load and image first.
            val previousTarget = image_view.getTag(R.id.news_item_image) as? ThumbnailTarget
            if (previousTarget != null) com.bumptech.glide.Glide.with(image_view).clear(previousTarget)
            val target = ThumbnailTarget(image_view)
            // The image view's own id serves as the tag key for its current target.
            image_view.setTag(R.id.news_item_image, target)
            com.bumptech.glide.Glide.with(image_view).applyDefaultRequestOptions(GlideModuleImpl.defaultOptions).load(url).into(target)
            title_view.text = attributes.getTitle()
            title_view.isFocusable = false
            setOnClickListener(clicker)
            // Passing null on non-local builds also removes a long click listener set by an
            // earlier bind.
            setOnLongClickListener(if (BuildConfig.isLocalBuild()) ArticleLongClickListener(item) else null)
            ViewAnimUtil.createDefaultAlphaAnimator(this)
            
            if (attributes.getHasColumnSlug()) {
                // A column slug is taken to imply a non-null columnSlugEnum, and a null one throws
                // here.
                val column = attributes.columnSlugEnum!!
                
                card_view.strokeColor = column.colorPrimaryDark
                column_view.text = attributes.getColumn()
                column_view.setTagColorRes(attributes.columnSlugEnum!!.getColorPrimaryRes())
                column_view.visibility = View.VISIBLE
            }
            else {
                // The tag is hidden explicitly so that a row recycled from a column article does
                // not keep its tag.
                column_view.visibility = View.GONE
            }
        }
    }
    
    private class ArticleLayoutProvider : com.idanatz.oneadapter.external.modules.ItemModuleConfig() {
        override fun withLayoutResource(): Int {
            return R.layout.row_news
        }
    }
    
    /**
     * Puts each loaded drawable straight into the view and ignores the transition argument.
     */
    private class ThumbnailTarget(view: AppCompatImageView) : com.bumptech.glide.request.target.CustomTarget<Drawable>() {
        private val view: AppCompatImageView = view
        
        override fun onResourceReady(resource: Drawable, transition: com.bumptech.glide.request.transition.Transition<in Drawable>?) {
            view.setImageDrawable(resource)
        }
        
        override fun onLoadCleared(resource: Drawable?) {
            // Drop the shown drawable so a cleared load leaves no stale image.
            view.setImageDrawable(resource)
        }
    }
    
    /**
     * Connectivity is checked when the runnable runs, after the click delay, not at tap time.
     */
    private class OpenArticleRunnable(item: Item<ArticleResponse>) : Runnable {
        private val item = item
        
        override fun run() {
            if (NetworkChecker.isOnline()) {
                PageManager.dispatchPageInfo(PageType.ARTICLE, item.model.id)
            }
            else {
                InnerMessageModul.post(StringMessage(R.string.no_internet_connection))
            }
        }
    }
    
    private class ArticleClickListener constructor(private val runnable: OpenArticleRunnable) : View.OnClickListener {
        override fun onClick(view: View) {
            // Drop a pending open and schedule it again, so repeated taps open the article once.
            view.removeCallbacks(runnable)
            // For example, taps at 0 ms and 150 ms remove the first post, so the article opens
            // once, at 350 ms.
            view.postDelayed(runnable, 200)
        }
    }
    
    private class ArticleLongClickListener constructor(private val item: Item<ArticleResponse>) : View.OnLongClickListener {
        override fun onLongClick(view: View?): Boolean {
            ToastUtil.showToast("id == ${item.model.id}")
            
            // Returning true marks the long click as handled.
            return true
        }
        
    }
}
