/*
 * Lets the user tick several lessons across a course's chapters, shows their total price, and
 * opens order confirmation. The chapter list comes in as a serializable intent extra and is shown
 * through the inner expandable adapter. Each selection change is written to the static
 * selectedJieIds list. The adapter reads that list to draw check marks, and the list is still
 * filled when the confirmation activity starts. The total is the shared unit price times the
 * number of entries in that list. A lesson whose isBuy is 1 and whose expire time is at or after
 * the captured current time cannot be toggled by a tap.
 */
package com.ixneren.dxkt.modules.mycourse.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity;
import com.example.ixneren.R;
import com.renraro.version.bean.SectionBean;
import com.renraro.version.bean.SelectCourseBean;
import com.renraro.version.ixneren.CacheActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MultiCourseBuyActivity extends BaseActivity implements ExpandableListView.OnChildClickListener {


    @BindView(R.id.iv_back)
    LinearLayout ivBack;
    @BindView(R.id.iv_select_all)
    ImageView ivSelectAll;
    @BindView(R.id.ll_select_all)
    LinearLayout llSelectAll;
    @BindView(R.id.ep_listview)
    ExpandableListView epListview;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_next)
    TextView tvNext;
    /**
     * Replaced in onCreate by the intent extra, and the adapter is given this same list reference,
     * so both read the same chapters.
     */
    public List<SectionBean.DataBean.DirBean> groups = new ArrayList<>();
    public ExpandableAdapter viewAdapter;
    /**
     * Epoch seconds captured once when the activity is constructed, and every expiry check
     * compares against this snapshot. For example, an expire time of 1000 against a currenttime of
     * 1001 counts as expired. A lesson that expires while the screen is open is still treated as
     * unexpired.
     */
    public long currenttime = (System.currentTimeMillis()) / 1000;
    public CacheActivity cacheActivity = new CacheActivity();
    /**
     * Static, so it is shared by every instance and outlives this activity until it is cleared. It
     * is the only place the chosen lessons are kept when the confirmation screen is started.
     */
    public static List<SelectCourseBean> selectedJieIds = new ArrayList<>();
    /**
     * Tracks which way the select-all button acts next: fill the selection, or clear it.
     */
    public boolean isAllSelected = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_course_buy);
        // Registers this activity with cacheActivity. onDestroy asks the same object to finish it.
        cacheActivity.addActivity(this);
        // Drops any selection left in the static list before the current lesson is pre-selected
        // below.
        selectedJieIds.clear();
        // Unchecked cast, so the extra must really be a list of DirBean. The next line indexes it
        // straight away, so a missing extra fails there.
        groups = (List<SectionBean.DataBean.DirBean>) getIntent().getSerializableExtra("chapterList");
        //如果当前选中的章节已过期，则先把它加入选中列表
        if (Long.parseLong(groups.get(CourseDetailFragment.groupPosition).getJielist().get(CourseDetailFragment.childPosition).getExpire_time()) < currenttime) {
            SelectCourseBean selectCourseBean = new SelectCourseBean();
            // The label joins chapter order and lesson order. For example, chapter order "2" and
            // lesson order "3" give "2.3".
            selectCourseBean.setGroup_child(groups.get(CourseDetailFragment.groupPosition).getOrder() + "." + groups.get(CourseDetailFragment.groupPosition).getJielist().get(CourseDetailFragment.childPosition).getOrder());
            selectCourseBean.setChildName(groups.get(CourseDetailFragment.groupPosition).getJielist().get(CourseDetailFragment.childPosition).getVideo_title());
            selectCourseBean.setChildDuration(groups.get(CourseDetailFragment.groupPosition).getJielist().get(CourseDetailFragment.childPosition).getDuration());
            selectCourseBean.setIsBuy(groups.get(CourseDetailFragment.groupPosition).getJielist().get(CourseDetailFragment.childPosition).getIsBuy());
            selectCourseBean.setChildId(groups.get(CourseDetailFragment.groupPosition).getJielist().get(CourseDetailFragment.childPosition).getId());
            selectCourseBean.setGroup_order(CourseDetailFragment.groupPosition);
            selectCourseBean.setChild_order(CourseDetailFragment.childPosition);
            selectedJieIds.add(selectCourseBean);
        }
        // Binding must come after setContentView and before initData, because initData uses
        // epListview.
        ButterKnife.bind(this);
        initData();
        epListview.setOnChildClickListener(this);
        // Parses the unit price string as a double and multiplies it by the selection count. The
        // "######0.00" pattern keeps two decimals: "9.9" with 3 selected gives 29.700000000000003,
        // which shows as "29.70". A non-numeric price throws NumberFormatException.
        String money = new DecimalFormat("######0.00").format(Double.parseDouble(CourseVideoCourseDetailActivity.unitPrice) * selectedJieIds.size());
        tvPrice.setText(money + "");
    }

    /**
     * Builds the adapter over groups and expands the chapter that was open in
     * CourseDetailFragment, so the pre-selected lesson is visible.
     */
    public void initData() {
        epListview.setDivider(null);
        viewAdapter = new ExpandableAdapter(this,groups);
        viewAdapter.notifyDataSetInvalidated();
        epListview.setAdapter(viewAdapter);
        epListview.expandGroup(CourseDetailFragment.groupPosition);
    }


    @Override
    protected void onDestroy(){
        super.onDestroy();
        cacheActivity.finishSingleActivity(this);
        // Clears the static selection so it does not carry over into a later instance.
        selectedJieIds.clear();
    }

    @OnClick({R.id.iv_back, R.id.ll_select_all, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_select_all:
                // Rebuilds the selection from scratch over every lesson of every chapter. It adds
                // only lessons that are not bought (isBuy not 1) or whose expire time is at or
                // before currenttime.
                if(!isAllSelected) {
                    selectedJieIds.clear();
                    for (int i = 0; i < groups.size(); i++) {
                        for (int y = 0; y < groups.get(i).getJielist().size(); y++) {
                            SelectCourseBean selectCourseBean = new SelectCourseBean();
                            selectCourseBean.setGroup_child(groups.get(i).getOrder() + "." + groups.get(i).getJielist().get(y).getOrder());
                            selectCourseBean.setChildName(groups.get(i).getJielist().get(y).getVideo_title());
                            selectCourseBean.setChildDuration(groups.get(i).getJielist().get(y).getDuration());
                            selectCourseBean.setIsBuy(groups.get(i).getJielist().get(y).getIsBuy());
                            if(groups.get(i).getJielist().get(y).getIsBuy() != 1 ||
                                    Long.parseLong(groups.get(i).getJielist().get(y).getExpire_time()) <= currenttime) {
                                selectCourseBean.setChildId(groups.get(i).getJielist().get(y).getId());
                                selectCourseBean.setGroup_order(CourseDetailFragment.groupPosition);
                                selectCourseBean.setChild_order(CourseDetailFragment.childPosition);
                                selectedJieIds.add(selectCourseBean);
                                // The check icon is set only when at least one lesson qualifies.
                                // isAllSelected still becomes true even if none did.
                                ivSelectAll.setImageResource(R.drawable.sel_check);
                            }
                        }
                    }
                    isAllSelected = true;
                } else {
                    selectedJieIds.clear();
                    ivSelectAll.setImageResource(R.drawable.sel_nor);
                    isAllSelected = false;
                }
                // getChildView draws check marks from selectedJieIds, so the list must be redrawn
                // after it changes.
                viewAdapter.notifyDataSetChanged();
                String money = new DecimalFormat("######0.00").format(Double.parseDouble(CourseVideoCourseDetailActivity.unitPrice) * selectedJieIds.size());
                tvPrice.setText(money + "");
                break;
            case R.id.tv_next:
                // With nothing selected, a toast is shown and the click stops there without
                // opening the order screen.
                if (selectedJieIds.size() == 0) {
                    Toast.makeText(this, "请选择你要购买的章节", Toast.LENGTH_SHORT).show();
                    return;
                }
                //让selectedjieIds按章节顺序排列
                List<SelectCourseBean> sortedChildIds = new ArrayList<>();
                List<Integer> sortedIntids = new ArrayList<>();
                // A bubble pass over group_order. It moves field values between neighbouring
                // entries instead of swapping the object references.
                for (int y = 0; y < selectedJieIds.size() - 1; y++) {
                    for (int x = 0; x < selectedJieIds.size() - y - 1; x++) {
                        if (selectedJieIds.get(x).getGroup_order() > selectedJieIds.get(x + 1).getGroup_order()) {
                            SelectCourseBean temp = new SelectCourseBean();
                            temp.setChild_order(selectedJieIds.get(x).getChild_order());
                            temp.setGroup_order(selectedJieIds.get(x).getGroup_order());
                            temp.setIsBuy(selectedJieIds.get(x).getIsBuy());
                            temp.setGroup_child(selectedJieIds.get(x).getGroup_child());
                            temp.setChildName(selectedJieIds.get(x).getChildName());
                            temp.setChildDuration(selectedJieIds.get(x).getChildDuration());
                            temp.setChildId(selectedJieIds.get(x).getChildId());

                            // Entry x receives the field values of entry x+1.
                            selectedJieIds.get(x).setChildDuration(selectedJieIds.get(x + 1).getChildDuration());
                            selectedJieIds.get(x).setChildId(selectedJieIds.get(x + 1).getChildId());
                            selectedJieIds.get(x).setGroup_order(selectedJieIds.get(x + 1).getGroup_order());
                            selectedJieIds.get(x).setChildDuration(selectedJieIds.get(x + 1).getChildDuration());
                            selectedJieIds.get(x).setChild_order(selectedJieIds.get(x + 1).getChild_order());
                            selectedJieIds.get(x).setIsBuy(selectedJieIds.get(x + 1).getIsBuy());
                            selectedJieIds.get(x).setChildName(selectedJieIds.get(x + 1).getChildName());

                            // Entry x+1 receives the values saved in temp, which are entry x's old
                            // values.
                            selectedJieIds.get(x + 1).setChild_order(temp.getChild_order());
                            selectedJieIds.get(x + 1).setChildName(temp.getChildName());
                            selectedJieIds.get(x + 1).setChildDuration(temp.getChildDuration());
                            selectedJieIds.get(x + 1).setGroup_order(temp.getGroup_order());
                            selectedJieIds.get(x + 1).setIsBuy(temp.getIsBuy());
                            selectedJieIds.get(x + 1).setChildId(temp.getChildId());
                            selectedJieIds.get(x + 1).setGroup_child(temp.getGroup_child());
                        }
                    }
                }
                //按照章节顺序排序
                Collections.sort(selectedJieIds,new SortByChildId());
                Intent intent = new Intent(this, ConfirmOrderActivity.class);
                // The selection is not put in the intent. Only this "frommulti" flag is; the
                // lessons stay in the static list.
                intent.putExtra("frommulti", "yes");
                startActivity(intent);
                break;
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // A linear search by lesson id finds whether the tapped lesson is already selected and
        // where it sits in the list.
        boolean isselected = false;
        int remove = 0;
        for (int x = 0; x < selectedJieIds.size(); x++) {
            if (selectedJieIds.get(x).getChildId().equals(groups.get(groupPosition).getJielist().get(childPosition).getId())) {
                isselected = true;
                remove = x;
                break;
            }
        }
        // Bought lessons that are not yet expired fall into this empty branch, so a tap on them
        // changes nothing.
        if (groups.get(groupPosition).getJielist().get(childPosition).getIsBuy() == 1 &&
                Long.parseLong(groups.get(groupPosition).getJielist().get(childPosition).getExpire_time()) >= currenttime) {

        } else {
            // A tap toggles the lesson. Removing a selected one updates the price, for example
            // from "20.00" to "10.00" at a unit price of 10. The list is then redrawn.
            if (isselected) {
                selectedJieIds.remove(remove);
                String money = new DecimalFormat("######0.00").format(Double.parseDouble(CourseVideoCourseDetailActivity.unitPrice) * selectedJieIds.size());
                tvPrice.setText(money + "");
                viewAdapter.notifyDataSetChanged();
            } else {
                // Builds the same fields that the select-all path builds, here for the tapped
                // lesson only.
                SelectCourseBean selectCourseBean = new SelectCourseBean();
                selectCourseBean.setGroup_child(groups.get(groupPosition).getOrder() + "." + groups.get(groupPosition).getJielist().get(childPosition).getOrder());
                selectCourseBean.setChildName(groups.get(groupPosition).getJielist().get(childPosition).getVideo_title());
                selectCourseBean.setChildDuration(groups.get(groupPosition).getJielist().get(childPosition).getDuration());
                selectCourseBean.setIsBuy(groups.get(groupPosition).getJielist().get(childPosition).getIsBuy());
                selectCourseBean.setChildId(groups.get(groupPosition).getJielist().get(childPosition).getId());
                selectCourseBean.setGroup_order(CourseDetailFragment.groupPosition);
                selectCourseBean.setChild_order(CourseDetailFragment.childPosition);
                selectedJieIds.add(selectCourseBean);
                String money = new DecimalFormat("######0.00").format(Double.parseDouble(CourseVideoCourseDetailActivity.unitPrice) * selectedJieIds.size());
                tvPrice.setText(money + "");
                viewAdapter.notifyDataSetChanged();
            }
        }
        // Returning true marks the click as handled by this listener.
        return true;
    }

    /**
     * Adapter over the chapter list: chapters are group rows and their lessons are child rows. The
     * childId, childName, childDuration and isBuy fields are scratch values, overwritten on every
     * getChildView call.
     */
    class ExpandableAdapter extends BaseExpandableListAdapter {
        private Context context;
        private List<SectionBean.DataBean.DirBean> groups;
        String childId;
        String childName;
        String childDuration;
        int isBuy;



        public ExpandableAdapter(Context context, List<SectionBean.DataBean.DirBean> groups) {
            this.context = context;
            this.groups = groups;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // Returns null, so a lesson row's data is read from groups by index, not through
            // getChild.
            return null;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Ids are plain positions, which matches hasStableIds returning false.
            return childPosition;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            isBuy = groups.get(groupPosition).getJielist().get(childPosition).getIsBuy();
            // This childId is the display label such as "2.3", not the lesson id used for
            // selection matching.
            childId = groups.get(groupPosition).getOrder() + "." + groups.get(groupPosition).getJielist().get(childPosition).getOrder();
            childName = groups.get(groupPosition).getJielist().get(childPosition).getVideo_title();
            childDuration = groups.get(groupPosition).getJielist().get(childPosition).getDuration();
            LayoutInflater li = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A new row is inflated on every call and convertView is not reused.
            LinearLayout linearLayout = (LinearLayout) li.inflate(
                    R.layout.multi_course_buy_child, null);
            TextView tv = (TextView) linearLayout.findViewById(R.id.childTo);
            ImageView imageView02 = (ImageView) linearLayout.findViewById(R.id.showPlayImageView);
            tv.setText(childId + " " + childName);
            TextView child_course_time = (TextView) linearLayout.findViewById(R.id.child_course_time);
            String time = childDuration;
            child_course_time.setText("["+time+"]");
            //已经购买且未过期的章节不显示选择框
            long expireTime = Long.parseLong(groups.get(groupPosition).getJielist().get(childPosition).getExpire_time());
            // Goes through the selection. On an id match it shows the check mark and returns at
            // once. Otherwise it shows the unchecked mark and applies the visibility rule: bought
            // lessons are hidden, and bought lessons past their expire time are shown again.
            if(selectedJieIds.size()>0){
                for (SelectCourseBean item : selectedJieIds) {
                    if (item.getChildId().equals(groups.get(groupPosition).getJielist().get(childPosition).getId())) {
                        imageView02.setBackground(ContextCompat.getDrawable(MultiCourseBuyActivity.this,R.drawable.sel_check));
                        return linearLayout;
                    } else {
                        imageView02.setBackground(ContextCompat.getDrawable(MultiCourseBuyActivity.this,R.drawable.sel_nor));
                        if (groups.get(groupPosition).getJielist().get(childPosition).getIsBuy() == 1){
                            imageView02.setVisibility(View.INVISIBLE);
                        }
                        if (groups.get(groupPosition).getJielist().get(childPosition).getIsBuy() == 1 &&
                                expireTime < currenttime){
                            imageView02.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else {
                // With an empty selection, only the visibility rule runs, so an expired bought
                // lesson shows its box and an unexpired one does not.
                if (groups.get(groupPosition).getJielist().get(childPosition).getIsBuy() == 1){
                    imageView02.setVisibility(View.INVISIBLE);
                }
                if (groups.get(groupPosition).getJielist().get(childPosition).getIsBuy() == 1 &&
                        expireTime < currenttime){
                    imageView02.setVisibility(View.VISIBLE);
                }
            }
            return linearLayout;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Child count is the size of the chapter's lesson list, so each lesson gets one row.
            return groups.get(groupPosition).getJielist().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            // Returns the chapter bean itself, unlike getChild.
            return this.groups.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return this.groups.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            String text = groups.get(groupPosition).getVideo_title();
            String order = groups.get(groupPosition).getOrder();
            LayoutInflater li = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            RelativeLayout linearLayout = (RelativeLayout) li.inflate(
                    R.layout.multi_course_buy_group, null);
            TextView textView = (TextView) linearLayout.findViewById(R.id.group_textView);
            textView.setText(order + ". " + text);
            ImageView view = (ImageView) linearLayout.findViewById(R.id.groupIcon);
            return linearLayout;
        }

        @Override
        public boolean hasStableIds() {
            // Ids are positions, so they are not stable across data changes.
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Every lesson row accepts clicks. Whether a lesson can be toggled is decided in
            // onChildClick.
            return true;
        }
    }


    /**
     * Raw Comparator, so each argument is cast to SelectCourseBean inside compare.
     */
    class SortByChildId implements Comparator {

        public int compare(Object o1, Object o2) {
            //按章节id进行升序排列
            SelectCourseBean s1 = (SelectCourseBean) o1;
            SelectCourseBean s2 = (SelectCourseBean) o2;
            // Compares child ids as integers, not strings. For example, "12" against "9" returns
            // 1, so "9" comes first. A non-numeric id throws NumberFormatException.
            return Integer.parseInt(s1.getChildId()) > Integer.parseInt(s2.getChildId()) ? 1
                    : (Integer.parseInt(s1.getChildId()) < Integer.parseInt(s2.getChildId()) ? -1 : 0);
        }
    }
}
