/*
 * Shows a drop-down list of WorksLabelBean.DataBean rows under an anchor view, using a
 * RecyclerView and a CurriculumAuditionPopWindowAdapter that share the items list. The constructor
 * inflates the layout, copies the given rows into items and sizes the window. showAt displays it,
 * setItemSelectListener reports taps on real rows by position and name, and showNoMoreCourses
 * replaces the content with a single text row. Every dismiss, including the one from
 * clearAndDismiss, calls the listener from setDismissListener, so that listener must be set before
 * the window can close.
 */
package com.minotor.app.widget.popup;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.minotor.app.R;
import com.minotor.app.adapter.CurriculumAuditionPopWindowAdapter;
import com.minotor.app.bean.WorksLabelBean;
import com.minotor.app.util.DensityUtil;
import com.minotor.app.widget.click.OnItemSelectListener;

import java.util.ArrayList;
import java.util.List;

public class CurriculumAuditionPopup extends PopupWindow {
    private View rootView;
    LinearLayoutManager layoutManager;
    Context context;
    /**
     * The adapter is built on this same instance, and showNoMoreCourses clears and refills it in
     * place, so the adapter and the click handler read one list.
     */
    private List<WorksLabelBean.DataBean> items = new ArrayList<>();
    private RecyclerView auditionList;
    private CurriculumAuditionPopWindowAdapter auditionAdapter;
    private LayoutInflater inflater;
    private AuditionDismissListener dismissListener;
    
    public CurriculumAuditionPopup(Context context, List<WorksLabelBean.DataBean> pars, int width) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        initViews(pars, width);
    }

    /**
     * Empties the adapter first. The dismiss call is skipped when the window is not showing, so in
     * that case the dismiss listener does not fire.
     */
    public void clearAndDismiss() {
        clearItems();
        if (isShowing()) {
            dismiss();
        }
    }
    
    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after the window has closed, on every path that reaches this override.
        dismissListener.onSuccess();
    }

    private void initViews(List<WorksLabelBean.DataBean> pars2, int width) {
        rootView = inflater.inflate(R.layout.popupwindow_layout_curriculum_audition, null);

        if (pars2 != null && pars2.size() > 0) {
            // A null or empty pars2 leaves items empty, and the list shows no rows.
            items.addAll(pars2);
        }
        
        setContentView(rootView);
        auditionList = (RecyclerView) rootView.findViewById(R.id.item_curriculum_popwindow_rl1);

        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        auditionList.setLayoutManager(layoutManager);

        auditionAdapter = new CurriculumAuditionPopWindowAdapter(items);
        auditionList.setAdapter(auditionAdapter);

        // More than five rows fixes the height at 250dp so the list scrolls, and five or fewer
        // wrap to content. For example, 6 rows give 250dp and 3 rows give WRAP_CONTENT.
        if (pars2 != null && pars2.size() > 5) {
            setHeight(DensityUtil.dip2px(context, 250.0F));
        } else {
            setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        }
        // -1 is MATCH_PARENT, so the popup spans the full width.
        setWidth(-1);
        setAnimationStyle(R.style.popup_window_user_anim);
        setFocusable(true);
        setOutsideTouchable(false);
        update();
    }
    
    /**
     * 没有更多课程了
     */
    public void showNoMoreCourses(View anchor) {
        if (auditionAdapter != null) {
            // 创建一个包含提示信息的列表
            ArrayList noMoreList = new ArrayList<>();
            // This row is a String, not a DataBean, so the instanceof check in the click handler
            // means a tap on it reports nothing.
            noMoreList.add("没有更多课程了");

            // 清空现有数据并显示提示信息
            items.clear();
            items.addAll(noMoreList);

            noMoreList.clear();
            // Rebinds the adapter to items after the swap. The height is then fixed at 250dp even
            // though there is one row, and the popup is shown under the anchor.
            auditionAdapter.setNewData(items);
            setHeight(DensityUtil.dip2px(context, 250.0F));
            showAt(anchor);
            
        }
    }

    public void showAt(View view) {
        showAsDropDown(view, 0, 0);
    }

    public void setItemSelectListener(OnItemSelectListener listener) {
        if (auditionAdapter != null) {
            auditionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Looks the row up in items, not in the adapter, so the position only lines up
                    // when the adapter is showing items.
                    Object item = ((List<?>) items).get(position);
                    if (listener != null && item instanceof WorksLabelBean.DataBean) {
                        String itemName = ((WorksLabelBean.DataBean) item).getName();
                        listener.onItemSelect(position, itemName, view);
                    }
                }
            });
        }
    }

    /**
     * Resets only the adapter's data, and the items list keeps its rows.
     */
    public void clearItems() {
        if (auditionAdapter != null) {
            auditionAdapter.setNewData(null);
        }
    }

    public void setDismissListener(AuditionDismissListener listen) {
        this.dismissListener = listen;
    }

    public interface AuditionDismissListener {
        void onSuccess();
    }
   
}
