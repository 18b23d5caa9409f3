/*
 * A BaseViewHolder subclass that passes the item view to its parent and adds nothing else.
 */
package com.minotor.app.base;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

public class MyViewHolder extends BaseViewHolder {

    public MyViewHolder(View view) {
        super(view);

    }



}
