// Stand-in for OneAdapter (com.idanatz.oneadapter, served by no registry here): a RecyclerView adapter that
// binds every item with the attached ItemModule for its model class and diffs new item lists through Diffable.
package com.idanatz.oneadapter;

import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.idanatz.oneadapter.external.interfaces.Diffable;
import com.idanatz.oneadapter.external.interfaces.Item;
import com.idanatz.oneadapter.external.modules.ItemModule;
import com.idanatz.oneadapter.internal.holders.ViewBinder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OneAdapter extends RecyclerView.Adapter<OneAdapter.Holder> {

    private final List<ItemModule<?>> modules = new ArrayList<>();
    private List<Object> items = Collections.emptyList();
    private final RecyclerView recyclerView;

    /** Attaches itself to the list; a list without a layout manager gets a vertical LinearLayoutManager. */
    public OneAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        }
        recyclerView.setAdapter(this);
    }

    public OneAdapter attachItemModule(ItemModule<?> module) {
        modules.add(module);
        notifyDataSetChanged();
        return this;
    }

    /** Replaces the items; rows are added, removed, moved and rebound as the diff of old and new lists says. */
    public OneAdapter setItems(List<?> newItems) {
        final List<Object> oldItems = items;
        final List<Object> fresh = newItems == null ? new ArrayList<>() : new ArrayList<>(newItems);
        // Diffs on the calling thread and dispatches at once, whereas the public OneAdapter
        // computes the diff off the main thread.
        DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override public int getOldListSize() { return oldItems.size(); }
            @Override public int getNewListSize() { return fresh.size(); }

            @Override
            public boolean areItemsTheSame(int oldPos, int newPos) {
                Object a = oldItems.get(oldPos), b = fresh.get(newPos);
                if (a instanceof Diffable && b instanceof Diffable && a.getClass() == b.getClass()) {
                    return ((Diffable) a).getUniqueIdentifier() == ((Diffable) b).getUniqueIdentifier();
                }
                return a.equals(b);
            }

            @Override
            public boolean areContentsTheSame(int oldPos, int newPos) {
                Object a = oldItems.get(oldPos), b = fresh.get(newPos);
                return a instanceof Diffable ? ((Diffable) a).areContentTheSame(b) : a.equals(b);
            }
        });
        items = fresh;
        diff.dispatchUpdatesTo(this);
        return this;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void clear() {
        setItems(null);
    }

    /** The list's position state (its layout manager's saved state), to be put back with restore after new items. */
    public Parcelable currentSelection() {
        return recyclerView.getLayoutManager().onSaveInstanceState();
    }

    public void restore(Parcelable selection) {
        recyclerView.getLayoutManager().onRestoreInstanceState(selection);
    }

    /** The view type is the index of the module that handles the item. */
    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        for (int i = 0; i < modules.size(); i++) {
            if (modules.get(i).handles(item)) return i;
        }
        throw new IllegalStateException("No ItemModule attached for " + item.getClass().getName());
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = modules.get(viewType).provideModuleConfig().withLayoutResource();
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ItemModule module = modules.get(holder.getItemViewType());
        module.onBind(new Item<>(items.get(position), new Item.Metadata(holder, position)), holder.binder);
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final ViewBinder binder;

        Holder(View itemView) {
            super(itemView);
            binder = new ViewBinder(itemView);
        }
    }
}
