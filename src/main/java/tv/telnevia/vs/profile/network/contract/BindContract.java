package tv.telnevia.vs.profile.network.contract;

import java.util.ArrayList;

import okhttp3.Call;

import tv.telnevia.vs.api.model.bind.BindUserListBean;
import tv.telnevia.vs.data.RecommendMemberBean;
import tv.telnevia.vs.data.SimpleUserBean;
import tv.telnevia.vs.enroll.data.AllInfoNewBean;

/**
 * The view side of BindPresenter: a user's profile page and the payout-account binding pages.
 */
public interface BindContract {

    /**
     * Every callback defaults to doing nothing, so each view overrides only the results it shows.
     */
    interface BindView {

        default void onUserInfo(SimpleUserBean userInfo) {
        }

        /** The game accounts the profile's user has bound. */
        default void onBindInfo(ArrayList<AllInfoNewBean.ListBean> list) {
        }

        /** The app accounts a payout account is bound to; bindType 0 WeChat, 1 Alipay. */
        default void onBindInfo(int bindType, BindUserListBean data) {
        }

        default void onRecommendMembers(ArrayList<RecommendMemberBean.ListBean> list) {
        }

        default void onWechatBound() {
        }

        default void onAlipayBound() {
        }

        /** A request failed; flag names the request. */
        default void onFailure(String flag, String message) {
        }

        default void showLoading() {
        }

        default void hideLoading() {
        }

        /** The call of a request in flight, so the view can cancel it when it closes. */
        default void bindCall(Call call) {
        }

        default void onCallCreated(Call call) {
        }
    }
}
