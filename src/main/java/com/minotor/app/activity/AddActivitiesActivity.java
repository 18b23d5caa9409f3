/*
 * Lets the user submit a work to an activity: a title and content with live length counters, plus
 * up to 9 images chosen through PictureSelector. Picked images come back through onActivityResult,
 * are watermarked by processMedia and shown in picRecycler. On submit, the paths of the images in
 * picRecycler, not the raw picks, go to the presenter along with activityId and the trimmed texts.
 * onSubmitSuccess clears the picker cache, posts VisibilityEvent(true) and finishes, while
 * showError toasts or handles session expiry.
 */
package com.minotor.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.minotor.app.R;
import com.minotor.app.base.BaseMvpActivity;
import com.minotor.app.bean.WorksLabelBean;
import com.minotor.app.contract.ImageUploadContract;
import com.minotor.app.event.VisibilityEvent;
import com.minotor.app.presenter.WorkSubmitPresenter;
import com.minotor.app.util.SpUtils;
import com.minotor.app.util.StringUtils;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.ImageUtils;
import com.minotor.app.widget.ChoosePicRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddActivitiesActivity extends BaseMvpActivity<ImageUploadContract.View2, WorkSubmitPresenter>
        implements ImageUploadContract.View2 {

    EditText contentEdit, titleEdit;
    TextView contentCountText, titleCountText;
    Button submitButton;
    ChoosePicRecyclerView picRecycler;

    String activityId;

    List<WorksLabelBean.DataBean> labels = new ArrayList<>();

    /**
     * The picker's own selection, handed back to it through selectionMedia so it reopens with the
     * earlier picks checked.
     */
    List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Watermarked copies of the picks, and the list shown in picRecycler.
     */
    List<LocalMedia> mediaList = new ArrayList<>();

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_add_activities;
    }

    @Override
    protected void initListener() {
        submitButton.setOnClickListener(this);
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the raw length of the text, including spaces that submit will
                // later trim.
                int length = s.length();
                contentCountText.setText(length + "");
            }
        });

        titleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                titleCountText.setText(length + "");
            }
        });

        // This cap of 9 matches maxSelectNum below, so the grid never holds more than the picker
        // can return.
        picRecycler.setPicCount(9);
        picRecycler.setOnAddButtonClick(new ChoosePicRecyclerView.OnAddButtonClickListener() {
            //选择图片
            @Override
            public void onClick(View v) {
                PictureSelector.create(AddActivitiesActivity.this)
                        .openGallery(PictureMimeType.ofImage())//显示图片
                        .maxSelectNum(9)//图片可选数
                        .isCamera(true)//显示拍照按钮
                        .compress(true)//压缩
                        .minimumCompressSize(100)//图片小于100kb不压缩
                        .cropCompressQuality(60)//压缩质量
                        .selectionMedia(selectedMedia)//设置已选的图片数据
                        .forResult(188);
            }

            @Override
            public void onDelete(int position) {
                // Positions past the end of selectedMedia are ignored rather than throwing.
                if (selectedMedia.size() > position) {
                    selectedMedia.remove(position);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 188) {
            //处理多选或拍照获取的图片资源
            selectedMedia = PictureSelector.obtainMultipleResult(data);
            processMedia(selectedMedia);
        }
    }

    /**
     * Rebuilds mediaList from scratch on each pick. Only compressed images are decoded,
     * watermarked with a fixed label and the user name, and saved as new files. The new file's
     * path is used as both the path and the compress path, and images without a compressed copy
     * are left out.
     */
    private void processMedia(final List<LocalMedia> selectedMedia) {
        mediaList.clear();
        String userName = (String) SpUtils.get("user_name", "");
        // Names of 6 or more characters are cut to 6 plus "...". So "abcdefgh" becomes
        // "abcdef...", and even "abcdef" becomes "abcdef...".
        if (StringUtils.isNotEmpty(userName) && userName.length() >= 6) {
            userName = userName.substring(0, 6) + "...";
        }
        for (int i = 0; i < selectedMedia.size(); i++) {
            LocalMedia selectedImage = selectedMedia.get(i);
            LocalMedia localMedia = new LocalMedia();
            if (selectedImage.isCompressed()) { //是否是压缩后的图片
                Bitmap bitmap = BitmapFactory.decodeFile(selectedImage.getCompressPath());
                File file = ImageUtils.saveWithTextWatermark(this, bitmap,
                        "@示例课堂", userName, 10, getResources().getColor(R.color.white),
                        10, 8);
                localMedia.setPath(file.getPath());
                localMedia.setCompressPath(file.getPath());
                mediaList.add(localMedia);
            }
        }
        picRecycler.setData(mediaList);
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.activity_iv_back:
                onBackClick();
                break;

            //提交
            case R.id.activity_tv_cen_complete_right:
                initView();
                // Title and content are trimmed before submitting, and the image paths come from
                // getMediaPaths.
                presenter.submitWorks(activityId, titleEdit.getText().toString().trim(),
                        contentEdit.getText().toString().trim(), getMediaPaths());
                break;
        }
    }

    @Override
    protected void initContentViews() {
        contentEdit = (EditText) findViewById(R.id.activity_feddback_et);
        contentCountText = (TextView) findViewById(R.id.activity_feddback_tv);
        submitButton = (Button) findViewById(R.id.activity_tv_cen_complete_right);
        picRecycler = (ChoosePicRecyclerView) findViewById(R.id.picrecyclerView);
        titleEdit = (EditText) findViewById(R.id.activity_feddback_et_title);
        titleCountText = (TextView) findViewById(R.id.activity_feddback_title_tv);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setToolbarColor(R.color.white);
        setTitleText("上传作品");
        setDividerVisible(false);

        // activityId stays null when the intent carries no extras.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            activityId = bundle.getString("id");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the label list and the image grid's data and reference, then clears the ImageUtils
        // cache.
        if (labels != null) {
            labels = null;
        }
        if (picRecycler != null) {
            picRecycler.getData().clear();
            picRecycler = null;
        }
        ImageUtils.clearCache();
    }

    @Override
    public void showError(String msg) {
        hideLoading();
        // Only this exact server message triggers session-expiry handling, and every other message
        // is toasted.
        if ("token不正确".equals(msg)) {
            AppHelper.handleSessionExpired(this);
        } else {
            ToastUtils.show(msg);
        }
    }

    @Override
    public void onSubmitSuccess(String msg) {
        // PictureSelector's cache files are removed once the upload succeeds, then a
        // VisibilityEvent(true) is posted on the default EventBus before the screen closes.
        PictureFileUtils.deleteCacheDirFile(this);
        EventBus.getDefault().post(new VisibilityEvent(true));
        hideLoading();
        ToastUtils.show(msg);
        finish();
    }

    /**
     * Reads picRecycler's data, so the paths are those of the watermarked files saved by
     * processMedia.
     */
    private List<String> getMediaPaths() {
        List<String> list = new ArrayList<>();
        List<LocalMedia> localMedia = picRecycler.getData();
        for (LocalMedia media : localMedia) {
            list.add(media.getPath());
        }
        return list;
    }

    @Override
    public void onError(Throwable e) {

    }
}
