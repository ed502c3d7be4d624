package com.ixneren.dxkt.modules.coursecenter.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of the course detail screen: one fragment per tab, titled for the TabLayout.
 */
public class CourseViewPagerAdapter extends FragmentPagerAdapter {

    private final String[] titles;
    private final ArrayList<Fragment> fragments;

    /**
     * Both arrays are kept as passed, not copied; titles may be null or shorter than fragments.
     */
    public CourseViewPagerAdapter(FragmentManager fm, String[] titles, ArrayList<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /** A fresh page set (after a buy) gets new ids, so old pages are not reused by their tags. */
    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter builds its fragment tags from this id, so an equal id returns the
        // already added fragment and getItem is not called.
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A missing title gives an untitled tab instead of an index error.
        return titles != null && position < titles.length ? titles[position] : null;
    }
}
