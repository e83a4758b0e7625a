/*
 * Holds one inflated list row and caches each child view found by id, so repeated lookups while
 * binding skip findViewById. The typed getters only cast whatever getView returns.
 */
package com.galveza.adapter.rcyAdp;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * RecyclerView的ViewHolder，缓存按id找到的子控件
 */
public class BaseAdapterHelper extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public BaseAdapterHelper(View itemView) {
        super(itemView);
    }

    public View getView(int viewId) {
        View view = views.get(viewId);
        // A null result is stored but still counts as a miss next time, so an id absent from this
        // row is searched on every call and yields null.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    /**
     * A view of another type at this id makes the cast throw ClassCastException.
     */
    public TextView getTextView(int viewId) {
        return (TextView) getView(viewId);
    }

    public ImageView getImageView(int viewId) {
        return (ImageView) getView(viewId);
    }

    public Button getButton(int viewId) {
        return (Button) getView(viewId);
    }
}
