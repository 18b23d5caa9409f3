/*
 * Shows a full-width drop-down list of work labels in a RecyclerView. Tapping a row reports that
 * row's bean to an item listener and closes the list. The constructor copies the given list, adds
 * a marker bean with id -1 as the last row, and sizes the popup from the length of the caller's
 * list. updateData and clearData replace the adapter's data directly, so the marker row is present
 * only in the initial data. Every dismiss, including one caused by a row tap or by
 * clearAndDismiss, calls the optional dismiss listener's onSuccess.
 */
package com.minotor.app.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.minotor.app.R;
import com.minotor.app.adapter.ZuoPinPopWindowAdapter;
import com.minotor.app.bean.WorksLabelBean;
import com.minotor.app.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class WorksLabelPopupWindow extends PopupWindow {
    private View contentView;
    private RecyclerView recyclerView;
    private ZuoPinPopWindowAdapter adapter;
    /**
     * The adapter is built on this list, so it holds the caller's entries followed by the marker
     * row until updateData or clearData replaces the data.
     */
    private List<WorksLabelBean.DataBean> dataList = new ArrayList<>();
    private LayoutInflater inflater;
    Context context;
    LinearLayoutManager layoutManager;
    private OnDismissListener dismissListener;


    public WorksLabelPopupWindow(Context context, List<WorksLabelBean.DataBean> list, int item) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        initView(list, item);

    }

    /**
     * Empties the list first, then dismisses only if the popup is showing. The dismiss listener
     * therefore fires only when the popup was actually open.
     */
    public void clearAndDismiss() {
        clearData();
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The dismiss listener is optional here; with none set, dismiss just closes the popup.
        if (dismissListener != null) {
            dismissListener.onSuccess();
        }
    }

    private void initView(List<WorksLabelBean.DataBean> list, int item) {
        contentView = inflater.inflate(R.layout.popupwindow_layout_curriculum_audition, null);
        // A null or empty list leaves the marker as the only row.
        if (list != null && list.size() > 0) {
            dataList.addAll(list);
        }
        // 列表末尾追加一条“没有更多数据”的提示项
        WorksLabelBean.DataBean bean = new WorksLabelBean.DataBean();
        bean.setId(-1);
        bean.setName("------没有更多数据了------");
        // The marker is an ordinary row, so tapping it also reaches the item listener. With three
        // caller entries, the marker is at position 3 and has id -1.
        dataList.add(bean);
        setContentView(contentView);
        recyclerView = contentView.findViewById(R.id.item_curriculum_popwindow_rl1);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ZuoPinPopWindowAdapter(dataList);
        recyclerView.setAdapter(adapter);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The 250 dp cap counts the caller's list, not dataList. Five entries plus the marker make
        // six rows, and the popup still wraps its content.
        if (list != null && list.size() > 5) {
            setHeight(DensityUtil.dp2px(context, 250.0F));
        } else {
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setAnimationStyle(R.style.popup_window_user_anim);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setOutsideTouchable(true);
        update();
    }

    public void show(View view) {
        showAsDropDown(view, 0, 0);
    }

    public void setOnItemSelectListener(final OnItemSelectListener listener) {
        // The bean comes from the adapter's current data at the tapped index, so after updateData
        // it is taken from the new list. With a null listener, taps do nothing and the popup stays
        // open.
        if (adapter != null)
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                    if (listener != null) {
                        WorksLabelBean.DataBean bean = (WorksLabelBean.DataBean) WorksLabelPopupWindow.this.adapter.getData().get(i);
                        listener.onItemSelected(i, bean, view);
                        dismiss();
                    }
                }
            });
    }

    public void clearData() {
        if (adapter != null)
            adapter.setNewData(null);
    }

    public void updateData(List<WorksLabelBean.DataBean> list) {
        // Uses the same threshold of more than 5 entries as the constructor. No marker row is
        // appended to the new list.
        adapter.setNewData(list);
        if (list != null && list.size() > 5) {
            setHeight(DensityUtil.dp2px(context, 250.0F));
        } else {
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setOnDismissListener(OnDismissListener listener){
        this.dismissListener = listener;
    }

    public interface OnItemSelectListener {
        void onItemSelected(int position, WorksLabelBean.DataBean dataItem, View view);
    }

    public interface OnDismissListener {
        void onSuccess();
    }
}
