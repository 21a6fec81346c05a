/*
 * Supplies ticket-exchange pages to a ViewPager, one page per ExchangeItemBean, and keeps each
 * live page's view in a map keyed by position. instantiateItem gets a page from obtainPageView,
 * which reuses or inflates the view and then binds it. destroyItem drops the view from both the
 * container and the map. refreshPage rebinds a page that is still in the map, so its text and
 * images update in place without recreating it.
 */
package tv.telnevia.vs.enroll.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.HashMap;
import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.ListUtils;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.data.ExchangeItemBean;

public class ExchangeTicketPagerAdapter extends PagerAdapter {

    /**
     * Maps each position to the page view the pager currently holds. It is created on the first
     * obtainPageView call and pruned in destroyItem.
     */
    private HashMap<Integer, View> viewCache;

    private List<ExchangeItemBean> items;


    /**
     * Does nothing when the page at this position was never instantiated or has already been
     * destroyed. Otherwise it rebinds that page from the current items list.
     */
    public void refreshPage(int position) {
        if (viewCache != null && !viewCache.isEmpty()) {
            View childView = viewCache.get(position);
            if (null != childView) {
                bindView(childView, position);
            }
        }
    }

    @Override
    public int getCount() {
        if (null != this.items) {
            return this.items.size();
        }
        // A null list gives an empty pager.
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // An identity check is enough because instantiateItem returns the page view itself as the
        // key object.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View contentView = obtainPageView(container, position);
        container.addView(contentView);
        return contentView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        if (null != viewCache) {
            viewCache.remove(position);
        }
    }

    /**
     * Only stores the list. The pager picks up a changed count after the caller calls
     * notifyDataSetChanged.
     */
    public void setItems(List<ExchangeItemBean> items) {
        this.items = items;
    }

    private View obtainPageView(ViewGroup container, int position) {
        View childView = null;
        Context context = container.getContext();
        if (null == context) {
            return childView;
        }
        int size = this.items.size();
        if (null == viewCache)
            viewCache = new HashMap<>();
        // The map is consulted only when it holds more entries than the position index. Otherwise
        // a fresh page is inflated and replaces any entry at that position.
        if (viewCache.size() > position) {
            childView = viewCache.get(position);
        }
        if (null == childView) {
            // Inflating with a null parent means the layout root's own layout params are not
            // applied; the pager's addView supplies the layout.
            childView = LayoutInflater.from(container.getContext()).inflate(R.layout.item_ticket_exchange, null);
            viewCache.put(position, childView);
        }
        bindView(childView, position);
        return childView;
    }

    /**
     * Returns early and leaves the view unbound when the list is empty or the layout has no ticket
     * image.
     */
    private void bindView(View contentView, int itemPosition) {
        if (ListUtils.isNotEmpty(this.items)) {
            ExchangeItemBean currentItem = this.items.get(itemPosition);
            ImageView ivTicket = contentView.findViewById(R.id.iv_ticket);
            ImageView ivType = contentView.findViewById(R.id.iv_type);
            ImageView ivVipType = contentView.findViewById(R.id.iv_vip_type);
            ImageView ivVip = contentView.findViewById(R.id.iv_vip);

            TextView tvTicketName = contentView.findViewById(R.id.tv_ticket_name);
            TextView tvTicketTips = contentView.findViewById(R.id.tv_ticket_tips);
            TextView tvCost = contentView.findViewById(R.id.tv_cost);
            TextView tvCostVip = contentView.findViewById(R.id.tv_vip_cost);
            View layoutVip = contentView.findViewById(R.id.lyt_vip_price);
            View layoutCost = contentView.findViewById(R.id.lyt_normal_price);
            if (null == ivTicket)
                return;
            Context context = ivTicket.getContext();
            tvTicketName.setText(currentItem.getExchangeName());
            tvTicketTips.setText(currentItem.getFastRemark());
            ImageLoader2.loadImage(context, currentItem.getImgUrl(), ivTicket);

            // Each price row shows only for a positive count. For example, counts of 50 and 0 show
            // the normal row reading "50" and hide the VIP row.
            if (currentItem.getFromItemCount() > 0) {
                layoutCost.setVisibility(View.VISIBLE);
                tvCost.setText(String.valueOf(currentItem.getFromItemCount()));
                ImageLoader2.loadImage(context, currentItem.getFromItemIdIcon(), ivType);
            } else {
                layoutCost.setVisibility(View.GONE);
            }

            if (currentItem.getFromItemCountVip() > 0) {
                layoutVip.setVisibility(View.VISIBLE);
                tvCostVip.setText(String.valueOf(currentItem.getFromItemCountVip()));
                ImageLoader2.loadImage(context, currentItem.getFromItemIdVipIcon(), ivVip);
                // The VIP row shows the VIP icon next to the same cost-item icon that the normal
                // row uses.
                ImageLoader2.loadImage(context, currentItem.getFromItemIdIcon(), ivVipType);
            } else {
                layoutVip.setVisibility(View.GONE);
            }
        }
    }
}
