/*
 * Lists each game with two binding slots, one for server id 1 and one for server id 2, filled from
 * the user's existing bindings. Two lists arrive independently: the game list from DataManager and
 * the bind list from the BIND_LIST request. Each callback stores its own list, and only the one
 * that finds the other list already present calls buildGameList, which hands the rows to
 * AccountBindAdapter. Tapping a slot opens BindingActivity for an unbound slot or
 * BindingDetailActivity for a bound one, and coming back to this screen reloads the bind list.
 */
package tv.telnevia.vs.bind;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpRequest;
import tv.telnevia.vs.api.model.ListData;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.data.DataManager;
import tv.telnevia.vs.data.GameInfo;
import tv.telnevia.vs.enroll.data.BindInfo;
import tv.telnevia.vs.profile.adapter.AccountBindAdapter;
import tv.telnevia.vs.profile.network.entity.BindingBean;
import tv.telnevia.vs.profile.network.entity.GameBindInfo;

public class AccountOverviewActivity extends BaseUIActivity {

    private List<GameInfo> games;
    private List<BindInfo> bindInfos;
    private AccountBindAdapter bindAdapter;
    /**
     * Skips the reload on the first onResume, because initViews has already started loadBindList
     * from onCreate. Later resumes, such as returning from a binding screen, fetch fresh bindings.
     */
    private boolean isFirstResume = true;

    public static void start(Context context) {
        Intent intent = new Intent(context, AccountOverviewActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isFirstResume) {
            isFirstResume = false;
        } else {
            loadBindList();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_bind_overview);
        initViews();
    }

    private void initViews() {
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle(getString(R.string.account_binding));
        RecyclerView mRecyclerView = findViewById(R.id.recycler_view);
        bindAdapter = new AccountBindAdapter(new ArrayList<GameBindInfo>());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // The adapter's second argument is forwarded as the game position, which the binding
        // screens use for their analytics labels.
        bindAdapter.setOnBindClickListener((bindingBean, type) -> openBinding(bindingBean, type));
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(bindAdapter);
        loadBindList();
        DataManager.getInstance().getGames(data -> onGamesLoaded(data), true);
    }

    /**
     * A null list is ignored, so games stays null and the bind-list callback will not build rows
     * either.
     */
    private void onGamesLoaded(List<GameInfo> data) {
        if (null != data) {
            games = data;
            if (null != bindInfos) {
                buildGameList();
            }
        }
    }

    private void openBinding(BindingBean bindingBean, int gamePosition) {
        // A null or empty user_game_id marks the slot as unbound.
        if (TextUtils.isEmpty(bindingBean.getUser_game_id())) {
            BindingActivity.start(getContext(), bindingBean, gamePosition);
        } else {
            BindingDetailActivity.start(getContext(), bindingBean, gamePosition);
        }
    }

    private void loadBindList() {
        new HttpRequest.ApiRequestBuilder().url(ApiUrls.BIND_LIST).build().get(new HttpCallback<ResultData<ListData<BindInfo>>>() {
            // Failures are dropped, and the adapter keeps the rows it already shows.
            @Override
            public void onFail(int errorCode, String errorMsg) {

            }

            @Override
            public void onSuccess(ResultData<ListData<BindInfo>> value, String msg, int code) {
                onBindListLoaded(value, msg, code);
            }

            public void onBindListLoaded(ResultData<ListData<BindInfo>> data, String msg, int code) {
                // Only code 0 replaces bindInfos. Any other code leaves the previous list and the
                // shown rows unchanged.
                if (data.getCode() == 0) {
                    // On a reload from onResume, games is already set, so the rows are rebuilt at
                    // once.
                    bindInfos = data.getData().getList();
                    if (null != games) {
                        buildGameList();
                    }
                }
            }

        });
    }

    /**
     * Builds one GameBindInfo per game, in games order. Each game gets fresh slots for server 1
     * and server 2 that hold only the game id. Any bind whose game id matches is copied into slot
     * 1 if its server id is 1, and into slot 2 otherwise; a later duplicate overwrites an earlier
     * one. For games [id 7] and binds [{game 7, server 1}, {game 9, server 2}], game 7 gets slot 1
     * filled and slot 2 left empty, and the game-9 bind is dropped.
     */
    private void buildGameList() {
        List<GameBindInfo> gameSections = new ArrayList<>();
        for (int i = 0; i < games.size(); i++) {
            GameInfo info = games.get(i);
            GameBindInfo gameBindInfo = new GameBindInfo();
            gameBindInfo.setGameInfo(info);
            ArrayList<BindInfo> bindList = new ArrayList<>(2);
            BindInfo bindInfo1 = new BindInfo();
            bindInfo1.setServerId(1);
            bindInfo1.setGameId(info.getGameId());
            BindInfo bindInfo2 = new BindInfo();
            bindInfo2.setServerId(2);
            bindInfo2.setGameId(info.getGameId());
            bindList.add(bindInfo1);
            bindList.add(bindInfo2);
            gameBindInfo.setBindList(bindList);
            for (int j = 0; j < bindInfos.size(); j++) {
                BindInfo bi = bindInfos.get(j);
                if (bi.getGameId() == info.getGameId()) {
                    if (bi.getServerId() == 1) {
                        bindInfo1.copy(bi);
                    } else {
                        bindInfo2.copy(bi);
                    }
                }
            }
            gameSections.add(gameBindInfo);
        }
        // An empty games list leaves the adapter's current rows in place instead of clearing them.
        if (gameSections.size() > 0) {
            bindAdapter.replaceData(gameSections);
        }
    }
}
