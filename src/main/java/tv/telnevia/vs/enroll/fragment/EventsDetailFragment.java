/*
 * Shows the header of an event detail screen and creates the enroll delegate for the event. The
 * header holds the room name, a line of game, login and mode, and an optional sketch image with a
 * video button. initFragment reads the GameEvent from "game_params", then initialView finds the
 * views and calls initDelegate, which needs that GameEvent to be set already. initialData fills
 * the header and passes the event to the delegate, which is registered with the host
 * BaseCompatActivity's delegate manager and released in onDestroyView.
 */
package tv.telnevia.vs.enroll.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.BaseFragment;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.data.GameEvent;
import tv.telnevia.vs.enroll.data.EventsModel;
import tv.telnevia.vs.enroll.delegate.BaseEnrollDelegate;
import tv.telnevia.vs.enroll.delegate.EventEnrollDelegate2;
import tv.telnevia.vs.enroll.delegate.SpecialEnrollDelegate;
import tv.telnevia.vs.home.VideoPlayerActivity;

/**
 * 赛事详情
 *
 */
public class EventsDetailFragment extends BaseFragment {

    private TextView titleText, extraText;
    protected View sketchLayout;
    private ImageView sketchImage, playerButton;

    private int index = 0;
    private GameEvent gameEvent;
    /**
     * Room mode 3 gets a SpecialEnrollDelegate and any other mode an EventEnrollDelegate2; it
     * stays null when no GameEvent was passed.
     */
    private BaseEnrollDelegate delegate;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (delegate != null) {
            delegate.release();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_events_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void initFragment() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            gameEvent = bundle.getParcelable("game_params");
        }
    }

    @Override
    protected void initialView(View view) {
        playerButton = view.findViewById(R.id.player);
        sketchImage = view.findViewById(R.id.img_sketch);
        titleText = view.findViewById(R.id.txt_events_title);
        extraText = view.findViewById(R.id.txt_event_extra);
        sketchLayout = view.findViewById(R.id.lyt_sketch);
        initDelegate();
    }

    @Override
    protected void initialData() {
        if (gameEvent == null) {
            return;
        }
        titleText.setText(gameEvent.getRoomName());
        int serverId = gameEvent.getServerId();
        String extraMsg;
        String serverName;
        // Game id 3 uses its own login label. For other games, server id 1 picks one login label
        // and any other id picks a second one.
        if (gameEvent.getGameId() == 3) {
            serverName = getContext().getString(R.string.nba_login);
        } else {
            serverName = (serverId == 1) ? getContext().getString(R.string.qq_login)
                    : getContext().getString(R.string.wechat_login);
        }

        // Match type 1 hides the sketch and ends the line with the game mode text; other types
        // show the sketch if there is one and end with a room-mode name.
        if (gameEvent.getMatchType() == 1) {
            sketchLayout.setVisibility(View.GONE);
            extraMsg = gameEvent.getGameName() + "  |  " + serverName + "  |  " + gameEvent.getGameMode();
        } else {
            showSketch();
            String[] roomMode = mContext.getResources().getStringArray(R.array.room_mode1);
            // Room mode counts from 1, so mode 2 reads index 1 of R.array.room_mode1 and the line
            // becomes "game  |  login  |  second mode name"; the mode must lie between 1 and the
            // array length.
            extraMsg = gameEvent.getGameName() + "  |  " + serverName + "  |  " + roomMode[gameEvent.getRoomMode() - 1];
        }
        extraText.setText(extraMsg);
        if (delegate != null) {
            delegate.applyGameEvent(gameEvent);
        }
    }

    @Override
    protected void initialEvent() {
        super.initialEvent();
    }

    private void showSketch() {
        // Without a detail icon the whole sketch area is hidden; with one, the play button appears
        // only when a video URL is present.
        if (!TextUtils.isEmpty(gameEvent.getMatchDetailIcon())) {
            sketchLayout.setVisibility(View.VISIBLE);
            ImageLoader2.loadWithPlaceholder(getContext(),
                    gameEvent.getMatchDetailIcon(),
                    R.drawable.img_placeholder,
                    R.drawable.img_placeholder,
                    sketchImage);
            sketchImage.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(gameEvent.getMatchVideo())) {
                playerButton.setVisibility(View.GONE);
            } else {
                playerButton.setVisibility(View.VISIBLE);
                playerButton.setOnClickListener(this::onPlayClick);
            }
        } else {
            sketchLayout.setVisibility(View.GONE);
        }
    }

    private void onPlayClick(View view) {
        // Passes the video, the cover icon and the room name to the player, with mContext cast to
        // Activity.
        VideoPlayerActivity.start((Activity) mContext, gameEvent.getMatchVideo(), gameEvent.getMatchDetailIcon(), gameEvent.getRoomName());
    }

    /**
     * 初始化报名代理
     */
    private void initDelegate() {
        if (gameEvent == null) {
            return;
        }
        EventsModel model = new EventsModel();
        if (gameEvent.getRoomMode() == 3) {
            delegate = new SpecialEnrollDelegate((BaseCompatActivity) mActivity, model);
        } else {
            delegate = new EventEnrollDelegate2((BaseCompatActivity) mActivity, model);
        }
        // Registers only while an activity is attached; the delegate itself was built with
        // mActivity.
        BaseCompatActivity activity = (BaseCompatActivity) getActivity();
        if (activity != null) {
            activity.getDelegateManager().addDelegate(delegate);
        }
    }
}
