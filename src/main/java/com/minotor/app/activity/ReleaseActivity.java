/*
 * Lets the user write text, pick up to nine images and submit both through
 * UploadPresenter.submitFeedback. Picked images come back from PictureSelector into
 * onActivityResult; the compressed ones are copied with a text watermark and shown in
 * ChoosePicRecyclerView. selectedMedia keeps the picker's own list so reopening the gallery
 * preselects it, while the grid holds the watermarked copies whose paths are uploaded. On success
 * the picker cache is deleted, MyTaskActivity opens, and any live SelectClassActivity and
 * SelectCourseActivity are finished along with this screen.
 */
package com.minotor.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.minotor.app.R;
import com.minotor.app.base.BaseMvpActivity;
import com.minotor.app.base.ActivityStack;
import com.minotor.app.bean.WorksLabelBean;
import com.minotor.app.contract.UploadContract;
import com.minotor.app.presenter.UploadPresenter;
import com.minotor.app.util.SpUtils;
import com.minotor.app.util.StringUtils;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.ImageUtils;
import com.minotor.app.widget.ChoosePicRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ReleaseActivity extends BaseMvpActivity<UploadContract.View2, UploadPresenter> implements UploadContract.View2 {

    public static ReleaseActivity instance;
    TextView titleView5;
    ImageView backButton;
    EditText feedbackEdit;
    TextView wordCountView;
    TextView completeButton;
    LinearLayout feedbackLayout;
    ChoosePicRecyclerView picRecyclerView;

    List<WorksLabelBean.DataBean> labels = new ArrayList<>();
    /**
     * selectedMedia mirrors the picker result and is handed back through selectionMedia;
     * compressedMedia holds the watermarked copies that the grid displays.
     */
    List<LocalMedia> selectedMedia = new ArrayList<>();
    List<LocalMedia> compressedMedia = new ArrayList<>();
    String text;

    /**
     * 对选择的图片进行处理：添加水印
     *
     * @param selectPhotos 已选择的图片
     */
    private void processSelectedMedia(List<LocalMedia> selectPhotos) {
        // Rebuilt from scratch on each pick, because the picker returns the whole selection, not
        // just the new items.
        compressedMedia.clear();
        String nickName = (String) SpUtils.get("user_name", "");

        // Shortens the saved user name for the watermark: a name of six or more characters keeps
        // its first six plus "...", e.g. "abcdefgh" becomes "abcdef...", while "abcde" is used as
        // is.
        if (StringUtils.isNotEmpty(nickName) && nickName.length() >= 6) {
            nickName = nickName.substring(0, 6) + "...";
        }
        for (int i = 0; i < selectPhotos.size(); i++) {
            LocalMedia localMedia = selectPhotos.get(i);
            LocalMedia media = new LocalMedia();
            // Only items the picker compressed get a watermarked copy; others are skipped, so the
            // grid can hold fewer entries than selectedMedia.
            if (localMedia.isCompressed()) {
                //图片水印添加
                Bitmap compressBitmap = BitmapFactory.decodeFile(localMedia.getCompressPath());
                // The new file's path is set as both path and compressPath, so getImagePaths
                // uploads the watermarked file rather than the picked one.
                File saveFile = ImageUtils.saveWithTextWatermark(this, compressBitmap, "@示例学堂", nickName, 10,
                        getResources().getColor(R.color.white), 10, 8);
                media.setPath(saveFile.getPath());
                media.setCompressPath(saveFile.getPath());
                compressedMedia.add(media);
            }

        }
        picRecyclerView.setData(compressedMedia);
    }

    /**
     * 获取图片路径
     */
    private List<String> getImagePaths() {
        // Reads the grid's current data rather than compressedMedia, so the upload reflects what
        // the grid holds at submit time.
        List<LocalMedia> data = picRecyclerView.getData();
        List<String> mDatas = new ArrayList<>();
        for (LocalMedia img : data) {
            mDatas.add(img.getPath());
        }
        return mDatas;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_release;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setToolbarVisible(false);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setStatusBar(R.color.white);
    }

    /**
     * 网络请求失败
     *
     * @param info 提示信息
     */
    @Override
    public void showError(String info) {
        initListeners();
        // The "token不正确" (incorrect token) message goes to AppHelper.handleSessionExpired instead
        // of a toast; any other text is toasted.
        if ("token不正确".equals(info)) {
            AppHelper.handleSessionExpired(ReleaseActivity.this);
        } else {
            ToastUtils.show(info);
        }
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(this);
        completeButton.setOnClickListener(this);
        feedbackEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the raw character count of the text, refreshed after every edit.
                wordCountView.setText(s.length() + "");
            }
        });
        //选择图片最多9张
        picRecyclerView.setPicCount(9);
        picRecyclerView.setOnAddButtonClick(new ChoosePicRecyclerView.OnAddButtonClickListener() {
            @Override
            public void onDelete(int position) {
                // The displayed position counts only compressed items, so it is mapped to the
                // matching index in selectedMedia, since that list and the displayed one are kept
                // separately.
                for (int i = 0, shown = -1; i < selectedMedia.size(); i++) {
                    // ++shown runs only for compressed items, because && short-circuits. E.g. with
                    // [A compressed, B not, C compressed] and position 1: shown becomes 0 at A,
                    // stays 0 at B, becomes 1 at C, so C is removed.
                    if (selectedMedia.get(i).isCompressed() && ++shown == position) {
                        selectedMedia.remove(i);
                        break;
                    }
                }
            }

            // Opens the gallery with camera, at most nine images, compression on and the current
            // selectedMedia preselected; request code 188 must match the check in
            // onActivityResult.
            @Override
            public void onClick(View v) {
                //打开相册
                PictureSelector.create(ReleaseActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(9)
                        .isCamera(true)
                        .compress(true)
                        .minimumCompressSize(100)
                        .cropCompressQuality(60)
                        .selectionMedia(selectedMedia)
                        .forResult(188);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with code 188 replaces selectedMedia; a cancelled picker leaves both
        // the previous selection and the grid untouched.
        if (resultCode == RESULT_OK) {
            if (requestCode == 188) {
                //处理选择的图片
                selectedMedia = PictureSelector.obtainMultipleResult(data);
                processSelectedMedia(selectedMedia);
            }
        }
    }

    @Override
    protected void initContentViews() {
        titleView5 = findViewById(R.id.activity_tv_cen_title);
        backButton = findViewById(R.id.activity_iv_back);
        feedbackEdit = findViewById(R.id.activity_feddback_et);
        wordCountView = findViewById(R.id.activity_feddback_tv);
        completeButton = findViewById(R.id.activity_tv_cen_complete_right);
        feedbackLayout = findViewById(R.id.ll_feedback);
        picRecyclerView = findViewById(R.id.picrecyclerView);
        instance = this;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.activity_iv_back:
                onBackClick();
                break;
            case R.id.activity_tv_cen_complete_right:
                // initView runs before the submit; showError and onSubmitSuccess each call
                // initListeners afterwards.
                initView();
                presenter.submitFeedback(feedbackEdit.getText().toString().trim(), getImagePaths());
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static field is cleared only if it still points at this activity, so a newer
        // ReleaseActivity's reference is kept.
        if (instance == this) {
            instance = null;
        }
        if (labels != null) {
            labels = null;
        }
        if (picRecyclerView != null) {
            picRecyclerView.getData().clear();
            picRecyclerView = null;
        }
        ImageUtils.clearCache();
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onSubmitSuccess(String info) {
        //删除缓存
        PictureFileUtils.deleteCacheDirFile(this);
        initListeners();
        ToastUtils.show(info);
        navigate(MyTaskActivity.class);

        //关闭选择班级、选择课程界面
        if (SelectClassActivity.instance != null && !SelectClassActivity.instance.isFinishing()) {
            ActivityStack.finishActivity(SelectClassActivity.instance);
        }
        if (SelectCourseActivity.instance != null && !SelectCourseActivity.instance.isFinishing()) {
            ActivityStack.finishActivity(SelectCourseActivity.instance);
        }
        finish();
    }
}
