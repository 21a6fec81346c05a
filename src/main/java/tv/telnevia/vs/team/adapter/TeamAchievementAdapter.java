/*
 * Inflates item_team_achievement once for each Integer in the supplied list. Each item is cast to
 * Integer, but no view in the row is filled from it.
 */
package tv.telnevia.vs.team.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tv.telnevia.vs.R;

public class TeamAchievementAdapter extends BaseQuickAdapter{

    public TeamAchievementAdapter(List data) {
        super(R.layout.item_team_achievement, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertAchievement(helper, (Integer) item);
    }

    protected void convertAchievement(BaseViewHolder helper, Integer item) {
    }
}
