/*
 * Lists push type options with a single selection tracked by adapter position. An item whose value
 * is 1 is dimmed, shows an incoming label and never shows the selection mark. Any other item has a
 * white title and shows the mark only when it is at selectedPosition.
 */
package tv.telnevia.vs.channel.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.chat.ChatPushTypeBean;

public class ChatPushTypeAdapter extends BaseQuickAdapter<ChatPushTypeBean.ListBean, BaseViewHolder> {

    /**
     * -1 means nothing is selected, so no mark is shown until setSelectedPosition is called.
     */
    private int selectedPosition = -1;

    public ChatPushTypeAdapter() {
        super(R.layout.item_chat_push_type);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ChatPushTypeBean.ListBean item) {
        TextView tvInComing = helper.getView(R.id.tv_incoming);
        TextView tvTitle = helper.getView(R.id.tv_title);
        tvTitle.setText(item.getLabel());
        ImageView ivSelect = helper.getView(R.id.iv_select);

        if (item.getValue() == 1) {
            // 不可选推送方式
            ivSelect.setVisibility(View.GONE);
            tvTitle.setTextColor(mContext.getResources().getColor(R.color.color_55556E));
            tvInComing.setVisibility(View.VISIBLE);
            ivSelect.setVisibility(View.GONE);
        } else {
            // 可选推送方式
            tvTitle.setTextColor(mContext.getResources().getColor(R.color.color_white));
            tvInComing.setVisibility(View.GONE);
            ivSelect.setVisibility(View.VISIBLE);
            // This overrides the VISIBLE set just above: the mark stays visible only on the
            // selected row.
            if (helper.getAdapterPosition() == selectedPosition) {
                ivSelect.setVisibility(View.VISIBLE);
            } else {
                ivSelect.setVisibility(View.GONE);

            }
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Every row is refreshed so the previously selected row hides its mark.
        notifyDataSetChanged();
    }
}
