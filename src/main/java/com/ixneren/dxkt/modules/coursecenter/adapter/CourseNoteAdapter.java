/*
 * Lists course notes in a RecyclerView adapter from the BaseQuickAdapter library, with two row
 * layouts chosen by each CourseNoteMultiItem's item type. convert loads the screenshot only for
 * image rows. It then fills the fields both layouts share: lesson title, author avatar and
 * nickname, the note's video position, creation time and note text. gettime turns the note's
 * offset in seconds into a clock string.
 */
package com.ixneren.dxkt.modules.coursecenter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixneren.dxkt.component.ImageLoader;
import com.ixneren.dxkt.modules.studycenter.ui.RoundTransformation;
import com.example.ixneren.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CourseNoteAdapter extends BaseMultiItemQuickAdapter<CourseNoteMultiItem, BaseViewHolder> {
    private List<CourseNoteMultiItem> data;
    private Context context;

    public CourseNoteAdapter(List<CourseNoteMultiItem> data, Context context) {
        super(data);
        // The type constants from CourseNoteMultiItem are tied to their layouts here, and convert
        // switches on the same values.
        addItemType(CourseNoteMultiItem.NOIMAGE, R.layout.item_course_note_noimage);
        addItemType(CourseNoteMultiItem.IMAGE, R.layout.item_course_note_haveimage);
        this.context = context;
        this.data = data;

    }

    @Override
    protected void convert(BaseViewHolder helper, CourseNoteMultiItem item) {
        switch (helper.getItemViewType()) {
            case CourseNoteMultiItem.NOIMAGE:

                break;
            case CourseNoteMultiItem.IMAGE:
                ImageView imageView = helper.getView(us.feras.mdv.R.id.image);
                // Image rows load the screenshot with RoundTransformation(16); no-image rows skip
                // this step.
                Picasso.with(mContext).load(item.getContent().getScreenshot()).transform(new RoundTransformation(16)).into(imageView);
                break;
            default:
                break;
        }

        CircleImageView noteHeadImageView = helper.getView(R.id.civ_head);
        TextView tvNickname = helper.getView(R.id.tv_nickname);
        TextView tvTime = helper.getView(R.id.tv_time);
        TextView tvContent = helper.getView(R.id.tv_content);
        TextView title = helper.getView(R.id.tv_title);
        // The title joins chapter order, section order and video title; for example, 2, 3 and
        // "Intro" give "2.3 Intro".
        title.setText(item.getContent().getZhang_order() + "." + item.getContent().getJie_order() + " " + item.getContent().getVideo_title());

        // With no user, the default avatar and an empty nickname are shown.
        if (item.getContent().getUser() != null) {
            if (!TextUtils.isEmpty(item.getContent().getUser().getHeadimg())) {
                ImageLoader.load(context, item.getContent().getUser().getHeadimg(), noteHeadImageView);
            } else {
                noteHeadImageView.setImageResource(R.drawable.defaultuser);
            }
            tvNickname.setText(item.getContent().getUser().getUname());
        } else {
            noteHeadImageView.setImageResource(R.drawable.defaultuser);
            tvNickname.setText("");
        }
        TextView tvBottomTime = helper.getView(R.id.tv_bottom_time);
        // video_time_sec must be integer text; anything else, including null, makes parseInt throw
        // NumberFormatException.
        tvBottomTime.setText(gettime(Integer.parseInt(item.getContent().getVideo_time_sec())));
        String ctime = item.getContent().getCtime();
        String note_description = item.getContent().getNote_description();

        // The pattern gives year, month and day, then the hour in 24-hour form and the minute,
        // using the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        // ctime 为秒级时间戳
        String date = sdf.format(new Date(Long.parseLong(ctime) * 1000));
        tvTime.setText(date);
        tvContent.setText(note_description);
    }


    /**
     * 根据视频时长  获取视频时间戳  00:00
     */
    private String gettime(int second) {
        // Pads each field to two digits: mm:ss under an hour and hh:mm:ss from an hour up. For
        // example, 5 gives "00:05", 125 gives "02:05" and 3725 gives "01:02:05"; 100 hours or more
        // print in full.
        String time = "";
        if (second < 10) {
            time = "00:0" + second;
        } else if (second < 60) {
            time = "00:" + second;
        } else if (second < 3600) {
            // For 754, minute is 12 and s is 754 - 720 = 34, giving "12:34".
            int minute = second / 60;
            int s = second - minute * 60;
            if (minute < 10) {
                if (s < 10) {
                    time = "0" + minute + ":0" + s;
                } else {
                    time = "0" + minute + ":" + s;
                }
            } else {
                if (s < 10) {
                    time = minute + ":0" + s;
                } else {
                    time = minute + ":" + s;
                }
            }

        } else {
            // For 3725, hour is 1, minute is (3725 - 3600) / 60 = 2, and s is 3725 - 3600 - 120 =
            // 5.
            int hour = second / 3600;
            int minute = (second - hour * 3600) / 60;
            int s = second - hour * 3600 - minute * 60;
            if (hour < 10) {
                if (minute < 10) {
                    if (s < 10) {
                        time = "0" + hour + ":0" + minute + ":0" + s;
                    } else {
                        time = "0" + hour + ":0" + minute + ":" + s;
                    }
                } else {
                    if (s < 10) {
                        time = "0" + hour + ":" + minute + ":0" + s;
                    } else {
                        time = "0" + hour + ":" + minute + ":" + s;
                    }
                }
            } else {
                if (minute < 10) {
                    if (s < 10) {
                        time = hour + ":0" + minute + ":0" + s;
                    } else {
                        time = hour + ":0" + minute + ":" + s;
                    }
                } else {
                    if (s < 10) {
                        time = hour + ":" + minute + ":0" + s;
                    } else {
                        time = hour + ":" + minute + ":" + s;
                    }
                }
            }

        }
        return time;
    }

}
