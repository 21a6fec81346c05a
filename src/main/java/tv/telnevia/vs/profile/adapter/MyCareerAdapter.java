/*
 * Shows the user's past events: game icon, room name, start date, rank and prize. The constructor
 * asks DataManager for the game list and stores it through setGameInfos. Rows bound before that
 * list arrives keep the default avatar icon, since nothing in this class rebinds them. Each event
 * is matched to a game by id to find its icon URL.
 */
package tv.telnevia.vs.profile.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.MessageFormat;
import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.DateUtils;
import tv.telnevia.vs.common.utils.glide.ImageLoader;
import tv.telnevia.vs.data.BonusTextBean;
import tv.telnevia.vs.data.DataManager;
import tv.telnevia.vs.data.GameEvent;
import tv.telnevia.vs.data.GameInfo;

/**
 * 我的赛事*
 */
public class MyCareerAdapter extends BaseQuickAdapter<GameEvent, BaseViewHolder> {

    public MyCareerAdapter(List<GameEvent> data) {
        super(R.layout.item_my_career, data);
        // The callback may run after rows are already drawn, so bindEvent must cope with gameInfos
        // still being null.
        DataManager.getInstance().getGames(this::setGameInfos, false);
    }

    /**
     * Null until the DataManager callback runs; read on every bind.
     */
    private List<GameInfo> gameInfos;

    private void setGameInfos(List<GameInfo> gameInfos) {
        this.gameInfos = gameInfos;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, GameEvent objData) {

        bindEvent(baseViewHolder, objData);
    }

    protected void bindEvent(BaseViewHolder baseViewHolder, GameEvent gameEvent) {
        ImageView gameIcon = baseViewHolder.getView(R.id.game_img);
        TextView gameEventText = baseViewHolder.getView(R.id.event_name_txt);
        TextView eventTimeTxt = baseViewHolder.getView(R.id.event_time_txt);
        TextView rankTxt = baseViewHolder.getView(R.id.rank_key_txt);
        TextView rankNumTxt = baseViewHolder.getView(R.id.rank_value_txt);
        TextView prizeNumTxt = baseViewHolder.getView(R.id.prize_value_txt);
        // Set first so a recycled row never shows the previous event's icon, and kept when no game
        // matches.
        gameIcon.setImageResource(R.drawable.ic_avatar);
        if (gameInfos != null) {
            for (int i = 0; i < gameInfos.size(); i++) {
                // Every entry with a matching id starts a load into the same view.
                if (gameInfos.get(i).getGameId() == gameEvent.getGameId()) {
                    ImageLoader.load(mContext, gameInfos.get(i).icon, R.drawable.ic_avatar, R.drawable.ic_avatar, gameIcon);
                }
            }
        }

        gameEventText.setText(TextUtils.isEmpty(gameEvent.getRoomName()) ? "" : gameEvent.getRoomName());
        // Start time is in Unix seconds and is shown as a date only.
        eventTimeTxt.setText(DateUtils.formatUnixSecondsWithPattern(gameEvent.getStartTime(), "yyyy-MM-dd"));
        // An empty or non-positive rank shows the no-rank label and hides the number view; the
        // blanks in the other label leave room for the number view drawn over it.
        if (TextUtils.isEmpty(gameEvent.getRank()) || Integer.valueOf(gameEvent.getRank()) <= 0) {
            rankTxt.setText("无名次");
            rankNumTxt.setVisibility(View.GONE);
        } else {
            rankTxt.setText("第        名");
            rankNumTxt.setVisibility(View.VISIBLE);

        }
        // The rank text is set in both cases; it is only visible when the rank is positive.
        rankNumTxt.setText(gameEvent.getRank());
        if (gameEvent.getBonusText() != null) {
            prizeNumTxt.setText("无");
            BonusTextBean bonusTextBean = gameEvent.getBonusText();
            if (bonusTextBean.getType() == 1) {
                // Type 1 stores the count in hundredths, and integer division drops the remainder:
                // "250" shows as 2. Other types show the count as given.
                prizeNumTxt.setText(MessageFormat.format("{0} x {1}", bonusTextBean.getPrize_name(), String.valueOf(Integer.parseInt(bonusTextBean.getPrize_count()) / 100)));
            } else {
                prizeNumTxt.setText(MessageFormat.format("{0} x {1}", bonusTextBean.getPrize_name(), String.valueOf(bonusTextBean.getPrize_count())));
            }
        } else {
            prizeNumTxt.setText("无");
        }

    }
}
