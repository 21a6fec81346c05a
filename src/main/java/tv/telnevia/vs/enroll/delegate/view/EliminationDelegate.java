/*
 * Fills up to seven bracket rows from an EliminationPlan's match map, one list of MatchUser per
 * round, or shows an empty placeholder instead. bindView must run first, because initViews
 * collects the seven IMatchingView rows and the content and empty containers that refreshMap
 * switches each time setValue supplies a plan.
 */
package tv.telnevia.vs.enroll.delegate.view;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.ListUtils;
import tv.telnevia.vs.data.SpecialMatchData;
import tv.telnevia.vs.enroll.data.IMatchingView;

public class EliminationDelegate extends ValueDelegate<SpecialMatchData.EliminationPlan> {

    View mapContent, emptyView;
    /**
     * Rows in fixed order: index i shows entry i of the match map.
     */
    ArrayList<IMatchingView> matchViews;

    public EliminationDelegate(Activity activity) {
        super(activity);
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        initViews();
    }

    @Override
    public void setValue(SpecialMatchData.EliminationPlan eliminationPlan) {
        super.setValue(eliminationPlan);
        refreshMap();
    }

    private void refreshMap() {
        ArrayList<IMatchingView> viewList = matchViews;
        // The empty state covers three cases: views not yet bound, no plan, or a plan whose map is
        // empty.
        if (viewList == null ||
                value == null || ListUtils.isEmpty(value.getMatchMap())) {
            emptyView.setVisibility(View.VISIBLE);
            mapContent.setVisibility(View.GONE);
            return;
        }
        emptyView.setVisibility(View.GONE);
        mapContent.setVisibility(View.VISIBLE);

        List<List<SpecialMatchData.MatchUser>> machMap = value.getMatchMap();
        int roundSize = machMap.size();
        // Rounds beyond the seven rows are not drawn, so with 9 rounds only entries 0 to 6 appear.
        // With fewer rounds than rows, the remaining rows keep whatever they showed before.
        if (roundSize > matchViews.size()) {
            roundSize = matchViews.size();
        }
        for (int i = 0; i < roundSize; i++) {
            List<SpecialMatchData.MatchUser> match = machMap.get(i);
            matchViews.get(i).updateView(match);
        }
    }

    private void initViews() {
        mapContent = rootView.findViewById(R.id.lyt_map_content);
        emptyView = rootView.findViewById(R.id.lyt_empty);
        matchViews = new ArrayList<>();
        matchViews.add(rootView.findViewById(R.id.matching_users_1));
        matchViews.add(rootView.findViewById(R.id.matching_users_2));
        matchViews.add(rootView.findViewById(R.id.matching_users_3));
        matchViews.add(rootView.findViewById(R.id.matching_users_4));
        matchViews.add(rootView.findViewById(R.id.matching_users_5));
        matchViews.add(rootView.findViewById(R.id.matching_users_6));
        matchViews.add(rootView.findViewById(R.id.matching_users_7));
    }

}
