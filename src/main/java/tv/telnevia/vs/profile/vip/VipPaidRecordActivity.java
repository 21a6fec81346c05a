/*
 * Lists the user's VIP payment records in pages of ten, using an item offset. initialData requests
 * offset 0, and the adapter's load-more listener moves the offset forward by ten and requests
 * again. onVipList replaces or appends the rows and ends paging when a page returns fewer than ten
 * items. A failed "list" request moves the offset back, so the next load-more asks for the same
 * page again.
 */
package tv.telnevia.vs.profile.vip;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import okhttp3.Call;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.vip.VipListBean;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.profile.adapter.VipPaidRecordAdapter;
import tv.telnevia.vs.profile.network.contract.VipContract;
import tv.telnevia.vs.profile.network.presenter.VipPresenter;
import tv.telnevia.vs.view.EmptyView;
import tv.telnevia.vs.view.HomeLoadMoreView;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

public class VipPaidRecordActivity extends BaseUIActivity implements VipContract.VipView {

    private RecyclerView recyclerView;

    private VipPaidRecordAdapter adapter;

    private VipPresenter vipRequester;
    /**
     * Offset of the page requested last; loadNextPage raises it before the request and onMessage
     * lowers it after a failed one.
     */
    private int pageOffset = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_vip_paid_record);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialView() {
        getToolbar().setMiddleTitle("");
        getToolbar().setVisibility(View.VISIBLE);
        recyclerView = (RecyclerView) this.findViewById(R.id.rv);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new VipPaidRecordAdapter();
        // Footer that the adapter shows while a further page loads, at the end of the list and
        // after a failure.
        adapter.setLoadMoreView(new HomeLoadMoreView());
        recyclerView.setAdapter(adapter);

        // Shown by the adapter in place of rows when the record list is empty.
        EmptyView emptyView = new EmptyView(this);
        emptyView.setImage(R.drawable.ic_empty_record);
        emptyView.setContent("");
        adapter.setEmptyView(emptyView);

    }

    @Override
    protected void initialData() {
        vipRequester = new VipPresenter(this);
        vipRequester.loadVipPage(pageOffset, 10);
    }

    @Override
    protected void initialEvent() {
        adapter.setOnLoadMoreListener(() -> loadNextPage(), recyclerView);
    }

    private void loadNextPage() {
        pageOffset += 10;
        vipRequester.loadVipPage(pageOffset, 10);
    }

    @Override
    public void onVipList(ArrayList<VipListBean.ListBean> list) {
        // Offset 0 is the first page, so its rows replace any data. Example: 7 rows returned calls
        // loadMoreEnd(true), which also hides the end footer.
        if (pageOffset == 0) {
            adapter.setNewData(list);
            if (list.size() < 10) {
                adapter.loadMoreEnd(true);
            }
        } else {
            // Later pages first end the running load-more state, then append. Example: 4 rows at
            // offset 20 are added and loadMoreEnd(false) keeps the end footer visible.
            adapter.loadMoreComplete();
            adapter.addData(list);
            if (list.size() < 10) {
                adapter.loadMoreEnd(false);
            }
        }
    }

    @Override
    public void onMessage(String tag, String message) {
        // Only the "list" tag counts as a failed page; other tags are ignored.
        if ("list".equals(tag)) {
            adapter.loadMoreFail();
            // Example: a failure at offset 20 returns it to 10, so the next load-more asks for 20
            // again; a failed first page stays at 0.
            if (pageOffset > 0) {
                pageOffset -= 10;
            }
        }
    }

    @Override
    public void onFinish() {
        MonkeyLoadingDialog.displayLoading(this);
    }

    @Override
    public void onRetry() {
        MonkeyLoadingDialog.dismissInstance();
    }

    @Override
    public void onResponse(Call call) {
        addCallToList(call);
    }
}
