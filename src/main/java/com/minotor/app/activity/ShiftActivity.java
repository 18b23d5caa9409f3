/*
 * Builds a course-transfer request. The user picks a purchased course and then a target course
 * fetched for that choice, writes a reason and summary, and submits. init fills the name and phone
 * from stored preferences and calls loadPurchased, whose result in showPurchasedItems feeds the
 * first picker. Tapping the target row calls loadPurchasedByKey with the chosen course id, and
 * showPurchasedList fills and opens the second picker. Each picker maps the selected index back
 * into the list that built its labels to get a course id. Confirm sends both ids with the text to
 * submitPurchase, and showSuccess shows a toast and closes the screen.
 */
package com.minotor.app.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.hjq.toast.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.minotor.app.R;
import com.minotor.app.base.BaseMvpActivity;
import com.minotor.app.bean.PurchasedBean;
import com.minotor.app.contract.PurchasedContract;
import com.minotor.app.presenter.PurchasedCoursePresenter;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.SpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：
 * 调课申请的界面
 */
public class ShiftActivity extends BaseMvpActivity<PurchasedContract.View2, PurchasedCoursePresenter> implements PurchasedContract.View2 {
    RelativeLayout curriculumLayout;
    RelativeLayout adjustCurriculumLayout;
    EditText reasonEdit;
    EditText summaryEdit;
    TextView curriculumText;
    TextView adjustCurriculumText;
    TextView stopLearningText;
    TextView nameText;
    TextView phoneText;
    TextView confirmButton;
    OptionsPickerView curriculumPicker;
    OptionsPickerView adjustCurriculumPicker;
    /**
     * Holds the options behind the first picker's labels. showPurchasedItems replaces it, and the
     * selected position indexes into it, so labels and list must stay in the same order.
     */
    List<PurchasedBean> curriculumList = new ArrayList<>();
    /**
     * Reassigned each time target options arrive for the current source course.
     */
    List<PurchasedBean> adjustCurriculumList = new ArrayList<>();
    /**
     * Id of the chosen purchased course. It is null until a pick is made and is sent as the key
     * for the target-course request.
     */
    String selectedCourseId;

    /**
     * Id of the target course, cleared whenever the source course changes.
     */
    String selectedAdjustCourseId;
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_shift;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setTitleText("调课");
        // Relies on initContentViews having assigned these views. Missing stored keys fall back to
        // the empty-string defaults given here.
        nameText.setText((String) SpUtils.get("user_name", ""));
        phoneText.setText((String) SpUtils.get("user_tel", ""));
        // Loads purchased courses for the first picker; the picker opens only when its row is
        // tapped.
        presenter.loadPurchased(this);
    }

    @Override
    protected void initContentViews() {
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setStatusBar(R.color.white);
        curriculumLayout = findViewById(R.id.activity_shift_curriculum);
        stopLearningText = findViewById(R.id.activity_stop_learning_tv);
        curriculumText = findViewById(R.id.activity_shift_curriculum_tv);
        adjustCurriculumLayout = findViewById(R.id.activity_shift_adjust_curriculum);
        adjustCurriculumText = findViewById(R.id.activity_shift_adjust_curriculum_tv);
        nameText = findViewById(R.id.activity_shift_name);
        phoneText = findViewById(R.id.activity_shift_phone);
        reasonEdit = findViewById(R.id.activity_shift_reason);
        summaryEdit = findViewById(R.id.activity_shift_summary);
        confirmButton = findViewById(R.id.activity_payment_success_queding);
    }

    @Override
    protected void initListener() {
        curriculumLayout.setOnClickListener(this);
        adjustCurriculumLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // Both pickers are built once here and filled later by the response handlers.
        curriculumPicker = new OptionsPickerBuilder(ShiftActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                curriculumText.setText(curriculumList.get(options1).getName());
                // Targets are fetched per source course, so switching to a different course drops
                // the earlier target. Picking A with target X and then B resets the target id to
                // null and the label to the prompt text. TextUtils.equals accepts the null id from
                // the first pick.
                if (!TextUtils.equals(selectedCourseId, curriculumList.get(options1).getCoursebase_id())) {
                    selectedAdjustCourseId = null;
                    adjustCurriculumText.setText("请选择");
                }
                selectedCourseId = curriculumList.get(options1).getCoursebase_id();
            }
        })
                .setSubmitColor(this.getResources().getColor(R.color.colorPrimary))
                .setCancelColor(this.getResources().getColor(R.color.colorPrimary))
                .build();
        adjustCurriculumPicker = new OptionsPickerBuilder(ShiftActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                adjustCurriculumText.setText(adjustCurriculumList.get(options1).getName());
                selectedAdjustCourseId = adjustCurriculumList.get(options1).getCoursebase_id();

            }
        })
                .setSubmitColor(this.getResources().getColor(R.color.colorPrimary))
                .setCancelColor(this.getResources().getColor(R.color.colorPrimary))
                .build();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_shift_curriculum: {
                curriculumPicker.show();
                break;
            }
            case R.id.activity_shift_adjust_curriculum: {
                // Targets are fetched again on every tap, so they match the current
                // selectedCourseId. showPurchasedList opens the picker when they arrive.
                initView();
                presenter.loadPurchasedByKey(this,selectedCourseId);
                break;
            }
            case R.id.activity_payment_success_queding: {
                initView();
                // Both inputs are trimmed before submission.
                String reason = reasonEdit.getText().toString().trim();
                String  summary= summaryEdit.getText().toString().trim();

                // The arguments go in this order: reason, summary, target id, then source id.
                presenter.submitPurchase(this,reason,summary,selectedAdjustCourseId,selectedCourseId);

                break;
            }
        }
    }

    @Override
    public void showPurchasedList(List<PurchasedBean> list) {
        initListeners();
        // Labels are built in list order, so the index the second picker returns addresses the
        // same item.
        adjustCurriculumList = list;
        List<String> listStr = new ArrayList<>();
        for (int i = 0; i < adjustCurriculumList.size(); i++) {
            listStr.add(adjustCurriculumList.get(i).getName());
        }

        adjustCurriculumPicker.setPicker(listStr);
        adjustCurriculumPicker.show();
    }

    @Override
    public void showSuccess(String message) {
        initListeners();
        ToastUtils.show(message);
        // The screen closes only on success; on failure the form stays open through showError.
        finish();
    }

    @Override
    public void showPurchasedItems(List<PurchasedBean> purchasedBeans) {
        initListeners();
        curriculumList = purchasedBeans;
        List<String> list = new ArrayList<>();
        for (int i = 0; i < curriculumList.size(); i++) {
            list.add(curriculumList.get(i).getName());
        }
        curriculumPicker.setPicker(list);
    }

    @Override
    public void showError(String msg) {
        initListeners();
        // An exact match on this text is treated as session expiry; any other message is shown as
        // a toast.
        if ("token不正确".equals(msg)){
            AppHelper.handleSessionExpired(this);
        }else {
            ToastUtils.show(msg);
        }
    }

    @Override
    public void onError(Throwable e) {

    }
}
