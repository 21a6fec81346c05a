/*
 * Lists permission categories, each row holding a title and a nested vertical list of its
 * authorities drawn by ChannelPermissionEditAdapter. Tapping an authority's setting button opens
 * ChannelPermissionSettingMenu with one entry per permission_options string; picking a different
 * entry only reports the authority id and new value to OnAuthorityChangedListener. The bean
 * changes later, when the caller passes the result to updateConfigure, which writes it and rebinds
 * the category row, rebuilding its nested list.
 */
package tv.telnevia.vs.channel.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

import tv.telnevia.vs.R;
import tv.telnevia.vs.channel.view.ChannelPermissionSettingMenu;
import tv.telnevia.vs.common.utils.ListUtils;
import tv.telnevia.vs.data.channel.AuthorityBean;
import tv.telnevia.vs.data.channel.ChannelPermissionCategory;
import tv.telnevia.vs.data.channel.PermissionMenuData;

public class ChannelPermissionCategoryAdapter extends BaseQuickAdapter<ChannelPermissionCategory, BaseViewHolder> {
    private OnAuthorityChangedListener listener;

    public ChannelPermissionCategoryAdapter() {
        super(R.layout.item_channel_permission_category);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ChannelPermissionCategory item) {
        TextView categoryView = helper.getView(R.id.tv_category);
        RecyclerView recyclerView = helper.getView(R.id.rv);

        categoryView.setText(item.getCate());
        // A zero change duration makes a changed nested row redraw without the default change
        // animation.
        if (recyclerView.getItemAnimator() != null) {
            recyclerView.getItemAnimator().setChangeDuration(0);
        }
        // Every bind creates a fresh layout manager and adapter, so a rebind triggered by
        // updateConfigure shows the latest authority values.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        ChannelPermissionEditAdapter adapter = new ChannelPermissionEditAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setNewData(item.getAuthorityList());
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            showSettingMenu(adapter, categoryView, adapter1, view, position);
        });
    }

    private void showSettingMenu(ChannelPermissionEditAdapter adapter, TextView categoryView, BaseQuickAdapter adapter1, View view, int position) {
        if (view.getId() == R.id.btn_p_setting) {
            AuthorityBean item = adapter.getItem(position);
            ChannelPermissionSettingMenu menu = new ChannelPermissionSettingMenu(mContext);
            String[] strings = categoryView.getContext().getResources().getStringArray(R.array.permission_options);
            ArrayList<PermissionMenuData> data = new ArrayList<>();
            // The array index becomes the option id and is compared with the authority's configure
            // value; with configure 1 and three strings, ids 0, 1 and 2 are built and only 1 is
            // marked selected.
            for (int i = 0; i < strings.length; i++) {
                PermissionMenuData menuData = new PermissionMenuData();
                menuData.setId(i);
                menuData.setAuthorityId(item.getAuthorityId());
                menuData.setName(strings[i]);
                if (item.getConfigure() == i) {
                    menuData.setSelected(true);
                }
                data.add(menuData);
            }
            menu.addItems(data);
            menu.showAtAnchor(view);
            menu.setListener((data1, position1) -> notifyConfigureChanged(item, data1, position1));
        }
    }

    private void notifyConfigureChanged(AuthorityBean item, PermissionMenuData data, int position) {
        // Choosing the entry that is already configured sends nothing.
        if (item.getConfigure() != data.getId()) {
            if (listener != null) {
                listener.onAuthorityChanged(item.getAuthorityId(), data.getId());
            }
        }
    }

    public void setListener(OnAuthorityChangedListener listener) {
        this.listener = listener;
    }

    public void updateConfigure(int authorityId, int configure) {
        if (ListUtils.isNotEmpty(getData())) {
            // i tracks the category's index in getData and advances past null or empty categories
            // too, so notifyItemChanged gets the matching row; the search stops at the first
            // authority with this id.
            int i = 0;
            for (ChannelPermissionCategory p : getData()) {
                if (p != null && ListUtils.isNotEmpty(p.getAuthorityList())) {
                    int size = p.getAuthorityList().size();
                    for (int j = 0; j < size; j++) {
                        AuthorityBean bean = p.getAuthorityList().get(j);
                        if (bean.getAuthorityId() == authorityId) {
                            bean.setConfigure(configure);
                            notifyItemChanged(i);
                            return;
                        }
                    }
                }
                i++;
            }
        }
    }

    public interface OnAuthorityChangedListener {
        void onAuthorityChanged(int authorityId, int configure);
    }
}
