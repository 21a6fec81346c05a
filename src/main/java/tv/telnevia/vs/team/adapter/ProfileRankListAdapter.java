/*
 * Binds ranking rows numbered from 4 upward, showing a zero-padded rank, the user's avatar and
 * nick styling, and a formatted score with a unit label chosen by unitType.
 */
package tv.telnevia.vs.team.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.math.RoundingMode;
import java.text.DecimalFormat;

import tv.telnevia.vs.R;
import tv.telnevia.vs.team.network.entity.TeamRankBean;
import tv.telnevia.vs.view.AvatarImageView;
import tv.telnevia.vs.view.NickTextView;

public class ProfileRankListAdapter extends BaseQuickAdapter{

    /**
     *  1:元 2:人 3:场
     */
    private int unitType = 1;
    public ProfileRankListAdapter() {
        super(R.layout.item_profile_rank_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertRank(helper, (TeamRankBean.ListBean) item);
    }

    /**
     * Rows already on screen keep their old unit and value until they are bound again, so set this
     * before the data or refresh afterwards. Values other than 1 to 3 leave the tv_unit text
     * untouched and show the raw score.
     */
    public void setUnitType(int unitType){
        this.unitType = unitType;
    }

    protected void convertRank(BaseViewHolder helper, TeamRankBean.ListBean item) {
        // Layout position 0 is shown as rank 4, so position 0 gives "04", 5 gives "09" and 6 gives
        // "10".
        final int pos = helper.getLayoutPosition() + 4;
        if(pos < 10){
            helper.setText(R.id.tv_rank,"0"+pos);
        }else {
            helper.setText(R.id.tv_rank,String.valueOf(pos));
        }
        NickTextView ntv = helper.getView(R.id.ntv);
        ntv.setNick(item.getNick());
        AvatarImageView aiv = helper.getView(R.id.iv_avatar);
        aiv.setAvatar(item.getPhoto_url());

        ntv.setNick(item.getNick());
        ntv.setBadge(item.getBadge());
        ntv.setUserType(item.getUserType());

        int score = item.getScore();
        // Grouping with up to two decimals and DOWN rounding truncates instead of rounding up. For
        // example, unit 1 with score 123456 becomes 1234.56 and prints "1,234.56", while unit 2
        // with score 1500 prints "1,500".
        DecimalFormat df = new DecimalFormat("###,###.##");
        df.setRoundingMode(RoundingMode.DOWN);
        Double sscore = (double) score / 1.0d;
        TextView tvUnit = helper.getView(R.id.tv_unit);
        switch (unitType){
            case 1:
                sscore = (double) score / 100.0d;
                tvUnit.setText("元");
                break;
            case 2:
                tvUnit.setText("人");
                break;
            case 3:
                tvUnit.setText("场");
                break;
        }
        helper.setText(R.id.tv_money,df.format(sscore));
    }
}
