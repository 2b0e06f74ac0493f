/*
 * Binds the current-weather map screen to its layout after the base map binding has run. It
 * assigns fragment fields for the map frame, the palette card and its parts, and a progress item
 * whose tap triggers a refresh. Three type buttons (temperature, rain and wind) share one handler
 * that receives the tapped view. They are also gathered, in that order, into the fragment's types
 * list. Each lookup is required, so a missing id or a wrong view type throws while binding.
 */
package hu.ng.koponyeg.fragment.activity_index.map.child;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textview.MaterialTextView;

import hu.ng.koponyeg.R;
import hu.ng.koponyeg.extension.maps.view.MapViewFrame;
import hu.ng.koponyeg.fragment.activity_index.map.child._base.BaseMapChildFragment_ViewBinding;

public final class NowMapFragment_ViewBinding extends BaseMapChildFragment_ViewBinding {
  public View temperatureView;

  public View rainView;

  public View progressView;

  public View windView;

  @UiThread
  public NowMapFragment_ViewBinding(final NowMapFragment target, View source) {
    // The base binding runs first, so the fields it sets are in place before this class binds its
    // own views.
    super(target, source);

    View view;
    target.contentRoot = Utils.findRequiredViewAsType(source, R.id.map_current_content, "field 'contentRoot'", RelativeLayout.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_current_map_view_frame, "field 'mapView'", MapViewFrame.class);
    // The description names both the field and the method, because this one view is cast into
    // progressItem and also gets the refresh listener.
    view = Utils.findRequiredView(source, R.id.map_current_weather_type_progress, "field 'progressItem' and method 'onRefresh'");
    target.progressItem = Utils.castView(view, R.id.map_current_weather_type_progress, "field 'progressItem'", LinearLayout.class);
    progressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRefresh();
      }
    });
    target.progressItemTxt = Utils.findRequiredViewAsType(source, R.id.map_current_weather_type_progress_txt, "field 'progressItemTxt'", MaterialTextView.class);
    target.paletteContainer = Utils.findRequiredViewAsType(source, R.id.map_current_weather_palette_container, "field 'paletteContainer'", CardView.class);
    target.paletteColor = Utils.findRequiredViewAsType(source, R.id.map_current_weather_type_palette, "field 'paletteColor'", AppCompatImageView.class);
    target.paletteValues = Utils.findRequiredViewAsType(source, R.id.map_current_weather_type_palette_values, "field 'paletteValues'", LinearLayout.class);
    target.paletteType = Utils.findRequiredViewAsType(source, R.id.map_current_weather_palette_type, "field 'paletteType'", MaterialTextView.class);
    view = Utils.findRequiredView(source, R.id.map_current_weather_type_temperature, "method 'onTypeSelected'");
    temperatureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Passing the clicked view lets the one shared handler tell the three type buttons apart.
        target.onTypeSelected(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.map_current_weather_type_rain, "method 'onTypeSelected'");
    rainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTypeSelected(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.map_current_weather_type_wind, "method 'onTypeSelected'");
    windView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTypeSelected(clicked);
      }
    });
    // Re-finds the three buttons that were given listeners above. Required lookups throw rather
    // than return null, so the list always holds three items, in the order temperature, rain,
    // wind.
    target.types = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.map_current_weather_type_temperature, "field 'types'", LinearLayout.class),
        Utils.findRequiredViewAsType(source, R.id.map_current_weather_type_rain, "field 'types'", LinearLayout.class),
        Utils.findRequiredViewAsType(source, R.id.map_current_weather_type_wind, "field 'types'", LinearLayout.class));
  }
}
