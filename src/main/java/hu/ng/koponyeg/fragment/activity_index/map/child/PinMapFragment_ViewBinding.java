/*
 * Adds the pin map's content root, map frame and weather palette views to the fields bound by the
 * base map-child binding. It attaches no listeners and declares no unbind, so the parent's unbind
 * applies.
 */
package hu.ng.koponyeg.fragment.activity_index.map.child;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import com.google.android.material.textview.MaterialTextView;

import butterknife.internal.Utils;

import hu.ng.koponyeg.R;
import hu.ng.koponyeg.extension.maps.view.MapViewFrame;
import hu.ng.koponyeg.fragment.activity_index.map.child._base.BaseMapChildFragment_ViewBinding;

public class PinMapFragment_ViewBinding extends BaseMapChildFragment_ViewBinding {

    @UiThread
    public PinMapFragment_ViewBinding(PinMapFragment fragment, View view) {
        // Parent bindings run first; a failure there stops construction before these lookups.
        super(fragment, view);
        fragment.contentRoot = Utils.findRequiredViewAsType(view, R.id.map_current_content, "field 'contentRoot'", RelativeLayout.class);
        fragment.mapView = Utils.findRequiredViewAsType(view, R.id.map_current_map_view_frame, "field 'mapView'", MapViewFrame.class);
        // The palette container, colour image, values row and type label each throw at bind time
        // if missing or mistyped, so the layout must supply all four ids.
        fragment.paletteContainer = Utils.findRequiredViewAsType(view, R.id.map_current_weather_palette_container, "field 'paletteContainer'", CardView.class);
        fragment.paletteColor = Utils.findRequiredViewAsType(view, R.id.map_current_weather_type_palette, "field 'paletteColor'", AppCompatImageView.class);
        fragment.paletteValues = Utils.findRequiredViewAsType(view, R.id.map_current_weather_type_palette_values, "field 'paletteValues'", LinearLayout.class);
        fragment.paletteType = Utils.findRequiredViewAsType(view, R.id.map_current_weather_palette_type, "field 'paletteType'", MaterialTextView.class);
    }
}
