/*
 * Shows the user's current avatar full size and lets them pick a replacement. init loads the image
 * from the head extra when it is non-empty, and tapping the image closes the page. The select
 * button opens the picture selector for one image with circular cropping. onActivityResult sends
 * the cropped file's path back to the caller under head with result code 1999, then finishes.
 */
package com.minotor.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.minotor.app.R;
import com.minotor.app.base.BaseMvpActivity;
import com.minotor.app.contract.ExtraContract;
import com.minotor.app.presenter.CartPresenter;
import com.minotor.app.util.ImageLoadUtils;
import com.minotor.app.util.StringUtils;

import java.util.List;

public class HeadDetailsActivity extends BaseMvpActivity<ExtraContract.View2, CartPresenter> implements ExtraContract.View2 {

    @Override
    public void onClick(View view) {
    }

    @Override
    protected void initListener() {
        // The avatar itself serves as the close control, so tapping the image leaves without
        // setting a result.
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackClick();
            }
        });
        selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 进入相册
                PictureSelector.create(HeadDetailsActivity.this).openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)
                        .isCamera(true)
                        .enableCrop(true)
                        .rotateEnabled(true)
                        .scaleEnabled(true)
                        .circleDimmedLayer(true)
                        .showCropFrame(false)
                        .showCropGrid(false)
                        .cropCompressQuality(60)
                        .minimumCompressSize(100)
                        .isDragFrame(true)
                        .forResult(188);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled selection sets no result and keeps the page open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Takes the crop output of the first and only item rather than the original
                    // file.
                    String head = selectList.get(0).getCutPath();
                    Intent intent = new Intent();
                    intent.putExtra("head", head);
                    // Callers read the new path from the head extra when they receive result code
                    // 1999.
                    setResult(1999, intent);
                    finish();
                    break;
            }
        }
    }

    @Override
    public void init(Bundle savedInstanceState) {
        String path = getIntent().getStringExtra("head");
        // A missing or empty path leaves the layout's default image.
        if (StringUtils.isNotEmpty(path))
            ImageLoadUtils.loadImage(this, path, avatarView);
    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    protected void initContentViews() {
        setSwipeBackEnable(false);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        selectButton = findViewById(R.id.pop_search_more_one);
        avatarView = findViewById(R.id.item_myorder_image);
    }

    ImageView avatarView;
    TextView selectButton;

    @Override
    protected int getContentLayoutId() {
        return R.layout.popupwindow_head_details;
    }
}
