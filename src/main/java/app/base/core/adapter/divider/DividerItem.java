package app.base.core.adapter.divider;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;
import hu.ng.koponyeg.adapter.base.item.AbsFlexibleItem;
/**
 * A one pixel line of the given colour between list sections, with margins in pixels.
 */
public class DividerItem extends AbsFlexibleItem<FlexibleViewHolder> {

    @ColorInt
    private final int color;
    private final int left;
    private final int top;
    private final int right;
    private final int bottom;

    public DividerItem(@ColorInt final int color, final int left, final int top, final int right, final int bottom) {
        this.color = color;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        setSelectable(false);
    }

    /** A plain framework row, turned into the line when its holder is made. */
    @Override
    public int getLayoutRes() {
        return android.R.layout.simple_list_item_1;
    }

    @Override
    public FlexibleViewHolder createHolder(@NonNull final View view, @NonNull final FlexibleAdapter<IFlexible> adapter) {
        return new FlexibleViewHolder(view, adapter);
    }

    @Override
    public void bind(@NonNull final FlexibleAdapter<IFlexible> adapter, @NonNull final FlexibleViewHolder holder, final int position, final List<Object> payloads) {
        final View line = holder.itemView;
        line.setMinimumHeight(0);
        line.setBackgroundColor(color);
        final ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        params.setMargins(left, top, right, bottom);
        line.setLayoutParams(params);
    }
}
