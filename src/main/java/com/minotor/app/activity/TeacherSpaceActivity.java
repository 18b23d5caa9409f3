/*
 * Shows a teacher's profile page. It reads the user id from the launching intent, builds two tabs
 * whose fragments get that id, and asks the presenter for the profile each time the screen
 * resumes. The presenter answers through showUserInfo, which caches the bean in userInfo and fills
 * both the large header and the compact title-bar copies of the name, avatar and follow button.
 * Click handling depends on that cache, so every action except back is ignored until the first
 * profile arrives. Follow results update the cached fan count and friend flag in place, and an app
 * bar offset listener fades in the title background and swaps in the compact header as the page
 * scrolls.
 */
package com.minotor.app.activity;

import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.qmuiteam.qmui.util.QMUIResHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.minotor.app.R;
import com.minotor.app.adapter.MainPageAdapter;
import com.minotor.app.adapter.SmallImagerAdapter;
import com.minotor.app.base.BaseMvpActivity;
import com.minotor.app.bean.GetUserInfoBean;
import com.minotor.app.contract.UserInfoContract;
import com.minotor.app.fragment.StudioSpaceWorksFragment;
import com.minotor.app.fragment.TeacherDynamicFragment;
import com.minotor.app.presenter.UserInfoPresenter;
import com.minotor.app.util.StringUtils;
import com.minotor.app.util.ImageLoadUtils;
import com.minotor.app.util.GlideImageLoader;
import com.minotor.app.widget.MyViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * View side of the user info contract; presenter, loading dialog, navigation and toolbar helpers
 * come from the base class.
 */
public class TeacherSpaceActivity extends BaseMvpActivity<UserInfoContract.View2, UserInfoPresenter> implements UserInfoContract.View2 {
    CoordinatorLayout coordinatorLayout;
    RelativeLayout titleLayout;
    ImageView titleBgImage;
    ImageView titleBigImage;
    private MyViewPager contentViewPager;
    private QMUITabSegment tabSegment;
    QMUIRadiusImageView headImage;
    TextView nameText;
    ImageView shareImage;
    TextView followButton;
    ImageView backImage;
    TextView nameTextBig;
    QMUIRadiusImageView headImageBig;
    TextView fansText;
    TextView myFollowText;
    TextView myLikesText;
    ImageView genderImage;
    TextView genderText;
    TextView addressText;
    TextView followButtonBig;
    AppBarLayout appBarLayout;
    LinearLayout followLayout;
    LinearLayout fansLayout;
    TextView signatureText;

    /**
     * Profile id from the intent extra "id"; it is passed to both tab fragments and to every
     * presenter call, and an empty value stops the reload in onResume.
     */
    String userId;
    /**
     * Bottom edge of the title bar, read again on every app bar offset change; scrolling at least
     * this far shows the compact header.
     */
    int titleBottom;
    /**
     * Last profile delivered to showUserInfo; null until the first load, which is why onClick
     * checks it, and changed in place by the follow callbacks.
     */
    GetUserInfoBean userInfo;

    SmallImagerAdapter smallImageAdapter = new SmallImagerAdapter(null);

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_teacher_space;
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void init(Bundle savedInstanceState) {

    }

    @Override
    public void showError(String errorMsg) {
        // Closes the loading dialog opened before each request, so a failed load or follow does
        // not leave it on screen.
        hideLoading();
        ToastUtils.show(errorMsg);
    }

    @Override
    protected void initListener() {
        // All of these views route to onClick below, which dispatches on the view id.
        backImage.setOnClickListener(this);
        shareImage.setOnClickListener(this);
        followButton.setOnClickListener(this);
        followButtonBig.setOnClickListener(this);
        headImageBig.setOnClickListener(this);
        followLayout.setOnClickListener(this);
        fansLayout.setOnClickListener(this);
        headImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // One bundle serves both list targets; only the follow and fans branches fill it.
        Bundle bundle = new Bundle();
        // Until showUserInfo has run, only the back button works, because the other branches read
        // userInfo.
        if (userInfo == null && view.getId() != R.id.activity_iv_back_right) {
            return;
        }
        switch (view.getId()) {
            case R.id.activity_iv_back_right:
                onBackClick();
                break;
            case R.id.studio_space_follow_ll:
                bundle.putInt("fase", userInfo.getFans());
                bundle.putInt("follw", userInfo.getFollow());
                // type 0 opens the follow list and type 1 below opens the fans list; both carry
                // the same counts, id and name, so FansDetailsActivity can show either.
                bundle.putInt("type", 0);
                bundle.putString("id", userId);
                bundle.putString("name", userInfo.getName());
                navigateWithBundle(FansDetailsActivity.class, bundle);
                break;
            case R.id.studio_space_fans_ll:
                bundle.putInt("fase", userInfo.getFans());
                bundle.putInt("follw", userInfo.getFollow());
                bundle.putInt("type", 1);
                bundle.putString("id", userId);
                bundle.putString("name", userInfo.getName());
                navigateWithBundle(FansDetailsActivity.class, bundle);
                break;
            case R.id.studio_space_follow_big:
            case R.id.studio_space_follow:
                // Both follow buttons share this branch; the cached is_friend flag picks which
                // presenter request is sent, so the follow callbacks must keep that flag current.
                showLoading();
                if (userInfo.isIs_friend()) {
                    presenter.loadUserDetail(userId);
                } else {
                    presenter.updateUserInfo(userId);
                }
                break;
            case R.id.activity_my_head_big:
                // Opens a full-screen viewer that starts from the tapped avatar and loads the head
                // image URL in absolute form.
                new XPopup.Builder(this).asImageViewer(headImageBig, StringUtils.toAbsoluteUrl(userInfo.getHeadico()), new GlideImageLoader()).show();
                break;
            case R.id.activity_my_head:
                new XPopup.Builder(this).asImageViewer(headImage, StringUtils.toAbsoluteUrl(userInfo.getHeadico()), new GlideImageLoader()).show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes counts after the user returns from
        // FansDetailsActivity or other screens; with no id the screen keeps its defaults.
        if (StringUtils.isNotEmpty(userId)) {
            showLoading();
            presenter.loadUserInfo(userId);
        }

    }

    @Override
    @RequiresApi(api = 23)
    protected void initContentViews() {
        setToolbarVisible(false);
        // The translucent status bar lets the header image draw underneath it, which is why the
        // toolbar is hidden first.
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.scrollView);
        titleLayout = (RelativeLayout) findViewById(R.id.studio_space_title);
        titleBgImage = (ImageView) findViewById(R.id.studio_space_title_bg);
        titleBigImage = (ImageView) findViewById(R.id.studio_space_title_big);
        contentViewPager = findViewById(R.id.contentViewPager);
        tabSegment = findViewById(R.id.activity_main_btabs);
        headImage = (QMUIRadiusImageView) findViewById(R.id.activity_my_head);
        nameText = (TextView) findViewById(R.id.studio_space_name);
        shareImage = (ImageView) findViewById(R.id.studio_space_fenxiang);
        followButton = (TextView) findViewById(R.id.studio_space_follow);
        backImage = (ImageView) findViewById(R.id.activity_iv_back_right);
        nameTextBig = (TextView) findViewById(R.id.studio_space_name_big);
        headImageBig = (QMUIRadiusImageView) findViewById(R.id.activity_my_head_big);
        fansText = (TextView) findViewById(R.id.studio_space_fans);
        myFollowText = (TextView) findViewById(R.id.studio_space_my_follow);
        myLikesText = (TextView) findViewById(R.id.studio_space_my_likes);
        genderImage = (ImageView) findViewById(R.id.studio_space_gender);
        genderText = (TextView) findViewById(R.id.studio_space_gender_tv);
        addressText = (TextView) findViewById(R.id.studio_space_address);
        followButtonBig = (TextView) findViewById(R.id.studio_space_follow_big);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        followLayout = (LinearLayout) findViewById(R.id.studio_space_follow_ll);
        fansLayout = (LinearLayout) findViewById(R.id.studio_space_fans_ll);
        signatureText = (TextView) findViewById(R.id.studio_space_usesig);

        userId = getIntent().getStringExtra("id");
        // Both avatars start on the default image with a white border of width 3 until
        // showUserInfo loads the real one.
        headImage.setImageResource(R.mipmap.morentouxiang);
        headImage.setOval(false);
        headImage.setBorderWidth(3);
        headImage.setBorderColor(getResources().getColor(R.color.white));
        headImageBig.setImageResource(R.mipmap.morentouxiang);
        headImageBig.setOval(false);
        headImageBig.setBorderWidth(3);
        headImageBig.setBorderColor(getResources().getColor(R.color.white));
        int mSelectedColor = QMUIResHelper.getAttrColor(this, R.attr.qmui_config_color_gray_6);
        tabSegment.setDefaultNormalColor(mSelectedColor);
        tabSegment.setDefaultSelectedColor(getResources().getColor(R.color.color_black_333));
        tabSegment.setHasIndicator(true);
        tabSegment.setIndicatorDrawable(getResources().getDrawable(R.mipmap.bottom_tab));
        contentViewPager.setScanScroll(true);
        // Fragment order must match the tab order added below: feed first, short videos second.
        // Passing false to setupWithViewPager keeps these hand-added tab titles instead of taking
        // titles from the adapter.
        ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
        fragmentList.add(TeacherDynamicFragment.newInstance(userId));
        fragmentList.add(StudioSpaceWorksFragment.newInstance(userId));
        tabSegment.addTab(new QMUITabSegment.Tab("动态"));
        tabSegment.addTab(new QMUITabSegment.Tab("短视频"));
        MainPageAdapter mainPageAdapter = new MainPageAdapter(getSupportFragmentManager(), fragmentList);
        contentViewPager.setAdapter(mainPageAdapter);
        tabSegment.setupWithViewPager(contentViewPager, false);

        // The title background starts fully transparent; the offset listener fades it in.
        titleBgImage.setImageAlpha(0);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // The offset is zero when the bar is expanded and negative as it collapses, so its
                // absolute value is the scrolled distance in pixels.
                int scrolly = Math.abs(i);
                titleBottom = titleLayout.getBottom();
                int[] location = new int[2];
                tabSegment.getLocationOnScreen(location);
                // Alpha follows the scroll distance one to one, capped at 255: 100 px scrolled
                // gives alpha 100, and 400 px gives 255.
                if (scrolly < 255) {
                    titleBgImage.setImageAlpha(scrolly);
                } else {
                    titleBgImage.setImageAlpha(255);
                }
                // Once the header has scrolled past the title bar's bottom, the small avatar, name
                // and follow button appear in the title bar; scrolling back hides them again.
                if (scrolly >= titleBottom) {
                    headImage.setVisibility(View.VISIBLE);
                    nameText.setVisibility(View.VISIBLE);
                    followButton.setVisibility(View.VISIBLE);
                } else {
                    headImage.setVisibility(View.GONE);
                    nameText.setVisibility(View.GONE);
                    followButton.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onFollowSuccess(String msg) {
        hideLoading();
        ToastUtils.show(msg);
        followButtonBig.setText("已关注");
        followButton.setText("已关注");
        followButtonBig.setBackgroundResource(R.drawable.shape_round_33_595959);
        followButton.setBackgroundResource(R.drawable.shape_round_33_595959);
        // Updating the cache keeps the shown count and the next onClick branch right without a
        // reload; for example, 9 fans becomes 10 and is_friend turns true.
        userInfo.setFans(userInfo.getFans() + 1);
        userInfo.setIs_friend(true);
        fansText.setText(StringUtils.formatCount(userInfo.getFans() + "", false));
    }

    @Override
    public void onUnfollowSuccess(String msg) {
        hideLoading();
        ToastUtils.show(msg);
        followButtonBig.setText("关注");
        followButton.setText("关注");
        followButtonBig.setBackgroundResource(R.drawable.shape_round_33_ff7c06);
        followButton.setBackgroundResource(R.drawable.shape_round_33_ff7c06);
        // The reverse of onFollowSuccess: is_friend turns false, so the next tap takes the other
        // branch, and the count drops by one, for example from 10 to 9.
        userInfo.setIs_friend(false);
        userInfo.setFans(userInfo.getFans() - 1);
        fansText.setText(StringUtils.formatCount(userInfo.getFans() + "", false));
    }

    @Override
    public void showUserInfo(GetUserInfoBean userInfoBean) {
        // The bean is cached first so onClick and the follow callbacks can read it.
        userInfo = userInfoBean;
        hideLoading();
        nameText.setText(userInfoBean.getName());
        nameTextBig.setText(userInfoBean.getName());
        // Each count is turned into a string and passed through formatCount before it is shown.
        fansText.setText(StringUtils.formatCount(userInfoBean.getFans() + "", false));
        myFollowText.setText(StringUtils.formatCount(userInfoBean.getFollow() + "", false));
        myLikesText.setText(StringUtils.formatCount(userInfoBean.getHeart() + "", false));
        signatureText.setText(userInfoBean.getUsesig());
        addressText.setText(userInfoBean.getArea_id());
        // Both follow buttons get the same label and background: the 595959 shape when already
        // followed, the ff7c06 shape otherwise, the same as the follow callbacks set.
        if (userInfoBean.isIs_friend()) {
            followButtonBig.setText("已关注");
            followButton.setText("已关注");
            followButtonBig.setBackgroundResource(R.drawable.shape_round_33_595959);
            followButton.setBackgroundResource(R.drawable.shape_round_33_595959);
        } else {
            followButtonBig.setText("关注");
            followButton.setText("关注");
            followButtonBig.setBackgroundResource(R.drawable.shape_round_33_ff7c06);
            followButton.setBackgroundResource(R.drawable.shape_round_33_ff7c06);
        }
        // The avatar and the background picture are each loaded into both the compact and the
        // large header.
        ImageLoadUtils.loadAvatar(this, StringUtils.toAbsoluteUrl(userInfoBean.getHeadico()), headImage);
        ImageLoadUtils.loadAvatar(this, StringUtils.toAbsoluteUrl(userInfoBean.getHeadico()), headImageBig);
        ImageLoadUtils.loadImage(this, StringUtils.toAbsoluteUrl(userInfoBean.getBack_pic()), titleBgImage);
        ImageLoadUtils.loadImage(this, StringUtils.toAbsoluteUrl(userInfoBean.getBack_pic()), titleBigImage);
        // Values 0 and 1 both show the male icon and text, 2 shows female, and any other value
        // leaves the gender views as laid out.
        switch (userInfoBean.getSex()) {
            case 0:
                ImageLoadUtils.loadImage(this, R.mipmap.nan, genderImage);
                genderText.setText("男");
                break;
            case 1:
                ImageLoadUtils.loadImage(this, R.mipmap.nan, genderImage);
                genderText.setText("男");
                break;
            case 2:
                ImageLoadUtils.loadImage(this, R.mipmap.gender_nv, genderImage);
                genderText.setText("女");
                break;
            default:
                break;
        }


    }

}
