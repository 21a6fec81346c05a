/*
 * Ticket exchange page: a three-column grid of commodities under a header that shows the remaining
 * ticket count, plus a confirm button. onViewCreated builds the header and adapter, then asks
 * DataManager for the prop set and the commodity list. Tapping a cell stores its position in the
 * adapter's selectedPosition. Confirm posts EXCHANGE_COMMODITY for the goods at that position with
 * a count of 1. On result code 0, the returned PropSet is saved to DataManager and the header
 * count is reloaded. Failure messages are shown as toasts.
 */
package tv.telnevia.vs.shop;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.text.MessageFormat;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpRequest;
import tv.telnevia.vs.api.model.Commodity;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.common.BaseFragment;
import tv.telnevia.vs.common.utils.DensityUtils;
import tv.telnevia.vs.common.view.ToastUtils;
import tv.telnevia.vs.data.DataManager;
import tv.telnevia.vs.data.PropSet;
import tv.telnevia.vs.shop.adapter.DsTicketAdapter;

public class DsTicketFragment extends BaseFragment implements View.OnClickListener {

    private View rootView;
    private Button confirmButton;
    private TextView valueText;
    private RecyclerView recyclerView;
    private DsTicketAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout's root layout params are not resolved against
        // the container.
        rootView = inflater.inflate(R.layout.layout_ticket, null);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        confirmButton = rootView.findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);

        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_ticket_header, null);
        ImageView headerImageView = headerView.findViewById(R.id.header_img);
        TextView tv = headerView.findViewById(R.id.title_txt);
        valueText = headerView.findViewById(R.id.value_txt);
        headerImageView.setImageResource(R.drawable.img_profile_shop_game_ticket_big);
        tv.setText(getString(R.string.remaining_ticket));

        // Adds 5dp of horizontal padding around the grid.
        recyclerView.setPadding(DensityUtils.dp2px(getContext(), 5), 0, DensityUtils.dp2px(getContext(), 5), 0);

        adapter = new DsTicketAdapter();
        adapter.addHeaderView(headerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on the already selected cell is ignored. Otherwise the new position is
                // stored and every cell is redrawn so the adapter can show the change.
                if (DsTicketFragment.this.adapter != null) {
                    if (DsTicketFragment.this.adapter.selectedPosition != position) {
                        DsTicketFragment.this.adapter.selectedPosition = position;
                        DsTicketFragment.this.adapter.notifyDataSetChanged();
                    }
                }
            }
        });
        GridLayoutManager lm = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(lm);
        recyclerView.setAdapter(adapter);

        loadProps();
        loadCommodities();
    }

    private void loadProps() {
        DataManager.getInstance().getProps((DataManager.IGetData<PropSet>) set -> {
            showProps(set);

        },true);
    }

    private void showProps(PropSet set) {
        // A null set or null items leaves the header count unchanged.
        if (set == null) return;
        if (set.getItems() == null) return;

        // item_1 is converted to a String before MessageFormat sees it. This keeps number grouping
        // out, so 1234 shows as "1234", not "1,234".
        valueText.setText(MessageFormat.format("{0}", String.valueOf(set.getItems().getItem_1())));
    }

    private void loadCommodities() {
        // The returned commodity list replaces the grid data in showCommodities.
        DataManager.getInstance().getCommodity(1, commodity -> {
            showCommodities(commodity);
        });
    }

    private void showCommodities(Commodity commodity) {
        // A null result keeps whatever list the grid already shows.
        if (commodity == null) return;
        adapter.setNewData(commodity.getList());
    }

    private void exchangeTicket() {
        if (adapter != null) {
            // If the adapter has no goods at the selected position, confirm does nothing.
            Commodity.Goods goods = adapter.getItem(adapter.selectedPosition);
            if (goods == null) return;
            new HttpRequest.HttpRequestBuilder()
                    .url(ApiUrls.EXCHANGE_COMMODITY)
                    .param("commodity_id", goods.getCommodityId())
                    .param("commodity_count", 1)
                    .build()
                    .execute(new HttpCallback<ResultData<PropSet>>() {
                        @Override
                        public void onSuccess(ResultData<PropSet> rd, String msg, int code) {
                            handleResult(rd, msg, code);
                        }

                        public void handleResult(ResultData<PropSet> rd, String msg, int errorCode) {
                            // Result code 0 counts as success. A non-zero code with a message is
                            // toasted through onFail. A null result, or a non-zero code without a
                            // message, shows nothing.
                            if (rd != null && rd.getCode() == 0) {
                                PropSet set = rd.getData();
                                onExchangeSuccess(set);
                            }
                            else if (rd != null) {
                                if (!TextUtils.isEmpty(rd.getMessage())) {
                                    onFail(-1, rd.getMessage());
                                }
                            }
                        }

                        @Override
                        public void onFail(int errorCode, String errorMessage) {
                            if (!TextUtils.isEmpty(errorMessage)) {
                                ToastUtils.showToast(errorMessage);
                            }
                        }
                    });
        }
    }

    private void onExchangeSuccess(PropSet set) {
        // The returned set is cached before the reload. The header is refreshed only while the
        // host activity is present and not finishing.
        DataManager.getInstance().setProps(set);
        ToastUtils.showToast("兑换成功");
        if (mActivity != null && !mActivity.isFinishing()) {
            loadProps();
        }
    }

    @Override
    public void onClick(View view) {
        // Only the confirm button registers this fragment as its click listener.
        switch (view.getId()) {
            case R.id.btn_confirm:
                exchangeTicket();
                break;
        }
    }
}
