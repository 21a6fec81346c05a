// Stand-in for RongCloud IMKit 5.x (not served): creates and binds the rows of one kind of message in the 5.x list.
package io.rong.imkit.conversation.messgelist.provider;

import android.view.ViewGroup;

import java.util.List;

import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;

public interface IMessageProvider<T extends MessageContent> {
    ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    void bindViewHolder(ViewHolder holder, UiMessage uiMessage, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener);

    boolean isItemViewType(UiMessage item);

    boolean isSummaryType(MessageContent messageContent);

    boolean showSummaryWithName();
}
