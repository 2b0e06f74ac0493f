package hu.ng.koponyeg.adapter.base.item;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;

/**
 * Base of the app's FlexibleAdapter rows. A row either overrides the library's
 * createViewHolder/bindViewHolder or the shorter createHolder/bind and getViewType. Rows are equal
 * only to themselves.
 */
public abstract class AbsFlexibleItem<VH extends RecyclerView.ViewHolder> extends AbstractFlexibleItem<VH> {

    /**
     * The view type of the row; by default its layout, so rows of one layout share holders.
     */
    public int getViewType() {
        return getLayoutRes();
    }

    public VH createHolder(@NonNull View view, @NonNull FlexibleAdapter<IFlexible> adapter) {
        throw new UnsupportedOperationException(getClass().getName() + " creates no view holder");
    }

    public void bind(@NonNull FlexibleAdapter<IFlexible> adapter, @NonNull VH holder, int position, @Nullable List<Object> payloads) {
    }

    @Override
    public int getItemViewType() {
        return getViewType();
    }

    @Override
    public VH createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return createHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, VH holder, int position, List<Object> payloads) {
        bind(adapter, holder, position, payloads);
    }

    @Override
    public boolean equals(Object other) {
        return this == other;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(this);
    }

    /** True for the adapter's last position. */
    public static boolean isLastPosition(@NonNull FlexibleAdapter<?> adapter, int position) {
        return position == adapter.getItemCount() - 1;
    }

    public static boolean isFirstPosition(int position) {
        return position == 0;
    }

    /** The item at the position, or null outside the adapter's items. */
    @Nullable
    public static IFlexible itemAt(@NonNull FlexibleAdapter<?> adapter, int position) {
        return adapter.getItem(position);
    }
}
