/*
 * Shows the order-confirmation and payment screen for one course. init reads the course from the
 * intent extras and fills the header. Only for category "3" does it ask the presenter for the
 * price, the add-on course tags and the coupon count. The chosen add-ons (selectedDiscountIds) and
 * the coupon returned by CouponActivity (selectedCoupon, with the add-ons it locks in
 * lockedDiscountIds) are shared state sent with every price reload, so each tag toggle or coupon
 * change requests a fresh price. The enroll button submits an order when a phone number is stored,
 * or opens a phone-binding dialog first. The payType picked from the three payment rows then
 * decides, in startPayByType, whether order info goes to the Alipay SDK on a worker thread, to the
 * WeChat SDK, or into a self-submitting HTML form shown in a web view.
 */
package com.minotor.app.activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import com.minotor.app.base.BaseMvpActivity;
import com.minotor.app.bean.AuthResult;
import com.minotor.app.bean.CourseDetailsBean;
import com.minotor.app.bean.CouponBean;
import com.minotor.app.bean.OrderBean;
import com.minotor.app.bean.PayResult;
import com.minotor.app.bean.PriceBean;
import com.minotor.app.bean.SetOrderBean;
import com.minotor.app.bean.ZKBean;
import com.minotor.app.contract.PayContract;
import com.minotor.app.presenter.OrderPresenter4;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.ImageLoadUtils;
import com.minotor.app.util.SpUtils;
import com.minotor.app.util.StringUtils;
import com.minotor.app.widget.BindPhoneDialog;
import com.minotor.app.widget.DiscountDialog;
import com.minotor.app.widget.ModifyPhoneDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

//支付界面
public class PaymentActivity extends BaseMvpActivity<PayContract.View2, OrderPresenter4> implements PayContract.View2 {
    /**
     * Only 1, 2 and 3 are acted on by startPayByType and submitPayOrder. It starts at 1, so the
     * Alipay path is used until another payment row is clicked.
     */
    private int payType = 1;////支付方式 1.支付宝，2.微信，3.京东
    /**
     * Assigned in init to the instance being initialized; a later PaymentActivity overwrites it.
     */
    public static PaymentActivity instance;
    TextView tvDiscount;
    TextView tvMoney;
    TextView tvDiscountMoney;
    TextView btnEnroll;
    ImageView ivAlipayCheck;
    ImageView ivWechatCheck;
    ImageView ivBankCheck;
    TextView tvPrice;
    TextView tvOrderPrice;
    TextView tvCourseTitle;
    RelativeLayout rlAlipay;
    RelativeLayout rlWechat;
    RelativeLayout rlBank;
    ImageView ivBack;
    TextView tvTitle;
    RelativeLayout rlCourse;
    TagFlowLayout tagLayout;
    ImageView ivHead;
    ImageView ivArrow;
    RelativeLayout rlCoupon;
    TextView tvStudentCount;
    LinearLayout llDiscountEntry;
    LinearLayout llQuickPayExtra;
    TextView tvCouponCount;
    TextView tvGiftName;
    LinearLayout llGiftCard;//赠送课卡item
    /**
     * Null means no coupon is applied. Its orderflag (0 or 1) picks the labels in onActivityResult
     * and showPrice.
     */
    CouponBean selectedCoupon;//选择的优惠券
    /**
     * Stays null until showDiscountTags runs, which is why onActivityResult checks it before
     * syncing selections.
     */
    TagAdapter<String> tagAdapter;//附加课程标签Adapter
    private String userTel;
    /**
     * Set by the enroll button. onPhoneBound reads it to decide whether a successful binding
     * should go straight on to payment.
     */
    private boolean pendingEnroll = false;
    /**
     * Kept parallel to discountList: tag position i shows discountNames[i] and stands for
     * discountList[i], and the tag callbacks rely on that index match.
     */
    List<String> discountNames = new ArrayList<>();
    /**
     * True while the add-on tag list is visible. The course row click flips it after toggleArrow
     * has used the old value.
     */
    boolean isCourseExpanded = true;
    /**
     * Distinguishes the coupon picker's result from the JD pay web view, which is started with
     * request code 1.
     */
    int couponRequestCode = 10009;
    /**
     * Copied from the CourseDetailsBean.Data extra in init, apart from courseCode, which is the
     * "order_number" extra. All stay null when the intent has no extras.
     */
    private String courseId, courseName, courseCategory, coursePrice, coursePriceSj, coursePicPath, courseCode;
    List<ZKBean> discountList = new ArrayList<>();//附加课程集合
    /**
     * Sent with every loadPrice and submitOrder call. Additions check contains first, so an id
     * appears at most once.
     */
    List<String> selectedDiscountIds = new ArrayList<>();//已选附加课程id集合
    /**
     * A subset of selectedDiscountIds. unSelected refuses to drop these ids, and onActivityResult
     * removes them from the selection before replacing them.
     */
    List<String> lockedDiscountIds = new ArrayList<>();//优惠券/分期卡锁定的附加课程id集合
    /**
     * Message codes that tell payHandler which kind of SDK result msg.obj carries.
     */
    private static final int PAY_RESULT_WHAT = 1;
    private static final int AUTH_RESULT_WHAT = 2;
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PAY_RESULT_WHAT:
                    // msg.obj is the map returned by PayTask.payV2 in startAliPay.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Only status "9000" leads to the success page. A null, empty or any other
                    // status shows the failure dialog with the result memo appended.
                    if (StringUtils.isNotEmpty(resultStatus) && resultStatus.equals("9000")) {//支付成功的情况
                        // Runs on the main thread, so this Handler is bound to the main looper;
                        // the short delay happens there before navigating.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                navigate(PaymentSuccessActivity.class);
                            }
                        }, 500);//延迟0.5秒再跳转
                    } else {//其他情况
                        showMessageDialog(PaymentActivity.this, getString(R.string.pay_failed) + payResult.getMemo());
                    }
                    break;
                case AUTH_RESULT_WHAT:
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus2 = authResult.getResultStatus();
                    // resultStatus 为“9000”且 result_code 为“200”时授权成功
                    if (TextUtils.equals(resultStatus2, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        showMessageDialog(PaymentActivity.this, getString(R.string.auth_success) + authResult.getMemo());
                    } else {
                        // 其他状态值则为授权失败
                        showMessageDialog(PaymentActivity.this, getString(R.string.auth_failed) + authResult.getMemo());
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The message "token不正确" marks an expired session and goes to AppHelper.handleSessionExpired
     * instead of a toast. The same check repeats in the other error callbacks below.
     */
    @Override
    public void onSmsError(String msg) {
        hideLoading();
        if ("token不正确".equals(msg)) {
            AppHelper.handleSessionExpired(PaymentActivity.this);
        } else {
            ToastUtils.show(msg);
        }
    }

    /**
     * Each listed key is required: getString throws JSONException for a missing key, which ends in
     * the catch and the pay-failed dialog. On success, the parsed fields become an HTML page
     * opened in PayWebViewActivity with request code 1. onActivityResult takes no action for that
     * code.
     */
    public void startJdPayForm(String result) {
        hideLoading();
        try {
            JSONObject obj = new JSONObject(result);
            String version = obj.getString("version");
            String merchant = obj.getString("merchant");
            String tradeNum = obj.getString("tradeNum");
            String tradeName = obj.getString("tradeName");
            String tradeTime = obj.getString("tradeTime");
            String amount = obj.getString("amount");
            String currency = obj.getString("currency");
            String callbackUrl = obj.getString("callbackUrl");
            String notifyUrl = obj.getString("notifyUrl");
            String ip = obj.getString("ip");
            String orderType = obj.getString("orderType");
            String expireTime = obj.getString("expireTime");
            String industryCategoryCode = obj.getString("industryCategoryCode");
            String goodsInfo = obj.getString("goodsInfo");
            String receiverInfo = obj.getString("receiverInfo");
            String sign = obj.getString("sign");
            String riskinfo = obj.getString("riskinfo");
            String userId = obj.getString("userId");

            // Each JSON field becomes a hidden input named after its key. The inline script at the
            // end submits the form as soon as the page loads, so the web view opens directly on
            // the JD H5 pay page.
            StringBuffer html = new StringBuffer()
                    .append("<!DOCTYPE html>").append("<html lang=\"en\">")
                    .append("<head>").append("<meta charset=\"UTF-8\">")
                    .append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">")
                    .append("<meta http-equiv=\"X-UA-Compatible\" content=\"ie=edge\">")
                    .append("</head>").append("<body>")
                    .append("<form action=\"https://h5pay.jd.com/jdpay/saveOrder\" method=\"POST\" name =\"jdpay\">")
                    .append("<input type=\"hidden\" name=\"version\" value=" + version + ">")
                    .append("<input type=\"hidden\" name=\"merchant\" value=" + merchant + ">")
                    .append("<input type=\"hidden\" name=\"tradeNum\" value=" + tradeNum + ">")
                    .append("<input type=\"hidden\" name=\"tradeName\" value=" + tradeName + ">")
                    .append("<input type=\"hidden\" name=\"tradeTime\" value=" + tradeTime + ">")
                    .append("<input type=\"hidden\" name=\"amount\" value=" + amount + ">")
                    .append("<input type=\"hidden\" name=\"currency\" value=" + currency + ">")
                    .append("<input type=\"hidden\" name=\"callbackUrl\" value=" + callbackUrl + ">")
                    .append("<input type=\"hidden\" name=\"notifyUrl\" value=" + notifyUrl + ">")
                    .append("<input type=\"hidden\" name=\"ip\" value=" + ip + ">")
                    .append("<input type=\"hidden\" name=\"orderType\" value=" + orderType + ">")
                    .append("<input type=\"hidden\" name=\"expireTime\" value=" + expireTime + ">")
                    .append("<input type=\"hidden\" name=\"industryCategoryCode\" value=" + industryCategoryCode + ">")
                    .append("<input type=\"hidden\" name=\"goodsInfo\" value=" + goodsInfo + ">")
                    .append("<input type=\"hidden\" name=\"receiverInfo\" value=" + receiverInfo + ">")
                    .append("<input type=\"hidden\" name=\"sign\" value=" + sign + ">")
                    .append("<input type=\"hidden\" name=\"riskinfo\" value=" + riskinfo + ">")
                    .append("<input type=\"hidden\" name=\"userId\" value=" + userId + ">")
                    .append("</form>")
                    .append("</body>")
                    .append("<script>")
                    .append("document.jdpay.submit()")
                    .append("</script>")
                    .append("</html>");
            //跳转去支付界面
            Intent intent = new Intent(this, PayWebViewActivity.class);
            // The page travels as a string extra under the key "webviewContent".
            intent.putExtra("webviewContent", html.toString());
            startActivityForResult(intent, 1);
        } catch (JSONException e) {
            e.printStackTrace();
            showMessageDialog(PaymentActivity.this, getString(R.string.pay_failed));
        }
    }

    /**
     * Only results from the coupon picker that carry data are handled, so backing out of the
     * picker without a result changes nothing. A non-null "data" extra applies that coupon; a null
     * one means the coupon was cleared.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == couponRequestCode && null != data) {
            CouponBean selected = (CouponBean) data.getSerializableExtra("data");
            if (selected != null) {
                // This must run before lockedDiscountIds is replaced, or the previous coupon's
                // add-ons would stay selected. Example: selected {A,B} with B locked by the old
                // coupon and C locked by the new one gives {A}, then {A,C} after the loop below.
                selectedDiscountIds.removeAll(lockedDiscountIds);
                lockedDiscountIds.clear();//先清空已有锁定id
                selectedCoupon = selected;//保存选择项
                Set<Integer> selectedPositions = new HashSet<>();
                // May yield null when the coupon lists no add-ons; the else branch then restores
                // an empty list so later contains calls work.
                lockedDiscountIds = StringUtils.splitIfNotEmpty(selected.getOtherlessons());//优惠券包含的附加课程id集合
                //锁定的附加课程也加入已选
                if (lockedDiscountIds != null) {
                    for (String id : lockedDiscountIds) {
                        if (!selectedDiscountIds.contains(id)) {
                            selectedDiscountIds.add(id);
                        }
                    }
                } else {
                    lockedDiscountIds = new ArrayList<>();
                }
                // TagAdapter selects by position, so ids are mapped back to indexes in
                // discountList. Example: ids [x,y,z] with selection {z} gives positions {2}.
                for (int i = 0; i < discountList.size(); i++) {
                    if (selectedDiscountIds.contains(discountList.get(i).getId())) {
                        selectedPositions.add(i);
                    }
                }
                // An empty set is applied too, so tags dropped with the old coupon lose their
                // highlight.
                if (tagAdapter != null) {
                    tagAdapter.setSelectedList(selectedPositions);
                }
                // The gift row shows the coupon's gifts, and is hidden for a coupon without any.
                if (selected.getGive_name().size() > 0) {
                    llGiftCard.setVisibility(View.VISIBLE);
                    tvGiftName.setText(StringUtils.joinWithComma(selected.getGive_name()));
                } else {
                    llGiftCard.setVisibility(View.GONE);
                }
                //读取最新价格
                showLoading();
                //是否下发couponID
                if (selectedCoupon != null) {
                    ((OrderPresenter4) presenter).loadPrice(this, courseId, courseCategory, selectedCoupon.getId(), selectedDiscountIds);
                } else {
                    ((OrderPresenter4) presenter).loadPrice(this, courseId, courseCategory, null, selectedDiscountIds);
                }
                // Orderflag 0 labels the row as an installment card in use and 1 as a discount
                // card in use. Any other value leaves the label as it was.
                if (selectedCoupon != null) {
                    if (selectedCoupon.getOrderflag() == 0) {
                        tvCouponCount.setText("已使用分期卡");
                        tvCouponCount.setTextColor(getResources().getColor(R.color.black_cc_888));
                    } else if (selectedCoupon.getOrderflag() == 1) {
                        tvCouponCount.setText("已使用优惠卡");
                        tvCouponCount.setTextColor(getResources().getColor(R.color.black_cc_888));
                    }
                }
            } else {
                // Clearing the coupon drops the add-ons it locked from the selection.
                selectedDiscountIds.removeAll(lockedDiscountIds);
                lockedDiscountIds.clear();
                // With the coupon gone, the remaining ids are re-mapped to positions exactly as in
                // the branch above.
                selectedCoupon = null;
                Set<Integer> selectedPositions = new HashSet<>();
                for (int i = 0; i < discountList.size(); i++) {
                    if (selectedDiscountIds.contains(discountList.get(i).getId())) {
                        selectedPositions.add(i);
                    }
                }
                if (tagAdapter != null) {
                    tagAdapter.setSelectedList(selectedPositions);
                }
                llGiftCard.setVisibility(View.GONE);
                showLoading();
                //未选优惠券：传null
                ((OrderPresenter4) presenter).loadPrice(this, courseId, courseCategory, null, selectedDiscountIds);
                // Asks for the coupon list again, since the coupon row still shows the in-use text
                // set when the coupon was chosen.
                presenter.loadCouponList(this, 1, courseId);
            }
        }
    }

    @Override
    public void onPayInfoError(String msg) {
        hideLoading();
        if ("token不正确".equals(msg)) {
            AppHelper.handleSessionExpired(PaymentActivity.this);
        } else {
            ToastUtils.show(msg);
        }
    }

    @Override
    public void onSignError(String msg) {
        hideLoading();
        if ("token不正确".equals(msg)) {
            AppHelper.handleSessionExpired(PaymentActivity.this);
        } else {
            ToastUtils.show(msg);
        }
    }

    /**
     * Stores the number captured by the dialog as "user_tel", so the next enroll click skips the
     * phone dialog. It continues to submitPayOrder only when an enroll was pending.
     */
    @Override
    public void onPhoneBound(String message) {
        SpUtils.put("user_tel", userTel);
        hideLoading();
        if (pendingEnroll) {
            submitPayOrder();
        } else {
            hideLoading();
            ToastUtils.show(message);
        }
    }

    @Override
    public void onDiscountError(String msg) {
        hideLoading();
        if ("token不正确".equals(msg)) {
            AppHelper.handleSessionExpired(PaymentActivity.this);
        } else {
            ToastUtils.show(msg);
        }
    }

    /**
     * Copies the server's JSON keys onto a PayReq and hands it to the WeChat SDK. A missing key
     * throws before sendReq, and the pay-failed dialog is shown instead.
     */
    public void startWeChatPay(String result) {
        hideLoading();
        try {
            JSONObject obj = new JSONObject(result);
            PayReq req = new PayReq();
            req.appId = obj.getString("appid");
            req.partnerId = obj.getString("partnerid");
            req.prepayId = obj.getString("prepayid");
            req.packageValue = obj.getString("package");
            req.nonceStr = obj.getString("noncestr");
            req.timeStamp = obj.getString("timestamp");
            req.sign = obj.getString("sign");
            // The API object is made from the application context with no app id; the request
            // carries its own appId field.
            IWXAPI api = WXAPIFactory.createWXAPI(MyApplication.getInstance(), null);
            api.sendReq(req);
        } catch (JSONException e) {
            e.printStackTrace();
            showMessageDialog(PaymentActivity.this, getString(R.string.pay_failed));
        }
    }

    /**
     * payV2 blocks until the user finishes in the Alipay flow, so it runs on a new thread. The
     * result map is posted to payHandler under PAY_RESULT_WHAT to be read on the UI thread.
     */
    public void startAliPay(String payOrderInfo) {
        hideLoading();
        final String orderInfo = payOrderInfo;
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PaymentActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = PAY_RESULT_WHAT;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void startPayByType(String orderInfo) {
        if (payType == 1) {
            startAliPay(orderInfo);//支付宝
        } else if (payType == 2) {
            startWeChatPay(orderInfo);//微信
        } else if (payType == 3) {
            startJdPayForm(orderInfo);//京东
        }
    }

    @Override
    public void onPayError(String msg) {
        hideLoading();
        if ("token不正确".equals(msg)) {
            AppHelper.handleSessionExpired(PaymentActivity.this);
        } else {
            ToastUtils.show(msg);
        }
    }

    @Override
    public void onSetOrderSuccess(SetOrderBean.Data data) {
        hideLoading();
    }

    /**
     * Only an order with a non-empty code moves on: code and post go to PaymentToActivity, and
     * this screen finishes. A null order or empty code just removes the loading indicator.
     */
    @Override
    public void onOrderCreated(OrderBean o) {
        hideLoading();
        if (o != null && StringUtils.isNotEmpty(o.getCode())) {
            Bundle bundle = new Bundle();
            bundle.putString("order_number", o.getCode());
            bundle.putString("order_post", o.getPost());
            navigateWithBundle(PaymentToActivity.class, bundle);
            finish();
        }
    }

    @Override
    public void onOrderError(String message) {
        hideLoading();
        if ("token不正确".equals(message)) {
            AppHelper.handleSessionExpired(PaymentActivity.this);
        } else {
            ToastUtils.show(message);
        }
    }

    @Override
    public void showDiscountTags(List<ZKBean> discounts) {
        hideLoading();
        discountList.clear();
        discountNames.clear();
        discountList.addAll(discounts);
        for (ZKBean bean : discountList) {
            discountNames.add(bean.getName());
        }
        if (discountNames.size() > 0) {
            llQuickPayExtra.setVisibility(View.VISIBLE);
        } else {
            llQuickPayExtra.setVisibility(View.GONE);
        }
        LayoutInflater mInflater = LayoutInflater.from(this);
        tagAdapter = new TagAdapter<String>(discountNames) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Inflated against tagLayout without attaching it, so the layout params come from
                // the parent and the flow layout can add the view itself.
                TextView tv = (TextView) mInflater.inflate(R.layout.item_play_additional, tagLayout, false);
                tv.setText(s);
                return tv;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                TextView tv = (TextView) view;
                tv.setBackground(getResources().getDrawable(R.drawable.order_bg_bt_f7_14)); // 选中状态背景
                tv.setTextColor(getResources().getColor(R.color.colorPrimary)); // 选中状态文字颜色
                ZKBean discount = discountList.get(position);
                if (!selectedDiscountIds.contains(discount.getId())) {
                    selectedDiscountIds.add(discount.getId());//储存已选中id
                    //读取最新价格
                    showLoading();
                    //是否下发couponID
                    if (selectedCoupon != null) {
                        ((OrderPresenter4) presenter).loadPrice(PaymentActivity.this, courseId, courseCategory, selectedCoupon.getId(), selectedDiscountIds);
                    } else {
                        ((OrderPresenter4) presenter).loadPrice(PaymentActivity.this, courseId, courseCategory, null, selectedDiscountIds);
                    }
                }
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                ZKBean discount = discountList.get(position);
                if (!lockedDiscountIds.contains(discount.getId())) {
                    selectedDiscountIds.remove(discount.getId());//去除已选中id
                    TextView tv = (TextView) view;
                    tv.setBackground(getResources().getDrawable(R.drawable.order_plcc_14)); // 未选中状态背景
                    tv.setTextColor(getResources().getColor(R.color.color_black_333)); // 未选中状态文字颜色
                    //读取最新价格
                    showLoading();
                    //是否下发couponID
                    if (selectedCoupon != null) {
                        ((OrderPresenter4) presenter).loadPrice(PaymentActivity.this, courseId, courseCategory, selectedCoupon.getId(), selectedDiscountIds);
                    } else {
                        ((OrderPresenter4) presenter).loadPrice(PaymentActivity.this, courseId, courseCategory, null, selectedDiscountIds);
                    }
                } else {
                    ToastUtils.show("优惠券/分期卡包含该课程,不能取消");
                }
            }
        };
        tagLayout.setAdapter(tagAdapter);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_payment;
    }

    @Override
    protected void initContentViews() {
        // Makes the status bar translucent with dark icons; turning off fitsSystemWindows lets the
        // layout draw beneath it.
        setFitsSystemWindows(false);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        ivHead = findViewById(R.id.dialog_sign_up_iv_head);
        ivBack = findViewById(R.id.activity_iv_back);
        tvTitle = findViewById(R.id.activity_tv_cen_title);
        tvDiscount = findViewById(R.id.activity_payment_discount);
        tvMoney = findViewById(R.id.activity_payment_money);
        tvDiscountMoney = findViewById(R.id.activity_payment_discountmoney);
        btnEnroll = findViewById(R.id.activity_details_course_baoming);
        rlAlipay = findViewById(R.id.fg_my_rl_zfb);
        rlWechat = findViewById(R.id.fg_my_rl_dingdan_wx);
        rlBank = findViewById(R.id.fg_my_rl_dingdan_bt);
        ivAlipayCheck = findViewById(R.id.fg_my_rl_zfb_jaobiao);
        ivWechatCheck = findViewById(R.id.fg_my_rl_wx_jaobiao);
        ivBankCheck = findViewById(R.id.fg_my_rl_jd_jaobiao);
        tvPrice = findViewById(R.id.dialog_sign_up_tv_xianjia);
        tvOrderPrice = findViewById(R.id.dialog_sign_up_tv_xianjia_order);
        tvCourseTitle = findViewById(R.id.dialog_sign_up_tv_title);
        rlCourse = findViewById(R.id.activity_quick_payment_rl_kecheng);
        ivArrow = findViewById(R.id.activity_payment_arrow);
        tagLayout = findViewById(R.id.activity_search_history_rv);
        rlCoupon = findViewById(R.id.fg_my_rl_kabao);
        tvStudentCount = findViewById(R.id.dialog_sign_up_tv_renshu);
        llDiscountEntry = findViewById(R.id.ll_dingdanyouhui);
        llGiftCard = findViewById(R.id.pay_zengsongke_ll);
        tvGiftName = findViewById(R.id.pay_zengsongke);
        llQuickPayExtra = findViewById(R.id.ll_quickpay_fujia);
        tvCouponCount = findViewById(R.id.payment_discount_number);
        // The discount-code entry starts hidden, although initListener still registers its click.
        llDiscountEntry.setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(this);
        btnEnroll.setOnClickListener(this);
        tvDiscount.setOnClickListener(this);
        rlAlipay.setOnClickListener(this);
        rlWechat.setOnClickListener(this);
        rlBank.setOnClickListener(this);
        rlCourse.setOnClickListener(this);
        rlCoupon.setOnClickListener(this);
        llDiscountEntry.setOnClickListener(this);
        // The listener does nothing; selection changes are handled in the adapter's onSelected and
        // unSelected.
        tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                return true;
            }
        });
    }

    @Override
    public void init(Bundle savedInstanceState) {
        tvTitle.setText("确认订单");
        instance = this;
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            // An order made on the course details page arrives with its number, which the pay and
            // discount-code requests send.
            courseCode = bundle.getString("order_number");
            CourseDetailsBean.Data courseData = (CourseDetailsBean.Data) bundle.getSerializable("data");
            if (courseData != null) {
                courseId = courseData.getId();
                courseCategory = courseData.getFenlei();
                coursePicPath = courseData.getFilepath();
                courseName = courseData.getName();
                coursePrice = courseData.getPrice();
                coursePriceSj = courseData.getPricesj();
                // Shows the course's chapter count and section count.
                tvStudentCount.setText("共" + courseData.getSection() + "章" + courseData.getKnob() + "节");
                // Only category "3" loads the price, add-on tags and coupon count. For other
                // categories the coupon and add-on rows are hidden, and the prices from the extras
                // stay on screen.
                if (StringUtils.isNotEmpty(courseCategory) && courseCategory.equals("3")) {
                    showLoading();
                    ((OrderPresenter4) presenter).loadPrice(this, courseId, courseCategory, "0", null);
                    presenter.loadDiscount(this, courseId);
                    presenter.loadCouponList(this, 1, courseId);
                }else {
                    rlCoupon.setVisibility(View.GONE);
                    llQuickPayExtra.setVisibility(View.GONE);
                }
                tvPrice.setText("助学价：¥ " + coursePrice);
                tvCourseTitle.setText(courseName);
                tvMoney.setText("应付:¥ " + coursePriceSj);
                ImageLoadUtils.loadRoundedDefaultImage(this, StringUtils.toAbsoluteUrl(coursePicPath), ivHead);
            }
        }
    }

    /**
     * Hides and disables the coupon row and sets its no-coupon text, then applies the same session
     * check as the other error callbacks.
     */
    @Override
    public void onNoDiscount(String message) {
        hideLoading();
        rlCoupon.setVisibility(View.GONE);
        tvCouponCount.setText("暂无可用优惠券/分期卡");
        rlCoupon.setClickable(false);
        tvCouponCount.setTextColor(getResources().getColor(R.color.black_cc_888));
        if ("token不正确".equals(message)) {
            AppHelper.handleSessionExpired(PaymentActivity.this);
        } else {
            ToastUtils.show(message);
        }
    }

    /**
     * userTel is cleared and then set only when both fields are filled. The value held when the
     * bind succeeds is what onPhoneBound and onBindSuccess save as "user_tel".
     */
    public void showPhoneDialog() {
        userTel = "";
        BindPhoneDialog.BindPhoneDialogBuilder dialogBuilder = new BindPhoneDialog.BindPhoneDialogBuilder(this).setListener(new BindPhoneDialog.OnBindPhoneListener() {
            @Override
            public void onConfirm(String phone, String code) {
                if (StringUtils.isNotEmpty(phone) && StringUtils.isNotEmpty(code)) {
                    showLoading();
                    userTel = phone;
                    ((OrderPresenter4) presenter).bindPhone(PaymentActivity.this, phone, code);
                } else if (StringUtils.isEmpty(phone)) {
                    ToastUtils.show("请输入手机号");
                } else if (StringUtils.isEmpty(code)) {
                    ToastUtils.show("请输入验证码");
                }
            }

            @Override
            public void onGetCode(String phone) {
                ((OrderPresenter4) presenter).requestBindCode(PaymentActivity.this, phone);
            }

            @Override
            public void onCancel(Dialog dialog) {
            }
        });
        dialogBuilder.create();
    }

    /**
     * Works like showPhoneDialog but confirms through changeMobile, and likewise records the
     * entered number in userTel before the request.
     */
    public void showVerifyDialog() {
        ModifyPhoneDialog.ModifyPhoneDialogBuilder builder = new ModifyPhoneDialog.ModifyPhoneDialogBuilder(this).setListener(new ModifyPhoneDialog.OnModifyPhoneListener() {
            @Override
            public void onConfirm(String phone, String code) {
                if (StringUtils.isNotEmpty(phone) && StringUtils.isNotEmpty(code)) {
                    showLoading();
                    userTel = phone;
                    ((OrderPresenter4) presenter).changeMobile(PaymentActivity.this, phone, code);
                } else if (StringUtils.isEmpty(phone)) {
                    ToastUtils.show("请输入手机号");
                } else if (StringUtils.isEmpty(code)) {
                    ToastUtils.show("请输入验证码");
                }
            }

            @Override
            public void onGetCode(String phone) {
                ((OrderPresenter4) presenter).requestBindCode(PaymentActivity.this, phone);
            }

            @Override
            public void onCancel(Dialog dialog) {
            }

            @Override
            public void onReset() {
            }
        });
        builder.create();
    }

    /**
     * Shows a message with a single confirm button that only closes the dialog; no dismiss
     * listener is attached.
     */
    private static void showMessageDialog(Context context, String title) {
        showDismissDialog(context, title, null);
    }

    private static void showDismissDialog(Context context, String title, DialogInterface.OnDismissListener onDismissListener) {
        new AlertDialog.Builder(context).setMessage(title).setPositiveButton(R.string.confirm, null).setOnDismissListener(onDismissListener).show();
    }

    /**
     * Orderflag 0 shows the first payment as the main amount, with the full payable amount below
     * in plain text. Orderflag 1 shows the discounted price, with the original struck through.
     * With no coupon, the second line is hidden. Clearing the paint flags matters because the same
     * TextView keeps the strike-through left by an earlier flag-1 coupon.
     */
    @Override
    public void showPrice(PriceBean priceBean) {
        hideLoading();
        if (selectedCoupon != null) {
            if (selectedCoupon.getOrderflag() == 0) {
                tvMoney.setText("首次交款: ¥" + priceBean.getPrice());
                tvDiscountMoney.setText("应付¥ " + priceBean.getPayable());
                tvDiscountMoney.getPaint().setFlags(0);
                tvDiscountMoney.setVisibility(View.VISIBLE);
            } else if (selectedCoupon.getOrderflag() == 1) {
                tvMoney.setText("应付: ¥" + priceBean.getPrice());
                tvDiscountMoney.setText("原价: " + priceBean.getPayable());
                tvDiscountMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                tvDiscountMoney.setVisibility(View.VISIBLE);
            }
        } else {
            tvMoney.setText("应付:¥ " + priceBean.getPrice());
            tvDiscountMoney.setVisibility(View.GONE);
            tvDiscountMoney.getPaint().setFlags(0);
        }
    }

    /**
     * Pay types 1, 2 and 3 send channel codes "8", "7" and "9" in the same request, together with
     * the order number from the extras.
     */
    private void submitPayOrder() {
        showLoading();
        if (this.payType == 1) {
            presenter.requestWechatPay(this, courseCode, "8", courseId, courseCategory, null);
        } else if (payType == 2) {
            presenter.requestWechatPay(this, courseCode, "7", courseId, courseCategory, null);
        } else if (payType == 3) {
            presenter.requestWechatPay(this, courseCode, "9", courseId, courseCategory, null);
        }
    }

    /**
     * Empties the add-on lists after a failed load. Unlike the other error callbacks, messages
     * other than the session marker are not shown.
     */
    @Override
    public void onLoadListError(String message) {
        hideLoading();
        discountList.clear();
        discountNames.clear();
        if ("token不正确".equals(message)) {
            AppHelper.handleSessionExpired(PaymentActivity.this);
        }
    }

    @Override
    public void showToast(String s) {
        ToastUtils.show(s);
    }

    /**
     * Saves the bound number and goes on to payment without checking pendingEnroll, unlike
     * onPhoneBound.
     */
    @Override
    public void onBindSuccess(String message) {
        SpUtils.put("user_tel", userTel);
        hideLoading();
        ToastUtils.show(message);
        submitPayOrder();
    }

    /**
     * A positive count shows and enables the coupon row with the number available. Zero or less
     * hides and disables it with the no-coupon text.
     */
    @Override
    public void showCouponCount(int count) {
        hideLoading();
        if (count > 0) {
            rlCoupon.setVisibility(View.VISIBLE);
            tvCouponCount.setText(count + "张可用");
            rlCoupon.setClickable(true);
            tvCouponCount.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else {
            rlCoupon.setVisibility(View.GONE);
            tvCouponCount.setText("暂无可用优惠券/分期卡");
            tvCouponCount.setTextColor(getResources().getColor(R.color.black_cc_888));
            rlCoupon.setClickable(false);
        }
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
            case R.id.fg_my_rl_zfb://支付宝
                // Each payment row shows the checked icon on its own indicator and the unchecked
                // icon on the other two, so exactly one looks selected.
                ImageLoadUtils.loadImage(this, R.mipmap.zhifuduihao, ivAlipayCheck);
                ImageLoadUtils.loadImage(this, R.mipmap.zhifuweixuanzhong, ivWechatCheck);
                ImageLoadUtils.loadImage(this, R.mipmap.zhifuweixuanzhong, ivBankCheck);
                payType = 1;
                break;
            case R.id.fg_my_rl_dingdan_wx://微信
                ImageLoadUtils.loadImage(this, R.mipmap.zhifuweixuanzhong, ivAlipayCheck);
                ImageLoadUtils.loadImage(this, R.mipmap.zhifuduihao, ivWechatCheck);
                ImageLoadUtils.loadImage(this, R.mipmap.zhifuweixuanzhong, ivBankCheck);
                payType = 2;
                break;
            case R.id.fg_my_rl_dingdan_bt://京东
                ImageLoadUtils.loadImage(this, R.mipmap.zhifuweixuanzhong, ivAlipayCheck);
                ImageLoadUtils.loadImage(this, R.mipmap.zhifuweixuanzhong, ivWechatCheck);
                ImageLoadUtils.loadImage(this, R.mipmap.zhifuduihao, ivBankCheck);
                payType = 3;
                break;
            case R.id.activity_details_course_baoming:
                // Set before the phone check, so a bind completed through the dialog below still
                // continues to payment in onPhoneBound.
                pendingEnroll = true;
                // A stored phone number lets the order be submitted at once; without one, the
                // phone-binding dialog comes first.
                if (StringUtils.isNotEmpty((String) SpUtils.get("user_tel", ""))) {
                    showLoading();
                    if (selectedCoupon != null) {
                        ((OrderPresenter4) presenter).submitOrder(this, courseId, courseCategory, selectedCoupon.getId(), selectedDiscountIds);
                    } else {
                        ((OrderPresenter4) presenter).submitOrder(this, courseId, courseCategory, null, selectedDiscountIds);
                    }
                } else {
                    showPhoneDialog();
                }
                break;
            case R.id.activity_payment_discount://优惠码
                DiscountDialog.DiscountBuilder builder1 = new DiscountDialog.DiscountBuilder(this).setCancelable(false).setListener(new DiscountDialog.DiscountListener() {
                    @Override
                    public void onConfirm(String code, boolean isNotices) {
                        // A null or empty code shows a prompt; otherwise the code is sent with the
                        // order number (courseCode), not the course id.
                        if (null != code && !code.equals("")) {
                            showLoading();
                            ((OrderPresenter4) presenter).applyCoupon(PaymentActivity.this, courseCode, code);
                        } else {
                            ToastUtils.show("请输入优惠码");
                        }
                    }

                    @Override
                    public void onCancel(Dialog dialog) {

                    }
                });
                builder1.create();
                break;
            case R.id.activity_quick_payment_rl_kecheng://课程名称详情
                // The current state is passed before being flipped, so true collapses the tag list
                // and false expands it.
                toggleArrow(isCourseExpanded, ivArrow, tagLayout);//箭头的变换和隐藏
                isCourseExpanded = !isCourseExpanded;
                break;
            case R.id.fg_my_rl_kabao://优惠券/分期卡
                Intent couponIntent = new Intent(this, CouponActivity.class);
                couponIntent.putExtra("id", courseId);
                // The current coupon is passed along only when one is applied; the picker always
                // receives the course id.
                if (selectedCoupon != null) {
                    couponIntent.putExtra("data", selectedCoupon);
                }
                startActivityForResult(couponIntent, couponRequestCode);
                break;
        }
    }

    /**
     * Expanding rotates the arrow from 180 to 360 degrees, which looks the same as 0. The next
     * collapse can therefore start again from 0 without a visible jump. Either rotation takes 200
     * ms, and the tag list's visibility changes at once.
     */
    private void toggleArrow(boolean isExpanded, View view, View moreView) {
        ObjectAnimator animator;
        if (isExpanded) {
            animator = ObjectAnimator.ofFloat(view, "rotation", 0f, 180f);
            moreView.setVisibility(View.GONE);

        } else {
            animator = ObjectAnimator.ofFloat(view, "rotation", 180f, 360f);
            moreView.setVisibility(View.VISIBLE);
        }
        animator.setDuration(200);
        animator.start();
    }
}
