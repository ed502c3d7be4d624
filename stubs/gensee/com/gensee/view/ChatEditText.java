/*
 * Stand-in for the Gensee SDK (com.gensee.view.ChatEditText), not served by any registry: the chat
 * input field. Without the SDK's expressions it holds plain text; the rich text is that text as
 * HTML.
 */
package com.gensee.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.EditText;

public class ChatEditText extends EditText {
    public ChatEditText(Context context) {
        super(context);
    }

    public ChatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getChatText() {
        return getText().toString();
    }

    public String getRichText() {
        return Html.escapeHtml(getText());
    }
}
