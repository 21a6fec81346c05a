/*
 * Collects an event's name, game, server, member count and start and end days, then hands them as
 * an EventsEditBean to PrizeSettingActivity. Games arrive asynchronously from DataManager and fill
 * both the game dialog and a game-to-servers map, and picking a game rebuilds the server dialog
 * from that map. Start days are the first seven entries of the day list built in initDates, and
 * end days are the seven entries beginning at the chosen start. Picking a game clears the server
 * text and picking a start clears the end text, so the indexes read in submit always belong to the
 * lists currently shown.
 */
package tv.telnevia.vs.match;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.DateUtils;
import tv.telnevia.vs.common.utils.DialogUtils;
import tv.telnevia.vs.common.utils.TextViewUtils;
import tv.telnevia.vs.common.view.ToastUtils;
import tv.telnevia.vs.data.DataManager;
import tv.telnevia.vs.data.GameInfo;
import tv.telnevia.vs.data.profile.EventsEditBean;
import tv.telnevia.vs.data.profile.SelectBean;
import tv.telnevia.vs.profile.EventsBottomDialog;
import tv.telnevia.vs.profile.PrizeSettingActivity;
import tv.telnevia.vs.utils.FocusHelper;

public class EventsEditActivity extends BaseUIActivity implements View.OnClickListener {
    private EditText nameEdit;
    private RelativeLayout gameLayout;
    private TextView gameText;
    private RelativeLayout serverLayout;
    private TextView serverText;
    private EditText memberEdit;
    private RelativeLayout startLayout;
    private TextView startText;
    private RelativeLayout endLayout;
    private TextView endText;
    private Button confirmButton;

    /**
     * Servers of each loaded game keyed by game id; filled in onGamesLoaded and read when a game
     * is picked.
     */
    private LinkedHashMap<Integer, List<GameInfo.ServersItem>> serversByGameId;
    private ArrayList<SelectBean> gameItems;
    private ArrayList<SelectBean> serverItems;
    private ArrayList<SelectBean> startDateItems;
    private ArrayList<SelectBean> endDateItems;
    /**
     * Every day entry, in the same order as timestamps, so position i here and timestamps.get(i)
     * describe the same day; the start and end lists are slices of it.
     */
    private ArrayList<SelectBean> dateItems = new ArrayList<>();

    private EventsBottomDialog gameDialog;
    private EventsBottomDialog serverDialog;
    private EventsBottomDialog startDialog;
    private EventsBottomDialog endDialog;

    private long currentStartTime;
    /**
     * Adapter positions of the last pick in each dialog; submit turns them back into ids and
     * timestamps, so each is only meaningful for the list that was shown when it was set.
     */
    private int gameIndex;
    private int serverIndex;
    private int startIndex;
    private int endIndex;

    private EventsEditBean eventsBean;
    /**
     * Day timestamps from DateUtils.getDayTimestamps, parallel to dateItems and indexed directly
     * by submit.
     */
    private List<Long> timestamps;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_events_edit;
    }

    /**
     * No extras are passed; all state is built in initialData.
     */
    public static void start() {
        ActivityUtils.startActivity(EventsEditActivity.class);
    }

    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle("赛事信息");
        nameEdit = (EditText) findViewById(R.id.et_name);
        gameLayout = (RelativeLayout) findViewById(R.id.game_layout);
        gameText = (TextView) findViewById(R.id.tv_game);
        gameLayout.setOnClickListener(this);
        serverLayout = (RelativeLayout) findViewById(R.id.server_layout);
        serverText = (TextView) findViewById(R.id.tv_server);
        serverLayout.setOnClickListener(this);
        memberEdit = (EditText) findViewById(R.id.et_member);
        startLayout = (RelativeLayout) findViewById(R.id.start_layout);
        startText = (TextView) findViewById(R.id.tv_start);
        startLayout.setOnClickListener(this);
        endLayout = (RelativeLayout) findViewById(R.id.end_layout);
        endText = (TextView) findViewById(R.id.tv_end);
        endLayout.setOnClickListener(this);
        confirmButton = (Button) findViewById(R.id.btn);
        confirmButton.setOnClickListener(this);
    }

    @Override
    protected void initialEvent() {
        super.initialEvent();
        FocusHelper.with(this)
                .add((View) confirmButton)
                .add(nameEdit)
                .add(gameText)
                .add(serverText)
                .add(memberEdit)
                .add(startText)
                .add(endText)
                .apply();
    }

    @Override
    protected void initialData() {
        super.initialData();
        serversByGameId = new LinkedHashMap<>();
        gameItems = new ArrayList<>();
        serverItems = new ArrayList<>();
        startDateItems = new ArrayList<>();
        endDateItems = new ArrayList<>();
        eventsBean = new EventsEditBean();

        gameDialog = EventsBottomDialog.newInstance(this);
        gameDialog.getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Kept as a position into gameItems, which is the list this dialog was given.
                gameIndex = position;
                SelectBean bean = (SelectBean) adapter.getItem(position);
                List<GameInfo.ServersItem> servers = serversByGameId.get(bean.getId());
                // servers is null when the map has no entry for the id; onServersLoaded then
                // leaves the server dialog empty.
                onServersLoaded(servers);
                TextViewUtils.setText(gameText, bean.getName());
                // Clearing the server text forces a fresh server pick, so serverIndex is never
                // submitted against the previous game's server list.
                TextViewUtils.setText(serverText, "");
                DialogUtils.dismiss(gameDialog);
            }
        });

        serverDialog = EventsBottomDialog.newInstance(this);
        serverDialog.getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                serverIndex = position;
                SelectBean bean = (SelectBean) adapter.getItem(position);
                TextViewUtils.setText(serverText, bean.getName());
                DialogUtils.dismiss(serverDialog);
            }
        });

        startDialog = EventsBottomDialog.newInstance(this);
        startDialog.getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                startIndex = position;
                SelectBean bean = (SelectBean) adapter.getItem(position);
                TextViewUtils.setText(startText, bean.getName());
                // Clearing the end text forces a fresh end pick, because the end list and endIndex
                // are both relative to startIndex.
                TextViewUtils.setText(endText, "");
                DialogUtils.dismiss(startDialog);
            }
        });

        endDialog = EventsBottomDialog.newInstance(this);
        endDialog.getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                endIndex = position;
                SelectBean bean = (SelectBean) adapter.getItem(position);
                TextViewUtils.setText(endText, bean.getName());
                DialogUtils.dismiss(endDialog);
            }
        });

        // Until this callback runs gameItems stays empty, so a tap on the game field only shows
        // the loading toast.
        DataManager.getInstance().getGames((DataManager.IGetData<List>) list -> {
            onGamesLoaded(list);
        }, false);

        // Runs after the dialogs exist because initDates fills startDialog.
        initDates();
    }

    // 游戏加载完成
    private void onGamesLoaded(List<GameInfo> list) {
        // A null or empty result adds nothing, so isGamesLoaded keeps refusing to open the game
        // dialog.
        if (ObjectUtils.isNotEmpty(list)) {
            for (GameInfo info : list) {
                SelectBean bean = new SelectBean();
                bean.setId(info.gameId);
                bean.setName(info.gameName);
                serversByGameId.put(info.gameId, info.servers);
                gameItems.add(bean);
            }
            gameDialog.setItems(gameItems);
        }
    }

    // 服务器列表加载完成
    private void onServersLoaded(List<GameInfo.ServersItem> list) {
        // Cleared even when the new list is empty, so the previous game's servers never stay
        // selectable.
        serverItems.clear();
        if (ObjectUtils.isNotEmpty(list)) {
            for (GameInfo.ServersItem item : list) {
                SelectBean bean = new SelectBean();
                bean.setId(item.serverId);
                bean.setName(item.serverName);
                serverItems.add(bean);
            }
        }
        serverDialog.setItems(serverItems);
    }

    // 开始日期
    private void initDates() {
        startDateItems.clear();
        dateItems.clear();
        // Later code needs at least 14 entries: the largest end window starts at index 6 and
        // submit can read index 13 (6 + 6 + 1).
        timestamps = DateUtils.getDayTimestamps(14);
        // 开始日期选项
        ListIterator<Long> iterator = timestamps.listIterator();
        while(iterator.hasNext()) {
            long time = iterator.next();
            SelectBean bean = new SelectBean();
            bean.setName(DateUtils.formatDate(time));
            bean.setDesc(TimeUtils.getChineseWeek(time));
            dateItems.add(bean);
        }
        // Kept so a later tap on the start field can check it with TimeUtils.isToday and rebuild the days when
        // that check fails.
        currentStartTime = timestamps.get(0);
        // The first entry's description is replaced with a fixed label instead of the value from
        // TimeUtils.getChineseWeek.
        dateItems.get(0).setDesc("今天");
        // Start options are indexes 0 to 6, so startIndex never exceeds 6.
        startDateItems.addAll(dateItems.subList(0, 7));
        startDialog.setItems(startDateItems);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn:
                submit();
                break;
            case R.id.game_layout:
                // isGamesLoaded shows its own toast when it returns false.
                if (isGamesLoaded()) {
                    if (gameDialog != null) {
                        gameDialog.showDialog();
                    }
                }
                break;
            case R.id.server_layout:
                // The server list is built only when a game is picked, so this check keeps the
                // dialog from opening empty.
                if (isGameSelected()) {
                    if (serverDialog != null) {
                        serverDialog.showDialog();
                    }
                }
                break;
            case R.id.start_layout:
                // The day lists are rebuilt from fresh timestamps before showing when TimeUtils.isToday rejects
                // the stored first timestamp.
                if (!TimeUtils.isToday(currentStartTime)) {
                    initDates();
                }
                startDialog.showDialog();
                break;
            case R.id.end_layout:
                // Start must be chosen first because the end list is cut from startIndex.
                if (isStartDateSelected()) {
                    // Rebuilt on every open so the end list always follows the current startIndex.
                    updateEndDates();
                    endDialog.showDialog();
                }
                break;
        }
    }

    /**
     * Checks run in order server, member count, end day; the name is taken as typed without any
     * check.
     */
    private void submit() {
        eventsBean.name = TextViewUtils.getText((TextView) nameEdit);
        // A non-empty server text also means a game was picked, since the server field opens only
        // after that.
        if (StringUtils.isEmpty((CharSequence) TextViewUtils.getText(serverText))) {
            ToastUtils.show("请选择服务器");
            return;
        }
        eventsBean.gameId = gameItems.get(gameIndex).getId();
        eventsBean.serverId = serverItems.get(serverIndex).getId();
        try {
            // Empty or non-numeric text throws NumberFormatException and stops with a toast; any
            // value that parses, including zero or negative, is accepted.
            eventsBean.member = Integer.parseInt(TextViewUtils.getText((TextView) memberEdit));
        } catch (NumberFormatException e) {
            ToastUtils.show("请输入人数");
            return;
        }
        // A non-empty end text also means a start day was picked, since the end dialog opens only
        // after one and each new start clears it.
        if (StringUtils.isEmpty((CharSequence) TextViewUtils.getText(endText))) {
            ToastUtils.show("请选择结束日期");
            return;
        }
        eventsBean.startTime = timestamps.get(startIndex);
        // endTime is taken one entry after the displayed end day: with startIndex 2 the end list
        // shows days 2 to 8, and picking position 3 shows day 5 but stores timestamps.get(6).
        eventsBean.endTime = timestamps.get(startIndex + endIndex + 1);

        Bundle params = new Bundle();
        // The bean travels under the key "extra_params".
        params.putSerializable("extra_params", eventsBean);
        PrizeSettingActivity.start(this, params);
    }

    // 更新结束日期
    private void updateEndDates() {
        endDateItems.clear();
        // Example: startIndex 6 gives entries 6 to 12, the largest window the day list must hold.
        endDateItems.addAll(dateItems.subList(startIndex, startIndex + 7));
        endDialog.setItems(endDateItems);
    }

    // 是否已经选择开始
    private boolean isStartDateSelected() {
        if (StringUtils.isEmpty((CharSequence) TextViewUtils.getText(startText))) {
            ToastUtils.show("请选择开始日期");
            return false;
        }
        return true;
    }

    // 是否已加载游戏
    private boolean isGamesLoaded() {
        if (ObjectUtils.isNotEmpty(gameItems)) {
            return true;
        } else {
            ToastUtils.show("数据加载中");
            return false;
        }
    }

    // 是否已选择游戏
    private boolean isGameSelected() {
        if (StringUtils.isEmpty((CharSequence) TextViewUtils.getText(gameText))) {
            ToastUtils.show("请选择游戏");
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from a started screen passes through, so cancelling there leaves this
        // form open.
        if (resultCode == RESULT_OK) {
            this.setResult(RESULT_OK);
            finish();
        }
    }
}
