/*
 * Binds one row of a stage match list: the stage title and best-of, the start time and its icon,
 * and a pair of player cells for the current user and the opponent. Each cell has a nick, an
 * avatar, a crown count and a disqualification tag. A missing or drawn opponent turns the right
 * cell into a fixed bye display. Avatar taps open the player's user page, and taps on the detail
 * area go to the adapter's item-child click listener.
 */
package tv.telnevia.vs.enroll.hszz.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.glide.GlideUtils;
import tv.telnevia.vs.data.hszz.StageMatchBean;
import tv.telnevia.vs.my.user.UserActivity;
import tv.telnevia.vs.view.NickTextView;

public class HSZZAgainstStageLiteAdapter extends BaseQuickAdapter<StageMatchBean, BaseViewHolder> {
    private int mode;

    public void setMode(int mode) {
        this.mode = mode;
    }

    public HSZZAgainstStageLiteAdapter(List<StageMatchBean> data) {
        super(R.layout.item_hszz_against_stage_lite, data);
    }

    public HSZZAgainstStageLiteAdapter() {
        super(R.layout.item_hszz_against_stage_lite);
    }

    @Override
    protected void convert(BaseViewHolder helper, StageMatchBean item) {
        bindStageMatch(helper, item);
    }

    protected void bindStageMatch(BaseViewHolder holder, StageMatchBean item) {
        // Rows without the current user's data are not bound, since every field below reads
        // getMine().
        if (item == null || item.getMine() == null) return;

        TextView stageTitle = holder.getView(R.id.tv_stage_title);
        TextView stageTitleExtra = holder.getView(R.id.tv_stage_title_extra);
        TextView matchTime = holder.getView(R.id.tv_time);
        NickTextView myNick = holder.getView(R.id.tv_nick);
        TextView mine_record = holder.getView(R.id.tv_my_record);
        NickTextView opponentNick = holder.getView(R.id.tv_opponent_nick);
        TextView opponentRecord = holder.getView(R.id.tv_opponent_record);
        ImageView ivMyHead = holder.getView(R.id.iv_my_head);
        ImageView ivOpponentHead = holder.getView(R.id.iv_opponent_head);
        TextView ivMyDisqualify = holder.getView(R.id.iv_my_disqualify);
        TextView ivDisqualify = holder.getView(R.id.iv_disqualify);
        ImageView ivPk = holder.getView(R.id.iv_pk);
        Context context = myNick.getContext();

        matchTime.setText(item.getMatchStartTimeText());
        stageTitle.setText(item.getStageName());
        // The best-of value is wrapped in full-width parentheses, so a value of 3 shows as （3）.
        stageTitleExtra.setText("（" + item.getStageBo() + "）");
        myNick.setNick(item.getMine().getNick());
        myNick.setUserType(item.getMine().getUserType());
        // Concatenating with an empty string passes a String to setText. Passing the int directly
        // would be read as a string resource id.
        mine_record.setText("" + item.getMine().getCrowns());

        GlideUtils.loadAvatar(context, item.getMine().getPhotoUrl(), R.drawable.ic_avatar, R.drawable.ic_avatar, ivMyHead);
        // The start-time icon uses the avatar drawable both while it loads and on error.
        GlideUtils.loadImageWithPlaceholder(context, item.getMatchStartTimeIcon(), R.drawable.ic_avatar, R.drawable.ic_avatar, ivPk);
        // An edgeType of 1 gets the blue crown, and every other value, including 0, gets red. The
        // opponent cell follows the same rule.
        if (item.getMine().getEdgeType() == 1) {
            mine_record.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_hszz_crowns_blue, 0, 0, 0);
        } else {
            mine_record.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_hszz_crowns_red, 0, 0, 0);
        }
        // The lambda reads the uid from item at tap time, so rebinding the row also changes which
        // profile opens.
        ivMyHead.setOnClickListener(v -> onMineClick(context, item, v));

        // Denied seniority takes priority over absence: a player with both flags shows only the
        // cancelled-qualification text. A joinStatus of 2 on its own shows the absent text.
        if (item.getMine().getIsDenySeniority() == 1) {
            ivMyDisqualify.setVisibility(View.VISIBLE);
            ivMyDisqualify.setText(context.getString(R.string.cancel_match_qualification));
        } else {
            if (item.getMine().getJoinStatus() == 2) {
                ivMyDisqualify.setVisibility(View.VISIBLE);
                ivMyDisqualify.setText(context.getString(R.string.absent_match));
            } else {
                ivMyDisqualify.setVisibility(View.GONE);
            }
        }

        // An isDrew value of 1 is treated like a missing opponent and takes the bye branch.
        if (item.getOpponent() != null && item.getOpponent().getIsDrew() != 1) {
            GlideUtils.loadAvatar(context, item.getOpponent().getPhotoUrl(), R.drawable.ic_avatar, R.drawable.ic_avatar, ivOpponentHead);
            opponentNick.setNick(item.getOpponent().getNick());
            opponentNick.setUserType(item.getOpponent().getUserType());
            opponentRecord.setText("" + item.getOpponent().getCrowns());
            if (item.getOpponent().getEdgeType() == 1) {
                opponentRecord.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_hszz_crowns_blue, 0, 0, 0);
            } else {
                opponentRecord.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_hszz_crowns_red, 0, 0, 0);
            }
            if (item.getOpponent().getIsDenySeniority() == 1) {
                ivDisqualify.setVisibility(View.VISIBLE);
                ivDisqualify.setText(context.getString(R.string.cancel_match_qualification));
            } else {
                ivDisqualify.setVisibility(View.GONE);
                if (item.getOpponent().getJoinStatus() == 2) {
                    ivDisqualify.setVisibility(View.VISIBLE);
                    ivDisqualify.setText(context.getString(R.string.absent_match));
                } else {
                    ivDisqualify.setVisibility(View.GONE);
                }
            }
            ivOpponentHead.setOnClickListener(v -> onOpponentClick(context, item, v));
        } else {
            // No opponent in this round: show a bye
            opponentNick.setNick("轮空");
            opponentNick.setTextColor(ContextCompat.getColor(context, R.color.color_ff2929));
            opponentRecord.setText("0");
            ivOpponentHead.setImageResource(R.drawable.ic_avatar);
            // Clearing the listener stops a recycled row from opening the profile of an opponent
            // bound to it earlier.
            ivOpponentHead.setOnClickListener(null);
            ivDisqualify.setVisibility(View.GONE);
            // The bye cell always shows a red crown with a count of 0.
            opponentRecord.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_hszz_crowns_red, 0, 0, 0);
        }
        // Registers lyt_detail for BaseQuickAdapter's item-child click callback, so the host
        // decides what a tap there does.
        holder.addOnClickListener(R.id.lyt_detail);
    }

    private static void onMineClick(Context context, StageMatchBean item, View v) {
        UserActivity.start(context, item.getMine().getUid());
    }

    /**
     * This is wired only when an opponent exists, so getOpponent() is non-null when it runs.
     */
    private static void onOpponentClick(Context context, StageMatchBean item, View v) {
        UserActivity.start(context, item.getOpponent().getUid());
    }
}
