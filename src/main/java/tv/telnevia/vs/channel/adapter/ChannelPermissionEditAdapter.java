/*
 * Draws one authority per row: name, description, and a setting button labelled with the
 * permission_options entry at the authority's configure index, plus a divider that is hidden on
 * the last row.
 */
package tv.telnevia.vs.channel.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.R;
import tv.telnevia.vs.data.channel.AuthorityBean;

public class ChannelPermissionEditAdapter extends BaseQuickAdapter<AuthorityBean, BaseViewHolder> {
    private TextView nameView;
    private TextView descView;
    private TextView settingView;
    private View dividerView;

    public ChannelPermissionEditAdapter() {
        super(R.layout.item_channel_permission_edit);
    }

    private void bindViews(BaseViewHolder helper) {
        nameView = helper.getView(R.id.tv_p_name);
        descView = helper.getView(R.id.tv_p_name_tips);
        settingView = helper.getView(R.id.btn_p_setting);
        dividerView =helper.getView(R.id.divider);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, AuthorityBean item) {
        bindViews(helper);
        nameView.setText(item.getName());
        descView.setText(item.getDesc());
        // Registering the button routes its taps to the item-child click listener set by the
        // enclosing adapter.
        helper.addOnClickListener(R.id.btn_p_setting);

        String[] strings = descView.getContext().getResources().getStringArray(R.array.permission_options);
        // A configure value at or past the array length leaves the button's text and colour as
        // they were. Value 2 gets the red colour, every other value the grey one.
        if (strings != null && item.getConfigure() < strings.length) {
            settingView.setText(strings[item.getConfigure()]);

            if (item.getConfigure() != 2) {
                settingView.setTextColor(Color.parseColor("#9191b0"));
            } else {
                settingView.setTextColor(Color.parseColor("#FF2929"));
            }
        }
        // With four rows, only adapter position 3 hides its divider.
        if (helper.getAdapterPosition() == getData().size()-1) {
            dividerView.setVisibility(View.GONE);
        } else {
            dividerView.setVisibility(View.VISIBLE);
        }
    }
}
