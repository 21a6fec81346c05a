package tv.telnevia.vs.match.presenter;

import java.util.ArrayList;

import okhttp3.Call;

import tv.telnevia.vs.api.model.match.MatchGetCodeBean;
import tv.telnevia.vs.api.model.match.MatchGetCodeDataBean;
import tv.telnevia.vs.api.model.match.MatchHomeBean;

/**
 * The screens of the matches a user hosts: the list of them and the invite codes of one.
 */
public interface InviteCodeView {

    /**
     * Every callback has an empty default, so a screen overrides only the results it shows.
     */
    interface InviteCodeCallback {
        /** The invite-code counts of matchId: how many there are and how many are left. */
        default void onInviteCodeLoaded(MatchGetCodeDataBean bean, int matchId) {
        }

        /** One page of the hosted matches. */
        default void onMatchListLoaded(ArrayList<MatchHomeBean.ListBean> data) {
        }

        /** A code (or all codes) handed out. */
        default void onGetCodeSuccess(MatchGetCodeBean result) {
        }

        /** A request failed; method is "list", "codeData" or "getCode". */
        default void onRequestError(String method, String message) {
        }

        default void showLoading() {
        }

        default void hideLoading() {
        }

        /** Every request made, so the screen can cancel them when it goes away. */
        default void addCall(Call call) {
        }
    }
}
