/*
 * Shows a user's entered events with room name, game name and per-game icon, room mode text and
 * ticket cost. The mode fixed at construction decides the rest of the row. MODE_ACTIVE shows the
 * started image; any other mode shows a CountdownView running toward either the enrollment end or
 * the start. When a countdown finishes, the adapter calls the single listener set through
 * setCountdownEndListener.
 */
package tv.telnevia.vs.profile.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.data.GameEvent;
import tv.telnevia.vs.data.TicketTypeBean;
import tv.telnevia.vs.view.countdownview.CountdownConfig;
import tv.telnevia.vs.view.countdownview.CountdownView;

public class EntryRecordAdapter extends BaseQuickAdapter<GameEvent, BaseViewHolder> {

    /**
     * Only MODE_ACTIVE is compared, so MODE_ENDED and any other value take the countdown branch.
     */
    public static final int MODE_ACTIVE = 1;
    public static final int MODE_ENDED = 2;
    /**
     * Null until set; countdown ends are dropped while it is unset.
     */
    private CountdownEndListener endListener;

    public interface CountdownEndListener{
        void onEnd();
    }
    private int mode;

    public EntryRecordAdapter(List<GameEvent> data, int mode){
        super(R.layout.item_entry_record, data);
        this.mode = mode;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, GameEvent gameEvent) {
        convertEntry(holder, gameEvent);

    }

    protected void convertEntry(@NonNull BaseViewHolder holder, GameEvent gameEvent){
        TextView tvEventName = holder.getView(R.id.event_name_txt);
        TextView tvGameName = holder.getView(R.id.game_name_txt);
        TextView tvGameModel = holder.getView(R.id.game_model_txt);
        TextView tvTicket = holder.getView(R.id.game_ticket_txt);
        ImageView ivEventStatus = holder.getView(R.id.event_started_img);
        CountdownView tvStartTime = holder.getView(R.id.txt_start_time);
        // Each bind gives the countdown a fresh config with auto reset turned on.
        tvStartTime.setConfig(new CountdownConfig.Builder()
                .setAutoReset(true).build());
        tvEventName.setText(gameEvent.getRoomName());
        tvGameName.setText(gameEvent.getGameName());
        // Game ids 1 to 4 get an icon; other ids set no drawable here.
        switch (gameEvent.getGameId()) {
            case 1:
                tvGameName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_peace_48x48, 0, 0, 0);
                break;

            case 2:
                tvGameName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_paopao_48x48, 0, 0, 0);
                break;

            case 3:
                tvGameName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_nba_48x48, 0, 0, 0);
                break;

            case 4:
                tvGameName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_ddz_48x48, 0, 0, 0);
                break;
        }

        // Room modes 1 to 4 map to array indexes 0 to 3, so room_mode needs at least four entries.
        // Other modes set no text.
        String[] roomModeArr = mContext.getResources().getStringArray(R.array.room_mode);
        switch (gameEvent.getRoomMode()) {
            case 1:
                tvGameModel.setText(roomModeArr[0]);
                break;

            case 2:
                tvGameModel.setText(roomModeArr[1]);
                break;

            case 3:
                tvGameModel.setText(roomModeArr[2]);
                break;

            case 4:
                tvGameModel.setText(roomModeArr[3]);
                break;
        }

        List<TicketTypeBean> ticketTypeConf = gameEvent.getTicketTypeConf();
        String txtFree = "免费";
        // Only the first ticket config is shown. A count of 0 shows the free label; otherwise the
        // text is the count, the unit character and the name, so 2 with name X gives "2张X".
        if(ticketTypeConf != null && ticketTypeConf.size() > 0){
            TicketTypeBean bean = ticketTypeConf.get(0);
            tvTicket.setText(bean.getTicketCount() == 0 ?
                    txtFree : bean.getTicketCount() + "张" + bean.getTicketName());

        }else{
            tvTicket.setText(txtFree);
        }

        if(mode == MODE_ACTIVE){
            ivEventStatus.setVisibility(View.VISIBLE);
            tvStartTime.setVisibility(View.GONE);
        }else{
            ivEventStatus.setVisibility(View.GONE);
            tvStartTime.setVisibility(View.VISIBLE);

            // Before enrollment times out, the countdown runs to the enrollment end; after that,
            // it runs to the event start.
            tvStartTime.setRemainingTime(gameEvent.enrollTimeOut() ? gameEvent.getStartInterval() : gameEvent.getEnrollEndInterval());
            // The row's listener is replaced on each bind, and the adapter callback it reaches
            // carries no row information.
            tvStartTime.setOnCountdownEndListener(countdownView -> onCountdownEnd(countdownView));
        }

    }

    private void onCountdownEnd(CountdownView countdownView){
        if(endListener != null){
            endListener.onEnd();
        }
    }

    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void setCountdownEndListener(CountdownEndListener listener){
        this.endListener = listener;
    }
}
