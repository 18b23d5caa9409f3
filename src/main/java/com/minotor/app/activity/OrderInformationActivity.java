/*
 * Drives the course enrolment and order payment screen, which runs in two phases keyed on whether
 * an order number exists. Before an order exists, the user ticks additional lessons and picks a
 * coupon, and each change re-requests the price through the presenter. The request sends the
 * ticked lesson ids minus the ids the coupon already covers. The pay button then creates an order,
 * and showOrder stores the returned code and opens a popup offering Alipay, WeChat or JD. The
 * chosen payType is read later by showOrderStatus to start that provider: Alipay on a worker
 * thread that reports back through payHandler, WeChat through its SDK, and JD through an
 * auto-submitting HTML form in a web view.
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
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.minotor.app.bean.PriceBean;
import com.minotor.app.bean.ZKBean;
import com.minotor.app.contract.OrderContract2;
import com.minotor.app.presenter.PayOrderPresenter;
import com.minotor.app.util.ImageLoadUtils;
import com.minotor.app.util.SpUtils;
import com.minotor.app.util.StringUtils;
import com.minotor.app.widget.CustomPopupWindow;
import com.minotor.app.widget.PayBindingPhoneDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单页面
 */

public class OrderInformationActivity extends BaseMvpActivity<OrderContract2.View2, PayOrderPresenter> implements OrderContract2.View2
{
    /**
     * Log tag, used when the WeChat order string is logged before it is parsed.
     */
    private String TAG = OrderInformationActivity.class.getSimpleName();

    /**
     * instance is assigned in initContentViews and points to the most recently set up screen. It is
     * cleared when that screen is destroyed.
     */
    public static OrderInformationActivity instance;

    ImageView backButton;
    TextView titleTv;
    TextView rightTitleTv;
    RelativeLayout selectCourseLayout;
    ImageView selectCourseIcon;
    TextView selectCourseTitle;

    RecyclerView additionalRecyclerView;//附加课
    /**
     * Both adapters start with no data. The additional list is filled by showZkList or
     * fillOrderInfo, and the gift list by a chosen coupon or by fillOrderInfo.
     */
    OrderAdditionalAdapter additionalAdapter = new OrderAdditionalAdapter(null);
    OrderGiveAdapter giveAdapter = new OrderGiveAdapter(null);
    RecyclerView couponRecyclerView;//赠送课
    LinearLayout couponLayout;//赠送课父布局
    TextView couponTv;//使用优惠卷状态
    LinearLayout additionalLayout;

    TextView shouldMoneyTv;//应付
    TextView originalMoneyTv;//原价
    TextView paymentMoneyTv;//实付
    TextView addedCourseTv;//附加课文字
    LinearLayout addedCourseLayout;//附加课文字父布局

    TextView payButton;
    /**
     * Comes from the "order_number" extra or from showOrder. While it is empty the screen is in
     * enrolment mode: lesson ticks and the coupon can change, and the pay button creates an order.
     * Once it is set, those handlers do nothing and the pay button opens the payment popup.
     */
    String orderNumber;//订单编号

    /**
     * Set only by the payment popup: "8" for Alipay, "7" for WeChat, "9" for JD. showOrderStatus
     * compares against these values to choose the payment path.
     */
    String payType;

    CouponBean selectedCoupon;//选择的优惠券
    /**
     * Written only when showCoupons receives a non-empty list, so it stays 0 when there are no
     * coupons, and the coupon row then refuses to open the coupon screen.
     */
    int couponCount;//可用优惠券数量

    /**
     * Read from the "curriculum" extra. Its id and zt are passed to every presenter request on
     * this screen.
     */
    FastCourseListBean course;
    /**
     * Tells the coupon screen's result apart from every other result. Any other request code, such
     * as the 1 used for the JD payment page, sends the user to the order list in onActivityResult.
     */
    int REQUEST_COUPON=10009;

    //选中的 附加课id集合
    List<String> selectedAdditionalIds=new ArrayList<>();
    //优惠券包含课程id集合
    List<String> couponLessonIds=new ArrayList<>();
    @Override
    protected int getContentLayoutId()
    {
        return R.layout.activity_order_information;
    }

    @Override
    protected void initContentViews()
    {
        QMUIStatusBarHelper.setStatusBarLightMode(this);
            setStatusBar(R.color.white);
        setToolbarVisible(false);

        backButton=(ImageView) findViewById(R.id.activity_iv_back);
        titleTv=(TextView) findViewById(R.id.activity_tv_cen_title);
        rightTitleTv=(TextView) findViewById(R.id.activity_tv_cen_complete_right);
        selectCourseLayout=(RelativeLayout) findViewById(R.id.acivity_select_course);
        selectCourseIcon=(ImageView) findViewById(R.id.acivity_select_course_iv);
        selectCourseTitle=(TextView) findViewById(R.id.acivity_select_course_titile);
        additionalRecyclerView=(RecyclerView)findViewById(R.id.activity_order_additional);
        couponRecyclerView =(RecyclerView)findViewById(R.id.activity_order_coupon_lv);
        couponLayout=(LinearLayout) findViewById(R.id.activity_order_coupon_ll);
        couponTv=(TextView)findViewById(R.id.activity_order_addit);
        additionalLayout=(LinearLayout) findViewById(R.id.activity_order_addit_ll);
        shouldMoneyTv=(TextView)findViewById(R.id.should_money);
        originalMoneyTv=(TextView)findViewById(R.id.original_money);
        paymentMoneyTv=(TextView)findViewById(R.id.activity_payment_money);
        addedCourseTv=(TextView)findViewById(R.id.fujia_tv);
        addedCourseLayout=(LinearLayout)findViewById(R.id.fujia_tv_ll);
        payButton=(TextView) findViewById(R.id.activity_details_course_baoming);

        additionalRecyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        additionalRecyclerView.setAdapter(additionalAdapter);
        // The additional lesson list starts collapsed. The fujia header row toggles it in onClick,
        // and data loaded later does not change its visibility.
        additionalRecyclerView.setVisibility(View.GONE);
        couponRecyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        couponRecyclerView.setAdapter(giveAdapter);

        // Set only after all views are bound, so code reaching the screen through this field sees
        // initialised views.
        instance = this;
    }

    @Override
    public void onDestroy()
    {
        // The identity check stops an older screen, destroyed after a newer one was created, from
        // clearing the newer screen's reference.
        if (instance == this)
        {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initListener()
    {
        backButton.setOnClickListener(this);
        titleTv.setOnClickListener(this);
        selectCourseLayout.setOnClickListener(this);
        additionalLayout.setOnClickListener(this);
        addedCourseLayout.setOnClickListener(this);
        payButton.setOnClickListener(this);
        //附加课 事件
        additionalAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position)
            {
                // Ticks can change only before an order exists. In order-detail mode fillOrderInfo
                // fills the list with every item ticked, and taps are ignored.
                if(StringUtils.isEmpty(orderNumber))
                {
                    ZKBean bean=(ZKBean)(additionalAdapter.getData().get(position));
                    //如果某个课程 包含在优惠券包含的课程之中 则不能取消选择
                    if(!couponLessonIds.contains(bean.getId()))
                    {
                        // Each presenter request on this screen is preceded by initView, and each
                        // view callback starts with initListeners, so the two calls bracket every
                        // request.
                        initView();
                        bean.setSelect(!bean.isSelect());
                        // The position is passed as the payload, so the adapter rebinds only this
                        // row rather than the whole list.
                        additionalAdapter.notifyItemChanged(position,position);

                        if(bean.isSelect())
                        {
                            // The containment check keeps each id in the selection at most once,
                            // even if an item is ticked again.
                            if(!selectedAdditionalIds.contains(bean.getId()))
                            {
                                selectedAdditionalIds.add(bean.getId());
                            }
                        }
                        else
                        {
                            selectedAdditionalIds.remove(bean.getId());
                        }
                        // The count includes lessons ticked by the coupon, so it can be larger
                        // than the number of lessons sent for pricing.
                        if(selectedAdditionalIds!=null && selectedAdditionalIds.size()>0)
                        {
                            addedCourseTv.setText("已选中（"+selectedAdditionalIds.size()+"）");
                            addedCourseTv.setTextColor(getResources().getColor(R.color.color_ff7c06));
                        }
                        else
                        {
                            addedCourseTv.setText("暂未选中附加课");
                            addedCourseTv.setTextColor(getResources().getColor(R.color.color_B7B7B7));
                        }
                        //如果有优惠券
                        if(selectedCoupon!=null)
                        {
                            // Re-prices with the coupon lessons removed from the selection. For
                            // example, selected [a, b] with coupon lessons [b] sends [a]. The
                            // coupon id is null when no coupon is chosen.
                            presenter.payOrder(course.getId(), course.getZt(), selectedCoupon.getId(),subtractList(selectedAdditionalIds,couponLessonIds));
                        }
                        else//没有优惠券的情况下
                        {
                            presenter.payOrder(course.getId(), course.getZt(),null,subtractList(selectedAdditionalIds,couponLessonIds));
                        }
                    }
                    else
                    {
                        ToastUtils.show("优惠卷包含课程,不可取消");
                    }
                }
                }

        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_COUPON)
        {
            // data is null when the coupon screen closes without setting a result, and in that
            // case nothing on this screen changes.
            if(data!=null)
            {
                selectedCoupon= (CouponBean)data.getSerializableExtra("data");
                List<ZKBean> list=additionalAdapter.getData();
                // The previous coupon's lessons are unticked and leave the selection, so they are
                // neither priced nor ordered once the coupon changes or is cleared.
                for(ZKBean bean : list)
                {
                    if(couponLessonIds.contains(bean.getId()))
                    {
                        bean.setSelect(false);
                        selectedAdditionalIds.remove(bean.getId());
                    }
                }
                additionalAdapter.notifyDataSetChanged();
                //选中了优惠券
                if(selectedCoupon!=null)
                {
                    couponLessonIds.clear();
                    // Replaces the coupon lesson ids with the split of the new coupon's
                    // otherlessons string. The result may be null, which the next check covers.
                    couponLessonIds = StringUtils.splitToList(selectedCoupon.getOtherlessons());
                    if(couponLessonIds!=null)
                    {
                        for(ZKBean bean : list)
                        {
                            if(couponLessonIds.contains(bean.getId()))
                            {
                                // Coupon lessons are forced on; together with the click handler's
                                // check, the user cannot untick them while this coupon is chosen.
                                bean.setSelect(true);
                            }
                            // Every ticked item is put into the selection, not only the coupon's
                            // lessons. The selection therefore ends up as user ticks plus coupon
                            // lessons, each listed once.
                            if(bean.isSelect() && !selectedAdditionalIds.contains(bean.getId()))
                            {
                                selectedAdditionalIds.add(bean.getId());
                            }
                            }
                        }
                    if(selectedAdditionalIds!=null && selectedAdditionalIds.size()>0)
                    {
                        addedCourseTv.setText("已选中（"+selectedAdditionalIds.size()+"）");
                        addedCourseTv.setTextColor(getResources().getColor(R.color.color_ff7c06));
                    }
                    else
                    {
                        addedCourseTv.setText("暂未选中附加课");
                        addedCourseTv.setTextColor(getResources().getColor(R.color.color_B7B7B7));
                    }
                    additionalAdapter.notifyDataSetChanged();
                        // getGive_name() must not be null here. An empty list hides the gift
                        // section and clears its adapter.
                        if (selectedCoupon.getGive_name().size() > 0)
                        {
                            couponLayout.setVisibility(View.VISIBLE);
                            giveAdapter.setNewData(selectedCoupon.getGive_name());
                        }
                        else
                        {
                            giveAdapter.setNewData(null);
                            couponLayout.setVisibility(View.GONE);
                        }
                        initView();
                        if(selectedCoupon!=null)
                        {
                            // Same request shape as in the click handler. For example, user tick a
                            // plus coupon lesson b shows "已选中（2）" but sends only [a].
                            presenter.payOrder(course.getId(), course.getZt(), selectedCoupon.getId(),subtractList(selectedAdditionalIds,couponLessonIds));
                        }
                        else//没有优惠券的情况下
                        {
                            presenter.payOrder(course.getId(), course.getZt(),null,subtractList(selectedAdditionalIds,couponLessonIds));
                        }
                        if(selectedCoupon!=null)
                        {
                            // An orderflag of 0 labels the coupon as an instalment card and 1 as a
                            // discount card. Any other value leaves the coupon label as it was.
                            if (selectedCoupon.getOrderflag() == 0)//分期卡
                            {
                                couponTv.setText("已使用分期卡");
                                couponTv.setTextColor(getResources().getColor(R.color.black_cc_888));
                            } else if (selectedCoupon.getOrderflag() == 1)
                            {
                                couponTv.setText("已使用优惠卡");
                                couponTv.setTextColor(getResources().getColor(R.color.black_cc_888));
                            }
                        }

                    }
                else
                {
                    // Reached when the coupon screen returns no coupon. The previous coupon's
                    // lessons were already unticked above, so clearing the list only removes their
                    // protection from unticking.
                    couponLessonIds.clear();
                    selectedCoupon=null;
                    if(selectedAdditionalIds!=null && selectedAdditionalIds.size()>0)
                    {
                        addedCourseTv.setText("已选中（"+selectedAdditionalIds.size()+"）");
                        addedCourseTv.setTextColor(getResources().getColor(R.color.color_ff7c06));
                    }
                    else
                    {
                        addedCourseTv.setText("暂未选中附加课");
                        addedCourseTv.setTextColor(getResources().getColor(R.color.color_B7B7B7));
                    }
                    giveAdapter.setNewData(null);
                    couponLayout.setVisibility(View.GONE);
                    initView();
                    // Restores the available-coupon label from the count last stored by
                    // showCoupons.
                    couponTv.setText("有可使用优惠券(" + couponCount + ")");
                    presenter.payOrder(course.getId(), course.getZt(),null,subtractList(selectedAdditionalIds,couponLessonIds));
                }
            }
        }
        else
        {
            // Runs for every request code except the coupon one, whatever the resultCode or data.
            // It opens the order list and closes this screen.
            navigate(MyOrderActivity.class);
            finish();
        }
    }

    /**
     * Errors delivered here produce no message or UI change. Messages reach the user only through
     * showError.
     */
    @Override
    public void onError(Throwable throwable)
    {

    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.fujia_tv_ll://展开附加课
                // Toggles the expanded state of the additional lesson list under its header.
                if (additionalRecyclerView.getVisibility() == View.VISIBLE)
                {
                    additionalRecyclerView.setVisibility(View.GONE);
                }
                else
                {
                    additionalRecyclerView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.activity_details_course_baoming://报名并去支付 或支付按钮
                // The pay button works in two phases. Without an order number it creates an order;
                // with one it goes straight to choosing a payment method.
                if(StringUtils.isEmpty(orderNumber))
                {

                    // The bound phone number is read from shared preferences with "" as the
                    // default. An empty value means no phone is bound, and ordering is blocked.
                    String userName= (String) SpUtils.get("user_tel","");

                    //检测用户是否已经绑定手机号码
                    if(!StringUtils.isNotEmpty(userName))
                    {
                        PayBindingPhoneDialog.PayBindingPhoneDialogBuilder builder = new PayBindingPhoneDialog.PayBindingPhoneDialogBuilder(this);
                        builder.setListener(new PayBindingPhoneDialog.OnPayBindingListener()
                        {
                            @Override
                            public void onCancel()
                            {

                            }

                            @Override
                            public void onConfirm() {
                                        // Cancelling the dialog does nothing. Confirming only
                                        // opens the binding screen and does not create the order
                                        // afterwards.
                                        navigate(BindPhoneActivity.class);
                            }
                        });
                        builder.show();
                    }
                    else
                    {
                        initView();
                        //如果有优惠券
                        if(selectedCoupon!=null)
                        {
                            // Uses the same arguments as the price request, so the order covers
                            // the same lessons and coupon as the price shown. The result arrives
                            // in showOrder.
                            presenter.createOrder(course.getId(), course.getZt(), selectedCoupon.getId(),subtractList(selectedAdditionalIds,couponLessonIds));
                        }
                        else//没有优惠券的情况下
                        {
                            presenter.createOrder(course.getId(), course.getZt(),null,subtractList(selectedAdditionalIds,couponLessonIds));
                        }
                    }
                }
                else
                {
                    showPayPopup();
                }
                break;
            // Both the course row and the back icon run onBackClick.
            case R.id.acivity_select_course:
            case R.id.activity_iv_back:
            {
                onBackClick();
            }
                break;
            case R.id.activity_order_addit_ll://优惠券
                if(StringUtils.isEmpty(orderNumber))
                {
                    // The coupon screen opens only before an order exists and only if showCoupons
                    // reported at least one coupon.
                    if(couponCount>0)
                    {
                        Intent intent=new Intent(this,CouponActivity.class);
                        intent.putExtra("id",course.getId());
                        intent.putExtra("zt",course.getZt());
                        // Passes the current coupon, which may be null, so the coupon screen can
                        // start from the existing choice.
                        intent.putExtra("data",selectedCoupon);
                        startActivityForResult(intent,REQUEST_COUPON);
                    }
                    else
                    {
                        ToastUtils.show("暂无可用优惠券");
                    }
                }

                break;
        }
    }

    /**
     * 初始化
     *@param bundle
     */
    @Override
    public void init(Bundle bundle)
    {
        rightTitleTv.setVisibility(View.GONE);

        //接受课程信息
        Bundle extras = getIntent().getExtras();
        // Without extras the screen stays empty. With extras, "curriculum" must hold the course,
        // because its fields are read directly.
        if (extras != null)
        {
            course = (FastCourseListBean) extras.getSerializable("curriculum");
            selectCourseTitle.setText(course.getName());
            ImageLoadUtils.loadHomeRoundedImage(this,StringUtils.toAbsoluteUrl(course.getFilepath()),selectCourseIcon);

            initView();
            selectCourseLayout.setVisibility(View.GONE);
            // The presence of an order number decides the mode. If it is set, order details come
            // from extras; if not, price and coupons are requested from the presenter.
            orderNumber=extras.getString("order_number");
            if(StringUtils.isNotEmpty(orderNumber))
            {
                //订单页面
                titleTv.setText("订单详情");
                //去付款
                payButton.setText("立即支付");

                fillOrderInfo(extras);
            }
            else
            {
                //报名页面
                titleTv.setText("完善支付信息");
                boolean isOrder = extras.getBoolean("order_IsOrder");
                // These two requests answer through showPrice and showCoupons. Until then the
                // labels show the course's own price.
                presenter.loadOrderPrice(course.getId(), course.getZt());
                presenter.loadOrderCoupons(course.getId(), course.getZt());
                // order_IsOrder only decides whether the course row is visible or the button reads
                // "提交订单". The prices set are the same in both branches.
                if (isOrder)
                {
                    selectCourseLayout.setVisibility(View.VISIBLE);
                    originalMoneyTv.setText("¥" + course.getPrice());
                    shouldMoneyTv.setText("¥" + course.getPrice());
                    paymentMoneyTv.setText(course.getPrice());
                }
                else
                {
                    payButton.setText("提交订单");
                    originalMoneyTv.setText("¥" + course.getPrice());
                    shouldMoneyTv.setText("¥" + course.getPrice());
                    paymentMoneyTv.setText(course.getPrice());
                }
            }
        }

    }

    //支付订单详情
    private void fillOrderInfo(Bundle extras)
    {
        // In order-detail mode the original price comes from "order_payable", while the payable
        // and paid amounts come from the course price. A non-empty "orderformstudent_id" marks the
        // order as having used a coupon.
        String payable=extras.getString("order_payable");
        String couponUsed=extras.getString("orderformstudent_id");
        originalMoneyTv.setText("¥" + payable);
        shouldMoneyTv.setText("¥" + course.getPrice());
        paymentMoneyTv.setText(course.getPrice());
        if (StringUtils.isNotEmpty(couponUsed))
        {
            //使用了优惠券，已使用优惠课
            ArrayList<String> strings=extras.getStringArrayList("give_name");
            if(strings.size()>0)
            {
                couponLayout.setVisibility(View.VISIBLE);
                giveAdapter.setNewData(strings);
            }
            couponTv.setText("已使用优惠卡");
            couponTv.setTextColor(getResources().getColor(R.color.black_cc_888));
        }
        else
        {
            couponTv.setText("未使用优惠卡");
            couponTv.setTextColor(getResources().getColor(R.color.black_cc_888));
        }
        // "otherlessons_name" must always be present, because it is iterated without a null check.
        ArrayList<String> strings= extras.getStringArrayList("otherlessons_name");

        List<ZKBean> zkBeanList=new ArrayList<>();
        for(String zkString :strings)
        {
            // Items are built from names only and ticked. They carry no ids, which is harmless
            // because taps are ignored once an order number exists.
            ZKBean bean=new ZKBean();
            bean.setName(zkString);
            bean.setSelect(true);
            zkBeanList.add(bean);
        }
        // Unlike enrolment mode, a non-empty list is shown expanded here, and the label shows its
        // count.
        if(zkBeanList.size()>0)
        {
            additionalRecyclerView.setVisibility(View.VISIBLE);
            additionalAdapter.setNewData(zkBeanList);
            addedCourseTv.setText("已选中（"+zkBeanList.size()+"）");
            addedCourseTv.setTextColor(getResources().getColor(R.color.color_ff7c06));
        }
        else
        {
            additionalAdapter.setNewData(zkBeanList);
            addedCourseTv.setText("暂未选中附加课");
            addedCourseTv.setTextColor(getResources().getColor(R.color.color_B7B7B7));
            additionalRecyclerView.setVisibility(View.GONE);
        }
        initListeners();
    }

    @Override
    public void showCoupons(List<CouponBean> list)
    {
        initListeners();
        if (list != null && list.size() > 0)
        {
            // Only a non-empty list updates the count. An empty or null list leaves it unchanged,
            // which is 0 on first load.
            couponCount=list.size();
            couponTv.setText("有可使用优惠券(" + list.size() + ")");
        }
        else
        {
            couponTv.setText("暂无可用优惠券");
            couponTv.setTextColor(getResources().getColor(R.color.black_cc_888));
        }
    }

    @Override
    public void showPrice(PriceBean bean)
    {
        initListeners();
        // The payable amount goes to the original-price label. The price goes to the payable and
        // paid labels, and the paid label gets no ¥ sign.
        originalMoneyTv.setText("¥" + bean.getPayable());
        shouldMoneyTv.setText("¥" + bean.getPrice());
        paymentMoneyTv.setText(bean.getPrice());
    }

    @Override
    public void showOrder(OrderBean bean)
    {
        initListeners();
        // The returned code becomes the order number. A non-empty code switches the screen into
        // pay mode for every later click.
        orderNumber=bean.getCode();
        if(StringUtils.isNotEmpty(orderNumber))
        {
            payButton.setText("立即支付");
        }
        else
        {
            payButton.setText("提交订单");
        }
        // The payment popup opens whether or not the code was empty.
        showPayPopup();
    }

    @Override
    public void showError(String message)
    {
        initListeners();
        ToastUtils.show(message);
    }

    @Override
    public void showOrderStatus(String status)
    {
        // payType must have been set by the payment popup before this callback runs. A value other
        // than "8", "7" or "9" starts no payment.
        if (payType.equals("8"))
        {
            startAliPay(status);
        }
        else if (payType.equals("7"))
        {
            startWeChatPay(status);
        }
        else if (payType.equals("9"))
        {
            startJdPay(status);
        }
    }

    @Override
    public void showCancelResult(String data)
    {
        initListeners();
        // Collapses the additional lesson list and empties it.
        additionalRecyclerView.setVisibility(View.GONE);
        additionalAdapter.setNewData( null);
    }

    @Override
    public void showZkList(List<ZKBean> list)
    {
        //显示附加课
        initListeners();
        // A non-empty list replaces the adapter data but does not change visibility, so the list
        // stays collapsed until its header is tapped. An empty result hides it.
        if (list != null && list.size() > 0)
        {
            additionalAdapter.setNewData(list);
        }
        else
        {
            additionalRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showPayStatus(String status)
    {
        initListeners();
        ToastUtils.show(status);
    }

    /**
     * Created on the main thread when the screen is built, so its messages are handled there. It
     * receives the Alipay result from the payment thread and shows dialogs or navigates from the
     * main thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case PAY_FLAG:
                    // msg.obj is the map returned by PayTask.payV2 on the payment thread.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (StringUtils.isNotEmpty(resultStatus) && resultStatus.equals("9000"))
                    {
                        // Opens the success screen after a 500 ms delay. This screen is not
                        // finished here.
                        new Handler().postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                navigate(PaymentSuccessActivity.class);
                            }
                        }, 500);

                    }
                    else
                    {
                        // Every status other than "9000" counts as failure, and the SDK's memo
                        // text is appended to the message.
                        showAlert(OrderInformationActivity.this, getString(R.string.pay_failed) + payResult.getMemo());
                    }
                    break;
                case AUTH_FLAG:
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus1 = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus1, "9000") && TextUtils.equals(authResult.getResultCode(), "200"))
                    {
                        showAlert(OrderInformationActivity.this, getString(R.string.auth_success) + authResult.getMemo());
                    }
                    else
                    {
                        // 其他状态值则为授权失败
                        showAlert(OrderInformationActivity.this, getString(R.string.auth_failed) + authResult.getMemo());
                    }
                    break;
                default:
                    break;
            }
        }

        ;
    };
    private static final int PAY_FLAG = 1;
    private static final int AUTH_FLAG = 2;

    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its result map
     * is handed to payHandler as a PAY_FLAG message, and the true argument lets the SDK show its
     * own loading indicator.
     */
    public void startAliPay(final String orderInfo)
    {
        initListeners();
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(OrderInformationActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = PAY_FLAG;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 微信支付
     *
     * @param orderInfo
     */
    public void startWeChatPay(String orderInfo)
    {
        initListeners();
        try
        {
            Log.d(TAG, "onWX order=" + orderInfo);
            // Each getString throws JSONException if its key is missing. The catch then shows the
            // payment-failed alert and sends no request.
            JSONObject object = new JSONObject(orderInfo);
            PayReq req = new PayReq();
            req.appId = object.getString("appid");
            req.partnerId = object.getString("partnerid");
            req.prepayId = object.getString("prepayid");
            req.packageValue = object.getString("package");
            req.nonceStr = object.getString("noncestr");
            req.timeStamp = object.getString("timestamp");
            req.sign = object.getString("sign");
            // Only sends the request to WeChat with a null app id. No outcome comes back to this
            // method.
            WXAPIFactory.createWXAPI(MyApplication.getInstance(), null).sendReq(req);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            showAlert(OrderInformationActivity.this, getString(R.string.pay_failed));
        }
    }

    /**
     * 京东支付
     *
     * @param orderInfo
     */
    public void startJdPay(String orderInfo)
    {
        initListeners();
        try
        {
            // All eighteen keys are required. The first missing one aborts the flow with the
            // payment-failed alert before any page is built.
            JSONObject object = new JSONObject(orderInfo);
            String version = object.getString("version");
            String merchant = object.getString("merchant");
            String tradeNum = object.getString("tradeNum");
            String tradeName = object.getString("tradeName");
            String tradeTime = object.getString("tradeTime");
            String amount = object.getString("amount");
            String currency = object.getString("currency");
            String callbackUrl = object.getString("callbackUrl");
            String notifyUrl = object.getString("notifyUrl");
            String ip = object.getString("ip");
            String orderType = object.getString("orderType");
            String expireTime = object.getString("expireTime");
            String industryCategoryCode = object.getString("industryCategoryCode");
            String goodsInfo = object.getString("goodsInfo");
            String receiverInfo = object.getString("receiverInfo");
            String sign = object.getString("sign");
            String riskinfo = object.getString("riskinfo");
            String userId = object.getString("userId");
            // 表单字段值需转义并加引号
            StringBuffer sb = new StringBuffer()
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

            // The page posts its hidden form to JD's H5 payment endpoint as soon as its script
            // runs in PayWebViewActivity. Request code 1 means that returning from that page goes
            // through onActivityResult's other branch, to the order list.
            Intent intent = new Intent(this, PayWebViewActivity.class);
            intent.putExtra("webviewContent",sb.toString());
            startActivityForResult(intent,1);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            showAlert(OrderInformationActivity.this, getString(R.string.pay_failed));
        }
    }

    /**
     * 弹出提示框
     */
    private static void showAlert(Context ctx, String info)
    {
        // Shows the message with a single confirm button and no dismiss action.
        showAlertDialog(ctx, info, null);
    }

    private static void showAlertDialog(Context ctx, String info, DialogInterface.OnDismissListener onDismiss)
    {
        // Static, so the caller supplies the Context. Callers on this screen pass the activity
        // itself.
        new AlertDialog.Builder(ctx).setMessage(info).setPositiveButton(R.string.confirm, null).setOnDismissListener(onDismiss).show();
    }

    /**
     * Attaches one click listener to the three payment rows and the popup's back icon. The
     * popupWindow passed in is the one being shown, so it can be dismissed on any tap.
     */
    private void bindPayPopupClicks(View popupView, final CustomPopupWindow popupWindow)
    {
        View.OnClickListener click = new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // The popup closes on every tap. The back icon matches no case, so for it closing
                // is the only effect.
                if (popupWindow != null) popupWindow.dismiss();
                switch (v.getId())
                {
                    case R.id.fg_my_rl_zfb://支付宝支付
                        payType = "8";
                        initView();
                        // payType is assigned before the presenter call, because showOrderStatus
                        // later reads it to choose Alipay. The same order holds for the WeChat and
                        // JD rows below.
                        presenter.cancelOrder(payType,orderNumber);
                        break;

                    case R.id.fg_my_rl_wx://微信支付
                        payType = "7";
                        initView();
                        presenter.cancelOrder(payType,orderNumber);
                        break;

                    case R.id.fg_my_rl_jd://京东支付
                        payType = "9";
                        initView();
                        presenter.cancelOrder(payType,orderNumber);
                        break;
                }
            }
        };

        popupView.findViewById(R.id.fg_my_rl_zfb).setOnClickListener(click);
        popupView.findViewById(R.id.fg_my_rl_wx).setOnClickListener(click);
        popupView.findViewById(R.id.fg_my_rl_jd).setOnClickListener(click);
        popupView.findViewById(R.id.activity_iv_back).setOnClickListener(click);
    }

    private void showPayPopup()
    {
        // Inflated without a parent, so the popup's size comes only from the Builder's size call
        // below.
        View popupView =  LayoutInflater.from(this).inflate(R.layout.popupwindow_pay, null);
        View anchor =  getWindow().getDecorView();
        // A fixed pixel size, not measured from the display, so the popup keeps these dimensions
        // on every screen.
        int screenWidth = 1080;
        int screenHeight = 1060;
        CustomPopupWindow popupWindow = new CustomPopupWindow.Builder(this)
                .setView(popupView).size(screenWidth, screenHeight).setFocusable(true).enableBackgroundDark(false).setOutsideTouchable(true).create()
                .showAtLocation(anchor, Gravity.BOTTOM, 0, 0);

        // Clicks are bound after the popup is shown, passing the returned window so each choice
        // can dismiss it.
        bindPayPopupClicks(popupView, popupWindow);
    }

    /**
     * 差集    比如有【1，2】和【2，3】 差集为 [1]
     */
    public static List<String> subtractList(List<String> longList, List<String> shortList)
    {
        // Works on a copy, so the caller's list is not modified, and the copy keeps its original
        // order. removeAll drops every occurrence of each id in shortList, so [a, b, b, c] minus
        // [b] gives [a, c]. shortList must not be null, because ArrayList.removeAll rejects null.
        List<String> longStrings = new ArrayList<>();
        longStrings.addAll(longList);
        List<String> shortStrings = shortList;
        longStrings.removeAll(shortStrings);
        return longStrings;
    }
}
