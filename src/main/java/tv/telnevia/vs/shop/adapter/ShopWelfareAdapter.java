/*
 * Binds a ShopBean.TypeBean to a welfare row with an optional colored tag, an icon, a title, and
 * the two counts from the first element. The tag is parsed as "text|color" as in the inner shop
 * rows, and a bad or missing tag hides the label. The icon is loaded with Glide and falls back to
 * a welfare drawable if the load fails.
 */
package tv.telnevia.vs.shop.adapter;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.noober.background.drawable.DrawableCreator;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.ViewUtils;
import tv.telnevia.vs.data.ShopBean;

public class ShopWelfareAdapter extends BaseQuickAdapter {
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (ShopBean.TypeBean) item);
    }

    public ShopWelfareAdapter() {
        super(R.layout.item_shop_welfare);
    }

    protected void bindItem(BaseViewHolder helper, ShopBean.TypeBean item) {
        TextView tvTag = helper.getView(R.id.tv_tag);
        ImageView ivAvatar = helper.getView(R.id.iv_avatar);
        TextView tvDiamond = helper.getView(R.id.tv_diamond);
        TextView tvDiamondVip = helper.getView(R.id.tv_diamond_vip);
        TextView tvTitle = helper.getView(R.id.tv_title);

        String text = "", color = "";
        String tag = item.getTag();
        try {
            // For "Hot|#3366FF" the text is "Hot" and the color is "#3366FF". A tag with no pipe
            // fails on spl[1] and a null tag fails on split. Both leave text empty, so the tag
            // stays hidden.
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
                tvTag.setBackground(new DrawableCreator.Builder()
                        .setCornersRadius(0, SizeUtils.dp2px(5f), SizeUtils.dp2px(5f), 0)
                        .setSolidColor(Color.parseColor(color))
                        .build());
            } catch (Exception e) {
                // An unparsable color hides the tag even though its text was set.
                isShow = false;
            }
        }
        ViewUtils.setVisibleOrGone(tvTag, isShow);
        // If the icon load fails, ic_welfare is shown instead.
        Glide.with(mContext).load(item.getIcon_url()).error(R.drawable.ic_welfare).into(ivAvatar);
        tvTitle.setText(item.getExchange_name());
        List<ShopBean.TypeBean.ElemListBean> elemList = item.getElem_list();
        // Only the first element feeds the two counts. An empty or null list clears them for
        // reused rows.
        if (!ObjectUtils.isEmpty(elemList)) {
            ShopBean.TypeBean.ElemListBean listBean = elemList.get(0);
            tvDiamond.setText(listBean.getFrom_item_count());
            tvDiamondVip.setText(listBean.getFrom_item_count_vip());
        } else {
            tvDiamond.setText("");
            tvDiamondVip.setText("");
        }
    }

}
