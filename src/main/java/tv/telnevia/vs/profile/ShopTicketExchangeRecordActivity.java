/*
 * Lists the user's exchange records. initialData starts a single request, keeps only the records
 * whose item_id is 1 and shows them, with an empty view when none remain. An error code is passed
 * to onFail, which does nothing, so the list stays empty.
 */
package tv.telnevia.vs.profile;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpRequest;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.profile.adapter.ShopTicketExchangeRecordAdapter;
import tv.telnevia.vs.profile.network.entity.ExchangeBean;
import tv.telnevia.vs.view.EmptyView;

/**
 * ================================================
 * describe:兑换记录界面
 * ================================================
 */
public class ShopTicketExchangeRecordActivity extends BaseUIActivity {

    private RecyclerView recyclerView;
    private ShopTicketExchangeRecordAdapter adapter;
    /**
     * A reused buffer that is cleared and refilled on each call to showRecords, then handed to the
     * adapter.
     */
    private List<ExchangeBean.ListBean> records = new ArrayList<>();

    public static void start(Bundle extras) {
        if (extras == null) {
            com.blankj.utilcode.util.ActivityUtils.startActivity(ShopTicketExchangeRecordActivity.class);
        } else {
            com.blankj.utilcode.util.ActivityUtils.startActivity(extras, ShopTicketExchangeRecordActivity.class);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_shop_ticket_exchange_record);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle("兑换记录");

        recyclerView = (RecyclerView) findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ShopTicketExchangeRecordAdapter();
        recyclerView.setAdapter(adapter);

        //设置空视图
        EmptyView emptyView = new EmptyView(this);
        emptyView.setEmptyImage(R.drawable.ic_exchange_empty);
        emptyView.setContentText("暂无兑换记录");
        // The adapter shows this view whenever it holds no records, including after a failed or
        // empty response.
        adapter.setEmptyView(emptyView);
    }

    @Override
    protected void initialData() {
        loadRecords();
    }

    //Http请求获取兑换记录
    private void loadRecords() {
        new HttpRequest.ApiRequestBuilder()
                .url(ApiUrls.EXCHANGE_RECORD_LIST)
                .build()
                .enqueue(new HttpCallback<ResultData<ExchangeBean>>() {
                    @Override
                    public void onSuccess(ResultData<ExchangeBean> data, String message, int requestCode) {
                        handleResult(data, message, requestCode);
                    }

                    public void handleResult(ResultData<ExchangeBean> data, String message, int requestCode) {
                        // Code 0 means success; a missing body or an empty list leaves the adapter
                        // untouched.
                        if (data.getCode() == 0) {//请求成功
                            ExchangeBean exchangeBean = data.getData();
                            if (null != exchangeBean) {
                                List<ExchangeBean.ListBean> list = exchangeBean.getList();
                                if (!ObjectUtils.isEmpty(list)) {
                                    showRecords(list);
                                }
                            }
                        } else {
                            onFail(requestCode, message);
                        }
                    }

                    @Override
                    public void onFail(int requestCode, String message) {

                    }
                });
    }

    private void showRecords(List<ExchangeBean.ListBean> list) {
        //清空list
        records.clear();

        //过滤list,只保留item_id为1的记录
        for (ExchangeBean.ListBean listBean : list) {
            // Only records with item_id 1 are kept; for example, records with ids 1, 3, 1 produce
            // a list of two.
            if (listBean.getItem_id() == 1){
                records.add(listBean);
            }
        }

        //刷新列表
        adapter.replaceData(records);

    }
}
