/*
 * Lets the user pick one of their teams for a GameEvent and move on to member selection. loadTeams
 * sends two requests to the same team-list URL, one with role 1 and one with role 5. Whichever
 * answers second merges both results into teams and shows them, and two flags track which request
 * has answered. The RecyclerView keeps a single selection in selectedPosition and selectedItem.
 * The next button checks that team against the event's team size, then opens either the member
 * step or an invite dialog. The list reloads on each resume after the first, and enrollment or
 * matching-success events close the screen.
 */
package tv.telnevia.vs.enroll;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.ListData;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.DialogHelper;
import tv.telnevia.vs.common.utils.ListUtils;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.GameEvent;
import tv.telnevia.vs.enroll.adapter.TeamsListAdapter;
import tv.telnevia.vs.enroll.data.SelectableTeamItemBean;
import tv.telnevia.vs.team.TeamCreateActivity;
import tv.telnevia.vs.utils.MatchNavigator;

public class TeamSelectActivity extends BaseUIActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private TeamsListAdapter adapter;
    private TextView nextButton;
    private GameEvent gameEvent;
    private SelectableTeamItemBean selectedItem;
    /**
     * -1 means no team is selected; showTeams keeps it across reloads while the new list still
     * reaches this index.
     */
    private int selectedPosition = -1;
    private LinearLayout emptyLayout;

    private List<SelectableTeamItemBean> teams = new ArrayList<>();
    /**
     * Set once the role 5 request has answered, either with data or by failing; reset at the start
     * of each loadTeams.
     */
    private boolean secondListLoaded = false;

    /**
     * Same as secondListLoaded, for the role 1 request.
     */
    private boolean firstListLoaded = false;

    public static void start(Context context, GameEvent gameEvent) {
        Intent intent = new Intent(context, TeamSelectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("extra_params", gameEvent);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_team);
        super.onCreate(savedInstanceState);
        // Teams load here once; skipResumeRefresh makes the first onResume skip a second load.
        loadTeams();
    }

    private boolean skipResumeRefresh = true;

    @Override
    protected void onResume() {
        super.onResume();
        if (skipResumeRefresh) {
            skipResumeRefresh = false;
        } else {
            // Later resumes, such as returning from team creation, reload so the list reflects
            // changes made on other screens.
            loadTeams();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_next) {
            confirmSelection();
        }
    }

    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> msg) {
        // The base handler runs first for every message; only the two cases below are handled
        // here.
        super.onEventMainThread(msg);
        int type = msg.getType();
        switch (type) {
            // events that close this screen
            case EventBusKey.EVENTBUS_GAME_EVENT_ENROLLED:
            case EventBusKey.EVENTBUS_HYLD_TEAM_MATCHING_SUCCESS: {
                TeamSelectActivity.this.finish();
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void initialData() {
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            gameEvent = (GameEvent) intent.getExtras().getParcelable("extra_params");
        }
    }

    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle(getResources().getString(R.string.select_team));

        recyclerView = findViewById(R.id.list_view);

        nextButton = findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this);
        // Disabled until the first selectItem call; showTeams only changes its visibility.
        nextButton.setEnabled(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new TeamsListAdapter(new ArrayList<SelectableTeamItemBean>());
        recyclerView.setAdapter(adapter);

        // Inflated without a parent and hidden; showTeams makes it visible when a load yields an
        // empty list.
        emptyLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_empty_team, null);
        emptyLayout.setVisibility(View.GONE);

        TextView tv_tip = emptyLayout.findViewById(R.id.tv_empty);
        tv_tip.setText(getResources().getString(R.string.captain_entry_no_team));

        emptyLayout.findViewById(R.id.btn_empty).setVisibility(View.VISIBLE);

        adapter.setEmptyView(emptyLayout);
    }

    @Override
    protected void initialEvent() {
        adapter.setOnCheckStateChangedListener((position, item) -> {
            onItemSelected(position, item);
        });

        emptyLayout.findViewById(R.id.btn_empty).setOnClickListener((view) -> {
            onCreateTeamClicked(view);
        });
    }

    private void onCreateTeamClicked(View v) {
        // After team creation returns, onResume reloads the list.
        TeamCreateActivity.start(this, 1);
    }

    private void onItemSelected(int position, SelectableTeamItemBean item) {
        selectItem(position, item);
    }

    // Teams are requested for two roles; the lists are merged once both have answered.
    private void loadTeams() {
        // Both flags and the list are reset so the two new answers start a fresh merge.
        firstListLoaded = false;
        secondListLoaded = false;
        teams.clear();

        new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.myTeamList)
                .addParam("role", 1)
                .build()
                .enqueue(new HttpCallback<ResultData<ListData<SelectableTeamItemBean>>>() {
                    @Override
                    public void onSuccess(ResultData<ListData<SelectableTeamItemBean>> object, String msg, int code) {
                        handleResult(object, msg, code);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // A failure still counts as answered, so the other request can merge and
                        // show alone. If that one already answered, its non-empty list is shown
                        // here, while an empty one leaves the screen unchanged.
                        firstListLoaded = true;

                        if (!TeamSelectActivity.this.isFinishing()) {
                            ToastUtil.showToastAsync(msg);
                            if (secondListLoaded && ListUtils.isNotEmpty(teams)) {
                                showTeams(teams);
                            }
                        }
                    }

                    public void handleResult(ResultData<ListData<SelectableTeamItemBean>> data, String msg, int code) {
                        // Code 0 marks success; any other code takes the onFail path with the
                        // callback's msg and code.
                        if (data.getCode() == 0) {
                            if (data.getData() != null) {
                                firstListLoaded = true;
                                if (secondListLoaded) {
                                    // This answer came second, so the role 5 teams already stored
                                    // are extended with these before showing.
                                    teams.addAll(data.getData().getList());
                                    showTeams(teams);
                                } else {
                                    // Arriving first, the server list itself becomes teams and
                                    // waits for the other answer; e.g. 2 teams here and 3 from
                                    // role 5 later show 5 rows.
                                    teams = data.getData().getList();
                                }
                            }
                        } else {
                            onFail(code, msg);
                        }

                    }
                });

        new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.myTeamList)
                .addParam("role", 5)
                .build()
                .enqueue(new HttpCallback<ResultData<ListData<SelectableTeamItemBean>>>() {
                    @Override
                    public void onSuccess(ResultData<ListData<SelectableTeamItemBean>> object, String msg, int code) {
                        handleResult(object, msg, code);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // Mirrors the role 1 failure path with the flags swapped.
                        secondListLoaded = true;

                        if (!TeamSelectActivity.this.isFinishing()) {
                            ToastUtil.showToastAsync(msg);
                            if (firstListLoaded && ListUtils.isNotEmpty(teams)) {
                                showTeams(teams);
                            }
                        }
                    }

                    public void handleResult(ResultData<ListData<SelectableTeamItemBean>> data, String msg, int code) {
                        if (data.getCode() == 0) {
                            if (data.getData() != null) {
                                secondListLoaded = true;
                                // Both callbacks share teams, so rows appear in the order the
                                // answers arrived, not grouped by a fixed role order.
                                if (firstListLoaded) {
                                    teams.addAll(data.getData().getList());
                                    showTeams(teams);
                                } else {
                                    teams = data.getData().getList();
                                }
                            }
                        } else {
                            onFail(code, msg);
                        }
                    }
                });

    }

    private void showTeams(List<SelectableTeamItemBean> players) {
        if (!ObjectUtils.isEmpty(players)) {
            // The next button is shown again here because an earlier empty result hides it.
            nextButton.setVisibility(View.VISIBLE);
            adapter.replaceData(players);

            // The previous selection is marked again on the reloaded data. This is skipped when
            // nothing is selected or the list no longer reaches that position, and in the latter
            // case the selection is dropped.
            if (selectedPosition < 0 || adapter.getData().size() <= selectedPosition) {
                // E.g. with position 2 selected and a reloaded list of 2 items, 2 <= 2 holds, so
                // the selection is cleared.
                selectedPosition = -1;
                selectedItem = null;
                return;
            }
            SelectableTeamItemBean bean = adapter.getItem(selectedPosition);
            // The bean now at the old index is marked and becomes selectedItem, so the selection
            // follows the position, not the team.
            bean.setSelected(true);
            selectedItem = bean;
            adapter.notifyItemChanged(selectedPosition);
        } else {
            // An empty result shows the empty view with its create-team button and hides the next
            // button.
            emptyLayout.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.GONE);
        }
    }

    private void selectItem(int position, SelectableTeamItemBean item) {
        // This method clears only the previous row's flag; it does not set the flag on the new
        // item.
        if (selectedPosition >= 0) {
            SelectableTeamItemBean tempItem = adapter.getItem(selectedPosition);
            tempItem.setSelected(false);

            // A copy is captured because selectedPosition is overwritten below before the posted
            // refresh runs.
            final int tempSelectedPosition = selectedPosition;
            // RecyclerView throws IllegalStateException if notifyItemChanged runs while it
            // computes a layout, so in that case the refresh is posted to run afterwards.
            if (recyclerView.isComputingLayout()) {
                recyclerView.post(() -> {
                    refreshItem(tempSelectedPosition);
                });
            } else {
                adapter.notifyItemChanged(tempSelectedPosition);
            }
        }
        selectedPosition = position;
        selectedItem = item;

        // The first selection enables next, and nothing here disables it again.
        if (!nextButton.isEnabled()) {
            nextButton.setEnabled(true);
        }
    }

    private void refreshItem(int selectedPosition) {
        adapter.notifyItemChanged(selectedPosition);
    }

    private void confirmSelection() {
        if (selectedItem == null)
            return;
        // E.g. a team of 3 for an event with teamMax 5 gets the invite dialog; 5 or more members
        // go straight to member selection.
        if (selectedItem.getMembersCount() < gameEvent.getTeamMax()) {
            DialogHelper.showTextDialog(this, getString(R.string.teammate_not_enough),
                    getString(R.string.team_members_not_enough, gameEvent.getTeamMax()),
                    getString(R.string.cancel), false, getString(R.string.go_invite), true, false,
                    new DialogHelper.DialogActionListener() {
                        @Override
                        public void onConfirmWithText(DialogInterface dialog, Editable text) {
                            // Confirm opens the invite flow for the selected team; cancel takes no
                            // action.
                            MatchNavigator.getInstance().openTeamInvite(getContext(), selectedItem);
                        }

                        @Override
                        public void onCancel(DialogInterface dialog) {

                        }
                    });
        } else {
            TeamMemberSelectActivity.startWithGameEvent(this, gameEvent, selectedItem);
        }
    }

}
