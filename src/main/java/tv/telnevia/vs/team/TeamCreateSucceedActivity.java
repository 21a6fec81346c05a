/*
 * Shows a team-created celebration screen for the team passed in by start, filling in its name and
 * badge and then running a timed sequence of three Lottie animations and three ValueAnimators that
 * fade and slide the avatar, the name and top rows and the button row into view. The base
 * activity's initialView, initialData and initialEvent hooks set up the views, the data and the
 * click handlers, and initialView schedules the sequence 200 ms later. The back key and the
 * complete link only finish the screen, while invite also opens member invitation for the team.
 * onDestroy drops pending callbacks and cancels the animators so nothing keeps driving views after
 * destruction.
 */
package tv.telnevia.vs.team;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.team.TeamItemBean;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.DensityUtils;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.utils.MatchNavigator;

public class TeamCreateSucceedActivity extends BaseUIActivity {

    private LottieAnimationView bgAnimation;
    private LottieAnimationView avatarAnimation;
    private LottieAnimationView ringAnimation;
    private LinearLayout nameLayout;
    private LinearLayout topLayout;
    private LinearLayout buttonLayout;
    private Button inviteButton;
    private TextView completeText;

    private ImageView avatarImage;
    private TextView nameText;
    private ValueAnimator avatarAnimator;
    private ValueAnimator nameAnimator;
    private ValueAnimator buttonAnimator;
    private TeamItemBean teamBean;
    /**
     * Kept as fields so onDestroy can pass the very same Runnable instances to removeCallbacks,
     * because a fresh method reference would not match the one that was posted.
     */
    private final Runnable avatarRunnable = this::playAvatarAnimation;
    private final Runnable ringRunnable = this::playRingAnimation;

    /**
     * Packs the team under "extra_params", the key initialData reads it back from, and the int
     * under "source".
     */
    public static void start(Context context, TeamItemBean teamItemBean, int source) {
        Intent intent = new Intent(context, TeamCreateSucceedActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("extra_params", teamItemBean);
        bundle.putInt("source", source);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it is already in place for any view lookups
        // the base onCreate makes.
        setContentView(R.layout.activity_team_create_succeed);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialView() {
        mSwipeBackHelper.setSwipeBackEnable(false);
        avatarImage = findViewById(R.id.iv_avatar);
        nameText = findViewById(R.id.tv_name);
        completeText = findViewById(R.id.tv_complete);
        inviteButton = findViewById(R.id.btn_invite);
        bgAnimation = findViewById(R.id.lav_bg);
        avatarAnimation = findViewById(R.id.lav_avatar);
        ringAnimation = findViewById(R.id.lav_ring);
        nameLayout = findViewById(R.id.ll_name);
        topLayout = findViewById(R.id.ll_top);
        buttonLayout = findViewById(R.id.ll_button);
        // setFlags replaces every paint flag with the underline flag, which also clears
        // anti-aliasing, so the next line turns anti-aliasing back on.
        completeText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        completeText.getPaint().setAntiAlias(true);

        bgAnimation.setImageAssetsFolder("team/team_create/bg");
        // fromAssetSync parses the JSON on the calling thread, and the images the composition
        // references load from the folder set on the line above.
        LottieComposition composition = LottieCompositionFactory.fromAssetSync(this,"team/team_create/team_create_bg.json").getValue();
        bgAnimation.setComposition(composition);

        avatarAnimation.setImageAssetsFolder("team/team_create/avatar");
        LottieComposition avatarComposition = LottieCompositionFactory.fromAssetSync(this,"team/team_create/team_create_avatar.json").getValue();
        avatarAnimation.setComposition(avatarComposition);

        ringAnimation.setImageAssetsFolder("team/team_create/ring");
        LottieComposition ringComposition = LottieCompositionFactory.fromAssetSync(this,"team/team_create/team_create_ring.json").getValue();
        ringAnimation.setComposition(ringComposition);

        // Starts the sequence 200 ms after view setup, and every later delay counts from the
        // startAnimations call.
        bgAnimation.postDelayed(this::startDelayed, 200);
    }

    private void startDelayed() {
        startAnimations();
    }

    @Override
    protected void initialData() {
        if (this.getIntent().getExtras() != null) {
            teamBean = this.getIntent().getExtras().getParcelable("extra_params");
            nameText.setText(teamBean.getTeamName());
            ImageLoader2.loadImage(this, teamBean.getBadgeUrl(), R.drawable.ic_avatar, R.drawable.ic_avatar, avatarImage);
        }
    }

    @Override
    protected void initialEvent() {
        inviteButton.setOnClickListener(this::onInviteClick);
        completeText.setOnClickListener(this::onCompleteClick);
    }

    private void onInviteClick(View view) {
        finishAndInvite();
    }

    private void onCompleteClick(View view) {
        closeActivity();
    }

    /**
     * Timeline measured from this call: background at 0 ms, avatar Lottie at 1100, avatar fade
     * 4070 to 4820, name and top rows 4190 to 4280, ring at 5090, button slide 5240 to 6030.
     */
    private void startAnimations() {
        bgAnimation.playAnimation();
        avatarAnimation.postDelayed(avatarRunnable, 1100);
        ringAnimation.postDelayed(ringRunnable, 5090);
        avatarAnimator = ValueAnimator.ofFloat(0, 1);
        avatarAnimator.setDuration(750);
        avatarAnimator.setStartDelay(4070);
        avatarAnimator.addUpdateListener(this::updateAvatarAlpha);
        avatarAnimator.start();

        // The name and top rows start 50 dp in from the right and ease to 0, and both layout
        // params objects are read once here and then changed on every frame.
        int startMarginR = DensityUtils.dipToPx(this, 50);
        ConstraintLayout.LayoutParams nameLayoutParams = (ConstraintLayout.LayoutParams) nameLayout.getLayoutParams();
        ConstraintLayout.LayoutParams topLayoutParams = (ConstraintLayout.LayoutParams) topLayout.getLayoutParams();
        nameAnimator = ValueAnimator.ofFloat(0, 1);
        nameAnimator.setDuration(90);
        nameAnimator.setStartDelay(4190);
        nameAnimator.addUpdateListener(animation -> updateNameLayout(nameLayoutParams, startMarginR, topLayoutParams, animation));
        nameAnimator.start();

        RelativeLayout.LayoutParams buttonLayoutParams = (RelativeLayout.LayoutParams) buttonLayout.getLayoutParams();
        int startMarginB = -DensityUtils.dipToPx(this, 219);
        int endMarginB = DensityUtils.dipToPx(this, 25);
        buttonAnimator = ValueAnimator.ofFloat(0, 1);
        buttonAnimator.setDuration(790);
        buttonAnimator.setStartDelay(5240);
        buttonAnimator.addUpdateListener(animation -> updateButtonLayout(endMarginB, startMarginB, buttonLayoutParams, animation));
        buttonAnimator.start();
    }

    private void playAvatarAnimation() {
        avatarAnimation.playAnimation();
    }

    private void playRingAnimation() {
        ringAnimation.playAnimation();
    }

    private void updateAvatarAlpha(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        avatarImage.setAlpha(value);
        // Setting VISIBLE on every frame makes the image appear as soon as the fade begins and
        // does nothing more on later frames.
        avatarImage.setVisibility(View.VISIBLE);
    }

    private void updateNameLayout(ConstraintLayout.LayoutParams nameLayoutParams, int startMarginR, ConstraintLayout.LayoutParams topLayoutParams, ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        nameLayout.setAlpha(value);
        nameLayout.setVisibility(View.VISIBLE);
        // rightMargin falls from 50 dp at value 0 to 0 at value 1, so at value 0.5 it is 25 dp in
        // pixels, truncated to an int.
        nameLayoutParams.rightMargin = (int) (startMarginR * (1 - value));
        nameLayout.setLayoutParams(nameLayoutParams);

        topLayout.setAlpha(value);
        topLayout.setVisibility(View.VISIBLE);
        // The top row copies the name row's margin so the two slide in together.
        topLayoutParams.rightMargin = nameLayoutParams.rightMargin;
        topLayout.setLayoutParams(topLayoutParams);
    }

    /**
     * Called with the 25 dp value as startMarginB and the -219 dp value as endMarginB, so the
     * bottom margin runs from 25 - 219 = -194 dp at value 0 up to 25 dp at value 1, lifting the
     * buttons in from below the bottom edge.
     */
    private void updateButtonLayout(int startMarginB, int endMarginB, RelativeLayout.LayoutParams buttonLayoutParams, ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        buttonLayoutParams.bottomMargin = (int) (startMarginB + endMarginB * (1 - value));
        buttonLayout.setLayoutParams(buttonLayoutParams);

        buttonLayout.setAlpha(value);
        buttonLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        closeActivity();
    }

    private void closeActivity() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Removing the posted runnables and cancelling the animators stops delayed Lottie starts
        // and update listeners from touching views after the activity is destroyed.
        super.onDestroy();
        avatarAnimation.removeCallbacks(avatarRunnable);
        ringAnimation.removeCallbacks(ringRunnable);
        if (avatarAnimator != null) {
            avatarAnimator.cancel();
            avatarAnimator = null;
        }
        if (nameAnimator != null) {
            nameAnimator.cancel();
            nameAnimator = null;
        }
        if (buttonAnimator != null) {
            buttonAnimator.cancel();
            buttonAnimator = null;
        }
    }

    private void finishAndInvite() {
        // finish only requests closing, so the activity still serves as the Context for
        // inviteMembers, and with no team the screen simply closes.
        finish();
        if (teamBean == null) {
            return;
        }
        MatchNavigator.getInstance().inviteMembers(this, teamBean);
    }
}
