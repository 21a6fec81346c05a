/*
 * Runs the pre-match screen for one room. It shows both sides' avatars, the map, a grid of heroes
 * to ban, the heroes each side banned, and a countdown to the start. One ActivityHandler drives
 * self-rescheduling messages: a one-second tick that counts down the prepare bean's ready time, a
 * five-second poll of ban info, and a start check. Server replies fill the scheme and bannedHeroes
 * fields, and these two decide what the ban panel and the ready button show. The views found in
 * initialView must exist before initialData binds data and starts the countdown. When the
 * countdown ends, the game-start scheme is requested, and the ready button then opens it, retries
 * the request or closes the page.
 */
package tv.telnevia.vs.enroll;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.MKUser;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.ListUtils;
import tv.telnevia.vs.common.utils.LogUtils;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.common.view.KeywordTextView;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.GameStartBean;
import tv.telnevia.vs.data.HYLDBannedHeroesBean;
import tv.telnevia.vs.data.HYLDPrepareBean;
import tv.telnevia.vs.data.youme.ChannelEvent;
import tv.telnevia.vs.enroll.adapter.HYLDHeroesAdapter;
import tv.telnevia.vs.enroll.fragment.TemporaryVoiceDialog;
import tv.telnevia.vs.enroll.view.ConfirmDialog;
import tv.telnevia.vs.enroll.view.HYLDBanHeroesDialog;
import tv.telnevia.vs.enroll.view.HYLDQuitConfirmDialog;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.team.model.TeamChatMember;
import tv.telnevia.vs.team.network.entity.BrawlerItem;
import tv.telnevia.vs.utils.AppUtils;

/**
 * 活动准备界面
 */

public class EventsPrepareScheduleActivity extends BaseUIActivity implements View.OnClickListener {

    /**
     * When handled, this message re-posts itself every POLL_INTERVAL_MS and fetches ban info.
     * showBannedHeroes starts and stops the chain depending on whether the opponent's bans or a
     * scheme have arrived.
     */
    public static final int MSG_POLL_BANNED = 1001;//轮询禁用英雄信息
    /**
     * Handling this message sends a start request in polling mode, which shows no toast on
     * failure. A pending one is removed once a non-empty scheme arrives or a manual request is
     * made.
     */
    public static final int MSG_CHECK_START = 1002;

    /**
     * Each tick calls updateCountdown, which posts the next tick one second later while the ready
     * time is still positive.
     */
    public static final int MSG_TICK = 1000;

    /**
     * Delay in milliseconds between two ban-info polls.
     */
    public static final int POLL_INTERVAL_MS    = 5000;

    /**
     * Number of avatar and banned-hero slots per side; each of the four slot arrays is built with
     * exactly three views to match.
     */
    public static final int TEAM_SIZE = 3;


    /**
     * Packs the params as a parcelable under "game_params", the key initialData reads back. A null
     * context returns without starting anything.
     */
    public static void startPage(Context context, HYLDPrepareBean params) {

        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, EventsPrepareScheduleActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("game_params", params);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    //当前用户是否是对阵双方的成员
    private boolean isPlayerInRoom=false;
    //被禁英雄数据类
    private HYLDBannedHeroesBean bannedHeroes;

    //退出房间确认框
    private HYLDQuitConfirmDialog quitDialog;
    //选择ban位的英雄
    private ArrayList<BrawlerItem> selectedHeroes;
    /**
     * Created lazily by showRetryDialog; its confirm action closes the page, and finish drops the
     * reference.
     */
    ConfirmDialog retryDialog;


    //所有英雄的列表
    private RecyclerView heroesList;
    /**
     * Built with null data; bindPrepareData fills it with the room's hero list when there is one.
     */
    private HYLDHeroesAdapter heroesAdapter;

    //准备时间
    private KeywordTextView timeTipsText;
    private LottieAnimationView opposingSidesAnim; //对阵动画
    private LottieAnimationView timesAnim; //时间动画

    /**
     * Avatar slot views of side A in list order; each slot is searched for an iv_head image and an
     * img_member_mic animation.
     */
    private View[] sideAUsers;
    private View[] sideBUsers;

    /**
     * Room parameters read from the intent. Its ready time is also the live countdown value,
     * lowered by one on every tick.
     */
    private HYLDPrepareBean prepareBean;

    private MKUser currentUser;

    //战队名称
    private TextView teamANameText,teamBNameText;
    private ImageView teamAIcon,teamBIcon;

    private ImageView mapImage;//地图封面
    private TextView mapNameText;

    private TextView banTipsText; //ban 英雄提示
    private TextView opponentBanText;//对手ban位状态
    private TextView bannedTitleText; //已被ban英雄标题

    //禁用英雄布局
    private View banLayout;
    //已禁用英雄布局
    private View bannedLayout;

    //禁用按钮
    private TextView banButton;

    //临时语音、准备按钮
    private TextView tempChatButton,readyButton;


    //进入游戏的scheme，为空表示还未获取到
    private String scheme;

    /**
     * Both dialogs are built on first use and reused; finish dismisses the chat dialog and leaves
     * its channel.
     */
    private HYLDBanHeroesDialog banDialog;
    private TemporaryVoiceDialog chatDialog;

    /**
     * Created in initialData only when intent extras and a logged-in user are present; every timed
     * message of this screen goes through it.
     */
    private BaseCompatActivity.ActivityHandler handler;

    /**
     * Set by joinGame once the scheme is opened. From then on, back no longer asks for
     * confirmation and the ready button closes the page.
     */
    private boolean gameStarted = false;

    /**
     * Adapter position of the single hero chosen outside team mode; -1 means nothing is chosen
     * yet.
     */
    private int selectedPosition = -1;

    //我是A、B队 1是A 2是B
    private int mySide = 0;

    /**
     * The own side's member list, reassigned on every updateMicIcon call.
     */
    private List<TeamChatMember> currentSide;
    /**
     * Banned-hero slots per side; each slot holds an iv_head image and an iv_ban mark.
     */
    private View[] sideABanned;
    private View[] sideBBanned;
    private ImageView bgImage;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default back handling does not also close
        // the page while the quit dialog is shown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (shouldConfirmQuit()) {
                showQuitDialog();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Same rule as onKeyDown, for back presses that reach this callback.
        if (shouldConfirmQuit()) {
            showQuitDialog();
        } else {
            super.onBackPressed();
        }
    }


    /**
     * onclick点击事件
     *
     *               tv_temp_chat: 点击弹出临时语音
     *               tv_ready: 点击进入游戏或退出
     * @param view
     */
    @Override
    public void onClick(View view) {
        // The ban button has its own listener set in initialView, so only the chat and ready
        // buttons arrive here.
        switch (view.getId()){
            case R.id.tv_temp_chat:
                showTempChat();
                break;
            case R.id.tv_ready:
                onReadyClicked();
                break;
        }
    }

    /**
     * 处理语音频道事件和房间事件
     * @param eventBusMsg
     */
    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> eventBusMsg) {
        switch (eventBusMsg.getType()) {
            case EventBusKey.EVENTBUS_YOUME_CHANNEL_EVENT:
                ChannelEvent event = (ChannelEvent) eventBusMsg.getData();
                // Channel events of type 61 are skipped. All others pass their param text and type
                // to handleMicEvent, which decides whether the event changes a mic icon.
                if (event.getType() != 61) {
                    handleMicEvent(event.getParam().toString(), event.getType());
                }
                break;

            // The ban and quit events return early, so the base class never sees them. The channel
            // event breaks and still reaches super.
            case EventBusKey.EVENTBUS_BAN_HYLD_HEROES:
                fetchBannedHeroes();
                return;
            case EventBusKey.EVENTBUS_HYLD_QUIT:
                fetchRoomClosed();
                return;
        }
        super.onEventMainThread(eventBusMsg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentViewComplete() {
        setStatusBarTransparentFloatWithWhiteBack();
    }

    @Override
    protected void initialView() {
        // Shows the toolbar with the prepare title, then looks up every view that later methods
        // write to.
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle(getString(R.string.prepare_title));
        banLayout = findViewById(R.id.lyt_ban_heroes);
        timeTipsText = (KeywordTextView)findViewById(R.id.tv_time_tips);
        bannedLayout = findViewById(R.id.lyt_baned_heroes);
        heroesList = (RecyclerView) findViewById(R.id.list_heroes);
        // Five heroes per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 5);
        heroesList.setLayoutManager(layoutManager);
        heroesAdapter = new HYLDHeroesAdapter(null);
        heroesList.setAdapter(heroesAdapter);
        // The holder is passed along with the item because its view tag may carry the current
        // selected flag.
        heroesAdapter.setHeroClickListener(new HYLDHeroesAdapter.HeroClickListener() {
            @Override
            public void onHeroClick(BaseViewHolder holder, BrawlerItem item) {
                onHeroSelected(holder, item);
            }
        });
        opposingSidesAnim = (LottieAnimationView) findViewById(R.id.iv_opposing_sides);
        banTipsText = (TextView) findViewById(R.id.tv_ban_heroes);
        banButton = (TextView)findViewById(R.id.btn_ban);
        banButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBanDialog();
            }
        });
        tempChatButton = (TextView)findViewById(R.id.tv_temp_chat);
        tempChatButton.setOnClickListener(this);
        readyButton = (TextView)findViewById(R.id.tv_ready);
        readyButton.setOnClickListener(this);

        bannedTitleText = (TextView) findViewById(R.id.tv_banned_heroes);
        opponentBanText = (TextView) findViewById(R.id.tv_banned_heroes1);

        timesAnim = (LottieAnimationView) findViewById(R.id.iv_times);

        teamANameText = (TextView) findViewById(R.id.tv_team1);
        teamBNameText = (TextView) findViewById(R.id.tv_team2);
        teamAIcon=(ImageView) findViewById(R.id.iv_team1);
        teamBIcon=(ImageView) findViewById(R.id.iv_team2);
        mapImage = (ImageView) findViewById(R.id.iv_game_map);
        mapNameText = (TextView) findViewById(R.id.tv_map_name);

        bgImage = (ImageView) findViewById(R.id.bg);

        // Index i in each slot array matches index i in the bean's side lists, so slot order must
        // follow list order.
        sideAUsers = new View[3];
        sideAUsers[0] = findViewById(R.id.iv_user1);
        sideAUsers[1] = findViewById(R.id.iv_user2);
        sideAUsers[2] = findViewById(R.id.iv_user3);

        sideBUsers = new View[3];
        sideBUsers[0] = findViewById(R.id.iv_user4);
        sideBUsers[1] = findViewById(R.id.iv_user5);
        sideBUsers[2] = findViewById(R.id.iv_user6);

        sideABanned = new View[3];
        sideABanned[0] = findViewById(R.id.lyt_banned_hero1);
        sideABanned[1] = findViewById(R.id.lyt_banned_hero2);
        sideABanned[2] = findViewById(R.id.lyt_banned_hero3);

        sideBBanned = new View[3];
        sideBBanned[0] = findViewById(R.id.lyt_banned_hero4);
        sideBBanned[1] = findViewById(R.id.lyt_banned_hero5);
        sideBBanned[2] = findViewById(R.id.lyt_banned_hero6);
    }

    @Override
    protected void initialData() {
        // Without extras nothing is bound and no handler is created.
        if (getIntent() == null || getIntent().getExtras()==null) {
            return;
        }
        prepareBean = (HYLDPrepareBean) getIntent().getExtras().getParcelable("game_params");
        currentUser = UserSession.getUser();
        if (currentUser == null) {
            return;
        }
        // A missing bean closes the page, but the method goes on; updateCountdown then returns at
        // once on the null bean.
        if (prepareBean != null) {
            bindPrepareData();
        } else {
            finish();
        }
        // The handler must exist before updateCountdown, since that posts the first tick.
        if (handler == null) {
            handler = new ActivityHandler<>(this, getMainLooper());
        }
        // The first call shows the starting time and starts the tick chain.
        updateCountdown();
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
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Any queued copy of the same message is removed first. This keeps at most one message of
        // each kind pending, even when both this method and showBannedHeroes post a poll.
        handler.removeMessages(msg.what);
        if (msg.what == MSG_POLL_BANNED) {
            // The next poll is queued before fetching. showBannedHeroes removes it again once
            // polling is no longer needed.
            handler.sendEmptyMessageDelayed(MSG_POLL_BANNED, POLL_INTERVAL_MS);
            fetchBannedHeroes();

        } else if (msg.what == MSG_TICK) {
            updateCountdown();
        } else if (msg.what == MSG_CHECK_START) {
            // Polling mode keeps failures silent. Only a manual retry from the ready button shows
            // an error toast.
            requestGameStart(true);
        }

        return true;
    }

    @Override
    public void finish() {
        // After closing, every queued tick and poll is dropped so none runs against the finished
        // page, and the voice channel is left.
        super.finish();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (chatDialog != null) {
            if (chatDialog.isShowing()) {
                chatDialog.dismiss();
            }
            chatDialog.leaveChannel();
        }
        if(retryDialog!=null){
            retryDialog=null;
        }

    }

    private void showQuitDialog() {
        if (quitDialog == null) {
            quitDialog = new HYLDQuitConfirmDialog(getContext());
        }
        // The dialog shows the penalty from the bean each time it opens.
        quitDialog.setDuration(prepareBean.getPunishTimes());
        quitDialog.show();
    }

    private boolean shouldConfirmQuit() {
        // Confirmation is needed until the game starts, with one exception. In team mode (16), a
        // viewer who is not on either side may leave freely once the ready time is zero or below.
        // Example: in team mode, a viewer at readyTime -1 closes at once, while the same viewer at
        // readyTime 30 is asked to confirm.
        boolean shouldConfirmQuit = false;
        if (!gameStarted) {
            shouldConfirmQuit = true;
            //战队赛
            if (prepareBean.getGameMode() == 16) {
                if(!isPlayerInRoom&&prepareBean.getReadyTime()<=0){
                    shouldConfirmQuit=false;
                }
            }
        }
        return shouldConfirmQuit;
    }

    private void bindPrepareData() {
        // The countdown animation assets are set here; the countdown text itself is written by
        // updateCountdown.
        timesAnim.setImageAssetsFolder("hyld/images");
        timesAnim.setAnimation("hyld/time.json");

        // With no hero list there is nothing to ban, so the result panel is shown at once with
        // empty slots.
        if (ListUtils.isEmpty(prepareBean.getBrawlers())) {
            showBanPlaceholders();
        } else {
            heroesAdapter.setNewData(prepareBean.getBrawlers());
        }

        ImageLoader2.loadWithPlaceholder(getContext(), prepareBean.getLocationPic(), R.drawable.bg_hyld_map_loading, R.drawable.bg_hyld_map_loading, mapImage);

        mapNameText.setText(prepareBean.getLocationName());

        List<TeamChatMember> sideA = prepareBean.getSideA();
        List<TeamChatMember> sideB = prepareBean.getSideB();

        // Both sides must be non-empty. Otherwise avatars stay as laid out and setupModeLayout is
        // never called.
        if (!ListUtils.isEmpty(sideA) && !ListUtils.isEmpty(sideB)){
            // Each of the three slots per side is filled from the list or hidden. INVISIBLE keeps
            // the slot's space, so the layout does not shift. A match with the current user's uid
            // marks them as a player and records their side. Side B is checked after side A, so it
            // wins if the uid appears on both. Example: side A with two members leaves
            // sideAUsers[2] invisible.
            for (int i = 0; i < TEAM_SIZE; i++) {
                if (i < sideA.size()) {
                    TeamChatMember member = sideA.get(i);
                    if (member != null) {
                        if (member.getUid() == currentUser.getUid()) {
                            isPlayerInRoom=true;
                            mySide = 1;
                        }
                        ImageView avatar = sideAUsers[i].findViewById(R.id.iv_head);
                        if (avatar != null) {
                            ImageLoader2.load(getContext(), member.getPhotoUrl(), avatar);
                        }

                    }else{
                        sideAUsers[i].setVisibility(View.INVISIBLE);
                    }

                } else {
                    sideAUsers[i].setVisibility(View.INVISIBLE);
                }
                if (i < sideB.size()) {
                    TeamChatMember member = sideB.get(i);
                    if (member != null) {
                        if (member.getUid() == currentUser.getUid()) {
                            isPlayerInRoom=true;
                            mySide = 2;
                        }
                        ImageView avatar = sideBUsers[i].findViewById(R.id.iv_head);
                        if (avatar != null) {
                            ImageLoader2.load(getContext(), member.getPhotoUrl(), avatar);
                        }
                    }else{
                        sideBUsers[i].setVisibility(View.INVISIBLE);
                    }
                } else {
                    sideBUsers[i].setVisibility(View.INVISIBLE);
                }

            }

            // Runs only after the player check above, since avatar fades and the ready state are
            // set there.
            setupModeLayout();

        }

    }


    private void setupModeLayout() {
        // Both team objects are needed. Without them the mode layout is skipped, including
        // disabling the ready button.
        if(prepareBean==null||prepareBean.getTeamA()==null||prepareBean.getTeamB()==null){
            return;
        }
        // A 500 ms fade-in that starts after 800 ms. The same instance is shared so all avatars
        // and team labels appear together.
        AlphaAnimation animation=new AlphaAnimation(0,1);
        animation.setDuration(500);
        animation.setStartOffset(800);
        ConstraintLayout.LayoutParams layoutParams=(ConstraintLayout.LayoutParams)opposingSidesAnim.getLayoutParams();
        ConstraintLayout.LayoutParams bgLayoutParams=(ConstraintLayout.LayoutParams)bgImage.getLayoutParams();

        //战队赛
        if (prepareBean.getGameMode() == 16) {
            // Team mode: team animation and ratios, team badges and names faded in, the temporary
            // voice button hidden, and the ban tip starting at 0 of 3.
            layoutParams.dimensionRatio="375:159";
            opposingSidesAnim.setImageAssetsFolder("hyld/team/images");
            opposingSidesAnim.setAnimation("hyld/team/team.json");
            opposingSidesAnim.playAnimation();
            bgLayoutParams.dimensionRatio="375:280";

            teamAIcon.setVisibility(View.VISIBLE);
            teamBIcon.setVisibility(View.VISIBLE);
            ImageLoader2.loadBadge(getContext(),prepareBean.getTeamA().getBadgeUrl(),  0, 0, teamAIcon);
            ImageLoader2.loadBadge(getContext(),prepareBean.getTeamB().getBadgeUrl(),  0, 0, teamBIcon);
            teamANameText.setVisibility(View.VISIBLE);
            teamBNameText.setVisibility(View.VISIBLE);
            teamANameText.setText(prepareBean.getTeamA().getTeamName());
            teamBNameText.setText(prepareBean.getTeamB().getTeamName());

            tempChatButton.setVisibility(View.GONE);
            banTipsText.setText(getString(R.string.ban_hero_tips,0,3));

            teamANameText.startAnimation(animation);
            teamBNameText.startAnimation(animation);
            teamAIcon.startAnimation(animation);
            teamBIcon.startAnimation(animation);

        } else {

            // Any other mode: single animation and ratios, no team labels, voice button visible,
            // and the ban tip starting at 0 of 1.
            layoutParams.dimensionRatio="375:193";
            opposingSidesAnim.setImageAssetsFolder("hyld/single/images");
            opposingSidesAnim.setAnimation("hyld/single/single.json");
            opposingSidesAnim.playAnimation();
            bgLayoutParams.dimensionRatio="375:270";

            teamANameText.setVisibility(View.GONE);
            teamBNameText.setVisibility(View.GONE);
            teamAIcon.setVisibility(View.GONE);
            teamBIcon.setVisibility(View.GONE);
            tempChatButton.setVisibility(View.VISIBLE);
            banTipsText.setText(getString(R.string.ban_hero_tips,0,1));
        }

        // Stays disabled until updateCountdown reaches zero and enables it.
        readyButton.setEnabled(false);
        // The changed dimension ratio of the animation view takes effect only once its layout
        // params are set again.
        opposingSidesAnim.setLayoutParams(layoutParams);

        for (int i = 0; i < TEAM_SIZE; i++) {
            sideAUsers[i].startAnimation(animation);
            sideBUsers[i].startAnimation(animation);
        }
    }


    private void onReadyClicked() {
        // A click that AppUtils.isRapidClick reports within 1000 ms is ignored.
        if(AppUtils.isRapidClick(1000))return;

        // Team-mode viewers and anyone after the game has started use the button to close the
        // page. Otherwise, with no scheme yet, a manual start request is sent, which toasts on
        // failure; with a scheme, the game is opened.
        if ((prepareBean.getGameMode() == 16 && !isPlayerInRoom) || gameStarted) {
            finish();
        } else {
            if (TextUtils.isEmpty(scheme)) {
                // Drops a queued start check so it does not run twice next to the manual request.
                handler.removeMessages(MSG_CHECK_START);
                requestGameStart(false); //手动重试
            } else {
                joinGame();
            }
        }
    }

    private void joinGame() {
        // gameStarted flips only when there is a scheme to open.
        if (!TextUtils.isEmpty(scheme)) {
            gameStarted = true;
            AppUtils.openUrl(getContext(), scheme);
            readyButton.setText(getString(R.string.game_started));
        }
    }

    private void showTempChat() {
        if (chatDialog == null) {
            initChatDialog();
        }
        chatDialog.show();
    }

    /**
     * The voice channel gets the group id and the members of the user's own side. Any mySide other
     * than 1, including 0 for a non-player, uses side B. Without a logged-in user the dialog is
     * created but no channel is set.
     */
    private void initChatDialog() {
        chatDialog = new TemporaryVoiceDialog(this);
        if (UserSession.getUser() == null) {
            return;
        }
        if (prepareBean != null) {
            if (mySide == 1) {
                if(prepareBean.getSideA()!=null){
                    chatDialog.updateChannel(prepareBean.getGroupid(), prepareBean.getSideA());
                }
            } else {
                if(prepareBean.getSideB()!=null){
                    chatDialog.updateChannel(prepareBean.getGroupid(),prepareBean.getSideB());
                }
            }
        }
    }


    /**
     * Handles a tap in the hero grid. Flag 1 means selected and 0 means not. When the row view
     * carries a tag, that tag overrides the item's own flag for the current state.
     */
    private void onHeroSelected(BaseViewHolder holder, BrawlerItem item) {
        if (heroesAdapter == null || ListUtils.isEmpty(heroesAdapter.getData())) {
            return;
        }
        // The list is recreated whenever it is empty, not only when null.
        if (ListUtils.isEmpty(selectedHeroes)) {
            selectedHeroes = new ArrayList<>();
        }

        int selectedFlag = item.getFlag();
        if (holder.itemView.getTag() != null) {
            selectedFlag = (int) holder.itemView.getTag();
        }
        int maxCount;
        // Team mode bans three heroes; every other mode bans one.
        if (prepareBean.getGameMode() == 16) {
            maxCount = 3;
        } else {
            maxCount = 1;
        }

        int position = holder.getLayoutPosition();
        // Single pick: tapping a new hero clears the flag on the previous one and replaces the
        // list with the new item. Tapping the same position again changes nothing, so there is no
        // deselect. Example: picking position 4 then 7 resets item 4, leaves the list as [item 7]
        // and sets selectedPosition to 7.
        if (maxCount == 1) {
            //先把上次选中的英雄置为未选中状态
            if (selectedPosition >= 0 && selectedPosition != position && selectedPosition < heroesAdapter.getData().size()) {
                BrawlerItem lastItem = heroesAdapter.getItem(selectedPosition);
                if (lastItem != null) {
                    lastItem.setFlag(0);
                    heroesAdapter.notifyItemChanged(selectedPosition);
                }
            }
            if (selectedPosition != position) {
                //单排模式，选中英雄后，取消之前英雄的选中状态
                selectedHeroes.clear();
                selectedHeroes.add(item);
                selectedPosition = position;

                item.setFlag(1);
                heroesAdapter.notifyItemChanged(position);
            }
        } else {
            // Team mode: an unselected hero is added only while fewer than three are chosen; at
            // three, taps on unselected heroes are ignored. Tapping a selected hero removes it.
            if (selectedFlag == 0) {
                //战队模式
                if (selectedHeroes.size() < maxCount) {
                    if (selectedHeroes.indexOf(item) < 0) {
                        selectedHeroes.add(item);
                        item.setFlag(1);
                    }
                    item.setFlag(1);
                    heroesAdapter.notifyItemChanged(position);
                }
            } else {
                item.setFlag(0);
                if (selectedHeroes.indexOf(item) >= 0) {
                    selectedHeroes.remove(item);
                }
                heroesAdapter.notifyItemChanged(position);
            }
        }


        // The ban button is enabled only at exactly maxCount picks, and the tip shows the count,
        // for example 2 of 3.
        if (selectedHeroes.size() == maxCount) {
            banButton.setEnabled(true);
        } else {
            banButton.setEnabled(false);
        }
        banTipsText.setText(getString(R.string.ban_hero_tips, selectedHeroes.size(), maxCount));
    }

    private void showBanDialog() {
        if(AppUtils.isRapidClick(1000)){
            return;
        }
        if (banDialog == null) {
            banDialog = new HYLDBanHeroesDialog(getContext());
        }
        // The one dialog instance is refreshed with the current picks and room id each time it
        // opens.
        banDialog.setData(selectedHeroes, prepareBean.getRoomId());
        banDialog.show();
    }

    private void updateCountdown() {
        if (prepareBean == null) {
            return;
        }
        // Formats as two-digit minutes and seconds. Example: 125 gives minute 2 ("02") and second
        // 5 ("05"), so the text shows "02:05".
        int readyTime = prepareBean.getReadyTime();
        int minute = readyTime / 60;

        String minuteStr;
        if (minute > 9) {
            minuteStr = String.valueOf(minute);
        } else {
            minuteStr = "0" + minute;
        }

        int second = readyTime % 60;

        String secondStr;
        if (second > 9) {
            secondStr = String.valueOf(second);
        } else {
            secondStr = "0" + second;
        }

        String formatTime = minuteStr + ":" + secondStr;

        // Only the time part of the sentence is shown in orange.
        int targetColor = Color.parseColor("#F08127");
        timeTipsText.highlightKeyword(getString(R.string.start_time_remains, formatTime), formatTime, targetColor);

        // The time is lowered after it is shown, even at zero, so it ends at -1; other checks use
        // > 0 or <= 0 for that reason. Example: at 1 the text shows 00:01 and the next tick is
        // posted; the next tick shows 00:00, stores -1 and takes the end branch below.
        prepareBean.setReadyTime(readyTime - 1);
        if (readyTime > 0) {
            handler.sendEmptyMessageDelayed(MSG_TICK, 1000);
        } else {
            // End of countdown: the start text replaces the timer, and the ready button is
            // labelled by mode and membership and enabled.
            timeTipsText.setText(getString(R.string.game_started1));
            timeTipsText.setBackgroundResource(R.drawable.bg_hyld_begin);
            if (prepareBean.getGameMode() == 16) {
                if(isPlayerInRoom){
                    readyButton.setText(getString(R.string.join_game));
                }else{
                    readyButton.setText(getString(R.string.game_started));
                }

            } else {
                readyButton.setText(getString(R.string.join_game));
            }
            readyButton.setEnabled(true);
            // If a scheme is already known, ban info is fetched once when it is not yet loaded and
            // a hero list exists. If ban info is already loaded, every pending message is cleared.
            if (!TextUtils.isEmpty(scheme)) {
                //时间到，且已获取到进入游戏的scheme
                if (bannedHeroes == null) {
                    handler.removeMessages(MSG_CHECK_START);
                    handler.removeMessages(MSG_POLL_BANNED);
                    if (ListUtils.isNotEmpty(prepareBean.getBrawlers())) {
                        fetchBannedHeroes();
                    }
                } else {
                    handler.removeCallbacksAndMessages(null);
                }
            } else {
                // With no scheme yet, a start request is sent in polling mode, and ban info is
                // refreshed once if there is a hero list.
                handler.removeMessages(MSG_CHECK_START);
                requestGameStart(true);
                handler.removeMessages(MSG_POLL_BANNED);
                if (ListUtils.isNotEmpty(prepareBean.getBrawlers())) {
                    fetchBannedHeroes();
                }
            }
        }
    }

    /**
     * GETs ban info for the room. A zero result code stores it and renders it with the current
     * scheme; a nonzero code toasts the message. Replies after the page is destroyed are ignored.
     */
    private void fetchBannedHeroes() {
        HttpClient.RequestBuilder listRequestBuilder = new HttpClient.RequestBuilder();
        listRequestBuilder.setUrl(ApiUrls.hylBannedInfo)
                .addParam("room_id", prepareBean.getRoomId())
                .build().get(new HttpCallback<ResultData<HYLDBannedHeroesBean>>() {
            @Override
            public void onSuccess(ResultData<HYLDBannedHeroesBean> resultData, String s, int i) {
                if (BaseCompatActivity.isDestroy(EventsPrepareScheduleActivity.this)) {
                    return;
                }
                if (resultData.getCode() == 0) {
                    bannedHeroes = resultData.getData();
                    showBannedHeroes(bannedHeroes, scheme);
                } else {
                    onFail(i, resultData.getMessage());
                }

            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtil.showToastAsync(msg);
            }
        });
    }

    /**
     * POSTs a start request for the room. The poll flag only decides whether a failure shows a
     * toast.
     */
    private void requestGameStart(boolean poll) {
        HttpClient.RequestBuilder builder = new HttpClient.RequestBuilder();
        builder.setUrl(ApiUrls.hylStartGame)
                .addParam("room_id", prepareBean.getRoomId())
                .build().post(new HttpCallback<ResultData<GameStartBean>>() {

            @Override
            public void onSuccess(ResultData<GameStartBean> resultData, String s, int i) {
                if (BaseCompatActivity.isDestroy(EventsPrepareScheduleActivity.this)) {
                    return;
                }
                if (resultData.getCode() == 0) {
                    onGameStartInfo(resultData.getData());
                } else {
                    onFail(resultData.getCode(), resultData.getMessage());
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (BaseCompatActivity.isDestroy(EventsPrepareScheduleActivity.this)) {
                    return;
                }
                // Order on failure: codes handled by the retry dialog stop here with no toast;
                // other codes toast only for a manual request; code 10004 closes the page.
                onGameStartInfo(null);
                if (handleStartError(code)) {
                    return;
                }
                if (!poll) {
                    ToastUtil.showToastAsync(msg);
                }
                if (code == 10004) {
                    LogUtils.log("getGameStartInfo","finish");
                    EventsPrepareScheduleActivity.this.finish();
                }
            }
        });
    }

    /**
     * Stores the scheme only from a non-null result. A non-empty scheme also cancels any queued
     * start check.
     */
    private void onGameStartInfo(GameStartBean gameStartBean) {
        //如何进入游戏
        if (gameStartBean != null) {
            scheme = gameStartBean.getScheme();
            if (!TextUtils.isEmpty(scheme)) {
                handler.removeMessages(MSG_CHECK_START);
            }
        }
    }


    /**
     * Codes 44020 and 44026 open the retry dialog and return true, so the caller skips its toast
     * and close handling.
     */
    private boolean handleStartError(int code) {
        if (code == 44020 || code == 44026) {
            showRetryDialog();
            return true;
        }
        return false;
    }

    private void showRetryDialog() {
        if (retryDialog == null) {
            // Built once; confirming closes the page.
            retryDialog = new ConfirmDialog(EventsPrepareScheduleActivity.this, () -> exitActivity());
        }
        retryDialog.show();
    }
    private void exitActivity() {
        finish();
    }

    /**
     * Renders the banned heroes of both sides. The only caller passes the scheme field, so the
     * parameter and this.scheme hold the same value.
     */
    private void showBannedHeroes(HYLDBannedHeroesBean bannedHeroes, String scheme) {

        if(bannedHeroes==null||prepareBean==null){
            return;
        }
        // Swaps the pick panel for the result panel.
        banLayout.setVisibility(View.GONE);
        bannedLayout.setVisibility(View.VISIBLE);

        // Side A of the reply fills the side A slots and side B the side B slots, whichever side
        // the user is on.
        List<BrawlerItem> myBannedHeroes = bannedHeroes.getSideA();
        List<BrawlerItem> youBannedHeroes = bannedHeroes.getSideB();

        // Team mode: while the opponent's list is empty and no scheme exists, polling goes on
        // every five seconds. Once the opponent's bans arrive, polling stops.
        if (prepareBean.getGameMode() == 16) {
            bannedTitleText.setText(getString(R.string.your_banned_heroes));
            if (ListUtils.isEmpty(youBannedHeroes)) {
                if (TextUtils.isEmpty(this.scheme)) {
                    opponentBanText.setText(getString(R.string.banning_by_opponent));
                    handler.sendEmptyMessageDelayed(MSG_POLL_BANNED, POLL_INTERVAL_MS);
                } else {
                    opponentBanText.setText(getString(R.string.baned_by_opponent));
                }
            } else {
                opponentBanText.setText(getString(R.string.baned_by_opponent));
                handler.removeMessages(MSG_POLL_BANNED);
            }
        } else {
            // Other modes: polling goes on only while there is no scheme and the countdown is
            // still positive.
            bannedTitleText.setText(getString(R.string.banned_heroes));
            if (TextUtils.isEmpty(this.scheme)) {
                if (prepareBean.getReadyTime() > 0) {
                    opponentBanText.setText(getString(R.string.banning_by_opponent));
                    handler.sendEmptyMessageDelayed(MSG_POLL_BANNED, POLL_INTERVAL_MS);
                } else {
                    opponentBanText.setText(getString(R.string.baned_by_opponent));
                }
            } else {
                handler.removeMessages(MSG_POLL_BANNED);
                opponentBanText.setText(getString(R.string.baned_by_opponent));
            }
        }

        //绑定数据
        for (int i = 0; i < TEAM_SIZE; i++) {
            // Filled slots show the hero picture and the ban mark. An empty side A slot shows
            // "none" once a scheme exists; otherwise it shows "unknown" only outside team mode
            // while time remains.
            if (i < myBannedHeroes.size()) {
                BrawlerItem item = myBannedHeroes.get(i);
                ImageView headIcon = sideABanned[i].findViewById(R.id.iv_head);
                if (headIcon != null) {
                    ImageLoader2.load(getContext(), item.getPic(), headIcon);
                }
                ImageView banIcon = sideABanned[i].findViewById(R.id.iv_ban);
                if (banIcon != null) {
                    banIcon.setVisibility(View.VISIBLE);
                }
            } else {
                ImageView headIcon = sideABanned[i].findViewById(R.id.iv_head);
                if (headIcon != null) {
                    if (!TextUtils.isEmpty(scheme)) {
                        headIcon.setImageResource(R.drawable.ic_hero_none);
                    } else {
                        if (prepareBean.getGameMode() != 16 && prepareBean.getReadyTime() > 0) {
                            headIcon.setImageResource(R.drawable.ic_hero_unknow);
                        } else {
                            headIcon.setImageResource(R.drawable.ic_hero_none);
                        }
                    }
                }
                ImageView banIcon = sideABanned[i].findViewById(R.id.iv_ban);
                if (banIcon != null) {
                    banIcon.setVisibility(View.GONE);
                }
            }

            // An empty side B slot shows "none" when a scheme exists, or in team mode once the
            // opponent has banned at least one; otherwise "unknown" while time remains. Example:
            // in team mode with two opponent bans and no scheme, slots 0 and 1 show pictures and
            // slot 2 shows none.
            if (i < youBannedHeroes.size()) {
                BrawlerItem item = youBannedHeroes.get(i);
                ImageView headIcon = sideBBanned[i].findViewById(R.id.iv_head);
                if (headIcon != null) {
                    ImageLoader2.load(getContext(), item.getPic(), headIcon);
                }
                ImageView banIcon = sideBBanned[i].findViewById(R.id.iv_ban);
                if (banIcon != null) {
                    banIcon.setVisibility(View.VISIBLE);
                }
            } else {
                ImageView headIcon = sideBBanned[i].findViewById(R.id.iv_head);
                if (headIcon != null) {
                    if (!TextUtils.isEmpty(scheme)) {
                        headIcon.setImageResource(R.drawable.ic_hero_none);
                    } else {
                        if (youBannedHeroes.size() > 0 && prepareBean.getGameMode() == 16) {
                            headIcon.setImageResource(R.drawable.ic_hero_none);
                        } else {
                            if (prepareBean.getReadyTime() > 0) {
                                headIcon.setImageResource(R.drawable.ic_hero_unknow);
                            } else {
                                headIcon.setImageResource(R.drawable.ic_hero_none);
                            }
                        }
                    }
                }
                ImageView banIcon = sideBBanned[i].findViewById(R.id.iv_ban);
                if (banIcon != null) {
                    banIcon.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Reads a uid from the text before the first comma, with newlines removed; a parse failure
     * leaves uid at 0. Example: "12345,1\n" gives 12345. With a positive uid, types 16 and 18 turn
     * that member's mic on and 17 and 19 turn it off. Without one, types 29 and 30 apply to the
     * current user.
     */
    private void handleMicEvent(String param, int type) {
        int uid = 0;
        try {
            if (param.contains(",")) {
                String[] strs = param.replace("\n", "").split(",");
                uid = Integer.parseInt(strs[0]);
            } else {
                uid = Integer.parseInt(param.replace("\n", ""));
            }
        } catch (Exception e) {

        }

        if (uid > 0) {
            switch (type) {
                case 16:
                case 18:
                    updateMicIcon(uid, true);
                    break;

                case 17:
                case 19:
                    updateMicIcon(uid, false);
                    break;

                default:
                    break;

            }
        } else {
            if (type == 29) {
                //打开麦克风
                updateMicIcon(currentUser.getUid(), true);
            } else if (type == 30) {
                //关闭麦克风
                updateMicIcon(currentUser.getUid(), false);
            }

        }
    }

    /**
     * Searches only the user's own side, where any mySide other than 1 means side B. It updates
     * the first slot whose uid matches and then stops; an unknown uid changes nothing.
     */
    private void updateMicIcon(int uid, boolean isOpen) {

        if(prepareBean==null){
            return;
        }
        View[] targetUsers;
        if (mySide == 1) {
            currentSide = prepareBean.getSideA();
            targetUsers = sideAUsers;
        } else {
            currentSide = prepareBean.getSideB();
            targetUsers = sideBUsers;
        }
        for (int i = 0; i < TEAM_SIZE; i++) {
            if (i < currentSide.size()) {
                TeamChatMember member = currentSide.get(i);
                if (member != null && member.getUid() == uid) {
                    LottieAnimationView micIcon = targetUsers[i].findViewById(R.id.img_member_mic);
                    if (micIcon != null) {
                        micIcon.setVisibility(View.VISIBLE);
                        if (isOpen) {
                            // On plays the microphone animation; off pauses it and shows the
                            // static off icon.
                            micIcon.setImageAssetsFolder("microphone");
                            micIcon.setAnimation("microphone.json");
                            micIcon.playAnimation();
                        } else {
                            micIcon.pauseAnimation();
                            micIcon.setImageResource(R.drawable.ic_microphone_off_small);
                        }
                    }
                    return;
                }
            }
        }

    }

    /**
     * Used when the room has no hero list: the result panel shows at once with all six slots set
     * to "none".
     */
    private void showBanPlaceholders() {
        banLayout.setVisibility(View.GONE);
        bannedLayout.setVisibility(View.VISIBLE);
        if (opponentBanText != null) {
            opponentBanText.setText(getString(R.string.baned_by_opponent));
        }

        for (int i = 0; i < TEAM_SIZE; i++) {
            ImageView headIcon = sideABanned[i].findViewById(R.id.iv_head);
            if (headIcon != null) {
                headIcon.setImageResource(R.drawable.ic_hero_none);
            }
            headIcon = sideBBanned[i].findViewById(R.id.iv_head);
            if (headIcon != null) {
                headIcon.setImageResource(R.drawable.ic_hero_none);
            }
        }
    }

    /**
     * POSTs a quit for the room and closes the page on either success or failure, unless it is
     * already destroyed.
     */
    private void fetchRoomClosed() {
        HttpClient.RequestBuilder builder = new HttpClient.RequestBuilder();
        builder.setUrl(ApiUrls.hylPrepareQuit)
                .addParam("room_id", prepareBean.getRoomId())
                .build().post(new HttpCallback<ResultData<Object>>() {
            @Override
            public void onSuccess(ResultData<Object> result, String s, int i) {
                if (!BaseCompatActivity.isDestroy(EventsPrepareScheduleActivity.this)) {
                    EventsPrepareScheduleActivity.this.finish();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (!BaseCompatActivity.isDestroy(EventsPrepareScheduleActivity.this)) {
                    EventsPrepareScheduleActivity.this.finish();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        // Layout inflated by the base activity for this screen.
        return R.layout.activity_prepare_schedule;
    }
}
