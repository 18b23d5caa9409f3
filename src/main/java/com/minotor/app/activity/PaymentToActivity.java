/*
 * Lets the user choose Alipay, WeChat Pay or JD Pay for an order and starts that payment. The
 * order number and price arrive as intent extras. Tapping a payment row sets payType and swaps the
 * check icons. The pay button asks the presenter for signed payment data, tagged with a code
 * string for that type. onPayInfo then sends the data to the method for the chosen channel. Alipay
 * results return through payHandler. The JD form page and the back keys both lead to
 * MyOrderActivity.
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
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.hjq.toast.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.minotor.app.MyApplication;
import com.minotor.app.R;
import com.minotor.app.base.BaseMvpActivity;
import com.minotor.app.bean.AuthResult;
import com.minotor.app.bean.PayResult;
import com.minotor.app.contract.ShareInfoContract;
import com.minotor.app.presenter.OrderSubmitPresenter;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.ImageLoadUtils;
import com.minotor.app.util.StringUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付界面
 */
public class PaymentToActivity extends BaseMvpActivity<ShareInfoContract.View2, OrderSubmitPresenter> implements ShareInfoContract.View2 {

    TextView discountText;
    RelativeLayout zfbLayout;
    RelativeLayout wxLayout;
    RelativeLayout jdLayout;
    RelativeLayout bankLayout;
    ImageView zfbCheck;
    ImageView wxCheck;
    ImageView jdCheck;
    TextView priceText;
    Button payButton;
    private String orderNumber;//订单编号
    /**
     * This holds the selected channel: 1 is Alipay, 2 is WeChat and 3 is JD. It starts at 1, so
     * paying without tapping a row uses Alipay. requestPay and onPayInfo both switch on this
     * value.
     */
    private int payType = 1;
    /**
     * These are message codes read by payHandler. SDK_PAY_FLAG carries the Alipay payV2 result
     * map. SDK_AUTH_FLAG carries an auth result map.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    private String orderPost;//订单价格获取
    private String s;

    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (StringUtils.isNotEmpty(resultStatus) && resultStatus.equals("9000")) {
                        // On success the screen waits 500 ms before it opens
                        // PaymentSuccessActivity and closes itself. Success is decided only from
                        // the status string in the SDK result.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                navigate(PaymentSuccessActivity.class);
                                finish();
                            }
                        }, 500);

                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        showMessage(PaymentToActivity.this, getString(R.string.pay_failed) + payResult.getMemo());

                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        showMessage(PaymentToActivity.this, getString(R.string.auth_success) + authResult.getMemo());
                    } else {
                        // 授权失败
                        showMessage(PaymentToActivity.this, getString(R.string.auth_failed) + authResult.getMemo());
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    private static void showMessage(Context context, String message) {
        showAlertDialog(context, message, null);
    }

    @Override
    protected void initListener() {
        zfbLayout.setOnClickListener(this);
        wxLayout.setOnClickListener(this);
        jdLayout.setOnClickListener(this);
        payButton.setOnClickListener(this);
    }

    /**
     * A loading indicator is shown first. Each start* method hides it again when the presenter
     * returns data, and showError hides it on failure. The same presenter call serves all three
     * channels; only the code string differs: "8" for Alipay, "7" for WeChat and "9" for JD. If
     * payType holds any other value, no request is made and the indicator stays visible.
     */
    private void requestPay() {

        showLoading();
        if (payType == 1) {
            presenter.requestWechatPay(this, orderNumber, "8", null, null, null);
        } else if (payType == 2) {
            presenter.requestWechatPay(this, orderNumber, "7", null, null, null);
        } else if (payType == 3) {
            presenter.requestWechatPay(this, orderNumber, "9", null, null, null);
        }
    }

    @Override
    public void onPayInfo(String data) {

        if (payType == 1) {
            startAlipayPay(data);
        } else if (payType == 2) {
            startWechatPay(data);
        } else if (payType == 3) {
            startJdPay(data);
        }
    }

    public void startJdPay(String data) {

        hideLoading();
        // getString throws JSONException when any of the 18 keys is missing, so an incomplete
        // response shows the pay-failed dialog and opens no page.
        try {
            JSONObject jsonObject = new JSONObject(data);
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

            // The HTML holds a hidden POST form that submits itself when loaded. Each value goes
            // through htmlEncode, so quotes or angle brackets in the server data cannot break out
            // of the value attribute.
            StringBuffer url = new StringBuffer();
            url.append("<!DOCTYPE html>")
                    .append("<html lang=\"en\">")
                    .append("<head>")
                    .append("<meta charset=\"UTF-8\">")
                    .append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">")
                    .append("<meta http-equiv=\"X-UA-Compatible\" content=\"ie=edge\">")
                    .append("</head>")
                    .append("<body>")
                    .append("<form action=\"https://h5pay.jd.com/jdpay/saveOrder\" method=\"POST\" name =\"jdpay\">")
                    .append("<input type=\"hidden\" name=\"version\" value=\"" + TextUtils.htmlEncode(version) + "\">")
                    .append("<input type=\"hidden\" name=\"merchant\" value=\"" + TextUtils.htmlEncode(merchant) + "\">")
                    .append("<input type=\"hidden\" name=\"tradeNum\" value=\"" + TextUtils.htmlEncode(tradeNum) + "\">")
                    .append("<input type=\"hidden\" name=\"tradeName\" value=\"" + TextUtils.htmlEncode(tradeName) + "\">")
                    .append("<input type=\"hidden\" name=\"tradeTime\" value=\"" + TextUtils.htmlEncode(tradeTime) + "\">")
                    .append("<input type=\"hidden\" name=\"amount\" value=\"" + TextUtils.htmlEncode(amount) + "\">")
                    .append("<input type=\"hidden\" name=\"currency\" value=\"" + TextUtils.htmlEncode(currency) + "\">")
                    .append("<input type=\"hidden\" name=\"callbackUrl\" value=\"" + TextUtils.htmlEncode(callbackUrl) + "\">")
                    .append("<input type=\"hidden\" name=\"notifyUrl\" value=\"" + TextUtils.htmlEncode(notifyUrl) + "\">")
                    .append("<input type=\"hidden\" name=\"ip\" value=\"" + TextUtils.htmlEncode(ip) + "\">")
                    .append("<input type=\"hidden\" name=\"orderType\" value=\"" + TextUtils.htmlEncode(orderType) + "\">")
                    .append("<input type=\"hidden\" name=\"expireTime\" value=\"" + TextUtils.htmlEncode(expireTime) + "\">")
                    .append("<input type=\"hidden\" name=\"industryCategoryCode\" value=\"" + TextUtils.htmlEncode(industryCategoryCode) + "\">")
                    .append("<input type=\"hidden\" name=\"goodsInfo\" value=\"" + TextUtils.htmlEncode(goodsInfo) + "\">")
                    .append("<input type=\"hidden\" name=\"receiverInfo\" value=\"" + TextUtils.htmlEncode(receiverInfo) + "\">")
                    .append("<input type=\"hidden\" name=\"sign\" value=\"" + TextUtils.htmlEncode(sign) + "\">")
                    .append("<input type=\"hidden\" name=\"riskinfo\" value=\"" + TextUtils.htmlEncode(riskinfo) + "\">")
                    .append("<input type=\"hidden\" name=\"userId\" value=\"" + TextUtils.htmlEncode(userId) + "\">")
                    .append("</form>")
                    .append("</body>")
                    .append("<script>")
                    .append("document.jdpay.submit()")
                    .append("</script>")
                    .append("</html>");

            Intent intent = new Intent(PaymentToActivity.this, PayWebViewActivity.class);
            intent.putExtra("webviewContent", url.toString());
            // Request code 1 is used here, but onActivityResult does not check it.
            startActivityForResult(intent,1);

        } catch (JSONException e) {
            e.printStackTrace();
            showMessage(PaymentToActivity.this, getString(R.string.pay_failed));
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        navigate(MyOrderActivity.class);
        finish();
    }

    @Override
    public void showError(String errorInfo) {
        hideLoading();
        // This exact server message is treated as an expired session and passed to AppHelper. Any
        // other error is shown as a toast.
        if ("token不正确".equals(errorInfo)) {
            AppHelper.handleSessionExpired(PaymentToActivity.this);
        } else {
            ToastUtils.show(errorInfo);
        }
    }

    public void startWechatPay(String data) {
        hideLoading();
        try {
            JSONObject json = new JSONObject(data);
            PayReq req = new PayReq();
            req.appId = json.getString("appid");
            req.partnerId = json.getString("partnerid");
            req.prepayId = json.getString("prepayid");
            req.packageValue = json.getString("package");
            req.nonceStr = json.getString("noncestr");
            req.timeStamp = json.getString("timestamp");
            req.sign = json.getString("sign");
            // The API is created with a null app id. Only the request is sent here; the payment
            // outcome does not come back to this activity.
            WXAPIFactory.createWXAPI(MyApplication.getInstance(), null).sendReq(req);
        } catch (JSONException e) {
            e.printStackTrace();
            showMessage(PaymentToActivity.this, getString(R.string.pay_failed));
        }
    }

    public void startAlipayPay(final String payInfo) {
        hideLoading();
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its result map is
        // wrapped in an SDK_PAY_FLAG message for payHandler.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PaymentToActivity.this);
                Map<String, String> result = alipay.payV2(payInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    protected int getContentLayoutId() {

        return R.layout.activity_paymentto;
    }

    @Override
    protected void initContentViews() {
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setStatusBar(R.color.white);

        discountText = findViewById(R.id.activity_payment_discount);
        zfbLayout = findViewById(R.id.fg_my_rl_zfb);
        wxLayout = findViewById(R.id.fg_my_rl_dingdan_wx);
        jdLayout = findViewById(R.id.fg_my_rl_dingdan_bt);
        zfbCheck = findViewById(R.id.fg_my_rl_zfb_jaobiao);
        wxCheck = findViewById(R.id.fg_my_rl_wx_jaobiao);
        jdCheck = findViewById(R.id.fg_my_rl_jd_jaobiao);
        payButton = findViewById(R.id.activity_payment_bottem);
        priceText = findViewById(R.id.pay_price);

    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void onClick(View v) {
        // Each payment row shows the checked icon on its own row and the unchecked icon on the
        // other two, so exactly one row looks selected. The payment row tapped becomes the value
        // of payType.
        switch (v.getId()) {
            case R.id.fg_my_rl_zfb:
                ImageLoadUtils.loadImage(this, R.mipmap.zhifuduihao, zfbCheck);
                ImageLoadUtils.loadImage(this, R.mipmap.zhifuweixuanzhong, wxCheck);
                ImageLoadUtils.loadImage(this, R.mipmap.zhifuweixuanzhong, jdCheck);
                payType = 1;
                break;
            case R.id.fg_my_rl_dingdan_wx:
                ImageLoadUtils.loadImage(this, R.mipmap.zhifuweixuanzhong, zfbCheck);
                ImageLoadUtils.loadImage(this, R.mipmap.zhifuduihao, wxCheck);
                ImageLoadUtils.loadImage(this, R.mipmap.zhifuweixuanzhong, jdCheck);
                payType = 2;
                break;
            case R.id.fg_my_rl_dingdan_bt:
                ImageLoadUtils.loadImage(this, R.mipmap.zhifuweixuanzhong, zfbCheck);
                ImageLoadUtils.loadImage(this, R.mipmap.zhifuweixuanzhong, wxCheck);
                ImageLoadUtils.loadImage(this, R.mipmap.zhifuduihao, jdCheck);
                payType = 3;
                break;
            case R.id.activity_payment_bottem:
                requestPay();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onBackClick() {
        // The toolbar back action and the system back key both open the order list before this
        // screen closes.
        navigate(MyOrderActivity.class);
        finish();
    }

    @Override
    public void onBackPressed() {
        navigate(MyOrderActivity.class);
        // super.onBackPressed finishes the activity after the order list has been started.
        super.onBackPressed();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setTitleText("支付页");
        Bundle bundleExtra = getIntent().getExtras();

        // Without extras, orderNumber stays null and is still passed to the presenter by
        // requestPay. The price is shown only when order_post is not empty; otherwise the layout's
        // default text stays.
        if (null != bundleExtra) {
            orderNumber = bundleExtra.getString("order_number");
            orderPost = bundleExtra.getString("order_post");
            if (StringUtils.isNotEmpty(orderPost)) {
                priceText.setText(orderPost);
            }
        }
        // The discount line is always hidden. This step and the price text require
        // initContentViews to have bound the views first.
        discountText.setVisibility(View.GONE);

    }

    private static void showAlertDialog(Context context, String message,
                                        DialogInterface.OnDismissListener dialogInterface) {
        // The positive button has no listener, so it only dismisses the dialog. The dismiss
        // listener passed in is attached as given; showMessage passes null.
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton(R.string.confirm, null)
                .setOnDismissListener(dialogInterface).show();
    }
}
