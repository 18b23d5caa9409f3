/*
 * Supplies BaseItemView with the quick-payment row: createItemView inflates item_quick_payment
 * from the inherited context, and onBindView leaves the inflated views unchanged whatever entry or
 * position it is given.
 */
package com.minotor.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minotor.app.R;
import com.minotor.app.base.BaseItemView;

public class QuickPaymentItemView extends BaseItemView {

    private TextView       titleText    = null;
    private TextView       amountText   = null;
    private TextView       hintText     = null;
    private RelativeLayout contentLayout = null;
    private LinearLayout   buttonLayout  = null;

    public QuickPaymentItemView(Context context){
        super(context);
    }

    @Override
    protected View createItemView() {
        // With a null root the inflated view is returned unattached, and its root layout
        // parameters are not applied until a parent supplies them.
        return View.inflate(context, R.layout.item_quick_payment, null);

    }

    @Override
    protected void onBindView(Object entry, int position) {
    }
}
