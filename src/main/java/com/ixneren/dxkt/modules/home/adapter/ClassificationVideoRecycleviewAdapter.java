/*
 * Renders classification sections, each a row with a title, a "more" control and a horizontal
 * nested RecyclerView of course cards. Tapping "more" first calls the registered LoadMoreListener,
 * then tells the CourseCenterFragment singleton which tabs to select, using the section's cat1,
 * cat2 and cat3 values. Each bind creates a new inner BaseQuickAdapter over the section's items,
 * which fills in each card's cover, title, price and sold count. Tapping a card starts
 * CourseVideoCourseDetailActivity with that card's id and type. setLoadMoreListener must be called
 * before a "more" control can be tapped, because the click handler calls the listener directly.
 */
package com.ixneren.dxkt.modules.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixneren.dxkt.modules.coursecenter.ui.CourseCenterFragment;
import com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity;
import com.ixneren.dxkt.modules.home.domain.ClassificationVideo;
import com.ixneren.dxkt.modules.home.ui.RecycleviewItemLiveDecoration;
import com.ixneren.dxkt.modules.studycenter.ui.RoundTransformation;
import com.example.ixneren.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ClassificationVideoRecycleviewAdapter extends BaseQuickAdapter<ClassificationVideo.DataBean, BaseViewHolder> {
    /**
     * Called each time a section's "more" control is tapped; it is set only through
     * setLoadMoreListener.
     */
    private LoadMoreListener loadMoreListener;
    private Context context;

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public ClassificationVideoRecycleviewAdapter(int layoutResId, List data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ClassificationVideo.DataBean item) {
        // Keeps this holder out of view reuse, so each bound row keeps its own inner list, layout
        // manager and decoration.
        helper.setIsRecyclable(false);
        TextView tvTitle = (TextView) helper.getView(R.id.tv_title);
        LinearLayout tvMore = (LinearLayout) helper.getView(R.id.tv_more_list);
        tvTitle.setText(item.getTitle());
        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMoreListener.loadMoreInfo();
                // cat1 decides which argument slot gets cat2: for 2 it goes fourth, for 3 it goes
                // third, and otherwise both slots get 0. For example, cat1=3, cat2=5, cat3=7 calls
                // setSelectTabLayout(3, 7, 5, 0).
                if (item.getMore().getCat1() == 2) {
                    CourseCenterFragment.getSingleTon().setSelectTabLayout(item.getMore().getCat1(), item.getMore().getCat3(), 0, item.getMore().getCat2());
                } else if (item.getMore().getCat1() == 3) {
                    CourseCenterFragment.getSingleTon().setSelectTabLayout(item.getMore().getCat1(), item.getMore().getCat3(), item.getMore().getCat2(), 0);
                } else {
                    CourseCenterFragment.getSingleTon().setSelectTabLayout(item.getMore().getCat1(), item.getMore().getCat3(), 0, 0);
                }
            }
        });
        RecyclerView recycleview = (RecyclerView) helper.getView(R.id.classify_video_recycleview_mb_recycleview);
        // A horizontal, non-reversed layout makes the cards scroll sideways inside the row.
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recycleview.setLayoutManager(manager);
        int allMoviewtopbottom = (int) context.getResources().getDimension(R.dimen.card_margin_topbottom);
        int allMovieleftright = (int) context.getResources().getDimension(R.dimen.card_margin_leftright);
        // The arguments are the top/bottom card margin, then the left/right margin, then the
        // top/bottom margin again, each truncated to whole pixels from dimension resources.
        RecycleviewItemLiveDecoration liveDecoration = new RecycleviewItemLiveDecoration(allMoviewtopbottom, allMovieleftright, allMoviewtopbottom);
        recycleview.addItemDecoration(liveDecoration);
        // The inner convert parameter named item hides the outer section item, so inside that
        // method item means one course card.
        BaseQuickAdapter<ClassificationVideo.DataBean.ItemsBean, BaseViewHolder> baseQuickAdapter = new BaseQuickAdapter<ClassificationVideo.DataBean.ItemsBean, BaseViewHolder>(R.layout.item_classify_course, item.getItems()) {
            @Override
            protected void convert(BaseViewHolder helper, ClassificationVideo.DataBean.ItemsBean item) {
                ImageView imageView = (ImageView) helper.getView(R.id.image_cover);
                TextView tvTitle = (TextView) helper.getView(R.id.tv_title);
                TextView tvPrice = (TextView) helper.getView(R.id.tv_price);
                TextView tvBuyNum = (TextView) helper.getView(R.id.tv_buy_num);
                if (!TextUtils.isEmpty(item.getMiddle_img())) {
                    // Remote covers use RoundTransformation(8, true, true, false, false) and are
                    // decoded as RGB_565, which has no alpha and uses two bytes per pixel. The
                    // default drawable is loaded without the transformation.
                    Picasso.with(context).load(item.getMiddle_img()).transform(new RoundTransformation(8, true, true, false, false)).config(Bitmap.Config.RGB_565).into(imageView);
                } else {
                    Picasso.with(context).load(R.drawable.list_image_default).into(imageView);
                }
                tvTitle.setText(item.getVideo_title());
                // An is_tlimit of 1 selects t_price; any other value selects v_price. Only the
                // exact string "0" shows the free label in the theme color. Any other value, for
                // example "29", shows "¥ 29" in color_fb; "0.00" would also show as a price.
                if (item.getIs_tlimit() == 1) {
                    if ("0".equals(item.getT_price())) {
                        tvPrice.setText("免费");
                        tvPrice.setTextColor(ContextCompat.getColor(context, R.color.theme));
                    } else {
                        tvPrice.setText("¥ " + item.getT_price());
                        tvPrice.setTextColor(ContextCompat.getColor(context, R.color.color_fb));
                    }
                } else {
                    if ("0".equals(item.getV_price())) {
                        tvPrice.setText("免费");
                        tvPrice.setTextColor(ContextCompat.getColor(context, R.color.theme));
                    } else {
                        tvPrice.setText("¥ " + item.getV_price());
                        tvPrice.setTextColor(ContextCompat.getColor(context, R.color.color_fb));
                    }
                }

                // The sold count is followed by the fixed purchase suffix, so 12 shows as "12人购买".
                tvBuyNum.setText(item.getSold_count() + "人购买");
            }
        };
        recycleview.setAdapter(baseQuickAdapter);
        // Passes the same items list the adapter was constructed with.
        baseQuickAdapter.setNewData(item.getItems());
        baseQuickAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the outer section's items, which the inner adapter also shows,
                // so the tapped card and the launched id match. The kctype string is parsed as an
                // int, so a non-numeric value throws NumberFormatException before the activity
                // starts.
                Intent intent = new Intent(context, CourseVideoCourseDetailActivity.class);
                intent.putExtra("vid", item.getItems().get(position).getId());
                intent.putExtra("type", Integer.parseInt(item.getItems().get(position).getKctype()));
                context.startActivity(intent);
            }
        });
    }

    /**
     * Fired before the tab selection whenever a section's "more" control is tapped.
     */
    public interface LoadMoreListener {
        void loadMoreInfo();
    }
}
