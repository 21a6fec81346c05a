/*
 * Shows a history of money records, drawing bonus entries and withdrawal entries differently. The
 * constructor asks DataManager for the game list and keeps it through setGames. Bonus rows look up
 * their game's icon in that list, and show either a claimable label or a countdown built from the
 * record's param. Withdrawal rows pick their icon, label and color from the withdrawal status.
 */
package tv.telnevia.vs.profile.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.DateUtils;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.data.DataManager;
import tv.telnevia.vs.data.GameInfo;
import tv.telnevia.vs.profile.network.entity.Money;

public class MyBonusAdapter extends BaseQuickAdapter<Money, BaseViewHolder> {
    /**
     * Null until the callback given to getGames runs. Bonus rows bound before then keep the
     * default avatar.
     */
    private List<GameInfo> games;

    public MyBonusAdapter(List<Money> data) {
        super(R.layout.item_withdraw, data);
        DataManager.getInstance().getGames(list -> {
            MyBonusAdapter.this.setGames(list);
        }, false);
    }

    private void setGames(List<GameInfo> games) {
        this.games = games;
    }


    @Override
    protected void convert(BaseViewHolder helper, Money item) {

        ImageView iconImage = helper.getView(R.id.avatar_img);
        TextView titleText = helper.getView(R.id.title_txt);
        TextView timeText = helper.getView(R.id.time_txt);
        TextView moneyText = helper.getView(R.id.money_txt);
        TextView statusText = helper.getView(R.id.status_txt);

        // createTime is read as Unix seconds and shown as a date and time down to the second.
        timeText.setText(DateUtils.formatUnixSecondsWithPattern(Long.valueOf(item.getCreateTime()), "yyyy-MM-dd HH:mm:ss"));

        if (item.getType() == Money.TYPE_BONUS) {
            // 1234 cents shows as "+12.34" and 5 cents shows as "+0.05".
            moneyText.setText("+" + new DecimalFormat("0.00").format(item.getMoney() / 100.0));

            iconImage.setImageResource(R.drawable.ic_avatar);
            if (games != null) {
                for (int i = 0; i < games.size(); i++) {
                    // Matches by game id. A row whose game is missing from the list keeps the
                    // default avatar icon.
                    if (games.get(i).gameId == item.getGameId()) {
                        ImageLoader2.loadImage(mContext, games.get(i).icon, R.drawable.ic_avatar, R.drawable.ic_avatar, iconImage);
                    }
                }
            }

            titleText.setText(TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());


            // Status 1 means the prize is still locked. The text is cleared first, so an empty,
            // non-positive or non-numeric param leaves no label.
            if (item.getStatus() == 1) {
                statusText.setText("");
                if (!TextUtils.isEmpty(item.getParam())) {

                    // A non-numeric param is caught and leaves the status text empty.
                    try {
                        // remaining seconds until the prize can be claimed
                        long surplus = Long.valueOf(item.getParam());
                        // Each step replaces the text with a coarser unit. Example: 90000 seconds
                        // gives 1500 minutes, then 25 hours, and since 25 is over 24 it shows 1
                        // day. Exactly 86400 seconds shows 24 hours, because the day step needs
                        // more than 24. 3599 seconds shows 59 minutes.
                        if (surplus > 0) {
                            statusText.setText(MessageFormat.format("{0}秒后可领奖", surplus));

                            if (surplus >= 60) {
                                long minute = surplus / 60;
                                statusText.setText(MessageFormat.format("{0}分钟后可领奖", minute));
                                if (minute >= 60) {
                                    long hour = minute / 60;
                                    statusText.setText(MessageFormat.format("{0}小时后可领奖", hour));
                                    if (hour > 24) {
                                        long day = hour / 24;
                                        statusText.setText(MessageFormat.format("{0}天后可领奖", day));
                                    }
                                }
                            }

                            statusText.setTextColor(mContext.getResources().getColor(R.color.color_9ca0ba));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } else {
                // Any status other than 1 shows the green claimable label.
                statusText.setText("可领奖");
                statusText.setTextColor(mContext.getResources().getColor(R.color.color_21c85f));
            }
        } else {
            // Withdrawal amounts are also cents divided by 100, so 1234 shows as "+12.34".
            moneyText.setText("+" + new DecimalFormat("#.00").format(item.getMoney() / 100.0));
            titleText.setText(mContext.getString(R.string.withdraw));
            // Each known withdrawal status sets its own icon, label and color.
            if (item.getStatus() == Money.STATUS_WITHDRAW_ING) {
                iconImage.setImageResource(R.drawable.ic_withdraw_ing);
                statusText.setText("领奖中");
                statusText.setTextColor(mContext.getResources().getColor(R.color.color_f98629));
            } else if (item.getStatus() == Money.STATUS_WITHDRAW_FINISH) {
                iconImage.setImageResource(R.drawable.ic_withdraw_success);
                statusText.setText("领奖成功");
                statusText.setTextColor(mContext.getResources().getColor(R.color.color_9ca0ba));
            } else if (item.getStatus() == Money.STATUS_WITHDRAW_ERROR) {
                iconImage.setImageResource(R.drawable.ic_withdraw_fail);
                // The failure reason from the record, when present, replaces the generic failed
                // label.
                statusText.setText(TextUtils.isEmpty(item.getWithdrawFailReason()) ? "领奖失败" : item.getWithdrawFailReason());
                statusText.setTextColor(mContext.getResources().getColor(R.color.color_ff2b60));
            }
        }

    }
}
