/*
 * Binds each SeriesEventBean to a schedule row showing prize text, start date and time, and a
 * state badge chosen from the enroll period, fullness, the user's own status and reservability.
 * One row is highlighted as selected. That selection is either seeded during binding from the
 * first row bound whose self status is 2, or set by setScheduleType, which rebinds all rows. The
 * inherited enabled flag gates setScheduleType and decides between white and grey text on the
 * selected row. The view fields are reassigned on every convert call, so they only hold the views
 * of the row bound most recently.
 */
package tv.telnevia.vs.enroll.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.ScreenUtils;
import tv.telnevia.vs.data.SeriesEventBean;
import tv.telnevia.vs.view.textview.NumberTextView;

public class ScheduleSeriesAdapter extends BaseScheduleAdapter<SeriesEventBean, BaseViewHolder> {

    /**
     * Adapter position of the highlighted row. -1 means nothing is chosen yet, which lets convert
     * adopt the first row bound with self status 2.
     */
    private int selectedPosition = -1;

    private ConstraintLayout contentLayout;
    private ImageView rightArrow;
    private NumberTextView prizeText;
    private ImageView iconImage;
    private NumberTextView dateText;
    private NumberTextView minuteText;
    private TextView stateText;

    private float scale = ScreenUtils.getScale();

    private SimpleDateFormat dateFormat;
    private SimpleDateFormat timeFormat;

    public ScheduleSeriesAdapter() {
        super(R.layout.item_rv_schedule_series);
        // Month-day and 24-hour hour-minute patterns with a fixed locale. Both are applied to the
        // same Date, so one row shows a pair such as "03-07" and "19:30".
        dateFormat = new SimpleDateFormat("MM-dd", Locale.CHINA);
        timeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
    }

    @Override
    protected void convert(BaseViewHolder helper, SeriesEventBean item) {
        contentLayout = helper.getView(R.id.cl_content);
        rightArrow = helper.getView(R.id.iv_right);
        prizeText = helper.getView(R.id.tv_prize);
        iconImage = helper.getView(R.id.iv_icon);
        dateText = helper.getView(R.id.tv_date);
        minuteText = helper.getView(R.id.tv_minute);
        stateText = helper.getView(R.id.tv_state);
        // The position comes from the holder, so the last-row check and the selection comparison
        // both follow the adapter's current data.
        int adapterPosition = helper.getAdapterPosition();

        // The arrow is hidden only on the final row. For example, with 4 events the row at
        // position 3 gets no arrow.
        if (adapterPosition == getData().size() - 1) {
            rightArrow.setVisibility(View.GONE);
        } else {
            rightArrow.setVisibility(View.VISIBLE);
        }
        prizeText.setText(item.getPrize());
        // A start time of 0 means no time is known, so both time views are hidden instead of
        // showing a formatted epoch.
        if (item.getStartTime() == 0) {
            dateText.setVisibility(View.GONE);
            minuteText.setVisibility(View.GONE);
        } else {
            dateText.setVisibility(View.VISIBLE);
            minuteText.setVisibility(View.VISIBLE);
            // The start time is in seconds, and multiplying by 1000 gives the milliseconds Date
            // expects. For example, 1,000 seconds becomes 1,000,000 ms.
            Date date = new Date(item.getStartTime() * 1000);
            String sday = dateFormat.format(date);
            String sminute = timeFormat.format(date);
            dateText.setText(sday);
            minuteText.setText(sminute);
        }
        // Self status 1 shows the icon in place of the state badge. Any other status shows the
        // badge.
        if (item.getSelfStatus() == 1) {
            iconImage.setVisibility(View.VISIBLE);
            stateText.setVisibility(View.GONE);
        } else {
            iconImage.setVisibility(View.GONE);
            stateText.setVisibility(View.VISIBLE);
        }

        // Seeds the selection only once: the first row bound with self status 2 becomes selected
        // while nothing is selected yet. Binding order follows what gets drawn, so this is the
        // first such row to be bound.
        if (item.getSelfStatus() == 2 && selectedPosition == -1) {
            selectedPosition = adapterPosition;
        }

        // During the enroll period the badge text starts white, and the full case then overrides
        // that colour. Full wins over the user's own status 2, which wins over the default
        // can-apply badge.
        if (item.isEnrollPeriod()) {
            stateText.setTextColor(mContext.getResources().getColor(R.color.white));
            if (item.isEnrolledFull()) {
                stateText.setTextColor(mContext.getResources().getColor(R.color.color_585a75));
                stateText.setBackgroundResource(R.drawable.shape_corner_37374d_11dp);
                stateText.setText(mContext.getResources().getString(R.string.already_full));
            } else if (item.getSelfStatus() == 2) {
                stateText.setBackgroundResource(R.drawable.shape_corner_f08127_11dp);
                stateText.setText(mContext.getResources().getString(R.string.applying));
            } else {
                stateText.setBackgroundResource(R.drawable.shape_corner_9859ff_11dp);
                stateText.setText(mContext.getResources().getString(R.string.can_apply));
            }
        } else {
            // Outside the enroll period, full wins over reservable, and when neither applies the
            // badge is hidden. The text colour is set in both visible cases because a recycled
            // view keeps the colour from its previous row.
            if (item.isEnrolledFull()) {
                stateText.setTextColor(mContext.getResources().getColor(R.color.color_585a75));
                stateText.setBackgroundResource(R.drawable.shape_corner_37374d_11dp);
                stateText.setText(mContext.getResources().getString(R.string.already_full));
            } else if (item.canReserve()) {
                stateText.setTextColor(mContext.getResources().getColor(R.color.white));
                stateText.setBackgroundResource(R.drawable.shape_corner_37374d_11dp);
                stateText.setText(mContext.getResources().getString(R.string.can_subscribe));
            } else {
                stateText.setVisibility(View.GONE);
            }
        }

        // The selected row gets a filled background, and its text is white only while enabled;
        // otherwise it is grey like the unselected rows, which use an outline background.
        if (adapterPosition == selectedPosition) {
            contentLayout.setBackground(mContext.getResources().getDrawable(R.drawable.shape_shape_42425e_5dp));
            if (enabled) {
                prizeText.setTextColor(mContext.getResources().getColor(R.color.white));
                dateText.setTextColor(mContext.getResources().getColor(R.color.white));
                minuteText.setTextColor(mContext.getResources().getColor(R.color.white));
            } else {
                prizeText.setTextColor(mContext.getResources().getColor(R.color.color_9ca0ba));
                dateText.setTextColor(mContext.getResources().getColor(R.color.color_9ca0ba));
                minuteText.setTextColor(mContext.getResources().getColor(R.color.color_9ca0ba));
            }
        } else {
            prizeText.setTextColor(mContext.getResources().getColor(R.color.color_9ca0ba));
            dateText.setTextColor(mContext.getResources().getColor(R.color.color_9ca0ba));
            minuteText.setTextColor(mContext.getResources().getColor(R.color.color_9ca0ba));
            contentLayout.setBackground(mContext.getResources().getDrawable(R.drawable.shape_ring_42425e_5dp));
        }
    }

    @Override
    public void setScheduleType(int position) {
        // While disabled the call is ignored and the current highlight stays. Otherwise every row
        // is rebound so that both the old and the new selected row redraw.
        if (!this.enabled) return;
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only stores the flag. Rows pick it up on their next bind, since no redraw is triggered
        // here.
        this.enabled = enabled;
    }
}
