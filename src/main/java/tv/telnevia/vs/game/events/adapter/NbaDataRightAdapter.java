/*
 * Fills the right-hand stats column of a result table with the score, assists, rebounds, steals,
 * blocks and teamwork score of each player. The signed-in user's id is read once, when the adapter
 * is built. Rows whose uid matches it are drawn in a highlight colour, and all other rows in
 * white. Each stat falls back to "- -" when it is empty.
 */
package tv.telnevia.vs.game.events.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.game.NbaResultBean;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.view.textview.NumberRegularTextView;

/**
 * description：NBA赛事战绩右边
 */
public class NbaDataRightAdapter extends BaseQuickAdapter<NbaResultBean.NbaTeamBean.UserListBean, BaseViewHolder> {

    /**
     * These six view fields are reassigned from the holder at the start of every bind, so they
     * refer only to the row being bound and keep no state across rows.
     */
    private NumberRegularTextView scoreView;
    private NumberRegularTextView assistView;
    private NumberRegularTextView reboundView;
    private NumberRegularTextView stealView;
    private NumberRegularTextView blockView;
    private NumberRegularTextView reasonableValueView;

    /**
     * Captured at construction, so a change of signed-in user is only seen by a newly created
     * adapter.
     */
    private int currentUid;

    public NbaDataRightAdapter() {
        super(R.layout.item_data_right_nba);
        // Requires a signed-in user when the adapter is created, because the result of getUser()
        // is dereferenced directly.
        this.currentUid = UserSession.getUser().getUid();
    }

    @Override
    protected void convert(BaseViewHolder helper, NbaResultBean.NbaTeamBean.UserListBean item) {
        bindData(helper, item);
    }

    protected void bindData(BaseViewHolder holder, NbaResultBean.NbaTeamBean.UserListBean data) {

        scoreView = (NumberRegularTextView) holder.getView(R.id.tv_score);
        assistView = (NumberRegularTextView) holder.getView(R.id.tv_assist);
        reboundView = (NumberRegularTextView) holder.getView(R.id.tv_backboard);
        stealView = (NumberRegularTextView) holder.getView(R.id.tv_steal);
        blockView = (NumberRegularTextView) holder.getView(R.id.tv_block);
        reasonableValueView = (NumberRegularTextView) holder.getView(R.id.tv_reasonable_value);

        // The int uid is turned into a String so it can be compared with the row's String uid:
        // 1024 matches "1024" but not "01024". The row's uid must be non-null, since equals is
        // called on it.
        if (data.getUid().equals(currentUid + "")) {
            // Both branches set all six colours, so a recycled row never keeps the highlight of a
            // row bound before it.
            scoreView.setTextColor(mContext.getResources().getColor(R.color.color_ebc77c));
            assistView.setTextColor(mContext.getResources().getColor(R.color.color_ebc77c));
            reboundView.setTextColor(mContext.getResources().getColor(R.color.color_ebc77c));
            stealView.setTextColor(mContext.getResources().getColor(R.color.color_ebc77c));
            blockView.setTextColor(mContext.getResources().getColor(R.color.color_ebc77c));
            reasonableValueView.setTextColor(mContext.getResources().getColor(R.color.color_ebc77c));
        } else {
            scoreView.setTextColor(mContext.getResources().getColor(R.color.white));
            assistView.setTextColor(mContext.getResources().getColor(R.color.white));
            reboundView.setTextColor(mContext.getResources().getColor(R.color.white));
            stealView.setTextColor(mContext.getResources().getColor(R.color.white));
            blockView.setTextColor(mContext.getResources().getColor(R.color.white));
            reasonableValueView.setTextColor(mContext.getResources().getColor(R.color.white));
        }

        // Every stat follows the same rule: null or empty shows "- -", and any other string is
        // shown unchanged without parsing. This means a value of "0" is displayed as 0, not as the
        // placeholder.
        if (!TextUtils.isEmpty(data.getScore())) {  //得分
            scoreView.setText(data.getScore());
        } else {
            scoreView.setText("- -");
        }

        if (!TextUtils.isEmpty(data.getAssist())) { //助攻
            assistView.setText(data.getAssist());
        } else {
            assistView.setText("- -");
        }

        if (!TextUtils.isEmpty(data.getRebound())) {    //篮板
            reboundView.setText(data.getRebound());
        } else {
            reboundView.setText("- -");
        }

        if (!TextUtils.isEmpty(data.getSteal())) {     //抢断
            stealView.setText(data.getSteal());
        } else {
            stealView.setText("- -");
        }

        if (!TextUtils.isEmpty(data.getBlockShot())) {     //盖帽
            blockView.setText(data.getBlockShot());
        } else {
            blockView.setText("- -");
        }
        // The teamwork score goes to the view whose id names a reasonable value, and it follows
        // the same empty-to-placeholder rule.
        if (!TextUtils.isEmpty(data.getTeamWorkScore())) {     //合理成绩
            reasonableValueView.setText(data.getTeamWorkScore());
        } else {
            reasonableValueView.setText("- -");
        }

    }


}
