/*
 * Binds each permission toggle inside a category: title, description, and an on, locked-on or off
 * image chosen from the item's isEnable value, its authority id and the adapter-wide locked flag.
 * When the adapter is locked, every toggle except authority 1 is disabled, so only authority 1 can
 * still deliver the registered toggle click to the parent adapter.
 */
package tv.telnevia.vs.channel.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.chat.RolePermissionEditListBean;

public class RolePermissionEditSubAdapter extends BaseQuickAdapter<RolePermissionEditListBean.ListBean.AuthorityListBean, BaseViewHolder> {

    private TextView titleView;
    private TextView descView;
    private ImageView toggleView;
    /**
     * Set by the parent before data is assigned; setLocked rebinds all rows so the new lock shows
     * at once.
     */
    private boolean locked = false;

    public RolePermissionEditSubAdapter() {
        super(R.layout.item_role_permission_edit_sub);
    }

    private void initView(BaseViewHolder helper) {
        titleView = helper.getView(R.id.tv_title);
        descView = helper.getView(R.id.tv_desc);
        toggleView = helper.getView(R.id.iv_toggle);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, RolePermissionEditListBean.ListBean.AuthorityListBean item) {
        initView(helper);
        titleView.setText(item.getName());
        descView.setText(item.getDesc());
        // Authority 1 keeps the normal on image even when locked, matching the fact that it is the
        // one toggle left enabled below.
        if (item.getIsEnable() == 1) {
            if (item.getAuthorityId() == 1) {
                toggleView.setImageResource(R.drawable.ic_toggle_on2);
            } else {
                if (locked) {
                    toggleView.setImageResource(R.drawable.ic_toggle_on_disable);
                } else {
                    toggleView.setImageResource(R.drawable.ic_toggle_on2);
                }
            }
        } else {
            toggleView.setImageResource(R.drawable.ic_toggle_off2);
        }
        // A disabled view does not deliver its click, so taps on locked rows never reach the
        // parent's handler.
        if (locked) {
            if (item.getAuthorityId() == 1) {
                toggleView.setEnabled(true);
            } else {
                toggleView.setEnabled(false);
            }
        } else {
            toggleView.setEnabled(true);
        }
        helper.addOnClickListener(R.id.iv_toggle);
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        notifyDataSetChanged();
    }
}
