// Stand-in for RongCloud IMKit 2.x (not served): conversation rows: title, latest message, time and unread count.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.utils.RongDateUtils;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

public class SubConversationListAdapter extends BaseAdapter {
    protected Context mContext;
    private final List<UIConversation> list = new ArrayList<>();

    public SubConversationListAdapter(Context context) {
        mContext = context;
    }

    public void addCollection(Collection<UIConversation> conversations) {
        list.addAll(conversations);
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public UIConversation getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : newView(mContext, position, parent);
        bindView(view, position, getItem(position));
        return view;
    }

    protected View newView(Context context, int position, ViewGroup group) {
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(context);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        TextView content = new TextView(context);
        row.addView(title);
        row.addView(content);
        row.setTag(new TextView[]{title, content});
        return row;
    }

    /**
     * The row title: the group's name, or the user's (the app's user info provider, else the sender info the latest
     * message carries) when known, else the target id.
     */
    private static String titleOf(Conversation conversation) {
        String name = null;
        if (conversation.getConversationType() == Conversation.ConversationType.GROUP) {
            Group group = RongUserInfoManager.getInstance().getGroupInfo(conversation.getTargetId());
            name = group == null ? null : group.getName();
        } else {
            UserInfo user = RongUserInfoManager.getInstance().getUserInfo(conversation.getTargetId());
            if (user == null && conversation.getLatestMessage() != null) user = conversation.getLatestMessage().getUserInfo();
            name = user == null ? null : user.getName();
        }
        return name != null ? name : conversation.getTargetId();
    }

    protected void bindView(View v, int position, UIConversation data) {
        TextView[] views = (TextView[]) v.getTag();
        Conversation conversation = data.getConversation();
        String title = titleOf(conversation);
        int unread = conversation.getUnreadMessageCount();
        // This stub writes the unread state into the title text, as a count in brackets or a
        // trailing dot, and shows no portrait, unlike the kit, which draws an unread badge on the
        // conversation's portrait.
        if (unread > 0 && data.getUnReadType() == UIConversation.UnreadRemindType.REMIND_WITH_COUNTING) {
            title += " (" + unread + ")";
        } else if (unread > 0 && data.getUnReadType() == UIConversation.UnreadRemindType.REMIND_ONLY) {
            title += " •";
        }
        views[0].setText(title);
        views[1].setText(RongDateUtils.getConversationListFormatDate(conversation.getSentTime(), mContext) + "  "
                + MessageListAdapter.summaryOf(conversation.getLatestMessage()));
    }
}
