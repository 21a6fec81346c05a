/*
 * Shows the messages of one IM conversation in a pull-to-refresh list and opens a message's
 * attached link when its attachment area is tapped. The target id, conversation type and sender
 * user id must be set through the setters before the view and data are initialized, since
 * initialization reads them. A MessageViewModel supplies the messages through LiveData, and each
 * emission replaces the adapter's data. Its page events close the refresh layout's indicators.
 * Taps on an attachment are routed by the message's sender user id: some links are opened
 * directly, others only after an HTTP check succeeds.
 */
package tv.telnevia.vs.im;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import io.rong.common.RLog;
import io.rong.imkit.conversation.messgelist.viewmodel.MessageViewModel;
import io.rong.imkit.conversationlist.ConversationListFragment;
import io.rong.imkit.event.Event;
import io.rong.imkit.event.uievent.PageEvent;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.refresh.constant.RefreshState;
import io.rong.imlib.model.Conversation;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpRequest;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.chat.ChatApplyListBean;
import tv.telnevia.vs.common.BaseFragment;
import tv.telnevia.vs.common.view.ToastUtils;
import tv.telnevia.vs.common.util.MessageAttachmentParser;
import tv.telnevia.vs.im.adapter.MessageListAdapter;
import tv.telnevia.vs.im.message.MKSystemMessageContent;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.utils.ExternalLinkOpener;
import tv.telnevia.vs.view.CustomLinearDecoration;
import tv.telnevia.vs.view.EmptyView;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

public class MessageListFragment extends BaseFragment {
    private final String TAG = ConversationListFragment.class.getSimpleName();
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRv;
    private MessageListAdapter mAdapter;
    private EmptyView mEmptyView;

    private String mTargetId;
    private Conversation.ConversationType mConversationType;
    private String mSenderUserId;

    private MessageViewModel mMessageViewModel;
    /**
     * Held in a field so the same observer instance is registered on the message LiveData in
     * bindConversation.
     */
    private Observer<List<UiMessage>> mListObserver = new Observer<List<UiMessage>>() {
        @Override
        public void onChanged(List<UiMessage> uiMessages) {
            refreshList(uiMessages);
        }
    };



    /**
     * Registers the list observer only after the ViewModel is bound. If the type is null or the
     * target id is empty, it logs and returns, so nothing is observed and the adapter keeps
     * showing its empty view.
     */
    private void bindConversation(String targetId, Conversation.ConversationType type, Bundle extra) {

        if (type == null || TextUtils.isEmpty(targetId)) {
            RLog.e(TAG, "Invalid intent data !!! Must put targetId and conversation type to intent.");
            return;
        }
        mMessageViewModel.bindConversation(type, targetId, extra);
        mMessageViewModel.getUiMessageLiveData().observeForever(mListObserver);
    }

    /**
     * Asks the ViewModel for the next page. The null check covers a gesture arriving before
     * initialData has created the ViewModel.
     */
    private void loadMore(RefreshLayout refreshLayout) {
        if (mMessageViewModel != null) {
            mMessageViewModel.onLoadMore();
        }
    }

    /**
     * Does nothing, and shows no loading dialog, when the attachment or its apply info is null.
     * Otherwise it queries the first page of applications (offset 0, limit 10) for that chat and
     * apply id. The link opens only if the server answers code 0 with data that is not yet
     * audited.
     */
    private void checkChatApply(MKSystemMessageContent.Attachment attachment, String url) {
        if (attachment != null && attachment.getApplyInfo() != null) {
            MKSystemMessageContent.Attachment.ApplyInfo applyInfo = attachment.getApplyInfo();

            MonkeyLoadingDialog.show(mActivity);
            new HttpRequest.Builder().url(ApiUrls.CHAT_APPLY_LIST)
                    .param("chat_id", applyInfo.getChatId())
                    .param("apply_id", applyInfo.getApplyId())
                    .param("offset", 0)
                    .param("limit", 10)
                    .build().enqueue(new HttpCallback<ResultData<ChatApplyListBean>>() {
                        @Override
                        public void onSuccess(ResultData<ChatApplyListBean> resultData, String msg, int code) {
                            // The dialog is dismissed on both the success and the failure path, so
                            // it cannot stay on screen after the request ends.
                            MonkeyLoadingDialog.dismissLoading();
                            if (resultData.getCode() == 0 && resultData.getData() != null) {
                                if (resultData.getData().isAudited()) { //已审核
                                    ToastUtils.show(mActivity.getString(R.string.apply_has_been_handled));
                                } else {
                                    ExternalLinkOpener.open(mContext, url);
                                }
                            } else {
                                // This covers a nonzero code and a code of 0 with null data;
                                // either way the server's message is shown as a toast.
                                ToastUtils.show(resultData.getMessage());
                            }
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            MonkeyLoadingDialog.dismissLoading();
                            ToastUtils.show(msg);
                        }
                    });
        }
    }

    /**
     * Opens the URL only when the server returns code 0 for this topic and reply id. Unlike
     * checkChatApply, no loading dialog is shown while the request runs.
     */
    private void checkPostCanNavigate(final String url, int topicId, int rid) {
        new HttpRequest.Builder().url(ApiUrls.POST_CHECK)
                .param("topic_id", topicId)
                .param("reply_id", rid)
                .build().enqueue(new HttpCallback<ResultData>() {
                    @Override
                    public void onSuccess(ResultData resultData, String msg, int code) {
                        if (resultData.getCode() == 0) {
                            ExternalLinkOpener.open(mContext, url);
                        } else {
                            ToastUtils.show(resultData.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        ToastUtils.show(msg);
                    }
                });
    }

    private void refresh(RefreshLayout refreshLayout) {
        if (mMessageViewModel != null) {
            mMessageViewModel.onRefresh();
        }
    }

    /**
     * Reacts only to taps on the view with id cl_attach. It returns early when the item has no
     * UiMessage, when no attachment can be parsed from it, or when the attachment's H5 URL is
     * empty.
     */
    private void onAttachClick(BaseQuickAdapter quickAdapter, View view, int position) {
        UiMessage message = mAdapter.getItem(position).getUiMessage();
        if (message == null) {
            return;
        }
        MKSystemMessageContent.Attachment attachment = MessageAttachmentParser.parse(message);
        if (attachment == null) {
            return;
        }
        if (view.getId() == R.id.cl_attach) { //只并对响应action
            String url = attachment.getH5_url();
            if (!TextUtils.isEmpty(url)) {
                // The sender user id selects the route. For example, a message from "interaction"
                // with interact type 3 goes through checkChatApply, while one from "interaction"
                // with any other type opens the link directly.
                if ("add".equals(message.getSenderUserId())) {
                    checkPostCanNavigate(url, attachment.getTopicId(), attachment.getReplyId());
                } else if ("reply".equals(message.getSenderUserId())) {
                    checkPostCanNavigate(url, attachment.getTopicId(), attachment.getReplyId());

                } else if ("interaction".equals(message.getSenderUserId()) && attachment.getInteractType() == 3) { //处理入群申请
                    checkChatApply(attachment, url);
                } else {
                    ExternalLinkOpener.open(mContext, url);
                }
            }
        }
    }

    /**
     * Replaces the whole adapter collection on every emission rather than merging changes into it.
     */
    private void refreshList(List<UiMessage> list) {
        mAdapter.setDataCollection(list);
    }

    @Override
    protected void initialData() {
        // Scoped to this fragment, so the ViewModel survives configuration changes for as long as
        // the fragment does.
        mMessageViewModel = new ViewModelProvider(this).get(MessageViewModel.class);
        // Refers to mRefreshLayout, so a page event may only arrive after initialView has assigned
        // it.
        Observer<PageEvent> observer = new Observer<PageEvent>() {
            @Override
            public void onChanged(PageEvent pageEvent) {
                if (pageEvent instanceof Event.RefreshEvent) {
                    Event.RefreshEvent event = (Event.RefreshEvent) pageEvent;
                    RefreshState state = event.state;
                    if (state.equals(RefreshState.RefreshFinish)) {
                        mRefreshLayout.finishLoadMore();
                    } else if (state.equals(RefreshState.LoadFinish)) {
                        mRefreshLayout.finishRefresh();
                    }
                }
            }
        };
        mMessageViewModel.getPageEventLiveData().observeForever(observer);

        // Reads mTargetId and mConversationType, so setTargetId and setConversationType must
        // already have been called. The extra bundle is always null here.
        bindConversation(mTargetId, mConversationType, null);

    }

    @Override
    protected void initialEvent() {
        // The refresh gesture calls loadMore and the load-more gesture calls refresh. Both helpers
        // need mRefreshLayout and mAdapter, which initialView assigns.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> loadMore(refreshLayout));
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> refresh(refreshLayout));

        mAdapter.setOnItemChildClickListener((quickAdapter, view, position) -> {
            onAttachClick(quickAdapter, view, position);
        });
    }

    @Override
    protected void initialView(View v) {
        mRefreshLayout = v.findViewById(R.id.refresh_layout);
        mRv = v.findViewById(R.id.rc_conversation_list);

        // A change duration of 0 stops item updates from cross-fading when setDataCollection
        // replaces the data.
        if (mRv.getItemAnimator() != null)
            mRv.getItemAnimator().setChangeDuration(0);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRv.setLayoutManager(linearLayoutManager);
        mRv.addItemDecoration(new CustomLinearDecoration(mActivity, 12));
        // onResolveAdapter already assigns mAdapter itself. Assigning its return value here keeps
        // the field right if that method is overridden.
        mAdapter = onResolveAdapter();
        mRv.setAdapter(mAdapter);

        mEmptyView = new EmptyView(mActivity);
        // Switching on a null String throws NullPointerException, so setSenderUserId must be given
        // a non-null value before the view is initialized. Any value other than "add" or "reply"
        // gets the default text.
        switch (mSenderUserId) {
            case "add":
                mEmptyView.setContent(getString(R.string.no_more_message_for_the_moment));
                break;
            case "reply":
                mEmptyView.setContent(getString(R.string.no_at_me_post_for_the_moment));
                break;
            default:
                mEmptyView.setContent(getString(R.string.no_received_reply_for_the_moment));
        }
        mEmptyView.setImage(R.drawable.ic_empty_no_message);
        mAdapter.setEmptyView(mEmptyView);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the layout's root layout_ attributes are not resolved against a
        // container.
        View v = inflater.inflate(R.layout.fragment_message_list, null, false);
        return v;
    }

    protected MessageListAdapter onResolveAdapter() {
        mAdapter = new MessageListAdapter();
        return mAdapter;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Depends on initialData having created the ViewModel; otherwise this call throws
        // NullPointerException.
        mMessageViewModel.onResume();
    }

    /**
     * The value is read once, when initialData binds the conversation; setting it later has no
     * effect on the bound conversation.
     */
    public void setConversationType(Conversation.ConversationType conversationType) {
        mConversationType = conversationType;
    }

    /**
     * Used both to pick the empty-view text and, through each message's own sender id, to route
     * attachment taps.
     */
    public void setSenderUserId(String senderUserId) {
        this.mSenderUserId = senderUserId;
    }

    /**
     * Like the conversation type, it must be set before initialData runs; an empty value makes the
     * binding log an error and skip observation.
     */
    public void setTargetId(String targetId) {
        this.mTargetId = targetId;
    }
}
