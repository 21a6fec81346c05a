package tv.telnevia.vs.common.utils;

import android.graphics.Color;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.team.TeamItemBean;
import tv.telnevia.vs.profile.b.IntegerInputFilter;
import tv.telnevia.vs.team.common.GameConfig;
import tv.telnevia.vs.view.tag.TagFlexboxLayout;

/**
 * Null-safe view helpers shared by the screens, plus a few bindings used by several lists
 * (server labels, tag filters, refresh layouts, team unread badges).
 */
public class ViewUtils {

    public static final int SERVER_QQ = 1;
    public static final int SERVER_WECHAT = 2;

    private ViewUtils() {
    }

    // Visibility and state

    public static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public static void setVisibleOrGone(View view, boolean visible) {
        setVisible(view, visible);
    }

    public static void setShown(View view, boolean shown) {
        setVisible(view, shown);
    }

    /**
     * Hidden views keep their space (INVISIBLE).
     */
    public static void setVisibleOrHidden(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public static void setEnabled(View view, boolean enabled) {
        if (view != null) {
            view.setEnabled(enabled);
        }
    }

    public static void setEnabledSafe(View view, boolean enabled) {
        setEnabled(view, enabled);
    }

    public static void setFocusable(View view, boolean focusable) {
        if (view != null) {
            view.setFocusable(focusable);
            view.setFocusableInTouchMode(focusable);
        }
    }

    public static void setTag(View view, Object tag) {
        if (view != null) {
            view.setTag(tag);
        }
    }

    public static void setViewTag(TextView view, String tag) {
        setTag(view, tag);
    }

    /**
     * The text kept as the view's tag, or null.
     */
    public static String getViewTag(TextView view) {
        if (view == null || view.getTag() == null) {
            return null;
        }
        return view.getTag().toString();
    }

    // Text

    public static void setText(TextView view, String text) {
        if (view != null) {
            view.setText(text == null ? "" : text);
        }
    }

    public static void setTextSafe(TextView view, String text) {
        setText(view, text);
    }

    public static void setUnreadCount(TextView view, int count) {
        setText(view, String.valueOf(count));
    }

    public static void setUnreadCount(TextView view, String count) {
        setText(view, count);
    }

    /**
     * Colour as "#RRGGBB" or "#AARRGGBB"; an unreadable colour is ignored.
     */
    public static void setTextColor(TextView view, String color) {
        if (view == null || TextUtils.isEmpty(color)) {
            return;
        }
        try {
            view.setTextColor(Color.parseColor(color));
        } catch (IllegalArgumentException ignored) {
        }
    }

    public static void setTextColorByName(TextView view, String color) {
        setTextColor(view, color);
    }

    public static void setDrawableBounds(TextView view, int left, int top, int right, int bottom) {
        if (view != null) {
            view.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        }
    }

    public static String emptyIfNull(String text) {
        return text == null ? "" : text;
    }

    public static String getTrimmedText(TextView textView) {
        if (textView == null || textView.getText() == null) {
            return "";
        }
        return textView.getText().toString().trim();
    }

    public static void moveCursorToEnd(EditText editText) {
        if (editText == null) {
            return;
        }
        editText.requestFocus();
        editText.setSelection(editText.getText() == null ? 0 : editText.getText().length());
    }

    public static void requestEditFocus(EditText editText) {
        moveCursorToEnd(editText);
    }

    /**
     * Positive whole numbers only, at most 9 digits.
     */
    public static void setMaxInputLength(EditText editText) {
        if (editText != null) {
            editText.setFilters(new InputFilter[]{new IntegerInputFilter(), new InputFilter.LengthFilter(9)});
        }
    }

    /**
     * Positive whole numbers up to max.
     */
    public static void setMaxInputLength(EditText editText, int max) {
        if (editText != null) {
            IntegerInputFilter filter = new IntegerInputFilter();
            filter.setMaxValue(max);
            editText.setFilters(new InputFilter[]{filter});
        }
    }

    // Images

    public static void setImageResource(ImageView view, int resId) {
        if (view != null) {
            view.setImageResource(resId);
        }
    }

    public static void setImageResourceSafe(ImageView view, int resId) {
        setImageResource(view, resId);
    }

    public static void setImage(ImageView view, int resId) {
        setImageResource(view, resId);
    }

    // Game servers

    /**
     * The zone icon of a game account: none for game 3, QQ for server 1, WeChat otherwise.
     */
    public static int getServerIconRes(int gameId, int serverId) {
        if (gameId == 3) {
            return 0;
        }
        return serverId == SERVER_QQ ? R.drawable.ic_server_zone_qq : R.drawable.ic_server_zone_wechat;
    }

    /**
     * Calls back with the server's name, by kind of server.
     */
    public static void showServerLabel(int gameId, int serverId, ServerLabelCallback callback) {
        if (callback == null) {
            return;
        }
        String name = GameConfig.getInstance().getServerName(serverId);
        if (serverId == SERVER_QQ) {
            callback.onQq(name);
        } else if (serverId == SERVER_WECHAT) {
            callback.onWechat(name);
        } else {
            callback.onDefault(name);
        }
    }

    // Drawer, refresh and tags

    /**
     * Opens the end drawer when closed, closes it when open.
     */
    public static void toggleDrawer(DrawerLayout drawerLayout) {
        if (drawerLayout == null) {
            return;
        }
        if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
            drawerLayout.closeDrawer(GravityCompat.END);
        } else {
            drawerLayout.openDrawer(GravityCompat.END);
        }
    }

    public static void finishRefresh(SmartRefreshLayout refreshLayout) {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    public static void finishLoading(SmartRefreshLayout refreshLayout) {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
        }
    }

    public static void finishRefreshAndLoad(SmartRefreshLayout refreshLayout) {
        finishRefresh(refreshLayout);
        finishLoading(refreshLayout);
    }

    public static boolean hasCheckedItems(TagFlexboxLayout layout) {
        return getCheckedIndex(layout) >= 0;
    }

    /**
     * The checked tag's position, or -1.
     */
    public static int getCheckedIndex(TagFlexboxLayout layout) {
        return layout == null ? -1 : layout.getCheckedPosition();
    }

    public static int getFirstCheckedPosition(TagFlexboxLayout layout) {
        return getCheckedIndex(layout);
    }

    public static void setUncheckable(TagFlexboxLayout layout, boolean uncheckable) {
        if (layout != null) {
            layout.setUncheckable(uncheckable);
        }
    }

    public static boolean hasChecked(List<TagFlexboxLayout> layouts) {
        if (layouts != null) {
            for (TagFlexboxLayout layout : layouts) {
                if (hasCheckedItems(layout)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void clearChecked(List<TagFlexboxLayout> layouts) {
        if (layouts != null) {
            for (TagFlexboxLayout layout : layouts) {
                if (layout != null) {
                    layout.clearChecked();
                }
            }
        }
    }

    public static void clearAllSelections(List<TagFlexboxLayout> layouts) {
        clearChecked(layouts);
    }

    // Results

    /**
     * Code 0 is success; any other code (or no result) is a failure with the server's message.
     */
    public static void dispatchResult(ResultData<?> result, ResultCallback callback) {
        if (callback == null) {
            return;
        }
        if (result == null) {
            callback.onFailure(-1, "");
        } else if (result.getCode() == 0) {
            callback.onSuccess();
        } else {
            callback.onFailure(result.getCode(), result.getMessage());
        }
    }

    // Team unread badges

    private static String groupId(TeamItemBean item) {
        return "team_" + item.getTeamId();
    }

    /**
     * Shows the team's pending requests plus unread group messages on the row's tv_unread badge.
     */
    public static void bindTeamUnreadView(BaseViewHolder holder, TeamItemBean item) {
        if (holder == null || item == null) {
            return;
        }
        View view = holder.getView(R.id.tv_unread);
        if (!(view instanceof TextView)) {
            return;
        }
        int count = Math.max(item.getMsgRequestCount(), 0) + Math.max(item.getUnReadMsgCount(), 0);
        TextView badge = (TextView) view;
        badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        badge.setText(count > 99 ? "99+" : String.valueOf(count));
    }

    /**
     * Reads the unread count of the team's group conversation and rebinds the row when it
     * changed.
     */
    public static void loadTeamUnreadState(BaseViewHolder holder, TeamItemBean item, RecyclerView.Adapter<?> adapter) {
        if (holder == null || item == null) {
            return;
        }
        String targetId = groupId(item);
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                if (conversations == null) {
                    return;
                }
                for (Conversation conversation : conversations) {
                    if (targetId.equals(conversation.getTargetId())) {
                        int unread = conversation.getUnreadMessageCount();
                        if (unread != item.getUnReadMsgCount()) {
                            item.setUnReadMsgCount(unread);
                            bindTeamUnreadView(holder, item);
                        }
                        return;
                    }
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        }, Conversation.ConversationType.GROUP);
    }

    /**
     * A new group message raises the unread count of the matching team in the adapter.
     */
    public static void onTeamMessageReceived(Message message, BaseQuickAdapter<TeamItemBean, ?> adapter) {
        if (message == null || adapter == null) {
            return;
        }
        List<TeamItemBean> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            TeamItemBean item = data.get(i);
            if (item != null && groupId(item).equals(message.getTargetId())) {
                item.setUnReadMsgCount(item.getUnReadMsgCount() + 1);
                adapter.notifyItemChanged(i + adapter.getHeaderLayoutCount());
            }
        }
    }

    public interface ResultCallback {
        void onSuccess();

        void onFailure(int code, String message);
    }

    /**
     * Callers override the cases they show differently.
     */
    public interface ServerLabelCallback {
        default void onDefault(String serverName) {
        }

        default void onQq(String serverName) {
            onDefault(serverName);
        }

        default void onWechat(String serverName) {
            onDefault(serverName);
        }
    }
}
