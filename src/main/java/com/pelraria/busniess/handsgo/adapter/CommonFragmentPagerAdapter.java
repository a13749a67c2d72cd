/*
 * Supplies a ViewPager with pages from a list of fragments given at construction. The page count
 * and each page come straight from that list, and each page's id is its fragment's hash code.
 * Every page reports POSITION_NONE, so notifyDataSetChanged makes the pager rebuild all pages
 * instead of keeping the old ones.
 */
package com.pelraria.busniess.handsgo.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.pelraria.busniess.handsgo.fragment.BaseFragment;

import java.util.List;

public class CommonFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> fragments;
    public CommonFragmentPagerAdapter(Activity context1, FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter builds the fragment tag from this id, so a different fragment at
        // the same index gets a new tag and is not taken for the one already in the manager.
        return fragments.get(position).hashCode();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
