/*
 * Shows a list of fame rights, each with an icon, title, description and an activated or
 * not-activated badge. Items arrive through the base adapter's data. updateActiveStates then
 * overwrites their active flags by position and redraws the list. convert styles each row from
 * that flag and highlights the item's count inside its description. The view fields are shared by
 * all rows and are reassigned by bindViews at the start of each convert, so they point at the row
 * being bound only during that call.
 */
package tv.telnevia.vs.profile.adapter;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

import tv.telnevia.vs.R;
import tv.telnevia.vs.profile.network.entity.FameRightItemBean;
import tv.telnevia.vs.view.textview.NumberTextView;

public class FameRightsAdapter extends BaseQuickAdapter<FameRightItemBean, BaseViewHolder> {
    private ConstraintLayout contentLayout;
    private TextView statusText;
    private ImageView iconImage;
    private TextView titleText;
    private NumberTextView descText;

    public FameRightsAdapter() {
        super(R.layout.item_rv_fame_rights);
    }

    /**
     * Copies states onto items by index, so states.get(0) goes to the first item, and so on.
     * Entries beyond the current data size are skipped. A null or empty list returns without
     * refreshing anything.
     */
    public void updateActiveStates(ArrayList<Integer> states) {
        if (states == null || states.size() == 0) {
            return;
        }

        int len = states.size();
        for (int i = 0; i < len; i++) {
            if (getData().size() > i) {
                FameRightItemBean itemBean = getData().get(i);
                itemBean.setActive(states.get(i));
            }
        }

        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, FameRightItemBean item) {
        bindViews(helper);
        // Only the value 1 counts as active. Any other value gets the not-activated text, colors
        // and backgrounds.
        if (item.getActive() == 1) {
            statusText.setText(mContext.getString(R.string.activated));
            statusText.setTextColor(mContext.getResources().getColor(R.color.white));
            statusText.setBackground(mContext.getResources().getDrawable(R.drawable.shape_corner_8180ff_5452ff_4_0_0_4));
            contentLayout.setBackground(mContext.getResources().getDrawable(R.drawable.shape_corner_4d5452ff_4dp));
        } else {
            statusText.setText(mContext.getString(R.string.nonactivated));
            statusText.setTextColor(mContext.getResources().getColor(R.color.color_9191b0));
            statusText.setBackground(mContext.getResources().getDrawable(R.drawable.shape_corner_353554_4_0_0_4));
            contentLayout.setBackground(mContext.getResources().getDrawable(R.drawable.shape_corner_25263d_4dp));
        }

        Glide.with(mContext)
                .load(item.getIcon())
                .into(iconImage);

        titleText.setText(item.getTitle());

        String desc = item.getDesc();
        String count = String.valueOf(item.getCount());
        // Colors only the first occurrence of the count. Example: desc "Get 5 gifts" with count 5
        // gives start 4 and end 5, so just the "5" takes color_FF8400.
        if (!TextUtils.isEmpty(desc) && !TextUtils.isEmpty(count) && desc.contains(count)) {
            int start = desc.indexOf(count);
            int end = start + count.length();

            SpannableStringBuilder span = new SpannableStringBuilder(desc);
            span.setSpan(
                    new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_FF8400)),
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            descText.setText(span);
        } else {
            descText.setText(desc);
        }
    }

    /**
     * Must run before convert touches any view field, since otherwise the fields still hold the
     * previous row's views.
     */
    private void bindViews(BaseViewHolder helper) {
        contentLayout = helper.getView(R.id.cl_content);
        statusText = helper.getView(R.id.tv_status);
        iconImage = helper.getView(R.id.iv_icon);
        titleText = helper.getView(R.id.tv_title);
        descText = helper.getView(R.id.tv_des);
    }
}
