/*
 * Shows two fragment pages in a ViewPager whose tabs are built from it. initFragment hands the
 * fragment list to the adapter, which serves both the pages and their tab titles by position.
 * onCreate must call initView before initFragment, because initFragment uses the views initView
 * finds.
 */
package com.ixneren.dxkt.modules.personal.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;

import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.modules.download.ui.DownloadedCourseFragment;
import com.ixneren.dxkt.modules.download.ui.DownloadingFragment;
import com.example.ixneren.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的下载：已下载的课程和正在下载的小节两个标签页。
 */
public class DownloadManageActivity extends BaseActivity {
    private MyDownloadedAndLoadingAdapter adapter;
    private ViewPager mViewPager;
    private TabLayout course_tab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloadmanage);
        initView();
        initFragment();
    }

    private void initView() {
        initToolbar("我的下载");
        mViewPager = (ViewPager) findViewById(R.id.vp_detial_download);
        course_tab = (TabLayout) findViewById(R.id.tl_title);
    }

    private void initFragment() {
        List<Fragment> fragments = new ArrayList<>();
        // Order must match tabTitle: index 0 is "已下载", index 1 is "下载中".
        fragments.add(DownloadedCourseFragment.newInstance());
        fragments.add(DownloadingFragment.newInstance());
        adapter = new MyDownloadedAndLoadingAdapter(getSupportFragmentManager());
        adapter.setData(fragments);
        mViewPager.setAdapter(adapter);
        // setupWithViewPager builds the tabs from the adapter's count and page titles, so it must
        // come after setAdapter.
        course_tab.setupWithViewPager(mViewPager);
        course_tab.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.color_green_fonts));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The next visit builds a fresh downloaded list instead of reusing this one's titles.
        DownloadedCourseFragment.deleteInstance();
    }

    /**
     * FragmentStatePagerAdapter may destroy off-screen pages and save their state. getItem hands
     * back the same instances from the list each time.
     */
    class MyDownloadedAndLoadingAdapter extends FragmentStatePagerAdapter {

        /**
         * Must be set through setData before the adapter is attached, because getCount and getItem
         * read it with no null check.
         */
        private List<Fragment> list;

        private String[] tabTitle = new String[]{"已下载", "下载中"};

        public MyDownloadedAndLoadingAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setData(List<Fragment> list) {
            this.list = list;
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles exist only for positions 0 and 1, so the list must not hold more than two
            // fragments.
            return tabTitle[position];
        }
    }
}
