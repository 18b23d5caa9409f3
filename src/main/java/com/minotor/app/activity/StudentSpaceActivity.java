/*
 * Profile page of another user, identified by the "id" intent extra. It shows the name, counts,
 * honors, avatar, background, gender and level badge from a GetUserInfoBean, hosts two fragments
 * in a tabbed pager, and toggles following. initContentViews() wires the views, the pager and a
 * collapsing-header listener, and onResume() asks UserInfoPresenter3 for the user's status
 * whenever an id is present. showUserInfo() stores the bean in userInfo and redraws the page.
 * Follow clicks branch on userInfo's friend flag to one of two presenter calls, and showPhone() or
 * showToast() then flip the buttons and adjust the stored fan count locally.
 */
package com.minotor.app.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.minotor.app.contract.UserInfoContract3;
import com.minotor.app.fragment.StudioSpaceTaskFragment;
import com.minotor.app.fragment.StudioSpaceWorksFragment;
import com.minotor.app.presenter.UserInfoPresenter3;
import com.minotor.app.util.GlideImageLoader;
import com.minotor.app.util.ImageLoadUtils;
import com.minotor.app.util.StringUtils;
import com.minotor.app.widget.MyViewPager;

import java.util.ArrayList;
import java.util.List;

public class StudentSpaceActivity extends BaseMvpActivity<UserInfoContract3.View2, UserInfoPresenter3> implements UserInfoContract3.View2 {
    String userId;
    ImageView backImage, shareImage, vipImage, combinationImage, genderImage;
    TextView nameText, bigNameText, followText, idText, fansText, followCountText, likesText, genderText, addressText, followBigText;
    QMUIRadiusImageView headImage, bigHeadImage;
    CoordinatorLayout coordinatorLayout;
    AppBarLayout appBar;
    ImageView titleBgImage, bigBgImage;
    RelativeLayout titleLayout;
    /**
     * Bottom edge of titleLayout in pixels. It is re-read on every app bar offset change and used
     * as the scroll threshold for showing the compact header.
     */
    int titleBottomOffset;
    private QMUITabSegment tabSegment;
    private MyViewPager contentPager;
    LinearLayout honorLayout, followLayout, fansLayout;
    RecyclerView honorList;
    /**
     * Adapter for the horizontal honor strip. It is created empty and filled only when the profile
     * has at least one honor.
     */
    SmallImagerAdapter honorAdapter = new SmallImagerAdapter(null);
    /**
     * Last profile received in showUserInfo(), null until then. The follow callbacks change it in
     * place, so its fan count and friend flag stay in step with the buttons.
     */
    GetUserInfoBean userInfo;


    @Override
    public void showError(String error) {
        initListeners();
        ToastUtils.show(error);
    }

    @Override
    protected void initListener() {
        backImage.setOnClickListener(this);
        shareImage.setOnClickListener(this);
        followText.setOnClickListener(this);
        followBigText.setOnClickListener(this);
        bigHeadImage.setOnClickListener(this);
        followLayout.setOnClickListener(this);
        fansLayout.setOnClickListener(this);
        headImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A new bundle is made for each click, but only the fans and follow branches fill it.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.activity_iv_back_right:
                onBackClick();
                break;
            case R.id.studio_space_fenxiang:
                ToastUtils.show("分享功能，程序员小哥哥正在努力开发中....");
                break;
            case R.id.studio_space_follow:
            case R.id.studio_space_follow_big:
                // Before the first profile arrives the friend state is unknown, so the click does
                // nothing.
                if (userInfo == null) {
                    break;
                }
                initView();
                // The friend flag chooses the request: an already-followed user goes to
                // loadUserInfo(), any other to loadUserDetail(). The buttons only change when
                // showPhone() or showToast() is called back.
                if (userInfo.isIs_friend()) {
                    presenter.loadUserInfo(userId);
                } else {
                    presenter.loadUserDetail(userId);
                }
                break;
            case R.id.activity_my_head:
                if (userInfo == null) {
                    break;
                }
                // Opens a full-screen viewer from the small header avatar, using the absolute URL
                // of the stored head image.
                new XPopup.Builder(this).asImageViewer(headImage, StringUtils.toAbsoluteUrl(userInfo.getHeadico()), new GlideImageLoader()).show();
                break;
            case R.id.activity_my_head_big:
                if (userInfo == null) {
                    break;
                }
                new XPopup.Builder(this).asImageViewer(bigHeadImage, StringUtils.toAbsoluteUrl(userInfo.getHeadico()), new GlideImageLoader()).show();
                break;
            case R.id.studio_space_fans_ll:
                if (userInfo == null) {
                    break;
                }
                // Both counts, the user id and the name are passed. type is 1 here and 0 in the
                // follow branch below, and the other extras are the same in both branches.
                bundle.putInt("fase", userInfo.getFans());
                bundle.putInt("follw", userInfo.getFollow());
                bundle.putInt("type", 1);
                bundle.putString("id", userId);
                bundle.putString("name", userInfo.getName());
                navigateWithBundle(FansDetailsActivity.class, bundle);
                break;
            case R.id.studio_space_follow_ll:
                if (userInfo == null) {
                    break;
                }
                bundle.putInt("fase", userInfo.getFans());
                bundle.putInt("follw", userInfo.getFollow());
                bundle.putInt("type", 0);
                bundle.putString("id", userId);
                bundle.putString("name", userInfo.getName());
                navigateWithBundle(FansDetailsActivity.class, bundle);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requesting again on every resume refreshes the status after returning from screens such
        // as the fans list. With no id extra, nothing is requested.
        if (StringUtils.isNotEmpty(userId)) {
            initView();
            presenter.loadUserStatus(userId);
        }
    }

    @Override
    public void showPhone(String success) {
        initListeners();
        ToastUtils.show(success);
        followBigText.setText("已关注");
        followText.setText("已关注");
        followBigText.setBackgroundResource(R.drawable.shape_round_33_595959);
        followText.setBackgroundResource(R.drawable.shape_round_33_595959);
        // The count is adjusted locally rather than fetched again: for example, 41 fans becomes
        // 42, and the text is reformatted through formatCount().
        userInfo.setFans(userInfo.getFans() + 1);
        userInfo.setIs_friend(true);
        fansText.setText(StringUtils.formatCount("" + userInfo.getFans(), false));
    }

    @Override
    public void init(Bundle savedInstanceState) {

    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void initContentViews() {
        setToolbarVisible(false);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.scrollView);
        titleLayout = (RelativeLayout) findViewById(R.id.studio_space_title);
        titleBgImage = (ImageView) findViewById(R.id.studio_space_title_bg);
        bigBgImage = (ImageView) findViewById(R.id.studio_space_title_big);
        contentPager = (MyViewPager) findViewById(R.id.contentViewPager);
        tabSegment = (QMUITabSegment) findViewById(R.id.activity_main_btabs);
        headImage = (QMUIRadiusImageView) findViewById(R.id.activity_my_head);
        nameText = (TextView) findViewById(R.id.studio_space_name);
        shareImage = (ImageView) findViewById(R.id.studio_space_fenxiang);
        followText = (TextView) findViewById(R.id.studio_space_follow);
        backImage = (ImageView) findViewById(R.id.activity_iv_back_right);
        vipImage = (ImageView) findViewById(R.id.studio_space_vip);
        idText = (TextView) findViewById(R.id.studio_space_id);
        combinationImage = (ImageView) findViewById(R.id.studio_space_combination);
        bigNameText = (TextView) findViewById(R.id.studio_space_name_big);
        bigHeadImage = (QMUIRadiusImageView) findViewById(R.id.activity_my_head_big);
        fansText = (TextView) findViewById(R.id.studio_space_fans);
        followCountText = (TextView) findViewById(R.id.studio_space_my_follow);
        likesText = (TextView) findViewById(R.id.studio_space_my_likes);
        honorList = (RecyclerView) findViewById(R.id.studio_space_honor);
        genderImage = (ImageView) findViewById(R.id.studio_space_gender);
        genderText = (TextView) findViewById(R.id.studio_space_gender_tv);
        addressText = (TextView) findViewById(R.id.studio_space_address);
        followBigText = (TextView) findViewById(R.id.studio_space_follow_big);
        appBar = (AppBarLayout) findViewById(R.id.appbar);
        honorLayout = (LinearLayout) findViewById(R.id.studio_space_honor_ll);
        followLayout = (LinearLayout) findViewById(R.id.studio_space_follow_ll);
        fansLayout = (LinearLayout) findViewById(R.id.studio_space_fans_ll);
        // userId is read before the fragments are created because both fragments receive it in
        // newInstance(). A missing extra passes null through to them.
        userId = getIntent().getStringExtra("id");
        honorList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        honorList.setAdapter(honorAdapter);
        // Both avatars show the default picture with a white border of width 3 until
        // showUserInfo() loads the real image.
        headImage.setImageResource(R.mipmap.morentouxiang);
        headImage.setOval(false);
        headImage.setBorderWidth(3);
        headImage.setBorderColor(getResources().getColor(R.color.white));
        bigHeadImage.setImageResource(R.mipmap.morentouxiang);
        bigHeadImage.setOval(false);
        bigHeadImage.setBorderWidth(3);
        bigHeadImage.setBorderColor(getResources().getColor(R.color.white));
        int selectedNormalColor = QMUIResHelper.getAttrColor(this, R.attr.qmui_config_color_gray_6);
        tabSegment.setDefaultNormalColor(selectedNormalColor);
        tabSegment.setDefaultSelectedColor(getResources().getColor(R.color.color_black_333));
        tabSegment.setHasIndicator(true);
        tabSegment.setIndicatorDrawable(getResources().getDrawable(R.mipmap.bottom_tab));
        contentPager.setScanScroll(true);
        // Fragments and tabs are added in the same order, so tab 0 maps to the task fragment and
        // tab 1 to the works fragment.
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(StudioSpaceTaskFragment.newInstance(userId));
        fragments.add(StudioSpaceWorksFragment.newInstance(userId));
        tabSegment.addTab(new QMUITabSegment.Tab("作业"));
        tabSegment.addTab(new QMUITabSegment.Tab("作品"));
        MainPageAdapter pageAdapter = new MainPageAdapter(getSupportFragmentManager(), fragments);
        contentPager.setAdapter(pageAdapter);
        // Passing false keeps the two tabs added above instead of taking titles from the adapter.
        tabSegment.setupWithViewPager(contentPager, false);
        // The compact title background starts fully transparent and fades in as the app bar
        // scrolls.
        titleBgImage.setImageAlpha(0);
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // The app bar reports zero or a negative offset as it collapses, so the absolute
                // value is the distance scrolled.
                int offset = Math.abs(i);
                titleBottomOffset = titleLayout.getBottom();
                int[] location = new int[2];
                tabSegment.getLocationOnScreen(location);
                // Alpha follows the scroll distance one-to-one up to the 0–255 limit: offset 100
                // gives alpha 100, and offset 300 is clamped to 255.
                if (offset < 255) {
                    //渐变的动画
                    titleBgImage.setImageAlpha(offset);
                } else {
                    titleBgImage.setImageAlpha(255);
                }
                // The small avatar, name and follow button appear only once the scroll reaches the
                // bottom of the title bar. With a bottom of 200, offset 250 shows them and offset
                // 150 hides them.
                if (offset >= titleBottomOffset) {
                    headImage.setVisibility(View.VISIBLE);
                    nameText.setVisibility(View.VISIBLE);
                    followText.setVisibility(View.VISIBLE);
                } else {
                    headImage.setVisibility(View.GONE);
                    nameText.setVisibility(View.GONE);
                    followText.setVisibility(View.GONE);
                }
            }
        });
        // Honors stay hidden until showUserInfo() finds a non-empty list.
        honorLayout.setVisibility(View.GONE);
    }

    @Override
    public void showToast(String success) {
        initListeners();
        ToastUtils.show(success);
        followBigText.setText("关注");
        followText.setText("关注");
        followBigText.setBackgroundResource(R.drawable.shape_round_33_ff7c06);
        followText.setBackgroundResource(R.drawable.shape_round_33_ff7c06);
        // Mirror of showPhone(): the friend flag is cleared and one fan is removed, for example 42
        // back to 41.
        userInfo.setIs_friend(false);
        userInfo.setFans(userInfo.getFans() - 1);
        fansText.setText(StringUtils.formatCount("" + userInfo.getFans(), false));
    }

    @Override
    public void showUserInfo(GetUserInfoBean data) {
        // userInfo is stored first, so the click handlers can use it as soon as the views are
        // updated.
        userInfo = data;
        initListeners();
        nameText.setText(data.getName());
        bigNameText.setText(data.getName());
        // The int counts are turned into strings by concatenation before formatCount() formats
        // them.
        fansText.setText(StringUtils.formatCount("" + data.getFans(), false));
        followCountText.setText(StringUtils.formatCount("" + data.getFollow(), false));
        likesText.setText(StringUtils.formatCount("" + data.getHeart(), false));
        idText.setText("ID:" + data.getId());
        addressText.setText(data.getArea_id());
        // The followed state uses "已关注" with the 595959 drawable, and the unfollowed state uses
        // "关注" with the ff7c06 drawable. These are the same pairs that showPhone() and showToast()
        // apply.
        if (data.isIs_friend()) {
            followBigText.setText("已关注");
            followText.setText("已关注");
            followBigText.setBackgroundResource(R.drawable.shape_round_33_595959);
            followText.setBackgroundResource(R.drawable.shape_round_33_595959);
        } else {
            followBigText.setText("关注");
            followText.setText("关注");
            followBigText.setBackgroundResource(R.drawable.shape_round_33_ff7c06);
            followText.setBackgroundResource(R.drawable.shape_round_33_ff7c06);
        }
        List<String> honors = data.getHonor();
        // A null or empty honor list hides the whole honor row instead of showing an empty strip.
        if (null != honors && honors.size() > 0) {
            honorLayout.setVisibility(View.VISIBLE);
            honorAdapter.replaceData(honors);
        } else {
            honorLayout.setVisibility(View.GONE);
        }

        // Relative image paths from the bean are made absolute before loading. The background
        // image goes to both the compact header and the large header.
        ImageLoadUtils.loadAvatar(this, StringUtils.toAbsoluteUrl(data.getHeadico()), headImage);
        ImageLoadUtils.loadAvatar(this, StringUtils.toAbsoluteUrl(data.getHeadico()), bigHeadImage);
        ImageLoadUtils.loadImageNoCache(this, StringUtils.toAbsoluteUrl(data.getBack_pic()), titleBgImage);
        ImageLoadUtils.loadImageNoCache(this, StringUtils.toAbsoluteUrl(data.getBack_pic()), bigBgImage);

        // Sex 1 and sex 0 both show the male icon and text, and 2 shows female. Any other value
        // leaves the gender views as they were.
        switch (data.getSex()) {
            case 1:
                ImageLoadUtils.loadImageNoPlaceholder(this, R.mipmap.nan, genderImage);
                genderText.setText("男");
                break;
            case 0:
                ImageLoadUtils.loadImageNoPlaceholder(this, R.mipmap.nan, genderImage);
                genderText.setText("男");
                break;
            case 2:
                ImageLoadUtils.loadImageNoPlaceholder(this, R.mipmap.gender_nv, genderImage);
                genderText.setText("女");
                break;
        }
        // The combination badge appears only when getBs() is non-empty, and it is loaded from that
        // value's absolute URL.
        if (StringUtils.isNotEmpty(data.getBs())) {
            combinationImage.setVisibility(View.VISIBLE);
            ImageLoadUtils.loadImageNoPlaceholder(this, StringUtils.toAbsoluteUrl(data.getBs()), combinationImage);
        } else {
            combinationImage.setVisibility(View.GONE);
        }
        // Levels 1 to 6 each map to their own badge image; any other level, including 0, hides the
        // badge.
        switch (data.getLevel()) {
            case 1:
                ImageLoadUtils.loadDefaultImage(this, R.mipmap.vipz1, vipImage);
                vipImage.setVisibility(View.VISIBLE);
                break;
            case 2:
                ImageLoadUtils.loadDefaultImage(this, R.mipmap.vipz2, vipImage);
                vipImage.setVisibility(View.VISIBLE);
                break;
            case 3:
                ImageLoadUtils.loadDefaultImage(this, R.mipmap.vipz3, vipImage);
                vipImage.setVisibility(View.VISIBLE);
                break;
            case 4:
                ImageLoadUtils.loadDefaultImage(this, R.mipmap.vipz4, vipImage);
                vipImage.setVisibility(View.VISIBLE);
                break;
            case 5:
                ImageLoadUtils.loadDefaultImage(this, R.mipmap.vipz5, vipImage);
                vipImage.setVisibility(View.VISIBLE);
                break;
            case 6:
                ImageLoadUtils.loadDefaultImage(this, R.mipmap.vipz6, vipImage);
                vipImage.setVisibility(View.VISIBLE);
                break;
            default:
                vipImage.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onError(Throwable t) {

    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_student_space;
    }
}
