/*
 * Runs a quick checkout screen: the user picks a course from a popup, can add extra-course tags,
 * applies a coupon or a discount code, chooses a payment method and then enrolls. Server requests
 * go through the presenter. Results come back through the CourseDetailsContract.View2 callbacks
 * below, which update labels and hide the loading indicator. The chosen course id, the selected
 * coupon and the id lists selectedDiscountIds and couponZkIds are shared state, and coupon or tag
 * changes are followed by presenter.loadPrice so the shown price follows the selection. Payment
 * parameters are routed by payType to the Alipay SDK on a worker thread, to the WeChat OpenSDK, or
 * to a self-submitting HTML form shown in PayWebViewActivity.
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
import com.minotor.app.bean.TcBean;
import com.minotor.app.bean.YHQBean;
import com.minotor.app.bean.ZKBean;
import com.minotor.app.contract.CourseDetailsContract;
import com.minotor.app.presenter.OrderPresenter5;
import com.minotor.app.util.SpUtils;
import com.minotor.app.util.StringUtils;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.ImageLoadUtils;
import com.minotor.app.widget.DiscountDialog;
import com.minotor.app.widget.popup.TcPopup;
import com.minotor.app.widget.BindPhoneDialog;
import com.minotor.app.widget.ModifyNameDialog;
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

/**
 * Implements the View2 callbacks; the presenter field and showLoading/hideLoading come from the
 * base class, and its init, initContentViews and initListener hooks are overridden here.
 */
public class QuickPaymentActivity extends BaseMvpActivity<CourseDetailsContract.View2, OrderPresenter5> implements CourseDetailsContract.View2 {
    /**
     * Set in init and cleared in onDestroy only while it still refers to this object, so
     * destroying an older screen does not wipe the reference to a newer one.
     */
    public static QuickPaymentActivity instance;
    TextView titleText;
    ImageView backIcon11;
    ImageView arrowIcon;
    RelativeLayout courseLayout;
    TextView courseName;
    TextView enrollButton;
    TextView phoneText;
    RelativeLayout alipayLayout;
    RelativeLayout wechatLayout;
    RelativeLayout bankLayout;
    ImageView alipayCheck;
    ImageView wechatCheck;
    ImageView jdCheck;
    TextView discountMoney;
    TextView discountButton;
    TextView moneyText;
    TextView nameText;
    ImageView editNameIcon;
    ImageView editPhoneIcon;
    TagFlowLayout tagLayout;
    RelativeLayout extraCourseLayout;
    ImageView extraArrow;
    RelativeLayout couponLayout;
    TextView couponCount;
    TextView giftText;
    TextView dialogTitle;
    TextView peopleCount;
    LinearLayout courseInfoLayout;
    LinearLayout orderDiscountLayout;
    LinearLayout extraLayout;
    LinearLayout giftLayout;
    // 为 true 时课程选择浮层处于收起状态
    private boolean expanded = true;
    /**
     * A new popup is built on each opening in showCoursePopup; the reference is kept so
     * dismissCoursePopup can close the current one.
     */
    TcPopup coursePopup;
    /**
     * Coupon returned by CouponActivity, or null when none is chosen; its id goes to loadPrice and
     * createOrder, and its order flag picks the price layout in showPrice.
     */
    CouponBean selectedCoupon;
    /**
     * Replaced wholesale by setCourses; until then the popup is built from an empty list.
     */
    List<TcBean> courses = new ArrayList<>();
    /**
     * Id of the course chosen in the popup; it stays null until a choice is made, and while it is
     * null the enroll button only shows a hint.
     */
    private String courseId;
    /**
     * Number typed in the bind or change dialog, held until a success callback writes it to
     * SpUtils; both dialogs blank it when they open.
     */
    private String phone;
    /**
     * 1 is Alipay, 2 WeChat and 3 the third payment row; the payment rows set it, and
     * dispatchPayParams and submitPayment read it.
     */
    private int payType = 1;
    /**
     * Sent with the price, order, course-detail and payment requests.
     */
    private String payChannel = "3";
    /**
     * Code last confirmed in DiscountDialog; it is reset to empty when the course popup is toggled
     * or the code is rejected, and submitPayment sends it.
     */
    private String discountCode;

    /**
     * Message what values for resultHandler; openAlipay posts PAY_FLAG with the SDK result map.
     */
    private static final int PAY_FLAG = 1;
    private static final int AUTH_FLAG = 2;
    /**
     * True only while the enroll button started the flow, so a successful phone bind or change
     * continues into submitPayment instead of stopping at a toast.
     */
    private boolean needEnroll = false;
    // 标签 Flow 的名称列表
    List<String> tagNames = new ArrayList<>();
    /**
     * True means the extra-course tags are hidden and the next toggle will show them; it flips
     * after each animateArrow call made for the tags.
     */
    boolean extraExpanded = true;

    /**
     * onActivityResult matches the coupon result by the same value written as a literal.
     */
    int couponRequestCode = 10009; // 打开优惠券页面的 requestCode
    /**
     * Extra-course items of the current course, in the same order as tagNames and the tag views,
     * so a tag position indexes straight into this list.
     */
    List<ZKBean> discounts = new ArrayList<>();
    /**
     * Ids sent to loadPrice and createOrder; the list holds both tags the user picked and ids
     * bundled with the coupon, and the add paths check contains first so each id appears once.
     */
    List<String> selectedDiscountIds = new ArrayList<>();
    /**
     * Ids bundled with the current coupon; onActivityResult also adds them to selectedDiscountIds,
     * and their tags refuse to be deselected.
     */
    List<String> couponZkIds = new ArrayList<>();
    @SuppressLint("HandlerLeak")
    private Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (StringUtils.isNotEmpty(resultStatus) && resultStatus.equals("9000")) {
                        // Waits 500 ms before opening the success screen; any other status shows
                        // the failure text followed by the SDK memo in an alert.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                navigate(PaymentSuccessActivity.class);
                            }
                        },500);
                    } else {
                        showAlert(QuickPaymentActivity.this, getString(R.string.pay_failed) + payResult.getMemo());
                    }
                    break;
                }
                case AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        showAlert(QuickPaymentActivity.this,getString(R.string.auth_success)+authResult.getMemo());
                    } else {
                        // 其他状态值则为授权失败
                        showAlert(QuickPaymentActivity.this,getString(R.string.auth_failed)+authResult.getMemo());
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Shows a plain message dialog with a confirm button; passing a null dismiss listener means
     * closing it triggers nothing more.
     */
    private static void showAlert(Context ctx, String info) {
        showAlertDialog(ctx, info, null);
    }

    private static void showAlertDialog(Context ctx, String info, DialogInterface.OnDismissListener onDismiss) {
        new AlertDialog.Builder(ctx).setMessage(info).setPositiveButton(R.string.confirm, null).setOnDismissListener(onDismiss).show();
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

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_quick_payment;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        instance = this;
        // First presenter request of the screen; the labels below are filled from local storage
        // without waiting for it.
        presenter.loadPackages(this);

        // The phone and the name both come from SpUtils. An empty phone shows a hint instead of
        // text.
        String phone = (String) SpUtils.get("user_tel", "");
        String name = (String) SpUtils.get("user_name", "");
        if (StringUtils.isNotEmpty(phone)) {
            phoneText.setText(phone);
        } else {
            phoneText.setHint("请绑定手机号");
        }
        // With nothing stored the label stays empty, because the stored default is an empty
        // string.
        nameText.setText(name);
    }

    @Override
    protected void initContentViews() {
        titleText = findViewById(R.id.activity_tv_cen_title);

        backIcon11 = findViewById(R.id.activity_iv_back);
        arrowIcon = findViewById(R.id.activity_payment_arrow);

        courseLayout = findViewById(R.id.activity_quick_payment_rl_kecheng);
        courseName = findViewById(R.id.activity_quick_payment_tv_kecheng);
        enrollButton = findViewById(R.id.activity_details_course_baoming);
        phoneText = findViewById(R.id.activiy_quick_payment_phone);

        alipayLayout = findViewById(R.id.fg_my_rl_zfb);
        wechatLayout = findViewById(R.id.fg_my_rl_dingdan_wx);
        bankLayout = findViewById(R.id.fg_my_rl_dingdan_bt);
        alipayCheck = findViewById(R.id.fg_my_rl_zfb_jaobiao);
        wechatCheck = findViewById(R.id.fg_my_rl_wx_jaobiao);
        jdCheck = findViewById(R.id.fg_my_rl_jd_jaobiao);
        discountMoney = findViewById(R.id.activity_payment_discountmoney);
        discountButton = findViewById(R.id.activity_payment_discount);
        moneyText = findViewById(R.id.activity_payment_money);
        nameText = findViewById(R.id.activiy_quick_payment_name);
        editNameIcon = findViewById(R.id.activity_quick_payment_xiugai_name);
        editPhoneIcon = findViewById(R.id.activity_quick_payment_xiugai_phone);

        tagLayout = findViewById(R.id.activity_search_history_rv);
        extraCourseLayout = findViewById(R.id.activity_quick_payment_rl_fujiakecheng);
        extraArrow = findViewById(R.id.activity_payment_fujiaarrow);
        couponLayout = findViewById(R.id.fg_my_rl_kabao);

        courseInfoLayout = findViewById(R.id.quick_kecheng);
        orderDiscountLayout = findViewById(R.id.ll_dingdanyouhui);
        extraLayout = findViewById(R.id.ll_quickpay_fujia);
        couponCount = findViewById(R.id.payment_discount_number);
        giftText = findViewById(R.id.pay_zengsongke);
        dialogTitle = findViewById(R.id.dialog_sign_up_tv_title);
        peopleCount = findViewById(R.id.dialog_sign_up_tv_renshu);
        giftLayout = findViewById(R.id.pay_zengsongke_ll);
        // The layout draws its own title bar through activity_tv_cen_title, so the base toolbar is
        // hidden; QMUI then makes the status bar translucent with dark icons.
        setToolbarVisible(false);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        titleText.setText("快捷支付");

    }

    @Override
    protected void initListener() {
        // Every clickable row shares onClick, which dispatches on the view id.
        backIcon11.setOnClickListener(this);
        arrowIcon.setOnClickListener(this);

        enrollButton.setOnClickListener(this);
        alipayLayout.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        bankLayout.setOnClickListener(this);
        courseLayout.setOnClickListener(this);
        discountButton.setOnClickListener(this);
        editNameIcon.setOnClickListener(this);
        editPhoneIcon.setOnClickListener(this);
        extraCourseLayout.setOnClickListener(this);
        couponLayout.setOnClickListener(this);

        // Tag taps are only consumed here; selection changes reach onSelected and unSelected of
        // the adapter built in showDiscountTags.
        tagLayout.setOnTagClickListener((view, position, parent) -> true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the coupon picker result; a result with no data leaves the current coupon
        // and prices untouched.
        if (requestCode == 10009 && data != null) {
            // A null coupon in the returned data means the picker cleared the choice, which the
            // else branch handles.
            CouponBean coupon = (CouponBean) data.getSerializableExtra("data");
            if (coupon != null) {
                // Drops the ids bundled with the old coupon before adding the new ones. Example:
                // selected [x, y], old coupon ids [x], new coupon yields [y, z]; after removal
                // [y], after adding [y, z], and couponZkIds becomes [y, z].
                selectedDiscountIds.removeAll(couponZkIds);
                couponZkIds.clear();
                selectedCoupon = coupon;
                Set<Integer> selectDiscounts = new HashSet<>();

                List<String> zkIds = StringUtils.splitIfNotEmpty(coupon.getOtherlessons());
                // A null split result leaves couponZkIds as an empty list, so later contains and
                // removeAll calls still work.
                couponZkIds = zkIds != null ? zkIds : new ArrayList<>();
                if (zkIds != null) {
                    for (String zk : zkIds) {
                        if (!selectedDiscountIds.contains(zk)) {
                            selectedDiscountIds.add(zk);
                        }
                    }
                }
                // Converts ids back into tag positions, because the tag adapter selects by index
                // into discounts.
                for (int i = 0; i < discounts.size(); i++) {
                    if (selectedDiscountIds.contains(discounts.get(i).getId())) {
                        selectDiscounts.add(i);
                    }
                }

                if (tagAdapter != null) {
                    // An empty set is applied too, so tags dropped with the old coupon lose their
                    // highlight.
                    tagAdapter.setSelectedList(selectDiscounts);
                }

                // An empty gift name hides the gift row and resets its text.
                if (coupon.getGive_name().size() > 0) {
                    giftLayout.setVisibility(View.VISIBLE);
                    giftText.setText(StringUtils.joinWithComma(coupon.getGive_name()));
                } else {
                    giftLayout.setVisibility(View.GONE);
                    giftText.setText("暂无赠送课");
                }

                // Reprices with the new coupon id and the merged id list.
                showLoading();
                if (selectedCoupon != null) {
                    presenter.loadPrice(this, courseId, payChannel, selectedCoupon.getId(), selectedDiscountIds);
                } else {
                    presenter.loadPrice(this, courseId, payChannel, null, selectedDiscountIds);
                }
                // Order flag 0 labels the row as an installment card in use and 1 as a discount
                // card in use; any other value leaves the row text unchanged.
                if (selectedCoupon != null) {
                    if (selectedCoupon.getOrderflag() == 0) {
                        couponCount.setText("已使用分期卡");
                        couponCount.setTextColor(getResources().getColor(R.color.black_cc_888));
                    } else if (selectedCoupon.getOrderflag() == 1) {
                        couponCount.setText("已使用优惠卡");
                        couponCount.setTextColor(getResources().getColor(R.color.black_cc_888));
                    }
                }

            } else {
                // Clearing the coupon removes only its bundled ids; tags the user picked stay
                // selected and are repriced without a coupon.
                selectedDiscountIds.removeAll(couponZkIds);
                couponZkIds.clear();
                selectedCoupon = null;
                Set<Integer> selectDiscounts = new HashSet<>();
                for (int i = 0; i < discounts.size(); i++) {
                    if (selectedDiscountIds.contains(discounts.get(i).getId())) {
                        selectDiscounts.add(i);
                    }
                }
                if (tagAdapter != null) {
                    tagAdapter.setSelectedList(selectDiscounts);
                }
                giftLayout.setVisibility(View.GONE);
                showLoading();
                presenter.loadPrice(this, courseId, payChannel, null, selectedDiscountIds);
                // Reloads the coupon count so the row goes back to showing how many are available.
                presenter.loadCoupons(this, 1, courseId);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Read fresh on each click so the enroll and phone-edit branches see a phone bound earlier
        // in this session; this local shadows the phone field.
        String phone = (String) SpUtils.get("user_tel", "");
        switch (v.getId()) {
            case R.id.activity_iv_back:
                onBackClick();
                break;
            case R.id.activity_payment_arrow:
            case R.id.activity_quick_payment_rl_kecheng:
                // expanded true means the popup is closed, so this branch opens it and turns the
                // arrow from 0 to 180 degrees; the other branch closes it and turns the arrow on
                // to 360.
                if (expanded) {
                    ObjectAnimator.ofFloat(arrowIcon, "rotation", 0, 180).setDuration(200).start();
                    expanded = false;
                    // 展开课程选择浮层
                    showCoursePopup();
                } else {
                    ObjectAnimator.ofFloat(arrowIcon, "rotation", 180, 360).setDuration(200).start();
                    expanded = true;
                    // 收起课程选择浮层
                    dismissCoursePopup();
                }
                // Any toggle of the course popup forgets the entered discount code, which
                // loadVouchers checked together with the course id of that moment.
                discountCode = "";
                break;
            case R.id.activity_quick_payment_xiugai_name:
                showChangeNameDialog();
                break;
            case R.id.activity_quick_payment_xiugai_phone:
                // Editing the phone is not part of enrolling, so the success callback only shows
                // its message.
                needEnroll = false;
                if (StringUtils.isNotEmpty(phone)) {
                    showChangePhoneDialog();
                } else {
                    showBindPhoneDialog();
                }
                break;
            case R.id.activity_payment_discount:
                // The dialog cannot be dismissed by tapping outside; a non-empty code is checked
                // through loadVouchers, while an empty one only shows a hint.
                new DiscountDialog.DiscountBuilder(this)
                        .setCancelable(false)
                        .setListener(new DiscountDialog.DiscountListener() {
                            @Override
                            public void onConfirm(String discountCode3, boolean discountFlag) {

                                if (discountCode3 != null && !discountCode3.equals("")) {
                                    showLoading();
                                    presenter.loadVouchers(QuickPaymentActivity.this, courseId, discountCode3);
                                } else {
                                    ToastUtils.show("请输入优惠码或分期码");
                                }

                                // Stored even when empty and before the server has answered;
                                // showDiscountError clears it again if the check fails.
                                discountCode = discountCode3;
                            }

                            @Override
                            public void onCancel(Dialog dialog) {

                            }
                        }).create();
                break;
            case R.id.fg_my_rl_zfb:
                // Each payment row marks its own check icon and unmarks the other two, so one
                // method shows as chosen, then sets payType to match.
                ImageLoadUtils.loadImage(this, R.mipmap.zhifuduihao, alipayCheck);
                ImageLoadUtils.loadImage(this, R.mipmap.zhifuweixuanzhong, wechatCheck);
                ImageLoadUtils.loadImage(this, R.mipmap.zhifuweixuanzhong, jdCheck);
                payType = 1;
                break;
            case R.id.fg_my_rl_dingdan_wx:
                ImageLoadUtils.loadImage(this, R.mipmap.zhifuweixuanzhong, alipayCheck);
                ImageLoadUtils.loadImage(this, R.mipmap.zhifuduihao, wechatCheck);
                ImageLoadUtils.loadImage(this, R.mipmap.zhifuweixuanzhong, jdCheck);
                payType = 2;
                break;
            case R.id.fg_my_rl_dingdan_bt:
                ImageLoadUtils.loadImage(this, R.mipmap.zhifuweixuanzhong, alipayCheck);
                ImageLoadUtils.loadImage(this, R.mipmap.zhifuweixuanzhong, wechatCheck);
                ImageLoadUtils.loadImage(this, R.mipmap.zhifuduihao, jdCheck);
                // 使用京东支付通道
                payType = 3;
                break;
            case R.id.fg_my_rl_kabao:
                // Passes the current coupon so the picker can show it as chosen; the pick comes
                // back in onActivityResult.
                Intent intent = new Intent(this, CouponActivity.class);
                intent.putExtra("id", courseId);
                if (selectedCoupon != null) {
                    intent.putExtra("data", selectedCoupon);
                }
                startActivityForResult(intent, couponRequestCode);
                break;
            case R.id.activity_details_course_baoming:
                // Set before the checks so that, when the phone must be bound first,
                // onBindPhoneSuccess goes on to submitPayment.
                needEnroll = true;
                if (courseId == null || payChannel == null) {
                    ToastUtils.show("请选择课程");
                    return;
                }
                // With a bound phone the order is created at once with the coupon id, or null, and
                // the extra ids.
                if (StringUtils.isNotEmpty(phone)) {
                    showLoading();
                    if (selectedCoupon != null) {
                        presenter.createOrder(this, courseId, payChannel, selectedCoupon.getId(), selectedDiscountIds);
                    } else {
                        presenter.createOrder(this, courseId, payChannel, null, selectedDiscountIds);
                    }
                } else {
                    showBindPhoneDialog();
                }
                break;

            case R.id.activity_quick_payment_rl_fujiakecheng:
                // Passes the flag before flipping it: true shows the tags and turns the arrow to
                // 180, false hides them and turns it back.
                animateArrow(extraExpanded, extraArrow, tagLayout);
                extraExpanded = !extraExpanded;
                break;
        }
    }

    private void showCoursePopup() {
        // A new popup is built on every opening, sized to the course row width and fed the current
        // course list.
        coursePopup = new TcPopup(this, courses, courseLayout.getWidth());
        coursePopup.setItemClickListener(new TcPopup.TcSelectListener() {
            @Override
            public void onItemSelected(int position, TcBean bean, View view) {
                // Choosing a course resets coupon and extra-course state, since those ids belong
                // to the previous course, then reloads the new course's extras, coupon count and
                // details.
                if (bean != null) {
                    courseId = bean.getId();
                    courseName.setText(bean.getName());
                    clearCourseSelection();
                    if (bean != null && bean.getId() != null) {
                        showLoading();
                        presenter.loadDiscounts(QuickPaymentActivity.this, bean.getId());
                        presenter.loadCoupons(QuickPaymentActivity.this, 1, bean.getId());
                        presenter.loadCourseDetails(QuickPaymentActivity.this, payChannel, bean.getId());
                    }
                }
            }
        });

        coursePopup.showAt(courseLayout);
        // Registered after showAt; when the popup closes any other way than through the toggle,
        // this resets the arrow and the flag so the next tap reopens it.
        coursePopup.setDismissListener(new TcPopup.TcDismissListener() {
            @Override
            public void onSuccess() {
                if (!expanded) {
                    ObjectAnimator.ofFloat(arrowIcon, "rotation", 180, 360).setDuration(200).start();
                    expanded = true;
                }
            }
        });

    }

    // 收起课程选择浮层
    private void dismissCoursePopup() {
        if (coursePopup != null) {
            // Does nothing when the popup has never been opened.
            coursePopup.clearAndDismiss();
        }
    }

    /**
     * Rebuilt by showDiscountTags for each new list; it stays null until the first list arrives,
     * which onActivityResult checks for.
     */
    TagAdapter<String> tagAdapter;

    /**
     * Leaves tagNames and the tag views alone; they are replaced the next time showDiscountTags or
     * clearDiscounts runs.
     */
    private void clearCourseSelection() {
        discounts.clear();
        selectedDiscountIds.clear();
        couponZkIds.clear();
        selectedCoupon = null;
        giftLayout.setVisibility(View.GONE);
        giftText.setText("暂无赠送课");
    }

    /**
     * Opening ends the rotation at 180 and closing at 360, which looks the same as 0, so the arrow
     * matches the visibility set here.
     */
    private void animateArrow(boolean expand, View arrow, View extraContent) {
        ObjectAnimator animator;
        if (expand) {
            animator = ObjectAnimator.ofFloat(arrow, "rotation", 0, 180);
            extraContent.setVisibility(View.VISIBLE);
        } else {
            animator = ObjectAnimator.ofFloat(arrow, "rotation", 180, 360);
            extraContent.setVisibility(View.GONE);
        }
        animator.setDuration(200);
        animator.start();
    }

    @Override
    public void handleLoadError(String errorMsg) {
        hideLoading();
        // This exact server message is treated as an expired session and handed to AppHelper, and
        // any other text is shown as a toast; the other error callbacks below follow the same
        // rule.
        if ("token不正确".equals(errorMsg)) {
            AppHelper.handleSessionExpired(this);
        } else {
            ToastUtils.show(errorMsg);
        }
    }


    @Override
    public void setCourses(List<TcBean> courses2) {
        // Keeps the list reference; showCoursePopup reads it the next time the popup opens.
        this.courses = courses2;
    }

    @Override
    public void handleOrderError(String orderMsg) {
        hideLoading();
        if ("token不正确".equals(orderMsg)) {
            AppHelper.handleSessionExpired(this);
        } else {
            ToastUtils.show(orderMsg);
        }
    }

    @Override
    public void onBindPhoneSuccess(String msg) {
        // phone was set in the bind dialog's onConfirm just before presenter.bindPhone, so the
        // stored number is the one sent with the code.
        SpUtils.put("user_tel", phone);
        phoneText.setText(phone);
        hideLoading();
        // Only a bind started by the enroll button continues into fetching payment parameters.
        if (needEnroll) {
            submitPayment();
        } else {
            hideLoading();
            ToastUtils.show(msg);
        }
    }

    @Override
    public void handleDiscountError(String discountMsg) {
        hideLoading();
        if ("token不正确".equals(discountMsg)) {
            AppHelper.handleSessionExpired(this);
        } else {
            ToastUtils.show(discountMsg);
        }
    }

    @Override
    public void handleTagError(String tagMsg) {
        hideLoading();
        if ("token不正确".equals(tagMsg)) {
            AppHelper.handleSessionExpired(this);
        } else {
            ToastUtils.show(tagMsg);
        }
    }


    @Override
    public void handleNameError(String nameMsg) {
        hideLoading();
        if ("token不正确".equals(nameMsg)) {
            AppHelper.handleSessionExpired(this);
        } else {
            ToastUtils.show(nameMsg);
        }
    }

    @Override
    public void onUserNameLoaded(String msg) {
        String nameText2 = (String) SpUtils.get("user_name", "");
        nameText.setText(nameText2);
        hideLoading();
        ToastUtils.show(msg);
    }

    /**
     * Used when payType is 3. All 18 fields are read with getString, so any missing key throws
     * JSONException and ends in the failure alert before a page is built.
     */
    public void openJdPay(String data) {
        hideLoading();
        try {
            // 使用 JSONObject 解析参数
            JSONObject data2 = new JSONObject(data);
            String version = data2.getString("version");
            String merchant = data2.getString("merchant");
            String tradeNum = data2.getString("tradeNum");
            String tradeName = data2.getString("tradeName");
            String tradeTime = data2.getString("tradeTime");
            String amount = data2.getString("amount");
            String currency = data2.getString("currency");
            String callbackUrl = data2.getString("callbackUrl");
            String notifyUrl = data2.getString("notifyUrl");
            String ip = data2.getString("ip");
            String orderType = data2.getString("orderType");
            String expireTime = data2.getString("expireTime");
            String industryCategoryCode = data2.getString("industryCategoryCode");
            String goodsInfo = data2.getString("goodsInfo");
            String receiverInfo = data2.getString("receiverInfo");
            String sign = data2.getString("sign");
            String riskinfo = data2.getString("riskinfo");
            String userId = data2.getString("userId");
            // 生成自动提交的京东支付表单页面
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
            // The finished page travels as the webviewContent extra, and PayWebViewActivity is
            // started for a result with request code 1.
            Intent intent = new Intent(QuickPaymentActivity.this, PayWebViewActivity.class);
            intent.putExtra("webviewContent", sb.toString());
            startActivityForResult(intent, 1);
        } catch (JSONException e) {
            e.printStackTrace();
            showAlert(QuickPaymentActivity.this, getString(R.string.pay_failed));
        }

    }

    /**
     * Used when payType is 2. Seven JSON fields are copied into a PayReq; a missing key lands in
     * the catch and shows the failure alert.
     */
    public void openWechatPay(String data) {
        hideLoading();
        try {
            // 使用 JSONObject 解析微信支付参数
            JSONObject data2 = new JSONObject(data);
            PayReq req = new PayReq();

            req.appId = data2.getString("appid");
            req.partnerId = data2.getString("partnerid");
            req.prepayId = data2.getString("prepayid");
            req.packageValue = data2.getString("package");
            req.nonceStr = data2.getString("noncestr");
            req.timeStamp = data2.getString("timestamp");
            req.sign = data2.getString("sign");
            // The API object is created from the application context with a null app id, and
            // sendReq hands the request to WeChat; the payment outcome does not come back through
            // this method.
            final IWXAPI msgApi = WXAPIFactory.createWXAPI(MyApplication.getInstance(), null);
            msgApi.sendReq(req);
        } catch (JSONException e) {
            e.printStackTrace();
            showAlert(QuickPaymentActivity.this, getString(R.string.pay_failed));
        }
    }

    /**
     * Used when payType is 1. payV2 blocks until the Alipay flow ends, so it runs on a new thread,
     * and the result map is posted to resultHandler as PAY_FLAG.
     */
    public void openAlipay(final String data) {
        hideLoading();
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造支付任务并执行，传入要支付的参数和标志位
                PayTask payTask = new PayTask(QuickPaymentActivity.this);
                // The second argument asks the SDK to show its own loading indicator while it
                // works.
                Map<String, String> result = payTask.payV2(data, true);
                Message msg = new Message();
                msg.what = PAY_FLAG;
                msg.obj = result;
                resultHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void dispatchPayParams(String params) {
        // Routes the server's payment parameters by the method chosen when they arrive; a payType
        // outside 1 to 3 does nothing.
        if (payType == 1) {
            openAlipay(params);
        } else if (payType == 2) {
            openWechatPay(params);
        } else if (payType == 3) {
            openJdPay(params);
        }
    }

    @Override
    public void onRequestError(String errorMsg) {
        hideLoading();
        if ("token不正确".equals(errorMsg)) {
            AppHelper.handleSessionExpired(this);
        } else {
            ToastUtils.show(errorMsg);
        }
    }

    public void showBindPhoneDialog() {
        // Cleared on each opening; only a confirmed entry fills it again.
        phone = "";
        new BindPhoneDialog.BindPhoneDialogBuilder(this)
                .setListener(new BindPhoneDialog.OnBindPhoneListener() {
                    @Override
                    public void onConfirm(String phone2, String code) {

                        // Both fields must be non-empty; otherwise a missing phone is reported
                        // before a missing code, and no request is sent.
                        if (StringUtils.isNotEmpty(phone2) && StringUtils.isNotEmpty(code)) {
                            showLoading();
                            phone = phone2;
                            presenter.bindPhone(QuickPaymentActivity.this, phone, code);
                        } else if (StringUtils.isEmpty(phone2)) {
                            ToastUtils.show("请输入手机号");
                        } else if (StringUtils.isEmpty(code)) {
                            ToastUtils.show("请输入验证码");
                        }
                    }

                    @Override
                    public void onGetCode(String phoneNumber) {
                        // Requests the SMS code for whatever number is typed, separately from
                        // onConfirm.
                        presenter.sendSmsCode(QuickPaymentActivity.this, phoneNumber);
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                    }

                }).create();
    }

    public void showChangePhoneDialog() {
        // Same checks as the bind dialog, but confirmation goes through presenter.sendCode with
        // the new number and the code.
        phone = "";
        new ModifyPhoneDialog.ModifyPhoneDialogBuilder(this)
                .setListener(new ModifyPhoneDialog.OnModifyPhoneListener() {
                    @Override
                    public void onConfirm(String mobile_phone4, String verify_code4) {
                        if (StringUtils.isNotEmpty(mobile_phone4) && StringUtils.isNotEmpty(verify_code4)) {
                            showLoading();
                            phone = mobile_phone4;
                            presenter.sendCode(QuickPaymentActivity.this, mobile_phone4, verify_code4);

                        } else if (StringUtils.isEmpty(mobile_phone4)) {
                            ToastUtils.show("请输入手机号");
                        } else if (StringUtils.isEmpty(verify_code4)) {
                            ToastUtils.show("请输入验证码");
                        }
                    }

                    @Override
                    public void onReset() {
                    }

                    @Override
                    public void onGetCode(String phoneNumber) {
                        presenter.sendSmsCode(QuickPaymentActivity.this, phoneNumber);
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                    }

                }).create();
    }

    public void showChangeNameDialog() {
        new ModifyNameDialog.ModifyNameDialogBuilder(this)
                .setListener(new ModifyNameDialog.OnModifyNameListener() {
                    @Override
                    public void onConfirm(String name) {
                        // The name gets no local check, so even an empty entry is sent.
                        showLoading();
                        // onUserNameLoaded refreshes the label from SpUtils, not from the typed
                        // name.
                        presenter.loadCareer(QuickPaymentActivity.this, name);
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                    }

                }).create();
    }

    @Override
    public void showCourseDetails(CourseDetailsBean response) {
        hideLoading();
        // The course info block is shown even when the response or its data is null.
        courseInfoLayout.setVisibility(View.VISIBLE);

        if (response != null) {
            if (response.getData() != null) {
                CourseDetailsBean.Data data = response.getData();
                dialogTitle.setText(data.getName());
                // Example: section 3, knob 12 and count 40 give 共3章12节 | 40人报名.
                peopleCount.setText("共" + data.getSection() + "章" + data.getKnob() + "节 | " + data.getCount() + "人报名");
                moneyText.setText("应付:¥ " + data.getPrice());
                // Only the base price applies here, so the secondary amount is hidden and any
                // strike-through left by showPrice is cleared.
                discountMoney.setVisibility(View.GONE);
                discountMoney.getPaint().setFlags(0);
            }
        }
    }

    @Override
    public void showNoCoupon(String errorMsg) {
        hideLoading();
        // Hides and disables the coupon row before reporting the error, so after a failed coupon
        // load the row cannot open CouponActivity.
        couponLayout.setVisibility(View.GONE);
        couponCount.setText("暂无可用优惠券/分期卡");
        couponLayout.setClickable(false);
        couponCount.setTextColor(getResources().getColor(R.color.black_cc_888));
        if ("token不正确".equals(errorMsg)) {
            AppHelper.handleSessionExpired(this);
        } else {
            ToastUtils.show(errorMsg);
        }
    }

    @Override
    public void showCouponInfo(YHQBean yhqBean) {
        hideLoading();
        // The flag is compared here as the string 1, while CouponBean keeps its order flag as an
        // int. Flag 1 shows only the discounted price; any other value shows the installment price
        // with the discounted total underneath.
        if (yhqBean.getOrderflag().equals("1")) {
            moneyText.setText("¥ " + yhqBean.getDiscountprice());
        } else {
            moneyText.setText("¥ " + yhqBean.getFenqiprice());
            discountMoney.setText("应交金额¥ " + yhqBean.getDiscountprice());
            discountMoney.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void showCouponCount(int total) {
        hideLoading();

        // A positive count shows and enables the row, for example 3张可用 in the primary color; zero
        // or less hides it and makes it unclickable.
        if (total > 0) {
            couponLayout.setVisibility(View.VISIBLE);
            couponCount.setText(total + "张可用");
            couponLayout.setClickable(true);
            couponCount.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else {
            couponLayout.setVisibility(View.GONE);
            couponCount.setText("暂无可用优惠券/分期卡");
            couponCount.setTextColor(getResources().getColor(R.color.black_cc_888));
            couponLayout.setClickable(false);
        }
    }

    @Override
    public void showPrice(PriceBean priceBean) {
        hideLoading();
        // Flag 0 shows the first payment with the payable total below; flag 1 shows the price with
        // the original struck through; with no coupon only the price is shown, and other flag
        // values leave the labels unchanged.
        if (selectedCoupon != null) {
            if (selectedCoupon.getOrderflag() == 0) {
                moneyText.setText("首次交款: ¥" + priceBean.getPrice());
                discountMoney.setText("应付¥ " + priceBean.getPayable());
                discountMoney.getPaint().setFlags(0);
                discountMoney.setVisibility(View.VISIBLE);
            } else if (selectedCoupon.getOrderflag() == 1) {
                moneyText.setText("应付: ¥" + priceBean.getPrice());
                discountMoney.setText("原价: " + priceBean.getPayable());
                discountMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                discountMoney.setVisibility(View.VISIBLE);
            }
        } else {
            moneyText.setText("应付:¥ " + priceBean.getPrice());
            discountMoney.setVisibility(View.GONE);
            discountMoney.getPaint().setFlags(0);
        }
    }

    @Override
    public void showToastMessage(String msg) {
        hideLoading();
        ToastUtils.show(msg);
    }

    @Override
    public void showDiscountError(String discountMsg) {
        hideLoading();
        ToastUtils.show(discountMsg);
        // A rejected code is forgotten so submitPayment does not send it.
        discountCode = "";
    }

    // 显示附加课程的标签列表
    @Override
    public void showDiscountTags(List<ZKBean> list) {
        hideLoading();
        // Replaces the previous extras; discounts and tagNames are refilled together so their
        // positions stay aligned.
        discounts.clear();
        tagNames.clear();
        discounts.addAll(list);
        for (ZKBean zk : discounts) {
            tagNames.add(zk.getName());
        }
        if (tagNames.size() > 0) {
            extraLayout.setVisibility(View.VISIBLE);
        } else {
            extraLayout.setVisibility(View.GONE);
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        // 使用自定义标签 Adapter 以修改点击后的样式
        tagAdapter = new TagAdapter<String>(tagNames) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) inflater.inflate(R.layout.item_play_additional, tagLayout, false);
                tv.setText(s);
                return tv;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                TextView tv = (TextView) view;
                tv.setBackground(getResources().getDrawable(R.drawable.order_bg_bt_f7_14));
                tv.setTextColor(getResources().getColor(R.color.colorPrimary));
                // The position indexes discounts because the adapter was built from tagNames in
                // the same order.
                ZKBean zk = discounts.get(position);
                // The contains check keeps ids unique and skips the price request when the id is
                // already present, for example one bundled with the coupon.
                if (!selectedDiscountIds.contains(zk.getId())) {
                    selectedDiscountIds.add(zk.getId());
                    showLoading();
                    if (selectedCoupon != null) {
                        presenter.loadPrice(QuickPaymentActivity.this, courseId, payChannel, selectedCoupon.getId(), selectedDiscountIds);
                    } else {
                        presenter.loadPrice(QuickPaymentActivity.this, courseId, payChannel, null, selectedDiscountIds);
                    }
                }
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                ZKBean zk = discounts.get(position);
                // Ids bundled with the current coupon stay selected; the user gets a toast, and no
                // price request is made.
                if (!couponZkIds.contains(zk.getId())) {
                    selectedDiscountIds.remove(zk.getId());
                    TextView tv = (TextView) view;
                    tv.setBackground(getResources().getDrawable(R.drawable.order_plcc_14));
                    tv.setTextColor(getResources().getColor(R.color.color_black_333));
                    showLoading();
                    if (selectedCoupon != null) {
                        presenter.loadPrice(QuickPaymentActivity.this, courseId, payChannel, selectedCoupon.getId(), selectedDiscountIds);
                    } else {
                        presenter.loadPrice(QuickPaymentActivity.this, courseId, payChannel, null, selectedDiscountIds);
                    }
                } else {
                    ToastUtils.show("优惠券/分期卡包含该课程,不能取消");
                }
            }

        };
        tagLayout.setAdapter(tagAdapter);
        // When the tags are hidden, a new list opens them and flips the flag; when they are
        // already open, nothing changes.
        if (extraExpanded) {
            animateArrow(extraExpanded, extraArrow, tagLayout);
            extraExpanded = !extraExpanded;
        }

    }

    /**
     * Saves the phone entered in the change dialog, then goes on to the payment request only when
     * needEnroll is set.
     */
    @Override
    public void onDiscountApplied(String discountMsg) {
        SpUtils.put("user_tel", phone);
        phoneText.setText(phone);
        hideLoading();
        ToastUtils.show(discountMsg);
        // From the phone edit icon needEnroll is false, so the flow ends with the toast.
        if (needEnroll) {
            submitPayment();
        }
    }

    @Override
    public void clearDiscounts(String err) {
        // Empties the extras of the current course but keeps the old tagAdapter; an expired
        // session is reported, and other errors raise no message.
        extraLayout.setVisibility(View.GONE);
        discounts.clear();
        tagNames.clear();
        hideLoading();
        if ("token不正确".equals(err)) {
            AppHelper.handleSessionExpired(this);
        }
    }

    @Override
    public void showOrderCreated(OrderBean message) {
        hideLoading();
        // An order without a code only hides the loading indicator; with a code, its number and
        // post value go to PaymentToActivity and this screen closes.
        if (message != null) {
            if (StringUtils.isNotEmpty(message.getCode())) {
                Bundle bundle = new Bundle();
                bundle.putString("order_number", message.getCode());
                bundle.putString("order_post", message.getPost());
                navigateWithBundle(PaymentToActivity.class, bundle);
                finish();
            }

        }
    }

    private void submitPayment() {
        // Checks the course and channel again because this is also reached from the phone
        // callbacks, not only from the enroll button.
        if (!StringUtils.isNotEmpty(courseId) || !StringUtils.isNotEmpty(payChannel)) {
            ToastUtils.show("请选择课程");
            return;
        }

        showLoading();
        // 按所选支付方式（支付宝/微信/京东）请求支付参数
        if (payType == 1) {
            presenter.submitEvaluation(this, "8", courseId, payChannel, discountCode);
        } else if (payType == 2) {
            presenter.submitEvaluation(this, "7", courseId, payChannel, discountCode);
        } else if (payType == 3) {
            presenter.submitEvaluation(this, "9", courseId, payChannel, discountCode);
        }
    }

    @Override
    public void onSubmitError(String msg) {
        hideLoading();
        if ("token不正确".equals(msg)) {
            AppHelper.handleSessionExpired(this);
        } else {
            ToastUtils.show(msg);
        }
    }

    @Override
    public void onCheckError(String errorMsg) {
        hideLoading();
        if ("token不正确".equals(errorMsg)) {
            AppHelper.handleSessionExpired(this);
        } else {
            ToastUtils.show(errorMsg);
        }
    }

}
