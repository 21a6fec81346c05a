package tv.telnevia.vs.data;

public interface ChatAuthorityConst {

    // 通用权限类型
    int TYPE_COMMON = 1;
    // 文字频道权限
    int TYPE_TEXT = 2;
    //语音频道权限
    int TYPE_VOICE = 3;
    // 论坛频道权限
    int TYPE_TOPIC = 4;

    // 以下为通用权限
    // 访问频道
    int COMMON_ACCESS_CHANNEL = 10001;
    // 管理频道分类
    int COMMON_MANAGE_CHANNEL_CATEGORY = 10002;
    // 编辑频道信息
    int COMMON_EDIT_CHANNEL = 10003;
    // 编辑用户组（角色）权限
    int COMMON_EDIT_ROLE_AUTHORITY = 10004;
    // 通知所有人（@所有人）
    int COMMON_NOTICE_EVERYONE = 10005;
    // 通知某个用户组（@用户组）
    int COMMON_NOTICE_ROLE = 10006;
    // 删除圈子
    int COMMON_DELETE_ROOM = 10007;
    // 转让圈子
    int COMMON_TRANSFER_ROOM = 10008;


    // 以下为文字权限
    // 发送消息
    int TEXT_SEND_MESSAGE = 20001;
    // 发送图片/视频
    int TEXT_SEND_PICTURE_VIDEO = 20002;
    // 发送外链
    int TEXT_SEND_URL_LINK = 20003;
    // 管理频道消息
    int TEXT_MANAGE_MESSAGE = 20004;
    // 浏览历史消息
    int TEXT_VIEW_HISGORY_MESSAGE = 20005;
    // 使用表情
    int TEXT_USE_EMOJI = 20006;

    // 以下为语音权限
    // 加入连麦
    int VOICE_JOIN_CONNECT = 30001;
    // 开始连麦
    int VOICE_TALKING = 30002;
    // 管理连麦
    int VOICE_MANAGE_VOICE = 30003;

    // 以下为论坛权限
    // 创建主题帖
    int TOPIC_ADD_POST = 40001;
    // 发表帖子回复
    int TOPIC_REPLY_POST = 40002;
    // 管理帖子回复
    int TOPIC_MANAGE_POST_REPLY = 40003;

}
