/*
 * Binds the place forecast fragment's hourly and daily recycler views by id and casts each to
 * BaseRecyclerView; a missing id makes ButterKnife throw at construction.
 */
package hu.ng.koponyeg.fragment.activity_index.forecast;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import hu.ng.koponyeg.R;
import hu.ng.koponyeg.view.other.recyclerview.BaseRecyclerView;

public class PlaceForecastFragment_ViewBinding implements Unbinder {
    @UiThread
    public PlaceForecastFragment_ViewBinding(PlaceForecastFragment fragment, View source) {
        fragment.hourlyRecycler = Utils.findRequiredViewAsType(source, R.id.place_forecast_hourly_recycler, "field 'hourlyRecycler'", BaseRecyclerView.class);
        fragment.dailyRecycler = Utils.findRequiredViewAsType(source, R.id.place_forecast_daily_recycler, "field 'dailyRecycler'", BaseRecyclerView.class);
    }

    /**
     * Unbinding does nothing, so both recycler fields keep their views afterwards.
     */
    @Override
    @CallSuper
    public void unbind() {
    }
}
