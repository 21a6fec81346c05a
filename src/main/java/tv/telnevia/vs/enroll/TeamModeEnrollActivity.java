/*
 * Runs team enrollment for a PeaceEventBean as a two-page pager: pick a team, then pick members.
 * The fragments report back only through EventBus messages. The handler moves the pager forward or
 * back relative to currentPage, which the page-change listener keeps current, and collects teamId,
 * memberIds and payMode along the way. Moving on from the last page, or a pay-mode message, calls
 * submitEnroll, and its result closes the screen. addFragments calls notifyDataSetChanged on
 * pagerAdapter, so setupViewPager must have run before the extras are read.
 */
package tv.telnevia.vs.enroll;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.common.BaseFragment;
import tv.telnevia.vs.common.BaseSlidingBackUIActivity;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.PayModeBean;
import tv.telnevia.vs.data.TeamSelectBean;
import tv.telnevia.vs.data.TicketTypeBean;
import tv.telnevia.vs.data.peace.PeaceEventBean;
import tv.telnevia.vs.enroll.event.EnrollApi;
import tv.telnevia.vs.enroll.fragment.EnrollSelectTeamFragment;
import tv.telnevia.vs.enroll.fragment.EnrollSelectTeamMemberFragment;

public class TeamModeEnrollActivity extends BaseSlidingBackUIActivity {
    protected String title;

    private ViewPager viewPager;
    FragmentPagerAdapter pagerAdapter;
    /**
     * Stays -1 when the intent carries no extras, because only initialData sets it to 0.
     */
    private int currentPage = -1;
    private ArrayList<BaseFragment> fragments = new ArrayList<>();

    private PeaceEventBean eventBean;
    private View rootView;
    private TeamSelectBean selectedTeam;
    private ArrayList<Integer> memberIds;
    private double price;
    /**
     * 0 until an EVENTBUS_ENROLL_SELECT_TEAM message carries a non-null team; submitEnroll sends
     * it as is.
     */
    private int teamId = 0;

    /**
     * context must be an Activity: it is cast after startActivity to apply the dialog enter and
     * exit animations, so any other Context throws ClassCastException.
     */
    public static void start(Context context, PeaceEventBean eventBean) {
        Intent intent = new Intent(context, TeamModeEnrollActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("extra_params", eventBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.dialog_enter, R.anim.dialog_exit);
    }

    @Override
    protected void initialView() {
        super.initialView();
        setupViewPager();
    }

    @Override
    protected void initialData() {
        Intent intent = getIntent();
        // Without extras eventBean stays null and no fragments are added, so the pager has no
        // pages.
        if (intent != null && intent.getExtras() != null) {
            eventBean = (PeaceEventBean) intent.getExtras().getParcelable("extra_params");
            currentPage = 0;
            addFragments();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> msg) {
        int type = msg.getType();
        switch (type) {
            // team selected
            case EventBusKey.EVENTBUS_ENROLL_SELECT_TEAM: {
                selectedTeam = (TeamSelectBean) msg.getData();
                if (selectedTeam != null) {
                    teamId = selectedTeam.getTeamId();
                    // From page 0 with two fragments, 0 < 2 holds and the pager moves to page 1,
                    // the member step.
                    if (viewPager != null && currentPage < fragments.size()) {
                        viewPager.setCurrentItem(currentPage + 1);
                    }
                }
                break;
            }
            // members selected: next page, or submit on the last one
            case EventBusKey.EVENTBUS_ENROLL_SELECT_MEMBERS: {
                memberIds = (ArrayList<Integer>) msg.getData();
                if (viewPager != null) {
                    // With two fragments the check is currentPage < 1: page 0 steps forward, and
                    // page 1 is the last one, so it submits.
                    if (currentPage < fragments.size() - 1) {
                        viewPager.setCurrentItem(currentPage + 1);
                    } else {
                        TicketTypeBean ticketTypeBean = eventBean.getTicketTypeConf();
                        // A missing ticket config or a ticket id of 0 or less gives payMode 0; any
                        // positive ticket id gives 1.
                        if (ticketTypeBean == null || ticketTypeBean.getTicketId() <= 0) {
                            payMode = 0;
                        } else {
                            payMode = 1;
                        }

                        submitEnroll();
                    }
                }
                break;
            }
            // previous step
            case EventBusKey.EVENTBUS_ENROLL_BACK: {
                // The first page has nothing before it, so a back message there is ignored.
                if (viewPager != null && currentPage > 0) {
                    viewPager.setCurrentItem(currentPage - 1);
                }
                break;
            }
            case EventBusKey.EVENTBUS_GAME_EVENT_ENROLLED: {
                finish();
                break;
            }
            case EventBusKey.EVENTBUS_ENROLL_SUCCESS: {
                finish();
                break;
            }

            // pay mode chosen
            case EventBusKey.EVENTBUS_ENROLL_SELECT_PAY_MODE: {
                // The payload is unboxed, so it must be an Integer; a null payload would throw
                // NullPointerException.
                payMode = (int) msg.getData();
                submitEnroll();
                break;
            }

            case EventBusKey.EVENTBUS_ENROLL: {
                PayModeBean payModeBean = (PayModeBean) msg.getData();
                // A null PayModeBean leaves payMode unchanged and submits nothing.
                if (payModeBean != null) {
                    payMode = payModeBean.getMode();
                    submitEnroll();
                }
                break;
            }

            default: {
                break;
            }
        }
    }

    /**
     * Starts at 1; each path into submitEnroll sets it first.
     */
    private int payMode = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so any view lookup done during the base class's
        // creation already finds R.id.vp_content.
        setContentView(R.layout.dialog_enroll_select_team);
        super.onCreate(savedInstanceState);
    }

    private void setupViewPager() {
        viewPager = findViewById(R.id.vp_content);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible step is resumed; the other
        // page is held at STARTED.
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public int getItemPosition(Object object) {
                // Reporting the list index, or POSITION_NONE for fragments no longer in the list,
                // lets notifyDataSetChanged reposition or drop existing pages.
                if (fragments.contains(object)) {
                    return fragments.indexOf(object);
                }
                return POSITION_NONE;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return "";
            }
        };

        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The steps taken for events EVENTBUS_ENROLL_SELECT_TEAM, EVENTBUS_ENROLL_SELECT_MEMBERS and EVENTBUS_ENROLL_BACK are relative to this value.
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    private void submitEnroll() {
        // memberIds is sent as ArrayList.toString text, so ids 3 and 7 become "[3, 7]", and it
        // must already be set. onResult closes the screen whatever the code; onError leaves it
        // open.
        EnrollApi.enrollMatchByTeam(teamId, eventBean.getMatchId(), memberIds.toString(), payMode, "", new EnrollApi.EnrollCallback() {
            @Override
            public void onResult(ResultData data, String title, int code) {
                TeamModeEnrollActivity.this.finish();
            }

            @Override
            public void onError(int code, String title) {
            }

            @Override
            public void onData(ResultData data) {
            }
        });
    }

    private void addFragments() {
        // Both steps share one Bundle holding the same event bean under "extra_params".
        Bundle bundle = new Bundle();
        bundle.putParcelable("extra_params", eventBean);

        BaseFragment tmpFragment = new EnrollSelectTeamFragment();
        tmpFragment.setArguments(bundle);
        fragments.add(tmpFragment);

        tmpFragment = new EnrollSelectTeamMemberFragment();
        tmpFragment.setArguments(bundle);
        fragments.add(tmpFragment);

        pagerAdapter.notifyDataSetChanged();
    }

    private void registerEventBus() {
        // EventBus.register throws if this subscriber is already registered, so the check makes a
        // second call do nothing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void unregisterEventBus() {
        // Skips unregistering when this subscriber is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }
}
