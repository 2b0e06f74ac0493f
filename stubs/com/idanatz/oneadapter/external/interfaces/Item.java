// Stand-in for OneAdapter's Item (com.idanatz.oneadapter, served by no registry here): the model bound to a row and
// its metadata (the row's current position).
package com.idanatz.oneadapter.external.interfaces;

import androidx.recyclerview.widget.RecyclerView;

public class Item<M> {
    private final M model;
    private final Metadata metadata;

    public Item(M model, Metadata metadata) {
        this.model = model;
        this.metadata = metadata;
    }

    public M getModel() {
        return model;
    }

    public Metadata getMetadata() {
        return metadata;
    }

    public static class Metadata {
        private final RecyclerView.ViewHolder holder;
        private final int boundPosition;

        public Metadata(RecyclerView.ViewHolder holder, int boundPosition) {
            this.holder = holder;
            this.boundPosition = boundPosition;
        }

        /** Where the row is now; the position it was bound at while the adapter does not know it. */
        public int getPosition() {
            int now = holder.getBindingAdapterPosition();
            return now == RecyclerView.NO_POSITION ? boundPosition : now;
        }
    }
}
