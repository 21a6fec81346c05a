/*
 * Shows one third-party match: title, avatar, a server and mode line, ticket, bonus, times, a
 * status block and submission details. The match arrives in one of two ways. As a serialized bean
 * in the start intent, it is bound at once. As an id, the presenter loads it and showMatchDetail
 * binds it. bindData fills every view from the matchInfo field, which both click handlers also
 * read. Statuses 0 to 2 show the entry price instead of a ticket config and block the open-match
 * tap.
 */
package tv.telnevia.vs.match;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import okhttp3.Call;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.match.MatchHomeBean;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.match.data.MatchContract;
import tv.telnevia.vs.match.data.MatchPresenterImpl;
import tv.telnevia.vs.profile.EventsViewActivity;
import tv.telnevia.vs.utils.MatchNavigator;
import tv.telnevia.vs.view.MonkeyLoadingDialog;
import tv.telnevia.vs.view.textview.NumberRegularTextView;

/**
 * @Desc 三方比赛详情
 */
public class ThirdMatchDetailActivity extends BaseUIActivity implements MatchContract.MatchView {

    private ConstraintLayout contentLayout;
    private ImageView gameIcon;
    private TextView gameNameText;
    private TextView stateTopText;
    private RoundedImageView avatarImage;
    private TextView titleText;
    private TextView describeText;
    private TextView ticketText;
    private TextView stateText;
    private TextView bonusLeftLabel;
    private NumberRegularTextView bonusText;
    private TextView applyTimeLeftLabel;
    private NumberRegularTextView applyTimeText;
    private TextView startTimeLeftLabel;
    private NumberRegularTextView startTimeText;
    private TextView refundExplainLabel;
    private TextView refundExplainText;
    private TextView auditRefusedReasonLabel;
    private TextView auditRefusedReasonText;
    private View divider;
    private TextView matchInfoText;
    private TextView matchIdLabel;
    private TextView matchIdText;
    private TextView commitTimeLabel;
    private TextView commitTimeText;
    private TextView commitMatchInfoLabel;
    private LinearLayout matchInfoLayout;

    /**
     * Shared by bindData and both click handlers. It stays null until the intent bean or the
     * loaded detail sets it, and onActionClick returns early while it is null.
     */
    private MatchHomeBean.ListBean matchInfo;
    /**
     * Created only on the id path in initialData; when the bean comes in the intent, no request is
     * made.
     */
    private MatchPresenterImpl presenter;

    /**
     * Passes the whole bean, so the screen binds without a request.
     */
    public static void start(Context context, MatchHomeBean.ListBean matchInfo) {
        Intent intent = new Intent(context, ThirdMatchDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("match_info", matchInfo);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Passes only the id; the detail is fetched once the screen starts, provided the id is
     * positive.
     */
    public static void startById(Context context, int matchId) {
        Intent intent = new Intent(context, ThirdMatchDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("match_id", matchId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_third_match_detail;
    }

    @Override
    protected void initialView() {
        getToolbar().setMiddleTitle(getString(R.string.event_info));
        getToolbar().setVisibility(View.VISIBLE);

        bindViews();
    }

    @Override
    protected void initialData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A failed read or cast of the serialized extra is logged and leaves matchInfo null,
            // which sends control to the id path below.
            try {
                matchInfo = (MatchHomeBean.ListBean)bundle.getSerializable("match_info");
                bindData();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Bundle.getInt returns 0 for a missing key. With the positive-id check, a bundle
            // holding neither extra sends no request and leaves the views unbound.
            if (matchInfo == null) {
                int matchId = bundle.getInt("match_id");
                if (matchId > 0) {
                    presenter = new MatchPresenterImpl(this);
                    presenter.loadMatchDetail(matchId);
                }
            }
        }
    }

    @Override
    protected void initialEvent() {
        // The content card may open the match; the match-info row opens the events view with the
        // current bean.
        contentLayout.setOnClickListener(view -> onActionClick(view));
        matchInfoLayout.setOnClickListener(view -> onMatchInfoClick(view));
    }

    private void onActionClick(View v) {
        if (matchInfo == null) {
            return;
        }

        // Statuses 0, 1 and 2 ignore the tap. Every other status, including any outside 0 to 11,
        // opens the match by its id through MatchNavigator.
        if (matchInfo.getStatus() == 0
                || matchInfo.getStatus() == 1
                || matchInfo.getStatus() == 2) {
            return;
        }

        MatchNavigator.getInstance().openMatch(this, matchInfo.getMatchId());
    }

    private void onMatchInfoClick(View v) {
        EventsViewActivity.start(matchInfo);
    }

    private void bindData() {
        if (matchInfo == null) {
            return;
        }

        // The formatters are built on each call. dateFormat, with minute precision, serves the
        // apply and start times; dateFormat1 adds seconds for the commit time.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        titleText.setText(matchInfo.getRoomName());

        ((com.bumptech.glide.RequestBuilder) Glide.with(mContext).load(matchInfo.getIcon())
                .error(R.drawable.ic_avatar_third_match))
                .into(avatarImage);

        // The describe line is built as server, then mode, then enrolment, each joined by two
        // spaces, a bar and two spaces, and a segment is skipped when empty. For example, serverId
        // 2, roomMode 3 and 5 of 8 enrolled give the second server string, then the team label,
        // then the enrolled label with 5/8. Any serverId other than 2 keeps the first server
        // string.
        String serverString = mContext.getResources().getString(R.string.server_qq);
        if (matchInfo.getServerId() == 2) {
            serverString = mContext.getResources().getString(R.string.server_wechat);
        }
        String playSystemStr = "";
        // Only modes 1, 3 and 4 have labels; any other mode leaves the string empty, so its
        // segment is dropped.
        switch (matchInfo.getRoomMode()) {
            case 1:
                playSystemStr = mContext.getString(R.string.competition_system_single);
                break;
            case 3:
                playSystemStr = mContext.getString(R.string.competition_system_team);
                break;
            case 4:
                playSystemStr = mContext.getString(R.string.competition_system_double);
                break;
        }

        String peopleStr = "";
        // A player limit of 0 or less drops the enrolment segment.
        if (matchInfo.getPlayerNum() > 0) {
            peopleStr = mContext.getResources().getString(R.string.enrolled) + " "
                    + matchInfo.getEnrollCount() + "/" + matchInfo.getPlayerNum();
        }
        if (!TextUtils.isEmpty(playSystemStr)) {
            serverString += "  |  " + playSystemStr;
        }
        if (!TextUtils.isEmpty(peopleStr)) {
            serverString += "  |  " + peopleStr;
        }
        describeText.setText(serverString);

        String ticketStr;
        // For statuses 0 to 2 the ticket shows the entry price followed by the currency unit,
        // labelled by bonusType: 0 gets the rank-match label and any other value the kill-match
        // label. Later statuses use the first ticket config as name x count, e.g. name Gold with
        // count 2 gives "Gold x 2". A null or empty config list shows the free-ticket text.
        if (matchInfo.getStatus() == 0
                || matchInfo.getStatus() == 1
                || matchInfo.getStatus() == 2) {
            String ticketMoneyStr = String.valueOf(matchInfo.getTicket());
            ticketStr = matchInfo.getBonusType() == 0
                    ? mContext.getString(R.string.rank_match_ticket_colon) + ticketMoneyStr + mContext.getString(R.string.unit_cny)
                    : mContext.getString(R.string.kill_match_ticket_colon) + ticketMoneyStr + mContext.getString(R.string.unit_cny);
        } else {
            ArrayList<MatchHomeBean.ListBean.TicketTypeConf> ticketTypeConfList = matchInfo.getTicketTypeConf();
            if (ticketTypeConfList != null && ticketTypeConfList.size() > 0) {
                MatchHomeBean.ListBean.TicketTypeConf ticketTypeConf = ticketTypeConfList.get(0);
                // A null or empty name leaves only " x " and the count.
                String ticketNameStr = !TextUtils.isEmpty(ticketTypeConf.getTicketName()) ?
                        ticketTypeConf.getTicketName() : "";
                ticketStr = ticketNameStr + " x " + ticketTypeConf.getTicketCount();
            } else {
                ticketStr = mContext.getString(R.string.free_ticket);
            }
        }
        ticketText.setText(ticketStr);

        // The bonus arrives in cents. ROUND_DOWN truncates anything past two decimals instead of
        // rounding it: a value of 12.349 after the division shows 12.34, and 1250 cents shows
        // 12.50.
        BigDecimal bonusBigDecimal = BigDecimal.valueOf(matchInfo.getBonusAmount() / 100.0);
        bonusBigDecimal = bonusBigDecimal.setScale(2, BigDecimal.ROUND_DOWN);

        bonusText.setText(decimalFormat.format(bonusBigDecimal));

        // Times are in seconds and long, which matters for multiplying by 1000 because an int
        // overflows once seconds exceed 2,147,483. The start time below gets long arithmetic too,
        // from 1000L.
        long applyTime = matchInfo.getEnrollTime() * 1000;
        String dateString = dateFormat.format(new Date(applyTime));
        applyTimeText.setText(dateString);

        // Seconds become milliseconds because Date counts milliseconds since the epoch; the start
        // time uses the same minute-precision format as the apply time.
        long startTime = matchInfo.getStartTime() * 1000L;
        dateString = dateFormat.format(new Date(startTime));
        startTimeText.setText(dateString);

        // Each branch sets the top label, the state text and its colour, and the audit-reason pair
        // together, so every status from 0 to 11 leaves all of them in a known state. A status
        // outside 0 to 11 changes none of them and keeps whatever they held before.
        switch (matchInfo.getStatus()) {
            case 0: {
                stateTopText.setVisibility(View.GONE);
                stateText.setText(mContext.getString(R.string.wait_audit));
                stateText.setTextColor(mContext.getResources().getColor(R.color.color_ff2b60));

                auditRefusedReasonLabel.setVisibility(View.GONE);
                auditRefusedReasonText.setVisibility(View.GONE);
                break;
            }
            // Status 1 is the only branch that shows the audit-reason row, filled from the audit
            // note, and it uses the red failure header.
            case 1: {
                stateTopText.setVisibility(View.VISIBLE);
                stateTopText.setText(mContext.getString(R.string.create_failed));
                stateTopText.setTextColor(mContext.getResources().getColor(R.color.color_ff2b60));

                stateText.setText(mContext.getString(R.string.audit_refused));
                stateText.setTextColor(mContext.getResources().getColor(R.color.color_ff2b60));

                auditRefusedReasonLabel.setVisibility(View.VISIBLE);
                auditRefusedReasonText.setVisibility(View.VISIBLE);
                auditRefusedReasonText.setText(matchInfo.getAuditNote());
                break;
            }
            case 2: {
                stateTopText.setVisibility(View.GONE);
                stateText.setText(mContext.getString(R.string.wait_bind_match));
                stateText.setTextColor(mContext.getResources().getColor(R.color.color_ff2b60));

                auditRefusedReasonLabel.setVisibility(View.GONE);
                auditRefusedReasonText.setVisibility(View.GONE);
                break;
            }
            // Statuses 3 to 11 share the green success header. From 7 onward the state text turns
            // white instead of green.
            case 3: {
                stateTopText.setVisibility(View.VISIBLE);
                stateTopText.setText(mContext.getString(R.string.create_succeed));
                stateTopText.setTextColor(mContext.getResources().getColor(R.color.color_21c85f));

                stateText.setText(mContext.getString(R.string.event_waiting));
                stateText.setTextColor(mContext.getResources().getColor(R.color.color_21c85f));

                auditRefusedReasonLabel.setVisibility(View.GONE);
                auditRefusedReasonText.setVisibility(View.GONE);
                break;
            }
            case 4: {
                stateTopText.setVisibility(View.VISIBLE);
                stateTopText.setText(mContext.getString(R.string.create_succeed));
                stateTopText.setTextColor(mContext.getResources().getColor(R.color.color_21c85f));

                stateText.setText(mContext.getString(R.string.ordering));
                stateText.setTextColor(mContext.getResources().getColor(R.color.color_21c85f));

                auditRefusedReasonLabel.setVisibility(View.GONE);
                auditRefusedReasonText.setVisibility(View.GONE);
                break;
            }
            case 5: {
                stateTopText.setVisibility(View.VISIBLE);
                stateTopText.setText(mContext.getString(R.string.create_succeed));
                stateTopText.setTextColor(mContext.getResources().getColor(R.color.color_21c85f));

                stateText.setText(mContext.getString(R.string.enrolling));
                stateText.setTextColor(mContext.getResources().getColor(R.color.color_21c85f));

                auditRefusedReasonLabel.setVisibility(View.GONE);
                auditRefusedReasonText.setVisibility(View.GONE);
                break;
            }
            case 6: {
                stateTopText.setVisibility(View.VISIBLE);
                stateTopText.setText(mContext.getString(R.string.create_succeed));
                stateTopText.setTextColor(mContext.getResources().getColor(R.color.color_21c85f));

                stateText.setText(mContext.getString(R.string.underway));
                stateText.setTextColor(mContext.getResources().getColor(R.color.color_21c85f));

                auditRefusedReasonLabel.setVisibility(View.GONE);
                auditRefusedReasonText.setVisibility(View.GONE);
                break;
            }
            case 7: {
                stateTopText.setVisibility(View.VISIBLE);
                stateTopText.setText(mContext.getString(R.string.create_succeed));
                stateTopText.setTextColor(mContext.getResources().getColor(R.color.color_21c85f));

                stateText.setText(mContext.getString(R.string.wait_settle_accounts));
                stateText.setTextColor(mContext.getResources().getColor(R.color.white));

                auditRefusedReasonLabel.setVisibility(View.GONE);
                auditRefusedReasonText.setVisibility(View.GONE);
                break;
            }
            case 8: {
                stateTopText.setVisibility(View.VISIBLE);
                stateTopText.setText(mContext.getString(R.string.create_succeed));
                stateTopText.setTextColor(mContext.getResources().getColor(R.color.color_21c85f));

                stateText.setText(mContext.getString(R.string.match_ended));
                stateText.setTextColor(mContext.getResources().getColor(R.color.white));

                auditRefusedReasonLabel.setVisibility(View.GONE);
                auditRefusedReasonText.setVisibility(View.GONE);
                break;
            }
            case 9: {
                stateTopText.setVisibility(View.VISIBLE);
                stateTopText.setText(mContext.getString(R.string.create_succeed));
                stateTopText.setTextColor(mContext.getResources().getColor(R.color.color_21c85f));

                stateText.setText(mContext.getString(R.string.settle_accounts_exception));
                stateText.setTextColor(mContext.getResources().getColor(R.color.white));

                auditRefusedReasonLabel.setVisibility(View.GONE);
                auditRefusedReasonText.setVisibility(View.GONE);
                break;
            }
            case 10: {
                stateTopText.setVisibility(View.VISIBLE);
                stateTopText.setText(mContext.getString(R.string.create_succeed));
                stateTopText.setTextColor(mContext.getResources().getColor(R.color.color_21c85f));

                stateText.setText(mContext.getString(R.string.match_flow));
                stateText.setTextColor(mContext.getResources().getColor(R.color.white));

                auditRefusedReasonLabel.setVisibility(View.GONE);
                auditRefusedReasonText.setVisibility(View.GONE);
                break;
            }
            case 11: {
                stateTopText.setVisibility(View.VISIBLE);
                stateTopText.setText(mContext.getString(R.string.create_succeed));
                stateTopText.setTextColor(mContext.getResources().getColor(R.color.color_21c85f));

                stateText.setText(mContext.getString(R.string.match_tape_out));
                stateText.setTextColor(mContext.getResources().getColor(R.color.white));

                auditRefusedReasonLabel.setVisibility(View.GONE);
                auditRefusedReasonText.setVisibility(View.GONE);
                break;
            }
        }

        // The refund label and text are shown or hidden as a pair; only their visibility is set
        // here.
        if (matchInfo.isHaveRefund()) {
            refundExplainLabel.setVisibility(View.VISIBLE);
            refundExplainText.setVisibility(View.VISIBLE);
        } else {
            refundExplainLabel.setVisibility(View.GONE);
            refundExplainText.setVisibility(View.GONE);
        }

        // A zero or negative id is shown as "- -".
        int matchId = matchInfo.getMatchId();
        if (matchId > 0) {
            matchIdText.setText(String.valueOf(matchId));
        } else {
            matchIdText.setText("- -");
        }

        // The cast to long happens before the multiplication, so the product is computed in long.
        // The string is formatted even when it goes unused, but the row appears only for a
        // positive time, so a createTime of 0 hides it.
        long commitTime = (long)matchInfo.getCreateTime() * 1000;
        String commitTimeStr = dateFormat1.format(new Date(commitTime));
        if (commitTime > 0) {
            commitTimeLabel.setVisibility(View.VISIBLE);
            commitTimeText.setVisibility(View.VISIBLE);
            commitTimeText.setText(commitTimeStr);
        } else {
            commitTimeLabel.setVisibility(View.GONE);
            commitTimeText.setVisibility(View.GONE);
        }
    }

    /**
     * Receives the result of the id path in initialData. It stores the loaded match first, so that
     * the click handlers see it, and then fills the views.
     */
    @Override
    public void showMatchDetail(MatchHomeBean.ListBean data) {
        if (isDestroy(this)) {
            return;
        }

        matchInfo = data;
        bindData();
    }

    @Override
    public void onFinish() {
        if (isDestroy(this)) {
            return;
        }

        MonkeyLoadingDialog.displayLoading(this);
    }

    @Override
    public void onRetry() {
        MonkeyLoadingDialog.dismissInstance();
    }

    @Override
    public void onResponse(Call call) {
        addCallToList(call);
    }

    /**
     * Binds every view field by id. initialView calls it, so the fields are set before bindData or
     * the listeners in initialEvent use them.
     */
    private void bindViews() {
        contentLayout = (ConstraintLayout) findViewById(R.id.cl_content);
        gameIcon = (ImageView) findViewById(R.id.iv_game);
        gameNameText = (TextView) findViewById(R.id.tv_game);
        stateTopText = (TextView) findViewById(R.id.tv_state0);
        avatarImage = (RoundedImageView) findViewById(R.id.iv_avatar);
        titleText = (TextView) findViewById(R.id.tv_title);
        describeText = (TextView) findViewById(R.id.tv_describe);
        ticketText = (TextView) findViewById(R.id.tv_ticket);
        stateText = (TextView) findViewById(R.id.tv_state1);
        bonusLeftLabel = (TextView) findViewById(R.id.tv_bonus_left);
        bonusText = (NumberRegularTextView) findViewById(R.id.tv_bonus);
        applyTimeLeftLabel = (TextView) findViewById(R.id.tv_apply_time_left);
        applyTimeText = (NumberRegularTextView) findViewById(R.id.tv_apply_time);
        startTimeLeftLabel = (TextView) findViewById(R.id.tv_start_time_left);
        startTimeText = (NumberRegularTextView) findViewById(R.id.tv_start_time);
        refundExplainLabel = (TextView) findViewById(R.id.tv_refund_explain_left);
        refundExplainText = (TextView) findViewById(R.id.tv_refund_explain);
        auditRefusedReasonLabel = (TextView) findViewById(R.id.tv_audit_refused_reason_left);
        auditRefusedReasonText = (TextView) findViewById(R.id.tv_audit_refused_reason);
        divider = findViewById(R.id.v_line);
        matchInfoText = (TextView) findViewById(R.id.tv_match_info);
        matchIdLabel = (TextView) findViewById(R.id.tv_match_id_left);
        matchIdText = (TextView) findViewById(R.id.tv_match_id);
        commitTimeLabel = (TextView) findViewById(R.id.tv_commit_time_left);
        commitTimeText = (TextView) findViewById(R.id.tv_commit_time);
        commitMatchInfoLabel = (TextView) findViewById(R.id.tv_commit_match_info_left);
        matchInfoLayout = (LinearLayout) findViewById(R.id.ll_match_info);
    }

}
