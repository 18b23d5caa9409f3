/*
 * Screen for changing the user's nickname: the input is prefilled from the stored user_name, and a
 * tap on a complete button sends the trimmed text to the presenter. The presenter answers through
 * onSuccess, onFailure or onError; on success the message is shown and the screen closes, while
 * failures either end an expired session or show a toast.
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
import com.minotor.app.contract.SearchContract2;
import com.minotor.app.presenter.NicknamePresenter;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.SpUtils;
import com.minotor.app.util.StringUtils;
import com.minotor.app.widget.ClearEditText;

public class ModifyNickNameActivity extends BaseMvpActivity<SearchContract2.View2, NicknamePresenter> implements SearchContract2.View2 {
    ImageView backButton;
    TextView titleText;
    TextView completeButtonRight;
    TextView completeButton;
    ClearEditText nickNameInput;


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_modify_nick_name;
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick();
            }
        });
        // Wired even though the view starts hidden; it behaves exactly like completeButton.
        completeButtonRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initView();
                presenter.updateNickname(nickNameInput.getText().toString().trim());//修改昵称
            }
        });
        completeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the trimmed text, so an input of "  Amy " is sent as "Amy".
                initView();
                presenter.updateNickname(nickNameInput.getText().toString().trim());//修改昵称
            }
        });
    }

    @Override
    protected void initContentViews() {
        backButton = (ImageView) findViewById(R.id.activity_iv_back_right);        // 退后
        titleText = (TextView) findViewById(R.id.activity_tv_cen_title_right);    //修改昵称
        completeButtonRight = (TextView) findViewById(R.id.activity_tv_cen_complete_right);   //完成
        nickNameInput = (ClearEditText) findViewById(R.id.et_login_phone);           // 昵称
        completeButton = (TextView) findViewById(R.id.ac_setting_complete);         //完成
        // Hidden from the start, which leaves completeButton as the visible way to save.
        completeButtonRight.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(String msg) {
        initListeners();
        ToastUtils.show(msg);
        finish();
    }

    @Override
    public void onError(Throwable e) {
        initListeners();
        ToastUtils.show("网络异常，请稍后重试");
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setToolbarVisible(false);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        titleText.setText("修改昵称");
        String userName = (String) SpUtils.get("user_name", "");
        // With no stored name, the field stays empty and shows a hint instead.
        if (StringUtils.isNotEmpty(userName)) {
            nickNameInput.setText(userName);
        } else {

            nickNameInput.setHint("请输入昵称");

        }

    }

    @Override
    public void onFailure(String msg) {
        initListeners();
        // The exact message token不正确 ends the session; any other failure is shown as a toast.
        if ("token不正确".equals(msg)) {
            AppHelper.handleSessionExpired(this);

        } else {
            ToastUtils.show(msg);
        }
    }

    @Override
    public void onClick(View v) {

    }
}
