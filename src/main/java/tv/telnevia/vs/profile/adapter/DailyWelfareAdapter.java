/*
 * Lists daily welfare gifts with icon, name, subtitle and a button whose label, colour, enabled
 * state and background follow the item's status. Tapping a button that is not selected posts the
 * item's gift_name to the daily gift endpoint through HttpClient. When the result code is zero,
 * the item is set to status 3 and its row rebound, which redraws the button as claimed; any other
 * code shows the returned message as a toast. The layout's own button background is kept in a view
 * tag so it can be put back after the schedule style has replaced it.
 */
package tv.telnevia.vs.profile.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ResourceUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.common.utils.ViewUtils;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.profile.network.entity.DailyWelfareBean;

public class DailyWelfareAdapter extends BaseQuickAdapter<DailyWelfareBean, BaseViewHolder> {
    public DailyWelfareAdapter() {
        super(R.layout.item_daily_welfare);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, DailyWelfareBean data) {
        convertWelfare(holder, data);
    }

    protected void convertWelfare(@NonNull BaseViewHolder holder, DailyWelfareBean data) {
        ImageView ava = holder.getView(R.id.iv_avatar);
        TextView name = holder.getView(R.id.tv_name);
        TextView desc = holder.getView(R.id.tv_desc);
        TextView btn = holder.getView(R.id.btn);

        ImageLoader2.loadImage(mContext, data.getIcon_url(), ava);
        ViewUtils.setTextSafe(name, data.getItem_name());
        ViewUtils.setTextSafe(desc, data.getSub_title());
        // Disabled by default; only status 2 enables it.
        btn.setEnabled(false);
        // The background is stored only on this view's first bind, before any branch can replace
        // it. Later binds of the recycled view restore it from this tag.
        if (btn.getTag(R.id.btn) == null) {
            btn.setTag(R.id.btn, btn.getBackground());
        }
        switch (data.getStatus()) {
            // Status 2 is claimable: the button is enabled, not selected, and has the layout
            // background.
            case 2:
                ViewUtils.setTextSafe(btn, "领取");
                ViewUtils.setTextColorByName(btn, "#FFFFFF");
                btn.setEnabled(true);
                btn.setSelected(false);
                btn.setBackground((Drawable) btn.getTag(R.id.btn));
                break;
            // Status 3 stays disabled and is marked selected, which the click handler treats as
            // nothing to do.
            case 3:
                ViewUtils.setTextSafe(btn, "已领取");
                ViewUtils.setTextColorByName(btn, "#7F7F88");
                btn.setSelected(true);
                btn.setBackground((Drawable) btn.getTag(R.id.btn));
                break;

            // Any other status shows the schedule label in purple on a stroke background, with the
            // button left disabled.
            default:
                ViewUtils.setTextSafe(btn, "周五18点");
                ViewUtils.setTextColorByName(btn, "#A46BFF");
                // This branch sets the schedule background; the others restore the layout's own.
                btn.setBackground(ResourceUtils.getDrawable(R.drawable.shape_stroke_9452ff_12));
                break;
        }
        // Each bind sets a new listener, replacing the previous one. The layout position is read
        // at click time, so the later notifyItemChanged targets the row's current position.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!btn.isSelected()) {
                    claimReward(data, holder.getLayoutPosition());
                }
            }
        });
    }

    private void claimReward(DailyWelfareBean dto, int position) {
        if (dto == null) {
            return;
        }

        new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.dailyGiftGet)
                .addParam("gift_name", dto.getGift_name())
                .build()
                .execute(new HttpCallback<ResultData<Object>>() {
                    @Override
                    public void onSuccess(ResultData<Object> data, final String msg, int code) {
                        onClaimResult(data, msg, code);
                    }

                    public void onClaimResult(ResultData<Object> data, final String msg, int code) {
                        int api_code = data.getCode();
                        if (api_code == 0) {
                            // The bean is updated before notifyItemChanged so that the rebind
                            // takes the status 3 branch.
                            dto.setStatus(3);
                            notifyItemChanged(position);
                        } else {
                            // Business failures go through the same onFail as transport failures,
                            // so both show their message as a toast.
                            onFail(api_code, data.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        ToastUtil.showToastAsync(msg);
                    }
                });
    }
}
