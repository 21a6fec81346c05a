/*
 * Plays a success animation after a team is created or joined, then reveals the team name, title
 * and action buttons. A non-empty badge URL selects the create variant: the badge loads into the
 * icon, which appears at 65% progress, and the main button opens a share dialog for the passed
 * team, with a later button that closes the screen. Without a badge, the join variant's button
 * opens the team page and marks the screen joined, so onStop finishes it.
 */
package tv.telnevia.vs.team;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.team.TeamItemBean;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.databinding.ActivityTeamAnimBinding;
import tv.telnevia.vs.enroll.view.ShareTeamDialog;
import tv.telnevia.vs.utils.TeamNavigator;

public class TeamAnimActivity extends BaseUIActivity {
    private ActivityTeamAnimBinding binding;
    private TeamItemBean teamBean;
    private boolean joined;
    private boolean hasBadge;

    public static void start(Context context, String teamId, String teamName) {
        // Join variant, with an empty badge and no team object.
        start(context, teamId, teamName, "", null);
    }

    public static void start(Context context, String teamId, String teamName, String teamBadge, TeamItemBean team) {
        Intent intent = new Intent(context, TeamAnimActivity.class);
        intent.putExtra("team_id", teamId);
        intent.putExtra("team_name", teamName);
        intent.putExtra("badge_url", teamBadge);
        // The cast selects the Parcelable overload of putExtra; a null team is read back as null
        // and disables sharing.
        intent.putExtra("team_params", (Parcelable) team);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        teamBean = getIntent().getParcelableExtra("team_params");
        binding = ActivityTeamAnimBinding.inflate(LayoutInflater.from(this));
        binding.txtTeamName.setText(getIntent().getStringExtra("team_name"));
        binding.btn.setOnClickListener(this::onInviteClick);
        String badgeUrl = getIntent().getStringExtra("badge_url");
        // The badge URL decides the whole variant: which animation assets load, and whether the
        // icon reveal and the later button apply.
        hasBadge = !TextUtils.isEmpty(badgeUrl);
        if (hasBadge) {
            ImageLoader2.load(this, badgeUrl, R.drawable.ic_avatar, R.drawable.ic_avatar, binding.imgTeamIcon);
            binding.btn.setText(R.string.recruit_teammate_now);
            binding.txtTitle.setText(R.string.create_succeed);
            binding.animView.setAnimation("team/team_found/success.json");
            binding.animView.setImageAssetsFolder("team/team_found/images");
            binding.animView.addAnimatorUpdateListener(this::onAnimUpdate);
            binding.btnLater.setOnClickListener(this::onCloseClick);
        } else {
            binding.btn.setText(R.string.say_hello);
            binding.txtTitle.setText(R.string.join_team_success);
            binding.animView.setAnimation("team/team_join/success.json");
            binding.animView.setImageAssetsFolder("team/team_join/images");
        }
        // Posted to the view's queue, so playback starts after the current setup finishes.
        binding.animView.post(() -> binding.animView.playAnimation());
        binding.animView.addAnimatorListener(new AnimatorListenerAdapter() {
            // Text and buttons stay hidden until the animation ends; the later button appears only
            // in the create variant.
            @Override
            public void onAnimationEnd(Animator animation) {
                binding.txtTeamName.setVisibility(View.VISIBLE);
                binding.txtLabel.setVisibility(View.VISIBLE);
                binding.txtTitle.setVisibility(View.VISIBLE);
                binding.btn.setVisibility(View.VISIBLE);
                if (hasBadge) {
                    binding.btnLater.setVisibility(View.VISIBLE);
                }
            }
        });
        setContentView(binding.getRoot());
    }

    private void onInviteClick(View v) {
        if (hasBadge) {
            showShare();
        } else {
            joined = true;
            // team_id must be a numeric string, because parseInt throws on anything else. joined
            // is set first so onStop closes this screen once the team page covers it.
            TeamNavigator.navigateToTeam(v.getContext(), Integer.parseInt(getIntent().getStringExtra("team_id")));
        }
    }

    private void onAnimUpdate(ValueAnimator animation) {
        // The animated value is progress from 0 to 1, so the badge icon shows from 65% onward;
        // this listener is added only in the create variant.
        float cur = (float) animation.getAnimatedValue();
        if (cur >= 0.65f) {
            binding.imgTeamIcon.setVisibility(View.VISIBLE);
        }
    }

    private void onCloseClick(View view) {
        finish();
    }

    @Override
    public void showShare() {
        if (BaseCompatActivity.isDestroy(this)) return;

        // Without a team object, the share button does nothing.
        if (teamBean != null) {
            ShareTeamDialog shareDialog = new ShareTeamDialog(TeamAnimActivity.this);
            shareDialog.setTeam(teamBean);
            shareDialog.setShareMode(1);
            shareDialog.show();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Finishing here removes this screen from the back stack after navigation.
        if (joined) finish();
    }
}
