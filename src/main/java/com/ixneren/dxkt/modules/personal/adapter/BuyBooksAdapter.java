/*
 * Binds each purchased-material order in the member center list. The first book of an order fills
 * the row's own title, price and cover, while the delivery number (or a not-yet-shipped notice)
 * and the order time belong to the whole order. Every further book goes into a nested vertical
 * RecyclerView whose rows repeat the order's delivery text and purchase time.
 */
package com.ixneren.dxkt.modules.personal.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixneren.dxkt.common.utils.MyTimeUtils;
import com.ixneren.dxkt.component.ImageLoader;
import com.example.ixneren.R;
import com.renraro.version.bean.BooksBean;

import java.util.ArrayList;
import java.util.List;

//我的---会员中心---已购资料
public class BuyBooksAdapter extends BaseQuickAdapter<BooksBean.DataBean,BaseViewHolder> {

    private Context context;
    public BuyBooksAdapter(int layoutResId, List data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BooksBean.DataBean item) {
        TextView delivery_numberTv = helper.getView(R.id.fragment_buy_books_recycleview_mb_delivery_number);
        TextView time = helper.getView(R.id.fragment_buy_books_recycleview_mb_time);
        TextView title = helper.getView(R.id.fragment_buy_books_recycleview_mb_title);
        TextView price = helper.getView(R.id.fragment_buy_books_recycleview_mb_price);
        ImageView img = helper.getView(R.id.fragment_buy_books_recycleview_mb_image);

        /******设置**/
        String delivery_number = item.getDelivery_number();
        // A null or empty delivery number means the books have not shipped yet.
        if(delivery_number!= null && !"".equals(delivery_number)) {
            delivery_numberTv.setText("快递单号:"+delivery_number);
        }else{
            delivery_numberTv.setText("书籍暂未发货");
        }
        // ctime is a timestamp string parsed to a Long, which throws if it is not numeric; the
        // same value is reused for the nested rows.
        Long aLong = Long.valueOf(item.getCtime());
        time.setText(MyTimeUtils.TimeStamp2date("yyyy-MM-dd HH:mm",aLong));
        // Reading index 0 requires the order to hold at least one book.
        title.setText(item.getVideodata().get(0).getVideo_title());
        price.setText("¥"+item.getVideodata().get(0).getPrice());
        ImageLoader.load(context,item.getVideodata().get(0).getImg(),img);


        /****设置Recycleview*/
        RecyclerView recyclerView = helper.getView(R.id.fragment_buy_books_recycleview_mb_recycleview);
        // A new layout manager and adapter are set on every bind, so a recycled row never shows
        // the books of the order it held before.
        LinearLayoutManager manager = new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(manager);


        // With three books, subList(1, 3) yields two nested rows; with a single book the nested
        // list is empty.
        ArrayList<BooksBean.DataBean.VideodataBean> list = new ArrayList<>();

        // the first book is shown above, the rest go into the nested list
        list.addAll(item.getVideodata().subList(1, item.getVideodata().size()));
        BaseQuickAdapter quickAdapter = new BaseQuickAdapter<BooksBean.DataBean.VideodataBean,BaseViewHolder>(R.layout.fragment_buy_books_mb_recycleview_mb_,list) {
            @Override
            protected void convert(BaseViewHolder helper, BooksBean.DataBean.VideodataBean item) {
                TextView delivery_number_mb = helper.getView(R.id.fragment_buy_books_mb_recycleview_mb_delivery_number);
                // delivery_number and aLong are captured from the outer convert, so every nested
                // book shows its order's values rather than values of its own.
                if(delivery_number!= null && !"".equals(delivery_number)) {
                    delivery_number_mb.setText("快递单号:"+delivery_number);
                }else{
                    delivery_number_mb.setText("书籍暂未发货");
                }

                TextView time_mb = helper.getView(R.id.fragment_buy_books_mb_recycleview_mb_time);
                time_mb.setText("购买时间:"+MyTimeUtils.TimeStamp2date("yyyy-MM-dd HH:mm",aLong));
                TextView title_mb = helper.getView(R.id.fragment_buy_books_mb_recycleview_mb_title);
                title_mb.setText(item.getVideo_title());

                ImageView img_mb = helper.getView(R.id.fragment_buy_books_mb_recycleview_mb_img);
                ImageLoader.load(BuyBooksAdapter.this.context,item.getImg(),img_mb);

            }
        };

        recyclerView.setAdapter(quickAdapter);
    }
}
