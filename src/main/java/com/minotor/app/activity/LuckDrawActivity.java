/*
 * Lottery screen showing the user's avatar and stored points, a prize grid in LotteryRecyclerView
 * and a list of past wins; it also collects a delivery address. init calls loadLuckDraw and
 * loadLuckDrawList. showLuckDrawList fills the grid and background, and showMyLuckDraws fills the
 * records. A draw result arrives in showLuckDrawItem, which stores it in selectedPrize, updates
 * and saves the points, and passes it to the grid. The grid's onDraw callback reads selectedPrize
 * to choose between the win and no-prize dialogs, so it reflects the last item given to
 * showLuckDrawItem.
 */
package com.minotor.app.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.minotor.app.R;
import com.minotor.app.adapter.LotteryAdapter2;
import com.minotor.app.adapter.LuckDrawRecordAdapter;
import com.minotor.app.base.BaseMvpActivity;
import com.minotor.app.bean.LuckDrawListBean;
import com.minotor.app.bean.MyLuckDrawListPageBean;
import com.minotor.app.contract.LuckDrawContract;
import com.minotor.app.presenter.LuckDrawPresenter;
import com.minotor.app.util.ImageLoadUtils;
import com.minotor.app.util.SpUtils;
import com.minotor.app.util.StringUtils;
import com.minotor.app.widget.CustomPopupWindow;
import com.minotor.app.widget.LotteryRecyclerView;
import com.minotor.app.widget.LuckDrawNoDialogs;
import com.minotor.app.widget.LuckDrawSuccessDialog;

import java.util.List;

/**
 * 幸运大抽奖
 */

public class LuckDrawActivity extends BaseMvpActivity<LuckDrawContract.View2, LuckDrawPresenter> implements LuckDrawContract.View2 {

    private LotteryRecyclerView lotteryView;

    private RecyclerView recordRecycler;

    TextView shareNowButton;

    /**
     * Starts with null data; the fg_noluck empty view is attached in initContentViews, and
     * showMyLuckDraws replaces the whole list on each call.
     */
    LuckDrawRecordAdapter recordAdapter = new LuckDrawRecordAdapter(null);

    LuckDrawListBean.LuckDrawBean luckDrawInfo;

    List<LuckDrawListBean.LuckDrawList> prizeList;

    /**
     * Last result from showLuckDrawItem, null until the first one arrives; onDraw relies on it to
     * pick a dialog.
     */
    LuckDrawListBean.LuckDrawList selectedPrize;

    TextView jifenText;

    QMUIRadiusImageView headImage;

    ImageView bgImage;

    TextView addressButton;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_luck_draw;
    }

    @Override
    protected void initContentViews() {
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setStatusBar(R.color.white);
        lotteryView = findViewById(R.id.lrv_get_prize);
        recordRecycler = findViewById(R.id.item_lick_draw_list);
        shareNowButton = findViewById(R.id.activity_luck_draw_share_now);
        jifenText = findViewById(R.id.my_jifen_number);
        headImage = findViewById(R.id.activity_my_head);
        bgImage = findViewById(R.id.luck_draw_bg_view);
        addressButton = findViewById(R.id.update_address);
        recordRecycler.setLayoutManager(new LinearLayoutManager(this));
        recordRecycler.setAdapter(recordAdapter);
        recordAdapter.setEmptyView(R.layout.fg_noluck, recordRecycler);
        // The grid's refresh button and the no-prize dialog's confirm both call initView and then
        // refreshLuckDraw.
        lotteryView.setOnBtnClickListener(new LotteryAdapter2.OnBtnClickListener() {
            @Override
            public void onRefresh() {
                initView();
                presenter.refreshLuckDraw();
            }

            @Override
            public void onDraw(Object data) {
                // Only a selectedPrize whose shop_id is exactly "0" reaches the no-prize dialog. A
                // null prize, an empty shop_id, or a value such as "12" shows the success dialog
                // and calls loadLuckDrawList again.
                if (selectedPrize == null || !StringUtils.isNotEmpty(selectedPrize.getShop_id()) || !selectedPrize.getShop_id().equals("0")) {
                    new LuckDrawSuccessDialog.LuckDrawSuccessDialogBuilder(LuckDrawActivity.this)
                            .setLuckDrawList(selectedPrize)
                            .show();
                    presenter.loadLuckDrawList();
                }else {
                    new LuckDrawNoDialogs.LuckDrawNoDialog(LuckDrawActivity.this)
                            .setListener(new LuckDrawNoDialogs.LuckDrawNoListener() {
                                @Override
                                public void onConfirm() {
                                    initView();
                                    presenter.refreshLuckDraw();
                                }
                            }).show();
                }
            }
        });
    }


    @Override
    protected void initListener() {
        shareNowButton.setOnClickListener(this);
        addressButton.setOnClickListener(this);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setTitleText("幸运大抽奖");
        initView();
        presenter.loadLuckDraw();
        presenter.loadLuckDrawList();

        // The points start from the stored "integral" value, 0 when absent; showLuckDrawItem later
        // replaces both the label and the stored value. The stored user_headico path goes through
        // toAbsoluteUrl before loading.
        int jifen = (int) SpUtils.get("integral", 0);
        ImageLoadUtils.loadAvatar(this, StringUtils.toAbsoluteUrl((String) SpUtils.get("user_headico", "")), headImage);
        jifenText.setText(String.valueOf(jifen));
    }

    @Override
    public void showError(String error) {
        initListeners();
        ToastUtils.show(error);
    }

    /**
     * Keeps the info and prize list. The background is loaded from the info image through
     * toAbsoluteUrl, and the grid receives integral_cj as its luck number along with the prizes.
     */
    @Override
    public void showLuckDrawList(LuckDrawListBean data) {
        initListeners();
        luckDrawInfo = data.getInfo();
        prizeList = data.getList();

        ImageLoadUtils.loadDefaultImage(this,StringUtils.toAbsoluteUrl(data.getInfo().getImage()),bgImage);
        lotteryView.setLuckNumber(data.getIntegral_cj());
        lotteryView.setPrizeList(prizeList);
    }

    /**
     * integral goes to both the label and SpUtils, so the next init shows the updated points.
     * integral_next becomes the grid's luck number before setWin receives the prize.
     */
    @Override
    public void showLuckDrawItem(LuckDrawListBean.LuckDrawList data) {
        initListeners();
        selectedPrize = data;
        jifenText.setText(String.valueOf(data.getIntegral()));
        SpUtils.put("integral", selectedPrize.getIntegral());
        lotteryView.setLuckNumber(data.getIntegral_next());
        lotteryView.setWin(data);
    }

    @Override
    public void showLuckDrawStatus(String msg) {
        initListeners();
        ToastUtils.show(msg);
    }

    @Override
    public void showMyLuckDraws(List<MyLuckDrawListPageBean.MyLuckDrawListBean> dataList) {
        recordAdapter.replaceData(dataList);
    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_luck_draw_share_now:
                navigate(ShareCoreActivity.class);
                break;
            case R.id.update_address:
                showAddressDialog();
                break;
        }
    }

    /**
     * Shows the address popup at the bottom of contentView with setSize(1080, 840). The close and
     * submit buttons share one listener, which dismisses the popup first, so a submission with an
     * empty field still closes it and only shows the toast.
     */
    public void showAddressDialog() {
        final View rawerView = LayoutInflater.from(this).inflate(R.layout.popupwindow_address, null);
        final CustomPopupWindow popupWindow = new CustomPopupWindow.Builder(this)
                .setView(rawerView)
                .setSize(1080, 840)
                .setOutsideTouchable(true)
                .setFocusable(true)
                .setTouchable(true)
                .build()
                .showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        final EditText nameEdit = rawerView.findViewById(R.id.address_name);
        final EditText phoneEdit = rawerView.findViewById(R.id.address_phone);
        final EditText addressEdit = rawerView.findViewById(R.id.address_address);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                switch (v.getId()) {
                    case R.id.confirm_submission:
                        String name = nameEdit.getText().toString();
                        String phone = phoneEdit.getText().toString();
                        String wuliu_address = addressEdit.getText().toString();

                        // All three fields must be non-empty. They are joined with labels into one
                        // string: name "A", phone "123" and address "B" give "姓名:A手机号:123收货地址:B",
                        // which is sent to loadLuckDrawByKey.
                        if (StringUtils.isNotEmpty(name) && StringUtils.isNotEmpty(phone) && StringUtils.isNotEmpty(wuliu_address)) {
                            String address = "姓名:"+name+"手机号:"+phone+"收货地址:"+wuliu_address;
                            initView();
                            presenter.loadLuckDrawByKey(address);
                        }else {
                            ToastUtils.show("姓名手机号地址均不能为空");
                        }

                        break;
                }

            }
        };
        rawerView.findViewById(R.id.rawer_close).setOnClickListener(listener);
        rawerView.findViewById(R.id.confirm_submission).setOnClickListener(listener);
    }
}
