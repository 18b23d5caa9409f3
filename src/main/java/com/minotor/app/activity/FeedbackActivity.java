/*
 * Collects a feedback text and up to nine gallery pictures and sends them to the server through
 * the presenter. initContentViews binds the views and wires the picture grid's add button to the
 * picture selector. The selector's result comes back in onActivityResult and replaces the grid's
 * data. On submit, onClick checks the text, reads the stored token, and picks one of two presenter
 * calls depending on whether any picture has a compressed copy. The presenter answers through
 * showUploadResult or showUploadError, each of which calls initListeners after the initView made
 * before the request.
 */
package com.minotor.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.minotor.app.R;
import com.minotor.app.base.BaseMvpActivity;
import com.minotor.app.contract.UploadContract2;
import com.minotor.app.presenter.UploadPresenter2;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.SpUtils;
import com.minotor.app.util.StringUtils;
import com.minotor.app.widget.ChoosePicRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 意见反馈页面
 */
public class FeedbackActivity extends BaseMvpActivity<UploadContract2.View2, UploadPresenter2> implements UploadContract2.View2 {

    TextView titleView;
    TextView countView;
    EditText contentEditText;

    /**
     * Builds the upload list from the grid's current items, keeping the compressed path of each
     * item flagged as compressed and skipping the rest. Three chosen pictures of which two were
     * compressed give a list of two paths, and an empty grid gives an empty list.
     */
    private List<String> getCompressedPaths() {
        List<LocalMedia> data = picRecyclerView.getData();
        List<String> paths = new ArrayList<>();
        for (LocalMedia media : data) {
            if (media.isCompressed()) paths.add(media.getCompressPath());
        }
        return paths;
    }

    @Override
    public void showUploadResult(String msg) {
        initListeners();
        // A message equal to this token text is treated as an expired session and handed to
        // AppHelper instead of being shown. Any other message is shown as a toast and the page
        // stays open.
        if ("token不正确".equals(msg)) {
            AppHelper.handleSessionExpired(this);
        } else ToastUtils.show(msg);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        titleView.setText("意见反馈");
    }

    @Override
    public void showUploadError(String msg) {
        // On failure the picture selector's cache directory is emptied before the page closes, so
        // compressed copies made for this attempt do not linger.
        PictureFileUtils.deleteCacheDirFile(this);
        initListeners();
        ToastUtils.show(msg);
        finish();
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        contentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current character count after every edit, so typing "abc" shows 3.
                // Whitespace counts here even though submit trims it.
                countView.setText(s.length() + "");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled selection, leave the grid as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // The selector returns the whole selection, including pictures passed back in
                    // through selectionMedia. Setting rather than appending therefore keeps
                    // earlier picks from appearing twice.
                    picRecyclerView.setData(selectList);
                    getCompressedPaths();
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
            case R.id.activity_feedback_tijiao_submit:
                String token = (String) SpUtils.get("token", "");
                String content = contentEditText.getText().toString().trim();
                // Content is trimmed first, so text of only spaces is rejected like empty text.
                if (StringUtils.isEmpty(content)) {
                    ToastUtils.show("请输入反馈信息后提交");
                    return;
                }
                // initView() runs before the request, and each result callback calls
                // initListeners() afterwards. Chosen pictures are uploaded first and their URLs
                // go with the feedback.
                initView();
                List<String> paths = getCompressedPaths();
                // With no compressed picture the feedback goes out with null as the file list.
                // Otherwise the stored user id is sent along with the paths.
                if (paths.isEmpty()) {
                    presenter.uploadFiles(content, token, null);
                } else {
                    presenter.uploadFilesWithType((String) SpUtils.get("user_id", ""), content, token, paths);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because the reference is set to null right after, and clearing the list drops
        // the media entries the grid holds.
        if (picRecyclerView != null) {
            picRecyclerView.getData().clear();
            picRecyclerView = null;
        }
    }

    @Override
    protected void initContentViews() {
        titleView = findViewById(R.id.activity_tv_cen_title);
        backButton = findViewById(R.id.activity_iv_back);
        contentEditText = findViewById(R.id.activity_feddback_et);
        countView = findViewById(R.id.activity_feddback_tv);
        feedbackLayout = findViewById(R.id.ll_feedback);
        picRecyclerView = findViewById(R.id.picrecyclerView);
        submitButton = findViewById(R.id.activity_feedback_tijiao_submit);
        // The grid limit and the selector's maxSelectNum are both nine, so the selector cannot
        // return more items than the grid can show.
        picRecyclerView.setPicCount(9);
        picRecyclerView.setOnAddButtonClick(new ChoosePicRecyclerView.OnAddButtonClickListener() {
            @Override
            public void onClick(View view) {
                // Compression is turned on so picked images gain the compressed paths that
                // getCompressedPaths reads. Passing the grid's current data preselects earlier
                // choices, so the user edits the selection rather than starting over.
                PictureSelector.create(FeedbackActivity.this).openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(9)
                        .isCamera(true)
                        .compress(true)
                        .isGif(false)
                        .minimumCompressSize(100)
                        .cropCompressQuality(60)
                        .selectionMedia(picRecyclerView.getData())// 传入已选图片
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }

            @Override
            public void onDelete(int index) {
            }
        });
    }

    @Override
    public void onError(Throwable throwable) {

    }

    LinearLayout feedbackLayout;
    ChoosePicRecyclerView picRecyclerView;
    Button submitButton;
    ImageView backButton;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_feedback;
    }
}
