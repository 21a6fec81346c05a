/*
 * Bottom-sheet dialog that shows menu entries for one chat message in a grid and hands the tapped
 * entry that message. The entries and the message come in through the constructor and are bound to
 * the adapter once the view is created. With no entries, only the empty view is shown. Any tap
 * dismisses the dialog, whether or not an entry handled it.
 */
package tv.telnevia.vs.vshome.ultraconversation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.rong.imkit.model.UiMessage;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseBottomDialogFragment;
import tv.telnevia.vs.common.utils.ListUtils;
import tv.telnevia.vs.vshome.ultraconversation.adapter.MessageMenuItemAdapter;

public class ChannelMessageMenuDialog extends BaseBottomDialogFragment {


    private RecyclerView recyclerView;
    private TextView titleView;
    private MessageMenuItemAdapter adapter;
    private View emptyView;

    private UiMessage message;
    private List<RankedItem> items;

    public ChannelMessageMenuDialog(AppCompatActivity context, UiMessage message, List<RankedItem> items){
        super(context);
        this.message = message;
        this.items = items;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_channel_message_menu, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    /**
     * Looks the entry up by adapter position in the constructor's list, which works because that
     * same list is given to the adapter. The guard skips positions past the adapter's count.
     * toolsItemLayout is the dialog's root view and is used only for its context.
     */
    private void onMenuItemClick(View toolsItemLayout, BaseQuickAdapter a, View view, int position){
        if (adapter != null && adapter.getItemCount() > position){
            RankedItem rankedItem = items.get(position);
            rankedItem.listener.onMessageItemLongClick(toolsItemLayout.getContext(), message);
        }
        ChannelMessageMenuDialog.this.dismiss();
    }

    private void initViews(View view){
        titleView = view.findViewById(R.id.tv_title);
        recyclerView = view.findViewById(R.id.recycler_items);
        emptyView = view.findViewById(R.id.view_empty);
        adapter = new MessageMenuItemAdapter(null);
        if (ListUtils.isNotEmpty(items)){
            // Despite the name, this is the grid's span (column) count, capped at 4. For example,
            // 3 items give one row of 3, and 6 items give 4 columns over 2 rows.
            int rows = items.size();
            if (rows > 4){
                rows = 4;
            }
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), rows);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            adapter.setNewData(items);
            adapter.setOnItemClickListener((a, v, p) -> {
                onMenuItemClick(view, a, v, p);
            });
        }else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }
}
