/*
 * Shows the introduction tab of a course detail screen: title, price, buyer count, a teacher list,
 * a markdown description rendered in a WebView, and favorite and share actions. The generic
 * constructor stores one of four bean classes chosen by the type code, and initData reads title,
 * price and description from whichever one was stored. Teachers come from that bean for types 2
 * and 5, from a network request for type 1, and are hidden for types 3 and 4. Favorite state lives
 * in isCollection: onCreate fetches it, a click flips it and sends an add or remove request, and
 * the reply reaches the icon through the handler on the main thread. Views are bound in
 * onCreateView and released in onDestroyView.
 */
package com.ixneren.dxkt.modules.mycourse.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.ixneren.dxkt.base.BaseFragment;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.modules.coursecenter.domain.BookOfflineCoursesBean;
import com.ixneren.dxkt.modules.coursecenter.domain.CourseDetailDataBean;
import com.ixneren.dxkt.modules.coursecenter.domain.CoursePackageDetailsBean;
import com.ixneren.dxkt.modules.coursecenter.domain.LiveCourseBean;
import com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity;
import com.example.ixneren.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.renraro.version.adapter.CommentAdapter;
import com.renraro.version.adapter.TeacherAdapter;
import com.renraro.version.bean.CommentBean;
import com.renraro.version.bean.IsCollectionBean;
import com.renraro.version.bean.TeacherBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both the course bean and vid must come through the generic constructor; the no-arg one leaves
 * them unset.
 */
public class CourseIntroFragment extends BaseFragment {
    public String html;
    /**
     * Course identifier sent with every teacher and favorite request and appended to the share
     * links.
     */
    public String vid;
    @BindView(R.id.wv_video_introduction)
    WebView wvVideoIntroduction;
    @BindView(R.id.lv_teacherlist)
    RecyclerView lvTeacherlist;
    @BindView(R.id.lv_comment)
    ListView lvComment;
    @BindView(R.id.ll_course_small_decorate)
    LinearLayout llCourseSmallDecorate;
    @BindView(R.id.ll_load_more)
    LinearLayout llLoadMore;
    @BindView(R.id.tv_count_buy)
    TextView tvCountBuy;
    @BindView(R.id.tv_course_name)
    TextView tvCourseName;
    @BindView(R.id.tv_new_price)
    TextView tvNewPrice;
    @BindView(R.id.tv_old_price)
    TextView tvOldPrice;
    @BindView(R.id.tv_single_section)
    TextView tvSingleSection;
    @BindView(R.id.tv_renmingbi)
    TextView tvenmingbRi;
    @BindView(R.id.img_support_single_section_purchase)
    ImageView imgSupportPurchase;
    @BindView(R.id.img_teacher_arrow)
    ImageView imgTeacherArrow;
    @BindView(R.id.ll_course_teacher)
    LinearLayout llCourseTeacher;
    @BindView(R.id.cb_collection)
    CheckBox cbCollection;
    @BindView(R.id.iv_right_share)
    ImageView ivRightShare;
    @BindView(R.id.iv_right_collections)
    ImageView ivRightCollections;
    @BindView(R.id.ll_course_introduce)
    LinearLayout llCourseIntroduce;
    @BindView(R.id.tv_course_introduce)
    TextView tvCourseIntroduce;

    /**
     * Built in initView over telist; later calls swap its data between telist and openTeacherList
     * with setNewData.
     */
    private TeacherAdapter teacherAdapter;
    /**
     * Full teacher list. getCourseTeacherData replaces this reference with the response list, so
     * the list first handed to the adapter can differ from the one the arrow toggle later shows.
     */
    private List<TeacherBean.DataBean> telist = new ArrayList<>();
    /**
     * Bound to the Looper of the thread that creates the fragment, so handleMessage runs there and
     * can touch views; messages 40 and 50 are posted by favoriteCourseData and
     * removeFavoriteCourseData after a successful reply.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    String introductionJson = (String) msg.obj;
                    break;
                //获取课程评论
                case 4:
                    String commentJson = (String) msg.obj;
                    // Appends the parsed comments and rebuilds the comment list adapter.
                    commentJsonExpand(commentJson);
                    break;
                //判断当前用户是否收藏
                case 20:
                    String isCollectionResult = (String) msg.obj;
                    // Only the collected drawable is set here, so a false result leaves the icon
                    // as it was.
                    isCollectionResultJsonExpand(isCollectionResult);
                    if (isCollection) {
                        ivRightCollections.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.collected11));
                    }
                    break;
                //收藏课程
                case 40:
                    String addCollectionResult = (String) msg.obj;
                    try {
                        // The reply arrives as a string, so it is parsed again; flag "1" means the
                        // server accepted the add.
                        JSONObject jsonObject = new JSONObject(addCollectionResult);
                        String flag = jsonObject.getString("flag");
                        // The null check covers a reply arriving after onDestroyView, when
                        // ButterKnife's unbind has cleared the bound view fields.
                        if (flag.equals("1") && ivRightCollections != null) {
                            ivRightCollections.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.collected11));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                //取消收藏详情
                case 50:
                    String removeCollectionResult = (String) msg.obj;
                    try {
                        JSONObject jsonObject = new JSONObject(removeCollectionResult);
                        String flag = jsonObject.getString("flag");
                        // Same pattern as case 40, switching back to the uncollected drawable.
                        if (flag.equals("1") && ivRightCollections != null) {
                            ivRightCollections.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.collect11));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
            }
        }
    };
    /**
     * Shared favorite state: set by getCourseFavoriteData and handler case 20, and flipped by the
     * collection click before the server has answered.
     */
    public boolean isCollection = false;
    public List<CommentBean.DataBean> commentlist = new ArrayList<>();
    private Unbinder unbinder;
    private View contentView;
    /**
     * False while the two-item preview is shown; true once the full list is shown.
     */
    private boolean isOpenTeacherList = false;
    /**
     * Holds at most the first two teachers, filled only when there are two or more, and is what
     * the list shows by default and after collapsing.
     */
    private ArrayList<TeacherBean.DataBean> openTeacherList = new ArrayList<>();
    private String starNumber;
    private String countBuy;
    private String courseName;
    private String uid;
    private boolean isFirstCollection = false;
    private ArrayList<String> class_course_tag;
    private String video_introduction;//课程简介

    /**
     * Selects which bean field holds the course: 1 CourseDetailDataBean, 2
     * CoursePackageDetailsBean, 3 or 4 BookOfflineCoursesBean, 5 LiveCourseBean; 0 when built
     * through the no-arg constructor.
     */
    private int type;
    private CourseDetailDataBean courseDetailDataBean;
    private CoursePackageDetailsBean coursePackageDetailsBean;
    private BookOfflineCoursesBean bookOfflineCoursesBean;
    private LiveCourseBean liveCourseBean;

    /**
     * Leaves type at 0 and every bean null, so initData matches no branch, the description stays
     * empty and the introduction block is hidden.
     */
    public CourseIntroFragment() {
        super();
    }

    /**
     * The bean is cast according to type, so a bean that does not match its type fails with
     * ClassCastException here; a type outside 1 to 5 stores no bean at all.
     */
    public <T> CourseIntroFragment(T bean, int type, String vid) {
        super();
        this.type = type;
        this.vid = vid;
        if (type == 1) {
            courseDetailDataBean = (CourseDetailDataBean) bean;
        } else if (type == 2) {
            coursePackageDetailsBean = (CoursePackageDetailsBean) bean;
        } else if (type == 3 || type == 4) {
            bookOfflineCoursesBean = (BookOfflineCoursesBean) bean;
        } else if (type ==5){
            liveCourseBean = (LiveCourseBean) bean;
        }
    }

    /**
     * Maps the response onto IsCollectionBean with Gson; a missing data object keeps the previous
     * isCollection value.
     */
    private void isCollectionResultJsonExpand(String isCollectionResult) {
        Gson gson = new Gson();
        IsCollectionBean isCollectionBean = gson.fromJson(isCollectionResult, IsCollectionBean.class);
        if (isCollectionBean.getData() != null) {
            isCollection = isCollectionBean.getData().isIs_favorite();
        }
    }

    /**
     * Each call appends to commentlist rather than replacing it, then attaches a new
     * CommentAdapter holding the whole accumulated list, so two calls with three comments each
     * show six rows.
     */
    private void commentJsonExpand(String commentJson) {
        Gson gson = new Gson();
        CommentBean commentBean = gson.fromJson(commentJson, CommentBean.class);
        for (CommentBean.DataBean dataBean : commentBean.getData()) {
            commentlist.add(dataBean);
        }
        CommentAdapter comentAdapter = new CommentAdapter(getActivity());
        lvComment.setAdapter(comentAdapter);
        comentAdapter.setList(commentlist);
        comentAdapter.notifyDataSetChanged();

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The favorite lookup runs only when a uid string is stored; getCourseFavoriteData then
        // reads the numeric uid on its own. The request starts before the view exists and its
        // result is applied on the main thread when it arrives.
        uid = SharedPreferenceUtil.getInstance().getUser().getUidString();
        if (!TextUtils.isEmpty(uid)) {
            getCourseFavoriteData();
        }
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        contentView = inflater.inflate(R.layout.fragment_course_intro, container, false);
        // Binding must come before initView and initData, which both use the bound fields.
        unbinder = ButterKnife.bind(this, contentView);
        initView();
        initData();
        return contentView;
    }

    private void initView() {
        // The adapter starts with whatever telist holds; the teacher loaders fill it later through
        // setNewData.
        teacherAdapter = new TeacherAdapter(R.layout.item_teacher_info, telist);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        lvTeacherlist.setLayoutManager(manager);
        lvTeacherlist.setAdapter(teacherAdapter);
        // Only type 3 relabels the heading; type 4 shares the same bean but keeps the layout's
        // text.
        if (type == 3) {
            tvCourseIntroduce.setText("介绍");
        }
    }

    /**
     * Teachers for types 2 and 5 are copied from the bean synchronously, type 1 asks the server,
     * and types 3 and 4 hide the teacher block; then title, buyer count, price and description are
     * read from the bean matching type.
     */
    private void initData() {
        if (type == 1) {
            getCourseTeacherData();// 获取老师数据
        } else if (type == 2) {
            getPackageTeacher();  // 获取套餐老师数据
        } else if (type == 3 || type == 4) {
            llCourseTeacher.setVisibility(View.GONE);
        } else if (type ==5){
            getLiveTeacher();
        }

        String VideoUrl = "";
        if (type == 1) {
            tvCourseName.setText(courseDetailDataBean.getData().getVideo().getVideo_title());
            // Type 1 assumes the host is CourseVideoCourseDetailActivity; its can_buy_section
            // value 1 shows the per-section purchase label and icon, any other value hides them.
            CourseVideoCourseDetailActivity courseVideoCourseDetailActivity = (CourseVideoCourseDetailActivity) getActivity();
            if (courseVideoCourseDetailActivity.can_buy_section == 1) {
                tvSingleSection.setVisibility(View.VISIBLE);
                imgSupportPurchase.setVisibility(View.VISIBLE);
            } else {
                tvSingleSection.setVisibility(View.GONE);
                imgSupportPurchase.setVisibility(View.GONE);
            }
            tvCountBuy.setText(courseDetailDataBean.getData().getVideo().getCount_buy() + "人学过");
            // With is_tlimit 1 both prices are passed so setPriceText can strike through v_price;
            // otherwise only t_price is shown and the old price is cleared.
            if (courseDetailDataBean.getData().getVideo().getIs_tlimit() == 1) {
                setPriceText(courseDetailDataBean.getData().getVideo().getT_price() + "", courseDetailDataBean.getData().getVideo().getV_price() + "");
            } else {
                setPriceText(courseDetailDataBean.getData().getVideo().getT_price(), "");
            }
            VideoUrl = courseDetailDataBean.getData().getVideo().getVideo_introduction();
        } else if (type == 2) {
            tvCourseName.setText(coursePackageDetailsBean.getData().getAlbum().getAlbum_title());

            tvCountBuy.setText(coursePackageDetailsBean.getData().getSold_count() + "人购买");
            setPriceText(coursePackageDetailsBean.getData().getAlbum().getPrice() + "", "");
            VideoUrl = coursePackageDetailsBean.getData().getAlbum().getAlbum_description();
        } else if (type == 3 ||type==4) {
            tvCourseName.setText(bookOfflineCoursesBean.getData().getVideo().getVideo_title());
            tvCountBuy.setText(bookOfflineCoursesBean.getData().getSold_count() + "人购买");
            if (bookOfflineCoursesBean.getData().getVideo().getIs_tlimit() == 1) {
                setPriceText(bookOfflineCoursesBean.getData().getVideo().getT_price() + "", bookOfflineCoursesBean.getData().getVideo().getV_price() + "");
            } else {
                setPriceText(bookOfflineCoursesBean.getData().getVideo().getT_price(), "");
            }
            VideoUrl = bookOfflineCoursesBean.getData().getVideo().getVideo_introduction();
        } else if (type == 5){
            tvCourseName.setText(liveCourseBean.getData().getVideo().getVideo_title());
            tvCountBuy.setText(liveCourseBean.getData().getSold_count() + "人购买");
            if (liveCourseBean.getData().getVideo().getIs_tlimit() == 1) {
                setPriceText(liveCourseBean.getData().getVideo().getT_price() + "", liveCourseBean.getData().getVideo().getV_price() + "");
            } else {
                setPriceText(liveCourseBean.getData().getVideo().getT_price(), "");
            }
            VideoUrl = liveCourseBean.getData().getVideo().getVideo_introduction();
        }
        // Settings are applied before loading so the page's scripts can run.
        initWebView();
        if (!TextUtils.isEmpty(VideoUrl)) {
            // Markdown image links starting with ![](//image get an https: scheme so they resolve
            // without relying on a base URL, which is null here; htmlEncode then escapes <, >, &
            // and quotes so the markdown sits literally inside the hidden textarea.
            video_introduction = TextUtils.htmlEncode(VideoUrl.replaceAll("!\\[\\]\\(//image", "![](https://image"));
            // Stylesheets and scripts load from the app's assets; on ready,
            // editormd.markdownToHTML reads the textarea inside editormd-view and renders it, with
            // emoji, task lists, flow charts and sequence diagrams on and TeX off.
            String htmlString = "<!DOCTYPE html><html><head><meta http-equiv=\"Content-Type\" content=\"textml;charset=utf-8\"><meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge,chrome=1\"><link rel=\"stylesheet\" href=\"file:///android_asset/editor_md/css/style.css\" /><link rel=\"stylesheet\" href=\"file:///android_asset/editor_md/css/editormd.preview.min.css\" /></head><body><div class=\"container\" id=\"editormd-view\"><textarea id=\"append-test\" style=\"display:none;\">" + video_introduction + "</textarea></div><script src=\"file:///android_asset/jquery-1.9.1.min.js\"></script><script src=\"file:///android_asset/editor_md/lib/marked.min.js\"></script><script src=\"file:///android_asset/editor_md/lib/prettify.min.js\"></script><script src=\"file:///android_asset/editor_md/lib/raphael.min.js\"></script><script src=\"file:///android_asset/editor_md/lib/underscore.min.js\"></script><script src=\"file:///android_asset/editor_md/lib/sequence-diagram.min.js\"></script><script src=\"file:///android_asset/editor_md/lib/flowchart.min.js\"></script><script src=\"file:///android_asset/editor_md/lib/jquery.flowchart.min.js\"></script> <script src=\"file:///android_asset/editor_md/editormd.min.js\"></script> <script type=\"text/javascript\"> $(function() { testEditormdView2 = editormd.markdownToHTML(\"editormd-view\", { htmlDecode      : \"style,script,iframe\", emoji           : true, taskList        : true, tex             : false, flowChart       : true, sequenceDiagram : true,}); }); </script></body><html>";

            wvVideoIntroduction.loadDataWithBaseURL(null, htmlString, "text/html", "utf-8", null);
        } else {
            // An empty or null description hides the whole introduction block instead of loading
            // an empty page.
            llCourseIntroduce.setVisibility(View.GONE);
        }
    }

    /**
     * Shows t_price, or the free label in the theme colour with the currency sign hidden when
     * t_price is exactly "0". The old price appears only when v_price is non-empty and differs
     * from t_price: ("0", "99") gives the free label plus a struck-through "¥99", while ("99",
     * "99") or ("99", "") clears it.
     */
    public void setPriceText(String t_price, String v_price) {
        tvNewPrice.setText(t_price);
        if ("0".equals(t_price)) {
            tvNewPrice.setText("免费");
            tvNewPrice.setTextColor(ContextCompat.getColor(getActivity(), R.color.theme));
            tvenmingbRi.setVisibility(View.GONE);
        } else {
            tvNewPrice.setText(t_price);
            tvNewPrice.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_ee));
            tvenmingbRi.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(v_price) && !t_price.equals(v_price)) {
            String oldprice = "¥" + v_price;
            SpannableString sp = new SpannableString(oldprice);
            // The span covers the whole string, currency sign included.
            sp.setSpan(new StrikethroughSpan(), 0, oldprice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//加中划线
            tvOldPrice.setText(sp);
        } else {
            tvOldPrice.setText("");
        }
    }

    /**
     * 加载内容到WebView中
     */
    private void initWebView() {
        // JavaScript is needed for the editor.md scripts; a plain WebViewClient keeps link
        // navigation inside this WebView instead of handing it to another app.
        wvVideoIntroduction.getSettings().setJavaScriptEnabled(true);
        wvVideoIntroduction.setWebChromeClient(new WebChromeClient());
        wvVideoIntroduction.setWebViewClient(new WebViewClient());
    }


    /**
     * Drops the first comma-separated field and joins the rest, each followed by two spaces:
     * "a,b,c" gives "b  c  ", and a string without commas gives an empty string.
     */
    private String dealVideoStrTag(String videoTag) {
        String newVodeoTag = "";
        String[] tags = videoTag.split(",");
        for (int i = 1; i < tags.length; i++) {
            newVodeoTag += tags[i] + "  ";
        }
        return newVodeoTag;
    }

    /**
     * Nothing to do here; this fragment loads in onCreate and onCreateView.
     */
    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onDestroyView() {
        // unbind nulls the bound view fields, which is why the handler checks ivRightCollections
        // before touching it.
        unbinder.unbind();
        super.onDestroyView();
    }

    @OnClick(R.id.tv_single_section)
    public void onViewClicked() {

    }


    /**
     * Without a stored uid the collection click does nothing. Otherwise isCollection flips at once
     * while the request runs, and the icon follows only when the server replies with flag 1. The
     * arrow swaps the adapter between the full list and the two-item preview and flips its own
     * image to match.
     */
    @OnClick({R.id.iv_right_collections, R.id.iv_right_share, R.id.img_teacher_arrow})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_right_collections:
                if (uid == null || "".equals(uid)) {

                } else {
                    if (isCollection) {
                        removeFavoriteCourseData();
                        isCollection = false;
                    } else {
                        favoriteCourseData();
                        isCollection = true;
                    }
                }
                break;
            case R.id.iv_right_share:
                showShare();
                break;
            case R.id.img_teacher_arrow:
                //收起老师的列表
                if (isOpenTeacherList) {
                    isOpenTeacherList = false;
                    imgTeacherArrow.setImageResource(R.mipmap.down_arrow);
                    // Collapsing shows the two-item preview again.
                    teacherAdapter.setNewData(openTeacherList);
                    teacherAdapter.notifyDataSetChanged();

                } else {
                    //展开老师的列表
                    isOpenTeacherList = true;
                    imgTeacherArrow.setImageResource(R.mipmap.up_arrow);
                    // telist is read from the field, so this is the list from the latest load.
                    teacherAdapter.setNewData(telist);
                    teacherAdapter.notifyDataSetChanged();
                }


                break;
        }
    }


    /**
     * Title and image come from static fields on CourseVideoCourseDetailActivity, so they reflect
     * whatever that activity last stored; the title link, link and site URL are all built from
     * vid.
     */
    private void showShare() {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle(CourseVideoCourseDetailActivity.course_title);// 标题的话
        oks.setTitleUrl("http://www.course-site.example/course/detail/" + vid); // 令连接的网址
        oks.setText("我正在青松书院app观看课程：" + CourseVideoCourseDetailActivity.course_title + "，快来一起学习吧~");// 你要分享的文本
        oks.setImageUrl(CourseVideoCourseDetailActivity.imageurl);// 图片的链接都行
        oks.setUrl("http://www.course-site.example/course/detail/" + vid); // 链接
        oks.setComment("我正在青松书院app观看课程：" + CourseVideoCourseDetailActivity.course_title + "，快来一起学习吧~");
        oks.setSite(getString(us.feras.mdv.R.string.app_name));
        oks.setSiteUrl("http://www.course-site.example/course/detail/" + vid);
        // 启动分享GUI
        oks.show(getActivity());
    }


    /**
     * 获取课程老师数据
     */
    private void getCourseTeacherData() {
        // Both lists are emptied first so a repeated load does not add to old entries.
        telist.clear();
        openTeacherList.clear();

        RetrofitSingleton.getInstance()
                .getsApiService()
                .getCourseTeacherData(vid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Runs through doOnError for a failed request; the error consumer passed
                        // to subscribe only prints the trace.
                        llCourseTeacher.setVisibility(View.GONE);
                    }
                })
                .subscribe(new Consumer<TeacherBean>() {
                    @Override
                    public void accept(final TeacherBean teacherBean) throws Exception {
                        // A state other than 1, or an empty data list, hides the teacher block.
                        if (teacherBean.getState() == 1) {    //获取成功
                            if (teacherBean == null || teacherBean.getData().size() == 0) {
                                llCourseTeacher.setVisibility(View.GONE);
                            } else {
                                telist = teacherBean.getData();
                                // With two or more teachers the arrow appears and the adapter
                                // first shows only the first two; with one, the full list is shown
                                // and the arrow keeps its layout visibility.
                                if (telist.size() >= 2) {
                                    imgTeacherArrow.setVisibility(View.VISIBLE);
                                    for (int i = 0; i < 2; i++) {
                                        openTeacherList.add(teacherBean.getData().get(i));
                                    }
                                    teacherAdapter.setNewData(openTeacherList);
                                } else {
                                    teacherAdapter.setNewData(telist);
                                }
                            }

                        } else {
                            llCourseTeacher.setVisibility(View.GONE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }


    /**
     * 获取直播课老师数据
     */
    private void getLiveTeacher() {
        telist.clear();
        openTeacherList.clear();
        // Live-course teachers are taken from the bean, not requested; a null or empty list hides
        // the block.
        if (liveCourseBean.getData().getVideo().getTeacher() == null || liveCourseBean.getData().getVideo().getTeacher().size() == 0) {
            llCourseTeacher.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < liveCourseBean.getData().getVideo().getTeacher().size(); i++) {
                // Each entry is copied into a TeacherBean.DataBean so the same adapter and toggle
                // serve every course type.
                TeacherBean.DataBean dataBean = new TeacherBean.DataBean();
                dataBean.setHead_img4(liveCourseBean.getData().getVideo().getTeacher().get(i).getHead_img());
                dataBean.setId(liveCourseBean.getData().getVideo().getTeacher().get(i).getId());
                dataBean.setInro(liveCourseBean.getData().getVideo().getTeacher().get(i).getInro());
                dataBean.setName(liveCourseBean.getData().getVideo().getTeacher().get(i).getName());
                dataBean.setTitle(liveCourseBean.getData().getVideo().getTeacher().get(i).getTitle());
                telist.add(dataBean);

            }
            // Same preview rule as getCourseTeacherData: two or more teachers show the first two
            // plus the arrow.
            if (telist.size() >= 2) {
                imgTeacherArrow.setVisibility(View.VISIBLE);
                for (int i = 0; i < 2; i++) {
                    openTeacherList.add(telist.get(i));
                }
                teacherAdapter.setNewData(openTeacherList);
            } else {
                teacherAdapter.setNewData(telist);
            }
        }
    }


    /*
     * 获取套餐老师数据
     */
    private void getPackageTeacher() {
        telist.clear();
        openTeacherList.clear();
        // Same as getLiveTeacher but reads getTeachers from the package bean, and the image from
        // head_img4 instead of head_img.
        if (coursePackageDetailsBean.getData().getTeachers() == null || coursePackageDetailsBean.getData().getTeachers().size() == 0) {
            llCourseTeacher.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < coursePackageDetailsBean.getData().getTeachers().size(); i++) {
                TeacherBean.DataBean dataBean = new TeacherBean.DataBean();
                dataBean.setHead_img4(coursePackageDetailsBean.getData().getTeachers().get(i).getHead_img4());
                dataBean.setId(coursePackageDetailsBean.getData().getTeachers().get(i).getId());
                dataBean.setInro(coursePackageDetailsBean.getData().getTeachers().get(i).getInro());
                dataBean.setName(coursePackageDetailsBean.getData().getTeachers().get(i).getName());
                dataBean.setTitle(coursePackageDetailsBean.getData().getTeachers().get(i).getTitle());
                telist.add(dataBean);

            }
            if (telist.size() >= 2) {
                imgTeacherArrow.setVisibility(View.VISIBLE);
                for (int i = 0; i < 2; i++) {
                    openTeacherList.add(telist.get(i));
                }
                teacherAdapter.setNewData(openTeacherList);
            } else {
                teacherAdapter.setNewData(telist);
            }
        }
    }

    /**
     * 获取当前用户是否收藏
     */
    private void getCourseFavoriteData() {
        // The request takes the numeric uid as a string, plus vid and two fixed arguments.
        int uid = SharedPreferenceUtil.getInstance().getUser().getUid();
        RetrofitSingleton.getInstance()
                .getsApiService()
                .getCourseFavoriteData(uid + "", vid, "2", "dxkt")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject jsonObject) throws Exception {
                        // Only flag 1 is acted on: data is read as a boolean and mirrored to
                        // cbCollection and the icon, and the not-collected case also sets
                        // isFirstCollection.
                        int flag = jsonObject.get("flag").getAsInt();
                        if (flag == 1) {    //成功
                            isCollection = jsonObject.get("data").getAsBoolean();
                            if (isCollection) {
                                cbCollection.setChecked(true);
                                ivRightCollections.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.collected11));
                            } else {
                                cbCollection.setChecked(false);
                                isFirstCollection = true;
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }


    /**
     * 收藏课程
     */
    private void favoriteCourseData() {
        int uid = SharedPreferenceUtil.getInstance().getUser().getUid();
        RetrofitSingleton.getInstance()
                .getsApiService()
                .favoriteCourseData(uid + "", vid, vid, "2", "dxkt")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject jsonObject) throws Exception {
                        int flag = jsonObject.get("flag").getAsInt();
                        if (flag == 1) {    //成功
                            // The reply goes to handler case 40 as a string, which sets the
                            // collected icon, and a short toast confirms.
                            handler.obtainMessage(40, jsonObject.toString()).sendToTarget();
                            ToastUtil.showShort("已收藏");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }


    /**
     * 取消收藏
     */
    private void removeFavoriteCourseData() {
        int uid = SharedPreferenceUtil.getInstance().getUser().getUid();
        RetrofitSingleton.getInstance()
                .getsApiService()
                .removeFavoriteCourseData(uid + "", vid, vid, "2", "dxkt")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject jsonObject) throws Exception {
                        int flag = jsonObject.get("flag").getAsInt();
                        if (flag == 1) {
                            // Forwards to handler case 50; unlike adding, no toast is shown, and
                            // any other flag leaves the icon unchanged.
                            handler.obtainMessage(50, jsonObject.toString()).sendToTarget();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }


}
