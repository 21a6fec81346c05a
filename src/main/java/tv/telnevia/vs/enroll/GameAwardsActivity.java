/*
 * Shows the bonus configuration of a PointsMatchBean, passed under "params", as a vertical list on
 * the secondary background color. initialView builds the RecyclerView with an adapter that has no
 * data, then initialData replaces that data with bean.getBonusConf(). Because initialData checks
 * that the adapter exists, the view must be set up first.
 */
package tv.telnevia.vs.enroll;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.data.PointsMatchBean;
import tv.telnevia.vs.enroll.adapter.AwardsListAdapter;

/**
 * GameAwardsActivity: 积分赛奖励
 */

public class GameAwardsActivity extends BaseUIActivity {

    RecyclerView recyclerView;

    AwardsListAdapter adapter;

    PointsMatchBean bean;

    /**
     * Stores the bean under "params", the key initialData reads back.
     */
    public static void start(Context context, PointsMatchBean bean) {
        Intent intent = new Intent(context, GameAwardsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("params", bean);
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
        // Starts with no data; rows appear only after initialData replaces them.
        adapter = new AwardsListAdapter(null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        recyclerView.setBackgroundResource(R.color.secondary_color);
    }

    @Override
    protected void initialData() {
        // Without extras nothing is loaded and the list stays empty.
        if (getIntent() != null && getIntent().getExtras() != null) {
            bean = getIntent().getExtras().getParcelable("params");

            if (adapter != null) {
                adapter.replaceData(bean.getBonusConf());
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
