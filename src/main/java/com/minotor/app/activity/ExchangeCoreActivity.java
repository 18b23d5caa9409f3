/*
 * Runs the points exchange center. init starts five list loads with type codes "1" to "5".
 * onListLoaded sends each result to one of four adapters, except type "4", which is kept as
 * lastPage for face-value exchange. Every exchange action (live gift, coupon, course, shipped
 * goods, face value) shows the progress wheel and calls presenter.loadIntegralNumber(id, quantity,
 * description). onIntegralLoaded then shows the new balance and saves it in SpUtils under
 * "integral", the same key that init and the goods price check read.
 */
package com.minotor.app.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.minotor.app.R;
import com.minotor.app.adapter.ExchangeCurriculumAdapter;
import com.minotor.app.adapter.ExchangeDiscountAdapter;
import com.minotor.app.adapter.ExchangeGoodsAdapter;
import com.minotor.app.adapter.ExchangeLiveGiftAdapter;
import com.minotor.app.base.BaseMvpActivity;
import com.minotor.app.bean.BaseObjectBean;
import com.minotor.app.bean.IntegralListBean;
import com.minotor.app.bean.IntegralNumberBean;
import com.minotor.app.contract.IntegralContract;
import com.minotor.app.presenter.IntegralPresenter;
import com.minotor.app.util.SpUtils;
import com.minotor.app.util.StringUtils;
import com.minotor.app.widget.CustomPopupWindow;

/**
 * Description: 兑换活动中心
 */
public class ExchangeCoreActivity extends BaseMvpActivity<IntegralContract.View2, IntegralPresenter> implements IntegralContract.View2 {

    ImageView backIcon;
    TextView titleText;
    TextView completeRightText;
    TextView myIntegralText;//我的积分
    EditText integralNumberInput;
    TextView exchangeButton;
    TextView integralNumberText;
    /**
     * The adapters start with no data and are filled by replaceData when their list response
     * arrives.
     */
    ExchangeLiveGiftAdapter liveGiftAdapter = new ExchangeLiveGiftAdapter(null);
    ExchangeCurriculumAdapter curriculumAdapter = new ExchangeCurriculumAdapter(null);
    ExchangeDiscountAdapter discountAdapter = new ExchangeDiscountAdapter(null);
    ExchangeGoodsAdapter goodsAdapter = new ExchangeGoodsAdapter(null);
    RecyclerView liveGiftList;
    RecyclerView couponList;
    RecyclerView curriculumList;
    QMUIRadiusImageView coreImage;
    RecyclerView goodsList;
    /**
     * Holds the type "4" page. Its first item supplies the id and the per-yuan price for
     * face-value exchange. It stays null until that response arrives, so the exchange button does
     * nothing before then.
     */
    IntegralListBean.LastInPage lastPage;

    @Override
    protected void initContentViews() {
        // Only binds views here; layout managers and adapters are attached later in init.
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setStatusBar(R.color.white);
        setToolbarVisible(false);
        backIcon = (ImageView) findViewById(R.id.activity_iv_back);
        titleText = (TextView) findViewById(R.id.activity_tv_cen_title);
        liveGiftList = (RecyclerView) findViewById(R.id.rv_live_gift);
        couponList = (RecyclerView) findViewById(R.id.rv_list_coupon);
        curriculumList = (RecyclerView) findViewById(R.id.rv_curriculum_list);
        coreImage = (QMUIRadiusImageView) findViewById(R.id.exchange_core_riv);
        goodsList = (RecyclerView) findViewById(R.id.exchange_core_goods);
        completeRightText = (TextView) findViewById(R.id.activity_tv_cen_complete_right);
        myIntegralText = (TextView) findViewById(R.id.my_integral);
        integralNumberInput = (EditText) findViewById(R.id.ed_integral_number);
        exchangeButton = (TextView) findViewById(R.id.ed_integral_exchange);
        integralNumberText = (TextView) findViewById(R.id.integral_number_tv);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_exchange_core;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        titleText.setText("兑换中心");
        // Three lists stack vertically; courses use a two-column grid.
        liveGiftList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        liveGiftList.setAdapter(liveGiftAdapter);
        couponList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        couponList.setAdapter(discountAdapter);
        goodsList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        goodsList.setAdapter(goodsAdapter);
        curriculumList.setLayoutManager(new GridLayoutManager(this, 2));
        curriculumList.setAdapter(curriculumAdapter);
        // One wheel covers all five requests, and each response hides it. It therefore disappears
        // as soon as the first response or error arrives.
        showProgressWheel();
        // onListLoaded routes the type codes as follows: "1" to live gifts, "2" to coupons, "3" to
        // goods, "4" to the face-value page and "5" to courses.
        presenter.loadIntegralList("1");
        presenter.loadIntegralList("2");
        presenter.loadIntegralList("3");
        presenter.loadIntegralList("4");
        //课程
        presenter.loadIntegralList("5");
        // Shows the cached balance, defaulting to 0 when nothing is stored. onIntegralLoaded
        // overwrites it after each successful exchange.
        int spJifen = (int) SpUtils.get("integral", 0);
        myIntegralText.setText("我的积分：" + spJifen);
    }

    @Override
    public void showError(String msg) {
        // Called for any failing request, so it also clears the wheel shown by an exchange click.
        hideProgressWheel();
        ToastUtils.show(msg);
    }

    @Override
    protected void initListener() {
        backIcon.setOnClickListener(this);
        exchangeButton.setOnClickListener(this);
        completeRightText.setOnClickListener(this);
        // In a live gift row, the exchange view sends the row's current quantity, and the jia and
        // jian views change that quantity in place.
        liveGiftAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                IntegralListBean.Data item = liveGiftAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.exchange:
                        showProgressWheel();
                        // Uses item.getNumber() as the quantity with an empty description, so the
                        // value stepped by jia and jian is the value sent.
                        presenter.loadIntegralNumber(item.getId(), item.getNumber(), "");
                        break;
                    case R.id.jia:
                        // For example, a quantity of 2 becomes 3. The same object is written back,
                        // and notifyItemChanged rebinds only that row.
                        item.setNumber(item.getNumber() + 1);
                        liveGiftAdapter.getData().set(position, item);
                        liveGiftAdapter.notifyItemChanged(position);
                        break;
                    case R.id.jian:
                        item.setNumber(item.getNumber() - 1);
                        liveGiftAdapter.getData().set(position, item);
                        liveGiftAdapter.notifyItemChanged(position);
                        break;
                }
            }
        });
        // Any child click in a coupon row exchanges exactly one item; the view id is not checked.
        discountAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                IntegralListBean.Data item = discountAdapter.getData().get(position);
                showProgressWheel();
                presenter.loadIntegralNumber(item.getId(), 1, "");//发放优惠券接口
            }
        });
        curriculumAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                IntegralListBean.Data item = curriculumAdapter.getData().get(position);
                switch (view.getId()) {
                    // Only the exchange_curriculum view acts; other child clicks are ignored.
                    case R.id.exchange_curriculum:
                        showProgressWheel();
                        presenter.loadIntegralNumber(item.getId(), 1, "");
                        break;
                }
            }
        });
        goodsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                IntegralListBean.Data item = goodsAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.item_discount:

                        // Goods need a price that StringUtils.isDigits accepts and that does not
                        // exceed the cached balance. With a balance of 500, a price of "300" opens
                        // the address popup, while "800" or "12.5" shows the insufficient-points
                        // toast.
                        int spJifen = (int) SpUtils.get("integral", 0);
                        String price = item.getPrice();
                        if (StringUtils.isDigits(price) && spJifen >= Integer.valueOf(price)) {
                            showAddressWindow(item.getId());
                        } else {
                            ToastUtils.show("积分不足");
                        }
                        break;
                }
            }
        });
    }

    //弹存收货地址弹窗
    public void showAddressWindow(String id) {
        // Inflated with no parent; the popup window supplies the container.
        View contentView = LayoutInflater.from(this).inflate(R.layout.popupwindow_address, null);
        // Fixed at 1080 by 840 pixels and anchored to the bottom of the content view. It is
        // focusable so its EditText fields can take input.
        final CustomPopupWindow popupWindow = new CustomPopupWindow.Builder(this)
                .setView(contentView)
                .setSize(1080, 840)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .setTouchable(true)
                .build()
                .showAtLocation(getContentView(), Gravity.BOTTOM, 0, 0);

        EditText etName = (EditText) contentView.findViewById(R.id.address_name);
        EditText etPhone = (EditText) contentView.findViewById(R.id.address_phone);
        EditText etAddress = (EditText) contentView.findViewById(R.id.address_address);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // handling click event here
                if (popupWindow != null && v.getId() != R.id.confirm_submission) {
                    popupWindow.dismiss();
                }
                switch (v.getId()) {
                    case R.id.confirm_submission:
                        String name = etName.getText().toString();
                        String phone = etPhone.getText().toString();
                        String address = etAddress.getText().toString();
                        // All three fields must be non-empty. They are joined into one description
                        // sent with quantity 1.
                        if (StringUtils.isNotEmpty(name) && StringUtils.isNotEmpty(phone) && StringUtils.isNotEmpty(address)) {
                            // For example, name A, phone 123 and address X become
                            // "姓名:A手机号:123收货地址:X", with no separators between the parts.
                            String discription = "姓名:" + name +
                                    "手机号:" + phone +
                                    "收货地址:" + address;
                            popupWindow.dismiss();
                            showProgressWheel();
                            presenter.loadIntegralNumber(id, 1, discription);//兑换接口
                        } else {
                            ToastUtils.show("姓名手机号地址均不能为空");
                        }
                        break;
                }
            }
        };
        // Only the close and confirm views are wired to the shared listener.
        contentView.findViewById(R.id.rawer_close).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.confirm_submission).setOnClickListener(onClickListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_iv_back:
                onBackClick();
                break;
            case R.id.activity_tv_cen_complete_right:
                navigate(MyIntegralActivity.class);
                break;
            case R.id.ed_integral_exchange://面值兑换
                String integralNumber = integralNumberInput.getText().toString();
                // Face-value exchange is silently skipped until a non-empty type "4" page has been
                // loaded.
                if (lastPage != null && lastPage.getData() != null && lastPage.getData().size() > 0) {
                    if (StringUtils.isNotEmpty(integralNumber) && StringUtils.isDigits(integralNumber)) {
                        showProgressWheel();
                        //面值兑换
                        IntegralListBean.Data data = lastPage.getData().get(0);
                        presenter.loadIntegralNumber(data.getId(), Integer.valueOf(integralNumber), "");
                    } else {
                        ToastUtils.show("请输入正确面值数");
                    }
                }
                break;
        }
    }


    /**
     * Does nothing with the throwable; this screen shows its failures through showError.
     */
    @Override
    public void onError(Throwable e) {


    }


    @Override
    public void onListLoaded(String type, IntegralListBean.LastInPage page) {
        hideProgressWheel();
        int i = -1;
        switch (type) {
            case "1":
                i = 0;
                break;
            case "2":
                i = 1;
                break;
            case "3":
                i = 2;
                break;
            case "4":
                i = 3;
                break;
            case "5":
                i = 4;
                break;
        }
        switch (i) {
            case 0:
                liveGiftAdapter.replaceData(page.getData());
                break;
            case 1:
                discountAdapter.replaceData(page.getData());
                break;
            case 2:
                goodsAdapter.replaceData(page.getData());
                break;
            case 3:
                // Keeps the whole page for later exchanges. The label reads "<price>积分/元" from the
                // first item's price.
                lastPage = page;
                if (lastPage != null && lastPage.getData() != null && lastPage.getData().size() > 0) {
                    integralNumberText.setText(lastPage.getData().get(0).getPrice() + "积分/元");
                }
                break;
            case 4://课程
                curriculumAdapter.replaceData(page.getData());
                break;
        }
    }

    //面值兑换成功积分返回
    @Override
    public void onIntegralLoaded(BaseObjectBean<IntegralNumberBean> bean) {
        // Saving the returned balance makes the goods price check and the next init use the new
        // value rather than the old one.
        hideProgressWheel();
        ToastUtils.show(bean.getMsg());
        //刷新积分
        myIntegralText.setText("我的积分：" + bean.getData().getIntegral());
        //保存积分
        SpUtils.put("integral", bean.getData().getIntegral());

    }
}
