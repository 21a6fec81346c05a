/*
 * Binds one ranked contestant per row: convert delegates to bindSinglesResult. That method fills
 * the avatar, nickname and game nickname and wires an avatar tap to an options dialog. It then
 * shows either a placeholder rank or the full rank, score and kills. The eventId and hideRank
 * fields are set by the owning screen and read on every bind. The dialog field is shared by all
 * rows, so at most one options dialog from this adapter is open at a time.
 */
package tv.telnevia.vs.enroll.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.data.peace.RankedContestantBean;
import tv.telnevia.vs.enroll.view.ContestantOptionsDialog;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.my.user.UserActivity;
import tv.telnevia.vs.profile.ReportUserActivity;
import tv.telnevia.vs.utils.AppUtils;
import tv.telnevia.vs.view.AvatarImageView;
import tv.telnevia.vs.view.NickTextView;

public class EventSinglesResultsItemAdapter extends BaseQuickAdapter<RankedContestantBean, BaseViewHolder> {
    private int eventId;
    /**
     * Last dialog opened from any row; kept so that a new tap can dismiss it before opening
     * another.
     */
    ContestantOptionsDialog dialog;
    /**
     * When true, rows show "- -" in place of a rank and hide the score and kill texts.
     */
    private boolean hideRank = false;

    public EventSinglesResultsItemAdapter() {
        super(R.layout.item_event_results_singles);
    }

    public EventSinglesResultsItemAdapter(@Nullable List<RankedContestantBean> data) {
        super(R.layout.item_event_results_singles, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RankedContestantBean item) {
        bindSinglesResult(helper, item);
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public void setHideRank(boolean hideRank) {
        this.hideRank = hideRank;
    }

    protected void bindSinglesResult(BaseViewHolder holder, RankedContestantBean item) {
        if (item == null)
            return;

        TextView tv_rank = holder.getView(R.id.tv_rank);
        AvatarImageView iv_user = holder.getView(R.id.iv_user);
        NickTextView tv_user_name = holder.getView(R.id.tv_user_name);
        TextView tv_tips = holder.getView(R.id.tv_tips);
        TextView tv_rebut = holder.getView(R.id.tv_rebut);
        TextView tv_scores = holder.getView(R.id.tv_scores);
        TextView tv_extra_desc = holder.getView(R.id.tv_extra_desc);

        //设置头像
        iv_user.setAvatar(item.getPhotoUrl());
        iv_user.setFrameUrl(item.getFrameUrl());

        tv_user_name.setNick(item.getNick());
        tv_user_name.setBadge(item.getBadge());
        tv_user_name.setUserType(item.getUserType());

        tv_tips.setText(item.getUserGameNick());

        iv_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quick repeat taps and signed-out users get no dialog.
                if (AppUtils.isRapidClick())
                    return;

                if (UserSession.getUser() == null)
                    return;

                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();

                dialog = new ContestantOptionsDialog(v.getContext(), item);
                dialog.setListener(new ContestantOptionsDialog.OptionsListener() {
                    @Override
                    public void onExtraInfoClick(int user_id) {
                        // eventId is read when the option is tapped, not when the row was bound,
                        // so a later setEventId also reaches dialogs already open.
                        ReportUserActivity.start(user_id + "", eventId + "");
                    }

                    @Override
                    public void onDetailClick(int user_id) {
                        UserActivity.start(v.getContext(), user_id);
                    }
                });
                dialog.show();
            }
        });

        // This branch does not touch tv_rebut, the nickname's visibility or the rank's compound
        // drawable, so a recycled row keeps what an earlier bind left there.
        if (hideRank) {
            tv_rank.setText("- -");
            tv_scores.setVisibility(View.GONE);
            tv_extra_desc.setVisibility(View.GONE);
        } else {
            // Text is cleared first so that ranks 1 to 3 show only their medal drawable. Any other
            // rank, e.g. 7, clears the drawable and shows "7".
            tv_rank.setText("");
            switch (item.getRank()) {
                case 1:
                    tv_rank.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_event_rank1, 0, 0, 0);
                    break;
                case 2:
                    tv_rank.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_event_rank2, 0, 0, 0);
                    break;
                case 3:
                    tv_rank.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_event_rank3, 0, 0, 0);
                    break;
                default:
                    tv_rank.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    tv_rank.setText(String.valueOf(item.getRank()));
                    break;
            }

            // Both are made visible here, then hidden again below when their text is empty.
            tv_scores.setVisibility(View.VISIBLE);
            tv_extra_desc.setVisibility(View.VISIBLE);

            // A non-empty rebut text takes the nickname's place in the row.
            if (TextUtils.isEmpty(item.getRebut())) {
                tv_user_name.setVisibility(View.VISIBLE);
                tv_rebut.setVisibility(View.GONE);
            } else {
                tv_rebut.setVisibility(View.VISIBLE);
                tv_user_name.setVisibility(View.GONE);
                tv_rebut.setText(item.getRebut());
            }

            //显示积分
            if (!TextUtils.isEmpty(item.getPoint())) {
                tv_scores.setText(item.getPoint());
                tv_scores.setVisibility(View.VISIBLE);
            } else {
                tv_scores.setVisibility(View.GONE);
            }

            //显示击杀
            if (!TextUtils.isEmpty(item.getRankKills())) {
                tv_extra_desc.setText(item.getRankKills());
                tv_extra_desc.setVisibility(View.VISIBLE);
            } else {
                tv_extra_desc.setVisibility(View.GONE);
            }
        }
    }
}
