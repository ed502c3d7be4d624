/*
 * Loads a course package by aid, fills the header views, and hands the whole reply to
 * CoursePackageDetailsFragment for the course list. The buy button is disabled when the user
 * already owns the package. Buying requires a logged-in user and opens BuiedCarLibaoNext with the
 * package fields. The screen listens on EventBus from onCreate to onDestroy, and a "refreshCourse"
 * event reloads the package so the button reflects a completed purchase.
 */
package com.renraro.version.ixneren.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.ImageLoader;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.modules.coursecenter.domain.CoursePackageDetailsBean;
import com.ixneren.dxkt.modules.coursecenter.ui.CoursePackageDetailsFragment;
import com.ixneren.dxkt.modules.login.ui.LoginActivity;
import com.ixneren.dxkt.modules.mycourse.domain.EventRefreshBuyCourse;
import com.example.ixneren.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 礼包（课程套餐）介绍（extra "aid"）：套餐信息和所含课程，未购买时可以购买
 */
public class LibaoIntroduce extends BaseActivity {

    private String aid;
    /**
     * Null until the first load succeeds. onClick ignores the buy button until then, so a tap
     * before the data arrives does nothing.
     */
    private CoursePackageDetailsBean.DataBean.AlbumBean album;
    private TextView tvBuy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_libao_introduce);
        initToolbar("课程套餐");
        aid = getIntent().getStringExtra("aid");
        tvBuy = (TextView) findViewById(R.id.tv_libao_buy);
        tvBuy.setOnClickListener(this);
        // Registering here rather than in onStart keeps the screen receiving events while
        // BuiedCarLibaoNext is in front of it. That is when the purchase event is posted.
        EventBus.getDefault().register(this);
        getPackageData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate; without it EventBus would keep delivering events to
        // a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    private void getPackageData() {
        RetrofitSingleton.getInstance().getsApiService()
                .getCoursePackageDetailsData(aid, SharedPreferenceUtil.getInstance().getUser().getUid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // A reply without data leaves album and the views as they were.
                    if (bean.getData() == null) {
                        ToastUtil.showShort("未获取到套餐信息");
                        return;
                    }
                    album = bean.getData().getAlbum();
                    ImageLoader.load(this, album.getImgurl(), (ImageView) findViewById(R.id.iv_libao_image));
                    ((TextView) findViewById(R.id.tv_libao_title)).setText(album.getAlbum_title());
                    ((TextView) findViewById(R.id.tv_libao_price)).setText("¥" + album.getPrice());
                    ((TextView) findViewById(R.id.tv_libao_intro)).setText(album.getAlbum_intro());
                    // Only disables the button; no path here enables it again.
                    if (album.getIsbuy() != 0) {
                        tvBuy.setText("已购买");
                        tvBuy.setEnabled(false);
                    }
                    // Each load replaces the fragment with a fresh one holding the new reply.
                    // commitAllowingStateLoss stops a reply that arrives after onSaveInstanceState
                    // from throwing, though the transaction may then go unsaved.
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.fl_libao_courses, new CoursePackageDetailsFragment(bean))
                            .commitAllowingStateLoss();
                }, throwable -> ToastUtil.showShort("加载失败，请检查网络"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_libao_buy && album != null) {
            // A uid of 0 or less counts as logged out.
            if (SharedPreferenceUtil.getInstance().getUser().getUid() <= 0) {
                startActivity(new Intent(this, LoginActivity.class));
                return;
            }
            Intent intent = new Intent(this, BuiedCarLibaoNext.class);
            intent.putExtra("album_title", album.getAlbum_title());
            intent.putExtra("album_intro", album.getAlbum_intro());
            intent.putExtra("price", album.getPrice());
            intent.putExtra("aid", aid);
            startActivity(intent);
        }
    }

    // 购买完成后刷新购买状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hellEventBus(EventRefreshBuyCourse event) {
        // Other messages on this event type are ignored.
        if ("refreshCourse".equals(event.getMsg())) {
            getPackageData();
        }
    }
}
