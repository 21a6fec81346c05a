/*
 * Screen listing the user's permits. initialView sets up the toolbar, the vertical list and its
 * adapter, initialData starts the first fetch, and loadPermitList fills the adapter from the
 * pass-check list endpoint. Tapping an entry opens its detail screen unless its status is 3, in
 * which case a toast is shown instead. An EVENTBUS_PERMIT_GET_SUCCEED event reloads the list so
 * reward counts stay current after a claim.
 */
package tv.telnevia.vs.shop.permit;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.ResultListData;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.PermitBean;
import tv.telnevia.vs.view.EmptyViewFactory;
import tv.telnevia.vs.view.RecyclerViewHelper;

public class PermitListActivity extends BaseUIActivity {

  private RecyclerView recyclerView;
  private PermitListAdapter adapter;

  /**
   * Static entry point that starts the screen without extras.
   */
  public static void launch() {
    ActivityUtils.startActivity(PermitListActivity.class);
  }

  @Override
  protected void initialView() {
    getToolbar().setVisibility(View.VISIBLE);
    getToolbar().setMiddleTitle("");

    recyclerView = findViewById(R.id.rv);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.addItemDecoration(RecyclerViewHelper.createDecoration("", 10));
    adapter = new PermitListAdapter();
    adapter.setEmptyView(EmptyViewFactory.createDefaultEmptyView(mContext));
    recyclerView.setAdapter(adapter);
    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        PermitBean permitBean = adapter.getItem(position);
        // Entries with status 3 cannot be opened; every other status opens the detail screen with
        // the permit id.
        if (permitBean.getStatus() != 3) {
          PermitDetailActivity.launch(permitBean.getPid());
        } else {
          ToastUtil.showToast("");
        }
      }
    });
  }

  @Override
  protected void initialData() {
    super.initialData();

    loadPermitList();
  }

  private void loadPermitList() {
    // Only a response code of 0 counts as success. Each successful load replaces the whole list
    // through setNewData, so repeated reloads never append duplicates; any other code is routed to
    // onFail.
    new HttpClient.RequestBuilder().setUrl(ApiUrls.passCheckList).build().execute(new HttpCallback<ResultData<ResultListData<PermitBean>>>() {

      @Override
      public void onSuccess(ResultData<ResultListData<PermitBean>> result, String message, int method) {
        if (result.getCode() == 0) {
          List<PermitBean> dataList = result.getData().getList();
          adapter.setNewData(dataList);
        } else {
          onFail(method, message);
        }
      }

      @Override
      public void onFail(int reason, String message) {

      }
    });
  }

  /**
   * Runs the base handler first, then reloads after a successful claim; other event types are
   * ignored here.
   */
  @Override
  public void onEventMainThread(EventBusKey.EventBusMsg<Object> msg) {
    super.onEventMainThread(msg);
    switch (msg.getType()) {
      case EventBusKey.EVENTBUS_PERMIT_GET_SUCCEED: {
        loadPermitList();
        break;
      }
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_permit_list;
  }
}
