/*
 * Declares the app's HTTP endpoints for Retrofit. They cover profile and study records, shipping
 * addresses, the course catalogue and course detail, favourites, orders and payment, login and
 * verification codes, messages, ads and the question bank. Each method is one request: the
 * annotation gives the verb and a path resolved against the base URL, and full URLs on other hosts
 * replace that base. GET methods carry their arguments as URL query parameters, while
 * @FormUrlEncoded POST methods put them in the request body. Observable methods send when
 * subscribed and emit the decoded body; Call methods must be executed or enqueued by the caller.
 */
package com.ixneren.dxkt.component;

import com.ixneren.dxkt.modules.coursecenter.domain.BookOfflineCoursesBean;
import com.ixneren.dxkt.modules.coursecenter.domain.CourseCenterBean;
import com.ixneren.dxkt.modules.coursecenter.domain.CourseNoteBean;
import com.ixneren.dxkt.modules.coursecenter.domain.CoursePackageDetailsBean;
import com.ixneren.dxkt.modules.coursecenter.domain.OrderCreateBean;
import com.ixneren.dxkt.modules.discovery.domain.DoQusetionInfoBean;
import com.ixneren.dxkt.modules.discovery.domain.ErrorQuestionListBean;
import com.ixneren.dxkt.modules.discovery.domain.ExamPaperBean;
import com.ixneren.dxkt.modules.discovery.domain.ExamPaperListBean;
import com.ixneren.dxkt.modules.home.domain.ArticleListBean;
import com.ixneren.dxkt.modules.home.domain.GoodPackageBean;
import com.ixneren.dxkt.modules.home.domain.IconBean;
import com.ixneren.dxkt.modules.home.domain.RecentLiveBean;
import com.ixneren.dxkt.modules.home.domain.RencentRecordsData;
import com.ixneren.dxkt.modules.home.domain.RollKnowledge;
import com.ixneren.dxkt.modules.main.domain.AdBean;
import com.ixneren.dxkt.modules.mycourse.domain.OrderUseabledCouponsBean;
import com.ixneren.dxkt.modules.mycourse.domain.PayAddressBean;
import com.ixneren.dxkt.modules.personal.domain.LearningProcessInfo;
import com.ixneren.dxkt.modules.personal.domain.UserAreaBean;
import com.ixneren.dxkt.modules.personal.domain.UserInfo;
import com.ixneren.dxkt.modules.personal.domain.YearLearnProcessBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renraro.cuplmba.utils.LearnTogetherData;
import com.renraro.cuplmba.utils.SyncData;
import com.renraro.version.bean.AddressBean;
import com.renraro.version.bean.Advertisement;
import com.renraro.version.bean.BooksBean;
import com.renraro.version.bean.CityBean;
import com.renraro.version.bean.DistrictBean;
import com.renraro.version.bean.ProvinceBean;
import com.renraro.version.bean.TeacherBean;

import io.reactivex.Observable;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Return types mix Gson tree types (JsonObject, JsonArray), the org.json JSONObject returned by
 * getVideoData, and typed beans. A Retrofit instance built from this interface therefore needs
 * converters that can produce each of them, plus an RxJava 2 call adapter for the Observable
 * methods. Paths that start with "/" resolve from the host root and ignore any path segment the
 * base URL carries, unlike the relative "port/..." paths.
 */
public interface IxnerenApi {
    String HOST = System.getProperty("ixneren.server", "https://m.ixneren.com/");

    /**
     * 刷新同步工具列表
     *
     * @return
     */
    @GET("port/video/get_video_topic")
    Observable<SyncData> SyncData(@Query("jid") String jid);

    /**
     * 请求课程详情中的笔记列表
     *
     * @param kid
     * @param page
     * @param pagesize
     * @return
     */
    @GET("port/video2/get_note_list")
    Observable<CourseNoteBean> getCourseNoteData(@Query("kid") String kid, @Query("page") int page, @Query("pagesize") int pagesize);
    /**
     * 发现页面--模考 题库
     */
    @GET("https://ktiku.ixneren.com/port/paper/getPaperList")
    Observable<ExamPaperListBean> getExamPaperList();
/**
 * 考试倒计时
 * */
@GET("port/count_down/get_count_down_day")
Observable<JsonObject> getExamTime();
/**
 * 请求体育服提供的字体图标信息
 * */

@GET("port/video/get_first_page_tools3")
Observable<IconBean>getIcon(@Query("uid") String uid,@Query("software_code")String app,@Query("app")String app2);
    /**
     * 插入播放进度
     *
     * @param uid 用户id
     * @param app 软件标识
     * @param records 播放记录
     */
    @GET("port/video/upload_watch_records")
    Observable<JsonObject> commitWatchRecords(@Query("uid") String uid, @Query("app_platform") String app, @Query("records") String records);

    /**
     * 消息中心 -- echo
     */
    @GET("port/message/get_message")
    Observable<JsonObject> getMessageData(@Query("uid") String uid);

    /**
     * 消息中心 -- 修改已读未读状态
     */
    @GET("port/message/check_message")
    Observable<JsonObject> checkMessage(@Query("uid") String uid, @Query("messageid") String messageid);

    /**
     * 消息中心 -- 删除消息
     */
    @GET("port/message/del_message")
    Observable<JsonObject> delMessage(@Query("uid") String uid, @Query("messageid") String messageid);

    /**
     * 添加笔记
     *
     * @param uid 用户id
     * @param kid 课程id
     * @param zid 章id
     * @param jid 小节id
     * @param content 内容
     * @param open 哪些人可见
     * @param currTime 视频当前时间(秒)
     * @return
     */
    @GET("port/video/add_new_note")
    Observable<JsonObject> commitCourseNote(@Query("uid") String uid, @Query("kid") String kid, @Query("zid") String zid, @Query("jid") String jid, @Query("note") String content, @Query("is_open") int open, @Query("video_time_sec") int currTime);

    /**
     * 提交评论
     *
     * @param uid 用户id
     * @param zid 章id
     * @param jid 小节id
     * @param star 星级
     * @param memo 评论
     * @param other_memo 提建议
     * @return api--JsonResultBoolean
     */
    @GET("port/memo/insertMemo")
    Observable<JsonObject> insertAssess(@Query("uid") String uid, @Query("zid") String zid, @Query("jid") String jid, @Query("star") String star, @Query("memo") String memo, @Query("other_memo") String other_memo);

    /*****************************************个人中心**********************************************/
    /**
     * 获取用户信息
     */
    @GET("port/ucenter/get_user_info2")
    Observable<UserInfo> getUserInfo(@Query("uid") String uid);

    /**
     * 获取左侧list
     */
    @GET("port/ucenter/get_recent_study")
    Observable<LearningProcessInfo> getLearnProcessStudy(@Query("page") int page, @Query("uid") String uid,
                                                         @Query("pagesize") int pageSize);

    /**
     * 获取右侧详情信息
     */
    @GET("port/ucenter/get_study_rank_by_year")
    Observable<YearLearnProcessBean> getLearnProcessYear(@Query("year") String year, @Query("uid") String uid);

    /**
     * 更新用户信息
     */
    @FormUrlEncoded
    @POST("port/ucenter/set_info")
    Observable<JsonObject> updateUserInfo(@Field("uid") int uid, @Field("uname") String uname, @Field("email") String email);

    @FormUrlEncoded
    @POST("port/ucenter/set_info")
    Observable<JsonObject> updateUserInfo(@Field("uid") int uid, @Field("uname") String uname);


    /**
     * 设置用户所在地区信息
     */
    @GET("port/ucenter/set_user_area")
    Observable<JsonObject> setUserArea(@Query("uid") String uid, @Query("province") String province,
                                       @Query("city") String city, @Query("area") String area);

    /**
     * 获取用户所在地区信息
     */
    @GET("port/ucenter/get_user_area")
    Observable<UserAreaBean> getUserArea(@Query("uid") String uid);

    /**
     * 设置用户意向院校信息
     */
    @GET("port/ucenter/set_user_intention_college")
    Observable<JsonObject> setUserCollege(@Query("uid") String uid, @Query("intention_college") String intention_college);
    /**
     * 设置用户意向专业信息
     */
    @GET("port/ucenter/set_user_professional")
    Observable<JsonObject> setUserMAjor(@Query("uid") String uid, @Query("professional") String professional);


    /**
     * 获取最近学习学习记录
     */
    @GET("port/video/get_my_recent_course")
    Observable<RencentRecordsData> getRencentRecords(@Query("uid") String uid, @Query("dtype") String dtype,
                                                     @Query("kctype") String kctype, @Query("token") String token);



    /**
     * 获取我的课程
     */
    @GET("port/ucenter/get_myvideo_list_all3")
    Observable<JsonObject> getMyCourses(@Query("uid") int uid, @Query("page") int page,
                                        @Query("pagesize") int pagesize);

    /**
     * 获取我的优惠券
     */
    @GET("port/Ucenter/get_discount")
    Observable<JsonObject> getMyCoupon(@Query("uid") String uid, @Query("status") String status);

    /**
     * 根据uid获得我的书籍信息
     *
     * @param uid
     * @return
     */
    @GET("port/book/getExpressList")
    Observable<BooksBean> getMyBooks(@Query("uid") String uid);

    /**
     * 获取地区信息
     */
    @GET("port/address/get_provinces")
    Observable<ProvinceBean> getProvince();

    /**
     * Lists the cities of one province. The key goes out as the query parameter "provinceID" with
     * that exact casing, and the reply is decoded into CityBean.
     */
    @GET("port/address/get_cities")
    Observable<CityBean> getCityData(@Query("provinceID") String provinceID);

    /**
     * Third level of the region lookup: the counties of the city whose id is passed as "cityID",
     * decoded into DistrictBean. Together with getProvince and getCityData it forms a province,
     * city, county chain, where each call is keyed by an id from the level above.
     */
    @GET("port/address/get_counties")
    Observable<DistrictBean> getCountiesData(@Query("cityID") String cityID);

    /**
     * 获取地址数据
     */
    @FormUrlEncoded
    @POST("port/address/receive_area")
    Observable<AddressBean> getAddressData(@Field("uid") String uid);

    /**
     * Sends the whole address as a form-encoded POST. Every value, including the is_default flag,
     * travels as a string, so callers format numbers and flags themselves. Fields are written to
     * the body in parameter order (province, then area, then city), and Retrofit leaves null
     * arguments out of the body.
     */
    @FormUrlEncoded
    @POST("port/address/saveaddress")
    Observable<JsonObject> saveAddressData(@Field("uid") String uid, @Field("consignee") String consignee,
                                           @Field("address_id") String address_id, @Field("mobile") String mobile,
                                           @Field("province") String province,
                                           @Field("area") String area, @Field("city") String city,
                                           @Field("address") String address,
                                           @Field("is_default") String is_default);

    /**
     * 获取用户之前的地址信息
     *
     * @param uid
     * @return
     */
    @GET("port/address/getAddress")
    Observable<PayAddressBean> getAddress(@Query("uid") String uid);

    /**
     * Sends the uid and an address id to the address_update path as query parameters. The result
     * comes back as an untyped JsonObject, so the caller reads any status fields by name.
     */
    @GET("port/address/address_update")
    Observable<JsonObject> getDefaultAddress(@Query("uid") String uid, @Query("id") String id);

    /**
     * Removes an address by id through a GET request, so uid and id travel in the URL query string
     * rather than in a body.
     */
    @GET("port/address/address_del")
    Observable<JsonObject> deleteAddress(@Query("uid") String uid, @Query("id") String id);

    /**
     * 修改地址
     *
     * @param address_id 后台提供的订单的address_id
     * @param rechargeid 充值信息id,只有链接传递过来的信息,才有该字段,如果没有，则该字段设为空
     * @return
     */
    @GET("port/video/change_address")
    Observable<JsonObject> changeAddress(@Query("uid") String uid, @Query("address_id") String address_id, @Query("rechargeid") String rechargeid);

    /**
     * Asks which coupons apply to an order. total_price, goods_id and category_arr are plain
     * strings, so the caller must serialise a list of categories into one string before the call.
     * Null values, for example a missing coupon_code, are omitted from the query.
     */
    @GET("port/user/gain_useabled_coupons")
    Observable<OrderUseabledCouponsBean> getCoupons(@Query("uid") String uid, @Query("total_price") String total_price,
                                                    @Query("goods_id") String goods_id, @Query("category_arr") String category_arr,
                                                    @Query("coupon_code") String coupon_code);

    /**
     * The {order} segment picks which ucenter endpoint is hit, so one method serves several
     * study-centre queries. Retrofit percent-encodes path values by default, so a value containing
     * "/" does not add a segment: order "a/b" requests port/ucenter/a%2Fb. Because it returns
     * Call, the caller must execute or enqueue it, and each Call object can run only once.
     */
    @GET("port/ucenter/{order}")
    Call<JsonObject> getStudyCenterInfo(@Path("order") String order, @Query("uid") String uid);

    /**
     * 提交申诉
     *
     * @param uid 用户id
     * @param email 用户邮箱
     * @param phone 用户电话
     * @param txt 申诉内容
     * @return
     */
    @FormUrlEncoded
    @POST("port/comment/do_feedback_add")
    Observable<JsonObject> sendFeedbackData(@Field("uid") String uid, @Field("email") String email,
                                            @Field("phone") String phone, @Field("txt") String txt);

    /*****************************************end**************************************************/

    /*****************************************安全设置模块**********************************************/

    /**
     * 设置新密码
     */
    @FormUrlEncoded
    @POST("port/passport/change_pwd")
    Observable<JsonObject> changePwd(@Field("uid") String uid, @Field("oldpassword") String oldpassword, @Field("newpassword") String newpassword);

    /**
     * 校验手机验证码
     */
    @FormUrlEncoded
    @POST("port/passport_new/getback_check_verify")
    Observable<JsonObject> getVerifcode(@Field("phone") String phone, @Field("verify") String verify); /*****************************************end**************************************************/

    /**
     * 校验通过即修改code
     */
    @FormUrlEncoded
    @POST("port/passport/change_mobile")
    Observable<JsonObject> changePhone(@Field("uid") String uid, @Field("phone") String phone, @Field("type") String type, @Field("code") String code);

    /*****************************************安全设置模块结束**********************************************/

    /**
     * 课程中心 -- 分页
     */
    @GET("port/video2/get_course_center")
    Observable<CourseCenterBean> getCourseCenterData(@Query("uid") String id, @Query("cat1") String cat1,
                                                     @Query("cat2") String cat2, @Query("cat3") String cat3, @Query("page") int page,
                                                     @Query("pagesize") int pagesize);

    /**
     * 课程详情
     */
    @GET("port/video2/get_video_detail2")
    Observable<JsonObject> getCourseDEtailData(@Query("uid") String uid, @Query("vid") String vid,
                                               @Query("item_type") String item_type, @Query("item_id") String item_id);

    /**
     * 获取课程价格
     */
    @GET("port/video2/get_video_price")
    Observable<JsonObject> getCoursePriceData(@Query("uid") String uid, @Query("vid") String vid,
                                              @Query("item_type") String item_type, @Query("item_id") String item_id);

    /**
     * 课程详情 -- 收藏状态
     */
    @GET("port/video/is_favorite2")
    Observable<JsonObject> getCourseFavoriteData(@Query("uid") String uid, @Query("kid") String kid,
                                                 @Query("item_type") String item_type, @Query("software_code") String software_code);

    /**
     * 课程详情 -- 课件列表
     */
    @GET("port/video2/get_video_exercise")
    Observable<JsonObject> getCourseHandoutData(@Query("jid") String jid);

    /**
     * 课程详情 -- 视频
     */
    @GET("port/video/get_video_data")
    Observable<JSONObject> getVideoData(@Query("video_id") String video_id);

    /**
     * Requests port/video/get_video_view_all with vid, uid and token as query parameters and
     * returns the raw JsonObject for the caller to read.
     */
    @GET("port/video/get_video_view_all")
    Observable<JsonObject> getVideoViewAll(@Query("vid") String vid, @Query("uid") String uid, @Query("token") String token);

    /**
     * 课程详情 -- 课程答疑
     */
    @FormUrlEncoded
    @POST("port/video/get_QA_list")
    Observable<JsonObject> getCourseQAData(@Field("section_id") String section_id, @Field("type") String type);

    /**
     * 课程详情 -- 添加提问
     */
    @FormUrlEncoded
    @POST("port/video/add_QA")
    Observable<JsonObject> addCourseQAData(@Field("section_id") String section_id, @Field("type") String type,
                                           @Field("content") String content, @Field("uid") String userid, @Field("qst_source") String qst_source);

    /**
     * 课程详情 -- 课堂练习
     */
    @FormUrlEncoded
    @POST("port/video/get_in_class_exercise")
    Observable<JsonArray> getCourseExerciseData(@Field("section_id") String section_id);

    /**
     * 课程详情 -- 提交课堂练习
     */
    @FormUrlEncoded
    @POST("port/ucenter/commmit_in_class_exercise_answers")
    Observable<JsonObject> addCourseExerciseData(@Field("section_id") String section_id, @Field("answers") String answers,
                                                 @Field("token") String token, @Field("uid") String uid, @Field("start") String start);

    /**
     * 课程详情 -- 收藏课程
     */
    @GET("port/video/set_favorite")
    Observable<JsonObject> favoriteCourseData(@Query("uid") String uid, @Query("kid") String kid,
                                              @Query("item_id") String item_id, @Query("item_type") String item_type,
                                              @Query("software_code") String software_code);

    /**
     * 课程详情 -- 移除收藏课程
     */
    @GET("port/video/remove_favorite")
    Observable<JsonObject> removeFavoriteCourseData(@Query("uid") String uid, @Query("kid") String kid,
                                                    @Query("item_id") String item_id, @Query("item_type") String item_type,
                                                    @Query("software_code") String software_code);

    // 充值
    @FormUrlEncoded
    @POST("port/video/pay_change")
    Observable<JsonObject> getPayChange(@Field("id") String money, @Field("uid") String uid, @Field("pay_type") String pay_type);

    // 创建订单
    @FormUrlEncoded
    @POST("port/video/createOrder")
    Observable<OrderCreateBean> createOrderData(@Field("vids") String vids, @Field("uid") String uid, @Field("pay_type") String pay_type);

    // 验证码
    @GET("port/passport_new/get_reg_verify")
    Observable<JsonObject> getVerifyCode(@Query("phone") String phone);

    // 登录
    @FormUrlEncoded
    @POST("port/passport/login")
    Observable<JsonObject> login(@Field("loginname") String phone, @Field("password") String pwd,
                                 @Field("device_code") String device_code, @Field("software_code") String software_code,
                                 @Field("software_version") String software_version, @Field("device_type") String device_type,
                                 @Field("factory_name") String factory_name, @Field("os") String os, @Field("os_version") String os_version);



    /*****************************************公共模块**********************************************/
 // 登出
    @FormUrlEncoded
    @POST("port/passport/logout")
    Observable<JsonObject> logout(@Field("device_code") String device_code, @Field("software_code") String software_code);

    //获取支付宝登录时的支付码
    @FormUrlEncoded
    @POST("app_tobuy")
    Observable<JsonObject>getTNcode2(@Field("merchart_id") String merchart_id,@Field("uid")String uid,@Field("course_type")String course_type,@Field("pay_type")String pay_type,@Field("token")String token);

    //获取支付宝登录时的支付码
    @FormUrlEncoded
    @POST("app_tobuy")
    Call<JsonObject>getTNcode(@Field("merchart_id") String merchart_id,@Field("uid")String uid,@Field("course_type")String course_type,@Field("pay_type")String pay_type,@Field("token")String token);

    //提交银联支付结果
    @FormUrlEncoded
    @POST("app_order_find")
    Call<JsonObject> postUnionResult(@Field("tn") String tn, @Field("orderTime") String orderTime, @Field("orderId") String orderId,
                                     @Field("statuCode") String statuCode, @Field("unionpay") String unionpay, @Field("pay_type") String pay_type,
                                     @Field("uid") String uid);
    // 快速登录
    @FormUrlEncoded
    @POST("port/passport_new/fast_re_login")
    Observable<JsonObject> fastLogin(@Field("phone") String phone, @Field("verify") String verify);


    /*****************************************公共模块 end**********************************************/

    //获取课程的过期时间
    @GET("port/video2/video_expire_time")
  Observable<JsonObject>getExpireTime(@Query("uid")String uid,@Query("vid")String vid);

    /**
     * 考试倒计时天数
     */
    @GET("port/count_down/get_count_down_days")
    Observable<JsonObject> getCountDownData();
    /**
     * 通过微信登录
     * */
    @FormUrlEncoded
    @POST("/port/wechat_login/get_user_login")
    Call<JsonObject> hasRegistered(@Field("openid") String openid, @Field("access_token") String access_token, @Field("device_code") String device_code,
                                   @Field("software_code") String software_code, @Field("software_version") String software_version,
                                   @Field("device_type") String device_type, @Field("factory_name") String factory_name, @Field("os") String os,
                                   @Field("os_version") String os_version);
    /**
     * 查询手机号是否已注册
     * */
    @GET("/port/wechat_login/get_user_verify")
    Call<JsonObject> hasPhoneNum(@Query("phone")String phone);

    /**
     * 从官网的微信用户登录完,根据openid绑定手机号返回用户信息的接口
     * */
    @FormUrlEncoded
    @POST("/port/wechat_login/get_user_bind")
    Call<JsonObject> bindPhone(@Field("phone") String phone, @Field("verify") String verify, @Field("password") String password, @Field("uid") String uid, @Field("type") String type,@Field("device_code") String device_code);
    /**
     * 获取所有课程
     * @return
     */
    @GET("port/video/course_data")

    Call<JsonObject>getMultipyCourse();
    /**
     * Like the other parameterless Call methods here, this request carries no user id, so its
     * response cannot vary per user through the URL. The caller runs it with execute or enqueue.
     */
    @GET("port/video/get_learning_period_info")
    Call<JsonObject>getPeroidCourses();
    /**
     * Parameterless Call for recommended courses; the caller must pick apart the untyped
     * JsonObject itself.
     */
    @GET("port/video/best_recommand_courses")
    Call<JsonObject>getRecommandCourses();
    /**
     * Unlike its Call neighbours this returns an Observable, so the request only fires when
     * subscribed. uid is the sole query parameter.
     */
    @GET("port/ucenter/user_study_ranking")
    Observable<JsonObject>getRankList(@Query("uid")String uid);
    /**
     * Parameterless Call for port/video/class_menu, returned as a raw JsonObject.
     */
    @GET("port/video/class_menu")
    Call<JsonObject>getClass_Menu();
    /**
     * Fetches favourite data for one course key. uid and kid both go as query parameters, and the
     * result stays an untyped JsonObject.
     */
    @GET("port/video/get_favorite_jie")
    Call<JsonObject> getCollectionDetail(@Query("uid") String uid, @Query("kid") String kid);

    /**
     * 查出收藏的小节
     * @return
     */
    @GET("port/video/favorite")
    Call<JsonObject> getCollectionList(@Query("uid") String uid,@Query("pageSize") String pageSize,@Query("page") String page);

    /**
     * 获取热销课程列表
     * @return
     */
    @GET("port/video/sell_well_course")
    Call<JsonObject> getHotSellCourses();
/**
 * 通过网络请求获取课堂练习信息
 * */
@FormUrlEncoded
@POST("port/video/get_in_class_exercise/{section_id}")
Observable<JsonObject> getExerciseData(@Path("section_id")String section_id, @Field("uid")String uid);
    /**
     * 获取已买过和在学习的所有课程
     * @return
     */
    @GET("port/video2/get_index_videos_list")
    Observable<JsonObject> getHomeClassificationVideo(@Query("uid")String uid);
    /**
     * 获取首页近期直播
     * @return
     */
    @GET("port/video2/get_recent_live_list")
    Observable<RecentLiveBean> getHomeLiveRecent(@Query("uid")String uid);
/**
 * 获取需要下载的视频
 * */
@GET("https://dl.ixneren.com/download/get_video")
Observable<JsonObject>getDownloadVideo(@Query("video_id")String video_id,@Query("course_id")String course_id);
/**
 * 刷新获取课程的整体信息
 * */
@GET("port/video2/get_video_info?vid=&uid")
Observable<BookOfflineCoursesBean>getBookOfflineCoursesData(@Query("vid")String vid, @Query("uid")int uid);

/**
 * 根据vid获取课程讲师信息
 * @param vid
 * @return
 */
@GET("port/video2/get_teacher_detail")
Observable<TeacherBean> getCourseTeacherData(@Query("vid") String vid);

/**
 * 获取课程对应的所有章和小节
 * @param vid
 * @param uid
 * @return
 */
@GET("port/video2/get_video_zhanglist2")
Observable<JsonObject> getVideoChapterAndSections(@Query("vid") String vid, @Query("uid") int uid);

/**
 * 获取所有课程包
 * @param uid
 * @return
 */
@GET("port/video2/get_index_album_list")
Observable<GoodPackageBean> getGoodPackageData(@Query("uid") String uid);

/**
 * Banner request with no parameters, decoded into Advertisement. That bean comes from a different
 * package than the AdBean used by getAd below.
 */
@GET("port/ad/get_ad2")
Observable<Advertisement> getBannerData();
/**
 * Fetches a single ad by id. The Java parameter adId reaches the server under the query name
 * "ad_id".
 */
@GET("port/ad/get_ad3")
Observable<AdBean> getAd(@Query("ad_id") String adId);
/**
 * 获取详情课程包
 * @param aid
 * @param uid
 * @return
 */
@GET("port/video2/get_album_info")
Observable<CoursePackageDetailsBean> getCoursePackageDetailsData(@Query("aid") String aid, @Query("uid") int uid);

/**
 * Parameterless request for the home-page article list, decoded into ArticleListBean.
 */
@GET("port/video2/get_index_article_list")
Observable<ArticleListBean> getArticleData();

/**
 * 发现页 -- 误题列表
 *
 * @return
 */
@GET("https://ktiku.ixneren.com/port/fault/getFaultList")
Observable<ErrorQuestionListBean> getErrorQuestionList(@Query("uid") String uid);



/**
 * 发现页 -- 获取某个模考的题目
 *
 * @param paperID
 * @param uid
 * @return
 */
@GET("https://ktiku.ixneren.com/port/paper/getPaper")
Observable<ExamPaperBean> getExamPaper(@Query("paperID") String paperID, @Query("uid") String uid);

/**
 * 发现页 -- 刷题
 *
 * @return
 */
@GET("https://ktiku.ixneren.com/port/ucenter/getStudyInfo")
Observable<DoQusetionInfoBean> getDoQusetionsInfo(@Query("uid") String uid);
/**
 * 首页利好
 * */
@GET("port/knowledge/getRollKnowledge")
Observable<RollKnowledge> getRollKnowledge();


/**
 * The argument named id is sent as the query parameter "jid", the section id in this file's other
 * comments. uid identifies the viewer.
 */
@GET("port/video/get_video_watch")
Observable<JsonObject> getVideoWatchData(@Query("jid") String id, @Query("uid") String uid);



/**
 * 通过搜索框根据输入的字符来获取相应的课程
 * */
@GET("port/video/search")
Observable<JsonObject> getSearchData(@Query("uid")String uid, @Query("page")String page, @Query("pagesize") String pagesize, @Query("keywords")String keyworld );

/**
 * Filtered study-centre list. uid, page and pageSize are ints and are always sent, while the six
 * String filters (orderby, kctype, category, subject, study_rate, expire) are sent only when
 * non-null, because Retrofit omits a query parameter whose value is null. For example, uid 5, page
 * 1, pageSize 10 with only kctype "x" set yields ?uid=5&page=1&pagesize=10&kctype=x.
 */
@GET("port/ucenter/get_myvideo_list_all22")
Observable<JsonObject> getStudyCenter(@Query("uid")int uid, @Query("page")int page, @Query("pagesize")int pageSize, @Query("orderby")String orderby, @Query("kctype")String kctype,
                                     @Query("category")String category, @Query("subject")String subject,
                                     @Query("study_rate")String study_rate, @Query("expire")String expire);// 我的课程过滤
/**
 * 同步小助手
 * */
@GET("port/video/get_learning_together")
Observable<LearnTogetherData>getTogetherLearn(@Query("kid")String kid,@Query("page_index")String page_index,@Query("page_size")String page_size);
}
