/*
 * Shows hero portraits. A portrait whose flag is 1 is dimmed to 30% alpha and shows a ban mark.
 * Row taps are forwarded, with the holder and item, to a HeroClickListener. A flag stored as the
 * row view's tag overrides the item's own flag.
 */
package tv.telnevia.vs.enroll.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.team.network.entity.BrawlerItem;

public class HYLDHeroesAdapter extends BaseQuickAdapter<BrawlerItem, BaseViewHolder> {

    private HeroClickListener heroClickListener;

    public HYLDHeroesAdapter(List<BrawlerItem> data) {
        super(R.layout.item_hyld_hero, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BrawlerItem item) {
        bindHero(helper, item);
    }

    public void setHeroClickListener(HeroClickListener listener) {
        this.heroClickListener = listener;
    }

    protected void bindHero(BaseViewHolder helper, BrawlerItem item) {
        Context context = helper.itemView.getContext();
        ImageView ivHead = helper.getView(R.id.iv_head);
        ImageView ivBan = helper.getView(R.id.iv_ban);
        int flag = item.getFlag();
        // When the tag is set it must hold an Integer, and that value wins over item.getFlag().
        if (null != helper.itemView.getTag()) {
            flag = (int) helper.itemView.getTag();
        }
        // With no picture URL, the image and ban state are left as they were last bound, but the
        // tap listener below is still set.
        if (null != item && !TextUtils.isEmpty(item.getPic())) {
            ImageLoader2.loadImage(context, item.getPic(), R.drawable.ic_hero_unknow, R.drawable.ic_hero_unknow, ivHead);
            if (flag == 1) {
                ivHead.setAlpha(0.3f);
                ivBan.setVisibility(View.VISIBLE);
            } else {
                ivHead.setAlpha(1f);
                ivBan.setVisibility(View.GONE);
            }
        }
        // The listener is set again on every bind so a recycled row reports its current item. The
        // listener field is read at tap time, so setting it later still takes effect.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != heroClickListener) {
                    heroClickListener.onHeroClick(helper, item);
                }
            }
        });
    }

    public interface HeroClickListener {
        void onHeroClick(BaseViewHolder helper, BrawlerItem item);
    }
}
