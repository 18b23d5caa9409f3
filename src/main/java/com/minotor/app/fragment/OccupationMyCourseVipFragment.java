/*
 * Hosts three child pages in one pager and keeps a row of three tab labels in step with it. A tap
 * on a tab row and a page change both end in selectTab, which recolours the labels, shows one
 * indicator icon and moves the pager, so the highlight follows the page. initData builds the child
 * list in a fixed order, and selectTab and onClick rely on that order through the indices 0, 1 and
 * 2.
 */
package com.minotor.app.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minotor.app.R;
import com.minotor.app.adapter.MainPageAdapter;
import com.minotor.app.base.BaseMvpFragment;
import com.minotor.app.contract.ReservedContract;
import com.minotor.app.presenter.MessagePresenter;
import com.minotor.app.widget.MyViewPager;

import java.util.ArrayList;

public class OccupationMyCourseVipFragment extends BaseMvpFragment<ReservedContract.View2, MessagePresenter> implements ReservedContract.View2 {
    MyViewPager viewPager;
    TextView currentTab;
    TextView historyTab;
    TextView awaitTab;
    ImageView currentIcon;
    ImageView historyIcon;
    ImageView awaitIcon;
    LinearLayout currentLayout;
    LinearLayout historyLayout;
    LinearLayout awaitLayout;

    /**
     * Child pages in pager order. The list is filled once in initData and handed to the adapter,
     * so its indices are the tab indices.
     */
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    /**
     * Marks the given position as selected: its label turns orange and its icon shows, the other
     * two labels go grey with their icons hidden, then the pager moves there. For example,
     * position 1 highlights the history label and shows page 1. Any value outside 0 to 2 changes
     * nothing.
     */
    private void selectTab(int position) {
        switch (position) {
            case 0: //当前
                currentTab.setTextColor(Color.parseColor("#FFFF6602"));
                historyTab.setTextColor(Color.parseColor("#FF555555"));
                awaitTab.setTextColor(Color.parseColor("#FF555555"));

                currentIcon.setVisibility(View.VISIBLE);
                historyIcon.setVisibility(View.INVISIBLE);
                awaitIcon.setVisibility(View.INVISIBLE);

                viewPager.setCurrentItem(0);
                break;
            case 1: //历史
                currentTab.setTextColor(Color.parseColor("#FF555555"));
                historyTab.setTextColor(Color.parseColor("#FFFF6602"));
                awaitTab.setTextColor(Color.parseColor("#FF555555"));

                currentIcon.setVisibility(View.INVISIBLE);
                historyIcon.setVisibility(View.VISIBLE);
                awaitIcon.setVisibility(View.INVISIBLE);

                viewPager.setCurrentItem(1);
                break;
            case 2: //待开
                currentTab.setTextColor(Color.parseColor("#FF555555"));
                historyTab.setTextColor(Color.parseColor("#FF555555"));
                awaitTab.setTextColor(Color.parseColor("#FFFF6602"));

                currentIcon.setVisibility(View.INVISIBLE);
                historyIcon.setVisibility(View.INVISIBLE);
                awaitIcon.setVisibility(View.VISIBLE);

                viewPager.setCurrentItem(2);
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    public static Fragment newInstance(){
        Bundle args = new Bundle();
        Fragment fragment = new OccupationMyCourseVipFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mycourse_vip;
    }

    @Override
    protected void initViews() {
        // Page changes reported by the pager go through selectTab, so the label colours and icons
        // follow whichever page is showing.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Clicks on the three tab rows reach onClick, which maps each row id to its index.
        currentLayout.setOnClickListener(this);
        historyLayout.setOnClickListener(this);
        awaitLayout.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        viewPager.setScanScroll(false);
        //当前、历史、待开
        fragments.add(OccupationCurriculumVIPMyFragment.newInstance());
        fragments.add(OccupationCurriculumVIPHistoryFragment.newInstance());
        fragments.add(OccupationCurriculumAwaitFragment.newInstance());
        // The child fragment manager is used because these pages live inside this fragment rather
        // than directly in the activity.
        MainPageAdapter mainPageAdapter = new MainPageAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(mainPageAdapter);
    }

    @Override
    public void bindView(View v) {
        viewPager = v.findViewById(R.id.contentViewPager);
        currentTab = v.findViewById(R.id.dangqian);
        historyTab = v.findViewById(R.id.lishi);
        awaitTab = v.findViewById(R.id.daikai);
        currentIcon = v.findViewById(R.id.dangqian_iv);
        historyIcon = v.findViewById(R.id.lishi_iv);
        awaitIcon = v.findViewById(R.id.daikai_iv);
        currentLayout = v.findViewById(R.id.dangqian_ll);
        historyLayout = v.findViewById(R.id.lishi_ll);
        awaitLayout = v.findViewById(R.id.daikai_ll);
        // Starts with the first tab highlighted as soon as the views are found.
        selectTab(0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Ids other than the three tab rows fall through with no action.
        switch (id) {
            case R.id.dangqian_ll:
                selectTab(0);
                break;
            case R.id.lishi_ll:
                selectTab(1);
                break;
            case R.id.daikai_ll:
                selectTab(2);
                break;
        }
    }
}
