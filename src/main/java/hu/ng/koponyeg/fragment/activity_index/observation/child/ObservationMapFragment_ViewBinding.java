/*
 * Assigns the observation map fragment its map frame, error container and error text from the
 * inflated layout; it attaches no listeners, so unbind is empty.
 */
package hu.ng.koponyeg.fragment.activity_index.observation.child;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import hu.ng.koponyeg.R;
import hu.ng.koponyeg.extension.maps.view.MapViewFrame;

public final class ObservationMapFragment_ViewBinding implements Unbinder {
    @UiThread
    public ObservationMapFragment_ViewBinding(ObservationMapFragment fragment, View view) {
        // Each lookup throws IllegalStateException when the id is missing or the view is not the
        // requested class.
        fragment.mapView = (MapViewFrame) Utils.findRequiredViewAsType(view, R.id.report_mapview, "field 'mapView'", MapViewFrame.class);
        fragment.errorRoot = (LinearLayout) Utils.findRequiredViewAsType(view, R.id.report_mapview_error_root, "field 'errorRoot'", LinearLayout.class);
        fragment.errorTxt = (TextView) Utils.findRequiredViewAsType(view, R.id.report_mapview_error_txt, "field 'errorTxt'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
