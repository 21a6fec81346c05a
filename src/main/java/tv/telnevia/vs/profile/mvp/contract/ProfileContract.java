/*
 * Declares the view a screen implements to receive the profile presenter's results next to its own
 * content. The nested ProfileView inherits the network-layer ProfileView and adds many show*
 * callbacks, each declared without a body, so an implementer must supply every one. ProfileUi
 * offers static counterparts that take the host Activity, and an implementation can forward to
 * them. The one default chain, onUserLoaded to onLoginSuccess, lets a screen react to the loaded
 * user under either name.
 */
package tv.telnevia.vs.profile.mvp.contract;

import cn.sharesdk.framework.PlatformDb;

import java.util.ArrayList;
import java.util.List;

import tv.telnevia.vs.api.model.FutureMoneyListBean;
import tv.telnevia.vs.api.model.MKUser;
import tv.telnevia.vs.api.model.NameChangeTimesBean;
import tv.telnevia.vs.api.model.PermitUnclaimedBean;
import tv.telnevia.vs.api.model.bind.BindUserListBean;
import tv.telnevia.vs.api.model.bind.UserBindPayNumBean;
import tv.telnevia.vs.api.model.login.BindPhoneMatchRecommendBean;
import tv.telnevia.vs.api.model.prize.MyPrizeBean;
import tv.telnevia.vs.data.SimpleUserBean;
import tv.telnevia.vs.profile.network.entity.FameRecordBean;
import tv.telnevia.vs.profile.network.entity.ProfileItemsBean;
import tv.telnevia.vs.profile.network.entity.ReputationInfoBean;
import tv.telnevia.vs.profile.network.entity.UserMoneyBean;
import tv.telnevia.vs.profile.network.entity.WalletGetGameCountBean;
import tv.telnevia.vs.profile.network.entity.WechatBean;
import tv.telnevia.vs.profile.network.entity.ZfbAuthBean;
import tv.telnevia.vs.profile.network.entity.ZfbGetBean;

/**
 * The profile view of a screen that shows profile results next to its own content (the chat-room
 * home). It is the profile presenter's view ({@link tv.telnevia.vs.profile.network.contract.ProfileContract.ProfileView})
 * with the screen's show* callbacks; the screen hands most of them to {@link ProfileUi}.
 */
public interface ProfileContract {

    interface ProfileView extends tv.telnevia.vs.profile.network.contract.ProfileContract.ProfileView {

        /** The signed-in user as loaded by the presenter's loadUserInfo. */
        default void onLoginSuccess(MKUser user) {
        }

        /**
         * Forwards to onLoginSuccess, whose own default is empty; a screen that overrides
         * onUserLoaded instead skips onLoginSuccess unless it calls it.
         */
        @Override
        default void onUserLoaded(MKUser mkUser) {
            onLoginSuccess(mkUser);
        }

        void showProfileItem(ProfileItemsBean.ItemsBean item);

        void showNotice(String notice);

        void showItemList(List items);

        void showUserInfo(SimpleUserBean userBean);

        void showNameChangeTimes(NameChangeTimesBean nameChangeTimesBean);

        void showDetailList(List items, int loadMode);

        void showRecordList(List items, int loadMode);

        void showFutureMoney(FutureMoneyListBean bean);

        void showFameRecords(FameRecordBean items, int loadMode);

        void showBillList(List items, int loadMode);

        void showReputation(ReputationInfoBean reputationInfoBean);

        void showGameCount(WalletGetGameCountBean bean);

        /**
         * ProfileUi has no counterpart for showToastMessage, the two dialog methods below,
         * showEmptyState or showLoading, so an implementer writes these itself.
         */
        void showToastMessage(String msg);

        void showDialogWithCode(String title, int errorCode, String errorMessage);

        void showDialogMessage(String title, String message);

        /**
         * ProfileUi answers this by starting the log-in flow through LoginManager.startLogin when
         * the host is alive.
         */
        void showLoginPrompt();

        void showMessage(String msg);

        void showBindError(String message);

        void showBindUserList(int type, BindUserListBean userListBean);

        void showMyPrize(MyPrizeBean list, int loadMode);

        void showCount(int num);

        void showTip(String msg);

        void showAlipayInfo(ZfbGetBean.ZfbBean bean);

        void showAlipayAuth(ZfbAuthBean bean);

        void showBindPayNum(UserBindPayNumBean bean);

        void showRefreshDone();

        void showWechatBind(WechatBean.WxBean wxBean);

        void showPhoneMatch(BindPhoneMatchRecommendBean recommendBean);

        void showShareResult(PlatformDb db);

        void showCodeError(String errMsg);

        void showArrayList(ArrayList imgUrlArray);

        void showRealNameDone();

        void showUnclaimedPermit(PermitUnclaimedBean bean);

        void showPageState(int type);

        void showStatus(int status);

        /**
         * These eight states are each declared separately; ProfileUi turns showNetworkError into a
         * toast, has no counterpart for showEmptyState, and leaves the other six as no-ops.
         */
        void showNetworkError();

        void showEmptyState();

        void showProfileEmpty();

        void showNoData();

        void showEmptyProfile();

        void showSettingsEmpty();

        void showWalletEmpty();

        void showRetry();

        /**
         * Redeclared without a body, which makes it abstract here whatever the parent interface
         * declares, so every implementer must supply it.
         */
        @Override
        void showLoading();

        void showUserMoney(UserMoneyBean bean);
    }
}
