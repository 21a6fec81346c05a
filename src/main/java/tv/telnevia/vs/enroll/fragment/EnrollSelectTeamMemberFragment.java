/*
 * Lets the user pick team members for an event enrollment, then submits or forwards the picks.
 * initialData reads a PeaceEventBean from the "extra_params" argument and derives the member limit
 * and ticket flag from it. A team-selection event then sets teamId, clears earlier picks and
 * fetches that team's members into the adapter. Each checkbox change goes through toggleMember,
 * which keeps selectedUids within maxMembers and enables the next button only at exactly that
 * count. The next button either posts the uids on the event bus when a ticket is usable or calls
 * EnrollApi directly with the match and team ids.
 */
package tv.telnevia.vs.enroll.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.ListData;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.common.BaseFragment;
import tv.telnevia.vs.common.utils.ListUtils;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.TeamEnrollUserBean;
import tv.telnevia.vs.data.TeamSelectBean;
import tv.telnevia.vs.data.TicketTypeBean;
import tv.telnevia.vs.data.peace.PeaceEventBean;
import tv.telnevia.vs.enroll.adapter.TeamMemberSelectAdapter;
import tv.telnevia.vs.enroll.event.EnrollApi;
import tv.telnevia.vs.utils.AppUtils;

/**
 * 选择队员
 */
public class EnrollSelectTeamMemberFragment extends BaseFragment {
    private TextView titleView;
    private TextView subtitleView;
    private RecyclerView teamRecycler;
    private TeamMemberSelectAdapter memberAdapter;
    private View backButton;
    private TextView nextButton;
    private LottieAnimationView animationView;
    /**
     * Event taken from the arguments. loadTeamMembers and the direct enroll path both read its
     * match id, so they assume initialData found a non-null bean.
     */
    private PeaceEventBean eventBean;
    /**
     * Id of the team chosen through the selection event; only positive ids are accepted.
     */
    private int teamId;
    private TeamSelectBean selectedTeam;
    /**
     * Uids of the checked members, kept in check order. The list is created on the first checkbox
     * change and emptied when another team is chosen.
     */
    private ArrayList<Integer> selectedUids;
    /**
     * Exact number of members the enrollment needs, set from the room mode in initialData.
     */
    private int maxMembers;
    /**
     * Becomes true when the event carries a ticket config with a positive ticket id; nothing here
     * sets it back to false.
     */
    private boolean hasTicket = false;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_teammember, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> msg) {
        super.onEventMainThread(msg);
        // Type EVENTBUS_ENROLL_SELECT_TEAM carries the TeamSelectBean the user picked.
        switch (msg.getType()) {
            case EventBusKey.EVENTBUS_ENROLL_SELECT_TEAM:
                TeamSelectBean data = (TeamSelectBean) msg.getData();
                selectedTeam = data;
                if (selectedTeam != null) {
                    teamId = selectedTeam.getTeamId();
                    // A team id of zero or less leaves the current list, the picks and the button
                    // state untouched.
                    if (teamId > 0) {
                        loadTeamMembers();
                        // Picks from the previous team are dropped, and the button is disabled
                        // until the new team's members are checked again.
                        if (selectedUids != null) {
                            selectedUids.clear();//清空选中的队员id
                        }
                        nextButton.setBackground(getActivity().getDrawable(R.drawable.common_button_selector3));
                        nextButton.setEnabled(false);
                    }
                }

                break;
        }
    }

    @Override
    protected void initialView(View view) {
        titleView = view.findViewById(R.id.tv_title);
        subtitleView = view.findViewById(R.id.tv_title1);
        teamRecycler = view.findViewById(R.id.recycler_teams);
        // The adapter starts with an empty list; rows arrive later through showMembers once a team
        // is chosen.
        memberAdapter = new TeamMemberSelectAdapter(new ArrayList<>());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        teamRecycler.setLayoutManager(layoutManager);
        teamRecycler.setAdapter(memberAdapter);
        animationView = view.findViewById(R.id.lav_enroll);
        nextButton = view.findViewById(R.id.btn_next);
        backButton = view.findViewById(R.id.btn_back);

        // Every checkbox toggle in a row reaches toggleMember through onMemberChecked, together
        // with the box and that row's bean.
        memberAdapter.setOnCheckStateChangedListener((box, item) -> onMemberChecked(box, item));

    }

    private void onMemberChecked(CheckBox box, TeamEnrollUserBean item) {
        toggleMember(box, item);
    }

    @Override
    protected void initialData() {
        super.initialData();
        Bundle arguments = getArguments();
        if (arguments != null) {
            Object o = arguments.getParcelable("extra_params");
            eventBean = (PeaceEventBean) o;
            if (eventBean != null) {
                // Room mode sets the member limit: mode 1 gives 1, mode 3 gives 4, mode 4 gives 2.
                // Any other mode leaves maxMembers at its prior value, which is 0 on a fresh
                // fragment.
                int roomMode = eventBean.getRoomMode();
                switch (roomMode) {
                    case 1:
                        maxMembers = 1;
                        break;
                    case 3:
                        maxMembers = 4;
                        break;
                    case 4:
                        maxMembers = 2;
                        break;
                }
                if (eventBean.getTicketTypeConf() != null) {
                    TicketTypeBean ticketTypeConf = eventBean.getTicketTypeConf();
                    if (ticketTypeConf != null && ticketTypeConf.getTicketId() > 0) {
                        hasTicket = true;//有可使用门票

                    }
                    // The label and animation use nextButton and animationView, so initialView
                    // must already have assigned them before this runs.
                    nextButton.setText(getText(R.string.apply_now));
                    nextButton.setBackground(null);
                    animationView.setVisibility(View.VISIBLE);
                    animationView.setAnimation("enroll_now.json");
                    animationView.playAnimation();
                } else {
                    // ticket为空的时候
                    nextButton.setText(getText(R.string.apply_now));
                    nextButton.setBackground(null);
                    animationView.setVisibility(View.VISIBLE);
                    animationView.setAnimation("enroll_now.json");
                    animationView.playAnimation();

                }
            }
        }
    }

    @Override
    protected void initialEvent() {
        super.initialEvent();
        backButton.setOnClickListener(view -> onBackClick(view));
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isRapidClick()) {
                    return;
                }
                submitEnroll();

            }
        });

    }


    private void onBackClick(View view) {
        // Back posts event EVENTBUS_ENROLL_BACK and empties the adapter's backing list.
        EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_ENROLL_BACK));
        memberAdapter.getData().clear();
        memberAdapter.notifyDataSetChanged();
    }

    /**
     * Only a non-empty list replaces the adapter data. An empty or null list leaves the rows that
     * were shown before.
     */
    private void showMembers(List<TeamEnrollUserBean> members) {
        if (ListUtils.isNotEmpty(members)) {
            if (memberAdapter != null) {
                memberAdapter.setNewData(members);
            }
        }
    }

    private void submitEnroll() {
        // With a usable ticket the chosen uids are posted as event EVENTBUS_ENROLL_SELECT_MEMBERS instead of enrolling here.
        if (hasTicket) {
            EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_ENROLL_SELECT_MEMBERS, selectedUids));
        }else{
            // The uid list is sent in ArrayList.toString form; for example, uids 101 and 102
            // become "[101, 102]".
            EnrollApi.enrollMatchByTeam(teamId,eventBean.getMatchId(),selectedUids.toString(),0,"",null);
        }

    }

    /**
     * Keeps selectedUids in step with a checkbox and refuses checks past the limit. Example with
     * maxMembers 2: checking a third member unchecks that box again, shows the limit toast and
     * returns before the button state changes.
     */
    private void toggleMember(CheckBox box, TeamEnrollUserBean item) {
        boolean isChecked = box.isChecked();
        int uid = item.getUid();
        if (selectedUids == null) {
            selectedUids = new ArrayList<>();
        }
        if (isChecked) {//选择
            if (selectedUids.size() >= maxMembers) {
                box.setChecked(false);
                ToastUtil.showToastAsync(getString(R.string.team_member_select_limit));
                return;
            }
            selectedUids.add(uid);
        } else {//取消掉前一个点击的
            // Removal goes through indexOf because remove(int) on a List<Integer> removes by
            // position, not by value.
            int index = selectedUids.indexOf(uid);
            if (index >= 0) {
                selectedUids.remove(index);
            }
        }

        //人数是否选择满
        if (selectedUids.size() == maxMembers) {
            // The button is enabled and the animation plays only at exactly maxMembers picks. With
            // one pick fewer, for example 1 of 2, the button is disabled and the animation hidden.
            nextButton.setEnabled(true);
            nextButton.setBackground(null);
            animationView.setVisibility(View.VISIBLE);
            animationView.setAnimation("enroll_now.json");
            animationView.playAnimation();
        } else {
            nextButton.setEnabled(false);
            animationView.setVisibility(View.GONE);
            nextButton.setBackground(getActivity().getDrawable(R.drawable.common_button_selector3));
        }
    }

    /**
     * Fetches the members of teamId for the event's match from peaceTeamUserList. A zero code with
     * data hands the list to showMembers; any other code goes to onFail, which changes nothing on
     * screen.
     */
    private void loadTeamMembers() {
        new HttpClient.RequestBuilder().setUrl(ApiUrls.peaceTeamUserList).
                addParam("match_id", eventBean.getMatchId())
                .addParam("team_id", teamId)
                .build()
                .execute(new HttpCallback<ResultData<ListData<TeamEnrollUserBean>>>() {
                    @Override
                    public void onSuccess(ResultData<ListData<TeamEnrollUserBean>> o, String desc, int errno) {
                        handleResult((ResultData) o, desc, errno);
                    }

                    public void handleResult(ResultData<ListData<TeamEnrollUserBean>> r, String desc, int errno) {
                        if (r.getCode() == 0) {
                            if (r.getData() != null) {
                                showMembers(r.getData().getList());
                            }
                        } else {
                            this.onFail(errno, desc);
                        }
                    }

                    @Override
                    public void onFail(int errno, String desc) {
                    }
                });
    }

}
