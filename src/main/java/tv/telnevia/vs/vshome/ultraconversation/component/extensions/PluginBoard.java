package tv.telnevia.vs.vshome.ultraconversation.component.extensions;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import tv.telnevia.vs.data.channel.AuthoritiesBean;

/**
 * The plugin board of the channel input: one cell per {@link ExtensionItem}; a tap runs the item.
 * Items that need the send-picture right (20002) are shown only with it.
 */
public class PluginBoard extends RecyclerView {
    private final List<ExtensionItem> pictureItems;
    private final ExtensionItemAdapter adapter;

    public PluginBoard(Context context, List<ExtensionItem> pictureItems) {
        super(context);
        this.pictureItems = pictureItems;
        setLayoutManager(new GridLayoutManager(context, 4));
        adapter = new ExtensionItemAdapter(new ArrayList<>(pictureItems));
        adapter.setOnItemClickListener((a, view, position) -> adapter.getItem(position).onClick());
        setAdapter(adapter);
    }

    public void updateAuthorities(AuthoritiesBean authorities) {
        boolean pictures = authorities == null || authorities.hasAuthority(20002);
        adapter.setNewData(pictures ? new ArrayList<>(pictureItems) : new ArrayList<>());
    }
}
