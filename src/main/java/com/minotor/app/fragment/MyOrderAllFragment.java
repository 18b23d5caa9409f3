/*
 * Shows the user's orders in a paged, pull-to-refresh list and lets each order be paid, opened for
 * reimbursement, viewed in detail or deleted. initData sets up the list and its empty view,
 * registers for EventBus events and requests page 1. The refresh and load-more listener sets page
 * and loadingMore before each requestOrderA call, and showOrderAll or showOrderError read those
 * fields back to choose between replacing or appending rows and to pick which indicator to finish.
 * Paying takes two steps: requestOrderD is sent with a chosen payType, then showOrderWarning sends
 * the returned string to the Alipay, WeChat or JD path for that same payType. A confirmed delete
 * records deletePosition, and showOrderErrorY removes that row and posts a sticky
 * SwitchHolder(true), which getRefreshVisibilty turns into an automatic refresh.
 */
package com.minotor.app.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.minotor.app.MyApplication;
import com.minotor.app.R;
import com.minotor.app.activity.CurriculumActivity;
import com.minotor.app.activity.OrderInformationActivity;
import com.minotor.app.activity.OrderReimbursementActivity;
import com.minotor.app.activity.PayWebViewActivity;
import com.minotor.app.activity.PaymentSuccessActivity;
import com.minotor.app.adapter.MyOrderAllAdapter;
import com.minotor.app.base.BaseMvpFragment;
import com.minotor.app.bean.AuthResult;
import com.minotor.app.bean.FastCourseListBean;
import com.minotor.app.bean.MyOrderAllBean;
import com.minotor.app.bean.PayResult;
import com.minotor.app.contract.OrderContract;
import com.minotor.app.event.SwitchHolder;
import com.minotor.app.presenter.OrderPresenter2;
import com.minotor.app.util.FrameAnimationManager;
import com.minotor.app.util.StringUtils;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.ImageUtils;
import com.minotor.app.widget.CustomPopupWindow;
import com.minotor.app.widget.MessageDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单界面全部Fragment
 */
public class MyOrderAllFragment extends BaseMvpFragment<OrderContract.View2, OrderPresenter2> implements OrderContract.View2 {

    RefreshLayout refreshLayout;
    RecyclerView recyclerView;
    /**
     * Starts with no rows; rows arrive only through replaceData and addData in showOrderAll, and
     * removal only through showOrderErrorY.
     */
    MyOrderAllAdapter adapter = new MyOrderAllAdapter(null);
    /**
     * One-based page number sent with every requestOrderA. onRefresh resets it to 1, and
     * onLoadMore increments it before the request. For example, if a load-more from page 2 to 3
     * fails, showOrderError sees loadingMore and sets it back to 2, so the next load-more asks for
     * page 3 again.
     */
    int page = 1;
    /**
     * True while a load-more request is out. showOrderError also answers a failed delete or pay
     * request, which leaves page as it is.
     */
    boolean loadingMore = false;
    /**
     * Set by a pay button in the popup before requestOrderD is sent. showOrderWarning reads it
     * when the response arrives to choose the payment path, so it must be set before that response
     * comes back.
     */
    String payType;
    ImageView refreshImage, loadingImage;
    /**
     * Built in bindView on the two indicator images. Refresh starts one and load-more starts the
     * other, and every response handler stops both together.
     */
    FrameAnimationManager.FrameAnimation refreshAnimator, loadingAnimator;
    /**
     * What codes for payHandler. Only PAY_WHAT is sent within this class (from showAliPay),
     * carrying the map that payV2 returns; AUTH_WHAT is handled but not sent here.
     */
    private static final int PAY_WHAT = 1;
    private static final int AUTH_WHAT = 2;
    /**
     * -1 means no delete is pending. It is set when the user confirms a delete, then consumed and
     * reset by showOrderErrorY.
     */
    int deletePosition = -1;

    /**
     * Attaches an empty Bundle, so the fragment carries no arguments of its own.
     */
    public static Fragment newInstance() {
        // 初始化传入的参数
        Bundle bundle = new Bundle();
        MyOrderAllFragment fragment = new MyOrderAllFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        // Layout in which bindView looks up the refresh layout, the list and both indicator
        // images.
        return R.layout.fragment_myorder_all;
    }

    @Override
    public void bindView(View view) {
        // initData and the listeners dereference these fields without null checks, so they rely on
        // bindView having run first.
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.fragment_myorder_all);
        refreshImage = view.findViewById(R.id.iv_refresh);
        loadingImage = view.findViewById(R.id.iv_loading);
        refreshAnimator = ImageUtils.createRefreshAnimation(refreshImage);
        loadingAnimator = ImageUtils.createLoadingAnimation(loadingImage);
    }

    @Override
    public void initData(Bundle bundle) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // The empty view is inflated without a parent, so it has no layout params. They are set
        // explicitly here so the view fills the list when there are no rows.
        View inflate = getLayoutInflater().inflate(R.layout.fg_nodata_order, null);
        inflate.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adapter.setEmptyView(inflate);
        // The empty view's button opens CurriculumActivity with a fixed mId and name, then
        // finishes the host activity, so Back does not return to the empty order list.
        inflate.findViewById(R.id.bt_renovate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("mId", "3");
                bundle.putString("name", "正式课");
                navigateWithBundle(CurriculumActivity.class, bundle);
                getActivity().finish();
            }
        });

        // Registration happens before the first request. Because getRefreshVisibilty is a sticky
        // subscriber, a SwitchHolder posted earlier is delivered to it as soon as register runs.
        EventBus.getDefault().register(this);
        initView();
        // The first page is loaded here; the answer comes back through showOrderAll on success or
        // showOrderError on failure.
        presenter.requestOrderA(page, context);
    }

    @Override
    protected void initViews() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is incremented before the call and loadingMore marks it as speculative,
                // so a failed response can undo the increment.
                page++;
                loadingMore = true;
                ImageUtils.startAnimation(loadingAnimator);
                presenter.requestOrderA(page, context);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh always restarts at page 1 and clears loadingMore, so a pending rollback
                // from a load-more cannot affect the refreshed list.
                page = 1;
                loadingMore = false;
                ImageUtils.startAnimation(refreshAnimator);
                presenter.requestOrderA(page, context);
                // Load-more is turned back on here because the end-of-list check in showOrderAll
                // and the failure path in showOrderError both turn it off.
                refreshLayout.setEnableLoadMore(true);
            }
        });
        // One listener serves three child buttons in each row, told apart by view id. The position
        // indexes adapter.getData() directly.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                //点击item触发
                MyOrderAllBean.MyOrderData myOrderData = (MyOrderAllBean.MyOrderData) adapter.getData().get(position);
                Bundle bundle = new Bundle();
                switch (view.getId()) {
                    case R.id.item_myorder_payment_bt: {//支付

                        // The order code passed here becomes the data argument of requestOrderD
                        // when a payment method is chosen.
                        showPayPopup(myOrderData.getCode());

                        break;
                    }
                    case R.id.item_myorder_delete_bt: {//去报销
                        // Builds the same reimbursement Bundle as the status "1" branch of the
                        // item click, but without checking status or remainder first.
                        // "total_price" carries getRemainder().
                        FastCourseListBean dataBean = new FastCourseListBean();
                        dataBean.setName(myOrderData.getName());
                        dataBean.setPrice(myOrderData.getPost());
                        dataBean.setFilepath(myOrderData.getFilepath());

                        List<String> give_name = myOrderData.getGive_name();//赠送的课程名称
                        List<String> otherlessons_name = myOrderData.getOtherlessons_name();
                        bundle.putSerializable("curriculum", dataBean);
                        bundle.putBoolean("order_IsOrder", false);
                        bundle.putString("order_payable", myOrderData.getPayable());
                        bundle.putString("order_number", myOrderData.getCode());
                        bundle.putString("total_price", myOrderData.getRemainder());
                        bundle.putString("orderformstudent_id", myOrderData.getOrderformstudent_id());
                        // These casts hold only when the bean's lists are ArrayList instances or
                        // null, since putStringArrayList takes that type.
                        bundle.putStringArrayList("give_name", (ArrayList<String>) give_name);
                        bundle.putStringArrayList("otherlessons_name", (ArrayList<String>) otherlessons_name);
                        navigateWithBundle(OrderReimbursementActivity.class, bundle);
                        break;
                    }
                    case R.id.my_order_detela_iv: {//删除
                        new MessageDialog.MessageDialogBuilder(getActivity())
                                .setTitle("")
                                .setMessage("确定要删除这条订单吗？")
                                .setConfirmText("确定")
                                .setCancelText("取消")
                                .setListener(new MessageDialog.OnMessageDialogClickListener() {
                                    @Override
                                    public void onNegative(Dialog dialog) {
                                    }

                                    @Override
                                    public void onPositive(Dialog dialog) {
                                        // initView() is called before each presenter request in
                                        // this class, and initListeners() at the start of each
                                        // response handler, so the two calls bracket every
                                        // request.
                                        initView();
                                        // The row position is captured when the user confirms, and
                                        // is used only once showOrderErrorY arrives.
                                        deletePosition = position;
                                        // The order is found by its id, not by its row. Success
                                        // comes back through showOrderErrorY, which removes the
                                        // row at the stored position.
                                        presenter.requestOrderH(getActivity(), myOrderData.getId());
                                    }
                                })
                                .show();

                        break;
                    }
                }
            }
        });
        // A tap on the row itself goes one of two ways. Status "1" opens reimbursement only when
        // the remainder is non-empty and not "0"; any other status opens the order details.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //点击item触发
                MyOrderAllBean.MyOrderData myOrderData = (MyOrderAllBean.MyOrderData) MyOrderAllFragment.this.adapter.getData().get(position);
                Bundle bundle = new Bundle();
                // For example, status "1" with remainder "0" does nothing, while status "1" with
                // remainder "120" opens OrderReimbursementActivity with total_price "120".
                if (myOrderData.getStatus().equals("1")) {//报销
                    if (StringUtils.isNotEmpty(myOrderData.getRemainder())) {
                        if (!myOrderData.getRemainder().equals("0")) { //判断订单是否可报销
                            FastCourseListBean dataBean = new FastCourseListBean();
                            dataBean.setName(myOrderData.getName());
                            dataBean.setPrice(myOrderData.getPost());
                            dataBean.setFilepath(myOrderData.getFilepath());
                            List<String> give_name = myOrderData.getGive_name();//赠送的课程名称
                            List<String> otherlessons_name = myOrderData.getOtherlessons_name();
                            bundle.putSerializable("curriculum", dataBean);
                            bundle.putBoolean("order_IsOrder", false);
                            bundle.putString("order_payable", myOrderData.getPayable());
                            bundle.putString("order_number", myOrderData.getCode());
                            bundle.putString("total_price", myOrderData.getRemainder());
                            bundle.putString("orderformstudent_id", myOrderData.getOrderformstudent_id());
                            bundle.putStringArrayList("give_name", (ArrayList<String>) give_name);
                            bundle.putStringArrayList("otherlessons_name", (ArrayList<String>) otherlessons_name);
                            navigateWithBundle(OrderReimbursementActivity.class, bundle);
                        }
                    }
                } else {//订单详情
                    // The details Bundle carries the same keys as the reimbursement ones except
                    // "total_price".
                    FastCourseListBean dataBean = new FastCourseListBean();
                    dataBean.setName(myOrderData.getName());
                    dataBean.setPrice(myOrderData.getPost());
                    dataBean.setFilepath(myOrderData.getFilepath());

                    List<String> give_name = myOrderData.getGive_name();//赠送的课程名称
                    List<String> otherlessons_name = myOrderData.getOtherlessons_name();
                    bundle.putSerializable("curriculum", dataBean);
                    bundle.putBoolean("order_IsOrder", false);
                    bundle.putString("order_payable", myOrderData.getPayable());
                    bundle.putString("order_number", myOrderData.getCode());
                    bundle.putString("orderformstudent_id", myOrderData.getOrderformstudent_id());
                    bundle.putStringArrayList("give_name", (ArrayList<String>) give_name);
                    bundle.putStringArrayList("otherlessons_name", (ArrayList<String>) otherlessons_name);
                    navigateWithBundle(OrderInformationActivity.class, bundle);
                }
            }
        });
    }

    /**
     * The popup is inflated without a parent and shown at the bottom of the window's decor view.
     * It takes focus, ignores outside touches and dims the background, so it closes only through
     * one of its buttons.
     */
    private void showPayPopup(String data) {
        //设置支付界面
        View outView = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_pay, null);
        View parentView = getActivity().getWindow().getDecorView();
        CustomPopupWindow popupWindow = new CustomPopupWindow.Builder(getActivity())
                .setContentView(outView)
                .setSize(1080, 1060)
                .setFocusable(true)
                .setOutsideTouchable(false)
                .setBackgroundDimEnabled(true)
                .create()
                .showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
        // Listeners are attached after the popup is shown; each one keeps the popup reference so
        // it can dismiss it.
        setPayListeners(outView, popupWindow, data);
    }

    private void setPayListeners(View view, CustomPopupWindow popupWindow, String data) {
        // A single listener is shared by the back button and the three payment rows, told apart by
        // view id.
        final View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is dismissed first for every button; the back case then does nothing
                // else.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                switch (view.getId()) {
                    case R.id.activity_iv_back: {//退出

                        break;
                    }
                    case R.id.fg_my_rl_zfb: {//支付宝
                        // payType must match the values that showOrderWarning checks: "8" leads to
                        // showAliPay, "7" to showWechatPay and "9" to showJdPay.
                        payType = "8";
                        initView();
                        presenter.requestOrderD(payType, data);
                        break;
                    }
                    case R.id.fg_my_rl_wx: {//微信
                        payType = "7";
                        initView();
                        presenter.requestOrderD(payType, data);
                        break;
                    }
                    case R.id.fg_my_rl_jd: {//京东
                        payType = "9";
                        initView();

                        presenter.requestOrderD(payType, data);
                        break;
                    }
                }
            }
        };
        view.findViewById(R.id.fg_my_rl_zfb).setOnClickListener(listener);
        view.findViewById(R.id.fg_my_rl_wx).setOnClickListener(listener);
        view.findViewById(R.id.fg_my_rl_jd).setOnClickListener(listener);
        view.findViewById(R.id.activity_iv_back).setOnClickListener(listener);
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void showOrderError(String msg) {
        // Runs on every failed order request, which includes a failed delete or pay request as
        // well as a failed list load.
        initListeners();
        if (page == 1)
            adapter.setNewData(null);
        // Only this exact message is treated as an expired session. Any other error text just
        // stops the indicators, clearing the rows only on the first page.
        if ("token不正确".equals(msg))
            AppHelper.handleSessionExpired(context);
        // The page number decides which finish call closes the failed load. On later pages
        // setEnableLoadMore(false) is also called.
        if (page == 1) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
            refreshLayout.setEnableLoadMore(false);
        }
        // The rollback runs only when the failure followed a load-more. For example, page 4 with
        // loadingMore true goes back to 3, while a failed refresh keeps page at 1.
        if (loadingMore) {
            page--;
            loadingMore = false;
        }
        // Both animations are stopped without checking which one ran; this is the same in
        // showOrderAll.
        ImageUtils.stopAnimations(refreshAnimator, loadingAnimator);

    }

    @Override
    public void showOrderAll(MyOrderAllBean bean) {
        // The list may be null or empty; each branch below handles that case.
        List<MyOrderAllBean.MyOrderData> mClassTypeList = bean.getList();
        // Cleared on success, so a later failed request cannot roll back a page that did load.
        loadingMore = false;
        initListeners();

        if (page == 1) {
            // Both branches pass the list on, even when it is null or empty. Only the empty or
            // null first page also calls setEnableLoadMore(false).
            if (mClassTypeList != null && mClassTypeList.size() > 0) {
                adapter.replaceData(mClassTypeList);
            } else {
                adapter.replaceData(mClassTypeList);
                refreshLayout.setEnableLoadMore(false);
            }
        } else {
            // On later pages, only a non-empty list is appended. An empty or null later page adds
            // no rows and leaves load-more as it is unless the count check below turns it off.
            if (mClassTypeList != null && mClassTypeList.size() > 0) {
                adapter.addData(mClassTypeList);
            }
        }
        // The list counts as fully loaded when the server's total equals the rows held. For
        // example, with a count of 25, the page that brings the adapter to 25 rows adds the footer
        // and turns off load-more. A count of 0 is excluded, so an empty list shows the empty view
        // without the footer.
        if (bean.getCount() == adapter.getData().size() && bean.getCount() > 0) {
            adapter.setFooterView(LayoutInflater.from(context).inflate(R.layout.fg_nodatas, null));
            refreshLayout.setEnableLoadMore(false);
        }

        // The page number picks the indicator to finish: page 1 came from a refresh, any later
        // page from a load-more.
        if (page > 1) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
        }
        ImageUtils.stopAnimations(refreshAnimator, loadingAnimator);
    }

    @Override
    public void showOrderWarning(String data) {
        // The payment string from requestOrderD is sent to the client matching payType. A payType
        // other than "8", "7" or "9" leads to no payment action.
        if (payType.equals("8")) {
            showAliPay(data);
        } else if (payType.equals("7")) {
            showWechatPay(data);
        } else if (payType.equals("9")) {
            showJdPay(data);
        }
    }

    //支付宝支付
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        // The handler is bound to the looper of the thread that creates the fragment. The pay
        // thread sends its result here so that dialogs and navigation run on that thread.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PAY_WHAT: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // resultStatus 为“9000”表示支付成功
                    if (StringUtils.isNotEmpty(resultStatus) && resultStatus.equals("9000")) {
                        // On success, the move to the success page runs 500 ms later on a new
                        // Handler. Every other status, including an empty one, shows the failure
                        // text followed by the result's memo.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //跳转到支付成功页面
                                navigate(PaymentSuccessActivity.class);
                            }
                        }, 500);
                    } else {
                        showDialog(getActivity(), getString(R.string.pay_failed) + payResult.getMemo());
                    }
                    break;
                }
                case AUTH_WHAT: {
                    // The flag is fixed at true and passed straight into AuthResult.
                    boolean isAuthEnable = true;

                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, isAuthEnable);
                    String resultStatus = authResult.getResultStatus();
                    // resultStatus 为“9000”且 result_code 为“200”表示授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        showDialog(getActivity(),
                                getString(R.string.auth_success) + authResult.getMemo());
                    } else {
                        // 其他状态值则为授权失败
                        showDialog(getActivity(),
                                getString(R.string.auth_failed) + authResult.getMemo());
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    private static void showDialog(Context context, String message) {
        // Shows a plain alert with only the confirm button and no dismiss listener.
        showAlertDialog(context, message, null);
    }

    private static void showAlertDialog(Context context, String message,
                                        DialogInterface.OnDismissListener listener) {
        // The confirm button has no click listener, so tapping it only closes the dialog.
        new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton(R.string.confirm, null)
                .setOnDismissListener(listener).show();
    }

    /**
     * 支付宝支付
     */
    public void showAliPay(final String alipayData) {
        // payV2 blocks until the payment flow ends, so it runs on a new thread. Its result reaches
        // the UI only through payHandler.
        initListeners();

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(getActivity());

                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(alipayData, true);
                // The result map is wrapped as a PAY_WHAT message because the pay thread must not
                // touch views itself.
                Message msg = new Message();
                msg.what = PAY_WHAT;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };

        // 在子线程中调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 微信支付
     */
    public void showWechatPay(String result) {
        // Reads every PayReq field from the JSON string returned by requestOrderD. Any missing key
        // throws JSONException, which shows the failure dialog, and no request is sent.
        initListeners();
        try {
            JSONObject wechatData = new JSONObject(result);
            PayReq req = new PayReq();
            req.appId = wechatData.getString("appid");
            req.partnerId = wechatData.getString("partnerid");
            req.prepayId = wechatData.getString("prepayid");
            req.packageValue = wechatData.getString("package");
            req.nonceStr = wechatData.getString("noncestr");
            req.timeStamp = wechatData.getString("timestamp");
            req.sign = wechatData.getString("sign");
            IWXAPI mWxApi = WXAPIFactory.createWXAPI(MyApplication.getInstance(), null);

            // The request is handed to the WeChat client; its outcome is not reported back to this
            // method.
            mWxApi.sendReq(req);

        } catch (JSONException e) {
            e.printStackTrace();
            showDialog(getActivity(), getString(R.string.pay_failed));
        }
    }

    /**
     * 京东支付
     */
    public void showJdPay(String result) {
        // Reads 18 string fields from the JSON, and any missing key ends in the failure dialog.
        // The values are then placed in a self-submitting HTML form that PayWebViewActivity loads.
        initListeners();
        try {
            JSONObject jsonObject = new JSONObject(result);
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
            // Each value is HTML-encoded before it is placed inside a quoted attribute. For
            // example, a value containing a double quote becomes &quot;, so it cannot end the
            // attribute early or add markup.
            final StringBuffer stringBuffer = new StringBuffer()
                    .append("<!DOCTYPE html>")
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
            Intent intent = new Intent(getActivity(), PayWebViewActivity.class);
            intent.putExtra("webviewContent", stringBuffer.toString());
            // The page travels as the "webviewContent" extra and the activity is started for a
            // result with request code 1.
            startActivityForResult(intent, 1);
        } catch (JSONException e) {
            e.printStackTrace();
            showDialog(getActivity(), getString(R.string.pay_failed));

        }

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void showOrderErrorY(String msg) {
        // Called when a delete succeeds; it uses the position recorded when the user confirmed.
        initListeners();
        // The -1 guard means that a call with no pending delete removes nothing, and the reset
        // stops a later call from removing a second row.
        if (deletePosition != -1) {
            adapter.remove(deletePosition);
            deletePosition = -1;
        }
        // The event is sticky, so it reaches getRefreshVisibilty here now and also any subscriber
        // that registers later, which then refreshes as well.
        EventBus.getDefault().postSticky(new SwitchHolder(true));
    }

    /**
     * 收到刷新事件后自动刷新列表
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getRefreshVisibilty(SwitchHolder switchHolder) {
        // Only events with getSwitchOn() true trigger a refresh. False events are ignored.
        if (switchHolder.getSwitchOn()) {
            // autoRefresh runs the onRefresh path set in initViews, which resets page to 1 and
            // reloads the list from the server.
            refreshLayout.autoRefresh();
        }
    }
}
