// Stand-in for RongCloud IMKit 2.x (not served): the native "leave a message" screen of customer service; the message is
// sent as text into the customer-service conversation named by the "targetId" extra.
package io.rong.imkit.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class CSLeaveMessageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String targetId = getIntent().getStringExtra("targetId");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("留言");
        final EditText input = new EditText(this);
        input.setMinLines(4);
        Button submit = new Button(this);
        submit.setText("提交");
        submit.setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (TextUtils.isEmpty(text) || TextUtils.isEmpty(targetId)) {
                Toast.makeText(this, "请填写留言", Toast.LENGTH_SHORT).show();
                return;
            }
            RongIM.getInstance().sendMessage(Message.obtain(targetId, Conversation.ConversationType.CUSTOMER_SERVICE,
                    TextMessage.obtain(text)), null, null, null);
            finish();
        });
        root.addView(title);
        root.addView(input);
        root.addView(submit);
        setContentView(root);
    }
}
