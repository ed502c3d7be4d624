/*
 * Sets up process-wide state and third-party SDKs when the app starts. attachBaseContext installs
 * Tinker hot-fix support before onCreate runs. onCreate sets up, in order, the image loader,
 * Constants, JPush, JAnalytics and MobSDK, then static references to the app, context, main thread
 * and saved uid, then Bugly, the DRM decryption server, Sensors Data and Gensee VOD. Other code
 * reaches this state through static getters such as getContext, getUid and getInstance, and
 * through the DRM server's port.
 */
package com.ixneren.dxkt.modules.main.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Toast;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jpush.android.api.JPushInterface;

import com.bokecc.sdk.mobile.drm.DRMServer;
import com.ixneren.dxkt.base.BaseApplication;
import com.ixneren.dxkt.common.utils.Constants;
import com.ixneren.dxkt.common.utils.Utils;
import com.gensee.taskret.OnTaskRet;
import com.gensee.vod.VodSite;
import com.mob.MobSDK;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyApplication extends BaseApplication {
    private static Context context;
    private static int mainThreadId;
    private static Thread mainThread;
    private static Handler handler;
    /**
     * Loaded from the "DOUXUE" preferences in onCreate; it is "" until then and when no uid is
     * saved.
     */
    public static String uid = "";
    public static String getUid() {
        return uid;
    }

    private static MyApplication instance;
    public ImageLoader imageLoader;
    private DRMServer drmServer;
    private int drmServerPort;
    public SharedPreferences sharedPreferences;
    //数据接收地址
    private static final String SA_SERVER_URL = "http://tenant.sensors.example:8006/sa?project=default&token=YOUR_SA_TOKEN";
    //配置地址
    private static final String SA_CONFIGURE_URL = "http://tenant.sensors.example:8006/config/?project=default";
    //神策 debug 模式
    private final SensorsDataAPI.DebugMode SA_DEBUG_MODE = SensorsDataAPI.DebugMode.DEBUG_OFF;


    @Override
    public void onCreate() {
        super.onCreate();

        // Any exception in this block is printed and the rest of the block is skipped. A failure
        // in initImageLoader or Constants.init therefore leaves the later SDKs in the block
        // uninitialized, while startup still goes on.
        try {
            initImageLoader();
            // getExternalCacheDir returns null when external storage is not available, and the
            // resulting exception is caught by this block.
            Constants.init(getApplicationContext().getExternalCacheDir().getPath());
            JPushInterface.setDebugMode(false); //打印日志
            JPushInterface.init(this);
            JAnalyticsInterface.init(this);
            JAnalyticsInterface.setDebugMode(false);

            //分享
            MobSDK.init(this, "YOUR_MOB_APP_KEY");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Must run before the Bugly setup below, because getContext() returns this static context,
        // which is null until it is assigned here.
        instance = this;
        context = getApplicationContext();//上下文
        // Recorded from within onCreate, which the platform calls on the main thread.
        mainThreadId = android.os.Process.myTid();//获取线程ID
        mainThread = Thread.currentThread();//获取主线程
        sharedPreferences = context.getSharedPreferences("DOUXUE", 0);
        // Reuses the "DOUXUE" file that the login screen also reads.
        uid = sharedPreferences.getString("uid", "");//会员UID
        CrashReport.setIsDevelopmentDevice(instance, true);
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(getContext());
        strategy.setAppChannel("myChannel");  //设置渠道
        try {
            // If the package lookup fails, the strategy has no version set and Bugly still
            // initializes.
            strategy.setAppVersion(Utils.getVersionName(getContext()));  //App的版本
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        //Bugly初始化
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", isApkDebugable(getContext()), strategy);

        // Called after the other setup so a startup failure only shows its own toast.
        startDRMServer();//启动解密服务

        //神策数据初始化
        initSensorsDataAPI();

        //初始化 geness 点播
        initGeness();

    }

    /**
     * 初始化 geness 点播
     */
    private void initGeness() {
        // The callback is empty, so the outcome of the VOD setup is not reported anywhere.
        VodSite.init(this, new OnTaskRet() {
            @Override
            public void onTaskRet(boolean success, int status, String s) {
            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        // attachBaseContext runs before onCreate, so hot-fix support is installed before any other
        // setup.
        super.attachBaseContext(base);
        /**** App热更新 ****/
        Beta.installTinker();
    }

    /**
     * The platform only calls onTerminate in emulated processes, not on production devices.
     */
    @Override
    public void onTerminate() {
        if (drmServer != null) {
            drmServer.stop();
        }
        super.onTerminate();
    }

    /**
     * Creates the server only once; a later call reuses it and tries start again.
     */
    public void startDRMServer() {
        if (drmServer == null) {
            drmServer = new DRMServer();
            drmServer.setRequestRetryCount(10);
        }
        try {
            drmServer.start();
            //设置解密服务器的端口。
            setDrmServerPort(drmServer.getPort());
        } catch (Exception e) {
            // A failure is reported to the user but not rethrown, so startup continues without
            // decryption.
            Toast.makeText(getApplicationContext(), "启动解密服务失败，请检查网络限制情况", Toast.LENGTH_LONG).show();
        }
    }

    //获取解密服务器的端口。
    public int getDrmServerPort() {
        return drmServerPort;
    }

    public void setDrmServerPort(int drmServerPort) {
        this.drmServerPort = drmServerPort;
    }

    public DRMServer getDRMServer() {
        return drmServer;
    }

    /**
     * 判断是否处于debug阶段，true是debug阶段，false线上环境
     *
     * @param context
     * @return
     */
    public static boolean isApkDebugable(Context context) {
        // Returns true only when FLAG_DEBUGGABLE is set in the app's flags; any exception gives
        // false. Bugly receives this value as its debug switch.
        boolean bb = false;
        try {
            ApplicationInfo info = context.getApplicationInfo();
            return ((info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        } catch (Exception e) {
        }
        return bb;
    }

    /**
     * 初始化全局的ImageLoader
     */
    private void initImageLoader() {

        // The subdirectory is created under the app's cache storage; the call can return null, and
        // that case picks the branch below.
        File cacheDir = StorageUtils.getOwnCacheDirectory(this, "cynanjingcache/imagecache");
        imageLoader = ImageLoader.getInstance();
        // 可以在SD卡不存在情况下使用缓存设置
        if (cacheDir == null) {
            // Without a cache directory, no explicit disk cache is set. Both branches use a 2 MB
            // (2*1024*1024 = 2097152 bytes) LRU memory cache, a 150 MB and 500-file disk limit,
            // thread priority 3 and LIFO order, so the newest requested image loads first.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                    this).memoryCache(new LruMemoryCache(2 * 1024 * 1024))
                    .memoryCacheSize(2 * 1024 * 1024)
                    .diskCacheSize(150 * 1024 * 1024) // 150 Mb
                    .diskCacheFileCount(500)
                    .discCacheFileNameGenerator(null)
                    .threadPriority(3)
                    .denyCacheImageMultipleSizesInMemory()
                    .tasksProcessingOrder(QueueProcessingType.LIFO).build();
            imageLoader.init(config);
        } else {
            // With a directory, images are stored there through UnlimitedDiscCache; the other
            // settings match the branch above.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                    this).memoryCache(new LruMemoryCache(2 * 1024 * 1024))
                    .memoryCacheSize(2 * 1024 * 1024)
                    .diskCacheSize(150 * 1024 * 1024) // 150 Mb
                    .diskCacheFileCount(500)
                    .diskCache(new UnlimitedDiscCache(cacheDir))
                    .threadPriority(3)
                    .denyCacheImageMultipleSizesInMemory()
                    .tasksProcessingOrder(QueueProcessingType.LIFO).build();
            imageLoader.init(config);
        }
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return context;
    }

    public static int getMainThreadId() {
        return mainThreadId;
    }

    public static Thread getMainThread() {
        return mainThread;
    }

    public static Handler getHandler() {
        return handler;
    }

    /**
     * 获取屏幕宽度
     *
     * @return
     */
    public int getScreenWidth() {
        // Both screen getters read the default display's metrics in pixels each time they are
        // called; nothing is cached.
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metric = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metric);
        return metric.widthPixels; // 屏幕宽度（像素）
    }

    /**
     * 获取屏幕高度
     *
     * @return
     */
    public int getScreenHeight() {
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metric = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metric);
        return metric.heightPixels; // 屏幕高度（像素）
    }

    /**
     * 神策数据初始化
     */
    private void initSensorsDataAPI() {
        // 初始化参数
        SensorsDataAPI.sharedInstance(
                this, // 传入 Context
                SA_SERVER_URL,//数据接收的 URL
                SA_DEBUG_MODE); // debug模式

        //设置自动采集的事件
        List<SensorsDataAPI.AutoTrackEventType> eventTypeList = new ArrayList<>();
        // Turns on automatic collection of app start, app end, screen view and click events.
        eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_START);
        eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_END);
        eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_VIEW_SCREEN);
        eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_CLICK);
        SensorsDataAPI.sharedInstance(this).enableAutoTrack(eventTypeList);

        // 统计Fragment页面浏览
        SensorsDataAPI sensorsDataAPI = SensorsDataAPI.sharedInstance(this);
        sensorsDataAPI.trackFragmentAppViewScreen();
    }

}
