/*
 * Every public method ends in one HTTP call made through send. Its params become key/value pairs,
 * the reply is parsed as ResultData wrapping the expected data type, and only a reply with code 0
 * reaches the method's success lambda. The view is the presenter's only state, so loading, call
 * tracking and error reporting all go through it. Loading is shown before each call and hidden
 * before the lambda runs or the failure is reported. Post-bar changes and dissolving a chat room
 * are also posted on the default EventBus for other screens. Several public methods share one
 * request and differ only in which view callback they feed.
 */
package tv.telnevia.vs.channel.chatsettings;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.http.HttpRequest;
import tv.telnevia.vs.api.model.ResultData;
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
import tv.telnevia.vs.api.model.chat.EventbusChatEditBean;
import tv.telnevia.vs.api.model.chat.PostBarListBean;
import tv.telnevia.vs.api.model.chat.PostChangeBean;
import tv.telnevia.vs.api.model.chat.ReportReasonListBean;
import tv.telnevia.vs.api.model.chat.RoleChooseListBean;
import tv.telnevia.vs.api.model.chat.RoleListBean;
import tv.telnevia.vs.api.model.chat.RoleListItemBean;
import tv.telnevia.vs.api.model.chat.RolePermissionEditListBean;
import tv.telnevia.vs.api.model.chat.TopicDetailBean;
import tv.telnevia.vs.api.model.chat.TopicReplyListBean;
import tv.telnevia.vs.api.model.chat.UserRoleListBean;
import tv.telnevia.vs.common.view.ToastUtils;
import tv.telnevia.vs.constant.RequestTags;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.vshome.MainChatRoomBean;

/**
 * Reads and changes a chat room's settings, roles, members, channels and post-bar topics through
 * the API and hands each result to its {@link ChatContract.ChatChannelView}. The screens give the
 * same callback different names, so each result goes to every name the callers of that request
 * use; the other names fall to the view's defaults and do nothing.
 */
public class ChannelPresenter {

    /**
     * The only state. Methods can be called in any order and requests may overlap; each reports to
     * this view on its own.
     */
    private final ChatContract.ChatChannelView view;

    public ChannelPresenter(ChatContract.ChatChannelView view) {
        this.view = view;
    }

    /**
     * A success handler given the reply's data field, already typed by the dataType passed to
     * send.
     */
    private interface Done<T> {
        void accept(T data);
    }

    // ---- requests

    private <T> void get(String url, String tag, Type dataType, Done<T> done, Object... params) {
        // A read with its own error tag; failures go only to the view's error callbacks.
        send(false, url, tag, dataType, done, null, params);
    }

    /** A read whose failure message also goes to failed. */
    private <T> void get(String url, Type dataType, Done<T> done, Done<String> failed, Object... params) {
        // Here the URL also serves as the error tag.
        send(false, url, url, dataType, done, failed, params);
    }

    private <T> void post(String url, Type dataType, Done<T> done, Object... params) {
        // Changes use the URL as their error tag and always go out as POST, so their failures also
        // show a toast.
        send(true, url, url, dataType, done, null, params);
    }

    private void post(String url, Runnable done, Object... params) {
        // For changes whose reply data isn't needed: it is parsed as a JsonObject and dropped, and
        // done runs only on code 0.
        send(true, url, url, JsonObject.class, data -> done.run(), null, params);
    }

    /**
     * Sends one request with the params given as key/value pairs. Loading is shown until the
     * reply; a reply with code 0 hands its data to done, any other reply or a failure goes to the
     * view's error callbacks under tag.
     */
    private <T> void send(boolean isPost, String url, String tag, Type dataType, Done<T> done, Done<String> failed,
                          Object... params) {
        HttpClient.RequestBuilder builder = new HttpRequest.Builder().url(url);
        // Params are read in pairs, and a trailing key with no value is skipped; e.g. ("chat_id",
        // 5, "size") sends only chat_id=5.
        for (int i = 0; i + 1 < params.length; i += 2) {
            Object value = params[i + 1];
            // GET params go out as text, so a list is flattened: [3, 7, 9] becomes "3,7,9". POST
            // hands the list itself to the builder.
            if (!isPost && value instanceof List) {
                value = TextUtils.join(",", (List<?>) value);
            }
            // Keys must be Strings; any other type in an even slot throws ClassCastException here.
            builder.addParam((String) params[i], value);
        }
        // Wraps the payload type in ResultData: CategoryListBean.class gives
        // ResultData<CategoryListBean>, and the TypeToken of ResultListData<RoleListItemBean>
        // gives ResultData<ResultListData<RoleListItemBean>>.
        final Type envelope = TypeToken.getParameterized(ResultData.class, dataType).getType();
        // Shown once per request, and hidden once by whichever callback path below runs.
        showLoading();
        // Built per request and capturing tag, isPost, done and failed, so each reply reaches only
        // its own handlers.
        HttpCallback<ResultData<T>> callback = new HttpCallback<ResultData<T>>() {
            @Override
            public Type getType() {
                // Tells the HTTP layer to parse the body as the ResultData envelope built above.
                return envelope;
            }

            @Override
            public void onSuccess(ResultData<T> result, String json, int code) {
                // A missing body or a nonzero code counts as a failure. A null result gives code
                // -1 and an empty message, so no toast shows; a reply with code 2 and message m
                // goes on as onFail(2, m).
                if (result == null || result.getCode() != 0) {
                    onFail(result == null ? -1 : result.getCode(), result == null ? "" : result.getMessage());
                    return;
                }
                // Loading is hidden before done runs, so a done that starts another request, as
                // setChannelPushType does, shows loading afresh.
                hideLoading();
                // Data can still be null with code 0 when the reply has no data field; createRole
                // and publishPost test for that.
                done.accept(result.getData());
            }

            // Reached both from the HTTP layer's own failures and from a bad reply above.
            @Override
            public void onFail(int code, String msg) {
                // On failure, loading is hidden first, then the tagged error is reported, then the
                // request's own failure handler, if any, gets the message.
                hideLoading();
                fail(tag, code, msg, isPost);
                if (failed != null) {
                    failed.accept(msg);
                }
            }
        };
        // The isPost flag picks the method; a null Call is simply not tracked.
        Call call = isPost ? builder.build().post(callback) : builder.build().get(callback);
        if (call != null) {
            addCall(call);
        }
    }

    // ---- the callbacks every request uses, under the names the screens give them

    private void showLoading() {
        // Runs before each request is sent and pairs with one hideLoading when it ends, so two
        // overlapping requests mean two shows before either hide.
        view.showLoading();
        view.showLoadingDialog();
        view.onLoadingShown();
        view.showProgress();
    }

    /**
     * Runs on success and on failure alike, always before the success lambda or the failure
     * handlers.
     */
    private void hideLoading() {
        view.hideLoading();
        view.dismissLoadingDialog();
        view.hideLoadingDialog();
        view.onLoadingHidden();
        view.hideProgress();
        view.onRequestFinished();
        view.hideLoadingAndFinish();
    }

    /**
     * Each request's Call goes to every tracking callback name a screen may implement, so
     * whichever one the screen has receives it.
     */
    private void addCall(Call call) {
        view.addCall(call);
        view.trackCall(call);
        view.addRequestCall(call);
        view.onError(call);
        view.onCallAdded(call);
        view.onCall(call);
        view.addRequest(call);
        view.trackRequest(call);
        view.onCallReceived(call);
        view.addSubscription(call);
        view.onHttpError(call);
        view.onCallCreated(call);
        view.onRequestCall(call);
    }

    /**
     * A failed request: the view learns which request failed (lists show their empty view), and
     * the message of a failed change is shown.
     */
    private void fail(String tag, int code, String msg, boolean change) {
        view.onApiError(tag, code, msg);
        view.onRequestError(tag, code, msg);
        view.onChatEvent(tag, code, msg);
        view.onNamedResult(tag, code, msg);
        view.onEventReceived(tag, code, msg);
        view.onEvent(tag, code, msg);
        view.onActionResult(tag, code, msg);
        view.onError(tag, code, msg);
        view.onRequestResult(tag, code, msg);
        view.onRequestFailed(tag, code, msg);
        view.onChannelEvent(tag, code, msg);
        // change is send's isPost, so failed reads never toast, and neither does a failure with an
        // empty message.
        if (change && !TextUtils.isEmpty(msg)) {
            ToastUtils.show(msg);
        }
    }

    /**
     * Posts a post-bar change on the default EventBus under key 1109. The bean carries the ids and
     * the PostChangeBean type; replyId is 0 when the change concerns a topic.
     */
    private static void postChange(int chatId, int chanId, int topicId, int replyId, int type) {
        PostChangeBean bean = new PostChangeBean();
        bean.setChatId(chatId);
        bean.setChanId(chanId);
        bean.setTopicId(topicId);
        bean.setReplyId(replyId);
        bean.setType(type);
        EventBus.getDefault().post(new EventBusKey.EventBusMsg<>(1109, bean));
    }

    // ---- categories and channels

    public void loadCategoryList(int chatId) {
        get(ApiUrls.CHAT_CATEGORY_LIST, ApiUrls.CHAT_CATEGORY_LIST, CategoryListBean.class,
                (CategoryListBean data) -> view.onCategoryListLoaded(data), "chat_id", chatId);
    }

    /**
     * Same request, URL and tag as loadCategoryList; only the view callback differs.
     */
    public void getCategoryList(int chatId) {
        get(ApiUrls.CHAT_CATEGORY_LIST, ApiUrls.CHAT_CATEGORY_LIST, CategoryListBean.class,
                (CategoryListBean data) -> view.showCategories(data), "chat_id", chatId);
    }

    /** catIds: the category ids in their new order, comma separated. */
    public void saveCategorySort(int chatId, String catIds) {
        post(ApiUrls.CHAT_CATEGORY_SORT, () -> view.onCategorySortSaved(), "chat_id", chatId, "cat_ids", catIds);
    }

    public void createCategory(int chatId, String name) {
        // The new category's id isn't read from the reply; the view is only told that the create
        // worked.
        post(ApiUrls.CREATE_CATEGORY, () -> view.onCreateSucceeded(), "chat_id", chatId, "name", name);
    }

    public void updateCategoryName(int chatId, int catId, String name) {
        post(ApiUrls.CHAT_CATEGORY_RENAME, () -> view.onCategoryNameUpdated(), "chat_id", chatId, "cat_id", catId, "name", name);
    }

    public void deleteCategory(int chatId, int catId) {
        post(ApiUrls.CHAT_CATEGORY_DELETE, () -> view.onEmpty(), "chat_id", chatId, "cat_id", catId);
    }

    public void loadCatChannelList(int chatId) {
        get(ApiUrls.CAT_CHANNEL_LIST, ApiUrls.CAT_CHANNEL_LIST, CatChannelListBean.class,
                (CatChannelListBean data) -> view.onCategoryList(data), "chat_id", chatId);
    }

    /**
     * Same request as loadCatChannelList, feeding onCatChannelList instead.
     */
    public void getCatChannelList(int chatId) {
        get(ApiUrls.CAT_CHANNEL_LIST, ApiUrls.CAT_CHANNEL_LIST, CatChannelListBean.class,
                (CatChannelListBean data) -> view.onCatChannelList(data), "chat_id", chatId);
    }

    /** channels: every category and channel row in the new order, each with its cat_id. */
    public void saveChannelSort(int chatId, ArrayList<CatChannelListBean.ListBean> channels) {
        // A POST, so the list of beans goes to the builder as a list rather than as joined text.
        post(ApiUrls.CHANNEL_SORT, () -> view.onChannelSortSaved(), "chat_id", chatId, "list", channels);
    }

    /** chanType: 1 text, 2 voice, 3 post bar; pushType: the new channel's push type. */
    public void createChannel(int chatId, int catId, int chanType, String name, int pushType) {
        // On success only the view is told; the new channel's data isn't read from the reply.
        post(ApiUrls.CREATE_CHANNEL, () -> view.onChannelCreated(), "chat_id", chatId, "cat_id", catId,
                "chan_type", chanType, "name", name, "push_type", pushType);
    }

    public void updateChannelName(int chatId, int chanId, String name) {
        post(ApiUrls.CHANNEL_EDIT_NAME, () -> view.onChannelNameUpdated(), "chat_id", chatId, "chan_id", chanId, "name", name);
    }

    public void deleteChannel(int chatId, int chanId) {
        // chatId and chanId are captured and handed back, so the callback knows which channel was
        // deleted.
        post(ApiUrls.CHANNEL_DELETE, () -> view.onPairChanged(chatId, chanId), "chat_id", chatId, "chan_id", chanId);
    }

    /** isPri 1 makes the channel visible to its chosen members and roles only. */
    public void setPrivate(int chatId, int chanId, int isPri) {
        // Shares its success callback with setLimited, so the view isn't told which setting
        // changed.
        post(ApiUrls.CHANNEL_PRIVATE_SET, () -> view.onDismissSuccess(), "chat_id", chatId, "chan_id", chanId, "is_pri", isPri);
    }

    /** isOp 1 lets only the channel's chosen members and roles speak. */
    public void setLimited(int chatId, int chanId, int isOp) {
        post(ApiUrls.CHANNEL_LIMIT_SET, () -> view.onDismissSuccess(), "chat_id", chatId, "chan_id", chanId, "is_op", isOp);
    }

    public void updateMaxConnections(int chatId, int chanId, int maxConnect) {
        post(ApiUrls.CHANNEL_MAX_CONNECT_SET, () -> view.onMaxConnectionsSaved(), "chat_id", chatId, "chan_id", chanId,
                "max_connect", maxConnect);
    }

    /** type 1: the private channel's members, 2: the members allowed to speak. */
    public void getChannelMembers(int chatId, int chanId, int type, int offset, int size) {
        get(ApiUrls.CHANNEL_MEMBER_LIST, ApiUrls.CHANNEL_MEMBER_LIST, ChatUserListBean.class,
                (ChatUserListBean data) -> view.onChannelMembersLoaded(data, offset),
                "chat_id", chatId, "chan_id", chanId, "type", type, "offset", offset, "size", size);
    }

    /** uids: comma separated. */
    public void addChannelMembers(int chatId, int chanId, int type, String uids) {
        // uids is one comma-separated string, unlike addRoleMembers, which posts a list.
        post(ApiUrls.CHANNEL_MEMBER_ADD, () -> view.refreshMembers(), "chat_id", chatId, "chan_id", chanId, "type", type,
                "uids", uids);
    }

    public void removeChannelMember(int chatId, int chanId, int type, int uid) {
        // Removing one uid refreshes the whole member list, just as adding does.
        post(ApiUrls.CHANNEL_MEMBER_REMOVE, () -> view.refreshMembers(), "chat_id", chatId, "chan_id", chanId, "type", type,
                "uid", uid);
    }

    /** The chat's members who can still be added to the channel's list of the given type. */
    public void searchChannelMembers(int chatId, int chanId, int type, int offset, int size, String keyword) {
        get(ApiUrls.CHANNEL_MEMBER_CANDIDATES, RequestTags.SEARCH_CHANNEL_MEMBERS, ChatUserListBean.class,
                (ChatUserListBean data) -> view.onMembersLoaded(data, offset),
                "chat_id", chatId, "chan_id", chanId, "type", type, "offset", offset, "size", size, "keyword", keyword);
    }

    /** The chat's members, leaving out those of roleId and the uids in excludeUids (comma separated). */
    public void searchChannelMembers(int chatId, int offset, int size, String keyword, String roleIds, int roleId,
                                     String excludeUids) {
        get(ApiUrls.CHAT_MEMBER_LIST, ApiUrls.CHANNEL_MEMBER_LIST, ChatUserListBean.class,
                (ChatUserListBean data) -> view.onMembersLoaded(data, offset),
                "chat_id", chatId, "offset", offset, "size", size, "keyword", keyword, "role_ids", roleIds,
                "exclude_role_id", roleId, "exclude_uids", excludeUids);
    }

    /** type 1: roles that may see the private channel, 2: roles that may speak. */
    public void requestChannelRoleList(int chatId, int chanId, int type) {
        get(ApiUrls.CHANNEL_ROLE_LIST, ApiUrls.CHANNEL_ROLE_LIST, new TypeToken<ResultListData<RoleListItemBean>>() {
        }.getType(), (ResultListData<RoleListItemBean> data) -> view.onRoleListLoaded(data),
                "chat_id", chatId, "chan_id", chanId, "type", type);
    }

    /** The chat's roles to choose from for a channel's list of the given type. */
    public void loadRoleList(int chatId, int chanId, int type) {
        get(ApiUrls.CHANNEL_ROLE_CANDIDATES, ApiUrls.CHANNEL_ROLE_LIST, new TypeToken<ResultListData<RoleListItemBean>>() {
        }.getType(), (ResultListData<RoleListItemBean> data) -> view.onRoleListLoaded(data),
                "chat_id", chatId, "chan_id", chanId, "type", type);
    }

    /** roleIds: comma separated. */
    public void addChannelRoles(int chatId, int chanId, String roleIds, int type) {
        // roleIds is a ready comma-separated string; type picks the same list as in
        // requestChannelRoleList.
        post(ApiUrls.CHANNEL_ROLE_ADD, () -> view.onLoginRequired(), "chat_id", chatId, "chan_id", chanId,
                "role_ids", roleIds, "type", type);
    }

    public void deleteChannelRole(int chatId, int chanId, int roleId, int type) {
        // Same request as the four-argument deleteRole; only the view callback differs.
        post(ApiUrls.CHANNEL_ROLE_DELETE, () -> view.onCountUpdated(roleId), "chat_id", chatId, "chan_id", chanId,
                "role_id", roleId, "type", type);
    }

    public void deleteRole(int chatId, int chanId, int roleId, int type) {
        // Unlike the two-argument deleteRole, which deletes a role from the chat room, this
        // removes it from one channel's list.
        post(ApiUrls.CHANNEL_ROLE_DELETE, () -> view.onDeleteSuccess(roleId), "chat_id", chatId, "chan_id", chanId,
                "role_id", roleId, "type", type);
    }

    /**
     * Every channel's push type for the chat room; it is loaded again after setChannelPushType
     * succeeds.
     */
    public void loadChannelPushTypes(int chatId) {
        get(ApiUrls.CHAT_CHANNEL_PUSH_TYPES, ApiUrls.CHAT_CHANNEL_PUSH_TYPES, ChatChannelPushTypeBean.class,
                (ChatChannelPushTypeBean data) -> view.showChannelPushTypes(data), "chat_id", chatId);
    }

    /**
     * The push types a channel can be given, for picking one.
     */
    public void loadPushTypeOptions(int chatId) {
        get(ApiUrls.CHANNEL_PUSH_TYPE_OPTIONS, ApiUrls.CHANNEL_PUSH_TYPE_OPTIONS, ChannelPushTypeListBean.class,
                (ChannelPushTypeListBean data) -> view.onPushTypeListLoaded(data), "chat_id", chatId);
    }

    /**
     * Changes chanId's push type, then reuses chatId to reload every channel's push type.
     */
    public void setChannelPushType(int chatId, int chanId, int pushType) {
        post(ApiUrls.CHANNEL_PUSH_TYPE_SET, () -> {
            view.showModifySucceed();
            // A second GET with its own loading and error handling; if it fails, that is reported
            // on its own after showModifySucceed has already run.
            loadChannelPushTypes(chatId);
        }, "chat_id", chatId, "chan_id", chanId, "push_type", pushType);
    }

    // ---- the chat room

    public void fetchManagerInfo(int chatId) {
        get(ApiUrls.CHAT_MANAGER_INFO, ApiUrls.CHAT_MANAGER_INFO, ChatManagerBean.class,
                (ChatManagerBean data) -> view.onManagerInfoLoaded(data), "chat_id", chatId);
    }

    /** The push types a chat room can be given. */
    public void refresh() {
        get(ApiUrls.CHAT_PUSH_TYPE_LIST, ApiUrls.CHAT_PUSH_TYPE_LIST, ChatPushTypeBean.class, (ChatPushTypeBean data) -> {
            view.showPushTypeList(data);
            view.showPushTypes(data);
        });
    }

    public void updateAvatar(int chatId, String url) {
        // The three edits sent to CHAT_INFO_UPDATE each send only the field they change; this one
        // hands the same url back on success.
        post(ApiUrls.CHAT_INFO_UPDATE, () -> view.updatePhotoUrl(url), "chat_id", chatId, "photo_url", url);
    }

    public void updateBackgroundImage(int chatId, String url) {
        post(ApiUrls.CHAT_INFO_UPDATE, () -> view.updateBackground(url), "chat_id", chatId, "background", url);
    }

    public void saveChatInfo(int chatId, String name, String production) {
        // Sends name and production together in one call.
        post(ApiUrls.CHAT_INFO_UPDATE, () -> view.showSavedToast(), "chat_id", chatId, "name", name, "production", production);
    }

    /** The chat room's default push type. */
    public void updatePushType(int chatId, int pushType, String pushTypeName) {
        // pushTypeName isn't sent; it is only handed back to the view, with the id, on success.
        post(ApiUrls.CHAT_PUSH_TYPE_SET, () -> view.updatePushType(pushType, pushTypeName), "chat_id", chatId,
                "push_type", pushType);
    }

    /** The current user's own push type for the chat room. */
    public void updatePushType(int chatId, int pushType) {
        post(ApiUrls.CHAT_USER_PUSH_TYPE_SET, () -> view.selectPushType(pushType), "chat_id", chatId, "push_type", pushType);
    }

    /** The channel whose messages are the chat room's notices. */
    public void bindChannel(int chatId, int chanId, String name) {
        // name isn't sent either; it is only passed to the view once the binding succeeds.
        post(ApiUrls.CHAT_NOTICE_CHANNEL_SET, () -> view.showNoticeText(name), "chat_id", chatId, "chan_id", chanId);
    }

    public void loadChatRoomInfo(int chatId) {
        get(ApiUrls.CHAT_ROOM_INFO, ApiUrls.CHAT_ROOM_INFO, MainChatRoomBean.class,
                (MainChatRoomBean data) -> view.onChatRoomInfo(data), "chat_id", chatId);
    }

    /**
     * Same request as loadChatRoomInfo; the data goes to selectUserPushType instead.
     */
    public void loadChatRoom(int chatId) {
        get(ApiUrls.CHAT_ROOM_INFO, ApiUrls.CHAT_ROOM_INFO, MainChatRoomBean.class,
                (MainChatRoomBean data) -> view.selectUserPushType(data), "chat_id", chatId);
    }

    public void loadAnswerWays(int chatId) {
        get(ApiUrls.CHAT_ANSWER_WAYS, ApiUrls.CHAT_ANSWER_WAYS, ChatAnswerWayListBean.class,
                (ChatAnswerWayListBean data) -> view.onAnswerWaysLoaded(data), "chat_id", chatId);
    }

    /** inType 1: anyone joins, 2: an answer to question is needed, checked as answerWay says. */
    public void saveJoinThreshold(int chatId, int inType, String question, String answer, int answerWay) {
        // All five fields are sent whatever inType is, so question and answer go out even when
        // inType is 1.
        post(ApiUrls.CHAT_JOIN_THRESHOLD_SET, () -> view.onSaveSucceed(), "chat_id", chatId, "in_type", inType,
                "question", question, "answer", answer, "answer_way", answerWay);
    }

    /**
     * Loads the ChatEntryGetSettingBean whose rows saveEntrySetting posts back.
     */
    public void getEntrySetting(int chatId) {
        get(ApiUrls.CHAT_ENTRY_GET_SETTING, ApiUrls.CHAT_ENTRY_GET_SETTING, ChatEntryGetSettingBean.class,
                (ChatEntryGetSettingBean data) -> view.onSettingLoaded(data), "chat_id", chatId);
    }

    /** entries: the ChatEntryGetSettingBean.ListBean rows in their order. */
    public void saveEntrySetting(int chatId, ArrayList entries) {
        // entries is a raw ArrayList, posted as one list param.
        post(ApiUrls.CHAT_ENTRY_SET, () -> view.onSettingSaved(), "chat_id", chatId, "list", entries);
    }

    public void dissolveChat(int chatId) {
        // The view hears first; then EventBus key 1206 carries the dissolved chat's id to any
        // subscriber.
        post(ApiUrls.CHAT_DISSOLVE, () -> {
            view.onChatDissolved();
            EventbusChatEditBean bean = new EventbusChatEditBean();
            bean.setChatId(chatId);
            EventBus.getDefault().post(new EventBusKey.EventBusMsg<>(1206, bean));
        }, "chat_id", chatId);
    }

    // ---- emoji

    public void getChatEmojiList(int chatId) {
        get(ApiUrls.CHAT_EMOJI_LIST, ApiUrls.CHAT_EMOJI_LIST, ChatEmojiListBean.class,
                (ChatEmojiListBean data) -> view.onEmojiListLoaded(data), "chat_id", chatId);
    }

    /** urls: the uploaded pictures, comma separated. */
    public void addChatEmoji(int chatId, String urls) {
        // Success asks the view to reload the emoji list; the reply's data isn't read.
        post(ApiUrls.CHAT_EMOJI_ADD, () -> view.refreshEmojiList(), "chat_id", chatId, "img_urls", urls);
    }

    public void deleteChatEmoji(int chatId, int id) {
        // id is handed back so the view can remove that one emoji.
        post(ApiUrls.CHAT_EMOJI_DELETE, () -> view.onEmojiRemoved(id), "chat_id", chatId, "id", id);
    }

    public void sortChatEmoji(int chatId, ArrayList<Integer> ids) {
        // ids in their new order, posted as a list.
        post(ApiUrls.CHAT_EMOJI_SORT, () -> view.onManageModeExit(), "chat_id", chatId, "ids", ids);
    }

    // ---- roles

    public void loadRoleList(int chatId) {
        get(ApiUrls.CHAT_ROLE_LIST, ApiUrls.CHAT_ROLE_LIST, RoleListBean.class,
                (RoleListBean data) -> view.onRoleListLoaded(data), "chat_id", chatId);
    }

    /**
     * Same URL and callback as loadRoleList(int), but failures are reported under the
     * CHANNEL_ROLE_LIST tag.
     */
    public void getRoleList(int chatId) {
        get(ApiUrls.CHAT_ROLE_LIST, ApiUrls.CHANNEL_ROLE_LIST, RoleListBean.class,
                (RoleListBean data) -> view.onRoleListLoaded(data), "chat_id", chatId);
    }

    /**
     * roleIds is a raw list in the new order, posted as a list.
     */
    public void saveRoleOrder(int chatId, ArrayList roleIds) {
        post(ApiUrls.CHAT_ROLE_SORT, () -> view.onSaveSucceeded(), "chat_id", chatId, "role_ids", roleIds);
    }

    public void createRole(int chatId, String name, String color) {
        post(ApiUrls.CHAT_ROLE_CREATE, JsonObject.class, (JsonObject data) -> {
            // role_id is read from the reply, and null data or a missing key gives 0; e.g.
            // {"role_id":12} gives 12.
            int roleId = data != null && data.has("role_id") ? data.get("role_id").getAsInt() : 0;
            view.onRoleCreated(roleId);
        }, "chat_id", chatId, "name", name, "color", color);
    }

    public void updateRole(int chatId, int roleId, String name, String color, ArrayList<Integer> permissionIds) {
        // A null permission list is sent as an empty list instead of null.
        post(ApiUrls.CHAT_ROLE_UPDATE, () -> view.onSaveSucceed(), "chat_id", chatId, "role_id", roleId, "name", name,
                "color", color, "authority_ids", permissionIds == null ? new ArrayList<Integer>() : permissionIds);
    }

    public void deleteRole(int chatId, int roleId) {
        post(ApiUrls.CHAT_ROLE_DELETE, () -> view.onRoleDeleted(roleId), "chat_id", chatId, "role_id", roleId);
    }

    public void loadRolePermissions(int chatId, int roleId) {
        get(ApiUrls.CHAT_ROLE_PERMISSIONS, ApiUrls.CHAT_ROLE_PERMISSIONS, RolePermissionEditListBean.class,
                (RolePermissionEditListBean data) -> {
                    // Both permission callbacks get the same parsed data.
                    view.showPermissionList(data);
                    view.onPermissionsLoaded(data);
                }, "chat_id", chatId, "role_id", roleId);
    }

    public void saveRolePermissions(int chatId, int roleId, ArrayList<Integer> authorityIds) {
        post(ApiUrls.CHAT_ROLE_PERMISSIONS_SET, () -> {
            view.onRoleSaved();
            view.onSaveSucceeded();
        }, "chat_id", chatId, "role_id", roleId, "authority_ids", authorityIds);
    }

    /**
     * offset is handed back with the page, so the callback can tell the first page (offset 0) from
     * later ones.
     */
    public void loadRoleMembers(int chatId, int roleId, int offset, int size, String keyword) {
        get(ApiUrls.ROLE_USER_LIST, ApiUrls.ROLE_USER_LIST, ChatUserListBean.class,
                (ChatUserListBean data) -> view.onUserListLoaded(data, offset),
                "chat_id", chatId, "role_id", roleId, "offset", offset, "size", size, "keyword", keyword);
    }

    public void addRoleMembers(int chatId, int roleId, ArrayList<Integer> uids) {
        // Same request as addMembers; this one ends in onDelayedRefresh, addMembers in
        // onSaveSucceed.
        post(ApiUrls.ROLE_USER_ADD, () -> view.onDelayedRefresh(), "chat_id", chatId, "role_id", roleId, "uids", uids);
    }

    public void addMembers(int chatId, int roleId, ArrayList<Integer> uids) {
        post(ApiUrls.ROLE_USER_ADD, () -> view.onSaveSucceed(), "chat_id", chatId, "role_id", roleId, "uids", uids);
    }

    public void removeRoleMember(int chatId, int roleId, int uid) {
        // Shares onMemberRemoved with removeMember, so the view gets only the uid, not whether the
        // member left a role or the chat room.
        post(ApiUrls.ROLE_USER_REMOVE, () -> view.onMemberRemoved(uid), "chat_id", chatId, "role_id", roleId, "uid", uid);
    }

    public void loadUserRoles(int chatId, int uid) {
        get(ApiUrls.GET_USER_ROLES, ApiUrls.GET_USER_ROLES, UserRoleListBean.class,
                (UserRoleListBean data) -> view.onUserRolesLoaded(data), "chat_id", chatId, "uid", uid);
    }

    /**
     * roleIds is posted as a list; on success the view gets no data back.
     */
    public void updateUserRoles(int chatId, int uid, ArrayList<Integer> roleIds) {
        post(ApiUrls.SET_USER_ROLES, () -> view.onRoleUpdated(), "chat_id", chatId, "uid", uid, "role_ids", roleIds);
    }

    // ---- members, mute, black list, applications

    /** roleIds: the role filter, comma separated ("" for all). */
    public void loadMembers(int chatId, int offset, int size, String keyword, String roleIds, int excludeRoleId,
                            String excludeUids) {
        get(ApiUrls.CHAT_MEMBER_LIST, ApiUrls.CHAT_MEMBER_LIST, ChatUserListBean.class,
                (ChatUserListBean data) -> view.onMemberListLoaded(data, offset),
                "chat_id", chatId, "offset", offset, "size", size, "keyword", keyword, "role_ids", roleIds,
                "exclude_role_id", excludeRoleId, "exclude_uids", excludeUids);
    }

    /** black 1 also puts the member on the black list. */
    public void removeMember(int chatId, int uid, int black) {
        post(ApiUrls.CHAT_MEMBER_REMOVE, () -> view.onMemberRemoved(uid), "chat_id", chatId, "uid", uid, "black", black);
    }

    /**
     * Takes no chat id: the mute lengths are requested with no params.
     */
    public void loadMuteTimeList() {
        get(ApiUrls.CHAT_MUTE_TIME_LIST, ApiUrls.CHAT_MUTE_TIME_LIST, ChatMuteTimeListBean.class,
                (ChatMuteTimeListBean data) -> view.showMuteTimeList(data));
    }

    /** muteTime: the value of the picked ChatMuteTimeListBean entry, in seconds. */
    public void muteUser(int chatId, int uid, int muteTime, String reason) {
        // The reply is parsed as ChatMuteBean and passed on, unlike most changes here, whose data
        // is dropped.
        post(ApiUrls.CHAT_MEMBER_MUTE, ChatMuteBean.class, (ChatMuteBean data) -> view.onDisableSuccess(data),
                "chat_id", chatId, "uid", uid, "mute_time", muteTime, "reason", reason);
    }

    public void enableSendMsg(int chatId, int uid) {
        post(ApiUrls.CHAT_MEMBER_UNMUTE, () -> view.onMuteCleared(uid), "chat_id", chatId, "uid", uid);
    }

    /**
     * Paged like the member lists, with offset handed back alongside the data.
     */
    public void loadBlackList(int chatId, int offset, int size) {
        get(ApiUrls.CHAT_BLACK_LIST, ApiUrls.CHAT_BLACK_LIST, ChatBlackListBean.class,
                (ChatBlackListBean data) -> view.onBlackListLoaded(data, offset),
                "chat_id", chatId, "offset", offset, "size", size);
    }

    /**
     * uid is handed back so the view can drop that one row from the black list.
     */
    public void removeFromBlackList(int chatId, int uid) {
        post(ApiUrls.CHAT_BLACK_REMOVE, () -> view.removeBlackUser(uid), "chat_id", chatId, "uid", uid);
    }

    public void loadApplyList(int chatId, int applyId, int offset, int size) {
        get(ApiUrls.CHAT_APPLY_LIST, ApiUrls.CHAT_APPLY_LIST, ChatApplyListBean.class,
                (ChatApplyListBean data) -> view.onApplyListLoaded(data, offset),
                "chat_id", chatId, "apply_id", applyId, "offset", offset, "size", size);
    }

    public void agreeApply(int chatId, int applyId) {
        // applyId is handed back so the view can update that one application.
        post(ApiUrls.CHAT_APPLY_AGREE, () -> view.onAgreeSuccess(applyId), "chat_id", chatId, "apply_id", applyId);
    }

    public void rejectApply(int chatId, int applyId) {
        // Mirrors agreeApply against the reject URL, handing applyId to onRejectSuccess.
        post(ApiUrls.CHAT_APPLY_REJECT, () -> view.onRejectSuccess(applyId), "chat_id", chatId, "apply_id", applyId);
    }

    // ---- post bar

    private void postList(int type, int chatId, int chanId, int offset, int size) {
        get(ApiUrls.POST_LIST, PostBarListBean.class,
                (PostBarListBean data) -> view.showPostList(data, offset), msg -> view.showEmptyView(msg),
                "chat_id", chatId, "chan_id", chanId, "type", type, "offset", offset, "size", size);
    }

    /**
     * All three post lists go through postList and differ only in type: 0 newest, 1 hot, 2
     * essence. A failure reports the error first, then hands its message to showEmptyView.
     */
    public void getNewestPostList(int chatId, int chanId, int offset, int size) {
        postList(0, chatId, chanId, offset, size);
    }

    public void getHotPostList(int chatId, int chanId, int offset, int size) {
        postList(1, chatId, chanId, offset, size);
    }

    public void getEssencePostList(int chatId, int chanId, int offset, int size) {
        postList(2, chatId, chanId, offset, size);
    }

    /**
     * Same request as loadChannelInfo, feeding showChannelInfo.
     */
    public void requestTopicChannelInfo(int chatId, int chanId) {
        get(ApiUrls.TOPIC_CHANNEL_INFO, ApiUrls.TOPIC_CHANNEL_INFO, ChatTopicChannelInfoBean.class,
                (ChatTopicChannelInfoBean data) -> view.showChannelInfo(data), "chat_id", chatId, "chan_id", chanId);
    }

    public void loadChannelInfo(int chatId, int chanId) {
        get(ApiUrls.TOPIC_CHANNEL_INFO, ApiUrls.TOPIC_CHANNEL_INFO, ChatTopicChannelInfoBean.class,
                (ChatTopicChannelInfoBean data) -> view.onTopicChannelInfoLoaded(data), "chat_id", chatId, "chan_id", chanId);
    }

    /**
     * One GET of the user's authorities in a channel, shared by three public methods that each
     * pass a different view callback.
     */
    private void channelAuth(int chatId, int chanId, Done<ChatAuthChannelBean> done) {
        get(ApiUrls.CHANNEL_USER_AUTHORITIES, ApiUrls.CHANNEL_USER_AUTHORITIES, ChatAuthChannelBean.class, done,
                "chat_id", chatId, "chan_id", chanId);
    }

    public void requestChannelAuth(int chatId, int chanId) {
        channelAuth(chatId, chanId, data -> view.onAuthChannel(data));
    }

    public void getChannelAuth(int chatId, int chanId) {
        channelAuth(chatId, chanId, data -> view.onChannelAuth(data));
    }

    public void refreshChannelAuth(int chatId, int chanId) {
        channelAuth(chatId, chanId, data -> view.onChannelAuthLoaded(data));
    }

    /**
     * Each call feeds both report-reason callbacks the same data; requestReportReasons and
     * getReportReasons make the same call.
     */
    private void reportReasons(int type) {
        get(ApiUrls.REPORT_REASON_LIST, ApiUrls.REPORT_REASON_LIST, ReportReasonListBean.class,
                (ReportReasonListBean data) -> {
                    view.onReportReasons(data);
                    view.showReportReasons(data);
                }, "type", type);
    }

    public void requestReportReasons(int type) {
        reportReasons(type);
    }

    public void getReportReasons(int type) {
        reportReasons(type);
    }

    /**
     * pictures: picture paths or urls; videos may be null; emojiIds, atUids: the chat emoji and
     * the members the content uses; teamId 0 for no team card.
     */
    public void publishPost(int chatId, int chanId, String title, String content, String contentConfig,
                            ArrayList<String> pictures, ArrayList<String> videos, ArrayList<Integer> emojiIds,
                            ArrayList<Integer> atUids, int teamId) {
        // topic_id is read from the reply, or 0 if absent, and the change is posted with replyId 0
        // after the view hears of success.
        post(ApiUrls.POST_PUBLISH, JsonObject.class, (JsonObject data) -> {
            view.onPublishSucceed();
            postChange(chatId, chanId, data != null && data.has("topic_id") ? data.get("topic_id").getAsInt() : 0, 0,
                    PostChangeBean.PUBLISH);
        }, "chat_id", chatId, "chan_id", chanId, "title", title, "content", content, "content_config", contentConfig,
                "images", pictures, "videos", videos, "emoji_ids", emojiIds, "at_uids", atUids, "team_id", teamId);
    }

    public void setPostTop(int chatId, int chanId, int topicId, boolean top) {
        // top goes out as 1 or 0; unlike setTopicTop, only the EventBus hears of the change, not
        // the view.
        post(ApiUrls.POST_TOP, () -> postChange(chatId, chanId, topicId, 0, top ? PostChangeBean.SET_TOP : PostChangeBean.CANCEL_TOP),
                "chat_id", chatId, "chan_id", chanId, "topic_id", topicId, "top", top ? 1 : 0);
    }

    public void setPostEssence(int chatId, int chanId, int topicId, boolean great) {
        // Works like setPostTop for the essence flag, with great sent as 1 or 0.
        post(ApiUrls.POST_GREAT, () -> postChange(chatId, chanId, topicId, 0,
                great ? PostChangeBean.SET_ESSENCE : PostChangeBean.CANCEL_ESSENCE),
                "chat_id", chatId, "chan_id", chanId, "topic_id", topicId, "great", great ? 1 : 0);
    }

    public void deletePost(int chatId, int chanId, int topicId) {
        // Only the EventBus notice follows success; deleteTopic also tells the view.
        post(ApiUrls.POST_DELETE, () -> postChange(chatId, chanId, topicId, 0, PostChangeBean.DELETE),
                "chat_id", chatId, "chan_id", chanId, "topic_id", topicId);
    }

    public void setTopicTop(int chatId, int chanId, int topicId, boolean top) {
        post(ApiUrls.POST_TOP, () -> {
            // The view is told before the EventBus notice goes out.
            view.onTopicTopChanged(topicId, top);
            postChange(chatId, chanId, topicId, 0, top ? PostChangeBean.SET_TOP : PostChangeBean.CANCEL_TOP);
        }, "chat_id", chatId, "chan_id", chanId, "topic_id", topicId, "top", top ? 1 : 0);
    }

    public void setTopicGreat(int chatId, int chanId, int topicId, boolean great) {
        post(ApiUrls.POST_GREAT, () -> {
            view.onTopicGreatChanged(topicId, great);
            postChange(chatId, chanId, topicId, 0, great ? PostChangeBean.SET_ESSENCE : PostChangeBean.CANCEL_ESSENCE);
        }, "chat_id", chatId, "chan_id", chanId, "topic_id", topicId, "great", great ? 1 : 0);
    }

    public void deleteTopic(int chatId, int chanId, int topicId) {
        post(ApiUrls.POST_DELETE, () -> {
            view.onTopicDeleted(topicId);
            postChange(chatId, chanId, topicId, 0, PostChangeBean.DELETE);
        }, "chat_id", chatId, "chan_id", chanId, "topic_id", topicId);
    }

    public void reportPost(int topicId, int reasonId) {
        // Same request as reportTopic; the reply isn't read.
        post(ApiUrls.POST_REPORT, () -> view.onReportSucceed(), "topic_id", topicId, "reason_id", reasonId);
    }

    public void reportTopic(int topicId, int reasonId) {
        post(ApiUrls.POST_REPORT, () -> view.onTopicReported(), "topic_id", topicId, "reason_id", reasonId);
    }

    public void reportReply(int replyId, int reasonId) {
        // Sends reply_id instead of topic_id to the same report URL.
        post(ApiUrls.POST_REPORT, () -> {
            view.onReplyReported();
            view.onReportSuccess();
        }, "reply_id", replyId, "reason_id", reasonId);
    }

    public void getTopicDetail(int chatId, int chanId, int topicId) {
        get(ApiUrls.TOPIC_DETAIL, ApiUrls.TOPIC_DETAIL, TopicDetailBean.class,
                (TopicDetailBean data) -> view.onTopicDetail(data), "chat_id", chatId, "chan_id", chanId, "topic_id", topicId);
    }

    /** sort 3 lists the newest replies first, any other value the oldest first. */
    public void getTopicReplyList(int chatId, int chanId, int topicId, int offset, int size, int sort) {
        get(ApiUrls.TOPIC_REPLY_LIST, TopicReplyListBean.class,
                (TopicReplyListBean data) -> view.onTopicReplyList(data, offset, sort), msg -> view.onReplyListFailed(msg),
                "chat_id", chatId, "chan_id", chanId, "topic_id", topicId, "offset", offset, "size", size, "sort", sort);
    }

    /** The replies to one reply. */
    public void getReplyList(int chatId, int chanId, int replyId, int offset, int size) {
        get(ApiUrls.REPLY_REPLY_LIST, ApiUrls.REPLY_REPLY_LIST, TopicReplyListBean.class,
                (TopicReplyListBean data) -> view.onReplyList(data, offset),
                "chat_id", chatId, "chan_id", chanId, "reply_id", replyId, "offset", offset, "size", size);
    }

    /**
     * The reply data is a single TopicReplyListBean.ListBean, not a list.
     */
    public void getReplyDetail(int chatId, int chanId, int replyId) {
        get(ApiUrls.REPLY_DETAIL, ApiUrls.REPLY_DETAIL, TopicReplyListBean.ListBean.class,
                (TopicReplyListBean.ListBean data) -> view.onReplyDetail(data), "chat_id", chatId, "chan_id", chanId,
                "reply_id", replyId);
    }

    /**
     * replyId: the reply answered, 0 for the topic itself; images: picture paths or urls;
     * mentionIds, channelIds: the members and channels the content links.
     */
    public void replyTopic(int chatId, int chanId, int topicId, String content, String contentConfig, int replyId,
                           ArrayList<String> images, ArrayList<Integer> mentionIds, ArrayList<Integer> channelIds) {
        post(ApiUrls.TOPIC_REPLY, () -> {
            // Both view callbacks get replyId (0 for a reply to the topic), and so does the
            // EventBus notice.
            view.onReplySucceed(replyId);
            view.onPostReplySuccess(replyId);
            postChange(chatId, chanId, topicId, replyId, PostChangeBean.REPLY);
        }, "chat_id", chatId, "chan_id", chanId, "topic_id", topicId, "content", content, "content_config", contentConfig,
                "reply_id", replyId, "images", images, "at_uids", mentionIds, "chan_ids", channelIds);
    }

    public void postReply(int chatId, int chanId, int topicId, String content, String contentConfig, int replyId,
                          ArrayList<String> images, ArrayList<Integer> mentionIds, ArrayList<Integer> channelIds) {
        // Same request and callbacks as replyTopic.
        replyTopic(chatId, chanId, topicId, content, contentConfig, replyId, images, mentionIds, channelIds);
    }

    public void deleteReply(int chatId, int chanId, int topicId, int replyId) {
        post(ApiUrls.REPLY_DELETE, () -> {
            // The view is told before the EventBus notice, which carries the reply id and
            // DELETE_REPLY.
            view.onReplyDeleted(replyId);
            view.onDeleteReplySuccess(replyId);
            postChange(chatId, chanId, topicId, replyId, PostChangeBean.DELETE_REPLY);
        }, "chat_id", chatId, "chan_id", chanId, "topic_id", topicId, "reply_id", replyId);
    }

    // ---- who can be mentioned in a channel or a post-bar channel

    public void getChannelRoleList(int chatId, int chanId) {
        // Same request as getTopicRoleList; both go through mentionRoles.
        mentionRoles(chatId, chanId);
    }

    public void getTopicRoleList(int chatId, int chanId) {
        mentionRoles(chatId, chanId);
    }

    private void mentionRoles(int chatId, int chanId) {
        get(ApiUrls.CHANNEL_MENTION_ROLES, ApiUrls.CHANNEL_MENTION_ROLES, RoleChooseListBean.class,
                (RoleChooseListBean data) -> view.onRolesLoaded(data), "chat_id", chatId, "chan_id", chanId);
    }

    /**
     * Same as getTopicMemberList; both end in onMembersLoaded, the callback that
     * searchChannelMembers also uses.
     */
    public void getChannelMemberList(int chatId, int chanId, int offset, int size, String keyword) {
        mentionMembers(chatId, chanId, offset, size, keyword);
    }

    public void getTopicMemberList(int chatId, int chanId, int offset, int size, String keyword) {
        mentionMembers(chatId, chanId, offset, size, keyword);
    }

    /**
     * offset goes back with the page to onMembersLoaded.
     */
    private void mentionMembers(int chatId, int chanId, int offset, int size, String keyword) {
        get(ApiUrls.CHANNEL_MENTION_MEMBERS, ApiUrls.CHANNEL_MENTION_MEMBERS, ChatUserListBean.class,
                (ChatUserListBean data) -> view.onMembersLoaded(data, offset),
                "chat_id", chatId, "chan_id", chanId, "offset", offset, "size", size, "keyword", keyword);
    }
}
