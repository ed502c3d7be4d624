/*
 * Shows a two-tab pager of collected items, with a MyCollectionsFragment page and a
 * KnowledgeRepositoryFragment page whose titles come from the adapter's array by position.
 * onCreate looks up the views first and then builds the fragments and adapter, because
 * initFragment uses mViewPager and course_tab set in initView. The TabLayout is linked to the
 * pager, so tab taps and swipes stay in step.
 */
package com.ixneren.dxkt.modules.personal.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.modules.mycourse.ui.MyCollectionsFragment;
import com.example.ixneren.R;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionActivity extends BaseActivity {
    private MyDownloadedAndLoadingAdapter adapter;
    private ViewPager mViewPager;

    private MyCollectionsFragment myCollectionsFragment;
    private KnowledgeRepositoryFragment knowledgeRepository;

    private LinearLayout back;
    private TextView tv_edit;
    public LinearLayout vptab;
    private TabLayout course_tab;
    private LinearLayout ll_cancel, ll_delete,btn_layout ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloadmanage);
        initView();
        initFragment();

    }

    private void initFragment() {
        myCollectionsFragment = new MyCollectionsFragment();
        knowledgeRepository = new KnowledgeRepositoryFragment();

        List<Fragment> fragments = new ArrayList<>();
        // setData must run before setAdapter, since getCount reads the list and would fail on
        // null.
        adapter = new MyDownloadedAndLoadingAdapter(getSupportFragmentManager());
        fragments.add(myCollectionsFragment);
        fragments.add(knowledgeRepository);
        adapter.setData(fragments);
        mViewPager.setAdapter(adapter);
        // setupWithViewPager builds the tabs from the adapter's page titles, so the adapter must
        // already be set on the pager.
        course_tab.setupWithViewPager(mViewPager);
        course_tab.setSelectedTabIndicatorColor(ContextCompat.getColor(this,R.color.color_green_fonts));
    }

    /**
     * FragmentStatePagerAdapter may destroy pages that leave the screen and keep only their saved
     * state; getItem hands back the same fragment instances from the list.
     */
    class MyDownloadedAndLoadingAdapter extends FragmentStatePagerAdapter {

        private List<Fragment> list;

        /**
         * Indexed by position in getPageTitle, so it needs at least as many entries as the
         * fragment list; the order matches the add order in initFragment.
         */
        private String[] tabTitle = new String[]{"课程","知识库"};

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
            return tabTitle[position];
        }
    }


    private void initView() {
        initToolbar("我的收藏");
        // The ids come from activity_downloadmanage, which onCreate sets before this runs.
        mViewPager =(ViewPager)findViewById(R.id.vp_detial_download);
        vptab = (LinearLayout) findViewById(R.id.vptab);
        course_tab =(TabLayout)findViewById(R.id.tl_title);
        btn_layout =(LinearLayout)findViewById(R.id.btn_layout);
        ll_cancel = (LinearLayout) findViewById(R.id.ll_cancel);
        ll_delete = (LinearLayout) findViewById(R.id.ll_delete);
    }


}
