/*
 * Binds each article entry to a list row: the title and tag text, a cover image loaded through
 * ImageLoader, and up to two tag labels built as new TextViews inside a FlowLayout. The library
 * calls convert once for each row it shows, passing that row's holder and data item. The context
 * stored by the constructor is used by convert for image loading, colors, dimensions and the new
 * label views.
 */
package com.ixneren.dxkt.modules.home.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixneren.dxkt.component.ImageLoader;
import com.ixneren.dxkt.component.view.FlowLayout;
import com.ixneren.dxkt.modules.home.domain.ArticleListBean;
import com.example.ixneren.R;

import java.util.List;

public class ArticleListAdapter extends BaseQuickAdapter<ArticleListBean.DataBean, BaseViewHolder> {
    private Context context;
    private LayoutInflater mInflater;

    public ArticleListAdapter(@LayoutRes int layoutResId, @Nullable List<ArticleListBean.DataBean> data,
                              Context context) {
        super(layoutResId, data);
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ArticleListBean.DataBean item) {
        // Views are looked up by id on every bind. The image id comes from the us.feras.mdv R
        // class, so the row layout must contain a view with that id.
        TextView tvTitle = (TextView) helper.getView(R.id.tv_title);
        TextView tvTag = (TextView) helper.getView(R.id.tv_tag);
        ImageView imageView = (ImageView) helper.getView(us.feras.mdv.R.id.image);
        FlowLayout tagflowlayout = (FlowLayout) helper.getView(R.id.tagflowlayout);
        tvTitle.setText(item.getArticle_title());
        tvTag.setText(item.getTag());
        // With an empty image URL the default image is loaded instead, so a recycled ImageView
        // does not keep the picture it showed before.
        if (!TextUtils.isEmpty(item.getMiddle_img())) {
            ImageLoader.load(context, item.getMiddle_img(), imageView);
        } else {
            ImageLoader.load(context, R.drawable.list_image_default, imageView);
        }
        // The row may be reused, so its old children are removed first; without this, labels from
        // the previously bound article would stay and the new ones would be appended after them.
        tagflowlayout.removeAllViews();
        tagflowlayout.setGravity(Gravity.CENTER);
        TextView tv;
        FlowLayout.LayoutParams   params;
        // show at most two tags
        for (int i = 0; i < (item.getTags().size()>= 2 ? 2 :item.getTags().size());i++){
            tv = new TextView(context);
            tv.setText(item.getTags().get(i));
            tv.setTextSize(12);
            tv.setBackgroundResource(R.drawable.article_flowlayout_tag_bg);
            tv.setTextColor(ContextCompat.getColor(context,R.color.color_167));
            params =  new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
            // Each label gets only a right margin, the base6dp dimension truncated to whole
            // pixels, which spaces the labels apart horizontally.
            params.setMargins(0, 0, (int)context.getResources().getDimension(R.dimen.base6dp), 0);
            tagflowlayout.addView(tv, params);
        }

    }
}
