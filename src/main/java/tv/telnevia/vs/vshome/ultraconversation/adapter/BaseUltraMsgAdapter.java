/*
 * The view type of each row is the index of the provider chosen for its message, so creating and
 * binding a row both go back to the same provider list by that index. Click listeners are set once
 * per holder when it is created, and they resolve the row's position at tap time. Items are held
 * as T but cast to UiMessage for the providers, so the list must hold UiMessages.
 */
package tv.telnevia.vs.vshome.ultraconversation.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.conversation.messgelist.provider.IMessageProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import tv.telnevia.vs.vshome.ultraconversation.provider.BaseMessageContentProvider;

/**
 * A message list adapter whose rows are created and bound by the message providers. Items are
 * {@link UiMessage}s; taps and long presses on a row go to the item click listener.
 */
public class BaseUltraMsgAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    public interface ItemClickListener {
        void onItemClick(View view, ViewHolder holder, int position);

        boolean onItemLongClick(View view, ViewHolder holder, int position);
    }

    /**
     * Replaced wholesale by setDataCollection; the adapter keeps the caller's list object itself,
     * not a copy, so later changes to that list show up here.
     */
    protected List<T> dataList = new ArrayList<>();
    private final IViewProviderListener<T> listener;
    private final UltraMessageProviders providers;
    private ItemClickListener itemClickListener;
    private int mode = BaseMessageContentProvider.MODE_NORMAL;

    public BaseUltraMsgAdapter(IViewProviderListener<T> listener, UltraMessageProviders providers) {
        this.listener = listener;
        this.providers = providers;
    }

    /** BaseMessageContentProvider.MODE_NORMAL, or MODE_COMBINE to show each message whole. */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setDataCollection(List<T> data) {
        // Null becomes an empty list so getItemCount never meets null; no notify call is made
        // here, so the rows refresh only when the adapter is notified elsewhere.
        dataList = data == null ? new ArrayList<>() : data;
    }

    public List<T> getData() {
        return dataList;
    }

    /** This list has no header or footer rows. */
    public int getHeadersCount() {
        return 0;
    }

    public int getFootersCount() {
        return 0;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return providers.getItemViewType((UiMessage) dataList.get(position));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = providers.getProvider(viewType).onCreateViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time rather than captured at creation, since holders are
            // recycled. NO_POSITION means the row is being removed, or the data changed without a
            // layout pass yet.
            int position = holder.getBindingAdapterPosition();
            if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                itemClickListener.onItemClick(v, holder, position);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            // A long press counts as handled only when a listener exists, the position is valid
            // and the listener returns true; otherwise the event passes on.
            return itemClickListener != null && position != RecyclerView.NO_POSITION
                    && itemClickListener.onItemLongClick(v, holder, position);
        });
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        IMessageProvider<?> provider = providers.getProvider(getItemViewType(position));
        // The providers are shared by every list, so each bind sets this list's mode.
        if (provider instanceof BaseMessageContentProvider) {
            ((BaseMessageContentProvider<?>) provider).setDisplayMode(mode);
        }
        provider.bindViewHolder(holder, (UiMessage) dataList.get(position),
                position, (List<UiMessage>) dataList, (IViewProviderListener<UiMessage>) listener);
    }
}
