/*
 * A footer item for a FlexibleAdapter list that shows a progress row while more items load. Its
 * status is checked on each bind. In DOWNLOAD it posts the load task on the row view with a
 * one-second delay. Unbinding removes that pending task and resets the adapter's endless-loading
 * flag. When the adapter's endless scroll is off, the item switches to FINISH and hands null to
 * the adapter as its progress item.
 */
package hu.ng.koponyeg.adapter.basic

import android.view.View
import android.widget.ProgressBar
import androidx.annotation.Keep
import hu.ng.koponyeg.adapter.base.item.AbsFlexibleItem
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder
import hu.ng.koponyeg.R
import org.apache.commons.lang3.reflect.FieldUtils

class LoadMoreProgressItem(
    private var status: Status = Status.HIDE,
    private var loadMoreTask: Runnable? = null
) : AbsFlexibleItem<LoadMoreProgressItem.ProgressViewHolder>() {

    enum class Status {
        DOWNLOAD,
        HIDE,
        FINISH
    }

    class ProgressViewHolder(
        view: View,
        adapter: FlexibleAdapter<*>
    ) : FlexibleViewHolder(view, adapter) {

        val progressBar: ProgressBar = view.findViewById(R.id.news_list_endless_progress)
    }

    override fun getItemViewType(): Int {
        return 7
    }

    override fun getLayoutRes(): Int {
        return R.layout.row_load_more_progress
    }

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>): ProgressViewHolder {
        return ProgressViewHolder(view, adapter)
    }

    @Keep
    override fun unbindViewHolder(adapter: FlexibleAdapter<IFlexible<*>>, holder: ProgressViewHolder, position: Int) {
        // Cancels a task still waiting from bindViewHolder, so a recycled row does not trigger a
        // load.
        holder.itemView.removeCallbacks(loadMoreTask)
        try {
            // Turns off the adapter's endless loading flag through reflection
            FieldUtils.writeField(adapter, "endlessLoading", false, true)
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }

        // DOWNLOAD survives unbinding, so the next bind posts the task again; HIDE and FINISH both
        // become HIDE.
        if (status != Status.DOWNLOAD) status = Status.HIDE
    }

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<*>>,
        holder: ProgressViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        holder.progressBar.visibility = View.GONE
        // This check runs before the status switch, so disabling endless scroll overrides any
        // DOWNLOAD status and takes the FINISH branch below.
        if (!adapter.isEndlessScrollEnabled()) status = Status.FINISH

        // Removing the same runnable first keeps each bind to one pending delayed run of the task
        // on this view.
        holder.itemView.removeCallbacks(loadMoreTask)

        when(status) {
            Status.HIDE -> {
                holder.itemView.visibility = View.GONE
                holder.progressBar.visibility = View.GONE
            }
            Status.FINISH -> {
                holder.itemView.visibility = View.GONE
                holder.progressBar.visibility = View.GONE
                // Passing null means the adapter no longer holds this item as its endless progress
                // item.
                adapter.setEndlessProgressItem(null)
            }
            Status.DOWNLOAD -> {
                // With no task there is nothing to run, so the row stays hidden even in DOWNLOAD.
                loadMoreTask?.let {
                    holder.itemView.postDelayed(it, 1000L)

                    holder.itemView.visibility = View.VISIBLE
                    holder.progressBar.visibility = View.VISIBLE
                } ?: run {
                    holder.itemView.visibility = View.GONE
                    holder.progressBar.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Equality is by identity, so two progress items match only when they are the same instance.
     */
    override fun equals(other: Any?): Boolean {
        return this === other
    }
}
