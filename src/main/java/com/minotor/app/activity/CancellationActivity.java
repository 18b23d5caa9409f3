/*
 * Shows the first account-cancellation screen: the phone stored under "user_tel" is masked into
 * the warning text, and the button opens CancellationConfirmActivity. It makes no presenter call
 * of its own.
 */
package com.minotor.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.minotor.app.R;
import com.minotor.app.base.BaseMvpActivity;
import com.minotor.app.contract.StubContract;
import com.minotor.app.presenter.BasePresenterImpl;
import com.minotor.app.util.SpUtils;
import com.minotor.app.util.StringUtils;

public class CancellationActivity extends BaseMvpActivity<StubContract.View2, BasePresenterImpl> implements StubContract.View2 {

    TextView tvTitle;
    TextView btnCancel;


    @Override
    public void onClick(View v) {

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_cancellation;
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    protected void initListener() {
        // The button gets its own listener, which is why the class-level onClick has no body.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigate(CancellationConfirmActivity.class);
            }
        });
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setTitleText("示例应用");
    }

    @Override
    protected void initContentViews() {
        // Status bar and title divider are set while the views are bound, before init sets the
        // title text.
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setStatusBar(R.color.white);
        setTitleDividerVisible(false);
        tvTitle = findViewById(R.id.activity_tv_cen_title);
        btnCancel = findViewById(R.id.zhuxiao);
        // Reads the number BindPhoneActivity writes on success; with nothing stored, the empty
        // default is what maskPhone receives.
        String tel = StringUtils.maskPhone((String) SpUtils.get("user_tel", ""));
        tvTitle.setText("将"+tel+"所绑定的账号注销以下信息将被清空且无法找回");
    }


}
