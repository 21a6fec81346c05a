/*
 * Binds arena category entries to list rows, each showing a round count badge, a scrolling notice
 * marquee with its icon and shadow, and a cover image. convert hands each item to bindArenaItem,
 * which stops the row's marquee before rebinding because holders are reused across items. The
 * detach callback routes through stopNoticeMarquee, so a row scrolled off screen stops flipping
 * its notices until it is bound again.
 */
package tv.telnevia.vs.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sunfusheng.marqueeview.MarqueeView;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.ListUtils;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.data.ArenaItemMarqueeBean;
import tv.telnevia.vs.data.EventsCategoryEntity;

/**
 * 竞技场大类型数据结构适配
 */
public class ArenaCategoryItemAdapter extends BaseQuickAdapter<EventsCategoryEntity,BaseViewHolder> {

    /**
     * Defaults to item_events_category_arena; any layout passed instead must contain every id that
     * bindArenaItem looks up.
     */
    public ArenaCategoryItemAdapter(@Nullable List<EventsCategoryEntity> data) {
        this(R.layout.item_events_category_arena, data);
    }

    public ArenaCategoryItemAdapter(int layoutResId,@Nullable List<EventsCategoryEntity> data) {
        super(layoutResId, data);
    }

    public ArenaCategoryItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, EventsCategoryEntity item) {
        bindArenaItem(helper, item);
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        stopNoticeMarquee(holder);
    }


    /**停止公告字幕滚动*/
    public void stopNoticeMarquee(BaseViewHolder helper) {
        // Calling this method directly from elsewhere also runs the base adapter's detach
        // handling, not just the marquee stop.
        super.onViewDetachedFromWindow(helper);
        if (helper.getView(R.id.mv_notice) != null) {
            ((MarqueeView)helper.getView(R.id.mv_notice)).stopFlipping();
        }
    }

    /**
     * 绑定竞技场item信息
     */
    protected void bindArenaItem(final BaseViewHolder helper, final EventsCategoryEntity item) {
        View lytEnrollState = helper.getView(R.id.lyt_enroll_state);
        final ImageView imgSketch = helper.getView(R.id.img_event_sketch);
        ImageView iv_notice = helper.getView(R.id.iv_notice);
        ImageView iv_shadow = helper.getView(R.id.iv_shadow);
        TextView tvTotalRounds = helper.getView(R.id.tv_total_rounds);
        MarqueeView noticeMarqueeView = helper.getView(R.id.mv_notice);
        Context context = imgSketch.getContext();
        // A reused holder may still be flipping the previous item's notices; stopping first means
        // only the startWithList call below can restart it.
        noticeMarqueeView.stopFlipping();
        // Zero rounds hides the whole enroll layout; otherwise, for example, 3 rounds is formatted
        // into the enroll_rounds string and the layout is shown.
        if (item.getTotalRounds() == 0) {
            lytEnrollState.setVisibility(View.GONE);
        } else {
            lytEnrollState.setVisibility(View.VISIBLE);
            tvTotalRounds.setText(context.getString(R.string.enroll_rounds, item.getTotalRounds()));
        }
        List<ArenaItemMarqueeBean> noticeList = item.getNoticeList();
        // The notice marquee, its icon and its shadow are shown or hidden together, so no row
        // shows a notice icon without notices.
        if (!ListUtils.isEmpty(noticeList)) {
            //有公告，显示公告区域
            noticeMarqueeView.startWithList(noticeList);
            noticeMarqueeView.setVisibility(View.VISIBLE);
            iv_notice.setVisibility(View.VISIBLE);
            iv_shadow.setVisibility(View.VISIBLE);
        }else {
            //无公告，隐藏公告区域
            iv_notice.setVisibility(View.GONE);
            noticeMarqueeView.setVisibility(View.GONE);
            iv_shadow.setVisibility(View.GONE);
        }
        if (imgSketch != null) {
            // The hot-category placeholder drawable is passed twice along with the number 6 to the
            // image loader.
            ImageLoader2.load(imgSketch.getContext(), item.getCoverUrl(),
                    R.drawable.img_placeholder_category_hot_l,
                    R.drawable.img_placeholder_category_hot_l,
                    6, imgSketch);
        }
    }

}
