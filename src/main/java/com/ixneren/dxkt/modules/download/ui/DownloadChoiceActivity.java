/*
 * Lets the user pick section videos of a course from a two-level list and returns their ids to the
 * caller. Chapters and per-chapter section lists arrive as intent extras and feed an expandable
 * list adapter. Tapping a section row adds or removes its video_id in the shared list field and
 * refreshes the count label. Confirming checks the network type and a stored mobile-data
 * preference before createDownloadTask hands the ids back as the activity result; cancelling
 * clears the ids and closes without a result.
 */
package com.ixneren.dxkt.modules.download.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixneren.dxkt.common.utils.Constants;
import com.ixneren.dxkt.common.utils.Utils;
import com.ixneren.dxkt.common.utils.download.DataSet;
import com.ixneren.dxkt.component.download.DownloadService;
import com.ixneren.dxkt.modules.download.domain.DownloadInfo;
import com.ixneren.dxkt.modules.personal.ui.AppSetActivity;
import com.example.ixneren.R;
import com.renraro.version.bean.SectionBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Runs as a transparent-window picker; groups and childs must be set before initView, because the
 * adapter reads them directly.
 */
public class DownloadChoiceActivity extends Activity {

    /**
     * Chapter list from the "chapterList" extra; its size is the group count.
     */
    private List<SectionBean.DataBean.DirBean> groups;

    /**
     * Section lists parallel to groups: childs.get(i) holds the sections of groups.get(i), so the
     * two lists must have matching indices.
     */
    private List<List<SectionBean.DataBean.DirBean.JielistBean>> childs;
    private DownloadELVAdapter downloadELVAdapter;
    private ImageView downloadChoiceEnsureImageView;
    private ImageView downloadChoiceCancelImageView;
    private TextView checkedTextView;
    /**
     * The activity itself, used as the context for building dialogs and starting the settings
     * screen from inside listeners.
     */
    private Context instantce = DownloadChoiceActivity.this;

    /**
     * Selected video ids, shared by every row click handler, the cancel button and
     * createDownloadTask; a contains check before each add keeps it free of duplicates.
     */
    ArrayList<String> list = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_choice);
        // A colour of 0 is fully transparent, so the window's own background does not show around
        // the layout.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Unchecked casts; a missing extra leaves the field null, and the adapter would then fail
        // on its first size call.
        groups = (List<SectionBean.DataBean.DirBean>) getIntent().getSerializableExtra("chapterList");
        childs = (List<List<SectionBean.DataBean.DirBean.JielistBean>>) getIntent().getSerializableExtra("childs");
        initView();
        initListener();
    }

    private void initView() {
        int screenWidth = Utils.getScreenWidth(DownloadChoiceActivity.this.getBaseContext());
        // Top margin scales with screen width, e.g. 1080 px wide gives 1080 * 9 / 32 = 303 after
        // integer division.
        int marginTop = screenWidth * 9 / 32;
        LinearLayout choiceMarginTopLinearLayout = (LinearLayout)findViewById(R.id.choiceMarginTopLinearLayout);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) choiceMarginTopLinearLayout.getLayoutParams();
        layoutParams.setMargins(0,marginTop,0,0);
        choiceMarginTopLinearLayout.setLayoutParams(layoutParams);
        downloadChoiceCancelImageView = (ImageView)findViewById(R.id.downloadChoiceCancelImageView);
        downloadChoiceEnsureImageView = (ImageView)findViewById(R.id.downloadChoiceEnsureImageView);
        checkedTextView = (TextView)findViewById(R.id.checkedTextView);
        ExpandableListView downloadELV = (ExpandableListView)findViewById(R.id.downloadELV);
        downloadELV.setDivider(null);
        downloadELVAdapter = new DownloadELVAdapter();
        downloadELV.setAdapter(downloadELVAdapter);
    }

    private void initListener() {
        downloadChoiceCancelImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing and redrawing the rows drops any checks on screen before the activity
                // closes.
                list.clear();
                if(downloadELVAdapter!=null){
                    downloadELVAdapter.notifyDataSetChanged();
                }
                // post queues the label update on the view's UI thread after the current click
                // finishes.
                checkedTextView.post(new Runnable() {
                    @Override
                    public void run() {
                        checkedTextView.setText(list.size() + "");
                    }
                });
                // No setResult is called here, so the caller gets the default cancelled result
                // with no data.
                finish();
            }
        });
        downloadChoiceEnsureImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three-way choice: 0 is treated as no connection and only shows a toast, 1 as
                // Wi-Fi and starts at once, and any other value as mobile data, which goes through
                // a dialog.
                int networkType = Constants.getNetworkType(getApplicationContext());
                SharedPreferences preferences = getSharedPreferences("DOUXUE", MODE_PRIVATE);
                // A missing preference falls back to "2", so by default mobile-data downloads are
                // blocked by the first dialog.
                String wifi_download_value = preferences.getString("wifi_download_yes", "2");
                if (networkType == 0) {
                    Toast.makeText(getApplicationContext(), "没有网络连接！", Toast.LENGTH_SHORT).show();
                } else if (networkType == 1) {
                    // wifi 下载
                    createDownloadTask();
                } else {
                    // 非wifi 下载
                    if (wifi_download_value.equals("2")) {
                        // Blocking case: offers no way to download, only a jump to the settings
                        // screen or a dismiss; the picker stays open either way.
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(instantce);
                        alertDialogBuilder.setTitle("提示：正在使用2/3/4G数据流量");
                        alertDialogBuilder.setMessage("为保护您的流量，当前系统设置为“不允许运营商网络下载”。如您需要继续播放网络下载，请前往个人中心设置——“允许运营商网络播放”。");
                        alertDialogBuilder.setNegativeButton("去设置", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 跳转页面
                                Intent intent = new Intent(instantce, AppSetActivity.class);
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        });
                        alertDialogBuilder.setPositiveButton("取消", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialogBuilder.show();
                    } else {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(instantce);
                        alertDialogBuilder.setTitle("提示：正在使用2/3/4G数据流量");
                        alertDialogBuilder.setMessage("使用运营商数据流量可能产生流量费用，您仍要继续下载吗？");
                        // Only this button starts the download on mobile data; the other button
                        // just dismisses.
                        alertDialogBuilder.setNegativeButton("继续下载", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 继续
                                createDownloadTask();
                            }
                        });
                        alertDialogBuilder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialogBuilder.show();
                    }

                }
            }
        });
    }

    /**
     * 创建下载队列
     */
    public void createDownloadTask() {
        // The list is attached under the "intent" extra before the size check, but the intent is
        // only delivered in the non-empty branch.
        Intent intent = new Intent();
        intent.putExtra("intent", list);
        // With nothing selected, the activity stays open so the user can still pick rows.
        if (list.size() == 0) {
            Toast.makeText(getBaseContext(), "没有视频下载", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getBaseContext(), list.size() + "个视频准备下载", Toast.LENGTH_SHORT).show();
            // Result code 0 has the same value as RESULT_CANCELED, so the caller can tell a real
            // selection from a cancel only by the non-null data intent.
            setResult(0, intent);
            finish();
        }
    }

    /**
     * 适配器
     */
    private class DownloadELVAdapter extends BaseExpandableListAdapter {


        /**
         * Counts and items come straight from groups and childs, so positions here are indices
         * into those two lists.
         */
        @Override
        public int getGroupCount() {
            return groups.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return childs.get(groupPosition).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groups.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return childs.get(groupPosition).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are just positions, and hasStableIds returns false to match, since ids change if
            // the lists change.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Reads the chapter as a string map with "group" as its title and "order" as its
            // number, shown as e.g. "3. Title".
            Map<String, String> chapter = (Map<String, String>) getGroup(groupPosition);
            String orderName = chapter.get("group");
            String order = chapter.get("order");
            // A fresh row is inflated on every call and convertView is ignored, so no state
            // carries over from a recycled view.
            RelativeLayout group = (RelativeLayout) View.inflate(DownloadChoiceActivity.this, R.layout.version_buied_coursegroup, null);
            TextView group_textView = (TextView) group.findViewById(R.id.group_textView);
            ImageView groupIcon = (ImageView) group.findViewById(R.id.groupIcon);
            group_textView.setText(order + ". " + orderName);
            // The arrow drawable follows the expanded state each time the list redraws the group.
            if (isExpanded) {
                groupIcon.setBackgroundResource(R.drawable.bottom_01_02);
            } else {
                groupIcon.setBackgroundResource(R.drawable.bottom_01_01);
            }
            return group;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // Section fields are read as string map entries; allow_download must be present,
            // because equals is called on it below.
            final Map<String, String> jieBean = (Map<String, String>) getChild(groupPosition, childPosition);
            String child = jieBean.get("child");
            String watched_count = jieBean.get("watched_count");
            String duration = jieBean.get("duration");
            final String video_id = jieBean.get("video_id");
            // Display label uses one-based positions, e.g. group 0, child 2 with title "Intro"
            // gives "1.3 Intro".
            final String child_name=(groupPosition + 1) + "." + (childPosition + 1)+" "+jieBean.get("child");
            String allow_download = jieBean.get("allow_download");
            // Each row is rebuilt from list on every call, so the check state survives scrolling
            // and the redraw after cancel.
            LinearLayout childView = (LinearLayout) View.inflate(DownloadChoiceActivity.this, R.layout.activity_downloadchoice_child, null);
            // 课程时长
            TextView child_course_time = (TextView) childView.findViewById(R.id.child_course_time);
            child_course_time.setText(duration);
            // 观看次数
            TextView lookTextView = (TextView) childView.findViewById(R.id.lookTextView);
            lookTextView.setText(watched_count);
            // 选择状态
            final CheckBox choiceCheckBox = (CheckBox) childView.findViewById(R.id.downloadChoiceCheckBox);
            // 下载状态
            ImageView downloadChoiceExerciseImageView = (ImageView) childView.findViewById(R.id.downloadChoiceExerciseImageView);
            ImageView downloadChoiceDownloadImageView = (ImageView) childView.findViewById(R.id.downloadChoiceDownloadImageView);

            if (list.contains(video_id)) {
                choiceCheckBox.setChecked(true);
            } else {
                choiceCheckBox.setChecked(false);
            }
            // The stored download record, if any, decides whether the row can be selected: only a
            // missing record or status 0 leaves the checkbox visible.
            DownloadInfo downloadInfo = DataSet.getDownloadInfo(video_id);
            downloadChoiceExerciseImageView.setVisibility(View.GONE);
            RelativeLayout itemRelativeLayout = (RelativeLayout) childView.findViewById(R.id.itemRelativeLayout);
            TextView tv = (TextView) childView.findViewById(R.id.childTo);
            tv.setText(child_name);
            ImageButton button = (ImageButton) childView.findViewById(R.id.loadButton);
            int status = 0;
            if (downloadInfo != null) {
                status = downloadInfo.getStatus();
                if (status == 0) {
                    choiceCheckBox.setVisibility(View.VISIBLE);
                } else {
                    choiceCheckBox.setVisibility(View.INVISIBLE);
                }
            } else {
                choiceCheckBox.setVisibility(View.VISIBLE);
            }
            // 判断视频是否下载完成
            if (status == 400) {
                // Icon is set only for statuses 400 and 0; other statuses keep the layout's
                // default icon.
                downloadChoiceDownloadImageView.setImageResource(R.drawable.icon_itemdownload_finish);
            } else if (status == 0) {
                downloadChoiceDownloadImageView.setImageResource(R.drawable.icon_itemdownload);
            }
            // 判断有没有下载权限
            if (allow_download.equals("0")) {//没权限
                // A value of "0" for allow_download overrides both the icon and the checkbox set
                // above, whatever the download status is.
                downloadChoiceDownloadImageView.setImageResource(R.drawable.icon_itemdownload_notallow);
                choiceCheckBox.setVisibility(View.INVISIBLE);
            }

            // 没有下载器的下载中任务改为暂停
            if (DownloadService.downloadermap.get(video_id) == null && status == 200) {
                // The stored record is changed, but the local status was already used for this
                // row's icons, so the change shows only when the row is rebuilt.
                DownloadInfo info = DataSet.getDownloadInfo(video_id);
                info.setStatus(300);
            }

            // The whole row is the tap target; the checkbox only reflects state that this handler
            // keeps in list.
            itemRelativeLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Hidden checkboxes are always set INVISIBLE, never GONE, so this test skips
                    // rows that are not allowed or already have a non-zero download status.
                    if (choiceCheckBox.getVisibility() != View.INVISIBLE) {
                        // 判断是否包含videoid
                        if (list.contains(video_id)) {
                            choiceCheckBox.setChecked(false);
                            list.remove(video_id);
                        } else {
                            choiceCheckBox.setChecked(true);
                            list.add(video_id);
                        }
                        // Label shows the current selection size, e.g. after adding a third id it
                        // reads "3".
                        checkedTextView.post(new Runnable() {
                            public void run() { // 在这里修改UI
                                checkedTextView.setText(list.size() + "");
                            }
                        });
                    }
                }
            });

            return childView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Returning true lets section rows receive click events from the list.
            return true;
        }


    }


}
