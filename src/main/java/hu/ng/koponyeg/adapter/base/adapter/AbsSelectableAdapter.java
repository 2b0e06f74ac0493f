package hu.ng.koponyeg.adapter.base.adapter;

import androidx.annotation.Nullable;

import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;

/**
 * FlexibleAdapter of selectable lists that also finds and refreshes its rows by view type.
 */
public abstract class AbsSelectableAdapter<T extends IFlexible> extends FlexibleAdapter<T> {

    public AbsSelectableAdapter(@Nullable final List<T> items) {
        super(items);
    }

    /** The listener may be any of FlexibleAdapter's listener interfaces. */
    public AbsSelectableAdapter(@Nullable final List<T> items, @Nullable final Object listener) {
        super(items, listener);
    }

    /** Position of the first row of the view type, -1 when there is none. */
    public int indexOfViewType(final int viewType) {
        for (int position = 0; position < getItemCount(); position++) {
            if (getItemViewType(position) == viewType) {
                return position;
            }
        }
        return -1;
    }

    /** Rebinds every row of the view type. */
    public void notifyViewType(final int viewType) {
        for (int position = 0; position < getItemCount(); position++) {
            if (getItemViewType(position) == viewType) {
                notifyItemChanged(position);
            }
        }
    }

    /** Rebinds the status rows (loading, empty) of the view type, so they show the current state. */
    public void showStatus(final int viewType) {
        notifyViewType(viewType);
    }
}
