/*
 * Shows the result of one finished match for a room: the player's or team's outcome with
 * animations, both sides' players, the map, and the kill, damage and gem figures. start puts the
 * room id into the intent, and initialData reads it back and asks EventPresenter for the game. The
 * presenter answers through the EventApi.EventListener callbacks. onBrawlData picks the team or
 * single-player header by game mode, and then fillPlayers fills the part of the screen both modes
 * share. onMessage with type "brawlData" replaces the content with an empty view, and onBrawlData
 * calls it itself when the data is empty. isDraw comes from the response and is used both by
 * fillPlayers and by the detail screen.
 */
package tv.telnevia.vs.game.events;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

import okhttp3.Call;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.DensityUtils;
import tv.telnevia.vs.common.utils.NetworkUtils2;
import tv.telnevia.vs.common.utils.ScreenUtils;
import tv.telnevia.vs.game.events.network.contract.EventApi;
import tv.telnevia.vs.game.events.network.presenter.EventPresenter;
import tv.telnevia.vs.game.events.network.entity.BrawlDataBean;
import tv.telnevia.vs.view.EmptyViewTransparent;
import tv.telnevia.vs.view.MonkeyLoadingDialog;
import tv.telnevia.vs.view.NickTextView;

public class BrawlStarsDataActivity extends BaseUIActivity implements EventApi.EventListener {

    private ImageView bgTopImage;
    private TextView titleText;
    private ConstraintLayout selfLayout;
    private LottieAnimationView selfAnimation;
    private ImageView selfWinIcon;
    private ImageView selfAvatar;
    private TextView selfNick;
    private LottieAnimationView teamAnimation;
    private ConstraintLayout leftLayout;
    private ImageView leftWinIcon;
    private ImageView leftAvatarRing;
    private RoundedImageView leftAvatar;
    private TextView leftTeamName;
    private ConstraintLayout rightLayout;
    private ImageView rightAvatarRing;
    private RoundedImageView rightAvatar;
    private TextView rightTeamName;
    private ConstraintLayout memberLayout;
    private RoundedImageView member0Avatar;
    private RoundedImageView member1Avatar;
    private RoundedImageView member2Avatar;
    private RoundedImageView member3Avatar;
    private RoundedImageView member4Avatar;
    private RoundedImageView member5Avatar;
    private NickTextView member0Name;
    private NickTextView member1Name;
    private NickTextView member2Name;
    private NickTextView member3Name;
    private NickTextView member4Name;
    private NickTextView member5Name;
    private ConstraintLayout mapLayout;
    private ImageView mapImage;
    private TextView mapName;
    private ImageView killIcon;
    private ImageView damageIcon;
    private ImageView diamondIcon;
    private TextView killCountText;
    private TextView damageText;
    private TextView diamondCountText;
    private NestedScrollView contentScroll;
    private ConstraintLayout contentLayout;
    private ImageView backIcon;
    private EmptyViewTransparent emptyView;
    /**
     * Created in initialData with this activity as its listener, so every response lands in the
     * callbacks below.
     */
    private EventPresenter presenter;
    /**
     * The room that was requested. It stays 0 when the intent has no extras, and it is passed on
     * to the detail screen.
     */
    private int roomId;
    private ConstraintLayout detailLayout;
    private ImageView transparentBg;
    private ConstraintLayout memberTopLayout;
    private ConstraintLayout memberBottomLayout;
    private ImageView vsIcon;
    private TextView teamInfo0;
    private TextView teamInfo1;
    /**
     * True only when the response result is 2. It stays false until data arrives, so a detail
     * click before then passes false.
     */
    private boolean isDraw;

    /**
     * The room id travels under the key "roomId", which is the same key initialData reads, with 0
     * as the default.
     */
    public static void start(Context context, int roomId) {
        Intent intent = new Intent(context, BrawlStarsDataActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("roomId", roomId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate because initialView looks up every view in this
        // layout and needs it in place first.
        setContentView(R.layout.activity_data_brawlstars);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialView() {
        bgTopImage = findViewById(R.id.iv_bg_top);
        titleText = findViewById(R.id.tv_title);
        selfLayout = findViewById(R.id.cl_self);
        selfAnimation = findViewById(R.id.lav_self);
        selfAvatar = findViewById(R.id.iv_avatar_self);
        selfNick = findViewById(R.id.tv_nick_self);
        selfWinIcon = findViewById(R.id.iv_win_self);

        teamAnimation = findViewById(R.id.lav_team);
        leftAvatarRing = findViewById(R.id.iv_avatar_ring_left);
        leftAvatar = findViewById(R.id.iv_avatar_left);
        leftTeamName = findViewById(R.id.tv_team_name_left);
        leftWinIcon = findViewById(R.id.iv_win_left);

        rightAvatarRing = findViewById(R.id.iv_avatar_ring_right);
        rightAvatar = findViewById(R.id.iv_avatar_right);
        rightTeamName = findViewById(R.id.tv_team_name_right);

        teamInfo0 = findViewById(R.id.tv_team_name_info0);
        member0Avatar = findViewById(R.id.iv_member0);
        member1Avatar = findViewById(R.id.iv_member1);
        member2Avatar = findViewById(R.id.iv_member2);
        member0Name = findViewById(R.id.tv_member0);
        member1Name = findViewById(R.id.tv_member1);
        member2Name = findViewById(R.id.tv_member2);

        teamInfo1 = findViewById(R.id.tv_team_name_info1);
        member3Avatar = findViewById(R.id.iv_member3);
        member4Avatar = findViewById(R.id.iv_member4);
        member5Avatar = findViewById(R.id.iv_member5);
        member3Name = findViewById(R.id.tv_member3);
        member4Name = findViewById(R.id.tv_member4);
        member5Name = findViewById(R.id.tv_member5);
        memberLayout = findViewById(R.id.cl_member);

        mapImage = findViewById(R.id.iv_map);
        mapName = findViewById(R.id.tv_map_name);
        mapLayout = findViewById(R.id.cl_map);

        killIcon = findViewById(R.id.iv_kill);
        damageIcon = findViewById(R.id.iv_damage);
        diamondIcon = findViewById(R.id.iv_diamond_count);
        killCountText = findViewById(R.id.tv_kill_count);
        damageText = findViewById(R.id.tv_damage);
        diamondCountText = findViewById(R.id.tv_diamond_count);

        contentScroll = findViewById(R.id.nsv_content);
        contentLayout = findViewById(R.id.cl_content);
        backIcon = findViewById(R.id.iv_back);
        emptyView = findViewById(R.id.ll_empty);
        leftLayout = findViewById(R.id.cl_left);
        rightLayout = findViewById(R.id.cl_right);

        detailLayout = findViewById(R.id.cl_to_detail);

        transparentBg = findViewById(R.id.iv_bg_transparent);

        memberTopLayout = findViewById(R.id.cl_member_top);
        memberBottomLayout = findViewById(R.id.cl_member_bottom);
        vsIcon = findViewById(R.id.iv_vs);

        // The back icon and the title are pushed down by the status bar height. The margins are
        // added to, not set, so running this twice would shift them twice.
        int statusBarHeight = ScreenUtils.getStatusBarHeight(this);
        ((ConstraintLayout.LayoutParams) backIcon.getLayoutParams()).topMargin += statusBarHeight;
        ((ConstraintLayout.LayoutParams) titleText.getLayoutParams()).topMargin += statusBarHeight;
    }

    @Override
    protected void initialData() {
        presenter = new EventPresenter(this);
        // Without extras no request is made, and the screen keeps its inflated state.
        if (getIntent().getExtras() != null) {
            roomId = getIntent().getExtras().getInt("roomId", 0);
            presenter.showGame(roomId);
        }
    }

    @Override
    protected void initialEvent() {
        // Method references route clicks to the private handlers below.
        backIcon.setOnClickListener(this::onBackClick);
        detailLayout.setOnClickListener(this::onDetailClick);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onDetailClick(View view) {
        // Opens the detail screen for the same room and hands on the current isDraw value.
        BrawlStarsDataDetailActivity.start(this, roomId, isDraw);
    }

    @Override
    public void onMessage(String type, String message) {
        // Returns when isDestroy reports this activity as gone, so a late response does not touch
        // views.
        if (isDestroy(this)) {
            return;
        }
        // Only the "brawlData" type is handled, and the message text itself is not used. The
        // content and the dimming background are hidden, and the empty view is shown in their
        // place.
        if (type.equals("brawlData")) {
            contentLayout.setVisibility(View.GONE);
            transparentBg.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setImage(R.drawable.ic_empty_light_blue);
            emptyView.getTvEmpty().setTextColor(getResources().getColor(R.color.color_749de5));
            // The empty text tells a missing connection apart from a response that has nothing to
            // show.
            if (NetworkUtils2.isNetworkConnected(this)) {
                emptyView.setContent(getResources().getString(R.string.no_data));
            } else {
                emptyView.setContent(getResources().getString(R.string.error_network));
            }
        }

    }

    @Override
    public void onBrawlData(BrawlDataBean brawlDataBean) {
        if (isDestroy(this)) {
            return;
        }
        // A result of 0 means no data, so the same empty view used for messages is reused here.
        if (brawlDataBean.getResult() == 0) { // empty data
            onMessage("brawlData", "");
            return;
        }
        isDraw = brawlDataBean.getResult() == 2;

        // Game mode 16 selects the two-team header. Every other mode gets the single-player
        // header.
        if (brawlDataBean.getGameMode() == 16) { // team result
            showTeamResult(brawlDataBean);
        } else { // self result
            showSelfResult(brawlDataBean);
        }
        // The member rows, map and stats are filled in both modes after the header is built.
        fillPlayers(brawlDataBean);
    }

    private void showSelfResult(BrawlDataBean brawlDataBean) {
        // The vs icon shows and the per-team member headers hide; showTeamResult does the reverse.
        vsIcon.setVisibility(View.VISIBLE);
        memberTopLayout.setVisibility(View.GONE);
        memberBottomLayout.setVisibility(View.GONE);

        // Result 1 loads the win icon and is the only case that sets the player's Lottie
        // animation, while 2 and 3 load the draw and lose icons. Any other value leaves the icon
        // unset.
        switch (brawlDataBean.getResult()) {
            case 1:
                Glide.with(this).load(R.drawable.ic_brawl_win).into(selfWinIcon);
                selfAnimation.setImageAssetsFolder("brwal/data_detail/self");
                // fromAssetSync loads on the calling thread. getValue yields null when the load
                // fails, which is why the composition is applied only when present.
                LottieComposition composition = LottieCompositionFactory.fromAssetSync(mContext, "brwal/data_detail/self/bg_top_self.json").getValue();
                if (composition != null) {
                    selfAnimation.setComposition(composition);
                }
                break;
            case 2:
                Glide.with(this).load(R.drawable.ic_brawl_draw).into(selfWinIcon);
                break;
            case 3:
                Glide.with(this).load(R.drawable.ic_brawl_lose).into(selfWinIcon);
                break;
        }
        Glide.with(this).load(brawlDataBean.getPhotoUrl()).placeholder(R.drawable.ic_match_avatar).into(selfAvatar);
        // An empty or missing nick shows "- -" instead.
        if (!TextUtils.isEmpty(brawlDataBean.getNick())) {
            selfNick.setText(brawlDataBean.getNick());
        } else {
            selfNick.setText("- -");
        }
        selfLayout.setVisibility(View.VISIBLE);
        teamAnimation.setVisibility(View.GONE);
        leftLayout.setVisibility(View.GONE);
        rightLayout.setVisibility(View.GONE);
        // After a 500 ms delay the icon pops in and the animation starts, running on the view's
        // message queue.
        selfWinIcon.postDelayed(this::playSelfScaleAnimation, 500);
    }

    private void playSelfScaleAnimation() {
        // The activity may have closed during the delay, so the check is repeated here.
        if(isDestroy(this)){
            return;
        }
        // The scale goes 0 → 1.4 → 1.0 over 500 ms, overshooting and then settling. X and Y are
        // separate animators with the same interpolator and duration, started together so they
        // stay in step.
        ObjectAnimator scaleXAnimator =
                ObjectAnimator.ofFloat(selfWinIcon, "scaleX", 0.0F, 1.4F, 1.0F);

        ObjectAnimator scaleYAnimator =
                ObjectAnimator.ofFloat(selfWinIcon, "scaleY", 0.0F, 1.4F, 1.0F);

        scaleXAnimator.setInterpolator(new DecelerateInterpolator(1.4f));
        scaleXAnimator.setDuration(500);
        scaleXAnimator.start();

        scaleYAnimator.setInterpolator(new DecelerateInterpolator(1.4f));
        scaleYAnimator.setDuration(500);
        scaleYAnimator.start();

        // The icon becomes visible only once the animators have started, so it appears from scale
        // 0 rather than flashing at full size.
        selfWinIcon.setVisibility(View.VISIBLE);
        selfAnimation.playAnimation();
    }

    private void showTeamResult(BrawlDataBean brawlDataBean) {
        vsIcon.setVisibility(View.GONE);

        memberTopLayout.setVisibility(View.VISIBLE);
        memberBottomLayout.setVisibility(View.VISIBLE);

        // A scale of −1 mirrors the top background horizontally for the team layout.
        bgTopImage.setScaleX(-1f);
        teamAnimation.setImageAssetsFolder("brwal/data_detail/team");
        // The failed composition is loaded first as the default, and result 1 below replaces it
        // with the succeed one. Whichever is in the variable at the end drives teamAnimation.
        LottieComposition composition = LottieCompositionFactory.fromAssetSync(mContext, "brwal/data_detail/team/bg_top_team_failed.json").getValue();
        if (composition != null) {
            selfAnimation.setComposition(composition);
        }
        switch (brawlDataBean.getResult()) {
            case 1:
                Glide.with(this).load(R.drawable.ic_brawl_win).into(leftWinIcon);
                composition = LottieCompositionFactory.fromAssetSync(mContext, "brwal/data_detail/team/bg_top_team_succeed.json").getValue();
                if (composition != null) {
                    selfAnimation.setComposition(composition);
                }
                break;
            case 2:
                Glide.with(this).load(R.drawable.ic_brawl_draw).into(leftWinIcon);
                break;
            case 3:
                Glide.with(this).load(R.drawable.ic_brawl_lose).into(leftWinIcon);
                break;
        }
        // A missing team leaves its badge and both name views as inflated.
        if (brawlDataBean.getThisTeam() != null) {
            Glide.with(this).load(brawlDataBean.getThisTeam().getBadgeUrl()).placeholder(R.drawable.ic_match_avatar).into(leftAvatar);
            leftTeamName.setText(brawlDataBean.getThisTeam().getTeamName());
            teamInfo0.setText(brawlDataBean.getThisTeam().getTeamName());
        }

        if (brawlDataBean.getOtherTeam() != null) {
            Glide.with(this).load(brawlDataBean.getOtherTeam().getBadgeUrl()).placeholder(R.drawable.ic_match_avatar).into(rightAvatar);
            rightTeamName.setText(brawlDataBean.getOtherTeam().getTeamName());
            teamInfo1.setText(brawlDataBean.getOtherTeam().getTeamName());
        }

        selfLayout.setVisibility(View.GONE);
        teamAnimation.setVisibility(View.VISIBLE);
        teamAnimation.setImageAssetsFolder("brwal/data_detail/team");
        // If both asset loads returned null, no animation plays and no delayed tasks are posted,
        // so the left and right layouts and the win icon keep their inflated visibility.
        if (composition != null) {
            teamAnimation.setComposition(composition);
            teamAnimation.playAnimation();
            // The timing is fixed in ms: the layouts slide in at 629 and finish at 827 (629 +
            // 198), and the win icon pops at 1157 and settles at 1657 (1157 + 500).
            leftLayout.postDelayed(this::slideInTeamLayouts, 629);
            leftWinIcon.postDelayed(this::playTeamScaleAnimation, 1157);
        }
    }

    private void slideInTeamLayouts() {
        if (isDestroy(this)) {
            return;
        }
        // The left layout starts 176 dp to the left and the right one 176 dp to the right, and
        // both slide to 0 over 198 ms.
        ObjectAnimator leftTranslationAnimator =
                ObjectAnimator.ofFloat(leftLayout, "translationX", -DensityUtils.dipToPx(this, 176.0F), 0F);
        ObjectAnimator rightTranslationAnimator =
                ObjectAnimator.ofFloat(rightLayout, "translationX", DensityUtils.dipToPx(this, 176.0F), 0F);

        leftTranslationAnimator.setDuration(198);
        rightTranslationAnimator.setDuration(198);
        leftTranslationAnimator.start();
        rightTranslationAnimator.start();

        // Visibility is switched on after the animators start, so both layouts first appear at
        // their offset positions.
        leftLayout.setVisibility(View.VISIBLE);
        rightLayout.setVisibility(View.VISIBLE);
    }

    private void playTeamScaleAnimation() {
        if (isDestroy(this)) {
            return;
        }
        // This is the same 500 ms pop as the player's icon, applied to the team win icon.
        ObjectAnimator scaleXAnimator =
                ObjectAnimator.ofFloat(leftWinIcon, "scaleX", 0.0F, 1.4F, 1.0F);

        ObjectAnimator scaleYAnimator =
                ObjectAnimator.ofFloat(leftWinIcon, "scaleY", 0.0F, 1.4F, 1.0F);

        scaleXAnimator.setInterpolator(new DecelerateInterpolator(1.4f));
        scaleXAnimator.setDuration(500);
        scaleXAnimator.start();

        scaleYAnimator.setInterpolator(new DecelerateInterpolator(1.4f));
        scaleYAnimator.setDuration(500);
        scaleYAnimator.start();

        leftWinIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Each side fills at most three slots: slots 0–2 for this side and 3–5 for the other. Players
     * past the third are ignored, and empty slots keep their inflated content.
     */
    private void fillPlayers(BrawlDataBean brawlDataBean) {
        titleText.setText(brawlDataBean.getRoomName());
        ArrayList<BrawlDataBean.ThisSideBean> thisSideBeans = brawlDataBean.getThisSide() != null ? brawlDataBean.getThisSide() : null;
        ArrayList<BrawlDataBean.OtherSideBean> otherSideBeans = brawlDataBean.getOtherSide() != null ? brawlDataBean.getOtherSide() : null;
        // Each nested size check guards the next index. With a list of 2, for example, slots 0 and
        // 1 are filled and slot 2 is left as inflated.
        if (thisSideBeans != null && thisSideBeans.size() > 0) {
            Glide.with(this).load(thisSideBeans.get(0).getPhotoUrl()).placeholder(R.drawable.ic_match_avatar).into(member0Avatar);
            member0Name.setNick(thisSideBeans.get(0).getNick());
            member0Name.setBadge(thisSideBeans.get(0).getBadge());
            member0Name.setUserType(thisSideBeans.get(0).getUserType());
            if (thisSideBeans.size() > 1) {
                Glide.with(this).load(thisSideBeans.get(1).getPhotoUrl()).placeholder(R.drawable.ic_match_avatar).into(member1Avatar);
                member1Name.setNick(thisSideBeans.get(1).getNick());
                member1Name.setBadge(thisSideBeans.get(1).getBadge());
                member1Name.setUserType(thisSideBeans.get(1).getUserType());
                if (thisSideBeans.size() > 2) {
                    Glide.with(this).load(thisSideBeans.get(2).getPhotoUrl()).placeholder(R.drawable.ic_match_avatar).into(member2Avatar);
                    member2Name.setNick(thisSideBeans.get(2).getNick());
                    member2Name.setBadge(thisSideBeans.get(2).getBadge());
                    member2Name.setUserType(thisSideBeans.get(2).getUserType());
                }
            }
        }
        // The other side follows the same pattern into slots 3–5.
        if (otherSideBeans != null && otherSideBeans.size() > 0) {
            Glide.with(this).load(otherSideBeans.get(0).getPhotoUrl()).placeholder(R.drawable.ic_match_avatar).into(member3Avatar);
            member3Name.setNick(otherSideBeans.get(0).getNick());
            member3Name.setBadge(otherSideBeans.get(0).getBadge());
            member3Name.setUserType(otherSideBeans.get(0).getUserType());
            if (otherSideBeans.size() > 1) {
                Glide.with(this).load(otherSideBeans.get(1).getPhotoUrl()).placeholder(R.drawable.ic_match_avatar).into(member4Avatar);
                member4Name.setNick(otherSideBeans.get(1).getNick());
                member4Name.setBadge(otherSideBeans.get(1).getBadge());
                member4Name.setUserType(otherSideBeans.get(1).getUserType());
                if (otherSideBeans.size() > 2) {
                    Glide.with(this).load(otherSideBeans.get(2).getPhotoUrl()).placeholder(R.drawable.ic_match_avatar).into(member5Avatar);
                    member5Name.setNick(otherSideBeans.get(2).getNick());
                    member5Name.setBadge(otherSideBeans.get(2).getBadge());
                    member5Name.setUserType(otherSideBeans.get(2).getUserType());
                }
            }
        }

        Glide.with(this).load(brawlDataBean.getLocationPic()).into(mapImage);
        mapName.setText(brawlDataBean.getLocationName());

        // A draw shows the no-data text for all three figures instead of the numbers.
        if (isDraw) {
            killCountText.setText(getResources().getString(R.string.no_data));
            damageText.setText(getResources().getString(R.string.no_data));
            diamondCountText.setText(getResources().getString(R.string.no_data));
        } else {
            // Appending "" turns each number into a String for setText.
            killCountText.setText(brawlDataBean.getKiils() + "");
            damageText.setText(brawlDataBean.getDamageDealt() + "");
            diamondCountText.setText(brawlDataBean.getGemGrabGemsCollected() + "");
        }

        // The dimming background is hidden only for result 1, so draws and losses show it.
        if (brawlDataBean.getResult() == 1) {
            transparentBg.setVisibility(View.GONE);
        } else {
            transparentBg.setVisibility(View.VISIBLE);
        }

    }

    /**
     * This is guarded by isDestroy because displayLoading takes this activity.
     */
    @Override
    public void onFinish() {
        if (isDestroy(this)) {
            return;
        }
        MonkeyLoadingDialog.displayLoading(this);
    }

    @Override
    public void onRetry() {
        // Closes the shared loading dialog instance and has no destroy check.
        MonkeyLoadingDialog.dismissInstance();
    }

    @Override
    public void onResponse(Call call) {
        // Each call the presenter reports is passed to the inherited addCallToList.
        addCallToList(call);
    }
}
