/*
 * Screen for putting a purchased course on hold. It shows the stored user name and phone, lets the
 * user pick one of their purchased courses and a date, and sends the reason, summary, date and
 * course id to CourseSuspendPresenter. init() asks the presenter for the purchased courses, and
 * the reply arrives in showPurchasedList(), which feeds the course picker built in initListener().
 * The picker's selection fills coursebaseId, which the submit click reads. showSuccess() shows a
 * toast and closes the screen; showError() hands a token error to AppHelper and shows any other
 * message as a toast.
 */
package com.minotor.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.hjq.toast.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.minotor.app.R;
import com.minotor.app.base.BaseMvpActivity;
import com.minotor.app.bean.PurchasedBean;
import com.minotor.app.contract.PurchasedListContract;
import com.minotor.app.presenter.CourseSuspendPresenter;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.DateUtils;
import com.minotor.app.util.SpUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StopLearningActivity extends BaseMvpActivity<PurchasedListContract.View2, CourseSuspendPresenter> implements PurchasedListContract.View2 {
    RelativeLayout curriculumLayout;
    RelativeLayout dateLayout;
    TextView dateText;
    TextView curriculumText;
    TextView subjectText;
    TextView nameText;
    TextView phoneText;
    EditText reasonEdit, summaryEdit;
    TextView submitButton;
    TimePickerView datePicker;
    OptionsPickerView coursePicker;
    /**
     * Course base id of the course last chosen in the picker. It is null until a choice is made
     * and is sent as it is on submit.
     */
    String coursebaseId;
    /**
     * Purchased courses as last delivered. The picker's option positions index straight into this
     * list, so it must stay in step with the names given to setPicker().
     */
    List<PurchasedBean> courses = new ArrayList<>();

    @Override
    public void showSuccess(String msg) {
        initListeners();
        ToastUtils.show(msg);
        finish();
    }


    @Override
    public void init(Bundle savedInstanceState) {
        setTitleText("休学");
        // Name and phone are read through SpUtils with an empty-string default, so a missing value
        // shows as blank text.
        nameText.setText((String) SpUtils.get("user_name", ""));
        phoneText.setText((String) SpUtils.get("user_tel", ""));
        presenter.loadPurchased(this);

    }

    @Override
    public void showError(String error) {
        initListeners();
        // Only this exact error text is treated as an expired session; any other message is just
        // shown as a toast.
        if("token不正确".equals(error)){
            AppHelper.handleSessionExpired(this);
        }else{
            ToastUtils.show(error);
        }
    }

    @Override
    public void showPurchasedList(List<PurchasedBean> courses) {
        initListeners();
        // Keeps the list so later selections index the same entries. For example, courses [A, B]
        // give names [A, B], and picking position 1 yields B.
        this.courses = courses;
        List<String> names = new ArrayList<>();
        for (int i = 0; i < this.courses.size(); i++) {
            names.add(this.courses.get(i).getName());
        }
        // coursePicker is built in initListener(), so that method must have run before this reply
        // arrives.
        coursePicker.setPicker(names);
    }

    @Override
    protected void initListener() {
        curriculumLayout.setOnClickListener(this);
        dateLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        datePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The chosen date is kept only as text, and the submit step reads it back from
                // dateText.
                dateText.setText(DateUtils.formatDate(date));
            }
        })
                .setSubmitColor(getResources().getColor(R.color.colorPrimary))
                .setCancelColor(getResources().getColor(R.color.colorPrimary))
                .build();
        coursePicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                curriculumText.setText(courses.get(options1).getName());
                // options1 is the first-level position. It matches the index in courses because
                // the names were built in the same order.
                coursebaseId = courses.get(options1).getCoursebase_id();
            }
        }).setSubmitColor(getResources().getColor(R.color.colorPrimary))
                .setCancelColor(getResources().getColor(R.color.colorPrimary))
                .build();
    }

    @Override
    public void onError(Throwable t) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_stop_learning_date:
                datePicker.show();
                break;
            case R.id.activity_stop_learning_curriculum:
                coursePicker.show();
                break;
            case R.id.activity_payment_success_queding:
                initView();
                String reason = reasonEdit.getText().toString().trim();
                String summary = summaryEdit.getText().toString().trim();
                String time = dateText.getText().toString().trim();
                // Reason and summary are trimmed. The time is whatever text the date picker last
                // put into dateText, and coursebaseId is null if no course was picked.
                presenter.submitPurchase(this, reason, summary, time, coursebaseId);
                break;
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_stop_learning;
    }

    @Override
    protected void initContentViews() {
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setStatusBar(R.color.white);
        curriculumLayout = (RelativeLayout) findViewById(R.id.activity_stop_learning_curriculum);
        dateLayout = (RelativeLayout) findViewById(R.id.activity_stop_learning_date);
        dateText = (TextView) findViewById(R.id.activity_stop_learning_tv);
        curriculumText = (TextView) findViewById(R.id.activity_stop_learning_curriculum_tv);
        subjectText = (TextView) findViewById(R.id.activity_stop_learning_kemu);
        nameText = (TextView) findViewById(R.id.activity_stop_learning_name);
        phoneText = (TextView) findViewById(R.id.activity_stop_learning_phone);
        reasonEdit = (EditText) findViewById(R.id.activity_stop_learning_reason);
        summaryEdit = (EditText) findViewById(R.id.activity_stop_learning_summary);
        submitButton = (TextView) findViewById(R.id.activity_payment_success_queding);
    }
}
