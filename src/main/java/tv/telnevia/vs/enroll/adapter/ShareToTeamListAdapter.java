/*
 * Lists teams with badge image, team name and a send button, following the same pattern as the
 * chat room share list. Teams marked shared get a disabled "sent" button. Other teams get an
 * enabled send button whose click forwards the team and the clicked view to TeamShareListener when
 * one is set.
 */
package tv.telnevia.vs.enroll.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.team.TeamItemBean;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.enroll.data.TeamItemBeanEx;

/**
 * 分享到战队的列表（弃用）
 */
@Deprecated
public class ShareToTeamListAdapter extends BaseQuickAdapter<TeamItemBeanEx, BaseViewHolder> {

    private TeamShareListener listener;

    public ShareToTeamListAdapter(@Nullable List<TeamItemBeanEx> data) {
        super(R.layout.item_chat_room1, data);
    }

    public void setOnShareListener(TeamShareListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, TeamItemBeanEx item) {
        TextView txtTitle = helper.getView(R.id.txt_chat_room_title);
        ImageView imgRoom = helper.getView(R.id.img_chat_room);
        TextView btnSend = helper.getView(R.id.btn_send);

        ImageLoader2.loadImage(mContext, item.getBadgeUrl(), R.drawable.shape_point_b653ff, R.drawable.shape_point_b653ff, imgRoom);
        // A null or empty team name is shown as empty text.
        txtTitle.setText(TextUtils.isEmpty(item.getTeamName()) ? "" : item.getTeamName());
        if (item.isShared()) {
            btnSend.setEnabled(false);
            btnSend.setText(btnSend.getContext().getString(R.string.has_sent));
        } else {
            btnSend.setEnabled(true);
            btnSend.setText(btnSend.getContext().getString(R.string.send));
            // Each bind installs a new lambda capturing this row's item, which replaces the
            // listener on a recycled button.
            btnSend.setOnClickListener(v -> notifyShare(item, v));
        }
    }

    /**
     * The item is passed where the listener expects a TeamItemBean, so TeamItemBeanEx is a
     * TeamItemBean. Nothing happens when no listener is set.
     */
    private void notifyShare(TeamItemBeanEx item, View v) {
        if (listener != null) listener.onShare(item, v);
    }

    public interface TeamShareListener {
        void onShare(TeamItemBean item, View shareView);
    }
}
