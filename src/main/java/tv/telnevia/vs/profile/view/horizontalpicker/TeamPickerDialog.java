/*
 * Shows a horizontal team picker whose team list arrives in the arguments under "team".
 * convertView binds the views and wires a snapping RecyclerView; the centered item becomes
 * selectedPosition and drives the large avatar. Confirm reports the selected team id to the
 * listener without closing the dialog. hideSelectPanel then swaps the picker for a Lottie
 * animation, after which the content fades out over 400 ms and the dialog dismisses itself.
 * Touches outside and the back key do not cancel it, and every dismiss allows state loss.
 */
package tv.telnevia.vs.profile.view.horizontalpicker;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.ViewHolder;

import java.util.ArrayList;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.team.TeamItemBean;
import tv.telnevia.vs.common.utils.DensityUtils;
import tv.telnevia.vs.common.utils.ScreenUtils;

public class TeamPickerDialog extends BaseNiceDialog {
    private static final String TAG = "TeamPickerDialog";

    private Button cancelButton, confirmButton;
    private RecyclerView recyclerView;
    private LottieAnimationView lottieView;
    private RelativeLayout animContainer;
    private BaseQuickAdapter<TeamItemBean, BaseViewHolder> adapter;
    private ConstraintLayout selectLayout;
    private ConstraintLayout contentLayout;
    private ImageView avatarView;
    private OnTeamSelectListener listener;
    private AppCompatActivity activity;
    /**
     * Adapter position of the centered team. It starts at 0, so confirming before any snap reports
     * the first team.
     */
    public int selectedPosition;

    public static TeamPickerDialog newInstance(AppCompatActivity activity, Bundle bundle) {
        TeamPickerDialog dialog = new TeamPickerDialog();
        dialog.setArguments(bundle);
        dialog.setOutCancel(false);
        dialog.setDimAmount(0f);
        // setHeight receives the screen width passed through DensityUtils.pxToDip, so the dialog's
        // height follows the screen width rather than the screen height.
        dialog.setHeight((int) DensityUtils.pxToDip(App.getAppContext(), ScreenUtils.getScreenWidth(App.getAppContext())));
        // The activity is kept in a field rather than in the arguments; showSafely needs it to
        // reach the fragment manager.
        dialog.activity = activity;
        return dialog;
    }

    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        // Blocks the back key. Together with setOutCancel(false), this leaves the cancel button
        // and dismiss calls as the ways to close the dialog.
        setCancelable(false);
        cancelButton = holder.getView(R.id.btn_cancel);
        confirmButton = holder.getView(R.id.btn_confirm);
        recyclerView = holder.getView(R.id.rv);
        animContainer = holder.getView(R.id.rl_anim);
        lottieView = holder.getView(R.id.lav);
        avatarView = holder.getView(R.id.iv_avatar);
        contentLayout = holder.getView(R.id.cl_content);
        selectLayout = holder.getView(R.id.cl_select);

        setupLottieAnimation();
        cancelButton.setOnClickListener(TeamPickerDialog.this::onCancelClick);
        confirmButton.setOnClickListener(TeamPickerDialog.this::onConfirmClick);

        PickerManager manager = new PickerManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        CustomSnapHelper helper = new CustomSnapHelper();
        helper.attachToRecyclerView(recyclerView);

        // Every snap, including those computed during a fling, updates selectedPosition and
        // reloads the large avatar.
        helper.setOnSnapListener(position -> {
            onTeamSelected(position);
        });

        recyclerView.setLayoutManager(manager);
        adapter = new BaseQuickAdapter<TeamItemBean, BaseViewHolder>(R.layout.layout_item_picker_team) {
            @Override
            protected void convert(BaseViewHolder helper, TeamItemBean item) {
                ImageView avatar = helper.getView(R.id.iv_avatar_item);

                Glide.with(mContext).load(item.getBadgeUrl()).into(avatar);
                helper.setText(R.id.tv_team_name, item.getTeamName());
            }
        };

        recyclerView.setAdapter(adapter);

        // When arguments exist, the "team" list must be present and non-empty, because the first
        // team's badge is loaded into the avatar at once. This matches selectedPosition starting
        // at 0.
        Bundle args = getArguments();
        if (args != null) {
            ArrayList<TeamItemBean> list = args.getParcelableArrayList("team");
            adapter.setNewData(list);
            Glide.with(getContext()).load(list.get(0).getBadgeUrl()).into(avatarView);
        }

        // Tapping an item only scrolls it toward the center; the selection changes when the snap
        // helper settles on it.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            onItemClick(adapter, view, position);
        });
    }

    private void onCancelClick(View view) {
        this.dismiss();
    }

    private void onConfirmClick(View view) {
        if (listener != null) {
            // The team is looked up by selectedPosition in the adapter data, so that index must be
            // valid for the current list.
            listener.onSelect(adapter.getData().get(selectedPosition).getTeamId());
        }
    }

    private void onTeamSelected(int position) {
        selectedPosition = position;
        Glide.with(getContext()).load(adapter.getData().get(selectedPosition).getBadgeUrl()).into(avatarView);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        recyclerView.smoothScrollToPosition(position);
    }

    /**
     * Returns early when convertView has not bound the views yet. Otherwise it starts the exit
     * sequence: the Lottie animation plays, its end starts the fade, and the fade's end dismisses
     * the dialog.
     */
    public void hideSelectPanel() {
        if (selectLayout == null) {
            return;
        }
        selectLayout.setVisibility(View.GONE);
        animContainer.setVisibility(View.VISIBLE);
        lottieView.playAnimation();
    }

    private void setupLottieAnimation() {
        lottieView.setImageAssetsFolder("team/team_select");
        // Loads the composition synchronously from assets on the calling thread; any images it
        // references are read from the folder set above.
        LottieComposition composition = LottieCompositionFactory.fromAssetSync(getContext(), "team/team_select/team_select.json").getValue();
        lottieView.setComposition(composition);
        // Fades from full opacity to transparent over 400 ms. The dialog is dismissed whether the
        // fade finishes or is cancelled.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        valueAnimator.setDuration(400);
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                TeamPickerDialog.this.dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                TeamPickerDialog.this.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        valueAnimator.addUpdateListener(TeamPickerDialog.this::applyAlpha);
        lottieView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The fade starts only after the Lottie animation completes. A cancelled Lottie
                // animation skips the fade and dismisses at once.
                valueAnimator.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                TeamPickerDialog.this.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    private void applyAlpha(ValueAnimator va) {
        // The alpha is applied to the content layout, so the whole picker fades, not the dialog
        // window.
        contentLayout.setAlpha((Float) va.getAnimatedValue());
    }

    @Override
    public int intLayoutId() {
        return R.layout.layout_dialog_picker_team;
    }

    @Override
    public int initTheme() {
        return R.style.TeamDialogStyle;
    }

    public void setOnTeamSelectListener(OnTeamSelectListener listener) {
        this.listener = listener;
    }

    public void showSafely() {
        // 检查Activity是否有效
        if (activity == null) {
            return; // Activity无效，直接返回
        }

        // 检查Dialog是否已经显示
        if (!this.isAdded()) {
            // show can throw, for example IllegalStateException once the activity's state is
            // saved. The exception is only printed, and the dialog is not shown.
            try {
                this.show(activity.getSupportFragmentManager(), TAG);
            } catch (Exception e) {
                // 捕获可能的异常，避免崩溃
                e.printStackTrace();
            }
        }
    }

    @Override
    public void dismiss() {
        // Routes every dismiss through dismissAllowingStateLoss, including those from animation
        // listeners that may fire after the activity saved its state, so it does not throw then.
        dismissAllowingStateLoss();
    }

    public interface OnTeamSelectListener {
        /**
         * Receives the selected item's team id, not its position.
         */
        void onSelect(int teamId);
    }
}
