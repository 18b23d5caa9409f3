/*
 * Multi-type list adapter base that routes each bind to convertItem with the holder's position. By
 * default convertItem forwards to a three-argument convert, so a subclass can override either
 * name.
 */
package com.minotor.app.base;

import android.content.Context;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 通用的type泛型adapter
 * <p>
 */

public abstract class BaseRyTypeAdapter<T extends com.chad.library.adapter.base.entity.MultiItemEntity>
        extends BaseMultiItemQuickAdapter<T, BaseViewHolder> {

    public BaseRyTypeAdapter(List<T> data) {
        super(data);
    }

    public Context getContext() {
        return mContext;
    }

    protected void convertItem(BaseViewHolder helper, T data, int pos) {
        convert(helper, data, pos);
    }

    // Some subclasses bind under this name instead of convertItem.
    protected void convert(BaseViewHolder helper, T data, int pos) {
    }

    @Override
    protected void convert(BaseViewHolder helper, T data) {
        // The position is the holder's layout position, read at bind time. It is the row's place
        // in the RecyclerView, which can differ from the index in getData() when the adapter adds
        // rows such as headers.
        convertItem(helper, data, helper.getLayoutPosition());
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    public void replaceData(List<T> list) {
        setNewData(list);
    }

    @Override
    public List<T> getData() {
        return mData;
    }


}
