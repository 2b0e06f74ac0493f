/*
 * Shared long-click listener that reports every long click as handled and does nothing else.
 */
package hu.ng.koponyeg.adapter.article.items

import android.view.View

object NoOpLongClickListener : View.OnLongClickListener {
    override fun onLongClick(view: View) = true
}
