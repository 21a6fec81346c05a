/*
 * Shows the recharge history in a vertical RecyclerView. initialView sets up the list and its
 * adapter, and initialData then hands the adapter a list of entries.
 */
package tv.telnevia.vs.profile;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.profile.adapter.ChargeHistoryAdapter;
import tv.telnevia.vs.profile.network.entity.ChargeHistoryItemBean;

public class ChargeHistoryActivity extends BaseUIActivity {
    private RecyclerView recyclerView;
    private ChargeHistoryAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_charge_history);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle("充值记录");

        recyclerView = (RecyclerView) findViewById(R.id.rv);
        // LinearLayoutManager with its default vertical orientation lays out one row per entry.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChargeHistoryAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initialData() {
        List<ChargeHistoryItemBean> data = new ArrayList<>();

        // A single bean is added five times, so all five rows bind the same object.
        ChargeHistoryItemBean bean = new ChargeHistoryItemBean();
        data.add(bean);
        data.add(bean);
        data.add(bean);
        data.add(bean);
        data.add(bean);

        adapter.setNewData(data);
    }
}
