/*
 * Screen that pages through a channel's topped messages and lets the user copy their text or
 * cancel the topping. The chat and channel ids arrive through start's intent extras. initialData
 * fetches the first page and the user's channel authorities; later pages come from pull-to-refresh
 * (offset 0) or load-more (offset equal to the rows shown). parseMessage turns each server
 * record's JSON back into a Rong Message, which is wrapped as a UiMessage in the shared messages
 * list behind the adapter. A long press opens a bottom menu whose entries depend on the message
 * type and the loaded authorities, and taps inside a row are routed through onViewClick.
 */
package tv.telnevia.vs.vshome.ultraconversation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UnknownMessage;
import io.rong.imlib.model.UserInfo;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpRequest;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.ResultListData;
import tv.telnevia.vs.api.model.ultra.ToppedMsgBean;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.view.ToastUtils;
import tv.telnevia.vs.common.utils.ListUtils;
import tv.telnevia.vs.common.util.LogUtil;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.data.channel.AuthoritiesBean;
import tv.telnevia.vs.im.RongIMContext;
import tv.telnevia.vs.im.message.MKImageMessage;
import tv.telnevia.vs.im.message.MKReferenceMessage;
import tv.telnevia.vs.im.message.MKShareMessage;
import tv.telnevia.vs.im.message.MKTextMessage;
import tv.telnevia.vs.login.account.LoginManager;
import tv.telnevia.vs.my.user.UserActivity;
import tv.telnevia.vs.utils.ClickUtils;
import tv.telnevia.vs.utils.ExternalLinkOpener;
import tv.telnevia.vs.view.BottomDialog1;
import tv.telnevia.vs.view.BottomDialogItem;
import tv.telnevia.vs.common.utils.DialogHelper;
import tv.telnevia.vs.view.EmptyView;
import tv.telnevia.vs.vshome.ultraconversation.adapter.BaseUltraMsgAdapter;
import tv.telnevia.vs.vshome.ultraconversation.adapter.UltraMessageAdapter;
import tv.telnevia.vs.vshome.ultraconversation.component.ReferenceTextDialog;

public class ToppedMessageActivity extends BaseUIActivity implements IViewProviderListener<UiMessage> {

    /**
     * Both ids come from the intent extras and default to 0; nothing is loaded unless chatId is
     * positive.
     */
    private int chatId;
    private int channelId;
    /**
     * Stays null until loadAuthorities returns, and while it is null the menu offers no
     * cancel-topping entry.
     */
    private AuthoritiesBean authorities;

    private EmptyView emptyView;
    private SmartRefreshLayout refreshLayout;

    protected RecyclerView recyclerView;
    protected UltraMessageAdapter adapter;
    /**
     * Shared list behind the adapter, created on the first non-empty page. Refresh clears it,
     * load-more appends to it, and removeTopped deletes from it.
     */
    List<UiMessage> messages;
    /**
     * Created for the first quoted text shown, then reused with new content each time.
     */
    ReferenceTextDialog referenceDialog;

    /**
     * Used both as the request limit and to detect the last page: a page shorter than 10 turns
     * load-more off.
     */
    private final int pageSize = 10;
    private BottomDialog1 menuDialog;

    private Gson gson = new Gson();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the content view is in place before the base
        // class's onCreate runs.
        setContentView(R.layout.activity_topped_msgs);
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds the intent whose extras initialData reads back, so the keys "chatId" and "channelId"
     * must match on both sides.
     */
    public static void start(Context context, int chatId, int channelId) {
        Intent intent = new Intent(context, ToppedMessageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("chatId", chatId);
        bundle.putInt("channelId", channelId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initialData() {
        super.initialData();
        // A missing intent or missing extras leaves both ids at 0, so nothing is loaded.
        if (getIntent() == null) {
            return;
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        this.chatId = bundle.getInt("chatId");
        this.channelId = bundle.getInt("channelId");
        if (chatId > 0) {
            loadToppedMessages(chatId, channelId, 0, pageSize);
            loadAuthorities(channelId);
        }

    }

    @Override
    protected void initialEvent() {
        super.initialEvent();
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The next page starts after the rows already shown: with 10 rows, the request
                // asks for offset 10, limit 10.
                int offset = adapter.getItemCount();
                loadToppedMessages(chatId, channelId, offset, pageSize);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                loadToppedMessages(chatId, channelId, 0, pageSize);
            }
        });
    }

    @Override
    protected void initialView() {
        super.initialView();
        recyclerView = findViewById(R.id.recycler_items);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        if (recyclerView != null) {
            recyclerView.setLayoutManager(manager);
            refreshLayout = findViewById(R.id.lyt_refresh_view);
            adapter = new UltraMessageAdapter(this);
            adapter.setMode(1);
            recyclerView.setAdapter(adapter);
            adapter.setItemClickListener(new BaseUltraMsgAdapter.ItemClickListener() {

                @Override
                public void onItemClick(View v, ViewHolder vh, int position) {
                }

                @Override
                public boolean onItemLongClick(View v, ViewHolder vh, int position) {
                    // The position is checked against messages because the adapter rows come from
                    // that list.
                    if (messages.size() > position) {
                        UiMessage message = messages.get(position);
                        showMenu(message);
                    }
                    return false;
                }
            });
        }

        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().getMiddleTitle().setText(getString(R.string.topping_msg_title));

        emptyView = findViewById(R.id.empty_view);
        emptyView.setImage(R.drawable.ic_empty_no_bonus);
        emptyView.setTvEmpty(R.string.no_topping_msg);
        // The empty view starts visible and is hidden only when a non-empty page arrives.
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onViewClick(int action, UiMessage data) {
        // Row-level actions from the message views arrive here by action code; long clicks from
        // the views are not handled.
        handleItemAction(action, data);
    }

    @Override
    public boolean onViewLongClick(int action, UiMessage data) {
        return false;
    }

    /**
     * Asks the server to unpin one message, identified by its UId, which showToppedMessages set
     * from the record's message id. On code 0 the row is removed locally. Any other code goes
     * through onFail with the server's message, and a null result does nothing.
     */
    private void cancelTopping(UiMessage uiMessage, int chatId, int channelId) {
        new HttpRequest.Builder()
                .url(ApiUrls.CANCEL_TOPPING)
                .param("chat_id", chatId)
                .param("chan_id", channelId)
                .param("message_id", uiMessage.getUId())
                .build()
                .execute(new HttpCallback<ResultData<Object>>() {
                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        ToastUtils.show(errorMsg);
                    }

                    @Override
                    public void onSuccess(ResultData<Object> result, String msg, int tag) {
                        if (result != null) {
                            if (result.getCode() == 0) {
                                removeTopped(uiMessage);
                                ToastUtils.show(getString(R.string.cancel_topping_success));
                            } else {
                                onFail(result.getCode(), result.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * Only text and reference messages yield text. Any other content type, or empty text, leaves
     * the clipboard unchanged.
     */
    private void copyMessageText(Message oldMessage) {
            String textContent = "";
            if (oldMessage.getContent() instanceof MKTextMessage) {
                textContent = ((MKTextMessage) oldMessage.getContent()).getContent();
            } else if (oldMessage.getContent() instanceof MKReferenceMessage) {
                MKReferenceMessage referenceMessage = (MKReferenceMessage) oldMessage.getContent();
                if (referenceMessage == null) {
                    textContent = "";
                } else {
                    textContent = referenceMessage.getContent();
                }
            }
            if (!TextUtils.isEmpty(textContent)) {
                ClickUtils.copyToClipboard(this, textContent, getString(R.string.copied_to_clipboard));
            }
    }

    /**
     * Requires a logged-in user. The result is kept in authorities and checked by showMenu for
     * authority 20004; a null result leaves the previous value.
     */
    private void loadAuthorities(int channelId) {
        if (LoginManager.getUserInfo() == null) {
            return;
        }
        new HttpRequest.Builder()
                .url(ApiUrls.CHANNEL_USER_AUTHORITIES)
                .param("chan_id", channelId)
                .param("uid", LoginManager.getUserInfo().getUid())
                .build()
                .enqueue(new HttpCallback<ResultData<AuthoritiesBean>>() {
                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        ToastUtils.show(errorMsg);
                    }

                    @Override
                    public void onSuccess(ResultData<AuthoritiesBean> result, String msg, int tag) {
                        if (result != null) {
                            authorities = result.getData();
                        }
                    }
                });
    }

    /**
     * Rebuilds a Rong Message from a server record holding three JSON string fields: "message"
     * holds the message, "messageContent" its content and "refMessage" the content of a quoted
     * message. Gson reads the message part after its "content" and "receivedStatus" keys are
     * dropped, because the content is built separately from messageContent by object name. Any
     * parsing failure is logged and whatever was built so far is returned: null if the message
     * part failed, or a message that may lack its content or quote if a later step failed.
     */
    private Message parseMessage(String content) {
        Message msg = null;
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject jsonObject = new JSONObject(content);
                // optString gives an empty string for a missing key, and parsing that string
                // throws, so a record without "message" yields null.
                String message = jsonObject.optString("message");
                JSONObject msgObject = new JSONObject(message);
                msgObject.remove("content");
                msgObject.remove("receivedStatus");
                String messageContent = jsonObject.optString("messageContent");
                String refContent = jsonObject.optString("refMessage");

                msg = gson.fromJson(msgObject.toString(), Message.class);
                if (msg != null) {
                    // Every topped message is treated as belonging to an ultra group conversation.
                    msg.setConversationType(Conversation.ConversationType.ULTRA_GROUP);
                }
                if (msg != null) {
                    JSONObject messageContentJson = new JSONObject(messageContent);
                    // The quote is not taken from the content JSON; it is rebuilt from refMessage
                    // below.
                    messageContentJson.remove("referMsg");
                    byte[] data = messageContentJson.toString().getBytes("UTF-8");
                    MessageContent contentObj = buildMessageContent(msg.getObjectName(), data);
                    msg.setContent(contentObj);
                }
                if (msg.getContent() instanceof MKReferenceMessage) {
                    if (!TextUtils.isEmpty(refContent)) {
                        byte[] refData = refContent.getBytes("UTF-8");
                        // The quote's type comes from the object name stored in the reference
                        // content, and its bytes from the raw refMessage string.
                        MessageContent refContentObj = buildMessageContent(((MKReferenceMessage) msg.getContent()).getObjName(), refData);
                        ((MKReferenceMessage) msg.getContent()).setReferMsg(refContentObj);
                    }
                }
            } catch (Exception e) {
                LogUtil.error("ToppedMessageActivity",e.toString());
                e.printStackTrace();
            }
        }
        return msg;
    }

    /**
     * Fetches a page asynchronously. A success with code 0 and data passes the list and the same
     * offset to showToppedMessages, which decides between replacing and appending. Failures and
     * non-zero codes stop both the refresh and load-more spinners and show the error.
     */
    private void loadToppedMessages(int chatId, int chanId, int offset, int size) {
        new HttpRequest.Builder()
                .url(ApiUrls.TOPPED_MESSAGES)
                .param("chat_id", chatId)
                .param("chan_id", chanId)
                .param("offset", offset)
                .param("limit", size)
                .build()
                .enqueue(new HttpCallback<ResultData<ResultListData<ToppedMsgBean>>>() {
                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        ToastUtils.show(errorMsg);
                    }

                    @Override
                    public void onSuccess(ResultData<ResultListData<ToppedMsgBean>> result, String msg, int tag) {
                        if (result != null) {
                            if (result.getCode() == 0) {
                                if (result.getData() != null) {
                                    showToppedMessages(result.getData().getList(), offset);
                                }
                            } else {
                                onFail(result.getCode(), result.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * Creates content of the class registered for contentType by calling its constructor that
     * takes the encoded bytes. An unknown type, null bytes or a throwing constructor all fall back
     * to an UnknownMessage holding the same bytes, so the result is never null.
     */
    private MessageContent buildMessageContent(String contentType, byte[] content) {
        Constructor contentConstructor = RongIMContext.getInstance().getConstructorByObjectName(contentType);
        MessageContent messageContent = null;
        if (contentConstructor != null && content != null) {
            try {
                messageContent = (MessageContent) contentConstructor.newInstance(new Object[]{content});
            } catch (Exception e) {
                messageContent = new UnknownMessage(content);
            }
        } else {
            messageContent = new UnknownMessage(content);
        }
        return messageContent;
    }

    /**
     * The link comes either from a share message itself or from a share message quoted by a
     * reference message; any other content opens nothing.
     */
    private void openShareLink(UiMessage uiMessage) {
        if (uiMessage == null || uiMessage.getMessage() == null) {
            return;
        }
        MKShareMessage shareMessage = null;
        if (uiMessage.getMessage().getContent() instanceof MKShareMessage) {
            shareMessage = (MKShareMessage) uiMessage.getMessage().getContent();
        } else if (uiMessage.getMessage().getContent() instanceof MKReferenceMessage) {
            MKReferenceMessage msg = (MKReferenceMessage) uiMessage.getMessage().getContent();
            if (msg.getReferMsg() instanceof MKShareMessage) {
                shareMessage = (MKShareMessage) msg.getReferMsg();
            }

        }
        if (shareMessage != null) {
            if (shareMessage.getType() == 1 || shareMessage.getType() == 2) {
                ExternalLinkOpener.open(this, shareMessage.getH5Url());
            } else {
                ExternalLinkOpener.open(this, shareMessage.getH5Url());
            }
        }
    }

    /**
     * Action -11 opens the quoted message of a reference message and -12 opens a share link; other
     * codes are ignored.
     */
    private void handleItemAction(int action, UiMessage data) {
        RongConfigCenter.conversationConfig().getViewModelProcessor();
        switch (action) {
            case -5: // open the sender's profile
                Context context = App.getCurrentActivity();
                openUserProfile(context, data.getUserInfo());
                break;
            case -11:
                if (data.getMessage().getContent() instanceof MKReferenceMessage) {
                    openReference(data);
                }
                break;
            case -12:
                openShareLink(data);
                break;
        }
    }

    /**
     * Quoted text or share messages appear in the reused ReferenceTextDialog when their text is
     * non-empty. Quoted images open PictureReviewActivity with the whole outer message. Other
     * quote types, or a missing current activity, do nothing.
     */
    private void openReference(UiMessage data) {
        Message message = data.getMessage();
        if (message == null) {
            return;
        }
        if (message.getContent() instanceof MKReferenceMessage) {
            MKReferenceMessage referenceMessage = (MKReferenceMessage) message.getContent();
            if (referenceMessage.getReferMsg() == null) {
                return;
            }
            if (App.getCurrentActivity() != null) {
                if (referenceMessage.getReferMsg() instanceof MKTextMessage
                        || referenceMessage.getReferMsg() instanceof MKShareMessage) {
                    String content = "";
                    if (referenceMessage.getReferMsg() instanceof MKTextMessage) {
                        content = ((MKTextMessage) referenceMessage.getReferMsg()).getContent();
                    } else {
                        content = ((MKShareMessage) referenceMessage.getReferMsg()).getContent();
                    }
                    if (!TextUtils.isEmpty(content)) {
                        if (referenceDialog == null) {
                            referenceDialog = new ReferenceTextDialog(App.getCurrentActivity(), content);
                        } else {
                            referenceDialog.setContent(content);
                        }
                        referenceDialog.showDialog();
                    }
                } else if (referenceMessage.getReferMsg() instanceof MKImageMessage) {
                    Intent intent = new Intent(App.getCurrentActivity(), PictureReviewActivity.class);
                    intent.putExtra("message", message);
                    App.getCurrentActivity().startActivity(intent);
                }
            }
        }
    }

    /**
     * 打开个人页面
     *
     * @param context 上下文
     * @param user    用户信息
     */
    private void openUserProfile(Context context, UserInfo user) {
        // User ids are strings, so an id that does not parse as an int silently opens nothing.
        if (context != null && user != null) {
            try {
                int uid = Integer.parseInt(user.getUserId());
                UserActivity.start(context, uid);

            } catch (Exception ex) {
            }

        }
    }

    /**
     * Handles one page: a non-empty page at offset 0 replaces the list, and any other page is
     * appended. Load-more stays on only after a full page, so 10 records keep it on and 7 turn it
     * off. Records that parseMessage cannot rebuild are skipped, so fewer rows than records may be
     * added. Each kept message gets its UId set to the record's message id, which cancelTopping
     * later sends.
     */
    private void showToppedMessages(List<ToppedMsgBean> data, int offset) {
        if (ListUtils.isNotEmpty(data)) {
            emptyView.setVisibility(View.GONE);
            int size = data.size();
            if (messages == null) {
                messages = new ArrayList<>();
            }

            // Only a refresh (offset 0) ends the refresh spinner and drops the old rows; load-more
            // is ended in both cases.
            if (offset == 0) {
                refreshLayout.finishRefresh();
                messages.clear();
            }
            refreshLayout.finishLoadMore();
            refreshLayout.setEnableLoadMore(size < pageSize ? false : true);
            for (int i = 0; i < size; i++) {
                Message msg = parseMessage(data.get(i).getContent());
                if (msg != null) {
                    msg.setUId(data.get(i).getMessageId());
                    UiMessage uiMessage = new UiMessage(msg);
                    messages.add(uiMessage);
                }
            }
            adapter.setDataCollection(messages);

        } else {
            // An empty page ends paging entirely and stops both spinners.
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setNoMoreData(true);
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            if (offset == 0 && messages != null) {
                messages.clear();
                adapter.setDataCollection(messages);
            }
            // An empty later page keeps the rows already loaded and shows the empty view only if
            // no rows remain.
            if (ListUtils.isEmpty(messages)){
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Removes the row after a successful cancel and redraws the list. When the last row goes, the
     * empty view is shown again.
     */
    private void removeTopped(UiMessage uiMessage) {
        if (ListUtils.isNotEmpty(messages)) {
            int index = messages.indexOf(uiMessage);
            if (index >= 0) {
                messages.remove(uiMessage);
                adapter.setDataCollection(messages);
            }
            if (ListUtils.isEmpty(messages)) {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Each call discards any menu already showing and builds a new one. Text and reference
     * messages get a copy entry (type 1), and users holding authority 20004 get a cancel-topping
     * entry (type 2); each entry carries the message. If neither applies, no dialog is created and
     * nothing is shown.
     */
    private void showMenu(UiMessage uiMessage) {
        if (menuDialog != null && menuDialog.isShowing()) {
            menuDialog.dismiss();
        }
        menuDialog = null;
        Message message = uiMessage.getMessage();
        if (message.getContent() instanceof MKTextMessage
                || message.getContent() instanceof MKReferenceMessage) {
            if (menuDialog == null) {
                menuDialog = new BottomDialog1(getContext());
            }
            BottomDialogItem copyItem = new BottomDialogItem(getResources().getString(R.string.copy_content));
            copyItem.setData(uiMessage);
            copyItem.setType(1);
            menuDialog.addItem(copyItem);
        }
        if (authorities != null && authorities.hasAuthority(20004)) {
            if (menuDialog == null) {
                menuDialog = new BottomDialog1(getContext());
            }
            BottomDialogItem item = new BottomDialogItem(getResources().getString(R.string.cancel_topping));
            item.setData(uiMessage);
            item.setType(2);
            menuDialog.addItem(item);
        }

        if (menuDialog != null) {
            menuDialog.setTitleVisible(false);
            menuDialog.setCancelButtonVisible(true);
            menuDialog.setOnItemListener(menuListener);
            menuDialog.show();
        }
    }

    /**
     * Dispatches on the entry type set in showMenu and acts on the message stored in the entry.
     */
    private BottomDialog1.BottomDialogListener menuListener = new BottomDialog1.BottomDialogListener() {
        @Override
        public void onItemClick(BottomDialogItem dialogItem) {
            if (dialogItem == null) {
                return;
            }
            int type = dialogItem.getType();
            UiMessage data = (UiMessage) dialogItem.getData();
            switch (type) {
                case 1: //复制
                    copyMessageText(data.getMessage());
                    break;
                case 2: //取消置顶
                    cancelTopping(data, chatId, channelId);
                    break;
            }
        }

        @Override
        public void onDismiss() {
            DialogHelper.dismiss(this);
        }


    };
}
