/*
 * Shows a paged, pull-to-refresh list of orders and lets the user pay for or delete one. bindView
 * and initData wire the views, register with EventBus and request page 1. The refresh and
 * load-more listeners reset or advance the page field, and showOrderAll and showOrderError read
 * that same field to choose between replacing and appending rows. Paying takes two steps: a popup
 * choice stores a code in payType and sends the order code to the presenter, and showOrderWarning
 * later reads payType to pass the returned payload to the Alipay SDK, the WeChat SDK or a
 * self-submitting HTML form in PayWebViewActivity. Deleting stores the tapped row in
 * pendingPosition before the request, and showOrderErrorY removes that row and posts a sticky
 * SwitchHolder that this fragment's own subscriber turns into an automatic refresh.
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
import com.hjq.toast.ToastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.minotor.app.MyApplication;
import com.minotor.app.R;
import com.minotor.app.activity.CurriculumActivity;
import com.minotor.app.activity.OrderInformationActivity;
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
 * Acts as the View2 side of the MVP pair; every listener here calls the inherited presenter field.
 */
public class MyOrderUnpaidFragment extends BaseMvpFragment<OrderContract.View2, OrderPresenter2> implements OrderContract.View2 {

    /**
     * Created with no data; rows arrive only through replaceData, addData and setNewData in the
     * response callbacks.
     */
    MyOrderAllAdapter adapter = new MyOrderAllAdapter(null);
    RecyclerView recyclerView;
    RefreshLayout refreshLayout;

    ImageView refreshImage;
    ImageView loadingImage;

    FrameAnimationManager.FrameAnimation refreshAnim;
    FrameAnimationManager.FrameAnimation loadingAnim;

    /**
     * 1-based page of the latest request. onRefresh resets it to 1 and onLoadMore increments it,
     * and the response handlers read it to choose replace or append. For example, after two
     * load-mores it is 3, so showOrderAll appends.
     */
    int page = 1;
    /**
     * Payment code chosen in the popup ("8", "7" or "9"). It stays null until the first choice,
     * and showOrderWarning reads it, so it must be set before the payment payload comes back.
     */
    String payType;

    /**
     * What values for resultHandler: MSG_PAY carries a payV2 result map and MSG_AUTH an
     * authorization result map.
     */
    private static final int MSG_PAY = 1;
    private static final int MSG_AUTH = 2;

    /**
     * -1 means no delete is in flight; otherwise it holds the adapter index of the row confirmed
     * for deletion, and it is reset once showOrderErrorY removes that row.
     */
    int pendingPosition = -1;

    @SuppressLint("HandlerLeak")
    private Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PAY: {
                    // msg.obj is the map returned by PayTask.payV2 in startAlipay.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Only the status "9000" leads to the success screen; any other status,
                    // including null or empty, shows the failure text followed by the memo.
                    if (StringUtils.isNotEmpty(resultStatus) && resultStatus.equals("9000")) {
                        // The success screen opens after a 500 ms delay, through a fresh handler
                        // on the current looper.
                        new Handler().postDelayed(new Runnable() {
                                                      @Override
                                                      public void run() {
                                                          navigate(PaymentSuccessActivity.class);
                                                      }
                                                  }, 500
                        );

                    } else {
                        showMessage(getActivity(), getString(R.string.pay_failed) + payResult.getMemo());

                    }
                    break;
                }
                case MSG_AUTH: {
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    // Authorization counts as successful only when the status is "9000" and the
                    // result code is "200" together.
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        showMessage(getActivity(), getString(R.string.auth_success) + authResult.getMemo());
                    } else {
                        showMessage(getActivity(), getString(R.string.auth_failed) + authResult.getMemo());
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Shows the message with a single confirm button and no dismiss callback.
     */
    private static void showMessage(Context context, String message) {
        showDialog(context, message, null);
    }

    /**
     * Static helper that takes the context explicitly. The confirm button has no listener, so
     * tapping it only closes the dialog, after which onDismissListener runs if one was given.
     */
    private static void showDialog(Context context, String message, DialogInterface.OnDismissListener onDismissListener) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(R.string.confirm, null)
                .setOnDismissListener(onDismissListener).show();
    }

    /**
     * Inflates the payment-choice layout and pins it to the bottom of the window with the
     * background dimmed and outside touches ignored, then wires its buttons to this orderCode.
     */
    private void showPayPopup(String orderCode) {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_pay, null);
        // The window's decor view anchors the popup, so it has a window token.
        View parent = getActivity().getWindow().getDecorView();
        final CustomPopupWindow pop = new CustomPopupWindow.Builder(getActivity())
                .setView(contentView)
                .size(1080, 1060)
                .setFocusable(true).setOutsideTouchable(false).enableBackgroundDark(true).create()
                .showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        // The popup is passed in so that each click can dismiss it before acting.
        bindPayClicks(contentView, pop, orderCode);
    }

    private void bindPayClicks(View contentView, CustomPopupWindow pop, String
            orderCode) {
        // One listener serves all four views. It always dismisses the popup first, and the view id
        // then picks the payType code; the back view matches no case, so it only dismisses.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pop != null) {
                    pop.dismiss();
                }
                switch (v.getId()) {
                    case R.id.fg_my_rl_zfb:
                        // Stored on the fragment because the payload for this choice comes back
                        // later, through showOrderWarning.
                        payType = "8";
                        initView();
                        // Asks the presenter for this order's payment payload under the chosen
                        // method.
                        presenter.requestOrderD(payType, orderCode);
                        break;
                    case R.id.fg_my_rl_wx:
                        payType = "7";
                        initView();
                        presenter.requestOrderD(payType, orderCode);
                        break;
                    case R.id.fg_my_rl_jd:
                        payType = "9";
                        initView();
                        presenter.requestOrderD(payType, orderCode);
                        break;
                    default:
                        break;
                }
            }
        };
        contentView.findViewById(R.id.fg_my_rl_zfb).setOnClickListener(clickListener);
        contentView.findViewById(R.id.fg_my_rl_wx).setOnClickListener(clickListener);
        contentView.findViewById(R.id.fg_my_rl_jd).setOnClickListener(clickListener);
        contentView.findViewById(R.id.activity_iv_back).setOnClickListener(clickListener);
    }

    @Override
    public void showOrderAll(MyOrderAllBean data) {
        // data itself must not be null, but its list may be null.
        List<MyOrderAllBean.MyOrderData> list = data.getList();
        initListeners();
        // Page 1 passes the list to adapter.replaceData even when it is null or empty. Later pages
        // pass it to adapter.addData only when it has rows.
        if (page == 1) {
            if (list != null && list.size() > 0) {
                adapter.replaceData(list);
            } else {
                adapter.replaceData(list);
                // An empty first page also turns off load-more, because there is nothing to page
                // after it.
                refreshLayout.setEnableLoadMore(false);
            }
        } else {
            if (list != null && list.size() > 0) {
                adapter.addData(list);
            }
        }

        // When the server total equals the rows now held (for example, count 25 after pages of 10,
        // 10 and 5), a no-more-data footer is added and load-more stops. A count of 0 with no rows
        // adds no footer.
        if (data.getCount() == adapter.getData().size() && adapter.getData().size() > 0) {
            adapter.setFooterView(LayoutInflater.from(context).inflate(R.layout.fg_nodatas, null));
            refreshLayout.setEnableLoadMore(false);
        }

        // Closes whichever indicator started this request, judged by page: 1 means a refresh, and
        // anything higher means a load-more.
        if (page > 1) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
        }
        ImageUtils.releaseDisplays(refreshAnim, loadingAnim);
    }


    @Override
    public void onError(Throwable e) {

    }


    /**
     * Removes the row recorded in pendingPosition, if there is one, then asks for a reload through
     * a sticky SwitchHolder and toasts msg.
     */
    @Override
    public void showOrderErrorY(String msg) {
        initListeners();
        if (pendingPosition != -1) {
            adapter.remove(pendingPosition);
            pendingPosition = -1;
        }
        // Because the event is sticky, it is delivered to getRefreshVisibilty, which calls
        // autoRefresh and so reloads page 1.
        EventBus.getDefault().postSticky(new SwitchHolder(true));
        ToastUtils.show(msg);
    }

    @Override
    public void showOrderError(String msg) {
        initListeners();
        // A failure on the first page clears the list, so the empty view appears.
        if (page == 1)
            adapter.setNewData(null);
        // Only an exact match of this server message triggers the session-expired handling.
        if ("token不正确".equals(msg)) {
            AppHelper.handleSessionExpired(context);
        }
        if (page == 1) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
            refreshLayout.setEnableLoadMore(false);
        }
        ImageUtils.releaseDisplays(refreshAnim, loadingAnim);
    }

    @Override
    public void showOrderWarning(String msg) {
        // payType decides how msg is read: as a raw Alipay order string, as a JSON object for
        // WeChat, or as a JSON object for the H5 form. Any other code does nothing.
        if (payType.equals("8")) { // 支付宝「app」
            startAlipay(msg);
        } else if (payType.equals("7")) { // 微信「app」
            startWechatPay(msg);
        } else if (payType.equals("9")) {  // 京东「h5」
            startJdPay(msg);
        }
    }


    public void startAlipay(String orderInfo) {
        initListeners();

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(getActivity());
                // payV2 blocks until the Alipay flow ends, which is why it runs on its own thread.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = MSG_PAY;
                msg.obj = result;
                // The result goes back through resultHandler instead of touching views from this
                // worker thread.
                MyOrderUnpaidFragment.this.resultHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    /**
     * Copies the seven lowercase JSON keys into a WeChat PayReq and sends it through an API
     * instance built on the application context.
     */
    public void startWechatPay(String orderInfo) {            // 微信支付
        initListeners();
        try {
            JSONObject json = new JSONObject(orderInfo);
            PayReq request = new PayReq();                                              // 微信请求
            request.appId = json.getString("appid");
            request.partnerId = json.getString("partnerid");
            request.prepayId = json.getString("prepayid");
            request.packageValue = json.getString("package");
            request.nonceStr = json.getString("noncestr");
            request.timeStamp = json.getString("timestamp");
            request.sign = json.getString("sign");
            WXAPIFactory.createWXAPI(MyApplication.getInstance(), null).sendReq(request);

        } catch (JSONException e) {
            // If any key is missing, getString throws, and the payment stops with the generic
            // failure dialog.
            e.printStackTrace();
            showMessage(getActivity(), getString(R.string.pay_failed));
        }
    }

    /**
     * Turns the JSON payload into an HTML page whose hidden form carries every field to the H5
     * checkout, then shows that page in PayWebViewActivity.
     */
    public void startJdPay(String orderInfo) {                 // 京东支付(h5)
        initListeners();
        try {
            JSONObject json = new JSONObject(orderInfo);

            // All 18 keys must be present, or getString throws and the failure dialog appears
            // instead.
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


            // 字段值经转义后放入带引号的属性中
            StringBuffer content = new StringBuffer();
            // The script after the form submits it by its name attribute, so the page posts as
            // soon as it loads and the user never sees the form.
            content.append("<!DOCTYPE html>")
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
            // The whole page is passed as a string extra named webviewContent, with request code
            // 1.
            intent.putExtra("webviewContent", content.toString());
            startActivityForResult(intent, 1);

        } catch (JSONException e) {
            e.printStackTrace();
            showMessage(getActivity(), getString(R.string.pay_failed));
        }
    }

    /**
     * Sticky delivery on the main thread means a SwitchHolder posted before the register call in
     * initData still arrives. Only a true switch calls autoRefresh, which leads to onRefresh and a
     * page 1 request.
     */
    @Subscribe(
            sticky = true,
            threadMode = ThreadMode.MAIN
    )
    public void getRefreshVisibilty(final SwitchHolder holder) {
        if (holder.getSwitchOn()) {
            refreshLayout.autoRefresh();
        }

    }

    /**
     * Creates the fragment with an empty arguments bundle; nothing in this class reads it.
     */
    public static Fragment newInstance() {
        Bundle args = new Bundle();
        Fragment fragment = new MyOrderUnpaidFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Wires paging to the refresh layout and row clicks to the adapter. It uses refreshLayout,
     * adapter and presenter, so refreshLayout must already be bound.
     */
    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request so that the response callbacks see the
                // page being loaded.
                page += 1;
                ImageUtils.cancelDisplay(loadingAnim);
                presenter.requestOrderB(page, context);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                ImageUtils.cancelDisplay(refreshAnim);
                presenter.requestOrderB(page, context);
                // Re-enables load-more after an earlier empty page, end of data or failed
                // load-more turned it off.
                refreshLayout.setEnableLoadMore(true);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Reads the row from the outer adapter field by its position in the current list.
                final MyOrderAllBean.MyOrderData data = (MyOrderAllBean.MyOrderData) MyOrderUnpaidFragment.this.adapter.getData().get(position);
                final Bundle bundle = new Bundle();
                switch (view.getId()) {
                    case R.id.item_myorder_payment_bt:
                        showPayPopup(data.getCode());
                        break;
                    // Delete icon: asks for confirmation, and only onPositive acts.
                    case R.id.my_order_detela_iv:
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
                                        initView();
                                        // Remembers the row before the request so that
                                        // showOrderErrorY can remove it. The delete is keyed by
                                        // the order id, not by its code.
                                        pendingPosition = position;
                                        presenter.requestOrderH(getActivity(), data.getId());
                                    }
                                })
                                .show();
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Builds the arguments for the order-information screen from the tapped row: the
                // price comes from getPost, and order_IsOrder is false.
                MyOrderAllBean.MyOrderData data = (MyOrderAllBean.MyOrderData) MyOrderUnpaidFragment.this.adapter.getData().get(position);
                Bundle bundle = new Bundle();
                FastCourseListBean bean = new FastCourseListBean();

                bean.setName(data.getName());
                bean.setPrice(data.getPost());
                bean.setFilepath(data.getFilepath());

                List<String> give_name = data.getGive_name();
                List<String> otherlessons_name = data.getOtherlessons_name();
                bundle.putSerializable("curriculum", bean);
                bundle.putBoolean("order_IsOrder", false);
                bundle.putString("order_payable", data.getPayable());
                bundle.putString("order_number", data.getCode());
                bundle.putString("orderformstudent_id", data.getOrderformstudent_id());
                // These casts require both name lists to be ArrayList instances; a null list
                // passes through as null.
                bundle.putStringArrayList("give_name", (ArrayList<String>) give_name);
                bundle.putStringArrayList("otherlessons_name", (ArrayList<String>) otherlessons_name);
                navigateWithBundle(OrderInformationActivity.class, bundle);
            }
        });
    }


    @Override
    public void bindView(View v) {
        // Looks up the views and builds the two animation handles later passed to ImageUtils.
        // initData uses recyclerView, so this must run first.
        refreshLayout = v.findViewById(R.id.refreshLayout);
        recyclerView = v.findViewById(R.id.fragment_myorder_all);
        refreshImage = v.findViewById(R.id.iv_refresh);
        loadingImage = v.findViewById(R.id.iv_loading);
        refreshAnim = ImageUtils.buildQuickOptionsA(refreshImage);
        loadingAnim = ImageUtils.buildQuickOptionsB(loadingImage);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        //recycler相关设置
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        // Fills the list area whenever the adapter holds no rows, for example after
        // setNewData(null).
        final View view = getLayoutInflater().inflate(R.layout.fg_nodata_order, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adapter.setEmptyView(view);
        view.findViewById(R.id.bt_renovate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {  // 跳转到正式课列表
                final Bundle bundle = new Bundle();
                // Opens the course list with a fixed mId and name, then finishes the host activity
                // so that Back does not return here.
                bundle.putString("mId", "3");
                bundle.putString("name", "正式课");
                navigateWithBundle(CurriculumActivity.class, bundle);
                getActivity().finish();
            }
        });

        // Registering here lets a sticky SwitchHolder that was already posted reach
        // getRefreshVisibilty.
        EventBus.getDefault().register(this);
        initView();
        // The first request uses page 1, the field's starting value.
        presenter.requestOrderB(page, context);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_myorder_all;
    }
}
