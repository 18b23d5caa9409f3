/*
 * Shows a drop-down list of TcBean rows under an anchor view, and the list always ends in a
 * placeholder row. The constructor copies the given rows, appends the placeholder, and hands the
 * list to TCPopWindowAdapter before it sizes and configures the window. setItemClickListener
 * passes a tapped real row to TcSelectListener and then closes the popup. Every dismiss calls the
 * TcDismissListener, so setDismissListener must be called before the popup can close.
 * clearAndDismiss empties the adapter before it closes the window.
 */
package com.minotor.app.widget.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.minotor.app.R;
import com.minotor.app.adapter.TCPopWindowAdapter;
import com.minotor.app.bean.TcBean;
import com.minotor.app.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class TcPopup extends PopupWindow {
    private View rootView;
    LinearLayoutManager layoutManager;
    Context context;
    private List<TcBean> items = new ArrayList<>();
    private RecyclerView tcList;
    private TCPopWindowAdapter tcAdapter;
    private LayoutInflater inflater;
    private TcDismissListener dismissListener;

    public TcPopup(Context context, List<TcBean> tcBeans, int width) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        initViews(tcBeans, width);
    }

    public void clearAndDismiss() {
        clearItems();
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        this.dismissListener.onSuccess();
    }

    private void initViews(List<TcBean> tc, int width) {
        // Reuses the curriculum audition layout and its RecyclerView id.
        rootView = inflater.inflate(R.layout.popupwindow_layout_curriculum_audition, null);

        if (tc != null && tc.size() > 0) items.addAll(tc);

        // This placeholder row, with id "-1", is added even when tc is null or empty, so the list
        // always has at least one row.
        TcBean teacherBean = new TcBean();
        teacherBean.setId("-1");
        teacherBean.setName("------没有更多数据了------");
        items.add(teacherBean);

        setContentView(rootView);
        tcList = (RecyclerView) rootView.findViewById(R.id.item_curriculum_popwindow_rl1);

        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        tcList.setLayoutManager(layoutManager);

        tcAdapter = new TCPopWindowAdapter(items);
        tcList.setAdapter(tcAdapter);
        // -1 is MATCH_PARENT, so the popup spans the full width.
        setWidth(-1);
        // The height rule counts the incoming rows, not items. For example, 6 rows plus the
        // placeholder give 250dp, and 5 rows plus the placeholder wrap to content.
        if (tc != null && tc.size() > 5) {
            setHeight(DensityUtil.dip2px(context, 250.0F));
        } else {
            setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        }
        setAnimationStyle(R.style.popup_window_user_anim);
        // A transparent background with outside touches enabled, so a tap outside the popup closes
        // it.
        setBackgroundDrawable(new ColorDrawable(0));
        setFocusable(true);
        setOutsideTouchable(true);
        update();
    }

    public void showAt(View view) {
        showAsDropDown(view, 0, 0);
    }

    public void setItemClickListener(TcSelectListener listener) {
        if (tcAdapter != null) {
            tcAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Taps at or past the last index of getData() are ignored. initViews always appends
                    // the placeholder row as the final item.
                    if (listener == null || tcAdapter.getData() == null || position >= tcAdapter.getData().size() - 1) {
                        return;
                    }
                    // The row is reported first. The dismiss that follows then calls the dismiss
                    // listener.
                    TcBean item = (TcBean) tcAdapter.getData().get(position);
                    listener.onItemSelected(position, item, view);
                    TcPopup.this.dismiss();
                }
            });
        }
    }

    public void clearItems() {
        // After this call the placeholder is gone from the adapter as well.
        if (tcAdapter != null) tcAdapter.setNewData(null);
    }


    public interface TcSelectListener {
        void onItemSelected(int position, TcBean item, View view);
    }

    public interface TcDismissListener {
        void onSuccess();
    }

    /**
     * Must be set before any dismiss, because dismiss calls it without a null check.
     */
    public void setDismissListener(TcDismissListener comeBack) {
        this.dismissListener = comeBack;
    }
}
