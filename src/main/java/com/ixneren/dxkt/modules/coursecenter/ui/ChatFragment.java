/*
 * Shows and sends public chat for a live session run by a gensee Player. Incoming public messages
 * arrive through the OnChatListener callbacks, and the send button posts a message through the
 * Player. Both paths hand their ChatMsg to one Handler, which appends it through ChatMsgAdapter
 * and scrolls to the newest entry, so view updates happen on the handler's thread. The Player must
 * be set before the view is built, because initView registers the listener only when it is
 * non-null.
 */
package com.ixneren.dxkt.modules.coursecenter.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.modules.coursecenter.adapter.ChatMsgAdapter;
import com.example.ixneren.R;
import com.gensee.entity.ChatMsg;
import com.gensee.holder.chat.ExpressionResource;
import com.gensee.player.OnChatListener;
import com.gensee.player.Player;
import com.gensee.routine.UserInfo;
import com.gensee.taskret.OnTaskRet;
import com.gensee.view.ChatEditText;
import com.gensee.view.GSImplChatView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.UUID;

/**
 * 聊天界面
 */
@SuppressLint("ValidFragment")
public class ChatFragment extends Fragment implements OnChatListener {
    /**
     * Handler codes: CHATMSG carries a message from onChatWithPublic, and CHATMSGSENDSUCCESS
     * carries one of the user's own that the Player reported as sent.
     */
    public static final int CHATMSG = 0x000001;
    public static final int CHATMSGSENDSUCCESS = 0x000002;
    @BindView(R.id.recycleview_chatmsg)
    RecyclerView recycleviewChatmsg;
    @BindView(R.id.chat_edittext)
    ChatEditText chatEdittext;
    @BindView(R.id.but_send)
    TextView butSend;
    private View mView;
    private Player mPlayer;
    private UserInfo mUserInfo;
    private GSImplChatView mGSImplChatView;
    private ArrayList<ChatMsg> chatList = new ArrayList<>();
    private ChatMsgAdapter chatMsgAdapter;
    /**
     * Needs the Player when constructed. A framework re-creation calls the no-arg constructor, which
     * leaves the Player null; the screen then puts a new fragment with its Player in its place.
     */
    public ChatFragment(Player player) {
        mPlayer = player;
    }

    public ChatFragment() {
    }

    /**
     * Hides the soft keyboard only when the input method is active and a focused view with a
     * window token exists; otherwise it does nothing.
     */
    private void hintKbTwo() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm.isActive()&&getActivity().getCurrentFocus()!=null){
            if (getActivity().getCurrentFocus().getWindowToken()!=null) {
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout_* attributes of the layout's root are not
        // resolved against any container.
        mView = inflater.inflate(R.layout.imchat, null);
        // Binding must come first, because initView uses the bound RecyclerView.
        ButterKnife.bind(this, mView);
        initView();
        return mView;
    }

    private void initView() {
        ExpressionResource.initExpressionResource(getActivity());
        // Without a Player no chat callbacks are registered, so the list shows only the welcome
        // header.
        if (mPlayer != null) {
            mPlayer.setOnChatListener(this);
        }
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        recycleviewChatmsg.setLayoutManager(manager);
        chatMsgAdapter = new ChatMsgAdapter(R.layout.item_live_chatmsg, chatList, getActivity());
        recycleviewChatmsg.setAdapter(chatMsgAdapter);
        // The welcome text is a plain TextView added as a header, not a ChatMsg, so it never
        // enters chatList.
        TextView textView = new TextView(getActivity());
        textView.setText("欢迎进入直播间");
        textView.setTextSize(14);
        textView.setTextColor(ContextCompat.getColor(getActivity(),R.color.color_99));
        chatMsgAdapter.addHeaderView(textView);
    }

    @OnClick(R.id.but_send)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.but_send:

                // Empty text shows a toast and sends nothing.
                if (TextUtils.isEmpty(chatEdittext.getChatText())) {
                    ToastUtil.showShort("聊天信息不能为空");
                } else {
                    // The message takes the sender's id, name and role from the Player, carries
                    // both plain and rich text, and gets a fresh random UUID as its id.
                    final ChatMsg chatMsg = new ChatMsg(mPlayer.getSelfInfo().getId(), mPlayer.getSelfInfo().getName(), chatEdittext.getChatText(), chatEdittext.getRichText(), false);
                    chatMsg.setChatMsgType(0);
                    chatMsg.setId(UUID.randomUUID().toString());
                    chatMsg.setSenderRole(mPlayer.getSelfInfo().getRole());
                    // The callback forwards only on success; on failure it returns early and the
                    // text stays in the box for another try.
                    mPlayer.chatToPublic(chatMsg, new OnTaskRet() {
                        @Override
                        public void onTaskRet(boolean success, int status, String s) {
                            if (!success) {
                                return;
                            }
                            Message message = new Message();
                            message.what = CHATMSGSENDSUCCESS;
                            message.obj = chatMsg;
                            handler.sendMessage(message);
                        }

                    });
                }


                break;
            default:
                break;
        }
    }

    /**
     * The no-arg Handler binds to the looper of the thread that constructs the fragment, so Player
     * callbacks are replayed there before they touch the adapter or views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CHATMSG:
                    ChatMsg chatMsg = (ChatMsg) msg.obj;
                    chatMsgAdapter.addData(chatMsg);
                    Logger.e(chatMsg.getSenderRole()+"");
                    // Scrolls to the last adapter position; with 5 items that is position 4.
                    recycleviewChatmsg.getLayoutManager().smoothScrollToPosition(recycleviewChatmsg, null, chatMsgAdapter.getItemCount() - 1);
                    break;
                case CHATMSGSENDSUCCESS:
                    // The user's own message appears only here, after a successful send: the
                    // keyboard is hidden, the input cleared, the hint reset, and then the message
                    // is appended.
                    hintKbTwo();
                    ChatMsg cMsg = (ChatMsg) msg.obj;
                    chatEdittext.setText("");
                    chatEdittext.setHint("输入聊天信息");
                    chatMsgAdapter.addData(cMsg);
                    recycleviewChatmsg.getLayoutManager().smoothScrollToPosition(recycleviewChatmsg, null, chatMsgAdapter.getItemCount() - 1);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Private chat is ignored, as are the mute, room-mute, reconnection and publish events below.
     */
    @Override
    public void onChatWithPerson(ChatMsg chatMsg) {

    }

    @Override
    public void onChatWithPublic(ChatMsg chatMsg) {
        Message message = new Message();
        message.what = CHATMSG;
        message.obj = chatMsg;
        handler.sendMessage(message);
    }

    /**
     * Censor notices are only logged, as the two strings joined by '#'.
     */
    @Override
    public void onChatcensor(String s, String s1) {
        Logger.e(s + "#" + s1);
    }

    @Override
    public void onMute(boolean b) {

    }

    @Override
    public void onRoomMute(boolean b) {

    }

    @Override
    public void onReconnection() {

    }

    @Override
    public void onPublish(boolean b) {

    }
}
