/*
 * Shows the confirmation screen after a user-created event is submitted, filled from a
 * MatchHomeBean.ListBean passed in the launch Bundle. initialView binds every view and hides the
 * optional rows (refund, audit reason, divider, match id, password and recreate buttons).
 * initialData then reads the match and fills the title, icon, summary line, entry fee, prize,
 * times and the status block, assuming the views were bound first. The two bottom buttons either
 * return to the third-party match home or reopen the event editor with the same match, closing
 * this screen either way.
 */
package tv.telnevia.vs.profile;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.match.MatchHomeBean;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.ViewUtils;
import tv.telnevia.vs.match.ThirdMatchHomeActivity;
import tv.telnevia.vs.view.textview.NumberRegularTextView;

public class EventsEditSucceedActivity extends BaseUIActivity implements View.OnClickListener{

    private ImageView gameIcon;
    private TextView gameName;
    private TextView statusText;

    private RoundedImageView avatar;
    private TextView titleText;
    private TextView describeText;
    private TextView ticketText;
    private TextView stateText;
    private TextView bonusLeftText;
    private TextView applyTimeLeftText;
    private TextView startTimeLeftText;
    private TextView refundExplainLeftText;
    private TextView auditRefusedLeftText;

    private NumberRegularTextView bonusText;
    private NumberRegularTextView applyTimeText;
    private NumberRegularTextView startTimeText;

    private TextView refundExplainText;
    private TextView auditRefusedText;
    private TextView matchIdText;

    private Button passwordButton;
    private Button recreateButton;

    private LottieAnimationView lottieView;

    private View dividerLine;

    private Button leftButton, rightButton;

    /**
     * Reused for both the enroll and start times, in the device's default locale.
     */
    private SimpleDateFormat dateFormat;
    /**
     * Always renders two decimals, so a prize of 5 yuan shows as 5.00.
     */
    private DecimalFormat decimalFormat;

    /**
     * Stays null when the Bundle lacks the extra; initialData then leaves the screen unfilled and
     * onClick ignores both buttons.
     */
    private MatchHomeBean.ListBean match;

    /**
     * Callers must put the match as a Serializable under "extra_params", the key initialData reads
     * back.
     */
    public static void start(Bundle data){
        ActivityUtils.startActivity(data, EventsEditSucceedActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_events_edit_succeed;
    }


    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle("提交成功");

        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        decimalFormat = new DecimalFormat("0.00");


        lottieView = findViewById(R.id.lottie);

        gameIcon = findViewById(R.id.iv_game);
        gameName = findViewById(R.id.tv_game);
        statusText = findViewById(R.id.tv_state0);

        avatar = findViewById(R.id.iv_avatar);
        titleText = findViewById(R.id.tv_title);
        describeText = findViewById(R.id.tv_describe);
        ticketText = findViewById(R.id.tv_ticket);
        stateText = findViewById(R.id.tv_state1);
        bonusLeftText = findViewById(R.id.tv_bonus_left);
        bonusText = findViewById(R.id.tv_bonus);
        applyTimeLeftText = findViewById(R.id.tv_apply_time_left);
        applyTimeText = findViewById(R.id.tv_apply_time);
        startTimeLeftText = findViewById(R.id.tv_start_time_left);
        startTimeText = findViewById(R.id.tv_start_time);

        refundExplainLeftText = findViewById(R.id.tv_refund_explain_left);
        refundExplainText = findViewById(R.id.tv_refund_explain);
        auditRefusedLeftText = findViewById(R.id.tv_audit_refused_reason_left);
        auditRefusedText = findViewById(R.id.tv_audit_refused_reason);

        dividerLine = findViewById(R.id.v_line);

        matchIdText = findViewById(R.id.tv_match_id);
        passwordButton = findViewById(R.id.btn_password);
        recreateButton = findViewById(R.id.btn_recreate);

        // These rows start hidden; only the status switch in initialData brings some of them back,
        // so an unknown status leaves them all gone.
        ViewUtils.setVisibleOrGone(refundExplainLeftText, false);
        ViewUtils.setVisibleOrGone(refundExplainText, false);
        ViewUtils.setVisibleOrGone(auditRefusedLeftText, false);
        ViewUtils.setVisibleOrGone(auditRefusedText, false);
        ViewUtils.setVisibleOrGone(dividerLine, false);
        ViewUtils.setVisibleOrGone(matchIdText, false);
        ViewUtils.setVisibleOrGone(passwordButton, false);
        ViewUtils.setVisibleOrGone(recreateButton, false);

        leftButton = findViewById(R.id.btn_left);
        rightButton = findViewById(R.id.btn_right);

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    @Override
    protected void initialData() {
        super.initialData();

        Bundle data = getIntent().getExtras();
        if(data != null){
            match = (MatchHomeBean.ListBean) data.getSerializable("extra_params");
        }

        // Nothing below runs without a match, so every view keeps its layout defaults.
        if(match == null) return;

        titleText.setText(match.getRoomName());

        // Falls back to the default third-match avatar when the icon URL fails to load.
        Glide.with(mContext).load(match.getIcon()).error(R.drawable.ic_avatar_third_match).into(avatar);

        // This local String shadows the describeText field; the field is written through
        // this.describeText once the summary is built.
        String describeText = mContext.getResources().getString(R.string.server_qq);
        // The QQ server label is the default, and only server id 2 switches it to the WeChat
        // label.
        if(match.getServerId() == 2){
            describeText = mContext.getResources().getString(R.string.server_wechat);
        }
        String mode = "";
        // Room modes other than 1, 3 and 4 leave mode empty, so no mode segment is added.
        switch (match.getRoomMode()){
            case 1:
                mode = mContext.getString(R.string.competition_system_single);
                break;
            case 3:
                mode = mContext.getString(R.string.competition_system_team);
                break;
            case 4:
                mode = mContext.getString(R.string.competition_system_double);
                break;
        }

        String playerNum = "";
        // The enrolled/capacity segment is only built when a capacity exists; with 5 enrolled and
        // a capacity of 10 it reads as the enrolled label, a space, then "5/10".
        if(match.getPlayerNum() > 0){
            playerNum = mContext.getResources().getString(R.string.enrolled) + " " + match.getEnrollCount() + "/" + match.getPlayerNum();
        }

        // Segments join with "  |  " and empty ones are skipped, so a QQ room in mode 1 with no
        // capacity reads "<QQ label>  |  <single label>".
        if(!TextUtils.isEmpty(mode))
            describeText += "  |  "+mode;
        if(!TextUtils.isEmpty(playerNum))
            describeText += "  |  "+playerNum;
        this.describeText.setText(describeText);

        String ticket = "";
        int status = match.getStatus();
        // Statuses 0 to 2 show a cash entry fee whose prefix depends on bonusType: 0 gives the
        // rank-match prefix, anything else the kill-match prefix.
        if(status == 0 || status == 1 || status == 2){
            String ticketCount = String.valueOf(match.getTicket());
            if (match.getBonusType() == 0) {
                ticket = mContext.getString(R.string.rank_match_ticket_colon) + ticketCount + mContext.getString(R.string.unit_cny);
            } else {
                ticket = mContext.getString(R.string.kill_match_ticket_colon) + ticketCount + mContext.getString(R.string.unit_cny);
            }
        }else{
            // Any other status shows the first ticket type only, as "name x count"; a blank name
            // still gives " x 3" for three tickets.
            ArrayList<MatchHomeBean.ListBean.TicketTypeConf> ticketTypeConfList = match.getTicketTypeConf();
            if(ticketTypeConfList != null && ticketTypeConfList.size() > 0){
                MatchHomeBean.ListBean.TicketTypeConf ticketType = ticketTypeConfList.get(0);
                String ticketName = "";
                if(!TextUtils.isEmpty(ticketType.getTicketName())){
                    ticketName = ticketType.getTicketName();
                }
                ticket = ticketName + " x " + ticketType.getTicketCount();
            }else{
                // A null or empty ticket list means free entry.
                ticket = mContext.getString(R.string.free_ticket);
            }
        }
        ticketText.setText(ticket);

        // The amount is in cents: 12345 becomes 123.45. setScale with ROUND_DOWN cuts off any
        // third decimal instead of rounding it.
        BigDecimal bd = BigDecimal.valueOf(match.getBonusAmount() / 100.00d);
        bd = bd.setScale(2, BigDecimal.ROUND_DOWN);
        bonusText.setText(decimalFormat.format(bd));

        // Times arrive in seconds and are scaled to milliseconds for Date; the variable holds
        // milliseconds despite its name.
        long enrollTimeSec = match.getEnrollTime() * 1000L;
        Date enrollTimeDate = new Date(enrollTimeSec);
        String enrollTimeString = dateFormat.format(enrollTimeDate);
        applyTimeText.setText(enrollTimeString);

        long startTimeSec = match.getStartTime() * 1000L;
        Date startTimeDate = new Date(startTimeSec);
        String startTimeString = dateFormat.format(startTimeDate);
        startTimeText.setText(startTimeString);

        // Each branch sets both status labels, the audit reason rows and the match id and password
        // controls, so a status can be shown without depending on what another branch did.
        switch (status) {

            case 0: //正在审核
                statusText.setVisibility(View.GONE);
                stateText.setText(mContext.getString(R.string.wait_audit));
                stateText.setTextColor(mContext.getResources().getColor(R.color.color_ff2b60));
                auditRefusedLeftText.setVisibility(View.GONE);
                auditRefusedText.setVisibility(View.GONE);

                matchIdText.setVisibility(View.GONE);
                passwordButton.setVisibility(View.GONE);
                break;

            case 1: //审核拒绝
                statusText.setVisibility(View.VISIBLE);
                statusText.setText(mContext.getString(R.string.create_failed));
                statusText.setTextColor(mContext.getResources().getColor(R.color.color_ff2b60));
                stateText.setText(mContext.getString(R.string.audit_refused));
                stateText.setTextColor(mContext.getResources().getColor(R.color.color_ff2b60));
                auditRefusedLeftText.setVisibility(View.VISIBLE);
                auditRefusedText.setVisibility(View.VISIBLE);
                auditRefusedText.setText(match.getAuditNote());

                matchIdText.setVisibility(View.GONE);
                passwordButton.setVisibility(View.GONE);
                break;

            case 2: //待绑定比赛
                statusText.setVisibility(View.GONE);
                stateText.setText(mContext.getString(R.string.wait_bind_match));
                stateText.setTextColor(mContext.getResources().getColor(R.color.color_ff2b60));
                auditRefusedLeftText.setVisibility(View.GONE);
                auditRefusedText.setVisibility(View.GONE);

                matchIdText.setVisibility(View.GONE);
                passwordButton.setVisibility(View.GONE);
                break;

            case 3: //创建成功
                statusText.setVisibility(View.VISIBLE);
                statusText.setText(mContext.getString(R.string.create_succeed));
                statusText.setTextColor(mContext.getResources().getColor(R.color.color_21c85f));
                stateText.setText(mContext.getString(R.string.event_waiting));
                stateText.setTextColor(mContext.getResources().getColor(R.color.color_21c85f));
                auditRefusedLeftText.setVisibility(View.GONE);
                auditRefusedText.setVisibility(View.GONE);

                matchIdText.setVisibility(View.VISIBLE);
                // The password button is only offered for a created event that needs a password.
                if(match.needPwd()){
                    passwordButton.setVisibility(View.VISIBLE);
                }else{
                    passwordButton.setVisibility(View.GONE);
                }
                matchIdText.setText(mContext.getString(R.string.event_id)+match.getMatchId());
                break;
        }
    }


    @Override
    protected void initialEvent() {
        super.initialEvent();
        // The check animation is loaded from the asset by name.
        lottieView.setAnimation("succeed_green_oval.json");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.btn_left:
                // Both buttons do nothing until a match has been loaded.
                if(match == null) return;
                ThirdMatchHomeActivity.start(mContext);
                finish();
                break;

            case R.id.btn_right:
                if(match == null) return;
                // Reopens the editor with the same match, then closes this screen so it is not
                // left on the back stack.
                EventsEdit1Activity.start(match);
                finish();
                break;

        }
    }


}
