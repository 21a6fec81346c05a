/*
 * Fills one item_order row per OrderInfoBean: the base adapter calls convert for each row, and
 * convert hands off to bindOrder. bindOrder first copies the row's views into the instance fields.
 * It then loads the two images, computes the total, and builds the unit-price and charge-mode
 * lines with an optional gift or discount suffix. Last, it picks the state label and action button
 * from the status code. The view fields are shared by all rows and only hold the row bound last.
 */
package tv.telnevia.vs.order.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import java.text.DecimalFormat;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.order.OrderInfoBean;

public class OrderListAdapter extends BaseQuickAdapter<OrderInfoBean, BaseViewHolder> {


    /**
     * Reassigned at the start of every bindOrder call, so these refer to the holder currently
     * being bound, never to a particular order.
     */
    private RoundedImageView avatarProfile;
    private TextView nickProfile;
    private ConstraintLayout profileLayout;

    private RoundedImageView gameAvatar;
    private TextView gameName;
    private TextView unitPrize;
    private TextView chargeMode;
    private TextView prize;
    private TextView state;
    private Button actionButton;

    /**
     * Drops trailing zeros and keeps at most two decimals, e.g. 8.5 prints as "8.5" and 9.0 as
     * "9".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#.##");

    public OrderListAdapter() {
        super(R.layout.item_order);
    }

    @Override
    protected void convert(BaseViewHolder holder, OrderInfoBean item) {
        bindOrder(holder, item);
    }

    protected void bindOrder(BaseViewHolder holder, OrderInfoBean item) {
        // Looked up on each bind because holders are recycled across positions and the fields
        // above are shared by all of them.
        avatarProfile = holder.getView(R.id.iv_avatar_profile);
        nickProfile = holder.getView(R.id.tv_nick_profile);
        profileLayout = holder.getView(R.id.cl_profile);

        gameAvatar = holder.getView(R.id.iv_avatar_game);
        gameName = holder.getView(R.id.tv_game_name);
        unitPrize = holder.getView(R.id.tv_unit_prize);
        chargeMode = holder.getView(R.id.tv_charge_mode);
        prize = holder.getView(R.id.tv_prize);
        state = holder.getView(R.id.tv_state);
        actionButton = holder.getView(R.id.btn);

        // 教练头像
        Glide.with(mContext).load(item.getCoach_photo_url())
                .error(R.drawable.ic_avatar).into(avatarProfile);
        // 游戏头像
        Glide.with(mContext).load(item.getService_icon())
                .error(R.drawable.ic_avatar).into(gameAvatar);

        nickProfile.setText(item.getCoach_nick());

        // 游戏名称
        gameName.setText(item.getService_name());

        // Price and original count must both be integer strings; the total is their product, e.g.
        // price "30" and count "2" show "60".
        int unit = Integer.parseInt(item.getPrice());
        int count = Integer.parseInt(item.getOrigin_count());
        prize.setText(String.valueOf(unit * count));

        String countUnit = "";

        // Service type "0" picks the hour unit; any other value, null included, picks the per-game
        // unit. The same countUnit is used in the unit-price and charge-mode text.
        if ("0".equals(item.getService_type())) {
            // 计时
            countUnit = mContext.getResources().getString(R.string.order_hour);
        } else {
            // 计局
            countUnit = mContext.getResources().getString(R.string.order_game_count);
        }

        // 单价和计价方式
        unitPrize.setText(item.getPrice() + "/" + countUnit);

        // 优惠
        String serviceValue;

        // Stays empty unless a branch below builds a suffix; only a non-empty value is appended to
        // the charge-mode line.
        String discountValue = "";
        // The discount type must be non-null, since a switch on a null String throws
        // NullPointerException; "0" adds a gift suffix, "1" a discount suffix, and anything else
        // adds none.
        switch (item.getService_discounts_type()) {

            case "0": {// 赠送
                if ("0".equals(item.getService_type())) {
                    // 计时
                    countUnit = mContext.getResources().getString(R.string.order_hour);
                } else {
                    // 计局
                    countUnit = mContext.getResources().getString(R.string.order_game_count);
                }

                serviceValue = item.getService_value();

                // The gift suffix needs a non-empty service value, e.g. "1" with the hour unit
                // gives "(" + order_give text + "1" + hour unit + ")".
                if (!TextUtils.isEmpty(serviceValue)) {
                    discountValue = mContext.getResources().getString(R.string.order_give) + serviceValue + countUnit;
                    discountValue = "(" + discountValue + ")";
                }
                break;
            }
            case "1": {//折扣
                double disc;
                String discVal = "";
                // 折扣是扩大10倍的整数, 需要先除10才是折扣
                try {
                    serviceValue = item.getService_value();
                    // e.g. "85" gives 8.5 and "90" gives 9.0, shown as "9"; a zero or negative
                    // result, or a string that is not a number, leaves discVal empty so no suffix
                    // is shown.
                    disc = Double.parseDouble(serviceValue) / 10;
                    if (disc > 0) {
                        discVal = decimalFormat.format(disc);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                String discount = mContext.getResources().getString(R.string.order_discounts);
                if (!TextUtils.isEmpty(discVal)) {
                    discountValue = "(" + discVal + discount + ")";
                }
                break;
            }
            default:
                break;
        }

        // 计价方式
        String chargeModeStr;
        if (!TextUtils.isEmpty(discountValue)) {
            // e.g. count "2", the hour unit and discount 8.5 give charge_mode + ": 2" + hour unit
            // + "(8.5" + order_discounts text + ")".
            chargeModeStr = mContext.getResources().getString(R.string.charge_mode) + ": " + item.getOrigin_count() + countUnit + discountValue;
        } else {
            chargeModeStr = mContext.getResources().getString(R.string.charge_mode) + ": " + item.getOrigin_count() + countUnit;
        }
        chargeMode.setText(chargeModeStr);

        // 订单状态
        actionButton.setVisibility(View.GONE);
        // The button is hidden just above, so a recycled row never keeps the previous order's
        // button; only statuses "0", "2", "3" and "4" show it, and the status must be non-null for
        // this switch.
        switch (item.getStatus()) {
            case "0"://取消订单
                actionButton.setBackgroundResource(R.drawable.default_button_selector1);
                actionButton.setText(mContext.getResources().getString(R.string.cancel_order));
                actionButton.setVisibility(View.VISIBLE);
                state.setText(mContext.getResources().getString(R.string.wait_receive_order));
                state.setTextColor(mContext.getResources().getColor(R.color.color_f08127));
                break;
            case "1"://进行中
                actionButton.setVisibility(View.GONE);
                state.setText(mContext.getResources().getString(R.string.underway));
                state.setTextColor(mContext.getResources().getColor(R.color.color_ff2b60));
                break;
            case "2"://再来一单
                actionButton.setBackgroundResource(R.drawable.default_button_selector);
                actionButton.setText(mContext.getResources().getString(R.string.once_more_order));
                actionButton.setVisibility(View.VISIBLE);
                state.setText(mContext.getResources().getString(R.string.already_completed));
                state.setTextColor(mContext.getResources().getColor(R.color.white));
                break;
            case "3"://取消重新下单
                actionButton.setBackgroundResource(R.drawable.default_button_selector);
                actionButton.setText(mContext.getResources().getString(R.string.reset_order));
                actionButton.setVisibility(View.VISIBLE);
                state.setText(mContext.getResources().getString(R.string.canceled_by_coach_base_buyer));
                state.setTextColor(mContext.getResources().getColor(R.color.color_4b4b61));
                break;
            case "4"://取消重新下单
                actionButton.setBackgroundResource(R.drawable.default_button_selector);
                actionButton.setText(mContext.getResources().getString(R.string.reset_order));
                actionButton.setVisibility(View.VISIBLE);
                state.setText(mContext.getResources().getString(R.string.canceled_by_buyer_base_buyer));
                state.setTextColor(mContext.getResources().getColor(R.color.color_4b4b61));
                break;
            // An unknown status hides the button and blanks the label; the text color stays
            // whatever the recycled row had.
            default:
                actionButton.setVisibility(View.GONE);
                state.setText("");
                break;
        }
        // Registered on every bind so the host's child-click listener receives cl_profile and btn
        // taps with this row's position.
        holder.addOnClickListener(R.id.cl_profile, R.id.btn);
    }


}
