/*
 * Adapter that binds chat channels into rows of a list that the library recycles, inflating
 * item_chat_room_channel unless another layout is given. convert loads the channel icon and name,
 * then picks which counter to show from the channel type. It also tints the row for a selected
 * type-1 channel. drawAvatars builds an overlapping strip of voice-participant avatars inside a
 * RelativeLayout. It clears that container first, so it can be run again on a reused row.
 */
package tv.telnevia.vs.vshome.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.common.view.CircleImageView;
import tv.telnevia.vs.common.utils.DensityUtils;
import tv.telnevia.vs.data.vshome.ChatChannelBean;

public class SearchChannelSubItemAdapter extends BaseQuickAdapter<ChatChannelBean, BaseViewHolder> {

    /**
     * Uses the channel row layout, so callers only pass the list.
     */
    public SearchChannelSubItemAdapter(List<ChatChannelBean> data) {
        this(R.layout.item_chat_room_channel, data);
    }

    public SearchChannelSubItemAdapter(int layoutResId, @Nullable List<ChatChannelBean> data) {
        super(layoutResId, data);
    }

    public SearchChannelSubItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    // Overlapping row of at most 7 avatars, followed by a "more" marker when the limit is reached.
    private void drawAvatars(RelativeLayout rootView, ChatChannelBean item) {
        // The count is clamped to 7. With 10 avatars, only the first 7 URLs are loaded and the
        // marker follows them.
        int total = item.getVoiceAvatars().size();
        if (total > 7) {
            total = 7;
        }
        // Rows are reused, so the avatar views from an earlier bind must be removed before new
        // ones are added.
        rootView.removeAllViews();

        // Each avatar is 20dp wide but steps only 14dp to the right, so neighbours overlap by 6dp.
        int avatarSize = DensityUtils.dp2px(20.0F);
        int offset = DensityUtils.dp2px(14.0F);
        int border = DensityUtils.dp2px(2.0F);

        // Avatar i sits at a left margin of i * 14dp. Seven avatars start at 0, 14, …, 84dp.
        for (int i = 0; i < total; i++) {

            CircleImageView avatar = new CircleImageView(rootView.getContext());
            avatar.setBorderWidth(border);
            avatar.setBorderColor(Color.parseColor("#25263D"));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(avatarSize, avatarSize);

            String icon = item.getVoiceAvatars().get(i);
            ImageLoader2.loadImage(rootView.getContext(), icon, R.drawable.ic_avatar, R.drawable.ic_avatar, avatar);

            params.leftMargin = i * offset;
            avatar.setLayoutParams(params);

            rootView.addView(avatar);
        }

        // The marker is added whenever the clamped count reaches 7, including when there are
        // exactly 7 avatars. It goes one step past the last avatar, at 98dp.
        if (total == 7) {
            CircleImageView avatar = new CircleImageView(rootView.getContext());
            avatar.setBorderColor(Color.parseColor("#25263D"));
            avatar.setBorderWidth(border);
            avatar.setImageResource(R.drawable.ic_avatar_more);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(avatarSize, avatarSize);

            params.leftMargin = 7 * offset;
            avatar.setLayoutParams(params);
            rootView.addView(avatar);
        }
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ChatChannelBean item) {
        ImageView iv = helper.getView(R.id.iv_item);
        TextView tv = helper.getView(R.id.tv_title);
        TextView tvNum = helper.getView(R.id.tv_chat_num);
        View lytNum = helper.getView(R.id.lyt_num);
        RelativeLayout lytAvatars = helper.getView(R.id.lyt_avatars);
        // The image view acts as the guard for the whole bind: without it nothing is set and the
        // row keeps its previous content.
        if (iv == null) return;
        ImageLoader2.loadImage(iv.getContext(), item.getIconUrl(), R.drawable.ic_avatar, R.drawable.ic_avatar, iv);
        tv.setText(item.getName());

        // The avatar strip is hidden on every bind, so any earlier strip does not show through on
        // a reused row.
        lytAvatars.setVisibility(View.GONE);
        // Each branch sets tvNum's visibility itself, because a recycled row may still show the
        // counter from another channel. lytNum is hidden in every branch.
        switch (item.getChanType()) {
            case 3:
                lytNum.setVisibility(View.GONE);
                // Type 3 shows the user's unread count. 5 shows "5", 150 shows "99+", and 0 or
                // less hides the badge.
                if (item.getUserUnreadNum() > 0) {
                    tvNum.setVisibility(View.VISIBLE);
                    if (item.getUserUnreadNum() > 99) {
                        tvNum.setText("99+");
                    } else {
                        tvNum.setText(String.valueOf(item.getUserUnreadNum()));
                    }
                } else {
                    tvNum.setVisibility(View.GONE);
                }
                break;
            case 4:
                tvNum.setVisibility(View.GONE);
                lytNum.setVisibility(View.GONE);
                break;
            // Type 2 puts the current connection count into tv_max and hides its suffix and the
            // chat counter.
            case 2:
                lytNum.setVisibility(View.GONE);
                TextView tvMaxMem = helper.getView(R.id.tv_max);
                TextView tvMaxSuffix = helper.getView(R.id.tv_max_suffix);
                tvMaxMem.setText(String.valueOf(item.getCurConnect()));
                tvMaxSuffix.setVisibility(View.GONE);
                tvNum.setVisibility(View.GONE);
                break;
            default:
                lytNum.setVisibility(View.GONE);
                // Other types show the chat count with the same cap: 100 gives "99+", 42 gives
                // "42", and 0 or less hides it.
                if (item.getChatNum() > 99) {
                    tvNum.setVisibility(View.VISIBLE);
                    tvNum.setText("99+");
                } else if (item.getChatNum() <= 0) {
                    tvNum.setVisibility(View.GONE);
                } else {
                    tvNum.setVisibility(View.VISIBLE);
                    tvNum.setText(String.valueOf(item.getChatNum()));
                }
        }
        // Only a selected type-1 channel gets the translucent tint (alpha 0x33). Every other row
        // is reset to transparent, so a recycled row loses an old highlight.
        if (item.isSelected() && item.getChanType() == 1) {
            helper.itemView.setBackgroundColor(Color.parseColor("#335452FF"));
        } else {
            helper.itemView.setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
