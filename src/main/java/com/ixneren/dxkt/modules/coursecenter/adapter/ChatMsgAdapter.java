/*
 * Binds one chat message to a row by writing "sender: content" into the text view and choosing the
 * text color and role icon from the sender's numeric role. Roles 7 and 4 each get their own color
 * and a visible icon, and every other role gets a plain color with the icon hidden.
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

public class ChatMsgAdapter extends BaseQuickAdapter<ChatMsg,BaseViewHolder>{
    private Context context;

    /**
     * The context is kept only to resolve color resources in convert.
     */
    public ChatMsgAdapter(int layoutResId, @Nullable List<ChatMsg> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatMsg item) {
        ImageView imgRole=helper.getView(R.id.img_role);
        TextView textViewEx=helper.getView(R.id.tv_content);
        textViewEx.setText(item.getSender()+": "+ item.getContent());
        // The branches are exclusive, and each one sets the color, visibility and image, so a
        // recycled row never keeps the style of the message it showed before.
        if(item.getSenderRole()==7)
        {
            textViewEx.setTextColor(ContextCompat.getColor(context,R.color.color_ff8));
            imgRole.setVisibility(View.VISIBLE);
            imgRole.setImageResource(R.mipmap.liveplay_chatarea_icon_teacher);
        }
        else if(item.getSenderRole()==4)
        {
            textViewEx.setTextColor(ContextCompat.getColor(context,R.color.theme));
            imgRole.setVisibility(View.VISIBLE);
            imgRole.setImageResource(R.mipmap.liveplay_chatarea_icon_assistant);
        }
        else {
            textViewEx.setTextColor(ContextCompat.getColor(context,R.color.color_33));
            imgRole.setVisibility(View.GONE);
            // The icon is replaced even though it is hidden, so a reused row has nothing left from
            // its earlier message.
            imgRole.setImageResource(R.mipmap.nocheck_the_number);
        }

    }
}
