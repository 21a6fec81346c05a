/*
 * Shows the user's earnest-money account for third-party matches: four amounts from the account
 * request above a paged list of deal records. initialData creates the presenter and calls reload,
 * which resets the offset and requests both the first page of records and the account. The
 * presenter answers through showBillList, showAccount and onMessage. The pageIndex field is shared
 * by every paging path: loadMore advances it, showBillList reads it to decide between replacing
 * and appending, and onMessage rolls it back when a later page fails. Tapping a record opens its
 * match detail by id, except for records of type 1 or 5.
 */
package tv.telnevia.vs.match;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.DecimalFormat;
import java.util.ArrayList;

import okhttp3.Call;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.match.AccountBean;
import tv.telnevia.vs.api.model.match.BalanceListBean;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.match.data.MatchContract;
import tv.telnevia.vs.match.data.MatchPresenterImpl;
import tv.telnevia.vs.match.adapter.DealRecordAdapter;
import tv.telnevia.vs.view.EmptyView;
import tv.telnevia.vs.view.MonkeyLoadingDialog;
import tv.telnevia.vs.view.textview.NumberRegularTextView;
import tv.telnevia.vs.view.textview.NumberTextView;

/**
 * @Desc 三方比赛保证金
 */
public class ThirdEarnestMoneyActivity extends BaseUIActivity implements MatchContract.MatchView {

    /**
     * Drives both pull-to-refresh and load-more; showBillList and onMessage end its refresh or
     * load-more state after each response.
     */
    private SmartRefreshLayout refreshLayout;
    private TextView balanceTopLabel;
    private NumberTextView balanceText;
    private NumberRegularTextView totalRechargeText;
    private View balanceLine;
    private TextView grantedTopLabel;
    private NumberRegularTextView grantedText;
    private View grantedLine;
    private TextView waitGrantTopLabel;
    private NumberRegularTextView waitGrantText;
    private ConstraintLayout balanceLayout;
    private TextView dealRecordLabel;
    private RecyclerView recyclerView;

    private DealRecordAdapter dealRecordAdapter;
    private MatchPresenterImpl presenter;
    /**
     * Created in initialData, so showAccount relies on initialData having run first. The pattern
     * groups by thousands and keeps two decimals: 1234567.5 becomes 1,234,567.50 and 0.05 stays
     * 0.05.
     */
    private DecimalFormat moneyFormat;

    /**
     * A row offset, not a page number: it steps 0, 10, 20 and each request asks for 10 rows
     * starting here. Zero marks the first page, which showBillList replaces instead of appending.
     */
    private int pageIndex = 0;

    /**
     * Starts the screen with no extras; everything it shows is loaded through the presenter.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ThirdEarnestMoneyActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_third_earnest_money;
    }

    @Override
    protected void initialView() {
        getToolbar().setMiddleTitle(getString(R.string.earnest_money));
        getToolbar().setVisibility(View.VISIBLE);

        bindViews();

        dealRecordAdapter = new DealRecordAdapter();

        // The adapter shows this view whenever its data is empty, including after a first page
        // that returns no rows.
        EmptyView emptyView = new EmptyView(this);
        emptyView.setImage(R.drawable.ic_exchange_empty);
        emptyView.getTvEmpty().setText(getString(R.string.temp_no_deal_record));
        dealRecordAdapter.setEmptyView(emptyView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(dealRecordAdapter);
    }

    @Override
    protected void initialData() {
        moneyFormat = new DecimalFormat("###,###,##0.00");

        presenter = new MatchPresenterImpl(this);

        // Shown before the first requests go out; onRetry dismisses it.
        MonkeyLoadingDialog.displayLoading(this);

        reload();
    }

    @Override
    protected void initialEvent() {
        // Pull-to-refresh restarts from offset 0; load-more fetches the next 10 rows.
        refreshLayout.setOnRefreshListener((OnRefreshListener) refreshLayout -> refreshData(refreshLayout));
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) refreshLayout -> loadMore(refreshLayout));
        dealRecordAdapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
    }

    private void refreshData(RefreshLayout refreshLayout) {
        reload();
    }

    private void loadMore(RefreshLayout refreshLayout) {
        // The offset advances before the request. If the request fails, onMessage subtracts 10
        // again, so a retry asks for the same rows: offset 20 fails, it drops back to 10, and the
        // next load-more asks for 20 again.
        pageIndex += 10;

        presenter.loadBillList(10, pageIndex);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Records of type 1 or 5 ignore the tap; any other type opens ThirdMatchDetailActivity
        // with the record's third-party match id.
        int type = ((BalanceListBean.ListBean)dealRecordAdapter.getItem(position)).getType();
        if (type == 1 || type == 5) {
            return;
        }

        if (dealRecordAdapter.getItem(position) != null) {
            ThirdMatchDetailActivity.startById(ThirdEarnestMoneyActivity.this,
                    ((BalanceListBean.ListBean)dealRecordAdapter.getItem(position)).getTpMatchId());
        }
    }

    private void reload() {
        // The offset is reset before the request, so showBillList sees 0 and replaces the list
        // instead of appending to it.
        pageIndex = 0;

        presenter.loadBillList(10, pageIndex);
        // Account amounts reload together with the first page on every refresh.
        presenter.loadAccount();
    }

    @Override
    public void showBillList(BalanceListBean data) {
        // Responses can arrive after the screen is destroyed; returning early keeps them away from
        // its views.
        if (isDestroy(this)) {
            return;
        }

        ArrayList<BalanceListBean.ListBean> list = data.getList();

        // First page: end the refresh and replace the list. Fewer than 10 rows means nothing
        // follows, so load-more is marked finished. A full page re-enables load-more and clears
        // any no-more-data state left by an earlier short page or by onMessage.
        if (pageIndex == 0) {
            refreshLayout.finishRefresh();
            dealRecordAdapter.setNewData(list);
            if (list.size() < 10) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.resetNoMoreData();
            }
        } else {
            // Later page: append, end the load-more, and mark no more data when the page comes
            // back short, e.g. 7 rows at offset 20.
            dealRecordAdapter.addData(list);
            if (list.size() < 10) {
                refreshLayout.finishLoadMore();
                refreshLayout.setNoMoreData(true);
            } else {
                refreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void showAccount(AccountBean data) {
        if (isDestroy(this)) {
            return;
        }

        // Amounts arrive in cents and are divided by 100.0 into currency units, e.g. remain 123456
        // shows as 1,234.56.
        balanceText.setText(moneyFormat.format(data.getRemain() * 1.0 / 100.0));
        totalRechargeText.setText(getString(R.string.total_recharge_cny)
                + moneyFormat.format(data.getTotal() * 1.0 / 100.0));
        grantedText.setText(moneyFormat.format(data.getPaidBonus() * 1.0 / 100.0));
        waitGrantText.setText(moneyFormat.format(
                data.getUnpaidBonus() * 1.0 / 100.0));
    }

    @Override
    public void onMessage(String action, String message) {
        if (isDestroy(this)) {
            return;
        }

        // Any failure ends a running refresh.
        refreshLayout.finishRefresh();

        // Only bill-list failures touch paging. A failed later page undoes the offset step from
        // loadMore. A failed first page turns load-more off until a full first page turns it back
        // on.
        if (action.equals("getBillList")) {
            if (pageIndex > 0) {
                pageIndex -= 10;
                refreshLayout.finishLoadMore();
            } else {
                refreshLayout.setEnableLoadMore(false);
            }
        }
    }

    @Override
    public void onRetry() {
        // Dismisses the loading dialog shown in initialData.
        MonkeyLoadingDialog.dismissInstance();
    }

    @Override
    public void onResponse(Call call) {
        addCallToList(call);
    }

    /**
     * Binds every view field by id. initialView calls it before the adapter is attached, so the
     * fields are set before anything reads them.
     */
    private void bindViews() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        balanceTopLabel = (TextView) findViewById(R.id.tv_banlance_top);
        balanceText = (NumberTextView) findViewById(R.id.tv_balance);
        totalRechargeText = (NumberRegularTextView) findViewById(R.id.tv_total_recharge);
        balanceLine = findViewById(R.id.v_line);
        grantedTopLabel = (TextView) findViewById(R.id.tv_granted_top);
        grantedText = (NumberRegularTextView) findViewById(R.id.tv_granted);
        grantedLine = findViewById(R.id.v_line1);
        waitGrantTopLabel = (TextView) findViewById(R.id.tv_wait_grant_top);
        waitGrantText = (NumberRegularTextView) findViewById(R.id.tv_wait_grant);
        balanceLayout = (ConstraintLayout) findViewById(R.id.cl_balance);
        dealRecordLabel = (TextView) findViewById(R.id.tv_deal_record);
        recyclerView = (RecyclerView) findViewById(R.id.rv);
    }

}
