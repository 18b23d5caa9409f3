/*
 * Builds a centered profile card for one user with a dimmed background, and shows it as soon as
 * the object is constructed; there is no separate show call. The constructor inflates the layout
 * and creates and shows the CustomPopWindow. It then looks up the child views, attaches a
 * horizontal honor list and fills every field from the GetUserInfoBean. fillData relies on the
 * views found just before it, so that order must hold. showLoading and dismissLoading manage a
 * loading tip dialog on their own, separate from the card.
 */
package com.minotor.app.widget.popup;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.minotor.app.R;
import com.minotor.app.adapter.UserDetailAdapter;
import com.minotor.app.bean.GetUserInfoBean;
import com.minotor.app.util.ImageLoadUtils;
import com.minotor.app.util.StringUtils;

public class UserDetailPopup {
    Context context;
    GetUserInfoBean userInfo;
    QMUIRadiusImageView headImage;
    TextView nameView, idView, courseView, classView, integralView;
    RecyclerView honorList;
    /**
     * Created with null data and given its list only later, in fillData through setNewData.
     */
    UserDetailAdapter honorAdapter = new UserDetailAdapter(null);
    com.example.zhouwei.library.CustomPopWindow popupWindow;
    private QMUITipDialog loadingDialog;

    public UserDetailPopup(Context context, View anchor, GetUserInfoBean userInfo) {
        this.context = context;
        this.userInfo = userInfo;
        initPopup(anchor, userInfo);
    }

    private void initPopup(View anchor, GetUserInfoBean userInfo) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.popupwindow_user_detail, null);
        // The size is passed as plain numbers with no dp2px conversion, unlike the other popups in
        // this package. The card takes focus, and outside touches do not dismiss it. It is shown
        // centered on the anchor's window right after it is built.
        popupWindow = new com.example.zhouwei.library.CustomPopWindow.PopupWindowBuilder(context)
                .setView(contentView)
                .size(845, 500)
                .setFocusable(true)
                .setOutsideTouchable(false)
                .enableBackgroundDark(true)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                    }
                })
                .create()
                .showAtLocation(anchor, Gravity.CENTER, 0, 0);
        // The views are looked up after the card is already showing, which works because
        // findViewById only needs the inflated tree.
        headImage = contentView.findViewById(R.id.activity_my_head);
        nameView = contentView.findViewById(R.id.user_detail_name);
        idView = contentView.findViewById(R.id.user_detail_id);
        courseView = contentView.findViewById(R.id.user_detail_coursetitle);
        classView = contentView.findViewById(R.id.user_detail_class);
        integralView = contentView.findViewById(R.id.user_detail_integral);
        honorList = contentView.findViewById(R.id.user_detail_honor);

        initHonorList();
        fillData();
    }

    private void fillData() {
        // The stored head image path is turned into an absolute URL before the avatar is loaded.
        ImageLoadUtils.loadAvatar(context, StringUtils.toAbsoluteUrl(userInfo.getHeadico()), headImage);
        nameView.setText(userInfo.getName());
        idView.setText("ID：" + userInfo.getId());
        courseView.setText(userInfo.getBase_name());
        classView.setText(userInfo.getClassmat_name());
        // The integral value is turned into a string and then passed through formatCount before it
        // is displayed.
        integralView.setText(StringUtils.formatCount(String.valueOf(userInfo.getIntegral()), false));
        // Hands the honor entries to the adapter already attached in initHonorList.
        honorAdapter.setNewData(userInfo.getHonor());
    }

    private void initHonorList() {
        // Lays the honor entries out in one horizontal row.
        honorList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        honorList.setAdapter(honorAdapter);
    }

    public void showLoading() {
        // Each call builds a new dialog and stores it in loadingDialog. Because it is not
        // cancelable, closing it is left to dismissLoading.
        loadingDialog = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    public void dismissLoading() {
        // The null check lets this run when no dialog is showing. Clearing the field makes a
        // repeated call do nothing.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
