/*
 * Turns profile, wallet, payout-account and reputation actions into HTTP requests built by
 * ProfileModelImpl or by request(url), and routes every reply through the inner ViewCallback to
 * the ProfileView callback named in each method's comment. Edits to the signed-in user go to the
 * server first; only after success does changeUser apply them to the session copy, and some edits
 * then post an EventBus message. Binding WeChat takes two steps: ShareSDK authorises the user,
 * then bindWechat sends the resulting token to the server. Several public methods only forward to
 * another one under a second name.
 */
package tv.telnevia.vs.profile.network.presenter;

import android.content.Context;

import com.google.gson.JsonObject;

import java.util.HashMap;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.FutureMoneyListBean;
import tv.telnevia.vs.api.model.MKUser;
import tv.telnevia.vs.api.model.NameChangeTimesBean;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.ResultListData;
import tv.telnevia.vs.api.model.bind.UserBindPayNumBean;
import tv.telnevia.vs.api.model.login.BindPhoneMatchRecommendBean;
import tv.telnevia.vs.api.model.prize.MyPrizeBean;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.SimpleUserBean;
import tv.telnevia.vs.enroll.data.BindInfo;
import tv.telnevia.vs.fileupload.FileUploader;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.profile.network.contract.ProfileContract;
import tv.telnevia.vs.profile.network.entity.BonusRecordListBean;
import tv.telnevia.vs.profile.network.entity.FameRecordBean;
import tv.telnevia.vs.profile.network.entity.ProfileItemsBean;
import tv.telnevia.vs.profile.network.entity.ReputationInfoBean;
import tv.telnevia.vs.profile.network.entity.UserMoneyBean;
import tv.telnevia.vs.profile.network.entity.WechatBean;
import tv.telnevia.vs.profile.network.entity.WithdrawRecordListBean;
import tv.telnevia.vs.profile.network.entity.ZfbAuthBean;
import tv.telnevia.vs.profile.network.entity.ZfbGetBean;
import tv.telnevia.vs.profile.network.model.ProfileModelImpl;

/**
 * Presenter of the profile, wallet, payout-account and reputation screens. Every request follows
 * one pattern: onStart calls view.onFinish (the screens show their loading dialog there), each
 * outcome calls view.onRetry first, and the returned Call goes to view.onResponse. A failure is
 * reported as view.onRequestFailed(url, code, message) with the URL the request went to, unless the
 * method says otherwise. Paged loads pass the offset they asked for back with the page.
 */
public class ProfilePresenter {

    private ProfileContract.ProfileView view;
    private final ProfileModelImpl model = new ProfileModelImpl();
    /**
     * Read only by onWechatAuthFailed; it stays null until setContext is called, and the
     * application context is used then.
     */
    private Context context;

    public ProfilePresenter(ProfileContract.ProfileView view) {
        this.view = view;
    }

    /**
     * Callbacks read the view field when they fire, so a request started before attachView reports
     * its result to the new view.
     */
    public void attachView(ProfileContract.ProfileView view) {
        this.view = view;
    }

    /** The context the WeChat authorisation reports its failure text from. */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Handles one request's outcome for the view. Code 0 goes to onData; any other code, and a
     * transport failure, to onError.
     */
    private abstract class ViewCallback<T extends ResultData<?>> extends HttpCallback<T> {
        /**
         * The label onRequestFailed reports: usually the ApiUrls constant the request went to, but
         * "wechatBind" for the WeChat bind.
         */
        final String url;
        /**
         * When false, onStart skips onFinish, yet every outcome still calls onRetry, so the view
         * gets a hide without a matching show.
         */
        private final boolean loading;

        ViewCallback(String url) {
            this(url, true);
        }

        ViewCallback(String url, boolean loading) {
            this.url = url;
            this.loading = loading;
        }

        @Override
        public void onStart() {
            if (loading) {
                view.onFinish();
            }
        }

        @Override
        public void onSuccess(T data, String json, int code) {
            // onRetry runs before onData or onError, so the loading dialog is gone before any
            // result callback or toast.
            view.onRetry();
            // A reply with any nonzero code is an error even though HTTP succeeded; for example
            // code -1 from nickCheck becomes onRequestFailed(nickCheck, -1, msg).
            if (data.getCode() == 0) {
                onData(data);
            } else {
                onError(data.getCode(), data.getMessage());
            }
        }

        @Override
        public void onFail(int code, String msg) {
            // A transport failure takes the same onError path, with whatever code the client
            // passes.
            view.onRetry();
            onError(code, msg);
        }

        abstract void onData(T data);

        /**
         * The default report; subclasses override it either to toast and then call super, or to
         * report through onMessage instead, as loadUserInfo, loadExtraPage and loadWalletRange do.
         */
        void onError(int code, String msg) {
            view.onRequestFailed(url, code, msg);
        }
    }

    /**
     * A bare builder holding only the URL, for endpoints reached without a model method; callers
     * add parameters themselves.
     */
    private static HttpClient.RequestBuilder request(String url) {
        return new HttpClient.RequestBuilder().setUrl(url);
    }

    /** Applies a change to the signed-in user and stores it, so every screen shows it. */
    private static MKUser changeUser(java.util.function.Consumer<MKUser> change) {
        // With no signed-in user the change is skipped, nothing is saved and null is returned,
        // although the server has already accepted the edit.
        MKUser user = UserSession.getUser();
        if (user != null) {
            change.accept(user);
            // Saved after the change so the stored user carries the edit.
            UserSession.saveUser(user);
        }
        return user;
    }

    // ---- the user

    /** The signed-in user's details: stored in the session, then onUserLoaded. */
    public void loadUserInfo() {
        // Built with loading off, so no dialog is shown at start.
        Call call = model.getUserDetail()
                .build()
                .get(new ViewCallback<ResultData<MKUser>>(ApiUrls.USER_DETAIL, false) {
                    @Override
                    void onData(ResultData<MKUser> data) {
                        MKUser user = data.getData();
                        // A success code with no user is treated as error -2 carrying the server's
                        // message; the override below turns it into onMessage.
                        if (user == null) {
                            onError(-2, data.getMessage());
                            return;
                        }
                        // Copies the current session token onto the fresh user before saving, so
                        // the saved user keeps the token.
                        user.setToken(UserSession.getToken());
                        UserSession.saveUser(user);
                        view.onUserLoaded(user);
                    }

                    @Override
                    void onError(int code, String msg) {
                        // Does not call super: failures of this request reach
                        // onMessage("getUserDetail", msg), never onRequestFailed.
                        view.onMessage("getUserDetail", msg);
                    }
                });
        view.onResponse(call);
    }

    public void requestUserInfo() {
        loadUserInfo();
    }

    /** Another user's short profile (nick, avatar) by uid: onSimpleUser. */
    public void loadTabPage(int uid) {
        // With no data the view gets only onRetry and no result.
        Call call = model.getUserSimple()
                .addParam("uid", uid)
                .build()
                .get(new ViewCallback<ResultData<SimpleUserBean>>(ApiUrls.USER_SIMPLE, false) {
                    @Override
                    void onData(ResultData<SimpleUserBean> data) {
                        if (data.getData() != null) {
                            view.onSimpleUser(data.getData());
                        }
                    }
                });
        view.onResponse(call);
    }

    /** How many times the nick and the user's team names were changed: onNameChangeTimes. */
    public void loadNameChangeTimes() {
        Call call = model.nameChangeTimes()
                .build()
                .get(new ViewCallback<ResultData<NameChangeTimesBean>>(ApiUrls.NAME_CHANGE_TIMES, false) {
                    @Override
                    void onData(ResultData<NameChangeTimesBean> data) {
                        if (data.getData() != null) {
                            view.onNameChangeTimes(data.getData());
                        }
                    }
                });
        view.onResponse(call);
    }

    public void loadQuery() {
        loadNameChangeTimes();
    }

    /**
     * Asks whether a nick is free: onWithdrawFailed when it is, onRequestFailed(nickCheck, code, msg)
     * when it is not (code -1 means taken).
     */
    public void checkNick(String nick) {
        // The nick is trimmed here, while updateNick sends it as given, so " ab " is checked as
        // "ab".
        Call call = request(ApiUrls.nickCheck)
                .addParam("nick", nick.trim())
                .build()
                .get(new ViewCallback<ResultData<Object>>(ApiUrls.nickCheck, false) {
                    @Override
                    void onData(ResultData<Object> data) {
                        // Success means the nick is free; a taken nick arrives as an error through
                        // the default onError.
                        view.onWithdrawFailed();
                    }
                });
        view.onResponse(call);
    }

    /** Saves a new nick: the session user takes it, EVENT_BUS_EDIT_NICK_SUCCESS carries it, then onWithdrawCancel. */
    public void updateNick(String nick) {
        Call call = model.nick()
                .addParam("nick", nick)
                .build()
                .post(new ViewCallback<ResultData<Object>>(ApiUrls.NICK) {
                    @Override
                    void onData(ResultData<Object> data) {
                        // The session user is updated first, so it already holds the new nick when
                        // the event is posted and the view is told.
                        changeUser(user -> user.setNick(nick));
                        EventBus.getDefault().post(new EventBusKey.EventBusMsg<Object>(EventBusKey.EVENT_BUS_EDIT_NICK_SUCCESS, nick));
                        view.onWithdrawCancel();
                    }

                    @Override
                    void onError(int code, String msg) {
                        // Toasts the server's message, then super still reports
                        // onRequestFailed(NICK, code, msg).
                        ToastUtil.showToast(msg);
                        super.onError(code, msg);
                    }
                });
        view.onResponse(call);
    }

    /** Saves the personal sign: the session user takes it, EVENT_BUS_EDIT_SIGN_SUCCESS, then onMessage(status). */
    public void loadExtraByKey(String sign) {
        Call call = model.modifySign()
                .addParam("introduction", sign)
                .build()
                .post(new ViewCallback<ResultData<Object>>(ApiUrls.MODIFY_SIGN) {
                    @Override
                    void onData(ResultData<Object> data) {
                        changeUser(user -> user.setIntroduction(sign));
                        EventBus.getDefault().post(new EventBusKey.EventBusMsg<Object>(EventBusKey.EVENT_BUS_EDIT_SIGN_SUCCESS));
                        // Hands the view the server's message text from the success reply.
                        view.onMessage(data.getMessage());
                    }

                    @Override
                    void onError(int code, String msg) {
                        ToastUtil.showToast(msg);
                        super.onError(code, msg);
                    }
                });
        view.onResponse(call);
    }

    /** Saves the birthday (yyyy-MM-dd): onBirthdayModified. */
    public void loadWalletByKey(String birthday) {
        // The string is sent and stored unchanged; for example "1995-07-20" goes out as birthDay
        // and becomes the session user's birthday.
        Call call = model.modifyBirthday()
                .addParam("birthDay", birthday)
                .build()
                .post(new ViewCallback<ResultData<Object>>(ApiUrls.MODIFY_BIRTHDAY) {
                    @Override
                    void onData(ResultData<Object> data) {
                        changeUser(user -> user.setBirthDay(birthday));
                        view.onBirthdayModified();
                    }
                });
        view.onResponse(call);
    }

    /** Saves the location: onModifySuccess. */
    public void modifyZone(String zone) {
        // For example, modifyZone("X") posts zone=X to USER_MODIFY and, on success, sets the
        // session user's zone to "X".
        modify("zone", zone, user -> user.setZone(zone), () -> view.onModifySuccess());
    }

    /** Saves the occupation: onModifySuccess. */
    public void loadDetailByKey(String job) {
        modify("job", job, user -> user.setJob(job), () -> view.onModifySuccess());
    }

    /** Saves the gender code (1 man, 2 woman): onPageChanged(gender). */
    public void loadWalletPage(int gender) {
        // The gender code goes out under the key "sex" and is stored unchanged.
        modify("sex", gender, user -> user.setSex(gender), () -> view.onPageChanged(gender));
    }

    /**
     * Uploads a new avatar and saves its URL: the session user takes it, EVENT_BUS_EDIT_AVATAR_SUCCESS carries it, then
     * onError(url) shows it.
     */
    public void loadByKey(String path) {
        // The upload runs before any request, so no loading dialog is shown until modify's request
        // starts.
        FileUploader.uploadImage(path, new FileUploader.UploadCallback() {
            @Override
            public void onUploaded(String url) {
                modify("photoUrl", url, user -> user.setPhotoUrl(url), () -> {
                    EventBus.getDefault().post(new EventBusKey.EventBusMsg<Object>(EventBusKey.EVENT_BUS_EDIT_AVATAR_SUCCESS, url));
                    // The view's onError receives the new avatar URL here; it is not an error
                    // report.
                    view.onError(url);
                });
            }

            @Override
            public void onFailed(String failedPath, String msg) {
                // An upload failure calls onRetry and shows a fixed toast; the failure message is
                // not shown and onRequestFailed is not called.
                view.onRetry();
                ToastUtil.showToast(App.getAppContext().getString(R.string.upload_picture_failed));
            }

            @Override
            public void onError(Exception e) {
                // An exception reuses onFailed with the original path and the exception's text.
                onFailed(path, String.valueOf(e));
            }
        });
    }

    /**
     * Shared by the zone, job, sex and photoUrl edits, each sending one key per request. The
     * session change and then done run only after a success code; a failure toasts and reports
     * onRequestFailed(USER_MODIFY, code, msg).
     */
    private void modify(String key, Object value, java.util.function.Consumer<MKUser> change, Runnable done) {
        Call call = model.modify()
                .addParam(key, value)
                .build()
                .post(new ViewCallback<ResultData<Object>>(ApiUrls.USER_MODIFY) {
                    @Override
                    void onData(ResultData<Object> data) {
                        changeUser(change);
                        done.run();
                    }

                    @Override
                    void onError(int code, String msg) {
                        ToastUtil.showToast(msg);
                        super.onError(code, msg);
                    }
                });
        view.onResponse(call);
    }

    /** The match recommended after binding a phone: onPhoneMatchRecommend. */
    public void loadRecord() {
        // Built with loading off; with no data the view gets no result.
        Call call = model.bindPhoneMatchRecommend()
                .build()
                .get(new ViewCallback<ResultData<BindPhoneMatchRecommendBean>>(ApiUrls.BIND_PHONE_MATCH_RECOMMEND, false) {
                    @Override
                    void onData(ResultData<BindPhoneMatchRecommendBean> data) {
                        if (data.getData() != null) {
                            view.onPhoneMatchRecommend(data.getData());
                        }
                    }
                });
        view.onResponse(call);
    }

    // ---- game grades

    /** The game accounts bound by a user: onBindInfoList. */
    public void loadCertPage(int uid) {
        // The reply is read as a ResultListData of BindInfo; a missing list gives no callback.
        Call call = model.allInfo2()
                .addParam("uid", uid)
                .build()
                .get(new ViewCallback<ResultData<ResultListData<BindInfo>>>(ApiUrls.ALL_INFO2) {
                    @Override
                    void onData(ResultData<ResultListData<BindInfo>> data) {
                        if (data.getData() != null && data.getData().getList() != null) {
                            view.onBindInfoList(data.getData().getList());
                        }
                    }
                });
        view.onResponse(call);
    }

    /** Which server the grade is shown from: onGradeServerLoaded(server id). */
    public void loadOrder() {
        Call call = model.getHpjjGradeServerid()
                .build()
                .get(new ViewCallback<ResultData<JsonObject>>(ApiUrls.GET_HPJJ_GRADE_SERVERID) {
                    @Override
                    void onData(ResultData<JsonObject> data) {
                        JsonObject server = data.getData();
                        // A reply without server_id gives no callback, only onRetry; getAsInt
                        // reads the value as an int.
                        if (server != null && server.has("server_id")) {
                            view.onGradeServerLoaded(server.get("server_id").getAsInt());
                        }
                    }
                });
        view.onResponse(call);
    }

    /** Saves the server the grade is shown from: onWithdrawSuccess, or onMessage(setHpjjGradeServerid). */
    public void loadExtraPage(int serverId) {
        Call call = model.setHpjjGradeServerid()
                .addParam("server_id", serverId)
                .build()
                .post(new ViewCallback<ResultData<Object>>(ApiUrls.SET_HPJJ_GRADE_SERVERID) {
                    @Override
                    void onData(ResultData<Object> data) {
                        view.onWithdrawSuccess();
                    }

                    @Override
                    void onError(int code, String msg) {
                        // Does not call super: after the toast the failure reaches
                        // onMessage("setHpjjGradeServerid", msg) rather than onRequestFailed.
                        ToastUtil.showToast(msg);
                        view.onMessage("setHpjjGradeServerid", msg);
                    }
                });
        view.onResponse(call);
    }

    // ---- wallet

    /** The wallet: balances (onUserMoney) and the item counts (onProfileItem). */
    public void loadWallet() {
        // Starts two independent requests, each with its own loading, Call and onRetry; their
        // replies can arrive in either order.
        loadSign();
        requestProfileItems();
    }

    /** Balances, withdrawal rates and counts: onUserMoney. */
    public void loadSign() {
        Call call = model.userMoney()
                .build()
                .get(new ViewCallback<ResultData<UserMoneyBean>>(ApiUrls.USER_MONEY) {
                    @Override
                    void onData(ResultData<UserMoneyBean> data) {
                        if (data.getData() != null) {
                            view.onUserMoney(data.getData());
                        }
                    }
                });
        view.onResponse(call);
    }

    /** The item counts: onProfileItem. */
    public void requestProfileItems() {
        Call call = model.items()
                .build()
                .get(new ViewCallback<ResultData<ProfileItemsBean>>(ApiUrls.ITEMS) {
                    @Override
                    void onData(ResultData<ProfileItemsBean> data) {
                        if (data.getData() != null && data.getData().getItems() != null) {
                            view.onProfileItem(data.getData().getItems());
                        }
                    }
                });
        view.onResponse(call);
    }

    /** Bonuses not yet withdrawable: onFutureMoneyList. */
    public void loadCertificate() {
        Call call = request(ApiUrls.futureMoneyList)
                .build()
                .get(new ViewCallback<ResultData<FutureMoneyListBean>>(ApiUrls.futureMoneyList) {
                    @Override
                    void onData(ResultData<FutureMoneyListBean> data) {
                        if (data.getData() != null) {
                            view.onFutureMoneyList(data.getData());
                        } else {
                            // Missing data becomes error -2, so the view gets
                            // onRequestFailed(futureMoneyList, -2, msg).
                            onError(-2, data.getMessage());
                        }
                    }
                });
        view.onResponse(call);
    }

    /** The counts of payout accounts bound: onBindPayNum. */
    public void loadDetail() {
        // Built with loading off.
        Call call = model.userBindPayNum()
                .build()
                .get(new ViewCallback<ResultData<UserBindPayNumBean>>(ApiUrls.USER_BIND_PAY_NUM, false) {
                    @Override
                    void onData(ResultData<UserBindPayNumBean> data) {
                        if (data.getData() != null) {
                            view.onBindPayNum(data.getData());
                        }
                    }
                });
        view.onResponse(call);
    }

    /** A page of bonus records from offset: onBonusRecords(list, offset). */
    public void loadPageRange(int offset, int count) {
        Call call = request(ApiUrls.userMoneyList)
                .addParam("offset", offset)
                .addParam("count", count)
                .build()
                .get(new ViewCallback<ResultData<BonusRecordListBean>>(ApiUrls.userMoneyList) {
                    @Override
                    void onData(ResultData<BonusRecordListBean> data) {
                        // Passes null when the reply has no data; the offset asked for comes back
                        // with the page, for example 20 for loadPageRange(20, 20).
                        view.onBonusRecords(data.getData() == null ? null : data.getData().getList(), offset);
                    }
                });
        view.onResponse(call);
    }

    /** A page of withdrawal records from offset: onWithdrawRecords(list, offset), or onMessage(url). */
    public void loadWalletRange(int offset, int count) {
        Call call = request(ApiUrls.withdrawMoneyList)
                .addParam("offset", offset)
                .addParam("count", count)
                .build()
                .get(new ViewCallback<ResultData<WithdrawRecordListBean>>(ApiUrls.withdrawMoneyList) {
                    @Override
                    void onData(ResultData<WithdrawRecordListBean> data) {
                        view.onWithdrawRecords(data.getData() == null ? null : data.getData().getList(), offset);
                    }

                    @Override
                    void onError(int code, String msg) {
                        // Does not call super: withdrawal-list failures reach
                        // onMessage(withdrawMoneyList, msg) instead of onRequestFailed.
                        view.onMessage(url, msg);
                    }
                });
        view.onResponse(call);
    }

    /** Urges the review of the withdrawal made at createTime: onProgress(position). */
    public void loadTimeWindow(int position, long createTime, long createTimeUsec) {
        // The two time values together name the withdrawal; position is never sent and only comes
        // back in onProgress.
        Call call = model.urgentWithdraw()
                .addParam("create_time", createTime)
                .addParam("create_time_usec", createTimeUsec)
                .build()
                .post(new ViewCallback<ResultData<Object>>(ApiUrls.URGENT_WITHDRAW) {
                    @Override
                    void onData(ResultData<Object> data) {
                        view.onProgress(position);
                    }

                    @Override
                    void onError(int code, String msg) {
                        ToastUtil.showToast(msg);
                        super.onError(code, msg);
                    }
                });
        view.onResponse(call);
    }

    /**
     * Withdraws money (fen) to the bound WeChat account; type 0 is the platform bonus, 1 the brand
     * bonus. onWechatWithdrawSubmitted, or onRequestFailed(wxWithdraw, code, msg).
     */
    public void loadDetailRange(int type, int money) {
        Call call = request(ApiUrls.wxWithdraw)
                .addParam("type", type)
                .addParam("money", money)
                .build()
                .post(new ViewCallback<ResultData<Object>>(ApiUrls.wxWithdraw) {
                    @Override
                    void onData(ResultData<Object> data) {
                        view.onWechatWithdrawSubmitted();
                    }

                    @Override
                    void onError(int code, String msg) {
                        ToastUtil.showToast(msg);
                        super.onError(code, msg);
                    }
                });
        view.onResponse(call);
    }

    /**
     * Forwards unchanged to loadDetailRange.
     */
    public void wechatWithdraw(int type, int money) {
        loadDetailRange(type, money);
    }

    /** Withdraws money (fen) to the bound Alipay account: onEmptyList, or onRequestFailed(zfbWithdraw, code, msg). */
    public void loadCertRange(int type, int money) {
        Call call = request(ApiUrls.zfbWithdraw)
                .addParam("type", type)
                .addParam("money", money)
                .build()
                .post(new ViewCallback<ResultData<Object>>(ApiUrls.zfbWithdraw) {
                    @Override
                    void onData(ResultData<Object> data) {
                        view.onEmptyList();
                    }

                    @Override
                    void onError(int code, String msg) {
                        ToastUtil.showToast(msg);
                        super.onError(code, msg);
                    }
                });
        view.onResponse(call);
    }

    /**
     * Forwards unchanged to loadCertRange.
     */
    public void alipayWithdraw(int type, int money) {
        loadCertRange(type, money);
    }

    // ---- payout accounts

    /** Both payout accounts: onZfbInfo and onWechatInfo. */
    public void requestBindInfo() {
        // Starts both requests at once; each reports on its own.
        loadGrade();
        loadLevel();
    }

    /** The bound Alipay account: onZfbInfo (an empty bean when none is bound). */
    public void loadGrade() {
        Call call = model.zfbGet()
                .build()
                .get(new ViewCallback<ResultData<ZfbGetBean>>(ApiUrls.ZFB_GET) {
                    @Override
                    void onData(ResultData<ZfbGetBean> data) {
                        ZfbGetBean.ZfbBean zfb = data.getData() == null ? null : data.getData().getZfb();
                        // With no data or no account, the view gets a new bean whose fields are
                        // null, never null itself.
                        view.onZfbInfo(zfb == null ? new ZfbGetBean.ZfbBean() : zfb);
                    }
                });
        view.onResponse(call);
    }

    /** The bound WeChat account: onWechatInfo (an empty bean when none is bound). */
    public void loadLevel() {
        Call call = model.wechatGet()
                .build()
                .get(new ViewCallback<ResultData<WechatBean>>(ApiUrls.WECHAT_GET) {
                    @Override
                    void onData(ResultData<WechatBean> data) {
                        WechatBean.WxBean wx = data.getData() == null ? null : data.getData().getWx();
                        // As with Alipay, a missing account yields a new bean whose fields are
                        // null.
                        view.onWechatInfo(wx == null ? new WechatBean.WxBean() : wx);
                    }
                });
        view.onResponse(call);
    }

    /** Binds the Alipay account the auth code of Alipay's authorisation names: onZfbAuth. */
    public void loadFameByKey(String authCode) {
        // The auth code from Alipay's authorisation is sent as auth_code; a reply with no data
        // gives no callback.
        Call call = model.zfbAuth()
                .addParam("auth_code", authCode)
                .build()
                .post(new ViewCallback<ResultData<ZfbAuthBean>>(ApiUrls.ZFB_AUTH) {
                    @Override
                    void onData(ResultData<ZfbAuthBean> data) {
                        if (data.getData() != null) {
                            view.onZfbAuth(data.getData());
                        }
                    }

                    @Override
                    void onError(int code, String msg) {
                        ToastUtil.showToast(msg);
                        super.onError(code, msg);
                    }
                });
        view.onResponse(call);
    }

    /** Unbinds the Alipay account: onLoadingStart, or onRequestFailed(zfbUnbind, code, msg). */
    public void loadHistory() {
        Call call = request(ApiUrls.zfbUnbind)
                .build()
                .post(new ViewCallback<ResultData<Object>>(ApiUrls.zfbUnbind) {
                    @Override
                    void onData(ResultData<Object> data) {
                        // The bound-account counts are refreshed in the session before the view
                        // hears of the unbind.
                        UserSession.refreshBindPayNum();
                        view.onLoadingStart();
                    }
                });
        view.onResponse(call);
    }

    /** Unbinds the WeChat account: onRefreshStart, or onRequestFailed(wxDel, code, msg). */
    public void loadNotice() {
        Call call = request(ApiUrls.wxDel)
                .build()
                .post(new ViewCallback<ResultData<Object>>(ApiUrls.wxDel) {
                    @Override
                    void onData(ResultData<Object> data) {
                        UserSession.refreshBindPayNum();
                        view.onRefreshStart();
                    }
                });
        view.onResponse(call);
    }

    /**
     * Binds a WeChat payout account: WeChat authorises the user, then the server binds the
     * account: onPlatformAuthorized, or onRequestFailed("wechatBind", code, msg).
     */
    public void loadMoney() {
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.SSOSetting(false);
        // The listener is set before authorize, so the authorisation result reaches it.
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                // Moves the work onto the main thread, where bindWechat calls the view and starts
                // the server request.
                App.postToMainThread(() -> bindWechat(platform));
            }

            @Override
            public void onError(Platform platform, int action, Throwable t) {
                // An authorisation error only shows a toast; no request is made and the view is
                // not called.
                App.postToMainThread(() -> onWechatAuthFailed());
            }

            // A cancelled authorisation does nothing: no toast, no request and no view callback.
            @Override
            public void onCancel(Platform platform, int action) {
            }
        });
        wechat.authorize();
    }

    private void onWechatAuthFailed() {
        // Falls back to the application context when setContext was never called.
        Context ctx = context != null ? context : App.getAppContext();
        ToastUtil.showToast(ctx.getString(R.string.bind_failed_please_retry));
    }

    private void bindWechat(Platform platform) {
        // Sends the token, user id and user name that authorisation stored in the platform's db
        // record.
        Call call = model.wechatBind()
                .addParam("access_token", platform.getDb().getToken())
                .addParam("openid", platform.getDb().getUserId())
                .addParam("nick", platform.getDb().getUserName())
                .build()
                .post(new ViewCallback<ResultData<Object>>("wechatBind") {
                    @Override
                    void onData(ResultData<Object> data) {
                        // Refreshes the bound-account counts in the session, then passes the
                        // platform's db record to the view.
                        UserSession.refreshBindPayNum();
                        view.onPlatformAuthorized(platform.getDb());
                    }

                    @Override
                    void onError(int code, String msg) {
                        ToastUtil.showToast(msg);
                        super.onError(code, msg);
                    }
                });
        view.onResponse(call);
    }

    // ---- reputation and prizes

    /** The reputation score, title and rights: onReputationInfo. */
    public void loadTotal() {
        Call call = model.reputationInfo()
                .build()
                .get(new ViewCallback<ResultData<ReputationInfoBean>>(ApiUrls.REPUTATION_INFO) {
                    @Override
                    void onData(ResultData<ReputationInfoBean> data) {
                        if (data.getData() != null) {
                            view.onReputationInfo(data.getData());
                        }
                    }
                });
        view.onResponse(call);
    }

    /** A page of reputation changes from offset: onFameRecords(page, offset). */
    public void loadFameRange(int offset, int count) {
        Call call = request(ApiUrls.reputationList)
                .addParam("offset", offset)
                .addParam("count", count)
                .build()
                .get(new ViewCallback<ResultData<FameRecordBean>>(ApiUrls.reputationList) {
                    @Override
                    void onData(ResultData<FameRecordBean> data) {
                        // Passes a new FameRecordBean when the reply has no data; its list is
                        // null, so the view must still handle a null list.
                        view.onFameRecords(data.getData() == null ? new FameRecordBean() : data.getData(), offset);
                    }
                });
        view.onResponse(call);
    }

    /** A page of the user's prizes from offset: onMyPrize(page, offset). */
    public void loadGradeRange(int offset, int count) {
        Call call = model.userCustomPrizeList()
                .addParam("offset", offset)
                .addParam("count", count)
                .build()
                .get(new ViewCallback<ResultData<MyPrizeBean>>(ApiUrls.USER_CUSTOM_PRIZE_LIST) {
                    @Override
                    void onData(ResultData<MyPrizeBean> data) {
                        // Unlike the reputation list, missing data here gives no callback at all.
                        if (data.getData() != null) {
                            view.onMyPrize(data.getData(), offset);
                        }
                    }
                });
        view.onResponse(call);
    }
}
