/*
 * Binds package videos to rows of a layout given by the caller, showing each video's image with
 * RoundTransformation(32) and its title. R is imported from us.feras.mdv, so the image and title
 * ids and the default drawable are resolved in that package's resources. The layout therefore
 * needs views with those ids.
 */
package com.ixneren.dxkt.modules.coursecenter.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixneren.dxkt.modules.coursecenter.domain.CoursePackageDetailsBean;
import com.ixneren.dxkt.modules.studycenter.ui.RoundTransformation;
import com.squareup.picasso.Picasso;

import java.util.List;

import us.feras.mdv.R;

public class CoursePackageDetailsAdapter extends BaseQuickAdapter<CoursePackageDetailsBean.DataBean.VideosBean, BaseViewHolder> {


    public CoursePackageDetailsAdapter(@LayoutRes int layoutResId, @Nullable List<CoursePackageDetailsBean.DataBean.VideosBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CoursePackageDetailsBean.DataBean.VideosBean item) {
        ImageView imageView = helper.getView(R.id.image);
        TextView title = helper.getView(R.id.title);
        // An empty URL loads the default image, so a recycled row does not keep its old image.
        if (!TextUtils.isEmpty(item.getImgurl())) {
            Picasso.with(mContext).load(item.getImgurl()).transform(new RoundTransformation(32)).into(imageView);
        } else {
            Picasso.with(mContext).load(R.drawable.list_image_default).into(imageView);
        }
        title.setText(item.getVideo_title());
    }
}
