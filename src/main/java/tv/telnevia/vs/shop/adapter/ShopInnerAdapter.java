/*
 * Binds a ShopBean.TypeBean to a shop item row with an optional colored tag, an icon, a title, and
 * the normal and VIP counts from the first element. A currency type set through `setCurrencyType`
 * chooses which small currency icon both price lines show. The tag string is parsed as
 * "text|color", and any parse or color failure hides the tag.
 */
package tv.telnevia.vs.shop.adapter;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.noober.background.drawable.DrawableCreator;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.ViewUtils;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.data.ShopBean;

public class ShopInnerAdapter extends BaseQuickAdapter {
    //币种类型 1金币 2钻石
    private int currencyType;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (ShopBean.TypeBean) item);
    }

    public ShopInnerAdapter() {
        super(R.layout.item_shop_inner);
    }

    public void setCurrencyType(int currencyType) {
        this.currencyType = currencyType;
    }

    protected void bindItem(BaseViewHolder helper, ShopBean.TypeBean bean) {
        TextView tvTag = helper.getView(R.id.tv_tag);
        ImageView ivAvatar = helper.getView(R.id.iv_avatar);
        TextView tvCoin = helper.getView(R.id.tv_coin);
        TextView tvVip = helper.getView(R.id.tv_vip);
        TextView tvTitle = helper.getView(R.id.tv_title);

        String text = "", color = "";
        String tag = bean.getTag();
        try {
            // Splits on a literal pipe, so "New|#FF5500" gives text "New" and color "#FF5500". The
            // color is read first. A tag with no pipe throws on spl[1] before text is set, and a
            // null tag throws on split. In both cases text stays empty and the tag is hidden.
            String[] spl = tag.split("\\|");
            color = spl[1];
            text = spl[0];
        } catch (Exception e) {
            // tag is "text|color"; anything else leaves the tag hidden
        }
        boolean isShow = !StringUtils.isEmpty((CharSequence) text);
        if (isShow) {
            tvTag.setText(text);
            try {
                // The background rounds two corners by 5dp. Color.parseColor throws on a color it
                // cannot parse, and that failure hides the tag even though its text was set.
                tvTag.setBackground(new DrawableCreator.Builder()
                        .setCornersRadius(0, SizeUtils.dp2px(5f), SizeUtils.dp2px(5f), 0)
                        .setSolidColor(Color.parseColor(color))
                        .build());
            } catch (Exception e) {
                isShow = false;
            }
        }
        ViewUtils.setVisibleOrGone(tvTag, isShow);
        ImageLoader2.loadImage(mContext, bean.getIcon_url(), ivAvatar);
        tvTitle.setText(bean.getExchange_name());
        List<ShopBean.TypeBean.ElemListBean> elemList = bean.getElem_list();
        // Only the first element of a non-empty list is shown. A null or empty list clears both
        // counts so a reused row shows no old values.
        if (!ObjectUtils.isEmpty(elemList)) {
            ShopBean.TypeBean.ElemListBean listBean = elemList.get(0);
            tvCoin.setText(listBean.getFrom_item_count());
            tvVip.setText(listBean.getFrom_item_count_vip());

        } else {
            tvCoin.setText("");
            tvVip.setText("");
        }
        // 1 sets coin icons and 2 sets diamond icons on both the normal and VIP lines. Any other
        // value leaves the icons as they are.
        switch (currencyType) {
            case 1://金币
                helper.setImageResource(R.id.iv_coin, R.drawable.icon_shop_coin_small);
                helper.setImageResource(R.id.iv_coin_vip, R.drawable.icon_shop_coin_small);
                break;
            case 2://钻石
                helper.setImageResource(R.id.iv_coin, R.drawable.icon_shop_diamond_small);
                helper.setImageResource(R.id.iv_coin_vip, R.drawable.icon_shop_diamond_small);
                break;
        }
    }
}
