/*
 * Shows the user's prizes in five vertical lists, one per prize category, each backed by its own
 * MyPrizeLiveAdapter and showing a no-data layout while empty. init wires every list and then asks
 * PrizeLivePresenter for categories 1 to 5. The presenter answers through showPrizeLives with the
 * category code, which routes the list to the matching adapter. The category headers above the
 * lists open a RulePrizeDialog with that category's usage rules. showError sends the
 * session-expired message to LoginUtils and shows any other message as a toast.
 */
package com.minotor.app.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.minotor.app.R;
import com.minotor.app.adapter.MyPrizeLiveAdapter;
import com.minotor.app.base.BaseMvpActivity;
import com.minotor.app.bean.MyPrizeLiveBean;
import com.minotor.app.contract.PrizeLiveContract;
import com.minotor.app.presenter.PrizeLivePresenter;
import com.minotor.app.util.LoginUtils;
import com.minotor.app.widget.RulePrizeDialogs;

import java.util.List;

/**
 * 我的奖品
 */
public class MyPrizeActivity extends BaseMvpActivity<PrizeLiveContract.View2, PrizeLivePresenter> implements PrizeLiveContract.View2 {

    ImageView backIv;
    TextView titleTv;
    RecyclerView liveRv;
    TextView liveTv;
    RecyclerView discountRv;
    TextView couponTv;
    TextView discountTv;
    TextView curriculumTv;
    TextView realityTv;
    RecyclerView curriculumRv;
    RecyclerView realityRv;
    RecyclerView couponRv;

    /**
     * Every adapter starts with no data and is filled later only through setTypeAndData in
     * showPrizeLives. Keeping one adapter per list means the five categories never share rows.
     */
    MyPrizeLiveAdapter liveAdapter = new MyPrizeLiveAdapter(null);
    MyPrizeLiveAdapter discountAdapter = new MyPrizeLiveAdapter(null);
    MyPrizeLiveAdapter couponAdapter = new MyPrizeLiveAdapter(null);
    MyPrizeLiveAdapter curriculumAdapter = new MyPrizeLiveAdapter(null);
    MyPrizeLiveAdapter realityAdapter = new MyPrizeLiveAdapter(null);

    @Override
    protected void initContentViews() {
        setToolbarVisible(false);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setStatusBar(R.color.white);

        backIv = findViewById(R.id.activity_iv_back);
        titleTv = findViewById(R.id.activity_tv_cen_title);
        liveRv = findViewById(R.id.my_prize_live);
        discountRv = findViewById(R.id.my_prize_discount);
        couponRv = findViewById(R.id.my_prize_discount_coupon);
        curriculumRv = findViewById(R.id.my_prize_discount_curriculum);
        realityRv = findViewById(R.id.my_prize_discount_reality);

        liveTv = findViewById(R.id.my_prize_live_tv);
        discountTv = findViewById(R.id.my_prize_discount_tv);
        couponTv = findViewById(R.id.my_prize_discount_coupon_tv);
        curriculumTv = findViewById(R.id.my_prize_discount_curriculum_tv);
        realityTv = findViewById(R.id.my_prize_discount_reality_tv);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_my_prize;
    }

    /**
     * Each RecyclerView gets its layout manager and adapter before setEmptyView, and setEmptyView
     * is given that RecyclerView as the parent for inflating fg_nodata. The loads are requested
     * only after all five lists are wired, so each list shows the no-data layout until its
     * category arrives.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        titleTv.setText("我的奖品");

        liveRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        liveRv.setAdapter(liveAdapter);
        liveAdapter.setEmptyView(R.layout.fg_nodata, liveRv);

        discountRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        discountRv.setAdapter(discountAdapter);
        discountAdapter.setEmptyView(R.layout.fg_nodata, discountRv);

        couponRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        couponRv.setAdapter(couponAdapter);
        couponAdapter.setEmptyView(R.layout.fg_nodata, couponRv);

        curriculumRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        curriculumRv.setAdapter(curriculumAdapter);
        curriculumAdapter.setEmptyView(R.layout.fg_nodata, curriculumRv);

        realityRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        realityRv.setAdapter(realityAdapter);
        realityAdapter.setEmptyView(R.layout.fg_nodata, realityRv);


        initView();
        // These codes are the ones showPrizeLives switches on: 1 live, 2 discount, 3 physical
        // (realityRv), 4 voucher (couponRv) and 5 course.
        presenter.loadPrizeLive(1);
        presenter.loadPrizeLive(2);
        presenter.loadPrizeLive(3);
        presenter.loadPrizeLive(4);
        presenter.loadPrizeLive(5);
    }

    /**
     * The back arrow, the title and the five category headers all use this activity as their click
     * handler, so onClick tells them apart by view id. The title has no case of its own and falls
     * through to default.
     */
    @Override
    protected void initListener() {
        backIv.setOnClickListener(this);
        titleTv.setOnClickListener(this);
        liveTv.setOnClickListener(this);
        discountTv.setOnClickListener(this);
        couponTv.setOnClickListener(this);
        curriculumTv.setOnClickListener(this);
        realityTv.setOnClickListener(this);
    }


    @Override
    public void onError(Throwable e) {


    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.activity_iv_back:
                onBackClick();
                break;
            case R.id.activity_tv_cen_complete_right:
                navigate(IntegralPurposeActivity.class);
                break;

            // Each header tap builds a new RulePrizeDialog with that category's title and usage
            // text. No dialog is kept, so repeated taps create fresh dialogs.
            case R.id.my_prize_live_tv:
                new RulePrizeDialogs.RulePrizeDialog(this)
                        .setTitle("直播奖品使用说明")
                        .setContent("凡获得直播课奖品，至正式课直播课程赠送老师使用。")
                        .show();

                break;
            case R.id.my_prize_discount_tv:
                new RulePrizeDialogs.RulePrizeDialog(this)
                        .setTitle("折扣券使用说明")
                        .setContent("使用折扣券购买课程，请联系启航班主任老师抵扣；折扣券单次只可使用单张，不可与其他活动优惠同时使用。")
                        .show();

                break;
            case R.id.my_prize_discount_coupon_tv:
                new RulePrizeDialogs.RulePrizeDialog(this)
                        .setTitle("代金券使用说明")
                        .setContent("使用代金券购买课程，请联系启航班主任老师使用；代金券单次只可使用单张，不可与其他活动优惠同时使用。")
                        .show();
                break;
            case R.id.my_prize_discount_curriculum_tv:
                new RulePrizeDialogs.RulePrizeDialog(this)
                        .setTitle("课程使用说明")
                        .setContent("获得课程券，请联系启航学管老师，3-7个工作日开课学习。")
                        .show();

                break;
            case R.id.my_prize_discount_reality_tv:
                new RulePrizeDialogs.RulePrizeDialog(this)
                        .setTitle("实物奖品使用说明")
                        .setContent("积分兑换奖品每年6月、12月兑换物品，兑换后7个工作日邮寄发货；抽奖获得奖品次月15日统一邮寄发货。")
                        .show();

                break;


            default:
                break;
        }

    }


    /**
     * The message is compared to one exact server string. Only that string leads to
     * LoginUtils.handleSessionExpired, and every other message is shown as a toast.
     */
    @Override
    public void showError(String msg) {
        initListeners();
        if ("token不正确".equals(msg)) {
            LoginUtils.handleSessionExpired(this);
        } else {
            ToastUtils.show(msg);
        }
    }


    /**
     * Codes 3 and 4 fill realityAdapter and couponAdapter, which is not the order in which the
     * views are declared. For example, a reply with type 4 fills couponRv. The code is passed
     * along with the list so the adapter knows which category it holds. Codes outside 1 to 5 are
     * dropped.
     */
    @Override
    public void showPrizeLives(int type, List<MyPrizeLiveBean> list) {
        initListeners();

        switch (type) {
            case 1:
                liveAdapter.setTypeAndData(1, list);
                break;
            case 2:
                discountAdapter.setTypeAndData(2, list);
                break;
            case 3:
                realityAdapter.setTypeAndData(3, list);
                break;
            case 4:
                couponAdapter.setTypeAndData(4, list);

                break;
            case 5:
                curriculumAdapter.setTypeAndData(5, list);

                break;
            default:
                break;
        }
    }

}
