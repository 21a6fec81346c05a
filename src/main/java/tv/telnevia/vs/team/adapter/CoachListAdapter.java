/*
 * Binds coach profiles into list rows: name, avatar and sex icon, a status label, up to three
 * tags, and a price with a per-hour or per-round suffix. convert hands each item to bindCoach,
 * which fills the views in order and leaves the status label to setOnlineStatus. setOnlineStatus
 * uses isOffline to compare the last login time with the current time in seconds.
 */
package tv.telnevia.vs.team.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;
import java.util.ListIterator;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.CoachServiceBean;
import tv.telnevia.vs.common.utils.ViewUtils;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.data.profile.CoachInfoBean;
import tv.telnevia.vs.view.textview.NumberTextView;

public class CoachListAdapter extends BaseQuickAdapter<CoachInfoBean, BaseViewHolder> {


    public CoachListAdapter() {
        super(R.layout.item_coach_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, CoachInfoBean item) {
        bindCoach(helper, item);
    }

    protected void bindCoach(BaseViewHolder helper, CoachInfoBean item) {
        ImageView addIv = helper.getView(R.id.iv_avatar);
        TextView nameTv = helper.getView(R.id.tv_name);
        ImageView sexIV = helper.getView(R.id.iv_sex);
        TextView statusTV = helper.getView(R.id.tv_status);
        TextView tag0 = helper.getView(R.id.tv_tag0);
        TextView tag1 = helper.getView(R.id.tv_tag1);
        TextView tag2 = helper.getView(R.id.tv_tag2);
        NumberTextView numTv = helper.getView(R.id.tv_num);

        ViewUtils.setTextSafe(nameTv, item.getNick());

        // Only the string "1" selects the male placeholder and icon; any other value, null
        // included, gets the female ones.
        if ("1".equals(item.getSex())) {
            ImageLoader2.loadWithPlaceholders(mContext, item.getCoachAvatar(), R.drawable.bg_coach_avatar, R.drawable.bg_coach_avatar, addIv);
            sexIV.setImageResource(R.drawable.icon_coach_man);
        } else {
            ImageLoader2.loadWithPlaceholders(mContext, item.getCoachAvatar(), R.drawable.bg_coach_avatar_female, R.drawable.bg_coach_avatar_female, addIv);
            sexIV.setImageResource(R.drawable.icon_coach_woman);
        }

        setOnlineStatus(item, statusTV);

        // All three tag views are hidden first so a recycled row never keeps tags from a previous
        // coach; the switch below re-shows only the ones it fills.
        ViewUtils.setVisibleOrGone(tag0, false);
        ViewUtils.setVisibleOrGone(tag1, false);
        ViewUtils.setVisibleOrGone(tag2, false);

        String tag = item.getTag();
        // Tags arrive as one semicolon-separated string, so "a;b;c;d" gives four entries, of which
        // only the first three are shown. getTag() must not be null, or split throws.
        String[] tagList = tag.split(";");
        //标签
        boolean tagEmpty = ObjectUtils.isEmpty((Object) tagList);
        helper.setGone(R.id.tag_layout, !tagEmpty);
        if (!tagEmpty) {
            int tagSize = tagList.length;
            switch (tagSize) {
                case 1:
                    tag0.setText(tagList[0]);
                    ViewUtils.setVisibleOrGone(tag0, true);
                    break;
                case 2:
                    tag0.setText(tagList[0]);
                    tag1.setText(tagList[1]);
                    ViewUtils.setVisibleOrGone(tag0, true);
                    ViewUtils.setVisibleOrGone(tag1, true);
                    break;
                // Three or more tags land here, and entries past the third are ignored.
                default:
                    tag0.setText(tagList[0]);
                    tag1.setText(tagList[1]);
                    tag2.setText(tagList[2]);
                    ViewUtils.setVisibleOrGone(tag0, true);
                    ViewUtils.setVisibleOrGone(tag1, true);
                    ViewUtils.setVisibleOrGone(tag2, true);
                    break;
            }
        }
        //服务列表
        List<CoachServiceBean> serviceList = item.getServiceList();
        boolean serviceEmpty = ObjectUtils.isEmpty(serviceList);
        helper.setGone(R.id.num_layout, !serviceEmpty);
        if (!serviceEmpty) {
            // Each service overwrites the price, so the loop stops at the first hourly service
            // (type "0") and shows it per hour. If no service is hourly, the last service's price
            // stays with the per-round suffix. For services [round 30, hour 50, round 20] the row
            // shows 50 per hour.
            ListIterator<CoachServiceBean> it = serviceList.listIterator();
            while (it.hasNext()) {
                CoachServiceBean serviceBean = it.next();
                ViewUtils.setTextSafe(numTv, serviceBean.getServicePrice());
                String serviceType = serviceBean.getServiceType();//0:小时单价，1:每局单价
                if ("0".equals(serviceType)) {
                    helper.setText(R.id.tv_num_suffix, R.string.per_hour);
                    // Returning here ends bindCoach, so any step added after the loop would be
                    // skipped for coaches with an hourly service.
                    return;
                } else {
                    helper.setText(R.id.tv_num_suffix, R.string.per_round);
                }
            }
        }

    }

    /**
     * A null or non-numeric lastLoginTime is shown as offline.
     * Offline wins over busy.
     */
    private void setOnlineStatus(CoachInfoBean item, TextView onlineStatusTv) {
        String lastLoginTime = item.getLastLoginTime();
        try {
            long lastLong = Long.parseLong(lastLoginTime);
            // Dividing by 1000 puts now in seconds, so lastLoginTime is compared as a value in
            // seconds.
            long now = System.currentTimeMillis() / 1000;
            // Only the string "0" counts as not busy; any other isBusy value goes to the busy
            // branch.
            if ("0".equals(item.getIsBusy())) {//没有接单
                if (isOffline(lastLong, now)) {//离线
                    onlineStatusTv.setText(mContext.getString(R.string.state_offline));
                    onlineStatusTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shape_point_online_normal,0,0,0);
                } else {//在线，没有接单
                    onlineStatusTv.setText(mContext.getString(R.string.state_online));
                    onlineStatusTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shape_point_online,0,0,0);
                }
            } else {//接了单
                if (isOffline(lastLong, now)) {
                    onlineStatusTv.setText(mContext.getString(R.string.state_offline));
                    onlineStatusTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shape_point_online_normal,0,0,0);
                } else {
                    onlineStatusTv.setText(mContext.getString(R.string.state_busy));
                    onlineStatusTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shape_point_online_busy,0,0,0);
                }
            }

        } catch (Exception e) {
            onlineStatusTv.setText(mContext.getString(R.string.state_offline));
            onlineStatusTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shape_point_online_normal,0,0,0);
        }
    }

    /**
     * 根据lastLoginTime判断是否在线
     * 如果当前时间和最后的登录时间的差值超过1分钟就认为用户下线
     */
    private boolean isOffline(long lastLong, long now) {
        // Only more than 60 seconds counts as offline. With now at 1000, a last login of 930 (70 s
        // ago) is offline, while 940 (exactly 60 s ago) is still online.
        if (now - lastLong > 60) {
            return true;
        }
        return false;
    }

}
