/*
 * Binds blacklisted users into swipeable rows showing the avatar, nick decorations and the time
 * each user was blocked. Taps on delete and on the avatar are forwarded as child clicks. The flag
 * stored by setSwipeEnabled is only applied during binding, so rows already on screen change only
 * once they are bound again.
 */
package tv.telnevia.vs.channel.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Locale;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.MKUser;
import tv.telnevia.vs.view.AvatarImageView;
import tv.telnevia.vs.view.NickTextView;
import tv.telnevia.vs.view.swipemenu.SwipeMenuLayout;

public class ChatBlackListAdapter extends BaseQuickAdapter<MKUser, BaseViewHolder> {

    private SimpleDateFormat dateFormat;
    private boolean swipeEnabled;

    public ChatBlackListAdapter() {
        super(R.layout.item_chat_blacklist);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    }

    @Override
    protected void convert(BaseViewHolder helper, MKUser item) {
        AvatarImageView aiv = helper.getView(R.id.aiv);
        NickTextView ntv = helper.getView(R.id.ntv);
        SwipeMenuLayout swipeMenuLayout = helper.getView(R.id.swipe_layout);
        swipeMenuLayout.setSwipeEnable(swipeEnabled);
        aiv.setAvatar(item.getPhotoUrl());
        ntv.setNick(item.getNick());
        ntv.setBadge(item.badge);
        ntv.setAuth(item.getOfficialAuth());
        ntv.setUserType(item.getUserType());

        TextView tv_time = helper.getView(R.id.tv_time);
        // Seconds are converted to milliseconds for the formatter, for example 1,700,000,000
        // becomes 1,700,000,000,000.
        long time = item.getCreateTime() * 1000L;
        String timeStr = dateFormat.format(time);
        tv_time.setText(mContext.getString(R.string.black_time_colon) + timeStr);

        // 处理分割线
        View vLineBottom = helper.getView(R.id.v_line_bottom);
        // Only the last row in the data hides its bottom divider; every other row shows it.
        if (helper.getAdapterPosition() == getData().size() - 1) {
            vLineBottom.setVisibility(View.GONE);
        } else {
            vLineBottom.setVisibility(View.VISIBLE);
        }

        helper.addOnClickListener(R.id.rl_delete);
        helper.addOnClickListener(R.id.aiv);
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }
}
