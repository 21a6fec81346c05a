/*
 * Lists event contestants and handles taps on their avatars. Binding fills avatar, nickname,
 * badge, in-game nickname and an optional kill text, and dims the row when enabled is false. Each
 * avatar tap first passes a rapid-click check. If menuEnabled is false it opens the user page.
 * Otherwise it opens the user page for the user's own avatar, an options dialog for other users,
 * or a login prompt when nobody is logged in. enabled is read at bind time; menuEnabled and
 * eventId are read at click time.
 */
package tv.telnevia.vs.enroll.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.data.ContestantBean;
import tv.telnevia.vs.data.SimpleEventBean;
import tv.telnevia.vs.enroll.view.ContestantOptionsDialog;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.my.user.UserActivity;
import tv.telnevia.vs.profile.ReportUserActivity;
import tv.telnevia.vs.utils.AppUtils;
import tv.telnevia.vs.view.AvatarImageView;
import tv.telnevia.vs.view.NickTextView;

/**
 * Adapter for displaying contestant items in events.
 * 事件选手项适配器。
 */
public class EventContestantItemAdapter extends BaseQuickAdapter<ContestantBean, BaseViewHolder> {

    /**
     * Keeps the last options dialog, so opening a new one first dismisses any that is still
     * showing; only one dialog is open across all rows.
     */
    ContestantOptionsDialog popup;
    private boolean enabled = true;
    private boolean menuEnabled = false;
    private int eventId;
    private SimpleEventBean eventBean;

    public EventContestantItemAdapter() {
        super(R.layout.item_event_detail_contestant);
    }

    public EventContestantItemAdapter(List<ContestantBean> data) {
        super(R.layout.item_event_detail_contestant, data);
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setMenuEnabled(boolean enabled) {
        this.menuEnabled = enabled;
    }

    @Override
    protected void convert(BaseViewHolder helper, ContestantBean item) {
        bindContestant(helper, item);
    }

    /**
     * 绑定选手信息
     */
    protected void bindContestant(BaseViewHolder helper, ContestantBean item) {
        if (item == null) return;

        AvatarImageView ivUser = helper.getView(R.id.iv_user);
        NickTextView tvUser = helper.getView(R.id.tv_user);
        TextView tvGameNick = helper.getView(R.id.tv_game_nick);
        TextView tvElimination = helper.getView(R.id.tv_elimination);

        Context context = tvUser.getContext();
        tvUser.setNick(item.getNick());
        tvUser.setBadge(item.getBadge());
        tvGameNick.setText(item.getUserGameNick());
        ivUser.setAvatar(item.getPhotoUrl());
        // The listener captures this item and context, so rebinding a recycled row replaces the
        // previous target.
        ivUser.setOnClickListener(view -> onContestantClick(context, item, view));

        // Both branches set avatar and badge alpha, so a recycled row does not keep the other
        // state's dimming.
        if (enabled) {
            ivUser.setAlpha(1f);
            tvUser.setUserType(item.getUserType());
            tvUser.setBadgeAlpha(1f);
        } else {
            ivUser.setAlpha(0.6f);
            tvUser.setBadgeAlpha(0.6f);
            tvUser.setTextColor(R.color.color_666684);
        }

        // An empty or null kill text hides the label instead of leaving a blank one.
        if (TextUtils.isEmpty(item.getRankKills())) {
            tvElimination.setVisibility(View.GONE);
        } else {
            tvElimination.setVisibility(View.VISIBLE);
            tvElimination.setText(item.getRankKills());
        }
    }

    /**
     * 选手点击事件处理
     */
    private void onContestantClick(Context context, ContestantBean contestant, View view) {
        if (AppUtils.isRapidClick()) {
            return;
        }
        // With the menu off, every tap opens the contestant's page, whether or not anyone is
        // logged in.
        if (!menuEnabled) {
            UserActivity.start(context, contestant.getUid());
            return;
        }
        if (UserSession.getUser() != null) {
            // Tapping your own avatar skips the menu and opens the page directly.
            if (UserSession.getUser().getUid() == contestant.getUid()) {
                UserActivity.start(context, contestant.getUid());
                return;
            }

            if (popup != null && popup.isShowing()) {
                popup.dismiss();
            }
            popup = new ContestantOptionsDialog(view.getContext(), contestant);
            popup.setListener(new ContestantOptionsDialog.OptionsListener() {
                @Override
                public void onDetailClick(int uid) {
                    UserActivity.start(view.getContext(), uid);
                }

                @Override
                public void onExtraInfoClick(int uid) {
                    // The report screen receives the uid and the eventId current at click time,
                    // both as strings.
                    ReportUserActivity.start("" + uid, "" + eventId);
                }
            });
            popup.show();
        } else {
            UserSession.oneKeyLogin(mContext);
        }
    }
}
