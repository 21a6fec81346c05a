/*
 * Paged permit list with pull-to-refresh and load-more, driven by TicketRequestsImpl, which
 * reports back through showPermitCheck, onRequestFailed and onRetry. refreshData creates the
 * presenter on first use and asks for the first page, and loadMore asks for the next offset.
 * showPermitCheck either replaces or appends rows and turns load-more on or off depending on
 * whether a full page arrived. loadMore uses the presenter without a null check, so refreshData
 * must run first, as initialData does. A successful claim event reloads from the first page.
 */
package tv.telnevia.vs.shop.permit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.PermitCheckBean;
import tv.telnevia.vs.ticket.network.TicketBaseFragment;
import tv.telnevia.vs.ticket.network.TicketContract;
import tv.telnevia.vs.ticket.network.TicketRequestsImpl;
import tv.telnevia.vs.view.EmptyViewFactory;
import tv.telnevia.vs.view.MatchEmptyView;
import tv.telnevia.vs.view.RecyclerViewHelper;

public class PermitListFragment extends TicketBaseFragment implements TicketContract.TicketView {

  private SmartRefreshLayout refreshLayout;
  private RecyclerView recyclerView;
  private PermitAdapter adapter;
  private TicketRequestsImpl presenter;

  /**
   * Value reported with the last result. A value of 0 marks a first-page result, and loadMore adds
   * pageSize to it to form the next offset.
   */
  private int currentPage = 0;
  /**
   * A returned page shorter than this means the end of the list has been reached.
   */
  private final int pageSize = 10;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.activity_permit_list_fragment, container, false);
  }

  @Override
  protected void initialView(View view) {
    refreshLayout = view.findViewById(R.id.refresh_layout);
    recyclerView = view.findViewById(R.id.rv);

    recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
    recyclerView.addItemDecoration(RecyclerViewHelper.createDecoration("", 10));
    adapter = new PermitAdapter();
    adapter.setEmptyView(EmptyViewFactory.createDefaultEmptyView(mContext));
    recyclerView.setAdapter(adapter);
    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        PermitCheckBean.ListBean permitBean = adapter.getItem(position);
        if (permitBean.getStatus() != 3) {
          PermitDetailActivity.launch(permitBean.getPid());
        } else {
          ToastUtil.showToast("");
        }
      }
    });

    // The casts pick the listener interface each method reference implements.
    refreshLayout.setOnRefreshListener((OnRefreshListener) this::onRefresh);
    refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this::onLoadMore);
  }

  private void onRefresh(RefreshLayout refreshLayout) {
    refreshData();
  }

  private void onLoadMore(RefreshLayout refreshLayout) {
    loadMore();
  }

  @Override
  protected void initialData() {
    refreshData();
  }

  @Override
  public void refreshData() {
    if (presenter == null) {
      presenter = new TicketRequestsImpl(this);
    }
    // A refresh always restarts at offset 0 and asks for pageSize items.
    presenter.checkPermit(2, 0, pageSize);
  }

  private void loadMore() {
    // Example: after a result reported with currentPage 10, this asks for offset 20 with 10 items.
    presenter.checkPermit(2, currentPage + pageSize, pageSize);
  }

  @Override
  public void showPermitCheck(PermitCheckBean data, int currentPage) {
    // Returns early when isUnavailable() is true, so no views are touched.
    if (isUnavailable()) {
      return;
    }

    this.currentPage = currentPage;

    ArrayList<PermitCheckBean.ListBean> permitList = data.getList();
    // A first page replaces all rows and clears any earlier no-more-data state. Example: 7 items
    // with pageSize 10 disables load-more, while exactly 10 items keeps it on.
    if (this.currentPage == 0) {
      refreshLayout.resetNoMoreData();

      if (permitList != null && permitList.size() > 0) {
        adapter.setNewData(permitList);
        if (permitList.size() < pageSize) {
          refreshLayout.setEnableLoadMore(false);
        } else {
          refreshLayout.setEnableLoadMore(true);
        }
      } else {
        showEmptyView();
      }
    } else {
      // Later pages are appended. A short or empty page marks the end of the data, and a full page
      // keeps load-more enabled.
      if (permitList != null && permitList.size() > 0) {
        adapter.addData(permitList);
        if (permitList.size() < pageSize) {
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
  public void onRequestFailed(String url, int code, String message) {
    if (isUnavailable()) {
      return;
    }
    // The empty view is swapped in only when the userPassCheckList request fails and no rows are
    // on screen; a failure with rows showing keeps the existing rows.
    if (ApiUrls.userPassCheckList.equals(url)) {
      if (adapter.getData().size() == 0) {
        showEmptyView();
      }
    }
  }

  private void showEmptyView() {
    // The data is cleared first so the empty view shows, and load-more stays off until a refresh
    // returns a full page. The retry button runs refreshData.
    adapter.setNewData(null);
    MatchEmptyView emptyView = new MatchEmptyView(mActivity);
    emptyView.setText(getString(R.string.temp_no_pass));
    emptyView.setImage(R.drawable.ic_empty_ticket);
    emptyView.getBtnEmpty().setOnClickListener(this::onRetryClick);
    adapter.setEmptyView(emptyView);
    refreshLayout.setEnableLoadMore(false);
  }

  private void onRetryClick(View v) {
    refreshData();
  }

  /**
   * Ends both the refresh and the load-more indicators, whichever one is running.
   */
  @Override
  public void onRetry() {
    if (isUnavailable()) {
      return;
    }
    refreshLayout.finishRefresh();
    refreshLayout.finishLoadMore();
  }

  @Override
  public void onEventMainThread(EventBusKey.EventBusMsg<Object> msg) {
    super.onEventMainThread(msg);
    switch (msg.getType()) {
      case EventBusKey.EVENTBUS_PERMIT_GET_SUCCEED: {
        refreshData();
        break;
      }
    }
  }
}
