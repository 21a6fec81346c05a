/*
 * Shows the blacklist of one chat as a paged list with pull-to-refresh, load-more and
 * swipe-to-delete rows. The chat id comes from the "chat_id" intent extra, which start sets.
 * ChannelPresenter makes the requests, and results come back through the ChatContract callbacks.
 * onBlackListLoaded stores the offset it is given, and loadMoreList builds the next request from
 * that offset. A delete tap only asks the presenter to remove the user, and the row goes away when
 * removeBlackUser is called back.
 */
package tv.telnevia.vs.channel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.MKUser;
import tv.telnevia.vs.api.model.chat.ChatBlackListBean;
import tv.telnevia.vs.channel.adapter.ChatBlackListAdapter;
import tv.telnevia.vs.channel.chatsettings.ChatContract;
import tv.telnevia.vs.channel.chatsettings.ChannelPresenter;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.my.user.UserActivity;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.view.EmptyView;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

public class ChatBlackListActivity extends BaseUIActivity implements ChatContract.ChatChannelView {


    private ConstraintLayout contentLayout;
    private TextView titleView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private ChatBlackListAdapter adapter;
    /**
     * Next-page offset as reported by the last onBlackListLoaded call, starting at 0.
     */
    private int offset=0;
    private final int pageSize=10;
    private ChannelPresenter presenter;
    private int chatId;

    @Override
    protected void initialData() {
        presenter=new ChannelPresenter(this);
        // A missing extra gives chat id 0, which is still sent to the presenter.
        chatId=getIntent().getIntExtra("chat_id",0);
        // The presenter is created on the line above, so it exists before the first request.
        loadFirstPage();
    }

    @Override
    protected void initialEvent() {
        refreshLayout.setOnRefreshListener(this::onRefreshData);
        refreshLayout.setOnLoadMoreListener(this::onLoadMoreData);
        // adapter must already exist here, since it is built in initialView.
        adapter.setOnItemChildClickListener(this::onItemChildClick);
    }

    @Override
    protected void initialView() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle(getResources().getString(R.string.black_room));
        initView();

        // Setting the change animation to zero stops rows flashing when they are updated.
        if (recyclerView.getItemAnimator()!=null){
            recyclerView.getItemAnimator().setChangeDuration(0);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter=new ChatBlackListAdapter();
        adapter.setSwipeEnabled(true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so its views exist during the base class setup.
        setContentView(R.layout.activity_chat_black_list);
        super.onCreate(savedInstanceState);
    }

    private void onRefreshData(RefreshLayout refreshLayout) {
        loadFirstPage();
    }

    private void onLoadMoreData(RefreshLayout refreshLayout) {
        loadMoreList();
    }

    /**
     * The adapter parameter shadows the field, so the item is read through this.adapter.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {

        MKUser user=this.adapter.getItem(i);
        int uid=user.getUid();

        if (view.getId()==R.id.aiv){
            UserActivity.start(this,uid);
        }else if (view.getId()==R.id.rl_delete){
            // The row is not removed here; removeBlackUser drops it once the presenter reports
            // success.
            presenter.removeFromBlackList(chatId,uid);
        }
    }
    private void loadMoreList() {
        // For example, a stored offset of 10 with a page size of 10 requests offset 20.
        int nextOffset=offset+pageSize;
        presenter.loadBlackList(chatId,nextOffset,pageSize);
    }

    private void loadFirstPage() {
        presenter.loadBlackList(chatId,0,pageSize);
    }

    private void showEmptyView() {
        EmptyView emptyView=new EmptyView(mContext);
        emptyView.setImage(R.drawable.ic_empty_search1);
        emptyView.setContent(getString(R.string.temp_no_member_in_black_list));
        adapter.setEmptyView(emptyView);
        // The background is cleared only when the adapter holds no rows at the moment of this
        // call.
        if (adapter.getData().size()==0){
            recyclerView.setBackground(null);
        }
    }

    @Override
    public void onEvent(String url, int err, String desc) {
        if (BaseCompatActivity.isDestroy(this)){
            return;
        }
        // A failed blacklist request falls back to the empty view, and other URLs are ignored.
        if (url.equals(ApiUrls.CHAT_BLACK_LIST)){
            showEmptyView();
        }
    }

    public static void start(Context context,int chatId) {
        Intent intent = new Intent(context, ChatBlackListActivity.class);
        intent.putExtra("chat_id",chatId);
        context.startActivity(intent);
    }

    private void initView() {
        contentLayout=findViewById(R.id.cl_content);
        titleView=findViewById(R.id.tv_title);
        refreshLayout=findViewById(R.id.refresh_layout);
        recyclerView=findViewById(R.id.rv);
    }

    @Override
    public void removeBlackUser(int uId) {
        if (BaseCompatActivity.isDestroy(this)){
            return;
        }
        List<MKUser> list=adapter.getData();
        // Only the first row with a matching uid is removed, and an unknown uid leaves the list
        // unchanged.
        for (int index=0;index<list.size();index++){
            MKUser channelUser=list.get(index);
            if (channelUser.getUid()==uId){
                adapter.remove(index);
                break;
            }
        }
    }

    @Override
    public void showLoading() {
        if (BaseCompatActivity.isDestroy(this)){
            return;
        }
        MonkeyLoadingDialog.showDialog(this);
    }

    @Override
    public void hideLoading() {
        MonkeyLoadingDialog.dismissDialog();
        // Both are finished because either a refresh or a load-more may be pending.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void addCall(Call call) {
        addCallToList(call);
    }

    @Override
    public void onBlackListLoaded(ChatBlackListBean bean,int next_off) {
        if (BaseCompatActivity.isDestroy(this)){
            return;
        }
        // The offset is updated before the branch, so a next_off of 0 is handled as a fresh first
        // page.
        offset=next_off;
        ChatBlackListBean mData=bean;
        recyclerView.setBackgroundResource(R.drawable.shape_corner_25263d_4dp);
        showEmptyView();
        ArrayList<MKUser> newData=mData.getList();

        // A first page replaces the list; for example, 7 rows (fewer than 10) turn load-more off.
        // An empty or null page leaves the load-more state as it was.
        if (offset==0){
            refreshLayout.resetNoMoreData();
            adapter.setNewData(newData);
            if (newData!=null&&newData.size()>0){
                if (newData.size()<pageSize){
                    refreshLayout.setEnableLoadMore(false);
                }else {
                    refreshLayout.setEnableLoadMore(true);
                }
            }
        }else {
            // Later pages are appended, and a short or empty page marks the end so that no more
            // loads are triggered.
            if (newData!=null&&newData.size()>0){
                adapter.addData(newData);
                if (newData.size()<pageSize){
                    refreshLayout.setNoMoreData(true);
                }else {
                    refreshLayout.resetNoMoreData();
                    refreshLayout.setEnableLoadMore(true);
                }
            }else {
                refreshLayout.setNoMoreData(true);
            }
        }
    }

}
