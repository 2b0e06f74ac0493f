/*
 * A LinearLayoutManager whose smooth scrolls stop with the target item's start edge aligned to the
 * list's start, rather than only until the item becomes visible.
 */
package hu.ng.koponyeg.view.other.recyclerview;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class SnapToStartLinearLayoutManager extends LinearLayoutManager {


    public SnapToStartLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public SnapToStartLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A fresh scroller is made on each call and given the requested adapter position before
        // startSmoothScroll hands it to RecyclerView.
        RecyclerView.SmoothScroller smoothScroller = new SnapToStartScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    /**
     * The class is inner, not static, so it can ask the enclosing layout manager for the scroll
     * vector. Its snap preference is start on both axes, so the same scroller serves either
     * orientation.
     */
    public class SnapToStartScroller extends LinearSmoothScroller {

        public SnapToStartScroller(Context context) {
            super(context);
        }

        @Override
        public int getHorizontalSnapPreference() {
            return SNAP_TO_START;
        }

        @Override
        public int getVerticalSnapPreference() {
            return SNAP_TO_START;
        }

        @Nullable
        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            return SnapToStartLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
        }

    }
}
