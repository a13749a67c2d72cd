/*
 * Feeds a ViewPager from a fixed list of BaseFragment pages and a parallel titles array indexed by
 * the same position, so titles needs an entry for every fragment. FragmentStatePagerAdapter asks
 * getItem for a page when it needs one, and each setPrimaryItem call records the page it reports
 * as current in currentFragment.
 */
package com.pelraria.busniess.pig.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.pelraria.busniess.pig.fragment.BaseFragment;

import java.util.List;

public class FragmentAdapter extends FragmentStatePagerAdapter {

    private List<BaseFragment> fragments;
    private String[] titles;
    private Fragment currentFragment;

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        currentFragment = (Fragment) object;
    }

    public FragmentAdapter(FragmentManager fm, String[] titles, List<BaseFragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }
}
