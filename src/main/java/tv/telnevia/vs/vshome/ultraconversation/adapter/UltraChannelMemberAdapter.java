/*
 * Loads each member's avatar with the default avatar drawable as its fallback, sets the nick, and
 * colours the nick from the member's role colour string.
 */
package tv.telnevia.vs.vshome.ultraconversation.adapter;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.ultra.UltraChannelMemberBean;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;

/**
 * A channel's members: avatar and nick, the nick in the member's role colour.
 */
public class UltraChannelMemberAdapter extends BaseQuickAdapter<UltraChannelMemberBean, BaseViewHolder> {

    public UltraChannelMemberAdapter(@Nullable List<UltraChannelMemberBean> data) {
        super(R.layout.item_ultra_channel_member, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, UltraChannelMemberBean item) {
        ImageLoader2.loadImage(mContext, item.getPhotoUrl(), R.drawable.ic_avatar, R.drawable.ic_avatar,
                helper.getView(R.id.iv_avatar));
        helper.setText(R.id.tv_nick, item.getNick());
        // White is the fallback for an empty colour and for one that Color.parseColor rejects,
        // such as "red1"; a value like "#FF8800" parses to that colour. Setting the colour on
        // every bind also clears any colour left by a recycled row.
        int color = Color.WHITE;
        if (!TextUtils.isEmpty(item.getRoleColor())) {
            try {
                color = Color.parseColor(item.getRoleColor());
            } catch (IllegalArgumentException ignored) {
            }
        }
        helper.setTextColor(R.id.tv_nick, color);
    }
}
