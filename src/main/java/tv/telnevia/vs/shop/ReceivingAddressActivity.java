/*
 * Loads the address list from the address endpoint on every resume, keeps the whole response in
 * addressBean and renders its list. selectMode is read from the extra_params boolean in
 * initialData. initialEvent checks it to decide whether to install the item click listener. The
 * add button opens the edit screen unless the last response already counted ten or more addresses.
 */
package tv.telnevia.vs.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.ListUtils;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.AddressBean;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.ReceivingAddressBean;
import tv.telnevia.vs.shop.adapter.AddressItemAdapter;
import tv.telnevia.vs.view.EmptyView;

/**
 * Lists the user's receiving addresses. In select mode, tapping a row posts that address as event
 * EVENTBUS_USER_ADDRESS_SELECTED on EventBus and closes the screen.
 */
public class ReceivingAddressActivity extends BaseUIActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private AddressItemAdapter adapter;
    /**
     * The last successful response. onAddClick reads its count to enforce the limit, and
     * onAddressSelected reads it to pick the tapped address.
     */
    ReceivingAddressBean addressBean;
    private View addButton;
    private EmptyView emptyView;
    /**
     * True only when the screen was launched by startForSelect; otherwise it stays false.
     */
    private boolean selectMode;

    public static void start() {
        ActivityUtils.startActivity(ReceivingAddressActivity.class);
    }

    public static void startForSelect(Context context) {
        Intent intent = new Intent(context, ReceivingAddressActivity.class);
        // initialData reads this flag back into selectMode.
        intent.putExtra("extra_params", true);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_add) {
            onAddClick();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_receiving_address;
    }

    @Override
    protected void initialView() {
        super.initialView();
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().getMiddleTitle().setText("收货地址");

        emptyView = (EmptyView) findViewById(R.id.empty_view);
        emptyView.setImage(R.drawable.ic_empty_no_bonus);
        emptyView.setTvEmpty(R.string.no_receiving_address);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_items);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AddressItemAdapter(null);
        recyclerView.setAdapter(adapter);

        emptyView.setVisibility(View.VISIBLE);

        addButton = findViewById(R.id.btn_add);
    }

    @Override
    protected void initialData() {
        super.initialData();
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                selectMode = bundle.getBoolean("extra_params");
            }
        }
    }

    @Override
    protected void initialEvent() {
        super.initialEvent();
        addButton.setOnClickListener(this);
        if (selectMode) {
            adapter.setOnItemClickListener((adapter, view, position) -> {
                onAddressSelected(adapter, view, position);
            });
        }
    }

    private void onAddressSelected(BaseQuickAdapter adapter, View view, int position) {
        ToastUtil.showToastAsync("选择成功");
        // The position is checked against the server's count, not the adapter size. A row past
        // that count still shows the toast and closes the screen, but nothing is posted.
        if (position < this.addressBean.getCount()) {
            EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_USER_ADDRESS_SELECTED, this.addressBean.getAddrList().get(position)));
        }
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on each resume, so an address added in the edit screen shows on return.
        loadAddresses();
    }

    private void onAddClick() {
        // Example: with 10 addresses held, the toast is shown and the editor does not open; with
        // 9, it opens. Before the first response, addressBean is null and adding is allowed.
        if (addressBean != null && addressBean.getCount() >= 10) {
            ToastUtil.showToastAsync("收货地址已达到添加上限\n请删除部分地址后再试");
            return;
        }

        // Passes null instead of an existing address to the editor.
        ReceivingAddressEditActivity.start(this, null);
    }

    private void showAddresses(List<AddressBean> value) {
        if (ListUtils.isNotEmpty(value)) {

            adapter.setNewData(value);

            emptyView.setVisibility(View.GONE);
        } else {
            // Clears the rows in place only when some are held. The empty view is shown in either
            // case.
            if (adapter != null && ListUtils.isNotEmpty(adapter.getData())) {
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
            }
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void loadAddresses() {
        new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.addrList)
                .build()
                .execute(new HttpCallback<ResultData<ReceivingAddressBean>>() {
                    // Forwards the untyped result to the typed handler
                    @Override
                    public void onSuccess(ResultData<ReceivingAddressBean> result, String url, int type) {
                        handleResult((ResultData) result, url, type);
                    }

                    public void handleResult(ResultData<ReceivingAddressBean> data, String url, int type) {
                        if (data.getCode() == 0) {
                            // A null body leaves both addressBean and the rows as they were.
                            if (data.getData() != null) {
                                addressBean = data.getData();
                                showAddresses(addressBean.getAddrList());
                            }
                        } else {
                            // A non-zero code toasts the server message, while a transport failure
                            // in onFail shows nothing.
                            ToastUtil.showToastAsync(data.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int code, String message) {

                    }
                });
    }
}
