/*
 * Narrows the list of SYSTEM-type conversations to those sent by one of eight fixed sender ids,
 * the same ids that MessageConversation turns into item types. The constructor fills the id list
 * once, and filtered reads it on every call.
 */
package tv.telnevia.vs.im.config;

import io.rong.imkit.config.BaseDataProcessor;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class MessageDataProcessor extends BaseDataProcessor<Conversation> {
    ArrayList<String> senderIds = new ArrayList<>();
    @Override
    public Conversation.ConversationType[] supportedTypes() {
        return new Conversation.ConversationType[]{Conversation.ConversationType.SYSTEM};
    }

    public MessageDataProcessor() {
        senderIds.add("admin_id");//系统消息
        senderIds.add("activity");//活动消息
        senderIds.add("match_update");//比赛变更消息
        senderIds.add("qykf_msg");//客服消息
        senderIds.add("vip");//vip消息
        senderIds.add("interaction");//互动消息
        senderIds.add("add");//粉丝消息
        senderIds.add("reply");//回复消息
    }

    @Override
    public List<Conversation> filtered(List<Conversation> conversations) {
        ArrayList<Conversation> list = new ArrayList<>();
        for (Conversation conversation : conversations) {
            // Matching uses String equality, so any other sender, including a null id, is dropped.
            // Kept conversations stay in their input order.
            if (senderIds.contains(conversation.getSenderUserId()))
                list.add(conversation);
        }
        return list;
    }
}
