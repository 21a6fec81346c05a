/*
 * Binds one shop goods card from an ExchangeItemBean. bindItem first repoints the shared view
 * fields at the current row through bindViews. It then sets the cover image, title, optional
 * corner tag and optional offline-time strip, followed by the regular and VIP price rows, a
 * wrapping list of tags and a sold-out overlay. Visibility is set on both sides of each check, so
 * recycled rows do not keep the previous item's visibility.
 */
package tv.telnevia.vs.shop.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.makeramen.roundedimageview.RoundedImageView;

import java.text.DecimalFormat;

import tv.telnevia.vs.R;
import tv.telnevia.vs.data.ExchangeItemBean;
import tv.telnevia.vs.view.textview.NumberRegularTextView;

/**
 * 商品列表
 */
public class GoodsListAdapter extends BaseQuickAdapter<ExchangeItemBean, BaseViewHolder> {

  /**
   * Like the other view fields, this is refreshed on every bind and refers to whichever row was
   * bound last.
   */
  private ImageView ivMask;
  private ImageView ivSoldOut;
  private TextView tvTag;
  private LinearLayout llTime;
  private TextView tvTimeOffline;
  private RoundedImageView ivIcon;
  private TextView tvTitle;
  private RecyclerView rvTag;
  private LinearLayout llPrice;
  private ImageView ivPriceIcon;
  private NumberRegularTextView tvPrice;
  private NumberRegularTextView tvPriceUnit;
  private LinearLayout llPriceVip;
  private ImageView ivPriceIconVip0;
  private ImageView ivPriceIconVip1;
  private NumberRegularTextView tvPriceVip;
  private NumberRegularTextView tvPriceVipUnit;
  /**
   * Replaced with a new instance on each bind.
   */
  private TeamRightTagAdapter tagAdapter;
  /**
   * Gives one decimal place and is used only for counts above 10000, which are shown in units of
   * ten thousand.
   */
  private DecimalFormat priceFormat = new DecimalFormat("0.0");


  public GoodsListAdapter() {
    super(R.layout.item_team_right);
  }

  @Override
  protected void convert(BaseViewHolder helper, ExchangeItemBean item) {
    bindItem(helper, item);
  }

  protected void bindItem(BaseViewHolder helper, ExchangeItemBean item) {
    bindViews(helper);

    // The same rounded placeholder shape is shown while the cover loads and if the load fails.
    String roomIcon = item.getIconUrl();

    ((RequestBuilder) ((RequestBuilder) Glide.with(mContext)
        .load(roomIcon).placeholder(R.drawable.shape_55556e_4dp))
        .error(R.drawable.shape_55556e_4dp))
        .into(ivIcon);

    tvTitle.setText(item.getExchangeName());

    String tag = item.getTag();
    if (TextUtils.isEmpty(tag)) {
      tvTag.setVisibility(View.GONE);
    } else {
      tvTag.setVisibility(View.VISIBLE);
      tvTag.setText(tag);
    }

    String timingOfflineText = item.getTimingOfflineText();
    if (TextUtils.isEmpty(timingOfflineText)) {
      // INVISIBLE rather than GONE keeps the time strip's space, so cards without an offline time
      // keep the same layout as cards with one.
      llTime.setVisibility(View.INVISIBLE);
    } else {
      llTime.setVisibility(View.VISIBLE);
      tvTimeOffline.setText(timingOfflineText);
    }

    ExchangeItemBean.PriceDTO priceObj = item.getPrice();
    if (priceObj == null) {
      llPrice.setVisibility(View.GONE);
      llPriceVip.setVisibility(View.GONE);
    } else {

      String priceText;
      int price = priceObj.getFromItemCount();
      // A count of zero or less hides the regular price row.
      if (price <= 0) {
        llPrice.setVisibility(View.GONE);
      } else {
        llPrice.setVisibility(View.VISIBLE);

        // Counts above 10000 are divided by 10000 and shown with the unit label, so 25000 shows
        // 2.5 and 12345 shows 1.2. Exactly 10000 stays 10000 with no unit.
        if (price > 10000) {
          priceText = priceFormat.format(price * 1.0 / 10000);
          tvPriceUnit.setVisibility(View.VISIBLE);
        } else {
          priceText = String.valueOf(price);
          tvPriceUnit.setVisibility(View.GONE);
        }

        tvPrice.setText(priceText);

        String priceIcon = priceObj.getFromItemIdIcon();
        Glide.with(mContext).load(priceIcon).into(ivPriceIcon);
      }

      // The VIP row applies the same rules to its own count, independently of the regular row.
      int priceVip = priceObj.getFromItemCountVip();
      if (priceVip <= 0) {
        llPriceVip.setVisibility(View.GONE);
      } else {
        llPriceVip.setVisibility(View.VISIBLE);

        if (priceVip > 10000) {
          priceText = priceFormat.format(priceVip * 1.0 / 10000);
          tvPriceVipUnit.setVisibility(View.VISIBLE);
        } else {
          priceText = String.valueOf(priceVip);
          tvPriceVipUnit.setVisibility(View.GONE);
        }

        tvPriceVip.setText(priceText);

        String priceVipIcon = priceObj.getFromItemIdVipIcon();
        // The VIP row shows two icons: the VIP price icon first and the regular price icon second.
        Glide.with(mContext).load(priceVipIcon).into(ivPriceIconVip0);

        String priceIcon = priceObj.getFromItemIdIcon();
        Glide.with(mContext).load(priceIcon).into(ivPriceIconVip1);
      }
    }


    // A new tag adapter and a new wrapping row layout manager are created on every bind, so no tag
    // state carries over between recycled rows.
    tagAdapter = new TeamRightTagAdapter();

    rvTag.setAdapter(tagAdapter);

    FlexboxLayoutManager fbm = new FlexboxLayoutManager(mContext, FlexDirection.ROW, FlexWrap.WRAP);
    rvTag.setLayoutManager(fbm);

    tagAdapter.setNewData(item.getTeltag());

    // Only a remaining count of exactly 0 shows the mask and the sold-out badge. Any other value,
    // including a negative one, hides them.
    if (item.getRemainCount() == 0) {
      ivMask.setVisibility(View.VISIBLE);
      ivSoldOut.setVisibility(View.VISIBLE);
    } else {
      ivMask.setVisibility(View.GONE);
      ivSoldOut.setVisibility(View.GONE);
    }
  }

  private void bindViews(BaseViewHolder holder) {
    ivMask = holder.getView(R.id.iv_mask);
    ivSoldOut = holder.getView(R.id.iv_sold_out);
    tvTag = holder.getView(R.id.tv_tag);
    llTime = holder.getView(R.id.ll_time);
    tvTimeOffline = holder.getView(R.id.tv_time_offline);
    ivIcon = holder.getView(R.id.iv_icon);
    tvTitle = holder.getView(R.id.tv_title);
    rvTag = holder.getView(R.id.rv_tag);
    llPrice = holder.getView(R.id.ll_price);
    ivPriceIcon = holder.getView(R.id.iv_price_icon);
    tvPrice = holder.getView(R.id.tv_price);
    tvPriceUnit = holder.getView(R.id.tv_price_unit);
    llPriceVip = holder.getView(R.id.ll_price_vip);
    ivPriceIconVip0 = holder.getView(R.id.iv_price_icon_vip0);
    ivPriceIconVip1 = holder.getView(R.id.iv_price_icon_vip1);
    tvPriceVip = holder.getView(R.id.tv_price_vip);
    tvPriceVipUnit = holder.getView(R.id.tv_price_vip_unit);
  }

}
