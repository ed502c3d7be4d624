/*
 * Holds app-wide storage paths, server endpoint strings and fixed keys as static fields. Storage
 * paths hang off the external storage root, which is read once when the class loads. Most
 * endpoints are built by joining the baseurl host to a path. The APK cache path stays unset until
 * init is called with the app's cache directory.
 */
package com.renraro.cuplmba.utils;

import android.os.Environment;

/**
 * Every member is static and is read through the class name. Static initializers run top to
 * bottom, so a field built from another field has to be declared after it.
 */
public class Constants {

    /**
     * Read once, at class initialization, so every path derived from it keeps the storage root as
     * it was at that moment.
     */
    public static final String SDCARD = Environment.getExternalStorageDirectory()
            .getPath();
    /**
     * Camera folder under the external storage root, for example root R gives R/DCIM/Camera.
     */
    public static final String CACHE_PATH = SDCARD + "/DCIM/Camera";
	
	// ============================服务器ip地址====================
	public static final String BASE_URL = "http://lawschool.portal.example";

	// ============================更新====================================
	public static String DOWNLOADPATH = SDCARD + "/cuplmbacache/";
	/**
	 * Null until init runs; a concatenation that reads it before then produces the text "null"
	 * followed by the rest of the string.
	 */
	public static String CACHE_PATH_APK;
	/**
	 * Set only by init, from the directory the caller passes in.
	 */
	public static String APP_CACHE;
	// ============================视频离线缓存路径============================
	public static final String VIDEO_NATIVE_DOWNLOAD = Constants.SDCARD + "/nativeDownload";
	// ============================保存用户信息============================
	public static final String PREFERENCE_KEY = "DOUXUE";

	// ============================网络连接HTTP请求方式====================
	public static final String HTTPMETHOD_POST = "POST";
	/**
	 * Method names for building HTTP requests; the endpoints ending in "?" or "phone=" expect the
	 * caller to append the query text directly.
	 */
	public static final String HTTPMETHOD_GET = "GET";

	// 视频版的
	public static final String baseurl = "http://m.school.example";
	// 首页home地址(首页显示)
	public static final String mainURL =	baseurl +  "/port/passport/login";
	// 大礼包地址(最新课程显示地址)
	public static final String dalibaoURL =	baseurl +  "/port/video/get_album_list?";
	// 大礼包大分类（课程页面列表）
	public static final String bookBigListURL = baseurl + "/port/video/get_album_list?";
	// 见证奇迹视频列表
	public static final String bookListURL = baseurl + "/port/video/get_video_list?pagesize=10";
	// 首页广告栏
	public static  final String firstPagePhotogalleryURL ="http://courses.portal.example/index/getbanner";

	// 登陆接口
	public static final String loginURL = ""    ;
	// 点击课程详情调取现在地址
	public static final String course_detailURL = baseurl + "/port/video/get_video_view?";
	// vip课程
	public static final String dalibao_xiangqing = baseurl + "/port/video/get_album_info";
	// 试听版播放地址
	public static final String mediaPlayURL =	baseurl + "/port/video/get_video_watch?";
	// 创建订单
	public static final String create_buied_formURL =	baseurl + "/port/video/createOrder";
	// 获得修改支付方式生成订单信息
	public static final String order_channelURL = baseurl + "/port/video/set_pay_result";
	// 课程评论
	public static final String course_commentURL =	baseurl + "/port/video/get_review_list?";
	// 个人中心中的已购课程
	public static final String course_buiedURL =	baseurl + "/port/ucenter/get_myvideo_list?";
	// 填写用户信息
	public static final String user_infoURL =baseurl +  "/port/ucenter/get_user_info?";
	// 修改用户信息地址
	public static final String change_infoURl =		baseurl +  "/port/ucenter/set_info";
	// 注册页面验证码
	public static final String register_phone =baseurl +  "/port/passport/get_reg_verify?phone=";
	// 忘记密码接收验证码
	public static final String password_receive = baseurl + "/port/passport/get_findpwd_verify?phone=";
	// 忘记密码后续操作
	public static final String password_reset = baseurl + "/port/passport/get_findpwd_pwdreset";
	// 立即购买接收验证码
	public static final String instant_verify_code = baseurl +  "/port/passport_new/get_reg_verify?phone=";

	/**
	 * Uses its own host rather than baseurl, so changing baseurl does not move this endpoint.
	 */
	public static final String service_taskURL =	"http://www.school.example/classroom/Pay/alinu";
	// 微信注册接收验证码
	public static final String wechat_reg =	baseurl + "/port/wechat_login/get_user_verify?phone=";
	// 添加免费收听课程评论
	public static final String commit_my_commentURL = baseurl + "/port/video/do_review_add";
	// 意见反馈
	public static final String feedbackURL =	baseurl + "/port/comment/do_feedback_add";
	// 得到验证码成功后加载首页签名地址
	public static final String code_price_url = baseurl + "/port/video/verifyCode?";
	// 获得课程详情
	public static final String course_detailURL01 = baseurl + "/port/video/get_video_view";
	// 获得课程详情
	public static final String course_detailURL02 = baseurl + "/port/video/get_video_view_all";
	// 得到支付宝充值课程支付宝账号
	public static final String user_account_zhifubao = "payee@mail.example";
	// 支付宝充值回调页面
	public static final String service_taskURL01	= "http://m.school.example/pay/notify_url";
	// 支付宝partner身份id
	public static final String pid = "ALIPAY_PARTNER_ID";
	// 立即购买保存手机号
	public static final String save_phonenumber =	baseurl + "/port/preuser/add";
	// 得到最新版本
	public static final String lastVersionNumber =	baseurl + "/port/comment/get_new_version";

	// 设置应用缓存目录及安装包缓存路径
	public static void init(String app_cache) {
		// init must run before any code reads CACHE_PATH_APK or APP_CACHE.
		APP_CACHE = app_cache;
		// The trailing slash lets callers append a file name directly; for example, a cache
		// directory C gives C/cuplmba/apk/.
		CACHE_PATH_APK = APP_CACHE + "/cuplmba/apk/";
	}
}
