/*
 * Shows a bottom sheet listing teams, with one selectable team and a confirm button. It can also
 * swap the list for an animation that closes the sheet when it ends. The inner TeamAdapter owns
 * the selected index and uses the outer binding to restyle the confirm button on the first pick.
 * confirm reads that index, checks that the team has room and hands the team id to the caller's
 * listener. The dialog shows itself from the constructor, and confirm does not dismiss it.
 */
package tv.telnevia.vs.my.user.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.databinding.AdapterTeamInviteDialogBinding;
import tv.telnevia.vs.databinding.DialogTeamInviteBinding;
import tv.telnevia.vs.team.model.Team;
import tv.telnevia.vs.view.ViewHolder;

public class TeamInviteDialog extends BottomSheetDialog {
    private TeamAdapter adapter = new TeamAdapter();

    private DialogTeamInviteBinding binding;

    public TeamInviteDialog(Context context, OnConfirmListener onConfirmListener, List<Team> teams) {
        super(context);
        adapter.teams = teams;
        binding = DialogTeamInviteBinding.inflate(LayoutInflater.from(context));
        binding.listTeam.setLayoutManager(new LinearLayoutManager(context));
        // Each row gets the base spacing above it and one and a half times that on each side,
        // truncated to int. For example, a spacing of 21 px gives 21 px above and 31 px left and
        // right.
        binding.listTeam.addItemDecoration(new RecyclerView.ItemDecoration() {
            int spacing = getContext().getResources().getDimensionPixelSize(R.dimen.dp_8);

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.top = spacing;
                outRect.left = (int) (spacing * 1.5);
                outRect.right = outRect.left;
            }
        });
        binding.listTeam.setAdapter(adapter);
        binding.btnSure.setOnClickListener(v -> confirm(onConfirmListener,v));
        // With a zero change duration, the checkbox swaps at once when notifyItemChanged rebinds a
        // row, with no cross-fade.
        if (binding.listTeam.getItemAnimator() != null) {
            binding.listTeam.getItemAnimator().setChangeDuration(0);
        }
        setContentView(binding.getRoot());
        show();
    }

    private void confirm(OnConfirmListener onConfirmListener,View v){
        // Nothing happens while no team is selected. A team can be joined only while its member
        // count is below its maximum: 9 of 10 passes, while 10 of 10 shows the full toast.
        if (adapter.selectedPosition != -1) {
            Team team = adapter.teams.get(adapter.selectedPosition);
            if (team.teamMaxUserCount > team.membersCount)
                onConfirmListener.onConfirm(this, team.teamId);
            else {
                ToastUtil.showToast(v.getResources().getString(R.string.team_was_full));
            }
        }
    }

    /**
     * The sheet view exists by this point. The peek height is the screen height minus the dp_122
     * dimension; for example, a 2000 px screen and a 300 px dimension give 1700 px. The root is
     * given the same height so the content fills the peeked area.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (getWindow() != null) {
            View view = getWindow().findViewById(R.id.design_bottom_sheet);
            if (view != null) {
                Resources resources = getContext().getResources();
                view.setBackgroundResource(android.R.color.transparent);
                BottomSheetBehavior behavior = BottomSheetBehavior.from(view);
                behavior.setPeekHeight(resources.getDisplayMetrics().heightPixels - resources.getDimensionPixelSize(R.dimen.dp_122));
                binding.getRoot().getLayoutParams().height = behavior.getPeekHeight();
            }
        }
    }

    public void playEntryAnimation() {
        // The title, list and button are hidden so that only the animation view shows.
        binding.getRoot().setBackgroundColor(Color.TRANSPARENT);
        binding.txtTitle.setVisibility(View.GONE);
        binding.listTeam.setVisibility(View.GONE);
        binding.btnSure.setVisibility(View.GONE);

        Resources resources = getContext().getResources();
        // Centres the animation vertically: half the screen height, minus half the dp_164
        // dimension, minus the dp_112 dimension, clamped at 0. For example, 1600/2 − 400/2 − 300
        // gives 300. The cast requires the view's parent to be a LinearLayout.
        int topMargin = resources.getDisplayMetrics().heightPixels / 2 - resources.getDimensionPixelSize(R.dimen.dp_164) / 2 - resources.getDimensionPixelSize(R.dimen.dp_112);
        if (topMargin < 0) topMargin = 0;
        ((LinearLayout.LayoutParams) binding.animView.getLayoutParams()).topMargin = topMargin;
        binding.animView.setLayoutParams(binding.animView.getLayoutParams());

        // The animation loads and starts only after the view has been laid out. The listener
        // removes itself, so this runs once, and it is added before the view becomes visible so
        // that the resulting layout pass triggers it. The sheet closes when playback ends.
        binding.animView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                binding.animView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                binding.animView.setImageAssetsFolder("team/team_select");
                binding.animView.setAnimation("team/team_select/team_select.json");
                binding.animView.addAnimatorListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        dismiss();
                    }
                });
                binding.animView.playAnimation();
            }
        });
        binding.animView.setVisibility(View.VISIBLE);
    }

    /**
     * An inner class rather than a static one, so it can use the dialog's context and binding.
     */
    class TeamAdapter extends RecyclerView.Adapter<ViewHolder> {

        List<Team> teams;
        /**
         * -1 means no team is chosen yet.
         */
        int selectedPosition = -1;

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            AdapterTeamInviteDialogBinding binding = AdapterTeamInviteDialogBinding.inflate(LayoutInflater.from(getContext()));
            binding.getRoot().setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getContext().getResources().getDimensionPixelSize(R.dimen.dp_68)));
            return new ViewHolder(binding.getRoot());
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The binding is read from the view's tag. A row without a binding gets no content or
            // click listener.
            AdapterTeamInviteDialogBinding binding = (AdapterTeamInviteDialogBinding) holder.itemView.getTag(R.id.dataBinding);
            if (binding != null) {
                binding.getRoot().setOnClickListener(v -> onItemClick(holder, v));
                Team team = teams.get(position);
                binding.teamName.setText(teams.get(position).teamName);
                binding.teamIcon.setBackgroundResource(team.getBadgeColorResId());
                binding.checked.setImageResource(selectedPosition != position ? R.drawable.ic_checkbox_unselect : R.drawable.ic_checkbox_selected);
                ImageLoader2.loadImage(getContext(), team.badgeUrl, R.drawable.ic_avatar, R.drawable.ic_avatar, 4, binding.teamIcon);
            }
        }

        /**
         * The first pick switches the confirm button to its active gradient with white text. A new
         * pick rebinds only the old and new rows; moving from row 2 to row 5 refreshes rows 2 and
         * 5.
         */
        private void onItemClick(ViewHolder holder, View v) {
            if (selectedPosition == -1) {
                binding.btnSure.setBackgroundResource(R.drawable.shape_gradient_8180ff_5452ff_40dp);
                binding.btnSure.setTextColor(v.getContext().getResources().getColor(R.color.color_white));
            }
            int position = holder.getAdapterPosition();
            if (position != selectedPosition) {
                int pre = selectedPosition;
                selectedPosition = position;
                notifyItemChanged(pre);
                notifyItemChanged(selectedPosition);
            }
        }

        @Override
        public int getItemCount() {
            return teams.size();
        }
    }

    /**
     * Receives the dialog and the chosen team's id. Since the dialog stays open, the listener
     * decides whether to dismiss it or play the entry animation.
     */
    public interface OnConfirmListener {
        void onConfirm(TeamInviteDialog dialog, int teamId);
    }
}
