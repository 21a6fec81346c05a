/*
 * Defines integer keys that tag event bus messages, and the EventBusMsg wrapper that pairs one
 * key, as its type, with an optional payload. The payload's kind depends on the key, so code
 * reading a message tells cases apart by getType before it uses getData. The keys are grouped by
 * feature in loose numeric blocks, and the declaration order does not follow their values. The
 * outer class cannot be instantiated and only holds constants.
 */
package tv.telnevia.vs.data;

/**
 * event bus key 静态类
 *
 */
public class EventBusKey {
    /**
     * Receivers match keys only by value, so each constant must stay distinct. Every value in this
     * class, from 1 up to 1013, is unique, and a new key has to take a number unused anywhere in
     * the file, not just the next one after its neighbour.
     */
    public static final int EVENT_BUS_LOGIN_SUCCESS = 1;
    public static final int EVENT_BUS_EDIT_NICK_SUCCESS = 2;
    public static final int EVENT_BUS_CHANGE_HOME_TAB = 3;
    /**
     * The names mix EVENT_BUS_ and EVENTBUS_ prefixes, but only the numeric value reaches a
     * receiver.
     */
    public static final int EVENTBUS_NOT_LOGGED_IN_YET = 4;

    public static final int EVENT_BUS_EDIT_AVATAR_SUCCESS = 5;
    public static final int EVENT_BUS_LOGOUT_SUCCESS = 6;
    /**
     * Value 7 is a separate key from EVENTBUS_BINDING_PHONE_SUCCESS (502) and
     * EVENTBUS_SET_PHONE_SUCCEED (751), so a receiver matching one of them does not see messages
     * posted with the others.
     */
    public static final int EVENTBUS_BIND_PHONE_SUCCESS = 7;
    public static final int EVENTBUS_RONG_LOGGED = 8;   //融云登录
    public static final int EVENTBUS_INVALID_LOGIN = 9;
    public static final int EVENTBUS_EXIT = 10;
    public static final int EVENT_BUS_EDIT_GENDER_SUCCESS = 11;
    public static final int EVENT_BUS_EDIT_PEACE_DAN_SUCCESS = 12;

    /**
     * 同意用户协议
     */
    public static final int EVENT_BUS_AGREEMENT_YES = 13;
    /**
     * Paired with EVENT_BUS_AGREEMENT_YES (13) so the two answers to the user agreement arrive as
     * distinct keys.
     */
    public static final int EVENT_BUS_AGREEMENT_NO = 14;

    /**
     * 修改个性签名成功
     */
    public static final int EVENT_BUS_EDIT_SIGN_SUCCESS = 15;

//    对战模块

//    绑定账号成功
    public static final int EVENTBUS_ACCOUNT_BIND_SUCCEED = 56;
//    解绑账号成功
    public static final int EVENTBUS_ACCOUNT_UNBIND_SUCCEED = 61;
//    自动绑定账号成功
    public static final int EVENTBUS_ACCOUNT_AUTO_BIND_SUCCEED = 65;
//    战队被邀请
    public static final int EVENTBUS_TEAM_INVITE = 57;
//    战队状态变更
    public static final int EVENTBUS_TEAM_STATE_CHANGE = 58;
//    退出战队
    public static final int EVENTBUS_TEAM_QUIT = 59;
//    event 预约成功
    public static final int EVENTBUS_GAME_EVENT_RESERVED = 60;
//    event 报名成功
    public static final int EVENTBUS_GAME_EVENT_ENROLLED = 53;
//    event 报名失败
    public static final int EVENTBUS_GAME_EVENT_ENROLL_FAIL = 63;
//    邀请按钮点击
    public static final int EVENTBUS_INVITE_CLICK = 64;
//    比赛状态改变
    public static final int EVENTBUS_GAME_CHANGE = 52;
//    刷新 home
    public static final int EVENTBUS_REFRESH_HOME = 55;
//    删除我的队友
    public static final int EVENTBUS_REMOVE_TEAMMATE = 54;
//    IM消息状态 - 设置状态
    public static final int EVENTBUS_MESSAGE_STATUS_SET_STATUS_UPDATE = 51;
//    IM消息 - 消息通知
    public static final int EVENTBUS_MESSAGE_GAME_EVENT_NOTIFY = 50;

    /**
     * The battle module keys above take values 50 to 65, declared out of numeric order with 62
     * left free. The keys from 100 to 113 here cover channel, member, team chat, matching address,
     * game start and socket events.
     */
    public static final int EVENTBUS_YOUME_CHANNEL_EVENT = 100;             //频道事件
    public static final int EVENTBUS_YOUME_MEMBER_CHANGED = 101;            //成员变动
    public static final int EVENTBUS_TEAM_CHAT_STATE_CHANGED = 102;         //小队聊天状态改变
    public static final int EVENTBUS_ON_MATCHING_ADDR = 110;                //返回匹配到的地址
    public static final int EVENTBUS_GAME_START = 111;                      //准备开始游戏
    public static final int EVENTBUS_GAME_MATCHED = 112;                    //匹配成功，即将开始游戏
    public static final int EVENTBUS_SOCKET_CLOSED = 113;                    //socket 关闭

    /** 以下为比赛匹配相关event bus */
    public static final int EVENTBUS_MATCHING_SHOW = 120;                   //显示匹配popup
    /**
     * Keys 120 to 126 belong to the matching popup: show and dismiss, accepted, accepting,
     * timeout, leaving the queue or confirmation step, and a host's manual start.
     */
    public static final int EVENTBUS_MATCHING_DISMISS = 121;                //dismiss 匹配 popup
    public static final int EVENTBUS_MATCHING_ACCEPTED = 122;               //同意接受比赛、等待其他人
    public static final int EVENTBUS_MATCHING_ACCEPTING = 123;              //比赛准备中
    public static final int EVENTBUS_MATCHING_TIMEOUT = 124;                //比赛等待已超时
    public static final int EVENTBUS_MATCHING_HANG_UP = 125;                //退出排队或确认环节
    public static final int EVENTBUS_MATCHED_MANUAL_START = 126;            //主机手动开启比赛
    /**
     * This show and hide pair for the home dot uses 130 and 131, apart from
     * EVENTBUS_HOME_DOT_REFRESH (605).
     */
    public static final int EVENTBUS_DOT_SHOW_HOME = 130;
    public static final int EVENTBUS_DOT_HIDE_HOME = 131;

    /**
     * Keys 400 to 418 cover payment, store and account binding state; 416 is not assigned, so 415
     * is followed directly by 417.
     */
    public static final int EVENTBUS_VIP_PAID_SUCCEED = 400;
    public static final int EVENTBUS_UPDATE_STORE = 401;
    public static final int EVENTBUS_WECHAT_BIND_STATE_CHANGE = 402;
    public static final int EVENTBUS_ALIPAY_BIND_STATE_CHANGE = 403;

    public static final int EVENTBUS_GUARD_CHECK_SUCCEED = 410;
    public static final int EVENTBUS_AUTHENTICATE_SUCCEED = 411;
    public static final int EVENTBUS_BACK_FROM_AUTHENTICATE_SUCCEED = 412;
    public static final int EVENTBUS_PERMIT_BUY_SUCCEED = 413;
    public static final int EVENTBUS_PERMIT_GET_SUCCEED = 414;
    public static final int EVENTBUS_PROFILE_NICK_COLOR_CHANGED = 415;
    public static final int EVENTBUS_GOODS_PAY_SUCCEED = 417;
    public static final int EVENTBUS_GOODS_BACK_TO_EDIT = 418;

    /**
     * EVENTBUS_START_GAME (500) and EVENTBUS_GAME_START (111) are different keys despite the
     * similar names, so sender and receiver must use the same constant.
     */
    public static final int EVENTBUS_START_GAME = 500;                          //开始游戏
    public static final int EVENTBUS_CANCEL_BINDING_PHONE = 501;                //取消绑定手机
    public static final int EVENTBUS_BINDING_PHONE_SUCCESS = 502;
    public static final int EVENTBUS_CERTIFICATION_COMPLETED = 503;

//    首页 tab 动画
    public static final int EVENTBUS_HOME_TAB_ANIM = 600;
    /**
     * Keys 600 to 605 concern the home screen and game or matching state; 650 and up, declared
     * further down, form a separate block.
     */
    public static final int EVENTBUS_HOME_WINDOW = 601;                         //首页弹窗控制
    public static final int EVENTBUS_NBA_START_GAME = 602;
    public static final int EVENTBUS_DDZ_GAME_STARTED = 603;                    //斗地主游戏已开始
    public static final int EVENTBUS_MATCHING_STATE_CHANGE = 604;               //匹配状态改变
    public static final int EVENTBUS_HOME_DOT_REFRESH = 605;                    //首页刷新徽标

    public static final int EVENTBUS_COACH_ORDER_STATE_CHANGE = 701;            //教练订单状态改变
    public static final int EVENTBUS_USER_ORDER_STATE_CHANGE = 702;             //用户订单状态改变
    public static final int EVENTBUS_CHANGE_TEAM_NAME = 800;                   //修改战队名称、简称等

    /**
     * Keys 900 to 910 are steps of the enrolment flow. EVENTBUS_ENROLL_SUCCESS (908) is distinct
     * from EVENTBUS_GAME_EVENT_ENROLLED (53), so a handler for one does not fire for the other.
     */
    public static final int EVENTBUS_CONTINUE_ENROLL = 900;                     //继续报名
    public static final int EVENTBUS_ENROLL_WITH_NO_ACCOUNT = 901;             //报名没账号用户
    public static final int EVENTBUS_ENROLL_SELECT_TEAM = 902;                  //选择战队
    public static final int EVENTBUS_ENROLL_SELECT_MEMBERS = 903;               //选择队员
    public static final int EVENTBUS_ENROLL_SELECT_PAY_MODE = 904;              //选择支付方式
    public static final int EVENTBUS_ENROLL_BACK = 905;                         //报名返回
    public static final int EVENTBUS_ENROLL = 906;                              //报名
    public static final int EVENTBUS_CONTINUE_ENROLLING = 907;                  //继续报名中
    public static final int EVENTBUS_ENROLL_SUCCESS = 908;                      //报名成功
    public static final int EVENTBUS_ENROLL_REFRESH = 909;
    public static final int EVENTBUS_ENROLL_CANCEL = 910;
    public static final int EVENTBUS_FORBIDDEN_WORDS = 1000;
    public static final int EVENTBUS_USER_BANNED = 1001;
    public static final int EVENTBUS_USER_ADDRESS_SELECTED = 1010;
    public static final int EVENTBUS_USER_ADDRESS_EDIT = 1011;
    public static final int EVENTBUS_USER_ADDRESS_DELETE = 1012;
    public static final int EVENTBUS_SHARE_TO_TEAM = 1013;
    /**
     * From here the values drop back to the 300 and 200 ranges and then run 650 to 658, so before
     * reusing a number, check the whole class and not just nearby lines.
     */
    public static final int EVENTBUS_ENROLL_EDIT_SUCCESS = 300;              //报名表编辑成功
    public static final int EVENTBUS_CHAT_ROOM_REPORT_SUCCESS = 302;       //聊天室举报成功
    public static final int EVENTBUS_TEAM_REPORT_SUCCESS = 301;              //战队举报成功
    public static final int EVENTBUS_OTHER_MSG_UNREAD_COUNT = 201;              //其他消息未读数
    public static final int EVENTBUS_OTHER_MSG_UNREAD_CLEAR = 202;              //其他消息未读清除
    public static final int EVENTBUS_SYS_MSG_UNREAD_COUNT = 200;              //系统消息未读数
    public static final int EVENTBUS_EVENTS_CREATE_SUCCEED = 650;              //赛事创建成功
    public static final int EVENTBUS_POST_INVITE_CODE = 651;              //发送邀请码
    public static final int EVENTBUS_PHONE_EDIT_SUCCESS = 652;              //手机号编辑成功
    public static final int EVENTBUS_REFRESH_AVAILABLE_EVENTS = 653;              //刷可用赛事列表
    public static final int EVENTBUS_TAB_SWITCH_PARAMS = 654;              //跳转Tab后，Tab页面所携带的参数
    public static final int EVENTBUS_BAN_HYLD_HEROES = 655;              //选择英雄
    public static final int EVENTBUS_HYLD_QUIT = 656;              //排位退出
    public static final int EVENTBUS_HYLD_TEAM_MATCHING = 657;              //组队中
    public static final int EVENTBUS_HYLD_TEAM_MATCHING_SUCCESS = 658;              //组队成功

    /**
     * Keys 750 to 752 cover password and phone setup.
     */
    public static final int EVENTBUS_SET_PASSWORD_SUCCEED = 750;
    public static final int EVENTBUS_SET_PHONE_SUCCEED = 751;

    public static final int EVENTBUS_INTO_PASSWORD_CHECK_ACTIVITY = 752;

    /**
     * Private, so no EventBusKey is ever created. The nested EventBusMsg is static and so needs no
     * outer instance.
     */
    private EventBusKey() {}

    /**
     * The compiler does not tie T to the type field, so a reader of getData has to know which
     * payload class goes with each key. Declaring the wrong T gives a cast failure only where the
     * data is used.
     */
    public static class EventBusMsg<T> {

        /**
         * 消息类型
         */
        private int type;

        /**
         * 消息内容，根据不同的消息类型会有不同类型的数据内容
         */
        private T data;

        /**
         * Leaves data null, for keys that carry no payload; getData on such a message returns
         * null.
         */
        public EventBusMsg(int type) {
            this.type = type;
        }

        /**
         * Stores the payload reference as given, so later changes to that object show through
         * getData.
         */
        public EventBusMsg(int type, T data) {
            this.type = type;
            this.data = data;
        }

        public int getType() {
            return type;
        }

        /**
         * Both fields are mutable, and receivers share the same object reference, so a later
         * setType or setData is visible to every holder of the message.
         */
        public void setType(int type) {
            this.type = type;
        }

        public T getData() {
            return data;
        }

        public void setData(T data) {
            this.data = data;
        }
    }

}
