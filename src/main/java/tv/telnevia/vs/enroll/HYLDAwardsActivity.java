/*
 * Shows a list of HYLDLevelRewardBean entries, passed under "params", as a vertical list on the
 * secondary background color. initialView creates the RecyclerView with an adapter that has no
 * data, and initialData then fills it from the intent's list. If the list is missing or empty, the
 * adapter keeps its empty start.
 */
package tv.telnevia.vs.enroll;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.ListUtils;
import tv.telnevia.vs.data.HYLDLevelRewardBean;
import tv.telnevia.vs.enroll.adapter.HYLDAwardsListAdapter;

/**
 * HYLD关卡奖励
 */
public class HYLDAwardsActivity extends BaseUIActivity {

    RecyclerView recyclerView;

    HYLDAwardsListAdapter adapter;

    ArrayList<HYLDLevelRewardBean> awards;

    /**
     * Passes the rewards as a parcelable array list under "params", which initialData reads back
     * with getParcelableArrayList.
     */
    public static void start(Context context, ArrayList<HYLDLevelRewardBean> list) {
        Intent intent = new Intent(context, HYLDAwardsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("params", list);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_recyclerview;
    }

    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle(getString(R.string.game_rewards));

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Starts with no data, so the list is blank until initialData supplies rewards.
        adapter = new HYLDAwardsListAdapter(null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        recyclerView.setBackgroundResource(R.color.secondary_color);
    }

    @Override
    protected void initialData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            awards = getIntent().getExtras().getParcelableArrayList("params");

            // Data is only replaced when the adapter exists and the list holds at least one entry.
            if (adapter != null && !ListUtils.isEmpty(awards)) {
                adapter.replaceData(awards);
            }
        }
    }

    @Override
    protected void initialEvent() {
        super.initialEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
