/*
 * Verifies the user before phone rebinding. The user's stored phone number is loaded and shown
 * masked, and the text typed into the input must match it. On a match the screen opens
 * BindPhoneActivity and closes itself. Otherwise a toast is shown. The toolbar is hidden, and a
 * back icon in the layout calls onBackClick.
 */
package com.minotor.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.minotor.app.R;
import com.minotor.app.base.BaseToolBarActivity;
import com.minotor.app.util.SpUtils;
import com.minotor.app.util.StringUtils;
import com.minotor.app.widget.ClearEditText;

public class ProvingPhoneActivity extends BaseToolBarActivity {

    TextView phoneText;
    ClearEditText codeInput;
    Button loginButton;
    ImageView backRightButton;
    String userTel;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_proving_phoen;
    }

    @Override
    protected void initContentViews() {
        phoneText=findViewById(R.id.activity_proving_phone);
        codeInput=findViewById(R.id.et_register_login_code);
        loginButton=findViewById(R.id.activity_qmui_bt_login);
        backRightButton=findViewById(R.id.activity_iv_back_right);
    }

    @Override
    protected void initListener() {
        loginButton.setOnClickListener(this);
        backRightButton.setOnClickListener(this);

    }

    @Override
    public void init(Bundle savedInstanceState) {
        setToolbarVisible(false);
        QMUIStatusBarHelper.translucent(ProvingPhoneActivity.this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        // The unmasked number is kept in userTel for the comparison in onClick. Only the masked
        // form is put on screen.
        userTel = (String) SpUtils.get("user_tel", "");
        phoneText.setText(StringUtils.maskPhone(userTel));
    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        switch (id) {
            case R.id.activity_iv_back_right:
                onBackClick();
                break;
            case R.id.activity_qmui_bt_login:
               // The input is trimmed, so spaces around the typed number do not cause a mismatch.
               // Apart from that, it must equal the stored number exactly.
               String code=codeInput.getText().toString().trim();
               if(userTel.equals(code)){
                   // The screen is finished after the navigation so that pressing back in
                   // BindPhoneActivity does not return to this check.
                   navigate(BindPhoneActivity.class);
                   finish();
               }else {
                   ToastUtils.show("手机号不正确");
               }
                break;
            default:
                break;
        }
    }
}
