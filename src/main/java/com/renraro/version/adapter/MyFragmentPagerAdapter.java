/*
 * Serves fragments by index from a list supplied by the caller, so the list's order fixes the page
 * order.
 */
package com.renraro.version.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pager adapter over a fixed list of fragments, one page each.
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

    private final ArrayList<Fragment> fragmentList;

    public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment is attached yet for the position,
        // so replacing a list entry later doesn't change a page that was already created.
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        // Read on every call; a null list throws here.
        return fragmentList.size();
    }
}
