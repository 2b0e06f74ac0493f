package client.mobile.app.ui.common.item;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import hu.ng.koponyeg.adapter.base.item.AbsFlexibleItem;
/**
 * A row that shows one data object (an advertisement, a gallery image, a selectable value).
 */
public abstract class AdvertisementItemBase<O, VH extends RecyclerView.ViewHolder> extends AbsFlexibleItem<VH> {

    @Nullable
    private O data;

    public AdvertisementItemBase(@Nullable final O data) {
        this.data = data;
    }

    @Nullable
    public O getData() {
        return data;
    }

    public void setData(@Nullable final O data) {
        this.data = data;
    }

    /** The same object as {@link #getData()}. */
    @Nullable
    public O getModel() {
        return data;
    }
}
