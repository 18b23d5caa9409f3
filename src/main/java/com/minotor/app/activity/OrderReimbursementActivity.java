/*
 * Runs the order top-up payment screen. It fills the course, the prices, the coupon state and the
 * add-on lessons from the launching intent, lets the user type an amount, and then offers payment
 * methods in a bottom popup. Picking a method stores payType and sends the order number and amount
 * to the presenter. Payment parameters that reach onPayParamsReceived go to the Alipay, WeChat or
 * JD path according to that stored payType. Alipay results come back through the handler on the
 * main thread, the JD path opens PayWebViewActivity, and any activity result sends the user to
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
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.hjq.toast.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.minotor.app.MyApplication;
import com.minotor.app.R;
import com.minotor.app.adapter.OrderAdditionalAdapter;
import com.minotor.app.adapter.OrderGiveAdapter;
import com.minotor.app.base.BaseMvpActivity;
import com.minotor.app.bean.AuthResult;
import com.minotor.app.bean.CouponBean;
import com.minotor.app.bean.FastCourseListBean;
import com.minotor.app.bean.OrderBean;
import com.minotor.app.bean.PayResult;
import com.minotor.app.bean.ZKBean;
import com.minotor.app.contract.OrderContract3;
import com.minotor.app.presenter.OrderPresenter3;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.ImageLoadUtils;
import com.minotor.app.util.StringUtils;
import com.minotor.app.widget.CommentDialog;
import com.minotor.app.widget.CustomPopupWindow;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderReimbursementActivity extends BaseMvpActivity<OrderContract3.View2, OrderPresenter3> implements OrderContract3.View2 {

    /**
     * Static reference to the live screen. It is set in initContentViews and cleared in onDestroy
     * only while it still points at the instance being destroyed.
     */
    public static OrderReimbursementActivity instance = null;
    TextView tvShouldMoney;

    TextView tvPaymentMoney;

    TextView tvOriginalMoney;

    TextView tvAdditionalTip;

    LinearLayout llAdditionalTip;

    TextView btnSubmit;

    String orderNumber;

    /**
     * Payment method code, one of "7", "8" or "9", set by the popup before each payOrder request
     * and read later by onPayParamsReceived.
     */
    String payType;

    TextView btnPay;

    TextView tvSurplusMoney;

    TextView tvPayMoneyHint;

    ImageView ivBack;

    TextView tvTitle;

    TextView tvRightAction;

    FastCourseListBean course;

    RelativeLayout rlSelectCourse;

    ImageView ivSelectCourse;

    TextView tvSelectCourseTitle;

    RecyclerView rvAdditional;
    RecyclerView rvCoupon;

    LinearLayout llCoupon;

    TextView tvCouponStatus;

    LinearLayout llCouponEntry;

    /**
     * Both adapters start with no data; fillOrderInfo supplies their lists through setNewData.
     */
    OrderAdditionalAdapter additionalAdapter = new OrderAdditionalAdapter(null);

    OrderGiveAdapter giveAdapter = new OrderGiveAdapter(null);

    CouponBean coupon;

    /**
     * Request code passed with the coupon picker; onActivityResult does not check it.
     */
    int couponRequestCode = 10009;

    List<String> additionalList = new ArrayList<>();

    List<String> giveList = new ArrayList<>();


    private static final int PAY_FLAG = 1;
    private static final int AUTH_FLAG = 2;

    /**
     * The handler is created while the activity is constructed, so handleMessage runs on the main
     * thread even though the Alipay result is produced on a worker thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Only a status exactly equal to "9000" counts as success; a null or empty
                    // status falls to the failure dialog.
                    if (StringUtils.isNotEmpty(resultStatus) && resultStatus.equals("9000")) {
                        // Waits 500 ms before opening the success screen.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                navigate(PaymentSuccessActivity.class);
                            }
                        }, 500);
                    } else {
                        // The failure dialog appends the SDK memo to the localized failure text.
                        showMessage(OrderReimbursementActivity.this, getString(R.string.pay_failed) + payResult.getMemo());
                    }
                    break;
                }
                case AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    // resultStatus 为“9000”且result_code 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        showMessage(OrderReimbursementActivity.this, getString(R.string.auth_success) + authResult);
                    } else {
                        // 其他状态值则为授权失败
                        showMessage(OrderReimbursementActivity.this, getString(R.string.auth_failed) + authResult);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Must be above zero for the coupon entry to open the coupon picker; otherwise the user gets a
     * toast.
     */
    int couponCount;

    /**
     * Shows the payment-method popup at the bottom of the decor view with a dimmed background.
     * Taps outside do not close it, so it closes only through the click handlers bound below.
     */
    private void showPayPopup() {
        int width;
        int height;
        View popupView = LayoutInflater.from(this).inflate(R.layout.popupwindow_pay, null);
        View rootView = getWindow().getDecorView();
        // Fixed pixel size of 1080 by 1060, whatever the screen density.
        width = 1080;
        height = 1060;
        CustomPopupWindow popupWindow = new CustomPopupWindow.Builder(this)
                .setView(popupView)
                .size(width, height)
                .setFocusable(true)
                .setOutsideTouchable(false)
                .enableBackgroundDark(true)
                .create()
                .showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        bindPopupClicks(popupView, popupWindow);
    }

    @Override
    public void onPayParamsReceived(String pay) {
        // 8: Alipay, 7: WeChat, 9: JD
        if (payType.equals("8")) {
            launchAliPay(pay);
        } else if (payType.equals("7")) {
            launchWeChatPay(pay);
        } else if (payType.equals("9")) {
            launchJdPay(pay);
        }
    }

    /**
     * Reads eighteen string fields from the JSON and writes each into a hidden input of an HTML
     * form; a script then submits the form as soon as the page loads.
     */
    public void launchJdPay(String data) {
        initListeners();
        try {
            // getString throws on any missing key, so one absent field skips the web view and
            // shows the failure dialog instead.
            JSONObject json = new JSONObject(data);
            String version = json.getString("version");
            String merchant = json.getString("merchant");
            String tradeNum = json.getString("tradeNum");
            String tradeName = json.getString("tradeName");
            String tradeTime = json.getString("tradeTime");
            String amount = json.getString("amount");
            String currency = json.getString("currency");
            String callbackUrl = json.getString("callbackUrl");
            String notifyUrl = json.getString("notifyUrl");
            String ip = json.getString("ip");
            String orderType = json.getString("orderType");
            String expireTime = json.getString("expireTime");
            String industryCategoryCode = json.getString("industryCategoryCode");
            String goodsInfo = json.getString("goodsInfo");
            String receiverInfo = json.getString("receiverInfo");
            String sign = json.getString("sign");
            String riskinfo = json.getString("riskinfo");
            String userId = json.getString("userId");

            StringBuffer sb = new StringBuffer();
            sb.append("<!DOCTYPE html>")
                    .append("<html lang=\"en\">")
                    .append("<head>")
                    .append("<meta charset=\"UTF-8\">")
                    .append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">")
                    .append("<meta http-equiv=\"X-UA-Compatible\" content=\"ie=edge\">")
                    .append("</head>")
                    .append("<body>")
                    .append("<form action=\"https://h5pay.jd.com/jdpay/saveOrder\" method=\"POST\" name =\"jdpay\">")
                    .append("<input type=\"hidden\" name=\"version\" value=" + htmlAttribute(version) + ">")
                    .append("<input type=\"hidden\" name=\"merchant\" value=" + htmlAttribute(merchant) + ">")
                    .append("<input type=\"hidden\" name=\"tradeNum\" value=" + htmlAttribute(tradeNum) + ">")
                    .append("<input type=\"hidden\" name=\"tradeName\" value=" + htmlAttribute(tradeName) + ">")
                    .append("<input type=\"hidden\" name=\"tradeTime\" value=" + htmlAttribute(tradeTime) + ">")
                    .append("<input type=\"hidden\" name=\"amount\" value=" + htmlAttribute(amount) + ">")
                    .append("<input type=\"hidden\" name=\"currency\" value=" + htmlAttribute(currency) + ">")
                    .append("<input type=\"hidden\" name=\"callbackUrl\" value=" + htmlAttribute(callbackUrl) + ">")
                    .append("<input type=\"hidden\" name=\"notifyUrl\" value=" + htmlAttribute(notifyUrl) + ">")
                    .append("<input type=\"hidden\" name=\"ip\" value=" + htmlAttribute(ip) + ">")
                    .append("<input type=\"hidden\" name=\"orderType\" value=" + htmlAttribute(orderType) + ">")
                    .append("<input type=\"hidden\" name=\"expireTime\" value=" + htmlAttribute(expireTime) + ">")
                    .append("<input type=\"hidden\" name=\"industryCategoryCode\" value=" + htmlAttribute(industryCategoryCode) + ">")
                    .append("<input type=\"hidden\" name=\"goodsInfo\" value=" + htmlAttribute(goodsInfo) + ">")
                    .append("<input type=\"hidden\" name=\"receiverInfo\" value=" + htmlAttribute(receiverInfo) + ">")
                    .append("<input type=\"hidden\" name=\"sign\" value=" + htmlAttribute(sign) + ">")
                    .append("<input type=\"hidden\" name=\"riskinfo\" value=" + htmlAttribute(riskinfo) + ">")
                    .append("<input type=\"hidden\" name=\"userId\" value=" + htmlAttribute(userId) + ">")
                    .append("</form>")
                    .append("</body>")
                    .append("<script>")
                    .append("document.jdpay.submit()")
                    .append("</script>")
                    .append("</html>");

            // The page auto-submits the payment form inside the web view
            Intent intent = new Intent(this, PayWebViewActivity.class);
            intent.putExtra("webviewContent", sb.toString());
            // Request code 1. When the web view returns, onActivityResult moves on to the order
            // list.
            startActivityForResult(intent, 1);
        } catch (JSONException e) {
            e.printStackTrace();
            showMessage(OrderReimbursementActivity.this, getString(R.string.pay_failed));
        }

    }

    @Override
    public void onTokenOrError(String message) {
        initListeners();
        // Only this exact server message is treated as an expired session; every other message is
        // shown as a toast.
        if ("token不正确".equals(message)) {
            AppHelper.handleSessionExpired(this);
        } else {
            ToastUtils.show(message);
        }
    }

    /**
     * Copies the lowercase JSON keys into the matching PayReq fields and hands the request to the
     * WeChat SDK. No payment result is handled in this class.
     */
    public void launchWeChatPay(String data) {
        initListeners();
        try {
            JSONObject json = new JSONObject(data);
            PayReq request = new PayReq();
            request.appId = json.getString("appid");
            request.partnerId = json.getString("partnerid");
            request.prepayId= json.getString("prepayid");
            request.packageValue = json.getString("package");
            request.nonceStr= json.getString("noncestr");
            request.timeStamp= json.getString("timestamp");
            request.sign= json.getString("sign");
            // The API object is created from the application context with a null app id.
            IWXAPI api = WXAPIFactory.createWXAPI(MyApplication.getInstance(), null);
            api.sendReq(request);
        } catch (JSONException e) {
            e.printStackTrace();
            showMessage(OrderReimbursementActivity.this, getString(R.string.pay_failed));
        }
    }

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread, and its result map is
     * posted to the handler under PAY_FLAG.
     */
    public void launchAliPay(String pay) {
        initListeners();
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(OrderReimbursementActivity.this);
                Map<String, String> result = alipay.payV2(pay, true);
                Message msg = new Message();
                msg.what = PAY_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(this);
        tvTitle.setOnClickListener(this);
        rlSelectCourse.setOnClickListener(this);
        llCouponEntry.setOnClickListener(this);
        llAdditionalTip.setOnClickListener(this);
        btnPay.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        navigate(MyOrderActivity.class);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The course row's id leads to the same back handling as the back icon.
            case R.id.acivity_select_course:
                onBackClick();
                break;
            // Opens a multi-line input dialog. The submitted text becomes the payment amount in
            // tvPaymentMoney, which the popup later reads and sends to payOrder. The text is not
            // checked here, so any string is accepted.
            case R.id.activity_payment_money_bt: {
                new CommentDialog.CommentBuilder(this)
                        .setMultiLine(true)
                        .setListener(new CommentDialog.OnCommentSubmitListener() {
                            @Override
                            public void onSubmit(String content) {
                                btnPay.setText("应付金额：");
                                tvPaymentMoney.setText(content);
                                tvPayMoneyHint.setVisibility(View.VISIBLE);
                            }
                        }).show();
            }
            break;
            case R.id.fujia_tv_ll:
                // Toggles the add-on lesson list between visible and gone on each tap.
                if (rvAdditional.getVisibility() == View.VISIBLE) {
                    rvAdditional.setVisibility(View.GONE);
                } else {
                    rvAdditional.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.activity_iv_back:
                onBackClick();
                break;
            case R.id.activity_order_addit_ll:
                // The coupon picker opens only while there is no order number; when init reads an
                // order number from the extras, this tap does nothing.
                if (StringUtils.isEmpty(orderNumber)) {
                    if (couponCount > 0) {
                        Intent mIntent = new Intent(this, CouponActivity.class);
                        // Passes the course id, its zt value and the current coupon, which may be
                        // null.
                        mIntent.putExtra("id", course.getId());
                        mIntent.putExtra("zt", course.getZt());
                        mIntent.putExtra("data", coupon);
                        startActivityForResult(mIntent, couponRequestCode);
                    } else {
                        ToastUtils.show("暂无可用优惠券");
                    }
                }

                break;
            case R.id.activity_details_course_baoming:
                // A non-empty amount is required. For example, after "120" is entered through the
                // amount dialog, this opens the payment popup; with an empty field only a toast
                // appears.
                if (StringUtils.isNotEmpty(tvPaymentMoney.getText().toString())) {
                    showPayPopup();
                } else {
                    ToastUtils.show("请先输入金额");
                }
                break;
        }
    }

    @Override
    protected void initContentViews() {
        setToolbarVisible(false);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setStatusBar(R.color.white);
        ivBack = findViewById(R.id.activity_iv_back);
        tvTitle = findViewById(R.id.activity_tv_cen_title);
        tvRightAction = findViewById(R.id.activity_tv_cen_complete_right);
        tvTitle.setText("订单补缴");
        tvRightAction.setVisibility(View.GONE);
        ivBack = findViewById(R.id.activity_iv_back);
        tvTitle = findViewById(R.id.activity_tv_cen_title);
        rlSelectCourse = findViewById(R.id.acivity_select_course);
        ivSelectCourse = findViewById(R.id.acivity_select_course_iv);
        tvSelectCourseTitle = findViewById(R.id.acivity_select_course_titile);
        rvAdditional = findViewById(R.id.activity_order_additional);
        rvCoupon = findViewById(R.id.activity_order_coupon_lv);
        llCoupon = findViewById(R.id.activity_order_coupon_ll);
        tvCouponStatus = findViewById(R.id.activity_order_addit);
        llCouponEntry = findViewById(R.id.activity_order_addit_ll);

        tvPayMoneyHint = findViewById(R.id.activity_payment_money_tv);
        tvShouldMoney = findViewById(R.id.should_money);

        tvSurplusMoney = findViewById(R.id.surplus_money);
        tvOriginalMoney = findViewById(R.id.original_money);
        tvPaymentMoney = findViewById(R.id.activity_payment_money);
        tvAdditionalTip = findViewById(R.id.fujia_tv);
        llAdditionalTip = findViewById(R.id.fujia_tv_ll);
        btnSubmit = findViewById(R.id.activity_details_course_baoming);
        btnPay = findViewById(R.id.activity_payment_money_bt);

        rvAdditional.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvAdditional.setAdapter(additionalAdapter);

        rvCoupon.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvCoupon.setAdapter(giveAdapter);

        instance = OrderReimbursementActivity.this;

    }


    /**
     * Reads the prices and lists from the extras. It reads course.getPrice(), so course must
     * already be set, as init does before calling it.
     */
    private void fillOrderInfo(Bundle extras) {

        String order_payable = extras.getString("order_payable");
        String total_price = extras.getString("total_price");
        String orderformstudent_id = extras.getString("orderformstudent_id");

        // The three amounts are shown with a ¥ prefix, exactly as received; a missing extra shows
        // as "¥null".
        tvOriginalMoney.setText("¥" + order_payable);
        tvShouldMoney.setText("¥" + course.getPrice());
        tvSurplusMoney.setText("¥" + total_price);

        // A non-empty orderformstudent_id marks the coupon card as used. The give list is shown
        // only when give_name has entries, so it is then required to be present.
        if (StringUtils.isNotEmpty(orderformstudent_id)) {
            List<String> give_name = extras.getStringArrayList("give_name");
            if (give_name.size() > 0) {
                llCoupon.setVisibility(View.VISIBLE);
                giveAdapter.setNewData(give_name);
            }
            tvCouponStatus.setText("已使用优惠卡");
            tvCouponStatus.setTextColor(getResources().getColor(R.color.black_cc_888));
        } else {
            tvCouponStatus.setText("未使用优惠卡");
            tvCouponStatus.setTextColor(getResources().getColor(R.color.black_cc_888));
        }
        // Iterates over otherlessons_name, so the extras must carry this list, even when it is
        // empty.
        List<String> names = extras.getStringArrayList("otherlessons_name");
        List<ZKBean> list = new ArrayList<>();
        for (String str : names) {
            ZKBean bean = new ZKBean();
            bean.setName(str);
            // Each add-on name becomes a pre-selected ZKBean.
            bean.setSelect(true);
            list.add(bean);
        }
        // With three names, for example, the tip shows the count 3 in orange and the list is
        // expanded. With none, the adapter is emptied and the list is hidden.
        if (list.size() > 0) {
            additionalAdapter.setNewData(list);
            tvAdditionalTip.setText("已选中（" + list.size() + "）");
            tvAdditionalTip.setTextColor(getResources().getColor(R.color.color_ff7c06));
            rvAdditional.setVisibility(View.VISIBLE);
        } else {
            additionalAdapter.setNewData(list);
            tvAdditionalTip.setText("暂未选中附加课");
            tvAdditionalTip.setTextColor(getResources().getColor(R.color.color_B7B7B7));
            rvAdditional.setVisibility(View.GONE);
        }
        initListeners();
    }

    @Override
    public void onLoadError(String message) {
        initListeners();
        if ("token不正确".equals(message)) {
            AppHelper.handleSessionExpired(this);
        } else {
            ToastUtils.show(message);
        }

    }

    @Override
    public void init(Bundle extras) {
        extras = getIntent().getExtras();
        if (extras != null) {
            course = (FastCourseListBean) extras.getSerializable("curriculum");
            if (course != null) {
                tvSelectCourseTitle.setText(course.getName());
                ImageLoadUtils.loadHomeRoundedImage(this, StringUtils.toAbsoluteUrl(course.getFilepath()), ivSelectCourse);

                initView();
                // The course selector row is hidden, so the course cannot be changed on this
                // screen.
                rlSelectCourse.setVisibility(View.GONE);

                // A null or empty order number still lets the coupon entry work, since onClick
                // checks it.
                orderNumber = extras.getString("order_number");

                btnSubmit.setText("立即支付");

                fillOrderInfo(extras);
            }
        }
    }

    /**
     * All four views share one listener, which reads the amount and then closes the popup. The
     * back icon has no case, so it only closes the popup.
     */
    private void bindPopupClicks(View popupView, CustomPopupWindow popupWindow) {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The amount is read before the popup is dismissed; each payment request uses the
                // text shown at the time of the tap.
                String paymentMoney = tvPaymentMoney.getText().toString();
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                switch (v.getId()) {
                    case R.id.fg_my_rl_wx:
                        // payType is set before payOrder so that onPayParamsReceived can pick the
                        // matching SDK.
                        payType = "7";
                        initView();
                        presenter.payOrder(orderNumber, payType, paymentMoney);
                        break;
                    case R.id.fg_my_rl_zfb:
                        payType = "8";
                        initView();
                        presenter.payOrder(orderNumber, payType, paymentMoney);
                        break;
                    case R.id.fg_my_rl_jd:
                        payType = "9";
                        initView();
                        presenter.payOrder(orderNumber, payType, paymentMoney);
                        break;
                }
            }
        };
        popupView.findViewById(R.id.fg_my_rl_zfb).setOnClickListener(clickListener);
        popupView.findViewById(R.id.fg_my_rl_wx).setOnClickListener(clickListener);
        popupView.findViewById(R.id.fg_my_rl_jd).setOnClickListener(clickListener);
        popupView.findViewById(R.id.activity_iv_back).setOnClickListener(clickListener);
    }

    @Override
    public void onOrderCreated(OrderBean bean) {
        initListeners();
        orderNumber = bean.getCode();

        if (StringUtils.isNotEmpty(orderNumber)) {
            btnSubmit.setText("立即支付");
        } else {
            btnSubmit.setText("提交订单");
        }

        showPayPopup();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_order_reimbursement;
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /**
     * Shows a message with a single confirm button, which only closes the dialog. The dismiss
     * listener may be null.
     */
    private static void showDialog(Context context, String message, DialogInterface.OnDismissListener onDismiss) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton(R.string.confirm, null).setOnDismissListener(onDismiss).show();
    }

    private static void showMessage(Context context, String message) {
        showDialog(context, message, null);
    }

    /**
     * Encodes the value and wraps it in double quotes. For example, 5&6 becomes "5&amp;6".
     */
    private static String htmlAttribute(String value) {
        return "\"" + TextUtils.htmlEncode(value) + "\"";
    }

}
