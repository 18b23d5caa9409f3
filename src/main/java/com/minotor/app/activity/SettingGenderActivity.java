/*
 * Gender picker that preselects an option from the stored user_sex value, lets the user switch
 * between two rows and sends the chosen code through CareerPresenter2.requestPlanItem. The gender
 * field holds the only selection state: taps on the rows update it and recolor the labels, and the
 * save action reads it. On success a toast appears and the screen finishes. An error that equals
 * the token message starts session-expiry handling instead of a toast.
 */
package com.minotor.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.minotor.app.R;
import com.minotor.app.base.BaseMvpActivity;
import com.minotor.app.contract.LearningPlanContract;
import com.minotor.app.presenter.CareerPresenter2;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.SpUtils;
import com.minotor.app.util.StringUtils;

public class SettingGenderActivity extends BaseMvpActivity<LearningPlanContract.View2, CareerPresenter2> implements LearningPlanContract.View2 {

    ImageView backButton;
    TextView titleText;
    TextView completeText;
    RelativeLayout maleLayout;
    TextView maleText;
    RelativeLayout femaleLayout;
    TextView femaleText;
    TextView saveText;
    int gender= 1;//1男 2女


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_setting_gender;
    }

    @Override
    protected void initContentViews() {
        backButton=  findViewById(R.id.activity_iv_back_right);
        titleText=  findViewById(R.id.activity_tv_cen_title_right);
        completeText=  findViewById(R.id.activity_tv_cen_complete_right);
        maleLayout=  findViewById(R.id.ac_m_rl_men);
        femaleLayout=  findViewById(R.id.ac_rl_women);

        maleText=  findViewById(R.id.ac_mmen);
        femaleText=  findViewById(R.id.ac_modify_women);
        saveText=  findViewById(R.id.ac_setting_complete);
        // completeText is hidden here, so saveText is the visible trigger, although both send the
        // same request.
        completeText.setVisibility(View.GONE);

    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick();
            }
        });

        completeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show();
                presenter.requestPlanItem(gender);
            }
        });

        // Sends whatever gender holds at the moment of the tap; the loading state from show() is
        // closed by onSuccess or showPlanError.
        saveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show();
                presenter.requestPlanItem(gender);
            }
        });

        // Highlights the tapped label, greys the other one and records the code, so the colors and
        // gender always match.
        maleLayout .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                maleText.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                femaleText.setTextColor(getResources().getColor(R.color.data_gray_33));
                gender= 1;
            }
        });

        femaleLayout .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                femaleText.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                maleText.setTextColor(getResources().getColor(R.color.data_gray_33));
                gender= 2;
            }
        });
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setToolbarVisible(false);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        titleText.setText("设置性别");

        // Only the exact string "2" selects the second option; an empty value, "1" or any other
        // stored value falls back to 1.
        String sex = (String) SpUtils.get("user_sex", "");
       if (StringUtils.isNotEmpty(sex)&&sex.equals("2")){
           femaleText.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
           maleText.setTextColor(getResources().getColor(R.color.data_gray_33));
           gender= 2;
       }else{
           maleText.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
           femaleText.setTextColor(getResources().getColor(R.color.data_gray_33));
           gender= 1;
       }
    }


    /**
     * Runs once the presenter reports that the save worked: it closes loading, shows the message
     * and leaves the screen.
     */
    @Override
    public void onSuccess(String msg) {
        close();
        ToastUtils.show(msg);
        finish();
    }

    @Override
    public void onError(Throwable t) {

    }

    @Override
    public void showPlanError(String errorMsg) {
        close();
        // Only an exact match with "token不正确" goes to AppHelper.handleSessionExpired, and no toast
        // is shown in that case; any other message text is shown as a toast.
        if ("token不正确".equals(errorMsg)) {
            AppHelper.handleSessionExpired(this);
        } else {
            ToastUtils.show(errorMsg);
        }
    }

    @Override
    public void onClick(View v) {

    }
}
