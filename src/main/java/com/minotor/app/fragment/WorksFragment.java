/*
 * Shows two fixed tabs, each paging to a WorksCollegeFragment: the first is created with listType
 * "1" and the second with "0". The tab segment is styled and bound to the pager in bindView, and
 * initViews then routes the add button to onClick. Pressing add opens SelectClassActivity only
 * when a token is present and the stored "ZSK" flag is "1". Otherwise it shows a toast, or does
 * nothing when there is no token.
 */
package com.minotor.app.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.hjq.toast.ToastUtils;
import com.qmuiteam.qmui.util.QMUIResHelper;
import com.minotor.app.R;
import com.minotor.app.activity.SelectClassActivity;
import com.minotor.app.adapter.MainPageAdapter;
import com.minotor.app.base.BaseMvpFragment;
import com.minotor.app.contract.OtherContract;
import com.minotor.app.presenter.LessonPresenter;
import com.minotor.app.util.SpUtils;
import com.minotor.app.util.StringUtils;
import com.minotor.app.util.AppHelper;
import com.minotor.app.widget.MyViewPager;
import com.minotor.app.widget.QMUITabSegment;

import java.util.ArrayList;

public class WorksFragment extends BaseMvpFragment<OtherContract.View2,LessonPresenter> implements OtherContract.View2{


    private MyViewPager viewPager;
    ImageView addButton;



    private QMUITabSegment tabSegment;
    MainPageAdapter pageAdapter;
    public static Fragment newInstance() {
        Bundle args = new Bundle();

        Fragment fragment = new WorksFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void bindView(View v) {
        viewPager= (MyViewPager) v.findViewById(R.id.contentViewPager);
        addButton=(ImageView) v.findViewById(R.id.works_add);
        tabSegment= (QMUITabSegment)v.findViewById(R.id.activity_main_tiyan_btabs);
        // The normal tab colour is read from a theme attribute, while the selected colour comes
        // from a fixed colour resource.
        int colorNormal = QMUIResHelper.getAttrColor(getActivity(), R.attr.qmui_config_color_gray_6);
        tabSegment.setDefaultNormalColor(colorNormal);
        tabSegment.setDefaultSelectedColor(getResources().getColor(R.color.colorPrimary));
        tabSegment.setHasIndicator(true);
        Drawable drawable=getResources().getDrawable(R.mipmap.home_xiahua);
        tabSegment.setIndicatorDrawable(drawable);
        tabSegment.setMode(1);
        // The tabs are added in the same order as the fragments below, so the first tab shows
        // listType "1" and the second shows "0".
        QMUITabSegment.Tab item1 = new QMUITabSegment.Tab("热门推荐");
        tabSegment.addTab(item1);
        QMUITabSegment.Tab item2 = new QMUITabSegment.Tab("最新动态");
        tabSegment.addTab(item2);

        ArrayList<Fragment> fragments=new ArrayList<>();

        fragments.add(WorksCollegeFragment.newInstance("1"));


        fragments.add(WorksCollegeFragment.newInstance("0"));

         pageAdapter = new MainPageAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pageAdapter);

        viewPager.setScanScroll(true);

        MainPageAdapter pageAdapter1 = new MainPageAdapter(getChildFragmentManager(), fragments);
        // This second adapter over the same fragments list replaces the one set just above, and it
        // is the one the pager keeps.
        viewPager.setAdapter(pageAdapter1);

        // The tabs are bound only after the pager has its final adapter.
        tabSegment.setupWithViewPager(viewPager, false);

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_works;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews() {
        // The fragment itself is the listener, so clicks go to onClick and are sorted by view id.
        addButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int id=v.getId();
        switch (id){
            case R.id.works_add:

                String token= AppHelper.getToken(context);
                // The flag defaults to "0" when nothing is stored, which counts as no permission.
                String zskFlag= (String) SpUtils.get("ZSK","0");
                // With an empty token the click does nothing at all, with no toast.
                if (StringUtils.isNotEmpty(token)){

                    if ("1".equals(zskFlag)){
                        navigate(SelectClassActivity.class);
                    }else {
                        ToastUtils.show("您是非正式学员,暂无权限");
                    }


                }



        }
    }


}
