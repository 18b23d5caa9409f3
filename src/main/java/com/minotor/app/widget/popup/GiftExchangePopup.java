/*
 * Builds a gift picker and shows it at once as a CustomPopWindow dropped from an anchor, with a
 * horizontal list of TeacherGiftBean entries and a text that holds the gift total. The constructor
 * stores the context and listener, then showGiftPopup inflates the view, finds its widgets, binds
 * the click handlers and fills the adapter. The handlers come after the lookups because bindEvents
 * uses those views. Tapping a gift closes the window and passes the bean to GiftSelectListener,
 * while the exchange button opens ExchangeCoreActivity and then closes the window. showLoading and
 * hideLoading manage a separate blocking loading dialog that callers drive themselves.
 */
package com.minotor.app.widget.popup;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zhouwei.library.CustomPopWindow;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.minotor.app.R;
import com.minotor.app.activity.ExchangeCoreActivity;
import com.minotor.app.adapter.GifttAdapter;
import com.minotor.app.bean.TeacherGiftBean;

import java.util.List;

public class GiftExchangePopup {
    RecyclerView giftList;
    /**
     * Created with null data, filled through setGifts, and attached to giftList in bindEvents.
     */
    GifttAdapter giftAdapter = new GifttAdapter(null);

    TextView myGiftText, exchangeButton;
    Context context;
    private QMUITipDialog loadingDialog;
    /**
     * The listener passed to the constructor, which receives each tapped gift.
     */
    private GiftSelectListener auditionPopup;
    /**
     * Assigned in showGiftPopup before bindEvents runs, and both click handlers use it to close
     * the window.
     */
    CustomPopWindow popup;

    // 礼物选择监听器接口
    public interface GiftSelectListener {
        /**
         * 选中礼物时调用
         * @param giftBean 选中的礼物
         */
        void onGiftSelected(TeacherGiftBean giftBean);
    }

    public GiftExchangePopup(Context context, String giftSum, View anchor, List<TeacherGiftBean> teacherGiftBeans, GiftSelectListener listener) {
        this.context = context;
        this.auditionPopup = listener;
        showGiftPopup(giftSum, anchor, teacherGiftBeans);
    }
    
    private void bindEvents() {
        // A horizontal layout, so the gifts scroll sideways in a single row.
        giftList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        giftList.setAdapter(giftAdapter);

        giftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The bean is taken from getData() by the tapped position before popup.dissmiss() runs. The
                // listener is called afterwards.
                TeacherGiftBean giftBean = giftAdapter.getData().get(position);
                popup.dissmiss();
                auditionPopup.onGiftSelected(giftBean);
            }
        });
        
        exchangeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the exchange screen from the popup's context, and only then closes the
                // popup.
                Intent intent = new Intent(context, ExchangeCoreActivity.class);
                context.startActivity(intent);
                popup.dissmiss();
            }
        });
    }
    
    public void showLoading() {
        // Each call builds a new dialog and overwrites the field, so hideLoading dismisses only
        // the most recent one.
        loadingDialog = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        // The dialog cannot be cancelled, so the back key leaves it open, and only hideLoading
        // removes it.
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    private void showGiftPopup(String giftSum, View anchor, List<TeacherGiftBean> teacherGiftBeans) {
        View popupView = LayoutInflater.from(context).inflate(R.layout.popupwindow_gift, null);
        // Uses a fixed size of 1080 by 531, with focus on, outside touches off and the background
        // darkened. The dismiss callback does nothing. The window is created and shown in this one
        // chain, so the view lookups that follow run on a window that is already visible.
        popup = new CustomPopWindow.PopupWindowBuilder(context)
                .setView(popupView)
                .size(1080, 531)
                .setFocusable(true)
                .setOutsideTouchable(false)
                .enableBackgroundDark(true)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() { }
                })
                .create().showAsDropDown(anchor, 0, 0, Gravity.TOP);
        giftList = popupView.findViewById(R.id.fragment_myorder_all);
        myGiftText = popupView.findViewById(R.id.gift_my_tv);
        exchangeButton = popupView.findViewById(R.id.gift_to_exchange);
        // giftSum is shown exactly as passed in.
        myGiftText.setText(giftSum);
        bindEvents();

        // Runs after the handlers are bound, and the list goes to setNewData unchanged.
        setGifts(teacherGiftBeans);
    }

    private void setGifts(List<TeacherGiftBean> teacherGiftBeans) {
        giftAdapter.setNewData(teacherGiftBeans);
    }

    public void hideLoading() {
        // The null check lets repeated calls do nothing, and clearing the field leaves showLoading
        // to build a fresh dialog.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
