/*
 * Shows one teacher work as a paged image viewer, with the teacher's name and avatar and a praise
 * toggle, all filled from the launching intent's extras. A praise tap calls CommentApi. On success
 * it flips isPraised, swaps the icon and moves the heart count on the same worksBean by one. When
 * a bean was received, finish returns it and its position with result code 10103, so the opener
 * can replace its list item.
 */
package com.minotor.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.minotor.app.R;
import com.minotor.app.adapter.TeacherWorksPagerAdapter;
import com.minotor.app.api2.CommentApi;
import com.minotor.app.bean.TeacherWorksBean;
import com.minotor.app.util.ImageLoadUtils;
import com.minotor.app.util.StringUtils;

import java.util.List;

import me.jessyan.autosize.AutoSizeCompat;

public class TeacherPopActivity extends Activity implements View.OnClickListener {

    ImageView closeButton;
    TextView titleText;
    CardView cardView;
    TextView numberText;
    QMUIRadiusImageView headImage;
    TextView nameText;
    ImageView zanButton;
    ViewPager imagePager;
    TeacherWorksPagerAdapter pagerAdapter;
    List<String> images;
    TeacherWorksBean worksBean;
    /**
     * A local copy of the bean's praise flag. It is flipped on each successful toggle and written
     * back with setIs_praise.
     */
    private boolean isPraised;
    BasePopupView loadingPopup;
    /**
     * The work's index in the opener's grid. It is returned unchanged in finish; a missing extra
     * gives 0.
     */
    int position;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_teacher);
        QMUIStatusBarHelper.translucent(this);
        initViews();
        // initData writes into views found by initViews. setListeners comes last because the page
        // listener reads pagerAdapter, which initData creates.
        initData(savedInstanceState);
        setListeners();
    }

    @Override
    public Resources getResources() {
        // AutoSize density conversion runs on every getResources call, so resources are read with
        // the adapted density.
        AutoSizeCompat.autoConvertDensityOfGlobal( super.getResources());
        return super.getResources();
    }

    protected void initViews() {
        closeButton = findViewById(R.id.dialog_teacher_close);
        titleText = findViewById(R.id.dialog_teacher_title);
        cardView = findViewById(R.id.cardview);
        numberText = findViewById(R.id.dialog_teacher_number);
        headImage = findViewById(R.id.activity_my_head);
        nameText = findViewById(R.id.dialog_teacher_name);
        zanButton = findViewById(R.id.dialog_teacher_zan);
        imagePager = findViewById(R.id.dialog_teacher_vp);
    }

    protected void setListeners() {
        closeButton.setOnClickListener(this);
        zanButton.setOnClickListener(this);
        imagePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The counter is 1-based. With 3 images, selecting index 2 shows "3/3".
                numberText.setText((i + 1) + "/" + pagerAdapter.getCount());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    public void initData(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            worksBean = (TeacherWorksBean) extras.getSerializable("data");
            String name = extras.getString("name");
            String head = extras.getString("head");
            position = extras.getInt("position");
            nameText.setText(name);
            // Everything below needs the "data" extra. The name, head and position extras only
            // fill their fields.
            titleText.setText(worksBean.getTitle());
            ImageLoadUtils.loadAvatar(this, StringUtils.toAbsoluteUrl(head), headImage);
            isPraised = worksBean.isIs_praise();
            if (isPraised) {
                ImageLoadUtils.loadImage(this, R.mipmap.jiangshixin, zanButton);
            } else {
                ImageLoadUtils.loadImage(this, R.mipmap.nodianzan, zanButton);

            }
            images = worksBean.getImages();
            pagerAdapter = new TeacherWorksPagerAdapter(this, images);
            imagePager.setAdapter(pagerAdapter);
            // onPageSelected does not fire for the first page, so the counter is set here.
            numberText.setText("1/" + images.size());
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_teacher_close:
                finish();
                break;
            case R.id.dialog_teacher_zan:
                // The request uses the work's id and the type value "7". A failure callback takes
                // no action, and isPraised only changes on success.
                new CommentApi().requestCommentStatus(worksBean.getId(), "7", new CommentApi.ActionCallback() {
                    @Override
                    public void onFailure(String message) {
                    }

                    @Override
                    public void onSuccess(String message) {
                        hideLoading();
                        isPraised = !isPraised;
                        if (isPraised) {
                            ImageLoadUtils.loadImage(TeacherPopActivity.this, R.mipmap.jiangshixin, zanButton);
                        } else {
                            ImageLoadUtils.loadImage(TeacherPopActivity.this, R.mipmap.nodianzan, zanButton);
                        }
                        worksBean.setIs_praise(isPraised);
                        // heart must be a decimal integer string. With "12", praising makes it
                        // "13" and unpraising makes it "11".
                        Integer heart = Integer.valueOf(worksBean.getHeart());
                        worksBean.setHeart(String.valueOf(isPraised ? heart + 1 : heart - 1));
                    }

                    @Override
                    public void onError(String message) {
                        hideLoading();
                        ToastUtils.show(message);
                    }
                });
                break;
        }
    }

    @Override
    public void finish() {
        // The result is set only when initData received a bean, so the opener always gets data and
        // position together.
        if (worksBean != null) {
            setResult(10103, new Intent().putExtra("data", worksBean).putExtra("position", position));
        }
        super.finish();

    }

    public void showLoading() {
        // Any earlier popup is dismissed first, so two loading popups never stack.
        hideLoading();
        loadingPopup = new XPopup.Builder(this)
                .asLoading("请稍后...")
                .show();
    }

    public void hideLoading() {
        if (loadingPopup != null) {
            // The popup closes after a 300 ms delay, not at once.
            loadingPopup.delayDismiss(300L);
        }
    }
}
