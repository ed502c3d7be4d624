/*
 * Lets the user tick videos from a course's chapter list and returns their ids to the caller. The
 * chapters arrive in the launching intent. An inner expandable-list adapter draws one row per
 * video, keeps the ticked video ids in the shared list field and shows their running count in a
 * text view. The confirm button checks the network type and the mobile-data preference before
 * calling createDownloadTask, which hands the list back as an activity result and closes the
 * screen. The cancel button empties the list and closes without setting a result.
 */
package com.ixneren.dxkt.modules.mycourse.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.ixneren.dxkt.modules.personal.ui.AppSetActivity;
import com.example.ixneren.R;
import com.renraro.version.bean.SectionBean;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class CourseDownloadChoiceActivity extends Activity {
    private DownloadELVAdapter downloadELVAdapter;
    private ImageView downloadChoiceCancelImageView;
    private ImageView downloadChoiceEnsureImageView;
    private TextView checkedTextView;
    /**
     * Replaced in onCreate by the intent's chapterList extra. The adapter reads it with no null
     * check, so the launching intent must supply this list.
     */
    public List<SectionBean.DataBean.DirBean> groups = new ArrayList<SectionBean.DataBean.DirBean>();
    /**
     * Video ids the user has ticked. It never holds duplicates, because clicking a row whose id is
     * already present removes it instead of adding it again. This is the list returned in the
     * result.
     */
    ArrayList<String> list = new ArrayList<String>();
    /**
     * Activity context used to build dialogs and the settings intent from inside anonymous
     * listeners, where this would refer to the listener.
     */
    private Context instantce = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_download_choice);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Must run before initView, because the adapter set there reads groups as soon as the list
        // view lays out.
        groups = (List<SectionBean.DataBean.DirBean>) getIntent().getSerializableExtra("chapterList");
        initView();
        initListener();
    }

    private void initView() {
        int screenWidth = Utils.getScreenWidth(getBaseContext());
        int marginTop = 0;
        // Half the height of a 16:9 area as wide as the screen; for a width of 1080, 1080*9/16 =
        // 607 (integer division) and 607/2 = 303.
        marginTop = ((screenWidth * 9) / 16) / 2;
        LinearLayout choiceMarginTopLinearLayout = (LinearLayout) findViewById(R.id.choiceMarginTopLinearLayout);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) choiceMarginTopLinearLayout.getLayoutParams();
        layoutParams.setMargins(0, marginTop, 0, 0);
        choiceMarginTopLinearLayout.setLayoutParams(layoutParams);
        downloadChoiceCancelImageView = (ImageView) findViewById(R.id.downloadChoiceCancelImageView);
        downloadChoiceEnsureImageView = (ImageView) findViewById(R.id.downloadChoiceEnsureImageView);
        checkedTextView = (TextView) findViewById(R.id.checkedTextView);
        ExpandableListView downloadELV = (ExpandableListView) findViewById(R.id.downloadELV);
        downloadELV.setDivider(null);
        downloadELVAdapter = new DownloadELVAdapter();
        downloadELV.setAdapter(downloadELVAdapter);
    }

    private void initListener() {
        downloadChoiceCancelImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the list also clears every tick on screen, because getChildView
                // restores each check box from this list.
                list.clear();
                if (downloadELVAdapter != null) {
                    downloadELVAdapter.notifyDataSetChanged();
                }
                // The counter update is posted to the UI message queue, and finish follows right
                // away.
                checkedTextView.post(new Runnable() {
                    @Override
                    public void run() {
                        checkedTextView.setText("" + list.size());
                    }
                });
                finish();
            }
        });

        downloadChoiceEnsureImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Network type 0 shows a no-connection toast and 1 downloads with no prompt; any
                // other value is handled as mobile data through one of the two dialogs below.
                int processor = Constants.getNetworkType(getApplicationContext());
                // The preference defaults to "2" when it was never set, so a fresh install takes
                // the blocking dialog branch.
                String wifi_download = getSharedPreferences("DOUXUE", 0).getString("wifi_download_yes", "2");
                if (processor == 0) {
                    Toast.makeText(getApplicationContext(), "没有网络连接！", Toast.LENGTH_SHORT).show();
                } else if (processor == 1) {
                    createDownloadTask();
                } else {
                    // For "2" the dialog offers only the settings screen or cancel and never
                    // starts a download; any other value asks the user to confirm.
                    if (wifi_download.equals("2")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(instantce);
                        builder.setTitle("提示：正在使用2/3/4G数据流量");
                        builder.setMessage("为保护您的流量，当前系统设置为“不允许运营商网络下载”。如您需要继续播放网络下载，请前往个人中心设置——“允许运营商网络播放”。");
                        builder.setNegativeButton("去设置", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(instantce, AppSetActivity.class);
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        });
                        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.show();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(instantce);
                        builder.setTitle("提示：正在使用2/3/4G数据流量");
                        builder.setMessage("使用运营商数据流量可能产生流量费用，您仍要继续下载吗？");
                        // Confirming calls createDownloadTask, which finishes the activity when
                        // ids are ticked.
                        builder.setNegativeButton("继续下载", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                createDownloadTask();
                            }
                        });
                        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.show();
                    }
                }

            }
        });
    }

    /**
     * Returns the ticked ids under the extra key "intent" with result code 0 and then closes. With
     * nothing ticked it only shows a toast and stays open; with three ticks the toast starts with
     * 3 and the result list holds three ids.
     */
    public void createDownloadTask() {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("intent", list);
        if (list.size() == 0) {
            Toast.makeText(getBaseContext(), "没有视频下载", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getBaseContext(), (list.size() + "个视频准备下载"), Toast.LENGTH_SHORT).show();
            setResult(0, intent);
            finish();
        }

    }

    /**
     * Two-level adapter over groups: each DirBean is a group and its getJielist entries are the
     * children. Ids are plain positions, which matches hasStableIds returning false.
     */
    private class DownloadELVAdapter extends BaseExpandableListAdapter {
        @Override
        public int getGroupCount() {
            return groups.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Reads getJielist with no null check, so every chapter needs a list, possibly an
            // empty one.
            return groups.get(groupPosition).getJielist().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groups.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            SectionBean.DataBean.DirBean.JielistBean section = groups.get(groupPosition).getJielist().get(childPosition);
            return section;
        }

        @Override
        public long getGroupId(int groupPosition) {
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
            String text = groups.get(groupPosition).getVideo_title();
            String order= groups.get(groupPosition).getOrder();

            RelativeLayout relativeLayout = (RelativeLayout) View.inflate(CourseDownloadChoiceActivity.this, R.layout.version_buied_coursegroup, null);
            TextView textView = (TextView) relativeLayout.findViewById(R.id.group_textView);
            ImageView groupIcon = (ImageView) relativeLayout.findViewById(R.id.groupIcon);
            // The group label is the chapter's order, a dot and its title; order "2" and title
            // "Intro" give "2. Intro".
            textView.setText(order + ". " + text);
            // The arrow image follows the expanded state, which the list passes in on each redraw.
            if (isExpanded) {
                groupIcon.setBackgroundResource(R.drawable.bottom_01_02);
            } else {
                groupIcon.setBackgroundResource(R.drawable.bottom_01_01);
            }
            return relativeLayout;
        }

        @Override
        public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            SectionBean.DataBean.DirBean.JielistBean section = groups.get(groupPosition).getJielist().get(childPosition);
            final String title = section.getVideo_title();
            final String duration = section.getDuration();
            final String videoId = section.getVideo_id();
            // groupPosition + 1 is added as integers before the string join, so group 0, child 2
            // shows "1.3 " followed by the title.
            final String videoTitle = groupPosition + 1 + "." + (childPosition + 1) + " " + title;
            /*========界面控件========*/
            //得到标识，判断是否可下载，如果不允许，就将checkbox设置为不可见，设置中间的按钮背景为不允许下载按钮
            final String allow_download = section.getAllow_download();
            Logger.e(section.getAllow_download() + "@" + section.getIsBuy());
            LinearLayout linearLayout = (LinearLayout) View.inflate(CourseDownloadChoiceActivity.this, R.layout.activity_coursedownloadchoice_child, null);
            TextView child_course_time = (TextView) linearLayout.findViewById(R.id.child_course_time);
            child_course_time.setText(duration);
            final CheckBox choiceCheckBox = (CheckBox) linearLayout.findViewById(R.id.downloadChoiceCheckBox);
            final ImageView downloadChoiceDownloadImageView = (ImageView) linearLayout.findViewById(R.id.downloadChoiceDownloadImageView);
            //是否在集合中
            if (list.contains(videoId)) {
                choiceCheckBox.setChecked(true);
            } else {
                choiceCheckBox.setChecked(false);
            }
            RelativeLayout itemRelativeLayout = (RelativeLayout) linearLayout.findViewById(R.id.itemRelativeLayout);
            final TextView tv = (TextView) linearLayout.findViewById(R.id.childTo);
            tv.setText(videoTitle);
            ImageButton button = (ImageButton) linearLayout.findViewById(R.id.loadButton);

            // Status stays 0 when DataSet has no record for this video.
            int status = 0;
            if (DataSet.getDownloadInfo(videoId) != null) {
                status = DataSet.getDownloadInfo(videoId).getStatus();
            }

            //allow_download是允许下载的标识，但是没购买的也无法下载
            if (section.getIsBuy() == 1 && Integer.parseInt(section.getAllow_download()) == 1 && !section.isExpire()) {
                // Status 400 is treated as already downloaded, so those rows stay unselectable.
                if (status != 400) {
                    // Reaching here needs a purchase flag of 1, an allow_download that parses to 1
                    // (a non-numeric value throws NumberFormatException) and a section that has
                    // not expired.
                    choiceCheckBox.setVisibility(View.VISIBLE);
                } else {
                    choiceCheckBox.setVisibility(View.INVISIBLE);
                }
            } else {
                // Unpurchased, disallowed or expired sections get an invisible box, and the click
                // handler below treats INVISIBLE as not selectable.
                choiceCheckBox.setVisibility(View.INVISIBLE);
            }


            // The icon depends only on allow_download and status, not on purchase, so an
            // unpurchased row whose download is allowed still shows the normal or finished icon.
            if (allow_download.equals("0")) {
                downloadChoiceDownloadImageView.setImageResource(R.drawable.icon_itemdownload_notallow);
            } else {
                if (status == 400) {
                    downloadChoiceDownloadImageView.setImageResource(R.drawable.icon_itemdownload_finish);
                } else {
                    downloadChoiceDownloadImageView.setImageResource(R.drawable.icon_itemdownload);
                }
            }

            //记录为正在下载但已没有对应的下载器时，重置其状态
            if (DownloadService.downloadermap.get(videoId) == null && status == 200) {
                // Status can only be 200 when a DataSet record exists, so getDownloadInfo is
                // non-null here; the record is moved to 300.
                DataSet.getDownloadInfo(videoId).setStatus(300);
            }
            // The whole row toggles the selection, not only the check box.
            itemRelativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The box is only ever set VISIBLE or INVISIBLE above, so this test means
                    // "selectable".
                    if (choiceCheckBox.getVisibility() != View.INVISIBLE) {
                        if (list.contains(videoId)) {
                            choiceCheckBox.setChecked(false);
                            list.remove(videoId);
                        } else {
                            choiceCheckBox.setChecked(true);
                            list.add(videoId);
                        }
                        // After each toggle the counter shows list.size, which is also the number
                        // createDownloadTask reports.
                        checkedTextView.post(new Runnable() {
                            @Override
                            public void run() {
                                checkedTextView.setText("" + list.size());
                            }
                        });

                    }
                }
            });

            return linearLayout;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

}
