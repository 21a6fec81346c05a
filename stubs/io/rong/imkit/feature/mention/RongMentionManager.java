// Stand-in for RongCloud IMKit 5.x (not served): the 5.x mention manager; members picked after "@" become the message's MentionedInfo on send.
package io.rong.imkit.feature.mention;

import android.widget.EditText;

import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;

public class RongMentionManager {
    private static final RongMentionManager INSTANCE = new RongMentionManager();

    public static RongMentionManager getInstance() {
        return INSTANCE;
    }

    /** Attaches the picked mentions to the message's content unless it already carries mention info. */
    public void onSendToggleClick(Message message, EditText editText) {
        MentionedInfo info = io.rong.imkit.mention.RongMentionManager.getInstance()
                .buildMentionedInfo(editText == null ? null : editText.getText());
        if (info != null && message != null && message.getContent() != null && message.getContent().getMentionedInfo() == null) {
            message.getContent().setMentionedInfo(info);
        }
    }
}
