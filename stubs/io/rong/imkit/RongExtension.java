// Stand-in for RongCloud IMKit 2.x (not served): the input bar of the conversation screen: an emoji toggle, the text
// field and a send button, with an emoji board under them. "@" typed in a group goes to RongMentionManager.
package io.rong.imkit;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.conversation.extension.component.emoticon.AndroidEmoji;
import io.rong.imkit.mention.RongMentionManager;
import io.rong.imlib.model.Conversation;

public class RongExtension extends LinearLayout {
    private final EditText input;
    private final GridView board;
    private IExtensionClickListener listener;
    private Conversation.ConversationType conversationType;
    private String targetId;

    public RongExtension(Context context) {
        this(context, null);
    }

    public RongExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Only the emoji toggle, the text field and the send button are built, so
        // onPluginToggleClick is never called here; the kit's input bar also has a plugin (+)
        // toggle that opens its plugin board and reports through that callback.
        LinearLayout bar = new LinearLayout(context);
        Button emoticon = new Button(context);
        emoticon.setText("\u263A");
        input = new EditText(context);
        Button send = new Button(context);
        send.setText("发送");
        // the kit's ids for the field and the send button
        input.setId(context.getResources().getIdentifier("rc_edit_text", "id", context.getPackageName()));
        send.setId(context.getResources().getIdentifier("rc_send_toggle", "id", context.getPackageName()));
        bar.addView(emoticon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        bar.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(send, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        board = new GridView(context);
        board.setNumColumns(8);
        final List<String> emoji = new ArrayList<>();
        for (AndroidEmoji.EmojiInfo info : AndroidEmoji.getEmojiList()) {
            emoji.add(new String(Character.toChars(info.code)));
        }
        board.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, emoji));
        board.setOnItemClickListener((parent, view, position, id) ->
                input.getText().insert(Math.max(0, input.getSelectionStart()), emoji.get(position)));
        board.setVisibility(GONE);
        addView(board, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        emoticon.setOnClickListener(v -> {
            board.setVisibility(board.getVisibility() == VISIBLE ? GONE : VISIBLE);
            if (listener != null) {
                listener.onEmoticonToggleClick(v, board);
            }
        });
        send.setOnClickListener(v -> {
            String text = input.getText().toString();
            if (text.trim().length() == 0) {
                return;
            }
            if (listener != null) {
                listener.onSendToggleClick(v, text);
            }
            input.setText("");
        });
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                RongMentionManager.getInstance().onTextChanged(input, conversationType, targetId, start, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setExtensionClickListener(IExtensionClickListener listener) {
        this.listener = listener;
    }

    public void setConversation(Conversation.ConversationType type, String targetId) {
        this.conversationType = type;
        this.targetId = targetId;
    }

    public EditText getInputEditText() {
        return input;
    }

    public boolean isExtensionExpanded() {
        return board.getVisibility() == VISIBLE;
    }

    public void collapseExtension() {
        board.setVisibility(GONE);
    }
}
