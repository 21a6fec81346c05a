/*
 * Shows a popup list of permission options next to an anchor view. The constructor inflates a
 * RecyclerView backed by a ChannelPermissionMenuAdapter, and addItems appends entries to it.
 * showAtAnchor then places the popup above or below the anchor depending on where the anchor sits
 * on screen. Tapping an entry passes the item and its position to the OnItemSelectedListener and
 * closes the popup.
 */
package tv.telnevia.vs.channel.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.channel.adapter.ChannelPermissionMenuAdapter;
import tv.telnevia.vs.common.utils.DensityUtils;
import tv.telnevia.vs.data.channel.PermissionMenuData;

public class ChannelPermissionSettingMenu extends PopupWindow {

    private View menuView;
    private RecyclerView itemList;
    private ChannelPermissionMenuAdapter adapter;
    private Context context;
    /**
     * Public and also settable through setListener; while it is null, taps are ignored and the
     * popup stays open.
     */
    public OnItemSelectedListener listener;

    public ChannelPermissionSettingMenu(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        setBackgroundDrawable(null);
        setOutsideTouchable(true);
        menuView = LayoutInflater.from(context).inflate(R.layout.layout_channel_permission_setting_menu, null);
        itemList = menuView.findViewById(R.id.recycler_items);
        itemList.setLayoutManager(new LinearLayoutManager(context));
        setContentView(menuView);
        adapter = new ChannelPermissionMenuAdapter();
        itemList.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onItemClicked);
    }

    /**
     * The size check skips any position past the end of the adapter data, so a click on a position
     * the data no longer has cannot index out of range.
     */
    private void onItemClicked(BaseQuickAdapter adapter, View view, int position) {
        if (listener != null && adapter.getData() != null && adapter.getData().size() > position) {
            PermissionMenuData item = (PermissionMenuData) adapter.getData().get(position);
            listener.onItemSelected(item, position);
            dismiss();
        }
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Appends rather than replaces, so passing the same list twice shows each entry twice; a null
     * list is ignored.
     */
    public void addItems(List<PermissionMenuData> items) {
        if (items != null) {
            adapter.addData(items);
        }
    }

    public void showAtAnchor(View anchor) {
        // measure(0, 0) passes an unspecified spec, so the content reports its natural width and
        // height before it is shown; both branches below need those sizes to offset the popup.
        getContentView().measure(0, 0);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);

        int screenHeight = DensityUtils.getScreenHeight(context);
        // Anchor in the lower half of the screen: show the menu above it, right-aligned
        if (location[1] > screenHeight / 2) {
            // With Gravity.TOP | Gravity.LEFT, x and y are absolute screen coordinates.
            // Example: anchor at x=600, width 100, menu width 300 gives x=400, so the menu's right
            // edge meets the anchor's at 700. Its bottom sits on the anchor's top.
            showAtLocation(anchor, Gravity.TOP | Gravity.LEFT, location[0] - getContentView().getMeasuredWidth() + anchor.getWidth(),
                    location[1] - getContentView().getMeasuredHeight());
        } else {
            // Anchor in the upper half: the menu drops below it, shifted left by menu width minus
            // anchor width so the right edges line up, and 6 pixels down. For example, a 300-wide
            // menu on a 100-wide anchor gives an x offset of -200.
            showAsDropDown(anchor, -getContentView().getMeasuredWidth() + anchor.getWidth(), 6);
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(PermissionMenuData item, int position);
    }
}
