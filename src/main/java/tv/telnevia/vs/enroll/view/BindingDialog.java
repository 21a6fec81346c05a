/*
 * Prompts the user to bind a game account for a given game event, showing the game's name and
 * icon, and switches to a success state when a matching bind-success event arrives on EventBus.
 * The first tap on the binding area starts the bind-account flow; once bound, the same tap
 * dismisses. resumeSuccessAnimation replays the success animation after a 500 ms delay, and
 * dismiss cancels that pending replay and unregisters from the bus. setGameEvent must be called
 * before the dialog is created, since the game details are read once when the views are set up.
 */
package tv.telnevia.vs.enroll.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseDialog;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.data.DataManager;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.GameEvent;
import tv.telnevia.vs.profile.network.entity.BindBean;
import tv.telnevia.vs.team.common.GameConfig;

public class BindingDialog extends BaseDialog implements View.OnClickListener {

    private ImageView closeButton;
    private ImageView gameLogo;
    private LottieAnimationView successAnimation;
    private TextView bindingButton;
    private View bindingLayout;
    private TextView gameAccountText;
    private TextView titleText;
    private GameEvent gameEvent;
    /**
     * Set only when a bind-success event matches this dialog's game and server; it turns the
     * binding area's click from starting the bind flow into dismissing.
     */
    private boolean bound;

    /**
     * Created once and reused so that dismiss can remove the same Runnable instance that was
     * posted.
     */
    private Runnable playAnimationTask;

    public BindingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public BindingDialog(Context context) {
        super(context);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_binding_account);
        initViews();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lyt_binding:
                if (!bound) {
                    onBindingClicked();
                } else {
                    dismiss();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void dismiss() {
        // Pending animation callbacks are removed after the dialog is hidden, and unregistering
        // keeps later bind events from reaching it.
        super.dismiss();
        if (successAnimation != null && playAnimationTask != null) {
            successAnimation.removeCallbacks(playAnimationTask);
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Priority 1 runs this subscriber ahead of default-priority subscribers for the same event. A
     * bind-success event for a different game id or server id closes the dialog instead of marking
     * it bound, and a message with null data is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 1)
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> msgEvent) {
        switch (msgEvent.getType()) {
            case EventBusKey.EVENTBUS_ACCOUNT_BIND_SUCCEED:
                if (msgEvent.getData() != null) {
                    BindBean bindBean = (BindBean) msgEvent.getData();
                    if (bindBean != null) {
                        if (bindBean.getGameId() == gameEvent.getGameId()
                                && bindBean.getServerId() == gameEvent.getServerId()) {
                            bound = true;
                            showBindingSuccess(bindBean);
                        } else {
                            dismiss();
                        }
                    } else {
                        dismiss();
                    }
                }
                break;
            default:
                break;
        }
    }

    public void resumeSuccessAnimation() {
        if (successAnimation != null && bound) {
            if (playAnimationTask == null) {
                playAnimationTask = () -> playSuccessAnimation();
            }
            // Each call posts another delayed run; when the 500 ms elapse, playSuccessAnimation
            // skips playing if the dialog is no longer showing.
            successAnimation.postDelayed(playAnimationTask, 500);
        }
    }

    private void playSuccessAnimation() {
        if (isShowing()) {
            successAnimation.playAnimation();
        }
    }

    public void setGameEvent(GameEvent gameEvent) {
        this.gameEvent = gameEvent;
    }

    private void initViews() {
        closeButton = findViewById(R.id.btn_close);
        gameLogo = findViewById(R.id.iv_game_logo);
        gameAccountText = findViewById(R.id.tv_game_account);
        bindingButton = findViewById(R.id.btn_binding);
        successAnimation = findViewById(R.id.iv_binding_success);
        titleText = findViewById(R.id.tv_title);
        bindingLayout = findViewById(R.id.lyt_binding);

        closeButton.setOnClickListener(this::onCloseClicked);
        bindingLayout.setOnClickListener(this);

        if (gameEvent != null) {
            gameAccountText.setText(getContext().getString(R.string.game_account, gameEvent.getGameName()));
            String url = DataManager.getInstance().getGameIcon(gameEvent.getGameId());
            if (!TextUtils.isEmpty(url)) {
                ImageLoader2.loadImage(getContext(), url, R.drawable.img_placeholder,
                        R.drawable.img_placeholder, gameLogo);
            }
        }
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    private void onBindingClicked() {
        if (gameEvent == null) {
            return;
        }
        GameConfig.getInstance().startBindAccount(gameEvent.getGameId());
    }

    private void showBindingSuccess(final BindBean bindBean) {
        closeButton.setVisibility(View.GONE);
        titleText.setVisibility(View.GONE);
        // The nickname takes precedence over the game id; if both are empty, the account text
        // keeps the game-account label set in initViews.
        if (!TextUtils.isEmpty(bindBean.getUser_game_nick())) {
            gameAccountText.setText(bindBean.getUser_game_nick());
        } else if (!TextUtils.isEmpty(bindBean.getUser_game_id())) {
            gameAccountText.setText(bindBean.getUser_game_id());
        }
        successAnimation.setVisibility(View.VISIBLE);
        successAnimation.setAnimation("binding_success.json");
        // Relabels the button with a fixed literal and recolors the layout to mark completion;
        // with close and title hidden, a tap on the layout is the way to dismiss.
        bindingButton.setText("已完成");
        bindingLayout.setBackgroundResource(R.drawable.shape_button_15bc83);
        successAnimation.playAnimation();
    }

}
