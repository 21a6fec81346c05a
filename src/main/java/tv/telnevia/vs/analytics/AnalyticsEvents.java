/*
 * Defines the string constants used as analytics event ids, one public constant per tracked user
 * action. They are grouped by screen: match list, personal centre, GFP_M clicks, match page
 * buttons and share targets, user agreement, splash ad, activity popups, update prompts, rematch
 * push popups and the login page. Field names are Java-style, while the values are the underscore
 * ids actually recorded, and the two do not always match word for word; for example, SplashAdClick
 * holds "SplashActivity_Ad_Click". Search code and reports by value rather than by field name.
 */
package tv.telnevia.vs.analytics;

/**
 * Holds only static string constants and no instance state; nothing here computes or checks a
 * value.
 */
public class AnalyticsEvents {

    // 赛事列表切换到WX
    public static final String MatchListSwitchToWX = "Match_List_SwitchtoWX";

    // 赛事列表切换到QQ
    public static final String MatchListSwitchToQQ = "Match_List_SwitchtoQQ";

    // 赛事列表屏幕模式切换
    public static final String MatchListScreenModeClick = "Match_List_ScreenMode_Click";

    // 赛事列表只看报名赛事
    public static final String MatchListEnrollOnlyClick = "Match_List_Enrollonly_Click";

    // 只看报名赛事开关
    public static final String MatchListEnrollOnlyInverse = "Match_List_Enrollonly_Inverse";

    // 赛事列表排行榜
    public static final String MatchListRankingClick = "Match_List_Ranking_Click";

    // 赛事列表气泡
    public static final String MatchListBubbleClick = "Match_List_Bubble_Click";

    // 赛事列表赛事
    public static final String MatchListMatchClick = "Match_List_Mtach_Click";

    // 主窗口切换
    public static final String TabClick = "Tab_Click";

    // 个人中心编辑
    public static final String MineEditInfoClick = "Mine_Edit_Info_Click";

    // 个人中心报名赛事
    public static final String MineEnrollListClick = "Mine_Enroll_List_Click";

    // 个人中心我的奖金
    public static final String MineBonusClick = "Mine_Bonus_Click";

    // 个人中心我的钱包
    public static final String MineWalletClick = "Mine_Wallet_Click";

    // 个人中心我的商城
    public static final String MineMallClick = "Mine_Mall_Click";

    // 个人中心绑定信息
    public static final String MineBindClick = "Mine_Bind_Click";

    // 个人中心VIP
    public static final String MineVipClick = "Mine_VIP_Click";

    // 个人中心头像
    public static final String MineAvatarClick = "Mine_Avatar_Click";

    /**
     * This id and the three after it share the GFP_M prefix and the _Click suffix, differing only
     * in the word between them.
     */
    public static final String GfpMNewClick = "GFP_M_New_Click";

    public static final String GfpMDoubleClick = "GFP_M_Double_Click";

    public static final String GfpMTrippleClick = "GFP_M_Tripple_Click";

    public static final String GfpMSingleClick = "GFP_M_Single_Click";

    // 赛事页赛事ID
    public static final String MatchInfoIdClick = "Match_Info_id_Click";

    // 赛事页图标1
    public static final String MatchInfoIcon1Click = "Match_Info_icon1_Click";

    // 赛事页图标2
    public static final String MatchInfoIcon2Click = "Match_Info_icon2_Click";

    // 赛事页分享
    public static final String MatchInfoShareClick = "Match_Info_Share_Click";

    // 赛事页分享队伍
    public static final String MatchInfoShareTeam = "Match_Info_Share_Team";

    // 用户协议同意
    public static final String UserAgreementAgree = "User_Agreement_Agree";

    // 分享至QQ
    public static final String MatchInfoShareQq = "Match_Info_Share_QQ";

    // 分享至QQZone
    public static final String MatchInfoShareQqZone = "Match_Info_Share_QQZone";

    // 分享至WX
    public static final String MatchInfoShareWx = "Match_Info_Share_WX";

    // 分享至WXZone
    public static final String MatchInfoShareWxZone = "Match_Info_Share_WXZone";

    // 赛事按钮排行榜
    public static final String MatchInfoRankingClick = "Match_Info_Ranking_Click";

    // 赛事按钮规则
    public static final String MatchInfoRuleClick = "Match_Info_Rule_Click";

    // 赛事按钮选手
    public static final String MatchInfoPlayersClick = "Match_Info_Players_Click";

    // 赛事按钮结果
    public static final String MatchInfoResultClick = "Match_Info_Result_Click";

    // 赛事按钮排行榜2
    public static final String MatchInfoRanking2Click = "Match_Info_Ranking2_Click";

    // 赛事按钮奖励
    public static final String MatchInfoRewardClick = "Match_Info_Reward_Click";

    // 赛事按钮预约
    public static final String MatchInfoAppointmentClick = "Match_Info_Appointment_Click";

    // 赛事按钮日程1
    public static final String MatchInfoSchedule1Click = "Match_Info_Schedule1_Click";

    // 赛事按钮进入报名
    public static final String MatchInfoEnrollClick = "Match_Info_Enroll_Click";

    // 赛事按钮日程2
    public static final String MatchInfoSchedule2Click = "Match_Info_Schedule2_Click";

    // 赛事按钮取消报名
    public static final String MatchInfoCancellationClick = "Match_Info_Cancellation_Click";

    // 赛事取消报名弹窗，是
    public static final String MatchInfoCancellationYes = "Match_Info_Cancellation_Yes";

    // 赛事取消报名弹窗，否
    public static final String MatchInfoCancellationNo = "Match_Info_Cancellation_No";

    // 赛事按钮倒计时
    public static final String MatchInfoCountdownClick = "Match_Info_Countdown_Click";

    // 赛事按钮进入比赛
    public static final String MatchInfoEnterClick = "Match_Info_Enter_Click";

    // 赛事进入比赛确认框，是
    public static final String MatchInfoEnterpopupYes = "Match_Info_Enterpopup_Yes";

    // 赛事进入比赛确认框，否
    public static final String MatchInfoEnterpopupNo = "Match_Info_Enterpopup_No";

    // 赛事多端进入弹窗
    public static final String MatchInfoMultiEnterpopup = "Match_Info_Multi_Enterpopup";

    // 赛事按钮暂无结果
    public static final String MatchInfoNoresultClick = "Match_Info_Noresult_Click";

    // 赛事按钮取消结果
    public static final String MatchInfoCancelresultClick = "Match_Info_Cancelresult_Click";

    // 赛事功能按钮购买门票
    public static final String MatchInfoBuyticketsClick = "Match_Info_Buytickets_Click";

    // 用户协议不同意
    public static final String UserAgreementDisagree = "User_Agreement_Disagree";

    // 用户协议退出
    public static final String UserAgreementExit = "User_Agreement_Exit";

    // 开屏广告点击
    public static final String SplashAdClick = "SplashActivity_Ad_Click";

    // 开屏广告跳过
    public static final String SplashAdSkip = "SplashActivity_Ad_Skip";

    // 活动弹窗
    public static final String GfpActivityPopup = "GFP_Activity_Popup";

    // 活动弹窗点击
    public static final String GfpActivityPopupClick = "GFP_Activity_Popup_Click";

    // 活动弹窗关闭
    public static final String GfpActivityPopupClose = "GFP_Activity_Popup_Close";

    // 用户中心的福利中心点击
    public static final String WelfareCenterClick = "Welfare_Center_Click";

    // 强制升级弹窗弹出
    public static final String ForcedUpdatePopup = "Forced_Update_Popup";

    // 强制升级弹窗立即更新
    public static final String ForcedUpdatePopupClick = "Forced_Update_Popup_Click";

    // 更新提醒弹窗弹出
    public static final String UpdatePopup = "Update_Popup";

    // 更新提醒弹窗确定更新
    public static final String UpdatePopupClick = "Update_Popup_Click";

    // 更新提醒弹窗跳过
    public static final String UpdatePopupSkip = "Update_Popup_Skip";

    // 复赛推送弹窗弹出
    public static final String FusaiPopup = "Fusai_Popup";

    // 复赛推送弹窗确认
    public static final String FusaiPopupClick = "Fusai_Popup_Click";

    // 复赛推送弹窗跳过
    public static final String FusaiPopupSkip = "Fusai_Popup_Skip";

    // 复赛推送弹窗退出
    public static final String FusaiPopupExit = "Fusai_Popup_Exit";

    // 登录页面一键登录
    public static final String LoginOneClick = "Login_One_Click";

    // 登录页面切换号码登录
    public static final String LoginSwitchPhoneClick = "Login_Switch_Phone_Click";

    // 登录页面密码登录
    public static final String LoginPasswordClick = "Login_Password_Click";

    // 登录页面验证码登录
    public static final String LoginSmsClick = "Login_SMS_Click";

    // 登录页面登录点击
    public static final String LoginClick = "Login_Click";

    // 登录页面退出
    public static final String LoginExit = "Login_Exit";

    // 登录页面帮助
    public static final String LoginHelp = "Login_Help";

    // 首页TAB页点击
    public static final String HomeTabClick = "HomeTab_Click";
}
