/*
 * Shows the game account bound for an event, with buttons to close, change the binding, or start.
 * setData has to be called before the dialog is created, because initViews reads eventBean and
 * bindInfo only once, in onCreate. Change binding asks DataManager for the game list and opens
 * AccountBindActivity only when the event's game is in that list. Start posts a start-game message
 * on EventBus carrying the room id.
 */
package tv.telnevia.vs.enroll.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.bind.AccountBindActivity;
import tv.telnevia.vs.common.BaseDialog;
import tv.telnevia.vs.common.utils.ListUtils;
import tv.telnevia.vs.data.DataManager;
import tv.telnevia.vs.data.EventBean;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.GameInfo;
import tv.telnevia.vs.enroll.data.BindInfo;

public class BindingTipsDialog extends BaseDialog {

    private View lytReward3;
    private TextView btnStart;

    private TextView tvValueNick;
    private TextView tvValueId;
    private TextView tvKeyNick;
    private TextView txtBindingRemind;
    private TextView txtServerName;

    /**
     * Supplies the server name, game id, server id and room id used by the views and the buttons.
     */
    private EventBean eventBean;
    private BindInfo bindInfo;
    private TextView btnChangeBinding;

    public BindingTipsDialog(Context context) {
        super(context);
    }

    public BindingTipsDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setData(EventBean eventBean, BindInfo bindInfo) {
        this.eventBean = eventBean;
        this.bindInfo = bindInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_binding_tips);
        initViews();
    }

    private void initViews() {
        lytReward3 = findViewById(R.id.lyt_3);
        btnChangeBinding = findViewById(R.id.btn_change_binding);
        btnStart = findViewById(R.id.btn_start);
        View btnClose = findViewById(R.id.btn_close);
        btnClose.setOnClickListener(this::onCloseClick);
        tvValueNick = findViewById(R.id.tv_value_nick);
        tvValueId = findViewById(R.id.tv_value_id);
        tvKeyNick = findViewById(R.id.tv_key_nick);
        txtBindingRemind = findViewById(R.id.txt_binding_remind);
        txtServerName = findViewById(R.id.txt_server_name);
        btnChangeBinding.setOnClickListener(this::onChangeBindingClick);
        btnStart.setOnClickListener(this::onStartClick);
        if (eventBean != null) {
            txtServerName.setText(eventBean.getServerName());
            // Game id 3 removes the leading drawable. For other games, server id 1 picks one zone
            // icon and any other server id picks the other.
            if (eventBean.getGameId() == 3) {
                txtServerName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            } else if (eventBean.getServerId() == 1) {
                txtServerName.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_server_zone_qq, 0, 0, 0);
            } else {
                txtServerName.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_server_zone_wechat, 0, 0, 0);
            }
        }

        if (bindInfo != null) {
            // Game id 1 also shows the user's game id and uses the binding_type3 label. Other
            // games show only the nickname under binding_type1. Both cases use binding_remind1.
            if (eventBean.getGameId() == 1) {
                // Concatenating "" turns the id into text before it reaches setText.
                tvValueId.setText(bindInfo.getUser_game_id() + "");
                tvKeyNick.setText(context.getString(R.string.binding_type3));
                txtBindingRemind.setText(context.getString(R.string.binding_remind1));
                tvValueNick.setText(bindInfo.getUser_game_nick());
            } else {
                tvKeyNick.setText(context.getString(R.string.binding_type1));
                txtBindingRemind.setText(context.getString(R.string.binding_remind1));
                tvValueNick.setText(bindInfo.getUser_game_nick());
            }
        }
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void onChangeBindingClick(View view) {
        checkGameBinding();
    }

    private void onStartClick(View view) {
        postRoomEvent();
    }

    private void checkGameBinding() {
        // The games request is asynchronous. The dialog is dismissed right after the request is
        // issued, without waiting, and the callback later runs openAccountBind with the fields
        // this instance still holds.
        DataManager.getInstance().getGames((DataManager.IGetData<List>) games -> {
            openAccountBind(games);
        }, false);
        dismiss();
    }

    private void openAccountBind(List games) {
        if (eventBean == null || ListUtils.isEmpty(games)) {
            return;
        }
        int gameId = eventBean.getGameId();
        // Scans the list for the first non-null game whose gameId matches the event's game. If
        // none matches, nothing is opened.
        for (int i = 0; i < games.size(); i++) {
            GameInfo game = (GameInfo) games.get(i);
            if (game != null && game.gameId == gameId) {
                AccountBindActivity.start(getContext(), gameId);
                return;
            }
        }
    }

    private void postRoomEvent() {
        // Posts key EVENTBUS_START_GAME with the room id for the room subscriber to act on, then closes.
        EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_START_GAME, Integer.valueOf(eventBean.getRoomId())));
        dismiss();
    }
}
