/*
 * Shows the detail screen for one GameEvent taken from the launching intent, choosing the layout,
 * toolbar style and enrollment delegate from the event's game id, game mode, match type and room
 * mode. onCreate parses the intent first, then inflates one of two layouts, builds the views, the
 * EventsModel and the delegate, and finally calls updateView. updateView fills the title and info
 * line, shows the sketch image and video button, and passes the event on to the delegate; onResume
 * calls it again. The delegate is registered with the base class's delegate manager and released
 * in finish.
 */
package tv.telnevia.vs.enroll;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.GameEvent;
import tv.telnevia.vs.enroll.data.EventsModel;
import tv.telnevia.vs.enroll.delegate.BaseEnrollDelegate;
import tv.telnevia.vs.enroll.delegate.ChessEnrollDelegate;
import tv.telnevia.vs.enroll.delegate.DdzEnrollDelegate;
import tv.telnevia.vs.enroll.delegate.EventDetailDelegate;
import tv.telnevia.vs.enroll.delegate.EventMatchingDelegate;
import tv.telnevia.vs.enroll.delegate.FoursomeEnrollDelegate;
import tv.telnevia.vs.enroll.delegate.HYLDEnrollDelegate;
import tv.telnevia.vs.enroll.delegate.RoomMatchingDelegate;
import tv.telnevia.vs.enroll.delegate.TeamEnrollDelegate;
import tv.telnevia.vs.enroll.event.EventActions;
import tv.telnevia.vs.enroll.presenter.EventViews;
import tv.telnevia.vs.home.VideoPlayerActivity;
import tv.telnevia.vs.utils.AppUtils;
import tv.telnevia.vs.utils.MatchNavigator;
import tv.telnevia.vs.view.ButtonLessDialog;

/**
 * 比赛详情界面
 */

public class EventsDetailActivity extends BaseUIActivity implements View.OnClickListener, EventViews.DefaultEventView {

    /**
     * Created in initViews and passed to whichever delegate initDelegate builds, so it must exist
     * before initDelegate runs; cleared in finish after the delegate is released.
     */
    private EventsModel model;
    /**
     * Read from the "game_params" extra; when it is null no delegate is created and updateView
     * returns at once, leaving the views unfilled.
     */
    private GameEvent event;
    //队长Id
    private int leaderId = 0;

    /**
     * Chosen once in initDelegate; stays null when the event is missing, which is why updateView,
     * share and finish each check it.
     */
    private BaseEnrollDelegate delegate;
    //积分规则弹窗
    private ButtonLessDialog scoreDialog;

    //icon
    private ImageView playerImage, sketchImage;
    //比赛名、比赛信息
    private TextView titleText, extraText;
    /**
     * The toolbar's right title view, reused in initViews as the share button.
     */
    protected TextView shareButton;
    /**
     * Hidden for game id 2, and hidden by loadSketch when the event has no detail icon URL.
     */
    protected View sketchLayout;

    /**
     * Stores the event under "game_params", the key parseIntent reads back; a null context makes
     * this a no-op.
     */
    public static void start(Context context, GameEvent event) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, EventsDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("game_params", event);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * leaderId travels as a separate int extra, but parseIntent keeps it only for events not yet
     * enrolled (getIsEnrolled() == 0); otherwise it stays 0.
     */
    public static void startWithLeader(Context context, GameEvent event, int leaderId) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, EventsDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("game_params", event);
        intent.putExtra("leaderId", leaderId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including right after onCreate's own updateView, so changes to the
        // event object are shown when the user returns.
        updateView();
    }

    /**
     * Game mode 13 gets a transparent status bar with a white back arrow instead of the base
     * styling; if event is still null when this runs, the default styling is used.
     */
    @Override
    protected void setContentViewComplete() {
        //透明状态栏
        if (this.event != null && this.event.getGameModeId() == 13) {
            setStatusBarTransparentFloatWithWhiteBack();
        } else {
            super.setContentViewComplete();
        }
    }

    @Override
    public void finish() {
        super.finish();

        // The delegate is released here, when the activity finishes.
        if (delegate != null) {
            delegate.release();
        }

        if (model != null) {
            model = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, because the layout choice below and the delegate choice
        // in initViews both read the parsed event.
        parseIntent(getIntent());

        // Game mode 13 uses its own layout, which holds the lyt_scrollview that initViews looks up
        // for the same mode.
        if (event != null && event.getGameModeId() == 13) {
            setContentView(R.layout.activity_events_bounty_detail);
        } else {
            setContentView(R.layout.activity_events_detail);
        }

        // initViews creates the model and delegate before updateView runs, so the first
        // updateEvent call reaches the delegate.
        initViews();
        updateView();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View view) {
        // Only clicks from the view with id txt_score_tips1 are handled; any other view is
        // ignored.
        if (view.getId() == R.id.txt_score_tips1) {
            showScoreRule();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> event) {
        if (event.getType() == EventBusKey.EVENTBUS_ACCOUNT_BIND_SUCCEED) {
            // After an account bind succeeds, server info is read again for the current event; the
            // base handler still runs afterward.
            EventActions.readServerInfo(this.event);
        }

        super.onEventMainThread(event);
    }

    private void parseIntent(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            event = intent.getExtras().getParcelable("game_params");
            // A leader id is only taken for events the user has not enrolled in; otherwise
            // leaderId keeps its default of 0.
            if (event != null && event.getIsEnrolled() == 0) {
                leaderId = intent.getIntExtra("leaderId", 0);
            }
        }
    }

    private void initViews() {
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle(getString(R.string.event_detail));
        getToolbar().setRightTitleDrawable(R.drawable.ic_profile_more);

        //透明标题栏，上滑后显示背景色
        if (event != null && event.getGameModeId() == 13) {
            // Mode 13 starts with a transparent toolbar, which onScrollChanged colors once the
            // content scrolls.
            getToolbar().setBackgroundColor(Color.TRANSPARENT);

            NestedScrollView scrollView = findViewById(R.id.lyt_scrollview);
            // The cast selects the NestedScrollView listener type for the lambda.
            scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY);
            });
        }

        playerImage = (ImageView) findViewById(R.id.player);
        sketchImage = (ImageView) findViewById(R.id.img_sketch);
        // Built before initDelegate because every delegate constructor receives this model.
        model = new EventsModel();

        initDelegate();

        titleText =  (TextView) findViewById(R.id.txt_events_title);
        extraText = (TextView) findViewById(R.id.txt_event_extra);
        sketchLayout = findViewById(R.id.lyt_sketch);

        // Swaps the right title's compound drawable for the share icon and routes its clicks to
        // share.
        shareButton = getToolbar().getRightTitle();
        shareButton.setCompoundDrawablesWithIntrinsicBounds(0 , 0, R.drawable.ic_profile_share, 0);
        shareButton.setOnClickListener(this::onShareClicked);
    }

    /**
     * Scrolling up (scrollY growing) paints the toolbar solid; scrolling down clears it only when
     * back at the top. For example, 40 to 0 turns it transparent, 40 to 20 keeps the color, and an
     * equal value changes nothing.
     */
    private void onScrollChanged(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (scrollY > oldScrollY) {
            //上滑
            getToolbar().setBackgroundColor(Color.parseColor("#262156"));
        } else if (scrollY < oldScrollY) {
            //下滑
            if (scrollY == 0) {
                getToolbar().setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    private void onShareClicked(View v) {
        share();
    }

    /**
     * Builds the info line as "game name | login | mode" and then refreshes the delegate; returns
     * early when no event was parsed.
     */
    private void updateView() {
        if (event == null) {
            return;
        }

        titleText.setText(event.getRoomName());
        // The server id acts as the login type: 1 selects the qq_login string and any other value
        // wechat_login, except for game ids 3 to 6, which always use nba_login.
        int loginType = event.getServerId();

        String loginStr = "";
        if (event.getGameId() == 3 || event.getGameId() == 4 || event.getGameId() == 5 || event.getGameId() == 6) {
            loginStr = getContext().getString(R.string.nba_login);
        } else {
            loginStr = loginType == 1 ? getContext().getString(R.string.qq_login) : getContext().getString(R.string.wechat_login);
        }

        String info;

        if (event.getGameId() == 2) {
            //不显示示意图
            sketchLayout.setVisibility(View.GONE);
            // Game id 2 never shows a sketch, and its mode text comes straight from getGameMode.
            info = event.getGameName() + "  |  " + loginStr + "  |  " + event.getGameMode();
        } else if (event.getGameId() == 4 || event.getGameId() == 5) {
                loadSketch();
                info = event.getGameName() + "  |  " + loginStr + "  |  " + event.getGameMode();
        } else if (event.getGameId() == 6) {
            //十分钟场
            loadSketch();
            // Game id 6 uses a fixed mode label, and for status 3 or 4 the toolbar title switches
            // to room_detail.
            info = event.getGameName() + "  |  " + loginStr + "  |  10\u5206\u949f\u573a";
            if (event.getStatus() == 3 || event.getStatus() == 4) {
                getToolbar().setMiddleTitle(getString(R.string.room_detail));
            }
        } else {
            loadSketch();
            String roomMode[] = mContext.getResources().getStringArray(R.array.room_mode1);
            // The room mode is 1-based against the room_mode1 array; for example, room mode 2
            // reads element 1.
            info = event.getGameName() + "  |  " + loginStr + "  |  " + roomMode[event.getRoomMode() - 1];
        }

        extraText.setText(info);

        //更新比赛信息
        if (delegate != null) {
            // Each refresh hands the delegate the current event, so it can redraw its enrollment
            // state.
            delegate.updateEvent(event);
        }
    }

    /**
     * Shows the sketch area only when the detail icon URL is non-empty, and the play button only
     * when a video URL exists as well; the click listener captures both URLs as they were at load
     * time.
     */
    private void loadSketch() {
        String imgUrl = event.getMatchDetailIcon();
        String videoUrl = event.getMatchVideo();
        if (!TextUtils.isEmpty(imgUrl)) {
            sketchLayout.setVisibility(View.VISIBLE);
            ImageLoader2.loadImage(this, imgUrl, R.drawable.img_placeholder, R.drawable.img_placeholder, sketchImage);
            sketchImage.setVisibility(View.VISIBLE);

            if (TextUtils.isEmpty(event.getMatchVideo())) {
                playerImage.setVisibility(View.GONE);
            } else {
                playerImage.setVisibility(View.VISIBLE);
                playerImage.setOnClickListener(view -> {
                    playVideo(videoUrl, imgUrl, view);
                });
            }
        } else {
            sketchLayout.setVisibility(View.GONE);
        }
    }

    private void playVideo(String url, String coverUrl, View view) {
        // Opens the player with the event's room name as its title; mContext is cast to Activity
        // for the start call.
        VideoPlayerActivity.start((Activity) mContext, url, coverUrl, event.getRoomName());
    }

    private void share() {
        // Ignores clicks that come too quickly after the previous one.
        if (AppUtils.isRapidClick()) {// 防止重复点击
            return;
        }

        if (delegate != null) {
            // Sharing needs a delegate, which in turn only exists when an event was parsed.
            MatchNavigator.getInstance().shareEvent(this, event);
        }
    }

    /**
     * Game ids 5, 6, 4 and 3 each get a fixed delegate; other games go by match type. Match type 1
     * gets EventMatchingDelegate. Types 2 and 3 go by room mode: 2 gets FoursomeEnrollDelegate
     * with leaderId, 3 and 4 get TeamEnrollDelegate, and any other mode gets EventDetailDelegate,
     * as do other match types. For example, game id 7, match type 2, room mode 2 yields
     * FoursomeEnrollDelegate.
     */
    private void initDelegate() {
        if (this.event == null) {
            return;
        }

        if (event.getGameId() == 5) {
            delegate = new HYLDEnrollDelegate(this, model);
        } else if (event.getGameId() == 6) {
            delegate = new ChessEnrollDelegate(this, model);
        } else if (event.getGameId() == 4) {
            delegate = new DdzEnrollDelegate(this, model);
        } else if (event.getGameId() == 3) {
            delegate = new RoomMatchingDelegate(this, model);
        } else {
            switch (event.getMatchType()) {
                case 1:
                    delegate = new EventMatchingDelegate(this, model);
                    break;
                case 2:
                case 3:
                    //人数判断
                    switch (this.event.getRoomMode()) {
                        //四人组队
                        case 2:
                            delegate = new FoursomeEnrollDelegate(this, model, leaderId);
                            break;
                        case 3:
                        case 4:
                            delegate = new TeamEnrollDelegate(this, model);
                            break;
                        default:
                            delegate = new EventDetailDelegate(this, model);
                    }
                    break;
                default:
                    delegate = new EventDetailDelegate(this, model);
                    break;
            }
        }

        // Registers the chosen delegate with the base class's delegate manager.
        getDelegateManager().addDelegate(delegate);
    }


    /**
     * Does nothing without special match content; the dialog is created once, closes on outside
     * touch, and is reused, and its title and points rule are set after show on each call.
     */
    private void showScoreRule() {
        if (event != null && this.event.getSpecialMatchContent() != null) {
            if (scoreDialog == null) {
                scoreDialog = new ButtonLessDialog(this);
                scoreDialog.setCanceledOnTouchOutside(true);
            }

            scoreDialog.show();
            scoreDialog.setTitleText(getString(R.string.score_rule));
            scoreDialog.setContentText(event.getSpecialMatchContent().getPointsRule());
        }
    }

}
