package com.minotor.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages over the caller's fragment list, which is held as given rather than copied.
 */
public class MainPageAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragments;


    public MainPageAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }


    @Override
    public int getCount() {
        // A null list reports zero pages instead of failing.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * One id per fragment object: the pager finds an old page by its id, so a new list (the other
     * college's tabs) would otherwise show the fragments of the list before it.
     */
    @Override
    public long getItemId(int position) {
        return fragments.get(position).hashCode();
    }


}
