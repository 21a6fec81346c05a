/*
 * Shows a list of games and lets the user pick one to see that game's entry records. The list is
 * fetched through DataManager every time the screen resumes, so it is refreshed when the user
 * comes back to it. Tapping a row opens EntryRecordActivity with that row's game id.
 */
package tv.telnevia.vs.profile;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.data.DataManager;
import tv.telnevia.vs.data.GameInfo;
import tv.telnevia.vs.profile.adapter.GameEntryListAdapter;

public class EnrollRecordEntryListActivity extends BaseUIActivity {

    private GameEntryListAdapter adapter;
    /**
     * Holds the last list delivered by DataManager; each load replaces it wholesale and hands it
     * to the adapter.
     */
    private List<GameInfo> games;

    public static void start() {
        ActivityUtils.startActivity(EnrollRecordEntryListActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_list);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadGames();
    }

    /**
     * Runs from onResume, which comes after onCreate has built the adapter, so the callback can
     * always call adapter.setNewData.
     */
    private void loadGames() {
        DataManager.getInstance().getGames(new DataManager.IGetData<List<GameInfo>>() {
            @Override
            public void getData(List<GameInfo> data) {
                games = data;
                adapter.setNewData(games);
            }
        }, true);
    }

    private void initViews() {
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle(getString(R.string.please_select_game));
        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter = new GameEntryListAdapter());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter parameter shadows the field, so the field is reached through the
                // outer instance; the item at the tapped position supplies the game id passed on.
                GameInfo info = EnrollRecordEntryListActivity.this.adapter.getItem(position);
                EntryRecordActivity.startForGame(mContext, info.getGameId());
            }
        });
    }
}
