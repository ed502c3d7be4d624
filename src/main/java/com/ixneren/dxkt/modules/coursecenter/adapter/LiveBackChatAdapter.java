/*
 * Shows past live-session chat messages in a list, one row per ChatMsg. Each row gets the text
 * "sender: content", and the sender's role number sets the text colour and the role icon. Role 7
 * shows the liveplay_chatarea_icon_teacher image, role 4 shows the
 * liveplay_chatarea_icon_assistant image, and any other role hides the icon.
 */
package com.ixneren.dxkt.modules.coursecenter.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ixneren.R;
import com.gensee.entity.ChatMsg;

import java.util.List;

public class LiveBackChatAdapter extends BaseQuickAdapter<ChatMsg,BaseViewHolder> {

    /**
     * Used only to resolve colour resources in convert, so it must stay non-null for as long as
     * rows are bound.
     */
    private Context context;

    public LiveBackChatAdapter(int layoutResId, @Nullable List<ChatMsg> data,Context context) {
        super(layoutResId, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatMsg item) {
        ImageView  imgRole=helper.getView(R.id.img_role);
        TextView textViewEx=helper.getView(R.id.tv_content);
        // Plain string concatenation, so a sender "A" with content "hi" shows "A: hi", and a null
        // part prints as the text "null".
        textViewEx.setText(item.getSender()+": "+item.getContent());
        if(item.getSenderRole()==7){
            textViewEx.setTextColor(ContextCompat.getColor(context,R.color.color_ff8));
            imgRole.setVisibility(View.VISIBLE);
            imgRole.setImageResource(R.mipmap.liveplay_chatarea_icon_teacher);
        }else if(item.getSenderRole()==4){
            textViewEx.setTextColor(ContextCompat.getColor(context,R.color.theme));
            imgRole.setVisibility(View.VISIBLE);
            imgRole.setImageResource(R.mipmap.liveplay_chatarea_icon_assistant);
        }else {
            textViewEx.setTextColor(ContextCompat.getColor(context,R.color.color_33));
            imgRole.setVisibility(View.GONE);
            imgRole.setImageResource(R.mipmap.nocheck_the_number);
        }

    }
}
