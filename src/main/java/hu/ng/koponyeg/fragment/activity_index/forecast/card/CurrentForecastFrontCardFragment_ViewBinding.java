/*
 * Copies the front card's current-weather views from an inflated layout into fields of the card
 * fragment. These are the temperature text and sky icon, then the feeling and front values, each
 * with its own shimmer layout and mask view. Each lookup is required, so a missing id or a
 * mismatched view type throws while binding, and the field is named in the error.
 */
package hu.ng.koponyeg.fragment.activity_index.forecast.card;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textview.MaterialTextView;

import hu.ng.koponyeg.R;

import io.supercharge.shimmerlayout.ShimmerLayout;

public final class CurrentForecastFrontCardFragment_ViewBinding implements Unbinder {
  /**
   * Runs on the UI thread; source must be the inflated card root, because every id here is looked
   * up beneath it.
   */
  @UiThread
  public CurrentForecastFrontCardFragment_ViewBinding(CurrentForecastFrontCardFragment target,
      View source) {
    target.temperature = Utils.findRequiredViewAsType(source, R.id.current_weather_temperature, "field 'temperature'", MaterialTextView.class);
    target.skyIcon = Utils.findRequiredViewAsType(source, R.id.current_weather_icon, "field 'skyIcon'", AppCompatImageView.class);
    target.feelingShimmer = Utils.findRequiredViewAsType(source, R.id.current_weather_feeling_shimmer, "field 'feelingShimmer'", ShimmerLayout.class);
    target.feelingShimmerMask = Utils.findRequiredView(source, R.id.current_weather_feeling_shimmer_mask, "field 'feelingShimmerMask'");
    target.feelingValue = Utils.findRequiredViewAsType(source, R.id.current_weather_feeling_value, "field 'feelingValue'", MaterialTextView.class);
    target.frontShimmer = Utils.findRequiredViewAsType(source, R.id.current_weather_front_value_shimmer, "field 'frontShimmer'", ShimmerLayout.class);
    target.frontShimmerMask = Utils.findRequiredView(source, R.id.current_weather_front_value_shimmer_mask, "field 'frontShimmerMask'");
    target.frontValue = Utils.findRequiredViewAsType(source, R.id.current_weather_front_value, "field 'frontValue'", MaterialTextView.class);
  }

  @Override
  public void unbind() {
  }
}
