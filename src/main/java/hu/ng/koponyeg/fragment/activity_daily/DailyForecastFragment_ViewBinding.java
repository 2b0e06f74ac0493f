/*
 * Binds a daily forecast fragment's recycler view from the inflated layout, using ButterKnife's
 * lookup that throws when the required view is absent.
 */
package hu.ng.koponyeg.fragment.activity_daily;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import hu.ng.koponyeg.R;
import hu.ng.koponyeg.view.other.recyclerview.BaseRecyclerView;

public final class DailyForecastFragment_ViewBinding implements Unbinder {
    @UiThread
    public DailyForecastFragment_ViewBinding(DailyForecastFragment fragment, View source) {
        fragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.base_recyclerview, "field 'recyclerView'", BaseRecyclerView.class);
    }

    /**
     * Unbinding does nothing, so the fragment keeps its view reference afterwards.
     */
    @Override
    @CallSuper
    public void unbind() {
    }
}
