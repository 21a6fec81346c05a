/*
 * Binds each team ranking row with its badge, name and rank, plus a nested list of the team's
 * members that expands and collapses under an arrow button. The expanded state is kept as a
 * Boolean tag on the arrow view. setExpanded reads that tag to show or hide the divider line and
 * the nested list, and to pick the arrow icon.
 */
package tv.telnevia.vs.team.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.glide.ImageLoader;
import tv.telnevia.vs.data.TeamRankBean;

public class TeamRankAdapter extends BaseQuickAdapter<TeamRankBean, BaseViewHolder> {
    public TeamRankAdapter() {
        super(R.layout.activity_team_rank_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeamRankBean item) {
        bindRank(helper, item);
    }

    protected void bindRank(BaseViewHolder holder, TeamRankBean item) {
        ImageView iv_avatar = holder.getView(R.id.iv_avatar);
        TextView tv_name = holder.getView(R.id.tv_name);
        TextView tv_rank = holder.getView(R.id.tv_rank);
        ImageView iv_expand = holder.getView(R.id.iv_expand);

        View v_line = holder.getView(R.id.v_line);
        RecyclerView recyclerView = holder.getView(R.id.recycler_view);
        ImageLoader.load(mContext, item.getTeam_img(), iv_avatar);
        tv_name.setText(item.getTeam_name());
        tv_rank.setText(item.getRank());
        // Every bind resets the row to collapsed, so a recycled row never keeps another team's
        // expanded state; the tag must be set before setExpanded, which casts it to boolean.
        iv_expand.setTag(false);
        setExpanded(iv_expand, v_line, recyclerView);

        iv_expand.setOnClickListener(v -> onExpandClick(iv_expand, v_line, recyclerView, v));
        // A new sub adapter is made on each bind and filled with this team's members from
        // getTeam_info().
        TeamRankSubAdapter adapter = new TeamRankSubAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.replaceData(item.getTeam_info());
        recyclerView.setVisibility(View.GONE);
    }

    private void onExpandClick(ImageView iv_expand, View v_line, RecyclerView recyclerView, View v) {
        // Flips the stored state and redraws from it, so repeated taps switch between open and
        // closed.
        iv_expand.setTag(!(boolean) iv_expand.getTag());
        setExpanded(iv_expand, v_line, recyclerView);
    }

    private void setExpanded(ImageView iv_expand, View v_line, RecyclerView recyclerView) {
        if ((boolean) iv_expand.getTag()) {
            v_line.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            iv_expand.setImageResource(R.drawable.btn_team_rank_arrow_up);
        } else {
            v_line.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            iv_expand.setImageResource(R.drawable.btn_team_rank_arrow_down);
        }
    }

}
