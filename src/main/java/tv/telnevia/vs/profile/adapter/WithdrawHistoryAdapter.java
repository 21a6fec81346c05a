/*
 * Binds each withdrawal record to a list row that shows its icon, title, amount and time, plus a
 * two-step progress panel whose texts, icons and colours depend on the record's status code.
 * convert passes each row to bindItem, which calls bindViews to point the adapter's shared view
 * fields at the current row before filling them. Those fields are reassigned on every bind, so
 * they are valid only while that row is being bound. The expanded state and the urge button's
 * visibility come from the record, and taps on the expand area and the urge button reach the
 * caller through the adapter's child-click listener.
 */
package tv.telnevia.vs.profile.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.view.RoundedImageView;
import tv.telnevia.vs.profile.network.entity.WithdrawRecordListBean;
import tv.telnevia.vs.view.textview.NumberRegularTextView;

public class WithdrawHistoryAdapter extends BaseQuickAdapter<WithdrawRecordListBean.ListBean, BaseViewHolder> {
    /**
     * These views belong to whichever row was bound last, because bindViews overwrites them at the
     * start of every bindItem call.
     */
    RoundedImageView icon;
    TextView title;
    TextView time;
    NumberRegularTextView money;
    TextView statusText;
    View divider;

    ConstraintLayout expandContent;
    ImageView leftIcon;
    ImageView rightIcon;
    TextView leftStateText;
    TextView rightStateText;
    ImageView progressLine;
    TextView description;
    TextView suggestion;

    TextView expandText;
    ImageView expandIcon;

    Button urgeButton;

    /**
     * Always prints two decimals: 1234 / 100.0 becomes "12.34" and 5 / 100.0 becomes "0.05".
     */
    private DecimalFormat moneyFormat = new DecimalFormat("0.00");
    /**
     * Uses the device's default locale and time zone, with a 24-hour clock and seconds.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.getDefault());

    public WithdrawHistoryAdapter() {
        super(R.layout.item_rv_withdraw_history);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, WithdrawRecordListBean.ListBean item) {
        bindItem(baseViewHolder, item);
    }

    /**
     * bindViews must run first because every later step writes through the fields it sets. Each
     * switch branch assigns all three state strings, so they always have values after the switch.
     */
    protected void bindItem(BaseViewHolder baseViewHolder, WithdrawRecordListBean.ListBean data) {
        bindViews(baseViewHolder);

        Glide.with(mContext).load(data.getIcon()).error(R.drawable.ic_avatar).into(icon);
        title.setText(data.getTitle());
        // Dividing by the double 100.0 keeps the fraction, so 1999 is shown as "19.99".
        money.setText(moneyFormat.format(data.getMoney() / 100.0));
        // createTime is in seconds. Multiplying by the long 1000L gives the milliseconds
        // SimpleDateFormat expects and keeps the product in long range.
        time.setText(timeFormat.format(data.getCreateTime() * 1000L));

        description.setText(data.getWithdrawDescription());

        String statusStr;
        String leftStateTextStr;
        String rightStateTextStr;
        // Codes 3 and 6, and any code not listed, use the grey first-step look. Code 4 turns both
        // steps green, and code 5 marks the first step complete with a red line. Only codes 3 and
        // 6 set the urge button's text and enabled state: 3 enables it, while 6 disables it and
        // greys its text.
        switch (data.getStatus()) {
            case 3:
                statusStr = mContext.getString(R.string.auditing);
                leftStateTextStr = mContext.getString(R.string.apply_auditing);
                rightStateTextStr = mContext.getString(R.string.bonus_wait_grant);

                Glide.with(mContext).load(R.drawable.ic_auditing_grey).into(leftIcon);
                Glide.with(mContext).load(R.drawable.ic_grant_grey).into(rightIcon);
                Glide.with(mContext).load(R.drawable.ic_withdraw_dot_grey).into(progressLine);

                statusText.setTextColor(mContext.getResources().getColor(R.color.white));
                description.setTextColor(mContext.getResources().getColor(R.color.white));
                rightStateText.setTextColor(mContext.getResources().getColor(R.color.color_666684));

                urgeButton.setText(mContext.getString(R.string.urge_audit));
                urgeButton.setEnabled(true);
                urgeButton.setTextColor(mContext.getResources().getColor(R.color.white));

                suggestion.setVisibility(View.GONE);

                break;
            case 5:
                statusStr = mContext.getString(R.string.audit_refused);
                leftStateTextStr = mContext.getString(R.string.audit_completed);
                rightStateTextStr = mContext.getString(R.string.bonus_wait_grant);

                Glide.with(mContext).load(R.drawable.ic_audit_complete_green).into(leftIcon);
                Glide.with(mContext).load(R.drawable.ic_grant_grey).into(rightIcon);
                Glide.with(mContext).load(R.drawable.ic_withdraw_dot_red).into(progressLine);

                statusText.setTextColor(mContext.getResources().getColor(R.color.color_ff2929));
                description.setTextColor(mContext.getResources().getColor(R.color.color_ff2929));
                rightStateText.setTextColor(mContext.getResources().getColor(R.color.color_666684));

                // The suggestion line is shown only for code 5. Every other branch hides it, so a
                // reused row does not keep old text.
                suggestion.setVisibility(View.VISIBLE);
                suggestion.setText(data.getWithdrawFailSuggestion());
                break;
            case 4:
                statusStr = mContext.getString(R.string.audit_approved);
                leftStateTextStr = mContext.getString(R.string.audit_completed);
                rightStateTextStr = mContext.getString(R.string.bonus_granted);

                Glide.with(mContext).load(R.drawable.ic_audit_complete_green).into(leftIcon);
                Glide.with(mContext).load(R.drawable.ic_grant_green).into(rightIcon);
                Glide.with(mContext).load(R.drawable.ic_withdraw_dot_green).into(progressLine);

                statusText.setTextColor(mContext.getResources().getColor(R.color.color_00c768));
                description.setTextColor(mContext.getResources().getColor(R.color.color_00c768));
                rightStateText.setTextColor(mContext.getResources().getColor(R.color.white));

                suggestion.setVisibility(View.GONE);
                break;
            case 6:
                statusStr = mContext.getString(R.string.auditing);
                leftStateTextStr = mContext.getString(R.string.apply_auditing);
                rightStateTextStr = mContext.getString(R.string.bonus_wait_grant);

                Glide.with(mContext).load(R.drawable.ic_auditing_grey).into(leftIcon);
                Glide.with(mContext).load(R.drawable.ic_grant_grey).into(rightIcon);
                Glide.with(mContext).load(R.drawable.ic_withdraw_dot_grey).into(progressLine);

                statusText.setTextColor(mContext.getResources().getColor(R.color.white));
                description.setTextColor(mContext.getResources().getColor(R.color.white));
                rightStateText.setTextColor(mContext.getResources().getColor(R.color.color_666684));

                urgeButton.setText(mContext.getString(R.string.already_urgent_audit));
                urgeButton.setEnabled(false);
                urgeButton.setTextColor(mContext.getResources().getColor(R.color.color_55556E));

                suggestion.setVisibility(View.GONE);
                break;
            default:
                statusStr = mContext.getString(R.string.auditing);
                leftStateTextStr = mContext.getString(R.string.apply_auditing);
                rightStateTextStr = mContext.getString(R.string.bonus_wait_grant);

                Glide.with(mContext).load(R.drawable.ic_auditing_grey).into(leftIcon);
                Glide.with(mContext).load(R.drawable.ic_grant_grey).into(rightIcon);
                Glide.with(mContext).load(R.drawable.ic_withdraw_dot_grey).into(progressLine);

                statusText.setTextColor(mContext.getResources().getColor(R.color.white));
                description.setTextColor(mContext.getResources().getColor(R.color.white));
                rightStateText.setTextColor(mContext.getResources().getColor(R.color.color_666684));

                suggestion.setVisibility(View.GONE);
                break;
        }
        statusText.setText(statusStr);
        leftStateText.setText(leftStateTextStr);
        rightStateText.setText(rightStateTextStr);

        // The flag is read from the record. To open or fold a row, change what isExpand returns on
        // its bean and rebind that row.
        if (data.isExpand()) {
            expandContent.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);

            expandText.setText(mContext.getString(R.string.fold));
            Glide.with(mContext).load(R.drawable.ic_arrow_up_grey).into(expandIcon);
        } else {
            expandContent.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);

            expandText.setText(mContext.getString(R.string.detail));
            Glide.with(mContext).load(R.drawable.ic_arrow_down_grey).into(expandIcon);
        }

        // Code 6 forces the button visible even when the record's flag is off, so an already-urged
        // record still shows the disabled button.
        if (data.isShowUrgentBtn() || data.getStatus() == 6) {
            urgeButton.setVisibility(View.VISIBLE);
        } else {
            urgeButton.setVisibility(View.GONE);
        }

        // Taps on these two ids are reported to the adapter's item child click listener with the
        // row position. The ids must exist in the row layout.
        baseViewHolder.addOnClickListener(R.id.cl_expand);
        baseViewHolder.addOnClickListener(R.id.btn_urge);
    }

    /**
     * getView casts to each field's type, so a layout view of a different type for one of these
     * ids fails here at assignment.
     */
    private void bindViews(BaseViewHolder baseViewHolder) {
        icon = baseViewHolder.getView(R.id.iv_icon);
        title = baseViewHolder.getView(R.id.tv_title);
        time = baseViewHolder.getView(R.id.tv_time);
        money = baseViewHolder.getView(R.id.tv_money);
        statusText = baseViewHolder.getView(R.id.tv_status);
        divider = baseViewHolder.getView(R.id.v_line);

        expandContent = baseViewHolder.getView(R.id.cl_expand_content);
        leftIcon = baseViewHolder.getView(R.id.iv_left);
        rightIcon = baseViewHolder.getView(R.id.iv_right);
        leftStateText = baseViewHolder.getView(R.id.tv_state_left);
        rightStateText = baseViewHolder.getView(R.id.tv_state_right);
        progressLine = baseViewHolder.getView(R.id.iv_line_progress);
        description = baseViewHolder.getView(R.id.tv_description);
        suggestion = baseViewHolder.getView(R.id.tv_suggestion);

        expandText = baseViewHolder.getView(R.id.tv_expand);
        expandIcon = baseViewHolder.getView(R.id.iv_expand);

        urgeButton = baseViewHolder.getView(R.id.btn_urge);
    }
}
