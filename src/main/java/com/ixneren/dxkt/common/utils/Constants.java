/*
 * Holds app-wide static values and a few helpers: server URLs built by prefixing paths with
 * BASE_URL, storage paths, network-type codes, course and task type codes, and checks on
 * Unix-second timestamps. init must be called with the cache root before CACHE_PATH_APK and
 * DOWNLOADPATH hold directory paths. The URL constants are built from BASE_URL when the class
 * initializes, so the server property is read only once. KCTYPE, ADDRESS_ID and IS_SELECT_ADDRESS
 * are mutable and shared by the whole process.
 */
package com.ixneren.dxkt.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.telephony.TelephonyManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 用于存放App中的各种静态字段
 * 
 */
public abstract class Constants {

	/**
	 * Both are null until init runs.
	 */
	public static String APP_CACHE, CACHE_PATH_APK;

	/**
	 * Overwrites all three cache-derived paths on each call; with "/data/x" the APK folder becomes
	 * "/data/x/zdgymba/apk/".
	 */
	public static void init(String app_cache) {
		APP_CACHE = app_cache;
		CACHE_PATH_APK = APP_CACHE + "/zdgymba/apk/";// 安装文件下载存放的目录
		DOWNLOADPATH = APP_CACHE + "/zdgymbavideo/";
	}

	/**
	 * Reads the telephony device id, which Android guards with the phone-state permission.
	 */
	public static String getDeviceId(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = telephonyManager.getDeviceId();
		return imei;
	}

	/**
	 * 判断时间是否过期
	 */
	public static boolean isExpireNew(String expire_time) {
		// expire_time is in Unix seconds, and zero means it never expires. For example, "1000"
		// with the clock at 2000 s gives true. A non-numeric string throws NumberFormatException.
		long lcc_time = Long.parseLong(expire_time);
		return lcc_time != 0 && lcc_time <= System.currentTimeMillis() / 1000;
	}

	/**
	 * 调用此方法返回网络请求时使用的时间戳
	 */
	public static String timeStamp() {
		// Whole Unix seconds, truncated, which is the unit that isExpireNew and getTimeStarmpForm
		// expect.
		String t = String.valueOf((System.currentTimeMillis()) / 1000);
		return t;
	}

	/**
	 * 判断过期时间
	 */
	public static boolean isExpire(String expire_time) {
		// Compares whole days only. The expiry second is turned into a yyyy-MM-dd day, so an item
		// counts as expired on its expiry day itself. Only a current day strictly earlier returns
		// false. If compare_date fails to parse, it returns 0, so this also returns true.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String currenttime = sdf.format(new Date());
		String expiretime = getTimeStarmpForm(expire_time);
		if (compare_date(currenttime, expiretime) == 1) {
			return false;
		} else {
			return true;
		}

	}

	/**
	 * 获取到期时间
	 * 
	 * @return
	 */
	public static String getTimeStarmpForm(String expire_time) {
		// Seconds are multiplied by 1000 because Date takes milliseconds. The day uses the
		// device's default time zone, so one stamp can fall on different days on devices set to
		// different zones.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		long lcc_time = Long.valueOf(expire_time);
		String re_StrTime = sdf.format(new Date(lcc_time * 1000L));
		return re_StrTime;

	}

	/**
	 * 比较两个日期，DATE1 早于 DATE2 返回1，晚于返回-1，相同或解析失败返回0
	 * 
	 * @param DATE1
	 * @param DATE2
	 * @return
	 */
	public static int compare_date(String DATE1, String DATE2) {

		// DATE1 later than DATE2 gives -1 and earlier gives 1, the reverse of Comparable order;
		// any parse failure falls through to 0, the same as equal dates.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date dt1 = df.parse(DATE1);
			Date dt2 = df.parse(DATE2);
			if (dt1.getTime() > dt2.getTime()) {
				return -1;
			} else if (dt1.getTime() < dt2.getTime()) {
				return 1;
			} else {
				return 0;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return 0;
	}

	/**
	 * 获取网络类型
	 */
	public static int getNetworkType(Context context) {
		// Zero means no active network, a type other than mobile or Wi-Fi, or a mobile link with
		// empty extra info, so callers must read 0 as unknown or offline.
		int netType = 0;
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo != null) {
			int nType = networkInfo.getType();
			if (nType == ConnectivityManager.TYPE_MOBILE) {
				String extraInfo = networkInfo.getExtraInfo();
				// On a mobile link the extra info decides the code: exactly "cmnet", ignoring
				// case, gives NETTYPE_CMNET, and any other non-empty value gives NETTYPE_CMWAP.
				if (!com.ta.utdid2.android.utils.StringUtils.isEmpty(extraInfo)) {
					if (extraInfo.toLowerCase().equals("cmnet")) {
						netType = NETTYPE_CMNET;
					} else {
						netType = NETTYPE_CMWAP;
					}
				}
			} else if (nType == ConnectivityManager.TYPE_WIFI) {
				netType = NETTYPE_WIFI;
			}
		}
		return netType;
	}

	// 网络类型
	public static final int NETTYPE_WIFI = 0x01;
	/**
	 * These are the codes getNetworkType returns, alongside NETTYPE_WIFI; 0 is kept for no match.
	 */
	public static final int NETTYPE_CMWAP = 0x02;
	public static final int NETTYPE_CMNET = 0x03;

	public static final String PREFERENCE_KEY = "DOUXUE";

	/**
	 * Evaluated once when the class loads, so it keeps the external storage path from that moment.
	 */
	public static final String SDCARD = Environment
			.getExternalStorageDirectory().getPath();

	public static final String CACHE_PATH = SDCARD + "/DCIM/Camera";

	/**
	 * This default stays only until init replaces it with a path under the cache root.
	 */
	public static String DOWNLOADPATH = "get_video";

	public static final String VIDEO_NATIVE_DOWNLOAD = SDCARD
			+ "/nativeDownload";

	public static final String VIDEO_DOWNLOAD = Constants.SDCARD
			+ "/CCDownload";

	public static final String HTTPMETHOD_GET = "GET";

	public static final String HTTPMETHOD_POST = "POST";

	/**
	 * Read from the ixneren.server system property, with the given value as fallback. The paths in
	 * this class are appended with no separator, so they rely on this value ending in a slash.
	 */
	public static final String BASE_URL = System.getProperty("ixneren.server", "http://m.ixneren.com/"); // 服务端接口地址

	public static final String SOFTWARE_CODE = "dxkt";

	/**
	 * 获取专属地址通知后端
	 */
	public static final String ADDRESS = BASE_URL + "port/address/receive_area";

	// 获取省市
	public static final String province = BASE_URL
			+ "port/address/get_provinces";

	// 获取改市下的城市
	public static final String CITY = BASE_URL + "port/address/get_cities";

	// 获取指定下的地区
	public static final String DISTRICT = BASE_URL
			+ "port/address/get_counties";

	/**
	 * 获取分类过后的搜索链接
	 */
	public static final String GET_SEARCH = BASE_URL
			+ "port/video/search";

	/**
	 * 取得搜索的链接
	 */
	public static final String SEARCH_LIVE = BASE_URL
			+ "port/video/getLiveVideoDetail";

	/**
	 * 章节详情的链接
	 */
	public static final String GET_VIDEO_DATA = BASE_URL
			+ "port/video/get_video_data?video_id=";

	/**
	 * 课程目的地址
	 */
	public static final String VIDEO_DETAIL = BASE_URL
			+ "port/video/getVideoDetail";

	/**
	 * 获取最新版本的链接
	 */
	public static final String lastVersionNumber = BASE_URL
			+ "port/version/get_new_version";

	/**
	 * Uses the same prefix as the other endpoints; Constants.BASE_URL is the same field written
	 * out in full.
	 */
	public static final String GET_TOOL_URL = Constants.BASE_URL
			+ "port/video/get_first_page_tools2";

	/**
	 * 最近观看的课程链接
	 */
	public static final String GET_RECENT_ROCORDS = BASE_URL
			+ "port/video/get_my_recent_course";

	/**
	 * 推荐课程的链接
	 */
	public static final String GET_RECOMMAND_COURSES = BASE_URL
			+ "port/video/get_recommand_courses";
	/**
	 * 最新考试的链接
	 */
	public static final String GET_EXAM_NEWS = BASE_URL
			+ "port/video/get_recommand_news";

	/**
	 * 模考广告获取到的链接
	 */
	public static final String GET_PRACTICE_TEST = BASE_URL
			+ "port/ad/mokao_ad";

	/**
	 * 我的优惠券
	 */
	public static final String MYCOUPON = BASE_URL
			+ "port/Ucenter/get_discount";

	/**
	 * 优惠券使用规则
	 */
	public static final String MYCOUPONRULE = "http://www.ixneren.com/baike/stale_dated_discount";

	/**
	 * 视频下载地址
	 */
	public static final String DOWNLOAD_FROM_IXNEREN = "http://dl.ixneren.com/download/get_video";

	/**
	 * 专业课期，必修课
	 */
	public static final String GET_PERIOD_COURSE = BASE_URL
			+ "port/video/get_learning_period_info";

	/**
	 * 收藏知识库
	 */
	public static final String KnowledgeRepository = BASE_URL
			+ "port/ucenter/get_user_collect_knowledges";

	/**
	 * 查询优惠券是否有资格兑换
	 */
	public static final String COUPON = BASE_URL
			+ "port/user/gain_useabled_coupons";

	/**
	 * 检查是否有广告
	 */
	public static final String CHECK_ADV = BASE_URL
			+ "port/ad/has_launch_screen_adv";

	/**
	 * 获取广告图片
	 */
	public static final String GET_ADV = BASE_URL
			+ "port/ad/get_launch_screen_adv";

	/**
	 * 个人中心的logo
	 */
	public static final String logo = BASE_URL + "port/user/getUserImg";

	/**
	 * 购买计算器的接口
	 */
	public static final String buy_books = BASE_URL
			+ "port/book/getExpressList";
	/**
	 * 插入测评的链接
	 */

	public static final String insert_assess = BASE_URL
			+ "port/memo/insertMemo";

	/**
	 * 学校测评的链接
	 */

	public static final String SCHOOL_ASSESS = BASE_URL + "evaluating";
	/**
	 * 直播链接
	 */

	public static final String MORE_LIVE_URL = "http://www.ixneren.com/m_live";

	/**
	 * 倒计时的分享
	 */

	public static final String DISCOVERY_SHARE = "http://m.ixneren.com/count_down";

	/**
	 * 更新默认地址接口
	 */
	public static final String UPDATA_DEFAULT_ADDRESS = BASE_URL
			+ "port/address/address_update";

	/**
	 * 删除地址接口
	 */
	public static final String DELETE_ADDRESS = BASE_URL
			+ "port/address/address_del";
	/**
	 * 直播课详情Url
	 */
	public static final String LIVE_DETAILS_URL = "http://www.ixneren.com/m_live/detail/";
	/**
	 * 单词侠链接
	 */
	public static final String DAN_CI_XIA_URL = BASE_URL + "game/dancixia";

	/**
	 * 银联跳转链接
	 */
	public static final String UNION_PAY_URL = "https://cashier.ixneren.com/cross_topay/";

	/**
	 * 知识库列表链接
	 */
	public static final String GET_ZHISHIKU_LIST = "http://www.ixneren.com/knowledge/artlist/new";

	/**
	 * 知识库彩蛋
	 */
	public static final String GET_ZHISHIKU_TITLE = BASE_URL
			+ "port/knowledge/getRollKnowledge";

	/**
	 * 知识库web跳转链接
	 */
	public static final String ZHI_SHI_KU_URL = "http://www.ixneren.com/knowledge";

	/**
	 * 维市圈web链接
	 */
	public static final String WEI_SHI_QUAN_URL = "https://ktiku.ixneren.com/profession/mba";

	public static final String VERIFCODE = BASE_URL
			+ "port/passport_new/getback_check_verify";

	/** 跳转到视频详情的 */
	public static final int ACTIVITY_REQUEST_CONTINUE_PLAY_VIDEO = 1;

	/**
	 * 总请求每页的条数
	 */
	public static final int EACH_PAGE_REQUEST_NUMBER = 10;
	/**
	 * 类型 视频课程
	 */
	public static final int VIDEO_COURSE = 1;
	/**
	 * 类型 离线课程
	 */
	public static final int OFFLINE_COURSE = 0;

	/**
	 * 类型 直播课程
	 */
	public static final int LIVE_COURSE = 2;
	/**
	 * 会员
	 */
	public static final int MEMBER_SHIP = 4;

	/**
	 * 类型 套餐课程
	 */
	public static final int PACKAGE_COURSE = 5;

	/**
	 * 资源
	 */
	public static final int RES_GOODS = 3;
	/**
	 * 任务 听听课程
	 */
	public static final int TASK_BOUGHT_COURSE_DATA_RECEIVED = 1;
	/**
	 * 任务 预览课程
	 */
	public static final int TASK_UNBOUGHT_COURSE_DATA_RECEIVED = 2;
	/**
	 * 任务 收藏成功
	 */
	public static final int TASK_FAVORITE_ITEM_DATA_RECEIVED = 20;
	/**
	 * 任务 课程价格
	 */
	public static final int TASK_COURSE_PRICE_DATA_RECEIVED = 3;
	/**
	 * 任务 课程章节
	 */
	public static final int TASK_COURSE_SECTION_DATA_RECEIVED = 5;
	/**
	 * 任务 请求点购买后的的订单信息
	 */
	public static final int TASK_COURSE_REQUEST_ORDER_INFO_DATA_RECEIVED = 6;

	/**
	 * These start empty and are neither final nor synchronized, so any screen or thread can change
	 * them for the whole process.
	 */
	public static String KCTYPE = "";
	public static String ADDRESS_ID = "";
	public static String IS_SELECT_ADDRESS = "";

}
