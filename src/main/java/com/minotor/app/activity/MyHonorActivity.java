/*
 * Lets the user choose an honor frame drawn over their avatar, and save it or restore the default.
 * init loads the stored name, avatar and frame from SpUtils and calls presenter.requestHonors,
 * whose list arrives in onSuccess. Item clicks keep a single pending choice in selectedPosition,
 * honorId and widgetPath and preview it on both avatar views. Saving or restoring calls
 * presenter.requestHonorDetail; its showHonorError callback stores the choice and then either
 * opens the overlay or clears the selection.
 */
package com.minotor.app.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.minotor.app.R;
import com.minotor.app.adapter.MyHonorAdapter;
import com.minotor.app.base.BaseMvpActivity;
import com.minotor.app.bean.MyHonorBean;
import com.minotor.app.contract.HonorContract;
import com.minotor.app.presenter.HonorPresenter;
import com.minotor.app.util.FrameAnimationManager;
import com.minotor.app.util.ImageLoadUtils;
import com.minotor.app.util.ImageUtils;
import com.minotor.app.util.SpUtils;
import com.minotor.app.util.StringUtils;

import java.util.List;

public class MyHonorActivity extends BaseMvpActivity<HonorContract.View2, HonorPresenter> implements HonorContract.View2 {


    QMUIRadiusImageView headImage;

    /**
     * Second avatar display; every avatar and frame update is applied to both headImage and
     * headImageQi.
     */
    QMUIRadiusImageView headImageQi;

    ImageView headTypeImage;

    ImageView headTypeImageQi;
    /**
     * Overlay shown after a non-empty frame is saved and hidden again by success_ok.
     */
    RelativeLayout allOpenLayout;

    TextView nameText;

    TextView sizeText;

    ImageView backRightIcon;
    TextView titleText;

    TextView saveButton;

    TextView cancelButton;

    TextView successButton;


    RecyclerView recyclerView;

    ImageView allOpenIcon;

    FrameAnimationManager.FrameAnimation allOpenHelper;
    /**
     * Starts with no data; onSuccess fills it.
     */
    MyHonorAdapter adapter = new MyHonorAdapter(null);

    /**
     * Id of the frame last stored under "widget_id"; empty means the default frame is in use.
     */
    String savedWidgetId;
    /**
     * Adapter position of the single selected item, or -1 when nothing is selected.
     */
    int selectedPosition = -1;
    /**
     * honorId and widgetPath hold the pending choice sent on save; both are cleared when the
     * clicked honor has not been obtained.
     */
    String honorId;
    String widgetPath;
    /**
     * False after clicking an honor the user does not own, which turns the save action into a
     * warning toast.
     */
    private boolean canSave = true;

    /**
     * Persists the pending choice under "widget" and "widget_id". A non-empty id shows the
     * overlay; an empty one means the default was restored, so the selection is cleared.
     */
    @Override
    public void showHonorError(String notice) {
        initListeners();
        SpUtils.put("widget", widgetPath);
        SpUtils.put("widget_id", honorId);
        if (StringUtils.isNotEmpty(honorId)) {
            savedWidgetId = honorId;
            allOpenLayout.setVisibility(View.VISIBLE);
            ImageUtils.cancelDisplay(allOpenHelper);

        } else {
            ToastUtils.show("还原默认头像框成功");
            savedWidgetId = "";

            // Clears the previously chosen item's mark and hides both buttons so no stale
            // selection remains.
            if (selectedPosition != -1) {
                MyHonorBean item = adapter.getData().get(selectedPosition);
                item.setSelect(false);
                adapter.setData(selectedPosition, item);
                saveButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                selectedPosition = -1;
            }


        }

    }

    @Override
    public void showWarning(String msg) {
        initListeners();
        ToastUtils.show(msg);
    }

    /**
     * Marks the item whose id equals savedWidgetId as selected and records its position, so a
     * later click can deselect it correctly.
     */
    @Override
    public void onSuccess(List<MyHonorBean> list) {
        initListeners();
        if (StringUtils.isNotEmpty(savedWidgetId)) {
            for (int i = 0; i < list.size(); i++) {
                MyHonorBean item = list.get(i);
                if (savedWidgetId.equals(item.getId())) {
                    item.setSelect(true);
                    selectedPosition = i;
                }
            }

        }
        adapter.replaceData(list);
        // Counts the obtained honors; for example 3 owned out of 10 gives "获得3枚荣誉勋章", and 0 hides
        // the text.
        int size = 0;
        for (MyHonorBean bean : list) {
            if (bean.isIs_get()) {
                size++;
            }
        }
        if (size > 0) {
            sizeText.setText("获得" + size + "枚荣誉勋章");
            sizeText.setVisibility(View.VISIBLE);
        } else {
            sizeText.setVisibility(View.GONE);
        }


    }

    @Override
    public void onError(Throwable e) {
        initListeners();
        if (e != null && e.getMessage() != null) {
            ToastUtils.show(e.getMessage());
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_my_honor;
    }

    @Override
    protected void initContentViews() {
        setToolbarVisible(false);//隐藏默认标题栏
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        headImage = (QMUIRadiusImageView) findViewById(R.id.activity_my_head);
        headImageQi = (QMUIRadiusImageView) findViewById(R.id.activity_my_head_qi);
        headTypeImage = (ImageView) findViewById(R.id.activity_my_head_type);
        headTypeImageQi = (ImageView) findViewById(R.id.activity_my_head_type_qi);
        nameText = (TextView) findViewById(R.id.activity_my_name);
        successButton = (TextView) findViewById(R.id.success_ok);
        allOpenLayout = (RelativeLayout) findViewById(R.id.all_open_ll);
        sizeText = (TextView) findViewById(R.id.activity_my_size);
        titleText = (TextView) findViewById(R.id.activity_title_rl);
        backRightIcon = (ImageView) findViewById(R.id.activity_iv_back_right);
        titleText = (TextView) findViewById(R.id.activity_title_rl);
        saveButton = (TextView) findViewById(R.id.honor_baocun);
        cancelButton = (TextView) findViewById(R.id.honor_cancel_baocun);
        allOpenIcon = (ImageView) findViewById(R.id.all_open_iv);
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        // Two spans in horizontal orientation give two rows that scroll sideways.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,
                2,
                GridLayoutManager.HORIZONTAL,
                false);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        allOpenHelper = ImageUtils.buildSlowOptions(allOpenIcon);
    }

    @Override
    protected void initListener() {
        backRightIcon.setOnClickListener(this);
        titleText.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        successButton.setOnClickListener(this);
        allOpenLayout.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // Keeps at most one item selected. With nothing selected the clicked item is selected;
        // clicking another item moves the mark; clicking the selected item again clears it. For
        // example, with position 0 selected, clicking 2 marks 2, unmarks and refreshes 0, and sets
        // selectedPosition to 2.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {

                MyHonorBean item = adapter.getData().get(position);

                if (selectedPosition == -1) {
                    adapter.getData().get(position).setSelect(true);
                    selectedPosition = position;
                    widgetPath = item.getWidget();
                    honorId = item.getId();
                } else {
                    if (selectedPosition != position) {
                        adapter.getData().get(position).setSelect(true);

                        adapter.getData().get(selectedPosition).setSelect(false);

                        adapter.notifyItemChanged(selectedPosition);

                        selectedPosition = position;

                        widgetPath = item.getWidget();

                        honorId = item.getId();
                    } else {
                        adapter.getData().get(position).setSelect(false);
                        selectedPosition = -1;
                        widgetPath = null;
                        honorId = null;
                    }
                }

                adapter.notifyItemChanged(position);

                // This check runs after the selection update, so an honor the user does not own
                // can be marked but leaves nothing to save.
                if (!item.isIs_get()) {
                    widgetPath = null;
                    canSave = false;
                    honorId = null;
                } else {
                    canSave = true;
                }
                if (StringUtils.isNotEmpty(widgetPath)) {
                    ImageLoadUtils.loadImageNoPlaceholder(MyHonorActivity.this,
                            StringUtils.toAbsoluteUrl(widgetPath),
                            headTypeImage);
                    ImageLoadUtils.loadImageNoPlaceholder(MyHonorActivity.this,
                            StringUtils.toAbsoluteUrl(widgetPath),
                            headTypeImageQi);
                    headTypeImage.setVisibility(View.VISIBLE);
                    headTypeImageQi.setVisibility(View.VISIBLE);
                } else {
                    headTypeImageQi.setVisibility(View.GONE);
                    headTypeImage.setVisibility(View.GONE);
                }

                // A selected item that differs from the saved frame offers save; reselecting the
                // saved frame, or deselecting, offers cancel instead.
                if (item.isSelect()) {
                    if (!item.getId().equals(savedWidgetId)) {
                        saveButton.setVisibility(View.VISIBLE);
                        cancelButton.setVisibility(View.GONE);
                    } else {
                        saveButton.setVisibility(View.GONE);
                        cancelButton.setVisibility(View.VISIBLE);
                    }

                } else {
                    saveButton.setVisibility(View.GONE);
                    cancelButton.setVisibility(View.VISIBLE);
                }

            }
        });

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Reads the stored name, avatar and frame; the frame views are shown, and cancel offered,
        // only when a frame path is stored.
        String user_name = (String) SpUtils.get("user_name", "");
        nameText.setText(user_name);
        String headIconUrl = (String) SpUtils.get("user_headico", "");

        widgetPath = (String) SpUtils.get("widget", "");
        savedWidgetId = (String) SpUtils.get("widget_id", "");
        ImageLoadUtils.loadAvatar(this, StringUtils.toAbsoluteUrl(headIconUrl), headImage);
        ImageLoadUtils.loadAvatar(this, StringUtils.toAbsoluteUrl(headIconUrl), headImageQi);
        ImageLoadUtils.loadImageNoPlaceholder(this, StringUtils.toAbsoluteUrl(widgetPath), headTypeImage);
        ImageLoadUtils.loadImageNoPlaceholder(this, StringUtils.toAbsoluteUrl(widgetPath), headTypeImageQi);
        if (StringUtils.isNotEmpty(widgetPath)) {
            cancelButton.setVisibility(View.VISIBLE);
            headTypeImageQi.setVisibility(View.VISIBLE);
            headTypeImage.setVisibility(View.VISIBLE);
        } else {
            cancelButton.setVisibility(View.GONE);
            headTypeImageQi.setVisibility(View.GONE);
            headTypeImage.setVisibility(View.GONE);
        }
        // Passes the saved id to the adapter before the list is requested.
        adapter.setSelectedValue(savedWidgetId);

        initView();
        presenter.requestHonors();


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_iv_back_right:
                onBackClick();
                break;
            case R.id.activity_title_rl:
            case R.id.honor_baocun:
                // With no pending id and saving allowed there is nothing to send, so the click is
                // ignored; a not-obtained honor gives a toast instead.
                if (!StringUtils.isNotEmpty(honorId) && canSave) {
                    break;
                }
                if (canSave) {
                    initView();
                    presenter.requestHonorDetail(honorId, widgetPath);
                } else {
                    ToastUtils.show("暂未获得该荣誉,无法使用");
                }


                break;
            case R.id.honor_cancel_baocun:
                // Empty id and path take the default-restore branch of showHonorError when the
                // presenter replies.
                widgetPath = "";
                honorId = "";
                initView();
                presenter.requestHonorDetail(honorId, widgetPath);
                headTypeImageQi.setVisibility(View.GONE);
                headTypeImage.setVisibility(View.GONE);
                break;
            case R.id.success_ok:
                allOpenLayout.setVisibility(View.GONE);
                saveButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.VISIBLE);
                // Closes the overlay and releases the animation built in initContentViews.
                ImageUtils.releaseDisplays(allOpenHelper, null);
                break;

        }
    }

}
