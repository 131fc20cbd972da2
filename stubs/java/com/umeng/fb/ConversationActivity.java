// Stand-in for the Umeng feedback SDK's conversation screen: a plain screen that lists the
// conversation kept on the device and sends the user's message into it.
package com.umeng.fb;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.DevReply;
import com.umeng.fb.model.Reply;

/**
 * Lists the conversation from FeedbackAgent as Developer or Me lines, rebuilding the whole text
 * after each non-blank trimmed message is added; the views are built before the first listing
 * writes into them.
 */
public class ConversationActivity extends Activity implements View.OnClickListener {

    private Conversation conversation;
    private TextView messages;
    private EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        conversation = new FeedbackAgent(this).getDefaultConversation();
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        messages = new TextView(this);
        input = new EditText(this);
        Button send = new Button(this);
        send.setText("Send");
        send.setOnClickListener(this);
        layout.addView(messages);
        layout.addView(input);
        layout.addView(send);
        setContentView(layout);
        showConversation();
    }

    private void showConversation() {
        StringBuilder text = new StringBuilder();
        for (Reply reply : conversation.getReplyList()) {
            text.append(reply instanceof DevReply ? "Developer: " : "Me: ").append(reply.content).append('\n');
        }
        messages.setText(text);
    }

    @Override
    public void onClick(View v) {
        String content = input.getText().toString().trim();
        if (content.length() > 0) {
            conversation.addUserReply(content);
            input.setText("");
            showConversation();
        }
    }
}
