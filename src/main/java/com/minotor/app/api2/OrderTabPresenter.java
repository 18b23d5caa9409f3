/*
 * Builds the three order-list fragments and their matching tabs, then passes the fragment list to
 * the callback within the same call.
 */
package com.minotor.app.api2;

import android.support.v4.app.Fragment;

import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.minotor.app.contract.TabFragmentContract;
import com.minotor.app.fragment.MyOrderAllFragment;
import com.minotor.app.fragment.MyOrderPaymentedFragment;
import com.minotor.app.fragment.MyOrderUnpaidFragment;

import java.util.ArrayList;

public class OrderTabPresenter implements TabFragmentContract.Model {

    /**
     * Set to the latest callback on each loadTabFragments call, and used only within that call.
     */
    FragmentsCallback listener;

    @Override
    public void loadTabFragments(QMUITabSegment qmuiTabSegment, FragmentsCallback callback) {
        this.listener = callback;

        // Fragment order must match tab order: index 0 is MyOrderAllFragment under the first tab,
        // 1 is MyOrderUnpaidFragment and 2 is MyOrderPaymentedFragment. Each call adds three more
        // tabs to the segment.
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(MyOrderAllFragment.newInstance());
        fragments.add(MyOrderUnpaidFragment.newInstance());
        fragments.add(MyOrderPaymentedFragment.newInstance());

        qmuiTabSegment.addTab(new QMUITabSegment.Tab("全部"));
        qmuiTabSegment.addTab(new QMUITabSegment.Tab("待支付"));
        qmuiTabSegment.addTab(new QMUITabSegment.Tab("已完成"));

        listener.onFragments(fragments);
    }

    public interface FragmentsCallback {
        void onFragments(ArrayList<Fragment> fragments);
    }
}
