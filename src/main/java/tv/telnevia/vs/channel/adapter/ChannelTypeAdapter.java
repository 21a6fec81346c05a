/*
 * Lists channel types given as integers, each row showing an icon, title and description, with a
 * checkbox marking the single selectedPosition. Selection lives only in this adapter:
 * setSelectedPosition stores the position and redraws every row, and convert compares each row's
 * adapter position with it.
 */
package tv.telnevia.vs.channel.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.R;

public class ChannelTypeAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    private ImageView iconView;
    private TextView titleView;
    private TextView describeView;
    private ImageView selectView;
    /**
     * -1 means no row is selected.
     */
    private int selectedPosition = -1;

    public ChannelTypeAdapter() {
        super(R.layout.item_channel_type);
    }

    private void bindViews(BaseViewHolder helper) {
        iconView = helper.getView(R.id.iv_icon);
        titleView = helper.getView(R.id.tv_title);
        describeView = helper.getView(R.id.tv_describe);
        selectView = helper.getView(R.id.iv_select);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        // Repeating the current position skips the full refresh; moving from 1 to 2 redraws all
        // rows, and only row 2 then loads the checked icon.
        if (this.selectedPosition == position)
            return;

        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Integer item) {
        bindViews(helper);
        // Values 1, 2 and 3 each load their own icon and string resources; any other value sets
        // nothing, so those views keep what the recycled row last showed.
        switch (item) {
            case 1: {
                Glide.with(mContext)
                        .load(R.drawable.ic_word_channel)
                        .into(iconView);
                titleView.setText(mContext.getString(R.string.word_channel));
                describeView.setText(mContext.getString(R.string.channel_type_description_word));
            }
            break;
            case 2: {
                Glide.with(mContext)
                        .load(R.drawable.ic_mic_channel)
                        .into(iconView);
                titleView.setText(mContext.getString(R.string.voice_channel));
                describeView.setText(mContext.getString(R.string.channel_type_description_voice));
            }
            break;
            case 3: {
                Glide.with(mContext)
                        .load(R.drawable.ic_post_channel)
                        .into(iconView);
                titleView.setText(mContext.getString(R.string.post_bar_channel));
                describeView.setText(mContext.getString(R.string.channel_type_description_post_bar));
            }
            break;
        }
        if (helper.getAdapterPosition() == selectedPosition) {
            Glide.with(mContext)
                    .load(R.drawable.ic_checkbox_checked)
                    .into(selectView);
        } else {
            Glide.with(mContext)
                    .load(R.drawable.ic_checkbox_unchecked)
                    .into(selectView);
        }
        // Checkbox taps go to the item-child click listener; the selection itself changes only
        // when setSelectedPosition is called.
        helper.addOnClickListener(R.id.iv_select);
    }
}
