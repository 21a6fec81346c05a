/*
 * Holds a fixed set of static callbacks whose bodies are all empty, each taking a
 * ChatContract.ChatChannelView first and then zero to three more values: an int, a boolean, a
 * String, or one of the imported beans. There are no fields and no instance is ever made, so a
 * call reads and writes nothing, returns nothing and leaves no trace for a later call. The
 * compiler binds each call by name and by the static types of the values after view. Overloads
 * that share a name are told apart only by how many values follow view and what types they have.
 * No order of calls is needed, because nothing one call does is visible to another.
 */
package tv.telnevia.vs.channel.chatsettings;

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
import tv.telnevia.vs.api.model.chat.RolePermissionEditListBean;
import tv.telnevia.vs.api.model.chat.TopicDetailBean;
import tv.telnevia.vs.api.model.chat.TopicReplyListBean;
import tv.telnevia.vs.api.model.chat.UserRoleListBean;
import tv.telnevia.vs.data.vshome.MainChatRoomBean;

/**
 * The default bodies of the {@link ChatContract.ChatChannelView} callbacks. A view forwards the
 * callbacks it has no use for here, together with itself; the defaults do nothing.
 */
public final class ChatChannelNavigator {

    /**
     * The constructor is private, and nothing in the class calls new, so no instance ever exists.
     * Every member is static and is reached through the class name, as in
     * ChatChannelNavigator.onBack(view). A private constructor also stops any subclass from
     * compiling, because a subclass constructor must call a superclass constructor that it can
     * see.
     */
    private ChatChannelNavigator() {
    }

    /**
     * The body is empty and never dereferences view, so a null view passes through without a
     * NullPointerException and the call returns at once. The caller still evaluates every argument
     * expression before entering, because Java evaluates arguments eagerly. Any work spent
     * building the arguments is therefore still done.
     */
    public static void hideMenu(ChatContract.ChatChannelView view) {}
    /**
     * Returns void and keeps nothing, so a caller cannot learn from this default whether anything
     * happened. If a visible effect is needed, the caller has to produce it itself.
     */
    public static void onAccountBlocked(ChatContract.ChatChannelView view) {}
    public static void onActionDone(ChatContract.ChatChannelView view) {}
    /**
     * onAddBlack and onAddBlackSuccess on the next line are separate methods with the same single
     * parameter. Neither calls the other, so a call to one never reaches the other. Giving one of
     * them a body leaves the other empty.
     */
    public static void onAddBlack(ChatContract.ChatChannelView view) {}
    public static void onAddBlackSuccess(ChatContract.ChatChannelView view) {}
    public static void onAddManagerSuccess(ChatContract.ChatChannelView view) {}
    public static void onAddMemberSuccess(ChatContract.ChatChannelView view) {}
    /**
     * The class declares no fields at all. Calls from different threads, or in any order, share
     * nothing and cannot observe one another.
     */
    public static void onAllDone(ChatContract.ChatChannelView view) {}
    /**
     * These methods are static, so a call is bound to this class when it is compiled. A view type
     * cannot override them. A method with the same signature declared in some other class does not
     * replace this one for callers that write ChatChannelNavigator before the name.
     */
    public static void onAllLoaded(ChatContract.ChatChannelView view) {}
    public static void onAllRemoved(ChatContract.ChatChannelView view) {}
    /**
     * arg1 is a String reference that is neither read nor checked. Null, empty and very long text
     * all end in the same immediate return.
     */
    public static void onAnnouncementSaved(ChatContract.ChatChannelView view, String arg1) {}
    /**
     * onAnswerWay, onAnswerWayList, onAnswerWayListLoaded, onAnswerWayLoaded, onAnswerWays and
     * onAnswerWaysLoaded all take a ChatAnswerWayListBean, and so does showAnswerWays further
     * down. They are still separate methods. A call reaches only the one whose name it spells, so
     * giving one a body changes none of the others.
     */
    public static void onAnswerWay(ChatContract.ChatChannelView view, ChatAnswerWayListBean arg1) {}
    /**
     * arg1 is a primitive int. A byte, short or char argument compiles by widening, but a long or
     * double needs an explicit cast. A null Integer throws NullPointerException while it is being
     * unboxed at the call site, before this empty body is reached.
     */
    public static void onAnswerWayChanged(ChatContract.ChatChannelView view, int arg1) {}
    public static void onAnswerWayList(ChatContract.ChatChannelView view, ChatAnswerWayListBean arg1) {}
    public static void onAnswerWayListLoaded(ChatContract.ChatChannelView view, ChatAnswerWayListBean arg1) {}
    public static void onAnswerWayLoaded(ChatContract.ChatChannelView view, ChatAnswerWayListBean arg1) {}
    public static void onAnswerWaySaved(ChatContract.ChatChannelView view) {}
    public static void onAnswerWays(ChatContract.ChatChannelView view, ChatAnswerWayListBean arg1) {}
    public static void onAnswerWaysLoaded(ChatContract.ChatChannelView view, ChatAnswerWayListBean arg1) {}
    /**
     * onApplyApproved, onApplyPassSuccess, onApplyRejectSuccess, onApplyRejected, onApplySubmitted
     * and onApplySuccess take only view. At the call site, the name is the only thing that tells
     * one from another.
     */
    public static void onApplyApproved(ChatContract.ChatChannelView view) {}
    /**
     * Nothing checks the range of arg1. onApplyCount(view, 0), onApplyCount(view, -1) and
     * onApplyCount(view, Integer.MAX_VALUE) all behave the same way, and no count is kept between
     * calls.
     */
    public static void onApplyCount(ChatContract.ChatChannelView view, int arg1) {}
    /**
     * onApplyHandled is overloaded by arity. onApplyHandled(view) binds here, and
     * onApplyHandled(view, 3) binds to the next line. The choice is fixed when the caller
     * compiles, so adding a body to one form changes only the calls written in that shape.
     */
    public static void onApplyHandled(ChatContract.ChatChannelView view) {}
    public static void onApplyHandled(ChatContract.ChatChannelView view, int arg1) {}
    /**
     * The bean and arg2 are independent parameters, and nothing here compares arg2 with anything
     * inside arg1. An arg2 of -1 or 1000 is accepted with any arg1, including a null one.
     */
    public static void onApplyItemChanged(ChatContract.ChatChannelView view, ChatApplyListBean arg1, int arg2) {}
    /**
     * onApplyList and onApplyListLoaded share the shape (ChatApplyListBean, int) with showApplies,
     * showApplyActions, showApplyItem and showApplyList. Calling the wrong one of these names
     * still compiles and still does nothing, so the compiler cannot catch that kind of slip.
     */
    public static void onApplyList(ChatContract.ChatChannelView view, ChatApplyListBean arg1, int arg2) {}
    public static void onApplyListCleared(ChatContract.ChatChannelView view) {}
    public static void onApplyListLoaded(ChatContract.ChatChannelView view, ChatApplyListBean arg1, int arg2) {}
    public static void onApplyPassSuccess(ChatContract.ChatChannelView view) {}
    public static void onApplyRejectSuccess(ChatContract.ChatChannelView view) {}
    public static void onApplyRejected(ChatContract.ChatChannelView view) {}
    public static void onApplySubmitted(ChatContract.ChatChannelView view) {}
    public static void onApplySuccess(ChatContract.ChatChannelView view) {}
    /**
     * onAuditResult and onAuditStatus each take one int with no range. Each returns at once, and
     * neither records arg1 where the other could see it.
     */
    public static void onAuditResult(ChatContract.ChatChannelView view, int arg1) {}
    public static void onAuditStatus(ChatContract.ChatChannelView view, int arg1) {}
    /**
     * onAuthChannel, onAuthChannelLoaded, onChatAuthChannel, showAuthChannels and the one-bean
     * form of showAuthChannel all accept a ChatAuthChannelBean. Since nothing here dereferences
     * the bean, each of them accepts a null bean as well.
     */
    public static void onAuthChannel(ChatContract.ChatChannelView view, ChatAuthChannelBean arg1) {}
    public static void onAuthChannelLoaded(ChatContract.ChatChannelView view, ChatAuthChannelBean arg1) {}
    public static void onAuthorizationCleared(ChatContract.ChatChannelView view) {}
    /**
     * onBack, onCancel, onCancelled, onClose and onDismiss are view-only defaults with identical
     * empty bodies. A caller that expects any of them to change what is on screen gets no effect
     * from this class.
     */
    public static void onBack(ChatContract.ChatChannelView view) {}
    public static void onBanSuccess(ChatContract.ChatChannelView view) {}
    public static void onBlackAdded(ChatContract.ChatChannelView view) {}
    /**
     * arg1 is stored nowhere. After onBlackCount(view, 5) followed by onBlackCount(view, 4),
     * neither count can be read back. A caller that needs the last value must keep it itself.
     */
    public static void onBlackCount(ChatContract.ChatChannelView view, int arg1) {}
    /**
     * onBlackList, onBlackListResult and onBlackListUpdated share the shape (ChatBlackListBean,
     * int) with onBlackListItemChanged and with the ChatBlackListBean form of onBlackListLoaded.
     * Each is its own method, so a body added to one is not shared by the rest.
     */
    public static void onBlackList(ChatContract.ChatChannelView view, ChatBlackListBean arg1, int arg2) {}
    public static void onBlackListAdded(ChatContract.ChatChannelView view) {}
    public static void onBlackListCleared(ChatContract.ChatChannelView view) {}
    public static void onBlackListItemChanged(ChatContract.ChatChannelView view, ChatBlackListBean arg1, int arg2) {}
    /**
     * onBlackListLoaded is overloaded on the type of arg1. A ChatBlackListBean argument binds
     * here, and a ChatUserListBean argument binds to the next line. A bare null fits both, so
     * onBlackListLoaded(view, null, 0) compiles only with a cast such as (ChatBlackListBean) null.
     * The one exception is when one bean type extends the other; then the more specific type is
     * chosen.
     */
    public static void onBlackListLoaded(ChatContract.ChatChannelView view, ChatBlackListBean arg1, int arg2) {}
    public static void onBlackListLoaded(ChatContract.ChatChannelView view, ChatUserListBean arg1, int arg2) {}
    public static void onBlackListRefreshed(ChatContract.ChatChannelView view) {}
    public static void onBlackListRemoved(ChatContract.ChatChannelView view) {}
    public static void onBlackListResult(ChatContract.ChatChannelView view, ChatBlackListBean arg1, int arg2) {}
    public static void onBlackListUpdated(ChatContract.ChatChannelView view, ChatBlackListBean arg1, int arg2) {}
    public static void onBlackRemoved(ChatContract.ChatChannelView view) {}
    /**
     * onBlacklistChanged and onBlacklistUpdate spell the word with a lower-case l, unlike
     * onBlackListCleared and the others above. Java names are case-sensitive, so a call to
     * onBlackListChanged does not resolve to this method. It fails to compile, because no method
     * by that name exists in this class.
     */
    public static void onBlacklistChanged(ChatContract.ChatChannelView view) {}
    public static void onBlacklistUpdate(ChatContract.ChatChannelView view) {}
    /**
     * arg1 is a plain int with no range. onBlockChanged(view, 0) and onBlockChanged(view, 1)
     * return identically.
     */
    public static void onBlockChanged(ChatContract.ChatChannelView view, int arg1) {}
    public static void onBlockDone(ChatContract.ChatChannelView view) {}
    public static void onCancel(ChatContract.ChatChannelView view) {}
    /**
     * arg1 is taken as a String and never parsed. Any text is accepted alike, whether well-formed,
     * empty or null.
     */
    public static void onCancelNoticeUrlLoaded(ChatContract.ChatChannelView view, String arg1) {}
    public static void onCancelled(ChatContract.ChatChannelView view) {}
    /**
     * onCatChannelList, onCatChannelListLoaded, onCatChannels, onCatChannelsLoaded and
     * onChannelListLoaded each take one CatChannelListBean. So do showCatChannelList,
     * showCatChannels and the bean form of showChannelList. No one of them forwards to another.
     */
    public static void onCatChannelList(ChatContract.ChatChannelView view, CatChannelListBean arg1) {}
    public static void onCatChannelListLoaded(ChatContract.ChatChannelView view, CatChannelListBean arg1) {}
    public static void onCatChannels(ChatContract.ChatChannelView view, CatChannelListBean arg1) {}
    public static void onCatChannelsLoaded(ChatContract.ChatChannelView view, CatChannelListBean arg1) {}
    /**
     * onCategories, onCategoriesLoaded, onCategoryList, onCategoryListLoaded and onCategoryLoaded
     * take a CategoryListBean, as do showCategories and showCategoryList. Each is a separate empty
     * default.
     */
    public static void onCategories(ChatContract.ChatChannelView view, CategoryListBean arg1) {}
    public static void onCategoriesLoaded(ChatContract.ChatChannelView view, CategoryListBean arg1) {}
    /**
     * A char passed as arg1 widens to its code value. The call still does nothing with it.
     */
    public static void onCategoryChanged(ChatContract.ChatChannelView view, int arg1) {}
    public static void onCategoryClosed(ChatContract.ChatChannelView view) {}
    /**
     * onCategoryCreated has a view-only form and a form with one int. onCategoryCreated(view)
     * binds here and onCategoryCreated(view, 12) binds to the next line. onChannelCreated,
     * onChannelDeleted and onChannelMoved below are paired the same way.
     */
    public static void onCategoryCreated(ChatContract.ChatChannelView view) {}
    public static void onCategoryCreated(ChatContract.ChatChannelView view, int arg1) {}
    public static void onCategoryDeleted(ChatContract.ChatChannelView view) {}
    public static void onCategoryEdited(ChatContract.ChatChannelView view) {}
    public static void onCategoryList(ChatContract.ChatChannelView view, CategoryListBean arg1) {}
    public static void onCategoryListLoaded(ChatContract.ChatChannelView view, CategoryListBean arg1) {}
    public static void onCategoryLoaded(ChatContract.ChatChannelView view, CategoryListBean arg1) {}
    public static void onCategorySorted(ChatContract.ChatChannelView view) {}
    public static void onCategoryUpdated(ChatContract.ChatChannelView view) {}
    /**
     * onChannelClosed, onChannelCreated, onChannelDeleted and the other view-only channel defaults
     * are interchangeable in behaviour. Their names are the only difference between them.
     */
    public static void onChannelClosed(ChatContract.ChatChannelView view) {}
    /**
     * onChannelCount and onChannelCountLoaded both take one int and keep nothing. Calling them in
     * either order gives the same, empty result.
     */
    public static void onChannelCount(ChatContract.ChatChannelView view, int arg1) {}
    public static void onChannelCountLoaded(ChatContract.ChatChannelView view, int arg1) {}
    public static void onChannelCreated(ChatContract.ChatChannelView view) {}
    public static void onChannelCreated(ChatContract.ChatChannelView view, int arg1) {}
    public static void onChannelDeleted(ChatContract.ChatChannelView view) {}
    public static void onChannelDeleted(ChatContract.ChatChannelView view, int arg1) {}
    public static void onChannelDisband(ChatContract.ChatChannelView view) {}
    public static void onChannelEdited(ChatContract.ChatChannelView view) {}
    public static void onChannelInfoReset(ChatContract.ChatChannelView view) {}
    public static void onChannelJoin(ChatContract.ChatChannelView view) {}
    /**
     * onChannelJoined takes an int, and the onChatJoined family below is a different name.
     * onChannelJoined(view, "x") does not compile, because this name has no String form.
     */
    public static void onChannelJoined(ChatContract.ChatChannelView view, int arg1) {}
    public static void onChannelLeft(ChatContract.ChatChannelView view) {}
    public static void onChannelListLoaded(ChatContract.ChatChannelView view, CatChannelListBean arg1) {}
    public static void onChannelMembers(ChatContract.ChatChannelView view, ChatUserListBean arg1, int arg2) {}
    public static void onChannelMoved(ChatContract.ChatChannelView view) {}
    public static void onChannelMoved(ChatContract.ChatChannelView view, int arg1) {}
    /**
     * onChannelNameChanged and onChannelNoticeChanged take a String that is never read. A null or
     * empty arg1 passes straight through.
     */
    public static void onChannelNameChanged(ChatContract.ChatChannelView view, String arg1) {}
    public static void onChannelNoticeChanged(ChatContract.ChatChannelView view, String arg1) {}
    public static void onChannelOpened(ChatContract.ChatChannelView view) {}
    /**
     * Two bean types run through the push callbacks. ChatChannelPushTypeBean goes to
     * onChannelPushLoaded, onChannelPushType, onChannelPushTypeLoaded and onPushTypeUpdated.
     * ChannelPushTypeListBean goes to the list-named ones. The names look alike, so it is the
     * compiler, not the name, that rejects a bean of the wrong type.
     */
    public static void onChannelPushLoaded(ChatContract.ChatChannelView view, ChatChannelPushTypeBean arg1) {}
    public static void onChannelPushType(ChatContract.ChatChannelView view, ChatChannelPushTypeBean arg1) {}
    public static void onChannelPushTypeList(ChatContract.ChatChannelView view, ChannelPushTypeListBean arg1) {}
    public static void onChannelPushTypeListLoaded(ChatContract.ChatChannelView view, ChannelPushTypeListBean arg1) {}
    public static void onChannelPushTypeLoaded(ChatContract.ChatChannelView view, ChatChannelPushTypeBean arg1) {}
    public static void onChannelPushTypes(ChatContract.ChatChannelView view, ChannelPushTypeListBean arg1) {}
    public static void onChannelPushTypesLoaded(ChatContract.ChatChannelView view, ChannelPushTypeListBean arg1) {}
    /**
     * onChannelQuit takes an int, while onChatQuit further down takes nothing. The two are
     * unrelated methods, and a call cannot reach one through the other's name.
     */
    public static void onChannelQuit(ChatContract.ChatChannelView view, int arg1) {}
    public static void onChannelRefresh(ChatContract.ChatChannelView view) {}
    public static void onChannelReset(ChatContract.ChatChannelView view) {}
    /**
     * onChannelResultList shares the one-value ResultListData shape with onResultList,
     * onResultListData, onResultListLoaded, onResultLoaded and onResultReceived. It also shares it
     * with showList, showListResult and showResultList.
     */
    public static void onChannelResultList(ChatContract.ChatChannelView view, ResultListData arg1) {}
    public static void onChannelSorted(ChatContract.ChatChannelView view) {}
    /**
     * arg1 has no range check. Negative values and zero behave like any other int.
     */
    public static void onChannelStatusChanged(ChatContract.ChatChannelView view, int arg1) {}
    public static void onChannelUpdated(ChatContract.ChatChannelView view) {}
    public static void onChatApplied(ChatContract.ChatChannelView view, int arg1) {}
    public static void onChatAuthChannel(ChatContract.ChatChannelView view, ChatAuthChannelBean arg1) {}
    /**
     * arg2 is a primitive boolean. A Boolean argument is unboxed at the call site, and a null
     * Boolean throws NullPointerException there, before this empty body runs.
     */
    public static void onChatChecked(ChatContract.ChatChannelView view, int arg1, boolean arg2) {}
    public static void onChatCleared(ChatContract.ChatChannelView view) {}
    /**
     * onChatClosed, onChatDeleted, onChatDissolved, onChatEntered, onChatExited and onChatLeft
     * each take a single int and keep nothing. One of them can be called after another without the
     * second seeing the first.
     */
    public static void onChatClosed(ChatContract.ChatChannelView view, int arg1) {}
    public static void onChatDeleted(ChatContract.ChatChannelView view, int arg1) {}
    public static void onChatDissolved(ChatContract.ChatChannelView view, int arg1) {}
    public static void onChatEntered(ChatContract.ChatChannelView view, int arg1) {}
    public static void onChatExited(ChatContract.ChatChannelView view, int arg1) {}
    /**
     * onChatInfo, onChatRoom, onChatRoomInfoLoaded, onChatRoomLoaded, onMainChatRoom and
     * onRoomLoaded each take one MainChatRoomBean, as do showChatRoom, showRoom and showRoomInfo.
     * A null bean is accepted by all of them.
     */
    public static void onChatInfo(ChatContract.ChatChannelView view, MainChatRoomBean arg1) {}
    public static void onChatInfoSaved(ChatContract.ChatChannelView view) {}
    public static void onChatInfoUpdated(ChatContract.ChatChannelView view, int arg1) {}
    /**
     * onChatJoined has three forms. With no extra value the call binds here, a String binds to the
     * next line, and an int binds to the line after. onChatJoined(view, null) compiles and picks
     * the String form, since null cannot be an int. onChatJoined(view, 'a') picks the int form by
     * widening the char.
     */
    public static void onChatJoined(ChatContract.ChatChannelView view) {}
    public static void onChatJoined(ChatContract.ChatChannelView view, String arg1) {}
    public static void onChatJoined(ChatContract.ChatChannelView view, int arg1) {}
    public static void onChatLeft(ChatContract.ChatChannelView view, int arg1) {}
    public static void onChatLoaded(ChatContract.ChatChannelView view) {}
    /**
     * onChatManager shares the single-ChatManagerBean shape with onManagerInfo,
     * onManagerListLoaded, onManagerLoaded, onManagers and onManagersLoaded. It also shares it
     * with showManagerInfo and showManagers.
     */
    public static void onChatManager(ChatContract.ChatChannelView view, ChatManagerBean arg1) {}
    /**
     * ChatPushTypeBean is a third push bean type, distinct from the two channel push beans. It
     * reaches onChatPushTypeLoaded, onPushType, onPushTypeLoaded, showPushTypeInfo and the bean
     * forms of showPushType and showPushTypes.
     */
    public static void onChatPushTypeLoaded(ChatContract.ChatChannelView view, ChatPushTypeBean arg1) {}
    public static void onChatQuit(ChatContract.ChatChannelView view) {}
    public static void onChatRoom(ChatContract.ChatChannelView view, MainChatRoomBean arg1) {}
    /**
     * onChatRoomApplied, onChatRoomDeleted, onChatRoomJoined, onChatRoomQuit and
     * onChatRoomSettingChanged each take one int. Each returns without reading it.
     */
    public static void onChatRoomApplied(ChatContract.ChatChannelView view, int arg1) {}
    public static void onChatRoomDeleted(ChatContract.ChatChannelView view, int arg1) {}
    public static void onChatRoomEntered(ChatContract.ChatChannelView view) {}
    public static void onChatRoomInfoLoaded(ChatContract.ChatChannelView view, MainChatRoomBean arg1) {}
    public static void onChatRoomJoined(ChatContract.ChatChannelView view, int arg1) {}
    public static void onChatRoomLeft(ChatContract.ChatChannelView view) {}
    public static void onChatRoomLoaded(ChatContract.ChatChannelView view, MainChatRoomBean arg1) {}
    public static void onChatRoomQuit(ChatContract.ChatChannelView view, int arg1) {}
    public static void onChatRoomSettingChanged(ChatContract.ChatChannelView view, int arg1) {}
    /**
     * arg1 and arg2 have different types, so swapping them does not compile. onChatStatus(view, 1,
     * null) compiles because null fits the String. onChatStatus(view, null, "x") does not, because
     * null cannot be an int.
     */
    public static void onChatStatus(ChatContract.ChatChannelView view, int arg1, String arg2) {}
    public static void onChatTopicChannelInfo(ChatContract.ChatChannelView view, ChatTopicChannelInfoBean arg1) {}
    public static void onChatUserList(ChatContract.ChatChannelView view, ChatUserListBean arg1, int arg2) {}
    /**
     * Three values follow view here: a TopicReplyListBean and two ints. The ints are positional
     * and of the same type, so passing them in the wrong order still compiles. This default cannot
     * reveal the swap, because it reads neither.
     */
    public static void onChildReplyList(ChatContract.ChatChannelView view, TopicReplyListBean arg1, int arg2, int arg3) {}
    /**
     * onChooseRoleList takes a RoleChooseListBean, like onRoleChoices, onRoleChoicesLoaded,
     * onRoleChoose, onRoleChooseList and onRoleChooseLoaded. Each of them is separate and empty.
     */
    public static void onChooseRoleList(ChatContract.ChatChannelView view, RoleChooseListBean arg1) {}
    public static void onClearAll(ChatContract.ChatChannelView view) {}
    public static void onClearSuccess(ChatContract.ChatChannelView view) {}
    public static void onCleared(ChatContract.ChatChannelView view) {}
    public static void onClose(ChatContract.ChatChannelView view) {}
    public static void onCloseSuccess(ChatContract.ChatChannelView view) {}
    /**
     * onCodeChanged, onCodeResult and onStatusCode each take one int and keep nothing. arg1 = 0
     * gets no special handling in any of them.
     */
    public static void onCodeChanged(ChatContract.ChatChannelView view, int arg1) {}
    /**
     * The (int, String) pair is not read. onCodeMessage(view, 0, "") returns the same way as any
     * other pair, null String included.
     */
    public static void onCodeMessage(ChatContract.ChatChannelView view, int arg1, String arg2) {}
    public static void onCodeResult(ChatContract.ChatChannelView view, int arg1) {}
    public static void onComplete(ChatContract.ChatChannelView view) {}
    public static void onContentChecked(ChatContract.ChatChannelView view, int arg1, String arg2) {}
    /**
     * onCountChanged is overloaded by arity. onCountChanged(view, 3) binds here and
     * onCountChanged(view, 3, 4) binds to the next line. onIndexChanged and onSortChanged further
     * down split the same way.
     */
    public static void onCountChanged(ChatContract.ChatChannelView view, int arg1) {}
    public static void onCountChanged(ChatContract.ChatChannelView view, int arg1, int arg2) {}
    public static void onCountLoaded(ChatContract.ChatChannelView view, int arg1) {}
    public static void onCountUpdated(ChatContract.ChatChannelView view, int arg1) {}
    /**
     * arg1 and arg2 are both int and passed by position. onCountsUpdated(view, 4, 9) and
     * onCountsUpdated(view, 9, 4) both compile, and neither is checked.
     */
    public static void onCountsUpdated(ChatContract.ChatChannelView view, int arg1, int arg2) {}
    /**
     * onCreateChannelSuccess, onCreateSuccess and onCreated are three names with the same
     * view-only shape. A forward reaches only the name that is spelled.
     */
    public static void onCreateChannelSuccess(ChatContract.ChatChannelView view) {}
    public static void onCreateSuccess(ChatContract.ChatChannelView view) {}
    public static void onCreated(ChatContract.ChatChannelView view) {}
    public static void onDataCleared(ChatContract.ChatChannelView view) {}
    public static void onDataEmpty(ChatContract.ChatChannelView view) {}
    /**
     * onDeleteCategory takes an int, while onDeleteCategorySuccess below takes only view. They do
     * not share a body.
     */
    public static void onDeleteCategory(ChatContract.ChatChannelView view, int arg1) {}
    public static void onDeleteCategorySuccess(ChatContract.ChatChannelView view) {}
    /**
     * onDeleteChannel(view, 7, false) returns exactly as onDeleteChannel(view, 7, true) does,
     * because arg2 selects nothing here. Any branching on it has to live in the caller or in the
     * view's own callback.
     */
    public static void onDeleteChannel(ChatContract.ChatChannelView view, int arg1, boolean arg2) {}
    public static void onDeleteChannelSuccess(ChatContract.ChatChannelView view) {}
    public static void onDeleteReplySuccess(ChatContract.ChatChannelView view) {}
    public static void onDeleteRole(ChatContract.ChatChannelView view) {}
    public static void onDeleteRoleSuccess(ChatContract.ChatChannelView view) {}
    public static void onDeleteSuccess(ChatContract.ChatChannelView view) {}
    /**
     * onDeleteTopic has the same (int, boolean) shape as onDeleteChannel. A call to the wrong one
     * of the two names compiles without complaint.
     */
    public static void onDeleteTopic(ChatContract.ChatChannelView view, int arg1, boolean arg2) {}
    public static void onDeleteTopicSuccess(ChatContract.ChatChannelView view) {}
    public static void onDeleted(ChatContract.ChatChannelView view) {}
    /**
     * onDescriptionChanged and onDescriptionSaved both take a String and keep nothing. Calling the
     * first and then the second leaves no saved text behind.
     */
    public static void onDescriptionChanged(ChatContract.ChatChannelView view, String arg1) {}
    public static void onDescriptionSaved(ChatContract.ChatChannelView view, String arg1) {}
    /**
     * arg1 is a plain int. onDetailSwitched(view, -1) is accepted like any other value.
     */
    public static void onDetailSwitched(ChatContract.ChatChannelView view, int arg1) {}
    public static void onDialogClosed(ChatContract.ChatChannelView view) {}
    /**
     * onDismiss, onDismissDialog, onDismissPanel, onDismissRequested, onDismissSuccess and
     * onDismissed are six separate view-only names. A call that uses one of them never triggers
     * the others.
     */
    public static void onDismiss(ChatContract.ChatChannelView view) {}
    public static void onDismissDialog(ChatContract.ChatChannelView view) {}
    public static void onDismissPanel(ChatContract.ChatChannelView view) {}
    public static void onDismissRequested(ChatContract.ChatChannelView view) {}
    public static void onDismissSuccess(ChatContract.ChatChannelView view) {}
    public static void onDismissed(ChatContract.ChatChannelView view) {}
    /**
     * onDone, onFinish, onFinished, onComplete and onAllDone share the view-only shape. None of
     * them depends on another having been called first.
     */
    public static void onDone(ChatContract.ChatChannelView view) {}
    public static void onDraftCleared(ChatContract.ChatChannelView view) {}
    public static void onDraftSaved(ChatContract.ChatChannelView view) {}
    /**
     * onEditCategory, onEditChannel, onEditChannelSuccess, onEditDone and onEditRoleSuccess take
     * only view. Each returns at once.
     */
    public static void onEditCategory(ChatContract.ChatChannelView view) {}
    public static void onEditChannel(ChatContract.ChatChannelView view) {}
    public static void onEditChannelSuccess(ChatContract.ChatChannelView view) {}
    public static void onEditDone(ChatContract.ChatChannelView view) {}
    public static void onEditRoleSuccess(ChatContract.ChatChannelView view) {}
    /**
     * onEditTopic differs from the view-only edit defaults around it by its single int. Calling
     * onEditTopic(view) without an int does not compile.
     */
    public static void onEditTopic(ChatContract.ChatChannelView view, int arg1) {}
    public static void onEmojiAdded(ChatContract.ChatChannelView view) {}
    public static void onEmojiClosed(ChatContract.ChatChannelView view) {}
    public static void onEmojiDeleted(ChatContract.ChatChannelView view) {}
    /**
     * onEmojiList, onEmojiListLoaded and onEmojiLoaded take a ChatEmojiListBean, as do showEmojis
     * and the bean form of showEmojiList. Each accepts a null bean.
     */
    public static void onEmojiList(ChatContract.ChatChannelView view, ChatEmojiListBean arg1) {}
    public static void onEmojiListLoaded(ChatContract.ChatChannelView view, ChatEmojiListBean arg1) {}
    public static void onEmojiLoaded(ChatContract.ChatChannelView view, ChatEmojiListBean arg1) {}
    public static void onEmojiSaved(ChatContract.ChatChannelView view) {}
    /**
     * onEmpty, onEmptyData, onEmptyList, onEmptyResult and onEmptyState are distinct view-only
     * defaults. So are onDataEmpty and onLoadEmpty elsewhere.
     */
    public static void onEmpty(ChatContract.ChatChannelView view) {}
    public static void onEmptyData(ChatContract.ChatChannelView view) {}
    public static void onEmptyList(ChatContract.ChatChannelView view) {}
    public static void onEmptyResult(ChatContract.ChatChannelView view) {}
    public static void onEmptyState(ChatContract.ChatChannelView view) {}
    public static void onEnterMode(ChatContract.ChatChannelView view) {}
    /**
     * onEntrySetting and onEntrySettingLoaded take a ChatEntryGetSettingBean, as does
     * showEntrySetting. onEntrySettingSaved on the line after them takes only view.
     */
    public static void onEntrySetting(ChatContract.ChatChannelView view, ChatEntryGetSettingBean arg1) {}
    public static void onEntrySettingLoaded(ChatContract.ChatChannelView view, ChatEntryGetSettingBean arg1) {}
    public static void onEntrySettingSaved(ChatContract.ChatChannelView view) {}
    /**
     * arg1 has no range check. onEntryStateChanged(view, Integer.MIN_VALUE) is accepted.
     */
    public static void onEntryStateChanged(ChatContract.ChatChannelView view, int arg1) {}
    /**
     * onError carries no detail. onErrorMessage on the next line is a different name that takes a
     * String, so onError(view, "x") does not compile.
     */
    public static void onError(ChatContract.ChatChannelView view) {}
    public static void onErrorMessage(ChatContract.ChatChannelView view, String arg1) {}
    public static void onEssenceTopicSuccess(ChatContract.ChatChannelView view) {}
    public static void onExitChat(ChatContract.ChatChannelView view) {}
    public static void onExitSuccess(ChatContract.ChatChannelView view) {}
    /**
     * onFilterReset, onPageReset, onReset and onStateReset are separate view-only names. None of
     * them clears anything, because there is no state to clear.
     */
    public static void onFilterReset(ChatContract.ChatChannelView view) {}
    public static void onFinish(ChatContract.ChatChannelView view) {}
    public static void onFinished(ChatContract.ChatChannelView view) {}
    /**
     * onFollowChanged has four forms, chosen by the values after view: none, one int, an int and a
     * boolean, or two ints. onFollowChanged(view, 1, true) binds to the boolean form, and
     * onFollowChanged(view, 1, 2) binds to the two-int form. onFollowChanged(view, 1, 2L) matches
     * none of them and does not compile.
     */
    public static void onFollowChanged(ChatContract.ChatChannelView view) {}
    public static void onFollowChanged(ChatContract.ChatChannelView view, int arg1) {}
    public static void onFollowChanged(ChatContract.ChatChannelView view, int arg1, boolean arg2) {}
    public static void onFollowChanged(ChatContract.ChatChannelView view, int arg1, int arg2) {}
    /**
     * onFollowStateChanged has the same (int, boolean) shape as one form of onFollowChanged, but
     * it is a different name. The two never share a call.
     */
    public static void onFollowStateChanged(ChatContract.ChatChannelView view, int arg1, boolean arg2) {}
    /**
     * onFollowStatus and onFollowStatusChanged each take one int. Neither keeps the last status it
     * was given.
     */
    public static void onFollowStatus(ChatContract.ChatChannelView view, int arg1) {}
    public static void onFollowStatusChanged(ChatContract.ChatChannelView view, int arg1) {}
    public static void onFollowSuccess(ChatContract.ChatChannelView view) {}
    public static void onForbidden(ChatContract.ChatChannelView view) {}
    public static void onHeaderRefreshed(ChatContract.ChatChannelView view) {}
    public static void onHidden(ChatContract.ChatChannelView view) {}
    public static void onHideSuccess(ChatContract.ChatChannelView view) {}
    /**
     * onIdChanged and onIdReceived take one int each. Zero and negative ids get no special
     * handling here.
     */
    public static void onIdChanged(ChatContract.ChatChannelView view, int arg1) {}
    public static void onIdReceived(ChatContract.ChatChannelView view, int arg1) {}
    /**
     * onIndexChanged(view, 2) binds here and onIndexChanged(view, 2, 5) binds to the next line.
     * onIndexSelected and onSelectIndex further down are separate one-int names.
     */
    public static void onIndexChanged(ChatContract.ChatChannelView view, int arg1) {}
    public static void onIndexChanged(ChatContract.ChatChannelView view, int arg1, int arg2) {}
    public static void onIndexSelected(ChatContract.ChatChannelView view, int arg1) {}
    /**
     * The (int, String) pair is ignored. onInputConfirmed(view, 0, null) returns just as
     * onInputConfirmed(view, 3, "text") does.
     */
    public static void onInputConfirmed(ChatContract.ChatChannelView view, int arg1, String arg2) {}
    public static void onInviteCode(ChatContract.ChatChannelView view, String arg1) {}
    /**
     * onInviteSent(view) binds here and onInviteSent(view, 1) binds to the next line. Changing one
     * of them leaves the other empty.
     */
    public static void onInviteSent(ChatContract.ChatChannelView view) {}
    public static void onInviteSent(ChatContract.ChatChannelView view, int arg1) {}
    /**
     * onInviteUserList shares the (ChatUserListBean, int) shape with the many user-list callbacks
     * below. Only its name routes a call here.
     */
    public static void onInviteUserList(ChatContract.ChatChannelView view, ChatUserListBean arg1, int arg2) {}
    public static void onItemChanged(ChatContract.ChatChannelView view, int arg1) {}
    public static void onItemRemoved(ChatContract.ChatChannelView view, int arg1) {}
    /**
     * arg2 is a primitive boolean, so a null Boolean fails while it is unboxed at the call site.
     * The pair (3, true) and the pair (3, false) return identically.
     */
    public static void onItemToggled(ChatContract.ChatChannelView view, int arg1, boolean arg2) {}
    public static void onItemUpdated(ChatContract.ChatChannelView view, int arg1) {}
    /**
     * onJoinApplied, onJoinDone and onJoinSuccess take only view. onJoinChat, onJoinResult and
     * onJoinStatus take one int, and a call without that int does not compile for them.
     */
    public static void onJoinApplied(ChatContract.ChatChannelView view) {}
    public static void onJoinChat(ChatContract.ChatChannelView view, int arg1) {}
    public static void onJoinDone(ChatContract.ChatChannelView view) {}
    public static void onJoinResult(ChatContract.ChatChannelView view, int arg1) {}
    public static void onJoinStatus(ChatContract.ChatChannelView view, int arg1) {}
    public static void onJoinSuccess(ChatContract.ChatChannelView view) {}
    /**
     * onKickSucceed and onKickUserSuccess are two distinct view-only names. onUserKicked below
     * also has a one-int form.
     */
    public static void onKickSucceed(ChatContract.ChatChannelView view) {}
    public static void onKickUserSuccess(ChatContract.ChatChannelView view) {}
    public static void onLeaveChannel(ChatContract.ChatChannelView view) {}
    public static void onLeaveDone(ChatContract.ChatChannelView view) {}
    public static void onLeaveSuccess(ChatContract.ChatChannelView view) {}
    /**
     * arg1 has no range check. onLevelChanged(view, 0) behaves like any other level.
     */
    public static void onLevelChanged(ChatContract.ChatChannelView view, int arg1) {}
    public static void onLikeCount(ChatContract.ChatChannelView view, int arg1) {}
    /**
     * arg1 is a String that is never parsed. Text that is not a valid link is accepted the same
     * way as text that is.
     */
    public static void onLinkLoaded(ChatContract.ChatChannelView view, String arg1) {}
    public static void onListLoadFinished(ChatContract.ChatChannelView view) {}
    public static void onListRefreshed(ChatContract.ChatChannelView view) {}
    public static void onLoadEmpty(ChatContract.ChatChannelView view) {}
    /**
     * onLoadError takes a String and onNetworkError takes nothing. Neither keeps any record of the
     * failure.
     */
    public static void onLoadError(ChatContract.ChatChannelView view, String arg1) {}
    public static void onLoadMore(ChatContract.ChatChannelView view) {}
    public static void onLoadMoreDone(ChatContract.ChatChannelView view) {}
    public static void onLoginRequired(ChatContract.ChatChannelView view) {}
    public static void onMainChatRoom(ChatContract.ChatChannelView view, MainChatRoomBean arg1) {}
    public static void onManagerAdded(ChatContract.ChatChannelView view) {}
    /**
     * onManagerCandidatesLoaded has the (ChatUserListBean, int) shape. A null list and any int are
     * accepted together.
     */
    public static void onManagerCandidatesLoaded(ChatContract.ChatChannelView view, ChatUserListBean arg1, int arg2) {}
    /**
     * onManagerChanged and onManagerFlagChanged share (int, boolean). Passing (4, true) to either
     * of them has no effect on the other.
     */
    public static void onManagerChanged(ChatContract.ChatChannelView view, int arg1, boolean arg2) {}
    public static void onManagerCount(ChatContract.ChatChannelView view, int arg1) {}
    public static void onManagerFlagChanged(ChatContract.ChatChannelView view, int arg1, boolean arg2) {}
    public static void onManagerInfo(ChatContract.ChatChannelView view, ChatManagerBean arg1) {}
    public static void onManagerListLoaded(ChatContract.ChatChannelView view, ChatManagerBean arg1) {}
    public static void onManagerLoaded(ChatContract.ChatChannelView view, ChatManagerBean arg1) {}
    public static void onManagerRemoved(ChatContract.ChatChannelView view) {}
    public static void onManagerSet(ChatContract.ChatChannelView view) {}
    public static void onManagerUserList(ChatContract.ChatChannelView view, ChatUserListBean arg1, int arg2) {}
    public static void onManagers(ChatContract.ChatChannelView view, ChatManagerBean arg1) {}
    public static void onManagersLoaded(ChatContract.ChatChannelView view, ChatManagerBean arg1) {}
    /**
     * onMemberCount, onManagerCount, onOnlineCount and onRoleCount each take one int. None of them
     * keeps a running total.
     */
    public static void onMemberCount(ChatContract.ChatChannelView view, int arg1) {}
    public static void onMemberInvite(ChatContract.ChatChannelView view) {}
    public static void onMemberKicked(ChatContract.ChatChannelView view) {}
    /**
     * onMemberList, onMemberListLoaded, onMutedMemberListLoaded, onOnlineMemberListLoaded and
     * onSearchMemberListLoaded share (ChatUserListBean, int). Each of them is empty.
     */
    public static void onMemberList(ChatContract.ChatChannelView view, ChatUserListBean arg1, int arg2) {}
    public static void onMemberListCleared(ChatContract.ChatChannelView view) {}
    public static void onMemberListLoaded(ChatContract.ChatChannelView view, ChatUserListBean arg1, int arg2) {}
    /**
     * onMemberRemoved(view) binds here and onMemberRemoved(view, 8) binds to the next line.
     * onMemberRemoved(view, null) does not compile, because null cannot be an int and no bean form
     * exists.
     */
    public static void onMemberRemoved(ChatContract.ChatChannelView view) {}
    public static void onMemberRemoved(ChatContract.ChatChannelView view, int arg1) {}
    public static void onMentionUserList(ChatContract.ChatChannelView view, ChatUserListBean arg1, int arg2) {}
    /**
     * arg1 is a String that is never read. onMessage(view, null) is accepted.
     */
    public static void onMessage(ChatContract.ChatChannelView view, String arg1) {}
    public static void onModeChanged(ChatContract.ChatChannelView view, int arg1) {}
    /**
     * onMoreTopicReplies takes a TopicReplyListBean and two ints, the same shape as
     * onChildReplyList and onSubReplyListLoaded. Only the name decides which of them a call
     * reaches.
     */
    public static void onMoreTopicReplies(ChatContract.ChatChannelView view, TopicReplyListBean arg1, int arg2, int arg3) {}
    /**
     * onMute, onMuteInfo, onMuteInfoLoaded and onMuteLoaded take a ChatMuteBean, as do showMute,
     * showMuteInfo and showMuteResult. A null bean is accepted by each.
     */
    public static void onMute(ChatContract.ChatChannelView view, ChatMuteBean arg1) {}
    /**
     * onMuteCanceled and onMuteCancelled differ only by one letter, and they are separate methods.
     * A call with either spelling compiles, but it reaches only that spelling's body.
     */
    public static void onMuteCanceled(ChatContract.ChatChannelView view) {}
    public static void onMuteCancelled(ChatContract.ChatChannelView view) {}
    /**
     * onMuteChanged is overloaded on its one value: a ChatMuteBean binds here and an int binds to
     * the next line. onMuteChanged(view, null) picks the bean form, because null cannot be an int.
     */
    public static void onMuteChanged(ChatContract.ChatChannelView view, ChatMuteBean arg1) {}
    public static void onMuteChanged(ChatContract.ChatChannelView view, int arg1) {}
    public static void onMuteCleared(ChatContract.ChatChannelView view) {}
    /**
     * onMuteCount, onMuteDuration, onMuteDurationSet, onMuteTime and onMuteTypeChanged each take
     * one int. Zero and negative values pass without a check.
     */
    public static void onMuteCount(ChatContract.ChatChannelView view, int arg1) {}
    public static void onMuteDuration(ChatContract.ChatChannelView view, int arg1) {}
    public static void onMuteDurationSet(ChatContract.ChatChannelView view, int arg1) {}
    public static void onMuteFlagChanged(ChatContract.ChatChannelView view, int arg1, boolean arg2) {}
    public static void onMuteInfo(ChatContract.ChatChannelView view, ChatMuteBean arg1) {}
    public static void onMuteInfoLoaded(ChatContract.ChatChannelView view, ChatMuteBean arg1) {}
    public static void onMuteListCleared(ChatContract.ChatChannelView view) {}
    public static void onMuteLoaded(ChatContract.ChatChannelView view, ChatMuteBean arg1) {}
    /**
     * onMuteResult(view, 0, null) compiles and returns at once. The String is never dereferenced.
     */
    public static void onMuteResult(ChatContract.ChatChannelView view, int arg1, String arg2) {}
    public static void onMuteSaved(ChatContract.ChatChannelView view) {}
    /**
     * onMuteSet(view) binds here and onMuteSet(view, 30) binds to the next line. Neither of them
     * stores the value.
     */
    public static void onMuteSet(ChatContract.ChatChannelView view) {}
    public static void onMuteSet(ChatContract.ChatChannelView view, int arg1) {}
    public static void onMuteStatus(ChatContract.ChatChannelView view, int arg1) {}
    public static void onMuteStatusChanged(ChatContract.ChatChannelView view, int arg1) {}
    /**
     * onMuteSucceed, onMuteSucceeded and onMuteSuccess are three separate names. onMuteSuccess
     * also takes an int, so onMuteSuccess(view) does not compile.
     */
    public static void onMuteSucceed(ChatContract.ChatChannelView view) {}
    public static void onMuteSucceeded(ChatContract.ChatChannelView view) {}
    public static void onMuteSuccess(ChatContract.ChatChannelView view, int arg1) {}
    public static void onMuteTime(ChatContract.ChatChannelView view, int arg1) {}
    /**
     * onMuteTimeList, onMuteTimeListLoaded, onMuteTimes and onMuteTimesLoaded take a
     * ChatMuteTimeListBean, as does showMuteTimes. Each is separate and empty.
     */
    public static void onMuteTimeList(ChatContract.ChatChannelView view, ChatMuteTimeListBean arg1) {}
    public static void onMuteTimeListLoaded(ChatContract.ChatChannelView view, ChatMuteTimeListBean arg1) {}
    public static void onMuteTimes(ChatContract.ChatChannelView view, ChatMuteTimeListBean arg1) {}
    public static void onMuteTimesLoaded(ChatContract.ChatChannelView view, ChatMuteTimeListBean arg1) {}
    public static void onMuteTypeChanged(ChatContract.ChatChannelView view, int arg1) {}
    /**
     * onMuteUserListLoaded and onMutedUserList share (ChatUserListBean, int) while having
     * different names. A forward to one never reaches the other.
     */
    public static void onMuteUserListLoaded(ChatContract.ChatChannelView view, ChatUserListBean arg1, int arg2) {}
    public static void onMuteUserSuccess(ChatContract.ChatChannelView view) {}
    public static void onMutedMemberListLoaded(ChatContract.ChatChannelView view, ChatUserListBean arg1, int arg2) {}
    public static void onMutedUserList(ChatContract.ChatChannelView view, ChatUserListBean arg1, int arg2) {}
    /**
     * onNameChanged, onNameResult and onNameSaved take a String that is never read. An empty name
     * is accepted like any other.
     */
    public static void onNameChanged(ChatContract.ChatChannelView view, String arg1) {}
    public static void onNameResult(ChatContract.ChatChannelView view, String arg1) {}
    public static void onNameSaved(ChatContract.ChatChannelView view, String arg1) {}
    /**
     * The int comes before the String here. onNameUpdated(view, "a", 1) does not compile, because
     * neither value can convert to the other's type.
     */
    public static void onNameUpdated(ChatContract.ChatChannelView view, int arg1, String arg2) {}
    public static void onNetworkError(ChatContract.ChatChannelView view) {}
    /**
     * onNoData, onNoMore and onNoMoreData are three view-only names. None of them changes any
     * paging state, because none exists here.
     */
    public static void onNoData(ChatContract.ChatChannelView view) {}
    public static void onNoMore(ChatContract.ChatChannelView view) {}
    public static void onNoMoreData(ChatContract.ChatChannelView view) {}
    public static void onNoticeCanceled(ChatContract.ChatChannelView view) {}
    public static void onNoticeChanged(ChatContract.ChatChannelView view, String arg1) {}
    /**
     * onNoticeStateChanged(view, 2, false) and onNoticeStateChanged(view, 2, true) return the
     * same. arg2 is only unboxed when the caller passes a Boolean.
     */
    public static void onNoticeStateChanged(ChatContract.ChatChannelView view, int arg1, boolean arg2) {}
    public static void onNotifyChanged(ChatContract.ChatChannelView view) {}
    public static void onOnlineCount(ChatContract.ChatChannelView view, int arg1) {}
    public static void onOnlineMemberListLoaded(ChatContract.ChatChannelView view, ChatUserListBean arg1, int arg2) {}
    public static void onOpenChat(ChatContract.ChatChannelView view) {}
    public static void onOpenList(ChatContract.ChatChannelView view) {}
    public static void onOpenMenu(ChatContract.ChatChannelView view) {}
    /**
     * onOperateError takes only a String, while onOperationFailed takes an int and a String.
     * onOperateError(view, 1, "x") does not compile.
     */
    public static void onOperateError(ChatContract.ChatChannelView view, String arg1) {}
    public static void onOperationFailed(ChatContract.ChatChannelView view, int arg1, String arg2) {}
    /**
     * arg1 has no range check. onOrderChanged(view, -3) is accepted.
     */
    public static void onOrderChanged(ChatContract.ChatChannelView view, int arg1) {}
    public static void onOtherAction(ChatContract.ChatChannelView view) {}
    public static void onOwnerTransferred(ChatContract.ChatChannelView view) {}
    /**
     * onPageChanged and onPageSelected take one int, and onPageEnd and onPageFinished take none.
     * No current page is kept between these calls.
     */
    public static void onPageChanged(ChatContract.ChatChannelView view, int arg1) {}
    public static void onPageEnd(ChatContract.ChatChannelView view) {}
    public static void onPageFinished(ChatContract.ChatChannelView view) {}
    public static void onPageReset(ChatContract.ChatChannelView view) {}
    public static void onPageSelected(ChatContract.ChatChannelView view, int arg1) {}
    public static void onPanelClosed(ChatContract.ChatChannelView view) {}
    /**
     * onPermissionChanged takes one int and keeps nothing. The int goes unchecked.
     */
    public static void onPermissionChanged(ChatContract.ChatChannelView view, int arg1) {}
    /**
     * onPermissionEditLoaded and onPermissionsLoaded take a RolePermissionEditListBean. So do
     * onRolePermissionEditList, onRolePermissionList, onRolePermissionListLoaded,
     * onRolePermissions, showPermissionEdit and showPermissions.
     */
    public static void onPermissionEditLoaded(ChatContract.ChatChannelView view, RolePermissionEditListBean arg1) {}
    public static void onPermissionSaved(ChatContract.ChatChannelView view) {}
    /**
     * The (int, String) pair is ignored. onPermissionSet(view, 0, "") and onPermissionSet(view, 0,
     * null) both return at once.
     */
    public static void onPermissionSet(ChatContract.ChatChannelView view, int arg1, String arg2) {}
    public static void onPermissionsCleared(ChatContract.ChatChannelView view) {}
    public static void onPermissionsLoaded(ChatContract.ChatChannelView view, RolePermissionEditListBean arg1) {}
    public static void onPinSuccess(ChatContract.ChatChannelView view) {}
    public static void onPositionChanged(ChatContract.ChatChannelView view, int arg1) {}
    /**
     * onPostBar, onPostBarItem, onPostBarList, onPostBarListLoaded and onPostBarsLoaded share
     * (PostBarListBean, int). Each is its own empty method.
     */
    public static void onPostBar(ChatContract.ChatChannelView view, PostBarListBean arg1, int arg2) {}
    public static void onPostBarCleared(ChatContract.ChatChannelView view) {}
    public static void onPostBarItem(ChatContract.ChatChannelView view, PostBarListBean arg1, int arg2) {}
    public static void onPostBarList(ChatContract.ChatChannelView view, PostBarListBean arg1, int arg2) {}
    public static void onPostBarListLoaded(ChatContract.ChatChannelView view, PostBarListBean arg1, int arg2) {}
    /**
     * onPostBarLoaded(view) binds here, and onPostBarLoaded(view, bean, 0) binds to the next line.
     * A call with a bean but no int matches neither form and does not compile.
     */
    public static void onPostBarLoaded(ChatContract.ChatChannelView view) {}
    public static void onPostBarLoaded(ChatContract.ChatChannelView view, PostBarListBean arg1, int arg2) {}
    public static void onPostBarsLoaded(ChatContract.ChatChannelView view, PostBarListBean arg1, int arg2) {}
    /**
     * arg1 is an int with no range. onPostDeleted(view, -1) is accepted.
     */
    public static void onPostDeleted(ChatContract.ChatChannelView view, int arg1) {}
    public static void onPostSent(ChatContract.ChatChannelView view) {}
    public static void onProgress(ChatContract.ChatChannelView view, int arg1) {}
    /**
     * onProgress takes one int and onProgressChanged takes two. Neither compares a value with a
     * maximum, so onProgressChanged(view, 150, 100) is accepted.
     */
    public static void onProgressChanged(ChatContract.ChatChannelView view, int arg1, int arg2) {}
    public static void onPublishTopicSuccess(ChatContract.ChatChannelView view) {}
    /**
     * onPushEnabled, onPushSettingCleared, onPushSettingsUpdated and onPushTypeSaved take only
     * view. No push setting is held here to change.
     */
    public static void onPushEnabled(ChatContract.ChatChannelView view) {}
    public static void onPushSettingCleared(ChatContract.ChatChannelView view) {}
    public static void onPushSettingsUpdated(ChatContract.ChatChannelView view) {}
    /**
     * onPushStatus, onPushSwitched and onPushTypeChanged each take one int. Each returns without
     * reading it.
     */
    public static void onPushStatus(ChatContract.ChatChannelView view, int arg1) {}
    public static void onPushSwitched(ChatContract.ChatChannelView view, int arg1) {}
    public static void onPushType(ChatContract.ChatChannelView view, ChatPushTypeBean arg1) {}
    public static void onPushTypeChanged(ChatContract.ChatChannelView view, int arg1) {}
    /**
     * onPushTypeListLoaded and onPushTypesLoaded take a ChannelPushTypeListBean, the list type.
     * Passing a ChatPushTypeBean here does not compile unless that type is assignable to the list
     * type.
     */
    public static void onPushTypeListLoaded(ChatContract.ChatChannelView view, ChannelPushTypeListBean arg1) {}
    public static void onPushTypeLoaded(ChatContract.ChatChannelView view, ChatPushTypeBean arg1) {}
    public static void onPushTypeSaved(ChatContract.ChatChannelView view) {}
    public static void onPushTypeUpdated(ChatContract.ChatChannelView view, ChatChannelPushTypeBean arg1) {}
    public static void onPushTypesLoaded(ChatContract.ChatChannelView view, ChannelPushTypeListBean arg1) {}
    public static void onQuitChatSuccess(ChatContract.ChatChannelView view) {}
    public static void onQuitSuccess(ChatContract.ChatChannelView view) {}
    /**
     * No ordering between arg1 and arg2 is enforced. onRangeChanged(view, 10, 2) is accepted
     * exactly like onRangeChanged(view, 2, 10).
     */
    public static void onRangeChanged(ChatContract.ChatChannelView view, int arg1, int arg2) {}
    public static void onReady(ChatContract.ChatChannelView view) {}
    /**
     * onReasonChosen(view, 1, true) and onReasonChosen(view, 1, false) both return at once. No
     * chosen set is kept between calls.
     */
    public static void onReasonChosen(ChatContract.ChatChannelView view, int arg1, boolean arg2) {}
    /**
     * onReasonsLoaded takes a ReportReasonListBean. So do onReportReasonList,
     * onReportReasonListLoaded, onReportReasons, onReportReasonsLoaded and showReportReasons, and
     * each accepts null.
     */
    public static void onReasonsLoaded(ChatContract.ChatChannelView view, ReportReasonListBean arg1) {}
    /**
     * onRefresh through onRefreshed are eleven view-only names with identical empty bodies.
     * Calling onRefreshStart without a later onRefreshEnd leaves nothing pending.
     */
    public static void onRefresh(ChatContract.ChatChannelView view) {}
    public static void onRefreshAll(ChatContract.ChatChannelView view) {}
    public static void onRefreshDone(ChatContract.ChatChannelView view) {}
    public static void onRefreshEnd(ChatContract.ChatChannelView view) {}
    public static void onRefreshFinished(ChatContract.ChatChannelView view) {}
    public static void onRefreshList(ChatContract.ChatChannelView view) {}
    public static void onRefreshRequested(ChatContract.ChatChannelView view) {}
    public static void onRefreshRoles(ChatContract.ChatChannelView view) {}
    public static void onRefreshStart(ChatContract.ChatChannelView view) {}
    public static void onRefreshSuccess(ChatContract.ChatChannelView view) {}
    public static void onRefreshed(ChatContract.ChatChannelView view) {}
    /**
     * onRemoveBlack, onRemoveBlackSuccess, onRemoveManagerSuccess, onRemoveMemberSuccess and
     * onRemoveSuccess take only view. The class holds no list for them to remove from.
     */
    public static void onRemoveBlack(ChatContract.ChatChannelView view) {}
    public static void onRemoveBlackSuccess(ChatContract.ChatChannelView view) {}
    public static void onRemoveManagerSuccess(ChatContract.ChatChannelView view) {}
    public static void onRemoveMemberSuccess(ChatContract.ChatChannelView view) {}
    public static void onRemoveSuccess(ChatContract.ChatChannelView view) {}
    /**
     * arg1 has the nested type TopicReplyListBean.ListBean, not TopicReplyListBean. Passing a
     * whole TopicReplyListBean here does not compile unless its type is assignable to ListBean.
     */
    public static void onReplyAdded(ChatContract.ChatChannelView view, TopicReplyListBean.ListBean arg1) {}
    public static void onReplyClick(ChatContract.ChatChannelView view, TopicReplyListBean arg1, int arg2) {}
    /**
     * onReplyCount and onReplyCountChanged each take one int. Neither keeps the count, and neither
     * checks it against zero.
     */
    public static void onReplyCount(ChatContract.ChatChannelView view, int arg1) {}
    public static void onReplyCountChanged(ChatContract.ChatChannelView view, int arg1) {}
    /**
     * onReplyDeleted has three forms: none, a TopicReplyListBean.ListBean, or an int.
     * onReplyDeleted(view, null) picks the ListBean form, because null cannot be an int, and
     * onReplyDeleted(view, 6) picks the int form.
     */
    public static void onReplyDeleted(ChatContract.ChatChannelView view) {}
    public static void onReplyDeleted(ChatContract.ChatChannelView view, TopicReplyListBean.ListBean arg1) {}
    public static void onReplyDeleted(ChatContract.ChatChannelView view, int arg1) {}
    public static void onReplyDetailLoaded(ChatContract.ChatChannelView view, TopicReplyListBean.ListBean arg1) {}
    public static void onReplyItem(ChatContract.ChatChannelView view, TopicReplyListBean.ListBean arg1) {}
    public static void onReplyItemUpdated(ChatContract.ChatChannelView view, TopicReplyListBean.ListBean arg1) {}
    /**
     * onReplyLikeChanged has (int, boolean) while onReplyLiked has only an int. A call to
     * onReplyLiked with a boolean does not compile.
     */
    public static void onReplyLikeChanged(ChatContract.ChatChannelView view, int arg1, boolean arg2) {}
    public static void onReplyLiked(ChatContract.ChatChannelView view, int arg1) {}
    /**
     * onReplyListLoaded, onTopicRepliesLoaded, onTopicReplyList, onTopicReplyListLoaded and
     * onReplyClick share (TopicReplyListBean, int). None of them reads the int.
     */
    public static void onReplyListLoaded(ChatContract.ChatChannelView view, TopicReplyListBean arg1, int arg2) {}
    public static void onReplyLoaded(ChatContract.ChatChannelView view, TopicReplyListBean.ListBean arg1) {}
    /**
     * onReplyPositionChanged(view, list, 2) binds here, and onReplyPositionChanged(view, list, 2,
     * 5) binds to the next line. onReplyUpdated below splits by arity the same way.
     */
    public static void onReplyPositionChanged(ChatContract.ChatChannelView view, TopicReplyListBean arg1, int arg2) {}
    public static void onReplyPositionChanged(ChatContract.ChatChannelView view, TopicReplyListBean arg1, int arg2, int arg3) {}
    /**
     * onReplyPublished, onReplySent and onReplyTopicSuccess are separate view-only names. Each
     * returns at once.
     */
    public static void onReplyPublished(ChatContract.ChatChannelView view) {}
    public static void onReplySent(ChatContract.ChatChannelView view) {}
    public static void onReplyTopicSuccess(ChatContract.ChatChannelView view) {}
    public static void onReplyUpdated(ChatContract.ChatChannelView view, TopicReplyListBean arg1, int arg2) {}
    public static void onReplyUpdated(ChatContract.ChatChannelView view, TopicReplyListBean arg1, int arg2, int arg3) {}
    public static void onReportReasonList(ChatContract.ChatChannelView view, ReportReasonListBean arg1) {}
    public static void onReportReasonListLoaded(ChatContract.ChatChannelView view, ReportReasonListBean arg1) {}
    public static void onReportReasons(ChatContract.ChatChannelView view, ReportReasonListBean arg1) {}
    public static void onReportReasonsLoaded(ChatContract.ChatChannelView view, ReportReasonListBean arg1) {}
    /**
     * onReportSent(view) binds here and onReportSent(view, "x") binds to the next line.
     * onReportSent(view, null) picks the String form, the only two-value form.
     */
    public static void onReportSent(ChatContract.ChatChannelView view) {}
    public static void onReportSent(ChatContract.ChatChannelView view, String arg1) {}
    public static void onReportSubmitted(ChatContract.ChatChannelView view) {}
    public static void onReportSuccess(ChatContract.ChatChannelView view) {}
    /**
     * onRequestCancelled, onRequestCompleted and onRequestStarted take only view. onRequestStarted
     * does not need a matching onRequestCompleted, because nothing is tracked between them.
     */
    public static void onRequestCancelled(ChatContract.ChatChannelView view) {}
    public static void onRequestCompleted(ChatContract.ChatChannelView view) {}
    /**
     * onRequestFailed, onSendFailed and onOperationFailed share (int, String).
     * onRequestFailed(view, -1, null) compiles and does nothing.
     */
    public static void onRequestFailed(ChatContract.ChatChannelView view, int arg1, String arg2) {}
    public static void onRequestSent(ChatContract.ChatChannelView view, String arg1) {}
    public static void onRequestStarted(ChatContract.ChatChannelView view) {}
    public static void onReset(ChatContract.ChatChannelView view) {}
    /**
     * onResult takes (int, String), unlike the ResultListData callbacks that follow.
     * onResult(view, data) with a ResultListData does not compile.
     */
    public static void onResult(ChatContract.ChatChannelView view, int arg1, String arg2) {}
    public static void onResultList(ChatContract.ChatChannelView view, ResultListData arg1) {}
    public static void onResultListData(ChatContract.ChatChannelView view, ResultListData arg1) {}
    public static void onResultListLoaded(ChatContract.ChatChannelView view, ResultListData arg1) {}
    public static void onResultLoaded(ChatContract.ChatChannelView view, ResultListData arg1) {}
    public static void onResultReceived(ChatContract.ChatChannelView view, ResultListData arg1) {}
    /**
     * onRetry and onRetryDone take only view. Calling onRetry any number of times changes nothing,
     * because there is no retry count here.
     */
    public static void onRetry(ChatContract.ChatChannelView view) {}
    public static void onRetryDone(ChatContract.ChatChannelView view) {}
    /**
     * onRoleAssigned(view) binds here and onRoleAssigned(view, 1, 2) binds to the next line. A
     * call with a single int matches neither form.
     */
    public static void onRoleAssigned(ChatContract.ChatChannelView view) {}
    public static void onRoleAssigned(ChatContract.ChatChannelView view, int arg1, int arg2) {}
    /**
     * onRoleChanged, onRoleIdLoaded, onRoleSelected and onRoleSwitched each take one int. None of
     * them remembers which role was last passed.
     */
    public static void onRoleChanged(ChatContract.ChatChannelView view, int arg1) {}
    public static void onRoleChoices(ChatContract.ChatChannelView view, RoleChooseListBean arg1) {}
    public static void onRoleChoicesLoaded(ChatContract.ChatChannelView view, RoleChooseListBean arg1) {}
    public static void onRoleChoose(ChatContract.ChatChannelView view, RoleChooseListBean arg1) {}
    public static void onRoleChooseList(ChatContract.ChatChannelView view, RoleChooseListBean arg1) {}
    public static void onRoleChooseListLoaded(ChatContract.ChatChannelView view, RoleChooseListBean arg1) {}
    public static void onRoleChooseLoaded(ChatContract.ChatChannelView view, RoleChooseListBean arg1) {}
    public static void onRoleCount(ChatContract.ChatChannelView view, int arg1) {}
    /**
     * onRoleCreated, onRoleDeleted and onRoleUpdated each have a view-only form and a one-int
     * form. For example, onRoleDeleted(view) and onRoleDeleted(view, 4) reach different bodies.
     */
    public static void onRoleCreated(ChatContract.ChatChannelView view) {}
    public static void onRoleCreated(ChatContract.ChatChannelView view, int arg1) {}
    public static void onRoleDeleted(ChatContract.ChatChannelView view) {}
    public static void onRoleDeleted(ChatContract.ChatChannelView view, int arg1) {}
    public static void onRoleEdited(ChatContract.ChatChannelView view) {}
    public static void onRoleIdLoaded(ChatContract.ChatChannelView view, int arg1) {}
    /**
     * onRoleList, onRoleListBeanLoaded and onRoleListLoaded take a RoleListBean. So do
     * showRoleListResult, showRoles and the bean form of showRoleList.
     */
    public static void onRoleList(ChatContract.ChatChannelView view, RoleListBean arg1) {}
    public static void onRoleListBeanLoaded(ChatContract.ChatChannelView view, RoleListBean arg1) {}
    public static void onRoleListCleared(ChatContract.ChatChannelView view) {}
    public static void onRoleListLoaded(ChatContract.ChatChannelView view, RoleListBean arg1) {}
    /**
     * onRoleMembers shares the (ChatUserListBean, int) shape with the user-list callbacks. It is
     * reached only through its own name.
     */
    public static void onRoleMembers(ChatContract.ChatChannelView view, ChatUserListBean arg1, int arg2) {}
    public static void onRolePermissionEditList(ChatContract.ChatChannelView view, RolePermissionEditListBean arg1) {}
    public static void onRolePermissionList(ChatContract.ChatChannelView view, RolePermissionEditListBean arg1) {}
    public static void onRolePermissionListLoaded(ChatContract.ChatChannelView view, RolePermissionEditListBean arg1) {}
    public static void onRolePermissions(ChatContract.ChatChannelView view, RolePermissionEditListBean arg1) {}
    /**
     * onRoleRemoved takes an int, while onDeleteRole and onDeleteRoleSuccess take nothing. The
     * names route to different empty bodies.
     */
    public static void onRoleRemoved(ChatContract.ChatChannelView view, int arg1) {}
    public static void onRoleSaved(ChatContract.ChatChannelView view) {}
    public static void onRoleSelected(ChatContract.ChatChannelView view, int arg1) {}
    public static void onRoleSorted(ChatContract.ChatChannelView view) {}
    public static void onRoleSwitched(ChatContract.ChatChannelView view, int arg1) {}
    public static void onRoleUpdated(ChatContract.ChatChannelView view) {}
    public static void onRoleUpdated(ChatContract.ChatChannelView view, int arg1) {}
    public static void onRoomLoaded(ChatContract.ChatChannelView view, MainChatRoomBean arg1) {}
    /**
     * arg1 is a String and is never read. onRoomNotice(view, "") is accepted.
     */
    public static void onRoomNotice(ChatContract.ChatChannelView view, String arg1) {}
    /**
     * onSaveDone, onSaveSettingSuccess, onSaveSuccess and onSaved are four view-only names. None
     * of them persists anything.
     */
    public static void onSaveDone(ChatContract.ChatChannelView view) {}
    public static void onSaveSettingSuccess(ChatContract.ChatChannelView view) {}
    public static void onSaveSuccess(ChatContract.ChatChannelView view) {}
    public static void onSaved(ChatContract.ChatChannelView view) {}
    /**
     * onSearchDone takes only view and onSearchFailed takes a String. onSearchUserList and
     * onSearchUserListLoaded share (ChatUserListBean, int).
     */
    public static void onSearchDone(ChatContract.ChatChannelView view) {}
    public static void onSearchFailed(ChatContract.ChatChannelView view, String arg1) {}
    public static void onSearchMemberListLoaded(ChatContract.ChatChannelView view, ChatUserListBean arg1, int arg2) {}
    public static void onSearchUserList(ChatContract.ChatChannelView view, ChatUserListBean arg1, int arg2) {}
    public static void onSearchUserListLoaded(ChatContract.ChatChannelView view, ChatUserListBean arg1, int arg2) {}
    /**
     * onSelect, onSelectIndex and onSelectionChanged each take one int. No selection is kept, so a
     * second call does not see the first.
     */
    public static void onSelect(ChatContract.ChatChannelView view, int arg1) {}
    public static void onSelectIndex(ChatContract.ChatChannelView view, int arg1) {}
    public static void onSelectionChanged(ChatContract.ChatChannelView view, int arg1) {}
    public static void onSendFailed(ChatContract.ChatChannelView view, int arg1, String arg2) {}
    public static void onSessionEnded(ChatContract.ChatChannelView view) {}
    /**
     * onSetCount through onSetType are named like setters but assign nothing. There are no fields
     * to hold arg1, so a later call cannot read back a value that an earlier call set.
     */
    public static void onSetCount(ChatContract.ChatChannelView view, int arg1) {}
    public static void onSetFlag(ChatContract.ChatChannelView view, int arg1) {}
    public static void onSetLimit(ChatContract.ChatChannelView view, int arg1) {}
    public static void onSetMode(ChatContract.ChatChannelView view, int arg1) {}
    public static void onSetName(ChatContract.ChatChannelView view, String arg1) {}
    public static void onSetOption(ChatContract.ChatChannelView view, int arg1) {}
    public static void onSetPosition(ChatContract.ChatChannelView view, int arg1) {}
    /**
     * arg1 and arg2 are not ordered or compared. onSetRange(view, 9, 1) is accepted like
     * onSetRange(view, 1, 9).
     */
    public static void onSetRange(ChatContract.ChatChannelView view, int arg1, int arg2) {}
    public static void onSetRoleLevel(ChatContract.ChatChannelView view, int arg1) {}
    public static void onSetSelection(ChatContract.ChatChannelView view, int arg1) {}
    public static void onSetSort(ChatContract.ChatChannelView view, int arg1) {}
    public static void onSetState(ChatContract.ChatChannelView view, int arg1) {}
    /**
     * onSetTitle takes an int and then a String. onSetTitle(view, 0, null) compiles, since only
     * the String can be null.
     */
    public static void onSetTitle(ChatContract.ChatChannelView view, int arg1, String arg2) {}
    public static void onSetType(ChatContract.ChatChannelView view, int arg1) {}
    /**
     * onSettingSaved(view) binds here and onSettingSaved(view, 2) binds to the next line.
     * onSettingsSaved, with an s, is a third and separate view-only name.
     */
    public static void onSettingSaved(ChatContract.ChatChannelView view) {}
    public static void onSettingSaved(ChatContract.ChatChannelView view, int arg1) {}
    public static void onSettingsSaved(ChatContract.ChatChannelView view) {}
    /**
     * onShareClosed takes only view, and onShareUrl takes a String that is never parsed.
     */
    public static void onShareClosed(ChatContract.ChatChannelView view) {}
    public static void onShareUrl(ChatContract.ChatChannelView view, String arg1) {}
    /**
     * onShowAll through onShown are view-only names. Except for onShowText, which takes a String,
     * none of them accepts a value.
     */
    public static void onShowAll(ChatContract.ChatChannelView view) {}
    public static void onShowApply(ChatContract.ChatChannelView view) {}
    public static void onShowDetail(ChatContract.ChatChannelView view) {}
    public static void onShowDialog(ChatContract.ChatChannelView view) {}
    public static void onShowEmpty(ChatContract.ChatChannelView view) {}
    public static void onShowEmptyState(ChatContract.ChatChannelView view) {}
    public static void onShowHint(ChatContract.ChatChannelView view) {}
    public static void onShowLoading(ChatContract.ChatChannelView view) {}
    public static void onShowPanel(ChatContract.ChatChannelView view) {}
    public static void onShowReport(ChatContract.ChatChannelView view) {}
    public static void onShowSettings(ChatContract.ChatChannelView view) {}
    public static void onShowText(ChatContract.ChatChannelView view, String arg1) {}
    public static void onShowTip(ChatContract.ChatChannelView view) {}
    public static void onShown(ChatContract.ChatChannelView view) {}
    public static void onSortCategorySuccess(ChatContract.ChatChannelView view) {}
    /**
     * onSortChanged(view, 1) binds here and onSortChanged(view, 1, 2) binds to the next line.
     * onSortCategorySuccess and onSortChannelSuccess take only view.
     */
    public static void onSortChanged(ChatContract.ChatChannelView view, int arg1) {}
    public static void onSortChanged(ChatContract.ChatChannelView view, int arg1, int arg2) {}
    public static void onSortChannelSuccess(ChatContract.ChatChannelView view) {}
    public static void onStart(ChatContract.ChatChannelView view) {}
    public static void onStateReset(ChatContract.ChatChannelView view) {}
    /**
     * onStatusChanged and onStatusCode each take one int. Neither checks its value against any set
     * of codes.
     */
    public static void onStatusChanged(ChatContract.ChatChannelView view, int arg1) {}
    public static void onStatusCode(ChatContract.ChatChannelView view, int arg1) {}
    /**
     * arg1 is a String that is never read. onStringResult(view, null) is accepted.
     */
    public static void onStringResult(ChatContract.ChatChannelView view, String arg1) {}
    public static void onSubReplyListLoaded(ChatContract.ChatChannelView view, TopicReplyListBean arg1, int arg2, int arg3) {}
    /**
     * onSubmit, onSubmitDone and onSubmitSuccess take only view, and onSubmitError takes a String.
     * No submit state links these calls.
     */
    public static void onSubmit(ChatContract.ChatChannelView view) {}
    public static void onSubmitDone(ChatContract.ChatChannelView view) {}
    public static void onSubmitError(ChatContract.ChatChannelView view, String arg1) {}
    public static void onSubmitSuccess(ChatContract.ChatChannelView view) {}
    public static void onSuccess(ChatContract.ChatChannelView view) {}
    /**
     * arg1 is a plain int. onSuccessCount(view, 0) is treated like any other count.
     */
    public static void onSuccessCount(ChatContract.ChatChannelView view, int arg1) {}
    /**
     * onSwitchChanged takes (int, boolean) and onSwitchStateChanged takes (int, int). So
     * onSwitchChanged(view, 1, 1) does not compile, because an int does not convert to a boolean.
     */
    public static void onSwitchChanged(ChatContract.ChatChannelView view, int arg1, boolean arg2) {}
    public static void onSwitchStateChanged(ChatContract.ChatChannelView view, int arg1, int arg2) {}
    public static void onSyncDone(ChatContract.ChatChannelView view) {}
    /**
     * arg1 has no range check. onTabSelected(view, -1) is accepted.
     */
    public static void onTabSelected(ChatContract.ChatChannelView view, int arg1) {}
    public static void onTagUpdated(ChatContract.ChatChannelView view, String arg1) {}
    public static void onTextInputResult(ChatContract.ChatChannelView view, int arg1, String arg2) {}
    public static void onTitle(ChatContract.ChatChannelView view, String arg1) {}
    public static void onTitleChanged(ChatContract.ChatChannelView view, String arg1) {}
    /**
     * onToast takes an int and onToastMessage takes a String; they are different names, not
     * overloads. onToast(view, "x") does not compile.
     */
    public static void onToast(ChatContract.ChatChannelView view, int arg1) {}
    public static void onToastMessage(ChatContract.ChatChannelView view, String arg1) {}
    /**
     * onToggle, onToggleChanged, onToggleFlag and onToggleResult share (int, boolean). Only the
     * name a call spells decides which empty body runs.
     */
    public static void onToggle(ChatContract.ChatChannelView view, int arg1, boolean arg2) {}
    public static void onToggleChanged(ChatContract.ChatChannelView view, int arg1, boolean arg2) {}
    public static void onToggleFlag(ChatContract.ChatChannelView view, int arg1, boolean arg2) {}
    public static void onToggleResult(ChatContract.ChatChannelView view, int arg1, boolean arg2) {}
    /**
     * onTopStatus, onTopicTop and onTopicTopChanged each take one int. None of them stores it.
     */
    public static void onTopStatus(ChatContract.ChatChannelView view, int arg1) {}
    public static void onTopTopicSuccess(ChatContract.ChatChannelView view) {}
    /**
     * onTopicChannelInfo and onTopicChannelInfoLoaded take a ChatTopicChannelInfoBean. So do
     * onChatTopicChannelInfo, showTopicChannel, showTopicChannelInfo, showTopicInfo and the bean
     * form of showChannelInfo.
     */
    public static void onTopicChannelInfo(ChatContract.ChatChannelView view, ChatTopicChannelInfoBean arg1) {}
    public static void onTopicChannelInfoLoaded(ChatContract.ChatChannelView view, ChatTopicChannelInfoBean arg1) {}
    public static void onTopicCount(ChatContract.ChatChannelView view, int arg1) {}
    /**
     * onTopicCreated and onTopicDeleted each have a view-only form and a one-int form.
     * onTopicCreated(view, 5) never reaches the view-only body.
     */
    public static void onTopicCreated(ChatContract.ChatChannelView view) {}
    public static void onTopicCreated(ChatContract.ChatChannelView view, int arg1) {}
    public static void onTopicDeleted(ChatContract.ChatChannelView view) {}
    public static void onTopicDeleted(ChatContract.ChatChannelView view, int arg1) {}
    /**
     * onTopicDetail and onTopicDetailLoaded take a TopicDetailBean, as do showTopicBody and the
     * bean form of showTopicDetail. A null bean is accepted.
     */
    public static void onTopicDetail(ChatContract.ChatChannelView view, TopicDetailBean arg1) {}
    public static void onTopicDetailLoaded(ChatContract.ChatChannelView view, TopicDetailBean arg1) {}
    public static void onTopicLikeChanged(ChatContract.ChatChannelView view, int arg1, boolean arg2) {}
    /**
     * onTopicLiked(view) binds here and onTopicLiked(view, 3) binds to the next line.
     * onTopicLikeChanged and onTopicUnliked are separate names.
     */
    public static void onTopicLiked(ChatContract.ChatChannelView view) {}
    public static void onTopicLiked(ChatContract.ChatChannelView view, int arg1) {}
    public static void onTopicListCleared(ChatContract.ChatChannelView view) {}
    /**
     * onTopicNameChanged takes (int, String), while onTopicNameSaved takes only a String. A single
     * String does not match onTopicNameChanged.
     */
    public static void onTopicNameChanged(ChatContract.ChatChannelView view, int arg1, String arg2) {}
    public static void onTopicNameSaved(ChatContract.ChatChannelView view, String arg1) {}
    public static void onTopicPublished(ChatContract.ChatChannelView view) {}
    public static void onTopicRepliesLoaded(ChatContract.ChatChannelView view, TopicReplyListBean arg1, int arg2) {}
    /**
     * onTopicReply is overloaded by arity: (TopicReplyListBean, int) binds here and
     * (TopicReplyListBean.ListBean) binds to the next line. onTopicReply(view, null) picks the
     * ListBean form, because it is the only form with one value after view.
     */
    public static void onTopicReply(ChatContract.ChatChannelView view, TopicReplyListBean arg1, int arg2) {}
    public static void onTopicReply(ChatContract.ChatChannelView view, TopicReplyListBean.ListBean arg1) {}
    /**
     * onTopicReplyAdded, onTopicReplyItem and onTopicReplyReceived take a
     * TopicReplyListBean.ListBean. So do onReplyAdded, onReplyDetailLoaded, onReplyItem,
     * onReplyItemUpdated and onReplyLoaded.
     */
    public static void onTopicReplyAdded(ChatContract.ChatChannelView view, TopicReplyListBean.ListBean arg1) {}
    public static void onTopicReplyClosed(ChatContract.ChatChannelView view) {}
    public static void onTopicReplyItem(ChatContract.ChatChannelView view, TopicReplyListBean.ListBean arg1) {}
    /**
     * onTopicReplyItemLoaded, onTopicReplyOperated, onTopicReplyPage, onTopicReplyPageLoaded,
     * onTopicReplyPosted and onTopicReplyRange share (TopicReplyListBean, int, int). For example,
     * (list, 5, 2) is accepted just like (list, 2, 5).
     */
    public static void onTopicReplyItemLoaded(ChatContract.ChatChannelView view, TopicReplyListBean arg1, int arg2, int arg3) {}
    public static void onTopicReplyList(ChatContract.ChatChannelView view, TopicReplyListBean arg1, int arg2) {}
    public static void onTopicReplyListLoaded(ChatContract.ChatChannelView view, TopicReplyListBean arg1, int arg2) {}
    /**
     * onTopicReplyLoaded(view, list, 1) binds here and onTopicReplyLoaded(view, item) binds to the
     * next line. onTopicReplyLoaded(view, null) picks the ListBean form.
     */
    public static void onTopicReplyLoaded(ChatContract.ChatChannelView view, TopicReplyListBean arg1, int arg2) {}
    public static void onTopicReplyLoaded(ChatContract.ChatChannelView view, TopicReplyListBean.ListBean arg1) {}
    public static void onTopicReplyOperated(ChatContract.ChatChannelView view, TopicReplyListBean arg1, int arg2, int arg3) {}
    public static void onTopicReplyPage(ChatContract.ChatChannelView view, TopicReplyListBean arg1, int arg2, int arg3) {}
    public static void onTopicReplyPageLoaded(ChatContract.ChatChannelView view, TopicReplyListBean arg1, int arg2, int arg3) {}
    public static void onTopicReplyPosted(ChatContract.ChatChannelView view, TopicReplyListBean arg1, int arg2, int arg3) {}
    public static void onTopicReplyRange(ChatContract.ChatChannelView view, TopicReplyListBean arg1, int arg2, int arg3) {}
    public static void onTopicReplyReceived(ChatContract.ChatChannelView view, TopicReplyListBean.ListBean arg1) {}
    public static void onTopicSelected(ChatContract.ChatChannelView view, int arg1) {}
    public static void onTopicTop(ChatContract.ChatChannelView view, int arg1) {}
    public static void onTopicTopChanged(ChatContract.ChatChannelView view, int arg1) {}
    /**
     * onTopicTypeChanged(view, 2, true) and onTopicTypeChanged(view, 2, false) return identically.
     * arg2 controls nothing here.
     */
    public static void onTopicTypeChanged(ChatContract.ChatChannelView view, int arg1, boolean arg2) {}
    public static void onTopicUnliked(ChatContract.ChatChannelView view, int arg1) {}
    public static void onTopicUpdated(ChatContract.ChatChannelView view) {}
    public static void onTransferSuccess(ChatContract.ChatChannelView view) {}
    /**
     * onTypeChanged and onTypeSelected each take one int. Neither remembers the last type.
     */
    public static void onTypeChanged(ChatContract.ChatChannelView view, int arg1) {}
    /**
     * onTypeCount and onTypeStatus share (int, int). Swapping the two ints compiles and goes
     * unnoticed here.
     */
    public static void onTypeCount(ChatContract.ChatChannelView view, int arg1, int arg2) {}
    public static void onTypeSelected(ChatContract.ChatChannelView view, int arg1) {}
    public static void onTypeStatus(ChatContract.ChatChannelView view, int arg1, int arg2) {}
    /**
     * onUnblock takes an int, while onUnblockDone takes only view. onUnblock(view) without the int
     * does not compile.
     */
    public static void onUnblock(ChatContract.ChatChannelView view, int arg1) {}
    public static void onUnblockDone(ChatContract.ChatChannelView view) {}
    public static void onUnfollowSuccess(ChatContract.ChatChannelView view) {}
    public static void onUnlockSuccess(ChatContract.ChatChannelView view) {}
    /**
     * onUnmuteSucceed, onUnmuteSucceeded, onUnmuteUserSuccess and onUnmuted are four view-only
     * names. onUnmuteSuccess alone requires an int.
     */
    public static void onUnmuteSucceed(ChatContract.ChatChannelView view) {}
    public static void onUnmuteSucceeded(ChatContract.ChatChannelView view) {}
    public static void onUnmuteSuccess(ChatContract.ChatChannelView view, int arg1) {}
    public static void onUnmuteUserSuccess(ChatContract.ChatChannelView view) {}
    public static void onUnmuted(ChatContract.ChatChannelView view) {}
    /**
     * onUnreadCountChanged takes two ints. Neither is compared with zero, so a negative count is
     * accepted.
     */
    public static void onUnreadCountChanged(ChatContract.ChatChannelView view, int arg1, int arg2) {}
    /**
     * onUpdateCategory and onUpdated take only view, and onUpdateChannel takes one int. Each is
     * separate.
     */
    public static void onUpdateCategory(ChatContract.ChatChannelView view) {}
    public static void onUpdateChannel(ChatContract.ChatChannelView view, int arg1) {}
    public static void onUpdated(ChatContract.ChatChannelView view) {}
    public static void onUpgradeDialog(ChatContract.ChatChannelView view) {}
    public static void onUploadDone(ChatContract.ChatChannelView view) {}
    /**
     * onUploadImage, onUrlResult and onLinkLoaded each take one String. None of them reads or
     * validates it.
     */
    public static void onUploadImage(ChatContract.ChatChannelView view, String arg1) {}
    public static void onUrlResult(ChatContract.ChatChannelView view, String arg1) {}
    /**
     * onUserAction, onUserActionDone and onUserActionResult share (ChatUserListBean, int) with
     * many other user-list callbacks here. The names are all that separate them.
     */
    public static void onUserAction(ChatContract.ChatChannelView view, ChatUserListBean arg1, int arg2) {}
    public static void onUserActionDone(ChatContract.ChatChannelView view, ChatUserListBean arg1, int arg2) {}
    public static void onUserActionResult(ChatContract.ChatChannelView view, ChatUserListBean arg1, int arg2) {}
    /**
     * onUserBlocked takes a String, unlike the int or view-only forms nearby. onUserBlocked(view,
     * 3) does not compile.
     */
    public static void onUserBlocked(ChatContract.ChatChannelView view, String arg1) {}
    public static void onUserChanged(ChatContract.ChatChannelView view, ChatUserListBean arg1, int arg2) {}
    public static void onUserItemChanged(ChatContract.ChatChannelView view, ChatUserListBean arg1, int arg2) {}
    /**
     * onUserKick takes an int, and onUserKicked has both a view-only form and an int form.
     * onUserKicked(view) and onUserKicked(view, 3) reach different bodies.
     */
    public static void onUserKick(ChatContract.ChatChannelView view, int arg1) {}
    public static void onUserKicked(ChatContract.ChatChannelView view) {}
    public static void onUserKicked(ChatContract.ChatChannelView view, int arg1) {}
    public static void onUserListCleared(ChatContract.ChatChannelView view) {}
    public static void onUserListItemShown(ChatContract.ChatChannelView view, ChatUserListBean arg1, int arg2) {}
    /**
     * onUserListLoaded, onUserListResult, onUserPageLoaded, onChatUserList, onChannelMembers and
     * onMentionUserList share (ChatUserListBean, int). Each accepts a null list.
     */
    public static void onUserListLoaded(ChatContract.ChatChannelView view, ChatUserListBean arg1, int arg2) {}
    public static void onUserListResult(ChatContract.ChatChannelView view, ChatUserListBean arg1, int arg2) {}
    public static void onUserMenu(ChatContract.ChatChannelView view, ChatUserListBean arg1, int arg2) {}
    public static void onUserMuteStateChanged(ChatContract.ChatChannelView view, ChatUserListBean arg1, int arg2) {}
    public static void onUserPageLoaded(ChatContract.ChatChannelView view, ChatUserListBean arg1, int arg2) {}
    public static void onUserPositionChanged(ChatContract.ChatChannelView view, ChatUserListBean arg1, int arg2) {}
    /**
     * onUserRemoved(view, user, 2) binds here, and onUserRemoved(view, 2) binds to the next line.
     * onUserRemoved(view, null) does not compile, because its only two-value form needs an int.
     */
    public static void onUserRemoved(ChatContract.ChatChannelView view, ChatUserListBean arg1, int arg2) {}
    public static void onUserRemoved(ChatContract.ChatChannelView view, int arg1) {}
    public static void onUserRoleChanged(ChatContract.ChatChannelView view, ChatUserListBean arg1, int arg2) {}
    /**
     * onUserRoleList, onUserRoleListLoaded, onUserRoles and onUserRolesLoaded take a
     * UserRoleListBean, as does showUserRoles. A null bean is accepted.
     */
    public static void onUserRoleList(ChatContract.ChatChannelView view, UserRoleListBean arg1) {}
    public static void onUserRoleListLoaded(ChatContract.ChatChannelView view, UserRoleListBean arg1) {}
    /**
     * onUserRoleSaved(view) binds here and onUserRoleSaved(view, 1) binds to the next line.
     * Neither saves anything.
     */
    public static void onUserRoleSaved(ChatContract.ChatChannelView view) {}
    public static void onUserRoleSaved(ChatContract.ChatChannelView view, int arg1) {}
    public static void onUserRoles(ChatContract.ChatChannelView view, UserRoleListBean arg1) {}
    public static void onUserRolesLoaded(ChatContract.ChatChannelView view, UserRoleListBean arg1) {}
    public static void onUserSelected(ChatContract.ChatChannelView view, ChatUserListBean arg1, int arg2) {}
    public static void onUserUpdated(ChatContract.ChatChannelView view, ChatUserListBean arg1, int arg2) {}
    /**
     * arg1 is a plain int with no range. onValueChanged(view, Integer.MAX_VALUE) is accepted.
     */
    public static void onValueChanged(ChatContract.ChatChannelView view, int arg1) {}
    public static void onVerifySuccess(ChatContract.ChatChannelView view) {}
    /**
     * onVisibilityChanged(view, 0) binds here and onVisibilityChanged(view, 0, true) binds to the
     * next line. A null Boolean for arg2 fails while it is unboxed at the call site.
     */
    public static void onVisibilityChanged(ChatContract.ChatChannelView view, int arg1) {}
    public static void onVisibilityChanged(ChatContract.ChatChannelView view, int arg1, boolean arg2) {}
    public static void onWaitingEnd(ChatContract.ChatChannelView view) {}
    public static void onWindowClosed(ChatContract.ChatChannelView view) {}
    /**
     * openChatSettings, refreshList and refreshMembers break the on and show naming pattern, but
     * they behave the same way. Each takes only view and returns at once.
     */
    public static void openChatSettings(ChatContract.ChatChannelView view) {}
    public static void refreshList(ChatContract.ChatChannelView view) {}
    public static void refreshMembers(ChatContract.ChatChannelView view) {}
    /**
     * removeItem takes one int and removes nothing, because the class holds no collection.
     * removeItem(view, -1) is accepted.
     */
    public static void removeItem(ChatContract.ChatChannelView view, int arg1) {}
    /**
     * setChannelToggle through setUserFlag share (int, boolean). Despite the set prefix, there are
     * no fields, so nothing is assigned and nothing can be read back.
     */
    public static void setChannelToggle(ChatContract.ChatChannelView view, int arg1, boolean arg2) {}
    public static void setItemChecked(ChatContract.ChatChannelView view, int arg1, boolean arg2) {}
    public static void setMemberFlag(ChatContract.ChatChannelView view, int arg1, boolean arg2) {}
    public static void setMemberState(ChatContract.ChatChannelView view, int arg1, boolean arg2) {}
    public static void setMuteState(ChatContract.ChatChannelView view, int arg1, boolean arg2) {}
    public static void setOptionFlag(ChatContract.ChatChannelView view, int arg1, boolean arg2) {}
    public static void setRoleFlag(ChatContract.ChatChannelView view, int arg1, boolean arg2) {}
    public static void setSwitch(ChatContract.ChatChannelView view, int arg1, boolean arg2) {}
    public static void setUserFlag(ChatContract.ChatChannelView view, int arg1, boolean arg2) {}
    /**
     * showAddManager takes only view, and showAddMember takes one int. showAddMember(view) does
     * not compile.
     */
    public static void showAddManager(ChatContract.ChatChannelView view) {}
    public static void showAddMember(ChatContract.ChatChannelView view, int arg1) {}
    public static void showAdminList(ChatContract.ChatChannelView view) {}
    /**
     * showAlertText, showTextAlert, showTextDialog, showTip, showNotice, showNoticeText,
     * showErrorMessage and showErrorText each take one String. None of them reads that String.
     */
    public static void showAlertText(ChatContract.ChatChannelView view, String arg1) {}
    public static void showAllDone(ChatContract.ChatChannelView view) {}
    public static void showAnnouncement(ChatContract.ChatChannelView view) {}
    public static void showAnswerWay(ChatContract.ChatChannelView view) {}
    public static void showAnswerWays(ChatContract.ChatChannelView view, ChatAnswerWayListBean arg1) {}
    /**
     * showApplies, showApplyActions, showApplyItem and showApplyList share (ChatApplyListBean,
     * int) with onApplyList. A call to the wrong name still compiles.
     */
    public static void showApplies(ChatContract.ChatChannelView view, ChatApplyListBean arg1, int arg2) {}
    public static void showApplyActions(ChatContract.ChatChannelView view, ChatApplyListBean arg1, int arg2) {}
    /**
     * showApplyCount and showApplyResult each take one int. Neither keeps it.
     */
    public static void showApplyCount(ChatContract.ChatChannelView view, int arg1) {}
    public static void showApplyEmpty(ChatContract.ChatChannelView view) {}
    public static void showApplyForm(ChatContract.ChatChannelView view) {}
    public static void showApplyItem(ChatContract.ChatChannelView view, ChatApplyListBean arg1, int arg2) {}
    public static void showApplyList(ChatContract.ChatChannelView view, ChatApplyListBean arg1, int arg2) {}
    public static void showApplyResult(ChatContract.ChatChannelView view, int arg1) {}
    /**
     * showAuthChannel(view) binds here and showAuthChannel(view, bean) binds to the next line.
     * showAuthChannel(view, null) picks the bean form, the only two-value form.
     */
    public static void showAuthChannel(ChatContract.ChatChannelView view) {}
    public static void showAuthChannel(ChatContract.ChatChannelView view, ChatAuthChannelBean arg1) {}
    public static void showAuthChannels(ChatContract.ChatChannelView view, ChatAuthChannelBean arg1) {}
    public static void showBanList(ChatContract.ChatChannelView view) {}
    public static void showBannedList(ChatContract.ChatChannelView view) {}
    /**
     * showBlackEntries, showBlackListPage, showBlacklistAction and showBlacklistActions share
     * (ChatBlackListBean, int). Each is a separate empty body.
     */
    public static void showBlackEntries(ChatContract.ChatChannelView view, ChatBlackListBean arg1, int arg2) {}
    /**
     * showBlackList has a view-only form here and a (ChatBlackListBean, int) form on the next
     * line. showBlacklist, with a lower-case l, is a different pair of methods. Case-sensitive
     * names mean a call with the wrong case reaches the other pair's body.
     */
    public static void showBlackList(ChatContract.ChatChannelView view) {}
    public static void showBlackList(ChatContract.ChatChannelView view, ChatBlackListBean arg1, int arg2) {}
    public static void showBlackListPage(ChatContract.ChatChannelView view, ChatBlackListBean arg1, int arg2) {}
    public static void showBlackReset(ChatContract.ChatChannelView view) {}
    public static void showBlacklist(ChatContract.ChatChannelView view) {}
    public static void showBlacklist(ChatContract.ChatChannelView view, ChatBlackListBean arg1, int arg2) {}
    public static void showBlacklistAction(ChatContract.ChatChannelView view, ChatBlackListBean arg1, int arg2) {}
    public static void showBlacklistActions(ChatContract.ChatChannelView view, ChatBlackListBean arg1, int arg2) {}
    public static void showBlockList(ChatContract.ChatChannelView view) {}
    public static void showBlockedUsers(ChatContract.ChatChannelView view) {}
    /**
     * showCatChannelList and showCatChannels take a CatChannelListBean. showChannelList below has
     * both a view-only form and a form with that bean.
     */
    public static void showCatChannelList(ChatContract.ChatChannelView view, CatChannelListBean arg1) {}
    public static void showCatChannels(ChatContract.ChatChannelView view, CatChannelListBean arg1) {}
    public static void showCategories(ChatContract.ChatChannelView view, CategoryListBean arg1) {}
    public static void showCategoryList(ChatContract.ChatChannelView view, CategoryListBean arg1) {}
    public static void showCategoryPicker(ChatContract.ChatChannelView view) {}
    public static void showChannelAdmin(ChatContract.ChatChannelView view) {}
    public static void showChannelCategory(ChatContract.ChatChannelView view) {}
    /**
     * showChannelCategory(view) binds to the line above and showChannelCategory(view, 2) binds
     * here. The two bodies are separate.
     */
    public static void showChannelCategory(ChatContract.ChatChannelView view, int arg1) {}
    public static void showChannelDetail(ChatContract.ChatChannelView view, int arg1) {}
    public static void showChannelFooter(ChatContract.ChatChannelView view) {}
    public static void showChannelHeader(ChatContract.ChatChannelView view) {}
    public static void showChannelHome(ChatContract.ChatChannelView view) {}
    /**
     * showChannelInfo is overloaded on its one value: a ChatTopicChannelInfoBean binds here and an
     * int binds to the next line. showChannelInfo(view, null) picks the bean form, because null
     * cannot be an int.
     */
    public static void showChannelInfo(ChatContract.ChatChannelView view, ChatTopicChannelInfoBean arg1) {}
    public static void showChannelInfo(ChatContract.ChatChannelView view, int arg1) {}
    public static void showChannelInvite(ChatContract.ChatChannelView view) {}
    public static void showChannelJoin(ChatContract.ChatChannelView view) {}
    public static void showChannelLevel(ChatContract.ChatChannelView view, int arg1) {}
    /**
     * showChannelList(view) binds here and showChannelList(view, list) binds to the next line.
     * Neither of them fills any list.
     */
    public static void showChannelList(ChatContract.ChatChannelView view) {}
    public static void showChannelList(ChatContract.ChatChannelView view, CatChannelListBean arg1) {}
    public static void showChannelMembers(ChatContract.ChatChannelView view) {}
    public static void showChannelMenu(ChatContract.ChatChannelView view) {}
    public static void showChannelNotice(ChatContract.ChatChannelView view) {}
    public static void showChannelOwner(ChatContract.ChatChannelView view) {}
    /**
     * showChannelPush and showChannelPushType take a ChatChannelPushTypeBean, while
     * showChannelPushTypes takes a ChannelPushTypeListBean. A mismatched bean is caught only by
     * the compiler.
     */
    public static void showChannelPush(ChatContract.ChatChannelView view, ChatChannelPushTypeBean arg1) {}
    public static void showChannelPushType(ChatContract.ChatChannelView view, ChatChannelPushTypeBean arg1) {}
    public static void showChannelPushTypes(ChatContract.ChatChannelView view, ChannelPushTypeListBean arg1) {}
    public static void showChannelRequests(ChatContract.ChatChannelView view) {}
    public static void showChannelRole(ChatContract.ChatChannelView view, int arg1) {}
    public static void showChannelRules(ChatContract.ChatChannelView view) {}
    public static void showChannelSearch(ChatContract.ChatChannelView view) {}
    /**
     * showChannelSetting(view) binds here and showChannelSetting(view, 1) binds to the next line.
     * showChannelSettings, with an s, is a third view-only method.
     */
    public static void showChannelSetting(ChatContract.ChatChannelView view) {}
    public static void showChannelSetting(ChatContract.ChatChannelView view, int arg1) {}
    public static void showChannelSettings(ChatContract.ChatChannelView view) {}
    public static void showChannelStatus(ChatContract.ChatChannelView view, int arg1) {}
    public static void showChannelTools(ChatContract.ChatChannelView view) {}
    public static void showChannelTopics(ChatContract.ChatChannelView view) {}
    /**
     * showChatHistory takes one int. It does not check whether arg1 is positive.
     */
    public static void showChatHistory(ChatContract.ChatChannelView view, int arg1) {}
    public static void showChatRoom(ChatContract.ChatChannelView view, MainChatRoomBean arg1) {}
    public static void showChatRoomList(ChatContract.ChatChannelView view) {}
    public static void showChatSetting(ChatContract.ChatChannelView view) {}
    /**
     * showCount, showMemberCount, showPermissionCount and showTopicCountHint each take one int.
     * Zero gets no special handling in any of them.
     */
    public static void showCount(ChatContract.ChatChannelView view, int arg1) {}
    public static void showCreateChannel(ChatContract.ChatChannelView view) {}
    public static void showDeleteResult(ChatContract.ChatChannelView view, int arg1) {}
    public static void showDone(ChatContract.ChatChannelView view) {}
    public static void showEmojiEmpty(ChatContract.ChatChannelView view) {}
    /**
     * showEmojiList(view) binds here and showEmojiList(view, list) binds to the next line.
     * showEmojiPicker is a separate name that takes an int.
     */
    public static void showEmojiList(ChatContract.ChatChannelView view) {}
    public static void showEmojiList(ChatContract.ChatChannelView view, ChatEmojiListBean arg1) {}
    public static void showEmojiManager(ChatContract.ChatChannelView view) {}
    public static void showEmojiPicker(ChatContract.ChatChannelView view, int arg1) {}
    public static void showEmojis(ChatContract.ChatChannelView view, ChatEmojiListBean arg1) {}
    /**
     * showEmpty, showEmptyList, showEmptyRoles, showEmptyState, showEmptyTopic, showEmojiEmpty and
     * showApplyEmpty are distinct view-only defaults. Each returns at once.
     */
    public static void showEmpty(ChatContract.ChatChannelView view) {}
    public static void showEmptyList(ChatContract.ChatChannelView view) {}
    public static void showEmptyRoles(ChatContract.ChatChannelView view) {}
    public static void showEmptyState(ChatContract.ChatChannelView view) {}
    public static void showEmptyTopic(ChatContract.ChatChannelView view) {}
    public static void showEntrySetting(ChatContract.ChatChannelView view, ChatEntryGetSettingBean arg1) {}
    public static void showErrorMessage(ChatContract.ChatChannelView view, String arg1) {}
    public static void showErrorText(ChatContract.ChatChannelView view, String arg1) {}
    public static void showFollowList(ChatContract.ChatChannelView view) {}
    public static void showHelp(ChatContract.ChatChannelView view) {}
    public static void showHome(ChatContract.ChatChannelView view) {}
    public static void showInitDone(ChatContract.ChatChannelView view) {}
    /**
     * showInputDialog, showReasonDialog, showReplyEditor and showSetNickname share (int, String).
     * A null String is accepted by all four.
     */
    public static void showInputDialog(ChatContract.ChatChannelView view, int arg1, String arg2) {}
    public static void showInviteMember(ChatContract.ChatChannelView view) {}
    public static void showInviteMembers(ChatContract.ChatChannelView view) {}
    /**
     * showJoinRequest takes one int, and showJoinRequests takes none. The trailing s is what
     * separates the two calls.
     */
    public static void showJoinRequest(ChatContract.ChatChannelView view, int arg1) {}
    public static void showJoinRequests(ChatContract.ChatChannelView view) {}
    /**
     * showKickMember, showMuteMember, showMuteUser, showRemoveMember, showRemoveUser and
     * showRemoveDialog each take one int. None of them acts on it.
     */
    public static void showKickMember(ChatContract.ChatChannelView view, int arg1) {}
    public static void showLeaveChannel(ChatContract.ChatChannelView view) {}
    public static void showLevel(ChatContract.ChatChannelView view, int arg1) {}
    public static void showLimit(ChatContract.ChatChannelView view, int arg1) {}
    /**
     * showList, showListResult and showResultList take a ResultListData. A null value is accepted
     * by each.
     */
    public static void showList(ChatContract.ChatChannelView view, ResultListData arg1) {}
    public static void showListResult(ChatContract.ChatChannelView view, ResultListData arg1) {}
    public static void showLoadingMore(ChatContract.ChatChannelView view) {}
    public static void showManagerInfo(ChatContract.ChatChannelView view, ChatManagerBean arg1) {}
    public static void showManagerList(ChatContract.ChatChannelView view) {}
    public static void showManagerPage(ChatContract.ChatChannelView view) {}
    public static void showManagerPermission(ChatContract.ChatChannelView view, int arg1) {}
    public static void showManagers(ChatContract.ChatChannelView view, ChatManagerBean arg1) {}
    public static void showMemberCount(ChatContract.ChatChannelView view, int arg1) {}
    public static void showMemberList(ChatContract.ChatChannelView view) {}
    public static void showMemberManager(ChatContract.ChatChannelView view) {}
    /**
     * showMute, showMuteInfo and showMuteResult take a ChatMuteBean. showMuteDuration and
     * showMuteSetting take an int instead.
     */
    public static void showMute(ChatContract.ChatChannelView view, ChatMuteBean arg1) {}
    public static void showMuteDuration(ChatContract.ChatChannelView view, int arg1) {}
    public static void showMuteInfo(ChatContract.ChatChannelView view, ChatMuteBean arg1) {}
    public static void showMuteList(ChatContract.ChatChannelView view) {}
    public static void showMuteMember(ChatContract.ChatChannelView view, int arg1) {}
    public static void showMuteResult(ChatContract.ChatChannelView view, ChatMuteBean arg1) {}
    public static void showMuteSetting(ChatContract.ChatChannelView view, int arg1) {}
    public static void showMuteTimePicker(ChatContract.ChatChannelView view) {}
    /**
     * showMuteTimes takes a ChatMuteTimeListBean, while showMuteTimePicker takes only view. The
     * two do not share a body.
     */
    public static void showMuteTimes(ChatContract.ChatChannelView view, ChatMuteTimeListBean arg1) {}
    public static void showMuteUser(ChatContract.ChatChannelView view, int arg1) {}
    public static void showMyChannels(ChatContract.ChatChannelView view) {}
    public static void showNotice(ChatContract.ChatChannelView view, String arg1) {}
    public static void showNoticeList(ChatContract.ChatChannelView view) {}
    public static void showNoticeText(ChatContract.ChatChannelView view, String arg1) {}
    public static void showOwnerTransfer(ChatContract.ChatChannelView view) {}
    public static void showPageEnd(ChatContract.ChatChannelView view) {}
    public static void showPermissionCount(ChatContract.ChatChannelView view, int arg1) {}
    public static void showPermissionEdit(ChatContract.ChatChannelView view, RolePermissionEditListBean arg1) {}
    public static void showPermissions(ChatContract.ChatChannelView view, RolePermissionEditListBean arg1) {}
    /**
     * showPosition and showResultPair both take (int, int). A swapped pair compiles and has no
     * effect in either of them.
     */
    public static void showPosition(ChatContract.ChatChannelView view, int arg1, int arg2) {}
    /**
     * showPostBar has three forms: view-only here, (PostBarListBean, int) on the next line, and
     * (int) on the line after. showPostBar(view, null) does not compile, because the only
     * two-value form needs an int.
     */
    public static void showPostBar(ChatContract.ChatChannelView view) {}
    public static void showPostBar(ChatContract.ChatChannelView view, PostBarListBean arg1, int arg2) {}
    public static void showPostBar(ChatContract.ChatChannelView view, int arg1) {}
    /**
     * showPostBarDetail, showPostBarPage and showPostBarSelect share (PostBarListBean, int) with
     * the three-value showPostBar. Only the name separates them.
     */
    public static void showPostBarDetail(ChatContract.ChatChannelView view, PostBarListBean arg1, int arg2) {}
    public static void showPostBarList(ChatContract.ChatChannelView view) {}
    public static void showPostBarPage(ChatContract.ChatChannelView view, PostBarListBean arg1, int arg2) {}
    public static void showPostBarSelect(ChatContract.ChatChannelView view, PostBarListBean arg1, int arg2) {}
    public static void showPostDetail(ChatContract.ChatChannelView view, int arg1) {}
    public static void showPushSetting(ChatContract.ChatChannelView view) {}
    public static void showPushSettings(ChatContract.ChatChannelView view) {}
    /**
     * showPushType is overloaded: a ChatPushTypeBean binds here and an int binds to the next line.
     * showPushType(view, null) picks the bean form.
     */
    public static void showPushType(ChatContract.ChatChannelView view, ChatPushTypeBean arg1) {}
    public static void showPushType(ChatContract.ChatChannelView view, int arg1) {}
    public static void showPushTypeInfo(ChatContract.ChatChannelView view, ChatPushTypeBean arg1) {}
    public static void showPushTypeList(ChatContract.ChatChannelView view, ChannelPushTypeListBean arg1) {}
    /**
     * showPushTypes is overloaded on the bean type: a ChannelPushTypeListBean binds here and a
     * ChatPushTypeBean binds to the next line. A bare null compiles only with a cast, unless one
     * type extends the other.
     */
    public static void showPushTypes(ChatContract.ChatChannelView view, ChannelPushTypeListBean arg1) {}
    public static void showPushTypes(ChatContract.ChatChannelView view, ChatPushTypeBean arg1) {}
    public static void showReasonDialog(ChatContract.ChatChannelView view, int arg1, String arg2) {}
    public static void showRefreshDone(ChatContract.ChatChannelView view) {}
    public static void showRefreshTopic(ChatContract.ChatChannelView view) {}
    public static void showRemoveDialog(ChatContract.ChatChannelView view, int arg1) {}
    public static void showRemoveMember(ChatContract.ChatChannelView view, int arg1) {}
    public static void showRemoveUser(ChatContract.ChatChannelView view, int arg1) {}
    public static void showRemoved(ChatContract.ChatChannelView view, int arg1) {}
    /**
     * showReply, showReplyItem and showTopicReply with one value take a
     * TopicReplyListBean.ListBean. The one-value form of showReplyDetail does too.
     */
    public static void showReply(ChatContract.ChatChannelView view, TopicReplyListBean.ListBean arg1) {}
    public static void showReplyAction(ChatContract.ChatChannelView view, TopicReplyListBean arg1, int arg2) {}
    public static void showReplyActions(ChatContract.ChatChannelView view, TopicReplyListBean arg1, int arg2) {}
    /**
     * showReplyAt, showReplyOptions and showReplyPage take (TopicReplyListBean, int, int).
     * showReplyDetail has both this shape and a ListBean form.
     */
    public static void showReplyAt(ChatContract.ChatChannelView view, TopicReplyListBean arg1, int arg2, int arg3) {}
    /**
     * showReplyDetail(view, list, 1, 2) binds here and showReplyDetail(view, item) binds to the
     * next line. showReplyDetail(view, null) picks the ListBean form.
     */
    public static void showReplyDetail(ChatContract.ChatChannelView view, TopicReplyListBean arg1, int arg2, int arg3) {}
    public static void showReplyDetail(ChatContract.ChatChannelView view, TopicReplyListBean.ListBean arg1) {}
    public static void showReplyEditor(ChatContract.ChatChannelView view, int arg1, String arg2) {}
    public static void showReplyItem(ChatContract.ChatChannelView view, TopicReplyListBean.ListBean arg1) {}
    public static void showReplyList(ChatContract.ChatChannelView view, TopicReplyListBean arg1, int arg2) {}
    public static void showReplyOptions(ChatContract.ChatChannelView view, TopicReplyListBean arg1, int arg2, int arg3) {}
    public static void showReplyPage(ChatContract.ChatChannelView view, TopicReplyListBean arg1, int arg2, int arg3) {}
    /**
     * showReportDialog, showReportPage and showReportSuccess take only view. showReportReasons
     * takes a ReportReasonListBean.
     */
    public static void showReportDialog(ChatContract.ChatChannelView view) {}
    public static void showReportPage(ChatContract.ChatChannelView view) {}
    public static void showReportReasons(ChatContract.ChatChannelView view, ReportReasonListBean arg1) {}
    public static void showReportSuccess(ChatContract.ChatChannelView view) {}
    public static void showResultList(ChatContract.ChatChannelView view, ResultListData arg1) {}
    public static void showResultPair(ChatContract.ChatChannelView view, int arg1, int arg2) {}
    public static void showRetry(ChatContract.ChatChannelView view) {}
    /**
     * showRoleChoices, showRoleChoose and showRoleChooser take a RoleChooseListBean. Each accepts
     * null.
     */
    public static void showRoleChoices(ChatContract.ChatChannelView view, RoleChooseListBean arg1) {}
    public static void showRoleChoose(ChatContract.ChatChannelView view, RoleChooseListBean arg1) {}
    public static void showRoleChooser(ChatContract.ChatChannelView view, RoleChooseListBean arg1) {}
    public static void showRoleDelete(ChatContract.ChatChannelView view, int arg1) {}
    public static void showRoleDetail(ChatContract.ChatChannelView view, int arg1) {}
    /**
     * showRoleEditor(view) binds here and showRoleEditor(view, 4) binds to the next line.
     * showRoleDetail, showRoleInfo and showRoleSettings are separate one-int names.
     */
    public static void showRoleEditor(ChatContract.ChatChannelView view) {}
    public static void showRoleEditor(ChatContract.ChatChannelView view, int arg1) {}
    public static void showRoleInfo(ChatContract.ChatChannelView view, int arg1) {}
    /**
     * showRoleList has three forms: view-only, a RoleListBean, or an int. showRoleList(view, null)
     * picks the RoleListBean form, because null cannot be an int, while showRoleList(view, 3)
     * picks the int form.
     */
    public static void showRoleList(ChatContract.ChatChannelView view) {}
    public static void showRoleList(ChatContract.ChatChannelView view, RoleListBean arg1) {}
    public static void showRoleList(ChatContract.ChatChannelView view, int arg1) {}
    public static void showRoleListResult(ChatContract.ChatChannelView view, RoleListBean arg1) {}
    public static void showRoleManager(ChatContract.ChatChannelView view) {}
    /**
     * showRoleMembers takes two ints with no order check. Calling it with (2, 1) compiles just as
     * calling it with (1, 2) does.
     */
    public static void showRoleMembers(ChatContract.ChatChannelView view, int arg1, int arg2) {}
    public static void showRoleSettings(ChatContract.ChatChannelView view, int arg1) {}
    public static void showRoles(ChatContract.ChatChannelView view, RoleListBean arg1) {}
    /**
     * showRoom and showRoomInfo take a MainChatRoomBean, as does showChatRoom. showChatRoomList
     * takes only view.
     */
    public static void showRoom(ChatContract.ChatChannelView view, MainChatRoomBean arg1) {}
    public static void showRoomInfo(ChatContract.ChatChannelView view, MainChatRoomBean arg1) {}
    public static void showRules(ChatContract.ChatChannelView view) {}
    /**
     * showSearch, showSearchPage and showChannelSearch are view-only. showSearchResult takes one
     * int.
     */
    public static void showSearch(ChatContract.ChatChannelView view) {}
    public static void showSearchPage(ChatContract.ChatChannelView view) {}
    public static void showSearchResult(ChatContract.ChatChannelView view, int arg1) {}
    public static void showSetNickname(ChatContract.ChatChannelView view, int arg1, String arg2) {}
    public static void showStatus(ChatContract.ChatChannelView view, int arg1) {}
    public static void showSubmitted(ChatContract.ChatChannelView view) {}
    /**
     * showSubscribe and showStatus each take one int. Neither keeps the value.
     */
    public static void showSubscribe(ChatContract.ChatChannelView view, int arg1) {}
    public static void showTagList(ChatContract.ChatChannelView view) {}
    public static void showTextAlert(ChatContract.ChatChannelView view, String arg1) {}
    public static void showTextDialog(ChatContract.ChatChannelView view, String arg1) {}
    public static void showTip(ChatContract.ChatChannelView view, String arg1) {}
    /**
     * showToast takes a String, while onToast takes an int. showToast(view, 1) does not compile.
     */
    public static void showToast(ChatContract.ChatChannelView view, String arg1) {}
    public static void showTopicBody(ChatContract.ChatChannelView view, TopicDetailBean arg1) {}
    public static void showTopicChannel(ChatContract.ChatChannelView view, ChatTopicChannelInfoBean arg1) {}
    public static void showTopicChannelInfo(ChatContract.ChatChannelView view, ChatTopicChannelInfoBean arg1) {}
    public static void showTopicCountHint(ChatContract.ChatChannelView view, int arg1) {}
    public static void showTopicCreator(ChatContract.ChatChannelView view) {}
    public static void showTopicDelete(ChatContract.ChatChannelView view, int arg1) {}
    /**
     * showTopicDetail is overloaded: a TopicDetailBean binds here and an int binds to the next
     * line. showTopicDetail(view, null) picks the bean form.
     */
    public static void showTopicDetail(ChatContract.ChatChannelView view, TopicDetailBean arg1) {}
    public static void showTopicDetail(ChatContract.ChatChannelView view, int arg1) {}
    public static void showTopicInfo(ChatContract.ChatChannelView view, ChatTopicChannelInfoBean arg1) {}
    public static void showTopicList(ChatContract.ChatChannelView view) {}
    /**
     * showTopicReplies and the two-value showTopicReply take (TopicReplyListBean, int).
     * showReplyList and showReplyActions share that shape.
     */
    public static void showTopicReplies(ChatContract.ChatChannelView view, TopicReplyListBean arg1, int arg2) {}
    /**
     * showTopicReply(view, list, 0) binds here and showTopicReply(view, item) binds to the next
     * line. showTopicReply(view, null) picks the ListBean form.
     */
    public static void showTopicReply(ChatContract.ChatChannelView view, TopicReplyListBean arg1, int arg2) {}
    public static void showTopicReply(ChatContract.ChatChannelView view, TopicReplyListBean.ListBean arg1) {}
    /**
     * showUnmuteResult and showDeleteResult each take one int. Neither of them checks the value.
     */
    public static void showUnmuteResult(ChatContract.ChatChannelView view, int arg1) {}
    public static void showUrl(ChatContract.ChatChannelView view, String arg1) {}
    /**
     * showUser, showUserAction, showUserActions, showUserDetail and showUserList all share
     * (ChatUserListBean, int). So do showUserListPaged, showUserMenu, showUserOperation,
     * showUserOptions, showUserPage, showUserRemark and showUserRole, and each accepts a null
     * list.
     */
    public static void showUser(ChatContract.ChatChannelView view, ChatUserListBean arg1, int arg2) {}
    public static void showUserAction(ChatContract.ChatChannelView view, ChatUserListBean arg1, int arg2) {}
    public static void showUserActions(ChatContract.ChatChannelView view, ChatUserListBean arg1, int arg2) {}
    public static void showUserDetail(ChatContract.ChatChannelView view, ChatUserListBean arg1, int arg2) {}
    public static void showUserList(ChatContract.ChatChannelView view, ChatUserListBean arg1, int arg2) {}
    public static void showUserListPaged(ChatContract.ChatChannelView view, ChatUserListBean arg1, int arg2) {}
    public static void showUserMenu(ChatContract.ChatChannelView view, ChatUserListBean arg1, int arg2) {}
    public static void showUserOperation(ChatContract.ChatChannelView view, ChatUserListBean arg1, int arg2) {}
    public static void showUserOptions(ChatContract.ChatChannelView view, ChatUserListBean arg1, int arg2) {}
    public static void showUserPage(ChatContract.ChatChannelView view, ChatUserListBean arg1, int arg2) {}
    public static void showUserRemark(ChatContract.ChatChannelView view, ChatUserListBean arg1, int arg2) {}
    public static void showUserRole(ChatContract.ChatChannelView view, ChatUserListBean arg1, int arg2) {}
    /**
     * showUserRoles takes a UserRoleListBean, not a ChatUserListBean. Passing a user list here
     * does not compile unless its type is assignable to UserRoleListBean.
     */
    public static void showUserRoles(ChatContract.ChatChannelView view, UserRoleListBean arg1) {}
    /**
     * updateItem takes two ints and returns at once. For example, updateItem(view, 5, 5) and
     * updateItem(view, -1, 0) are both accepted, since neither value is read or compared.
     */
    public static void updateItem(ChatContract.ChatChannelView view, int arg1, int arg2) {}
}
