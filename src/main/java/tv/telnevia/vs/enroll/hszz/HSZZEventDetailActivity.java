/*
 * Shows one event from an HSZZEventBean and keeps the screen in step with it. The bean comes from
 * the intent, or from a fetch by match id. It is handed to three tab fragments as arguments and
 * replaced whenever a refresh message for the same match arrives, after which updateViews redraws
 * the header, buttons and the one-time result dialog. Button taps only dispatch: the action button
 * goes straight to the enrol delegate, and the cancel button opens a confirmation dialog whose
 * callback also reaches the delegate.
 */
package tv.telnevia.vs.enroll.hszz;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseFragment;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.DateUtils;
import tv.telnevia.vs.common.utils.DensityUtils;
import tv.telnevia.vs.common.utils.DialogHelper;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.hszz.HSZZEventBean;
import tv.telnevia.vs.data.peace.EnrollResultBean;
import tv.telnevia.vs.enroll.data.CommonEventsModel;
import tv.telnevia.vs.enroll.delegate.HszzEnrollDelegate;
import tv.telnevia.vs.enroll.event.EventApi;
import tv.telnevia.vs.enroll.hszz.fragment.HSZZEventContestantFragment;
import tv.telnevia.vs.enroll.hszz.fragment.HSZZEventRewardFragment;
import tv.telnevia.vs.enroll.hszz.fragment.HSZZMyGameFragment;
import tv.telnevia.vs.enroll.view.HSZZCancelEnrollDialog;
import tv.telnevia.vs.utils.MatchNavigator;

/**
 * 皇室战争赛事详情：赛事信息、底部按钮（预约、报名、进入比赛）与三个页面（奖励、参赛选手、我的比赛）。
 * The bottom button follows the server's bottomButtonStatus and text; HszzEnrollDelegate does the
 * work and posts each reloaded event as message EVENTBUS_ENROLL_REFRESH.
 */
public class HSZZEventDetailActivity extends BaseUIActivity implements View.OnClickListener {

    /**
     * Set in initialData and replaced by refresh messages for the same match id; when the intent
     * carries none, the screen finishes.
     */
    private HSZZEventBean eventBean;
    /**
     * Created and registered in initialData; both buttons and the cancel dialog route their work
     * through it.
     */
    private HszzEnrollDelegate enrollDelegate;
    /**
     * The result pop-up of a finished event is shown once per screen.
     */
    private boolean resultShown;

    private ImageView sketchImage;
    private TextView titleText;
    private TextView infoText;
    private TextView timeText;
    private TextView cancelButton;
    private TextView actionButton;
    private MagicIndicator indicator;
    private ViewPager2 contentPager;

    /**
     * Parallel to fragments: the title at index i labels the fragment at index i, and the
     * navigator and pager adapters both read their sizes from these lists.
     */
    private final List<String> titles = new ArrayList<>();
    private final List<BaseFragment> fragments = new ArrayList<>();

    /**
     * The bean travels under "game_params", the key initialData reads back.
     */
    public static void start(Context context, HSZZEventBean eventBean) {
        // Does nothing without a context or bean, which also covers a fetch that succeeds but
        // yields a null event.
        if (context == null || eventBean == null) {
            return;
        }
        Intent intent = new Intent(context, HSZZEventDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("game_params", eventBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Fetches the event of the match, then opens it.
     */
    public static void start(Context context, int matchId) {
        // Non-positive ids are dropped before any request is made.
        if (context == null || matchId <= 0) {
            return;
        }
        // The screen opens only from the success callback; a failure shows the server message as a
        // toast when it is non-empty and otherwise stays silent.
        EventApi.fetchHszzEvent(context, matchId, new EventApi.HszzCallback() {
            @Override
            public void onSuccess(HSZZEventBean event, String msg, int flag) {
                start(context, event);
            }

            @Override
            public void onFail(int statusCode, String msg) {
                if (!TextUtils.isEmpty(msg)) {
                    tv.telnevia.vs.common.view.ToastUtil.showToastAsync(msg);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hszz_event_detail;
    }

    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle(getString(R.string.event_detail));
        sketchImage = findViewById(R.id.iv_sketch);
        titleText = findViewById(R.id.tv_event_name);
        infoText = findViewById(R.id.tv_mode);
        timeText = findViewById(R.id.tv_event_state);
        cancelButton = findViewById(R.id.btn1);
        actionButton = findViewById(R.id.btn2);
        indicator = findViewById(R.id.indicator);
        contentPager = findViewById(R.id.vp_content);
    }

    @Override
    protected void initialData() {
        // The bean must be read before setupTabs, because the fragments receive it as arguments
        // there; without one the screen finishes and nothing else is built.
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            eventBean = intent.getExtras().getParcelable("game_params");
        }
        if (eventBean == null) {
            finish();
            return;
        }
        setupTabs();
        // The delegate is registered before its first post. updateViews then fills the screen from
        // the intent's bean at once, and later refresh messages overwrite it.
        enrollDelegate = new HszzEnrollDelegate(this, new CommonEventsModel<HSZZEventBean>());
        getDelegateManager().addDelegate(enrollDelegate);
        enrollDelegate.postEnrollEvent(eventBean);
        updateViews();
    }

    @Override
    protected void initialEvent() {
        // initialData may have finished the screen for lack of a bean; this guard leaves the
        // buttons without listeners and keeps the share button hidden in that case.
        if (eventBean == null) {
            return;
        }
        cancelButton.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        TextView shareButton = getToolbar().getRightTitle();
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_profile_share, 0);
        // The lambda reads the eventBean field when tapped, so after a refresh it shares the
        // newest bean, not the one from the intent.
        shareButton.setOnClickListener(v -> MatchNavigator.getInstance().shareEvent(this, eventBean));
    }

    @Override
    public void onClick(View v) {
        if (eventBean == null) {
            return;
        }
        // btn1 is the cancel button and btn2 the action button, matching the views bound in
        // initialView.
        if (v.getId() == R.id.btn1) {
            showCancelDialog();
        } else if (v.getId() == R.id.btn2) {
            enrollDelegate.onStatusChanged();
        }
    }

    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> msg) {
        switch (msg.getType()) {
            case EventBusKey.EVENTBUS_ENROLL_REFRESH:
                // The delegate reloaded the event; other matches' events are ignored.
                if (msg.getData() instanceof HSZZEventBean
                        && ((HSZZEventBean) msg.getData()).getMatchId() == eventBean.getMatchId()) {
                    eventBean = (HSZZEventBean) msg.getData();
                    updateViews();
                }
                break;
            // A success message with no result, or with match id 0, is treated as meant for this
            // screen; otherwise only this match's id brings up the dialog.
            case EventBusKey.EVENTBUS_ENROLL_SUCCESS:
                EnrollResultBean result = (EnrollResultBean) msg.getData();
                if (result == null || result.getMatchId() == 0 || result.getMatchId() == eventBean.getMatchId()) {
                    new HSZZEnrollSuccessDialog(this).showWithListener(null);
                }
                break;
            // Every other message type is handed on to the base activity.
            default:
                super.onEventMainThread(msg);
                break;
        }
    }

    /**
     * Builds one Bundle under "extra_params" that all three fragments share. A refresh replaces
     * the eventBean field with a new object, which this Bundle never receives.
     */
    private void setupTabs() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("extra_params", eventBean);
        titles.add(getString(R.string.hszz_tab_reward));
        fragments.add(new HSZZEventRewardFragment());
        titles.add(getString(R.string.hszz_tab_contestant));
        fragments.add(new HSZZEventContestantFragment());
        titles.add(getString(R.string.hszz_tab_my_game));
        fragments.add(new HSZZMyGameFragment());
        for (BaseFragment fragment : fragments) {
            fragment.setArguments(bundle);
        }

        CommonNavigator navigator = new CommonNavigator(this);
        // Adjust mode makes the three titles share the bar's width.
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setNormalColor(getResources().getColor(R.color.color_666684));
                titleView.setSelectedColor(getResources().getColor(R.color.white));
                titleView.setText(titles.get(index));
                titleView.setTextSize(14.0f);
                // Each title captures its own index, so tapping it moves the pager to the matching
                // page.
                titleView.setOnClickListener(view -> contentPager.setCurrentItem(index));
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator lineIndicator = new LinePagerIndicator(context);
                // Draws a fixed line of 14 by 2, converted through DensityUtils; MODE_EXACTLY
                // keeps the line at that width rather than the title's width.
                lineIndicator.setLineWidth(DensityUtils.dipToPx(HSZZEventDetailActivity.this, 14));
                lineIndicator.setLineHeight(DensityUtils.dipToPx(HSZZEventDetailActivity.this, 2));
                lineIndicator.setColors(getResources().getColor(R.color.color_5452ff));
                lineIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                return lineIndicator;
            }
        });
        indicator.setNavigator(navigator);

        // Returns the prebuilt instances by position, so page order is reward, contestant, my
        // game, as added above.
        contentPager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }
        });
        // Forwards scroll and selection to the indicator, so the line and the title colours follow
        // swipes as well as taps.
        contentPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }
        });
        // With three pages and a limit of 2, every other page lies within two of the current one,
        // so all three stay created.
        contentPager.setOffscreenPageLimit(2);
    }

    /**
     * The isDestroy check keeps a late refresh message from touching the views of a destroyed
     * screen.
     */
    private void updateViews() {
        if (eventBean == null || isDestroy(this)) {
            return;
        }
        ImageLoader2.load(this, eventBean.getBgImg(), R.drawable.ic_module_default, R.drawable.ic_module_default, sketchImage);
        titleText.setText(eventBean.getRoomName());
        // Prefers the match type name and falls back to the room mode name; for example, an empty
        // type name and a mode name of "1v1" give "gameName  |  1v1", and a null mode gives an
        // empty tail.
        String mode = TextUtils.isEmpty(eventBean.getMatchTypeName()) ? eventBean.getRoomModeName() : eventBean.getMatchTypeName();
        infoText.setText(eventBean.getGameName() + "  |  " + (mode == null ? "" : mode));
        // The 1000L factor makes the product long, so a large start time cannot overflow int
        // arithmetic before formatting.
        timeText.setText(getString(R.string.hszz_start_time, DateUtils.formatDateTime(eventBean.getStartTime() * 1000L)));

        // An empty server text falls back to the generic enroll label.
        String text = eventBean.getBottomButtonText();
        if (TextUtils.isEmpty(text)) {
            text = getString(R.string.enroll);
        }
        actionButton.setText(text);
        // Only reserve (1), enroll (2) and enter (5) act; the other states only show their text.
        int status = eventBean.getBottomButtonStatus();
        actionButton.setEnabled(status == 1 || status == 2 || status == 5);
        // The cancel button shows only for enrollStatus 1 while status is not 3; for example,
        // enrollStatus 1 with status 2 shows it, and the same with status 3 hides it.
        boolean enrolled = eventBean.getEnrollInfo() != null && eventBean.getEnrollInfo().getEnrollStatus() == 1;
        cancelButton.setVisibility(enrolled && eventBean.getStatus() != 3 ? View.VISIBLE : View.GONE);

        // resultShown is set before the dialog is built, so a later refresh that still has status
        // 3 and a frame config creates no second dialog.
        if (!resultShown && eventBean.getFrameConfig() != null && eventBean.getStatus() == 3) {
            resultShown = true;
            HSZZEventResultDialog dialog = new HSZZEventResultDialog(this);
            dialog.setConfig(eventBean.getFrameConfig());
            dialog.setListener(null);
        }
    }

    /**
     * The listener's onCancel callback, not the confirm callback, calls the delegate's
     * onCancelClick; onConfirmWithText does nothing.
     */
    private void showCancelDialog() {
        HSZZCancelEnrollDialog dialog = new HSZZCancelEnrollDialog(this);
        dialog.setEventBean(eventBean);
        dialog.show(new DialogHelper.DialogActionListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                enrollDelegate.onCancelClick();
            }

            @Override
            public void onConfirmWithText(DialogInterface dialog, Editable text) {
            }
        });
    }
}
