// Stand-in for the Overview card-stack library (com.wirelesspienetwork.overview), which no registry
// serves: the models of an Overview, one card each, and how a card is made and filled.
package com.wirelesspienetwork.overview.model;

import android.content.Context;
import android.view.ViewGroup;

import java.util.List;

public abstract class OverviewAdapter<VH extends ViewHolder, M> {
    private final List<M> mItems;

    public OverviewAdapter(List<M> models) {
        mItems = models;
    }

    public abstract VH onCreateViewHolder(Context context, ViewGroup parent);

    public abstract void onBindViewHolder(VH viewHolder);

    public int getNumberOfItems() {
        return mItems.size();
    }

    /** Makes the card for the model at position and binds it. */
    @SuppressWarnings("unchecked")
    public VH createBoundViewHolder(Context context, ViewGroup parent, int position) {
        VH viewHolder = onCreateViewHolder(context, parent);
        viewHolder.model = mItems.get(position);
        onBindViewHolder(viewHolder);
        return viewHolder;
    }

    /** Drops the model of a dismissed card. */
    public void remove(int position) {
        mItems.remove(position);
    }
}
