/*
 * Shows filter groups as rows, each holding a nested three-column grid of options, and applies
 * single-choice selection within a group. Each row builds a new nested adapter whose bindings and
 * click handler read and write the shared data list, looked up by the outer row's position. A
 * group whose select is 0 greys out all its options and ignores taps. Option states are 0 (not
 * selectable), 1 (selectable) and 2 (selected). Choices in the first group turn the other groups
 * off or back on, and every change rebinds the whole outer list.
 */
package com.ixneren.dxkt.modules.studycenter.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixneren.dxkt.modules.home.ui.RecycleviewItemLiveDecoration;
import com.ixneren.dxkt.modules.studycenter.domain.FilterBean;
import com.example.ixneren.R;

import java.util.ArrayList;

public class FilterAdapter extends BaseQuickAdapter<FilterBean, BaseViewHolder> {
    /**
     * Used to create the nested grid and to resolve colour and dimension resources.
     */
    private Context context;
    /**
     * The list that the nested bindings and click handlers read and change; the constructor sets
     * it to the same list the base adapter shows.
     */
    private ArrayList<FilterBean> data;

    public FilterAdapter(int layoutResId, @Nullable ArrayList<FilterBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        this.data = data;
    }

    /**
     * Only replaces the list that the nested bindings and click handler consult; nothing is
     * redrawn here.
     */
    public void setData(ArrayList<FilterBean> data) {
        this.data = data;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final FilterBean item) {
        holder.setIsRecyclable(false);//禁止复用
        holder.setText(R.id.tv_title, item.getTitle());//设置标题


        RecyclerView recyclerView = holder.getView(R.id.recycleview);
        // Options are laid out three per row.
        GridLayoutManager manager = new GridLayoutManager(context, 3);
        recyclerView.setLayoutManager(manager);
        // The spacing comes from a dimension resource and is converted from pixels to an int
        // before it is passed to the decoration.
        int space = (int) context.getResources().getDimension(R.dimen.base10dp);
        recyclerView.addItemDecoration(new RecycleviewItemLiveDecoration(0, 0, space));
        /*item_test 对应的子项 Adapter*/
        BaseQuickAdapter<FilterBean.ItemsBean, BaseViewHolder> baseQuickAdapter = new BaseQuickAdapter<FilterBean.ItemsBean, BaseViewHolder>(R.layout.item_test, item.getItems()) {
            @Override
            protected void convert(BaseViewHolder helper, FilterBean.ItemsBean item) {
                TextView title = helper.getView(R.id.title);
                title.setText(item.getContent());


                // Reads the group's own enabled flag through the outer holder's position, so a
                // disabled group greys every option whatever its select_type is.
                if (data.get(holder.getAdapterPosition()).getSelect() == 0) {
                    title.setBackgroundResource(R.drawable.filter_cannot_selected_bg);
                    title.setTextColor(ContextCompat.getColor(context, R.color.color_de));
                } else {
                    switch (item.getSelect_type()) {
                        case 0:
                            title.setBackgroundResource(R.drawable.filter_cannot_selected_bg);
                            title.setTextColor(ContextCompat.getColor(context, R.color.color_de));
                            break;
                        case 1:
                            title.setBackgroundResource(R.drawable.filter_noselected_bg);
                            title.setTextColor(ContextCompat.getColor(context, R.color.color_99));
                            break;
                        case 2:
                            title.setBackgroundResource(R.drawable.filter_selected_bg);
                            title.setTextColor(ContextCompat.getColor(context, R.color.white));
                            break;
                    }
                }

            }
        };


        recyclerView.setAdapter(baseQuickAdapter);
        baseQuickAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // A tap in a disabled group changes nothing, and none of the group-0 rules below
                // are applied either.
                if (data.get(holder.getAdapterPosition()).getSelect() == 0) {
                    //没有开启
                    return;
                }

                // Only a tap on a selectable option (1) changes state; tapping an unselectable (0)
                // or already selected (2) option leaves the group as it is, so a selection cannot
                // be toggled off.
                switch (item.getItems().get(position).getSelect_type()) {
                    case 0:
                        break;
                    case 1:
                        // Demotes every option that is not 0 back to 1, then marks the tapped one
                        // 2 and records its index; e.g. states [1,2,0] with a tap on index 0
                        // become [2,1,0] and select_which becomes 0.
                        for (int i = 0; i < item.getItems().size(); i++) {
                            if (data.get(holder.getAdapterPosition()).getItems().get(i).getSelect_type() != 0) {
                                data.get(holder.getAdapterPosition()).getItems().get(i).setSelect_type(1);
                            }
                        }
                        data.get(holder.getAdapterPosition()).getItems().get(position).setSelect_type(2);
                        data.get(holder.getAdapterPosition()).setSelect_which(position);
                        break;
                    case 2:

                        break;
                }
                // These rules run after the switch for any tap in the first group, even on an
                // unselectable option. Index 2 disables groups 1 through size-2 and leaves the
                // last group alone; e.g. with 5 groups, groups 1 to 3 are set to 0. Index 0 or 1
                // re-enables every group from 1 to the end.
                if ((holder.getAdapterPosition() == 0) && (position == 2)) {
                    for (int i = 1; i < data.size() - 1; i++) {
                        //其余筛选项设为不可选
                        data.get(i).setSelect(0);
                    }
                } else if ((holder.getAdapterPosition() == 0) && (position == 0 || position == 1)) {
                    for (int i = 1; i < data.size(); i++) {
                        //其余筛选项恢复可选
                        data.get(i).setSelect(1);
                    }
                }
                // Rebinding the outer list rebuilds each row's nested adapter, which is how the
                // new states and enabled flags appear.
                notifyDataSetChanged();

            }
        });

    }
}
