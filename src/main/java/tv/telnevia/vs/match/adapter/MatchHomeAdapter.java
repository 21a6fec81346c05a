/*
 * Binds each match entry of a list to the item_match_home row layout of a quick list adapter. The
 * adapter passes each item to convert, which casts it to MatchHomeBean.ListBean and hands it to
 * bindMatch. That method fills the title, avatar, summary line, ticket text, bonus and two times,
 * then switches on the status code to set the status labels and their colours. The same switch
 * decides whether the audit note, match id and password button are shown. Every bind reuses one
 * date formatter and one money formatter built in the constructor, and both buttons are registered
 * as child clicks for the adapter's listener.
 */
package tv.telnevia.vs.match.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.match.MatchHomeBean;
import tv.telnevia.vs.view.textview.NumberRegularTextView;

/**
 * @Describe 比赛-首页适配器
 */
public class MatchHomeAdapter extends BaseQuickAdapter {

    /**
     * Built once in the constructor with the device locale as it was then, and reused to format
     * both the enroll time and the start time of every row.
     */
    private SimpleDateFormat dateFormat;
    /**
     * Pattern "0.00" always prints at least one integer digit and exactly two decimals, so a zero
     * bonus shows as 0.00.
     */
    private DecimalFormat amountFormat;

    /**
     * Every item must be a MatchHomeBean.ListBean; the cast throws ClassCastException for any
     * other type placed in the adapter's data.
     */
    @Override
    protected void convert(BaseViewHolder viewHolder, Object item) {
        bindMatch(viewHolder, (MatchHomeBean.ListBean) item);
    }

    /**
     * The layout id given to the superclass is inflated for every row, so each view id looked up
     * in bindMatch must exist in item_match_home.
     */
    public MatchHomeAdapter() {
        super(R.layout.item_match_home);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        amountFormat = new DecimalFormat("0.00");
    }

    //赛事
    protected void bindMatch(BaseViewHolder holder, MatchHomeBean.ListBean matchCreatedResult) {
        // Every view is looked up on each bind, because a recycled holder may show a different
        // entry than the one it was last bound to.
        ImageView iv_game = (ImageView) holder.getView(R.id.iv_game);
        TextView tv_game = (TextView) holder.getView(R.id.tv_game);
        TextView tv_state0 = (TextView) holder.getView(R.id.tv_state0);
        RoundedImageView iv_avatar = (RoundedImageView) holder.getView(R.id.iv_avatar);
        TextView tv_title = (TextView) holder.getView(R.id.tv_title);
        TextView tv_describe = (TextView) holder.getView(R.id.tv_describe);
        TextView tv_ticket = (TextView) holder.getView(R.id.tv_ticket);
        TextView tv_state1 = (TextView) holder.getView(R.id.tv_state1);
        TextView tv_bonus_left = (TextView) holder.getView(R.id.tv_bonus_left);
        NumberRegularTextView tv_bonus = (NumberRegularTextView) holder.getView(R.id.tv_bonus);
        TextView tv_apply_time_left = (TextView) holder.getView(R.id.tv_apply_time_left);
        NumberRegularTextView tv_apply_time = (NumberRegularTextView) holder.getView(R.id.tv_apply_time);
        TextView tv_start_time_left = (TextView) holder.getView(R.id.tv_start_time_left);
        NumberRegularTextView tv_start_time = (NumberRegularTextView) holder.getView(R.id.tv_start_time);
        TextView tv_refund_explain_left = (TextView) holder.getView(R.id.tv_refund_explain_left);
        TextView tv_refund_explain = (TextView) holder.getView(R.id.tv_refund_explain);
        TextView tv_audit_refused_reason_left = (TextView) holder.getView(R.id.tv_audit_refused_reason_left);
        TextView tv_audit_refused_reason = (TextView) holder.getView(R.id.tv_audit_refused_reason);
        View v_line = holder.getView(R.id.v_line);
        Button btn_password = (Button) holder.getView(R.id.btn_password);
        Button btn_recreate = (Button) holder.getView(R.id.btn_recreate);
        TextView tv_match_id = (TextView) holder.getView(R.id.tv_match_id);

        String roomName = matchCreatedResult.getRoomName();
        // The icon path is loaded into the rounded avatar by Glide, which shows
        // ic_avatar_third_match if the load fails.
        String iconPath = matchCreatedResult.getIcon();
        tv_title.setText(roomName);

        ((RequestBuilder) Glide.with(mContext).load(iconPath).error(R.drawable.ic_avatar_third_match)).into(iv_avatar);

        // Only serverId 2 selects the WeChat label; any other value, including 0 or an unknown id,
        // keeps the QQ label.
        String game = mContext.getResources().getString(R.string.server_qq);
        if (matchCreatedResult.getServerId() == 2) {
            game = mContext.getResources().getString(R.string.server_wechat);
        }
        String battleMode = "";
        String startPlayers = "";
        // Room modes 1, 3 and 4 map to the single, team and double labels; mode 2 or any other
        // value leaves battleMode empty, and the check below then drops that segment.
        switch (matchCreatedResult.getRoomMode()) {
            case 1:
                battleMode = mContext.getString(R.string.competition_system_single);
                break;
            case 3:
                battleMode = mContext.getString(R.string.competition_system_team);
                break;
            case 4:
                battleMode = mContext.getString(R.string.competition_system_double);
                break;
            default:
                break;
        }
        // A player limit of zero or less means no enrolment segment. Otherwise the segment reads
        // the enrolled label, a space, then count/limit, for example 20/100.
        if (matchCreatedResult.getPlayerNum() > 0) {
            startPlayers = mContext.getResources().getString(R.string.enrolled) + " " + matchCreatedResult.getEnrollCount() + "/" + matchCreatedResult.getPlayerNum();
        }
        // Segments are joined with two spaces, a bar and two spaces. For example, server 2, mode
        // 3, 20 of 100 enrolled gives the WeChat label, then the team label, then the enrolled
        // label with 20/100, each separated by "  |  ".
        if (!TextUtils.isEmpty(battleMode)) {
            game += "  |  " + battleMode;
        }
        if (!TextUtils.isEmpty(startPlayers)) {
            game += "  |  " + startPlayers;
        }
        tv_describe.setText(game);

        String result = "";
        // Statuses 0, 1 and 2 show a price line built from getTicket. Every later status shows the
        // first configured ticket type, or the free-ticket text when no ticket types are set.
        if (matchCreatedResult.getStatus() != 0 && matchCreatedResult.getStatus() != 1 && matchCreatedResult.getStatus() != 2) {// 0 待审核 1 创建失败 2 待绑定比赛
            ArrayList<MatchHomeBean.ListBean.TicketTypeConf> ticketTypeConf = matchCreatedResult.getTicketTypeConf();
            if (ticketTypeConf != null && ticketTypeConf.size() > 0) {
                MatchHomeBean.ListBean.TicketTypeConf ticketTypeConf0 = ticketTypeConf.get(0);
                String ticketName = "";
                // An empty or null ticket name becomes an empty string. A count of 2 then gives "
                // x 2", while a name of Gold gives "Gold x 2".
                if (!TextUtils.isEmpty(ticketTypeConf0.getTicketName())) {
                    ticketName = ticketTypeConf0.getTicketName();
                }
                result = ticketName + " x " + ticketTypeConf0.getTicketCount();
            } else {//免费门票
                result = mContext.getString(R.string.free_ticket);
            }
        } else {
            // The ticket value is printed as stored, with no division by 100, unlike the bonus
            // below. Bonus type 0 chooses the rank-match label and any other type chooses the
            // kill-match label, and both are followed by the CNY unit text.
            String price = String.valueOf(matchCreatedResult.getTicket());
            if (matchCreatedResult.getBonusType() == 0) {//排名奖
                result = mContext.getString(R.string.rank_match_ticket_colon) + price + mContext.getString(R.string.unit_cny);
            } else {
                result = mContext.getString(R.string.kill_match_ticket_colon) + price + mContext.getString(R.string.unit_cny);
            }
        }
        tv_ticket.setText(result);

        // The bonus is divided by 100.0 and then cut to two decimals toward zero.
        // BigDecimal.valueOf reads the double through its string form, so 1999 becomes 19.99 and
        // 500 becomes 5.0, which setScale pads to 5.00.
        BigDecimal bigDecimal = BigDecimal.valueOf(matchCreatedResult.getBonusAmount() / 100.0).setScale(2, BigDecimal.ROUND_DOWN);
        String bonus = amountFormat.format(bigDecimal);
        tv_bonus.setText(bonus);

        // The stored times are in seconds and are multiplied by 1000 to get the milliseconds Date
        // expects. The L suffix makes the product a long, so an int seconds value cannot overflow
        // during the multiplication.
        long enrollTimeVal = matchCreatedResult.getEnrollTime() * 1000L;
        String applyTime = dateFormat.format(new Date(enrollTimeVal));
        tv_apply_time.setText(applyTime);

        long startTimeVal = matchCreatedResult.getStartTime() * 1000L;
        String startTime = dateFormat.format(new Date(startTimeVal));
        tv_start_time.setText(startTime);
        // Statuses 0 and 2 hide the first label. Status 1 shows a failure and the refusal note.
        // Statuses 3 to 11 show a green success label and the match id, with a green second label
        // for 3 to 6 and a white one for 7 to 11. Any other status changes none of these views, so
        // they keep whatever an earlier bind on this holder set.
        switch (matchCreatedResult.getStatus()) {
            case 0://待审核
                tv_state0.setVisibility(View.GONE);
                tv_state1.setText(mContext.getString(R.string.wait_audit));
                tv_state1.setTextColor(mContext.getResources().getColor(R.color.color_ff2b60));
                tv_audit_refused_reason_left.setVisibility(View.GONE);
                tv_audit_refused_reason.setVisibility(View.GONE);
                tv_match_id.setVisibility(View.GONE);
                btn_password.setVisibility(View.GONE);
                break;
            case 1://创建失败
                tv_state0.setVisibility(View.VISIBLE);
                tv_state0.setText(mContext.getString(R.string.create_failed));
                tv_state0.setTextColor(mContext.getResources().getColor(R.color.color_ff2b60));
                tv_state1.setText(mContext.getString(R.string.audit_refused));
                tv_state1.setTextColor(mContext.getResources().getColor(R.color.color_ff2b60));
                tv_audit_refused_reason_left.setVisibility(View.VISIBLE);
                tv_audit_refused_reason.setVisibility(View.VISIBLE);
                // The audit note appears only in this status; each other listed status hides both
                // the note and its heading.
                tv_audit_refused_reason.setText(matchCreatedResult.getAuditNote());
                tv_match_id.setVisibility(View.GONE);
                btn_password.setVisibility(View.GONE);
                break;
            case 2://待绑定比赛
                tv_state0.setVisibility(View.GONE);
                tv_state1.setText(mContext.getString(R.string.wait_bind_match));
                tv_state1.setTextColor(mContext.getResources().getColor(R.color.color_ff2b60));
                tv_audit_refused_reason_left.setVisibility(View.GONE);
                tv_audit_refused_reason.setVisibility(View.GONE);
                tv_match_id.setVisibility(View.GONE);
                btn_password.setVisibility(View.GONE);
                break;
            case 3://创建成功
                tv_state0.setVisibility(View.VISIBLE);
                tv_state0.setText(mContext.getString(R.string.create_succeed));
                tv_state0.setTextColor(mContext.getResources().getColor(R.color.color_21c85f));
                tv_state1.setText(mContext.getString(R.string.event_waiting));
                tv_state1.setTextColor(mContext.getResources().getColor(R.color.color_21c85f));
                tv_audit_refused_reason_left.setVisibility(View.GONE);
                tv_audit_refused_reason.setVisibility(View.GONE);
                tv_match_id.setVisibility(View.VISIBLE);
                // The password button can appear only in statuses 3, 4 and 5, and only when
                // needPwd is true. Every other listed status hides it.
                if (matchCreatedResult.needPwd() == true) {
                    btn_password.setVisibility(View.VISIBLE);
                } else {
                    btn_password.setVisibility(View.GONE);
                }
                String matchId = matchCreatedResult.getMatch_id();
                // String concatenation turns a null match id into the text null after the event-id
                // label rather than throwing.
                tv_match_id.setText(mContext.getString(R.string.event_id) + matchId);
                break;
            case 4:
                tv_state0.setVisibility(View.VISIBLE);
                tv_state0.setText(mContext.getString(R.string.create_succeed));
                tv_state0.setTextColor(mContext.getResources().getColor(R.color.color_21c85f));
                tv_state1.setText(mContext.getString(R.string.ordering));
                tv_state1.setTextColor(mContext.getResources().getColor(R.color.color_21c85f));
                tv_audit_refused_reason_left.setVisibility(View.GONE);
                tv_audit_refused_reason.setVisibility(View.GONE);
                tv_match_id.setVisibility(View.VISIBLE);
                if (matchCreatedResult.needPwd() == true) {
                    btn_password.setVisibility(View.VISIBLE);
                } else {
                    btn_password.setVisibility(View.GONE);
                }
                String matchId8 = matchCreatedResult.getMatch_id();
                tv_match_id.setText(mContext.getString(R.string.event_id) + matchId8);
                break;
            case 5://报名中
                tv_state0.setVisibility(View.VISIBLE);
                tv_state0.setText(mContext.getString(R.string.create_succeed));
                tv_state0.setTextColor(mContext.getResources().getColor(R.color.color_21c85f));
                tv_state1.setText(mContext.getString(R.string.enrolling));
                tv_state1.setTextColor(mContext.getResources().getColor(R.color.color_21c85f));
                tv_audit_refused_reason_left.setVisibility(View.GONE);
                tv_audit_refused_reason.setVisibility(View.GONE);
                tv_match_id.setVisibility(View.VISIBLE);
                if (matchCreatedResult.needPwd() == true) {
                    btn_password.setVisibility(View.VISIBLE);
                } else {
                    btn_password.setVisibility(View.GONE);
                }
                String matchId9 = matchCreatedResult.getMatch_id();
                tv_match_id.setText(mContext.getString(R.string.event_id) + matchId9);
                break;
            case 6://进行中
                tv_state0.setVisibility(View.VISIBLE);
                tv_state0.setText(mContext.getString(R.string.create_succeed));
                tv_state0.setTextColor(mContext.getResources().getColor(R.color.color_21c85f));
                tv_state1.setText(mContext.getString(R.string.underway));
                tv_state1.setTextColor(mContext.getResources().getColor(R.color.color_21c85f));
                tv_audit_refused_reason_left.setVisibility(View.GONE);
                tv_audit_refused_reason.setVisibility(View.GONE);
                tv_match_id.setVisibility(View.VISIBLE);
                btn_password.setVisibility(View.GONE);
                String matchId11 = matchCreatedResult.getMatch_id();
                tv_match_id.setText(mContext.getString(R.string.event_id) + matchId11);
                break;
            case 7://待结算
                tv_state0.setVisibility(View.VISIBLE);
                tv_state0.setText(mContext.getString(R.string.create_succeed));
                tv_state0.setTextColor(mContext.getResources().getColor(R.color.color_21c85f));
                tv_state1.setText(mContext.getString(R.string.wait_settle_accounts));
                // From status 7 onward the second label turns white while the first stays green,
                // which sets the ended and settling states apart from the active ones.
                tv_state1.setTextColor(mContext.getResources().getColor(R.color.white));
                tv_audit_refused_reason_left.setVisibility(View.GONE);
                tv_audit_refused_reason.setVisibility(View.GONE);
                tv_match_id.setVisibility(View.VISIBLE);
                btn_password.setVisibility(View.GONE);
                String matchId7 = matchCreatedResult.getMatch_id();
                tv_match_id.setText(mContext.getString(R.string.event_id) + matchId7);
                break;
            case 8://已结束
                tv_state0.setVisibility(View.VISIBLE);
                tv_state0.setText(mContext.getString(R.string.create_succeed));
                tv_state0.setTextColor(mContext.getResources().getColor(R.color.color_21c85f));
                tv_state1.setText(mContext.getString(R.string.match_ended));
                tv_state1.setTextColor(mContext.getResources().getColor(R.color.white));
                tv_audit_refused_reason_left.setVisibility(View.GONE);
                tv_audit_refused_reason.setVisibility(View.GONE);
                tv_match_id.setVisibility(View.VISIBLE);
                btn_password.setVisibility(View.GONE);
                String matchId10 = matchCreatedResult.getMatch_id();
                tv_match_id.setText(mContext.getString(R.string.event_id) + matchId10);
                break;
            case 9://结算异常
                tv_state0.setVisibility(View.VISIBLE);
                tv_state0.setText(mContext.getString(R.string.create_succeed));
                tv_state0.setTextColor(mContext.getResources().getColor(R.color.color_21c85f));
                tv_state1.setText(mContext.getString(R.string.settle_accounts_exception));
                tv_state1.setTextColor(mContext.getResources().getColor(R.color.white));
                tv_audit_refused_reason_left.setVisibility(View.GONE);
                tv_audit_refused_reason.setVisibility(View.GONE);
                tv_match_id.setVisibility(View.VISIBLE);
                btn_password.setVisibility(View.GONE);
                // Statuses 9 to 11 read the id through getMatchId, while statuses 3 to 8 read it
                // through getMatch_id.
                tv_match_id.setText(mContext.getString(R.string.event_id) + matchCreatedResult.getMatchId());
                break;
            case 10://流局
                tv_state0.setVisibility(View.VISIBLE);
                tv_state0.setText(mContext.getString(R.string.create_succeed));
                tv_state0.setTextColor(mContext.getResources().getColor(R.color.color_21c85f));
                tv_state1.setText(mContext.getString(R.string.match_flow));
                tv_state1.setTextColor(mContext.getResources().getColor(R.color.white));
                tv_audit_refused_reason_left.setVisibility(View.GONE);
                tv_audit_refused_reason.setVisibility(View.GONE);
                tv_match_id.setVisibility(View.VISIBLE);
                btn_password.setVisibility(View.GONE);
                tv_match_id.setText(mContext.getString(R.string.event_id) + matchCreatedResult.getMatchId());
                break;
            case 11:
                tv_state0.setVisibility(View.VISIBLE);
                tv_state0.setText(mContext.getString(R.string.create_succeed));
                tv_state0.setTextColor(mContext.getResources().getColor(R.color.color_21c85f));
                tv_state1.setText(mContext.getString(R.string.match_tape_out));
                tv_state1.setTextColor(mContext.getResources().getColor(R.color.white));
                tv_audit_refused_reason_left.setVisibility(View.GONE);
                tv_audit_refused_reason.setVisibility(View.GONE);
                tv_match_id.setVisibility(View.VISIBLE);
                btn_password.setVisibility(View.GONE);
                tv_match_id.setText(mContext.getString(R.string.event_id) + matchCreatedResult.getMatchId());
                break;
            default:
                break;
        }
        // Whether the refund explanation rows are shown depends only on isHaveRefund, not on the
        // status, and both rows are always shown or hidden together.
        if (matchCreatedResult.isHaveRefund()) {
            tv_refund_explain_left.setVisibility(View.VISIBLE);
            tv_refund_explain.setVisibility(View.VISIBLE);
        } else {
            tv_refund_explain_left.setVisibility(View.GONE);
            tv_refund_explain.setVisibility(View.GONE);
        }

        // Taps on the password and recreate buttons are routed to the adapter's item-child click
        // callback. This runs on every bind, so a recycled holder's buttons stay registered.
        holder.addOnClickListener(R.id.btn_password, R.id.btn_recreate);
    }
}
