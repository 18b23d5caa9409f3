package com.minotor.app.base;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import me.jessyan.autosize.AutoSize;

/**
 * Subclasses implement convertItem (or convert), which also receives the holder's position.
 */
public abstract class BaseRyAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {


    protected Context context;

    public BaseRyAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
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
    protected void convert(BaseViewHolder helper, final T data) {
        // 按1080的设计宽度适配item
        AutoSize.autoConvertDensity((Activity) mContext, 1080f, true);
        context = mContext;
        // The cast to Activity throws ClassCastException if mContext is not an Activity. The position is
        // read from the holder at bind time.
        convertItem(helper, data, helper.getLayoutPosition());
    }

    public void replaceData(List<T> list) {
        clearData();
        setNewData(list);
    }

    @Override
    public List<T> getData() {
        return mData;
    }


}
