/*
 * Supplies request builders for the profile, wallet, withdrawal, payment-binding, nickname,
 * reputation and notice endpoints. Every method starts from the single builder in mBuilder, sets
 * the endpoint URL and clears the parameters, then returns the builder for the caller to fill and
 * send. Because the builder is shared, a request should be fully built and sent before another
 * method on the same instance is called.
 */
package tv.telnevia.vs.profile.network.model;

import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.profile.network.contract.ProfileContract;

public class ProfileModelImpl implements ProfileContract.ProfileApi{

    /**
     * One builder for the lifetime of this object; each method below reconfigures it rather than
     * creating a new one.
     */
    HttpClient.RequestBuilder mBuilder = new HttpClient.RequestBuilder();

    /**
     * Uses the same USER_DETAIL URL as getUserDetail, so the two return a builder set up
     * identically.
     */
    public HttpClient.RequestBuilder coachHeartBeat() {
        return mBuilder.setUrl(ApiUrls.USER_DETAIL).clearParams();
    }

    /**
     * The URL is set first and the parameters cleared second, so whatever an earlier call added,
     * such as an id for getUserSimple, is gone before the caller adds parameters for this request.
     */
    @Override
    public HttpClient.RequestBuilder getUserDetail() {
        return mBuilder.setUrl(ApiUrls.USER_DETAIL).clearParams();
    }

    @Override
    public HttpClient.RequestBuilder getUserSimple() {
        return mBuilder.setUrl(ApiUrls.USER_SIMPLE).clearParams();
    }

    @Override
    public HttpClient.RequestBuilder modify() {
        return mBuilder.setUrl(ApiUrls.USER_MODIFY).clearParams();
    }

    @Override
    public HttpClient.RequestBuilder modifyBirthday() {
        return mBuilder.setUrl(ApiUrls.MODIFY_BIRTHDAY).clearParams();
    }

    @Override
    public HttpClient.RequestBuilder modifySign() {
        return mBuilder.setUrl(ApiUrls.MODIFY_SIGN).clearParams();
    }

    @Override
    public HttpClient.RequestBuilder items() {
        return mBuilder.setUrl(ApiUrls.ITEMS).clearParams();
    }

    @Override
    public HttpClient.RequestBuilder moneyList() {
        return mBuilder.setUrl(ApiUrls.MONEY_LIST).clearParams();
    }

    @Override
    public HttpClient.RequestBuilder bonusRecordList() {
        return mBuilder.setUrl(ApiUrls.BONUS_RECORD_LIST).clearParams();
    }

    @Override
    public HttpClient.RequestBuilder withdrawRecord() {
        return mBuilder.setUrl(ApiUrls.WITHDRAW_RECORD).clearParams();
    }

    @Override
    public HttpClient.RequestBuilder futureMoneyList() {
        return mBuilder.setUrl(ApiUrls.FUTURE_MONEY_LIST).clearParams();
    }

    /**
     * The withdrawal and payment-binding methods follow the same two steps as the rest: the URL
     * comes from ApiUrls and the parameter list starts empty.
     */
    @Override
    public HttpClient.RequestBuilder userBindPayNum() {
        return mBuilder.setUrl(ApiUrls.USER_BIND_PAY_NUM).clearParams();
    }

    /**
     * Alipay-related builders (zfb prefix) run from here to zfbWithdraw; calling zfbGet and then
     * zfbAuth on one instance leaves only the zfbAuth URL and no parameters from the first call.
     */
    @Override
    public HttpClient.RequestBuilder zfbBindUserList() {
        return mBuilder.setUrl(ApiUrls.ZFB_BIND_USER_LIST).clearParams();
    }

    @Override
    public HttpClient.RequestBuilder wechatBindUserList() {
        return mBuilder.setUrl(ApiUrls.WECHAT_BIND_USER_LIST).clearParams();
    }

    @Override
    public HttpClient.RequestBuilder zfbGet() {
        return mBuilder.setUrl(ApiUrls.ZFB_GET).clearParams();
    }

    @Override
    public HttpClient.RequestBuilder zfbAuth() {
        return mBuilder.setUrl(ApiUrls.ZFB_AUTH).clearParams();
    }

    @Override
    public HttpClient.RequestBuilder zfbUnbind() {
        return mBuilder.setUrl(ApiUrls.ZFB_UNBIND).clearParams();
    }

    @Override
    public HttpClient.RequestBuilder zfbUnbindOthers() {
        return mBuilder.setUrl(ApiUrls.ZFB_UNBIND_OTHERS).clearParams();
    }

    @Override
    public HttpClient.RequestBuilder zfbWithdraw() {
        return mBuilder.setUrl(ApiUrls.ZFB_WITHDRAW).clearParams();
    }

    @Override
    public HttpClient.RequestBuilder allInfo2() {
        return mBuilder.setUrl(ApiUrls.ALL_INFO2).clearParams();
    }

    /**
     * The WeChat builders mirror the zfb group one for one: bind, unbind, get, unbind others and
     * withdraw, each with its own URL constant.
     */
    @Override
    public HttpClient.RequestBuilder wechatBind() {
        return mBuilder.setUrl(ApiUrls.WECHAT_BIND).clearParams();
    }

    @Override
    public HttpClient.RequestBuilder wechatUnbind() {
        return mBuilder.setUrl(ApiUrls.WECHAT_UNBIND).clearParams();
    }

    @Override
    public HttpClient.RequestBuilder wechatGet() {
        return mBuilder.setUrl(ApiUrls.WECHAT_GET).clearParams();
    }

    @Override
    public HttpClient.RequestBuilder wechatUnbindOthers() {
        return mBuilder.setUrl(ApiUrls.WECHAT_UNBIND_OTHERS).clearParams();
    }

    @Override
    public HttpClient.RequestBuilder wechatWithdraw() {
        return mBuilder.setUrl(ApiUrls.WECHAT_WITHDRAW).clearParams();
    }

    /**
     * From here on the builders cover game counts, activity withdrawals and team recommendations,
     * with the same reset on every call.
     */
    @Override
    public HttpClient.RequestBuilder walletGetGameCount() {
        return mBuilder.setUrl(ApiUrls.WALLET_GAME_COUNT).clearParams();
    }

    @Override
    public HttpClient.RequestBuilder activityWithdraw() {
        return mBuilder.setUrl(ApiUrls.ACTIVITY_WITHDRAW).clearParams();
    }

    @Override
    public HttpClient.RequestBuilder recommendTeamMember() {
        return mBuilder.setUrl(ApiUrls.RECOMMEND_TEAM_MEMBER).clearParams();
    }

    /**
     * The get and set variants use separate URL constants, so the request's direction depends only
     * on which method was called.
     */
    @Override
    public HttpClient.RequestBuilder getHpjjGradeServerid() {
        return mBuilder.setUrl(ApiUrls.GET_HPJJ_GRADE_SERVERID).clearParams();
    }

    @Override
    public HttpClient.RequestBuilder setHpjjGradeServerid() {
        return mBuilder.setUrl(ApiUrls.SET_HPJJ_GRADE_SERVERID).clearParams();
    }

    @Override
    public HttpClient.RequestBuilder getNotice() {
        return mBuilder.setUrl(ApiUrls.GET_NOTICE).clearParams();
    }

    /**
     * The nickname builders come as a set of three, for change times, a check and the change
     * itself, each of which clears the parameters of the one before.
     */
    @Override
    public HttpClient.RequestBuilder nameChangeTimes() {
        return mBuilder.setUrl(ApiUrls.NAME_CHANGE_TIMES).clearParams();
    }

    @Override
    public HttpClient.RequestBuilder nickCheck() {
        return mBuilder.setUrl(ApiUrls.NICK_CHECK).clearParams();
    }

    @Override
    public HttpClient.RequestBuilder nick() {
        return mBuilder.setUrl(ApiUrls.NICK).clearParams();
    }

    @Override
    public HttpClient.RequestBuilder bindPhoneMatchRecommend() {
        return mBuilder.setUrl(ApiUrls.BIND_PHONE_MATCH_RECOMMEND).clearParams();
    }

    /**
     * The money and reputation builders work the same way: set the URL, then clear the parameters,
     * so what the caller adds next is all the request carries.
     */
    @Override
    public HttpClient.RequestBuilder userMoney() {
        return mBuilder.setUrl(ApiUrls.USER_MONEY).clearParams();
    }

    @Override
    public HttpClient.RequestBuilder reputationInfo() {
        return mBuilder.setUrl(ApiUrls.REPUTATION_INFO).clearParams();
    }

    @Override
    public HttpClient.RequestBuilder reputationList() {
        return mBuilder.setUrl(ApiUrls.REPUTATION_LIST).clearParams();
    }

    @Override
    public HttpClient.RequestBuilder urgentWithdraw() {
        return mBuilder.setUrl(ApiUrls.URGENT_WITHDRAW).clearParams();
    }

    /**
     * The last builder in the class, for the custom prize list, with the same reset as the others.
     */
    @Override
    public HttpClient.RequestBuilder userCustomPrizeList() {
        return mBuilder.setUrl(ApiUrls.USER_CUSTOM_PRIZE_LIST).clearParams();
    }
}
