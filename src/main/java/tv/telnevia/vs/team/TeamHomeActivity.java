/*
 * Shows one team's home page: a collapsible header with the badge, name, signature and TID, a
 * stats row, and two tabbed fragments, plus a bottom bar whose form depends on how the page was
 * opened. The static start methods pack extras that initialData reads into teamId, fromType,
 * inviterUid and openShare. loadTeamData asks TeamPresenter for the data, and the presenter's
 * replies come back through the TeamViewListener callbacks. onTeamSaved fills the header and
 * chooses the bottom layout, while onMemberLoaded and onCountChanged set joinState, which decides
 * what the bottom button does. Pages opened with fromType 1 also run a countdown that blocks
 * accept or refuse once it reaches zero.
 */
package tv.telnevia.vs.team;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;
import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import okhttp3.Call;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.team.IsinBean;
import tv.telnevia.vs.api.model.team.TeamInPostBean;
import tv.telnevia.vs.api.model.team.TeamItemBean;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.DateUtils;
import tv.telnevia.vs.common.utils.DensityUtils;
import tv.telnevia.vs.common.utils.ImageUtils;
import tv.telnevia.vs.common.utils.StatusBarUtils;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.TeamDefaultBackgroundsBean;
import tv.telnevia.vs.data.TeamMemberBean;
import tv.telnevia.vs.enroll.view.ShareTeamDialog;
import tv.telnevia.vs.fileupload.FileUploader;
import tv.telnevia.vs.home.AppBarStateChangeListener;
import tv.telnevia.vs.team.common.eventbus.TeamEventbusBean;
import tv.telnevia.vs.team.network.contract.TeamApi;
import tv.telnevia.vs.team.network.presenter.TeamPresenter;
import tv.telnevia.vs.team.widget.TeamBackgroundDialog;
import tv.telnevia.vs.utils.CountDown;
import tv.telnevia.vs.utils.photo.ImagePicker;
import tv.telnevia.vs.view.BottomDialog;
import tv.telnevia.vs.view.BottomDialog1;
import tv.telnevia.vs.view.DialogTextItem;
import tv.telnevia.vs.view.MonkeyLoadingDialog;
import tv.telnevia.vs.view.TeamAvatarImageView;
import tv.telnevia.vs.view.TeamNickTextView;
import tv.telnevia.vs.view.textview.NumberRegularTextView;

/**
 * Implements TeamApi.TeamViewListener so the presenter can deliver results here. Result callbacks
 * such as onTeamSaved and onCountChanged return at once if the activity is already destroyed,
 * because a reply can arrive after the page has closed.
 */
public class TeamHomeActivity extends BaseUIActivity implements TeamApi.TeamViewListener {
    private View statusBarOne;
    private AppBarLayout appBar;
    private ImageView bgImage;
    private TeamAvatarImageView teamAvatar;
    private TeamNickTextView teamNick;
    private ImageView openArrow;
    private TextView authText;
    private TextView signText;
    private NumberRegularTextView tidText;
    private Toolbar toolBar;
    private ImageView backImage;
    private ImageView editBackground;
    private ImageView shareImage;
    private View statusBar;
    private TextView topTitle;
    private TextView topCountText;
    private TextView topRateText;
    private TextView topRewardText;
    private NumberRegularTextView countText;
    private NumberRegularTextView rateText;
    private NumberRegularTextView rewardUnitText;
    private NumberRegularTextView rewardText;
    private MagicIndicator indicator;
    private ViewPager2 contentPager;
    private Button bottomButton;
    private TextView activeTimeView;

    private TeamHomeDataFragment dataFragment;
    private TeamHomeInfoFragment infoFragment;

    /**
     * Whether the header shows its full details; toggled by the arrow and applied by
     * refreshExpandedState. It starts false, so the header starts collapsed.
     */
    private boolean expanded = false;
    /**
     * Join state code 0 to 5, set by onCountChanged from the presenter's value and set to 2 by
     * onMemberLoaded when the user is already a member. onBottomButtonClicked reads it, and
     * onTeamSaved uses it to decide whether the active-time line is shown.
     */
    private int joinState = 0;
    /**
     * Background choices offered in the background dialog, replaced whenever
     * onDefaultBackgroundsLoaded receives a non-null list.
     */
    private ArrayList<String> defaultBackgrounds = new ArrayList<>();
    /**
     * Holds only the team's current background URL, refilled on each onTeamSaved.
     * onBackgroundDialogDismissed compares the chosen background against it so an unchanged choice
     * is not saved again.
     */
    private ArrayList<String> currentBackgrounds = new ArrayList<>();

    /**
     * Null until the first onTeamSaved. Until then the accept, refuse, dissolved and header-expand
     * actions do nothing, and the background dialog treats the leader as non-VIP.
     */
    private TeamItemBean teamItem;
    /**
     * 0 for a normal visit, 1 for the accept/refuse bar with a countdown, 2 for the second accept
     * bar tied to inviterUid. onTeamSaved resets it to 0 once the user is in the team, and any
     * value other than 1 or 2 gets the normal layout.
     */
    private int fromType = 0;
    private TeamPresenter teamPresenter;
    private int teamId;
    /**
     * Uid passed by startByInvite or startWithShare. In mode 2 it decides whether the second
     * accept bar appears, and it is sent along when that bar's button is pressed.
     */
    private int inviterUid = 0;

    //判断是否超时的工具
    private CountDown countDownUtil;
    //判断是否超时的剩余秒数
    private long remainingSeconds = -1;

    /**
     * Set from the team's delete time in onTeamSaved. While true, onInStatusUpdated skips the
     * "invite refused" toast, because refusing is then only the way to leave a dissolved team's
     * invite.
     */
    private boolean dissolved = false;
    private LinearLayout shareBottomLayout;
    private TextView uidShareText;
    /**
     * When 1, onTeamSaved opens the share dialog once and then sets this back to 0, so later
     * reloads do not open it again.
     */
    private int openShare = 0;
    private View statusBarOneAlt;
    private LinearLayout inviterLayout;
    private ImageView inviterAvatar;
    private TextView inviterNick;
    private ConstraintLayout bottomLayout;
    private ConstraintLayout bottomInvite1Layout;
    private NumberRegularTextView applyRestTime;
    private Button refuseButton;
    private Button acceptButton;
    private ConstraintLayout bottomNormalLayout;
    private TextView uidShareLabel;
    private TextView inviterLeftText;
    private ConstraintLayout bottomInvite2Layout;
    private Button acceptButton2;
    private View bottomLineView;
    private ConstraintLayout dissolvedLayout;
    private Button dissolvedButton;

    /**
     * Empty or null ids are ignored. A non-numeric string makes Integer.parseInt throw
     * NumberFormatException before anything starts. Only team_id is set, so the page opens in mode
     * 0.
     */
    public static void startWithId(String teamId) {
        if (!TextUtils.isEmpty(teamId)) {
            Bundle bundle = new Bundle();
            bundle.putInt("team_id", Integer.parseInt(teamId));
            ActivityUtils.startActivity(bundle, TeamHomeActivity.class);
        }
    }

    /**
     * Converts the id to a string only to pass it back through startWithId; a value such as 42
     * becomes "42" and is parsed back to 42.
     */
    public static void start(int teamId) {
        startWithId(String.valueOf(teamId));
    }

    /**
     * Same as startWithShare with open_share 0, so the share dialog does not open by itself.
     */
    public static void startByInvite(int teamId, int type, int inviterUid) {
        startWithShare(teamId, type, inviterUid, 0);
    }

    /**
     * type becomes from_type, which chooses the bottom layout in onTeamSaved. An openShare of 1
     * opens the share dialog once the team data first arrives.
     */
    public static void startWithShare(int teamId, int type, int inviterUid, int openShare) {
        Bundle bundle = new Bundle();
        bundle.putInt("team_id", teamId);
        bundle.putInt("from_type", type);
        bundle.putInt("inviter_uid", inviterUid);
        bundle.putInt("open_share", openShare);
        ActivityUtils.startActivity(bundle, TeamHomeActivity.class);
    }

    /**
     * Always opens in mode 1. role picks the "from leader / vice leader / member" label, nick and
     * headImgUrl fill the inviter row, and expireTime, in epoch seconds, feeds the countdown. The
     * avatar URL travels under the key "badge_url".
     */
    public static void startWithMember(int teamId, int role, String nick, String headImgUrl, long expireTime) {
        Bundle bundle = new Bundle();
        bundle.putInt("team_id", teamId);
        bundle.putInt("role", role);
        bundle.putString("nick", nick);
        bundle.putString("badge_url", headImgUrl);
        bundle.putLong("expire_time", expireTime);
        bundle.putInt("from_type", 1);
        ActivityUtils.startActivity(bundle, TeamHomeActivity.class);
    }


    /**
     * Closes a mode-1 page that comes back to the foreground after the countdown has hit exactly
     * 0. remainingSeconds stays at -1 until the countdown reports, so pages that never started one
     * are unaffected.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (fromType == 1) {
            if (remainingSeconds == 0 && isDestroy(this) == false) {
                ToastUtil.showToast(getString(R.string.invite_expired));
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_team_home);
        super.onCreate(savedInstanceState);
        bindViews();
    }

    /**
     * Builds the pager, tab strip and app-bar listener. Status bar spacer heights are set to the
     * real status bar height so the header content sits below it.
     */
    @Override
    protected void initialView() {
        bindViews();
        int statusBarHeight = StatusBarUtils.getStatusBarHeight((Context) this);
        statusBarOne.getLayoutParams().height = statusBarHeight;

        statusBar.getLayoutParams().height = statusBarHeight;

        // After recreation the pager reuses its restored fragments (tagged "f" + position), so
        // those are taken here instead of new instances.
        Fragment restored = getSupportFragmentManager().findFragmentByTag("f0");
        dataFragment = restored instanceof TeamHomeDataFragment ? (TeamHomeDataFragment) restored : new TeamHomeDataFragment();
        restored = getSupportFragmentManager().findFragmentByTag("f1");
        infoFragment = restored instanceof TeamHomeInfoFragment ? (TeamHomeInfoFragment) restored : new TeamHomeInfoFragment();
        final ArrayList<String> tabTitles = new ArrayList<>();
        tabTitles.add(getString(R.string.join_match_data));
        tabTitles.add(getString(R.string.team_info));
        final ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(dataFragment);
        fragments.add(infoFragment);

        // With two pages, a limit of 2 keeps both fragments created, so onTeamSaved can pass data
        // to either one whichever tab is showing.
        contentPager.setOffscreenPageLimit(2);
        // The adapter hands out the same two prepared instances, so the data and info fields
        // always refer to the fragments the pager shows.
        contentPager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }
        });
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.color_666684));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.white));
                simplePagerTitleView.setHighlightColor(getResources().getColor(R.color.white));
                simplePagerTitleView.setText(tabTitles.get(index));
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setOnClickListener(v -> contentPager.setCurrentItem(index));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setLineWidth(DensityUtils.dipToPx(TeamHomeActivity.this, 16.0F));
                linePagerIndicator.setLineHeight(DensityUtils.dipToPx(TeamHomeActivity.this, 2.0F));
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setColors(getResources().getColor(R.color.color_5452ff));
                linePagerIndicator.setRoundRadius(DensityUtils.dipToPx(TeamHomeActivity.this, 2.0F));
                return linePagerIndicator;
            }
        });

        indicator.setNavigator(commonNavigator);

        // Swiping is off, so the tab titles are the only way to change pages. The callback below
        // forwards pager movement so the indicator line follows.
        contentPager.setUserInputEnabled(false);
        contentPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                TeamHomeActivity.this.indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                TeamHomeActivity.this.indicator.onPageSelected(position);
            }
        });
        appBar = findViewById(R.id.appbar);
        // The title in the toolbar appears only when the app bar is fully collapsed and the big
        // header is out of view.
        appBar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.COLLAPSED) {
                    //收起状态
                    topTitle.setVisibility(View.VISIBLE);
                } else {
                    //中间状态和展开状态
                    topTitle.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Reads every extra with a default, so a bare start(id) gives mode 0, no inviter, no
     * auto-share and role 0.
     */
    @Override
    protected void initialData() {
        teamId = getIntent().getIntExtra("team_id", 0);
        fromType = getIntent().getIntExtra("from_type", 0);
        inviterUid = getIntent().getIntExtra("inviter_uid", 0);
        openShare = getIntent().getIntExtra("open_share", 0);
        int role = getIntent().getIntExtra("role", 0);
        String nick = getIntent().getStringExtra("nick");
        String url = getIntent().getStringExtra("badge_url");
        // With no expire_time extra, the default is the current second, so the countdown below
        // would start at 0.
        long  expireTime = getIntent().getLongExtra("expire_time", System.currentTimeMillis() / 1000);

        if (fromType == 1) {
            String left = "";
            // Role 1 gives the leader label, 5 the vice-leader label and 0 the member label. Any
            // other role leaves the label empty.
            switch (role) {
                case 1:
                    left = getString(R.string.from_leader);
                    break;
                case 5:
                    left = getString(R.string.from_vice_leader);
                    break;
                case 0:
                    left = getString(R.string.from_member);
                    break;
                default:
                    break;
            }
            inviterLeftText.setText(left);
            inviterNick.setText(nick);
            Glide.with(this).load(url).placeholder(R.drawable.ic_avatar).into(inviterAvatar);

            // Seconds left until expiry, for example an expireTime 90 seconds ahead gives 90. Each
            // tick stores the value in remainingSeconds for onResume and the accept/refuse guards.
            long startConutTime = expireTime - System.currentTimeMillis() / 1000;
            countDownUtil = new CountDown();
            countDownUtil.start(startConutTime, 1, new CountDown.CountDownListener() {
                @Override
                public void action(long value) {
                    remainingSeconds = value;
                    // Only non-negative values are shown as a clock followed by the "expires
                    // after" text, for example 65 seconds formatted by DateUtils.formatClock.
                    if (value >= 0) {
                        String time = DateUtils.formatClock(value) + getString(R.string.expire_after);
                        applyRestTime.setText(time);
                    }
                }
            });
        }
        loadTeamData();
    }

    /**
     * Creates the presenter on first use and reuses it afterwards. It then sends the three team
     * requests whose answers arrive through the listener callbacks. Reloads from events and from
     * onPostPageLoaded call it again.
     */
    private void loadTeamData() {
        if (teamPresenter == null) {
            teamPresenter = new TeamPresenter(this);
        }
        teamPresenter.onError(teamId);
        teamPresenter.onHidden(teamId);
        teamPresenter.onDismiss();
    }

    @Override
    protected void initialEvent() {
        backImage.setOnClickListener(this::onBackClicked);
        openArrow.setOnClickListener(this::onArrowClicked);
        tidText.setOnClickListener(this::copyTid);
        bottomButton.setOnClickListener(this::onBottomButtonClicked);
        editBackground.setOnClickListener(this::onEditBackgroundClicked);
        shareImage.setOnClickListener(this::onShareClicked);
        imagePicker = new ImagePicker(new ImagePicker.PickCallback() {
            @Override
            public void onPathPicked(String path) {
                uploadBackground(path);
            }

            @Override
            public void onUriPicked(Uri uri) {
                if (uri != null) {
                    uploadBackground(uri.getPath());
                } else {
                    ToastUtil.showToast("上传图片失败");
                }
            }

            @Override
            public void onCancelled() {

            }
        });
        refuseButton.setOnClickListener(this::onRefuseClicked);
        dissolvedButton.setOnClickListener(this::onDissolvedClicked);
        acceptButton.setOnClickListener(this::onAcceptClicked);
        acceptButton2.setOnClickListener(this::onAcceptTwoClicked);

    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onArrowClicked(View view) {
        toggleExpanded();
    }


    /**
     * Copies the text as displayed, for example "TID:  1234" with its label, not the bare number.
     * Nothing is copied while the view is empty.
     */
    private void copyTid(View view) {
        String s = tidText.getText().toString();
        if (!TextUtils.isEmpty(s)) {
            ClipboardManager manager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("Label", s);
            manager.setPrimaryClip(clipData);
            ToastUtil.showToast(mContext.getResources().getString(R.string.tid_copy_to_clipboard));
        }
    }

    /**
     * Acts on the code last set by onCountChanged or onMemberLoaded: 0 opens the application page,
     * 2 opens sharing, 3 joins directly through the presenter. Codes 1, 4 and 5 do nothing;
     * onCountChanged also disables the button for those codes.
     */
    private void onBottomButtonClicked(View view) {
        switch (joinState) {
            case 0:
                TeamApplyActivity.start(String.valueOf(teamId));
                break;
            case 1:
                break;
            case 2:
                showShare();
                break;
            case 3:  //不需要审核
                teamPresenter.onParamsUpdated(teamId, null);
                break;
            case 4:
                break;
            case 5:
                break;
        }
    }

    private void onEditBackgroundClicked(View view) {
        showBackgroundDialog();
    }

    private void onShareClicked(View view) {
        showShare();
    }

    /**
     * -1 means no countdown has reported yet, so only an expired countdown (0 or below) blocks the
     * refusal. Sends decision 0 only after the team has loaded; the reply comes back in
     * onInStatusUpdated.
     */
    private void onRefuseClicked(View view) {
        if (remainingSeconds != -1 && remainingSeconds <= 0) {
            ToastUtil.showToast(getString(R.string.invite_expired));
            finish();
            return;
        }

        if (teamItem != null) {
            teamPresenter.onItemUpdated(teamId, 0);
        }
    }

    /**
     * In mode 1 the dissolved bar still sends a refusal so the invite is closed. The other mode
     * that shows this bar, mode 2, just closes the page.
     */
    private void onDissolvedClicked(View view) {
        if (teamItem != null) {
            if (fromType == 1) {
                teamPresenter.onItemUpdated(teamId, 0);
            } else {
                finish();
            }
        }
    }

    /**
     * Same expiry guard as refusing, then sends decision 1; onInStatusUpdated handles the reply.
     */
    private void onAcceptClicked(View view) {
        if (remainingSeconds != -1 && remainingSeconds <= 0) {
            ToastUtil.showToast(getString(R.string.invite_expired));
            finish();
            return;
        }

        if (teamItem != null) {
            teamPresenter.onItemUpdated(teamId, 1);
        }
    }

    /**
     * Accept path for the mode-2 bar, which onTeamSaved shows only when inviterUid is already a
     * member of this team.
     */
    private void onAcceptTwoClicked(View view) {
        if (teamItem != null) {
            teamPresenter.onLockChanged(teamId, inviterUid);
        }
    }

    /**
     * Status 0 is the reply to a refusal and closes the page, with a toast unless the team was
     * dissolved. Status 1 is the reply to an acceptance: if the user is now in the team the join
     * animation runs, otherwise a hint is shown. Other status values are ignored.
     */
    @Override
    public void onInStatusUpdated(IsinBean inBean, int status) {
        if (isDestroy(this)) {
            return;
        }

        if (status == 0) {
            if (dissolved == false) {
                ToastUtil.showToast(getString(R.string.invite_refused));
            }
            finish();
        } else if (status == 1) {
            if (inBean != null  && inBean.getIsIn() == 1) {
                launchTeamAnimAndFinish();
            } else {
                ToastUtil.showToast(getString(R.string.invite_accept_succeed_hint));
                // The 300 ms delay lets the toast show before the page closes. The helper checks
                // again because the activity may already be gone by then.
                App.postToMainThreadDelayed(() -> {
                    finishIfAliveAfterInvite();
                }, 300L);
            }
        }
    }

    private void finishIfAliveAfterInvite() {
        if (!isDestroy(this)) {
            finish();
        }
    }


    /**
     * Same ending as an accepted invite: join animation if the user is now in the team, otherwise
     * a hint and a delayed close.
     */
    @Override
    public void onInStatusLoaded(IsinBean inBean) {
        if (isDestroy(this)) {
            return;
        }
        if (inBean != null  && inBean.getIsIn() == 1) {
            launchTeamAnimAndFinish();
        } else {
            ToastUtil.showToast(getString(R.string.invite_accept_succeed_hint));
            App.postToMainThreadDelayed(() -> {
                finishIfAliveAfterJoin();
            }, 300L);
        }
    }

    private void finishIfAliveAfterJoin() {
        if (!isDestroy(this)) {
            finish();
        }
    }

    /**
     * The animation page needs the team name, so it starts only when teamItem has loaded. The page
     * still closes either way.
     */
    private void launchTeamAnimAndFinish() {
        if (teamItem != null) {
            TeamAnimActivity.start(this, String.valueOf(teamId), teamItem.getTeamName());
        }

        if (!isDestroy(this)) {
            finish();
        }
    }

    /**
     * Shows the picked local file as a preview at once, then shows the loading dialog and uploads.
     * A successful upload hands its URL to saveBackgroundUrl. An empty path only shows the failure
     * toast.
     */
    private void uploadBackground(String path) {
        ImageLoader2.load(this, path, R.drawable.img_placeholder_category_hot_l,
                R.drawable.img_placeholder_category_hot_l, bgImage);
        if (!TextUtils.isEmpty(path)) {
            onFinish();
            FileUploader.uploadImage(path, new FileUploader.UploadCallback() {
                @Override
                public void onProgress(int progress) {

                }

                @Override
                public void onUploaded(String url) {
                    // Success passes the uploaded URL straight on for saving; the new URL is then
                    // shown by onShowMessage.
                    saveBackgroundUrl(url);
                }

                @Override
                public void onFailed(String bucketUrl, String objectName) {
                    // Failure callbacks go through runOnUiThread before dismissing the loading
                    // dialog and showing a toast, so they can be called from any thread.
                    runOnUiThread(this::failUploadOnMain);
                }

                @Override
                public void onError(Exception e) {
                   runOnUiThread(this::failUpload);
                }

                private void failUploadOnMain() {
                    TeamHomeActivity.this.onRetry();
                    ToastUtil.showToast(getString(R.string.upload_picture_failed));
                }

                private void failUpload() {
                    TeamHomeActivity.this.onRetry();
                    ToastUtil.showToast(getString(R.string.upload_picture_failed));
                }
            });
        } else {
            ToastUtil.showToast(getString(R.string.upload_picture_failed));
        }
    }

    /**
     * Sends the new background URL to the presenter for this team. The confirmed URL is shown
     * later by onShowMessage.
     */
    private void saveBackgroundUrl(String url) {
        teamPresenter.onTitleChanged(teamId, url);
    }


    /**
     * Loads the saved background URL into the header image, replacing the local preview or the old
     * background.
     */
    @Override
    public void onShowMessage(String url) {
        if (isDestroy(this)) {
            return;
        }

        ImageLoader2.load(this, url, R.drawable.img_placeholder_category_hot_l,
                R.drawable.img_placeholder_category_hot_l, bgImage);
    }

    /**
     * Opens the share sheet for the loaded team. Choosing a poster runs captureAndShare, which
     * captures this screen.
     */
    @Override
    public void showShare() {
        ShareTeamDialog dialog = new ShareTeamDialog(this);
        dialog.setTeam(teamItem);
        dialog.setPosterCallback(() -> captureAndShare());
        dialog.show();
    }

    /**
     * Before capturing, the page shows the loading dialog and swaps the bottom buttons and
     * active-time line for the share footer with the TID, so the saved image shows the footer in
     * their place.
     */
    private void captureAndShare() {
        onFinish();
        bottomButton.setVisibility(View.GONE);
        activeTimeView.setVisibility(View.GONE);
        shareBottomLayout.setVisibility(View.VISIBLE);
        bottomLineView.setVisibility(View.GONE);

        // The decor view is captured on the main thread. Results, and any exception thrown by
        // captureView, come back on the main thread.
        Observable.just(getWindow().getDecorView())
                .subscribeOn(AndroidSchedulers.mainThread())
                .map(view -> captureView(view))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            // Passes the saved file path on, dismisses the loading dialog, turns the drawing cache
            // back off and restores the bottom bar. onError does the same restore, so the page
            // never stays in poster layout.
            @Override
            public void onNext(String path) {
                ImageUtils.saveImageFromUrl(path);
                onRetry();
               getWindow().getDecorView().setDrawingCacheEnabled(false);
                bottomButton.setVisibility(View.VISIBLE);
                // The active-time line comes back only if onTeamSaved built its text; teams
                // without an active period keep it hidden.
                if (TextUtils.isEmpty(activeTimeText) == false) {
                    activeTimeView.setVisibility(View.VISIBLE);
                }
                shareBottomLayout.setVisibility(View.GONE);
                bottomLineView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Throwable e) {
                onRetry();
                getWindow().getDecorView().setDrawingCacheEnabled(false);
                bottomButton.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(activeTimeText) == false) {
                    activeTimeView.setVisibility(View.VISIBLE);
                }
                shareBottomLayout.setVisibility(View.GONE);
                bottomLineView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Text last built for the active-time line; null or empty means the line should stay hidden
     * after a capture.
     */
    private String activeTimeText;

    // Saves the visible part of the view as an image and returns the file path
    private static String captureView(View view) throws Exception{
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // Crops the cached drawing to the view's position in the window and its measured size. If
        // that rectangle falls outside the bitmap, createBitmap throws, and the exception reaches
        // the observer's onError.
        bitmap = Bitmap.createBitmap(bitmap, location[0], location[1], view.getMeasuredWidth(), view.getMeasuredHeight());

        return ImageUtils.saveBitmap("shareTeam.png", bitmap).getAbsolutePath();

    }


    /**
     * Flips the flag and redraws the header; before the team loads, refreshExpandedState leaves
     * the views as they are.
     */
    private void toggleExpanded() {
        expanded = !expanded;
        refreshExpandedState();
    }


    /**
     * Expanded shows the up arrow, signature and TID, plus the auth line if it has text. Collapsed
     * shows the down arrow, hides the TID and shows only one line: the auth text if present,
     * otherwise the signature.
     */
    private void refreshExpandedState() {
        if (teamItem == null) {
            return;
        }
        String auth = teamItem.getOfficialAuthText();
        if (expanded) {
            Glide.with(this).load(R.drawable.img_arrow_top).into(openArrow);
            if (!TextUtils.isEmpty(auth)) {
                authText.setVisibility(View.VISIBLE);
            } else {
                authText.setVisibility(View.GONE);
            }

            signText.setVisibility(View.VISIBLE);
            tidText.setVisibility(View.VISIBLE);
        } else {
            Glide.with(this).load(R.drawable.img_arrow_bottom).into(openArrow);

            if (!TextUtils.isEmpty(auth)) {
                authText.setVisibility(View.VISIBLE);
                signText.setVisibility(View.GONE);
            } else {
                authText.setVisibility(View.GONE);
                signText.setVisibility(View.VISIBLE);
            }

            tidText.setVisibility(View.GONE);
        }
    }

    /**
     * Main render of the team data. It settles the mode, picks the bottom layout, fills the header
     * and stats, and passes the data to both tab fragments. It runs again on every reload.
     */
    @Override
    public void onTeamSaved(TeamItemBean teamItem) {
        if (isDestroy(this)) {
            return;
        }

        this.teamItem = teamItem;
        // A user who is already a member always gets the normal layout, whatever mode the page was
        // opened in.
        if (teamItem.isInTeam()) {
            fromType = 0;
        }

        switch (fromType) {
            default:
                inviterLayout.setVisibility(View.GONE);
                bottomInvite1Layout.setVisibility(View.GONE);
                bottomNormalLayout.setVisibility(View.VISIBLE);
                bottomInvite2Layout.setVisibility(View.GONE);
                break;
            case 1:
                inviterLayout.setVisibility(View.VISIBLE);
                bottomInvite1Layout.setVisibility(View.VISIBLE);
                bottomNormalLayout.setVisibility(View.GONE);
                bottomInvite2Layout.setVisibility(View.GONE);
                break;
            case 2:
                inviterLayout.setVisibility(View.GONE);
                bottomInvite1Layout.setVisibility(View.GONE);
                // The second accept bar appears only if the inviter belongs to this team;
                // otherwise the normal bar is shown.
                if (teamItem.isUidInTeam(inviterUid)) {
                    bottomNormalLayout.setVisibility(View.GONE);
                    bottomInvite2Layout.setVisibility(View.VISIBLE);
                } else {
                    bottomNormalLayout.setVisibility(View.VISIBLE);
                    bottomInvite2Layout.setVisibility(View.GONE);
                }
                break;
        }
        // A delete time of 0 means the team is active; any other value means it has been
        // dissolved.
        dissolved = teamItem.getDeleteTime() != 0;
        teamAvatar.setBackgroundColor(teamItem.getBadgeColor());
        if (dissolved) {
            teamAvatar.setAvatar(null);
            teamNick.setNick(getString(R.string.the_team_dissolved));
            signText.setText(getString(R.string.the_team_dissolved1));
            shareImage.setVisibility(View.GONE);
            inviterLayout.setVisibility(View.GONE);
            // For a dissolved team, normal visits hide the whole bottom area. Modes 1 and 2 keep
            // it and show only the dissolved bar, so the visitor can close the invite.
            if (fromType != 1 && fromType != 2) {
                bottomLayout.setVisibility(View.GONE);
                bottomLineView.setVisibility(View.GONE);
            }
            else {
                dissolvedLayout.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                bottomLineView.setVisibility(View.VISIBLE);
                bottomNormalLayout.setVisibility(View.GONE);
                bottomInvite1Layout.setVisibility(View.GONE);
                bottomInvite2Layout.setVisibility(View.GONE);
            }
        } else {
            teamAvatar.setAvatar(teamItem.getBadgeUrl());
            teamNick.setNick(teamItem.getTeamName());
            teamNick.setRed(teamItem.getRed());
            String sign = teamItem.getSignature();
            if (TextUtils.isEmpty(sign)) {
                signText.setText(getString(R.string.team_sign_empty));
            } else {
                signText.setText(sign);
            }
            bottomLayout.setVisibility(View.VISIBLE);
            bottomLineView.setVisibility(View.VISIBLE);
            dissolvedLayout.setVisibility(View.GONE);
        }
        ImageLoader2.load(this, teamItem.getBgImage(),
                R.drawable.img_placeholder_category_hot_l,
                R.drawable.img_placeholder_category_hot_l, bgImage);
        currentBackgrounds.clear();
        currentBackgrounds.add(teamItem.getBgImage());
        topTitle.setText(teamItem.getTeamName());

        authText.setText(teamItem.getOfficialAuthText());

        String tidString1;
        String tidString2;
        // Team id 0 is shown as "- -" in both the header TID and the share footer.
        if (teamItem.getTeamId() == 0) {
            tidString1 = getString(R.string.team_tid) + ":" + "- -";
            tidString2 = "TID:  " + "- -";
        } else {
            tidString2 = "TID:  " + teamItem.getTeamId();
            tidString1 = getString(R.string.team_tid) + ":" + teamItem.getTeamId();

        }
        tidText.setText(tidString2);
        uidShareText.setText(tidString1);
        refreshExpandedState();
        int count = teamItem.getRoomCount();

        countText.setText("" + count);
        DecimalFormat df = new DecimalFormat("0.0");
        DecimalFormat rewardUnitFormat = new DecimalFormat("0.00");
        String rateText;
        // Zero rooms short-circuits to "0%" to avoid dividing by zero, which would give NaN or
        // infinity.
        if (count == 0) {
            rateText = "0%";
        } else {
            // Win rate to one decimal place, for example 7 wins over 9 rooms gives 700.0 / 9 =
            // 77.77..., shown as "77.8%".
            rateText = df.format(teamItem.getWinTimes() * 100.0 / count) + "%";
        }

        this.rateText.setText(rateText);
        this.rewardText.setText(String.valueOf(teamItem.getHaveMoneyCount()));

        String startTime = teamItem.getActiveStartTime();
        String endTime = teamItem.getActiveEndTime();
        // The active-time line applies only to non-members of a team with an active-date code
        // above 0 and both times set. Codes 1 and 2 pick workday and day off; 3 and any other
        // value mean every day.
        if (!teamItem.isInTeam() && teamItem.getActiveDate() > 0 && !TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            String day = "";
            switch (teamItem.getActiveDate()) {
                case 1:
                    day = getString(R.string.workday);
                    break;
                case 2:
                    day = getString(R.string.day_off);
                    break;
                case 3:
                    day = getString(R.string.everyday);
                    break;
                default:
                    day = getString(R.string.everyday);
                    break;
            }

            activeTimeText = getString(R.string.active_time) + " （" + day + " " + startTime + "-" + endTime + "）";
            activeTimeView.setText(activeTimeText);
            // Shown only while joinState allows applying (0) or direct joining (3), so members and
            // blocked states do not see it.
            if (joinState == 0 || joinState == 3) {
                activeTimeView.setVisibility(View.VISIBLE);
            } else {
                activeTimeView.setVisibility(View.GONE);
            }
        } else {
            activeTimeView.setVisibility(View.GONE);
        }


        dataFragment.setTabs(teamItem.getTab());
        infoFragment.setTeamItem(teamItem);

        // Runs last, so the share dialog gets the freshly set teamItem.
        if (openShare == 1) {
            openShare = 0;
            showShare();
        }
    }

    /**
     * Any reply here ends with the join animation and closes the page.
     */
    @Override
    public void onPostLoaded(TeamInPostBean inPostBean) {
        if (isDestroy(this)) {
            return;
        }

        launchTeamAnimAndFinish();
    }

    /**
     * Only account type 2 is handled: page 0 runs the join animation, any other page drops to mode
     * 0 and reloads so the normal layout appears.
     */
    @Override
    public void onPostPageLoaded(TeamInPostBean inPostBean, int accountType, int page) {
        if (isDestroy(this)) {
            return;
        }

        if (accountType == 2) {
            if (page == 0) {
                launchTeamAnimAndFinish();
            } else {
                fromType = 0;
                loadTeamData();
            }
        }
    }

    /**
     * Members get the share button at the bottom and no top share icon; only leaders and vice
     * leaders can edit the background.
     */
    @Override
    public void onMemberLoaded(TeamMemberBean memberBean) {
        if (isDestroy(this)) {
            return;
        }

        if (memberBean.isUserInTeam()) {
            joinState = 2;
            bottomButton.setEnabled(true);
            bottomButton.setVisibility(View.VISIBLE);
            bottomButton.setText(getString(R.string.share_my_team));
            bottomButton.setBackground(getResources().getDrawable(R.drawable.default_button_selector5));
            if (memberBean.isLeader() || memberBean.isViceLeader()) {
                editBackground.setVisibility(View.VISIBLE);
            } else {
                editBackground.setVisibility(View.GONE);
            }
            shareImage.setVisibility(View.GONE);
        } else {
            editBackground.setVisibility(View.GONE);
            // Non-members see the top share icon only on a normal visit to an active team. The
            // presenter is then asked for the join state for the bottom button.
            if (fromType != 0 || dissolved) {
                shareImage.setVisibility(View.GONE);
            } else {
                shareImage.setVisibility(View.VISIBLE);
            }
            teamPresenter.onEnabled(teamId);
        }
    }

    /**
     * count is the join-state code, saved to joinState for the click handler. The button is
     * re-enabled first, so only codes 1, 4 and 5 end up disabled.
     */
    @Override
    public void onCountChanged(int count) {
        if (isDestroy(this)) {
            return;
        }

        this.joinState = count;
        bottomButton.setEnabled(true);

        switch (count) {
            case 0:
                bottomButton.setText(getString(R.string.apply_join_team));
                bottomButton.setBackground(getResources().getDrawable(R.drawable.default_button_selector5));
                break;
            case 1:
                bottomButton.setText(getString(R.string.applied_waiting_suspend));
                bottomButton.setBackground(getResources().getDrawable(R.drawable.default_button_selector5));
                bottomButton.setEnabled(false);
                break;
            case 2:
                bottomButton.setText(getString(R.string.share_my_team));
                bottomButton.setBackground(getResources().getDrawable(R.drawable.default_button_selector5));
                break;
            case 3:
                bottomButton.setText(getString(R.string.join_without_audit));
                bottomButton.setBackground(getResources().getDrawable(R.drawable.default_button_selector6));
                break;
            case 4:
                bottomButton.setText(getString(R.string.team_suspend_accept_new_apply));
                bottomButton.setBackground(getResources().getDrawable(R.drawable.default_button_selector5));
                bottomButton.setEnabled(false);
                break;
            case 5:
                bottomButton.setText(getString(R.string.team_was_full));
                bottomButton.setBackground(getResources().getDrawable(R.drawable.default_button_selector5));
                bottomButton.setEnabled(false);
                break;
            // Unknown codes keep the old label and background but still leave the button enabled
            // and visible.
            default:
                break;
        }
        bottomButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDefaultBackgroundsLoaded(TeamDefaultBackgroundsBean teamBean) {
        if (isDestroy(this)) {
            return;
        }

        // A null list keeps the choices already loaded rather than clearing them.
        if (teamBean.getImgs() != null) {
            defaultBackgrounds.clear();
            defaultBackgrounds.addAll(teamBean.getImgs());
        }
    }

    /**
     * Not being a VIP is the default until the team loads. The dialog gets both lists, and all
     * follow-up work happens when it is dismissed.
     */
    private void showBackgroundDialog() {
        boolean vip = teamItem != null ? teamItem.isLeaderVip() : false;

        new TeamBackgroundDialog(this, defaultBackgrounds, currentBackgrounds, vip, (path) -> {
            applyBackground(path);
        })
                .setOnDismissListener((dialog) -> onBackgroundDialogDismissed(dialog));
    }

    private void applyBackground(String path) throws Exception{
        ImageLoader2.load(getContext(), path, bgImage);
    }

    /**
     * No selected background means the user wants their own picture, so a camera-or-gallery sheet
     * opens. A selection that differs from the current background, or any selection when there is
     * none, is saved through the presenter.
     */
    private void onBackgroundDialogDismissed(DialogInterface dialog) {
        String result = ((TeamBackgroundDialog) dialog).getSelectedBackground();
        if (result == null) {
            BottomDialog1 photoSourceDialog = new BottomDialog1(this);
            photoSourceDialog.addItem(new DialogTextItem(getContext().getResources().getString(R.string.take_photo)));
            photoSourceDialog.addItem(new DialogTextItem(getContext().getResources().getString(R.string.select_from_phone_photo)));
            photoSourceDialog.setBackCancelable(false);
            photoSourceDialog.setOutsideCancelable(true);
            photoSourceDialog.setItemClickListener(new BottomDialog1.ItemClickListener() {
                @Override
                public void onCancel() {
                    //do nothing
                }

                @Override
                public void onItemClick(DialogTextItem item) {
                    // Style 0 starts the camera and 1 the gallery. Results come back through
                    // onActivityResult to the ImagePicker and then to uploadBackground.
                    switch (item.getStyle()) {
                        case 0:
                            imagePicker.takePhoto(TeamHomeActivity.this);
                            break;
                        case 1:
                            imagePicker.pickPhoto(TeamHomeActivity.this);
                            break;
                    }
                }
            });
            photoSourceDialog.show();
        } else {
            if (currentBackgrounds == null || currentBackgrounds.isEmpty() || !currentBackgrounds.get(0).equals(result)) {
                saveBackgroundUrl(result);
            }
        }
    }

    /**
     * Created in initialEvent. Both the photo sheet and onActivityResult depend on it, so neither
     * can run before initialEvent has set it.
     */
    private ImagePicker imagePicker;

    private void onPhotoOptionSelected(DialogTextItem item) {
        switch (item.getStyle()) {
            case 0:
                imagePicker.takePhoto(this);
                break;
            case 1:
                imagePicker.pickPhoto(this);
                break;
        }
    }

    private BottomDialog photoDialog;
    private void showPhotoDialog() {
        if (photoDialog == null) {
            photoDialog = new BottomDialog(getContext());
            DialogTextItem takePhotoItem = new DialogTextItem(getResources().getString(R.string.take_photo));
            photoDialog.addItem(takePhotoItem);

            DialogTextItem selectPhotoItem = new DialogTextItem(getResources().getString(R.string.select_photo));
            photoDialog.addItem(selectPhotoItem);

            photoDialog.setBackCancelable(false);
            photoDialog.setOutsideCancelable(true);
            photoDialog.setItemClickListener(new BottomDialog.ItemClickListener() {
                @Override
                public void onCancel() {
                    //do nothing
                }

                @Override
                public void onItemClick(DialogTextItem item) {
                    onPhotoOptionSelected(item);
                }
            });
        }
        photoDialog.show();
    }

    /**
     * Calls the base handler first, then reloads when the profile nick color changes. Team state
     * events are handled only if their data is a TeamEventbusBean.
     */
    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> messageEvent) {
        if (isDestroy(this)) {
            return;
        }

        super.onEventMainThread(messageEvent);
        switch (messageEvent.getType()) {
            case EventBusKey.EVENTBUS_PROFILE_NICK_COLOR_CHANGED:
                loadTeamData();
                break;
            case EventBusKey.EVENTBUS_TEAM_STATE_CHANGE:
                if (messageEvent.getData() instanceof TeamEventbusBean) {
                    onTeamEvent((TeamEventbusBean) messageEvent.getData());
                }
                break;
        }
    }

    /**
     * Events for other teams are ignored. Positions 3 and 6 close this page; any other position
     * reloads the team.
     */
    private void onTeamEvent(TeamEventbusBean data) {
        if (data.getTeamId() == teamId) {
            switch (data.getPosition()) {
                case 3:
                case 6:
                    if (!isDestroy(this)) {
                        finish();
                    }
                    break;
                default:
                    loadTeamData();
                    break;
            }
        }
    }

    /**
     * Presenter hook that shows the shared loading dialog; this page also calls it itself before
     * uploads and captures.
     */
    @Override
    public void onFinish() {
        MonkeyLoadingDialog.displayLoading(this);
    }

    /**
     * Dismisses the loading dialog that onFinish shows; every upload failure and capture ending
     * calls it.
     */
    @Override
    public void onRetry() {
        MonkeyLoadingDialog.dismissInstance();
    }

    @Override
    public void onMessage(String event, String data) {

    }

    /**
     * Registers each network call with the base activity's call list.
     */
    @Override
    public void onResponse(Call call) {
        addCallToList(call);
    }

    /**
     * Only request codes 2, 3 and 4 are sent to the ImagePicker, and nothing is passed on once the
     * activity is destroyed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (isDestroy(this)) {
            return;
        }

        if (requestCode == 2
                || requestCode == 3
                || requestCode == 4) {
            imagePicker.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    /**
     * Cancelling the countdown stops it from ticking into remainingSeconds and the rest-time view
     * after the page is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (countDownUtil != null) {
            countDownUtil.cancel();
        }
    }

    /**
     * Binds every view field from the layout by id. Each event setup and render method reads these
     * fields, so this must run before them.
     */
    private void bindViews() {
        statusBarOne = findViewById(R.id.status_bar1);
        appBar = findViewById(R.id.appbar);
        bgImage = findViewById(R.id.iv_bg_top);
        teamAvatar = findViewById(R.id.taiv_top);
        teamNick = findViewById(R.id.tntv_team_name);
        openArrow = findViewById(R.id.iv_open);
        authText = findViewById(R.id.tv_authentication);
        signText = findViewById(R.id.tv_sign);
        tidText = findViewById(R.id.tv_tid);
        toolBar = findViewById(R.id.tool_bar);
        backImage = findViewById(R.id.iv_back);
        editBackground = findViewById(R.id.iv_edit_background);
        shareImage = findViewById(R.id.iv_share);
        statusBar = findViewById(R.id.status_bar);
        topTitle = findViewById(R.id.tv_title_top);
        topCountText = findViewById(R.id.tv_count_top);
        topRateText = findViewById(R.id.tv_rate_top);
        topRewardText = findViewById(R.id.tv_reward_top);
        countText = findViewById(R.id.tv_count);
        rateText = findViewById(R.id.tv_rate);
        rewardUnitText = findViewById(R.id.tv_reward_unit);
        rewardText = findViewById(R.id.tv_reward);
        indicator = findViewById(R.id.indicator);
        contentPager = findViewById(R.id.vp_content);
        bottomButton = findViewById(R.id.btn_bottom);
        activeTimeView = findViewById(R.id.tv_active_time);
        shareBottomLayout = findViewById(R.id.ll_share_bottom);
        uidShareText = findViewById(R.id.tv_uid_share);
        statusBarOneAlt = findViewById(R.id.status_bar1);
        inviterLayout = findViewById(R.id.ll_inviter);
        inviterAvatar = findViewById(R.id.iv_inviter_avatar);
        inviterNick = findViewById(R.id.tv_inviter_nick);
        bottomLayout = findViewById(R.id.cl_bottom);
        bottomInvite1Layout = findViewById(R.id.cl_bottom_invite1);
        applyRestTime = findViewById(R.id.tv_apply_rest_time);
        refuseButton = findViewById(R.id.btn_refuse);
        acceptButton = findViewById(R.id.btn_accept);
        bottomNormalLayout = findViewById(R.id.cl_bottom_normal);
        uidShareLabel = findViewById(R.id.tv_uid_share);
        inviterLeftText = findViewById(R.id.tv_inviter_left);
        bottomInvite2Layout = findViewById(R.id.cl_bottom_invite2);
        acceptButton2 = findViewById(R.id.btn_accept2);
        bottomLineView = findViewById(R.id.v_line_bottom);
        dissolvedLayout = findViewById(R.id.cl_bottom_dissolved);
        dissolvedButton = findViewById(R.id.btn_dissolved);
    }
}
