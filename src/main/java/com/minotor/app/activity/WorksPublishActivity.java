/*
 * Runs a screen for publishing a work. The user types text with a live character count, picks up
 * to nine images from the gallery picker, and chooses a category from a popup anchored under the
 * category row. Picker results come back through onActivityResult: they replace the picture grid's
 * data, and then picPaths is rebuilt from the compressed entries. init asks the presenter to
 * refresh, and showWorksLabel fills labels, which each popup opening is built from. The expanded
 * flag ties arrow rotation, popup visibility and row background together; togglePopup and the
 * dismiss listener both update it.
 */
package com.minotor.app.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.minotor.app.R;
import com.minotor.app.base.BaseMvpActivity;
import com.minotor.app.bean.WorksLabelBean;
import com.minotor.app.contract.WorksLabelContract;
import com.minotor.app.presenter.WorksLabelPresenter;
import com.minotor.app.util.AppHelper;
import com.minotor.app.widget.ChoosePicRecyclerView;
import com.minotor.app.widget.popup.WorksLabelPopupWindow;

import java.util.ArrayList;
import java.util.List;

//作业发布
public class WorksPublishActivity extends BaseMvpActivity<WorksLabelContract.View2, WorksLabelPresenter> implements WorksLabelContract.View2 {

    TextView titleView6;
    ImageView backView;
    EditText feedbackEditText;
    TextView wordCountView;
    LinearLayout feedbackLayout;

    ChoosePicRecyclerView picRecyclerView;
    /**
     * Holds only the compressed file paths of the current grid selection, rebuilt by
     * collectCompressedPaths; onDestroy sets it to null.
     */
    List<String> picPaths = new ArrayList<>();

    RelativeLayout paymentLayout;                   // 作业分类布局
    View anchorView;                                // 作业分类弹窗锚点
    ImageView arrowView;                            // 展开收起作业分类
    TextView selectedLabelView;
    WorksLabelPopupWindow labelPopup;                   // 作业分类
    List<WorksLabelBean.DataBean> labels = new ArrayList<>();      // 作业分类集合

    /**
     * True while the popup is closed. Worked: it starts true, a tap rotates the arrow 0→180, opens
     * the popup and sets false; the next tap rotates 180→360, hides it and sets true again.
     */
    private boolean expanded = true;


    @Override
    public void showError(final String e) {
        // A "token不正确" message is handed to AppHelper as an expired session; any other message is
        // only shown as a toast.
        if ("token不正确".equals(e)) {
            AppHelper.handleSessionExpired(this);
        } else {
            ToastUtils.show(e);
        }
    }

    @Override
    protected void initListener() {
        //返回键
        backView.setOnClickListener(this);

        //收起或展开分类
        arrowView.setOnClickListener(this);

        //反馈内容
        feedbackEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the text length after each edit, e.g. typing "abc" shows 3; no limit is
                // enforced here.
                wordCountView.setText(editable.length() + "");
            }
        });

        //图片
        picRecyclerView.setPicCount(9);
        picRecyclerView.setOnAddButtonClick(new ChoosePicRecyclerView.OnAddButtonClickListener() {
            @Override
            public void onClick(View view) {
                // Passing the grid's current data as selectionMedia preselects what is already
                // chosen, so the picker returns the whole new selection, which onActivityResult
                // sets wholesale; request code 188 must match the case there.
                PictureSelector.create(WorksPublishActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(9)
                        .isCamera(true)
                        .compress(true)
                        .minimumCompressSize(100)// 大于100kb
                        .selectionMedia(picRecyclerView.getData())
                        .forResult(188);
            }

            @Override
            public void onDelete(int position) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the grid and picPaths untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 图片选择结果回调
                case 188:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    picRecyclerView.setData(selectList);
                    // Must run after setData, because collectCompressedPaths reads the list back
                    // from the grid.
                    collectCompressedPaths();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_iv_back:
                onBackClick();
                break;
            case R.id.activity_payment_arrow:
                togglePopup();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (picPaths != null) {
            picPaths = null;
        }
        if (labels != null) {
            labels = null;
        }
        if (picRecyclerView != null) {
            picRecyclerView.getData().clear();
            picRecyclerView = null;
        }
    }

    //作业分类布局
    private void showPopup() {
        // Highlights the row while open; the white background is restored by hidePopup or by the
        // dismiss listener.
        paymentLayout.setBackgroundResource(R.drawable.bg_popwindow_bg);

        // A new popup is built on every opening from the current labels and the anchor's width at
        // click time, so labels loaded after an earlier opening appear the next time.
        labelPopup = new WorksLabelPopupWindow(
                this, labels, anchorView.getWidth()
        );

        labelPopup.setOnItemSelectListener(new WorksLabelPopupWindow.OnItemSelectListener() {
            @Override
            public void onItemSelected(int position, WorksLabelBean.DataBean item, View view) {
                // A null item is ignored and the popup stays open; otherwise its name is shown and
                // the popup is closed.
                if (item != null) {
                    selectedLabelView.setText(item.getName());
                    hidePopup();
                }
            }
        });

        labelPopup.show(anchorView);
        labelPopup.setOnDismissListener(new WorksLabelPopupWindow.OnDismissListener() {
            @Override
            public void onSuccess() {
                // The check keeps the arrow from rotating back a second time once expanded is
                // already true.
                if (expanded == false) {
                    ObjectAnimator
                            .ofFloat(arrowView, "rotation", 180, 360)
                            .setDuration(200)
                            .start();
                    paymentLayout.setBackgroundResource(R.color.white);
                    expanded = true;
                }
            }
        });
    }

    private void hidePopup() {
        // labelPopup is null until the first opening, so this does nothing before then.
        if (labelPopup != null) {
            labelPopup.clearAndDismiss();
            paymentLayout.setBackgroundResource(R.color.white);
        }
    }

    private void collectCompressedPaths() {
        List<LocalMedia> list = picRecyclerView.getData();
        // Recreating the list covers the case where onDestroy has already set it to null.
        if (picPaths != null) {
            picPaths.clear();
        } else {
            picPaths = new ArrayList<>();
        }
        for (LocalMedia localMedia : list) {
            // Only compressed items count: three chosen with two compressed gives two paths.
            if (localMedia.isCompressed()) {
                picPaths.add(localMedia.getCompressPath());
            }
        }
    }

    public void togglePopup() {
        ObjectAnimator animator;
        if (expanded) {
            animator = ObjectAnimator.ofFloat(arrowView, "rotation", 0, 180);
            showPopup();
            expanded = false;
        } else {
            animator = ObjectAnimator.ofFloat(arrowView, "rotation", 180, 360);
            hidePopup();
            expanded = true;
        }
        animator.setDuration(200).start();
    }

    @Override
    public void showWorksLabel(WorksLabelBean result) {
        // Clearing first keeps repeated loads from duplicating entries in the list the popup is
        // built from.
        labels.clear();
        labels.addAll(result.getData());
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setToolbarVisible(false);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        titleView6.setText("发布作品");

        presenter.refresh();
    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_works_publis;
    }

    @Override
    protected void initContentViews() {
        // Views bound here are used by initListener and init; an id that is missing from the
        // layout leaves its field null.
        titleView6 = (TextView) findViewById(R.id.activity_tv_cen_title);
        backView = (ImageView) findViewById(R.id.activity_iv_back);

        feedbackEditText = (EditText) findViewById(R.id.activity_feddback_et);
        wordCountView = (TextView) findViewById(R.id.activity_feddback_tv);
        feedbackLayout = (LinearLayout) findViewById(R.id.ll_feedback);

        picRecyclerView = (ChoosePicRecyclerView) findViewById(R.id.picrecyclerView);

        paymentLayout=(RelativeLayout) findViewById(R.id.activity_quick_payment_rl_kecheng);
        anchorView = findViewById(R.id.activity_quick_payment_view);
        arrowView = (ImageView) findViewById(R.id.activity_payment_arrow);
        selectedLabelView = (TextView) findViewById(R.id.activity_works_publis_select_tv);
    }
}
