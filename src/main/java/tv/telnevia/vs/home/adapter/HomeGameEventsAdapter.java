/*
 * Shows a list of game events as cards, one card per event. For each event it fills in the title,
 * icon, prize, ticket cost, tags, type icon, time, server icon, an optional effect animation and
 * an optional video button. When the match type is 3, a card also gets a horizontal schedule list
 * that the user can expand or fold. The open/close load-animation overrides and
 * setNotDoAnimationCount record their arguments in fields. onViewAttachedToWindow reads those
 * fields through runItemAnimation to decide whether an item that comes into view should animate.
 */
package tv.telnevia.vs.home.adapter;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.animation.BaseAnimation;

import java.util.ArrayList;
import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.DateUtils;
import tv.telnevia.vs.common.utils.LogUtils;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.data.GameEvent;
import tv.telnevia.vs.data.SeriesEventBean;
import tv.telnevia.vs.data.TicketTypeBean;
import tv.telnevia.vs.enroll.adapter.BaseScheduleAdapter;
import tv.telnevia.vs.enroll.adapter.ScheduleAdapter;
import tv.telnevia.vs.enroll.adapter.ScheduleSeriesAdapter;
import tv.telnevia.vs.home.VideoPlayerActivity;
import tv.telnevia.vs.profile.view.ExpandableLayout;
import tv.telnevia.vs.utils.AppUtils;

/**
 * Holds a small amount of animation state next to the superclass's own state, so that this class
 * can decide by itself when an item animates.
 */
public class HomeGameEventsAdapter extends BaseQuickAdapter<GameEvent, BaseViewHolder> {

    /**
     * Layout position of the holder attached most recently, whatever its view type. An item
     * animates only when it attaches at a greater position than this, which in practice means
     * while scrolling toward the end.
     */
    private int lastPosition;
    /**
     * Kept in step with the superclass switch by the three load-animation overrides below, and
     * read by runItemAnimation.
     */
    private boolean loadAnimationOpened = false;
    /**
     * Items at layout positions up to and including this value never animate. setNewData resets it
     * to -1, so after new data every position from 0 up can animate.
     */
    private int notDoAnimationCount;
    private boolean unusedFlag = false;
    private int animDuration = 300;
    /**
     * Set only by openLoadAnimation(BaseAnimation). If only the no-argument openLoadAnimation was
     * called, this stays null and runItemAnimation starts no animators.
     */
    BaseAnimation animation;

    public HomeGameEventsAdapter(List<GameEvent> gameEvents) {
        super(R.layout.item_home_match_adapter1, gameEvents);
    }

    @Override
    protected void convert(BaseViewHolder holder, GameEvent gameEvent) {
        bindEvent(holder, gameEvent);
    }

    /**
     * Header, footer, loading and empty views get full span and never animate. Any other item
     * animates only if it attaches past lastPosition. For example, attaching positions 3 and then
     * 4 animates 4. Scrolling back to 2 then does not animate and sets lastPosition to 2, so
     * position 3 animates again when it reattaches.
     */
    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        int type = holder.getItemViewType();
        if (type == BaseQuickAdapter.EMPTY_VIEW || type == BaseQuickAdapter.FOOTER_VIEW
                || type == BaseQuickAdapter.LOADING_VIEW
                || type == BaseQuickAdapter.HEADER_VIEW) {
            setFullSpan(holder);
        } else {
            if (lastPosition < holder.getLayoutPosition()) {
                runItemAnimation(holder);
            }
        }
        // Updated for every view type, full-span views included, so those views also move the
        // threshold.
        lastPosition = holder.getLayoutPosition();
        LogUtils.d("HomeGameEventsAdapter","position: "+lastPosition);
    }

    /**
     * Saves the animation locally so that runItemAnimation can get the animators from it.
     */
    @Override
    public void openLoadAnimation(BaseAnimation animation) {
        loadAnimationOpened = true;
        this.animation = animation;
        super.openLoadAnimation(animation);
    }

    @Override
    public void openLoadAnimation() {
        super.openLoadAnimation();
        loadAnimationOpened = true;
    }

    @Override
    public void closeLoadAnimation() {
        super.closeLoadAnimation();
        loadAnimationOpened = false;
    }

    public boolean isLoadAnimationOpened() {
        return loadAnimationOpened;
    }

    /**
     * Sets the animation threshold back to -1 after new data is set, so the first rows of the new
     * data animate again.
     */
    @Override
    public void setNewData(List<GameEvent> data) {
        super.setNewData(data);
        notDoAnimationCount = -1;
    }

    @Override
    public void setNotDoAnimationCount(int count) {
        super.setNotDoAnimationCount(count);
        notDoAnimationCount = count;
    }

    /**
     * Every view gets a value on every bind, for both branches of each condition. A recycled card
     * must not keep state from the event it showed before.
     */
    protected void bindEvent(BaseViewHolder helper, final GameEvent
            event) {
        TextView txtServer = helper.getView(R.id.txt_server);
        ImageView imgSeries = helper.getView(R.id.img_series);
        ImageView imgTime = helper.getView(R.id.iv_time);
        TextView txtEventTitle = helper.getView(R.id.txt_event_title);
        TextView txtTicketCost = helper.getView(R.id.txt_ticket_cost);
        TextView txtTime = helper.getView(R.id.txt_time);
        TextView txtServerD = helper.getView(R.id.txt_server);
        TextView txtRewardValue = helper.getView(R.id.txt_reward_value);
        ImageView imgEvent = helper.getView(R.id.img_event);
        ImageView imgType = helper.getView(R.id.img_type);
        ImageView imgFull = helper.getView(R.id.img_full);
        ImageView imgVideoPlayer = helper.getView(R.id.img_video_player);
        View lytVipFlags = helper.getView(R.id.lyt_vip_flags);

        LottieAnimationView animationView = helper.getView(R.id.item_animation);
        // The card may still be playing from its previous event. It is paused here and started
        // again further down only when the new event asks for the effect.
        animationView.pauseAnimation();
        ArrayList<TextView> vipFlagList = new ArrayList<>();
        vipFlagList.add((TextView) helper.getView(R.id.txt_vip1));
        vipFlagList.add((TextView) helper.getView(R.id.txt_vip2));

        Context mContext = txtServer.getContext();
        txtEventTitle.setText(event.getRoomName());
        ImageLoader2.loadRoundedImage(mContext, event.getMatchIcon(),
                R.drawable.img_placeholder, R.drawable.img_placeholder, 5, imgEvent);

        // Label prefix for the ticket line. The ticket count or the free text is appended further
        // down, before txt_ticket_cost is set.
        StringBuffer builder = new StringBuffer("比赛入场券：");
        txtRewardValue.setText(new StringBuffer("比赛奖励：").append(event.getTotalPrize()));

        // For match type 1 the full badge stays hidden even when enrollment is full.
        if (event.getMatchType() == 1 || !event.isEnrolledFull()) {
            imgFull.setVisibility(View.GONE);
        } else {
            imgFull.setVisibility(View.VISIBLE);
        }

        ArrayList<String> gameTag = event.getGameTag();
        if (gameTag != null && gameTag.size() > 0) {
            lytVipFlags.setVisibility(View.VISIBLE);
            int cstFlags = gameTag.size();

            int vipSize = vipFlagList.size();
            // There are only two tag TextViews, so at most the first two tags are shown.
            if(cstFlags > 2){
                cstFlags = 2;
            }

            // Both tag views are hidden first, so a recycled card does not keep extra old tags.
            // With three tags, txt_vip1 and txt_vip2 show the first two. With one tag, only
            // txt_vip1 shows.
            for (int i = 0; i < vipSize; i++) {
                vipFlagList.get(i).setVisibility(View.GONE);
            }

            for (int i = 0; i < cstFlags; i++) {
                TextView view = vipFlagList.get(i);
                view.setText(gameTag.get(i));
                view.setVisibility(View.VISIBLE);
            }
        } else {
            lytVipFlags.setVisibility(View.GONE);
        }

        // Base time for the time text: the end time for match type 1, the start time for every
        // other type.
        long pubTime;
        // For match type 1 the icon is chosen by game id first. For any game id other than 2 or 6
        // it is chosen by game mode id, and unknown modes get ic_ranked.
        if (event.getMatchType() == 1) {
            switch (event.getGameId()) {
                case 2:
                    // This is a substring match on the game mode text, not a match on an id.
                    if (event.getGameMode().contains("竞速"))
                        imgType.setImageResource(R.drawable.ic_speed);
                    else
                        imgType.setImageResource(R.drawable.ic_prop);
                    break;
                case 6:
                    imgType.setImageResource(R.drawable.ic_match_multi);
                    break;
                default:
                    switch (event.getGameModeId()) {
                        case 12:
                            if (event.getGameId() == 4)
                                imgType.setImageResource(R.drawable.ic_diamond_challenge);
                            else
                                imgType.setImageResource(R.drawable.ic_challenge);
                            break;
                        case 13:
                            imgType.setImageResource(R.drawable.ic_bounty);
                            break;
                        case 14:
                            imgType.setImageResource(R.drawable.ic_football);
                            break;
                        case 15:
                            imgType.setImageResource(R.drawable.ic_single);
                            break;
                        case 16:
                            imgType.setImageResource(R.drawable.ic_hyld_team);
                            break;
                        case 17:
                            imgType.setImageResource(R.drawable.ic_colosseum);
                            break;
                        default:
                            imgType.setImageResource(R.drawable.ic_ranked);
                            break;
                    }
                    break;
            }
            pubTime = event.getEndTime();
        } else {
            // For other match types the room mode picks the icon (1, 4 or anything else). Match
            // type 3 uses the ic_series_* variant of each icon.
            switch (event.getRoomMode()) {
                case 1:
                    if (event.getMatchType() == 3)
                        imgType.setImageResource(R.drawable.ic_series_single);
                    else
                        imgType.setImageResource(R.drawable.ic_singlesign);
                    break;
                case 4:
                    if (event.getMatchType() == 3)
                        imgType.setImageResource(R.drawable.ic_series_double);
                    else
                        imgType.setImageResource(R.drawable.ic_double);
                    break;
                default:
                    if (event.getMatchType() == 3)
                        imgType.setImageResource(R.drawable.ic_series_team);
                    else
                        imgType.setImageResource(R.drawable.ic_teamsign);
                    break;
            }
            pubTime = event.getStartTime();
        }

        // Match type 3 shows a date range (MM.dd) from the start time to the end time. Match type
        // 1 shows an HH:mm range from the enroll time to the end time. Other types show only the
        // start time as HH:mm.
        if (event.getMatchType() == 3) {
            imgSeries.setVisibility(View.VISIBLE);
            imgTime.setImageResource(R.drawable.ic_calendar);
            txtTime.setText(DateUtils.formatUnixSecondsWithPattern(pubTime, "MM.dd") + " - " +
                    DateUtils.formatUnixSecondsWithPattern(event.getEndTime(), "MM.dd"));
        } else {
            imgSeries.setVisibility(View.GONE);

            if (event.getMatchType() == 1) {
                imgTime.setImageResource(R.drawable.ic_time);
                txtTime.setText(DateUtils.formatUnixSecondsWithPattern(event.getEnrollTime(), "HH:mm") +
                        "-" + DateUtils.formatUnixSecondsWithPattern(event.getEndTime(), "HH:mm"));
            } else {
                imgTime.setImageResource(R.drawable.ic_time);
                txtTime.setText(DateUtils.formatUnixSecondsWithPattern(pubTime, "HH:mm"));
            }
        }

        // Adds up the ticket counts of all entries but uses the ticket name of the last entry. For
        // example, entries with counts 1 and 2 give 3 with the last entry's name. A null or empty
        // list shows the free text instead.
        if (event.getTicketTypeConf() != null && event.getTicketTypeConf().size() > 0) {
            List<TicketTypeBean> list = event.getTicketTypeConf();
            TicketTypeBean ticketTypeBean = null;
            int size = list.size();
            int tickets = 0;
            for (int i = 0; i < size; i++) {
                ticketTypeBean = list.get(i);
                tickets += ticketTypeBean.getTicketCount();
            }
            if (ticketTypeBean != null) {
                builder.append(mContext.getString(R.string.entry_tickets, tickets, ticketTypeBean.getTicketName()));
            }
        } else {
            builder.append(mContext.getString(R.string.free));
        }
        txtTicketCost.setText(builder);

        // The server icon depends on game id: 3 and 6 share one combined icon, and 4 and 5 show no
        // icon. For other games, server id 1 gets ic_qqsign and any other server id gets
        // ic_weixinsign.
        if (event.getGameId() == 3 ||
                event.getGameId() == 6)
            txtServerD.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_qq_wechat, 0, 0, 0);
        else if (event.getGameId() == 4 ||
                event.getGameId() == 5)
            txtServerD.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        else {
            if (event.getServerId() == 1)
                txtServerD.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_qqsign, 0, 0, 0);
            else
                txtServerD.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_weixinsign, 0, 0, 0);
        }

        bindSchedule(helper, event);

        // The effect animation loads from the "home" assets folder and plays only when
        // getIsShowEffect is positive. Otherwise it is hidden, after the pause done above.
        if (event.getIsShowEffect() > 0) {
            animationView.setVisibility(View.VISIBLE);
            animationView.setImageAssetsFolder("home");
            animationView.setAnimation("home_event_effects.json");
            animationView.playAnimation();
        } else {
            animationView.setVisibility(View.GONE);
        }

        // The click listener is set only when a video URL exists. When the URL is empty the button
        // is gone, so a listener left over from an earlier bind cannot be reached.
        if (TextUtils.isEmpty(event.getMatchVideo())) {
            imgVideoPlayer.setVisibility(View.GONE);
        } else {
            imgVideoPlayer.setVisibility(View.VISIBLE);
            imgVideoPlayer.setOnClickListener(v -> playMatchVideo(event, v));
        }
    }

    /**
     * Ignores quick repeated taps. It casts the adapter's mContext to Activity, so the adapter has
     * to be created with an Activity context.
     */
    private void playMatchVideo(GameEvent event, View v) {
        if (AppUtils.isRapidClick())
            return;

        VideoPlayerActivity.start((Activity) mContext, event.getMatchVideo(),
                event.getMatchDetailIcon(),event.getRoomName());
    }

    /**
     * The schedule list's adapter and layout manager are created only the first time a card is
     * bound. Later binds of the recycled card reuse them and reset the click listener, data and
     * expansion listeners for the new event. Expansion state lives on the GameEvent, so it
     * survives recycling.
     */
    private void bindSchedule(BaseViewHolder helper, GameEvent event) {
        View lytScheduleLayout = helper.getView(R.id.lyt_schedule);
        if (event.getMatchType() == 3) {
            lytScheduleLayout.setVisibility(View.VISIBLE);
            RecyclerView scheduleList = lytScheduleLayout.findViewById(R.id.list_schedule);
            ExpandableLayout expandableLayout = lytScheduleLayout.findViewById(R.id.expandable_layout);
            TextView expandButton = lytScheduleLayout.findViewById(R.id.btn_expand);
            View flyExpand = lytScheduleLayout.findViewById(R.id.btn_expand_clickable);
            Context context = expandButton.getContext();

            if (scheduleList != null) {
                BaseScheduleAdapter adapter = (BaseScheduleAdapter) scheduleList.getAdapter();
                if (adapter == null) {
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(scheduleList.getContext());
                    mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    scheduleList.setLayoutManager(mLayoutManager);
                    adapter = event.getMatchType() == 3
                            ? new ScheduleSeriesAdapter()
                            : new ScheduleAdapter();
                    scheduleList.setAdapter(adapter);
                    adapter.setEnabled(false);
                }

                // Taps on a schedule cell are passed on to the whole card.
                adapter.setOnItemClickListener(
                        (adapter1, view, position) -> onScheduleItemClick(helper, adapter1, view, position));
                adapter.setNewData(event.getMatchSchedules());

                // Applies the expansion state saved on the event. When the card is expanded, the
                // list also scrolls toward the current match.
                if (event.isExpanded()) {
                    expandableLayout.expand();
                    expandButton.setText(context.getString(R.string.fold_event));
                    expandButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_fold, 0);
                    scrollToCurrentMatch(scheduleList, event);
                } else {
                    expandableLayout.collapse();
                    expandButton.setText(context.getString(R.string.expand_event));
                    expandButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand, 0);
                }

                // Scrolls again when the layout reports expansion state 3, so the position holds
                // after the expand animation.
                expandableLayout.setOnExpansionUpdateListener(
                        (expansionFraction, state) -> onScheduleExpansionUpdate(scheduleList, event, expansionFraction, state));

                flyExpand.setOnClickListener(
                        v -> toggleExpand(event, expandButton, context, expandableLayout, v));
            }
        } else {
            lytScheduleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Performs a click on the card's itemView, so tapping a schedule cell acts like tapping the
     * event card.
     */
    private static void onScheduleItemClick(BaseViewHolder helper, BaseQuickAdapter adapter1, View view, int position) {
        helper.itemView.performClick();
    }

    private void onScheduleExpansionUpdate(RecyclerView scheduleList, GameEvent event, float expansionFraction, int state) {
        if (state == 3) {
            scrollToCurrentMatch(scheduleList, event);
        }
    }

    /**
     * Flips the flag on the event first, then updates the button label, the icon and the animated
     * expand or collapse to match the new value.
     */
    private static void toggleExpand(GameEvent event, TextView expandButton, Context context,
                                     ExpandableLayout expandableLayout, View v) {
        event.setExpanded(!event.isExpanded());
        if (event.isExpanded()) {
            expandButton.setText(context.getString(R.string.fold_event));
            expandButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_fold, 0);
            expandableLayout.expand(true);
        } else {
            expandButton.setText(context.getString(R.string.expand_event));
            expandButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand, 0);
            expandableLayout.collapse(true);
        }
    }

    private void scrollToCurrentMatch(RecyclerView scheduleList, GameEvent event) {
        // Scroll to the end when the first schedule with self status 2 lies past the fifth item
        List<SeriesEventBean> scheduleData = event.getMatchSchedules();
        // Holds the 1-based index of the first schedule with self status 2, or 0 when there is
        // none. If that schedule is at index 5, position becomes 6 and the list jumps to its last
        // item. At index 4, position is 5 and nothing scrolls.
        int position = 0;
        for (int i = 0; i < scheduleData.size(); i++) {
            if (scheduleData.get(i).getSelfStatus() == 2) {
                position = i + 1;
                break;
            }
        }
        if (position > 5) {
            scheduleList.scrollToPosition(scheduleData.size() - 1);
        }
    }

    /**
     * Starts animators only when all three hold: the load animation is open, the position is past
     * notDoAnimationCount, and a custom animation was stored. Each animator from that animation is
     * started through the superclass's startAnim, using the holder's layout position.
     */
    private void runItemAnimation(RecyclerView.ViewHolder holder) {
        if (loadAnimationOpened) {
            if (holder.getLayoutPosition() <= notDoAnimationCount) {
                return;
            }
            BaseAnimation animation = null;

            if (this.animation != null) {
                animation = this.animation;
            }
            if (animation == null) {
                return;
            }
            for (Animator anim : animation.getAnimators(holder.itemView)) {
                startAnim(anim, holder.getLayoutPosition());
            }
        }
    }
}
