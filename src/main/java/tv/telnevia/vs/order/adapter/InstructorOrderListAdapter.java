/*
 * Binds one coach-side order row in a RecyclerView list. It loads the buyer photo and the service
 * icon with Glide, and shows the nickname, service name, unit price and total. It also fills a
 * charge-mode line with an optional discount tag, and a status label whose text, colour and action
 * buttons follow the order status. convert passes each item to bindItem, which looks up every
 * child view through the holder before writing to it. Clicks on the profile area and the three
 * buttons are registered as child clicks, so the screen that owns the adapter handles them through
 * BaseQuickAdapter's child-click listener.
 */
package tv.telnevia.vs.order.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import java.text.DecimalFormat;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.order.OrderInfoBean;

/**
 * 陪练订单适配器
 */
public class InstructorOrderListAdapter extends BaseQuickAdapter<OrderInfoBean,BaseViewHolder> {

        /**
         * These view fields are reassigned from the holder on every bind, so they only ever point
         * at the views of the row bound most recently.
         */
        private RoundedImageView avatarView;

        private TextView nickView;

        private  ConstraintLayout profileLayout;

        private  RoundedImageView gameAvatarView;

        private TextView gameNameView;

        private TextView unitPriceView;

        private  TextView chargeModeView;

        private  TextView prizeView;

        private  TextView stateView;

        private Button receiveButton;

        private Button refuseButton;

        private Button completeButton;

        /**
         * Formats discount values with at most two decimals and no trailing zeros: 8.5 prints as
         * "8.5", 8.0 as "8" and 8.456 as "8.46".
         */
        private DecimalFormat priceFormat=new DecimalFormat("#.##");

        @Override
        protected void convert(BaseViewHolder helper, OrderInfoBean item) {
            bindItem(helper, item);
        }

        public InstructorOrderListAdapter() {
            // Every row inflates item_order_instructor, which must contain all the ids looked up
            // in bindItem.
            super(R.layout.item_order_instructor);
        }



    /**
     * 绑定item布局，显示数据
     * @param helper item的ViewHolder
     * @param data item要显示的数据
     */
    protected void bindItem(final BaseViewHolder helper, OrderInfoBean data) {

        avatarView=helper.getView(R.id.iv_avatar_profile);

        nickView=helper.getView(R.id.tv_nick_profile);

        profileLayout=helper.getView(R.id.cl_profile);

        gameAvatarView=helper.getView(R.id.iv_avatar_game);

        gameNameView=helper.getView(R.id.tv_game_name);

        unitPriceView=helper.getView(R.id.tv_unit_prize);

        chargeModeView=helper.getView(R.id.tv_charge_mode);

        prizeView=helper.getView(R.id.tv_prize);

        stateView=helper.getView(R.id.tv_state);

        receiveButton=helper.getView(R.id.btn_receive);

        refuseButton=helper.getView(R.id.btn_refuse);

        completeButton=helper.getView(R.id.btn_complete);

        ((RequestBuilder) Glide.with(mContext).load(data.getPhoto_url()).error(R.drawable.ic_avatar)).into(avatarView);

        ((RequestBuilder) Glide.with(mContext).load(data.getService_icon()).error(R.drawable.ic_avatar)).into(gameAvatarView);
        nickView.setText(data.getNick());

        gameNameView.setText(data.getService_name());
        // price and origin_count must be plain integer strings, because parseInt throws
        // NumberFormatException for null, empty or decimal text and nothing here catches it.
        int price = Integer.parseInt(data.getPrice());
        int count = Integer.parseInt(data.getOrigin_count());
        // The total is unit price times count: price "30" with origin_count "2" shows "60". The
        // int product can overflow for very large inputs.
        prizeView.setText(String.valueOf(price * count));
        String unit;
        // service_type "0" means charged by the hour; any other value, null included, is treated
        // as charged per game.
        if("0".equals(data.getService_type())){
            unit = mContext.getResources().getString(R.string.order_hour);
        }else {
            unit = mContext.getResources().getString(R.string.order_game_count);
        }
        // Shows the raw price text followed by the unit, for example "30/" plus the hour label.
        unitPriceView.setText(data.getPrice() +"/" + unit);
        // Keeps the unit chosen above for the charge-mode line, since case "0" below assigns unit
        // again.
        String finalUnit=unit;
        String discountsLabel;
        // service_discounts_type "0" builds an order_give tag from service_value and the unit, "1"
        // a discount tag, and anything else no tag. A null type makes this string switch throw
        // NullPointerException.
        switch (data.getService_discounts_type()) {
            case "0": {
                if ("0".equals(data.getService_type())) {
                    unit = mContext.getResources().getString(R.string.order_hour);
                } else {
                    unit = mContext.getResources().getString(R.string.order_game_count);
                }
                String count1 = data.getService_value();
                // An empty or null service_value gives no tag; value "1" on an hourly order gives
                // "(" + order_give + "1" + hour label + ")".
                if (!TextUtils.isEmpty(count1)) {
                    discountsLabel ="(" +mContext.getResources().getString(R.string.order_give)+ count1 +unit+ ")";
                } else {
                    discountsLabel = "";
                }
                break;
            }
            case "1":
                // 按原价打折：service_value / 10
                try {
                    // service_value is divided by 10, so "85" becomes 8.5 and "80" becomes 8. A
                    // null value makes parseDouble throw NullPointerException, which this catch
                    // does not cover.
                    double discounts = Double.parseDouble(data.getService_value()) / 10;
                    String value;
                    // Zero or negative results give an empty value and therefore no tag.
                    if (discounts > 0) {
                        value = priceFormat.format(discounts);
                    } else {
                        value = "";
                    }
                    String valuesLabel =mContext.getResources().getString(R.string.order_discounts);
                    if (!TextUtils.isEmpty(value)) {
                        discountsLabel ="(" +value +valuesLabel+ ")";
                    } else {
                        discountsLabel = "";
                    }
                } catch (NumberFormatException e) {
                    // Non-numeric service_value only prints the stack trace and falls back to no
                    // tag.
                    e.printStackTrace();
                    discountsLabel = "";
                }
                break;
            default:
                discountsLabel = "";
                break;
        }

        // The line reads the charge_mode label, ": ", origin_count and unit, then the tag if any;
        // count "2" hourly with "85" gives label, "2", hour text, then "(8.5" + discounts text +
        // ")".
        if(!TextUtils.isEmpty(discountsLabel)){
            chargeModeView.setText(mContext.getResources().getString(R.string.charge_mode)+": "+data.getOrigin_count()+finalUnit+discountsLabel);
        }else {
            chargeModeView.setText(mContext.getResources().getString(R.string.charge_mode)+": "+data.getOrigin_count()+finalUnit);
        }
        // All three buttons are hidden first because row views are recycled; the status switch
        // then shows only the ones the current status allows.
        receiveButton.setVisibility(View.GONE);

        refuseButton.setVisibility(View.GONE);
        completeButton.setVisibility(View.GONE);
        // Status "0" awaits the coach and shows receive and refuse, "1" is under way and shows
        // complete, "2" is completed, "3" and "4" are cancellations. Any other value keeps
        // stateView's previous text and colour, and null throws.
        switch (data.getStatus()) {
                    case "0":
                        receiveButton.setVisibility(View.VISIBLE);
                        refuseButton.setVisibility(View.VISIBLE);
                        stateView.setText(mContext.getResources().getString(R.string.wait_receive_order));
                        stateView.setTextColor(mContext.getResources().getColor(R.color.color_f08127));
                        break;
                    case "1":
                        stateView.setText(mContext.getResources().getString(R.string.underway));
                        stateView.setTextColor(mContext.getResources().getColor(R.color.color_ff2b60));
                        completeButton.setVisibility(View.VISIBLE);
                        break;
                    case "2":
                        stateView.setText(mContext.getResources().getString(R.string.already_completed));
                        stateView.setTextColor(mContext.getResources().getColor(R.color.white));
                        break;
                    case "3":
                        stateView.setText(mContext.getResources().getString(R.string.canceled_by_coach_base_coach));
                        stateView.setTextColor(mContext.getResources().getColor(R.color.color_4b4b61));
                        break;
                    case "4":
                        stateView.setText(mContext.getResources().getString(R.string.canceled_by_buyer_base_coach));
                        stateView.setTextColor(mContext.getResources().getColor(R.color.color_4b4b61));
                        break;
                        default:
                            break;
                }
        // Hidden buttons are GONE and cannot be tapped, so which child clicks arrive depends on
        // the status shown.
        helper.addOnClickListener(R.id.cl_profile,R.id.btn_receive, R.id.btn_refuse,R.id.btn_complete);
            }
}
