/*
 * Renders event records in one of two modes chosen at construction. MODE_RESERVE rows show the
 * start date and, depending on the record type, either an enroll-now state with progress text or a
 * cancel-reservation button with a countdown to when enrollment opens. A cancel tap is passed to
 * the CancelReserveListener. MODE_ENROLLED rows show the start date, the user's in-game nick with
 * a platform icon, and a details label with an arrow. The status text colours are kept in a view
 * tag under tv_event_state the first time the cancel style overrides them, and restored when a
 * recycled view returns to the enroll-now style.
 */
package tv.telnevia.vs.profile.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.DateUtils;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.data.EventRecordBean;
import tv.telnevia.vs.view.countdownview.CountdownConfig;
import tv.telnevia.vs.view.countdownview.CountdownView;

public class EventEnrollRecordAdapter extends BaseQuickAdapter<EventRecordBean,BaseViewHolder> {

    public interface CancelReserveListener{
        void onCancelReserve(EventRecordBean bean);
    }

    /**
     * These are the only two modes handled. Any other value sets just the event icon and room
     * name.
     */
    public static final int MODE_RESERVE = 1;
    public static final int MODE_ENROLLED = 2;

    private int mode;
    /**
     * Null until set; cancel taps are dropped while it is unset.
     */
    private CancelReserveListener listener;

    public EventEnrollRecordAdapter(List<EventRecordBean> data, int mode) {
        super(R.layout.item_enroll_record, data);
        this.mode = mode;
    }

    public void setCancelReserveListener(CancelReserveListener listener){
        this.listener = listener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, EventRecordBean eventRecordBean) {
        convertEnrollRecord(holder, eventRecordBean);
    }

    protected void convertEnrollRecord(@NonNull BaseViewHolder holder, EventRecordBean bean){
        ImageView ivType = holder.getView(R.id.iv_type);
        ImageView ivEvent = holder.getView(R.id.iv_event);
        TextView tvDate = holder.getView(R.id.tv_date);
        TextView tvEventName = holder.getView(R.id.tv_event_name);
        TextView tvGameIdNick = holder.getView(R.id.tv_game_nick);
        TextView tvReserveStatus = holder.getView(R.id.tv_event_state);
        CountdownView cvEnrollCountDown = holder.getView(R.id.cv_enroll_time);

        // Only iv_event is checked; the other views are assumed present once it is.
        if(ivEvent == null) return;

        Context context = ivEvent.getContext();
        ImageLoader2.loadImage(context, bean.getMatchIcon(), ivEvent);
        tvEventName.setText(bean.getRoomName());

        switch (mode){
            case MODE_RESERVE:{
                ivType.setImageResource(R.drawable.ic_date_of_appointment);

                // Start time is in seconds. The 1000L makes the product a long, because any
                // seconds value above 2,147,483 would overflow an int when multiplied by 1000.
                tvDate.setText(DateUtils.formatMonthDayTime(bean.getStartTime()*1000L));

                // Only types 1 and 2 are handled; other types leave the status views as they were.
                switch (bean.getType()){
                    case 1:{ //可报名
                        tvReserveStatus.setText(context.getString(R.string.apply_now));
                        // Restores the colours saved by the cancel branch. On a view that has
                        // never shown the cancel style the tag is null, and the layout colours
                        // stay.
                        ColorStateList layoutColors = (ColorStateList) tvReserveStatus.getTag(R.id.tv_event_state);
                        if(layoutColors != null){
                            tvReserveStatus.setTextColor(layoutColors);
                        }
                        tvReserveStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        tvReserveStatus.setBackgroundResource(R.drawable.common_button_selector3);
                        // Clears any cancel listener a recycled view may carry and makes the label
                        // inert.
                        tvReserveStatus.setOnClickListener(null);
                        tvReserveStatus.setClickable(false);
                        // The progress gets a percent sign before formatting, so process 40
                        // becomes "40%" as the format argument.
                        tvGameIdNick.setText(context.getString(R.string.reserve_process,bean.getProcess()+"%"));
                        cvEnrollCountDown.setVisibility(View.GONE);
                        break;
                    }

                    case 2:{ //不可报名 取消预约按钮
                        tvReserveStatus.setText(context.getString(R.string.cancel_reserve));
                        // The original colours are saved only once and before the grey is applied,
                        // so the tag keeps the layout's colours.
                        if(tvReserveStatus.getTag(R.id.tv_event_state) == null){
                            tvReserveStatus.setTag(R.id.tv_event_state, tvReserveStatus.getTextColors());
                        }
                        tvReserveStatus.setTextColor(context.getResources().getColor(R.color.color_9191b0));
                        tvReserveStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        tvReserveStatus.setBackgroundResource(R.drawable.shape_corner_353554_24);
                        cvEnrollCountDown.setVisibility(View.VISIBLE);
                        long currentTime = System.currentTimeMillis();
                        long remainTime = bean.getEnrollTime()*1000L - currentTime;
                        // Whole days until enrollment, using integer division. For example,
                        // 90,000,000 ms is 90,000 s, which gives 1 day, so minutes and seconds are
                        // shown; anything under 86,400,000 ms gives 0 days and hides minutes. A
                        // negative remainder also takes the else branch.
                        long remainDays = (remainTime/1000)/(60*60*24);
                        if(remainDays > 0){
                            cvEnrollCountDown.setConfig(new CountdownConfig.Builder().
                                    setShowMinute(true).
                                    setShowSecond(true).
                                    build());
                        }else{
                            cvEnrollCountDown.setConfig(new CountdownConfig.Builder().
                                    setShowMinute(false).
                                    setShowSecond(true).
                                    build());
                        }
                        // Uses the same currentTime as above, so this equals remainTime.
                        cvEnrollCountDown.setRemainingTime(bean.getEnrollTime()*1000L - currentTime);
                        tvGameIdNick.setText("后可报名");
                        tvReserveStatus.setClickable(true);
                        // The lambda captures this bind's bean, and a rebind replaces it.
                        tvReserveStatus.setOnClickListener(v -> notifyCancelReserve(bean, v));

                        break;
                    }
                }

                break;
            }

            case MODE_ENROLLED:{
                ivType.setImageResource(R.drawable.ic_pk); // vs
                tvDate.setText(DateUtils.formatMonthDayTime(bean.getStartTime()*1000L));
                tvGameIdNick.setText(bean.getUserGameNick());

                // Games other than id 1 get the combined icon. For game 1, server 1 gets one icon
                // and any other server gets the other.
                if (bean.getGameId() != 1) {
                    tvGameIdNick.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_qq_wechat2, 0, 0, 0);
                } else if (bean.getServerId() == 1) {
                    tvGameIdNick.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_qq2, 0, 0, 0);
                } else {
                    tvGameIdNick.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_wechat2, 0, 0, 0);
                }

                tvReserveStatus.setText(context.getString(R.string.check_detail));
                tvReserveStatus.setBackground(null);
                tvReserveStatus.setTextColor(context.getResources().getColor(R.color.color_9191b0));
                tvReserveStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

                // The arrow sits at the end side of the details label, which has no background in
                // this mode.
                tvReserveStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_arrow, 0);
                break;
            }

        }

    }

    /**
     * The view argument is not read; only the bean is passed on.
     */
    private void notifyCancelReserve(EventRecordBean bean, View v){
        if(listener != null){
            listener.onCancelReserve(bean);
        }
    }

}
