package tv.telnevia.vs.vshome.ultraconversation;

import android.content.Context;

import io.rong.imkit.model.UiMessage;

/**
 * One action of a message's long-press menu. Menus list their actions by order, highest first.
 */
public class RankedItem {

    public interface OnItemClickListener {
        void onMessageItemLongClick(Context context, UiMessage message);
    }

    public final String title;
    public final int iconRes;
    public final int order;
    public final OnItemClickListener listener;

    public RankedItem(String title, int iconRes, int order, OnItemClickListener listener) {
        this.title = title;
        this.iconRes = iconRes;
        this.order = order;
        this.listener = listener;
    }
}
