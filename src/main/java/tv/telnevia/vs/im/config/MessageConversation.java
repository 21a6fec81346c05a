/*
 * Wraps a list conversation from the Rong IM kit so a multi-item adapter can choose a row layout
 * by who sent it. getItemType reads the sender user id of the wrapped conversation's core and maps
 * eight fixed ids to numeric codes. It returns 0 when the wrapper or its core is missing, or when
 * the id matches none of the cases. MessageUiMessage holds the same ids and codes for single
 * messages.
 */
package tv.telnevia.vs.im.config;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imlib.model.Conversation;

public class MessageConversation implements MultiItemEntity {
    private BaseUiConversation mBaseUiConversation;

    /**
     * Item-type codes, each paired with one sender id in getItemType; for example, sender "vip"
     * yields 620 and "admin_id" yields 600.
     */
    public static int TYPE_QYKF_MSG = 10001;//客服消息
    public static int TYPE_SYSTEM = 600;//系统消息
    public static int TYPE_MATCH_UPDATE = 602;//比赛变更消息
    public static int TYPE_ACTIVITY = 608;//活动消息
    public static int TYPE_INTERACTION = 617;//互动消息
    public static int TYPE_ADD = 618;//粉丝消息
    public static int TYPE_REPLY = 619;//回复消息
    public static int TYPE_VIP = 620;//vip消息
    @Override
    public int getItemType() {
        // The sender id itself must be non-null, because a string switch on null throws
        // NullPointerException.
        if (mBaseUiConversation!=null&&mBaseUiConversation.mCore!=null){
            switch (mBaseUiConversation.mCore.getSenderUserId()){
                case "qykf_msg":
                    return TYPE_QYKF_MSG;//客服消息
                case "admin_id":
                    return TYPE_SYSTEM;//系统消息
                case "match_update":
                    return TYPE_MATCH_UPDATE;//比赛变更消息
                case "activity":
                    return TYPE_ACTIVITY;//活动消息
                case "interaction":
                    return TYPE_INTERACTION;//互动消息
                case "add":
                    return TYPE_ADD;//粉丝消息
                case "reply":
                    return TYPE_REPLY;//回复消息
                case "vip":
                    return TYPE_VIP;//vip消息
                default:
                    return 0;
            }
        }
       else return 0;
    }

    public BaseUiConversation getBaseUiConversation() {
        return mBaseUiConversation;
    }

    public void setBaseUiConversation(BaseUiConversation baseUiConversation) {
        mBaseUiConversation = baseUiConversation;
    }
}
