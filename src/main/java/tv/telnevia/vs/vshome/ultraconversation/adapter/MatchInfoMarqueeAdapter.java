/*
 * Binds each event to one text line of the marquee row layout, joining the game and room names.
 */
package tv.telnevia.vs.vshome.ultraconversation.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.data.CommonEventBean;

/**
 * The lines of a channel's event marquee: one event per row, its game and room name.
 */
public class MatchInfoMarqueeAdapter extends BaseQuickAdapter<CommonEventBean, BaseViewHolder> {

    public MatchInfoMarqueeAdapter(@Nullable List<CommonEventBean> data) {
        super(R.layout.item_match_marquee, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CommonEventBean item) {
        String game = item.getGameName();
        String room = item.getRoomName();
        // With no game name only the room name shows. With game "A" and room "B" the line is "A
        // B", with two spaces, and a null room leaves "A  ".
        helper.setText(R.id.tv_content, TextUtils.isEmpty(game) ? room : game + "  " + (room == null ? "" : room));
    }
}
