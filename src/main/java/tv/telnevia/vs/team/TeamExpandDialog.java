/*
 * Builds a dialog with an image and two buttons and shows it at once. The positive button opens
 * the shop goods detail screen for the given goods id and closes the dialog; the negative button
 * only closes it.
 */
package tv.telnevia.vs.team;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseDialog;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.databinding.DialogTeamExpandBinding;
import tv.telnevia.vs.shop.goods.ShopGoodsDetailActivity;

public class TeamExpandDialog extends BaseDialog {
    public TeamExpandDialog(Context context, String img, int goodsId) {
        super(context);
        DialogTeamExpandBinding binding = DialogTeamExpandBinding.inflate(LayoutInflater.from(getContext()));
        binding.btnPositive.setOnClickListener(view -> openGoodsDetail(goodsId, view));

        binding.btnNegative.setOnClickListener(this::onCancelClick);
        ImageLoader2.load(context, img, binding.img);
        Window window = getWindow();
        // The content and the fixed dp_288 width are applied only when a window exists, but show
        // still runs either way.
        if (window != null) {
            setContentView(binding.getRoot());
            window.getAttributes().width = context.getResources().getDimensionPixelSize(R.dimen.dp_288);
        }
        show();
    }

    private void openGoodsDetail(int goodsId, View view) {
        ShopGoodsDetailActivity.start(view.getContext(), goodsId);
        dismiss();
    }

    private void onCancelClick(View view) {
        dismiss();
    }
}
