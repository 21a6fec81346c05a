/*
 * Shows a three-column grid of ticket goods under a header that displays the getItem_1() value of
 * the current PropSet, and lets the user exchange the selected goods. onViewCreated builds the
 * header, adapter and grid, then starts loadProps and loadTickets, which fill the header and the
 * grid through DataManager callbacks. A tap on a grid cell stores its position in the adapter's
 * selectedPosition. The confirm button sends that goods' id to the exchange endpoint, and on
 * success the returned PropSet is stored in DataManager and the header is reloaded.
 */
package tv.telnevia.vs.shop.fragment;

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
import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpRequest;
import tv.telnevia.vs.api.model.Commodity;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.common.BaseFragment;
import tv.telnevia.vs.common.utils.ScreenUtils;
import tv.telnevia.vs.common.view.ToastUtils;
import tv.telnevia.vs.data.DataManager;
import tv.telnevia.vs.data.PropSet;
import tv.telnevia.vs.shop.adapter.GoodsAdapter;

public class GameTicketFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Kept so onViewCreated can look up views on the same inflated root.
     */
    private View rootView;

    private RecyclerView recyclerView;
    private Button confirmButton;
    private TextView valueText;

    private GoodsAdapter goodsAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout params of the layout's root are not applied
        // here.
        rootView = inflater.inflate(R.layout.layout_shop, null);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        confirmButton = (Button) rootView.findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);

        // The header is a separate layout added to the adapter, so it scrolls with the grid;
        // valueText is kept as a field because the count arrives later through loadProps.
        View headerView = LayoutInflater.from(getContext())
                .inflate(R.layout.layout_shop_header, null);
        ImageView headerImg = (ImageView) headerView.findViewById(R.id.header_img);
        TextView titleTxt = (TextView) headerView.findViewById(R.id.title_txt);
        valueText = (TextView) headerView.findViewById(R.id.value_txt);
        headerImg.setImageResource(R.drawable.img_profile_shop_game_ticket_big);
        titleTxt.setText(getString(R.string.remaining_ticket));
        // Adds 5dp of padding on the left and right of the grid only.
        recyclerView.setPadding(ScreenUtils.dp2px(getContext(), 5.0F), 0, ScreenUtils.dp2px(getContext(), 5.0F), 0);
        goodsAdapter = new GoodsAdapter();
        goodsAdapter.addHeaderView(headerView);
        goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only a change of selection triggers a full redraw; tapping the cell that is
                // already selected does nothing.
                if (goodsAdapter != null && goodsAdapter.selectedPosition != position) {
                    goodsAdapter.selectedPosition = position;
                    goodsAdapter.notifyDataSetChanged();
                }
            }
        });

        GridLayoutManager linearLayoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(goodsAdapter);
        loadProps();
        loadTickets();
    }

    private void loadProps() {
        DataManager.getInstance().getProps((DataManager.IGetData<PropSet>) propSet -> {
            showRemainingTicket(propSet);
        }, true);
    }

    private void showRemainingTicket(PropSet propSet) {
        if (propSet != null && propSet.getItems() != null) {
            // The count is turned into a String before formatting, so MessageFormat applies no
            // number grouping: 1234 shows as "1234" rather than "1,234".
            valueText.setText(MessageFormat.format("{0}", String.valueOf(propSet.getItems().getItem_1())));
        }
    }

    private void loadTickets() {
        // A null commodity or a null list leaves the current grid contents unchanged.
        DataManager.getInstance().getCommodity(Commodity.TYPE_TICKET, commodity -> {
            showGoods(commodity);
        });
    }

    private void showGoods(Commodity commodity) {
        if (commodity != null) {
            List<Commodity.Goods> list = commodity.getList();
            if (goodsAdapter != null && list != null) {
                goodsAdapter.replaceData(list);
            }
        }
    }

    private void exchangeTicket() {
        if (goodsAdapter == null) {
            return;
        }
        // Uses whatever selectedPosition the adapter holds, which before any tap is the adapter's
        // initial value.
        Commodity.Goods goods = (Commodity.Goods) goodsAdapter.getItem(goodsAdapter.selectedPosition);
        // no goods loaded yet
        if (goods == null) {
            return;
        }

        HttpRequest.Builder requestBuilder = new HttpRequest.Builder();
        requestBuilder.url(ApiUrls.EXCHANGE_COMMODITY)
                .param("commodity_id", goods.getCommodityId())
                .param("commodity_count", 1)
                .build().enqueue(new HttpCallback<ResultData<PropSet>>() {
            @Override
            public void onSuccess(ResultData<PropSet> o, String json, int code) {
                ResultData<PropSet> result = (ResultData<PropSet>) o;
                handleResult(result, json, code);
            }

            public void handleResult(ResultData<PropSet> result, String json, int code) {
                // A body code of 0 means success; any other code with a non-empty message is shown
                // as a toast through onFail with -1, while a null result or an empty message shows
                // nothing.
                if (result != null && result.getCode() == 0) {
                    PropSet props = result.getData();
                    applyExchangedProps(props);
                } else if (result != null && !TextUtils.isEmpty(result.getMessage())) {
                    onFail(-1, result.getMessage());
                }
            }

            @Override
            public void onFail(int code, String message) {
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils.show(message);
                }
            }
        });
    }

    private void applyExchangedProps(PropSet p) {
        // Stores the new props first, so DataManager already holds the exchanged values when the
        // header is reloaded.
        DataManager.getInstance().setProps(p);
        ToastUtils.show("兑换成功");
        // The reload is skipped once the host activity is gone or finishing.
        if (mActivity != null && !mActivity.isFinishing()) {
            loadProps();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirm) {
            exchangeTicket();
        }
    }
}
