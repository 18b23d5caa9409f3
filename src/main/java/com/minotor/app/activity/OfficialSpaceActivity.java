/*
 * Shows a user's public space, chosen by the "id" extra: a profile header with name, avatar,
 * background, gender, address and counts, plus two tabs of fragments for that user. The profile is
 * requested again on every onResume, and showUserInfo stores it in userInfo. Click handlers read
 * from userInfo, so apart from back they do nothing until it arrives. Follow and unfollow go
 * through the presenter, and the success callbacks update userInfo's friend flag and fan count
 * locally instead of reloading. As the app bar collapses, a compact title bar fades in and its
 * avatar, name and follow button appear.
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
import com.minotor.app.contract.UserInfoContract2;
import com.minotor.app.fragment.OfficialSpaceFragment;
import com.minotor.app.fragment.StudioSpaceWorksFragment;
import com.minotor.app.presenter.UserInfoPresenter2;
import com.minotor.app.util.GlideImageLoader;
import com.minotor.app.util.ImageLoadUtils;
import com.minotor.app.util.StringUtils;
import com.minotor.app.widget.MyViewPager;

import java.util.ArrayList;

public class OfficialSpaceActivity extends BaseMvpActivity<UserInfoContract2.View2, UserInfoPresenter2>
        implements UserInfoContract2.View2 {
    /**
     * Its bottom edge is the collapse distance at which the compact header views appear.
     */
    RelativeLayout titleLayout;
    TextView nameText;
    ImageView shareButton;
    /**
     * The small follow button in the compact title. followButtonBig is the one in the expanded
     * header, and every handler here updates both together.
     */
    TextView followButton;
    ImageView backButton;
    ImageView backgroundImage;
    ImageView backgroundBigImage;
    QMUIRadiusImageView headImage;
    AppBarLayout appBarLayout;
    TextView nameBigText;
    QMUIRadiusImageView headImageBig;
    TextView fansText;
    TextView followCountText;
    TextView likesText;
    ImageView genderIcon;
    TextView genderText;
    TextView addressText;
    private QMUITabSegment tabSegment;
    private MyViewPager viewPager;



    TextView followButtonBig;
    /**
     * Read from the "id" intent extra in initContentViews. It is passed to both fragments, the
     * presenter and FansDetailsActivity.
     */
    String userId;
    CoordinatorLayout coordinatorLayout;
    LinearLayout followLayout;
    LinearLayout fansLayout;
    /**
     * Null until showUserInfo runs. onClick, showFollowSuccess and showUnfollowSuccess all read
     * it.
     */
    GetUserInfoBean userInfo;


    SmallImagerAdapter imageAdapter = new SmallImagerAdapter(null);
    /**
     * Recomputed from titleLayout on every app bar offset change, so it follows layout changes.
     */
    int titleBottom;

    @Override
    public void showUserError(String msg) {
        // Only hides loading and shows the message; the current profile and buttons stay as they
        // are.
        hideLoading();
        ToastUtils.show(msg);
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        followButton.setOnClickListener(this);
        followButtonBig.setOnClickListener(this);
        headImageBig.setOnClickListener(this);
        followLayout.setOnClickListener(this);
        fansLayout.setOnClickListener(this);
        headImage.setOnClickListener(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_teacher_official;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        // Every branch except back reads userInfo, so clicks made before the profile loads are
        // ignored.
        if (userInfo == null && view.getId() != R.id.activity_iv_back_right) {
            return;
        }
        switch (view.getId()) {
            case R.id.activity_iv_back_right:
                onBackClick();
                break;
            // The follow and fans rows open the same FansDetailsActivity with the same extras.
            // Only "type" differs: 0 for follow, 1 for fans.
            case R.id.studio_space_follow_ll:
                bundle.putInt("fase", userInfo.getFans());
                bundle.putInt("follw", userInfo.getFollow());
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
                showLoading();
                // The current friend flag decides which of the two presenter requests is sent. The
                // buttons and count change only later, in showFollowSuccess or
                // showUnfollowSuccess.
                if (userInfo.isIs_friend()) {
                    presenter.requestUserB(userId);
                } else {
                    presenter.requestUserF(userId);
                }
                break;
            case R.id.activity_my_head_big:
                // Opens a full-screen viewer on the avatar URL, made absolute and loaded with
                // Glide. The tapped image view is passed as the viewer's source view.
                new XPopup.Builder(OfficialSpaceActivity.this)
                        .asImageViewer(headImageBig, StringUtils.toAbsoluteUrl(userInfo.getHeadico()), new GlideImageLoader())
                        .show();
                break;
            case R.id.activity_my_head:
                new XPopup.Builder(OfficialSpaceActivity.this)
                        .asImageViewer(headImage, StringUtils.toAbsoluteUrl(userInfo.getHeadico()), new GlideImageLoader())
                        .show();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the profile each time the screen returns to the foreground, so counts changed on
        // other screens show up here. Nothing is requested when the extra was missing.
        if (StringUtils.isNotEmpty(userId)) {
            showLoading();
            presenter.requestUserC(userId);
        }
    }

    @Override
    public void showFollowSuccess(String msg) {
        hideLoading();
        ToastUtils.show(msg);
        followButtonBig.setText("已关注");
        followButton.setText("已关注");
        followButtonBig.setBackgroundResource(R.drawable.shape_round_33_595959);
        followButton.setBackgroundResource(R.drawable.shape_round_33_595959);
        // The fan count is adjusted locally instead of reloading: 999 fans becomes 1000, which is
        // then formatted by StringUtils.formatCount.
        userInfo.setFans(userInfo.getFans() + 1);
        userInfo.setIs_friend(true);
        fansText.setText(StringUtils.formatCount("" + userInfo.getFans(),false));
    }



    @Override
    @RequiresApi(api = 23)
    protected void initContentViews() {
        setToolbarVisible(false);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.scrollView);
        titleLayout = (RelativeLayout) findViewById(R.id.studio_space_title);
        backgroundImage = (ImageView) findViewById(R.id.studio_space_title_bg);
        backgroundBigImage = (ImageView) findViewById(R.id.studio_space_title_big);
        viewPager = (MyViewPager) findViewById(R.id.contentViewPager);
        tabSegment = (QMUITabSegment) findViewById(R.id.activity_main_btabs);

        headImage = (QMUIRadiusImageView) findViewById(R.id.activity_my_head);
        nameText = (TextView) findViewById(R.id.studio_space_name);
        shareButton = (ImageView) findViewById(R.id.studio_space_fenxiang);
        followButton = (TextView) findViewById(R.id.studio_space_follow);
        backButton = (ImageView) findViewById(R.id.activity_iv_back_right);
        nameBigText = (TextView) findViewById(R.id.studio_space_name_big);
        headImageBig = (QMUIRadiusImageView) findViewById(R.id.activity_my_head_big);

        fansText = (TextView) findViewById(R.id.studio_space_fans);
        followCountText = (TextView) findViewById(R.id.studio_space_my_follow);
        likesText = (TextView) findViewById(R.id.studio_space_my_likes);
        genderIcon = (ImageView) findViewById(R.id.studio_space_gender);
        genderText = (TextView) findViewById(R.id.studio_space_gender_tv);
        addressText = (TextView) findViewById(R.id.studio_space_address);

        followButtonBig = (TextView) findViewById(R.id.studio_space_follow_big);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        followLayout = (LinearLayout) findViewById(R.id.studio_space_follow_ll);
        fansLayout = (LinearLayout) findViewById(R.id.studio_space_fans_ll);

        // Set here, before onResume first runs, so the first profile request already has the id.
        userId = getIntent().getStringExtra("id");

        // Both avatars start with the default image and a 3-pixel white square-cornered border
        // until loadAvatar replaces the image.
        headImage.setImageResource(R.mipmap.morentouxiang);
        headImage.setOval(false);
        headImage.setBorderWidth(3);
        headImage.setBorderColor(getResources().getColor(R.color.white));

        headImageBig.setImageResource(R.mipmap.morentouxiang);
        headImageBig.setOval(false);
        headImageBig.setBorderWidth(3);
        headImageBig.setBorderColor(getResources().getColor(R.color.white));

        //设置tab正常状态的文字颜色
        int cordlor = QMUIResHelper.getAttrColor(this, R.attr.qmui_config_color_gray_6);
        // Unselected tabs use a theme gray and the selected tab a fixed dark color, with an image
        // as the indicator.
        tabSegment.setDefaultNormalColor(cordlor);
        tabSegment.setDefaultSelectedColor(getResources().getColor(R.color.color_black_333));
        tabSegment.setHasIndicator(true);
        tabSegment.setIndicatorDrawable(getResources().getDrawable(R.mipmap.bottom_tab));

        viewPager.setScanScroll(true);
        ArrayList<Fragment> fragments = new ArrayList<>();
        // Fragments and tabs are added in the same order, so tab 0 holds OfficialSpaceFragment and
        // tab 1 StudioSpaceWorksFragment.
        fragments.add(OfficialSpaceFragment.newInstance(userId));
        fragments.add(StudioSpaceWorksFragment.newInstance(userId));

        tabSegment.addTab(new QMUITabSegment.Tab("动态"));
        tabSegment.addTab(new QMUITabSegment.Tab("短视频"));

        MainPageAdapter mainPageAdapter = new MainPageAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(mainPageAdapter);

        // false keeps the two tabs added above instead of taking titles from the adapter.
        tabSegment.setupWithViewPager(viewPager, false);
        // The compact title background starts fully transparent and becomes opaque as the app bar
        // collapses.
        backgroundImage.setImageAlpha(0);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is zero or negative while the bar collapses, so its absolute
                // value is the distance scrolled.
                int offsetAlpha = Math.abs(verticalOffset);//变化的偏移量（移动的距离）
                titleBottom = titleLayout.getBottom();
                int[] tabLocation = new int[2];
                tabSegment.getLocationOnScreen(tabLocation); //获取TabLayout的位置tablayout中间线条位置值
                // Alpha follows the distance up to the 255 maximum: an offset of -100 gives alpha
                // 100, and an offset of -400 gives 255.
                if (offsetAlpha < 255) {
                    backgroundImage.setImageAlpha(offsetAlpha);
                } else {
                    backgroundImage.setImageAlpha(255);
                }
                // The compact avatar, name and follow button appear once the scrolled distance
                // reaches the title bar's bottom edge, and hide again below it.
                if (offsetAlpha >= titleBottom) {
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
    public void showUnfollowSuccess(String msg) {
        hideLoading();
        ToastUtils.show(msg);
        followButtonBig.setText("关注");
        followButton.setText("关注");
        followButtonBig.setBackgroundResource(R.drawable.shape_round_33_ff7c06);
        followButton.setBackgroundResource(R.drawable.shape_round_33_ff7c06);
        userInfo.setIs_friend(false);
        // Mirrors showFollowSuccess in reverse: 1000 fans become 999 before formatting.
        userInfo.setFans(userInfo.getFans() - 1);
        fansText.setText(StringUtils.formatCount(""+userInfo.getFans(),false));
    }

    @Override
    public void showUserInfo(GetUserInfoBean bean) {
        // Stored before any view is touched, so click handlers work as soon as this runs.
        userInfo = bean;
        hideLoading();
        nameText.setText(bean.getName());
        nameBigText.setText(bean.getName());
        fansText.setText(StringUtils.formatCount(""+bean.getFans(),false));
        followCountText.setText(StringUtils.formatCount(""+bean.getFollow(),false));
        likesText.setText(StringUtils.formatCount(""+bean.getHeart(),false));
        addressText.setText(bean.getArea_id());
        // Both follow buttons take their text and background from the server's friend flag,
        // matching what the follow callbacks set later.
        if (bean.isIs_friend()) {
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
        ImageLoadUtils.loadAvatar(this,
                StringUtils.toAbsoluteUrl(bean.getHeadico()),
                headImage);
        ImageLoadUtils.loadAvatar(this,
                StringUtils.toAbsoluteUrl(bean.getHeadico()),
                headImageBig);

        // The same background URL fills both the compact title background and the large header
        // image.
        ImageLoadUtils.loadImageNoCache(this,
                StringUtils.toAbsoluteUrl(bean.getBack_pic()),
                backgroundImage);
        ImageLoadUtils.loadImageNoCache(this,
                StringUtils.toAbsoluteUrl(bean.getBack_pic()),
                backgroundBigImage);

        // Sex 1 and 0 both show the male icon and text, and 2 shows the female ones. Any other
        // value leaves the gender views unchanged.
        switch (bean.getSex()) {
            case 1:
                ImageLoadUtils.loadImageNoPlaceholder(this,
                        R.mipmap.nan, genderIcon);
                genderText.setText("男");
                break;
            case 2:
                ImageLoadUtils.loadImageNoPlaceholder(this,
                        R.mipmap.gender_nv, genderIcon);
                genderText.setText("女");
                break;
            case 0:
                ImageLoadUtils.loadImageNoPlaceholder(this,
                        R.mipmap.nan, genderIcon);
                genderText.setText("男");
                break;
        }
    }

    /**
     * Left empty: userId is read in initContentViews and the data is loaded in onResume.
     */
    @Override
    public void init(Bundle savedInstanceState) {

    }


    @Override
    public void onError(Throwable throwable) {

    }
}
