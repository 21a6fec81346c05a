// Stand-in for RongCloud IMKit 2.x (not served): "@" mentions. Typing "@" in a group conversation offers the members the
// app's provider returns; picked members still named in the text become the MentionedInfo of the sent message.
package io.rong.imkit.mention;

import android.app.AlertDialog;
import android.text.Editable;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.UserInfo;

public class RongMentionManager {
    private static final RongMentionManager INSTANCE = new RongMentionManager();
    private IMentionedInputListener mentionedInputListener;
    private RongIM.IGroupMembersProvider groupMembersProvider;
    private final Map<String, String> picked = new LinkedHashMap<>();

    public static RongMentionManager getInstance() {
        return INSTANCE;
    }

    public void setMentionedInputListener(IMentionedInputListener listener) {
        mentionedInputListener = listener;
    }

    public void setGroupMembersProvider(RongIM.IGroupMembersProvider provider) {
        groupMembersProvider = provider;
    }

    /** Called by the input bar after {@code count} characters were inserted at {@code start}. */
    public void onTextChanged(final EditText editText, Conversation.ConversationType type, String targetId, final int start, int count) {
        Editable text = editText.getText();
        if (count != 1 || type != Conversation.ConversationType.GROUP || start >= text.length() || text.charAt(start) != '@') {
            return;
        }
        if (mentionedInputListener != null && mentionedInputListener.onMentionedInput(type, targetId)) {
            return;
        }
        if (groupMembersProvider == null) {
            return;
        }
        groupMembersProvider.getGroupMembers(targetId, members -> {
            if (members == null || members.isEmpty() || !editText.isAttachedToWindow()) {
                return;
            }
            String[] names = new String[members.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = members.get(i).getName();
            }
            new AlertDialog.Builder(editText.getContext()).setItems(names, (dialog, which) -> {
                UserInfo user = members.get(which);
                picked.put(user.getUserId(), user.getName());
                int at = Math.min(start + 1, editText.getText().length());
                editText.getText().insert(at, user.getName() + " ");
            }).show();
        });
    }

    /** The mention info for the picked members still named in {@code text} ("-1" stands for everyone); forgets the picks. */
    public MentionedInfo buildMentionedInfo(CharSequence text) {
        List<String> ids = new ArrayList<>();
        boolean all = false;
        for (Map.Entry<String, String> e : picked.entrySet()) {
            if (text != null && text.toString().contains("@" + e.getValue())) {
                if ("-1".equals(e.getKey())) {
                    all = true;
                } else {
                    ids.add(e.getKey());
                }
            }
        }
        picked.clear();
        if (all) {
            return new MentionedInfo(MentionedInfo.MentionedType.ALL, null, null);
        }
        return ids.isEmpty() ? null : new MentionedInfo(MentionedInfo.MentionedType.PART, ids, null);
    }
}
