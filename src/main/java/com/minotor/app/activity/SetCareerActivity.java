/*
 * Lets the user enter a career and save it. The top-right complete text and the bottom complete
 * text both send the edit text's contents through presenter.loadItem, but the bottom one is hidden
 * in initContentViews. On success the screen shows the returned message as a toast and closes. On
 * failure one specific error text leads to AppHelper.handleSessionExpired, and any other text is
 * shown as a toast.
 */
package com.minotor.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.minotor.app.R;
import com.minotor.app.base.BaseMvpActivity;
import com.minotor.app.contract.SuccessContract;
import com.minotor.app.presenter.CareerPresenter;
import com.minotor.app.util.AppHelper;
import com.minotor.app.widget.ClearEditText;

public class SetCareerActivity extends BaseMvpActivity<SuccessContract.View2, CareerPresenter>implements SuccessContract.View2 {


    ImageView backIcon12;
    TextView titleText;
    TextView rightCompleteText;
    TextView completeText;
    ClearEditText careerEdit;

    @Override
    protected void initListener() {
        backIcon12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick();
            }
        });

        rightCompleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // initView() runs before the request, and both onSuccess and showError call
                // initListeners() first.
                initView();
                // The text is sent exactly as typed, with no trimming and no empty check in this
                // class.
                presenter.loadItem(careerEdit.getText().toString());
            }
        });
        completeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initView();
                presenter.loadItem(careerEdit.getText().toString());
            }
        });

    }

    @Override
    public void onSuccess(String data) {
        initListeners();
        ToastUtils.show(data);
        // The screen closes only after the save succeeds; after an error it stays open so the user
        // can retry.
        finish();
    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_set_occupation;
    }

    @Override
    protected void initContentViews() {
        backIcon12=findViewById(R.id.activity_iv_back_right);
        titleText=findViewById(R.id.activity_tv_cen_title_right);
        rightCompleteText=findViewById(R.id.activity_tv_cen_complete_right);
        careerEdit=findViewById(R.id.et_login_phone);
        completeText=findViewById(R.id.ac_setting_complete);
        // Hidden here, so only the top-right complete text is visible, although both views keep
        // working listeners.
        completeText.setVisibility(View.GONE);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The toolbar is hidden and the status bar made translucent with dark icons, because the
        // layout has its own back icon and title text.
        setToolbarVisible(false);
        QMUIStatusBarHelper.translucent(SetCareerActivity.this);
        QMUIStatusBarHelper.setStatusBarLightMode(SetCareerActivity.this);
        titleText.setText("设置职业");

    }

    @Override
    public void showError(String error) {
        initListeners();
        // The constant is the receiver of equals, so a null error text does not throw and falls
        // through to the toast.
        if ("token不正确".equals(error)) {
            AppHelper.handleSessionExpired(SetCareerActivity.this);

        } else {
            ToastUtils.show(error);
        }
    }

    @Override
    public void onClick(View v) {

    }
}
