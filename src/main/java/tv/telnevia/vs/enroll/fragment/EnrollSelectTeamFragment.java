/*
 * Loads the teams that can enroll in a match and lets the user pick one, passing the choice on
 * over EventBus. initialData requests the list with the match id from the "extra_params" argument.
 * showTeams fills the adapter or, on an empty list or a failed request, shows the empty layout and
 * a create-team button. Picking a team stores its index and bean before posting it, and
 * clearSelection later unmarks that row and resets both.
 */
package tv.telnevia.vs.enroll.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.TeamSelectBean;
import tv.telnevia.vs.data.peace.PeaceEventBean;
import tv.telnevia.vs.enroll.adapter.TeamSelectAdapter;
import tv.telnevia.vs.team.TeamCreateActivity;

/**
 * 选择参加比赛的队伍
 */
public class EnrollSelectTeamFragment extends BaseFragment {

    private TextView titleView;

    private RecyclerView teamsRecycler;

    private TeamSelectAdapter adapter;

    private ViewGroup emptyLayout;

    private View createButton;

    private PeaceEventBean eventBean;

    private TeamSelectBean selectedTeam;

    /**
     * -1 together with a null selectedTeam means nothing is picked; clearSelection resets both.
     */
    private int selectedIndex = -1;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_select_team, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> event) {
        // Event EVENTBUS_ENROLL_BACK comes from the pay mode screen's back button and clears the team selection.
        // Other events are ignored, and the base handler is not called.
        if (event.getType() == EventBusKey.EVENTBUS_ENROLL_BACK) {
            clearSelection();
        }
    }

    @Override
    protected void initialView(View v) {
        titleView = v.findViewById(R.id.tv_title);
        teamsRecycler = v.findViewById(R.id.recycler_teams);
        adapter = new TeamSelectAdapter(new ArrayList<>());
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        teamsRecycler.setLayoutManager(manager);
        teamsRecycler.setAdapter(adapter);
        emptyLayout = v.findViewById(R.id.ly_empty);
        createButton = v.findViewById(R.id.btn_create);
        // Stays hidden until showTeams finds no teams to show.
        createButton.setVisibility(View.GONE);
    }

    @Override
    protected void initialData() {
        super.initialData();
        Bundle args = getArguments();
        if (args != null) {
            eventBean = args.getParcelable("extra_params");
            if (eventBean != null) {
                loadTeams();
            }
        }
    }

    @Override
    protected void initialEvent() {
        super.initialEvent();
        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens team creation with argument 1 and finishes the current activity, ending
                // this enrollment screen.
                TeamCreateActivity.start(getActivity(), 1);
                getActivity().finish();
            }
        });

        // The adapter reports a generic item, so it is cast to TeamSelectBean before selectTeam.
        adapter.setOnCheckStateChangedListener((index, data) -> onTeamItemSelected(index, (TeamSelectBean) data));
    }

    private void onTeamItemSelected(int index, TeamSelectBean data) {
        selectTeam(index, data);
    }

    private void selectTeam(int index, TeamSelectBean data) {
        // The index and team are kept so clearSelection can reset them. Event EVENTBUS_ENROLL_SELECT_TEAM then carries the
        // chosen team.
        selectedIndex = index;
        selectedTeam = data;
        EventBus.getDefault().post(new EventBusKey.EventBusMsg<>(EventBusKey.EVENTBUS_ENROLL_SELECT_TEAM, data));
    }

    private void showTeams(List<TeamSelectBean> teams) {
        // Falls through to the empty state when the list is null or empty, and also when the
        // adapter is null; the early return keeps the empty layout hidden once teams are shown.
        if (ListUtils.isNotEmpty(teams)) {
            if (adapter != null) {
                adapter.setNewData(teams);
                emptyLayout.setVisibility(View.GONE);
                createButton.setVisibility(View.GONE);
                return;
            }
        }
        emptyLayout.setVisibility(View.VISIBLE);
        createButton.setVisibility(View.VISIBLE);
    }

    private void clearSelection() {
        if (selectedTeam != null) {
            // The bounds check covers a list that changed since the pick; e.g. selectedIndex 3
            // with only two teams skips the unmark step but still resets the index and the team.
            if (selectedIndex >= 0 && adapter.getData() != null && adapter.getData().size() > selectedIndex) {
                TeamSelectBean previous = adapter.getData().get(selectedIndex);
                if (previous != null) {
                    previous.setSelected(false);
                    adapter.notifyItemChanged(selectedIndex);
                }
            }
            selectedIndex = -1;
            selectedTeam = null;
        }
    }

    private void loadTeams() {
        HttpClient request = new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.peaceTeamEnrollList)
                .addParam("match_id", eventBean.getMatchId())
                .build();
        request.fetch(new HttpCallback<ResultData<ListData<TeamSelectBean>>>() {
            @Override
            public void onSuccess(ResultData<ListData<TeamSelectBean>> result, String method, int code) {
                handleTeamsResponse(result, method, code);
            }

            public void handleTeamsResponse(ResultData<ListData<TeamSelectBean>> result, String method, int code) {
                // Code 0 with null data leaves the view as it was; a non-zero code goes to onFail,
                // which shows the empty state.
                if (result.getCode() == 0) {
                    if (result.getData() != null) {
                        showTeams(result.getData().getList());
                    }
                } else {
                    onFail(code, method);
                }
            }

            @Override
            public void onFail(int code, String method) {
                // Any failure is shown as an empty list, so the create button appears instead of
                // an error message.
                showTeams(null);
            }
        });
    }
}
