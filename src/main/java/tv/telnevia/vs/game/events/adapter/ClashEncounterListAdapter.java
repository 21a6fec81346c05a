/*
 * Binds encounter-list entries of a Clash schedule: an avatar loaded with Glide, a nick view given
 * name, user type and badge, the in-game nick, and a status label. bindViews must run first in
 * convert because the view fields are reassigned for each row and read right after.
 */
package tv.telnevia.vs.game.events.adapter;

import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import tv.telnevia.vs.R;
import tv.telnevia.vs.game.events.network.entity.ClashScheduleListBean;
import tv.telnevia.vs.view.NickTextView;

public class ClashEncounterListAdapter extends BaseQuickAdapter<ClashScheduleListBean.ListBean, BaseViewHolder> {

    private RoundedImageView ivIcon;
    private NickTextView     nickText;
    private TextView         tvGameNick;
    private TextView         tvStatus;

    public ClashEncounterListAdapter() {
        super(R.layout.item_clash_encounter_list_record);
    }

    @Override
    protected void convert(BaseViewHolder holder, ClashScheduleListBean.ListBean item) {
        bindViews(holder);
        ((RequestBuilder) Glide.with(mContext).load(item.getPhotoUrl()).error(R.drawable.ic_avatar)).into(ivIcon);
        nickText.setNick(item.getNick());
        nickText.setUserType(item.getUserType());
        nickText.setBadge(item.getBadge());
        tvGameNick.setText(item.getUserGameNick());
        // A zero isDenySeniority hides the status label, and any other value, such as 1, shows it.
        // Both branches set visibility because recycled rows keep their previous state.
        if(item.getIsDenySeniority() == 0) {
            tvStatus.setVisibility(View.GONE);
        } else {
            tvStatus.setVisibility(View.VISIBLE);
        }
        // Taps on the avatar are reported through the adapter's item-child-click listener.
        holder.addOnClickListener(R.id.iv_icon);
    }

    private void bindViews(BaseViewHolder holder) {
        ivIcon = holder.getView(R.id.iv_icon);
        nickText = holder.getView(R.id.tv_nick);
        tvGameNick = holder.getView(R.id.tv_game_nick);
        tvStatus = holder.getView(R.id.tv_status);
    }

}
