/*
 * Binds each card row to a single image, either loading the card's icon URL through Glide or
 * falling back to a bundled default drawable.
 */
package tv.telnevia.vs.enroll.hszz.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.glide.GlideUtils;
import tv.telnevia.vs.data.hszz.HSZZCardBean;

public class HSZZCardsAdapter extends BaseQuickAdapter<HSZZCardBean, BaseViewHolder> {
    private int mode;

    public void setMode(int mode) {
        this.mode = mode;
    }

    public HSZZCardsAdapter(List<HSZZCardBean> data) {
        super(R.layout.item_hszz_game_card, data);
    }

    public HSZZCardsAdapter() {
        super(R.layout.item_hszz_game_card);
    }

    @Override
    protected void convert(BaseViewHolder helper, HSZZCardBean item) {
        bindCard(helper, item);
    }

    protected void bindCard(BaseViewHolder holder, HSZZCardBean item) {
        if (item == null) return;
        ImageView ivBg = holder.getView(R.id.iv_card);
        // An empty or null icon skips Glide and sets the default drawable directly, which also
        // replaces any image left over from a recycled row.
        if (TextUtils.isEmpty(item.getIcon())) {
            ivBg.setImageResource(R.drawable.ic_hszz_cards_default);
        } else {
            // The default drawable serves as both the loading placeholder and the error image.
            GlideUtils.loadImageWithPlaceholder(ivBg.getContext(), item.getIcon(), R.drawable.ic_hszz_cards_default, R.drawable.ic_hszz_cards_default, ivBg);
        }
    }
}
