// Stand-in for the Overview card-stack library (com.wirelesspienetwork.overview), which no registry
// serves: a card's view and the model it shows.
package com.wirelesspienetwork.overview.model;

import android.view.View;

public class ViewHolder<V extends View, M> {
    public final V itemView;
    public M model;

    public ViewHolder(V itemView) {
        this.itemView = itemView;
    }
}
