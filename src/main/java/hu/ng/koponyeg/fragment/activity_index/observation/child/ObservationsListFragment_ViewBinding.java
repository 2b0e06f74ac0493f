/*
 * Binds an observations list fragment to its layout. The refresh layout, list, fast scroller and
 * missing-content views are assigned to the fragment's fields, and the send-observation container
 * gets a click handler that calls sendObservation. The container's view is kept so unbind can
 * remove that listener.
 */
package hu.ng.koponyeg.fragment.activity_index.observation.child;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hu.ng.koponyeg.R;
import hu.ng.koponyeg.view.other.CustomFastScroller;
import hu.ng.koponyeg.view.other.recyclerview.BaseRecyclerView;
import hu.ng.koponyeg.view.other.swiperefresh.BaseSwipeRefreshLayout;

public final class ObservationsListFragment_ViewBinding implements Unbinder {
    /**
     * Only the constructor sets this and unbind reads it, so unbind must not run before the
     * constructor completes.
     */
    public View sendObservationView;

    @UiThread
    public ObservationsListFragment_ViewBinding(final ObservationsListFragment fragment, View view) {
        // A missing id or a view of another type makes the lookup throw, so the layout must hold
        // every one of these ids.
        fragment.refreshLayout = (BaseSwipeRefreshLayout) Utils.findRequiredViewAsType(view, R.id.base_swipe_refresh_layout, "field 'refreshLayout'", BaseSwipeRefreshLayout.class);
        fragment.contentContainer = (ViewGroup) Utils.findRequiredViewAsType(view, R.id.base_content_container, "field 'contentContainer'", ViewGroup.class);
        fragment.recyclerView = (BaseRecyclerView) Utils.findRequiredViewAsType(view, R.id.base_recyclerview, "field 'recyclerView'", BaseRecyclerView.class);
        fragment.fastScroller = (CustomFastScroller) Utils.findRequiredViewAsType(view, R.id.base_fastscroller, "field 'fastScroller'", CustomFastScroller.class);
        fragment.missingContent = (ViewGroup) Utils.findRequiredViewAsType(view, R.id.base_missing_content_container, "field 'missingContent'", ViewGroup.class);
        fragment.missingContentTxt = (TextView) Utils.findRequiredViewAsType(view, R.id.missing_observation_message_error_title, "field 'missingContentTxt'", TextView.class);
        fragment.missingObservationIcon = (AppCompatImageView) Utils.findRequiredViewAsType(view, R.id.missing_observation_icon, "field 'missingObservationIcon'", AppCompatImageView.class);
        // The send container has no field on the fragment, so it is found uncast; only
        // setOnClickListener is needed on it.
        View view2 = Utils.findRequiredView(view, R.id.missing_observation_action_send_observation_container, "method 'sendObservation'");
        this.sendObservationView = view2;
        // A click that arrives while a previous click's debounce is still pending is ignored.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                fragment.sendObservation();
            }
        });
    }

    @Override
    public void unbind() {
        sendObservationView.setOnClickListener(null);
    }
}
