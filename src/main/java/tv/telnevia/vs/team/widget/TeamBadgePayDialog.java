/*
 * Shows a bottom-sheet purchase confirmation for one goods item: a title, the price, and a list of
 * pay types from TeamPayAdapter. Pressing the confirm button hands the adapter's selected label id
 * to the caller's PayCallback, and the dialog does not dismiss itself. onStart sizes the sheet
 * once the window exists.
 */
package tv.telnevia.vs.team.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.text.DecimalFormat;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.Commodity;
import tv.telnevia.vs.databinding.DialogPayTeamCreateBinding;
import tv.telnevia.vs.team.adapter.TeamPayAdapter;

public class TeamBadgePayDialog extends BottomSheetDialog {

    private TeamPayAdapter adapter = new TeamPayAdapter();
    private DialogPayTeamCreateBinding binding;

    /**
     * Receives the label id selected in the pay-type list when the confirm button is pressed.
     */
    public interface PayCallback {
        void pay(int labelId);
    }

    public TeamBadgePayDialog(@NonNull Context context, Commodity.Goods goods, PayCallback callback) {
        super(context);
        binding = DialogPayTeamCreateBinding.inflate(LayoutInflater.from(context));
        // Uses the title variant that includes item7 only when common items exist and item7 is
        // positive.
        if (goods.getCommonItems() != null && goods.getCommonItems().item7 > 0) {
            binding.txtTitle.setText(context.getString(R.string.recharge_diamond_give_title,
                    goods.getCommodityName(), goods.getCommonItems().item7));
        } else {
            binding.txtTitle.setText(context.getString(R.string.recharge_diamond_title, goods.getCommodityName()));
        }
        DecimalFormat format = new DecimalFormat("0.00");
        // getPrice is divided by 100 and formatted with two decimals, so 1990 shows as ￥19.90. The
        // span then shrinks only the first character, the currency sign.
        SpannableString spannableString = new SpannableString("￥" + format.format(goods.getPrice() * 1.0 / 100));
        spannableString.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.sp_12)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.txtMoney.setText(spannableString);
        binding.listPayType.setLayoutManager(new LinearLayoutManager(context));
        binding.listPayType.addItemDecoration(new RecyclerView.ItemDecoration() {
            int topSpacing = getContext().getResources().getDimensionPixelSize(R.dimen.sp_8);
            int sideSpacing = getContext().getResources().getDimensionPixelSize(R.dimen.sp_12);

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Every row, including the first, gets the top gap and equal side insets.
                outRect.top = topSpacing;
                outRect.left = sideSpacing;
                outRect.right = sideSpacing;
            }
        });
        binding.listPayType.setAdapter(adapter);
        if (binding.listPayType.getItemAnimator() != null) {
            // A zero change duration makes rows redrawn on a selection change update without the
            // default fade.
            binding.listPayType.getItemAnimator().setChangeDuration(0);
        }
        binding.btnSure.setOnClickListener(v -> onPayClick(callback, v));
        setContentView(binding.getRoot());
    }

    private void onPayClick(PayCallback callback, View v) {
        callback.pay(adapter.getSelectedLabelId());
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getWindow() != null) {
            View view = getWindow().findViewById(R.id.design_bottom_sheet);
            if (view != null) {
                Resources res = getContext().getResources();
                int height = res.getDimensionPixelSize(R.dimen.dp_122);
                view.setBackgroundResource(android.R.color.transparent);
                BottomSheetBehavior behavior = BottomSheetBehavior.from(view);
                // Peek height is the screen height minus the dp_122 dimension, for example 2340 −
                // 366 = 1974 px at 3x density. The root is given the same height so the sheet
                // opens showing all of it.
                behavior.setPeekHeight(res.getDisplayMetrics().heightPixels - height);
                binding.getRoot().getLayoutParams().height = behavior.getPeekHeight();
            }
        }
    }
}
