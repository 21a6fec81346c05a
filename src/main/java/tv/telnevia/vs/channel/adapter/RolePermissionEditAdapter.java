/*
 * Shows permissions grouped by category, and each category row holds a nested list of toggles
 * bound by RolePermissionEditSubAdapter. A toggle tap in a nested list comes back through
 * onChildClick, which flips the permission's isEnable value in place on the bean, redraws that
 * toggle and notifies the registered listener. Turning authority 1 on sets every permission in
 * every category to enabled and rebinds all categories. Each rebind creates a fresh nested adapter
 * whose lock comes from allEnabled or from the current state of authority 1.
 */
package tv.telnevia.vs.channel.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.chat.RolePermissionEditListBean;

public class RolePermissionEditAdapter extends BaseQuickAdapter<RolePermissionEditListBean.ListBean, BaseViewHolder> {

    private OnPermissionChangeListener listener;
    /**
     * Set only by setAllEnabled, and stays true until authority 1 is toggled off.
     */
    private boolean allEnabled = false;

    public RolePermissionEditAdapter() {
        super(R.layout.item_role_permission_edit);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, RolePermissionEditListBean.ListBean item) {
        TextView titleView = helper.getView(R.id.tv_title);
        RecyclerView rv = helper.getView(R.id.rv);
        titleView.setText(item.getCate());
        // A zero change duration stops notifyItemChanged from cross-fading a toggle row when it is
        // tapped.
        if (rv.getItemAnimator() != null) {
            rv.getItemAnimator().setChangeDuration(0L);
        }
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        // A new nested adapter is built on every bind, so anything it holds lasts only until this
        // category row is bound again.
        RolePermissionEditSubAdapter adapter = new RolePermissionEditSubAdapter();
        adapter.setLocked(allEnabled || isAuthorityOneEnabled());
        rv.setAdapter(adapter);
        adapter.setNewData(item.getAuthorityList());
        adapter.setOnItemChildClickListener((adapter1, v, position) -> onChildClick(adapter, adapter1, v, position));
    }

    private void onChildClick(RolePermissionEditSubAdapter hostAdapter, BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.iv_toggle) {
            RolePermissionEditListBean.ListBean.AuthorityListBean bean = hostAdapter.getItem(position);
            int val;
            // Any value other than 1 counts as off and becomes 1, while 1 becomes 0.
            if (bean.getIsEnable() != 1) {
                val = 1;
            } else {
                val = 0;
            }
            bean.setIsEnable(val);
            hostAdapter.notifyItemChanged(position);
            // Authority 1 switches every other permission on and locks them
            if (bean.getAuthorityId() == 1) {
                setAllEnabled(val != 0);
            }
            if (listener != null)
                listener.onPermissionChanged();
        }
    }

    /**
     * Enabling sets every permission to 1 before the full rebind. Disabling changes no values and
     * only lifts the lock, e.g. turning authority 1 off leaves the others on but editable.
     */
    private void setAllEnabled(boolean enabled) {
        allEnabled = enabled;
        if (allEnabled) {
            for (RolePermissionEditListBean.ListBean listBean : getData()) {
                List<RolePermissionEditListBean.ListBean.AuthorityListBean> authorityListBeans = listBean.getAuthorityList();
                for (RolePermissionEditListBean.ListBean.AuthorityListBean authorityListBean : authorityListBeans) {
                    authorityListBean.setIsEnable(1);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the state of the first authority with id 1 found in category order, skipping
     * categories whose list is null; returns false when none exists.
     */
    private boolean isAuthorityOneEnabled() {
        for (RolePermissionEditListBean.ListBean listBean : getData()) {
            List<RolePermissionEditListBean.ListBean.AuthorityListBean> authorityListBeans = listBean.getAuthorityList();
            if (authorityListBeans == null) continue;
            for (RolePermissionEditListBean.ListBean.AuthorityListBean authorityListBean : authorityListBeans) {
                if (authorityListBean.getAuthorityId() == 1) {
                    return authorityListBean.getIsEnable() == 1;
                }
            }
        }
        return false;
    }

    public void setOnPermissionChangeListener(OnPermissionChangeListener listener) {
        this.listener = listener;
    }

    public interface OnPermissionChangeListener {
        void onPermissionChanged();
    }
}
