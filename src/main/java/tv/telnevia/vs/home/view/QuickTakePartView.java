/*
 * Home-page card that shows how many game events the logged-in user can join, and expands to list
 * them. setEvents stores the list and stamps lastRefreshTime, then refreshView sets the title,
 * switch arrow and expandable list for one of three states: logged out, logged in with no events,
 * or logged in with events. Clicks on the card or the arrow go through handleSwitchClick, which
 * either posts a refresh over EventBus, opens the welfare center, starts login, or toggles the
 * list. Expanding and collapsing run paired animations on the arrow, the title scale and the
 * height of an extra image, and the two directions share one height animator.
 */
package tv.telnevia.vs.home.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.model.SettingBean;
import tv.telnevia.vs.browser.BrowserActivity;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.utils.ApplicationUtils;
import tv.telnevia.vs.common.utils.ListUtils;
import tv.telnevia.vs.common.view.KeywordTextView;
import tv.telnevia.vs.data.DataManager;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.GameEvent;
import tv.telnevia.vs.home.adapter.HomeAvailableEventsAdapter;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.profile.b.SmoothInterpolator;
import tv.telnevia.vs.profile.view.ExpandableLayout;
import tv.telnevia.vs.ticket.WelfareCenterActivity;
import tv.telnevia.vs.utils.AppUtils;
import tv.telnevia.vs.utils.MatchNavigator;

/**
 * 快速模块
 *
 */

public class QuickTakePartView extends ConstraintLayout implements View.OnClickListener {
    /**
     * Five minutes in milliseconds (300000). Once this much time has passed since the last
     * setEvents, a logged-in switch click asks for fresh events instead of toggling.
     */
    private final static int refreshIntervalMs = 5 * 60 * 1000;//5分钟
    /**
     * Title scale while expanded, about 0.867 (26/30), so a title sized 30 is drawn like one sized
     * 26.
     */
    float titleScale = 26f / 30;
    /**
     * Built lazily in rotateSwitch and reused on every later toggle.
     */
    RotateAnimation collapseAnimation, expandAnimation;
    ScaleAnimation titleShrinkAnimation, titleGrowAnimation;
    private View cardContent;
    private KeywordTextView titleText;
    private ImageView extraImage;
    private LottieAnimationView backgroundAnimation;
    private ImageView switchButton;
    private RecyclerView scheduleList;
    private HomeAvailableEventsAdapter eventsAdapter;
    private ExpandableLayout expandableLayout;
    private List<GameEvent> events;
    private Context context;
    /**
     * Stays 0 until the first setEvents, so a logged-in click before any data always counts as
     * stale and only posts a refresh.
     */
    private long lastRefreshTime;
    /**
     * Height animator shared by showExtra and collapse. Each cancels the previous one before
     * starting its own, so two update listeners never write the image height at once.
     */
    private ValueAnimator heightAnimator;
    /**
     * 18dp in pixels, recomputed on every expand and collapse. The animator's 0..1 fraction is
     * multiplied by it.
     */
    private int extraFullHeight;

    public QuickTakePartView(Context context) {
        this(context, null);
    }

    public QuickTakePartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickTakePartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The arrow and the whole card share one action. A click is dropped when
        // AppUtils.isRapidClick(1000) reports it as rapid.
        if (id == R.id.btn_switch || id == R.id.card_quick_content) {
            if (!AppUtils.isRapidClick(1000)) {
                handleSwitchClick();
            }
        }
    }


    /**
     * With keepState false and a logged-in user, handleSwitchClick runs right after
     * lastRefreshTime was set, so it skips the stale branch. It then toggles the list, or opens
     * the welfare center when there are no events.
     */
    public void setEvents(List<GameEvent> events, boolean keepState) {
        this.events = events;
        refreshView();
        lastRefreshTime = System.currentTimeMillis();
        if (!keepState) {
            handleSwitchClick();
        }
    }

    public void refreshView() {
        // Returns without changes if the child views were not bound.
        if (switchButton == null) {
            return;
        }
        if (UserSession.isLogin()) {
            if (!ListUtils.isEmpty(events)) {
                if (eventsAdapter != null) {
                    eventsAdapter.replaceData(events);
                }
                if (switchButton.getVisibility() == View.GONE) {
                    switchButton.setVisibility(View.VISIBLE);
                }
                // The count is formatted into the tip, and the same number as text is highlighted
                // in orange.
                int size = events.size();
                String eventTips = context.getString(R.string.quick_tips, size);
                titleText.highlightKeyword(eventTips, "" + size, Color.parseColor("#F98629"));
                // A list that is already open keeps its arrow flipped at 180 degrees. Clearing the
                // running fill-after animation first stops it from drawing over the new rotation.
                if (expandableLayout != null && expandableLayout.isExpanded()) {
                    switchButton.clearAnimation();
                    switchButton.setRotation(180);
                }
            } else {
                // No events: the tip is shown plainly, the list snaps shut without animation, the
                // header is reset and the arrow hidden. Clicks on the card then lead to the
                // welfare center instead of a list.
                String eventTips = context.getString(R.string.quick_tips1);
                titleText.setText(eventTips);
                if (expandableLayout != null && expandableLayout.isExpanded()) {
                    expandableLayout.collapseImmediately();
                }
                resetExtra();
                if (switchButton.getVisibility() == View.VISIBLE) {
                    switchButton.setVisibility(View.GONE);
                }
            }
        } else {
            // Logged out: the events are dropped as well, so after logging back in nothing is
            // listed until setEvents supplies a new list.
            String eventTips = context.getString(R.string.quick_tips2);
            titleText.setText(eventTips);
            switchButton.setVisibility(View.GONE);
            if (expandableLayout.isExpanded()) {
                expandableLayout.collapseImmediately();
            }
            resetExtra();
            events = null;
        }
    }

    private void initViews() {
        // Inflates into this view itself, so the layout's children are found through main.
        View main = LayoutInflater.from(context).inflate(R.layout.layout_category_quick_take_part, this);
        cardContent = main.findViewById(R.id.card_quick_content);
        titleText = main.findViewById(R.id.tv_title);
        extraImage = main.findViewById(R.id.iv_extra);
        backgroundAnimation = main.findViewById(R.id.iv_quick_bg);
        switchButton = main.findViewById(R.id.btn_switch);
        scheduleList = main.findViewById(R.id.list_schedule);
        expandableLayout = main.findViewById(R.id.expandable_layout);

        // Starts with no data; refreshView fills it through replaceData.
        eventsAdapter = new HomeAvailableEventsAdapter(null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        scheduleList.setLayoutManager(linearLayoutManager);
        scheduleList.setAdapter(eventsAdapter);
        eventsAdapter.setOnItemClickListener((adapter, view, position) -> onEventItemClick(adapter, view, position));
        switchButton.setOnClickListener(this::onClick);
        cardContent.setOnClickListener(this::onClick);
        // The background Lottie animation loads quick_bg.json, takes its images from the quick
        // assets folder, and starts as soon as the view is built.
        backgroundAnimation.setImageAssetsFolder("quick");
        backgroundAnimation.setAnimation("quick_bg.json");
        backgroundAnimation.playAnimation();
    }

    private void onEventItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Ignores rapid taps, then opens the match for the tapped event using its match id, cid
        // and collection name.
        if (AppUtils.isRapidClick()) {
            return;
        }
        GameEvent event = (GameEvent) adapter.getItem(position);
        int matchId = event.getMatchId();
        MatchNavigator.getInstance().openMatch(context, matchId, 1, event.getCid(), event.getCollectionName());
    }

    /**
     * If expanded, the layout collapses with animation and collapse() reverses the header visuals.
     * Otherwise expand() runs the header visuals first, then opens the layout.
     */
    private void toggleExpand() {
        if (context != null && expandableLayout != null) {
            if (expandableLayout.isExpanded()) {
                expandableLayout.collapse(true);
                collapse();
            } else {
                expand();
            }
        }
    }

    private void expand() {
        showExtra();
        expandableLayout.expand();
    }

    /**
     * Checks run in order: login, then staleness, then emptiness. Example: logged in and 6 minutes
     * after setEvents, 360000 > 300000, so only a refresh event is posted and the list is not
     * toggled on this click.
     */
    public void handleSwitchClick() {
        if (UserSession.isLogin()) {
            if (System.currentTimeMillis() - lastRefreshTime > refreshIntervalMs) {
                EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_REFRESH_AVAILABLE_EVENTS));
            } else {
                if (ListUtils.isEmpty(events)) {
                    // The config setting fetched here decides between the web welfare page and the
                    // native welfare center.
                    DataManager.getInstance().getConfigSetting(configSetting -> openTicketCenter(configSetting));
                } else {
                    toggleExpand();
                }
            }
        } else {
            UserSession.oneKeyLogin(context);
        }
    }

    private void openTicketCenter(SettingBean configSetting) {
        if (configSetting != null && configSetting.isWebTicketCenter()) {
            // The web page opens only when the context is an Activity that
            // isBaseCompatActivity.isDestroy does not report as destroyed.
            if (context instanceof Activity && !BaseCompatActivity.isDestroy((Activity) context)) {
                BrowserActivity.openUrl(context, ApiUrls.welfarePage);
            }
        } else {
            WelfareCenterActivity.start();
        }
    }

    private void rotateSwitch(boolean toExpand) {
        // Clearing the old animation and resetting rotation to 0 gives each RotateAnimation a
        // fixed base. The animation's angles are applied on top of the view's own rotation.
        switchButton.clearAnimation();
        switchButton.setRotation(0);
        if (toExpand) {
            if (collapseAnimation == null) {
                // With toExpand true, the arrow turns from 180 to 0 degrees around its centre over
                // 400 ms. collapse uses this branch, and fillAfter keeps the final angle.
                collapseAnimation = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                collapseAnimation.setDuration(400);
                collapseAnimation.setFillAfter(true);
                collapseAnimation.setInterpolator(new DecelerateInterpolator());
            }
            switchButton.setRotation(0);
            switchButton.startAnimation(collapseAnimation);
        } else {
            // With toExpand false, the arrow turns from 0 to 180 degrees, flipping it. showExtra
            // uses this branch.
            if (expandAnimation == null) {
                expandAnimation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                expandAnimation.setDuration(400);
                expandAnimation.setFillAfter(true);
                expandAnimation.setInterpolator(new DecelerateInterpolator());
            }
            switchButton.startAnimation(expandAnimation);
        }
    }

    private void showExtra() {
        rotateSwitch(false);
        titleText.clearAnimation();
        if (titleShrinkAnimation == null) {
            // The pivot is the title's top-left (0,0), so the title shrinks toward its start
            // rather than its centre. fillAfter keeps the smaller size.
            titleShrinkAnimation = new ScaleAnimation(1, titleScale, 1, titleScale, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            titleShrinkAnimation.setInterpolator(new DecelerateInterpolator());
            titleShrinkAnimation.setFillAfter(true);
            titleShrinkAnimation.setDuration(150);
        }
        // The expanded title drops to normal weight; collapse and resetExtra restore bold.
        titleText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        titleText.startAnimation(titleShrinkAnimation);
        extraImage.setVisibility(View.VISIBLE);
        int dpValue = 18;
        extraFullHeight = ApplicationUtils.dipToPx(dpValue);
        if (heightAnimator != null) {
            heightAnimator.cancel();
            heightAnimator = null;
        }
        // Grows the extra image from 0 to full height in 120 ms.
        heightAnimator = ValueAnimator.ofFloat(0, 1);
        heightAnimator.setInterpolator(new SmoothInterpolator());
        heightAnimator.setDuration(120);
        heightAnimator.addUpdateListener(this::growExtraHeight);
        heightAnimator.start();
    }

    private void growExtraHeight(ValueAnimator animation) {
        float heightVal = (float) animation.getAnimatedValue();
        // Example: 18dp at density 3 is 54 px, so at fraction 0.5 the image is 27 px tall.
        extraImage.getLayoutParams().height = (int) (extraFullHeight * heightVal);
    }


    private void collapse() {
        rotateSwitch(true);
        titleText.clearAnimation();
        if (titleGrowAnimation == null) {
            titleGrowAnimation =
                    new ScaleAnimation(titleScale, 1f, titleScale, 1f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                            0.0f);
            titleGrowAnimation.setInterpolator(new DecelerateInterpolator());
            titleGrowAnimation.setFillAfter(true);
            titleGrowAnimation.setDuration(150);
        }
        titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        titleText.startAnimation(titleGrowAnimation);
        int dpValue = 18;
        extraFullHeight = ApplicationUtils.dipToPx(dpValue);

        if (heightAnimator != null) {
            heightAnimator.cancel();
            heightAnimator = null;
        }
        // Runs the height from full back to 0 in 120 ms.
        heightAnimator = ValueAnimator.ofFloat(1, 0);
        heightAnimator.setInterpolator(new SmoothInterpolator());
        heightAnimator.setDuration(120);
        heightAnimator.addUpdateListener(this::shrinkExtraHeight);
        heightAnimator.start();

    }

    private void shrinkExtraHeight(ValueAnimator animation) {
        float heightVal = (float) animation.getAnimatedValue();
        int height = (int) (extraFullHeight * heightVal);
        extraImage.getLayoutParams().height = height;
        // The image is hidden once the truncated height reaches 0. At 54 px that happens for any
        // fraction below 1/54, and always on the final frame, whose value is 0.
        if (height == 0) {
            extraImage.setVisibility(View.GONE);
        }
    }

    /**
     * Puts the header straight back to its collapsed look with no animation. Used when the list
     * must close because events ran out or the user logged out.
     */
    private void resetExtra() {
        switchButton.clearAnimation();
        titleText.clearAnimation();
        // Also resets any horizontal text stretch on the title.
        titleText.setTextScaleX(1f);
        titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        extraImage.setVisibility(View.GONE);
        if (heightAnimator != null) {
            heightAnimator.cancel();
            heightAnimator = null;
        }
    }
}
