/*
 * Runs an order-and-pay screen for a course that has a list of selectable items. init calls
 * presenter.refresh, and showAuditionList fills the course header and item list; tapping an item
 * makes it the single selection and sets selectedCourseId and the shown price. The pay button
 * calls presenter.loadOrder only when a phone number is stored, and otherwise offers to open
 * BindPhoneActivity. showOrder keeps the order code and opens a popup of three payment channels; a
 * choice sets payType and calls presenter.loadAudition, and showNotice then passes the returned
 * payload to the Alipay, WeChat or JD starter that matches payType. Alipay results come back
 * through payHandler on the main thread.
 */
package com.minotor.app.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.minotor.app.MyApplication;
import com.minotor.app.R;
import com.minotor.app.adapter.AuditionSelectAdapter;
import com.minotor.app.base.BaseMvpActivity;
import com.minotor.app.bean.AuditionListBean;
import com.minotor.app.bean.AuthResult;
import com.minotor.app.bean.OrderBean;
import com.minotor.app.bean.PayResult;
import com.minotor.app.contract.AuditionOrderContract;
import com.minotor.app.presenter.OrderPresenter;
import com.minotor.app.util.SpUtils;
import com.minotor.app.util.StringUtils;
import com.minotor.app.util.ImageLoadUtils;
import com.minotor.app.widget.CustomPopupWindow;
import com.minotor.app.widget.PayBindingPhoneDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AuditionPlayActivity extends BaseMvpActivity<AuditionOrderContract.View2, OrderPresenter> implements AuditionOrderContract.View2 {
    ImageView backButton;
    TextView titleView2;
    TextView completeView;
    ImageView courseImage;
    TextView courseTitle;
    RecyclerView additionalRecycler;
    TextView priceView;
    LinearLayout additionalLayout;
    TextView enrollButton;

    /**
     * Static reference to the most recently created screen, set in initContentViews.
     */
    public static AuditionPlayActivity instance;

    /**
     * Message codes for payHandler: MSG_PAY carries an Alipay pay result map and MSG_AUTH carries
     * an auth result map.
     */
    private static final int MSG_PAY = 1;
    private static final int MSG_AUTH = 2;

    AuditionSelectAdapter selectAdapter = new AuditionSelectAdapter(null);

    String selectedCourseId;
    /**
     * Adapter index of the selected item, or -1 while nothing has been tapped.
     */
    int selectedPosition = -1;
    /**
     * Set by showOrder and sent with payType to presenter.loadAudition when a payment channel is
     * chosen.
     */
    String orderCode;
    /**
     * One of "8", "7" or "9", set by the popup's channel rows and read by showNotice to choose the
     * payment starter.
     */
    String payType;
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PAY:

                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                    payResult.getResult();

                    String resultStatus = payResult.getResultStatus();

                    // Only a status of exactly "9000" counts as success here. Any other status,
                    // including an empty one, shows the pay-failed text followed by the result
                    // memo.
                    if (StringUtils.isNotEmpty(resultStatus) && resultStatus.equals("9000")) {

                        final Handler handler = new Handler();

                        // On success the screen closes itself 500 ms later through a fresh Handler
                        // on the main thread.
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                AuditionPlayActivity.this.finish();
                            }
                        }, 500);
                    } else {
                        showMessageDialog(AuditionPlayActivity.this, getString(R.string.pay_failed) + payResult.getMemo());
                    }
                    break;
                case MSG_AUTH:
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);

                    String resultStatus2 = authResult.getResultStatus();
                    // Auth succeeds only when both the status is "9000" and the result code is
                    // "200"; either mismatch shows the auth-failed text with the memo.
                    if (TextUtils.equals(resultStatus2, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        showMessageDialog(AuditionPlayActivity.this, getString(R.string.auth_success) + authResult.getMemo());
                    } else {
                        showMessageDialog(AuditionPlayActivity.this, getString(R.string.auth_failed) + authResult.getMemo());
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onError(Throwable e) {

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_audition_information;
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(this);
        titleView2.setOnClickListener(this);
        additionalLayout.setOnClickListener(this);
        enrollButton.setOnClickListener(this);
        selectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the row that is already selected does nothing. Otherwise the old row is
                // deselected and redrawn, and the new row's flag is toggled and redrawn. For
                // example, with row 0 selected, tapping row 2 clears row 0, selects row 2, sets
                // selectedPosition to 2 and shows row 2's price.
                if (selectedPosition != position) {
                    if (selectedPosition != -1) {
                        AuditionListBean.AuditionList auditionItemBean = (AuditionListBean.AuditionList) selectAdapter.getData().get(selectedPosition);
                        auditionItemBean.setSelect(false);
                        selectAdapter.notifyItemChanged(selectedPosition);
                    }
                    AuditionListBean.AuditionList auditionItemBean = (AuditionListBean.AuditionList) selectAdapter.getData().get(position);
                    auditionItemBean.setSelect(!auditionItemBean.isSelect());
                    selectedCourseId = auditionItemBean.getId();
                    selectAdapter.notifyItemChanged(position);
                    selectedPosition = position;
                    priceView.setText(auditionItemBean.getPrice());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_iv_back:
                onBackClick();
                break;

            case R.id.activity_details_course_baoming:
                // A missing "user_tel" entry falls back to "", so it counts as having no phone.
                boolean hasPhone = StringUtils.isNotEmpty((String) SpUtils.get("user_tel", ""));
                if (hasPhone) {
                    initView();
                    // selectedCourseId is whatever row was last tapped; it is still null if no row
                    // has been tapped.
                    presenter.loadOrder(selectedCourseId);
                } else {
                    // Without a stored phone no order is requested; confirming the dialog opens
                    // the bind-phone screen, and cancelling does nothing.
                    PayBindingPhoneDialog.PayBindingPhoneDialogBuilder dialogBuilder = new PayBindingPhoneDialog.PayBindingPhoneDialogBuilder(this);
                    dialogBuilder.setListener(new PayBindingPhoneDialog.OnPayBindingListener() {
                        @Override
                        public void onConfirm() {
                            navigate(BindPhoneActivity.class);
                        }

                        @Override
                        public void onCancel() {

                        }
                    })
                            .show();
                }
                break;
        }
    }

    @Override
    protected void initContentViews() {
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setStatusBar(R.color.white);
        setToolbarVisible(false);
        backButton = findViewById(R.id.activity_iv_back);
        titleView2 = findViewById(R.id.activity_tv_cen_title);
        completeView = findViewById(R.id.activity_tv_cen_complete_right);
        courseImage = findViewById(R.id.acivity_select_course_iv);
        courseTitle = findViewById(R.id.acivity_select_course_titile);
        additionalRecycler = findViewById(R.id.activity_order_additional);
        priceView = findViewById(R.id.activity_payment_money);
        additionalLayout = findViewById(R.id.fujia_tv_ll);
        enrollButton = findViewById(R.id.activity_details_course_baoming);

        additionalRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        additionalRecycler.setAdapter(selectAdapter);
        // Published only after the views are bound.
        instance = this;
    }

    @Override
    public void showError(String error) {
        initListeners();
        ToastUtils.show(error);
    }

    @Override
    public void init(Bundle savedState) {
        completeView.setVisibility(View.GONE);
        titleView2.setText("订单详情");
        enrollButton.setText("立即支付");

        // presenter.refresh is expected to answer through showAuditionList, which fills the header
        // and the item list.
        initView();
        presenter.refresh();
    }

    @Override
    public void showOrder(OrderBean orderBean) {
        initListeners();
        orderCode = orderBean.getCode();
        enrollButton.setText("立即支付");
        // The popup appears only after an order code is held, so a channel choice always sends the
        // code of this order.
        showPayPopup();
    }

    @Override
    public void showAuditionList(AuditionListBean auditionListBean) {
        initListeners();
        // The file path from the bean is turned into an absolute URL before the image is loaded.
        ImageLoadUtils.loadImage(this, StringUtils.toAbsoluteUrl(auditionListBean.getFilepath()), courseImage);
        courseTitle.setText(auditionListBean.getName());
        // replaceData swaps the rows, but selectedPosition keeps its old index.
        selectAdapter.replaceData(auditionListBean.getList());
    }

    private void showPayPopup() {
        View rootView = LayoutInflater.from(AuditionPlayActivity.this).inflate(R.layout.popupwindow_pay, null);
        // The window's decor view is the parent passed to showAtLocation, so it has a window token.
        View rootView2 = getWindow().getDecorView();
        CustomPopupWindow.Builder builder = new CustomPopupWindow.Builder(AuditionPlayActivity.this);
        CustomPopupWindow popupWindow = builder.setView(rootView).setSize(1080, 1060)
                .setTouchable(true)
                .setOutsideTouchable(false)
                .setFocusable(true)
                .build()
                .showAtLocation(rootView2, Gravity.BOTTOM, 0, 0);
        // Listeners are wired after showAtLocation, on the same inflated view the popup displays.
        bindPayOptions(rootView, popupWindow);
    }

    private void bindPayOptions(View view, CustomPopupWindow popupWindow) {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every click closes the popup first. The back button has no case in the switch,
                // so it only closes the popup and starts no payment.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                switch (v.getId()) {
                    // Each channel row differs only in the payType code it stores before the same
                    // presenter.loadAudition call. For example, the fg_my_rl_zfb row stores "8",
                    // which showNotice later sends to startAliPay.
                    case R.id.fg_my_rl_zfb:
                        payType = "8";
                        initView();
                        presenter.loadAudition(payType,orderCode);
                        break;
                    case R.id.fg_my_rl_wx:
                        payType = "7";
                        initView();
                        presenter.loadAudition(payType,orderCode);
                        break;
                    case R.id.fg_my_rl_jd:
                        payType = "9";
                        initView();
                        presenter.loadAudition(payType,orderCode);
                        break;
                }
            }
        };
        view.findViewById(R.id.fg_my_rl_zfb).setOnClickListener(clickListener);
        view.findViewById(R.id.fg_my_rl_wx).setOnClickListener(clickListener);
        view.findViewById(R.id.fg_my_rl_jd).setOnClickListener(clickListener);
        view.findViewById(R.id.activity_iv_back).setOnClickListener(clickListener);
    }

    @Override
    public void showNotice(String string) {
        // The payload string is passed through unchanged; a payType outside "8", "7" and "9"
        // starts nothing.
        if (payType.equals("8")) {
            startAliPay(string);
        } else if (payType.equals("7")) {
            startWxPay(string);
        } else if (payType.equals("9")) {
            startJdPay(string);
        }
    }

    @Override
    public void showNoticeError(String error) {
        initListeners();
        ToastUtils.show(error);
    }

    public void startJdPay(String str) {
        initListeners();
        // Every key below must be present. getString throws JSONException on a missing key, which
        // is caught: the pay-failed message shows and no payment is started.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(str);
            String version = jsonObject.getString("version");
            String merchant = jsonObject.getString("merchant");
            String tradeNum = jsonObject.getString("tradeNum");
            String tradeName = jsonObject.getString("tradeName");
            String tradeTime = jsonObject.getString("tradeTime");
            String amount = jsonObject.getString("amount");
            String currency = jsonObject.getString("currency");
            String callbackUrl = jsonObject.getString("callbackUrl");
            String notifyUrl = jsonObject.getString("notifyUrl");
            String ip = jsonObject.getString("ip");
            String orderType = jsonObject.getString("orderType");
            String expireTime = jsonObject.getString("expireTime");
            String industryCategoryCode = jsonObject.getString("industryCategoryCode");
            String goodsInfo = jsonObject.getString("goodsInfo");
            String receiverInfo = jsonObject.getString("receiverInfo");
            String sign = jsonObject.getString("sign");
            String riskinfo = jsonObject.getString("riskinfo");
            String userId = jsonObject.getString("userId");

            // Self-submitting form that posts the order to the JD H5 cashier
            StringBuffer sb = new StringBuffer();
            sb.append("<!DOCTYPE html>");
            sb.append("<html lang=\"en\">");
            sb.append("<head>");
            sb.append("<meta charset=\"UTF-8\">");
            sb.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">");
            sb.append("<meta http-equiv=\"X-UA-Compatible\" content=\"ie=edge\">");
            sb.append("</head>");
            sb.append("<body>");
            sb.append("<form action=\"https://h5pay.jd.com/jdpay/saveOrder\" method=\"POST\" name =\"jdpay\">");
            // Each value is HTML-escaped so that a quote or angle bracket in the payload cannot
            // end the value attribute or inject markup into the form.
            sb.append("<input type=\"hidden\" name=\"version\" value=\"" + TextUtils.htmlEncode(version) + "\">");
            sb.append("<input type=\"hidden\" name=\"merchant\" value=\"" + TextUtils.htmlEncode(merchant) + "\">");
            sb.append("<input type=\"hidden\" name=\"tradeNum\" value=\"" + TextUtils.htmlEncode(tradeNum) + "\">");
            sb.append("<input type=\"hidden\" name=\"tradeName\" value=\"" + TextUtils.htmlEncode(tradeName) + "\">");
            sb.append("<input type=\"hidden\" name=\"tradeTime\" value=\"" + TextUtils.htmlEncode(tradeTime) + "\">");
            sb.append("<input type=\"hidden\" name=\"amount\" value=\"" + TextUtils.htmlEncode(amount) + "\">");
            sb.append("<input type=\"hidden\" name=\"currency\" value=\"" + TextUtils.htmlEncode(currency) + "\">");
            sb.append("<input type=\"hidden\" name=\"callbackUrl\" value=\"" + TextUtils.htmlEncode(callbackUrl) + "\">");
            sb.append("<input type=\"hidden\" name=\"notifyUrl\" value=\"" + TextUtils.htmlEncode(notifyUrl) + "\">");
            sb.append("<input type=\"hidden\" name=\"ip\" value=\"" + TextUtils.htmlEncode(ip) + "\">");
            sb.append("<input type=\"hidden\" name=\"orderType\" value=\"" + TextUtils.htmlEncode(orderType) + "\">");
            sb.append("<input type=\"hidden\" name=\"expireTime\" value=\"" + TextUtils.htmlEncode(expireTime) + "\">");
            sb.append("<input type=\"hidden\" name=\"industryCategoryCode\" value=\"" + TextUtils.htmlEncode(industryCategoryCode) + "\">");
            sb.append("<input type=\"hidden\" name=\"goodsInfo\" value=\"" + TextUtils.htmlEncode(goodsInfo) + "\">");
            sb.append("<input type=\"hidden\" name=\"receiverInfo\" value=\"" + TextUtils.htmlEncode(receiverInfo) + "\">");
            sb.append("<input type=\"hidden\" name=\"sign\" value=\"" + TextUtils.htmlEncode(sign) + "\">");
            sb.append("<input type=\"hidden\" name=\"riskinfo\" value=\"" + TextUtils.htmlEncode(riskinfo) + "\">");
            sb.append("<input type=\"hidden\" name=\"userId\" value=\"" + TextUtils.htmlEncode(userId) + "\">");
            sb.append("</form>");
            sb.append("</body>");
            // The script after the body submits the form named jdpay as soon as the page loads, so
            // the web view goes straight to the JD page.
            sb.append("<script>");
            sb.append("document.jdpay.submit()");
            sb.append("</script>");
            sb.append("</html>");

            Intent intent = new Intent(AuditionPlayActivity.this, PayWebViewActivity.class);
            intent.putExtra("webviewContent", sb.toString());
            // The page travels as the "webviewContent" extra to PayWebViewActivity, started with
            // request code 1.
            startActivityForResult(intent, 1);

        } catch (JSONException e) {
            e.printStackTrace();
            showMessageDialog(AuditionPlayActivity.this, getString(R.string.pay_failed));
        }
    }

    /**
     * Fills a WeChat PayReq from seven keys of the payload. Any missing key throws JSONException,
     * shows the pay-failed dialog and sends nothing.
     */
    public void startWxPay(String str) {
        initListeners();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(str);
            PayReq request = new PayReq();
            request.appId = jsonObject.getString("appid");
            request.partnerId = jsonObject.getString("partnerid");
            request.prepayId = jsonObject.getString("prepayid");
            request.packageValue = jsonObject.getString("package");
            request.nonceStr = jsonObject.getString("noncestr");
            request.timeStamp = jsonObject.getString("timestamp");
            request.sign = jsonObject.getString("sign");
            // The API object is built from the application context with no app id passed here; the
            // app id that is sent comes from the payload's "appid".
            IWXAPI mWxApi = WXAPIFactory.createWXAPI(MyApplication.getInstance(), null);
            mWxApi.sendReq(request);

        } catch (JSONException e) {
            e.printStackTrace();
            showMessageDialog(AuditionPlayActivity.this, getString(R.string.pay_failed));
        }
    }

    /**
     * Static helper that shows a dialog with a single confirm button, which only closes it.
     */
    private static void showMessageDialog(Context context, String message) {
        buildAlertDialog(context, message, null);
    }

    public void startAliPay(String url) {
        initListeners();
        final String orderInfo = url;
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its result map is
        // posted to payHandler as MSG_PAY and handled on the main thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(AuditionPlayActivity.this);
                Map<String, String> result = payTask.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = MSG_PAY;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Takes any Context and an optional dismiss listener; a null listener means nothing runs when
     * the dialog closes.
     */
    private static void buildAlertDialog(Context context, String message, DialogInterface.OnDismissListener onDismissListener) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton(R.string.confirm, null).setOnDismissListener(onDismissListener).show();
    }
}
