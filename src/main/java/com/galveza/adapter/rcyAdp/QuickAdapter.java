/*
 * Adds nothing to BaseQuickAdapter; subclasses only need to implement convert.
 */
package com.galveza.adapter.rcyAdp;

import android.content.Context;

import java.util.List;

/**
 * 使用BaseAdapterHelper作ViewHolder的适配器，调用者实现convert
 */
public abstract class QuickAdapter extends BaseQuickAdapter {

    public QuickAdapter(Context context, int layoutResId, List<?> data) {
        super(context, layoutResId, data);
    }
}
