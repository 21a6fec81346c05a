/*
 * Shows a bottom sheet of background image URLs in a horizontal list where one item can be
 * selected, and lets the caller read the choice back. The constructor fills the nested adapter,
 * then builds and shows the sheet. Tapping a thumbnail moves the adapter's selected position,
 * redraws the rows and passes the chosen string to the callback. getSelectedItem prefers the
 * adapter's position and otherwise falls back to the stored default. The VIP button clears both
 * and closes the sheet.
 */
package tv.telnevia.vs.my.user.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.databinding.AdapterDefaultBgBinding;
import tv.telnevia.vs.databinding.DialogBackgroundBinding;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.view.ViewHolder;

public class BackgroundDialog extends BottomSheetDialog {
    private BackgroundAdapter adapter = new BackgroundAdapter();
    /**
     * Keeps the first default entry even when items does not contain it, so getSelectedItem can
     * still return it; the VIP button sets it to null.
     */
    private String selectedItem;

    public BackgroundDialog(Context context, List<String> items, List<String> defaultSelect, Consumer<String> onSelected) {
        super(context);
        adapter.items = items;
        // Only the first defaultSelect entry counts. If that entry is absent, indexOf yields -1,
        // so every row stays unchecked while selectedItem still holds the value.
        if (defaultSelect != null && defaultSelect.size() > 0) {
            selectedItem = defaultSelect.get(0);
            adapter.selectedPosition = items.indexOf(defaultSelect.get(0));
        } else {
            adapter.selectedPosition = -1;
        }
        adapter.onSelected = onSelected;

        DialogBackgroundBinding binding = DialogBackgroundBinding.inflate(LayoutInflater.from(context));
        binding.defaultBgList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // Adds right-hand spacing after every item except the last, so with three items only the
        // first two are followed by a gap.
        binding.defaultBgList.addItemDecoration(new RecyclerView.ItemDecoration() {
            final int spacing = getContext().getResources().getDimensionPixelSize(R.dimen.dp_8);

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) != adapter.getItemCount() - 1)
                    outRect.right = spacing;
            }
        });
        binding.defaultBgList.setAdapter(adapter);
        binding.btnVipCustomBg.setOnClickListener(this::handleVipClick);

        // The sheet gets full width and the fixed dp_286 height, and clearing the
        // design_bottom_sheet background lets the inflated layout's own background show.
        setContentView(binding.getRoot(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen.dp_286)));
        if (getWindow() != null) {
            getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        }

        // Constructing the dialog also shows it.
        show();
    }

    /**
     * For VIP users this resets the selection, so getSelectedItem returns null after the sheet
     * closes; other users get a toast and the sheet stays open.
     */
    private void handleVipClick(View view) {
        if (UserSession.getUser().isVip()) {
            adapter.selectedPosition = -1;
            selectedItem = null;
            dismiss();
        } else {
            ToastUtil.showToast(view.getContext().getString(R.string.telnevia_vip_exclusive));
        }
    }

    /**
     * Example: for items [a, b], selectedPosition 1 gives b, while -1 gives the stored default, or
     * null after a VIP click.
     */
    public String getSelectedItem() {
        if (adapter.selectedPosition >= 0 && adapter.selectedPosition < adapter.items.size())
            return adapter.items.get(adapter.selectedPosition);
        else
            return selectedItem;
    }

    static class BackgroundAdapter extends RecyclerView.Adapter<ViewHolder> {
        List<String> items;
        int selectedPosition;
        Consumer<String> onSelected;

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            AdapterDefaultBgBinding binding = AdapterDefaultBgBinding.inflate(LayoutInflater.from(parent.getContext()));
            binding.getRoot().setLayoutParams(new RecyclerView.LayoutParams(parent.getResources().getDimensionPixelSize(R.dimen.dp_112), RecyclerView.LayoutParams.MATCH_PARENT));
            return new ViewHolder(binding.getRoot());
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            AdapterDefaultBgBinding binding = (AdapterDefaultBgBinding) DataBindingUtil.getBinding(holder.itemView);
            if (binding == null) return;

            ImageLoader2.loadImage(binding.defaultBgImage.getContext(), items.get(position), R.drawable.ic_avatar, R.drawable.ic_avatar, 4, binding.defaultBgImage);

            // Only the row matching selectedPosition gets the outline and the filled checkbox.
            // Every other row is reset explicitly, because recycled views keep their old look.
            if (selectedPosition != position) {
                binding.getRoot().setBackground(null);
                binding.checkedImage.setImageResource(R.drawable.ic_checkbox_unselect_white);
            } else {
                binding.getRoot().setBackgroundResource(R.drawable.shape_stroke_5452ff_1dp_corner_4dp);
                binding.checkedImage.setImageResource(R.drawable.ic_checkbox_selected);
            }

            // Tapping the row that is already selected does nothing. Otherwise the holder's
            // current position becomes the selection, and notifyDataSetChanged redraws every
            // checkbox. The chosen string then goes to onSelected through a one-item Observable.
            binding.defaultBgImage.setOnClickListener(v -> {
                if (selectedPosition != position) {
                    selectedPosition = holder.getAdapterPosition();
                    notifyDataSetChanged();
                    Observable.just(items.get(selectedPosition)).subscribe(onSelected);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
