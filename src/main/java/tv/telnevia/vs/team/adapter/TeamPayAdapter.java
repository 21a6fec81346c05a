/*
 * Shows a fixed list of four payment methods, each with label, icon and check image, and tracks
 * one selected index. Holders come from a data-binding layout with a 68dp row height. Binding
 * reads the binding object back from the item view's tag under R.id.dataBinding, and leaves the
 * row unfilled if that tag is null. A row tap updates selectedIndex and redraws every row, and
 * getSelectedLabelId reports the chosen method's string id.
 */
package tv.telnevia.vs.team.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import tv.telnevia.vs.R;
import tv.telnevia.vs.databinding.ItemRvPayBinding;
import tv.telnevia.vs.view.ViewHolder;

public class TeamPayAdapter extends RecyclerView.Adapter {
    /**
     * Defaults to 0, so the first method in payLabelIds is selected before any tap.
     */
    private int selectedIndex;
    /**
     * This order sets both the row order and what selectedIndex points into.
     */
    private int[] payLabelIds = {
            R.string.pay_by_self_support_bonus,
            R.string.pay_by_brand_bonus,
            R.string.pay_by_alipay,
            R.string.pay_by_wechat
    };

    public TeamPayAdapter() {
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createPayHolder(parent, viewType);
    }

    public ViewHolder createPayHolder(@NonNull ViewGroup parent, int type) {
        // Inflated without a parent, so the next line supplies full width and the 68dp height
        // explicitly.
        ItemRvPayBinding binding = ItemRvPayBinding.inflate(LayoutInflater.from(parent.getContext()));
        binding.getRoot().setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.getResources().getDimensionPixelSize(R.dimen.dp_68)));
        return new ViewHolder(binding.getRoot());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindPay((ViewHolder) holder, position);
    }

    public void bindPay(ViewHolder holder, final int position) {
        ItemRvPayBinding binding = (ItemRvPayBinding) holder.itemView.getTag(R.id.dataBinding);
        if (binding != null) {
            binding.nameText.setText(payLabelIds[position]);
            // Picks the start icon by the row's label id. An id not listed here gets no icon
            // change.
            switch (payLabelIds[position]) {
                case R.string.pay_by_alipay: {
                    binding.nameText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.img_ssdk_oks_classic_alipay, 0, 0, 0);
                    break;
                }
                case R.string.pay_by_brand_bonus: {
                    binding.nameText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.img_cash_purple, 0, 0, 0);
                    break;
                }
                case R.string.pay_by_self_support_bonus: {
                    binding.nameText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.img_cash_red, 0, 0, 0);
                    break;
                }
                case R.string.pay_by_wechat: {
                    binding.nameText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.img_payment_wechat, 0, 0, 0);
                    break;
                }
            }

            // Only the row at selectedIndex shows the filled check image.
            binding.selectImage.setImageResource(selectedIndex == position ? R.drawable.ic_checkbox_selected : R.drawable.ic_checkbox_unselect);
            binding.getRoot().setOnClickListener(v -> {
                onItemClick(holder, v);
            });
        }
    }


    private void onItemClick(ViewHolder holder, View view) {
        int position = holder.getAdapterPosition();
        // Skips taps while the holder has no position, and taps on the row already chosen. A full
        // redraw clears the old check and draws the new one.
        if (position != RecyclerView.NO_POSITION && selectedIndex != position) {
            selectedIndex = position;
            notifyDataSetChanged();
        }
    }


    @Override
    public int getItemCount() {
        return payLabelIds.length;
    }

    public int getSelectedLabelId() {
        // For example, after the third row is tapped this returns R.string.pay_by_alipay.
        return payLabelIds[selectedIndex];
    }
}
