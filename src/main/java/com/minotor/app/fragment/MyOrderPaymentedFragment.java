/*
 * Shows paid orders as a paged list in a pull-to-refresh RecyclerView. Pages are requested through
 * the presenter's requestOrderC, and results come back through showOrderAll, showOrderError and
 * showOrderErrorY. The page field is shared state across all of these: refresh and a switched-on
 * SwitchHolder event set it to 1, load-more increments it, and a failed load-more steps it back.
 * Page 1 replaces the adapter's rows and later pages append to them. Tapping a row's delete button
 * packs that order's fields into a Bundle and opens OrderReimbursementActivity.
 */
package com.minotor.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.minotor.app.R;
import com.minotor.app.activity.CurriculumActivity;
import com.minotor.app.activity.OrderReimbursementActivity;
import com.minotor.app.adapter.MyOrderAllAdapter;
import com.minotor.app.base.BaseMvpFragment;
import com.minotor.app.bean.FastCourseListBean;
import com.minotor.app.bean.MyOrderAllBean;
import com.minotor.app.contract.OrderContract;
import com.minotor.app.event.SwitchHolder;
import com.minotor.app.presenter.OrderPresenter2;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.FrameAnimationManager;
import com.minotor.app.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyOrderPaymentedFragment extends BaseMvpFragment<OrderContract.View2, OrderPresenter2> implements OrderContract.View2 {

    RecyclerView recyclerView;
    RefreshLayout refreshLayout;
    /**
     * The adapter starts with no rows; showOrderAll fills it, and the item click handler reads
     * rows back by position.
     */
    MyOrderAllAdapter adapter = new MyOrderAllAdapter(null);
    /**
     * The 1-based page number of the request in flight or last finished; the result and error
     * callbacks branch on it to choose between replace and append, and between finishing a refresh
     * or a load-more.
     */
    int page = 1;
    ImageView refreshImage,loadingImage;
    FrameAnimationManager.FrameAnimation refreshAnimator,loadingAnimator;
    /**
     * Because this is sticky, an earlier posted event is delivered again on registration, so it
     * can start a second request on top of the one in initData. It reloads from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)//收到刷新事件后重新请求数据
    public void getRefreshVisibilty(SwitchHolder event) {
        if (event.getSwitchOn()) {
            initView();
            this.page = 1;
            this.presenter.requestOrderC(this.page,context);
        }
    }
    /**
     * The arguments Bundle is empty, so this fragment reads nothing from it.
     */
    public static Fragment newInstance() {
        Fragment fragment = new MyOrderPaymentedFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // Pulling to refresh restarts at page 1 and turns load-more back on, undoing any
                // earlier disable from a failed load-more or from reaching the last row.
                page = 1;
                ImageUtils.cancelDisplay(refreshAnimator);
                presenter.requestOrderC(page,context);
                layout.setEnableLoadMore(true);
            }

            @Override
            public void onLoadMore(RefreshLayout layout) {
                // Incremented before the request, so on failure showOrderError must decrement it,
                // or the next load-more would skip a page.
                page++;
                ImageUtils.cancelDisplay(loadingAnimator);
                presenter.requestOrderC(page,context);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row comes from this fragment's own adapter field by position, which is the
                // same adapter the listener is attached to.
                MyOrderAllBean.MyOrderData bean = (MyOrderAllBean.MyOrderData) MyOrderPaymentedFragment.this.adapter.getData().get(position);
                Bundle bundle = new Bundle();
                // Only the delete button id is handled; child clicks from any other view do
                // nothing.
                switch (view.getId()) {
                    case R.id.item_myorder_delete_bt://退课
                        FastCourseListBean bean1 = new FastCourseListBean();
                        bean1.setName(bean.getName());
                        bean1.setPrice(bean.getPost());
                        bean1.setFilepath(bean.getFilepath());
                        List<String> name = bean.getGive_name();
                        List<String> name1 = bean.getOtherlessons_name();
                        bundle.putSerializable("curriculum", bean1);
                        bundle.putBoolean("order_IsOrder", false);
                        bundle.putString("order_payable", bean.getPayable());
                        bundle.putString("total_price", bean.getRemainder());
                        bundle.putString("order_number", bean.getCode());
                        bundle.putString("orderformstudent_id", bean.getOrderformstudent_id());
                        bundle.putStringArrayList("give_name", (ArrayList<String>) name);
                        bundle.putStringArrayList("otherlessons_name", (ArrayList<String>) name1);
                        MyOrderPaymentedFragment.this.navigateWithBundle(OrderReimbursementActivity.class, bundle);
                        break;
                }
            }
        });
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_myorder_all;
    }

    @Override
    public void bindView(View rootView) {
        refreshLayout = (RefreshLayout) rootView.findViewById(R.id.refreshLayout);
        recyclerView = rootView.findViewById(R.id.fragment_myorder_all);
        refreshImage = rootView.findViewById(R.id.iv_refresh);
        loadingImage = rootView.findViewById(R.id.iv_loading);
        refreshAnimator = ImageUtils.buildQuickOptionsA(refreshImage);
        loadingAnimator  =ImageUtils.buildQuickOptionsB(loadingImage);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // The empty view fills the list area and shows whenever the adapter holds no rows, for
        // example after a failed or empty first page.
        View view = this.getLayoutInflater().inflate(R.layout.fg_nodata_order, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        adapter.setEmptyView(view);
        view.findViewById(R.id.bt_renovate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("mId", "3");
                bundle.putString("name", "正式课");
                navigateWithBundle(CurriculumActivity.class,bundle);
                // After opening CurriculumActivity, the host activity is finished, so Back does
                // not return to this order list.
                getActivity().finish();
            }
        });
        // Registration comes before the first request, so a sticky SwitchHolder delivered here can
        // trigger a request of its own.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);//注册订阅者
        initView();
        presenter.requestOrderC(this.page,context);
    }

    @Override
    public void onClick(View view) {

    }


    @Override
    public void onError(Throwable e) {


    }

    @Override
    public void showOrderError(String error) {
        initListeners();
        // A failure on the first page clears the list; rows from earlier pages are kept otherwise.
        if (this.page == 1) {
            adapter.setNewData(null);
        }
        // The server's error text is compared exactly. Only this message routes to
        // AppHelper.handleSessionExpired; the list is still reset as for any other error.
        if ("token不正确".equals(error)) {
            AppHelper.handleSessionExpired(MyOrderPaymentedFragment.this.context);
        }
        if (this.page == 1) {
            this.refreshLayout.finishRefresh();
        } else {
            // Rolls back the increment from onLoadMore. Load-more is then disabled until a
            // pull-to-refresh re-enables it.
            this.page--;
            this.refreshLayout.finishLoadMore();
            this.refreshLayout.setEnableLoadMore(false);
        }
        ImageUtils.releaseDisplays(refreshAnimator,loadingAnimator);
    }

    @Override
    public void showOrderAll(MyOrderAllBean bean) {
        List<MyOrderAllBean.MyOrderData> datas = bean.getList();
        initListeners();
        if (this.page == 1) {
            // An empty or null first page still replaces the data, so the empty view shows.
            // Load-more is turned off because there is nothing further to fetch.
            if (datas == null || datas.size() <= 0) {
                this.adapter.replaceData(datas);
                this.refreshLayout.setEnableLoadMore(false);
            } else {
                this.adapter.replaceData(datas);
            }
        } else if (datas != null && datas.size() > 0) {
            this.adapter.addData(datas);
        }
        // When the server's total equals the rows held, the end is reached. For example, with a
        // count of 12 and 12 rows after several pages, the footer is added and load-more stops. A
        // count of 0 adds no footer and leaves the empty view.
        if (bean.getCount() == this.adapter.getData().size() && bean.getCount() > 0) {
            this.adapter.setFooterView(LayoutInflater.from(context).inflate(R.layout.fg_nodatas, null));
            this.refreshLayout.setEnableLoadMore(false);
        }
        // Ends whichever gesture started the request: page 1 comes from refresh, initData or an
        // event, while higher pages come from load-more.
        if (this.page > 1) {
            this.refreshLayout.finishLoadMore();
        } else {
            this.refreshLayout.finishRefresh();
        }
       ImageUtils.releaseDisplays(refreshAnimator,loadingAnimator);
    }

    @Override
    public void showOrderWarning(String s) {

    }


    @Override
    public void showOrderErrorY(String s) {
        // Retries with the current page value rather than resetting it, so a failure on page 3
        // requests page 3 again, then shows the message as a toast.
        initView();
        this.presenter.requestOrderC(this.page,context);
        ToastUtils.show(s);

    }
}
