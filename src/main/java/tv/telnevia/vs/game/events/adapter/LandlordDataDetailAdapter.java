/*
 * Shows one ranked row per player in a result list. A row's place comes from its position in the
 * list rather than from the data. The top three places get medal images and every other place a
 * number, followed by the avatar, nickname, score, win count and a time shown in whole seconds.
 */
package tv.telnevia.vs.game.events.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.R;
import tv.telnevia.vs.game.events.network.entity.DdzResultListBean;

/**
 * description：斗地主战绩 详情
 */
public class LandlordDataDetailAdapter extends BaseQuickAdapter<DdzResultListBean.ListBean, BaseViewHolder> {

    public LandlordDataDetailAdapter() {
        super(R.layout.item_data_detail_landlord);
    }

    @Override
    protected void convert(BaseViewHolder helper, DdzResultListBean.ListBean item) {
        bindData(helper, item);
    }

    protected void bindData(BaseViewHolder holder, DdzResultListBean.ListBean data) {
        ImageView rankImage = (ImageView) holder.getView(R.id.iv_rank);
        TextView rankText = (TextView) holder.getView(R.id.tv_rank);

        // Place is derived from the row's layout position, so the data must already be in rank
        // order; position 0 becomes place 1.
        int position = holder.getLayoutPosition() + 1;

        // Every branch sets the visibility of both the image and the text, because a recycled row
        // may arrive in the other state.
        switch (position) {
            case 1:
                rankImage.setVisibility(View.VISIBLE);
                rankText.setVisibility(View.GONE);
                Glide.with(mContext).load(R.drawable.ic_rank_landlord_first).into(rankImage);
                break;
            case 2:
                rankImage.setVisibility(View.VISIBLE);
                rankText.setVisibility(View.GONE);
                Glide.with(mContext).load(R.drawable.ic_rank_landlord_second).into(rankImage);
                break;
            case 3:
                rankImage.setVisibility(View.VISIBLE);
                rankText.setVisibility(View.GONE);
                Glide.with(mContext).load(R.drawable.ic_rank_landlord_third).into(rankImage);
                break;
            default:
                rankImage.setVisibility(View.GONE);
                rankText.setVisibility(View.VISIBLE);
                // Joining with "" turns the place into a String, so setText shows the number
                // instead of reading it as a resource id.
                rankText.setText("" + position);
                break;
        }


        ImageView imageView = holder.getView(R.id.iv_avatar);
        // If the avatar URL fails to load, the blue default avatar is shown.
        Glide.with(mContext).load(data.getPhoto_url()).error(R.drawable.ic_avatar_blue).into(imageView);
        holder.setText(R.id.tv_nick, data.getNick());    //昵称
        holder.setText(R.id.tv_score, data.getScore() + mContext.getResources().getString(R.string.unit_score));  //积分
        holder.setText(R.id.tv_win_count, data.getWin_times() + mContext.getResources().getString(R.string.unit_win));  //胜负数
        // The time stays 0 when give_time is empty or not a valid long; the parse error is only
        // printed.
        long time = 0L;

        if (!TextUtils.isEmpty(data.getGive_time())) {
            try {
                time = Long.parseLong(data.getGive_time());
            } catch (Exception e) {
                System.err.println(e.toString());
            }
        }
        // Integer division by 1000 truncates, so a value of 2500 is shown as 2s.
        holder.setText(R.id.tv_time, mContext.getResources().getString(R.string.show_card_time) + "/" + time / 1000 + "s");

    }


}
