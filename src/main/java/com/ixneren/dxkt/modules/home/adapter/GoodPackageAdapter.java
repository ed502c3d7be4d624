/*
 * Binds each package entry to a card: a Picasso-loaded cover, the album title, the price after a
 * yuan sign, and the sold count with a purchase suffix. The context given to the constructor is
 * used for every Picasso call.
 */
package com.ixneren.dxkt.modules.home.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixneren.dxkt.modules.home.domain.GoodPackageBean;
import com.ixneren.dxkt.modules.studycenter.ui.RoundTransformation;
import com.example.ixneren.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * desc: 好优囊包
 */

public class GoodPackageAdapter extends BaseQuickAdapter<GoodPackageBean.DataBean, BaseViewHolder> {
    private Context context;

    public GoodPackageAdapter(@LayoutRes int layoutResId, @Nullable List<GoodPackageBean.DataBean> data,
                              Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodPackageBean.DataBean item) {
        ImageView imageView = (ImageView) helper.getView(R.id.image_cover);
        TextView tvTitle = (TextView) helper.getView(R.id.tv_title);
        TextView tvPrice = (TextView) helper.getView(R.id.tv_price);
        TextView tvBuyNum = (TextView) helper.getView(R.id.tv_buy_num);
        // An empty image URL loads the default image, so a recycled card does not keep a previous cover.
        if (!TextUtils.isEmpty(item.getImg_url())) {
            // Remote covers use RoundTransformation(16, true, true, false, false) and RGB_565
            // decoding. The default drawable is loaded without the transformation.
            Picasso.with(context).load(item.getImg_url()).transform(new RoundTransformation(16, true, true, false, false)).config(Bitmap.Config.RGB_565).into(imageView);
        } else {
            Picasso.with(context).load(R.drawable.list_image_default).into(imageView);
        }
        tvTitle.setText(item.getAlbum_title());
        // Values are shown as returned, with no formatting: a price of 39 shows "¥ 39", and a sold
        // count of 5 shows "5人购买".
        tvPrice.setText("¥ " + item.getPrice());
        tvBuyNum.setText(item.getSold_count() + "人购买");
    }
}
