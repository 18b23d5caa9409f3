/*
 * Hosts three child pages in a pager, with a row of three tappable tab headers above it. Tab
 * clicks and page changes both go through selectTab, which recolours the header labels, shows only
 * the matching indicator image and moves the pager, so headers and page stay in step from either
 * side. The header views are looked up in bindView, listeners are attached in initViews, and the
 * child pages and adapter are built in initData. The order of the fragments list is what ties each
 * header position to its page.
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

public class MyCourseVipFragment extends BaseMvpFragment<ReservedContract.View2,MessagePresenter> implements
        ReservedContract.View2 {
    MyViewPager viewPager;
    TextView textCurrent,textHistory,textAwait;
    ImageView iconCurrent,iconHistory,iconAwait;
    LinearLayout layoutCurrent,layoutHistory,layoutAwait;
    /**
     * Child pages in tab order; indexes 0, 1 and 2 must match the positions that selectTab and
     * onClick use, because this list is what the adapter is built from.
     */
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Positions 0 to 2 each give one label the highlight colour and the other two the grey colour,
     * make only that tab's indicator image visible and switch the pager to that page; any other
     * position changes nothing.
     */
    private void selectTab(int pos) {
        switch (pos) {
            case 0:
                textCurrent.setTextColor(Color.parseColor("#FFFF6602"));
                textHistory.setTextColor(Color.parseColor("#FF555555"));
                textAwait.setTextColor(Color.parseColor("#FF555555"));

                iconCurrent.setVisibility(View.VISIBLE);
                iconHistory.setVisibility(View.INVISIBLE);
                iconAwait.setVisibility(View.INVISIBLE);

                viewPager.setCurrentItem(0);
                break;
            case 1:
                textCurrent.setTextColor(Color.parseColor("#FF555555"));
                textHistory.setTextColor(Color.parseColor("#FFFF6602"));
                textAwait.setTextColor(Color.parseColor("#FF555555"));

                iconCurrent.setVisibility(View.INVISIBLE);
                iconHistory.setVisibility(View.VISIBLE);
                iconAwait.setVisibility(View.INVISIBLE);

                viewPager.setCurrentItem(1);
                break;
            case 2:

                textCurrent.setTextColor(Color.parseColor("#FF555555"));
                textHistory.setTextColor(Color.parseColor("#FF555555"));
                textAwait.setTextColor(Color.parseColor("#FFFF6602"));

                iconCurrent.setVisibility(View.INVISIBLE);
                iconHistory.setVisibility(View.INVISIBLE);
                iconAwait.setVisibility(View.VISIBLE);

                viewPager.setCurrentItem(2);
                break;
        }
    }
    /**
     * Builds the fragment with an empty argument bundle; no arguments are read back in this class.
     */
    public static Fragment newInstance() {
        Bundle args = new Bundle();
        MyCourseVipFragment fragment = new MyCourseVipFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected void initViews() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {

                // Keeps the headers in sync with swipes and with pager moves. After a tap calls
                // selectTab(2), the pager reports position 2 and selectTab(2) runs again with the
                // same result. ViewPager reports a selection only when the item actually changes,
                // so this does not loop.
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The fragment itself receives these taps in onClick, which maps each layout's id to a tab
        // position.
        layoutCurrent.setOnClickListener(this);
        layoutHistory.setOnClickListener(this);
        layoutAwait.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Only the three header layouts are registered, so any other id falls through with no
        // effect.
        switch (v.getId()) {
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

    @Override
    public int getLayoutId() {

        return R.layout.fragment_mycourse_vip;
    }

    @Override
    public void bindView(View view) {

        viewPager = (MyViewPager) view.findViewById(R.id.contentViewPager);
        textCurrent = (TextView) view.findViewById(R.id.dangqian);
        textHistory = (TextView) view.findViewById(R.id.lishi);
        textAwait = (TextView) view.findViewById(R.id.daikai);

        iconCurrent = (ImageView) view.findViewById(R.id.dangqian_iv);
        iconHistory = (ImageView) view.findViewById(R.id.lishi_iv);
        iconAwait = (ImageView) view.findViewById(R.id.daikai_iv);

        layoutCurrent = (LinearLayout) view.findViewById(R.id.dangqian_ll);
        layoutHistory = (LinearLayout) view.findViewById(R.id.lishi_ll);
        layoutAwait = (LinearLayout) view.findViewById(R.id.daikai_ll);

        // Puts the headers into the first-tab state as soon as the views are found.
        selectTab(0);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        viewPager.setScanScroll(false);
        fragments.add(CurriculumVIPMyFragment.newInstance());// 当前
        fragments.add(CurriculumVIPHistoryFragment.newInstance());// 历史
        fragments.add(CurriculumAwaitFragment.newInstance());// 待开
        // The child fragment manager makes the three pages belong to this fragment rather than to
        // the hosting activity.
        MainPageAdapter adapter = new MainPageAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onError(Throwable e) {

    }
}
