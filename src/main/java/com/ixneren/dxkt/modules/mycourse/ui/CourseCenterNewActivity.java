/*
 * Shows a paged list of courses that the user filters with two dropdown menus. onCreate picks the
 * endpoint url and query params from the intent extras. getNetData then requests the menu tree
 * through Retrofit, and myHandler fills the three popup lists and sets the tab titles once message
 * 0 arrives. Menu item clicks rewrite url, params and code and call loadDataView.initData().
 * doInBackGround reads url and params for a page number, fetches it with HttpRequest and parses it
 * into AllCourseBean items, which callBackListData adds to contentAdapter.
 */
package com.ixneren.dxkt.modules.mycourse.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixneren.dxkt.common.utils.Constants;
import com.ixneren.dxkt.common.utils.MbaParameters;
import com.ixneren.dxkt.common.utils.ScreenUtils;
import com.ixneren.dxkt.component.IxnerenApi;
import com.ixneren.dxkt.component.HttpRequest;
import com.ixneren.dxkt.component.callback.MenuClassCallback;
import com.ixneren.dxkt.modules.main.ui.MyApplication;
import com.example.ixneren.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.renraro.old.CourseCenterFragment;
import com.renraro.version.adapter.AllCoursePageAdapter;
import com.renraro.version.adapter.MenuAllCourseAdapter;
import com.renraro.version.adapter.MenuChildAdapter;
import com.renraro.version.adapter.MenuFormatAdapter;
import com.renraro.version.bean.AllCourseBean;
import com.renraro.version.bean.CourseFormat;
import com.renraro.version.bean.MenuAllCourseItem;
import com.renraro.version.bean.MenuCourseTypeItem;
import com.renraro.version.exception.MbaException;
import com.renraro.zdgymba.listview.LoadMoreListView;
import com.renraro.zdgymba.listview.TotiPotentListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 课程中心
 */

public class CourseCenterNewActivity extends AppCompatActivity implements TotiPotentListView.ICommViewListener {

    /**
     * Application context, used for the adapters and for HttpRequest; activity-specific calls such
     * as ContextCompat use this activity instead.
     */
    private Context mContext = MyApplication.getContext();
    String Tag = "NewActivity";//log字符串
    private MbaParameters params;
    private String url;
    private CourseCenterFragment mContentFragment;
    private PopupWindow popupWindowLeft;
    private PopupWindow popupWindowRight;
    private ListView leftLV, rightLV, secondLV;
    private Toolbar mToolBar;
    private TextView leftArrow, rightArrow;
    private TextView leftTitle, rightTitle;
    private RelativeLayout leftLayout, rightLayout;
    private MenuAllCourseAdapter leftFirstAdapter;
    private MenuChildAdapter leftSecondAdapter;
    private MenuFormatAdapter formatAdapter;
    /**
     * Index into firstMenuList of the first-level category whose second-level items and formats
     * are shown. It is set by a left-list click and by refreshListView from code, and
     * updateSecondListView and the format click both read it.
     */
    private int currentParentPosition;//当前选中的一级菜单位置
    /**
     * firstMenuList is replaced as a whole in initMenuData before the adapters are built. The
     * other two lists back their adapters and are only refilled in place with clear and addAll, so
     * the adapters keep pointing at the same list objects.
     */
    private List<MenuAllCourseItem> firstMenuList = new ArrayList<>();
    private List<MenuCourseTypeItem> secondMenuList = new ArrayList<>();
    private List<CourseFormat> courseFormats = new ArrayList<>();
    private RelativeLayout mRelativeLayout;
    /**
     * Created on the main thread at field init, so messages are handled there. what 0 builds the
     * menus first, because refreshListView reads leftFirstAdapter and firstMenuList; any other
     * value is ignored.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    initMenuData();
                    refreshListView(code);
                    break;
                default:
                    break;
            }
        }
    };


    private IxnerenApi ixnerenApi;
    private Retrofit mRetrofit;
    private MenuClassCallback menuCallback;
    /**
     * Set by onHeadRefresh and reset by the next callBackListData, so exactly one result after a
     * pull refresh replaces the list instead of being appended.
     */
    private boolean isRefresh = false;

    private AllCoursePageAdapter contentAdapter;
    /**
     * -1 means the screen was not opened with a category code. Otherwise its thousands digit
     * selects the first-level menu entry, and 5000 also marks the category that is served by
     * get_video_list with vcattype 4.
     */
    private int code = -1;
    private TotiPotentListView loadDataView;
    private LoadMoreListView loadMoreListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // A type of 0 only shows a warning; setup and loading still go ahead.
        int NetworkType = Constants.getNetworkType(this);
        if (NetworkType == 0) {
            Toast.makeText(this, "网络连接异常", 1).show();
        }
        // Three entry modes: no extras gives all videos (vcattype 0); extras without code give a
        // course type from kctype; extras with code give one category through class_course.
        if (bundle == null) {
            /**
             * 无附加参数：默认视频列表的Link与参数
             */
            this.url = "http://m.coursesite.example//port/video/get_video_list";
            params = new MbaParameters();
            params.add("vcattype", "0");
            params.add("pagesize", "10");

        } else if (bundle.get("code") == null) {
            /**
             * 按课程类型进入的Link与参数
             */
            this.url = "http://m.coursesite.example//port/video/get_video_list";
            String vcattype = bundle.getString("kctype");
            params = new MbaParameters();
            // For kctype "4", code becomes 5000 so refreshListView highlights first-level index 4,
            // and the request sends both code=5000 and vcattype=4.
            if (vcattype.equals("4")) {
                code=5000;
                params.add("code",""+code);
            }
            params.add("vcattype", bundle.getString("kctype"));
            params.add("pagesize", "10");

        } else {
            /**
             * 按分类编号进入的Link与参数
             */
            this.url = "http://m.coursesite.example//port/video/class_course";
            params = new MbaParameters();
            // code is used both as the request parameter and, in refreshListView, to choose the
            // highlighted menu entry.
            code = bundle.getInt("code");
            params.add("code", code + "");
            params.add("pagesize", "10");
        }

        // The layout must be set before initView looks up views, and initData runs last because
        // the menu callback later uses those views.
        setContentView(R.layout.activity_coursecenter_new);
        initView();
        initData();

    }


    /**
     * initPopup creates leftLV, rightLV and secondLV before initCourseMenu and before any menu
     * data arrives, because initMenuData only attaches adapters to them.
     */
    private void initView() {
        initToolbar();
        initPopup();
        initCourseMenu();
        initListView();
        mRelativeLayout = (RelativeLayout) findViewById(R.id.rl_vp_allcourse);
    }

    private void initListView() {

        loadDataView = (TotiPotentListView) findViewById(R.id.loaddataview);
        // This activity is registered as the listener, so the list view calls doInBackGround for
        // pages, callBackListData with results and onHeadRefresh on pull-down.
        loadDataView.setNoDataShowLayout(true);
        loadDataView.setNodataShowNoIcon(R.drawable.nodata);
        loadDataView.setCommViewListener(this);
        loadDataView.setListViewDriver(0);

        contentAdapter = new AllCoursePageAdapter(mContext);
        loadMoreListView = loadDataView.getLoadMoreListView();
        loadMoreListView.setDivider(ContextCompat.getDrawable(this, R.color.listview_devider));
        loadMoreListView.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.list_devider));
        loadMoreListView.setAdapter(contentAdapter);
    }

    private void initToolbar() {

        mToolBar = (Toolbar) findViewById(R.id.toolbar);
        mToolBar.setTitle("课程中心");
        mToolBar.setTitleTextColor(Color.WHITE);
        mToolBar.inflateMenu(R.menu.mainpage);

        // Making the toolbar the action bar with the up button enabled is what routes the home
        // press to onOptionsItemSelected.
        setSupportActionBar(mToolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen and reports the event as handled; every other item goes to the
        // superclass, whose result is returned.
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;

        }

        return result;
    }


    /**
     * 加载PopupWindow
     */
    private void initPopup() {
        // One popup holds two side-by-side lists: first-level categories in leftLV and their
        // second-level items in rightLV.
        popupWindowLeft = new PopupWindow(this);
        View view = LayoutInflater.from(this).inflate(R.layout.popup_layout, null);
        ColorDrawable cd = new ColorDrawable();
        popupWindowLeft.setBackgroundDrawable(cd);
        leftLV = (ListView) view.findViewById(R.id.pop_listview_left);
        rightLV = (ListView) view.findViewById(R.id.pop_listview_right);

        // ARGB colours with alpha 0xf0, so the lists are nearly opaque.
        leftLV.setBackgroundColor(0xf0f3f6f7);
        rightLV.setBackgroundColor(0xf0ffffff);
        popupWindowLeft.setContentView(view);
        // A focusable popup takes input focus, so the back key closes it before reaching the
        // activity.
        popupWindowLeft.setFocusable(true);
        // Full screen width, with height following the content.
        popupWindowLeft.setWidth(ScreenUtils.getScreenW(this));
        popupWindowLeft.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindowLeft.setAnimationStyle(R.anim.expandable_show);

        /**
         * 左边栏隐藏时恢复标题样式
         */
        popupWindowLeft.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // On any dismiss the tab colours are restored and the arrow turns back;
                // setSelection(0) scrolls both lists to the top for the next opening.
                leftTitle.setTextColor(ContextCompat.getColor(CourseCenterNewActivity.this, R.color.black02));
                leftArrow.setTextColor(ContextCompat.getColor(CourseCenterNewActivity.this, R.color.black02));
                Animation animation = AnimationUtils.loadAnimation(MyApplication.getContext(),R.anim.arrow_rotate_reverse);
                animation.setFillAfter(true);//停留在结束位置
                leftArrow.startAnimation(animation);//开始动画
                leftLV.setSelection(0);
                rightLV.setSelection(0);
            }
        });

        /**
         * 右边栏的显示与隐藏
         */
        popupWindowRight = new PopupWindow(this);
        // The second popup holds only the course-format list, secondLV.
        View viewRight = LayoutInflater.from(this).inflate(R.layout.popup_layout_right, null);
        ColorDrawable cd1 = new ColorDrawable();
        popupWindowRight.setBackgroundDrawable(cd1);

        secondLV = (ListView) viewRight.findViewById(R.id.pop_listview_second);
        secondLV.setBackgroundColor(0xf0ffffec);
        popupWindowRight.setContentView(viewRight);
        popupWindowRight.setFocusable(true);
        popupWindowRight.setWidth(ScreenUtils.getScreenW(this));
        popupWindowRight.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindowRight.setAnimationStyle(R.anim.expandable_show);

        // Mirrors the left dismiss handling, without resetting the list position.
        popupWindowRight.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                rightTitle.setTextColor(ContextCompat.getColor(CourseCenterNewActivity.this, R.color.black02));
                rightArrow.setTextColor(ContextCompat.getColor(CourseCenterNewActivity.this, R.color.black02));
                Animation animation = AnimationUtils.loadAnimation(MyApplication.getContext(),R.anim.arrow_rotate_reverse);
                animation.setFillAfter(true);
                rightArrow.startAnimation(animation);
            }
        });
    }

    /**
     * 布局顶部，分类列表
     */
    private void initCourseMenu() {

        // Both tabs use a TabClickListener that tells them apart by view id, so the ids here must
        // match the cases in onClick.
        leftLayout = (RelativeLayout) findViewById(R.id.rl_basemenu_left);
        leftTitle = (TextView) leftLayout.findViewById(R.id.tv_leftcourse_title);
        leftArrow = (TextView) leftLayout.findViewById(R.id.tv_arrow1);
        leftLayout.setOnClickListener(new TabClickListener());

        rightLayout = (RelativeLayout) findViewById(R.id.rl_basemenu_right);
        rightTitle = (TextView) rightLayout.findViewById(R.id.tv_rightcourse_title);
        rightArrow = (TextView) rightLayout.findViewById(R.id.tv_arrow2);
        rightLayout.setOnClickListener(new TabClickListener());
    }

    /**
     * Get/Post数据
     */
    private void initData() {
        getNetData();
    }


    /**
     * 加载菜单数据，并监听各个下拉列表的点击事件，来刷新ListView
     */
    private void initMenuData() {

        /**
         * getMenuList()是解析菜单分类栏返回的数据，也就是一级分类
         * getSon_class()是返回的是一级分类下的二级分类
         * getFormats()是返回的课程形式集合
         * **/
        firstMenuList = menuCallback.getMenuList();
        // Precondition: the menu response holds at least one first-level entry, whose second-level
        // items and formats fill the lists before any selection is made.
        secondMenuList.addAll(firstMenuList.get(0).getSon_class());
        courseFormats.addAll(firstMenuList.get(0).getFormats());
        //////////获取一级Menu列表数据+ListView ******Adapter，并加载//////////////

        leftFirstAdapter = new MenuAllCourseAdapter(mContext, firstMenuList);
        //////////获取二级Menu列表数据+ListView ******Adapter，并加载//////////////

        leftSecondAdapter = new MenuChildAdapter(mContext, secondMenuList);
        //////////获取课程格式数据+ListView ******Adapter，并加载//////////////
        formatAdapter = new MenuFormatAdapter(mContext, courseFormats);


        // Adapters are attached before the click listeners, because those listeners read
        // leftFirstAdapter and formatAdapter.
        leftLV.setAdapter(leftFirstAdapter);
        rightLV.setAdapter(leftSecondAdapter);
        secondLV.setAdapter(formatAdapter);
        leftMenuItemClick();
    }

    private void refreshListView(int code) {
        //异步刷新发出，首先清空ListView
        loadDataView.initData();
        //刷新分类上的篇首显示
        if (code != -1) {
            // Maps a code to a first-level index by its thousands digit, e.g. 3000 gives
            // 3000/1000-1 = 2 and 5000 gives 4; this relies on the menu order following those
            // digits.
            currentParentPosition = code/1000-1;
            leftFirstAdapter.setSelectedPosition(currentParentPosition);
            leftFirstAdapter.notifyDataSetChanged();
            String selectedName = firstMenuList.get(currentParentPosition).getClass_name() + "-" + "全部";
            // This local list shadows the field; updateSecondListView copies it into the field
            // list that backs the adapter.
            List<MenuCourseTypeItem> secondMenuList = firstMenuList.get(currentParentPosition).getSon_class();
            updateSecondListView(secondMenuList, leftSecondAdapter);
            leftTitle.setText(selectedName);
        } else switch (params.getValue("vcattype")) {
            case "2":
                rightTitle.setText("直播课程");
                break;
            case "1":
                rightTitle.setText("在线课程");
                break;
            case "0":
                rightTitle.setText("所有形式");
                break;
        }

    }

    private void getNetData() {

        // Retrofit is used only for the menu request; course pages go through HttpRequest with the
        // url field.
        mRetrofit = new Retrofit.Builder().baseUrl("http://m.coursesite.example/").addConverterFactory(GsonConverterFactory.create()).build();
        ixnerenApi = mRetrofit.create(IxnerenApi.class);
        getMenuData();
    }

    public void getMenuData() {
        // Kept in a field because initMenuData reads getMenuList() from it after the handler
        // receives message 0.
        menuCallback = new MenuClassCallback(myHandler);
        Call<JsonObject> getMenuData = ixnerenApi.getClass_Menu();
        getMenuData.enqueue(menuCallback);
    }

    /**
     * 点击课程分类菜单事件
     */
    class TabClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_basemenu_left:
                    tabLeftOnClick();
                    break;
                case R.id.rl_basemenu_right:
                    tabRightOnClick();
                    break;

            }
        }
    }

    private void tabLeftOnClick() {
        // Clicking the tab toggles its popup. Opening it anchors the popup under main_div_line,
        // colours the tab and turns the arrow, which setFillAfter keeps in its end position.
        if (popupWindowLeft.isShowing()) {
            popupWindowLeft.dismiss();
        } else {
            popupWindowLeft.showAsDropDown(findViewById(R.id.main_div_line));
            leftTitle.setTextColor(0xff0ba39b);
            leftArrow.setTextColor(0xff08a39b);
            Animation animation = AnimationUtils.loadAnimation(MyApplication.getContext(),R.anim.arrow_rotate);
            animation.setFillAfter(true);//停留在结束位置
            leftArrow.startAnimation(animation);//开始动画
        }
    }

    private void tabRightOnClick() {
        // The left popup is closed first so the two dropdowns do not overlap.
        if (popupWindowLeft.isShowing()) {
            popupWindowLeft.dismiss();
        }
        if (popupWindowRight.isShowing()) {
            popupWindowRight.dismiss();
        } else {
            popupWindowRight.showAsDropDown(findViewById(R.id.main_div_line));
            rightTitle.setTextColor(0xff0ba39b);
            rightArrow.setTextColor(0xff08a39b);
            Animation animation = AnimationUtils.loadAnimation(MyApplication.getContext(),R.anim.arrow_rotate);
            animation.setFillAfter(true);//停留在结束位置
            rightArrow.startAnimation(animation);//开始动画
        }
    }

    /**
     * 设置三个菜单列表的点击事件
     */
    public void leftMenuItemClick() {

        leftLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is stored on every click, but the second-level and format lists are
                // rebuilt only when the selection actually changes.
                currentParentPosition = position;
                List<MenuCourseTypeItem> secondMenuList = firstMenuList.get(position).getSon_class();
                MenuAllCourseAdapter adapter = (MenuAllCourseAdapter) ((MenuAllCourseAdapter) parent.getAdapter());
                if (adapter.getSelectedPosition() != position) {
                    adapter.setSelectedPosition(position);
                    adapter.notifyDataSetChanged();
                    updateSecondListView(secondMenuList, leftSecondAdapter);
                }
            }
        });

//        二级菜单点击事件
        rightLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The category name is built from currentParentPosition while the item comes from
                // the adapter's selected position; both are set together by the left click and by
                // refreshListView.
                popupWindowLeft.dismiss();
                int parentPosition = leftFirstAdapter.getSelectedPosition();
                String selectedName = firstMenuList.get(currentParentPosition).getClass_name() + "-"
                        + firstMenuList.get(parentPosition).getSon_class().get(position).getclass_name();
                Log.e("menu", "selectedName: " + selectedName);
                leftTitle.setText(selectedName);
                // The format title is reset because params is rebuilt from scratch below, dropping
                // any kctype or vcattype format filter.
                rightTitle.setText("所有形式");
                code = firstMenuList.get(parentPosition).getSon_class().get(position).getcode();
                // Code 5000 is loaded from get_video_list with vcattype 4; every other code goes
                // to class_course. Each branch replaces url and params before initData so that
                // doInBackGround reads the new values.
                if (code == 5000) {
                    url = "http://m.coursesite.example//port/video/get_video_list";
                    params = new MbaParameters();
                    params.add("vcattype", "4");
                    params.add("pagesize", "10");
                    loadDataView.initData();
                } else {
                    url = "http://m.coursesite.example//port/video/class_course";
                    params = new MbaParameters();
                    params.add("code", code + "");
                    params.add("pagesize", "10");
                    loadDataView.initData();
                }
            }
        });

//        右边侧栏格式
        secondLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popupWindowRight.dismiss();
                String formatName = firstMenuList.get(currentParentPosition).getFormats().get(position).getName();
                rightTitle.setText(formatName);
                // Comparing by reference works here because url is only ever assigned from these
                // string literals, and equal literals are interned by Java as the same object.
                if (url == "http://m.coursesite.example//port/video/class_course") {
                    String kctype = firstMenuList.get(currentParentPosition).getFormats().get(position).getKctype();
                    // kctype "502" removes the kctype filter instead of setting one; any other
                    // value replaces it.
                    if (kctype.equals("502")) {
                        params.remove("kctype");
                        loadDataView.initData();
                    } else {
                        params.remove("kctype");
                        params.add("kctype", kctype);
                        loadDataView.initData();
                    }
                } else if (url == "http://m.coursesite.example//port/video/get_video_list") {
                    String kctype = firstMenuList.get(currentParentPosition).getFormats().get(position).getKctype();
                    if (kctype.equals("502")) {
                        // In the 5000 category, vcattype 4 is what selects the category, so it is
                        // kept; elsewhere "502" removes vcattype entirely.
                        if (code == 5000) {
                            loadDataView.initData();
                        } else {
                            params.remove("vcattype");
                            loadDataView.initData();
                        }
                    } else {
                        // A concrete format replaces vcattype with its kctype value.
                        params.remove("vcattype");
                        params.add("vcattype", kctype);
                        loadDataView.initData();
                    }
                }
            }
        });

    }

    /**
     * @param secondMenuList  点击一级菜单下二级菜单所有课程
     * @param secondMenuList2 二级菜单list Adapter
     */
    private void updateSecondListView(List<MenuCourseTypeItem> secondMenuList, MenuChildAdapter secondMenuList2) {
        // Formats are taken from currentParentPosition, so callers must update it first, as both
        // callers do. Both lists are refilled in place so their adapters see the change through
        // notifyDataSetChanged.
        this.secondMenuList.clear();
        this.secondMenuList.addAll(secondMenuList);
        courseFormats.clear();
        courseFormats.addAll(firstMenuList.get(currentParentPosition).getFormats());
        secondMenuList2.notifyDataSetChanged();
        formatAdapter.notifyDataSetChanged();
    }


    /*************Activity Life LifeCircl*****************/
    @Override
    protected void onStart() {
        // The lifecycle overrides here only delegate to the superclass.
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<Object> doInBackGround(int CurrentPage) {
        // Called with a page number; it returns the parsed courses as plain objects, or null when
        // the result is empty, the request fails or nothing parses.
        List<AllCourseBean> infos = null;
        Gson gson = new Gson();
        String result = "";
        // The two endpoints differ: get_video_list pages with PB_page and wraps items under
        // "list", while class_course pages with page and wraps them under "data".
        if (url.contains("get_video_list")) {
            // The page number is set on every call to the same params object; the previous
            // PB_page is removed first so only one page value is sent.
            params.remove("PB_page");
            params.add("PB_page", CurrentPage + "");
            try {
                result = HttpRequest.openUrl(mContext, url, "GET", params);
                JSONObject object = new JSONObject(result);
                result = object.getString("list").toString();
                Log.d(Tag, result + "sssss");
            } catch (MbaException e) {
                // An MbaException from openUrl leaves result at its initial empty value, so null
                // is returned below.
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
                result = "";
            }

        } else if (url.contains("class_course")) {
            // The page value is replaced on the same params object each call, so only one page
            // value is sent.
            params.remove("page");
            params.add("page", CurrentPage + "");
            // Category 3000 is served as a single page: any later page yields an empty result, and
            // so null.
            if (params.getValue("code").equals("3000") && CurrentPage > 1) {
                result = "";
            } else {
                try {
                    result = HttpRequest.openUrl(mContext, url, "GET", params);
                    JSONObject object = new JSONObject(result);
                    result = object.getString("data").toString();
                } catch (MbaException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                    result = "";
                }
            }

        }
        // An empty string, from an error or the 3000 case, returns null without parsing.
        if (!TextUtils.isEmpty(result)) {
            infos = gson.fromJson(result, new TypeToken<List<AllCourseBean>>() {
            }.getType());
            // Copied into a List<Object> because the listener interface returns that type.
            List<Object> list = new ArrayList<Object>();
            if (infos != null) {
                for (AllCourseBean info : infos) {
                    list.add(info);
                }
                return list;
            }
        }

        return null;
    }

    @Override
    public void callBackListData(List<Object> list) {
        // A null list leaves the adapter as it was, but isRefresh is still cleared so a later page
        // is not mistaken for a refresh.
        if (list != null) {
            if (isRefresh) {
                contentAdapter.clear();
            }
            contentAdapter.setList(list, true);
        }
        isRefresh = false;
    }

    @Override
    public void onHeadRefresh() {
        // This only raises the flag; the clearing happens when the refreshed data reaches
        // callBackListData.
        isRefresh = true;
    }

}
