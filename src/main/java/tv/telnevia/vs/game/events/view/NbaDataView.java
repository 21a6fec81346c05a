/*
 * Shows two teams' player statistics side by side, each in a slot made of a team-name label and
 * two vertical lists. Both lists in a slot get the same player list, one through a left adapter
 * and one through a right adapter. The constructors inflate the layout and create the four
 * adapters, and setData must run after that because it only pushes data into them. setData places
 * the first team in slot 0 when its red flag equals 1 and in slot 1 otherwise, and the second
 * team, if present, goes into the other slot.
 */
package tv.telnevia.vs.game.events.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.game.NbaResultBean;
import tv.telnevia.vs.common.utils.DensityUtils;
import tv.telnevia.vs.common.utils.ScreenUtils;
import tv.telnevia.vs.game.events.adapter.NbaDataLeftAdapter;
import tv.telnevia.vs.game.events.adapter.NbaDataRightAdapter;
import tv.telnevia.vs.view.CustomLinearDecoration;

public class NbaDataView extends ConstraintLayout {
    /**
     * Slot 0 and slot 1 name labels; which team lands in which slot is decided in setData by the
     * first team's red flag.
     */
    private TextView teamNameView0, teamNameView1;

    /**
     * Each right adapter is paired with the left adapter of the same index and always receives the
     * same list.
     */
    private NbaDataRightAdapter rightAdapter0, rightAdapter1;
    private NbaDataLeftAdapter leftAdapter0, leftAdapter1;

    public NbaDataView(Context context) {
        this(context, null);
    }

    public NbaDataView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NbaDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        ConstraintLayout layout = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.layout_data_nba, this);

        // Column unit is the screen width minus 154dp, divided by 4.3 and truncated. For example,
        // on a 1080px screen where 154dp is 462px, (1080 - 462) / 4.3 = 143.7, which truncates to
        // 143.
        int screenWidth = (int) ((ScreenUtils.getScreenWidth(App.getAppContext()) - DensityUtils.dipToPx(App.getAppContext(), 154.0F)) / 4.3);
        // The content row is six column units wide, 858px in the example above. The layout params
        // are changed in place before the view is first laid out.
        layout.findViewById(R.id.ll_content).getLayoutParams().width = screenWidth * 6;

        RecyclerView rv_right0 = layout.findViewById(R.id.rv_right0);
        rightAdapter0 = new NbaDataRightAdapter();
        rv_right0.setAdapter(rightAdapter0);
        rv_right0.setLayoutManager(new LinearLayoutManager(getContext()));

        RecyclerView rv_right1 = layout.findViewById(R.id.rv_right1);
        rightAdapter1 = new NbaDataRightAdapter();
        rv_right1.setAdapter(rightAdapter1);
        rv_right1.setLayoutManager(new LinearLayoutManager(getContext()));

        RecyclerView rv_member0 = layout.findViewById(R.id.rv_member0);
        leftAdapter0 = new NbaDataLeftAdapter();
        rv_member0.setAdapter(leftAdapter0);
        rv_member0.setLayoutManager(new LinearLayoutManager(getContext()));

        RecyclerView rv_member1 = layout.findViewById(R.id.rv_member1);
        leftAdapter1 = new NbaDataLeftAdapter();
        rv_member1.setAdapter(leftAdapter1);
        rv_member1.setLayoutManager(new LinearLayoutManager(getContext()));

        // A single decoration instance is shared by all four lists, so they draw identical
        // dividers.
        CustomLinearDecoration linearDecoration = new CustomLinearDecoration(getContext(), R.color.color_11ffffff, 1, 1);
        rv_member0.addItemDecoration(linearDecoration);
        rv_right0.addItemDecoration(linearDecoration);
        rv_member1.addItemDecoration(linearDecoration);
        rv_right1.addItemDecoration(linearDecoration);

        teamNameView0 = layout.findViewById(R.id.tv_team_name0);
        teamNameView1 = layout.findViewById(R.id.tv_team_name1);
    }

    public void setData(NbaResultBean nbaResultBean) {
        // Nothing changes unless there is at least one team. A null bean, a null team list or an
        // empty list leaves the previous names and rows on screen.
        if (nbaResultBean != null && nbaResultBean.getTeamBean() != null && nbaResultBean.getTeamBean().size() >= 1) {
            ArrayList<NbaResultBean.NbaTeamBean.UserListBean> userData = nbaResultBean.getTeamBean().get(0).getUser_list();
            // Stays null when only one team is present, and the slot for the second team then
            // keeps its old contents.
            ArrayList<NbaResultBean.NbaTeamBean.UserListBean> userData1 = null;
            if (nbaResultBean.getTeamBean().size() > 1) {
                userData1 = nbaResultBean.getTeamBean().get(1).getUser_list();
            }

            // The red flag decides orientation. With 1 the teams are shown in list order; with any
            // other value, including 0, the first team goes to slot 1 and the second to slot 0.
            if (nbaResultBean.getTeamBean().get(0).getRed() == 1) {
                String team = nbaResultBean.getTeamBean().get(0).getTeam_name();
                if (TextUtils.isEmpty(team)) {
                    // An empty or null team name is shown as the placeholder "- -".
                    team = "- -";
                }
                teamNameView0.setText(team);

                if (nbaResultBean.getTeamBean().size() > 1) {
                    String team1 = nbaResultBean.getTeamBean().get(1).getTeam_name();
                    if (TextUtils.isEmpty(team1)) {
                        team1 = "- -";
                    }
                    teamNameView1.setText(team1);
                }

                // Null or empty player lists are skipped instead of cleared, so an adapter keeps
                // its previous rows.
                if (userData != null && userData.size() > 0) {
                    leftAdapter0.setNewData(userData);
                    rightAdapter0.setNewData(userData);
                }
                if (userData1 != null && userData1.size() > 0) {
                    leftAdapter1.setNewData(userData1);
                    rightAdapter1.setNewData(userData1);
                }
            } else {
                // Mirror of the branch above with the slots swapped.
                String team = nbaResultBean.getTeamBean().get(0).getTeam_name();
                if (TextUtils.isEmpty(team)) {
                    team = "- -";
                }
                teamNameView1.setText(team);

                if (nbaResultBean.getTeamBean().size() > 1) {
                    String team1 = nbaResultBean.getTeamBean().get(1).getTeam_name();
                    if (TextUtils.isEmpty(team1)) {
                        team1 = "- -";
                    }
                    teamNameView0.setText(team1);
                }

                if (userData != null && userData.size() > 0) {
                    leftAdapter1.setNewData(userData);
                    rightAdapter1.setNewData(userData);
                }
                if (userData1 != null && userData1.size() > 0) {
                    leftAdapter0.setNewData(userData1);
                    rightAdapter0.setNewData(userData1);
                }
            }
        }
    }
}
