/*
 * Casts a holder to ItemBinding; any other holder type throws ClassCastException.
 */
package app.util.view

import androidx.recyclerview.widget.RecyclerView
import org.list.core.app.binding.ItemBinding

fun RecyclerView.ViewHolder.castHolder(): ItemBinding<*> = this as ItemBinding<*>
