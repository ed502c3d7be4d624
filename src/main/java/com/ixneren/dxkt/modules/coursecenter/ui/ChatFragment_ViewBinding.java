/*
 * Wires ChatFragment's annotated fields to views in its inflated layout and routes clicks on the
 * send button to ChatFragment.onClick; unbind undoes this.
 */
package com.ixneren.dxkt.modules.coursecenter.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.ixneren.R;
import com.gensee.view.ChatEditText;

public class ChatFragment_ViewBinding implements Unbinder {
  private ChatFragment target;

  private View butSendView;

  @UiThread
  public ChatFragment_ViewBinding(final ChatFragment target, View source) {
    this.target = target;

    View view;
    target.recycleviewChatmsg = Utils.findRequiredViewAsType(source, R.id.recycleview_chatmsg, "field 'recycleviewChatmsg'", RecyclerView.class);
    target.chatEdittext = Utils.findRequiredViewAsType(source, R.id.chat_edittext, "field 'chatEdittext'", ChatEditText.class);
    view = Utils.findRequiredView(source, R.id.but_send, "field 'butSend' and method 'onClick'");
    target.butSend = Utils.castView(view, R.id.but_send, "field 'butSend'", TextView.class);
    butSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleviewChatmsg = null;
    target.chatEdittext = null;
    target.butSend = null;

    // Clearing the listener drops the reference to target held by the anonymous click listener.
    butSendView.setOnClickListener(null);
    butSendView = null;
  }
}
