/*
 * Shows one channel's post list in one of three orders (newest, hot or essence), paged through a
 * pull-to-refresh layout, and lets the user open posts, authors and teams or act on a post from a
 * bottom menu. Requests go through ChannelPresenter, which answers through the
 * ChatContract.ChatChannelView callbacks: showPostList fills the adapter and sets the paging
 * state, and onRequestFinished ends the spinners. Permission data and report reasons can reach the
 * fragment before or after its view exists; before, they go into the arguments bundle for
 * initialData to apply. Event-bus messages about post changes update matching rows in place,
 * remove them, or reload the newest list.
 */
package tv.telnevia.vs.channel;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;

import okhttp3.Call;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.chat.ChatAuthChannelBean;
import tv.telnevia.vs.api.model.chat.PostBarListBean;
import tv.telnevia.vs.api.model.chat.PostBarListItemBean;
import tv.telnevia.vs.api.model.chat.PostChangeBean;
import tv.telnevia.vs.api.model.chat.ReportReasonListBean;
import tv.telnevia.vs.api.model.team.TeamItemBean;
import tv.telnevia.vs.channel.adapter.PostBarListAdapter;
import tv.telnevia.vs.channel.chatsettings.ChatContract;
import tv.telnevia.vs.channel.chatsettings.ChannelPresenter;
import tv.telnevia.vs.common.BaseFragment;
import tv.telnevia.vs.common.view.ToastUtils;
import tv.telnevia.vs.common.util.ConfirmDialogHelper;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.login.account.LoginManager;
import tv.telnevia.vs.my.user.UserActivity;
import tv.telnevia.vs.team.TeamHomeActivity;
import tv.telnevia.vs.view.BottomDialog1;
import tv.telnevia.vs.view.BottomDialogItem;
import tv.telnevia.vs.view.CustomLinearDecoration;
import tv.telnevia.vs.view.EmptyView;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

public class PostBarListFragment extends BaseFragment implements ChatContract.ChatChannelView {


    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private PostBarListAdapter adapter;
    private ChannelPresenter presenter;
    /**
     * The chat and channel ids are passed unchanged to every presenter call, so they scope every
     * list request and every post action.
     */
    private int chatId;
    private int channelId;
    /**
     * Chooses the request in refreshData and loadMoreData: 0 for newest, 1 for hot, 2 for essence;
     * any other value sends no request.
     */
    private int listType;
    /**
     * Created on first use in showItemMenu and then reused, with its items cleared and rebuilt for
     * each post.
     */
    private BottomDialog1 menuDialog;
    /**
     * Shared report-reason dialog; its click listener is set once in initialEvent, so the post
     * being reported is passed through selectedTopicId.
     */
    private BottomDialog1 reportDialog;
    /**
     * Set each time a post's menu opens, and read when a report reason is picked.
     */
    private int selectedTopicId;
    private ChatAuthChannelBean authBean;
    private ReportReasonListBean reportReasonBean;
    /**
     * showPostList compares each page against this size, and the requests in refreshData and
     * loadMoreData ask for the same count of 20, so a full page signals that more may follow.
     */
    private final int PAGE_SIZE = 20;
    //权限
    private boolean hasTopPermission = false;
    private boolean hasDeletePermission = false;

    /**
     * The three values are stored under the keys that initialData reads back.
     */
    public static PostBarListFragment newInstance(int chatId, int channelId, int type) {
        PostBarListFragment fragment = new PostBarListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("chat_id", chatId);
        bundle.putInt("channel_id", channelId);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_postbar_list, container, false);
    }

    @Override
    protected void initialData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            chatId = bundle.getInt("chat_id");
            channelId = bundle.getInt("channel_id");
            listType = bundle.getInt("type");
            // The list type is also handed to the adapter, which may show rows differently in each
            // mode.
            adapter.setReplyMode(listType);
            // These two entries are present only if setAuthBean or setReportReasons put them in
            // the arguments before the view existed.
            authBean = bundle.getParcelable("auth_bean");
            reportReasonBean = bundle.getParcelable("reason_bean");
            if (authBean != null) {
                applyAuthority(authBean);
            }
            if (reportReasonBean != null) {
                showReportReasons(reportReasonBean);
            }
        }
        // The presenter is created here, so the paging, menu and reload methods that call it must
        // not run before initialData.
        presenter = new ChannelPresenter(this);
    }

    @Override
    protected void initialView(View view) {
        initView(view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.addItemDecoration(new CustomLinearDecoration(mActivity, 12, LinearLayoutManager.VERTICAL));
        if (recyclerView.getItemAnimator() != null) {
            // A zero change duration means notifyItemChanged calls in onPostChanged redraw a row
            // at once instead of cross-fading it.
            recyclerView.getItemAnimator().setChangeDuration(0L);
        }
        adapter = new PostBarListAdapter();
        recyclerView.setAdapter(adapter);
        if (recyclerView.getItemAnimator() != null) {
            recyclerView.getItemAnimator().setChangeDuration(0L);
        }
        reportDialog = new BottomDialog1(mActivity);
        reportDialog.setCancelVisible(false);

    }

    @Override
    protected void initialEvent() {
        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        adapter.setOnItemChildClickListener(this::onItemChildClick);
        reportDialog.setOnItemClickListener(item -> onMenuItemSelected(item));
    }

    private void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refreshData();
    }

    /**
     * Always asks for offset 0, and showPostList treats page 0 as a replacement of the whole list.
     */
    private void refreshData() {
        switch (listType) {
            case 0:
                presenter.getNewestPostList(chatId, channelId, 0, 20);
                break;
            case 1:
                presenter.getHotPostList(chatId, channelId, 0, 20);
                break;
            case 2:
                presenter.getEssencePostList(chatId, channelId, 0, 20);
                break;
        }
    }

    private void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadMoreData();
    }

    /**
     * Uses the count of rows already loaded as the offset; for example, with 40 rows shown, the
     * next request is for offset 40, count 20.
     */
    private void loadMoreData() {
        switch (listType) {
            case 0:
                presenter.getNewestPostList(chatId, channelId, adapter.getData().size(), 20);
                break;
            case 1:
                presenter.getHotPostList(chatId, channelId, adapter.getData().size(), 20);
                break;
            case 2:
                presenter.getEssencePostList(chatId, channelId, adapter.getData().size(), 20);
                break;
        }
    }

    /**
     * The adapter argument is the generic one from the click library, so rows are read from the
     * typed field instead.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        PostBarListItemBean itemBean = this.adapter.getData().get(position);
        if (view.getId() == R.id.aiv || view.getId() == R.id.ntv) {
            UserActivity.start(mActivity, itemBean.getUid());
        } else if (view.getId() == R.id.iv_more) {
            showItemMenu(position);
        } else if (view.getId() == R.id.tv_view_team_home) {
            TeamItemBean teamInfo = itemBean.getTeamInfo();
            // The team page opens only for a team id above zero; a missing team or zero id does
            // nothing.
            if (teamInfo != null && teamInfo.getTeamId() > 0) {
                TeamHomeActivity.start(teamInfo.getTeamId());
            }
        } else if (view.getId() == R.id.cl_content) {
            PostBarDetailActivity.openPostBar(mActivity, chatId, channelId, this.adapter.getData().get(position).getTopicId());
        }
    }

    /**
     * Positions outside the current data are ignored, which guards against clicks on rows that
     * were just removed.
     */
    private void showItemMenu(int position) {
        if (position < 0 || position >= adapter.getData().size()) {
            return;
        }
        PostBarListItemBean topicItem = adapter.getData().get(position);
        selectedTopicId = topicItem.getTopicId();
        int loginUid = LoginManager.getInstance().getUid();
        int postUid = topicItem.getUid();
        if (menuDialog == null) {
            menuDialog = new BottomDialog1(getContext());
            menuDialog.setCancelVisible(false);
        }
        menuDialog.clearItems();
        // Ids map to actions in handleMenuAction: 1 pin, 2 unpin, 3 mark essence, 4 unmark
        // essence, 5 delete, 6 report. Top permission gives pin, essence and delete on any post.
        // Without it, the author sees delete only with delete permission, and anyone else sees
        // report, so an author without delete permission gets an empty menu.
        if (hasTopPermission) {
            BottomDialogItem topItem;
            // A top value of 0 means the post is not pinned, so the option offered is to pin it;
            // any other value offers unpinning. The essence flag below works the same way.
            if (topicItem.getTop() == 0) {
                topItem = new BottomDialogItem(getString(R.string.set_to_top));
                topItem.setId(1);
            } else {
                topItem = new BottomDialogItem(getString(R.string.cancel_top));
                topItem.setId(2);
            }
            menuDialog.addItem(topItem);
            BottomDialogItem essenceItem;
            if (topicItem.getGreat() == 0) {
                essenceItem = new BottomDialogItem(getString(R.string.set_to_essence));
                essenceItem.setId(3);
            } else {
                essenceItem = new BottomDialogItem(getString(R.string.cancel_essence));
                essenceItem.setId(4);
            }
            menuDialog.addItem(essenceItem);
            BottomDialogItem deleteItem = new BottomDialogItem(getString(R.string.delete_post));
            deleteItem.setId(5);
            menuDialog.addItem(deleteItem);
        } else {
            if (loginUid == postUid) {
                if (hasDeletePermission) {
                    BottomDialogItem deleteItem = new BottomDialogItem(getString(R.string.delete_post));
                    deleteItem.setId(5);
                    menuDialog.addItem(deleteItem);
                }
            } else {
                BottomDialogItem report = new BottomDialogItem(getString(R.string.report));
                report.setId(6);
                menuDialog.addItem(report);
            }
        }
        // The listener is replaced on every show so that it acts on the post whose menu was
        // opened.
        menuDialog.setOnItemClickListener(item -> {
            handleMenuAction(topicItem, item);
        });
        menuDialog.show();
    }

    private void handleMenuAction(PostBarListItemBean topicItem, BottomDialogItem item) {
        switch (item.getId()) {
            case 1:
                presenter.setPostTop(chatId, channelId, topicItem.getTopicId(), true);
                break;
            case 2:
                presenter.setPostTop(chatId, channelId, topicItem.getTopicId(), false);
                break;
            case 3:
                presenter.setPostEssence(chatId, channelId, topicItem.getTopicId(), true);
                break;
            case 4:
                presenter.setPostEssence(chatId, channelId, topicItem.getTopicId(), false);
                break;
            case 5:
                // Deletion goes through a confirmation dialog, and the presenter is called only
                // from onConfirm.
                ConfirmDialogHelper.showConfirmDialog(mActivity, getString(R.string.confirm_delete_post_question), "",
                        getString(R.string.temp_not_delete), getString(R.string.confirm_delete), true, new ConfirmDialogHelper.DialogListener() {
                            @Override
                            public void onConfirm(DialogInterface dialog) {
                                presenter.deletePost(chatId, channelId, topicItem.getTopicId());
                            }
                        });
                break;
            case 6:
                // Only opens the reason picker; the report is sent from onMenuItemSelected with
                // the chosen reason's id.
                reportDialog.show();
                break;
            default:
                break;
        }
    }

    private void onMenuItemSelected(@NonNull BottomDialogItem item) {
        // The item id is the reason id that showReportReasons copied from the server list.
        presenter.reportPost(selectedTopicId, item.getId());
    }

    private void initView(View view) {
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv);
    }

    @Override
    public void showLoading() {
        // Skips the dialog once the fragment can no longer show UI, as the other view callbacks
        // below do.
        if (isUnavailable()) {
            return;
        }
        MonkeyLoadingDialog.showLoading(mActivity);
    }

    @Override
    public void onRequestFinished() {
        // Called after either kind of request, so it ends both the refresh and the load-more
        // spinner.
        MonkeyLoadingDialog.dismissLoading();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void addCall(Call call) {
        addCallToList(call);
    }

    @Override
    public void showPostList(PostBarListBean bean, int page) {
        if (isUnavailable()) {
            return;
        }
        ArrayList<PostBarListItemBean> list = bean.getList();
        if (page == 0) {
            refreshLayout.resetNoMoreData();
            adapter.setNewData(list);
            if (list != null && list.size() == PAGE_SIZE) {
                refreshLayout.setEnableLoadMore(true);
            } else {
                refreshLayout.setEnableLoadMore(false);
            }
        } else {
            if (list != null && list.size() > 0) {
                adapter.addData(list);
                if (list.size() < PAGE_SIZE) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    refreshLayout.resetNoMoreData();
                    refreshLayout.setEnableLoadMore(true);
                }
            } else {
                refreshLayout.setNoMoreData(true);
            }
        }
    }


    @Override
    public void onReportSucceed() {
        if (isUnavailable()) {
            return;
        }
        ToastUtils.show(getString(R.string.report_succeed_toast));
    }

    @Override
    public void showEmptyView(String msg) {
        if (isUnavailable()) {
            return;
        }
        // Builds the empty view once; later calls keep the one already attached.
        if (adapter.getEmptyViewCount() == 0) {
            EmptyView emptyView = new EmptyView(mContext);
            emptyView.setImage(R.drawable.ic_empty_search);
            emptyView.setContent(getString(R.string.post_bar_empty_text));
            adapter.setEmptyView(emptyView);
        }
    }

    @Override
    public void applyAuthority(ChatAuthChannelBean data) {
        if (isUnavailable()) {
            return;
        }
        ArrayList<Integer> authIds = data.getAuthIds();
        if (authIds == null) {
            hasTopPermission = false;
            hasDeletePermission = false;
        } else {
            // 40003 allows top/essence/delete on any post, 40001 allows deleting one's own post
            hasTopPermission = authIds.contains(40003);
            hasDeletePermission = authIds.contains(40001);
        }
    }

    @Override
    public void showReportReasons(ReportReasonListBean bean) {
        if (isUnavailable()) {
            return;
        }
        ArrayList<ReportReasonListBean.ListBean> list = bean.getList();
        // A null or empty reason list keeps any reasons already in the dialog instead of clearing
        // them.
        if (list != null && list.size() > 0) {
            reportDialog.clearItems();
            for (ReportReasonListBean.ListBean listBean : list) {
                BottomDialogItem item = new BottomDialogItem(listBean.getReasonName());
                item.setId(listBean.getReasonId());
                reportDialog.addItem(item);
            }
        }
    }

    /**
     * A null recyclerView means the view is not built yet. In that case the reasons are put in the
     * arguments under the key initialData reads; otherwise they are applied at once.
     */
    public void setReportReasons(ReportReasonListBean reasonBean) {
        if (recyclerView == null) {
            Bundle bundle = getArguments();
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putParcelable("reason_bean", reasonBean);
        } else {
            showReportReasons(reasonBean);
        }
    }

    /**
     * Follows the same rule as setReportReasons: the value is put in the arguments before the view
     * exists and applied directly afterwards.
     */
    public void setAuthBean(ChatAuthChannelBean authBean) {
        if (recyclerView == null) {
            Bundle bundle = getArguments();
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putParcelable("auth_bean", authBean);
        } else {
            applyAuthority(authBean);
        }
    }

    /**
     * Shows the loading dialog, then re-requests the first page of the current list type.
     */
    public void reload() {
        showLoading();
        refreshData();
    }

    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> msg) {
        super.onEventMainThread(msg);
        if (isUnavailable()) {
            return;
        }
        // Only message type 1109 carrying a PostChangeBean is handled here; other messages are
        // left to the base class.
        if (msg.getType() == 1109 && msg.getData() instanceof PostChangeBean) {
            PostChangeBean bean = (PostChangeBean) msg.getData();
            onPostChanged(bean);
        }
    }

    private void onPostChanged(PostChangeBean bean) {
        // Changes from other chats or channels are ignored.
        if (bean.getChatId() == chatId && bean.getChanId() == channelId) {
            // Type 7 on the newest list scrolls to the top when there are rows and refetches the
            // first page. The loop below still scans the rows as they are now.
            if (bean.getType() == 7 && listType == 0) {
                if (adapter.getData().size() > 0) {
                    recyclerView.scrollToPosition(0);
                }
                refreshData();
            }
            int topicId = bean.getTopicId();
            for (int i = 0; i < adapter.getData().size(); i++) {
                PostBarListItemBean item = adapter.getData().get(i);
                if (item.getTopicId() == topicId) {
                    // Types 1 and 2 set the pinned flag to 1 or 0, and type 3 marks the post as
                    // essence. Type 4 removes the post from the essence list (listType 2) but only
                    // clears the flag in other lists, and type 5 removes the post.
                    switch (bean.getType()) {
                        case 1:
                            item.setTop(1);
                            adapter.notifyItemChanged(i);
                            break;
                        case 2:
                            item.setTop(0);
                            adapter.notifyItemChanged(i);
                            break;
                        case 3:
                            item.setGreat(1);
                            adapter.notifyItemChanged(i);
                            break;
                        case 4:
                            if (listType == 2) {
                                adapter.remove(i);
                            } else {
                                item.setGreat(0);
                                adapter.notifyItemChanged(i);
                            }
                            break;
                        case 5:
                            adapter.remove(i);
                            break;
                        default:
                            break;
                    }
                    // Stops at the first row with the matching topic id, so removing a row cannot
                    // shift the indexes of rows still to be checked.
                    break;
                }
            }
        }
    }
}
