/*
 * Wraps a single UiMessage for a multi-item adapter and picks its layout code from the sender user
 * id of the inner message. The eight ids and codes match MessageConversation, and an absent
 * message or an unknown sender gives 0.
 */
package tv.telnevia.vs.im.config;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import io.rong.imkit.model.UiMessage;

public class MessageUiMessage implements MultiItemEntity {
    private UiMessage uiMessage;

    /**
     * Codes returned by getItemType; for example, sender "admin_id" yields 600 and "qykf_msg"
     * yields 10001.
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
        // Both the inner message and its sender id must be present, because a null sender id would
        // make the string switch throw NullPointerException.
        if (uiMessage!=null&& uiMessage.getMessage()!=null){
            switch (uiMessage.getMessage().getSenderUserId()){
                case "admin_id"://系统消息
                    return TYPE_SYSTEM;
                case "qykf_msg":
                    return TYPE_QYKF_MSG;
                case "match_update"://比赛变更消息
                    return TYPE_MATCH_UPDATE;
                case "activity"://活动消息
                    return TYPE_ACTIVITY;
                case "interaction"://互动消息
                    return TYPE_INTERACTION;
                case "add"://粉丝消息
                    return TYPE_ADD;
                case "vip"://vip消息
                    return TYPE_VIP;
                case "reply"://回复消息
                    return TYPE_REPLY;
                default:
                    return 0;
            }
        }
       else return 0;
    }

    public UiMessage getUiMessage() {
        return uiMessage;
    }

    public void setUiMessage(UiMessage uiMessage) {
        this.uiMessage = uiMessage;
    }
}
