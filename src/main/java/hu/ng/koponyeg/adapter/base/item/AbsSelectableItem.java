package hu.ng.koponyeg.adapter.base.item;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A row that stands for one model value (for example a place id) and can be selected.
 */
public abstract class AbsSelectableItem<M, VH extends RecyclerView.ViewHolder> extends AbsFlexibleItem<VH> {

    @Nullable
    private final M model;

    public AbsSelectableItem(@Nullable final M model) {
        this.model = model;
        setSelectable(true);
    }

    @Nullable
    public M getModel() {
        return model;
    }

    /** The name shown for the row; the model's text by default. */
    @Nullable
    public String getItemName(int position) {
        return model != null ? model.toString() : null;
    }
}
