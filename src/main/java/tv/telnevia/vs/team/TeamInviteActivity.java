/*
 * Lists the team invitations the user has received and opens a team's home page when an invitation
 * row is tapped. The screen is built in code as a full-size RecyclerView with a hidden empty-state
 * text stacked above it in a FrameLayout. Every onStart shows the loading dialog and asks
 * TeamInviteVM for invitations. onInviteResult then either fills InviteAdapter and toggles the
 * empty text, or shows the error as a toast, and closes the dialog in both cases. The adapter
 * binds each invitation's team name, badge colour and badge image, and a tap passes team and
 * inviter details to TeamHomeActivity.
 */
package tv.telnevia.vs.team;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.databinding.AdapterTeamInviteBinding;
import tv.telnevia.vs.team.model.Invite;
import tv.telnevia.vs.team.model.Team;
import tv.telnevia.vs.team.vm.TeamInviteVM;
import tv.telnevia.vs.utils.ViewModelHelper;
import tv.telnevia.vs.view.MonkeyLoadingDialog;
import tv.telnevia.vs.view.ViewHolder;

public class TeamInviteActivity extends BaseUIActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, TeamInviteActivity.class));
    }

    /**
     * Created together with the activity so onInviteResult can write items into it at any time; it
     * starts with an empty list.
     */
    private InviteAdapter inviteAdapter = new InviteAdapter();
    private TextView emptyView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Resources resources = getResources();
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Each row gets 1.5 times the dp_8 spacing on both sides and the full spacing above, with
        // no bottom offset. If dp_8 were 16px, left and right would be 24 and top 16.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            int spacing;

            {
                // Read once when the decoration is created, not on every layout pass.
                spacing = resources.getDimensionPixelSize(R.dimen.dp_8);
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.left = (int) (spacing * 1.5);
                outRect.right = outRect.left;
                outRect.top = spacing;
            }
        });
        recyclerView.setAdapter(inviteAdapter);

        // The empty text spans the width 100dp below
        // the top and is drawn over the list because it is added after it.
        FrameLayout.LayoutParams rParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        rParams.topMargin = resources.getDimensionPixelSize(R.dimen.dp_100);

        emptyView = new TextView(this);
        emptyView.setTextColor(resources.getColor(R.color.color_666684));
        emptyView.setCompoundDrawablePadding(resources.getDimensionPixelSize(R.dimen.dp_13));
        emptyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.sp_12));
        emptyView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_exchange_empty,0,0);
        emptyView.setGravity(Gravity.CENTER_HORIZONTAL);
        emptyView.setText(R.string.team_invite_empty);
        emptyView.setVisibility(View.GONE);

        FrameLayout rootLayout = new FrameLayout(this);
        rootLayout.setBackgroundColor(resources.getColor(R.color.colorTheme));
        rootLayout.addView(recyclerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));
        rootLayout.addView(emptyView, rParams);

        setContentView(rootLayout);
        getToolbar().setBackgroundColor(resources.getColor(R.color.colorTheme));
        getToolbar().setMiddleTitle(getString(R.string.i_received_invite));
        getToolbar().setVisibility(View.VISIBLE);
    }

    @Override
    protected void onStart() {
        // Loading runs in onStart rather than onCreate, so the list is fetched again each time the
        // screen becomes visible, for example after returning from a team home page.
        super.onStart();
        MonkeyLoadingDialog.displayLoading(this);
        TeamInviteVM inviteVM = ViewModelHelper.getViewModel(this, TeamInviteVM.class);
        inviteVM.loadInvites(ViewModelHelper.createObserver(this, this::onInviteResult));
    }

    /** pair.first holds an error message (empty on success), pair.second the invites */
    private void onInviteResult(Pair<String, Invite> pair) {
        // On success the whole list is replaced; on error the previous items stay and only a toast
        // appears.
        if (TextUtils.isEmpty(pair.first)) {
            inviteAdapter.items = pair.second.list;
            inviteAdapter.notifyDataSetChanged();
            if (inviteAdapter.items.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        } else {
            ToastUtil.showToast(pair.first);
        }
        MonkeyLoadingDialog.dismissInstance();
    }

    class InviteAdapter extends RecyclerView.Adapter {

        List<Invite.TeamInfo> items = new ArrayList<>();

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows are inflated without a parent and then given match-parent width and a fixed
            // dp_142 height, because inflating this way attaches no row layout params.
            AdapterTeamInviteBinding binding = AdapterTeamInviteBinding.inflate(LayoutInflater.from(parent.getContext()));
            binding.getRoot().setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.dp_142)));
            return new ViewHolder(binding.getRoot());
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The binding is read back from the root view's tag instead of being kept in the
            // holder; a row without one is left unbound.
            AdapterTeamInviteBinding binding = (AdapterTeamInviteBinding) holder.itemView.getTag(R.id.dataBinding);
            if (binding != null) {
                Invite.TeamInfo invite = items.get(position);
                Team team = invite.teamData;
                Invite.TeamInfo.Inviter inviter = invite.inviteData;
                // Rows whose invitation has no team data are skipped.
                if (team != null) {
                    if (inviter != null) {
                        binding.getRoot().setOnClickListener((v -> onInviteClick(invite,inviter,v)));
                    } else {
                        // Clearing the listener stops a recycled row from still opening the
                        // invitation it showed before.
                        binding.getRoot().setOnClickListener(null);
                    }
                    binding.teamName.setNick(team.teamName);
                    binding.teamName.setRed(team.red);
                    binding.teamIcon.setBackgroundResource(team.getBadgeColorResId());

                    ImageLoader2.loadRoundedImage(holder.itemView.getContext(),
                            team.badgeUrl,
                            R.drawable.ic_avatar, R.drawable.ic_avatar,
                            4, binding.teamIcon);
                }
            }
        }

        private void onInviteClick(Invite.TeamInfo invite, Invite.TeamInfo.Inviter inviter, View v) {
            // Passes the invitation's team id and expiry together with the inviter's role, nick
            // and photo.
            TeamHomeActivity.startWithMember(invite.teamId,inviter.role, inviter.nick, inviter.photoUrl, invite.expireTime);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
