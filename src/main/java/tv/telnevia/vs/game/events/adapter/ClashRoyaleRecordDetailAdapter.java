/*
 * Binds one Clash Royale match record per row, putting the record's user data on the blue views
 * and its opponent data on the red views. Each convert call first looks up every view into shared
 * fields and fills the stage info. It then marks victory or failure by matching the winner uid
 * against the session user. Next it fills each side's nick, crowns, average holy water, tower hit
 * points and a nested four-column card grid, and falls back to an avatar when a side has no cards.
 * Each nested grid keeps its own ClashRoyaleRecordDetailDeckAdapter across recycling, and the copy
 * button is exposed as a child click.
 */
package tv.telnevia.vs.game.events.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Locale;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.DensityUtils;
import tv.telnevia.vs.game.events.network.entity.ClashRecordDetailListBean;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.view.GridSpacingItemDecoration;
import tv.telnevia.vs.view.NickTextView;
import tv.telnevia.vs.view.textview.NumberRegularTextView;
import tv.telnevia.vs.view.textview.NumberTextView;

public class ClashRoyaleRecordDetailAdapter
        extends BaseQuickAdapter<ClashRecordDetailListBean.ListBean, BaseViewHolder> {

    /**
     * bindViews resets all of the view fields below on every convert, so they refer only to the
     * row currently being bound and hold no meaning outside convert.
     */
    private TextView                 tvTitle;
    private TextView                 tvResult;
    private TextView                 tvCompetition;
    private TextView                 tvBo;
    private TextView                 tvMode;
    private ImageView                ivLine;
    private LinearLayout             llCrown;
    private NumberRegularTextView  tvWinCountBlue;
    private NumberRegularTextView  tvWinCountRed;
    private RecyclerView             rvBlue;
    private ImageView                icSword;
    private NumberRegularTextView  tvTime;
    private RecyclerView             rvRed;
    private NickTextView             tvNickTopBlue;
    private TextView                 tvNickBlue;
    private NickTextView             tvNickTopRed;
    private TextView                 tvNickRed;
    private ConstraintLayout         clDetail;
    private LinearLayout             llDetailBlue;
    private TextView                 tvWaterTopBlue;
    private NumberTextView tvWaterBlue;
    private ImageView                ivPrincessBlue;
    private NumberRegularTextView  tvPrincessBlueTop;
    private NumberRegularTextView  tvPrincessBlue;
    private ImageView                ivKingBlue;
    private NumberRegularTextView  tvKingBlueTop;
    private NumberRegularTextView  tvKingBlue;
    private LinearLayout             llDetailRed;
    private TextView                 tvWaterTopRed;
    private NumberTextView tvWaterRed;
    private ImageView                ivPrincessRed;
    private NumberRegularTextView  tvPrincessRedTop;
    private NumberRegularTextView  tvPrincessRed;
    private ImageView                ivKingRed;
    private NumberRegularTextView  tvKingRedTop;
    private NumberRegularTextView  tvKingRed;
    private TextView                 tvCopy;
    private NumberRegularTextView  tvId;
    private ImageView                ivEmptyRed;

    /**
     * Both deck adapter fields are reassigned on every bind to whichever adapter the current row's
     * RecyclerView holds, so they always match the row being filled.
     */
    private ClashRoyaleRecordDetailDeckAdapter blueDeckAdapter;
    private ClashRoyaleRecordDetailDeckAdapter redDeckAdapter;
    /**
     * Renders the start time on two lines, month-day then hour-minute, in the device's default
     * time zone. A match starting on 5 March at 14:30 shows "03-05" above "14:30".
     */
    private SimpleDateFormat                   timeFormat =
            new SimpleDateFormat("MM-dd\nHH:mm", Locale.getDefault());
    private ImageView                          ivLineBottom;
    private ImageView                          ivAvatarBlue;
    private ImageView                          ivAvatarRed;
    private TextView                           tvStatusBlue;
    private TextView                           tvStatusRed;

    public ClashRoyaleRecordDetailAdapter() {
        super(R.layout.item_clash_royale_detail_record);
    }

    @Override
    protected void convert(BaseViewHolder holder, ClashRecordDetailListBean.ListBean item) {
        // When UserSession has no user, binding stops before bindViews, so a recycled row keeps
        // whatever content it last showed.
        if (UserSession.getUser() == null) return;
        bindViews(holder);

        ClashRecordDetailListBean.ListBean.StageInfoDTO stageInfo = item.getStageInfo();
        // Missing stage info puts "- -" in all four stage fields, so a recycled row does not keep
        // another record's stage.
        if (stageInfo != null) {
            tvTitle.setText(stageInfo.getStageName());
            tvCompetition.setText(stageInfo.getStageFormatName());
            tvBo.setText(stageInfo.getStageBo());
            tvMode.setText(stageInfo.getStageGameMode());
        } else {
            tvTitle.setText("- -");
            tvCompetition.setText("- -");
            tvBo.setText("- -");
            tvMode.setText("- -");
        }

        //设置赢输
        if (item.getWinnerUid() == UserSession.getUserData().getUid()) {
            // Only an exact match between the winner uid and the session user's uid counts as
            // victory. Any other uid shows the failed ring drawable, color_ff2929 and the failed
            // text.
            tvResult.setBackground(
                    mContext.getResources().getDrawable(R.drawable.shape_ring_corner_00c768_2dp_width05));
            tvResult.setTextColor(mContext.getResources().getColor(R.color.color_00c768));
            tvResult.setText(mContext.getString(R.string.victory));
        } else {
            tvResult.setBackground(mContext.getResources()
                    .getDrawable(R.drawable.shape_ring_corner_ff2929_2dp_width05));
            tvResult.setTextColor(mContext.getResources().getColor(R.color.color_ff2929));
            tvResult.setText(mContext.getString(R.string.failed));
        }

        // Seconds times 1000L gives milliseconds in long arithmetic, as SimpleDateFormat expects.
        tvTime.setText(timeFormat.format(item.getStartTime() * 1000L));
        // The room id is prefixed with R, so room 123 shows as "R123".
        tvId.setText("R" + item.getRoomId());

        //设置卡组适配器
        if (rvBlue.getAdapter() == null) {
            // The layout manager, spacing and adapter are installed only the first time this
            // RecyclerView has no adapter. A recycled row keeps them, so the next bind of that
            // view skips this block.
            rvBlue.setLayoutManager(new GridLayoutManager(mContext, 4));
            // Checking the count stops a second spacing decoration from being added on top of the
            // first 4dp one.
            if (rvBlue.getItemDecorationCount() == 0) {
                rvBlue.addItemDecoration(new GridSpacingItemDecoration(4,
                        DensityUtils.dipToPx(mContext, 4.0F), false));
            }
            blueDeckAdapter = new ClashRoyaleRecordDetailDeckAdapter();
            rvBlue.setAdapter(blueDeckAdapter);
        }
        // The field is read back from the RecyclerView because it may still hold the adapter
        // created for another row's grid. Without this line, setNewData below would push cards
        // into the wrong row.
        blueDeckAdapter = (ClashRoyaleRecordDetailDeckAdapter) rvBlue.getAdapter();
        if (rvRed.getAdapter() == null) {
            // This is the same one-time setup, applied to the opponent's grid.
            rvRed.setLayoutManager(new GridLayoutManager(mContext, 4));
            if (rvRed.getItemDecorationCount() == 0) {
                rvRed.addItemDecoration(new GridSpacingItemDecoration(4,
                        DensityUtils.dipToPx(mContext, 4.0F), false));
            }
            redDeckAdapter = new ClashRoyaleRecordDetailDeckAdapter();
            rvRed.setAdapter(redDeckAdapter);
        }
        // The red field is read back from its RecyclerView for the same reason as the blue one
        // above.
        redDeckAdapter = (ClashRoyaleRecordDetailDeckAdapter) rvRed.getAdapter();

        //设置自己数据
        ClashRecordDetailListBean.ListBean.UserDataDTO userData = item.getUserData();
        if (userData != null) {
            int status = userData.getStatus();
            // Status 3 shows the cancelled-qualification label and 4 the absent label; any other
            // value hides the label.
            if (status == 3) {
                tvStatusBlue.setVisibility(View.VISIBLE);
                tvStatusBlue.setText(mContext.getString(R.string.cancel_match_qualification));
            } else if (status == 4) {
                tvStatusBlue.setVisibility(View.VISIBLE);
                tvStatusBlue.setText(mContext.getString(R.string.absent_match));
            } else {
                tvStatusBlue.setVisibility(View.GONE);
            }
            tvNickTopBlue.setNick(userData.getNick());
            tvNickTopBlue.setUserType(userData.getUserType());
            tvNickBlue.setText(userData.getUserGameNick());
            tvWinCountBlue.setText(String.valueOf(userData.getCrowns()));
            tvWaterBlue.setText(String.valueOf(userData.getAverageHolyWater()));
            // Both princess tower values are joined with a slash, so 1200 and 0 render as "HP
            // 1200/0", while the king tower shows a single value such as "HP 2400".
            tvPrincessBlue.setText(
                    "HP " + userData.getPrincessTowersHitPoints0() + "/" + userData.getPrincessTowersHitPoints1());
            tvKingBlue.setText("HP " + userData.getKingTowerHitPoints());

            // A non-empty card list shows the grid and hides the avatar. A null or empty list does
            // the reverse, loading the avatar with ic_avatar as the fallback. INVISIBLE keeps the
            // grid's space in the layout, whereas GONE would not.
            if (userData.getCards() != null && userData.getCards().size() > 0) {
                blueDeckAdapter.setNewData(userData.getCards());
                rvBlue.setVisibility(View.VISIBLE);
                ivAvatarBlue.setVisibility(View.GONE);
                // The shared detail block and bottom line follow only the blue side's cards, and
                // the red branch below never changes them.
                clDetail.setVisibility(View.VISIBLE);
                ivLineBottom.setVisibility(View.GONE);
            } else {
                rvBlue.setVisibility(View.INVISIBLE);
                ivAvatarBlue.setVisibility(View.VISIBLE);
                ((RequestBuilder) Glide.with(mContext)
                        .load(userData.getPhotoUrl())
                        .error(R.drawable.ic_avatar))
                        .into(ivAvatarBlue);
                clDetail.setVisibility(View.GONE);
                ivLineBottom.setVisibility(View.VISIBLE);
            }
        } else {
            // With no user data the nicks are blanked, status, grid, avatar and detail block are
            // hidden, and the bottom line is shown.
            tvNickTopBlue.setNick("");
            tvNickBlue.setText("");
            tvStatusBlue.setVisibility(View.GONE);
            rvBlue.setVisibility(View.INVISIBLE);
            ivAvatarBlue.setVisibility(View.GONE);
            clDetail.setVisibility(View.GONE);
            ivLineBottom.setVisibility(View.VISIBLE);
        }

        ClashRecordDetailListBean.ListBean.UserDataDTO opponentData = item.getOpponentData();
        //设置对手数据
        if (opponentData != null) {
            // It is hidden here because a recycled row may have shown the empty marker for a bye.
            ivEmptyRed.setVisibility(View.GONE);
            int status = opponentData.getStatus();
            // The opponent uses the same status codes, 3 and 4, as the blue side.
            if (status == 3) {
                tvStatusRed.setVisibility(View.VISIBLE);
                tvStatusRed.setText(mContext.getString(R.string.cancel_match_qualification));
            } else if (status == 4) {
                tvStatusRed.setVisibility(View.VISIBLE);
                tvStatusRed.setText(mContext.getString(R.string.absent_match));
            } else {
                tvStatusRed.setVisibility(View.GONE);
            }
            tvNickTopRed.setNick(opponentData.getNick());
            tvNickTopRed.setUserType(opponentData.getUserType());
            tvNickRed.setText(opponentData.getUserGameNick());
            tvWinCountRed.setText(String.valueOf(opponentData.getCrowns()));
            tvWaterRed.setText(String.valueOf(opponentData.getAverageHolyWater()));
            // Same "HP a/b" format as the blue side, for example "HP 0/0" once both princess
            // towers are down to zero.
            tvPrincessRed.setText("HP " + opponentData.getPrincessTowersHitPoints0() + "/" + opponentData.getPrincessTowersHitPoints1());
            tvKingRed.setText("HP " + opponentData.getKingTowerHitPoints());

            // This is the same card-or-avatar choice as on the blue side, but it leaves the detail
            // block and bottom line alone.
            if (opponentData.getCards() != null && opponentData.getCards().size() > 0) {
                redDeckAdapter.setNewData(opponentData.getCards());
                rvRed.setVisibility(View.VISIBLE);
                ivAvatarRed.setVisibility(View.GONE);
            } else {
                rvRed.setVisibility(View.INVISIBLE);
                ivAvatarRed.setVisibility(View.VISIBLE);
                ((RequestBuilder) Glide.with(mContext)
                        .load(opponentData.getPhotoUrl())
                        .error(R.drawable.ic_avatar))
                        .into(ivAvatarRed);
            }
        } else {
            // A missing opponent is shown as a bye: the opponent_bye text replaces the nick, and
            // ivEmptyRed is shown in place of the grid and avatar.
            tvNickTopRed.setNick(mContext.getString(R.string.opponent_bye));
            tvNickRed.setText("");
            ivAvatarRed.setVisibility(View.GONE);
            tvStatusRed.setVisibility(View.GONE);
            ivEmptyRed.setVisibility(View.VISIBLE);
            rvRed.setVisibility(View.INVISIBLE);
        }

        // Taps on tv_copy are reported through the adapter's item-child-click listener.
        holder.addOnClickListener(R.id.tv_copy);
    }

    /**
     * Must run at the start of each convert. getView looks up each id within this holder, so every
     * field ends up pointing into the row being bound.
     */
    private void bindViews(BaseViewHolder holder) {
        tvTitle = holder.getView(R.id.tv_title);
        tvResult = holder.getView(R.id.tv_result);
        tvCompetition = holder.getView(R.id.tv_competition);
        tvBo = holder.getView(R.id.tv_bo);
        tvMode = holder.getView(R.id.tv_mode);
        ivLine = holder.getView(R.id.iv_line);
        llCrown = holder.getView(R.id.ll_crown);
        tvWinCountBlue = holder.getView(R.id.tv_win_count_blue);
        tvWinCountRed = holder.getView(R.id.tv_win_count_red);
        rvBlue = holder.getView(R.id.rv_blue);
        icSword = holder.getView(R.id.ic_sword);
        tvTime = holder.getView(R.id.tv_time);
        rvRed = holder.getView(R.id.rv_red);
        tvNickTopBlue = holder.getView(R.id.tv_nick_top_blue);
        tvNickBlue = holder.getView(R.id.tv_nick_blue);
        tvNickTopRed = holder.getView(R.id.tv_nick_top_red);
        tvNickRed = holder.getView(R.id.tv_nick_red);
        clDetail = holder.getView(R.id.cl_detail);
        llDetailBlue = holder.getView(R.id.ll_detail_blue);
        tvWaterTopBlue = holder.getView(R.id.tv_water_top_blue);
        tvWaterBlue = holder.getView(R.id.tv_water_blue);
        ivPrincessBlue = holder.getView(R.id.iv_princess_blue);
        tvPrincessBlueTop = holder.getView(R.id.tv_princess_blue_top);
        tvPrincessBlue = holder.getView(R.id.tv_princess_blue);
        ivKingBlue = holder.getView(R.id.iv_king_blue);
        tvKingBlueTop = holder.getView(R.id.tv_king_blue_top);
        tvKingBlue = holder.getView(R.id.tv_king_blue);
        llDetailRed = holder.getView(R.id.ll_detail_red);
        tvWaterTopRed = holder.getView(R.id.tv_water_top_red);
        tvWaterRed = holder.getView(R.id.tv_water_red);
        ivPrincessRed = holder.getView(R.id.iv_princess_red);
        tvPrincessRedTop = holder.getView(R.id.tv_princess_red_top);
        tvPrincessRed = holder.getView(R.id.tv_princess_red);
        ivKingRed = holder.getView(R.id.iv_king_red);
        tvKingRedTop = holder.getView(R.id.tv_king_red_top);
        tvKingRed = holder.getView(R.id.tv_king_red);
        tvCopy = holder.getView(R.id.tv_copy);
        tvId = holder.getView(R.id.tv_id);
        ivEmptyRed = holder.getView(R.id.iv_empty_red);
        ivLineBottom = holder.getView(R.id.iv_line_bottom);
        ivAvatarBlue = holder.getView(R.id.iv_avatar_blue);
        ivAvatarRed = holder.getView(R.id.iv_avatar_red);
        tvStatusBlue = holder.getView(R.id.tv_status_blue);
        tvStatusRed = holder.getView(R.id.tv_status_red);
    }

}
