/*
 * Binds team enrollment message rows showing a rounded team badge, the team name, a read marker
 * and a status label.
 */
package tv.telnevia.vs.team.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.data.TeamEnrollMsgBean;

public class TeamEnrollMsgAdapter extends BaseQuickAdapter<TeamEnrollMsgBean, BaseViewHolder> {

    public TeamEnrollMsgAdapter() {
        super(R.layout.item_team_enroll_msg);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeamEnrollMsgBean item) {
        bindEnrollMsg(helper, item);
    }

    protected void bindEnrollMsg(BaseViewHolder helper, TeamEnrollMsgBean bean) {

        RoundedImageView iv_avatar = helper.getView(R.id.iv_avatar);
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_read = helper.getView(R.id.tv_read);
        ImageLoader2.loadRoundImage(mContext,bean.getBadge_url(),iv_avatar);
        tv_name.setText(bean.getTeam_name());

        // Only readed == 1 shows the marker; any other value makes it INVISIBLE, which keeps its
        // space so the row layout does not shift.
        tv_read.setVisibility(bean.getReaded()==1?View.VISIBLE:View.INVISIBLE);

        // Status 1 shows 已加入 and 2 shows 已拒绝; 0 hides the label, and any other value shows it
        // empty because statusMsg stays "".
        int status = bean.getStatus();
        String statusMsg = "";
        if (status ==1){
            statusMsg = "已加入";
        }else if (status == 2){
            statusMsg = "已拒绝";
        }
        helper.setText(R.id.tv_status,statusMsg);
        helper.setVisible(R.id.tv_status,status!=0);
    }
}
