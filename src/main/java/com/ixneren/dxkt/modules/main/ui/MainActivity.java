/*
 * Hosts the app's four tab pages in a ViewPager that stays in step with a bottom RadioGroup. On
 * creation it starts two background requests, one for a popup ad and one for the latest version.
 * Each result is handled on the main thread and only shown while the activity is not finishing. A
 * static instance lets other code reach the running activity, for example to switch tabs, and
 * onDestroy clears it together with two fragment singletons.
 */
package com.ixneren.dxkt.modules.main.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.Constants;
import com.ixneren.dxkt.common.utils.DoubleClickExit;
import com.ixneren.dxkt.common.utils.MbaParameters;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.common.utils.Utils;
import com.ixneren.dxkt.component.HttpRequest;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.modules.coursecenter.ui.CourseCenterFragment;
import com.ixneren.dxkt.modules.discovery.ui.DiscoveryFragment;
import com.ixneren.dxkt.modules.home.adapter.ClassificationVideoRecycleviewAdapter;
import com.ixneren.dxkt.modules.home.ui.HomePageFragment;
import com.ixneren.dxkt.modules.studycenter.ui.HomeStudyCenterFragment;
import com.example.ixneren.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * 主界面：首页、课程中心、我的课程、发现四个标签页，底部按钮切换；
 * 启动时取弹窗广告、检查新版本，连按两次返回键退出
 */
public class MainActivity extends BaseActivity implements ClassificationVideoRecycleviewAdapter.LoadMoreListener {

    /**
     * Set in onCreate, and cleared in onDestroy only while it still points to this activity, so
     * destroying an older instance never wipes a newer one.
     */
    public static MainActivity instance;

    /**
     * 广告位：首页弹窗广告
     */
    private static final String AD_ID = "1";

    public ViewPager viewPager;
    private RadioGroup rgTab;
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        instance = this;
        initView();
        getAd();
        checkVersion();
    }

    /**
     * The order of the fragment list must match the RadioGroup's child order, because both
     * listeners below tie page i to child i.
     */
    private void initView() {
        viewPager = (ViewPager) findViewById(R.id.main_viewpager);
        rgTab = (RadioGroup) findViewById(R.id.rg_main_tab);

        // The first two pages come from static getters and are released again in onDestroy; the
        // other two are created fresh.
        fragments.add(HomePageFragment.getInstance());
        fragments.add(CourseCenterFragment.getSingleTon());
        fragments.add(new HomeStudyCenterFragment());
        fragments.add(new DiscoveryFragment());

        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // 四页都保留：首页切到课程中心后立即设置其筛选栏，需要它的视图已经建好
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        // Swiping checks the matching radio button, so getChildAt(position) must return a
        // RadioButton. Checking it fires the group listener, which sets the same page again, and
        // the chain stops there.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ((RadioButton) rgTab.getChildAt(position)).setChecked(true);
            }
        });
        rgTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Passing false switches the page without the scroll animation.
                viewPager.setCurrentItem(group.indexOfChild(group.findViewById(checkedId)), false);
            }
        });
    }

    /**
     * 切换标签页：0首页，1课程中心，2我的课程，3发现
     */
    public void changePageToTab(int tab) {
        // Unlike the radio listener, this call animates the switch; onPageSelected then checks the
        // matching tab button.
        viewPager.setCurrentItem(tab);
    }

    /**
     * 首页分类课程的“更多”：进入课程中心
     */
    @Override
    public void loadMoreInfo() {
        changePageToTab(1);
    }

    /**
     * 弹窗广告
     */
    private void getAd() {
        // The dialog is only built on the main thread. It is skipped when the activity is
        // finishing, or when the reply has no data or no ads.
        RetrofitSingleton.getInstance().getsApiService()
                .getAd(AD_ID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(adBean -> {
                    if (!isFinishing() && adBean.getData() != null && adBean.getData().getAds() != null
                            && adBean.getData().getAds().size() > 0) {
                        new ActivityMainAdDialog(this, adBean).show();
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * 检查新版本，服务端版本高于本机时弹出更新提示
     */
    private void checkVersion() {
        // HttpRequest.openUrl runs on an io thread through fromCallable. The reply must be JSON
        // with an integer flag, and only flag 1 is read for data with version_name, title and url.
        Observable.fromCallable(() -> HttpRequest.openUrl(this, Constants.lastVersionNumber, Constants.HTTPMETHOD_GET, new MbaParameters()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    JsonObject jsonObject = new JsonParser().parse(result).getAsJsonObject();
                    if (jsonObject.get("flag").getAsInt() == 1) {
                        JsonObject data = jsonObject.getAsJsonObject("data");
                        // Shows the update dialog only when the server version is higher than the
                        // installed one: for example, "3.5.0" against "3.4.509" gives 5 - 4 = 1.
                        if (!isFinishing() && compareVersion(data.get("version_name").getAsString(), Utils.getVersionName(this)) > 0) {
                            showUpdateDialog(data.get("title").getAsString(), data.get("url").getAsString());
                        }
                    }
                }, Throwable::printStackTrace);
    }

    private void showUpdateDialog(String title, final String url) {
        AppUpdateDialog appUpdateDialog = new AppUpdateDialog(this, title);
        appUpdateDialog.setOnClickListener(view -> {
            // With an empty url the click does nothing; otherwise the system opens the link
            // through ACTION_VIEW.
            if (!TextUtils.isEmpty(url)) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });
        appUpdateDialog.show();
    }

    /**
     * 比较"3.4.509"形式的版本号：前者高返回正数，相同返回0，低返回负数
     */
    private static int compareVersion(String version1, String version2) {
        // Parts are compared as integers, not as text: "3.4.509" against "3.4.51" gives 509 - 51 =
        // 458, so the first is higher. A missing part counts as 0, so "3.4" equals "3.4.0". A part
        // that is not a number makes parseInt throw.
        String[] parts1 = version1.split("\\.");
        String[] parts2 = version2.split("\\.");
        for (int i = 0; i < Math.max(parts1.length, parts2.length); i++) {
            int part1 = i < parts1.length ? Integer.parseInt(parts1[i].trim()) : 0;
            int part2 = i < parts2.length ? Integer.parseInt(parts2[i].trim()) : 0;
            if (part1 != part2) {
                return part1 - part2;
            }
        }
        return 0;
    }

    @Override
    public void onBackPressed() {
        // finish() runs only when DoubleClickExit.check() returns true; otherwise a toast asks for
        // another press.
        if (DoubleClickExit.check()) {
            finish();
        } else {
            ToastUtil.showShort("再按一次退出程序");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
            // 两个标签页是单例，主界面销毁后下次重建新的实例
            HomePageFragment.deleteInstance();
            CourseCenterFragment.deleteInstance();
        }
    }
}
