package hu.ng.koponyeg.fragment.activity_index.observation.child;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import e.b.b;
import e.b.d_2;

import hu.ng.koponyeg.R;
import hu.ng.koponyeg.view.other.CustomFastScroller;
import hu.ng.koponyeg.view.other.recyclerview.BaseRecyclerView;
import hu.ng.koponyeg.view.other.swiperefresh.BaseSwipeRefreshLayout;

/**
 * Binds the observations list views and the send-observation click target.
 */
public final class ObservationsListFragment_ViewBinding implements Unbinder {
    public View sendObservationView;

    /**
     * Must run on the main thread after the observations list layout is inflated.
     */
    @UiThread
    public ObservationsListFragment_ViewBinding(final ObservationsListFragment fragment, View view) {
        // The refresh layout, content container, recycler view, fast scroller and missing-content
        // container all use shared base_* ids. The layout must contain each one with the matching
        // type.
        fragment.refreshLayout = (BaseSwipeRefreshLayout) d_2.e(view, R.id.base_swipe_refresh_layout, "field 'refreshLayout'", BaseSwipeRefreshLayout.class);
        fragment.contentContainer = (ViewGroup) d_2.e(view, R.id.base_content_container, "field 'contentContainer'", ViewGroup.class);
        fragment.recyclerView = (BaseRecyclerView) d_2.e(view, R.id.base_recyclerview, "field 'recyclerView'", BaseRecyclerView.class);
        fragment.fastScroller = (CustomFastScroller) d_2.e(view, R.id.base_fastscroller, "field 'fastScroller'", CustomFastScroller.class);
        fragment.missingContent = (ViewGroup) d_2.e(view, R.id.base_missing_content_container, "field 'missingContent'", ViewGroup.class);
        fragment.missingContentTxt = (TextView) d_2.e(view, R.id.missing_observation_message_error_title, "field 'missingContentTxt'", TextView.class);
        fragment.missingObservationIcon = (AppCompatImageView) d_2.e(view, R.id.missing_observation_icon, "field 'missingObservationIcon'", AppCompatImageView.class);
        // Only the container's click is bound. The fragment gets no field for it, and the view is
        // kept here so it stays reachable from the binding.
        View view2 = d_2.d(view, R.id.missing_observation_action_send_observation_container, "method 'sendObservation'");
        this.sendObservationView = view2;
        view2.setOnClickListener(new b() {
            @Override
            public void a(View clickedView) {
                fragment.sendObservation();
            }
        });
    }
}
