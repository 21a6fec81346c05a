/*
 * Shows one user's profile page, with a header, per-game stat sections, bound game accounts and
 * recommended members, in either owner or guest mode. initialData reads the launch extras, builds
 * the presenters and starts the loads. Results come back through the on... callbacks, and each one
 * first checks that the activity is still alive. Comparing selfUid with profileUid picks the mode:
 * owner mode allows editing and account binding, while guest mode offers invite or, when opened
 * from a team member list, kick and black. Shared state ties the clicks to those results: the
 * BindBean templates, teamList/teamPicker and the refreshingRecommend flag.
 */
package tv.telnevia.vs.profile;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.makeramen.roundedimageview.RoundedImageView;

import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.Observable;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.analytics.Analytics;
import tv.telnevia.vs.api.model.MKUser;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.ApkInstallUtils;
import tv.telnevia.vs.common.utils.DensityUtils;
import tv.telnevia.vs.common.utils.StatusBarUtils;
import tv.telnevia.vs.common.view.ToastUtils;
import tv.telnevia.vs.data.DataManager;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.GameInfo;
import tv.telnevia.vs.data.RecommendMemberBean;
import tv.telnevia.vs.data.SimpleUserBean;
import tv.telnevia.vs.data.TeamListBean;
import tv.telnevia.vs.enroll.data.AllInfoNewBean;
import tv.telnevia.vs.enroll.view.ShareTeamHomeDialog;
import tv.telnevia.vs.game.events.network.presenter.GameEventPresenter;
import tv.telnevia.vs.game.events.network.contract.GameEventContract;
import tv.telnevia.vs.game.events.network.entity.InfoBean;
import tv.telnevia.vs.login.manager.UserManager;
import tv.telnevia.vs.profile.adapter.RecommendProfileAdapter;
import tv.telnevia.vs.profile.network.contract.BindContract;
import tv.telnevia.vs.profile.network.presenter.BindPresenter;
import tv.telnevia.vs.profile.network.entity.BindBean;
import tv.telnevia.vs.profile.view.horizontalpicker.TeamPickerDialog;
import tv.telnevia.vs.team.common.TeamBindManager;
import tv.telnevia.vs.team.common.eventbus.TeamEventbusBean;
import tv.telnevia.vs.team.network.contract.TeamNetworkContract;
import tv.telnevia.vs.team.network.presenter.TeamNetworkPresenter;
import tv.telnevia.vs.utils.GradeUtils;
import tv.telnevia.vs.view.GridSpacingItemDecoration;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

/**
 * The presenters are created with this activity as their view, so the result callbacks below
 * answer requests started in initialData or by a click. The callback order is not fixed, so each
 * one updates only its own views.
 */
public class ProfileActivity extends BaseUIActivity implements GameEventContract.GameEventView, BindContract.BindView, TeamNetworkContract.TeamNetworkCallback {

    private TextView backButton;
    private RelativeLayout shareLayout;
    private LinearLayout contentLayout;
    private TextView inviteCountText;
    private RoundedImageView avatarImage;
    private RelativeLayout editLayout;
    private ImageView vipIcon;
    private TextView nickText;
    private TextView uidText;
    private ImageView genderIcon;
    private ConstraintLayout peaceLayout;
    private ImageView peaceRankIcon;
    private TextView peaceKillCountText;
    private TextView peaceChijiCountText;
    private TextView peaceWinRateText;
    private TextView peaceRoomCountText;
    private TextView peaceMoneyText;
    private TextView bindPeaceQqText;
    private TextView unbindPeaceQqText;
    private TextView bindPeaceWechatText;
    private TextView unbindPeaceWechatText;
    private ConstraintLayout popkartLayout;
    private TextView popkartAvgRankText;
    private TextView popkartWinCountText;
    private TextView popkartMoneyText;
    private TextView popkartWinRateText;
    private TextView popkartRoomCountText;
    private TextView bindPopkartQqText;
    private TextView unbindPopkartQqText;
    private TextView bindPopkartWechatText;
    private TextView unbindPopkartWechatText;
    private ConstraintLayout landlordsLayout;
    private TextView landlordsWinRateText;
    private TextView landlordsRoomCountText;
    private TextView landlordsMoneyText;
    private TextView bindLandlordsWechatText;
    private TextView unbindLandlordsWechatText;
    private ConstraintLayout brawlLayout;
    private TextView brawlWinCountText;
    private TextView brawlRoomCountText;
    private TextView brawlMoneyText;
    private TextView brawlWinRateText;
    private TextView bindBrawlWechatText;
    private TextView unbindBrawlWechatText;
    private ConstraintLayout chessLayout;
    private TextView chessWinCountText;
    private TextView chessRoomCountText;
    private TextView chessMoneyText;
    private TextView chessWinRateText;
    private TextView bindChessWechatText;
    private TextView unbindChessWechatText;
    private RelativeLayout recommendLayout;
    private RecyclerView recommendRecyclerView;
    private Button inviteButton;
    private Button kickOutButton;
    private Button blackButton;
    private ConstraintLayout bottomLayout;
    private View greyBottomView;
    private ImageView refreshIcon;
    private RelativeLayout shareBottomLayout;
    private TextView editDanText;
    private TextView blockedText;
    private LinearLayout reportLayout;

    private View topBackground;

    /**
     * selfUid is the logged-in user's uid, and profileUid is the uid from the launch extras. Most
     * branches compare the two: equal means owner mode (edit entry, dan editing, binding, arrows),
     * different means guest mode.
     */
    private int selfUid;
    private int profileUid;

    private RecommendProfileAdapter recommendAdapter;

    private BindPresenter profilePresenter;
    private GameEventPresenter gameEventPresenter;

    /**
     * Binding request templates, one per game and server row. initialData fixes their game and
     * server ids, onBindInfo copies in the latest nick and game id, and requestBind hands them on.
     * They stay null if initialData returns at the login check.
     */
    private BindBean peaceWechatBind;
    private BindBean peaceQqBind;
    private BindBean popkartWechatBind;
    private BindBean popkartQqBind;
    private BindBean landlordsBind;
    private BindBean brawlBind;
    private BindBean chessBind;

    /**
     * Created in initialData and used by onGameInfo for every money value. It is reused rather
     * than rebuilt on each result.
     */
    private DecimalFormat moneyFormat;

    /**
     * Set by the refresh click and cleared only in refreshRecommendMembers. While it is true,
     * recommendation results are applied after a delay so the spin animation can play.
     */
    private boolean refreshingRecommend;

    /**
     * Both are filled together by onTeamList. Until that callback arrives, the invite click only
     * shows a loading toast.
     */
    private TeamPickerDialog teamPicker;
    private TeamListBean teamList;

    private TeamNetworkPresenter teamPresenter;

    /**
     * fromMember is true only when the page was started through openFromTeam. teamId is read from
     * the extras only in that case and is the target of kick and black; otherwise it stays 0.
     */
    private boolean fromMember;
    private int teamId;

    /**
     * A uid of zero or below is ignored and nothing starts. The "uid" extra is read back in
     * initialData.
     */
    public static void open(Context context, int uid) {
        if (uid > 0) {
            Intent intent = new Intent(context, ProfileActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("uid", uid);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    /**
     * Both ids must be positive. The extra team_id and from_member flag make guest mode show kick
     * and black instead of invite, and give those actions their team.
     */
    public static void openFromTeam(Context context, int uid, int currentTeamId) {
        if (uid > 0 && currentTeamId > 0) {
            Intent intent = new Intent(context, ProfileActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("uid", uid);
            bundle.putInt("team_id", currentTeamId);
            bundle.putBoolean("from_member", true);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set before super.onCreate, so any view lookup made while the base
        // class creates the activity already finds this layout.
        setContentView(R.layout.activity_profile);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialView() {
        topBackground = findViewById(R.id.v_bg_top);
        backButton = (TextView) findViewById(R.id.tv_back);
        shareLayout = (RelativeLayout) findViewById(R.id.rl_share);
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        inviteCountText = (TextView) findViewById(R.id.tv_invited_count);
        avatarImage = (RoundedImageView) findViewById(R.id.iv_avatar);
        editLayout = (RelativeLayout) findViewById(R.id.rl_edit);
        vipIcon = (ImageView) findViewById(R.id.iv_vip_top);
        nickText = (TextView) findViewById(R.id.tv_nick);
        uidText = (TextView) findViewById(R.id.tv_uid);
        genderIcon = (ImageView) findViewById(R.id.iv_gender);
        peaceLayout = (ConstraintLayout) findViewById(R.id.cl_peace);
        peaceRankIcon = (ImageView) findViewById(R.id.iv_peace_rank);
        peaceKillCountText = (TextView) findViewById(R.id.tv_peace_2);
        peaceChijiCountText = (TextView) findViewById(R.id.tv_peace_3);
        peaceWinRateText = (TextView) findViewById(R.id.tv_peace_7);
        peaceRoomCountText = (TextView) findViewById(R.id.tv_peace_8);
        peaceMoneyText = (TextView) findViewById(R.id.tv_peace_9);
        bindPeaceQqText = (TextView) findViewById(R.id.tv_bind_peace_qq);
        unbindPeaceQqText = (TextView) findViewById(R.id.tv_unbind_peace_qq);
        bindPeaceWechatText = (TextView) findViewById(R.id.tv_bind_peace_wechat);
        unbindPeaceWechatText = (TextView) findViewById(R.id.tv_unbind_peace_wechat);
        popkartLayout = (ConstraintLayout) findViewById(R.id.cl_popkart);
        popkartAvgRankText = (TextView) findViewById(R.id.tv_popkart_3);
        popkartWinCountText = (TextView) findViewById(R.id.tv_popkart_4);
        popkartMoneyText = (TextView) findViewById(R.id.tv_popkart_5);
        popkartWinRateText = (TextView) findViewById(R.id.tv_popkart_8);
        popkartRoomCountText = (TextView) findViewById(R.id.tv_popkart_9);
        bindPopkartQqText = (TextView) findViewById(R.id.tv_bind_popkart_qq);
        unbindPopkartQqText = (TextView) findViewById(R.id.tv_unbind_popkart_qq);
        bindPopkartWechatText = (TextView) findViewById(R.id.tv_bind_popkart_wechat);
        unbindPopkartWechatText = (TextView) findViewById(R.id.tv_unbind_popkart_wechat);
        landlordsLayout = (ConstraintLayout) findViewById(R.id.cl_landlords);
        landlordsWinRateText = (TextView) findViewById(R.id.tv_landlords_3);
        landlordsRoomCountText = (TextView) findViewById(R.id.tv_landlords_4);
        landlordsMoneyText = (TextView) findViewById(R.id.tv_landlords_5);
        bindLandlordsWechatText = (TextView) findViewById(R.id.tv_bind_landlords_wechat);
        unbindLandlordsWechatText = (TextView) findViewById(R.id.tv_unbind_landlords_wechat);
        brawlLayout = (ConstraintLayout) findViewById(R.id.cl_brawl);
        brawlWinCountText = (TextView) findViewById(R.id.tv_brawl_3);
        brawlRoomCountText = (TextView) findViewById(R.id.tv_brawl_4);
        brawlMoneyText = (TextView) findViewById(R.id.tv_brawl_5);
        brawlWinRateText = (TextView) findViewById(R.id.tv_brawl_7);
        bindBrawlWechatText = (TextView) findViewById(R.id.tv_bind_brawl_wechat);
        unbindBrawlWechatText = (TextView) findViewById(R.id.tv_unbind_brawl_wechat);
        chessLayout = (ConstraintLayout) findViewById(R.id.cl_chess);
        chessWinCountText = (TextView) findViewById(R.id.tv_chess_3);
        chessRoomCountText = (TextView) findViewById(R.id.tv_chess_4);
        chessMoneyText = (TextView) findViewById(R.id.tv_chess_5);
        chessWinRateText = (TextView) findViewById(R.id.tv_chess_7);
        bindChessWechatText = (TextView) findViewById(R.id.tv_bind_chess_wechat);
        unbindChessWechatText = (TextView) findViewById(R.id.tv_unbind_chess_wechat);
        recommendLayout = (RelativeLayout) findViewById(R.id.rl_recommend);
        recommendRecyclerView = (RecyclerView) findViewById(R.id.rv);
        inviteButton = (Button) findViewById(R.id.btn_invite);
        kickOutButton = (Button) findViewById(R.id.btn_kick_out);
        blackButton = (Button) findViewById(R.id.btn_black);
        bottomLayout = (ConstraintLayout) findViewById(R.id.cl_bottom);
        greyBottomView = findViewById(R.id.v_grey_bottom);
        refreshIcon = (ImageView) findViewById(R.id.iv_refresh);
        shareBottomLayout = (RelativeLayout) findViewById(R.id.rl_share_bottom);
        editDanText = (TextView) findViewById(R.id.tv_edit_dan);
        blockedText = (TextView) findViewById(R.id.tv_blocked);
        reportLayout = (LinearLayout) findViewById(R.id.ll_report);

        // The top background is made taller by the status bar height, so it reaches up under the
        // bar. Because of the +=, the extra height is added to the layout's own height: a 200px
        // background with a 60px status bar becomes 260px.
        int statusBarHeight = StatusBarUtils.getStatusBarHeight((Context) this);
        topBackground.getLayoutParams().height += statusBarHeight;

        // Recommended members are shown in a three-column grid with 12dp spacing between cells.
        recommendRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recommendAdapter = new RecommendProfileAdapter();
        recommendRecyclerView.setAdapter(recommendAdapter);
        recommendRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, DensityUtils.dp2px(this, 12.0F), false));

        // The game list is fetched through DataManager, and the result is passed to
        // updateGameVisibility to decide which stat sections appear.
        DataManager.getInstance().getGames((DataManager.IGetData<List>) this::updateGameVisibility, false);
    }

    /**
     * A null or empty list returns early and leaves each section's visibility as the layout set
     * it. Otherwise each section is shown only if its id is in the list: ids 1, 2, 4, 5 and 6 map
     * to peace, popkart, landlords, brawl and chess. For example, a list with ids 1 and 4 shows
     * peace and landlords and hides the other three.
     */
    private void updateGameVisibility(List<GameInfo> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        List<Integer> gameIdList = new ArrayList<>();
        for (GameInfo gameInfo : list) {
            gameIdList.add(gameInfo.getGameId());
        }

        peaceLayout.setVisibility(gameIdList.contains(1) ? View.VISIBLE : View.GONE);
        popkartLayout.setVisibility(gameIdList.contains(2) ? View.VISIBLE : View.GONE);
        landlordsLayout.setVisibility(gameIdList.contains(4) ? View.VISIBLE : View.GONE);
        brawlLayout.setVisibility(gameIdList.contains(5) ? View.VISIBLE : View.GONE);
        chessLayout.setVisibility(gameIdList.contains(6) ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initialData() {
        // The pattern groups thousands and keeps at most two decimals, dropping trailing zeros.
        // RoundingMode.DOWN truncates instead of rounding, so 1234567.899 becomes "1,234,567.89"
        // and 2.5 becomes "2.5".
        moneyFormat = new DecimalFormat("###,###,###.##");
        moneyFormat.setRoundingMode(RoundingMode.DOWN);

        // Without a logged-in user, the page sends the user to login and returns before the
        // templates and presenters are created.
        MKUser currentUser = UserManager.getLoginUser();
        if (currentUser == null) {
            UserManager.goLogin(this);
            return;
        }

        // The wechat-named templates use server 2; the qq-named ones and the single-account games
        // use server 1. These game and server pairs must match the pairs onBindInfo checks, or
        // fetched nicks and ids will not reach the right template.
        peaceWechatBind = new BindBean();
        peaceWechatBind.setGameId(1);
        peaceWechatBind.setServerId(2);
        peaceQqBind = new BindBean();
        peaceQqBind.setGameId(1);
        peaceQqBind.setServerId(1);
        popkartWechatBind = new BindBean();
        popkartWechatBind.setGameId(2);
        popkartWechatBind.setServerId(2);
        popkartQqBind = new BindBean();
        popkartQqBind.setGameId(2);
        popkartQqBind.setServerId(1);
        landlordsBind = new BindBean();
        landlordsBind.setGameId(4);
        landlordsBind.setServerId(1);
        brawlBind = new BindBean();
        brawlBind.setGameId(5);
        brawlBind.setServerId(1);
        chessBind = new BindBean();
        chessBind.setGameId(6);
        chessBind.setServerId(1);

        // The profile request starts before the mode branch, so header data is requested in both
        // modes.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            fromMember = bundle.getBoolean("from_member", false);
            selfUid = currentUser.getUid();
            profileUid = bundle.getInt("uid");

            profilePresenter = new BindPresenter(this);
            profilePresenter.loadProfile(profileUid);

            gameEventPresenter = new GameEventPresenter(this);
            teamPresenter = new TeamNetworkPresenter(this);

            // Owner mode hides the bottom action bar, shows the grey filler instead, and exposes
            // the edit entry and the dan-editing text.
            if (selfUid == profileUid) {
                Analytics.onEvent("personalhomepage_mainstate_enter");
                bottomLayout.setVisibility(View.GONE);
                greyBottomView.setVisibility(View.VISIBLE);
                editLayout.setVisibility(View.VISIBLE);
                editDanText.setVisibility(View.VISIBLE);
            } else {
                Analytics.onEvent("personalhomepage_gueststate_enter");
                bottomLayout.setVisibility(View.VISIBLE);
                greyBottomView.setVisibility(View.GONE);
                editLayout.setVisibility(View.GONE);
                // When opened from a team member list, kick and black replace invite and act on
                // the team from the extras. Otherwise page 1 of the viewer's own teams is fetched
                // at once, so the invite picker is usually ready before the button is tapped.
                if (fromMember) {
                    teamId = bundle.getInt("team_id");
                    inviteButton.setVisibility(View.GONE);
                    kickOutButton.setVisibility(View.VISIBLE);
                    blackButton.setVisibility(View.VISIBLE);
                } else {
                    teamPresenter.getTeamList(1, selfUid);
                    inviteButton.setVisibility(View.VISIBLE);
                    kickOutButton.setVisibility(View.GONE);
                    blackButton.setVisibility(View.GONE);
                }
                editDanText.setVisibility(View.GONE);
            }
        }

        // These three loads start in both modes. The recommendation load passes the same argument
        // as the refresh click.
        gameEventPresenter.loadGameInfo(profileUid);
        profilePresenter.refreshProfile(profileUid);
        profilePresenter.loadRecommendMembers(6);
    }

    @Override
    protected void initialEvent() {
        // Each row's bind and unbind views go to the same handler and template. onBindInfo's
        // visibility switching decides which of the two the user can see.
        backButton.setOnClickListener(this::onBackClick);
        inviteButton.setOnClickListener(this::onInviteClick);
        shareLayout.setOnClickListener(this::onShareClick);
        editLayout.setOnClickListener(this::onEditClick);
        recommendAdapter.setOnItemClickListener(this::onRecommendItemClick);
        kickOutButton.setOnClickListener(this::onKickOutClick);
        blackButton.setOnClickListener(this::onBlackClick);
        unbindPeaceQqText.setOnClickListener(this::onPeaceQqUnbindClick);
        bindPeaceQqText.setOnClickListener(this::onPeaceQqBindClick);
        unbindPeaceWechatText.setOnClickListener(this::onPeaceWechatUnbindClick);
        bindPeaceWechatText.setOnClickListener(this::onPeaceWechatBindClick);
        unbindPopkartQqText.setOnClickListener(this::onPopkartQqUnbindClick);
        bindPopkartQqText.setOnClickListener(this::onPopkartQqBindClick);
        unbindPopkartWechatText.setOnClickListener(this::onPopkartWechatUnbindClick);
        bindPopkartWechatText.setOnClickListener(this::onPopkartWechatBindClick);
        unbindLandlordsWechatText.setOnClickListener(this::onLandlordsWechatUnbindClick);
        bindLandlordsWechatText.setOnClickListener(this::onLandlordsWechatBindClick);
        unbindBrawlWechatText.setOnClickListener(this::onBrawlWechatUnbindClick);
        bindBrawlWechatText.setOnClickListener(this::onBrawlWechatBindClick);
        unbindChessWechatText.setOnClickListener(this::onChessWechatUnbindClick);
        bindChessWechatText.setOnClickListener(this::onChessWechatBindClick);
        refreshIcon.setOnClickListener(this::onRefreshClick);
        peaceRankIcon.setOnClickListener(this::onDanClickIfSelf);
        editDanText.setOnClickListener(this::onEditDanClick);
        reportLayout.setOnClickListener(this::onReportClick);
    }

    /**
     * There are three waiting or empty states. With no team list yet, the page shows a loading
     * toast and requests the list again. With an empty or null list, it says no team exists. With
     * a list but no picker, it shows the loading toast. Only when all are ready does the picker
     * open.
     */
    private void onInviteClick(View ignore) {
        Analytics.onEvent("personalhomepage_invitate");
        if (teamList == null) {
            ToastUtils.show("战队数据加载中...");
            teamPresenter.getTeamList(1, selfUid);
        } else {
            if (teamList.getList() == null || teamList.getList().size() == 0) {
                ToastUtils.show("您暂未创建战队");
            } else {
                if (teamPicker == null) {
                    ToastUtils.show("战队数据加载中...");
                } else {
                    teamPicker.showSafely();
                }
            }
        }
    }

    private void onShareClick(View v) {
        shareProfile();
    }

    private void onEditClick(View v) {
        Analytics.onEvent("personalhomepage_edit");
        startActivity(new Intent(this, ProfileEditActivity.class));
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * Tapping a recommended member opens another instance of this activity on top of the current
     * one. open ignores a uid of zero or below.
     */
    private void onRecommendItemClick(BaseQuickAdapter adapter, View view, int position) {
        ProfileActivity.open(this, recommendAdapter.getData().get(position).getUid());
    }

    private void onKickOutClick(View v) {
        // Uses teamId from the extras. The button is visible only when fromMember is true, so
        // otherwise teamId would be 0.
        teamPresenter.kickOutMember(teamId, profileUid);
    }

    private void onBlackClick(View v) {
        // Same team and target as kick; the third argument is passed as 1.
        teamPresenter.blackMember(teamId, profileUid, 1);
    }

    private void onPeaceQqUnbindClick(View v) {
        requestBind(peaceQqBind);
    }

    private void onPeaceQqBindClick(View v) {
        requestBind(peaceQqBind);
    }

    private void onPeaceWechatUnbindClick(View v) {
        requestBind(peaceWechatBind);
    }

    private void onPeaceWechatBindClick(View v) {
        requestBind(peaceWechatBind);
    }

    private void onPopkartQqUnbindClick(View v) {
        requestBind(popkartQqBind);
    }

    private void onPopkartQqBindClick(View v) {
        requestBind(popkartQqBind);
    }

    private void onPopkartWechatUnbindClick(View v) {
        requestBind(popkartWechatBind);
    }

    private void onPopkartWechatBindClick(View v) {
        requestBind(popkartWechatBind);
    }

    private void onLandlordsWechatUnbindClick(View v) {
        requestBind(landlordsBind);
    }

    private void onLandlordsWechatBindClick(View v) {
        requestBind(landlordsBind);
    }

    private void onBrawlWechatUnbindClick(View v) {
        requestBind(brawlBind);
    }

    private void onBrawlWechatBindClick(View v) {
        requestBind(brawlBind);
    }

    private void onChessWechatUnbindClick(View v) {
        requestBind(chessBind);
    }

    private void onChessWechatBindClick(View v) {
        requestBind(chessBind);
    }

    /**
     * The icon is disabled so a second tap cannot overlap the request. A 360-degree spin runs for
     * 1s while onRecommendMembers holds the result for 800ms. Clickability comes back in
     * refreshRecommendMembers or, on failure, in onFailure.
     */
    private void onRefreshClick(View v) {
        refreshIcon.setClickable(false);
        profilePresenter.loadRecommendMembers(6);
        ObjectAnimator animator = ObjectAnimator.ofFloat(refreshIcon, "rotation", 0f, 360f);
        animator.setDuration(1000).start();
        refreshingRecommend = true;
    }

    private void onDanClickIfSelf(View v) {
        // The rank icon has a click listener in both modes but acts only on the owner's page.
        // onEditDanClick skips this check because initialData shows editDanText only on the
        // owner's page.
        if (profileUid == selfUid) {
            ProfileEditDanActivity.start(this, profileUid);
            Analytics.onEvent("duanweidianji");
        }
    }

    private void onEditDanClick(View v) {
        ProfileEditDanActivity.start(this, profileUid);
        Analytics.onEvent("duanweidianji");
    }

    private void onReportClick(View v) {
        // The profile uid is passed as a string, with an empty second argument.
        ReportUserActivity.start(String.valueOf(profileUid), "");
    }

    /**
     * 只有自己的主页可以绑定游戏账号
     */
    private void requestBind(BindBean bindBean) {
        // The template carries whatever onBindInfo last copied into it. Before bind info arrives,
        // it holds only the game and server ids set in initialData.
        if (profileUid != selfUid)
            return;
        TeamBindManager.getInstance().bind(bindBean);
    }

    private void shareProfile() {
        // Records owner or guest share analytics, then opens the share dialog with a loading
        // indicator. Next it shrinks the bottom area to 120dp and hides the recommendation list,
        // so the captured image leaves them out. post defers the capture to a later main-thread
        // message, after the queued layout work for these changes has had a chance to run.
        if (profileUid == selfUid) {
            Analytics.onEvent("personalhomepage_mainstate_share");
        } else {
            Analytics.onEvent("personalhomepage_gueststate_share");
        }

        ShareTeamHomeDialog shareTeamHomeDialog = new ShareTeamHomeDialog(this);
        shareTeamHomeDialog.show();

        showLoading();
        RelativeLayout shareContentLayout = (RelativeLayout) findViewById(R.id.rl_share_content);
        //截图前隐藏推荐列表
        shareBottomLayout.getLayoutParams().height = DensityUtils.dp2px(this, 120.0F);
        recommendLayout.setVisibility(View.GONE);
        recommendRecyclerView.setVisibility(View.GONE);

        shareContentLayout.post(() -> shareCapturedImage(shareContentLayout, shareTeamHomeDialog));
    }

    private void shareCapturedImage(RelativeLayout shareContentLayout, ShareTeamHomeDialog shareTeamHomeDialog) {
        // The share-only content is shown and the edit entry hidden before drawing. Both outcome
        // paths below undo this. If contentLayout has zero width or height, Bitmap.createBitmap
        // throws; because the throw happens inside Observable.create, it reaches onError instead
        // of crashing.
        shareContentLayout.setVisibility(View.VISIBLE);
        editLayout.setVisibility(View.GONE);

        // The view is drawn on the main thread and only the file is written on a worker thread.
        // The file name is fixed, so each share overwrites the previous image.
        Observable.create((ObservableOnSubscribe<Object>) this::captureProfileImage)
                .observeOn(io.reactivex.schedulers.Schedulers.computation())
                .map(o -> (Object) ApkInstallUtils.saveBitmap("shareProfile.png", (Bitmap) o).getAbsolutePath())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                    }

                    @Override
                    public void onNext(Object o) {
                        handleImagePath((String) o);
                    }

                    // An empty path counts as failure: it shows a toast and closes the dialog. In
                    // every case the capture changes are then undone. The share content becomes
                    // invisible, the bottom area returns to 100dp and the recommendation list
                    // reappears. The edit entry comes back only on the owner's page.
                    public void handleImagePath(String imagePath) {
                        hideLoading();
                        if (!TextUtils.isEmpty(imagePath)) {
                            shareTeamHomeDialog.setImagePath(imagePath);
                        } else {
                            ToastUtils.show("生成分享截图失败!");
                            shareTeamHomeDialog.dismiss();
                        }
                        //恢复隐藏的控件
                        shareContentLayout.setVisibility(View.INVISIBLE);
                        shareBottomLayout.getLayoutParams().height = DensityUtils.dp2px(ProfileActivity.this, 100.0F);
                        recommendLayout.setVisibility(View.VISIBLE);
                        recommendRecyclerView.setVisibility(View.VISIBLE);
                        if (selfUid == profileUid) {
                            editLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        ToastUtils.show("生成分享截图失败!");
                        shareTeamHomeDialog.dismiss();
                        //恢复隐藏的控件
                        shareContentLayout.setVisibility(View.INVISIBLE);
                        shareBottomLayout.getLayoutParams().height = DensityUtils.dp2px(ProfileActivity.this, 100.0F);
                        recommendLayout.setVisibility(View.VISIBLE);
                        recommendRecyclerView.setVisibility(View.VISIBLE);
                        if (selfUid == profileUid) {
                            editLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Draws contentLayout at its current size into an ARGB_8888 bitmap, which uses four bytes per
     * pixel: a 1080×3000 layout takes about 12.96 MB. Drawing runs on the subscribing thread, the
     * main thread, since no subscribeOn is applied. Only onNext is emitted, and the observer's
     * onComplete is empty.
     */
    private void captureProfileImage(io.reactivex.ObservableEmitter emitter) throws Exception {
        //生成截屏图片
        Bitmap bitmap = Bitmap.createBitmap(contentLayout.getWidth(), contentLayout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        contentLayout.draw(canvas);
        emitter.onNext(bitmap);
    }

    @Override
    public void onKickOutSuccess() {
        // A late result after the activity is destroyed is dropped. Otherwise a toast is shown,
        // the finish is scheduled 500ms later and the team change event is posted.
        if (BaseCompatActivity.isDestroy(this)) {
            return;
        }

        ToastUtils.show("踢出战队成功");

        // The delay gives the toast time to show before the page closes. finishIfAlive checks
        // again because the activity may be destroyed in that gap.
        App.postDelayed(this::finishIfAlive, 500);

        TeamEventbusBean temp_team_msg = new TeamEventbusBean();
        temp_team_msg.setType(3);
        temp_team_msg.setTeamId(teamId);
        // Kick and black post the same message type with the same payload type and team, so
        // receivers cannot tell the two apart.
        EventBusKey.EventBusMsg<Object> event_msg = new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_TEAM_STATE_CHANGE, temp_team_msg);
        EventBus.getDefault().post(event_msg);
    }

    private void finishIfAlive() {
        if (!BaseCompatActivity.isDestroy(this)) {
            finish();
        }
    }

    @Override
    public void onBlackSuccess() {
        // Same steps as a kick success with a different toast. Here the event is posted before the
        // finish is scheduled.
        if (BaseCompatActivity.isDestroy(this)) {
            return;
        }

        ToastUtils.show(getResources().getString(R.string.black_succeed));

        TeamEventbusBean temp_team_msg = new TeamEventbusBean();
        temp_team_msg.setType(3);
        temp_team_msg.setTeamId(teamId);
        EventBusKey.EventBusMsg event_msg = new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_TEAM_STATE_CHANGE, temp_team_msg);
        EventBus.getDefault().post(event_msg);

        App.postDelayed(this::finishAfterBlack, 500);
    }

    private void finishAfterBlack() {
        if (!BaseCompatActivity.isDestroy(this)) {
            finish();
        }
    }

    @Override
    public void onUserInfo(SimpleUserBean userInfo) {
        if (BaseCompatActivity.isDestroy(this)) {
            return;
        }

        boolean isForbidden = userInfo.getForbidden() == 1;
        // A forbidden value of 1 shows the blocked label and a fixed blocked avatar. In guest mode
        // the bottom actions are hidden, except when fromMember is true, so kick and black stay
        // available. Any other value loads the photo URL and falls back to the default avatar on
        // error.
        if (isForbidden) {
            blockedText.setVisibility(View.VISIBLE);
            Glide.with(this).load(R.drawable.ic_avatar_blocked).into(avatarImage);
            if (!fromMember) {
                bottomLayout.setVisibility(View.GONE);
            }
        } else {
            blockedText.setVisibility(View.INVISIBLE);
            Glide.with(this)
                    .load(userInfo.getPhotoUrl())
                    .error(R.drawable.ic_avatar).into(avatarImage);
        }

        // The nick is replaced only when the new one is non-empty, so an empty value keeps the
        // existing text. The uid line is always rewritten.
        if (!TextUtils.isEmpty(userInfo.getNick()))
            nickText.setText(userInfo.getNick());
        uidText.setText(getResources().getString(R.string.telnevia_id_colon) + userInfo.getUid());
        // "1" and "2" pick the two gender icons, and any other non-empty value shows the unset
        // icon. A null or empty sex leaves the icon unchanged.
        if (!TextUtils.isEmpty(userInfo.getSex())) {
            switch (userInfo.getSex()) {
                case "1":
                    //显示boy
                    Glide.with(this).load(R.drawable.ic_boy).into(genderIcon);
                    break;

                case "2":
                    //显示girl
                    Glide.with(this).load(R.drawable.ic_girl).into(genderIcon);
                    break;

                default:
                    //未设置性别
                    Glide.with(mContext).load(R.drawable.ic_gender_unset).into(genderIcon);
                    break;
            }
        }
        if (userInfo.isVip()) {
            vipIcon.setVisibility(View.VISIBLE);
        } else {
            vipIcon.setVisibility(View.GONE);
        }

        inviteCountText.setText(String.valueOf(userInfo.getTeamApplyCount()));
    }

    @Override
    public void onBindInfo(ArrayList<AllInfoNewBean.ListBean> list) {
        if (BaseCompatActivity.isDestroy(this)) {
            return;
        }

        // Only these three rows are reset to the unbound text before the loop. If the list has no
        // entry for one of them, it keeps that text; the other rows keep whatever text they had
        // before.
        bindPopkartQqText.setText(getResources().getString(R.string.unbound));
        bindPopkartWechatText.setText(getResources().getString(R.string.unbound));
        bindLandlordsWechatText.setText(getResources().getString(R.string.unbound));

        // One flag per row, set true when a bound entry for that row is seen. With duplicate
        // entries, later ones overwrite the text and template, but a flag that is true stays true.
        // An empty list leaves every flag false.
        boolean pkqq = false;
        boolean pkwx = false;
        boolean pqwx = false;
        boolean pqqq = false;
        boolean bllord = false;
        boolean brawlwx = false;
        boolean notfirst = false;

        // Games 1 and 2 are matched by game_id and then server_id; games 4, 5 and 6 by game_id
        // alone. Entries with any other id are skipped.
        for (AllInfoNewBean.ListBean infoBean : list) {
            if (infoBean.getGame_id() == 1) {
                if (infoBean.getServer_id() == 1) {
                    if (!TextUtils.isEmpty(infoBean.getUser_game_nick())) {
                        bindPeaceQqText.setTextColor(getResources().getColor(R.color.white));
                        bindPeaceQqText.setText(infoBean.getUser_game_nick());
                        pqqq = true;
                    } else {
                        bindPeaceQqText.setTextColor(getResources().getColor(R.color.color_9ca0ba));
                        bindPeaceQqText.setText(getResources().getString(R.string.unbound));
                    }
                    peaceQqBind.setUser_game_nick(infoBean.getUser_game_nick());
                    peaceQqBind.setUser_game_id(infoBean.getUser_game_id());
                }
                if (infoBean.getServer_id() == 2) {
                    if (!TextUtils.isEmpty(infoBean.getUser_game_nick())) {
                        bindPeaceWechatText.setTextColor(getResources().getColor(R.color.white));
                        bindPeaceWechatText.setText(infoBean.getUser_game_nick());
                        pqwx = true;
                    } else {
                        bindPeaceWechatText.setTextColor(getResources().getColor(R.color.color_9ca0ba));
                        bindPeaceWechatText.setText(getResources().getString(R.string.unbound));
                    }
                    peaceWechatBind.setUser_game_nick(infoBean.getUser_game_nick());
                    peaceWechatBind.setUser_game_id(infoBean.getUser_game_id());
                }
            } else if (infoBean.getGame_id() == 2) {
                if (infoBean.getServer_id() == 1) {
                    if (!TextUtils.isEmpty(infoBean.getUser_game_nick())) {
                        bindPopkartQqText.setText(infoBean.getUser_game_nick());
                        bindPopkartQqText.setTextColor(getResources().getColor(R.color.white));
                        pkqq = true;
                    } else {
                        bindPopkartQqText.setText(getResources().getString(R.string.unbound));
                        bindPopkartQqText.setTextColor(getResources().getColor(R.color.color_9ca0ba));
                    }
                    popkartQqBind.setUser_game_nick(infoBean.getUser_game_nick());
                }
                if (infoBean.getServer_id() == 2) {
                    if (!TextUtils.isEmpty(infoBean.getUser_game_nick())) {
                        bindPopkartWechatText.setText(infoBean.getUser_game_nick());
                        bindPopkartWechatText.setTextColor(getResources().getColor(R.color.white));
                        pkwx = true;
                    } else {
                        bindPopkartWechatText.setText(getResources().getString(R.string.unbound));
                        bindPopkartWechatText.setTextColor(getResources().getColor(R.color.color_9ca0ba));
                    }
                    popkartWechatBind.setUser_game_nick(infoBean.getUser_game_nick());
                }
            } else if (infoBean.getGame_id() == 4) {
                //不区分server_id
                if (!TextUtils.isEmpty(infoBean.getUser_game_id())) {
                    // Reached only when user_game_id is non-empty, so landlords counts as bound
                    // even without a nick. In that case it shows the no-account-information text
                    // instead of a nick.
                    if (!TextUtils.isEmpty(infoBean.getUser_game_nick())) {
                        bindLandlordsWechatText.setText(infoBean.getUser_game_nick());
                        bindLandlordsWechatText.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        bindLandlordsWechatText.setText(getResources().getString(R.string.no_game_account_information));
                        bindLandlordsWechatText.setTextColor(getResources().getColor(R.color.color_9ca0ba));
                    }
                    bllord = true;
                } else {
                    bindLandlordsWechatText.setTextColor(getResources().getColor(R.color.color_9ca0ba));
                    bindLandlordsWechatText.setText(getResources().getString(R.string.unbound));
                }
                landlordsBind.setUser_game_nick(infoBean.getUser_game_nick());
                landlordsBind.setUser_game_id(infoBean.getUser_game_id());
            } else if (infoBean.getGame_id() == 5) {
                if (!TextUtils.isEmpty(infoBean.getUser_game_nick())) {
                    bindBrawlWechatText.setText(infoBean.getUser_game_nick());
                    bindBrawlWechatText.setTextColor(getResources().getColor(R.color.white));
                    brawlwx = true;
                } else {
                    bindBrawlWechatText.setTextColor(getResources().getColor(R.color.color_9ca0ba));
                    bindBrawlWechatText.setText(getResources().getString(R.string.unbound));
                }
                brawlBind.setUser_game_nick(infoBean.getUser_game_nick());
                brawlBind.setUser_game_id(infoBean.getUser_game_id());
            } else if (infoBean.getGame_id() == 6) {
                // Chess decides its bound state from user_game_id, and that id is also the text
                // the row shows.
                if (!TextUtils.isEmpty(infoBean.getUser_game_id())) {
                    bindChessWechatText.setText(infoBean.getUser_game_id());
                    bindChessWechatText.setTextColor(getResources().getColor(R.color.white));
                    notfirst = true;
                } else {
                    bindChessWechatText.setTextColor(getResources().getColor(R.color.color_9ca0ba));
                    bindChessWechatText.setText(getResources().getString(R.string.unbound));
                }
                chessBind.setUser_game_nick(infoBean.getUser_game_nick());
                chessBind.setUser_game_id(infoBean.getUser_game_id());
            }
        }

        // Bounds are set because setCompoundDrawables draws a drawable at its own bounds, and
        // empty bounds would show nothing. The one instance is shared by six views.
        Drawable drawableRight = getResources().getDrawable(R.drawable.ic_arrow_right_grey);
        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
        // In guest mode every unbind view is hidden, and each bind text is shown without an arrow
        // as a plain label. The label holds the nick or the unbound text. The return skips the
        // owner-mode switching below.
        if (profileUid != selfUid) {
            unbindPeaceQqText.setVisibility(View.GONE);
            unbindPeaceWechatText.setVisibility(View.GONE);
            unbindPopkartQqText.setVisibility(View.GONE);
            unbindPopkartWechatText.setVisibility(View.GONE);
            unbindLandlordsWechatText.setVisibility(View.GONE);
            unbindBrawlWechatText.setVisibility(View.GONE);
            unbindChessWechatText.setVisibility(View.GONE);

            bindPeaceQqText.setVisibility(View.VISIBLE);
            bindPeaceQqText.setCompoundDrawables(null, null, null, null);
            bindPeaceWechatText.setVisibility(View.VISIBLE);
            bindPeaceWechatText.setCompoundDrawables(null, null, null, null);
            bindPopkartQqText.setVisibility(View.VISIBLE);
            bindPopkartQqText.setCompoundDrawables(null, null, null, null);
            bindPopkartWechatText.setVisibility(View.VISIBLE);
            bindPopkartWechatText.setCompoundDrawables(null, null, null, null);
            bindLandlordsWechatText.setVisibility(View.VISIBLE);
            bindLandlordsWechatText.setCompoundDrawables(null, null, null, null);
            bindBrawlWechatText.setVisibility(View.VISIBLE);
            bindBrawlWechatText.setCompoundDrawables(null, null, null, null);
            bindChessWechatText.setVisibility(View.VISIBLE);
            bindChessWechatText.setCompoundDrawables(null, null, null, null);

            return;
        }

        //自己的主页显示右侧箭头
        bindPeaceQqText.setCompoundDrawables(null, null, drawableRight, null);
        bindPeaceWechatText.setCompoundDrawables(null, null, drawableRight, null);
        bindPopkartQqText.setCompoundDrawables(null, null, drawableRight, null);
        bindPopkartWechatText.setCompoundDrawables(null, null, drawableRight, null);
        bindLandlordsWechatText.setCompoundDrawables(null, null, drawableRight, null);
        bindBrawlWechatText.setCompoundDrawables(null, null, drawableRight, null);

        //根据是否已绑定切换显示
        unbindPeaceQqText.setVisibility(pqqq ? View.GONE : View.VISIBLE);
        // Each row shows exactly one of its two views. For example, a game 1 server 2 entry with a
        // nick sets pqwx, so bindPeaceWechatText shows that nick and unbindPeaceWechatText is
        // hidden. Without such an entry, the reverse holds.
        bindPeaceQqText.setVisibility(pqqq ? View.VISIBLE : View.GONE);
        unbindPeaceWechatText.setVisibility(pqwx ? View.GONE : View.VISIBLE);
        bindPeaceWechatText.setVisibility(pqwx ? View.VISIBLE : View.GONE);
        unbindPopkartQqText.setVisibility(pkqq ? View.GONE : View.VISIBLE);
        bindPopkartQqText.setVisibility(pkqq ? View.VISIBLE : View.GONE);
        unbindPopkartWechatText.setVisibility(pkwx ? View.GONE : View.VISIBLE);
        bindPopkartWechatText.setVisibility(pkwx ? View.VISIBLE : View.GONE);
        unbindLandlordsWechatText.setVisibility(bllord ? View.GONE : View.VISIBLE);
        bindLandlordsWechatText.setVisibility(bllord ? View.VISIBLE : View.GONE);
        unbindBrawlWechatText.setVisibility(brawlwx ? View.GONE : View.VISIBLE);
        bindBrawlWechatText.setVisibility(brawlwx ? View.VISIBLE : View.GONE);
        unbindChessWechatText.setVisibility(notfirst ? View.GONE : View.VISIBLE);
        bindChessWechatText.setVisibility(notfirst ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onRecommendMembers(ArrayList<RecommendMemberBean.ListBean> list) {
        if (BaseCompatActivity.isDestroy(this)) {
            return;
        }

        if (refreshingRecommend) {
            App.postDelayed(() -> refreshRecommendMembers(list), 800);
        } else {
            recommendAdapter.setNewData(list);
            refreshIcon.setClickable(true);
        }
    }

    private void refreshRecommendMembers(ArrayList list) {
        // Checks again for destruction because the activity may have closed during the delay. This
        // is the only place refreshingRecommend is cleared.
        if (BaseCompatActivity.isDestroy(this)) {
            return;
        }

        recommendAdapter.setNewData(list);
        refreshIcon.setClickable(true);
        refreshingRecommend = false;
    }

    @Override
    public void onGameInfo(List<InfoBean.ListBean> list) {
        if (BaseCompatActivity.isDestroy(this)) {
            return;
        }

        // The win rate is have_money_count divided by room_count. "#%" scales by 100 with no
        // decimals, and HALF_UP rounds halves upward. For example, 2 of 3 gives 0.6667, shown as
        // "67%", and 1 of 8 gives 12.5, shown as "13%".
        DecimalFormat percentFormatter = new DecimalFormat("#%");
        percentFormatter.setRoundingMode(RoundingMode.HALF_UP);

        for (InfoBean.ListBean bean : list) {
            switch (bean.getGame_id()) {
                case 6:
                    chessWinCountText.setText("" + bean.getWin_count());
                    chessRoomCountText.setText("" + bean.getRoom_count());
                    // sum_money is divided by 100 before formatting. For example, 123456 becomes
                    // 1234.56 and is shown as "1,234.56".
                    Double chess_money = (bean.getSum_money() / 100d);
                    chessMoneyText.setText(moneyFormat.format(chess_money));
                    // A room count of 0 shows "0%" directly, since the double division would
                    // otherwise give NaN or Infinity.
                    if (bean.getRoom_count() > 0) {
                        double chessWinRate = bean.getHave_money_count() * 1d / bean.getRoom_count();
                        chessWinRateText.setText(percentFormatter.format(chessWinRate));
                    } else {
                        chessWinRateText.setText("0%");
                    }
                    break;

                case 5:
                    brawlWinCountText.setText("" + bean.getWin_count());
                    brawlRoomCountText.setText("" + bean.getRoom_count());
                    Double brawl_money = (bean.getSum_money() / 100d);
                    brawlMoneyText.setText(moneyFormat.format(brawl_money));
                    if (bean.getRoom_count() > 0) {
                        double brawlWinRate = bean.getHave_money_count() * 1d / bean.getRoom_count();
                        brawlWinRateText.setText(percentFormatter.format(brawlWinRate));
                    } else {
                        brawlWinRateText.setText("0%");
                    }
                    break;

                case 4:
                    landlordsRoomCountText.setText("" + bean.getRoom_count());
                    Double landlord_money = (bean.getSum_money() / 100d);
                    landlordsMoneyText.setText(moneyFormat.format(landlord_money));
                    if (bean.getRoom_count() > 0) {
                        double landlordWinRate = bean.getHave_money_count() * 1d / bean.getRoom_count();
                        landlordsWinRateText.setText(percentFormatter.format(landlordWinRate));
                    } else {
                        landlordsWinRateText.setText("0%");
                    }
                    break;

                case 2:
                    popkartAvgRankText.setText("" + bean.getAvg_rank());
                    popkartWinCountText.setText("" + bean.getWin_count());
                    Double popkart_money = (bean.getSum_money() / 100d);
                    popkartMoneyText.setText(moneyFormat.format(popkart_money));
                    if (bean.getRoom_count() > 0) {
                        double popkartWinRate = bean.getHave_money_count() * 1d / bean.getRoom_count();
                        popkartWinRateText.setText((percentFormatter.format(popkartWinRate)));
                    } else {
                        popkartWinRateText.setText("0%");
                    }
                    popkartRoomCountText.setText("" + bean.getRoom_count());
                    break;

                case 1:
                    peaceKillCountText.setText("" + bean.getKill_count());
                    peaceChijiCountText.setText("" + bean.getChiji_count());
                    if (bean.getRoom_count() > 0) {
                        double peaceWinRate = bean.getHave_money_count() * 1d / bean.getRoom_count();
                        peaceWinRateText.setText(percentFormatter.format(peaceWinRate));
                    } else {
                        peaceWinRateText.setText("0%");
                    }
                    peaceRoomCountText.setText("" + bean.getRoom_count());
                    Double peace_money = (bean.getSum_money() / 100d);
                    peaceMoneyText.setText(moneyFormat.format(peace_money));

                    // Only the peace section has a rank icon. GradeUtils maps the grade to a
                    // drawable, which Glide loads into the clickable rank icon.
                    int id = GradeUtils.getGradeIcon(bean.getGrade());
                    Glide.with(mContext).load(id).into(peaceRankIcon);
                    break;
            }
        }
    }

    @Override
    public void onTeamList(TeamListBean teamListBean, int member_tag, int next_page) {
        if (BaseCompatActivity.isDestroy(this)) {
            return;
        }

        teamList = teamListBean;
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("team", teamList.getList());
        teamPicker = TeamPickerDialog.newInstance(this, bundle);
        teamPicker.setOnTeamSelectListener(this::inviteTeam);
    }

    /**
     * The teamId parameter is the team picked in the dialog and shadows the field that holds the
     * team from the extras.
     */
    private void inviteTeam(int teamId) {
        Analytics.onEvent("personalhomepage_invitate_confirm");
        teamPresenter.inviteMember(teamId, profileUid);
    }

    @Override
    public void onInviteSuccess() {
        if (BaseCompatActivity.isDestroy(this)) {
            return;
        }

        if (teamPicker != null) {
            teamPicker.dismiss();
        }
    }

    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> msg) {
        if (BaseCompatActivity.isDestroy(this)) {
            return;
        }

        // This assumes a logged-in user. Every case compares against this uid, except case EVENT_BUS_EDIT_PEACE_DAN_SUCCESS,
        // which uses selfUid captured at start.
        MKUser user = UserManager.getLoginUser();
        switch (msg.getType()) {
            case EventBusKey.EVENT_BUS_EDIT_NICK_SUCCESS:
                // The event data is cast to String and used directly as the new nick.
                if (profileUid == user.getUid()) {
                    String newNickname = (String) msg.getData();
                    nickText.setText(newNickname);
                }
                break;

            case EventBusKey.EVENT_BUS_EDIT_AVATAR_SUCCESS:
                // On another user's page this returns early. Otherwise it loads the new avatar at
                // once and asks for a profile refresh.
                if (profileUid != user.getUid()) {
                    return;
                }
                String avatar = (String) msg.getData();
                Glide.with(this).load(avatar).into(avatarImage);
                if (profileUid == user.getUid()) {
                    profilePresenter.refreshProfile(profileUid);
                }
                break;

            case EventBusKey.EVENTBUS_ACCOUNT_BIND_SUCCEED:
                // After a bind succeeds, the profile is requested again so the page can reload
                // bind info.
                if (profileUid == user.getUid()) {
                    profilePresenter.refreshProfile(profileUid);
                }
                break;

            case EventBusKey.EVENT_BUS_EDIT_GENDER_SUCCESS:
                // The new gender is read from the login user object, not from the event data. A
                // value of 0 leaves the current icon in place.
                if (profileUid != user.getUid()) {
                    return;
                }
                int userSex = user.getSex();
                switch (userSex) {
                    case 0:
                        //未设置
                        break;

                    case 1:
                        Glide.with(this).load(R.drawable.ic_boy).into(genderIcon);
                        break;

                    case 2:
                        Glide.with(this).load(R.drawable.ic_girl).into(genderIcon);
                        break;
                }
                break;

            case EventBusKey.EVENT_BUS_EDIT_PEACE_DAN_SUCCESS:
                // Reloads game stats after a dan edit so the rank icon and stats show the new
                // data.
                if (profileUid == selfUid) {
                    gameEventPresenter.loadGameInfo(profileUid);
                }
                break;
        }
    }

    @Override
    public void showLoading() {
        MonkeyLoadingDialog.show(this);
    }

    @Override
    public void hideLoading() {
        MonkeyLoadingDialog.dismissLoading();
    }

    @Override
    public void onFailure(String flag, String message) {
        switch (flag) {
            case "recommendTeamMember":
                refreshIcon.setClickable(true);
                break;
        }
    }

    @Override
    public void onCallCreated(Call call) {
        addCallToList(call);
    }
}
