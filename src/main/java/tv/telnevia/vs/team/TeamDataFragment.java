/*
 * Hosts two team panels on one inflated layout: once the view exists it builds a stats delegate
 * and a history chart delegate from the host activity and lets each bind its own views, then
 * exposes the chart delegate's PowerMenu to callers.
 */
package tv.telnevia.vs.team;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.skydoves.powermenu.PowerMenu;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseFragment;
import tv.telnevia.vs.team.panel.TeamHistoryChartDelegate;
import tv.telnevia.vs.team.panel.TeamStatsDelegate;

public class TeamDataFragment extends BaseFragment {

    private TeamStatsDelegate dataPanel;
    private TeamHistoryChartDelegate menuPanel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_team_data, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both delegates take the activity rather than the fragment and are rebuilt each time the
        // view is created.
        dataPanel = new TeamStatsDelegate(getActivity());
        menuPanel = new TeamHistoryChartDelegate(getActivity());
        dataPanel.initView(view);
        menuPanel.initView(view);
    }

    /**
     * Returns null until onViewCreated has built the chart delegate, so callers must handle a
     * missing menu.
     */
    public PowerMenu getPowerMenu() {
        if (menuPanel != null) {
            return menuPanel.getPowerMenu();
        } else {
            return null;
        }
    }
}
