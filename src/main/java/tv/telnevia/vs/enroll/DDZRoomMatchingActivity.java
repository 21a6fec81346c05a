/*
 * A waiting-room screen for a match. It shows the room's seats in a five-column grid, counts the
 * free seats, plays a looping Lottie animation and reacts to event-bus messages. start packs a
 * GameEvent into the intent, and initialData reads it back together with the shared MatchingModel
 * from DataManager. Seats are then filled from cached room data or an empty list. Later events
 * refresh the seats, pop the start dialog or close the screen. Leaving always goes through a
 * confirm dialog, and finish resets the shared model.
 */
package tv.telnevia.vs.enroll;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import java.util.ArrayList;
import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.DialogHelper;
import tv.telnevia.vs.common.utils.ListUtils;
import tv.telnevia.vs.data.DataManager;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.GameEvent;
import tv.telnevia.vs.data.MatchingGameStartBean;
import tv.telnevia.vs.data.MatchingModel;
import tv.telnevia.vs.data.MatchingRoomBean;
import tv.telnevia.vs.data.MatchingUserBean;
import tv.telnevia.vs.enroll.adapter.DDZRoomMemberAdapter;
import tv.telnevia.vs.enroll.view.DDZQuitConfirmDialog;
import tv.telnevia.vs.enroll.view.DDZStartConfirmDialog;
import tv.telnevia.vs.utils.AppUtils;

/**
 * 斗地主匹配界面
 */
public class DDZRoomMatchingActivity extends BaseUIActivity implements View.OnClickListener {

    /**
     * The GameEvent travels as a Parcelable under "game_params", the same key initialData reads it
     * back from.
     */
    public static void start(Context context, GameEvent gameEvent) {
        Intent intent = new Intent(context, DDZRoomMatchingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("game_params", gameEvent);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private RecyclerView memberRecycler;
    private DDZRoomMemberAdapter memberAdapter;
    private TextView tipsView;
    private TextView tipsPrefixView;
    private TextView tipsSuffixView;
    private LottieAnimationView matchingAnimView;

    private GameEvent gameEvent;
    private int matchId;
    private MatchingModel matchingModel;

    /**
     * Built lazily by ensureQuitDialog on the first back press and reused after that.
     */
    DDZQuitConfirmDialog quitConfirmDialog;

    /**
     * Filled either from the model's cached value in initialData or from a game-start event;
     * launchGame reads it when the start dialog is cancelled.
     */
    private MatchingGameStartBean gameStartBean;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed by returning true, so the activity never closes directly; only
        // the quit dialog's cancel callback calls finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (quitConfirmDialog == null) {
                ensureQuitDialog();
            }
            quitConfirmDialog.show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            if (quitConfirmDialog == null) {
                ensureQuitDialog();
            }
            quitConfirmDialog.show();
        }

    }

    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> msg) {
        // Events that arrive before initialData has loaded both the GameEvent and the model are
        // dropped, including ones that would otherwise reach the superclass.
        if (gameEvent == null || matchingModel == null) {
            return;
        }
        int key = msg.getType();
        switch (key) {
            case EventBusKey.EVENTBUS_GAME_START: // game start
                MatchingGameStartBean data = (MatchingGameStartBean) msg.getData();
                gameStartBean = data;
                showStartDialog();
                break;
            case EventBusKey.EVENTBUS_MATCHING_STATE_CHANGE: // room info refreshed
                // A room refresh is applied only when the model's match id equals the id this
                // screen was opened with; for example, model 3 and screen 5 leaves the seats
                // untouched.
                int gameType = matchingModel.getMatchId();
                int roomGameType = gameEvent.getMatchId();
                if (gameType == roomGameType) {
                    MatchingRoomBean room = (MatchingRoomBean) msg.getData();
                    updateRoom(room);
                }
                break;
            case 114: // matching cancelled
                // Going through the overridden finish also resets the shared matching model.
                finish();
                break;
            default:
                super.onEventMainThread(msg);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Swipe-back is turned off so the screen cannot be dismissed without the quit dialog.
        if (mSwipeBackHelper != null) {
            mSwipeBackHelper.setSwipeBackEnable(false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ddz_room;
    }

    @Override
    protected void initialView() {
        tipsView = findViewById(R.id.tv_tips);
        tipsSuffixView = findViewById(R.id.tv_tips_suffix);
        tipsPrefixView = findViewById(R.id.tv_tips_prefix);
        tipsView = findViewById(R.id.tv_tips);
        matchingAnimView = findViewById(R.id.iv_ddz_matching);
        findViewById(R.id.btn_back).setOnClickListener(this);

        tipsView.setVisibility(View.GONE);
        memberRecycler = findViewById(R.id.rv_users);
        int col = 5;
        GridLayoutManager gridLayout = new GridLayoutManager(this, col);
        memberRecycler.setLayoutManager(gridLayout);
        // The adapter starts with null data until initialData or a room event supplies seats.
        memberAdapter = new DDZRoomMemberAdapter(null);
        memberRecycler.setAdapter(memberAdapter);

        // The assets folder is set before the animation so Lottie can resolve the frame images
        // that the JSON refers to.
        matchingAnimView.setImageAssetsFolder("ddz/waiting");
        matchingAnimView.setAnimation("ddz_matching.json");
        matchingAnimView.playAnimation();
    }

    @Override
    protected void initialData() {
        // The model is fetched before the intent checks, so finish can still reset it even when no
        // GameEvent was passed.
        matchingModel = DataManager.getInstance().getMatchingData();

        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }
        gameEvent = getIntent().getExtras().getParcelable("game_params");

        if (gameEvent == null) {
            return;
        }
        matchId = gameEvent.getMatchId();

        // Room data already held by the model is replayed here. A start event that arrived before
        // this screen opened is shown at once.
        if (matchingModel != null && matchingModel.getRoomData() != null) {
            updateRoom(matchingModel.getRoomData());

            if (matchingModel.getGameStartBean() != null) {
                gameStartBean = matchingModel.getGameStartBean();
                showStartDialog();
            }
        } else {
            // The constructor argument is only the initial capacity, so the adapter receives an
            // empty list, and the free-seat count is not shown on this path.
            ArrayList<MatchingUserBean> users = new ArrayList<>(gameEvent.getEnrollMin());
            memberAdapter.replaceData(users);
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        // The model is reset and then set to null. Later events then fail the guard in
        // onEventMainThread, and a second finish call does not reset it again.
        super.finish();
        if (matchingModel != null) {
            matchingModel.reset();
            matchingModel = null;
        }
    }

    private void updateRoom(MatchingRoomBean room) {
        if (room == null) {
            return;
        }
        if (room.getSeats() == null) {
            return;
        }
        List<MatchingUserBean> users = room.getSeats();
        if (users != null) {
            updateMembers(users);
        }
    }

    private void launchGame() {
        if (gameStartBean == null) {
            return;
        }
        // A null or empty scheme skips opening a URL, but the screen still finishes.
        String scheme = gameStartBean.getAndroidScheme();
        if (!TextUtils.isEmpty(scheme)) {
            AppUtils.openUrl(this, scheme);
        }
        finish();
    }

    private void showStartDialog() {
        // The dialog is created once. Later start events only show it again, and the callback
        // reads whatever gameStartBean holds at that moment.
        if (startConfirmDialog == null) {
            startConfirmDialog = new DDZStartConfirmDialog(getContext(), new DialogHelper.DialogActionListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // The cancel path is the one that launches the game.
                    startConfirmDialog.dismiss();
                    launchGame();
                }

                @Override
                public void onConfirmWithText(DialogInterface dialog, Editable text) {

                }
            });
        }
        startConfirmDialog.show();
    }

    private void updateMembers(List<MatchingUserBean> users) {
        if (memberAdapter != null) {
            memberAdapter.replaceData(users);
            updateEmptySeats(users);
        }
    }

    /**
     * Counts seats that are null or report isEmpty. For example, [user, null, empty, user, empty]
     * gives 3. A null or empty list falls back to enrollMin - 1, so enrollMin 3 gives 2.
     */
    private void updateEmptySeats(List<MatchingUserBean> users) {
        if (gameEvent == null) {
            return;
        }
        int emptySeats = 0;
        if (ListUtils.isEmpty(users)) {
            emptySeats = gameEvent.getEnrollMin() - 1;
        } else {
            for (int i = 0; i < users.size(); i++) {
                MatchingUserBean bean = users.get(i);
                if (bean == null) {
                    emptySeats++;
                } else {
                    if (bean.isEmpty()) {
                        emptySeats++;
                    }
                }
            }
        }

        // The clamp covers the fallback when enrollMin is 0, which would otherwise show -1.
        if (emptySeats < 0) {
            emptySeats = 0;
        }

        String emptyTips = String.valueOf(emptySeats);
        // The tips view starts hidden in initialView and becomes visible on the first count.
        tipsView.setVisibility(View.VISIBLE);
        tipsView.setText(emptyTips);
    }

    DDZStartConfirmDialog startConfirmDialog;

    /**
     * Callers check for null first, but the check repeats here, so a second call does not replace
     * the dialog.
     */
    private void ensureQuitDialog() {
        if (quitConfirmDialog == null) {
            quitConfirmDialog = new DDZQuitConfirmDialog(this, new DialogHelper.DialogActionListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Cancelling the quit dialog means leaving: it dismisses the dialog and then
                    // finishes, which also resets the model.
                    dialog.dismiss();
                    finish();
                }

                @Override
                public void onConfirmWithText(DialogInterface dialog, Editable text) {
                    dialog.dismiss();// 继续匹配
                }
            });
        }
    }
}
