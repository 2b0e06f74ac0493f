/*
 * Snap helper for horizontal lists that snaps to an edge instead of the centre. findSnapView
 * measures every attached child's distance to the chosen edge, and calculateDistanceToFinalSnap
 * returns the scroll that moves the nearest child onto that edge.
 */
package app.koponyeg.core.view.recycler.snap.helper

import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Snaps the item of a horizontal list that is nearest to the gravity edge (Gravity.START or
 * Gravity.END) onto that edge.
 */
class EdgeSnapHelper(private val gravity: Int) : LinearSnapHelper() {

    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray {
        val helper = OrientationHelper.createHorizontalHelper(layoutManager)
        // Any gravity other than Gravity.END snaps to the start. A start edge at 30 px with 16 px
        // padding gives a scroll of 14 px.
        val distance = if (gravity == Gravity.END)
            helper.getDecoratedEnd(targetView) - helper.endAfterPadding
        else
            helper.getDecoratedStart(targetView) - helper.startAfterPadding
        // The vertical distance is always 0.
        return intArrayOf(distance, 0)
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        var nearest: View? = null
        var nearestDistance = Int.MAX_VALUE
        for (i in 0 until layoutManager.childCount) {
            val child = layoutManager.getChildAt(i) ?: continue
            // Only a strictly smaller distance replaces the current choice, so on a tie the
            // earlier child wins.
            val distance = Math.abs(calculateDistanceToFinalSnap(layoutManager, child)[0])
            if (distance < nearestDistance) {
                nearest = child
                nearestDistance = distance
            }
        }
        // Null when no child is attached, so no snap happens.
        return nearest
    }
}
