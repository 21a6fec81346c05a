/*
 * Integer type codes for event-bus messages, each carried in the type field of EventBusMsgData
 * next to a payload whose type depends on the event. Receivers branch on the code, so every value
 * must stay distinct, and all the values defined here are distinct, spread over separate numeric
 * blocks.
 */
package tv.telnevia.vs.data;

public class EventBusKeyDefine {

	public static final int EVENTBUS_NOT_LOGGED_IN_YET = 4;

	/**
	 * Game-event codes run from 50 to 60 and then 63; 61 and 62 are not used here.
	 */
	public static final int EVENTBUS_MESSAGE_GAME_EVENT_NOTIFY = 50;
	public static final int EVENTBUS_MESSAGE_STATUS_SET_STATUS_UPDATE = 51;
	public static final int EVENTBUS_GAME_CHANGE = 52;

	/**
	 * 有新的报名
	 */
	public static final int EVENTBUS_GAME_EVENT_ENROLLED = 53;
	/**
	 * 有队友取消
	 */
	public static final  int EVENTBUS_REMOVE_TEAMMATE = 54;
	/**
	 * 刷新首页
	 */
	public static final  int EVENTBUS_REFRESH_HOME = 55;
	/**
	 * 账号绑定成功
	 */
	public static final int EVENTBUS_ACCOUNT_BINDING_SUCCESS = 56;
	/**
	 * 队伍赛：有要求入队消息
	 */
	public static final int EVENTBUS_TEAM_INVITE = 57;
	/**
	 * 队伍赛：状态变化
	 */
	public static final int EVENTBUS_TEAM_STATE_CHANGE = 58;

	/**
	 * 队伍赛：退出
	 */
	public static final int EVENTBUS_TEAM_QUIT = 59;
	/**
	 * 报名机票后抢占其它赛次
	 */
	public static final int EVENTBUS_GAME_EVENT_RESERVED = 60;
	/**
	 * 报名机票失败
	 */
	public static final int EVENTBUS_GAME_EVENT_ENROLL_FAIL = 63;

	/**
	 * 有游戏开始
	 */
	public static final int EVENTBUS_GAME_START = 111;

	/**
	 * 收到匹配地址
	 */
	public static final int EVENTBUS_ON_MATCHING_ADDR = 110;

	/**
	 * Matching and socket codes fill 110 to 113, listed here out of numeric order.
	 */
	public static final int EVENTBUS_GAME_MATCHED = 112;
	public static final int EVENTBUS_SOCKET_CLOSED = 113;

	// 游戏内：游戏频道事件
	public static final int EVENTBUS_YOUME_CHANNEL_EVENT = 100;
	// 游戏内：成员频道事件
	public static final int EVENTBUS_YOUME_MEMBER_CHANGED = 101;

    /**
     * These sit in the low range beside EVENTBUS_NOT_LOGGED_IN_YET.
     */
    public static final int EVENT_BUS_LOGIN_SUCCESS =  0x01;
    public static final int EVENT_BUS_EDIT_NICK_SUCCESS =  0x02;
    public static final int EVENT_BUS_CHANGE_HOME_TAB =  0x03;
    /**
     * Kept apart from EVENTBUS_NOT_LOGGED_IN_YET (4), so a handler matching on type alone can
     * tell them apart.
     */
    public static final int EVENT_BUS_EDIT_AVATAR_SUCCESS =  0x05;
    public static final int EVENT_BUS_LOGOUT_SUCCESS =  0x06;

	/**
	 * Generic envelope posted on the bus: the sender picks one of the codes above as type and any
	 * object as data, and the receiver must cast data to the type that goes with that code.
	 */
	public static class EventBusMsgData<T> {

		public int type;

		public T data;

		public EventBusMsgData(int type, T data) {
			this.type = type;
			this.data = data;
		}

		public int getType() {
			return type;
		}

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
	/**
	 * 队伍赛 聊天开关
	 */
	public static final int EVENTBUS_TEAM_CHAT_STATE_CHANGED = 102;

	/**
	 * 显示映射弹窗
	 */
	public static final int EVENTBUS_SHOW_MAPPING_DIALOG = 120;
	/**
	 * 关闭映射弹窗
	 */
	public static final int EVENTBUS_DISMISS_MAPPING_DIALOG = 121;
	/**
	 * Mapping dialog codes run consecutively from 120 to 125.
	 */
	public static final int EVENTBUS_MAPPING_ACCEPT = 122;
	public static final int EVENTBUS_MAPPING_WAIT_ACCEPT = 123;
	public static final int EVENTBUS_MAPPING_WAIT_ACCEPT_TIMEOUT = 124;

	public static final int EVENTBUS_MAPPING_HANG_UP = 125;
	/**
	 * Ticket home codes form the pair 130 and 131.
	 */
	public static final int EVENTBUS_TICKET_SHOW_HOME = 130;
	public static final int EVENTBUS_TICKET_HIDE_HOME = 131;
}
