/*
 * Declares the callbacks that ChannelPresenter calls on chat and channel screens, as one view
 * interface where every method has a default body, plus two empty subinterfaces that offer the
 * same view under other names. A default body either does nothing or calls the static method of
 * the same name on ChatChannelNavigator, passing the view itself first and then the other
 * arguments in their original order. A screen implements the view, overrides only what it needs
 * and inherits everything else, so adding a method here leaves existing implementers compiling.
 * Many names differ only slightly or are overloaded, and Java picks each body at compile time from
 * the name and the argument types, so a screen must override exactly the signature its presenter
 * calls.
 */
package tv.telnevia.vs.channel.chatsettings;

import okhttp3.Call;
import tv.telnevia.vs.api.model.ResultListData;
import tv.telnevia.vs.api.model.chat.CatChannelListBean;
import tv.telnevia.vs.api.model.chat.CategoryListBean;
import tv.telnevia.vs.api.model.chat.ChannelPushTypeListBean;
import tv.telnevia.vs.api.model.chat.ChatAnswerWayListBean;
import tv.telnevia.vs.api.model.chat.ChatApplyListBean;
import tv.telnevia.vs.api.model.chat.ChatAuthChannelBean;
import tv.telnevia.vs.api.model.chat.ChatBlackListBean;
import tv.telnevia.vs.api.model.chat.ChatChannelPushTypeBean;
import tv.telnevia.vs.api.model.chat.ChatEmojiListBean;
import tv.telnevia.vs.api.model.chat.ChatEntryGetSettingBean;
import tv.telnevia.vs.api.model.chat.ChatManagerBean;
import tv.telnevia.vs.api.model.chat.ChatMuteBean;
import tv.telnevia.vs.api.model.chat.ChatMuteTimeListBean;
import tv.telnevia.vs.api.model.chat.ChatPushTypeBean;
import tv.telnevia.vs.api.model.chat.ChatTopicChannelInfoBean;
import tv.telnevia.vs.api.model.chat.ChatUserListBean;
import tv.telnevia.vs.api.model.chat.PostBarListBean;
import tv.telnevia.vs.api.model.chat.ReportReasonListBean;
import tv.telnevia.vs.api.model.chat.RoleChooseListBean;
import tv.telnevia.vs.api.model.chat.RoleListBean;
import tv.telnevia.vs.api.model.chat.RoleListItemBean;
import tv.telnevia.vs.api.model.chat.RolePermissionEditListBean;
import tv.telnevia.vs.api.model.chat.TopicDetailBean;
import tv.telnevia.vs.api.model.chat.TopicReplyListBean;
import tv.telnevia.vs.api.model.chat.UserRoleListBean;
import tv.telnevia.vs.data.vshome.MainChatRoomBean;

/**
 * The contract between {@link ChannelPresenter} and the chat and channel screens.
 */
public interface ChatContract {

    /**
     * The callbacks of {@link ChannelPresenter}. Each has a default body (most of them in
     * {@link ChatChannelNavigator}), so a screen overrides only the callbacks it uses.
     */
    interface ChatChannelView {
        /**
         * These four hooks each take an okhttp3 Call, and so do onCall, onError(Call),
         * onHttpError, onRequestCall, onRequestError(Call), trackCall and trackRequest. Every one
         * of them has an empty default that keeps no reference to the Call. A screen that needs to
         * cancel requests when it closes must override the variant its presenter calls and store
         * the Call itself. None of these hooks calls another, so overriding addCall does not catch
         * a Call passed to addRequest.
         */
        default void addCall(Call arg1) {}
        default void addRequest(Call arg1) {}
        default void addRequestCall(Call arg1) {}
        default void addSubscription(Call arg1) {}
        /**
         * Takes the same ChatAuthChannelBean as onAuthChannel and showAuthChannel, but its default
         * is empty and never reaches ChatChannelNavigator. A screen that wants this bean must
         * override the method.
         */
        default void applyAuthority(ChatAuthChannelBean arg1) {}
        /**
         * dismissLoadingDialog, hideLoading, hideLoadingDialog and hideProgress all default to
         * nothing, and so do showLoading, showLoadingDialog and showProgress further down. A
         * screen that overrides a show method must also override the matching hide method, or the
         * indicator it put up stays on screen.
         */
        default void dismissLoadingDialog() {}
        default void hideLoading() {}
        /**
         * The empty default neither hides anything nor ends the screen, so an override has to do
         * both steps itself.
         */
        default void hideLoadingAndFinish() {}
        default void hideLoadingDialog() {}
        /**
         * First of the forwarding defaults. Inside a default method, this is the object that
         * implements the interface, so the static helper receives the concrete screen that got the
         * callback. Overriding the method replaces the helper call completely; to keep it, the
         * override can call ChatChannelView.super.hideMenu().
         */
        default void hideMenu() { ChatChannelNavigator.hideMenu(this); }
        default void hideProgress() {}
        /**
         * A plain no-argument forward. The helper alone decides what happens, and nothing in the
         * view records that the call was made.
         */
        default void onAccountBlocked() { ChatChannelNavigator.onAccountBlocked(this); }
        default void onActionDone() { ChatChannelNavigator.onActionDone(this); }
        /**
         * The (String, int, String) shape recurs across the interface: onApiError, onChannelEvent,
         * onChatEvent, onError, onEvent, onRequestFailed, showAlert, showError, showToast and
         * others. Every method with exactly this parameter list has an empty default, so a value
         * delivered this way is dropped unless the screen overrides the exact name the presenter
         * uses.
         */
        default void onActionResult(String arg1, int arg2, String arg3) {}
        /**
         * onAddBlack and onAddBlackSuccess are separate methods with separate helpers. The
         * interface does not link them, so overriding one leaves the default of the other in
         * place. The same holds for every near-synonym pair below.
         */
        default void onAddBlack() { ChatChannelNavigator.onAddBlack(this); }
        default void onAddBlackSuccess() { ChatChannelNavigator.onAddBlackSuccess(this); }
        default void onAddManagerSuccess() { ChatChannelNavigator.onAddManagerSuccess(this); }
        default void onAddMemberSuccess() { ChatChannelNavigator.onAddMemberSuccess(this); }
        /**
         * Empty by default, unlike onApplyApproved and onApplyPassSuccess, which forward. The int
         * reaches only an override that the screen supplies.
         */
        default void onAgreeSuccess(int arg1) {}
        default void onAllDone() { ChatChannelNavigator.onAllDone(this); }
        default void onAllLoaded() { ChatChannelNavigator.onAllLoaded(this); }
        default void onAllRemoved() { ChatChannelNavigator.onAllRemoved(this); }
        /**
         * The String goes to the helper unchanged as the second argument. The default does not
         * check it, so a null or empty value arrives as it is.
         */
        default void onAnnouncementSaved(String arg1) { ChatChannelNavigator.onAnnouncementSaved(this, arg1); }
        /**
         * The eight answer-way callbacks that take a ChatAnswerWayListBean each forward to their
         * own like-named helper. They are distinct methods, so overriding onAnswerWay has no
         * effect on a call made to onAnswerWayLoaded or onAnswerWays.
         */
        default void onAnswerWay(ChatAnswerWayListBean arg1) { ChatChannelNavigator.onAnswerWay(this, arg1); }
        /**
         * The chosen way arrives as an int and is forwarded without any range check. Any bound on
         * valid values must be enforced by the caller or the helper.
         */
        default void onAnswerWayChanged(int arg1) { ChatChannelNavigator.onAnswerWayChanged(this, arg1); }
        default void onAnswerWayList(ChatAnswerWayListBean arg1) { ChatChannelNavigator.onAnswerWayList(this, arg1); }
        default void onAnswerWayListLoaded(ChatAnswerWayListBean arg1) { ChatChannelNavigator.onAnswerWayListLoaded(this, arg1); }
        default void onAnswerWayLoaded(ChatAnswerWayListBean arg1) { ChatChannelNavigator.onAnswerWayLoaded(this, arg1); }
        /**
         * No-argument completion signal for saving the answer way. It carries no value, so a
         * screen that needs the saved choice must remember it from an earlier callback.
         */
        default void onAnswerWaySaved() { ChatChannelNavigator.onAnswerWaySaved(this); }
        default void onAnswerWays(ChatAnswerWayListBean arg1) { ChatChannelNavigator.onAnswerWays(this, arg1); }
        default void onAnswerWaysLoaded(ChatAnswerWayListBean arg1) { ChatChannelNavigator.onAnswerWaysLoaded(this, arg1); }
        /**
         * Empty default, so an error reported through this method is silently ignored unless the
         * screen overrides it.
         */
        default void onApiError(String arg1, int arg2, String arg3) {}
        default void onApplyApproved() { ChatChannelNavigator.onApplyApproved(this); }
        /**
         * Forwards the count unchanged; a zero or negative value is not treated specially here.
         */
        default void onApplyCount(int arg1) { ChatChannelNavigator.onApplyCount(this, arg1); }
        default void onApplyHandled() { ChatChannelNavigator.onApplyHandled(this); }
        /**
         * Overload of the no-argument onApplyHandled above. Both forward, each to the helper with
         * the matching parameter list, and Java picks between them only by whether the caller
         * passes an int.
         */
        default void onApplyHandled(int arg1) { ChatChannelNavigator.onApplyHandled(this, arg1); }
        /**
         * The bean and the int reach the helper in the order they arrive. The view itself does not
         * read or change either value.
         */
        default void onApplyItemChanged(ChatApplyListBean arg1, int arg2) { ChatChannelNavigator.onApplyItemChanged(this, arg1, arg2); }
        default void onApplyList(ChatApplyListBean arg1, int arg2) { ChatChannelNavigator.onApplyList(this, arg1, arg2); }
        default void onApplyListCleared() { ChatChannelNavigator.onApplyListCleared(this); }
        default void onApplyListLoaded(ChatApplyListBean arg1, int arg2) { ChatChannelNavigator.onApplyListLoaded(this, arg1, arg2); }
        /**
         * Same (ChatApplyListBean, int) parameter list as onApplyList and onApplyListLoaded, but
         * the body is empty. A call here therefore never reaches the helper those two use.
         */
        default void onApplyLoaded(ChatApplyListBean arg1, int arg2) {}
        default void onApplyPassSuccess() { ChatChannelNavigator.onApplyPassSuccess(this); }
        default void onApplyRejectSuccess() { ChatChannelNavigator.onApplyRejectSuccess(this); }
        default void onApplyRejected() { ChatChannelNavigator.onApplyRejected(this); }
        default void onApplySubmitted() { ChatChannelNavigator.onApplySubmitted(this); }
        default void onApplySuccess() { ChatChannelNavigator.onApplySuccess(this); }
        /**
         * The audit outcome arrives as an int and is forwarded as is. Interpreting its value is
         * left to the helper or to an override.
         */
        default void onAuditResult(int arg1) { ChatChannelNavigator.onAuditResult(this, arg1); }
        default void onAuditStatus(int arg1) { ChatChannelNavigator.onAuditStatus(this, arg1); }
        /**
         * onAuthChannel, onAuthChannelLoaded and onChatAuthChannel forward the same bean type to
         * different helpers, while onChannelAuth and onChannelAuthLoaded, further down, are empty.
         */
        default void onAuthChannel(ChatAuthChannelBean arg1) { ChatChannelNavigator.onAuthChannel(this, arg1); }
        default void onAuthChannelLoaded(ChatAuthChannelBean arg1) { ChatChannelNavigator.onAuthChannelLoaded(this, arg1); }
        default void onAuthorizationCleared() { ChatChannelNavigator.onAuthorizationCleared(this); }
        /**
         * An override of onBack that still wants the helper's back handling must call
         * ChatChannelView.super.onBack(); otherwise only the override runs.
         */
        default void onBack() { ChatChannelNavigator.onBack(this); }
        default void onBanSuccess() { ChatChannelNavigator.onBanSuccess(this); }
        /**
         * Empty default: the end of a bind reaches no helper unless the screen overrides this
         * method.
         */
        default void onBindDone() {}
        default void onBlackAdded() { ChatChannelNavigator.onBlackAdded(this); }
        /**
         * The count is forwarded unchanged; onChannelCount, onManagerCount, onMuteCount and
         * onRoleCount follow the same pattern with their own helpers.
         */
        default void onBlackCount(int arg1) { ChatChannelNavigator.onBlackCount(this, arg1); }
        /**
         * The black-list callbacks that take (ChatBlackListBean, int) each forward both values in
         * order. The interface gives the int no range, so it is passed on without any check.
         */
        default void onBlackList(ChatBlackListBean arg1, int arg2) { ChatChannelNavigator.onBlackList(this, arg1, arg2); }
        default void onBlackListAdded() { ChatChannelNavigator.onBlackListAdded(this); }
        default void onBlackListCleared() { ChatChannelNavigator.onBlackListCleared(this); }
        default void onBlackListItemChanged(ChatBlackListBean arg1, int arg2) { ChatChannelNavigator.onBlackListItemChanged(this, arg1, arg2); }
        default void onBlackListLoaded(ChatBlackListBean arg1, int arg2) { ChatChannelNavigator.onBlackListLoaded(this, arg1, arg2); }
        /**
         * onBlackListLoaded is overloaded on the bean type: the form above takes a
         * ChatBlackListBean and this one takes a ChatUserListBean. The compiler chooses by the
         * static type of the first argument, so a screen that overrides only one form misses calls
         * made with the other. A bare null first argument needs a cast to choose between them.
         */
        default void onBlackListLoaded(ChatUserListBean arg1, int arg2) { ChatChannelNavigator.onBlackListLoaded(this, arg1, arg2); }
        default void onBlackListRefreshed() { ChatChannelNavigator.onBlackListRefreshed(this); }
        default void onBlackListRemoved() { ChatChannelNavigator.onBlackListRemoved(this); }
        default void onBlackListResult(ChatBlackListBean arg1, int arg2) { ChatChannelNavigator.onBlackListResult(this, arg1, arg2); }
        default void onBlackListUpdated(ChatBlackListBean arg1, int arg2) { ChatChannelNavigator.onBlackListUpdated(this, arg1, arg2); }
        default void onBlackRemoved() { ChatChannelNavigator.onBlackRemoved(this); }
        default void onBlacklistChanged() { ChatChannelNavigator.onBlacklistChanged(this); }
        default void onBlacklistUpdate() { ChatChannelNavigator.onBlacklistUpdate(this); }
        /**
         * The new block state is forwarded as an int without validation.
         */
        default void onBlockChanged(int arg1) { ChatChannelNavigator.onBlockChanged(this, arg1); }
        default void onBlockDone() { ChatChannelNavigator.onBlockDone(this); }
        /**
         * Four more hooks that each take a single Call and do nothing by default. Like addCall,
         * none of them calls another, so each name the presenter uses needs its own override.
         */
        default void onCall(Call arg1) {}
        default void onCallAdded(Call arg1) {}
        default void onCallCreated(Call arg1) {}
        default void onCallReceived(Call arg1) {}
        /**
         * onCancel and onCancelled, two lines below, are separate forwards to separate helpers;
         * overriding one does not intercept the other.
         */
        default void onCancel() { ChatChannelNavigator.onCancel(this); }
        /**
         * The String is forwarded unchanged, with no check that it is non-null or well formed.
         */
        default void onCancelNoticeUrlLoaded(String arg1) { ChatChannelNavigator.onCancelNoticeUrlLoaded(this, arg1); }
        default void onCancelled() { ChatChannelNavigator.onCancelled(this); }
        /**
         * Four cat-channel callbacks take the same CatChannelListBean and forward it to four
         * different helpers. onChannelListLoaded and showChannelList(CatChannelListBean) take the
         * same type as well.
         */
        default void onCatChannelList(CatChannelListBean arg1) { ChatChannelNavigator.onCatChannelList(this, arg1); }
        default void onCatChannelListLoaded(CatChannelListBean arg1) { ChatChannelNavigator.onCatChannelListLoaded(this, arg1); }
        default void onCatChannels(CatChannelListBean arg1) { ChatChannelNavigator.onCatChannels(this, arg1); }
        default void onCatChannelsLoaded(CatChannelListBean arg1) { ChatChannelNavigator.onCatChannelsLoaded(this, arg1); }
        /**
         * onCategories, onCategoriesLoaded, onCategoryList(CategoryListBean), onCategoryListLoaded
         * and onCategoryLoaded all forward a CategoryListBean, each to its own helper.
         */
        default void onCategories(CategoryListBean arg1) { ChatChannelNavigator.onCategories(this, arg1); }
        default void onCategoriesLoaded(CategoryListBean arg1) { ChatChannelNavigator.onCategoriesLoaded(this, arg1); }
        default void onCategoryChanged(int arg1) { ChatChannelNavigator.onCategoryChanged(this, arg1); }
        default void onCategoryClosed() { ChatChannelNavigator.onCategoryClosed(this); }
        /**
         * onCategoryCreated is overloaded on the next line with an int. Both forward, and the
         * compiler picks the form by whether an argument is given.
         */
        default void onCategoryCreated() { ChatChannelNavigator.onCategoryCreated(this); }
        default void onCategoryCreated(int arg1) { ChatChannelNavigator.onCategoryCreated(this, arg1); }
        default void onCategoryDeleted() { ChatChannelNavigator.onCategoryDeleted(this); }
        default void onCategoryEdited() { ChatChannelNavigator.onCategoryEdited(this); }
        /**
         * Overload trap: this onCategoryList takes a CatChannelListBean and is empty, while the
         * next line takes a CategoryListBean and forwards. If the argument's static type is
         * CatChannelListBean, nothing reaches the helper. A null argument needs a cast to choose
         * between the two forms.
         */
        default void onCategoryList(CatChannelListBean arg1) {}
        default void onCategoryList(CategoryListBean arg1) { ChatChannelNavigator.onCategoryList(this, arg1); }
        default void onCategoryListLoaded(CategoryListBean arg1) { ChatChannelNavigator.onCategoryListLoaded(this, arg1); }
        default void onCategoryLoaded(CategoryListBean arg1) { ChatChannelNavigator.onCategoryLoaded(this, arg1); }
        /**
         * onCategoryNameUpdated and onCategorySortSaved have empty defaults, while
         * onCategorySorted and onCategoryUpdated forward. Which of these the presenter calls
         * decides whether the helper runs at all.
         */
        default void onCategoryNameUpdated() {}
        default void onCategorySortSaved() {}
        default void onCategorySorted() { ChatChannelNavigator.onCategorySorted(this); }
        default void onCategoryUpdated() { ChatChannelNavigator.onCategoryUpdated(this); }
        /**
         * onChannelAuth and onChannelAuthLoaded are empty. The same ChatAuthChannelBean reaches a
         * helper only through onAuthChannel, onAuthChannelLoaded or onChatAuthChannel.
         */
        default void onChannelAuth(ChatAuthChannelBean arg1) {}
        default void onChannelAuthLoaded(ChatAuthChannelBean arg1) {}
        default void onChannelClosed() { ChatChannelNavigator.onChannelClosed(this); }
        /**
         * onChannelCount and onChannelCountLoaded have the same signature but separate helpers, so
         * a screen overriding one must not assume it sees values passed to the other.
         */
        default void onChannelCount(int arg1) { ChatChannelNavigator.onChannelCount(this, arg1); }
        default void onChannelCountLoaded(int arg1) { ChatChannelNavigator.onChannelCountLoaded(this, arg1); }
        /**
         * onChannelCreated, onChannelDeleted and onChannelMoved each come as a pair: no argument,
         * and a single int. Both forms of each pair forward.
         */
        default void onChannelCreated() { ChatChannelNavigator.onChannelCreated(this); }
        default void onChannelCreated(int arg1) { ChatChannelNavigator.onChannelCreated(this, arg1); }
        default void onChannelDeleted() { ChatChannelNavigator.onChannelDeleted(this); }
        default void onChannelDeleted(int arg1) { ChatChannelNavigator.onChannelDeleted(this, arg1); }
        default void onChannelDisband() { ChatChannelNavigator.onChannelDisband(this); }
        default void onChannelEdited() { ChatChannelNavigator.onChannelEdited(this); }
        /**
         * Empty default for channel events in the (String, int, String) form; an event delivered
         * here reaches no helper.
         */
        default void onChannelEvent(String arg1, int arg2, String arg3) {}
        default void onChannelInfoReset() { ChatChannelNavigator.onChannelInfoReset(this); }
        default void onChannelJoin() { ChatChannelNavigator.onChannelJoin(this); }
        default void onChannelJoined(int arg1) { ChatChannelNavigator.onChannelJoined(this, arg1); }
        default void onChannelLeft() { ChatChannelNavigator.onChannelLeft(this); }
        default void onChannelListLoaded(CatChannelListBean arg1) { ChatChannelNavigator.onChannelListLoaded(this, arg1); }
        /**
         * onChannelMembers forwards, but onChannelMembersLoaded on the next line, with the same
         * (ChatUserListBean, int) parameters, is empty.
         */
        default void onChannelMembers(ChatUserListBean arg1, int arg2) { ChatChannelNavigator.onChannelMembers(this, arg1, arg2); }
        default void onChannelMembersLoaded(ChatUserListBean arg1, int arg2) {}
        default void onChannelMoved() { ChatChannelNavigator.onChannelMoved(this); }
        default void onChannelMoved(int arg1) { ChatChannelNavigator.onChannelMoved(this, arg1); }
        /**
         * The new name is forwarded as the String received. onChannelNameUpdated on the next line
         * carries no value and has an empty default.
         */
        default void onChannelNameChanged(String arg1) { ChatChannelNavigator.onChannelNameChanged(this, arg1); }
        default void onChannelNameUpdated() {}
        default void onChannelNoticeChanged(String arg1) { ChatChannelNavigator.onChannelNoticeChanged(this, arg1); }
        default void onChannelOpened() { ChatChannelNavigator.onChannelOpened(this); }
        /**
         * Channel push callbacks use two bean types, ChatChannelPushTypeBean and
         * ChannelPushTypeListBean, whose names differ only in word order. An override must use the
         * type from the signature it means to replace; otherwise it declares a new overload and
         * the default keeps running.
         */
        default void onChannelPushLoaded(ChatChannelPushTypeBean arg1) { ChatChannelNavigator.onChannelPushLoaded(this, arg1); }
        /**
         * Empty default, unlike onChannelPushLoaded above, which takes the same bean and forwards.
         */
        default void onChannelPushSaved(ChatChannelPushTypeBean arg1) {}
        default void onChannelPushType(ChatChannelPushTypeBean arg1) { ChatChannelNavigator.onChannelPushType(this, arg1); }
        default void onChannelPushTypeList(ChannelPushTypeListBean arg1) { ChatChannelNavigator.onChannelPushTypeList(this, arg1); }
        default void onChannelPushTypeListLoaded(ChannelPushTypeListBean arg1) { ChatChannelNavigator.onChannelPushTypeListLoaded(this, arg1); }
        default void onChannelPushTypeLoaded(ChatChannelPushTypeBean arg1) { ChatChannelNavigator.onChannelPushTypeLoaded(this, arg1); }
        default void onChannelPushTypes(ChannelPushTypeListBean arg1) { ChatChannelNavigator.onChannelPushTypes(this, arg1); }
        default void onChannelPushTypesLoaded(ChannelPushTypeListBean arg1) { ChatChannelNavigator.onChannelPushTypesLoaded(this, arg1); }
        /**
         * The int is forwarded as is; onChatQuit, onChatRoomQuit and onChannelLeft are separate
         * methods, each with its own default.
         */
        default void onChannelQuit(int arg1) { ChatChannelNavigator.onChannelQuit(this, arg1); }
        default void onChannelRefresh() { ChatChannelNavigator.onChannelRefresh(this); }
        default void onChannelReset() { ChatChannelNavigator.onChannelReset(this); }
        /**
         * ResultListData is used here as a raw type, so this method accepts a list of any element
         * type without an unchecked warning at the call site. Inside any override, the elements
         * are seen only as Object.
         */
        default void onChannelResultList(ResultListData arg1) { ChatChannelNavigator.onChannelResultList(this, arg1); }
        /**
         * Empty default, while onChannelSorted on the next line forwards. A presenter that reports
         * through onChannelSortSaved reaches no helper unless this method is overridden.
         */
        default void onChannelSortSaved() {}
        default void onChannelSorted() { ChatChannelNavigator.onChannelSorted(this); }
        default void onChannelStatusChanged(int arg1) { ChatChannelNavigator.onChannelStatusChanged(this, arg1); }
        default void onChannelUpdated() { ChatChannelNavigator.onChannelUpdated(this); }
        default void onChatApplied(int arg1) { ChatChannelNavigator.onChatApplied(this, arg1); }
        default void onChatAuthChannel(ChatAuthChannelBean arg1) { ChatChannelNavigator.onChatAuthChannel(this, arg1); }
        /**
         * The int and the boolean are forwarded in order; the default neither flips nor checks the
         * flag.
         */
        default void onChatChecked(int arg1, boolean arg2) { ChatChannelNavigator.onChatChecked(this, arg1, arg2); }
        default void onChatCleared() { ChatChannelNavigator.onChatCleared(this); }
        default void onChatClosed(int arg1) { ChatChannelNavigator.onChatClosed(this, arg1); }
        default void onChatDeleted(int arg1) { ChatChannelNavigator.onChatDeleted(this, arg1); }
        /**
         * onChatDissolved with no argument is empty, while the int form on the next line forwards.
         * A caller that uses the no-argument form gets nothing by default.
         */
        default void onChatDissolved() {}
        default void onChatDissolved(int arg1) { ChatChannelNavigator.onChatDissolved(this, arg1); }
        default void onChatEntered(int arg1) { ChatChannelNavigator.onChatEntered(this, arg1); }
        /**
         * Empty default, like every (String, int, String) callback here.
         */
        default void onChatEvent(String arg1, int arg2, String arg3) {}
        default void onChatExited(int arg1) { ChatChannelNavigator.onChatExited(this, arg1); }
        /**
         * MainChatRoomBean comes from a different package than the chat model beans. It is also
         * passed through onChatRoom, onChatRoomLoaded, onMainChatRoom, onRoomLoaded, showChatRoom,
         * showRoom and showRoomInfo, each with its own helper.
         */
        default void onChatInfo(MainChatRoomBean arg1) { ChatChannelNavigator.onChatInfo(this, arg1); }
        default void onChatInfoSaved() { ChatChannelNavigator.onChatInfoSaved(this); }
        default void onChatInfoUpdated(int arg1) { ChatChannelNavigator.onChatInfoUpdated(this, arg1); }
        default void onChatJoined() { ChatChannelNavigator.onChatJoined(this); }
        /**
         * onChatJoined has three overloads: none, a String and an int, each forwarding to the
         * helper with the same parameters. A char argument widens to the int form. A null argument
         * selects the String form, since int cannot be null.
         */
        default void onChatJoined(String arg1) { ChatChannelNavigator.onChatJoined(this, arg1); }
        default void onChatJoined(int arg1) { ChatChannelNavigator.onChatJoined(this, arg1); }
        default void onChatLeft(int arg1) { ChatChannelNavigator.onChatLeft(this, arg1); }
        default void onChatLoaded() { ChatChannelNavigator.onChatLoaded(this); }
        default void onChatManager(ChatManagerBean arg1) { ChatChannelNavigator.onChatManager(this, arg1); }
        default void onChatPushTypeLoaded(ChatPushTypeBean arg1) { ChatChannelNavigator.onChatPushTypeLoaded(this, arg1); }
        default void onChatQuit() { ChatChannelNavigator.onChatQuit(this); }
        default void onChatRoom(MainChatRoomBean arg1) { ChatChannelNavigator.onChatRoom(this, arg1); }
        default void onChatRoomApplied(int arg1) { ChatChannelNavigator.onChatRoomApplied(this, arg1); }
        default void onChatRoomDeleted(int arg1) { ChatChannelNavigator.onChatRoomDeleted(this, arg1); }
        default void onChatRoomEntered() { ChatChannelNavigator.onChatRoomEntered(this); }
        /**
         * Empty, while onChatRoomInfoLoaded on the next line, with the same bean type, forwards.
         */
        default void onChatRoomInfo(MainChatRoomBean arg1) {}
        default void onChatRoomInfoLoaded(MainChatRoomBean arg1) { ChatChannelNavigator.onChatRoomInfoLoaded(this, arg1); }
        default void onChatRoomJoined(int arg1) { ChatChannelNavigator.onChatRoomJoined(this, arg1); }
        default void onChatRoomLeft() { ChatChannelNavigator.onChatRoomLeft(this); }
        default void onChatRoomLoaded(MainChatRoomBean arg1) { ChatChannelNavigator.onChatRoomLoaded(this, arg1); }
        default void onChatRoomQuit(int arg1) { ChatChannelNavigator.onChatRoomQuit(this, arg1); }
        default void onChatRoomSettingChanged(int arg1) { ChatChannelNavigator.onChatRoomSettingChanged(this, arg1); }
        /**
         * Takes an int status and a String, forwarded in that order. Swapping them in an override
         * does not compile, because the parameter types differ.
         */
        default void onChatStatus(int arg1, String arg2) { ChatChannelNavigator.onChatStatus(this, arg1, arg2); }
        default void onChatTopicChannelInfo(ChatTopicChannelInfoBean arg1) { ChatChannelNavigator.onChatTopicChannelInfo(this, arg1); }
        /**
         * The (ChatUserListBean, int) shape is shared by many user callbacks below. Most forward,
         * but onChannelMembersLoaded, onMembersLoaded and onUsersLoaded are empty.
         */
        default void onChatUserList(ChatUserListBean arg1, int arg2) { ChatChannelNavigator.onChatUserList(this, arg1, arg2); }
        /**
         * A reply list bean and two ints are forwarded in the order received. Since both ints have
         * the same type, the compiler cannot catch an override or caller that swaps them.
         */
        default void onChildReplyList(TopicReplyListBean arg1, int arg2, int arg3) { ChatChannelNavigator.onChildReplyList(this, arg1, arg2, arg3); }
        /**
         * RoleChooseListBean is forwarded here and by several onRoleChoice and onRoleChoose
         * callbacks, each to its own helper. onRolesLoaded(RoleChooseListBean) is empty.
         */
        default void onChooseRoleList(RoleChooseListBean arg1) { ChatChannelNavigator.onChooseRoleList(this, arg1); }
        default void onClearAll() { ChatChannelNavigator.onClearAll(this); }
        default void onClearSuccess() { ChatChannelNavigator.onClearSuccess(this); }
        default void onCleared() { ChatChannelNavigator.onCleared(this); }
        /**
         * onClose forwards, but onClosed two lines down is empty.
         */
        default void onClose() { ChatChannelNavigator.onClose(this); }
        default void onCloseSuccess() { ChatChannelNavigator.onCloseSuccess(this); }
        default void onClosed() {}
        /**
         * onCodeChanged, onCodeMessage and onCodeResult all carry an int code to separate helpers;
         * only onCodeMessage adds a String.
         */
        default void onCodeChanged(int arg1) { ChatChannelNavigator.onCodeChanged(this, arg1); }
        default void onCodeMessage(int arg1, String arg2) { ChatChannelNavigator.onCodeMessage(this, arg1, arg2); }
        default void onCodeResult(int arg1) { ChatChannelNavigator.onCodeResult(this, arg1); }
        /**
         * onComplete forwards, while onCompleted on the next line is empty. The exact name used
         * decides whether the helper runs.
         */
        default void onComplete() { ChatChannelNavigator.onComplete(this); }
        default void onCompleted() {}
        default void onContentChecked(int arg1, String arg2) { ChatChannelNavigator.onContentChecked(this, arg1, arg2); }
        /**
         * onCountChanged is overloaded with one int and with two ints, each forwarding to the
         * matching helper. The number of arguments alone selects the form.
         */
        default void onCountChanged(int arg1) { ChatChannelNavigator.onCountChanged(this, arg1); }
        default void onCountChanged(int arg1, int arg2) { ChatChannelNavigator.onCountChanged(this, arg1, arg2); }
        default void onCountLoaded(int arg1) { ChatChannelNavigator.onCountLoaded(this, arg1); }
        default void onCountUpdated(int arg1) { ChatChannelNavigator.onCountUpdated(this, arg1); }
        default void onCountsUpdated(int arg1, int arg2) { ChatChannelNavigator.onCountsUpdated(this, arg1, arg2); }
        /**
         * onCreateChannelSuccess, onCreateSuccess and onCreated forward, while onCreateSucceeded
         * is empty, even though all four take no argument.
         */
        default void onCreateChannelSuccess() { ChatChannelNavigator.onCreateChannelSuccess(this); }
        default void onCreateSucceeded() {}
        default void onCreateSuccess() { ChatChannelNavigator.onCreateSuccess(this); }
        default void onCreated() { ChatChannelNavigator.onCreated(this); }
        default void onDataCleared() { ChatChannelNavigator.onDataCleared(this); }
        default void onDataEmpty() { ChatChannelNavigator.onDataEmpty(this); }
        /**
         * onDataReady and onDelayedRefresh do nothing by default. Neither schedules or starts a
         * refresh unless the screen overrides it.
         */
        default void onDataReady() {}
        default void onDelayedRefresh() {}
        /**
         * The int is forwarded unchanged. onDeleteCategorySuccess on the next line is a separate
         * signal with no argument.
         */
        default void onDeleteCategory(int arg1) { ChatChannelNavigator.onDeleteCategory(this, arg1); }
        default void onDeleteCategorySuccess() { ChatChannelNavigator.onDeleteCategorySuccess(this); }
        /**
         * The int and the boolean are forwarded in order, as onDeleteTopic does further down.
         */
        default void onDeleteChannel(int arg1, boolean arg2) { ChatChannelNavigator.onDeleteChannel(this, arg1, arg2); }
        default void onDeleteChannelSuccess() { ChatChannelNavigator.onDeleteChannelSuccess(this); }
        /**
         * The no-argument onDeleteReplySuccess forwards, while the int form on the next line is
         * empty; onDeleteSuccess is split the same way a few lines down.
         */
        default void onDeleteReplySuccess() { ChatChannelNavigator.onDeleteReplySuccess(this); }
        default void onDeleteReplySuccess(int arg1) {}
        default void onDeleteRole() { ChatChannelNavigator.onDeleteRole(this); }
        default void onDeleteRoleSuccess() { ChatChannelNavigator.onDeleteRoleSuccess(this); }
        /**
         * Same split as onDeleteReplySuccess: the no-argument form forwards and the int form on
         * the next line does nothing.
         */
        default void onDeleteSuccess() { ChatChannelNavigator.onDeleteSuccess(this); }
        default void onDeleteSuccess(int arg1) {}
        default void onDeleteTopic(int arg1, boolean arg2) { ChatChannelNavigator.onDeleteTopic(this, arg1, arg2); }
        default void onDeleteTopicSuccess() { ChatChannelNavigator.onDeleteTopicSuccess(this); }
        default void onDeleted() { ChatChannelNavigator.onDeleted(this); }
        /**
         * onDescriptionChanged and onDescriptionSaved both forward a String, each to its own
         * helper.
         */
        default void onDescriptionChanged(String arg1) { ChatChannelNavigator.onDescriptionChanged(this, arg1); }
        default void onDescriptionSaved(String arg1) { ChatChannelNavigator.onDescriptionSaved(this, arg1); }
        default void onDetailSwitched(int arg1) { ChatChannelNavigator.onDetailSwitched(this, arg1); }
        default void onDialogClosed() { ChatChannelNavigator.onDialogClosed(this); }
        /**
         * onDialogError, onDialogMessageShown, onDialogResult and onDialogShown all have empty
         * defaults. Every method here with the (String, String) parameter list is empty, as is
         * every method with (String, int, String).
         */
        default void onDialogError(String arg1, String arg2) {}
        default void onDialogMessageShown(String arg1, String arg2) {}
        default void onDialogResult(String arg1, int arg2, String arg3) {}
        default void onDialogShown() {}
        /**
         * Empty, although onMute, onMuteChanged, onMuteInfo and onMuteLoaded forward the same
         * ChatMuteBean.
         */
        default void onDisableSuccess(ChatMuteBean arg1) {}
        /**
         * Six dismiss callbacks follow, each forwarding to its own helper. Overriding onDismiss
         * does not change what onDismissed or onDismissDialog do.
         */
        default void onDismiss() { ChatChannelNavigator.onDismiss(this); }
        default void onDismissDialog() { ChatChannelNavigator.onDismissDialog(this); }
        default void onDismissPanel() { ChatChannelNavigator.onDismissPanel(this); }
        default void onDismissRequested() { ChatChannelNavigator.onDismissRequested(this); }
        default void onDismissSuccess() { ChatChannelNavigator.onDismissSuccess(this); }
        default void onDismissed() { ChatChannelNavigator.onDismissed(this); }
        default void onDone() { ChatChannelNavigator.onDone(this); }
        /**
         * onDraftCleared and onDraftSaved take no argument, so the draft content itself is not
         * passed through the view.
         */
        default void onDraftCleared() { ChatChannelNavigator.onDraftCleared(this); }
        default void onDraftSaved() { ChatChannelNavigator.onDraftSaved(this); }
        default void onEditCategory() { ChatChannelNavigator.onEditCategory(this); }
        default void onEditChannel() { ChatChannelNavigator.onEditChannel(this); }
        default void onEditChannelSuccess() { ChatChannelNavigator.onEditChannelSuccess(this); }
        default void onEditDone() { ChatChannelNavigator.onEditDone(this); }
        default void onEditRoleSuccess() { ChatChannelNavigator.onEditRoleSuccess(this); }
        /**
         * The int is forwarded as is; onEditCategory and onEditChannel above take no argument.
         */
        default void onEditTopic(int arg1) { ChatChannelNavigator.onEditTopic(this, arg1); }
        default void onEmojiAdded() { ChatChannelNavigator.onEmojiAdded(this); }
        default void onEmojiClosed() { ChatChannelNavigator.onEmojiClosed(this); }
        default void onEmojiDeleted() { ChatChannelNavigator.onEmojiDeleted(this); }
        /**
         * onEmojiList, onEmojiListLoaded and onEmojiLoaded forward a ChatEmojiListBean, while
         * onEmojisLoaded is empty.
         */
        default void onEmojiList(ChatEmojiListBean arg1) { ChatChannelNavigator.onEmojiList(this, arg1); }
        default void onEmojiListLoaded(ChatEmojiListBean arg1) { ChatChannelNavigator.onEmojiListLoaded(this, arg1); }
        default void onEmojiLoaded(ChatEmojiListBean arg1) { ChatChannelNavigator.onEmojiLoaded(this, arg1); }
        /**
         * Empty default: removing an emoji by int reaches no helper unless the screen overrides
         * this method.
         */
        default void onEmojiRemoved(int arg1) {}
        default void onEmojiSaved() { ChatChannelNavigator.onEmojiSaved(this); }
        /**
         * Empty, unlike the three emoji-list forwards just above, which take the same bean.
         */
        default void onEmojisLoaded(ChatEmojiListBean arg1) {}
        /**
         * Seven empty-state callbacks; onEmptyLoaded is empty by default and the rest forward,
         * each to its own helper.
         */
        default void onEmpty() { ChatChannelNavigator.onEmpty(this); }
        default void onEmptyData() { ChatChannelNavigator.onEmptyData(this); }
        default void onEmptyList() { ChatChannelNavigator.onEmptyList(this); }
        default void onEmptyLoaded() {}
        default void onEmptyResult() { ChatChannelNavigator.onEmptyResult(this); }
        default void onEmptyState() { ChatChannelNavigator.onEmptyState(this); }
        default void onEnterMode() { ChatChannelNavigator.onEnterMode(this); }
        /**
         * onEntrySetting and onEntrySettingLoaded forward a ChatEntryGetSettingBean, while
         * onSettingLoaded with the same type, further down, is empty.
         */
        default void onEntrySetting(ChatEntryGetSettingBean arg1) { ChatChannelNavigator.onEntrySetting(this, arg1); }
        default void onEntrySettingLoaded(ChatEntryGetSettingBean arg1) { ChatChannelNavigator.onEntrySettingLoaded(this, arg1); }
        default void onEntrySettingSaved() { ChatChannelNavigator.onEntrySettingSaved(this); }
        default void onEntryStateChanged(int arg1) { ChatChannelNavigator.onEntryStateChanged(this, arg1); }
        /**
         * onError is overloaded three ways. Only the no-argument form forwards; the Call form and
         * the (String, int, String) form on the next lines are empty. An error passed with details
         * is therefore dropped by default.
         */
        default void onError() { ChatChannelNavigator.onError(this); }
        default void onError(Call arg1) {}
        default void onError(String arg1, int arg2, String arg3) {}
        /**
         * Unlike the onError overloads above, this String-only error callback forwards its
         * message.
         */
        default void onErrorMessage(String arg1) { ChatChannelNavigator.onErrorMessage(this, arg1); }
        default void onEssenceTopicSuccess() { ChatChannelNavigator.onEssenceTopicSuccess(this); }
        /**
         * onEvent and onEventReceived are empty, as is every (String, int, String) callback here.
         */
        default void onEvent(String arg1, int arg2, String arg3) {}
        default void onEventReceived(String arg1, int arg2, String arg3) {}
        default void onExitChat() { ChatChannelNavigator.onExitChat(this); }
        default void onExitSuccess() { ChatChannelNavigator.onExitSuccess(this); }
        default void onFilterReset() { ChatChannelNavigator.onFilterReset(this); }
        default void onFinish() { ChatChannelNavigator.onFinish(this); }
        default void onFinished() { ChatChannelNavigator.onFinished(this); }
        /**
         * Empty default, though many other (int, boolean) callbacks forward, for example
         * onSwitchChanged and onToggle.
         */
        default void onFlagChanged(int arg1, boolean arg2) {}
        /**
         * onFollowChanged has four overloads: none, int, (int, boolean) and (int, int). A literal
         * true or false selects the boolean form and an integral second argument selects the int
         * form. All four forward, each to its own helper.
         */
        default void onFollowChanged() { ChatChannelNavigator.onFollowChanged(this); }
        default void onFollowChanged(int arg1) { ChatChannelNavigator.onFollowChanged(this, arg1); }
        default void onFollowChanged(int arg1, boolean arg2) { ChatChannelNavigator.onFollowChanged(this, arg1, arg2); }
        default void onFollowChanged(int arg1, int arg2) { ChatChannelNavigator.onFollowChanged(this, arg1, arg2); }
        /**
         * onFollowStateChanged, onFollowStatus and onFollowStatusChanged are separate from the
         * onFollowChanged overloads, so an override of one family does not catch calls to the
         * other.
         */
        default void onFollowStateChanged(int arg1, boolean arg2) { ChatChannelNavigator.onFollowStateChanged(this, arg1, arg2); }
        default void onFollowStatus(int arg1) { ChatChannelNavigator.onFollowStatus(this, arg1); }
        default void onFollowStatusChanged(int arg1) { ChatChannelNavigator.onFollowStatusChanged(this, arg1); }
        default void onFollowSuccess() { ChatChannelNavigator.onFollowSuccess(this); }
        default void onForbidden() { ChatChannelNavigator.onForbidden(this); }
        default void onHeaderRefreshed() { ChatChannelNavigator.onHeaderRefreshed(this); }
        default void onHidden() { ChatChannelNavigator.onHidden(this); }
        default void onHideSuccess() { ChatChannelNavigator.onHideSuccess(this); }
        /**
         * Empty, like every method here that takes a Call.
         */
        default void onHttpError(Call arg1) {}
        default void onIdChanged(int arg1) { ChatChannelNavigator.onIdChanged(this, arg1); }
        default void onIdReceived(int arg1) { ChatChannelNavigator.onIdReceived(this, arg1); }
        /**
         * onIndexChanged is overloaded with one and with two ints; both forward.
         */
        default void onIndexChanged(int arg1) { ChatChannelNavigator.onIndexChanged(this, arg1); }
        default void onIndexChanged(int arg1, int arg2) { ChatChannelNavigator.onIndexChanged(this, arg1, arg2); }
        default void onIndexSelected(int arg1) { ChatChannelNavigator.onIndexSelected(this, arg1); }
        /**
         * The int and the String are forwarded in order; onTextInputResult further down has the
         * same shape and its own helper.
         */
        default void onInputConfirmed(int arg1, String arg2) { ChatChannelNavigator.onInputConfirmed(this, arg1, arg2); }
        default void onInviteCode(String arg1) { ChatChannelNavigator.onInviteCode(this, arg1); }
        /**
         * onInviteSent with no argument and with an int both forward, each to the helper with the
         * matching parameters.
         */
        default void onInviteSent() { ChatChannelNavigator.onInviteSent(this); }
        default void onInviteSent(int arg1) { ChatChannelNavigator.onInviteSent(this, arg1); }
        default void onInviteUserList(ChatUserListBean arg1, int arg2) { ChatChannelNavigator.onInviteUserList(this, arg1, arg2); }
        /**
         * onItemChanged, onItemRemoved and onItemUpdated forward the int unchanged. The view does
         * not check whether that int is within any list.
         */
        default void onItemChanged(int arg1) { ChatChannelNavigator.onItemChanged(this, arg1); }
        default void onItemRemoved(int arg1) { ChatChannelNavigator.onItemRemoved(this, arg1); }
        default void onItemToggled(int arg1, boolean arg2) { ChatChannelNavigator.onItemToggled(this, arg1, arg2); }
        default void onItemUpdated(int arg1) { ChatChannelNavigator.onItemUpdated(this, arg1); }
        /**
         * Six join callbacks follow, each forwarding to a separate helper. onChatJoined and
         * onChatRoomJoined, elsewhere, are separate again.
         */
        default void onJoinApplied() { ChatChannelNavigator.onJoinApplied(this); }
        default void onJoinChat(int arg1) { ChatChannelNavigator.onJoinChat(this, arg1); }
        default void onJoinDone() { ChatChannelNavigator.onJoinDone(this); }
        default void onJoinResult(int arg1) { ChatChannelNavigator.onJoinResult(this, arg1); }
        default void onJoinStatus(int arg1) { ChatChannelNavigator.onJoinStatus(this, arg1); }
        default void onJoinSuccess() { ChatChannelNavigator.onJoinSuccess(this); }
        /**
         * onKickSucceed and onKickUserSuccess are separate names with separate helpers;
         * onMemberKicked and onUserKicked are separate again.
         */
        default void onKickSucceed() { ChatChannelNavigator.onKickSucceed(this); }
        default void onKickUserSuccess() { ChatChannelNavigator.onKickUserSuccess(this); }
        default void onLeaveChannel() { ChatChannelNavigator.onLeaveChannel(this); }
        default void onLeaveDone() { ChatChannelNavigator.onLeaveDone(this); }
        default void onLeaveSuccess() { ChatChannelNavigator.onLeaveSuccess(this); }
        /**
         * Each of these single-value callbacks passes its argument through untouched.
         */
        default void onLevelChanged(int arg1) { ChatChannelNavigator.onLevelChanged(this, arg1); }
        default void onLikeCount(int arg1) { ChatChannelNavigator.onLikeCount(this, arg1); }
        default void onLinkLoaded(String arg1) { ChatChannelNavigator.onLinkLoaded(this, arg1); }
        /**
         * Empty, while onEmptyList and onLoadEmpty, with the same shape, forward.
         */
        default void onListEmpty() {}
        default void onListLoadFinished() { ChatChannelNavigator.onListLoadFinished(this); }
        default void onListRefreshed() { ChatChannelNavigator.onListRefreshed(this); }
        default void onLoadEmpty() { ChatChannelNavigator.onLoadEmpty(this); }
        /**
         * The message String is forwarded as is; onLoadMore and onLoadMoreDone below carry no
         * value.
         */
        default void onLoadError(String arg1) { ChatChannelNavigator.onLoadError(this, arg1); }
        default void onLoadMore() { ChatChannelNavigator.onLoadMore(this); }
        default void onLoadMoreDone() { ChatChannelNavigator.onLoadMoreDone(this); }
        /**
         * onLoadStarted, onLoadingHidden and onLoadingShown all do nothing by default.
         */
        default void onLoadStarted() {}
        default void onLoadingHidden() {}
        default void onLoadingShown() {}
        default void onLoginRequired() { ChatChannelNavigator.onLoginRequired(this); }
        /**
         * Empty default: a logout reported here reaches no helper, while onLoginRequired on the
         * line above forwards.
         */
        default void onLogout() {}
        default void onMainChatRoom(MainChatRoomBean arg1) { ChatChannelNavigator.onMainChatRoom(this, arg1); }
        /**
         * Empty default; leaving manage mode has no effect unless the screen overrides this
         * method.
         */
        default void onManageModeExit() {}
        default void onManagerAdded() { ChatChannelNavigator.onManagerAdded(this); }
        default void onManagerCandidatesLoaded(ChatUserListBean arg1, int arg2) { ChatChannelNavigator.onManagerCandidatesLoaded(this, arg1, arg2); }
        /**
         * The (int, boolean) manager callbacks forward both values in order. The boolean is not
         * inverted or checked here.
         */
        default void onManagerChanged(int arg1, boolean arg2) { ChatChannelNavigator.onManagerChanged(this, arg1, arg2); }
        default void onManagerCount(int arg1) { ChatChannelNavigator.onManagerCount(this, arg1); }
        default void onManagerFlagChanged(int arg1, boolean arg2) { ChatChannelNavigator.onManagerFlagChanged(this, arg1, arg2); }
        /**
         * ChatManagerBean is forwarded by onManagerInfo, onManagerListLoaded, onManagerLoaded,
         * onManagers and onManagersLoaded. onManagerInfoLoaded on the next line is empty.
         */
        default void onManagerInfo(ChatManagerBean arg1) { ChatChannelNavigator.onManagerInfo(this, arg1); }
        default void onManagerInfoLoaded(ChatManagerBean arg1) {}
        default void onManagerListLoaded(ChatManagerBean arg1) { ChatChannelNavigator.onManagerListLoaded(this, arg1); }
        default void onManagerLoaded(ChatManagerBean arg1) { ChatChannelNavigator.onManagerLoaded(this, arg1); }
        default void onManagerRemoved() { ChatChannelNavigator.onManagerRemoved(this); }
        default void onManagerSet() { ChatChannelNavigator.onManagerSet(this); }
        /**
         * Forwards a ChatUserListBean page. onManagerCandidatesLoaded above uses the same
         * parameters with its own helper.
         */
        default void onManagerUserList(ChatUserListBean arg1, int arg2) { ChatChannelNavigator.onManagerUserList(this, arg1, arg2); }
        default void onManagers(ChatManagerBean arg1) { ChatChannelNavigator.onManagers(this, arg1); }
        default void onManagersLoaded(ChatManagerBean arg1) { ChatChannelNavigator.onManagersLoaded(this, arg1); }
        /**
         * Empty default.
         */
        default void onMaxConnectionsSaved() {}
        default void onMemberCount(int arg1) { ChatChannelNavigator.onMemberCount(this, arg1); }
        default void onMemberInvite() { ChatChannelNavigator.onMemberInvite(this); }
        default void onMemberKicked() { ChatChannelNavigator.onMemberKicked(this); }
        /**
         * onMemberList and onMemberListLoaded forward, while onMembersLoaded, a few lines down
         * with the same parameters, is empty.
         */
        default void onMemberList(ChatUserListBean arg1, int arg2) { ChatChannelNavigator.onMemberList(this, arg1, arg2); }
        default void onMemberListCleared() { ChatChannelNavigator.onMemberListCleared(this); }
        default void onMemberListLoaded(ChatUserListBean arg1, int arg2) { ChatChannelNavigator.onMemberListLoaded(this, arg1, arg2); }
        /**
         * onMemberRemoved has a no-argument form and an int form, and both forward.
         */
        default void onMemberRemoved() { ChatChannelNavigator.onMemberRemoved(this); }
        default void onMemberRemoved(int arg1) { ChatChannelNavigator.onMemberRemoved(this, arg1); }
        default void onMembersLoaded(ChatUserListBean arg1, int arg2) {}
        default void onMentionUserList(ChatUserListBean arg1, int arg2) { ChatChannelNavigator.onMentionUserList(this, arg1, arg2); }
        /**
         * onMessage forwards the String, while onMessageShown on the next line is empty.
         */
        default void onMessage(String arg1) { ChatChannelNavigator.onMessage(this, arg1); }
        default void onMessageShown(String arg1) {}
        default void onModeChanged(int arg1) { ChatChannelNavigator.onModeChanged(this, arg1); }
        /**
         * The bean and both ints go to the helper in the order received; several other
         * (TopicReplyListBean, int, int) callbacks follow the same pattern.
         */
        default void onMoreTopicReplies(TopicReplyListBean arg1, int arg2, int arg3) { ChatChannelNavigator.onMoreTopicReplies(this, arg1, arg2, arg3); }
        /**
         * The mute family is the largest here. Several names differ only in tense or spelling, and
         * each is a separate method, so an override must match the exact name and parameters the
         * presenter calls.
         */
        default void onMute(ChatMuteBean arg1) { ChatChannelNavigator.onMute(this, arg1); }
        /**
         * onMuteCanceled with one l and onMuteCancelled with two on the next line are different
         * methods with different helpers. An override with the wrong spelling overrides nothing.
         */
        default void onMuteCanceled() { ChatChannelNavigator.onMuteCanceled(this); }
        default void onMuteCancelled() { ChatChannelNavigator.onMuteCancelled(this); }
        /**
         * onMuteChanged is overloaded with a ChatMuteBean and with an int. Both forward, and the
         * argument type selects which helper runs.
         */
        default void onMuteChanged(ChatMuteBean arg1) { ChatChannelNavigator.onMuteChanged(this, arg1); }
        default void onMuteChanged(int arg1) { ChatChannelNavigator.onMuteChanged(this, arg1); }
        /**
         * The no-argument onMuteCleared forwards, but the int form on the next line is empty.
         */
        default void onMuteCleared() { ChatChannelNavigator.onMuteCleared(this); }
        default void onMuteCleared(int arg1) {}
        default void onMuteCount(int arg1) { ChatChannelNavigator.onMuteCount(this, arg1); }
        /**
         * onMuteDuration and onMuteDurationSet forward an int, each to its own helper; no unit or
         * range is applied here.
         */
        default void onMuteDuration(int arg1) { ChatChannelNavigator.onMuteDuration(this, arg1); }
        default void onMuteDurationSet(int arg1) { ChatChannelNavigator.onMuteDurationSet(this, arg1); }
        default void onMuteFlagChanged(int arg1, boolean arg2) { ChatChannelNavigator.onMuteFlagChanged(this, arg1, arg2); }
        default void onMuteInfo(ChatMuteBean arg1) { ChatChannelNavigator.onMuteInfo(this, arg1); }
        default void onMuteInfoLoaded(ChatMuteBean arg1) { ChatChannelNavigator.onMuteInfoLoaded(this, arg1); }
        default void onMuteListCleared() { ChatChannelNavigator.onMuteListCleared(this); }
        default void onMuteLoaded(ChatMuteBean arg1) { ChatChannelNavigator.onMuteLoaded(this, arg1); }
        /**
         * onMuteResult with (String, String) is empty, while the (int, String) form on the next
         * line forwards. A first argument of type String therefore reaches no helper.
         */
        default void onMuteResult(String arg1, String arg2) {}
        default void onMuteResult(int arg1, String arg2) { ChatChannelNavigator.onMuteResult(this, arg1, arg2); }
        default void onMuteSaved() { ChatChannelNavigator.onMuteSaved(this); }
        /**
         * onMuteSet with no argument and with an int both forward.
         */
        default void onMuteSet() { ChatChannelNavigator.onMuteSet(this); }
        default void onMuteSet(int arg1) { ChatChannelNavigator.onMuteSet(this, arg1); }
        default void onMuteStatus(int arg1) { ChatChannelNavigator.onMuteStatus(this, arg1); }
        default void onMuteStatusChanged(int arg1) { ChatChannelNavigator.onMuteStatusChanged(this, arg1); }
        /**
         * onMuteSucceed and onMuteSucceeded differ only in tense and have separate helpers;
         * onMuteSuccess(int) and onMuteUserSuccess are separate again.
         */
        default void onMuteSucceed() { ChatChannelNavigator.onMuteSucceed(this); }
        default void onMuteSucceeded() { ChatChannelNavigator.onMuteSucceeded(this); }
        default void onMuteSuccess(int arg1) { ChatChannelNavigator.onMuteSuccess(this, arg1); }
        default void onMuteTime(int arg1) { ChatChannelNavigator.onMuteTime(this, arg1); }
        /**
         * onMuteTimeList, onMuteTimeListLoaded, onMuteTimes and onMuteTimesLoaded forward a
         * ChatMuteTimeListBean. showMuteTimeList, with the same type, is empty.
         */
        default void onMuteTimeList(ChatMuteTimeListBean arg1) { ChatChannelNavigator.onMuteTimeList(this, arg1); }
        default void onMuteTimeListLoaded(ChatMuteTimeListBean arg1) { ChatChannelNavigator.onMuteTimeListLoaded(this, arg1); }
        default void onMuteTimes(ChatMuteTimeListBean arg1) { ChatChannelNavigator.onMuteTimes(this, arg1); }
        default void onMuteTimesLoaded(ChatMuteTimeListBean arg1) { ChatChannelNavigator.onMuteTimesLoaded(this, arg1); }
        default void onMuteTypeChanged(int arg1) { ChatChannelNavigator.onMuteTypeChanged(this, arg1); }
        /**
         * onMuteUserListLoaded, onMutedMemberListLoaded and onMutedUserList all forward
         * (ChatUserListBean, int), each to its own helper.
         */
        default void onMuteUserListLoaded(ChatUserListBean arg1, int arg2) { ChatChannelNavigator.onMuteUserListLoaded(this, arg1, arg2); }
        default void onMuteUserSuccess() { ChatChannelNavigator.onMuteUserSuccess(this); }
        default void onMutedMemberListLoaded(ChatUserListBean arg1, int arg2) { ChatChannelNavigator.onMutedMemberListLoaded(this, arg1, arg2); }
        default void onMutedUserList(ChatUserListBean arg1, int arg2) { ChatChannelNavigator.onMutedUserList(this, arg1, arg2); }
        /**
         * onNameChanged, onNameResult and onNameSaved forward the String, while onNameUpdated also
         * carries an int first.
         */
        default void onNameChanged(String arg1) { ChatChannelNavigator.onNameChanged(this, arg1); }
        default void onNameResult(String arg1) { ChatChannelNavigator.onNameResult(this, arg1); }
        default void onNameSaved(String arg1) { ChatChannelNavigator.onNameSaved(this, arg1); }
        default void onNameUpdated(int arg1, String arg2) { ChatChannelNavigator.onNameUpdated(this, arg1, arg2); }
        /**
         * Empty, as is every (String, int, String) callback here.
         */
        default void onNamedResult(String arg1, int arg2, String arg3) {}
        default void onNetworkError() { ChatChannelNavigator.onNetworkError(this); }
        /**
         * onNoData, onNoMore and onNoMoreData are three separate forwards; overriding one does not
         * silence the others.
         */
        default void onNoData() { ChatChannelNavigator.onNoData(this); }
        default void onNoMore() { ChatChannelNavigator.onNoMore(this); }
        default void onNoMoreData() { ChatChannelNavigator.onNoMoreData(this); }
        default void onNoticeCanceled() { ChatChannelNavigator.onNoticeCanceled(this); }
        default void onNoticeChanged(String arg1) { ChatChannelNavigator.onNoticeChanged(this, arg1); }
        /**
         * The int and the boolean are forwarded in order.
         */
        default void onNoticeStateChanged(int arg1, boolean arg2) { ChatChannelNavigator.onNoticeStateChanged(this, arg1, arg2); }
        default void onNotifyChanged() { ChatChannelNavigator.onNotifyChanged(this); }
        /**
         * The online count is forwarded unchanged, and onOnlineMemberListLoaded on the next line
         * forwards the member page.
         */
        default void onOnlineCount(int arg1) { ChatChannelNavigator.onOnlineCount(this, arg1); }
        default void onOnlineMemberListLoaded(ChatUserListBean arg1, int arg2) { ChatChannelNavigator.onOnlineMemberListLoaded(this, arg1, arg2); }
        default void onOpenChat() { ChatChannelNavigator.onOpenChat(this); }
        default void onOpenList() { ChatChannelNavigator.onOpenList(this); }
        default void onOpenMenu() { ChatChannelNavigator.onOpenMenu(this); }
        /**
         * onOperateError takes a String and onOperationFailed takes (int, String); both forward,
         * each to its own helper.
         */
        default void onOperateError(String arg1) { ChatChannelNavigator.onOperateError(this, arg1); }
        default void onOperationFailed(int arg1, String arg2) { ChatChannelNavigator.onOperationFailed(this, arg1, arg2); }
        /**
         * Empty default: a chosen option reaches no helper unless the screen overrides this
         * method.
         */
        default void onOptionSelected(int arg1) {}
        default void onOrderChanged(int arg1) { ChatChannelNavigator.onOrderChanged(this, arg1); }
        default void onOtherAction() { ChatChannelNavigator.onOtherAction(this); }
        /**
         * The no-argument signal carries nothing about the new owner, so a screen that needs those
         * details must get them elsewhere.
         */
        default void onOwnerTransferred() { ChatChannelNavigator.onOwnerTransferred(this); }
        /**
         * The page-navigation callbacks forward their int unchanged; onPageRefreshed among them is
         * empty.
         */
        default void onPageChanged(int arg1) { ChatChannelNavigator.onPageChanged(this, arg1); }
        default void onPageEnd() { ChatChannelNavigator.onPageEnd(this); }
        default void onPageFinished() { ChatChannelNavigator.onPageFinished(this); }
        default void onPageRefreshed() {}
        default void onPageReset() { ChatChannelNavigator.onPageReset(this); }
        default void onPageSelected(int arg1) { ChatChannelNavigator.onPageSelected(this, arg1); }
        /**
         * Empty, though onRangeChanged, with the same (int, int) parameters, forwards.
         */
        default void onPairChanged(int arg1, int arg2) {}
        default void onPanelClosed() { ChatChannelNavigator.onPanelClosed(this); }
        /**
         * The permission callbacks that take a RolePermissionEditListBean forward it to separate
         * helpers, except showPermissionList, which is empty.
         */
        default void onPermissionChanged(int arg1) { ChatChannelNavigator.onPermissionChanged(this, arg1); }
        default void onPermissionEditLoaded(RolePermissionEditListBean arg1) { ChatChannelNavigator.onPermissionEditLoaded(this, arg1); }
        default void onPermissionSaved() { ChatChannelNavigator.onPermissionSaved(this); }
        /**
         * The int and the String are forwarded in order; onPermissionsCleared on the next line
         * carries no value.
         */
        default void onPermissionSet(int arg1, String arg2) { ChatChannelNavigator.onPermissionSet(this, arg1, arg2); }
        default void onPermissionsCleared() { ChatChannelNavigator.onPermissionsCleared(this); }
        default void onPermissionsLoaded(RolePermissionEditListBean arg1) { ChatChannelNavigator.onPermissionsLoaded(this, arg1); }
        default void onPinSuccess() { ChatChannelNavigator.onPinSuccess(this); }
        default void onPositionChanged(int arg1) { ChatChannelNavigator.onPositionChanged(this, arg1); }
        /**
         * onPostBar, onPostBarItem, onPostBarList, onPostBarListLoaded, onPostBarLoaded and
         * onPostBarsLoaded all forward (PostBarListBean, int). showPostList, with the same
         * parameters, is empty.
         */
        default void onPostBar(PostBarListBean arg1, int arg2) { ChatChannelNavigator.onPostBar(this, arg1, arg2); }
        default void onPostBarCleared() { ChatChannelNavigator.onPostBarCleared(this); }
        default void onPostBarItem(PostBarListBean arg1, int arg2) { ChatChannelNavigator.onPostBarItem(this, arg1, arg2); }
        default void onPostBarList(PostBarListBean arg1, int arg2) { ChatChannelNavigator.onPostBarList(this, arg1, arg2); }
        default void onPostBarListLoaded(PostBarListBean arg1, int arg2) { ChatChannelNavigator.onPostBarListLoaded(this, arg1, arg2); }
        /**
         * onPostBarLoaded is overloaded with no arguments and with (PostBarListBean, int); both
         * forward.
         */
        default void onPostBarLoaded() { ChatChannelNavigator.onPostBarLoaded(this); }
        default void onPostBarLoaded(PostBarListBean arg1, int arg2) { ChatChannelNavigator.onPostBarLoaded(this, arg1, arg2); }
        default void onPostBarsLoaded(PostBarListBean arg1, int arg2) { ChatChannelNavigator.onPostBarsLoaded(this, arg1, arg2); }
        default void onPostDeleted(int arg1) { ChatChannelNavigator.onPostDeleted(this, arg1); }
        /**
         * Empty default, while onPostSent, a line below, forwards.
         */
        default void onPostReplySuccess(int arg1) {}
        default void onPostSent() { ChatChannelNavigator.onPostSent(this); }
        default void onProgress(int arg1) { ChatChannelNavigator.onProgress(this, arg1); }
        /**
         * Two ints are forwarded in order; the default does not compute a percentage or clamp
         * either value.
         */
        default void onProgressChanged(int arg1, int arg2) { ChatChannelNavigator.onProgressChanged(this, arg1, arg2); }
        /**
         * Empty, while onPublishTopicSuccess on the next line forwards.
         */
        default void onPublishSucceed() {}
        default void onPublishTopicSuccess() { ChatChannelNavigator.onPublishTopicSuccess(this); }
        default void onPushEnabled() { ChatChannelNavigator.onPushEnabled(this); }
        default void onPushSettingCleared() { ChatChannelNavigator.onPushSettingCleared(this); }
        default void onPushSettingsUpdated() { ChatChannelNavigator.onPushSettingsUpdated(this); }
        default void onPushStatus(int arg1) { ChatChannelNavigator.onPushStatus(this, arg1); }
        default void onPushSwitched(int arg1) { ChatChannelNavigator.onPushSwitched(this, arg1); }
        /**
         * ChatPushTypeBean is a third push type, separate from ChatChannelPushTypeBean and
         * ChannelPushTypeListBean. onPushType, onPushTypeLoaded and onChatPushTypeLoaded forward
         * it.
         */
        default void onPushType(ChatPushTypeBean arg1) { ChatChannelNavigator.onPushType(this, arg1); }
        default void onPushTypeChanged(int arg1) { ChatChannelNavigator.onPushTypeChanged(this, arg1); }
        default void onPushTypeListLoaded(ChannelPushTypeListBean arg1) { ChatChannelNavigator.onPushTypeListLoaded(this, arg1); }
        default void onPushTypeLoaded(ChatPushTypeBean arg1) { ChatChannelNavigator.onPushTypeLoaded(this, arg1); }
        default void onPushTypeSaved() { ChatChannelNavigator.onPushTypeSaved(this); }
        /**
         * Takes a ChatChannelPushTypeBean, not the ChatPushTypeBean used by its neighbours; an
         * override must use this exact type.
         */
        default void onPushTypeUpdated(ChatChannelPushTypeBean arg1) { ChatChannelNavigator.onPushTypeUpdated(this, arg1); }
        default void onPushTypesLoaded(ChannelPushTypeListBean arg1) { ChatChannelNavigator.onPushTypesLoaded(this, arg1); }
        default void onQuitChatSuccess() { ChatChannelNavigator.onQuitChatSuccess(this); }
        default void onQuitSuccess() { ChatChannelNavigator.onQuitSuccess(this); }
        default void onRangeChanged(int arg1, int arg2) { ChatChannelNavigator.onRangeChanged(this, arg1, arg2); }
        default void onReady() { ChatChannelNavigator.onReady(this); }
        /**
         * The int and the boolean are forwarded in order. The default does not track which reasons
         * are selected.
         */
        default void onReasonChosen(int arg1, boolean arg2) { ChatChannelNavigator.onReasonChosen(this, arg1, arg2); }
        /**
         * ReportReasonListBean is forwarded by onReasonsLoaded, the four onReportReason callbacks
         * and showReportReasons, each to its own helper.
         */
        default void onReasonsLoaded(ReportReasonListBean arg1) { ChatChannelNavigator.onReasonsLoaded(this, arg1); }
        /**
         * Eleven refresh callbacks follow, all forwarding with no argument. None calls another, so
         * overriding onRefresh leaves onRefreshAll and the others unchanged.
         */
        default void onRefresh() { ChatChannelNavigator.onRefresh(this); }
        default void onRefreshAll() { ChatChannelNavigator.onRefreshAll(this); }
        default void onRefreshDone() { ChatChannelNavigator.onRefreshDone(this); }
        default void onRefreshEnd() { ChatChannelNavigator.onRefreshEnd(this); }
        default void onRefreshFinished() { ChatChannelNavigator.onRefreshFinished(this); }
        default void onRefreshList() { ChatChannelNavigator.onRefreshList(this); }
        default void onRefreshRequested() { ChatChannelNavigator.onRefreshRequested(this); }
        default void onRefreshRoles() { ChatChannelNavigator.onRefreshRoles(this); }
        default void onRefreshStart() { ChatChannelNavigator.onRefreshStart(this); }
        default void onRefreshSuccess() { ChatChannelNavigator.onRefreshSuccess(this); }
        default void onRefreshed() { ChatChannelNavigator.onRefreshed(this); }
        /**
         * Empty default, though onApplyRejectSuccess and onApplyRejected, with no argument,
         * forward.
         */
        default void onRejectSuccess(int arg1) {}
        default void onRemoveBlack() { ChatChannelNavigator.onRemoveBlack(this); }
        default void onRemoveBlackSuccess() { ChatChannelNavigator.onRemoveBlackSuccess(this); }
        default void onRemoveManagerSuccess() { ChatChannelNavigator.onRemoveManagerSuccess(this); }
        default void onRemoveMemberSuccess() { ChatChannelNavigator.onRemoveMemberSuccess(this); }
        default void onRemoveSuccess() { ChatChannelNavigator.onRemoveSuccess(this); }
        /**
         * TopicReplyListBean.ListBean is a type nested in TopicReplyListBean, and these callbacks
         * carry a single item of it. An override must declare the nested type; declaring the
         * enclosing TopicReplyListBean creates a separate overload instead of overriding.
         */
        default void onReplyAdded(TopicReplyListBean.ListBean arg1) { ChatChannelNavigator.onReplyAdded(this, arg1); }
        default void onReplyClick(TopicReplyListBean arg1, int arg2) { ChatChannelNavigator.onReplyClick(this, arg1, arg2); }
        default void onReplyCount(int arg1) { ChatChannelNavigator.onReplyCount(this, arg1); }
        default void onReplyCountChanged(int arg1) { ChatChannelNavigator.onReplyCountChanged(this, arg1); }
        /**
         * onReplyDeleted has three overloads: none, a ListBean and an int. All three forward, and
         * the argument's static type chooses which one runs.
         */
        default void onReplyDeleted() { ChatChannelNavigator.onReplyDeleted(this); }
        default void onReplyDeleted(TopicReplyListBean.ListBean arg1) { ChatChannelNavigator.onReplyDeleted(this, arg1); }
        default void onReplyDeleted(int arg1) { ChatChannelNavigator.onReplyDeleted(this, arg1); }
        /**
         * Empty, while onReplyDetailLoaded on the next line, with the same ListBean type,
         * forwards.
         */
        default void onReplyDetail(TopicReplyListBean.ListBean arg1) {}
        default void onReplyDetailLoaded(TopicReplyListBean.ListBean arg1) { ChatChannelNavigator.onReplyDetailLoaded(this, arg1); }
        default void onReplyItem(TopicReplyListBean.ListBean arg1) { ChatChannelNavigator.onReplyItem(this, arg1); }
        default void onReplyItemUpdated(TopicReplyListBean.ListBean arg1) { ChatChannelNavigator.onReplyItemUpdated(this, arg1); }
        default void onReplyLikeChanged(int arg1, boolean arg2) { ChatChannelNavigator.onReplyLikeChanged(this, arg1, arg2); }
        default void onReplyLiked(int arg1) { ChatChannelNavigator.onReplyLiked(this, arg1); }
        /**
         * onReplyList and onReplyListFailed are empty, while onReplyListLoaded, with the same
         * parameters as onReplyList, forwards.
         */
        default void onReplyList(TopicReplyListBean arg1, int arg2) {}
        default void onReplyListFailed(String arg1) {}
        default void onReplyListLoaded(TopicReplyListBean arg1, int arg2) { ChatChannelNavigator.onReplyListLoaded(this, arg1, arg2); }
        default void onReplyLoaded(TopicReplyListBean.ListBean arg1) { ChatChannelNavigator.onReplyLoaded(this, arg1); }
        /**
         * Empty, while onTopicReplyPageLoaded, with the same (TopicReplyListBean, int, int)
         * parameters, forwards.
         */
        default void onReplyPageLoaded(TopicReplyListBean arg1, int arg2, int arg3) {}
        /**
         * onReplyPositionChanged is overloaded with one and with two ints after the bean. Both
         * forward, and the number of arguments selects the form.
         */
        default void onReplyPositionChanged(TopicReplyListBean arg1, int arg2) { ChatChannelNavigator.onReplyPositionChanged(this, arg1, arg2); }
        default void onReplyPositionChanged(TopicReplyListBean arg1, int arg2, int arg3) { ChatChannelNavigator.onReplyPositionChanged(this, arg1, arg2, arg3); }
        default void onReplyPublished() { ChatChannelNavigator.onReplyPublished(this); }
        /**
         * onReplyReported and onReplySucceed, two lines down, are empty, while onReplySent and
         * onReplyTopicSuccess forward.
         */
        default void onReplyReported() {}
        default void onReplySent() { ChatChannelNavigator.onReplySent(this); }
        default void onReplySucceed(int arg1) {}
        default void onReplyTopicSuccess() { ChatChannelNavigator.onReplyTopicSuccess(this); }
        /**
         * onReplyUpdated, like onReplyPositionChanged, has a two-argument and a three-argument
         * form, and both forward.
         */
        default void onReplyUpdated(TopicReplyListBean arg1, int arg2) { ChatChannelNavigator.onReplyUpdated(this, arg1, arg2); }
        default void onReplyUpdated(TopicReplyListBean arg1, int arg2, int arg3) { ChatChannelNavigator.onReplyUpdated(this, arg1, arg2, arg3); }
        default void onReportReasonList(ReportReasonListBean arg1) { ChatChannelNavigator.onReportReasonList(this, arg1); }
        default void onReportReasonListLoaded(ReportReasonListBean arg1) { ChatChannelNavigator.onReportReasonListLoaded(this, arg1); }
        default void onReportReasons(ReportReasonListBean arg1) { ChatChannelNavigator.onReportReasons(this, arg1); }
        default void onReportReasonsLoaded(ReportReasonListBean arg1) { ChatChannelNavigator.onReportReasonsLoaded(this, arg1); }
        /**
         * onReportSent has a no-argument form and a String form; both forward.
         */
        default void onReportSent() { ChatChannelNavigator.onReportSent(this); }
        default void onReportSent(String arg1) { ChatChannelNavigator.onReportSent(this, arg1); }
        default void onReportSubmitted() { ChatChannelNavigator.onReportSubmitted(this); }
        /**
         * Empty, while onReportSuccess on the next line forwards.
         */
        default void onReportSucceed() {}
        default void onReportSuccess() { ChatChannelNavigator.onReportSuccess(this); }
        default void onRequestCall(Call arg1) {}
        default void onRequestCancelled() { ChatChannelNavigator.onRequestCancelled(this); }
        default void onRequestCompleted() { ChatChannelNavigator.onRequestCompleted(this); }
        /**
         * Of the request-failure overloads, only onRequestFailed(int, String) forwards. The Call
         * form, the no-argument form and the (String, int, String) forms of onRequestError and
         * onRequestFailed are all empty.
         */
        default void onRequestError(Call arg1) {}
        default void onRequestError(String arg1, int arg2, String arg3) {}
        default void onRequestFailed() {}
        default void onRequestFailed(String arg1, int arg2, String arg3) {}
        default void onRequestFailed(int arg1, String arg2) { ChatChannelNavigator.onRequestFailed(this, arg1, arg2); }
        /**
         * onRequestFinished and onRequestMore are empty, while onRequestCompleted above forwards.
         */
        default void onRequestFinished() {}
        default void onRequestMore() {}
        default void onRequestResult(String arg1, int arg2, String arg3) {}
        /**
         * The String is forwarded unchanged; onRequestStarted on the next line carries no value.
         */
        default void onRequestSent(String arg1) { ChatChannelNavigator.onRequestSent(this, arg1); }
        default void onRequestStarted() { ChatChannelNavigator.onRequestStarted(this); }
        default void onReset() { ChatChannelNavigator.onReset(this); }
        /**
         * The int and the String are forwarded in order.
         */
        default void onResult(int arg1, String arg2) { ChatChannelNavigator.onResult(this, arg1, arg2); }
        /**
         * Five callbacks take ResultListData as a raw type and forward it, each to its own helper.
         * An override sees the elements only as Object, and a list of any element type is
         * accepted.
         */
        default void onResultList(ResultListData arg1) { ChatChannelNavigator.onResultList(this, arg1); }
        default void onResultListData(ResultListData arg1) { ChatChannelNavigator.onResultListData(this, arg1); }
        default void onResultListLoaded(ResultListData arg1) { ChatChannelNavigator.onResultListLoaded(this, arg1); }
        default void onResultLoaded(ResultListData arg1) { ChatChannelNavigator.onResultLoaded(this, arg1); }
        default void onResultReceived(ResultListData arg1) { ChatChannelNavigator.onResultReceived(this, arg1); }
        default void onRetry() { ChatChannelNavigator.onRetry(this); }
        default void onRetryDone() { ChatChannelNavigator.onRetryDone(this); }
        /**
         * onRoleAssigned with no argument and with two ints both forward. Since both ints have the
         * same type, swapped arguments still compile.
         */
        default void onRoleAssigned() { ChatChannelNavigator.onRoleAssigned(this); }
        default void onRoleAssigned(int arg1, int arg2) { ChatChannelNavigator.onRoleAssigned(this, arg1, arg2); }
        default void onRoleChanged(int arg1) { ChatChannelNavigator.onRoleChanged(this, arg1); }
        /**
         * Seven role-choice callbacks forward a RoleChooseListBean, each to its own helper.
         * onRolesLoaded(RoleChooseListBean), further down, is empty.
         */
        default void onRoleChoices(RoleChooseListBean arg1) { ChatChannelNavigator.onRoleChoices(this, arg1); }
        default void onRoleChoicesLoaded(RoleChooseListBean arg1) { ChatChannelNavigator.onRoleChoicesLoaded(this, arg1); }
        default void onRoleChoose(RoleChooseListBean arg1) { ChatChannelNavigator.onRoleChoose(this, arg1); }
        default void onRoleChooseList(RoleChooseListBean arg1) { ChatChannelNavigator.onRoleChooseList(this, arg1); }
        default void onRoleChooseListLoaded(RoleChooseListBean arg1) { ChatChannelNavigator.onRoleChooseListLoaded(this, arg1); }
        default void onRoleChooseLoaded(RoleChooseListBean arg1) { ChatChannelNavigator.onRoleChooseLoaded(this, arg1); }
        default void onRoleCount(int arg1) { ChatChannelNavigator.onRoleCount(this, arg1); }
        /**
         * onRoleCreated, onRoleDeleted and onRoleUpdated each come as a no-argument and an int
         * pair, and both halves of each pair forward.
         */
        default void onRoleCreated() { ChatChannelNavigator.onRoleCreated(this); }
        default void onRoleCreated(int arg1) { ChatChannelNavigator.onRoleCreated(this, arg1); }
        default void onRoleDeleted() { ChatChannelNavigator.onRoleDeleted(this); }
        default void onRoleDeleted(int arg1) { ChatChannelNavigator.onRoleDeleted(this, arg1); }
        default void onRoleEdited() { ChatChannelNavigator.onRoleEdited(this); }
        default void onRoleIdLoaded(int arg1) { ChatChannelNavigator.onRoleIdLoaded(this, arg1); }
        /**
         * onRoleList, onRoleListBeanLoaded and onRoleListLoaded(RoleListBean) forward a
         * RoleListBean, while onRolesLoaded(RoleListBean) is empty.
         */
        default void onRoleList(RoleListBean arg1) { ChatChannelNavigator.onRoleList(this, arg1); }
        default void onRoleListBeanLoaded(RoleListBean arg1) { ChatChannelNavigator.onRoleListBeanLoaded(this, arg1); }
        default void onRoleListCleared() { ChatChannelNavigator.onRoleListCleared(this); }
        /**
         * The only generically typed parameter in the interface. It overloads the RoleListBean
         * form on the next line, and the argument type decides between them. This form is empty,
         * so a role list delivered as a ResultListData of RoleListItemBean reaches no helper.
         */
        default void onRoleListLoaded(ResultListData<RoleListItemBean> arg1) {}
        default void onRoleListLoaded(RoleListBean arg1) { ChatChannelNavigator.onRoleListLoaded(this, arg1); }
        /**
         * Empty default, while onRefreshRoles, with the same shape, forwards.
         */
        default void onRoleListRefreshed() {}
        /**
         * The role's member page is forwarded as (ChatUserListBean, int), like the other user-list
         * callbacks.
         */
        default void onRoleMembers(ChatUserListBean arg1, int arg2) { ChatChannelNavigator.onRoleMembers(this, arg1, arg2); }
        /**
         * onRolePermissionEditList, onRolePermissionList, onRolePermissionListLoaded and
         * onRolePermissions forward the same bean type, each to a separate helper.
         */
        default void onRolePermissionEditList(RolePermissionEditListBean arg1) { ChatChannelNavigator.onRolePermissionEditList(this, arg1); }
        default void onRolePermissionList(RolePermissionEditListBean arg1) { ChatChannelNavigator.onRolePermissionList(this, arg1); }
        default void onRolePermissionListLoaded(RolePermissionEditListBean arg1) { ChatChannelNavigator.onRolePermissionListLoaded(this, arg1); }
        default void onRolePermissions(RolePermissionEditListBean arg1) { ChatChannelNavigator.onRolePermissions(this, arg1); }
        default void onRoleRemoved(int arg1) { ChatChannelNavigator.onRoleRemoved(this, arg1); }
        default void onRoleSaved() { ChatChannelNavigator.onRoleSaved(this); }
        default void onRoleSelected(int arg1) { ChatChannelNavigator.onRoleSelected(this, arg1); }
        default void onRoleSorted() { ChatChannelNavigator.onRoleSorted(this); }
        default void onRoleSwitched(int arg1) { ChatChannelNavigator.onRoleSwitched(this, arg1); }
        default void onRoleUpdated() { ChatChannelNavigator.onRoleUpdated(this); }
        default void onRoleUpdated(int arg1) { ChatChannelNavigator.onRoleUpdated(this, arg1); }
        /**
         * Both onRolesLoaded overloads, for RoleChooseListBean and for RoleListBean, are empty.
         * Neither reaches a helper unless the screen overrides the matching one.
         */
        default void onRolesLoaded(RoleChooseListBean arg1) {}
        default void onRolesLoaded(RoleListBean arg1) {}
        default void onRoomLoaded(MainChatRoomBean arg1) { ChatChannelNavigator.onRoomLoaded(this, arg1); }
        /**
         * The notice String is forwarded unchanged.
         */
        default void onRoomNotice(String arg1) { ChatChannelNavigator.onRoomNotice(this, arg1); }
        /**
         * onSaveDone, onSaveSettingSuccess, onSaveSuccess and onSaved forward, while onSaveSucceed
         * and onSaveSucceeded are empty.
         */
        default void onSaveDone() { ChatChannelNavigator.onSaveDone(this); }
        default void onSaveSettingSuccess() { ChatChannelNavigator.onSaveSettingSuccess(this); }
        default void onSaveSucceed() {}
        default void onSaveSucceeded() {}
        default void onSaveSuccess() { ChatChannelNavigator.onSaveSuccess(this); }
        default void onSaved() { ChatChannelNavigator.onSaved(this); }
        /**
         * The search callbacks forward a message String or a (ChatUserListBean, int) page, each to
         * its own helper.
         */
        default void onSearchDone() { ChatChannelNavigator.onSearchDone(this); }
        default void onSearchFailed(String arg1) { ChatChannelNavigator.onSearchFailed(this, arg1); }
        default void onSearchMemberListLoaded(ChatUserListBean arg1, int arg2) { ChatChannelNavigator.onSearchMemberListLoaded(this, arg1, arg2); }
        default void onSearchUserList(ChatUserListBean arg1, int arg2) { ChatChannelNavigator.onSearchUserList(this, arg1, arg2); }
        default void onSearchUserListLoaded(ChatUserListBean arg1, int arg2) { ChatChannelNavigator.onSearchUserListLoaded(this, arg1, arg2); }
        /**
         * The single-value setters that follow forward their argument unchanged. The view does not
         * check, clamp or store any of these values.
         */
        default void onSelect(int arg1) { ChatChannelNavigator.onSelect(this, arg1); }
        default void onSelectIndex(int arg1) { ChatChannelNavigator.onSelectIndex(this, arg1); }
        default void onSelectionChanged(int arg1) { ChatChannelNavigator.onSelectionChanged(this, arg1); }
        default void onSendFailed(int arg1, String arg2) { ChatChannelNavigator.onSendFailed(this, arg1, arg2); }
        default void onSessionEnded() { ChatChannelNavigator.onSessionEnded(this); }
        default void onSetCount(int arg1) { ChatChannelNavigator.onSetCount(this, arg1); }
        default void onSetFlag(int arg1) { ChatChannelNavigator.onSetFlag(this, arg1); }
        default void onSetLimit(int arg1) { ChatChannelNavigator.onSetLimit(this, arg1); }
        default void onSetMode(int arg1) { ChatChannelNavigator.onSetMode(this, arg1); }
        default void onSetName(String arg1) { ChatChannelNavigator.onSetName(this, arg1); }
        default void onSetOption(int arg1) { ChatChannelNavigator.onSetOption(this, arg1); }
        default void onSetPosition(int arg1) { ChatChannelNavigator.onSetPosition(this, arg1); }
        /**
         * Two ints are forwarded in order; no check here ensures the first is not greater than the
         * second.
         */
        default void onSetRange(int arg1, int arg2) { ChatChannelNavigator.onSetRange(this, arg1, arg2); }
        default void onSetRoleLevel(int arg1) { ChatChannelNavigator.onSetRoleLevel(this, arg1); }
        default void onSetSelection(int arg1) { ChatChannelNavigator.onSetSelection(this, arg1); }
        default void onSetSort(int arg1) { ChatChannelNavigator.onSetSort(this, arg1); }
        default void onSetState(int arg1) { ChatChannelNavigator.onSetState(this, arg1); }
        /**
         * The int and the title String are forwarded in order.
         */
        default void onSetTitle(int arg1, String arg2) { ChatChannelNavigator.onSetTitle(this, arg1, arg2); }
        default void onSetType(int arg1) { ChatChannelNavigator.onSetType(this, arg1); }
        /**
         * Empty, while onEntrySetting and onEntrySettingLoaded, which take the same bean, forward.
         */
        default void onSettingLoaded(ChatEntryGetSettingBean arg1) {}
        /**
         * onSettingSaved with no argument and with an int both forward; onSettingsSaved, two lines
         * down, is a third, separate method.
         */
        default void onSettingSaved() { ChatChannelNavigator.onSettingSaved(this); }
        default void onSettingSaved(int arg1) { ChatChannelNavigator.onSettingSaved(this, arg1); }
        default void onSettingsSaved() { ChatChannelNavigator.onSettingsSaved(this); }
        /**
         * onShare and onShareResult, on (String, String), are empty, while onShareClosed and
         * onShareUrl forward.
         */
        default void onShare(String arg1, String arg2) {}
        default void onShareClosed() { ChatChannelNavigator.onShareClosed(this); }
        default void onShareResult(String arg1, String arg2) {}
        default void onShareUrl(String arg1) { ChatChannelNavigator.onShareUrl(this, arg1); }
        /**
         * The onShow callbacks with no argument forward. onShowDialog(String, String),
         * onShowMessage, onShowPair and onShowToast are empty.
         */
        default void onShowAll() { ChatChannelNavigator.onShowAll(this); }
        default void onShowApply() { ChatChannelNavigator.onShowApply(this); }
        default void onShowDetail() { ChatChannelNavigator.onShowDetail(this); }
        default void onShowDialog() { ChatChannelNavigator.onShowDialog(this); }
        /**
         * Overload of the forwarding onShowDialog above. This (String, String) form is empty, so
         * passing a title and a message reaches no helper.
         */
        default void onShowDialog(String arg1, String arg2) {}
        default void onShowEmpty() { ChatChannelNavigator.onShowEmpty(this); }
        default void onShowEmptyState() { ChatChannelNavigator.onShowEmptyState(this); }
        default void onShowHint() { ChatChannelNavigator.onShowHint(this); }
        default void onShowLoading() { ChatChannelNavigator.onShowLoading(this); }
        default void onShowMessage(String arg1) {}
        default void onShowMessage(String arg1, int arg2, String arg3) {}
        default void onShowPair(String arg1, String arg2) {}
        default void onShowPanel() { ChatChannelNavigator.onShowPanel(this); }
        default void onShowReport() { ChatChannelNavigator.onShowReport(this); }
        default void onShowSettings() { ChatChannelNavigator.onShowSettings(this); }
        /**
         * The String is forwarded unchanged, while onShowToast with the same single String, a few
         * lines down, is empty.
         */
        default void onShowText(String arg1) { ChatChannelNavigator.onShowText(this, arg1); }
        default void onShowTip() { ChatChannelNavigator.onShowTip(this); }
        default void onShowToast(String arg1) {}
        default void onShown() { ChatChannelNavigator.onShown(this); }
        /**
         * onSortCategorySuccess and onSortChannelSuccess forward; onSortChanged comes in one-int
         * and two-int forms, and both forward.
         */
        default void onSortCategorySuccess() { ChatChannelNavigator.onSortCategorySuccess(this); }
        default void onSortChanged(int arg1) { ChatChannelNavigator.onSortChanged(this, arg1); }
        default void onSortChanged(int arg1, int arg2) { ChatChannelNavigator.onSortChanged(this, arg1, arg2); }
        default void onSortChannelSuccess() { ChatChannelNavigator.onSortChannelSuccess(this); }
        /**
         * Empty default.
         */
        default void onStarted() {}
        default void onStateReset() { ChatChannelNavigator.onStateReset(this); }
        default void onStatusChanged(int arg1) { ChatChannelNavigator.onStatusChanged(this, arg1); }
        /**
         * The status code is forwarded unchanged; no code value is handled specially in the view.
         */
        default void onStatusCode(int arg1) { ChatChannelNavigator.onStatusCode(this, arg1); }
        default void onStringResult(String arg1) { ChatChannelNavigator.onStringResult(this, arg1); }
        /**
         * The bean and both ints are forwarded in order.
         */
        default void onSubReplyListLoaded(TopicReplyListBean arg1, int arg2, int arg3) { ChatChannelNavigator.onSubReplyListLoaded(this, arg1, arg2, arg3); }
        default void onSubmit() { ChatChannelNavigator.onSubmit(this); }
        default void onSubmitDone() { ChatChannelNavigator.onSubmitDone(this); }
        default void onSubmitError(String arg1) { ChatChannelNavigator.onSubmitError(this, arg1); }
        default void onSubmitSuccess() { ChatChannelNavigator.onSubmitSuccess(this); }
        /**
         * Empty, while onSubmit, onSubmitDone and onSubmitSuccess forward.
         */
        default void onSubmitted() {}
        default void onSuccess() { ChatChannelNavigator.onSuccess(this); }
        default void onSuccessCount(int arg1) { ChatChannelNavigator.onSuccessCount(this, arg1); }
        /**
         * onSwitchChanged carries (int, boolean) and onSwitchStateChanged carries (int, int). A
         * boolean literal selects the first signature and cannot be passed to the second.
         */
        default void onSwitchChanged(int arg1, boolean arg2) { ChatChannelNavigator.onSwitchChanged(this, arg1, arg2); }
        default void onSwitchStateChanged(int arg1, int arg2) { ChatChannelNavigator.onSwitchStateChanged(this, arg1, arg2); }
        default void onSyncDone() { ChatChannelNavigator.onSyncDone(this); }
        default void onTabSelected(int arg1) { ChatChannelNavigator.onTabSelected(this, arg1); }
        default void onTagUpdated(String arg1) { ChatChannelNavigator.onTagUpdated(this, arg1); }
        default void onTextInputResult(int arg1, String arg2) { ChatChannelNavigator.onTextInputResult(this, arg1, arg2); }
        /**
         * onTextResult and onTextSaved are empty, while onStringResult and onTitle, which also
         * take a single String, forward.
         */
        default void onTextResult(String arg1) {}
        default void onTextSaved(String arg1) {}
        default void onTitle(String arg1) { ChatChannelNavigator.onTitle(this, arg1); }
        default void onTitleChanged(String arg1) { ChatChannelNavigator.onTitleChanged(this, arg1); }
        /**
         * onToast takes an int and forwards it. onToastMessage takes a String and also forwards,
         * while onToastShown takes a String and is empty.
         */
        default void onToast(int arg1) { ChatChannelNavigator.onToast(this, arg1); }
        default void onToastMessage(String arg1) { ChatChannelNavigator.onToastMessage(this, arg1); }
        default void onToastShown(String arg1) {}
        /**
         * onToggle, onToggleChanged, onToggleFlag and onToggleResult forward (int, boolean), while
         * onToggled, with the same parameters, is empty.
         */
        default void onToggle(int arg1, boolean arg2) { ChatChannelNavigator.onToggle(this, arg1, arg2); }
        default void onToggleChanged(int arg1, boolean arg2) { ChatChannelNavigator.onToggleChanged(this, arg1, arg2); }
        default void onToggleFlag(int arg1, boolean arg2) { ChatChannelNavigator.onToggleFlag(this, arg1, arg2); }
        default void onToggleResult(int arg1, boolean arg2) { ChatChannelNavigator.onToggleResult(this, arg1, arg2); }
        default void onToggled(int arg1, boolean arg2) {}
        /**
         * The top state is forwarded as an int; onTopTopicSuccess on the next line carries no
         * value.
         */
        default void onTopStatus(int arg1) { ChatChannelNavigator.onTopStatus(this, arg1); }
        default void onTopTopicSuccess() { ChatChannelNavigator.onTopTopicSuccess(this); }
        /**
         * ChatTopicChannelInfoBean is forwarded by onChatTopicChannelInfo, onTopicChannelInfo,
         * onTopicChannelInfoLoaded and the showTopic and showChannelInfo variants, each to its own
         * helper.
         */
        default void onTopicChannelInfo(ChatTopicChannelInfoBean arg1) { ChatChannelNavigator.onTopicChannelInfo(this, arg1); }
        default void onTopicChannelInfoLoaded(ChatTopicChannelInfoBean arg1) { ChatChannelNavigator.onTopicChannelInfoLoaded(this, arg1); }
        default void onTopicCount(int arg1) { ChatChannelNavigator.onTopicCount(this, arg1); }
        /**
         * onTopicCreated, onTopicDeleted and onTopicLiked each pair a no-argument form with an int
         * form, and all of these forward.
         */
        default void onTopicCreated() { ChatChannelNavigator.onTopicCreated(this); }
        default void onTopicCreated(int arg1) { ChatChannelNavigator.onTopicCreated(this, arg1); }
        default void onTopicDeleted() { ChatChannelNavigator.onTopicDeleted(this); }
        default void onTopicDeleted(int arg1) { ChatChannelNavigator.onTopicDeleted(this, arg1); }
        /**
         * onTopicDetail and onTopicDetailLoaded forward a TopicDetailBean; showTopicBody and
         * showTopicDetail do the same with their own helpers.
         */
        default void onTopicDetail(TopicDetailBean arg1) { ChatChannelNavigator.onTopicDetail(this, arg1); }
        default void onTopicDetailLoaded(TopicDetailBean arg1) { ChatChannelNavigator.onTopicDetailLoaded(this, arg1); }
        /**
         * Empty, while onTopicLikeChanged on the next line, with the same (int, boolean)
         * parameters, forwards.
         */
        default void onTopicGreatChanged(int arg1, boolean arg2) {}
        default void onTopicLikeChanged(int arg1, boolean arg2) { ChatChannelNavigator.onTopicLikeChanged(this, arg1, arg2); }
        default void onTopicLiked() { ChatChannelNavigator.onTopicLiked(this); }
        default void onTopicLiked(int arg1) { ChatChannelNavigator.onTopicLiked(this, arg1); }
        default void onTopicListCleared() { ChatChannelNavigator.onTopicListCleared(this); }
        /**
         * The int and the new name are forwarded in order; onTopicNameSaved takes only the String.
         */
        default void onTopicNameChanged(int arg1, String arg2) { ChatChannelNavigator.onTopicNameChanged(this, arg1, arg2); }
        default void onTopicNameSaved(String arg1) { ChatChannelNavigator.onTopicNameSaved(this, arg1); }
        default void onTopicPublished() { ChatChannelNavigator.onTopicPublished(this); }
        /**
         * Several onTopicReply callbacks take (TopicReplyListBean, int) or add a second int. Which
         * overload runs depends on the number of ints passed.
         */
        default void onTopicRepliesLoaded(TopicReplyListBean arg1, int arg2) { ChatChannelNavigator.onTopicRepliesLoaded(this, arg1, arg2); }
        default void onTopicReply(TopicReplyListBean arg1, int arg2) { ChatChannelNavigator.onTopicReply(this, arg1, arg2); }
        /**
         * Overload of onTopicReply that takes one nested ListBean instead of the list bean and an
         * int. Both forward, each to its own helper.
         */
        default void onTopicReply(TopicReplyListBean.ListBean arg1) { ChatChannelNavigator.onTopicReply(this, arg1); }
        default void onTopicReplyAdded(TopicReplyListBean.ListBean arg1) { ChatChannelNavigator.onTopicReplyAdded(this, arg1); }
        default void onTopicReplyClosed() { ChatChannelNavigator.onTopicReplyClosed(this); }
        default void onTopicReplyItem(TopicReplyListBean.ListBean arg1) { ChatChannelNavigator.onTopicReplyItem(this, arg1); }
        default void onTopicReplyItemLoaded(TopicReplyListBean arg1, int arg2, int arg3) { ChatChannelNavigator.onTopicReplyItemLoaded(this, arg1, arg2, arg3); }
        default void onTopicReplyList(TopicReplyListBean arg1, int arg2) { ChatChannelNavigator.onTopicReplyList(this, arg1, arg2); }
        /**
         * The three-argument onTopicReplyList is empty, while the two-argument form above
         * forwards. Passing an extra int therefore drops the page.
         */
        default void onTopicReplyList(TopicReplyListBean arg1, int arg2, int arg3) {}
        default void onTopicReplyListLoaded(TopicReplyListBean arg1, int arg2) { ChatChannelNavigator.onTopicReplyListLoaded(this, arg1, arg2); }
        default void onTopicReplyLoaded(TopicReplyListBean arg1, int arg2) { ChatChannelNavigator.onTopicReplyLoaded(this, arg1, arg2); }
        /**
         * onTopicReplyLoaded is overloaded with the list bean and an int, and with a single
         * ListBean; both forward.
         */
        default void onTopicReplyLoaded(TopicReplyListBean.ListBean arg1) { ChatChannelNavigator.onTopicReplyLoaded(this, arg1); }
        default void onTopicReplyOperated(TopicReplyListBean arg1, int arg2, int arg3) { ChatChannelNavigator.onTopicReplyOperated(this, arg1, arg2, arg3); }
        default void onTopicReplyPage(TopicReplyListBean arg1, int arg2, int arg3) { ChatChannelNavigator.onTopicReplyPage(this, arg1, arg2, arg3); }
        default void onTopicReplyPageLoaded(TopicReplyListBean arg1, int arg2, int arg3) { ChatChannelNavigator.onTopicReplyPageLoaded(this, arg1, arg2, arg3); }
        default void onTopicReplyPosted(TopicReplyListBean arg1, int arg2, int arg3) { ChatChannelNavigator.onTopicReplyPosted(this, arg1, arg2, arg3); }
        default void onTopicReplyRange(TopicReplyListBean arg1, int arg2, int arg3) { ChatChannelNavigator.onTopicReplyRange(this, arg1, arg2, arg3); }
        default void onTopicReplyReceived(TopicReplyListBean.ListBean arg1) { ChatChannelNavigator.onTopicReplyReceived(this, arg1); }
        /**
         * Empty, while onReportSent and onReportSubmitted forward.
         */
        default void onTopicReported() {}
        default void onTopicSelected(int arg1) { ChatChannelNavigator.onTopicSelected(this, arg1); }
        /**
         * onTopicTop and onTopicTopChanged(int) forward the int unchanged.
         */
        default void onTopicTop(int arg1) { ChatChannelNavigator.onTopicTop(this, arg1); }
        default void onTopicTopChanged(int arg1) { ChatChannelNavigator.onTopicTopChanged(this, arg1); }
        /**
         * The (int, boolean) overload of onTopicTopChanged is empty, while the int-only form above
         * forwards.
         */
        default void onTopicTopChanged(int arg1, boolean arg2) {}
        /**
         * The int and the boolean are forwarded in order.
         */
        default void onTopicTypeChanged(int arg1, boolean arg2) { ChatChannelNavigator.onTopicTypeChanged(this, arg1, arg2); }
        default void onTopicUnliked(int arg1) { ChatChannelNavigator.onTopicUnliked(this, arg1); }
        default void onTopicUpdated() { ChatChannelNavigator.onTopicUpdated(this); }
        default void onTransferSuccess() { ChatChannelNavigator.onTransferSuccess(this); }
        /**
         * onTypeChanged and onTypeSelected forward one int; onTypeCount and onTypeStatus forward
         * two ints in order.
         */
        default void onTypeChanged(int arg1) { ChatChannelNavigator.onTypeChanged(this, arg1); }
        default void onTypeCount(int arg1, int arg2) { ChatChannelNavigator.onTypeCount(this, arg1, arg2); }
        default void onTypeSelected(int arg1) { ChatChannelNavigator.onTypeSelected(this, arg1); }
        default void onTypeStatus(int arg1, int arg2) { ChatChannelNavigator.onTypeStatus(this, arg1, arg2); }
        /**
         * The unblock and unmute callbacks below mostly take no argument. The ones that do take an
         * int forward it unchanged.
         */
        default void onUnblock(int arg1) { ChatChannelNavigator.onUnblock(this, arg1); }
        default void onUnblockDone() { ChatChannelNavigator.onUnblockDone(this); }
        default void onUnfollowSuccess() { ChatChannelNavigator.onUnfollowSuccess(this); }
        default void onUnlockSuccess() { ChatChannelNavigator.onUnlockSuccess(this); }
        /**
         * onUnmuteSucceed and onUnmuteSucceeded differ only in tense and have separate helpers;
         * onUnmuteSuccess(int) and onUnmuteUserSuccess are separate again.
         */
        default void onUnmuteSucceed() { ChatChannelNavigator.onUnmuteSucceed(this); }
        default void onUnmuteSucceeded() { ChatChannelNavigator.onUnmuteSucceeded(this); }
        default void onUnmuteSuccess(int arg1) { ChatChannelNavigator.onUnmuteSuccess(this, arg1); }
        default void onUnmuteUserSuccess() { ChatChannelNavigator.onUnmuteUserSuccess(this); }
        default void onUnmuted() { ChatChannelNavigator.onUnmuted(this); }
        /**
         * Two ints are forwarded in order; the default does not add, compare or clamp them.
         */
        default void onUnreadCountChanged(int arg1, int arg2) { ChatChannelNavigator.onUnreadCountChanged(this, arg1, arg2); }
        default void onUpdateCategory() { ChatChannelNavigator.onUpdateCategory(this); }
        default void onUpdateChannel(int arg1) { ChatChannelNavigator.onUpdateChannel(this, arg1); }
        default void onUpdated() { ChatChannelNavigator.onUpdated(this); }
        default void onUpgradeDialog() { ChatChannelNavigator.onUpgradeDialog(this); }
        default void onUploadDone() { ChatChannelNavigator.onUploadDone(this); }
        /**
         * The String is forwarded unchanged; the view does not read or upload anything itself.
         */
        default void onUploadImage(String arg1) { ChatChannelNavigator.onUploadImage(this, arg1); }
        default void onUrlResult(String arg1) { ChatChannelNavigator.onUrlResult(this, arg1); }
        /**
         * The user callbacks that follow take (ChatUserListBean, int) and each forward both values
         * in order to its own helper. The int is not checked against the bean.
         */
        default void onUserAction(ChatUserListBean arg1, int arg2) { ChatChannelNavigator.onUserAction(this, arg1, arg2); }
        default void onUserActionDone(ChatUserListBean arg1, int arg2) { ChatChannelNavigator.onUserActionDone(this, arg1, arg2); }
        default void onUserActionResult(ChatUserListBean arg1, int arg2) { ChatChannelNavigator.onUserActionResult(this, arg1, arg2); }
        default void onUserBlocked(String arg1) { ChatChannelNavigator.onUserBlocked(this, arg1); }
        default void onUserChanged(ChatUserListBean arg1, int arg2) { ChatChannelNavigator.onUserChanged(this, arg1, arg2); }
        default void onUserItemChanged(ChatUserListBean arg1, int arg2) { ChatChannelNavigator.onUserItemChanged(this, arg1, arg2); }
        default void onUserKick(int arg1) { ChatChannelNavigator.onUserKick(this, arg1); }
        default void onUserKicked() { ChatChannelNavigator.onUserKicked(this); }
        default void onUserKicked(int arg1) { ChatChannelNavigator.onUserKicked(this, arg1); }
        default void onUserListCleared() { ChatChannelNavigator.onUserListCleared(this); }
        default void onUserListItemShown(ChatUserListBean arg1, int arg2) { ChatChannelNavigator.onUserListItemShown(this, arg1, arg2); }
        default void onUserListLoaded(ChatUserListBean arg1, int arg2) { ChatChannelNavigator.onUserListLoaded(this, arg1, arg2); }
        default void onUserListResult(ChatUserListBean arg1, int arg2) { ChatChannelNavigator.onUserListResult(this, arg1, arg2); }
        default void onUserMenu(ChatUserListBean arg1, int arg2) { ChatChannelNavigator.onUserMenu(this, arg1, arg2); }
        default void onUserMuteStateChanged(ChatUserListBean arg1, int arg2) { ChatChannelNavigator.onUserMuteStateChanged(this, arg1, arg2); }
        default void onUserPageLoaded(ChatUserListBean arg1, int arg2) { ChatChannelNavigator.onUserPageLoaded(this, arg1, arg2); }
        default void onUserPositionChanged(ChatUserListBean arg1, int arg2) { ChatChannelNavigator.onUserPositionChanged(this, arg1, arg2); }
        /**
         * onUserRemoved is overloaded with (ChatUserListBean, int) and with a single int; both
         * forward, and the argument count chooses the form.
         */
        default void onUserRemoved(ChatUserListBean arg1, int arg2) { ChatChannelNavigator.onUserRemoved(this, arg1, arg2); }
        default void onUserRemoved(int arg1) { ChatChannelNavigator.onUserRemoved(this, arg1); }
        default void onUserRoleChanged(ChatUserListBean arg1, int arg2) { ChatChannelNavigator.onUserRoleChanged(this, arg1, arg2); }
        /**
         * onUserRoleList, onUserRoleListLoaded, onUserRoles and onUserRolesLoaded forward a
         * UserRoleListBean; showUserRoles does the same with its own helper.
         */
        default void onUserRoleList(UserRoleListBean arg1) { ChatChannelNavigator.onUserRoleList(this, arg1); }
        default void onUserRoleListLoaded(UserRoleListBean arg1) { ChatChannelNavigator.onUserRoleListLoaded(this, arg1); }
        /**
         * onUserRoleSaved with no argument and with an int both forward.
         */
        default void onUserRoleSaved() { ChatChannelNavigator.onUserRoleSaved(this); }
        default void onUserRoleSaved(int arg1) { ChatChannelNavigator.onUserRoleSaved(this, arg1); }
        default void onUserRoles(UserRoleListBean arg1) { ChatChannelNavigator.onUserRoles(this, arg1); }
        default void onUserRolesLoaded(UserRoleListBean arg1) { ChatChannelNavigator.onUserRolesLoaded(this, arg1); }
        default void onUserSelected(ChatUserListBean arg1, int arg2) { ChatChannelNavigator.onUserSelected(this, arg1, arg2); }
        default void onUserUpdated(ChatUserListBean arg1, int arg2) { ChatChannelNavigator.onUserUpdated(this, arg1, arg2); }
        /**
         * Empty, though many callbacks above with the same (ChatUserListBean, int) parameters
         * forward.
         */
        default void onUsersLoaded(ChatUserListBean arg1, int arg2) {}
        default void onValueChanged(int arg1) { ChatChannelNavigator.onValueChanged(this, arg1); }
        default void onVerifySuccess() { ChatChannelNavigator.onVerifySuccess(this); }
        default void onVisibilityChanged(int arg1) { ChatChannelNavigator.onVisibilityChanged(this, arg1); }
        /**
         * onVisibilityChanged has an int form and an (int, boolean) form, and both forward.
         */
        default void onVisibilityChanged(int arg1, boolean arg2) { ChatChannelNavigator.onVisibilityChanged(this, arg1, arg2); }
        default void onWaitingEnd() { ChatChannelNavigator.onWaitingEnd(this); }
        default void onWindowClosed() { ChatChannelNavigator.onWindowClosed(this); }
        default void openChatSettings() { ChatChannelNavigator.openChatSettings(this); }
        /**
         * Empty default, while refreshList and refreshMembers forward.
         */
        default void refreshEmojiList() {}
        default void refreshList() { ChatChannelNavigator.refreshList(this); }
        default void refreshMembers() { ChatChannelNavigator.refreshMembers(this); }
        /**
         * Empty default, while removeItem on the next line, which also takes one int, forwards.
         */
        default void removeBlackUser(int arg1) {}
        default void removeItem(int arg1) { ChatChannelNavigator.removeItem(this, arg1); }
        /**
         * selectPushType and selectUserPushType are empty; the second takes a MainChatRoomBean
         * rather than a push type bean.
         */
        default void selectPushType(int arg1) {}
        default void selectUserPushType(MainChatRoomBean arg1) {}
        /**
         * The setters below forward (int, boolean) unchanged. The view keeps no state, so any flag
         * value lives only in the helper or in an override.
         */
        default void setChannelToggle(int arg1, boolean arg2) { ChatChannelNavigator.setChannelToggle(this, arg1, arg2); }
        default void setItemChecked(int arg1, boolean arg2) { ChatChannelNavigator.setItemChecked(this, arg1, arg2); }
        default void setMemberFlag(int arg1, boolean arg2) { ChatChannelNavigator.setMemberFlag(this, arg1, arg2); }
        default void setMemberState(int arg1, boolean arg2) { ChatChannelNavigator.setMemberState(this, arg1, arg2); }
        default void setMuteState(int arg1, boolean arg2) { ChatChannelNavigator.setMuteState(this, arg1, arg2); }
        default void setOptionFlag(int arg1, boolean arg2) { ChatChannelNavigator.setOptionFlag(this, arg1, arg2); }
        default void setRoleFlag(int arg1, boolean arg2) { ChatChannelNavigator.setRoleFlag(this, arg1, arg2); }
        default void setSwitch(int arg1, boolean arg2) { ChatChannelNavigator.setSwitch(this, arg1, arg2); }
        default void setUserFlag(int arg1, boolean arg2) { ChatChannelNavigator.setUserFlag(this, arg1, arg2); }
        /**
         * The show callbacks below with no argument forward to like-named helpers. Several
         * near-synonyms, such as showBanList, showBannedList, showBlockList and showBlockedUsers,
         * are separate methods.
         */
        default void showAddManager() { ChatChannelNavigator.showAddManager(this); }
        default void showAddMember(int arg1) { ChatChannelNavigator.showAddMember(this, arg1); }
        default void showAdminList() { ChatChannelNavigator.showAdminList(this); }
        default void showAlert(String arg1, int arg2, String arg3) {}
        default void showAlertText(String arg1) { ChatChannelNavigator.showAlertText(this, arg1); }
        default void showAllDone() { ChatChannelNavigator.showAllDone(this); }
        default void showAnnouncement() { ChatChannelNavigator.showAnnouncement(this); }
        default void showAnswerWay() { ChatChannelNavigator.showAnswerWay(this); }
        /**
         * The apply and answer-way show callbacks forward their bean, and their int when present,
         * in order.
         */
        default void showAnswerWays(ChatAnswerWayListBean arg1) { ChatChannelNavigator.showAnswerWays(this, arg1); }
        default void showApplies(ChatApplyListBean arg1, int arg2) { ChatChannelNavigator.showApplies(this, arg1, arg2); }
        default void showApplyActions(ChatApplyListBean arg1, int arg2) { ChatChannelNavigator.showApplyActions(this, arg1, arg2); }
        default void showApplyCount(int arg1) { ChatChannelNavigator.showApplyCount(this, arg1); }
        default void showApplyEmpty() { ChatChannelNavigator.showApplyEmpty(this); }
        default void showApplyForm() { ChatChannelNavigator.showApplyForm(this); }
        default void showApplyItem(ChatApplyListBean arg1, int arg2) { ChatChannelNavigator.showApplyItem(this, arg1, arg2); }
        default void showApplyList(ChatApplyListBean arg1, int arg2) { ChatChannelNavigator.showApplyList(this, arg1, arg2); }
        default void showApplyResult(int arg1) { ChatChannelNavigator.showApplyResult(this, arg1); }
        /**
         * showAuthChannel is overloaded with no argument and with a ChatAuthChannelBean; both
         * forward.
         */
        default void showAuthChannel() { ChatChannelNavigator.showAuthChannel(this); }
        default void showAuthChannel(ChatAuthChannelBean arg1) { ChatChannelNavigator.showAuthChannel(this, arg1); }
        default void showAuthChannels(ChatAuthChannelBean arg1) { ChatChannelNavigator.showAuthChannels(this, arg1); }
        default void showBanList() { ChatChannelNavigator.showBanList(this); }
        default void showBannedList() { ChatChannelNavigator.showBannedList(this); }
        /**
         * The (ChatBlackListBean, int) show callbacks forward both values. showBlackList and
         * showBlacklist each exist with no arguments and with the bean and an int.
         */
        default void showBlackEntries(ChatBlackListBean arg1, int arg2) { ChatChannelNavigator.showBlackEntries(this, arg1, arg2); }
        default void showBlackList() { ChatChannelNavigator.showBlackList(this); }
        default void showBlackList(ChatBlackListBean arg1, int arg2) { ChatChannelNavigator.showBlackList(this, arg1, arg2); }
        default void showBlackListPage(ChatBlackListBean arg1, int arg2) { ChatChannelNavigator.showBlackListPage(this, arg1, arg2); }
        default void showBlackReset() { ChatChannelNavigator.showBlackReset(this); }
        /**
         * Lower-case l again: showBlacklist is a different method from showBlackList. An override
         * must match the exact case the caller uses.
         */
        default void showBlacklist() { ChatChannelNavigator.showBlacklist(this); }
        default void showBlacklist(ChatBlackListBean arg1, int arg2) { ChatChannelNavigator.showBlacklist(this, arg1, arg2); }
        default void showBlacklistAction(ChatBlackListBean arg1, int arg2) { ChatChannelNavigator.showBlacklistAction(this, arg1, arg2); }
        default void showBlacklistActions(ChatBlackListBean arg1, int arg2) { ChatChannelNavigator.showBlacklistActions(this, arg1, arg2); }
        default void showBlockList() { ChatChannelNavigator.showBlockList(this); }
        default void showBlockedUsers() { ChatChannelNavigator.showBlockedUsers(this); }
        /**
         * CatChannelListBean is shown through showCatChannelList, showCatChannels and
         * showChannelList(CatChannelListBean), each with its own helper.
         */
        default void showCatChannelList(CatChannelListBean arg1) { ChatChannelNavigator.showCatChannelList(this, arg1); }
        default void showCatChannels(CatChannelListBean arg1) { ChatChannelNavigator.showCatChannels(this, arg1); }
        default void showCategories(CategoryListBean arg1) { ChatChannelNavigator.showCategories(this, arg1); }
        default void showCategoryList(CategoryListBean arg1) { ChatChannelNavigator.showCategoryList(this, arg1); }
        default void showCategoryPicker() { ChatChannelNavigator.showCategoryPicker(this); }
        default void showChannelAdmin() { ChatChannelNavigator.showChannelAdmin(this); }
        default void showChannelCategory() { ChatChannelNavigator.showChannelCategory(this); }
        /**
         * showChannelCategory, showChannelInfo, showChannelList and showChannelSetting each have a
         * no-argument or bean form alongside an int form. The argument type selects the helper.
         */
        default void showChannelCategory(int arg1) { ChatChannelNavigator.showChannelCategory(this, arg1); }
        default void showChannelDetail(int arg1) { ChatChannelNavigator.showChannelDetail(this, arg1); }
        default void showChannelFooter() { ChatChannelNavigator.showChannelFooter(this); }
        default void showChannelHeader() { ChatChannelNavigator.showChannelHeader(this); }
        default void showChannelHome() { ChatChannelNavigator.showChannelHome(this); }
        default void showChannelInfo(ChatTopicChannelInfoBean arg1) { ChatChannelNavigator.showChannelInfo(this, arg1); }
        default void showChannelInfo(int arg1) { ChatChannelNavigator.showChannelInfo(this, arg1); }
        default void showChannelInvite() { ChatChannelNavigator.showChannelInvite(this); }
        default void showChannelJoin() { ChatChannelNavigator.showChannelJoin(this); }
        default void showChannelLevel(int arg1) { ChatChannelNavigator.showChannelLevel(this, arg1); }
        default void showChannelList() { ChatChannelNavigator.showChannelList(this); }
        default void showChannelList(CatChannelListBean arg1) { ChatChannelNavigator.showChannelList(this, arg1); }
        default void showChannelMembers() { ChatChannelNavigator.showChannelMembers(this); }
        default void showChannelMenu() { ChatChannelNavigator.showChannelMenu(this); }
        default void showChannelNotice() { ChatChannelNavigator.showChannelNotice(this); }
        default void showChannelOwner() { ChatChannelNavigator.showChannelOwner(this); }
        /**
         * showChannelPush and showChannelPushType forward a ChatChannelPushTypeBean.
         * showChannelPushTypes forwards only when given the ChannelPushTypeListBean form.
         */
        default void showChannelPush(ChatChannelPushTypeBean arg1) { ChatChannelNavigator.showChannelPush(this, arg1); }
        default void showChannelPushType(ChatChannelPushTypeBean arg1) { ChatChannelNavigator.showChannelPushType(this, arg1); }
        default void showChannelPushTypes(ChannelPushTypeListBean arg1) { ChatChannelNavigator.showChannelPushTypes(this, arg1); }
        /**
         * This showChannelPushTypes overload, taking ChatChannelPushTypeBean, is empty. The one
         * above, with ChannelPushTypeListBean, forwards, so the argument's type decides whether
         * anything happens.
         */
        default void showChannelPushTypes(ChatChannelPushTypeBean arg1) {}
        default void showChannelRequests() { ChatChannelNavigator.showChannelRequests(this); }
        default void showChannelRole(int arg1) { ChatChannelNavigator.showChannelRole(this, arg1); }
        default void showChannelRules() { ChatChannelNavigator.showChannelRules(this); }
        default void showChannelSearch() { ChatChannelNavigator.showChannelSearch(this); }
        default void showChannelSetting() { ChatChannelNavigator.showChannelSetting(this); }
        default void showChannelSetting(int arg1) { ChatChannelNavigator.showChannelSetting(this, arg1); }
        default void showChannelSettings() { ChatChannelNavigator.showChannelSettings(this); }
        default void showChannelStatus(int arg1) { ChatChannelNavigator.showChannelStatus(this, arg1); }
        default void showChannelTools() { ChatChannelNavigator.showChannelTools(this); }
        default void showChannelTopics() { ChatChannelNavigator.showChannelTopics(this); }
        default void showChatHistory(int arg1) { ChatChannelNavigator.showChatHistory(this, arg1); }
        /**
         * showChatMessageDialog, showChatTipDialog and the showConfirm variants below are empty.
         * Every (String, String) and (String, int, String) method here has an empty default.
         */
        default void showChatMessageDialog(String arg1) {}
        default void showChatRoom(MainChatRoomBean arg1) { ChatChannelNavigator.showChatRoom(this, arg1); }
        default void showChatRoomList() { ChatChannelNavigator.showChatRoomList(this); }
        default void showChatSetting() { ChatChannelNavigator.showChatSetting(this); }
        default void showChatTipDialog(String arg1, String arg2) {}
        default void showConfirm(String arg1, String arg2) {}
        default void showConfirm(String arg1, int arg2, String arg3) {}
        default void showConfirmDialog(String arg1, String arg2) {}
        /**
         * The count is forwarded unchanged.
         */
        default void showCount(int arg1) { ChatChannelNavigator.showCount(this, arg1); }
        default void showCreateChannel() { ChatChannelNavigator.showCreateChannel(this); }
        default void showDeleteResult(int arg1) { ChatChannelNavigator.showDeleteResult(this, arg1); }
        /**
         * showDetailMessage, showDialog and showDialogWithCode are empty, so by default no dialog
         * appears from these calls.
         */
        default void showDetailMessage(String arg1, int arg2, String arg3) {}
        default void showDialog(String arg1, String arg2) {}
        default void showDialogWithCode(String arg1, int arg2, String arg3) {}
        default void showDone() { ChatChannelNavigator.showDone(this); }
        default void showEmojiEmpty() { ChatChannelNavigator.showEmojiEmpty(this); }
        default void showEmojiList() { ChatChannelNavigator.showEmojiList(this); }
        /**
         * showEmojiList is overloaded with no argument and with a ChatEmojiListBean; both forward,
         * and showEmojis is a third, separate forward.
         */
        default void showEmojiList(ChatEmojiListBean arg1) { ChatChannelNavigator.showEmojiList(this, arg1); }
        default void showEmojiManager() { ChatChannelNavigator.showEmojiManager(this); }
        default void showEmojiPicker(int arg1) { ChatChannelNavigator.showEmojiPicker(this, arg1); }
        default void showEmojis(ChatEmojiListBean arg1) { ChatChannelNavigator.showEmojis(this, arg1); }
        /**
         * showEmpty, showEmptyList, showEmptyRoles, showEmptyState and showEmptyTopic forward,
         * while showEmptyHint and showEmptyView, which take Strings, are empty.
         */
        default void showEmpty() { ChatChannelNavigator.showEmpty(this); }
        default void showEmptyHint(String arg1, String arg2) {}
        default void showEmptyList() { ChatChannelNavigator.showEmptyList(this); }
        default void showEmptyRoles() { ChatChannelNavigator.showEmptyRoles(this); }
        default void showEmptyState() { ChatChannelNavigator.showEmptyState(this); }
        default void showEmptyTopic() { ChatChannelNavigator.showEmptyTopic(this); }
        default void showEmptyView(String arg1) {}
        default void showEntrySetting(ChatEntryGetSettingBean arg1) { ChatChannelNavigator.showEntrySetting(this, arg1); }
        /**
         * Of the error show callbacks, showError and both showErrorDialog overloads are empty, and
         * so is showErrorToast. Only showErrorMessage and showErrorText forward.
         */
        default void showError(String arg1, int arg2, String arg3) {}
        default void showErrorDialog(String arg1) {}
        default void showErrorDialog(String arg1, int arg2, String arg3) {}
        default void showErrorMessage(String arg1) { ChatChannelNavigator.showErrorMessage(this, arg1); }
        default void showErrorText(String arg1) { ChatChannelNavigator.showErrorText(this, arg1); }
        default void showErrorToast(String arg1) {}
        default void showFollowList() { ChatChannelNavigator.showFollowList(this); }
        default void showHelp() { ChatChannelNavigator.showHelp(this); }
        default void showHome() { ChatChannelNavigator.showHome(this); }
        default void showInitDone() { ChatChannelNavigator.showInitDone(this); }
        /**
         * The int and the String are forwarded in order.
         */
        default void showInputDialog(int arg1, String arg2) { ChatChannelNavigator.showInputDialog(this, arg1, arg2); }
        default void showInviteMember() { ChatChannelNavigator.showInviteMember(this); }
        default void showInviteMembers() { ChatChannelNavigator.showInviteMembers(this); }
        default void showJoinRequest(int arg1) { ChatChannelNavigator.showJoinRequest(this, arg1); }
        default void showJoinRequests() { ChatChannelNavigator.showJoinRequests(this); }
        default void showKickMember(int arg1) { ChatChannelNavigator.showKickMember(this, arg1); }
        default void showLeaveChannel() { ChatChannelNavigator.showLeaveChannel(this); }
        default void showLevel(int arg1) { ChatChannelNavigator.showLevel(this, arg1); }
        default void showLimit(int arg1) { ChatChannelNavigator.showLimit(this, arg1); }
        /**
         * showList and showListResult take ResultListData as a raw type, like the onResult
         * callbacks, so any element type is accepted.
         */
        default void showList(ResultListData arg1) { ChatChannelNavigator.showList(this, arg1); }
        default void showListResult(ResultListData arg1) { ChatChannelNavigator.showListResult(this, arg1); }
        /**
         * showLoading and showLoadingDialog are empty, as are their hide counterparts.
         * showLoadingMore, two lines down, forwards.
         */
        default void showLoading() {}
        default void showLoadingDialog() {}
        default void showLoadingMore() { ChatChannelNavigator.showLoadingMore(this); }
        /**
         * showManagerInfo and showManagers forward a ChatManagerBean, each to its own helper.
         */
        default void showManagerInfo(ChatManagerBean arg1) { ChatChannelNavigator.showManagerInfo(this, arg1); }
        default void showManagerList() { ChatChannelNavigator.showManagerList(this); }
        default void showManagerPage() { ChatChannelNavigator.showManagerPage(this); }
        default void showManagerPermission(int arg1) { ChatChannelNavigator.showManagerPermission(this, arg1); }
        default void showManagers(ChatManagerBean arg1) { ChatChannelNavigator.showManagers(this, arg1); }
        default void showMemberCount(int arg1) { ChatChannelNavigator.showMemberCount(this, arg1); }
        default void showMemberList() { ChatChannelNavigator.showMemberList(this); }
        default void showMemberManager() { ChatChannelNavigator.showMemberManager(this); }
        /**
         * showMessage, showMessageDialog and showMessageWithCode are empty in every overload, and
         * so is showModifySucceed.
         */
        default void showMessage(String arg1) {}
        default void showMessage(String arg1, String arg2) {}
        default void showMessageDialog(String arg1) {}
        default void showMessageDialog(String arg1, String arg2) {}
        default void showMessageWithCode(String arg1, int arg2, String arg3) {}
        default void showModifySucceed() {}
        /**
         * The mute show callbacks with a ChatMuteBean or an int forward. showMuteTimeList is
         * empty, while showMuteTimes, with the same bean type, forwards.
         */
        default void showMute(ChatMuteBean arg1) { ChatChannelNavigator.showMute(this, arg1); }
        default void showMuteDuration(int arg1) { ChatChannelNavigator.showMuteDuration(this, arg1); }
        default void showMuteInfo(ChatMuteBean arg1) { ChatChannelNavigator.showMuteInfo(this, arg1); }
        default void showMuteList() { ChatChannelNavigator.showMuteList(this); }
        default void showMuteMember(int arg1) { ChatChannelNavigator.showMuteMember(this, arg1); }
        default void showMuteResult(ChatMuteBean arg1) { ChatChannelNavigator.showMuteResult(this, arg1); }
        default void showMuteSetting(int arg1) { ChatChannelNavigator.showMuteSetting(this, arg1); }
        /**
         * Empty, unlike showMuteTimes, two lines down, which takes the same ChatMuteTimeListBean
         * and forwards.
         */
        default void showMuteTimeList(ChatMuteTimeListBean arg1) {}
        default void showMuteTimePicker() { ChatChannelNavigator.showMuteTimePicker(this); }
        default void showMuteTimes(ChatMuteTimeListBean arg1) { ChatChannelNavigator.showMuteTimes(this, arg1); }
        default void showMuteUser(int arg1) { ChatChannelNavigator.showMuteUser(this, arg1); }
        default void showMyChannels() { ChatChannelNavigator.showMyChannels(this); }
        /**
         * Empty, as is showNoticeDialog two lines down.
         */
        default void showNoOp(String arg1, String arg2) {}
        /**
         * showNotice and showNoticeText forward a String, each to its own helper.
         */
        default void showNotice(String arg1) { ChatChannelNavigator.showNotice(this, arg1); }
        default void showNoticeDialog(String arg1, String arg2) {}
        default void showNoticeList() { ChatChannelNavigator.showNoticeList(this); }
        default void showNoticeText(String arg1) { ChatChannelNavigator.showNoticeText(this, arg1); }
        default void showOwnerTransfer() { ChatChannelNavigator.showOwnerTransfer(this); }
        default void showPageEnd() { ChatChannelNavigator.showPageEnd(this); }
        /**
         * The count is forwarded unchanged.
         */
        default void showPermissionCount(int arg1) { ChatChannelNavigator.showPermissionCount(this, arg1); }
        default void showPermissionEdit(RolePermissionEditListBean arg1) { ChatChannelNavigator.showPermissionEdit(this, arg1); }
        /**
         * Empty, while showPermissionEdit and showPermissions, with the same bean type, forward.
         */
        default void showPermissionList(RolePermissionEditListBean arg1) {}
        default void showPermissions(RolePermissionEditListBean arg1) { ChatChannelNavigator.showPermissions(this, arg1); }
        default void showPosition(int arg1, int arg2) { ChatChannelNavigator.showPosition(this, arg1, arg2); }
        /**
         * showPostBar is overloaded with no arguments, with (PostBarListBean, int) and with a
         * single int. All three forward, and the argument types select the helper.
         */
        default void showPostBar() { ChatChannelNavigator.showPostBar(this); }
        default void showPostBar(PostBarListBean arg1, int arg2) { ChatChannelNavigator.showPostBar(this, arg1, arg2); }
        default void showPostBar(int arg1) { ChatChannelNavigator.showPostBar(this, arg1); }
        default void showPostBarDetail(PostBarListBean arg1, int arg2) { ChatChannelNavigator.showPostBarDetail(this, arg1, arg2); }
        default void showPostBarList() { ChatChannelNavigator.showPostBarList(this); }
        default void showPostBarPage(PostBarListBean arg1, int arg2) { ChatChannelNavigator.showPostBarPage(this, arg1, arg2); }
        default void showPostBarSelect(PostBarListBean arg1, int arg2) { ChatChannelNavigator.showPostBarSelect(this, arg1, arg2); }
        default void showPostDetail(int arg1) { ChatChannelNavigator.showPostDetail(this, arg1); }
        /**
         * Empty, while showPostBarPage and the other (PostBarListBean, int) show callbacks
         * forward.
         */
        default void showPostList(PostBarListBean arg1, int arg2) {}
        /**
         * Empty, like showLoading. A progress indicator shown elsewhere must be hidden through an
         * override of hideProgress.
         */
        default void showProgress() {}
        default void showPushSetting() { ChatChannelNavigator.showPushSetting(this); }
        default void showPushSettings() { ChatChannelNavigator.showPushSettings(this); }
        /**
         * showPushType is overloaded with a ChatPushTypeBean and with an int; both forward.
         */
        default void showPushType(ChatPushTypeBean arg1) { ChatChannelNavigator.showPushType(this, arg1); }
        default void showPushType(int arg1) { ChatChannelNavigator.showPushType(this, arg1); }
        default void showPushTypeInfo(ChatPushTypeBean arg1) { ChatChannelNavigator.showPushTypeInfo(this, arg1); }
        /**
         * showPushTypeList forwards only with a ChannelPushTypeListBean; the ChatPushTypeBean
         * overload on the next line is empty. showPushTypes, two lines down, forwards both types.
         */
        default void showPushTypeList(ChannelPushTypeListBean arg1) { ChatChannelNavigator.showPushTypeList(this, arg1); }
        default void showPushTypeList(ChatPushTypeBean arg1) {}
        default void showPushTypes(ChannelPushTypeListBean arg1) { ChatChannelNavigator.showPushTypes(this, arg1); }
        default void showPushTypes(ChatPushTypeBean arg1) { ChatChannelNavigator.showPushTypes(this, arg1); }
        /**
         * The int and the String are forwarded in order; showReasonTipDialog, on the next line, is
         * empty.
         */
        default void showReasonDialog(int arg1, String arg2) { ChatChannelNavigator.showReasonDialog(this, arg1, arg2); }
        default void showReasonTipDialog(String arg1, int arg2, String arg3) {}
        default void showRefreshDone() { ChatChannelNavigator.showRefreshDone(this); }
        default void showRefreshTopic() { ChatChannelNavigator.showRefreshTopic(this); }
        /**
         * showRemoveDialog, showRemoveMember, showRemoveUser and showRemoved forward the int
         * unchanged.
         */
        default void showRemoveDialog(int arg1) { ChatChannelNavigator.showRemoveDialog(this, arg1); }
        default void showRemoveMember(int arg1) { ChatChannelNavigator.showRemoveMember(this, arg1); }
        default void showRemoveUser(int arg1) { ChatChannelNavigator.showRemoveUser(this, arg1); }
        default void showRemoved(int arg1) { ChatChannelNavigator.showRemoved(this, arg1); }
        /**
         * The reply show callbacks forward either one nested ListBean or the list bean plus one or
         * two ints. showReplyDetail exists in both forms.
         */
        default void showReply(TopicReplyListBean.ListBean arg1) { ChatChannelNavigator.showReply(this, arg1); }
        default void showReplyAction(TopicReplyListBean arg1, int arg2) { ChatChannelNavigator.showReplyAction(this, arg1, arg2); }
        default void showReplyActions(TopicReplyListBean arg1, int arg2) { ChatChannelNavigator.showReplyActions(this, arg1, arg2); }
        default void showReplyAt(TopicReplyListBean arg1, int arg2, int arg3) { ChatChannelNavigator.showReplyAt(this, arg1, arg2, arg3); }
        default void showReplyDetail(TopicReplyListBean arg1, int arg2, int arg3) { ChatChannelNavigator.showReplyDetail(this, arg1, arg2, arg3); }
        default void showReplyDetail(TopicReplyListBean.ListBean arg1) { ChatChannelNavigator.showReplyDetail(this, arg1); }
        /**
         * The int and the String are forwarded in order.
         */
        default void showReplyEditor(int arg1, String arg2) { ChatChannelNavigator.showReplyEditor(this, arg1, arg2); }
        default void showReplyItem(TopicReplyListBean.ListBean arg1) { ChatChannelNavigator.showReplyItem(this, arg1); }
        default void showReplyList(TopicReplyListBean arg1, int arg2) { ChatChannelNavigator.showReplyList(this, arg1, arg2); }
        default void showReplyOptions(TopicReplyListBean arg1, int arg2, int arg3) { ChatChannelNavigator.showReplyOptions(this, arg1, arg2, arg3); }
        default void showReplyPage(TopicReplyListBean arg1, int arg2, int arg3) { ChatChannelNavigator.showReplyPage(this, arg1, arg2, arg3); }
        default void showReportDialog() { ChatChannelNavigator.showReportDialog(this); }
        default void showReportPage() { ChatChannelNavigator.showReportPage(this); }
        /**
         * The bean is forwarded unchanged; showReportDialog and showReportPage take no argument.
         */
        default void showReportReasons(ReportReasonListBean arg1) { ChatChannelNavigator.showReportReasons(this, arg1); }
        default void showReportSuccess() { ChatChannelNavigator.showReportSuccess(this); }
        /**
         * Raw ResultListData again, forwarded unchanged.
         */
        default void showResultList(ResultListData arg1) { ChatChannelNavigator.showResultList(this, arg1); }
        /**
         * Two ints are forwarded in order.
         */
        default void showResultPair(int arg1, int arg2) { ChatChannelNavigator.showResultPair(this, arg1, arg2); }
        default void showRetry() { ChatChannelNavigator.showRetry(this); }
        /**
         * showRoleChoices, showRoleChoose and showRoleChooser take the same RoleChooseListBean and
         * forward to three separate helpers.
         */
        default void showRoleChoices(RoleChooseListBean arg1) { ChatChannelNavigator.showRoleChoices(this, arg1); }
        default void showRoleChoose(RoleChooseListBean arg1) { ChatChannelNavigator.showRoleChoose(this, arg1); }
        default void showRoleChooser(RoleChooseListBean arg1) { ChatChannelNavigator.showRoleChooser(this, arg1); }
        default void showRoleDelete(int arg1) { ChatChannelNavigator.showRoleDelete(this, arg1); }
        default void showRoleDetail(int arg1) { ChatChannelNavigator.showRoleDetail(this, arg1); }
        default void showRoleEditor() { ChatChannelNavigator.showRoleEditor(this); }
        /**
         * showRoleEditor is overloaded with no argument and with an int, and showRoleList with
         * none, a RoleListBean and an int. All of these forward.
         */
        default void showRoleEditor(int arg1) { ChatChannelNavigator.showRoleEditor(this, arg1); }
        default void showRoleInfo(int arg1) { ChatChannelNavigator.showRoleInfo(this, arg1); }
        default void showRoleList() { ChatChannelNavigator.showRoleList(this); }
        default void showRoleList(RoleListBean arg1) { ChatChannelNavigator.showRoleList(this, arg1); }
        default void showRoleList(int arg1) { ChatChannelNavigator.showRoleList(this, arg1); }
        default void showRoleListResult(RoleListBean arg1) { ChatChannelNavigator.showRoleListResult(this, arg1); }
        default void showRoleManager() { ChatChannelNavigator.showRoleManager(this); }
        /**
         * Two ints are forwarded in order. Both share a type, so a swapped pair still compiles.
         */
        default void showRoleMembers(int arg1, int arg2) { ChatChannelNavigator.showRoleMembers(this, arg1, arg2); }
        default void showRoleSettings(int arg1) { ChatChannelNavigator.showRoleSettings(this, arg1); }
        default void showRoles(RoleListBean arg1) { ChatChannelNavigator.showRoles(this, arg1); }
        default void showRoom(MainChatRoomBean arg1) { ChatChannelNavigator.showRoom(this, arg1); }
        default void showRoomInfo(MainChatRoomBean arg1) { ChatChannelNavigator.showRoomInfo(this, arg1); }
        default void showRules() { ChatChannelNavigator.showRules(this); }
        /**
         * Empty default.
         */
        default void showSavedToast() {}
        default void showSearch() { ChatChannelNavigator.showSearch(this); }
        default void showSearchPage() { ChatChannelNavigator.showSearchPage(this); }
        default void showSearchResult(int arg1) { ChatChannelNavigator.showSearchResult(this, arg1); }
        /**
         * The int and the String are forwarded in order.
         */
        default void showSetNickname(int arg1, String arg2) { ChatChannelNavigator.showSetNickname(this, arg1, arg2); }
        /**
         * Empty, while showToast(String), a few lines down, forwards.
         */
        default void showShortToast(String arg1) {}
        default void showStatus(int arg1) { ChatChannelNavigator.showStatus(this, arg1); }
        default void showSubmitted() { ChatChannelNavigator.showSubmitted(this); }
        default void showSubscribe(int arg1) { ChatChannelNavigator.showSubscribe(this, arg1); }
        default void showTagList() { ChatChannelNavigator.showTagList(this); }
        default void showTextAlert(String arg1) { ChatChannelNavigator.showTextAlert(this, arg1); }
        default void showTextDialog(String arg1) { ChatChannelNavigator.showTextDialog(this, arg1); }
        /**
         * showTip forwards its String. The showTipDialog overloads, showTitleTipDialog and
         * showTitledMessage that follow are empty.
         */
        default void showTip(String arg1) { ChatChannelNavigator.showTip(this, arg1); }
        default void showTipDialog(String arg1) {}
        default void showTipDialog(String arg1, String arg2) {}
        default void showTitleTipDialog(String arg1, String arg2) {}
        default void showTitledMessage(String arg1, String arg2) {}
        /**
         * Only this single-String showToast forwards. The (String, String) and (String, int,
         * String) overloads on the next lines, and showToastMessage, are empty.
         */
        default void showToast(String arg1) { ChatChannelNavigator.showToast(this, arg1); }
        default void showToast(String arg1, String arg2) {}
        default void showToast(String arg1, int arg2, String arg3) {}
        default void showToastMessage(String arg1) {}
        /**
         * The topic show callbacks forward a TopicDetailBean, a ChatTopicChannelInfoBean or an
         * int. showTopicDetail exists in both bean and int forms.
         */
        default void showTopicBody(TopicDetailBean arg1) { ChatChannelNavigator.showTopicBody(this, arg1); }
        default void showTopicChannel(ChatTopicChannelInfoBean arg1) { ChatChannelNavigator.showTopicChannel(this, arg1); }
        default void showTopicChannelInfo(ChatTopicChannelInfoBean arg1) { ChatChannelNavigator.showTopicChannelInfo(this, arg1); }
        default void showTopicCountHint(int arg1) { ChatChannelNavigator.showTopicCountHint(this, arg1); }
        default void showTopicCreator() { ChatChannelNavigator.showTopicCreator(this); }
        default void showTopicDelete(int arg1) { ChatChannelNavigator.showTopicDelete(this, arg1); }
        default void showTopicDetail(TopicDetailBean arg1) { ChatChannelNavigator.showTopicDetail(this, arg1); }
        default void showTopicDetail(int arg1) { ChatChannelNavigator.showTopicDetail(this, arg1); }
        default void showTopicInfo(ChatTopicChannelInfoBean arg1) { ChatChannelNavigator.showTopicInfo(this, arg1); }
        default void showTopicList() { ChatChannelNavigator.showTopicList(this); }
        /**
         * showTopicReplies and showTopicReply forward the list bean and an int. showTopicReply
         * also has a nested ListBean overload two lines down.
         */
        default void showTopicReplies(TopicReplyListBean arg1, int arg2) { ChatChannelNavigator.showTopicReplies(this, arg1, arg2); }
        default void showTopicReply(TopicReplyListBean arg1, int arg2) { ChatChannelNavigator.showTopicReply(this, arg1, arg2); }
        default void showTopicReply(TopicReplyListBean.ListBean arg1) { ChatChannelNavigator.showTopicReply(this, arg1); }
        default void showUnmuteResult(int arg1) { ChatChannelNavigator.showUnmuteResult(this, arg1); }
        default void showUrl(String arg1) { ChatChannelNavigator.showUrl(this, arg1); }
        /**
         * The user show callbacks below forward (ChatUserListBean, int) in order, each to its own
         * helper.
         */
        default void showUser(ChatUserListBean arg1, int arg2) { ChatChannelNavigator.showUser(this, arg1, arg2); }
        default void showUserAction(ChatUserListBean arg1, int arg2) { ChatChannelNavigator.showUserAction(this, arg1, arg2); }
        default void showUserActions(ChatUserListBean arg1, int arg2) { ChatChannelNavigator.showUserActions(this, arg1, arg2); }
        default void showUserDetail(ChatUserListBean arg1, int arg2) { ChatChannelNavigator.showUserDetail(this, arg1, arg2); }
        default void showUserList(ChatUserListBean arg1, int arg2) { ChatChannelNavigator.showUserList(this, arg1, arg2); }
        default void showUserListPaged(ChatUserListBean arg1, int arg2) { ChatChannelNavigator.showUserListPaged(this, arg1, arg2); }
        default void showUserMenu(ChatUserListBean arg1, int arg2) { ChatChannelNavigator.showUserMenu(this, arg1, arg2); }
        default void showUserOperation(ChatUserListBean arg1, int arg2) { ChatChannelNavigator.showUserOperation(this, arg1, arg2); }
        default void showUserOptions(ChatUserListBean arg1, int arg2) { ChatChannelNavigator.showUserOptions(this, arg1, arg2); }
        default void showUserPage(ChatUserListBean arg1, int arg2) { ChatChannelNavigator.showUserPage(this, arg1, arg2); }
        default void showUserRemark(ChatUserListBean arg1, int arg2) { ChatChannelNavigator.showUserRemark(this, arg1, arg2); }
        default void showUserRole(ChatUserListBean arg1, int arg2) { ChatChannelNavigator.showUserRole(this, arg1, arg2); }
        default void showUserRoles(UserRoleListBean arg1) { ChatChannelNavigator.showUserRoles(this, arg1); }
        /**
         * trackCall and trackRequest are empty like every other Call hook, so a Call passed here
         * is not kept anywhere by default.
         */
        default void trackCall(Call arg1) {}
        default void trackRequest(Call arg1) {}
        /**
         * updateBackground and updatePhotoUrl are empty String callbacks. The default does nothing
         * with the String.
         */
        default void updateBackground(String arg1) {}
        /**
         * Two ints are forwarded in order.
         */
        default void updateItem(int arg1, int arg2) { ChatChannelNavigator.updateItem(this, arg1, arg2); }
        default void updatePhotoUrl(String arg1) {}
        /**
         * Empty default. The int and the String reach only an override.
         */
        default void updatePushType(int arg1, String arg2) {}
    }

    /** The same view, under the name the create screens use. */
    interface ContractChatChannelView extends ChatChannelView {
    }

    /** The same view, under the name the role edit screen uses. */
    interface View extends ChatChannelView {
    }
}
