/*
 * Binds daily welfare tasks: icon, name, subtitle, a four-step room progress bar, and a button
 * whose state follows the task status. The button's selected flag records whether the reward was
 * claimed. A click on an unselected button calls claimWelfare, which requests the ticket. On code
 * 0 it sets status 3 and re-binds the row, so the button becomes the use action. A click on a
 * selected button opens PrimaryEventsActivity for the item's cid.
 */
package tv.telnevia.vs.profile.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ColorUtils;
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
import tv.telnevia.vs.data.EventsCategoryEntity;
import tv.telnevia.vs.home.PrimaryEventsActivity;
import tv.telnevia.vs.profile.network.entity.DailyWelfareBean;

public class WelfareCenterAdapter extends BaseQuickAdapter<DailyWelfareBean, BaseViewHolder> {

    /**
     * The progress layout must hold at least this many children, since every index up to
     * ROOM_TOTAL - 1 is fetched with getChildAt.
     */
    private static final int ROOM_TOTAL = 4;

    public WelfareCenterAdapter() {
        super(R.layout.item_welfare_center);
    }

    @Override
    protected void convert(BaseViewHolder helper, DailyWelfareBean item) {
        bindWelfare(helper, item);
    }

    protected void bindWelfare(final BaseViewHolder helper, final DailyWelfareBean item) {
        ImageView ivAvatar = helper.getView(R.id.iv_avatar);
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvDesc = helper.getView(R.id.tv_desc);
        ViewGroup llProgress = helper.getView(R.id.progress_layout);
        TextView tvProgress = helper.getView(R.id.tv_progress);
        final TextView btn = helper.getView(R.id.btn);

        //头像
        ImageLoader2.loadImage(mContext, item.getIcon_url(), ivAvatar);
        //标题
        ViewUtils.setText(tvName, item.getItem_name());
        //描述
        ViewUtils.setText(tvDesc, item.getSub_title());
        //完成房间数
        int roomCount = item.getRoom_count();
        // The first roomCount markers are selected; with roomCount 2 the markers read on, on, off,
        // off.
        for (int i = 0; i < ROOM_TOTAL; i++) {
            if (i < roomCount) {
                llProgress.getChildAt(i).setSelected(true);
            } else {
                llProgress.getChildAt(i).setSelected(false);
            }
        }
        // Only the count is colored white; the full text reads like 已完成2/4.
        SpanUtils.with(tvProgress)
                .append("已完成")
                .append(String.valueOf(roomCount))
                .setForegroundColor(ColorUtils.getColor(R.color.white))
                .append("/" + ROOM_TOTAL)
                .create();

        //状态：2-可领取  3-已领取
        int stage = item.getStatus();
        // Status 2 leaves the button enabled and unselected, so a click claims the reward. Status
        // 3 selects it, so a click opens the events page. Any other status disables it and shows
        // the rooms still needed; for example, roomCount 1 gives 还差3场.
        switch (stage) {
            case 2:
                //已达标，可领取
                btn.setSelected(false);
                btn.setEnabled(true);
                ViewUtils.setText(btn, "领取");
                break;
            case 3:
                //已领取
                btn.setSelected(true);
                btn.setEnabled(true);
                ViewUtils.setText(btn, "立即使用");
                break;
            default:
                //未达标，还差多少场
                btn.setSelected(false);
                btn.setEnabled(false);
                ViewUtils.setText(btn, "还差" + (ROOM_TOTAL - roomCount) + "场");
        }
        // A new listener replaces the previous one on each bind, so clicks act on the item
        // currently shown in the row. The layout position is read at click time.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!btn.isSelected()) {
                    //未选中，点击领取
                    claimWelfare(item, helper.getLayoutPosition());
                } else {
                    //选中，点击立即使用
                    EventsCategoryEntity cp = new EventsCategoryEntity();
                    cp.setCid(item.getCid());
                    PrimaryEventsActivity.start(cp,0);
                }
            }
        });
    }

    private void claimWelfare(final DailyWelfareBean item, final int position) {
        if (item == null)
            return;
        // Sends the task's item_id to the ticket endpoint.
        HttpClient.RequestBuilder requestBuilder = new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.ticketGet)
                .addParam("item_id", item.getItem_id());
        requestBuilder.build().setAsync(new HttpCallback<ResultData<Object>>() {
            @Override
            public void onSuccess(ResultData<Object> result, String url, int id) {
                int code = result.getCode();
                // Code 0 marks the item claimed in memory and re-binds its row, which selects the
                // button. Any other code reuses onFail to toast the server message.
                if (code == 0) {
                    //领取成功
                    item.setStatus(3);//成功
                    notifyItemChanged(position);
                } else {
                    //领取失败
                    onFail(code, result.getMessage());
                }
            }

            @Override
            public void onFail(int code, String message) {
                ToastUtil.showToastAsync(message);
            }
        });
    }
}
