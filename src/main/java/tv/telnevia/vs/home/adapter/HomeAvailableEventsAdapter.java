/*
 * Binds the home page's joinable events to item_quick_take_part rows. bindEventItem fills each row
 * in stages: title and event icon, up to two VIP tags, a type icon chosen from matchType, gameId,
 * gameModeId and roomMode, a time text, a server icon, and a video button. The time shown depends
 * on matchType, and the type branch decides whether showTime holds the start or the end time.
 * Tapping the video button calls playMatchVideo, which opens VideoPlayerActivity using the
 * adapter's context.
 */
package tv.telnevia.vs.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.DateUtils;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.data.GameEvent;
import tv.telnevia.vs.home.VideoPlayerActivity;
import tv.telnevia.vs.utils.AppUtils;

/**
 * 首页我也能参赛赛事适配
 */
public class HomeAvailableEventsAdapter extends BaseQuickAdapter<GameEvent, BaseViewHolder> {

    public HomeAvailableEventsAdapter(@Nullable List<GameEvent> data) {
        super(R.layout.item_quick_take_part, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GameEvent item) {
        bindEventItem(helper, item);
    }

    /**
     * 赛事信息
     */
    protected void bindEventItem(BaseViewHolder helper,  final GameEvent item) {
        TextView tvServer =  helper.getView(R.id.txt_server);
        ImageView imgSeries =  helper.getView(R.id.img_series);
        ImageView ivTime =  helper.getView(R.id.iv_time);
        TextView txtEventTitle = helper.getView(R.id.txt_event_title);
        TextView txtTime =  helper.getView(R.id.txt_time);
        TextView txtServer =  helper.getView(R.id.txt_server);
        final ImageView imgEvent =  helper.getView(R.id.img_event);
        ImageView imgType =  helper.getView(R.id.img_type);
        ImageView imgVideoPlayer =  helper.getView(R.id.img_video_player);
        View lytVipFlags = helper.getView(R.id.lyt_vip_flags);
        // The two tag views are kept in a fixed order, so tag i always goes to view i and tagLimit
        // equals the number of views.
        List<TextView> vipTags = new ArrayList<>();
        vipTags.add((TextView)helper.getView(R.id.txt_vip1));
        vipTags.add((TextView)helper.getView(R.id.txt_vip2));
        Context mContext = tvServer.getContext();

        txtEventTitle.setText(item.getRoomName());
        ImageLoader2.load(mContext, item.getMatchIcon(),
                R.drawable.img_placeholder,
                R.drawable.img_placeholder,
                5, imgEvent);
        //vip标签
        List<String> gameTag = item.getGameTag();
        if (gameTag != null && gameTag.size() > 0) {
            lytVipFlags.setVisibility(View.VISIBLE);
            int tagSize = gameTag.size();
            int tagLimit = vipTags.size();
            // showSize is the smaller of the tag count and the view count. With three tags, only
            // the first two are shown. With one tag, both views are first hidden and only the
            // first is shown again, so a reused row does not keep a stale second tag.
            int showSize = tagSize > tagLimit ? tagLimit : tagSize;
            for (int i = 0; i < tagLimit; i++) {
                vipTags.get(i).setVisibility(View.GONE);
            }
            for (int i = 0; i < showSize; i++) {
                TextView txt = vipTags.get(i);
                txt.setText(gameTag.get(i));
                txt.setVisibility(View.VISIBLE);
            }
        }else {
            lytVipFlags.setVisibility(View.GONE);
        }

        long showTime;
        // For matchType 1 the icon depends on the game, and showTime becomes the end time. For
        // every other matchType the icon depends on roomMode, and showTime becomes the start time.
        if (item.getMatchType() == 1) {
            if (item.getGameId() == 2){
                // For gameId 2 the icon depends only on whether the mode text contains 竞速:
                // ic_speed if it does, ic_prop otherwise.
                if (item.getGameMode().contains("竞速")) {
                    imgType.setImageResource(R.drawable.ic_speed);
                }else {
                    imgType.setImageResource(R.drawable.ic_prop);
                }
            }else {
                // Any mode id not listed below falls back to ic_ranked.
                switch (item.getGameModeId()) {
                    case 13:
                        imgType.setImageResource(R.drawable.ic_bounty);
                        break;
                    case 16:
                        imgType.setImageResource(R.drawable.ic_hyld_team);
                        break;
                    case 15:
                        imgType.setImageResource(R.drawable.ic_single);
                        break;
                    case 17:
                        imgType.setImageResource(R.drawable.ic_colosseum);
                        break;
                    case 12:
                        // Mode 12 picks a different icon for gameId 4 than for every other game.
                        if (item.getGameId() == 4) {
                            imgType.setImageResource(R.drawable.ic_diamond_challenge);
                        }else {
                            imgType.setImageResource(R.drawable.ic_challenge);
                        }
                        break;
                    case 14:
                        imgType.setImageResource(R.drawable.ic_football);
                        break;
                    default:
                        imgType.setImageResource(R.drawable.ic_ranked);
                        break;
                }
            }
            showTime = item.getEndTime();
        } else {
            // In each roomMode case, matchType 3 takes the series variant of the icon.
            switch (item.getRoomMode()) {
                case 1:
                    if (item.getMatchType() == 3) {
                        imgType.setImageResource(R.drawable.ic_series_single);
                    }else {
                        imgType.setImageResource(R.drawable.ic_singlesign);
                    }
                    break;
                case 4:
                    if (item.getMatchType() == 3) {
                        imgType.setImageResource(R.drawable.ic_series_double);
                    }else {
                        imgType.setImageResource(R.drawable.ic_double);
                    }
                    break;
                default:
                    if (item.getMatchType() == 3) {
                        imgType.setImageResource(R.drawable.ic_series_team);
                    }else {
                        imgType.setImageResource(R.drawable.ic_teamsign);
                    }
                    break;
            }
            showTime = item.getStartTime();
        }
        if (item.getMatchType() == 3) {//系列赛
            imgSeries.setVisibility(View.VISIBLE);
            ivTime.setImageResource(R.drawable.ic_calendar);
            // For a series, showTime is the start time, because matchType 3 takes the non-1 branch
            // above. Both dates are formatted as MM.dd and joined by " - ".
            String startTime = DateUtils.formatUnixSecondsWithPattern(showTime, "MM.dd");
            String endTime = DateUtils.formatUnixSecondsWithPattern(item.getEndTime(), "MM.dd");
            txtTime.setText(startTime+" - "+endTime);
        }else {//普通赛事
            imgSeries.setVisibility(View.GONE);
            if (item.getMatchType() == 1) {
                ivTime.setImageResource(R.drawable.ic_time);
                // Here the range runs from enroll time to end time in HH:mm, joined by "-" with no
                // spaces, and showTime is not used.
                String startTime = DateUtils.formatUnixSecondsWithPattern(item.getEnrollTime(), "HH:mm");
                String endTime = DateUtils.formatUnixSecondsWithPattern(item.getEndTime(), "HH:mm");
                txtTime.setText(startTime+"-"+endTime);
            } else {
                ivTime.setImageResource(R.drawable.ic_time);
                // The remaining types show only the start time held in showTime, as HH:mm.
                txtTime.setText(DateUtils.formatUnixSecondsWithPattern(showTime, "HH:mm"));
            }
        }
        // Games 3 and 6 always show the combined icon, and games 4 and 5 clear any drawable a
        // reused row may have carried. Every other game picks its icon from serverId.
        if (item.getGameId() == 3 || item.getGameId() == 6) {
            txtServer.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_qq_wechat, 0, 0, 0);//qq微信
        }else if (item.getGameId() == 4 || item.getGameId() == 5) {
            txtServer.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            if (item.getServerId() == 1) {
                txtServer.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_qqsign, 0, 0, 0);//QQ
            }else {
                txtServer.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_weixinsign, 0, 0, 0);//微信
            }
        }
        String matchVideo = item.getMatchVideo();
        if (TextUtils.isEmpty(matchVideo)) {
            imgVideoPlayer.setVisibility(View.GONE);
        } else {
            imgVideoPlayer.setVisibility(View.VISIBLE);
            // The lambda captures this row's item and replaces the listener left by a previous
            // bind. An empty video URL only hides the button.
            imgVideoPlayer.setOnClickListener(v -> playMatchVideo(item, v));
        }
    }

    private void playMatchVideo(GameEvent event, View view) {
        // Returns without opening the player when isRapidClick reports true.
        if (AppUtils.isRapidClick()) return;
        // Relies on the adapter's mContext being an Activity; the cast fails for any other
        // Context.
        VideoPlayerActivity.start((Activity) mContext, event.getMatchVideo(), event.getMatchDetailIcon(), event.getRoomName());
    }

}
