/*
 * Shows the header area of a course detail screen that has no video player: a 16:9 cover image, a
 * title line and a purchase button. The button's text and visibility depend on the kind of item
 * and on whether it is bought or live. The constructor stores a kind code and casts the generic
 * detail bean into the one field matching that code. initView runs from onActivityCreated, after
 * ButterKnife has bound the views in onCreateView, and reads that same field. The click handler
 * uses the kind code, and for live courses the button's current text, to choose between sharing,
 * login, order confirmation, the live room and playback.
 */
package com.ixneren.dxkt.modules.coursecenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.ixneren.dxkt.base.BaseFragment;
import com.ixneren.dxkt.common.utils.MyTimeUtils;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.common.utils.Utils;
import com.ixneren.dxkt.component.ImageLoader;
import com.ixneren.dxkt.modules.coursecenter.domain.BookOfflineCoursesBean;
import com.ixneren.dxkt.modules.coursecenter.domain.CourseDetailDataBean;
import com.ixneren.dxkt.modules.coursecenter.domain.CoursePackageDetailsBean;
import com.ixneren.dxkt.modules.coursecenter.domain.LiveCourseBean;
import com.ixneren.dxkt.modules.login.ui.LoginActivity;
import com.ixneren.dxkt.modules.mycourse.domain.EventRefreshBuyCourse;
import com.ixneren.dxkt.modules.mycourse.ui.ConfirmOrderActivity;
import com.example.ixneren.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class HeaderNOtVideoPlayerFragment extends BaseFragment {
    private View view;
    @BindView(R.id.img_bg)
    ImageView imgBg;
    /**
     * Set in onCreateView and released in onDestroyView, so the bound view fields are only usable
     * between those two calls.
     */
    Unbinder unbinder;
    @BindView(R.id.btn_nobuy)
    TextView btnNobuy;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_share)
    ImageView imgShare;
    @BindView(R.id.img_already)
    ImageView imgAlready;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Fixed by the constructor and never changed afterwards. It selects which bean field is
     * populated and which branch initView, onclick and hellEventBus take. Codes outside 2 to 5
     * leave every bean null, and the type branches in those methods then do nothing.
     */
    private int type;//2:套餐 3:书籍 4:点播课程书籍 5:直播
    private CoursePackageDetailsBean coursePackageDetailsBean;
    private BookOfflineCoursesBean bookOfflineCoursesBean;
    private LiveCourseBean liveCourseBean;
    /**
     * Filled on each tap of the buy button from the stored user, and used there only for the login
     * check.
     */
    private String uid;
    public String vid;
    private CourseDetailDataBean courseDetailDataBean;

    /**
     * Used when the system recreates the fragment; type stays 0, so no bean is read.
     */
    public HeaderNOtVideoPlayerFragment() {
    }

    /**
     * The casts are checked at run time, so the caller must pass the bean class matching type, for
     * example a CoursePackageDetailsBean with type 2; a mismatch throws ClassCastException here.
     * Types 3 and 4 share the bookOfflineCoursesBean field.
     */
    public <T> HeaderNOtVideoPlayerFragment(T cDetailsBean, int type, String vid) {//2:为套餐 3、4:为书籍 5:为直播
        this.type = type;
        this.vid = vid;
        if (type == 2) {
            //套餐
            coursePackageDetailsBean = (CoursePackageDetailsBean) cDetailsBean;
        } else if (type == 3 || type == 4) {
            //书籍
            bookOfflineCoursesBean = (BookOfflineCoursesBean) cDetailsBean;
        } else if (type == 5) {
            //直播
            liveCourseBean = (LiveCourseBean) cDetailsBean;
        }
    }

    /**
     * Does nothing; all content is filled in from onActivityCreated instead.
     */
    @Override
    protected void lazyLoad() {

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_heard_notvideoplayer, container, false);
        int screenwidth = Utils.getScreenWidth(getActivity());
        // Height is nine sixteenths of the screen width, giving a 16:9 box. For a screen 1080
        // pixels wide, 1080 * 9 / 16 = 607.5, and integer division makes the header 1080 by 607
        // pixels.
        int height = screenwidth * 9 / 16;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenwidth, height);
        view.setLayoutParams(params);
        // Binding must come after inflation and before initView, which writes to the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here, after the views are bound and the host activity exists, because initView
        // calls getActivity() for image loading.
        initView();
    }

    /**
     * Assumes the bean for the current type is non-null and has its nested data; a missing nested
     * object raises NullPointerException. Only type 5 shows the title text; types 2 to 4 hide it.
     */
    private void initView() {
        if (type == 2) {
            ImageLoader.load(getActivity(), coursePackageDetailsBean.getData().getAlbum().getImgurl(), imgBg);
            tvTitle.setVisibility(View.GONE);
            // For a package, isbuy 0 shows the price button and any other value hides it and shows
            // the bought badge. For example, a price of 199 gives the text "¥199 购买套餐".
            if (coursePackageDetailsBean.getData().getAlbum().getIsbuy() == 0) {
                btnNobuy.setText("¥" + coursePackageDetailsBean.getData().getAlbum().getPrice() + " 购买套餐");
            } else {
                btnNobuy.setVisibility(View.GONE);
                imgAlready.setVisibility(View.VISIBLE);
            }
        } else if (type == 3) {
            //离线书籍
            ImageLoader.load(getActivity(), bookOfflineCoursesBean.getData().getVideo().getImgurl(), imgBg);
            tvTitle.setVisibility(View.GONE);
            // Type 3 always shows the price button, whatever the bought state, and never shows the
            // badge.
            btnNobuy.setText("¥" + bookOfflineCoursesBean.getData().getVideo().getT_price() + " 购买");
        } else if (type == 4) {
            ImageLoader.load(getActivity(), bookOfflineCoursesBean.getData().getVideo().getImgurl(), imgBg);
            tvTitle.setVisibility(View.GONE);
            //点播课程书籍
            if (bookOfflineCoursesBean.getData().getVideo().getIsbuy() == 1) {
                btnNobuy.setVisibility(View.GONE);
                imgAlready.setVisibility(View.VISIBLE);
            } else {
                btnNobuy.setText("¥" + bookOfflineCoursesBean.getData().getVideo().getT_price() + " 购买");
            }
        } else if (type == 5) {
            //直播
            ImageLoader.load(getActivity(), liveCourseBean.getData().getVideo().getImgurl(), imgBg);
            tvTitle.setVisibility(View.VISIBLE);
            // Any non-zero isbuy shows the bought badge; visibility is set in both directions
            // here.
            if (liveCourseBean.getData().getVideo().getIsbuy() != 0) {
                imgAlready.setVisibility(View.VISIBLE);
            } else {
                imgAlready.setVisibility(View.GONE);
            }
            //1代表正在直播
            if (liveCourseBean.getData().getVideo().getOn_air() == 1) {
                tvTitle.setText("直播中");
                if (liveCourseBean.getData().getVideo().getIsbuy() != 1) {
                    btnNobuy.setText("¥" + liveCourseBean.getData().getVideo().getT_price() + "购买课程");
                } else {
                    // This exact text is matched in onclick to open the live room, so both places
                    // must change together.
                    btnNobuy.setText("进入直播间");
                }
            } else {
                // When not on air, state 1 is shown as the scheduled window and any other state as
                // ended.
                if(liveCourseBean.getData().getVideo().getState()==1){
                    // Broadcast times are numeric timestamp strings read with Long.parseLong, so
                    // an empty or non-numeric value throws NumberFormatException. The start shows
                    // month, day and time; the end shows only hours and minutes.
                    tvTitle.setText("直播时间: " + MyTimeUtils.TimeStamp2date("MM月dd日 HH:mm", Long.parseLong((liveCourseBean.getData().getVideo().getBroadcast_time())))
                            + "-" + MyTimeUtils.TimeStamp2date("HH:mm", Long.parseLong((liveCourseBean.getData().getVideo().getBroadcast_endtime()))));
                    if (liveCourseBean.getData().getVideo().getIsbuy() != 1) {
                        btnNobuy.setText("¥" + liveCourseBean.getData().getVideo().getT_price() + " 购买课程");
                    } else {
                        // A bought course that has not started hides the button, leaving nothing
                        // to tap until it is on air.
                        btnNobuy.setVisibility(View.GONE);
                    }
                }else{
                    tvTitle.setText("已结束");
                    // An ended course without a playback URL hides the button. With one, buyers
                    // get the playback text that onclick matches and others get the price.
                    if (TextUtils.isEmpty(liveCourseBean.getData().getVideo().getLive_playback_url())) {
                        btnNobuy.setVisibility(View.GONE);
                    } else {
                        if (liveCourseBean.getData().getVideo().getIsbuy() == 1) {
                            btnNobuy.setText("观看回放");
                        } else {
                            btnNobuy.setText("¥" + liveCourseBean.getData().getVideo().getT_price() + " 购买课程");
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view references bound in onCreateView, since the fragment can outlive its
        // view.
        unbinder.unbind();

    }

    /**
     * A single handler for the three bound views, dispatched by view id.
     */
    @OnClick({R.id.img_back, R.id.img_share, R.id.btn_nobuy})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                // Back closes the whole host activity, not just this fragment.
                getActivity().finish();
                break;
            case R.id.img_share:
                // Each kind shares its own title, blurb, page link and cover. Types 2 to 4 also
                // send a name-plus-price label to both MobclickAgent and SensorsData under a
                // per-kind event name; the live kind only shares.
                if (type == 4) {
                    showShare(bookOfflineCoursesBean.getData().getVideo().getVideo_title(), "示例网校的" + bookOfflineCoursesBean.getData().getVideo().getVideo_title() + "不错,一起看看吧~",
                            "http://m.school.example/course-" + bookOfflineCoursesBean.getData().getVideo().getId() + ".html", bookOfflineCoursesBean.getData().getVideo().getImgurl());
                    HashMap<String, String> mapshare = new HashMap<>();
                    // The label joins title and price; a title X with t_price 99 gives "X¥99".
                    mapshare.put("课程", bookOfflineCoursesBean.getData().getVideo().getVideo_title() + "¥" + bookOfflineCoursesBean.getData().getVideo().getT_price());
                    MobclickAgent.onEvent(getActivity(), "o2o_detail_share", mapshare);
                    // A JSONException from building the properties is only printed, so the
                    // MobclickAgent event above has already been sent even when SensorsData
                    // tracking is skipped.
                    try {
                        JSONObject properties = new JSONObject();
                        properties.put("课程",bookOfflineCoursesBean.getData().getVideo().getVideo_title() + "¥" + bookOfflineCoursesBean.getData().getVideo().getT_price());
                        SensorsDataAPI.sharedInstance(getActivity()).track("o2o_detail_share", properties);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (type == 2) {
                    showShare(coursePackageDetailsBean.getData().getAlbum().getAlbum_title(), "示例网校的" + coursePackageDetailsBean.getData().getAlbum().getAlbum_title() + "不错,一起看看吧~",
                            "http://m.school.example/album/detail?id=" + coursePackageDetailsBean.getData().getAlbum().getId() + ".html", coursePackageDetailsBean.getData().getAlbum().getImgurl());
                    HashMap<String, String> mapshare = new HashMap<>();
                    mapshare.put("套餐", coursePackageDetailsBean.getData().getAlbum().getAlbum_title() + "¥" + coursePackageDetailsBean.getData().getAlbum().getPrice());
                    MobclickAgent.onEvent(getActivity(), "album_detail_share", mapshare);
                    try {
                        JSONObject properties = new JSONObject();
                        properties.put("套餐",coursePackageDetailsBean.getData().getAlbum().getAlbum_title() + "¥" + coursePackageDetailsBean.getData().getAlbum().getPrice());
                        SensorsDataAPI.sharedInstance(getActivity()).track("album_detail_share", properties);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (type == 3) {
                    showShare(bookOfflineCoursesBean.getData().getVideo().getVideo_title(), "示例网校的" + bookOfflineCoursesBean.getData().getVideo().getVideo_title() + "不错,一起看看吧~",
                            "http://m.school.example/course/get_video_view?vid=" + bookOfflineCoursesBean.getData().getVideo().getId() + "", bookOfflineCoursesBean.getData().getVideo().getImgurl());
                    HashMap<String, String> mapshare = new HashMap<>();
                    mapshare.put("书籍", bookOfflineCoursesBean.getData().getVideo().getVideo_title() + "¥" + bookOfflineCoursesBean.getData().getVideo().getT_price());
                    MobclickAgent.onEvent(getActivity(), "book_detail_share", mapshare);
                    try {
                        JSONObject properties = new JSONObject();
                        properties.put("书籍",bookOfflineCoursesBean.getData().getVideo().getVideo_title() + "¥" + bookOfflineCoursesBean.getData().getVideo().getT_price());
                        SensorsDataAPI.sharedInstance(getActivity()).track("book_detail_share", properties);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (type == 5) {
                    // The share text embeds the start time parsed from broadcast_time, so a
                    // non-numeric value throws here as well.
                    showShare(liveCourseBean.getData().getVideo().getVideo_title(), "我在示例网校预约了" + MyTimeUtils.TimeStamp2date("MM月dd日 HH:mm", Long.parseLong((liveCourseBean.getData().getVideo().getBroadcast_time()))) + "的直播课:" + liveCourseBean.getData().getVideo().getVideo_title() + ",快来一起学习吧",
                            "http://www.school.example/m_live/detail/" + liveCourseBean.getData().getVideo().getId(), liveCourseBean.getData().getVideo().getImgurl());
                }
                break;
            case R.id.btn_nobuy:
                // Login is checked on every tap. An empty uid or the string "0" counts as logged
                // out and sends the user to LoginActivity instead.
                uid = SharedPreferenceUtil.getInstance().getUser().getUidString();
                if (!TextUtils.isEmpty(uid) && !"0".equals(uid)) {
                    // Types 3 and 4 both go to order confirmation and differ only in their
                    // analytics event names and label keys.
                    if (type == 4) {
                        //购买
                        offlineBookBuy();
                        HashMap<String, String> mapbuy = new HashMap<>();
                        mapbuy.put("课程", bookOfflineCoursesBean.getData().getVideo().getVideo_title() + "¥" + bookOfflineCoursesBean.getData().getVideo().getT_price());
                        MobclickAgent.onEvent(getActivity(), "o2o_detail_player_purchase_btn", mapbuy);
                        try {
                            JSONObject properties = new JSONObject();
                            properties.put("课程",bookOfflineCoursesBean.getData().getVideo().getVideo_title() + "¥" + bookOfflineCoursesBean.getData().getVideo().getT_price());
                            SensorsDataAPI.sharedInstance(getActivity()).track("o2o_detail_player_purchase_btn", properties);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (type == 3) {
                        //购买
                        offlineBookBuy();
                        HashMap<String, String> mapbuy = new HashMap<>();
                        mapbuy.put("书籍", bookOfflineCoursesBean.getData().getVideo().getVideo_title() + "¥" + bookOfflineCoursesBean.getData().getVideo().getT_price());
                        MobclickAgent.onEvent(getActivity(), "book_detail_player_purchase_btn", mapbuy);
                        try {
                            JSONObject properties = new JSONObject();
                            properties.put("书籍",bookOfflineCoursesBean.getData().getVideo().getVideo_title() + "¥" + bookOfflineCoursesBean.getData().getVideo().getT_price());
                            SensorsDataAPI.sharedInstance(getActivity()).track("book_detail_player_purchase_btn", properties);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (type == 2) {
                        packageBuy();
                        HashMap<String, String> mapbuy = new HashMap<>();
                        mapbuy.put("套餐", coursePackageDetailsBean.getData().getAlbum().getAlbum_title() + "¥" + coursePackageDetailsBean.getData().getAlbum().getPrice());
                        MobclickAgent.onEvent(getActivity(), "album_detail_player_purchase_btn", mapbuy);
                        try {
                            JSONObject properties = new JSONObject();
                            properties.put("套餐",coursePackageDetailsBean.getData().getAlbum().getAlbum_title() + "¥" + coursePackageDetailsBean.getData().getAlbum().getPrice());
                            SensorsDataAPI.sharedInstance(getActivity()).track("album_detail_player_purchase_btn", properties);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (type == 5) {
                        // The live branch dispatches on the text initView put on the button. That
                        // text decides between entering the room, playback and buying; any other
                        // text, such as a price, falls through to order confirmation.
                        if ("进入直播间".equals(btnNobuy.getText())) {
                            //进入直播间
                            Intent i = new Intent(getActivity(), LiveBeingActivity.class);
                            // The room id travels under the extra key "number"; LiveBeingActivity
                            // reads these same keys.
                            i.putExtra("number", liveCourseBean.getData().getVideo().getLive_room_id());
                            i.putExtra("title", liveCourseBean.getData().getVideo().getVideo_title());
                            i.putExtra("time", liveCourseBean.getData().getVideo().getBroadcast_time());
                            i.putExtra("id", liveCourseBean.getData().getVideo().getId());
                            i.putExtra("url", liveCourseBean.getData().getVideo().getImgurl());
                            // Without a student client token the room is not opened and a toast is
                            // shown instead, so the extras built above go unused.
                            if(TextUtils.isEmpty(liveCourseBean.getData().getVideo().getLive_student_client_token())){
                                ToastUtil.showShort("口令错误,请联系工作人员");
                            }else {
                                i.putExtra("client_token", liveCourseBean.getData().getVideo().getLive_student_client_token());
                                startActivity(i);
                            }

                        } else if ("观看回放".equals(btnNobuy.getText())) {
                            //观看回放
                            Intent i = new Intent(getActivity(), LivePlayBackActivity.class);
                            // For playback, the "number" extra carries the playback URL rather
                            // than a room id.
                            i.putExtra("number", liveCourseBean.getData().getVideo().getLive_playback_url());
                            i.putExtra("title", liveCourseBean.getData().getVideo().getVideo_title());
                            i.putExtra("time", liveCourseBean.getData().getVideo().getBroadcast_time());
                            i.putExtra("id", liveCourseBean.getData().getVideo().getId());
                            i.putExtra("url", liveCourseBean.getData().getVideo().getImgurl());
                            startActivity(i);
                        } else {
                            //购买
                            offlineBookBuy();
                        }
                    }
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);

                }
                break;
            default:
                break;
        }
    }

    /**
     * packageBuy and offlineBookBuy build the same intent: they start ConfirmOrderActivity through
     * the host activity with no extras.
     */
    private void packageBuy() {
        Intent intent = new Intent(getActivity(), ConfirmOrderActivity.class);
        getActivity().startActivity(intent);
    }

    private void offlineBookBuy() {
        Intent intent=new Intent(getActivity(),ConfirmOrderActivity.class);
        getActivity().startActivity(intent);

    }


    /**
     * Builds a ShareSDK one-key share sheet and shows it over the host activity. The link s serves
     * as title link, content link and site link, signture is the body text and img is a network
     * image URL.
     */
    public void showShare(String video_title, String signture, String s, String img) {
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle(video_title);
        // titleUrl是标题的网络链接
        oks.setTitleUrl(s);
        // text是分享文本
        oks.setText(signture);
        // imageUrl是图片的网络路径
        oks.setImageUrl(img);
        // url是分享链接
        oks.setUrl(s);
        // Site name comes from another module's R class, not com.example.ixneren.R.
        oks.setSite(getString(us.feras.mdv.R.string.app_name));
        oks.setSiteUrl(s);
        // 启动分享GUI
        oks.show(getActivity());
    }

    /**
     * Runs on the main thread when an EventRefreshBuyCourse reaches this subscriber, and acts only
     * on the message refreshCourse; a null message throws. Types other than 3 switch to the bought
     * badge, which matches initView, where type 3 never shows it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hellEventBus(EventRefreshBuyCourse cl) {
        if(cl.getMsg().equals("refreshCourse")){
            //刷新购买
            if (type != 3) {
                btnNobuy.setVisibility(View.GONE);
                imgAlready.setVisibility(View.VISIBLE);
            }
        }
    }
}
