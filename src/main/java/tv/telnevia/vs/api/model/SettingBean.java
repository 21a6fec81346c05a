/*
 * Holds the app's server-side settings as one object graph that Gson fills from a JSON response,
 * mapping snake_case keys to fields through @SerializedName and leaving any absent key at 0 for
 * numbers and null for strings, lists and objects. Nested static classes mirror nested JSON
 * objects and are reached through the outer getters. Apart from isWebTicketCenter, every method
 * only reads or writes one field, so callers interpret all the raw ints and strings. The public
 * static constants are not part of the JSON, since Gson skips static fields by default.
 */
package tv.telnevia.vs.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * With no explicit constructor, Gson uses the implicit one and writes fields by reflection, so the
 * setters are not called during parsing.
 */
public class SettingBean {
    public static final int SWITCH_TAB_HOME = 1;
    public static final int SWITCH_TAB_PLAY = 2;
    public static final int SWITCH_TAB_ME = 3;

    /**
     * Raw mode code from ticket_center, kept as sent; isWebTicketCenter reads it.
     */
    @SerializedName("ticket_center")
    private int ticketCenter;
    /**
     * Its accessors sit further down, near ugcPageTopicStatus; Gson binds by the annotation, so
     * where the field is declared has no effect.
     */
    @SerializedName("topic_display_order_status")
    private int topicDisplayOrderStatus;

    public int getTicketCenter() {
        return ticketCenter;
    }

    public void setTicketCenter(int ticketCenter) {
        this.ticketCenter = ticketCenter;
    }

    /**
     * Exact match on 2. For example, ticket_center 2 gives true, while 1, 3 or a missing key give
     * false, because a missing key leaves the int at 0.
     */
    public boolean isWebTicketCenter() {
        return ticketCenter == 2;
    }

    /**
     * Stored as a long, so a numeric value beyond the int range still fits.
     */
    @SerializedName("kf_qq")
    private long kfQQ;

    public static final String AUTHOR_COMPLETE = "0";
    public static final String AUTHOR_FIRST_STEP = "1";

    /**
     * Kept as text, so callers must parse it before comparing amounts; a JSON number arrives as
     * its digits.
     */
    @SerializedName("withdraw_limit_user")
    private String withdrawLimitUser;
    /**
     * Same text form as withdrawLimitUser, read from withdraw_limit_vip.
     */
    @SerializedName("withdraw_limit_vip")
    private String withdrawLimitVip;

    public String getWithdrawLimitUser() {
        return withdrawLimitUser;
    }

    public void setWithdrawLimitUser(String withdrawLimitUser) {
        this.withdrawLimitUser = withdrawLimitUser;
    }

    public String getWithdrawLimitVip() {
        return withdrawLimitVip;
    }

    public void setWithdrawLimitVip(String withdrawLimitVip) {
        this.withdrawLimitVip = withdrawLimitVip;
    }

    /**
     * Kept as a string, so a rate such as 0.05 keeps its exact digits instead of passing through a
     * double.
     */
    @SerializedName("withdraw_rate")
    private String withdrawRate;

    public String getWithdrawRate() {
        return withdrawRate;
    }

    public void setWithdrawRate(String withdrawRate) {
        this.withdrawRate = withdrawRate;
    }

    /**
     * Raw int switch from show_pw_login, 0 when the response omits it.
     */
    @SerializedName("show_pw_login")
    private int showPwLogin;

    public int getShowPwLogin() {
        return showPwLogin;
    }

    public void setShowPwLogin(int showPwLogin) {
        this.showPwLogin = showPwLogin;
    }

    public long getKfQQ() {
        return kfQQ;
    }

    public void setKfQQ(long kfQQ) {
        this.kfQQ = kfQQ;
    }

    /**
     * The hide and show settings here are strings, not ints, so callers compare text; each is null
     * when its key is absent.
     */
    @SerializedName("hide_szww")
    private String hideSzww;
    @SerializedName("hide_tv")
    private String hideTv;
    @SerializedName("show_condition")
    private String showCondition;
    @SerializedName("agreement_url")
    private String agreementUrl;
    /**
     * Also text; null if the response lacks pull_type.
     */
    @SerializedName("pull_type")
    private String pullType;

    public String getHideSzww() {
        return hideSzww;
    }

    public void setHideSzww(String hideSzww) {
        this.hideSzww = hideSzww;
    }

    public String getHideTv() {
        return hideTv;
    }

    public void setHideTv(String hideTv) {
        this.hideTv = hideTv;
    }

    public String getShowCondition() {
        return showCondition;
    }

    public void setShowCondition(String showCondition) {
        this.showCondition = showCondition;
    }

    public String getAgreementUrl() {
        return agreementUrl;
    }

    public void setAgreementUrl(String agreementUrl) {
        this.agreementUrl = agreementUrl;
    }

    public String getPullType() {
        return pullType;
    }

    public void setPullType(String pullType) {
        this.pullType = pullType;
    }

    /**
     * Int from register_prize, 0 when the key is missing.
     */
    @SerializedName("register_prize")
    private int registerPrize;

    public int getRegisterPrize() {
        return registerPrize;
    }

    public void setRegisterPrize(int registerPrize) {
        this.registerPrize = registerPrize;
    }

    @SerializedName("live_warning")
    private String liveWarning;

    /**
     * 直播区提示信息
     *
     * @return 直播区提示信息
     */
    public String getLiveWarning() {
        return liveWarning;
    }

    /**
     * 设置直播区提示信息
     *
     * @param liveWarning 直播区提示信息
     */
    public void setLiveWarning(String liveWarning) {
        this.liveWarning = liveWarning;
    }

    /**
     * Entries keep their order from the JSON array; the list is null, not empty, when about_us is
     * absent.
     */
    @SerializedName("about_us")
    private List<AboutBean> aboutUs;

    public List<AboutBean> getAboutUs() {
        return aboutUs;
    }

    public void setAboutUs(List<AboutBean> aboutUs) {
        this.aboutUs = aboutUs;
    }

    /**
     * Gson builds a QuickReply from the speak_list object, or leaves null.
     */
    @SerializedName("speak_list")
    private QuickReply speakList;

    public QuickReply getSpeakList() {
        return speakList;
    }

    public void setSpeakList(QuickReply speakList) {
        this.speakList = speakList;
    }

    /**
     * The key ddz_djzx_url lands in a field with an unrelated name, so a search for the key will
     * not find this getter.
     */
    @SerializedName("ddz_djzx_url")
    private String linkReward;

    public String getLinkReward() {
        return linkReward;
    }

    public void setLinkReward(String linkReward) {
        this.linkReward = linkReward;
    }

    /**
     * Same renaming: zbzs_url is stored as linkLiveTools.
     */
    @SerializedName("zbzs_url")
    private String linkLiveTools;

    public String getLinkLiveTools() {
        return linkLiveTools;
    }

    public void setLinkLiveTools(String linkLiveTools) {
        this.linkLiveTools = linkLiveTools;
    }

    /**
     * The key short_video_module is stored under the name showShortVideo as a raw int.
     */
    @SerializedName("short_video_module")
    private int showShortVideo;

    public int getShowShortVideo() {
        return showShortVideo;
    }

    public void setShowShortVideo(int showShortVideo) {
        this.showShortVideo = showShortVideo;
    }

    /**
     * 红包开关，1显示，0不显示
     */
    @SerializedName("red_packet")
    private int redPacket;

    /**
     * Despite the is prefix, returns the raw int rather than a boolean, so callers compare the
     * value themselves; a missing red_packet key reads as 0.
     */
    public int isRedPacket() {
        return redPacket;
    }

    public void setRedPacket(int redPacket) {
        this.redPacket = redPacket;
    }

    private AdvertH5Bean advertisement;

    public AdvertH5Bean getAdvertisement() {
        return advertisement;
    }

    public void setAdvertisement(AdvertH5Bean advertisement) {
        this.advertisement = advertisement;
    }

    /**
     * Also unannotated, so it binds to a key named guess under default naming.
     */
    private GuessBean guess;

    public GuessBean getGuess() {
        return guess;
    }

    public void setGuess(GuessBean guess) {
        this.guess = guess;
    }

    /**
     * Nested user_action object; null when the response has none.
     */
    @SerializedName("user_action")
    private UserAction userAction;

    public UserAction getUserAction() {
        return userAction;
    }

    public void setUserAction(UserAction userAction) {
        this.userAction = userAction;
    }

    /** The shop entry of the chat-room home's side drawer: its icon and label. */
    @SerializedName("mall_entrance_config")
    private MallEntranceConfig mallEntranceConfig;

    /**
     * There is no matching setter, so this value comes only from deserializing the outer object.
     */
    public MallEntranceConfig getMallEntranceConfig() {
        return mallEntranceConfig;
    }

    /**
     * Only getters, so icon and text are filled solely by deserialization, under keys equal to the
     * field names.
     */
    public static class MallEntranceConfig {
        private String icon;
        private String text;

        public String getIcon() {
            return icon;
        }

        public String getText() {
            return text;
        }
    }

    /**
     * The fields are package-private, yet Gson still binds them through their annotations; both
     * hold URL strings.
     */
    public static class GuessBean {

        @SerializedName("my_guess_home_url")
        String guessHomeUrl;

        @SerializedName("my_guess_history_url")
        String guessHistoryUrl;

        public String getGuessHistoryUrl() {
            return guessHistoryUrl;
        }

        public void setGuessHistoryUrl(String guessHistoryUrl) {
            this.guessHistoryUrl = guessHistoryUrl;
        }

        public String getGuessHomeUrl() {
            return guessHomeUrl;
        }

        public void setGuessHomeUrl(String guessHomeUrl) {
            this.guessHomeUrl = guessHomeUrl;
        }

    }

    /**
     * Both limits are longs. The field watchVideoMinTime maps from watch_min_video_min_time, not
     * from a key that matches its own name.
     */
    public static class UserAction {

        @SerializedName("watch_live_min_time")
        long watchLiveMinTime;
        @SerializedName("watch_min_video_min_time")
        long watchVideoMinTime;

        public long getWatchLiveMinTime() {
            return watchLiveMinTime;
        }

        public void setWatchLiveMinTime(long watchLiveMinTime) {
            this.watchLiveMinTime = watchLiveMinTime;
        }

        public long getWatchVideoMinTime() {
            return watchVideoMinTime;
        }

        public void setWatchVideoMinTime(long watchVideoMinTime) {
            this.watchVideoMinTime = watchVideoMinTime;
        }
    }

    /**
     * img_url is renamed to imageUrl, and stay_time to stayTime; id and stayTime stay 0 when their
     * keys are missing.
     */
    public static class AdvertH5Bean {
        /**
         * h5_url : 广告链接
         * img_url : 广告图片
         * id : 609
         */

        @SerializedName("h5_url")
        private String h5Url;
        @SerializedName("img_url")
        private String imageUrl;
        private int id;
        @SerializedName("stay_time")
        private int stayTime;


        public String getH5Url() {
            return h5Url;
        }

        public void setH5Url(String h5Url) {
            this.h5Url = h5Url;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getStayTime() {
            return stayTime;
        }

        public void setStayTime(int stayTime) {
            this.stayTime = stayTime;
        }
    }


    /**
     * attach_a and attach_i land in androidKey and iosKey, while name, type and content use their
     * own names as keys.
     */
    public static class AboutBean {
        private String name;
        private int type;
        private String content;

        @SerializedName("attach_a")
        private String androidKey;
        @SerializedName("attach_i")
        private String iosKey;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getAndroidKey() {
            return androidKey;
        }

        public void setAndroidKey(String androidKey) {
            this.androidKey = androidKey;
        }

        public String getIosKey() {
            return iosKey;
        }

        public void setIosKey(String iosKey) {
            this.iosKey = iosKey;
        }
    }

    /**
     * 短视频评论 0=不显示 1=显示
     */
    @SerializedName(value = "short_video_comment")
    private int shortVideoComment;

    /**
     * Returns the raw value, so a number other than 0 or 1 reaches callers unchanged.
     */
    public int getShortVideoComment() {
        return shortVideoComment;
    }

    public void setShortVideoComment(int shortVideoComment) {
        this.shortVideoComment = shortVideoComment;
    }

    /**
     * 限制发送评论次数
     */
    @SerializedName(value = "send_comment_limit")
    private int sendCommentLimit;
    /**
     * 答题卡配置
     */
    private QuizCardConfig quizCardConfig;

    /**
     * 获取答题卡配置
     *
     * @return 答题卡配置
     */
    public QuizCardConfig getQuizCardConfig() {
        // The field has no @SerializedName, so under default naming its key is the camel-case
        // quizCardConfig, unlike the snake_case keys around it.
        return quizCardConfig;
    }

    /**
     * 设置答题卡配置
     *
     * @param quizCardConfig 答题卡配置
     */
    public void setQuizCardConfig(QuizCardConfig quizCardConfig) {
        this.quizCardConfig = quizCardConfig;
    }

    /**
     * 获取限制发送评论次数
     *
     * @return 限制发送评论次数
     */
    public int getSendCommentLimit() {
        // Raw int from send_comment_limit; 0 when the key is absent.
        return sendCommentLimit;
    }

    /**
     * 设置限制发送评论次数
     *
     * @param sendCommentLimit 限制发送评论次数
     */
    public void setSendCommentLimit(int sendCommentLimit) {
        this.sendCommentLimit = sendCommentLimit;
    }

    /**
     * Mirrors animation_config. Each string comes straight from its key, preConfig is parsed
     * element by element into PreConfig objects, and trailer is a string list keyed by its own
     * name.
     */
    public static class AnimationConfig {

        @SerializedName("pre_bg")
        private String preBg;
        @SerializedName("ques_bg")
        private String quesBg;
        @SerializedName("welcome_anima")
        private String welcomeAnima;
        @SerializedName("start_ques_anima")
        private String startQuesAnima;
        @SerializedName("victory_anima")
        private String victoryAnima;
        @SerializedName("result_anima")
        private String resultAnima;
        @SerializedName("trailer_anima")
        private String trailerAnima;
        @SerializedName("pre_config")
        private List<PreConfig> preConfig;
        private List<String> trailer;


        public String getPreBg() {
            return preBg;
        }

        public void setPreBg(String preBg) {
            this.preBg = preBg;
        }

        public String getQuesBg() {
            return quesBg;
        }

        public void setQuesBg(String quesBg) {
            this.quesBg = quesBg;
        }


        public String getWelcomeAnima() {
            return welcomeAnima;
        }

        public void setWelcomeAnima(String welcomeAnima) {
            this.welcomeAnima = welcomeAnima;
        }

        public String getStartQuesAnima() {
            return startQuesAnima;
        }

        public void setStartQuesAnima(String startQuesAnima) {
            this.startQuesAnima = startQuesAnima;
        }

        public String getVictoryAnima() {
            return victoryAnima;
        }

        public void setVictoryAnima(String victoryAnima) {
            this.victoryAnima = victoryAnima;
        }

        public String getResultAnima() {
            return resultAnima;
        }

        public void setResultAnima(String resultAnima) {
            this.resultAnima = resultAnima;
        }

        public String getTrailerAnima() {
            return trailerAnima;
        }

        public void setTrailerAnima(String trailerAnima) {
            this.trailerAnima = trailerAnima;
        }

        public List<PreConfig> getPreConfig() {
            return preConfig;
        }

        public void setPreConfig(List<PreConfig> preConfig) {
            this.preConfig = preConfig;
        }

        public List<String> getTrailer() {
            return trailer;
        }

        public void setTrailer(List<String> trailer) {
            this.trailer = trailer;
        }



    }

    /**
     * Unannotated, so title, img and text are read from keys of the same names.
     */
    public static class PreConfig {
        /**
         * title : 我是观众
         * text : ["进入竞猜专区，抽取惊喜大礼包","语音连麦主播与主播互动，看看谁的答案更靠谱"]
         */

        private String title;
        /**
         * Not shown in the sample above; a missing img key leaves it null.
         */
        private String img;
        private List<String> text;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public List<String> getText() {
            return text;
        }

        public void setText(List<String> text) {
            this.text = text;
        }

    }

    /**
     * Raw int from home_switch_show, stored without any check; 0 when the key is absent.
     */
    @SerializedName("home_switch_show")
    private int homeTabSwitch;

    public int getHomeTabSwitch() {
        return homeTabSwitch;
    }

    public void setHomeTabSwitch(int homeTabSwitch) {
        this.homeTabSwitch = homeTabSwitch;
    }

    /**
     * Null when animation_config is missing, so callers of getAnimationConfig must guard before
     * reaching the nested fields.
     */
    @SerializedName("animation_config")
    private AnimationConfig animationConfig;

    public AnimationConfig getAnimationConfig() {
        return animationConfig;
    }

    public void setAnimationConfig(AnimationConfig animationConfig) {
        this.animationConfig = animationConfig;
    }

    /***
     * 0 = 关闭任务中心
     * 1 = 开启任务中心
     */
    @SerializedName(value = "task_switch")
    private int taskSwitch;

    /**
     * Returns the stored int as sent; nothing here limits it to 0 or 1.
     */
    public int getTaskSwitch() {
        return taskSwitch;
    }

    public void setTaskSwitch(int taskSwitch) {
        this.taskSwitch = taskSwitch;
    }

    /**
     * Built from the start_up_banner object; null if the response omits it.
     */
    @SerializedName("start_up_banner")
    private StartUpBean startUpBanner;

    public StartUpBean getStartUpBanner() {
        return startUpBanner;
    }

    public void setStartUpBanner(StartUpBean startUpBanner) {
        this.startUpBanner = startUpBanner;
    }

    /**
     * The time fields are 32-bit ints kept exactly as sent, with no conversion in this class;
     * deleted and open are raw int flags.
     */
    public static class StartUpBean {
        /**
         * id : 1
         * name : 开机自启动广告
         * attachment_type : 2
         * attachment : {"h5_url":"http://www.baidu.com"}
         * show_time : 2
         * start_time : 0
         * end_time : 1561305600
         * create_time : 1561368133
         * deleted : 0
         * open : 1
         */

        private int id;
        private String name;
        /**
         * Not in the sample above; img_url maps here.
         */
        @SerializedName("img_url")
        private String imgUrl;
        @SerializedName("attachment_type")
        private int attachmentType;
        /**
         * Nested object, null when the response sends no attachment.
         */
        private AttachmentBean attachment;
        @SerializedName("show_time")
        private int showTime;
        @SerializedName("start_time")
        private int startTime;
        @SerializedName("end_time")
        private int endTime;
        @SerializedName("create_time")
        private int createTime;
        private int deleted;
        private int open;


        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public int getAttachmentType() {
            return attachmentType;
        }

        public void setAttachmentType(int attachmentType) {
            this.attachmentType = attachmentType;
        }

        public AttachmentBean getAttachment() {
            return attachment;
        }

        public void setAttachment(AttachmentBean attachment) {
            this.attachment = attachment;
        }

        public int getShowTime() {
            return showTime;
        }

        public void setShowTime(int showTime) {
            this.showTime = showTime;
        }

        public int getStartTime() {
            return startTime;
        }

        public void setStartTime(int startTime) {
            this.startTime = startTime;
        }

        public int getEndTime() {
            return endTime;
        }

        public void setEndTime(int endTime) {
            this.endTime = endTime;
        }

        public int getCreateTime() {
            return createTime;
        }

        public void setCreateTime(int createTime) {
            this.createTime = createTime;
        }

        public int getDeleted() {
            return deleted;
        }

        public void setDeleted(int deleted) {
            this.deleted = deleted;
        }

        public int getOpen() {
            return open;
        }

        public void setOpen(int open) {
            this.open = open;
        }

        /**
         * match_id and match_type have no annotation, so their Java names are the JSON keys; only
         * h5_url is renamed, to url.
         */
        public static class AttachmentBean {
            /**
             * h5_url : http://www.baidu.com
             */
            //赛事id
            private int match_id;
            //赛事类型
            private int match_type;
            @SerializedName("h5_url")
            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public int getMatch_id() {
                return match_id;
            }

            public void setMatch_id(int match_id) {
                this.match_id = match_id;
            }

            public int getMatch_type() {
                return match_type;
            }

            public void setMatch_type(int match_type) {
                this.match_type = match_type;
            }
        }
    }

    /**
     * 变声白名单
     */
    @SerializedName("white_list")
    private ArrayList<String> whiteList;

    /**
     * Declared as ArrayList, so Gson builds an ArrayList, and the getter hands back the stored
     * instance itself.
     */
    public ArrayList<String> getWhiteList() {
        return whiteList;
    }

    public void setWhiteList(ArrayList<String> whiteList) {
        this.whiteList = whiteList;
    }

    /**
     * Value of topic_display_order_status, declared near the top of the class.
     */
    public int getTopicDisplayOrderStatus() {
        return topicDisplayOrderStatus;
    }

    public void setTopicDisplayOrderStatus(int topicDisplayOrderStatus) {
        this.topicDisplayOrderStatus = topicDisplayOrderStatus;
    }

    @SerializedName("ugc_page_topic_status")
    private int ugcPageTopicStatus;

    /**
     * Raw int from ugc_page_topic_status; 0 when the key is missing.
     */
    public int getUgcPageTopicStatus() {
        return ugcPageTopicStatus;
    }

    public void setUgcPageTopicStatus(int ugcPageTopicStatus) {
        this.ugcPageTopicStatus = ugcPageTopicStatus;
    }

    @SerializedName("ugc_page_music_status")
    private int ugcPageMusicStatus;

    /**
     * Raw int from ugc_page_music_status; 0 when the key is missing.
     */
    public int getUgcPageMusicStatus() {
        return ugcPageMusicStatus;
    }

    public void setUgcPageMusicStatus(int ugcPageMusicStatus) {
        this.ugcPageMusicStatus = ugcPageMusicStatus;
    }

    /**
     * Public as well as wrapped by accessors, so code can read or replace it directly without the
     * setter.
     */
    @SerializedName(value = "jump_h5_url")
    public JumpH5Url jumpH5Url;

    public JumpH5Url getJumpH5Url() {
        return jumpH5Url;
    }

    public void setJumpH5Url(JumpH5Url jumpH5Url) {
        this.jumpH5Url = jumpH5Url;
    }

    /**
     * 二级页面白名单
     */
    @SerializedName("ga_games")
    private List<String> gaGames;

    /**
     * Returns the stored list; null when ga_games is absent.
     */
    public List<String> getGaGames() {
        return gaGames;
    }

    public void setGaGames(List<String> gaGames) {
        this.gaGames = gaGames;
    }

    public List<String> getJobs() {
        return jobs;
    }

    public void setJobs(List<String> jobs) {
        this.jobs = jobs;
    }

    /**
     * Declared after its accessors; with no annotation its key is jobs.
     */
    private List<String> jobs;

    /**
     * Gson builds a WindowBean from window_data, or leaves null.
     */
    @SerializedName("window_data")
    private WindowBean windowData;

    public WindowBean getWindowData() {
        return windowData;
    }

    public void setWindowData(WindowBean windowData) {
        this.windowData = windowData;
    }

    /**
     * 走跑  tips
     */
    @SerializedName("run_run_tips")
    private List<String> runTips;

    /**
     * Returns the list itself; null if run_run_tips is missing.
     */
    public List<String> getRunTips() {
        return runTips;
    }

    public void setRunTips(List<String> runTips) {
        this.runTips = runTips;
    }

    /**
     * 斗地主 tips
     */
    @SerializedName("ddz_tips")
    private List<String> ddzTips;

    /**
     * Returns the stored list; null when ddz_tips is missing.
     */
    public List<String> getDdzTips() {
        return ddzTips;
    }

    public void setDdzTips(List<String> ddzTips) {
        this.ddzTips = ddzTips;
    }

    /**
     * 欢畅乐动 tips
     */
    @SerializedName("hyld_tips")
    private List<String> hyldTips;

    /**
     * Returns the stored list; null when hyld_tips is missing.
     */
    public List<String> getHyldTips() {
        return hyldTips;
    }

    public void setHyldTips(List<String> hyldTips) {
        this.hyldTips = hyldTips;
    }

    /**
     * 和平之战 tips
     */
    @SerializedName("chess_tips")
    private List<String> chessTips;

    /**
     * Returns the stored list; null when chess_tips is missing.
     */
    public List<String> getChessTips() {
        return chessTips;
    }

    public void setChessTips(List<String> chessTips) {
        this.chessTips = chessTips;
    }
    @SerializedName("hide_coach")
    //0显示教练，1隐藏教练
    private int hideCoach;

    /**
     * Raw int from hide_coach, 0 when the key is absent.
     */
    public int getHideCoach() {
        return hideCoach;
    }

    public void setHideCoach(int hideCoach) {
        this.hideCoach = hideCoach;
    }
    //极光推送的别名
    @SerializedName(value = "jpush_tag")
    private String jpushTag;

    /**
     * Text from jpush_tag, or null when absent.
     */
    public String getJpushTag() {
        return jpushTag;
    }

    public void setJpushTag(String jpushTag) {
        this.jpushTag = jpushTag;
    }

    /**
     * url and title use their own names as keys, while isThird and thirdAppid map from is_third
     * and third_appid; the fields are package-private.
     */
    public static class JumpH5Url {
        String url;
        String title;
        //是否需要mcutoken 0：不要 1:要
        @SerializedName(value = "is_third")
        int isThird;
        //mcu的app_id
        @SerializedName(value = "third_appid")
        String thirdAppid;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Raw int as sent; values other than 0 and 1 pass through.
         */
        public int getIsThird() {
            return isThird;
        }

        public void setIsThird(int isThird) {
            this.isThird = isThird;
        }

        public String getThirdAppid() {
            return thirdAppid;
        }

        public void setThirdAppid(String thirdAppid) {
            this.thirdAppid = thirdAppid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }


}
