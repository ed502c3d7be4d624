/*
 * Pager adapter over a caller-supplied list of fragments and a parallel array of tab titles, so
 * the title array needs at least as many entries as the list has fragments.
 */
package com.ixneren.dxkt.modules.discovery.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ExamPaperFragmentAdapter extends FragmentPagerAdapter {

    private String[] mTitles;
    private ArrayList<Fragment> listfrsgment;

    public ExamPaperFragmentAdapter(FragmentManager fm, String[] titles, ArrayList<Fragment> listfrsgment) {
        super(fm);
        mTitles = titles;
        this.listfrsgment = listfrsgment;

    }

    @Override
    public Fragment getItem(int position) {
        return listfrsgment.get(position);
    }

    @Override
    public int getCount() {
        return listfrsgment.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
