/*
 * Binds a two-layout member list for a matching room. Each NBARoomMatchingMemberInfo reports its
 * item type, and the base multi-item adapter uses that type to choose a registered layout before
 * convert hands the row to bindMember. Type 1 rows show only a team name. Type 2 rows show a
 * nickname and a ready or waiting status.
 */
package tv.telnevia.vs.enroll.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.enroll.data.NBARoomMatchingMemberInfo;

public class NBARoomMemberAdapter extends BaseMultiItemQuickAdapter<NBARoomMatchingMemberInfo, BaseViewHolder> {

    public NBARoomMemberAdapter(List<NBARoomMatchingMemberInfo> data) {
        super(data);
        // These numbers must match the values returned by getItemType, because an item with any
        // other type has no registered layout.
        addItemType(1, R.layout.item_nba_matching_team);
        addItemType(2, R.layout.item_nba_matching_user);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, NBARoomMatchingMemberInfo nbaRoomMatchingMemberInfo) {
        bindMember(baseViewHolder, nbaRoomMatchingMemberInfo);
    }

    protected void bindMember(BaseViewHolder baseViewHolder, NBARoomMatchingMemberInfo info) {

        Context context = baseViewHolder.itemView.getContext();
        int itemType = info.getItemType();
        // Item types other than 1 or 2 match no case, so the row is left unbound.
        switch (itemType) {
            case 1:
                TextView teamView = baseViewHolder.getView(R.id.tv_matching_team);
                teamView.setText(info.getNick());
                break;
            case 2:
                TextView userNickView = baseViewHolder.getView(R.id.tv_matching_user);
                TextView statusView = baseViewHolder.getView(R.id.tv_status);
                userNickView.setText(info.getNick());
                // Status 1 shows the ready text in green; every other status value, including
                // unknown ones, falls to the waiting text in a muted blue-grey.
                if (info.getStatus() == 1) {
                    statusView.setText(context.getString(R.string.match_status_ready));
                    statusView.setTextColor(Color.parseColor("#0BD283"));
                } else {
                    statusView.setText(context.getString(R.string.match_status_wait));
                    statusView.setTextColor(Color.parseColor("#56678F"));
                }
                break;
        }


    }
}
