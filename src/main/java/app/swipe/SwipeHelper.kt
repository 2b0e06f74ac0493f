/*
 * Connects ItemTouchHelper swipe gestures to ItemBinding holders: each holder's view model
 * supplies its allowed directions, completed swipes are turned into relative directions and passed
 * to the holder, and the holder draws before the default translation. The holder's swiping flag is
 * set when a swipe selection starts and cleared after release. The callback is built with zero
 * drag flags and zero default swipe flags, so dragging is off.
 */
package app.swipe

import android.graphics.Canvas
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.util.view.castHolder
import org.list.core.model.direction.SwipeDirection.Direction

class SwipeHelper : ItemTouchHelper(SwipeCallback()) {
    class SwipeCallback : ItemTouchHelper.SimpleCallback(0, 0) {
        /**
         * getSwipeDirs ORs these flags into one mask, so Up and Start together give UP or START.
         */
        fun Direction.toDirectionFlag(): Int = when (this) {
            Direction.Up -> ItemTouchHelper.UP
            Direction.Down -> ItemTouchHelper.DOWN
            Direction.Start -> ItemTouchHelper.START
            Direction.End -> ItemTouchHelper.END
        }

        /**
         * LEFT and RIGHT are first turned into START or END by layout direction; any value that is
         * not one of the four flags yields null.
         */
        fun Int.toDirection(layoutDirection: Int): Direction? =
            when (ItemTouchHelper.Callback.convertToRelativeDirection(this, layoutDirection)) {
                ItemTouchHelper.UP -> Direction.Up
                ItemTouchHelper.DOWN -> Direction.Down
                ItemTouchHelper.START -> Direction.Start
                ItemTouchHelper.END -> Direction.End
                else -> null
            }

        /**
         * Always false, so an item is never moved.
         */
        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ) = false

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            // A null direction skips the holder call, so that swipe is ignored.
            direction.toDirection(ViewCompat.getLayoutDirection(viewHolder.itemView))
                ?.let { viewHolder.castHolder().swipe(it) }
        }

        override fun onChildDraw(
            c: Canvas,
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            dX: Float,
            dY: Float,
            actionState: Int,
            isCurrentlyActive: Boolean
        ) {
            // The holder draws before super, which then moves the item view by dX.
            viewHolder.castHolder().drawSwipe(c, dX)
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        }

        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            // Swiping is cleared 250 ms after release rather than at once; if the view has no
            // handler it is cleared at once.
            viewHolder.itemView.handler?.postDelayed(ResetRunnable(viewHolder), 250)
                ?: ResetRunnable(viewHolder).run()
        }

        /**
         * When there is no view model or direction source, the default directions apply. An empty
         * direction list disables swipe.
         */
        override fun getSwipeDirs(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder
        ): Int = viewHolder.castHolder().viewModel
            ?.getDirectionHolder()
            ?.getDirectionSource()
            ?.getSwipeDirections()
            ?.map { it.toDirectionFlag() }
            ?.fold(0) { acc, i -> acc or i }
            ?: super.getSwipeDirs(recyclerView, viewHolder)

        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            super.onSelectedChanged(viewHolder, actionState)
            // Only a swipe selection marks the holder; when selection ends, viewHolder is null and
            // clearView does the reset.
            if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && viewHolder != null) {
                viewHolder.castHolder().setSwiping(true)
            }
        }

        // Clears the swiping state of the holder after the view is released.
        class ResetRunnable(private val viewHolder: RecyclerView.ViewHolder) : Runnable {
            override fun run() {
                viewHolder.castHolder().setSwiping(false)
            }
        }
    }
}
