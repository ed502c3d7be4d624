/*
 * Binds teacher entries from a BaseQuickAdapter list to rows showing name, title, introduction and
 * avatar, using the row layout the caller passes in.
 */
package com.renraro.version.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ixneren.R;
import com.renraro.version.bean.TeacherBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * @desc 老师适配器
 */
public class TeacherAdapter extends BaseQuickAdapter<TeacherBean.DataBean, BaseViewHolder> {
    public TeacherAdapter(@LayoutRes int layoutResId, @Nullable List<TeacherBean.DataBean> data) {
        super(layoutResId, data);
    }

    /**
     * Called by BaseQuickAdapter for each row it binds; the views come from the holder's lookup
     * cache.
     */
    @Override
    protected void convert(BaseViewHolder helper, TeacherBean.DataBean item) {
        ImageView imgHeader = helper.getView(R.id.iv_teacher_logo);
        TextView tvName = helper.getView(R.id.tv_teacher_name);
        TextView tvTtitle = helper.getView(R.id.tv_teacher_title);
        TextView tvIntro = helper.getView(R.id.tv_teacher_intro);
        tvName.setText(item.getName());
        tvTtitle.setText(item.getTitle());
        tvIntro.setText(item.getInro());
        // With an empty URL the load is skipped and the default avatar is shown, so a recycled
        // view does not keep the previous teacher's image.
        if (!TextUtils.isEmpty(item.getHead_img4()))
            ImageLoader.getInstance().displayImage(item.getHead_img4(), imgHeader);
        else {
            // Cancelling any earlier load queued for this view keeps it from replacing the default
            // avatar when that load finishes.
            ImageLoader.getInstance().cancelDisplayTask(imgHeader);
            imgHeader.setImageResource(R.drawable.defaultuser);
        }
    }
}
