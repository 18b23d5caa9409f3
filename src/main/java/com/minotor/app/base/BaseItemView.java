/*
 * Base for list item views built in code. The constructor creates the item view through
 * createItemView and tags it with this object. bindData stores the item and forwards it to
 * onBindView, and notifyItemClick passes clicks to an optional listener.
 */
package com.minotor.app.base;

import android.content.Context;
import android.view.View;

/**
 * 功能：BaseItemView
 *
 */
public abstract class BaseItemView<T> {

    public interface OnItemClickListener<T>{
        void onItemClick(T data, int position, int tag);
    }

    protected View rootView;
    protected T data;
    protected OnItemClickListener listener;
    protected Context context;


    public BaseItemView(Context context) {

        this.context = context;
        // Runs from the base constructor, before subclass field initializers, so createItemView
        // must not depend on fields those initializers set. It must also not return null, since
        // setTag is called on the result.
        rootView = createItemView();
        // The tag lets code that holds only the view get back to its BaseItemView.
        rootView.setTag(this);
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * 创建itemView
     * @return
     */
    protected abstract View createItemView();

    /**
     * 绑定数据源
     * @param data
     * @param position
     */
    public void bindData(T data, final int position){
        this.data = data;
        onBindView(data, position);
    }

    /**
     * 绑定数据
     *
     * @param data
     */
    protected abstract void onBindView(T data, final int position);

    /**
     * 回调点击事件
     * @param tag
     */
    public void notifyItemClick(T data, int position, int tag) {
        // Clicks are dropped until setOnViewClickListener is called.
        if(listener != null) {
            listener.onItemClick(data, position, tag);
        }
    }

    public void setOnViewClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

}
