/*
 * Shows the achievements tab as a vertical list built from the fixed values 0 to 3, which are
 * handed to TeamAchievementAdapter.
 */
package tv.telnevia.vs.team;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseFragment;
import tv.telnevia.vs.team.adapter.TeamAchievementAdapter;

/**
 * Team achievements tab: a fixed list of achievement rows.
 */
public class TeamAchievementFragment extends BaseFragment {
    private RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_team_record, container, false);
        // The view is looked up here so that onViewCreated, which runs after this method returns
        // the view, can set its layout manager and adapter.
        recyclerView = view.findViewById(R.id.recycler_view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Arrays.asList returns a fixed-size list, so its four entries cannot be added to or
        // removed. Changing the rows means changing this call.
        recyclerView.setAdapter(new TeamAchievementAdapter(Arrays.asList(0, 1, 2, 3)));
    }
}
