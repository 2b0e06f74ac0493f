/*
 * Copies the back card's views out of an inflated layout into fields of the card fragment, so the
 * fragment can fill them once data arrives. For each of four readings (pressure, UV, wind and
 * humidity) it binds a shimmer layout, a mask view and a text view that holds the value. Every
 * lookup is required, so a missing id or a wrong view type throws during construction, and the
 * quoted field name appears in that error.
 */
package hu.ng.koponyeg.fragment.activity_index.forecast.card;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textview.MaterialTextView;

import hu.ng.koponyeg.R;

import io.supercharge.shimmerlayout.ShimmerLayout;

public final class CurrentForecastBackCardFragment_ViewBinding implements Unbinder {
  /**
   * Call this on the UI thread with the inflated card layout as source; the target's fields are
   * set only once this returns.
   */
  @UiThread
  public CurrentForecastBackCardFragment_ViewBinding(CurrentForecastBackCardFragment target,
      View source) {
    target.pressureShimmer = Utils.findRequiredViewAsType(source, R.id.current_forecast_details_pressure_shimmer, "field 'pressureShimmer'", ShimmerLayout.class);
    // Masks are bound as a plain View with no type check, unlike the shimmer and value views.
    target.pressureShimmerMask = Utils.findRequiredView(source, R.id.current_forecast_details_pressure_shimmer_mask, "field 'pressureShimmerMask'");
    target.pressureValue = Utils.findRequiredViewAsType(source, R.id.current_forecast_details_pressure_value, "field 'pressureValue'", MaterialTextView.class);
    target.uvShimmer = Utils.findRequiredViewAsType(source, R.id.current_forecast_details_uv_shimmer, "field 'uvShimmer'", ShimmerLayout.class);
    target.uvShimmermask = Utils.findRequiredView(source, R.id.current_forecast_details_uv_shimmer_mask, "field 'uvShimmermask'");
    target.uvValue = Utils.findRequiredViewAsType(source, R.id.current_forecast_details_uv_value, "field 'uvValue'", MaterialTextView.class);
    target.windShimmer = Utils.findRequiredViewAsType(source, R.id.current_forecast_details_wind_shimmer, "field 'windShimmer'", ShimmerLayout.class);
    target.windShimmerMask = Utils.findRequiredView(source, R.id.current_forecast_details_wind_shimmer_mask, "field 'windShimmerMask'");
    target.windValue = Utils.findRequiredViewAsType(source, R.id.current_forecast_details_wind_value, "field 'windValue'", MaterialTextView.class);
    target.humidityShimmer = Utils.findRequiredViewAsType(source, R.id.current_forecast_details_humidity_shimmer, "field 'humidityShimmer'", ShimmerLayout.class);
    target.humidityShimmerMask = Utils.findRequiredView(source, R.id.current_forecast_details_humidity_shimmer_mask, "field 'humidityShimmerMask'");
    target.humidityValue = Utils.findRequiredViewAsType(source, R.id.current_forecast_details_humidity_value, "field 'humidityValue'", MaterialTextView.class);
  }

  @Override
  public void unbind() {
  }
}
