/*
 * Shows diamond recharge packages as a mixed list. items holds Commodity.Goods entries, drawn as
 * ItemShopDiamondBinding cards, and String entries, drawn as centred grey captions.
 * getItemViewType picks the type from each entry's class, createHolder builds the matching view,
 * and bindHolder fills it. Tapping a card passes its goods to the public listener if one is set.
 */
package tv.telnevia.vs.shop.adapter;

import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.Commodity;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.databinding.ItemShopDiamondBinding;
import tv.telnevia.vs.view.ViewHolder;

public class PayDiamondAdapter extends RecyclerView.Adapter {

  public static final int TYPE_DIAMOND = 1;
  public static final int TYPE_TEXT = 2;

  /**
   * May stay null, in which case taps are ignored.
   */
  public ItemClickListener listener;
  /**
   * Every entry must be a String or a Commodity.Goods, because non-String entries are cast to
   * Commodity.Goods when bound.
   */
  public List<Object> items = new ArrayList<>(0);

  private DecimalFormat priceFormat = new DecimalFormat("0.00");

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
    bindHolder((ViewHolder) viewHolder, position);
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return createHolder(parent, viewType);
  }

  public ViewHolder createHolder(ViewGroup parent, int viewType) {
    if (viewType == TYPE_DIAMOND) {
      return new ViewHolder(ItemShopDiamondBinding
          .inflate(LayoutInflater.from(parent.getContext()))
          .getRoot());
    }
    // Any type other than TYPE_DIAMOND gets a plain caption view built in code. Its text size is
    // taken in pixels from the sp_12 dimension.
    TextView textView = new TextView(parent.getContext());
    textView.setTextColor(parent.getResources().getColor(R.color.color_55556E));
    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, parent.getResources().getDimensionPixelSize(R.dimen.sp_12));
    textView.setGravity(Gravity.CENTER_HORIZONTAL);
    return new ViewHolder(textView);
  }

  public void bindHolder(ViewHolder holder, int pos) {
    int itemType = getItemViewType(pos);
    switch (itemType) {
      case TYPE_DIAMOND: {
        ItemShopDiamondBinding itemDiamondBinding = (ItemShopDiamondBinding) holder
            .itemView.getTag(R.id.dataBinding);
        // If no binding is stored under the dataBinding tag, the card is left as it was.
        if (itemDiamondBinding != null) {
          Resources res = holder.itemView.getResources();
          Commodity.Goods goods = (Commodity.Goods) items.get(pos);
          SpannableString spannableString = new SpannableString(goods.getCommodityName() + "钻石");
          // Shrinks only the appended suffix, from the end of the name to the end of the string.
          spannableString.setSpan(new AbsoluteSizeSpan(res.getDimensionPixelSize(R.dimen.sp_10)),
              goods.getCommodityName().length(), spannableString.length(),
              Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          itemDiamondBinding.diamondText.setText(spannableString);
          itemDiamondBinding.giveText.setText(goods.getCommonGivenText());
          // The price is stored in hundredths, so 600 shows as 6.00. The span shrinks only the
          // leading currency sign.
          spannableString = new SpannableString("￥" + priceFormat.format(goods.getPrice() * 1.0 / 100));
          spannableString
              .setSpan(new AbsoluteSizeSpan(res.getDimensionPixelSize(R.dimen.sp_12)), 0, 1,
                  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          itemDiamondBinding.priceText.setText(spannableString);
          ImageLoader2.loadImage(holder.itemView.getContext(), goods.getImgUrl(), itemDiamondBinding.diamondImage);
          itemDiamondBinding.getRoot().setOnClickListener((v) -> onItemClick(goods, v));
          // When an item7 bonus is present, giveText is overwritten with the formatted bonus
          // string. Otherwise it is made INVISIBLE and keeps its space in the card.
          if (goods.getCommonItems() != null && goods.getCommonItems().item7 > 0) {
            // Colours from index 2 over as many characters as the count has digits. For example, a
            // count of 500 gives end 5 and colours indices 2 to 4, which covers the number only if
            // the formatted string places it at index 2.
            int end = String.valueOf(goods.getCommonItems().item7).length() + 2;
            spannableString = new SpannableString(
                holder.itemView.getContext().getString(R.string.recharge_give_diamond, goods.getCommonItems().item7));
            spannableString.setSpan(new ForegroundColorSpan(res.getColor(R.color.color_FF8400)),
                2, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            itemDiamondBinding.giveText.setText(spannableString);
            itemDiamondBinding.giveText.setVisibility(View.VISIBLE);
          } else {
            itemDiamondBinding.giveText.setVisibility(View.INVISIBLE);
          }
        }
        break;
      }
      case TYPE_TEXT: {
        ((TextView) holder.itemView).setText(items.get(pos).toString());
        break;
      }
    }
  }

  private void onItemClick(Commodity.Goods goods, View v) {
    if (listener != null) {
      listener.click(goods);
    }
  }

  @Override
  public int getItemViewType(int position) {
    // Only String entries become caption rows; every other object is treated as a diamond card.
    if (items.get(position) instanceof String) {
      return TYPE_TEXT;
    }
    return TYPE_DIAMOND;
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  public interface ItemClickListener {

    void click(Commodity.Goods goods);
  }

}
