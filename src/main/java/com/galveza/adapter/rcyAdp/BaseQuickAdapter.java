/*
 * Binds a caller-owned list to a RecyclerView using a single row layout. onCreateViewHolder
 * inflates the row, wraps it in a BaseAdapterHelper and attaches click and long-click handlers
 * once per holder. onBindViewHolder then hands each item to the subclass's convert. The listener
 * fields are read when a tap happens, so listeners set after rows exist still take effect.
 */
package com.galveza.adapter.rcyAdp;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView适配器：直接使用调用者传入的列表（不复制），调用者改动列表后自行notify；
 * 每一项用layoutResId加载，由convert绑定数据
 */
public abstract class BaseQuickAdapter extends RecyclerView.Adapter<BaseAdapterHelper> {

    protected final Context context;
    protected final int layoutResId;
    protected final List<?> data;

    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    public BaseQuickAdapter(Context context, int layoutResId, List<?> data) {
        this.context = context;
        this.layoutResId = layoutResId;
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public BaseAdapterHelper onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row layout params from the RecyclerView
        // without adding the row to it.
        View view = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        final BaseAdapterHelper helper = new BaseAdapterHelper(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is looked up at tap time, not captured at creation, because a
                // recycled holder shows different items over its life. NO_POSITION, for a removed
                // item or one awaiting layout, is ignored.
                int position = helper.getAdapterPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = helper.getAdapterPosition();
                if (mOnItemLongClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemLongClickListener.onItemLongClick(v, position);
                    return true;
                }
                // Returning false leaves the long press unconsumed when no listener is set or the
                // position is invalid.
                return false;
            }
        });
        return helper;
    }

    @Override
    public void onBindViewHolder(BaseAdapterHelper helper, int position) {
        // getItem reads the shared list directly, so the list must still hold this position when
        // binding runs.
        convert(helper, getItem(position));
    }

    /**
     * 把item的数据绑定到helper的控件上
     */
    protected abstract void convert(BaseAdapterHelper helper, Object item);

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }
}
