/*
 * Shows a list of MatchUser scores in a vertical RecyclerView, or an empty placeholder when no
 * list has been set. bindView must come first, because initViews creates the adapter and finds the
 * content and empty containers. refresh then switches between those containers each time setValue
 * supplies a list.
 */
package tv.telnevia.vs.enroll.delegate.view;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.data.SpecialMatchData;
import tv.telnevia.vs.enroll.adapter.MatchScoresItemAdapter;

public class ScoreRankDelegate extends ValueDelegate<List<SpecialMatchData.MatchUser>> {

    RecyclerView recyclerView;
    MatchScoresItemAdapter adapter;
    View contentView, emptyView;

    public ScoreRankDelegate(Activity activity) {
        super(activity);
    }

    @Override
    public void bindView(View rootView) {
        super.bindView(rootView);
        initViews();
    }

    @Override
    public void setValue(List<SpecialMatchData.MatchUser> value) {
        super.setValue(value);
        // Each new list redraws at once, with no check for an unchanged value.
        refresh();
    }

    private void initViews() {
        recyclerView = rootView.findViewById(R.id.recycler_score_rank);
        contentView = rootView.findViewById(R.id.lyt_content);
        emptyView = rootView.findViewById(R.id.lyt_empty);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new MatchScoresItemAdapter(R.layout.item_schedule_score);
        recyclerView.setAdapter(adapter);
    }

    private void refresh() {
        // A non-null but empty list still shows the content view, just with no rows; only a null
        // list brings up the empty placeholder.
        if (value == null || adapter == null) {
            contentView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            contentView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            adapter.replaceData(value);
        }

    }


}
