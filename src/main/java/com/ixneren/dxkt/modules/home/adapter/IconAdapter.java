/*
 * Binds icon entries to cells. Each cell's width comes from the screen width and the count passed
 * to setItemNum, and the cell then gets its image and name. setItemNum must be called before
 * binding. The constructor's context must be an Activity because it is cast for ScreenUtils.
 */
package com.ixneren.dxkt.modules.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixneren.dxkt.common.utils.ScreenUtils;
import com.ixneren.dxkt.component.ImageLoader;
import com.ixneren.dxkt.modules.home.domain.IconBean;
import com.example.ixneren.R;

import java.util.List;

public class IconAdapter extends BaseQuickAdapter<IconBean.DataBean, BaseViewHolder> {
    private Context context;
    private int num;//一个屏幕Item 总数量

    public void setItemNum(int num) {
        this.num = num;
    }

    public IconAdapter(@LayoutRes int layoutResId, @Nullable List<IconBean.DataBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, IconBean.DataBean item) {
        LinearLayout view = (LinearLayout) helper.getView(R.id.ll_root);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // With more than five items, five and a half cells fit across the screen: a 1080 px width
        // gives 196 px per cell (196.36 truncated). With five or fewer, integer division splits
        // the width evenly, for example 1080 / 4 = 270.
        if (num > 5) {
            layoutParams.width = (int) (ScreenUtils.getScreenW((Activity) context) / 5.5);
        } else {
            layoutParams.width = ScreenUtils.getScreenW((Activity) context) / num;
        }

        view.setLayoutParams(layoutParams);
        ImageView image =  helper.getView(R.id.imageview);
        TextView title = (TextView) helper.getView(us.feras.mdv.R.id.title);
        // The icon2 image is loaded only when the icon field is non-empty; otherwise the ImageView
        // is not touched in this bind.
        if (!TextUtils.isEmpty(item.getIcon())) {
            ImageLoader.load(context, item.getIcon2(), image);
        }
        title.setText(item.getName());
    }
}
