/*
 * Shows a horizontal bottom-sheet list of background image URLs, marks one as selected, and
 * reports each newly tapped URL to a Consumer. The constructor builds the list and calls show()
 * itself, so creating the dialog displays it. The selection lives in the nested adapter's
 * selectedPosition, with selectedUrl as a fallback for an initial choice that is not in the list;
 * getSelectedBackground reads the two in that order. The separate custom-background button either
 * clears the selection and closes the sheet, or shows the team_vip_exclusive toast, depending on
 * isVipOnly.
 */
package tv.telnevia.vs.team.widget;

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
import tv.telnevia.vs.view.ViewHolder;

public class TeamBackgroundDialog extends BottomSheetDialog {

    private TeamBackgroundAdapter adapter = new TeamBackgroundAdapter();

    private String selectedUrl;
    private boolean isVipOnly;

    public TeamBackgroundDialog(@NonNull Context context, List<String> urlList, List<String> selectHos, boolean isVipOnly, Consumer<String> selectBgConsumer) {
        super(context);
        this.adapter.urls = urlList;
        // Only the first entry of selectHos is used. indexOf returns -1 when that entry is absent
        // from urlList, so no item is marked while selectedUrl still holds it.
        if (selectHos != null && selectHos.size() > 0) {
            selectedUrl = selectHos.get(0);
            this.adapter.selectedPosition = urlList.indexOf(selectHos.get(0));
        } else {
            this.adapter.selectedPosition = -1;
        }
        this.adapter.callback = selectBgConsumer;
        this.isVipOnly = isVipOnly;
        DialogBackgroundBinding binding = DialogBackgroundBinding.inflate(LayoutInflater.from(context));
        binding.defaultBgList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        binding.defaultBgList.addItemDecoration(new RecyclerView.ItemDecoration() {
            final int spacing = getContext().getResources().getDimensionPixelSize(R.dimen.dp_8);

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Adds the spacing to the right of every item except the last, so there is no
                // trailing gap.
                if (parent.getChildAdapterPosition(view) != adapter.getItemCount() - 1) {
                    outRect.right = spacing;
                }
            }
        });
        binding.defaultBgList.setAdapter(this.adapter);
        binding.btnVipCustomBg.setOnClickListener(v -> onLockedClick(v));
        // Fixes the content height at the dp_286 dimension and clears the default sheet background
        // so the layout's own background shows.
        setContentView(binding.getRoot(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen.dp_286)));
        if (getWindow() != null) {
            getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        }
        show();
    }

    private void onLockedClick(View v) {
        // With isVipOnly true, both the selection and the fallback URL are cleared, so
        // getSelectedBackground returns null after dismissal.
        if (isVipOnly) {
            this.adapter.selectedPosition = -1;
            this.selectedUrl = null;
            dismiss();
        } else {
            ToastUtil.showToast(v.getContext().getString(R.string.team_vip_exclusive));
        }
    }

    /**
     * Returns the URL at the selected position when it is in range, else selectedUrl. Example:
     * urls [a, b] with initial selection c gives position -1, so c is returned until an item is
     * tapped.
     */
    public String getSelectedBackground() {
        if (adapter.selectedPosition >= 0 && adapter.selectedPosition < adapter.urls.size()) {
            return adapter.urls.get(adapter.selectedPosition);
        }
        return selectedUrl;
    }

    static class TeamBackgroundAdapter extends RecyclerView.Adapter {
        int selectedPosition;
        List<String> urls;
        Consumer<String> callback;

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindItem((ViewHolder) holder, position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createItemView(parent, viewType);
        }

        public ViewHolder createItemView(@NonNull ViewGroup parent, int viewType) {
            AdapterDefaultBgBinding itemViewBinding = AdapterDefaultBgBinding.inflate(LayoutInflater.from(parent.getContext()));
            // Each item is fixed at the dp_112 width and fills the list's height.
            itemViewBinding.getRoot().setLayoutParams(new RecyclerView.LayoutParams(parent.getResources().getDimensionPixelSize(R.dimen.dp_112), ViewGroup.LayoutParams.MATCH_PARENT));
            return new ViewHolder(itemViewBinding.getRoot());
        }

        public void bindItem(ViewHolder holder, int position) {
            // Item views are inflated through the generated binding, so the binding can be
            // recovered from itemView; if it cannot, the row is left unbound.
            AdapterDefaultBgBinding binding = DataBindingUtil.getBinding(holder.itemView);
            if (binding != null) {
                ImageLoader2.loadRoundImage(binding.defaultBgImage.getContext(), urls.get(position), R.drawable.ic_avatar, R.drawable.ic_avatar, 4, binding.defaultBgImage);
                if (selectedPosition != position) {
                    binding.getRoot().setBackground(null);
                    binding.checkedImage.setImageResource(R.drawable.ic_checkbox_unselect_white);
                } else {
                    binding.getRoot().setBackgroundResource(R.drawable.shape_stroke_5452ff_1dp_corner_4dp);
                    binding.checkedImage.setImageResource(R.drawable.ic_checkbox_selected);
                }
                binding.defaultBgImage.setOnClickListener(v -> onItemSelected(position, holder, v));
            }
        }

        /**
         * Tapping the already-selected item does nothing. notifyDataSetChanged rebinds every row
         * so the old checkmark clears. Observable.just with no scheduler hands the URL to the
         * consumer synchronously on the tapping thread, and the sheet stays open.
         */
        private void onItemSelected(int position, ViewHolder holder, View v) {
            if (selectedPosition != position) {
                selectedPosition = holder.getAdapterPosition();
                notifyDataSetChanged();
                Observable.just(urls.get(selectedPosition)).subscribe(callback);
            }
        }

        @Override
        public int getItemCount() {
            return urls.size();
        }
    }
}
