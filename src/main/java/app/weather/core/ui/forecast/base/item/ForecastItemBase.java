package app.weather.core.ui.forecast.base.item;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import hu.ng.koponyeg.adapter.base.item.AbsFlexibleItem;
/**
 * A row of a forecast list (one day, one hour) over its forecast bundle, spanning
 * {@link #getSpanSize()} columns of a grid.
 */
public abstract class ForecastItemBase<M, VH extends RecyclerView.ViewHolder> extends AbsFlexibleItem<VH> {

    @NonNull
    private final M data;

    public ForecastItemBase(@NonNull final M data) {
        this.data = data;
    }

    @NonNull
    public M getData() {
        return data;
    }

    /** Columns the row spans; one by default. */
    public int getSpanSize() {
        return 1;
    }

    @Override
    public int getSpanSize(int spanCount, int position) {
        return getSpanSize();
    }
}
