/*
 * Shows team records in a vertical RecyclerView with a 2dp bottom gap set through a spacing
 * decoration. The adapter is built from a fixed list of nine integers, not from fetched data.
 * onCreateView inflates the layout and keeps the RecyclerView, and onViewCreated then configures
 * that same view, so it depends on being called after onCreateView.
 */
package tv.telnevia.vs.team;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.HashMap;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseFragment;
import tv.telnevia.vs.common.utils.DensityUtils;
import tv.telnevia.vs.team.adapter.TeamRecordAdapter;
import tv.telnevia.vs.view.RecyclerViewSpacesItemDecoration;

public class TeamRecordFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private TeamRecordAdapter recordAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_team_record, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        HashMap<String, Integer> spaceMap = new HashMap<>();
        // The spacing map is keyed by side name. Only a bottom value is set, converted from 2dp to
        // pixels with the fragment's mContext.
        spaceMap.put("bottom_decoration", DensityUtils.dipToPx(mContext, 2f));
        recyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(spaceMap));

        // These nine integers, in this order, are the adapter's whole data set; changing the array
        // changes what it is given to show.
        Integer[] types = new Integer[]{0, 1, 2, 4, 5, 6, 7, 8, 9};
        recordAdapter = new TeamRecordAdapter(Arrays.asList(types));
        recyclerView.setAdapter(recordAdapter);
    }
}
