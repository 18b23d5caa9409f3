/*
 * Lists the coupons usable for an order and returns the one the user picks. The launching intent
 * supplies the order id, a "zt" value and the earlier chosen coupon, which drive a
 * requestCouponUse call. showCoupons pre-checks the entry matching that earlier choice before
 * handing the list to CouponAdapter. The title-bar action returns the checked coupon, or null,
 * under "data"; a token error from the presenter goes to AppHelper's session handling and other
 * errors are toasted.
 */
package com.minotor.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.minotor.app.R;
import com.minotor.app.adapter.CouponAdapter;
import com.minotor.app.base.BaseMvpActivity;
import com.minotor.app.bean.CouponBean;
import com.minotor.app.contract.CouponContract;
import com.minotor.app.presenter.CouponPresenter;
import com.minotor.app.util.AppHelper;

import java.util.List;

public class CouponActivity extends BaseMvpActivity<CouponContract.View2, CouponPresenter> implements CouponContract.View2 {

    RecyclerView couponList;

    TextView tvEmpty;
    CouponAdapter couponAdapter;
    /**
     * Passed to setResult as the result code, so the caller receives 10009 rather than RESULT_OK.
     */
    int requestCode = 10009;
    /**
     * Coupon chosen on an earlier visit, from the "data" extra; null when the caller sent none.
     */
    CouponBean couponBean;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_coupon;
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void showCoupons(List<CouponBean> data) {
        hideLoading();
        // Matching uses getId with equals, so each entry sharing the earlier id is checked, e.g.
        // an earlier id "7" checks every listed coupon with id "7".
        if (couponBean != null && data != null) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getId().equals(couponBean.getId())) {
                    data.get(i).setCheckBox(true);
                }
            }
        }
        // On a null or empty list tvEmpty is hidden; the adapter was given its own empty-view
        // layout in initContentViews.
        if (data == null || data.size() == 0) {
            tvEmpty.setVisibility(View.GONE);
        }
        couponAdapter.setNewData(data);
    }

    @Override
    protected void initListener() {
        tvEmpty.setOnClickListener(this);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setTitleText("选择卡/券");
        setRightText("确定", R.color.color_black_38, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The last checked coupon is returned
                CouponBean data = null;
                // If no entry is checked, null is put under "data" and the screen still finishes.
                for (CouponBean b : couponAdapter.getData()) {
                    if (b.isCheckBox()) {
                        data = b;
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("data", data);
                setResult(requestCode, intent);
                finish();
            }
        });
        Intent intent = getIntent();
        if (intent != null) {
            initView();
            String odid = intent.getStringExtra("id");
            String zt = intent.getStringExtra("zt");
            // Missing extras arrive as null and are passed on unchanged; the selection matching in
            // showCoupons depends on this being read before the reply arrives.
            couponBean = (CouponBean) intent.getSerializableExtra("data");
            presenter.requestCouponUse(this, 1, odid, zt);
        }
    }

    @Override
    protected void initContentViews() {
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setStatusBar(R.color.white);
        couponList = findViewById(R.id.fragment_myorder_all);
        tvEmpty = findViewById(R.id.activitysuccess);
        // Created with no data; the list arrives later through setNewData in showCoupons.
        couponAdapter = new CouponAdapter(null);
        couponList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        couponList.setAdapter(couponAdapter);
        couponAdapter.setEmptyView(R.layout.fg_nodata_youhui, couponList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void showCouponError(String error) {
        hideLoading();
        // Compared as an exact string, so any other wording of the same error falls through to the
        // toast.
        if ("token不正确".equals(error)) {
            AppHelper.handleSessionExpired(this);
        } else {
            ToastUtils.show(error);
        }
    }
}
