/*
 * Bottom-sheet dialog that walks the user through enrolling a team in a match and then submits the
 * enrollment. setupViews sizes the sheet to 85% of screen height, sets up a ViewPager over two
 * child pages (pick a team, then pick members) that share the match as an argument, and registers
 * for EventBus messages. Child pages drive the flow by posting events. Picking a team records its
 * id and moves forward; picking members either moves forward or, on the last page, derives a
 * payment mode and submits; pay-mode and enroll events submit directly. submitEnrollment sends the
 * team id, match id, member ids and payment mode, and any result closes the dialog.
 */
package tv.telnevia.vs.enroll.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.common.BaseBottomDialogFragment;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.BaseFragment;
import tv.telnevia.vs.common.utils.ApplicationUtils;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.PayModeBean;
import tv.telnevia.vs.data.TeamSelectBean;
import tv.telnevia.vs.data.TicketTypeBean;
import tv.telnevia.vs.data.peace.PeaceEventBean;
import tv.telnevia.vs.enroll.event.EnrollApi;

/*比赛组队的报名  提交报名入口类 */
public class TeamModeEnrollDialog extends BaseBottomDialogFragment {
    FragmentPagerAdapter pagerAdapter;
    private PeaceEventBean eventBean;
    /**
     * Sheet height in pixels, 85% of screen height (for example 1700 on a 2000-pixel screen); set
     * in setupViews and reused in onStart as the peek height, and stays 0 if the content view is
     * absent.
     */
    private double peekHeight;
    private View rootView;
    /*当前的fragment数组*/
    private ArrayList<BaseFragment> pageFragments = new ArrayList<>();
    /*页面内容ViewPager*/
    private ViewPager contentPager;


    /**
     * -1 until setupViews sets it to 0; afterwards tracked by onPageSelected and used by the event
     * handler to step back or forward.
     */
    private int currentPageIndex = -1;


    /*已选队伍的id  用来提交报名*/
    private int selectedTeamId = 0;
    private TeamSelectBean selectedTeam;
    /*选中的参与比赛的队员ID，数组的json*/
    private ArrayList<Integer> selectedMemberIds;
    /*付款方式*/
    private int paymentMode = 1;

    protected String logTag;

    public TeamModeEnrollDialog( AppCompatActivity activity,
                                 PeaceEventBean eventBean) {
        super(activity);
        this.eventBean = eventBean;
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
        // The class's simple name, used as the fragment tag when the dialog is shown.
        this.logTag = getClass().getSimpleName();
    }


    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_enroll_select_team, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated( View view,  Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews(rootView);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> message) {
        int msgType = message.getType();
        switch (msgType) {
            // Steps back one page, never below the first.
            case EventBusKey.EVENTBUS_ENROLL_BACK:
                if (contentPager != null && currentPageIndex > 0) {
                    contentPager.setCurrentItem(currentPageIndex - 1);
                }
                break;
            // No break here: an already-enrolled event falls through and dismisses the dialog like
            // a success.
            case EventBusKey.EVENTBUS_GAME_EVENT_ENROLLED:
                //关闭窗口
            case EventBusKey.EVENTBUS_ENROLL_SUCCESS:
                dismiss();
                break;
            case EventBusKey.EVENTBUS_ENROLL_SELECT_TEAM:
                selectedTeam = (TeamSelectBean) message.getData();
                if (selectedTeam != null) {
                    selectedTeamId = selectedTeam.getTeamId();
                    // With two pages and the team page at index 0, this moves to page 1.
                    if (contentPager != null && currentPageIndex < pageFragments.size()) {
                        contentPager.setCurrentItem(currentPageIndex + 1);
                    }
                }
                break;
            case EventBusKey.EVENTBUS_ENROLL_SELECT_MEMBERS:
                //选中的参与者 队伍报名带选手信息的队员列表
                selectedMemberIds = (ArrayList<Integer>) message.getData();
                if (contentPager != null) {
                    // With two pages the members page is index 1, which equals size - 1, so this
                    // event normally submits without showing a further page.
                    if (currentPageIndex < pageFragments.size() - 1) {
                        contentPager.setCurrentItem(currentPageIndex + 1);
                    } else {
                        //要用档期那支付方式了
                        TicketTypeBean typeBean = eventBean.getTicketTypeConf();
                        // A ticket type with a positive ticket id selects mode 1; no config, or a
                        // ticket id of 0 or below, selects mode 0.
                        if (typeBean != null && typeBean.getTicketId() > 0) {
                            paymentMode = 1;
                        } else {
                            paymentMode = 0;
                        }
                        submitEnrollment();
                    }
                }
                break;
            case EventBusKey.EVENTBUS_ENROLL_SELECT_PAY_MODE:
                // The cast unboxes an Integer payload; TicketPaymentFragment posts the chosen
                // mode, or 0 when nothing is picked.
                paymentMode = (int) message.getData();
                submitEnrollment();
                break;
            case EventBusKey.EVENTBUS_ENROLL:
                PayModeBean confirmEnrollBean = (PayModeBean) message.getData();
                if (confirmEnrollBean != null) {
                    paymentMode = confirmEnrollBean.getMode();
                    submitEnrollment();
                }
                break;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration at the end of setupViews, so the dialog stops receiving
        // events once its view is gone.
        unregisterEventBus();
    }

    @Override
    public void onStart() {

        super.onStart();

        // The sheet container is the inflated view's parent, which exists only once the dialog is
        // attached; using the content height as the peek height lets the collapsed sheet show the
        // whole content.
        if (rootView.getParent() != null) {
            BottomSheetBehavior behavior = BottomSheetBehavior.from((View) rootView.getParent());
            if (behavior != null) {
                behavior.setPeekHeight((int) peekHeight);
            }
        }

    }

    /**
     * 展示
     */
    @Override
    public void showDialog() {
        // Does nothing for a destroyed activity; the isAdded check keeps a second call from adding
        // the fragment again, and errors from show are only printed.
        if (BaseCompatActivity.isDestroy(activity)) {
            return;
        }
        if (!isAdded()) {
            try {
                show(activity.getSupportFragmentManager(), logTag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void dismiss() {
        try {
            // Allows state loss so the dialog can close even when a callback arrives after the
            // host has saved its state.
            dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupViews( View rootView) {
        // Requests dismissal when there is no match or no host activity.
        if (eventBean == null || activity == null) {
            //无比赛或无页面环境
            dismiss();
        }
        View mainView = rootView.findViewById(R.id.view_content);
        if (mainView != null) {
            peekHeight = ApplicationUtils.getScreenHeight(activity) * 0.85;
            mainView.setLayoutParams(new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    (int) peekHeight
            ));
        }
        contentPager = rootView.findViewById(R.id.vp_content);
        // Only the visible page is resumed; getItemPosition returns the current index or
        // POSITION_NONE so that notifyDataSetChanged re-places pages whose position changed.
        pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager(),  FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int i) {
                return pageFragments.get(i);
            }

            @Override
            public int getCount() {
                return pageFragments.size();
            }

            @Override
            public int getItemPosition( Object object) {

                if (pageFragments.contains(object)) {
                    return pageFragments.indexOf(object);
                }
                return POSITION_NONE;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return "";
            }
        };
        contentPager.setAdapter(pagerAdapter);
        contentPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPageIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Set directly because the page listener is not called for the initial page.
        currentPageIndex = 0;
        addPages();
        initEventBus();
    }

    /**
     * 初始化事件通道
     */
    private void initEventBus() {
        registerEventBus();
    }

    /**
     * 提交订单
     */
    private void submitEnrollment() {
        // Precondition: selectedMemberIds has been set by a select-members event, since toString
        // is called on it. onResult closes the dialog whatever the result holds, while onData and
        // onError do nothing.
        EnrollApi.enrollMatchByTeam(selectedTeamId, eventBean.getMatchId(), selectedMemberIds.toString(), paymentMode, "", new EnrollApi.EnrollCallback() {
            @Override
            public void onData(ResultData resultData) {

            }

            @Override
            public void onResult(ResultData data, String url, int type) {
                //关闭界面
                dismiss();
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    /**
     * 添加页面 包括   选择队伍 选择队伍中参与比赛的队员
     */
    private void addPages() {
        Bundle param = new Bundle();
        // Both pages share this one Bundle under "extra_params", and their order in the list is
        // the page order.
        param.putParcelable("extra_params", eventBean);
        //选择队伍
        BaseFragment selectTeamFragment = new EnrollSelectTeamFragment();
        selectTeamFragment.setArguments(param);
        pageFragments.add(selectTeamFragment);
        //选成员
        BaseFragment searchPersonnelFragment = new EnrollSelectTeamMemberFragment();
        searchPersonnelFragment.setArguments(param);
        pageFragments.add(searchPersonnelFragment);

        // Notifies the already-attached adapter so the pager picks up the two pages.
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * 注册接收消息的
     */
    protected void registerEventBus() {
        // Checked first because EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 取消接收消息
     */
    protected void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
