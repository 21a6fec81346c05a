/*
 * Binds a team application message: the applicant's avatar and nick, a read marker and a status
 * line.
 */
package tv.telnevia.vs.team.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.data.TeamApplyMsgBean;

public class TeamApplyMsgAdapter extends BaseQuickAdapter{

    public TeamApplyMsgAdapter(){
        super(R.layout.item_team_apply_msg);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertMsg(helper, (TeamApplyMsgBean) item);
    }

    protected void convertMsg(BaseViewHolder helper, TeamApplyMsgBean item) {
        RoundedImageView ivAvatar = helper.getView(R.id.iv_avatar);
        TextView tvRead = helper.getView(R.id.tv_read);

        ImageLoader2.loadImage(mContext, item.getPhoto_url(),ivAvatar);
        int readed = item.getReaded();
        // A read value of 1 shows the marker. Any other value hides it but keeps its space
        // (INVISIBLE).
        tvRead.setVisibility(readed == 1?View.VISIBLE:View.INVISIBLE);
        int status = item.getStatus();
        String strStatus = "";
        // Statuses 1 and 2 pick the accepted and missed texts. Any other non-zero status shows the
        // line with empty text.
        switch (status){
            case 1:
                strStatus = "已收获大神";
                break;
            case 2:
                strStatus = "已错过大神";
                break;
        }
        helper.setText(R.id.tv_status,strStatus);
        // setVisible toggles between VISIBLE and INVISIBLE, so status 0 hides the line without
        // collapsing the layout.
        helper.setVisible(R.id.tv_status,status == 0 ? false : true);

        helper.setText(R.id.tv_nick,item.getNick());
    }
}
