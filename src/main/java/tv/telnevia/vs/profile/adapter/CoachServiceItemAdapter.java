/*
 * Renders coach service offers as rows with icon, discount tag, name, achievement line, price and
 * an order button. Service type "1" chooses one placeholder icon and the per-round suffix; any
 * other value chooses the other placeholder and the per-hour suffix. The tag is then styled by
 * showTagType, which runs after the type branch and overrides it for the values 0, 1 and 2. The
 * order button is wired through the library's child-click listener.
 */
package tv.telnevia.vs.profile.adapter;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.CoachServiceBean;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;

public class CoachServiceItemAdapter extends BaseQuickAdapter<CoachServiceBean,BaseViewHolder> {

    /**
     * A custom layout must contain every view id that convertServiceItem looks up.
     */
    public CoachServiceItemAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    /**
     * Uses the default item_coach_service layout.
     */
    public CoachServiceItemAdapter(@Nullable List data) {
        this(R.layout.item_coach_service, data);
    }

    public CoachServiceItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, CoachServiceBean bean) {
        convertServiceItem(holder, bean);
    }


    protected void convertServiceItem(@NonNull BaseViewHolder holder, CoachServiceBean bean){
        // A null item is skipped without touching any of the row's views.
        if(bean == null){
            return;
        }

        ImageView ivServiceIcon = holder.getView(R.id.iv_coach_service);
        TextView tvServiceTag = holder.getView(R.id.tv_type_flag);
        TextView tvServiceName = holder.getView(R.id.tv_service_name);
        TextView tvAchievement = holder.getView(R.id.tv_achievement);
        TextView tvServicePrice = holder.getView(R.id.tv_order_price);
        TextView tvPriceSuffix = holder.getView(R.id.tv_price_suffix);
        TextView tvPlaceOrder = holder.getView(R.id.btn_place_order);

        //vip
        if("1".equals(bean.getServiceType())){
            // For type "1" the tag is given the VIP text, background and dark text colour here,
            // though the switch below can still replace them.
            ImageLoader2.loadImageWithPlaceholder(ivServiceIcon.getContext(), bean.getServiceIcon(), R.drawable.ic_coach_service2,
                    R.drawable.ic_coach_service2, ivServiceIcon);
            tvPriceSuffix.setText(R.string.per_round);

            tvServiceTag.setText(bean.getServiceDiscountsTagVip());
            tvServiceTag.setBackgroundResource(R.drawable.ic_service_vip_discount);
            tvServiceTag.setTextColor(Color.parseColor("#533B1A"));

        }else{
            ImageLoader2.loadImageWithPlaceholder(ivServiceIcon.getContext(), bean.getServiceIcon(), R.drawable.ic_coach_service1,
                    R.drawable.ic_coach_service1, ivServiceIcon);
            tvPriceSuffix.setText(R.string.per_hour);
            // Other types get only the first-discount background here. For a showTagType outside 0
            // to 2, this method sets no tag text or colour at all.
            tvServiceTag.setBackgroundResource(R.drawable.ic_service_first_discount);
        }

        // Because this runs after the type branch, it decides the tag whatever the service type
        // is. For example, type "1" with showTagType 0 ends with the first-order text on the
        // first-discount background in white.
        switch (bean.getShowTagType()) {
            case 0: //首单
                tvServiceTag.setText(bean.getServiceDiscountsTagFirst());
                tvServiceTag.setBackgroundResource(R.drawable.ic_service_first_discount);
                tvServiceTag.setTextColor(Color.parseColor("#ffffff"));
                break;
            case 1: // Vip
                tvServiceTag.setText(bean.getServiceDiscountsTagVip());
                tvServiceTag.setBackgroundResource(R.drawable.ic_service_vip_discount);
                tvServiceTag.setTextColor(Color.parseColor("#533B1A"));
                break;
            case 2: // 普通
                tvServiceTag.setText(bean.getServiceDiscountsTag());
                tvServiceTag.setBackgroundResource(R.drawable.ic_service_normal_discount);
                tvServiceTag.setTextColor(Color.parseColor("#ffffff"));
                break;
            default:
                break;
        }

        tvServiceName.setText(bean.getServiceName());
        // getChiji is passed as the format argument of the eat_chickens string.
        tvAchievement.setText(tvServiceTag.getContext().getString(R.string.eat_chickens, bean.getChiji()));
        tvServicePrice.setText(bean.getShowServicePrice());
        // Taps on btn_place_order go to the adapter's child-click listener.
        holder.addOnClickListener(R.id.btn_place_order);
    }

}
