/*
 * Shows text tags as styled chips in a RecyclerView, and tapping a chip opens the news page
 * filtered by that chip's text. Empty strings are dropped once, at construction; each bind trims,
 * styles and animates the chip and installs its click handler.
 */
package app.tags

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import hu.ng.koponyeg.R
import hu.ng.koponyeg.fragment.activity_index.news.NewsListFragment
import hu.ng.koponyeg.modul.page.PageManager
import hu.ng.koponyeg.view.app.TagView
import app.model.PageType
import app.platform2.DensityUtil
import app.bottombar.factory.ViewAnimUtil

class TagAdapter(tags: List<String>) : RecyclerView.Adapter<TagAdapter.TagHolder>() {

    private val tags: List<String>

    init {
        // Only strictly empty strings are removed, so a whitespace-only tag passes and binds as
        // blank text.
        this.tags = tags.filter { it.isNotEmpty() }
    }

    override fun getItemCount(): Int {
        return tags.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagAdapter.TagHolder {
        return TagAdapter.TagHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_tags, parent, false))
    }

    override fun onBindViewHolder(holder: TagAdapter.TagHolder, position: Int) {
        // Drops leading and trailing characters at or below the space character, the same rule as
        // Java's String.trim.
        holder.tagView.text = tags[position].trim { it <= ' ' }

        holder.tagView.setTextSize(14f)
        holder.tagView.setTextGravity(Gravity.CENTER)
        holder.tagView.setTextColorRes(R.color.colorAppTextPrimary)
        holder.tagView.setTagColorRes(R.color.colorWindowBackground)
        holder.tagView.setRadius(DensityUtil.toPixelsInt(10f).toFloat())

        val padding: Int = DensityUtil.toPixelsInt(8f)
        val padding_medium: Int = DensityUtil.toPixelsInt(5f)

        holder.tagView.setPadding(padding, padding_medium, padding, padding_medium)

        holder.tagView.setOnClickListener {
            PageManager.dispatchPageInfo(PageType.NEWS,
                    NewsListFragment.createTextFilter().apply {
                        // The filter reads the clicked view's text, so it is the trimmed tag
                        // rather than the raw list entry.
                        this.filter = (it as TagView).text.toString()
                    })
        }

        ViewAnimUtil.createDefaultAlphaAnimator(holder.tagView)
    }

    class TagHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tagView: TagView = view.findViewById(android.R.id.text1)
    }
}
