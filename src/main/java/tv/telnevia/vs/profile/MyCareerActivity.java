/*
 * Shows the signed-in user's game career: a header with room count, win count, win rate and
 * jackpot, above a paged list of game events that a dropdown can filter by game. onCreate builds
 * the views, then loadUserStats fills the header from the session user and fetches props and the
 * game list. Once the games arrive, setGames builds the menu labels and loadEvents fetches the
 * first page. Paging state lives in gameId and offset, and every response is checked against the
 * values captured when its request was sent. Picking a different game clears the list, resets
 * offset to 0 and loads again.
 */
package tv.telnevia.vs.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.skydoves.powermenu.PowerMenu;
import com.skydoves.powermenu.PowerMenuItem;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpRequest;
import tv.telnevia.vs.api.model.MKUser;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.ResultListData;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.util.ScreenUtils2;
import tv.telnevia.vs.common.view.ToastUtils;
import tv.telnevia.vs.data.DataManager;
import tv.telnevia.vs.data.GameEvent;
import tv.telnevia.vs.data.GameInfo;
import tv.telnevia.vs.data.PropSet;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.profile.adapter.MyCareerAdapter;
import tv.telnevia.vs.utils.GameEventHelper;
import tv.telnevia.vs.utils.PowerMenuFactory;
import tv.telnevia.vs.view.EmptyView;
import tv.telnevia.vs.view.LoadMoreView;

public class MyCareerActivity extends BaseUIActivity implements View.OnClickListener {

    private TextView jackpotText;
    private TextView roomCountText;
    private TextView winCountText;
    private TextView probabilityText;
    private TextView sortsText;
    private MyCareerAdapter adapter;
    private EmptyView emptyView;
    private PowerMenu powerMenu;
    /**
     * Kept in menu order, so menu position n (for n ≥ 1) maps to games.get(n - 1).
     */
    private List<GameInfo> games;
    /**
     * Index 0 holds the localized "all" label and each later index holds one game name; setGames
     * appends to whatever is already here.
     */
    private ArrayList<String> gameNames = new ArrayList<>();
    /**
     * 0 stands for all games and is sent as the game_id parameter.
     */
    private int gameId = 0;
    /**
     * Number of events already in the adapter, used as the start of the next page; reset to 0
     * whenever the filter changes.
     */
    private int offset;
    /**
     * A page with fewer events than this is treated as the last one.
     */
    private final int pageSize = 6;

    public static void start(Context context) {
        Intent intent = new Intent(context, MyCareerActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_shop);
        initViews();
        loadUserStats();
    }

    @Override
    protected void setContentViewComplete() {
        setStatusBarTransparentWithWhiteBack();
    }

    private void initViews() {
        getToolbar().setMiddleTitle(getString(R.string.my_career));

        emptyView = new EmptyView(this);
        emptyView.setEmptyImage(R.drawable.ic_empty_no_bonus);
        emptyView.setContentText(R.string.no_record);

        // The header is handed to the adapter rather than placed in the layout, so the stats
        // scroll together with the event list.
        View headerView = LayoutInflater.from(this)
                .inflate(R.layout.layout_my_career_header, null);

        jackpotText = headerView.findViewById(R.id.jackpot_txt);
        roomCountText = headerView.findViewById(R.id.room_count_txt);
        winCountText = headerView.findViewById(R.id.win_count_txt);
        probabilityText = headerView.findViewById(R.id.probability_txt);
        sortsText = headerView.findViewById(R.id.data_sorts_txt);
        sortsText.setOnClickListener(this);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setBackgroundResource(R.color.color_1c1b23);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyCareerAdapter(new ArrayList<>());
        adapter.setOnItemClickListener((quickAdapter, v, position) -> onItemClick(quickAdapter, v, position));
        adapter.addHeaderView(headerView);
        adapter.setLoadMoreView(new LoadMoreView());
        // Each time the list scrolls to its end, another page is requested from the current
        // offset.
        adapter.setOnLoadMoreListener(this::onLoadMore, recyclerView);
        recyclerView.setAdapter(adapter);
    }

    private void onItemClick(BaseQuickAdapter quickAdapter, View v, int position) {
        GameEvent gameEvent = adapter.getItem(position);
        // Returns without acting when the adapter has no item at the clicked position.
        if (gameEvent == null) {
            return;
        }
        GameEventHelper.getInstance().open(getContext(), gameEvent);
    }

    private void onLoadMore() {
        loadEvents();
    }

    private void loadUserStats() {
        MKUser user = UserSession.getUser();
        if (user != null) {
            int roomCount = user.getRoomCount();
            int winCount = user.getWinCount();
            roomCountText.setText(String.valueOf(roomCount));
            winCountText.setText(String.valueOf(winCount));
            // With 0 rooms and 0 wins, 0.0 / 0 is NaN and the rate is shown as "0.0"; for example,
            // 3 wins in 8 rooms gives 0.375.
            double n = (double) winCount / roomCount;
            if (Double.isNaN(n)) {
                probabilityText.setText("0.0");
            } else {
                // Setting at least one fraction digit turns 0.375 into "37.5%", and the substring
                // below drops the last character to show "37.5".
                NumberFormat pFormat = NumberFormat.getPercentInstance();
                pFormat.setMinimumFractionDigits(1);
                String result = pFormat.format(n);
                if (!TextUtils.isEmpty(result)) {
                    result = result.substring(0, result.length() - 1);
                    probabilityText.setText(result);
                } else {
                    probabilityText.setText("0.0");
                }
            }
        }

        //奖池
        DataManager.getInstance().getProps((DataManager.IGetData<PropSet>) props -> showJackpot(props), false);

        //游戏
        DataManager.getInstance().getGames((DataManager.IGetData<List>) games -> onGamesLoaded(games), false);
    }

    private void showJackpot(PropSet props) {
        // The value is divided by 100 and then printed by the "0.00" pattern with exactly two
        // decimals.
        double jackpot = props.getItems().getItem_3() / 100;
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String jackpotStr = decimalFormat.format(jackpot);
        jackpotText.setText(jackpotStr);
    }

    /**
     * Events load only after the games arrive, so gameNames and games are filled before the menu
     * can be opened.
     */
    private void onGamesLoaded(List<GameInfo> games) {
        setGames(games);
        loadEvents();
    }

    private void setGames(List<GameInfo> games) {
        this.games = games;
        this.gameNames.add(getString(R.string.all));
        for (int i = 0; i < games.size(); i++) {
            GameInfo game = games.get(i);
            this.gameNames.add(game.gameName);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.data_sorts_txt:
                showGameMenu();
                break;
        }
    }

    private void showGameMenu() {
        // The menu cannot open until the game list has loaded and produced at least the "all"
        // label.
        if (null == gameNames || gameNames.size() == 0) {
            return;
        }
        // The menu is built once from gameNames and reused; its dismiss listener restores the sort
        // icon swapped in below.
        if (powerMenu == null) {
            createGameMenu();
        }
        if (powerMenu.isShowing()) {
            powerMenu.dismiss();
        }

        sortsText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_menu_close, 0);
        // Drops the menu 20 px left of the label and half the label's height below its anchor
        // point.
        powerMenu.showAsDropDown(sortsText, -20
                , sortsText.getHeight() / 2);
    }

    private void createGameMenu() {
        List<PowerMenuItem> items = new ArrayList<>();
        for (int i = 0; i < gameNames.size(); i++) {
            String name = gameNames.get(i);
            // The "all" entry starts out selected, matching the initial gameId of 0.
            if (i == 0) {
                items.add(new PowerMenuItem(name, true));
            } else {
                items.add(new PowerMenuItem(name, false));
            }
        }
        powerMenu = PowerMenuFactory.create(getContext(), items,
                (position, item) -> onGameSelected(position, item));

        powerMenu.setOnDismissedListener(() -> {
            resetSortIcon();
        });
    }

    private void onGameSelected(int position, PowerMenuItem item) {
        powerMenu.setSelectedPosition(position);
        powerMenu.dismiss();
        sortsText.setText(item.getTitle());
        // Position 0 ("all") keeps gameId 0; any other position looks up the game one index lower,
        // because the "all" label shifts every name by one.
        int gameId = 0;
        if (position > 0) {
            GameInfo game = games.get(position - 1);
            gameId = game.getGameId();
        }
        // Choosing the current filter again only updates the label and keeps the loaded pages.
        if (gameId == this.gameId) {
            return;
        }
        this.gameId = gameId;
        adapter.replaceData(new ArrayList<>());
        adapter.setLoadMoreView(new LoadMoreView());
        // Resetting offset before loadEvents also makes callbacks from earlier requests fail the
        // staleness check and be dropped.
        offset = 0;
        loadEvents();
    }

    private void resetSortIcon() {
        if (sortsText != null) {
            sortsText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_spanner_more, 0);
        }
    }

    public void loadEvents() {
        // Captured so that callbacks can tell whether the filter or page changed while this
        // request was in flight.
        final int requestGameId = gameId;
        final int requestOffset = offset;
        new HttpRequest.ApiRequestBuilder()
                .url(ApiUrls.GAME_EVENT_LIST)
                .addParam("game_id", gameId)
                .addParam("offset", offset)
                .addParam("count", pageSize)
                .build()
                .enqueue(new HttpCallback<ResultData<ResultListData<GameEvent>>>() {
                    @Override
                    public void onSuccess(ResultData<ResultListData<GameEvent>> data, String message, int requestCode) {
                        handleResult(data, message, requestCode);
                    }

                    public void handleResult(ResultData<ResultListData<GameEvent>> data, String message, int requestCode) {
                        // Drops a response that no longer matches; for example, a page for game 2
                        // at offset 0 that arrives after the user switched to game 5 is ignored.
                        if (requestGameId != gameId || requestOffset != offset) {
                            return;
                        }
                        // A null response fails without a message. A non-zero code or missing body
                        // reports the server message instead.
                        if (data == null || data.getData() == null || data.getCode() != 0) {
                            onFail(-1, data != null ? data.getMessage() : null);
                            return;
                        }
                        List<GameEvent> gameEvents = data.getData().getList();
                        // An empty page ends paging; if nothing has been loaded at all, the empty
                        // view is shown instead.
                        if (gameEvents == null || gameEvents.isEmpty()) {
                            adapter.loadMoreEnd(false);
                            if (adapter.getData().isEmpty()) {
                                showEmptyView();
                            }
                        } else if (gameEvents.size() < pageSize) {
                            // The empty view is attached as a header, so it is removed once real
                            // events arrive.
                            if (emptyView.getParent() != null) {
                                adapter.removeHeaderView(emptyView);
                            }
                            adapter.addData(gameEvents);
                            adapter.loadMoreEnd(true);
                        } else {
                            if (emptyView.getParent() != null) {
                                adapter.removeHeaderView(emptyView);
                            }
                            adapter.addData(gameEvents);
                            adapter.loadMoreComplete();
                        }
                        // Advances only on success; after two full pages of 6, for example, the
                        // next request asks for offset 12.
                        offset = adapter.getData().size();
                    }

                    @Override
                    public void onFail(int requestCode, String message) {
                        if (requestGameId != gameId || requestOffset != offset) {
                            return;
                        }
                        // Marks the load-more footer as failed so the page can be requested again
                        // from the unchanged offset.
                        adapter.loadMoreFail();
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.show(message);
                        }
                    }
                });
    }

    private void showEmptyView() {
        adapter.replaceData(new ArrayList<>());
        // The view is detached from any current parent first, because Android refuses to add a
        // view that already has one.
        if (emptyView.getParent() != null) {
            ((ViewGroup) emptyView.getParent()).removeView(emptyView);
        }
        adapter.addHeaderView(emptyView);
        // On a screen 1920 px tall this pads 240 px above and below the empty image.
        int margin = ScreenUtils2.getScreenHeight(getContext()) / 8;
        emptyView.setPadding(0, margin, 0, margin);
    }
}
