/*
 * Shows a match's point-ranking rewards: the season prize pool, a rank notice, an entry to the
 * full ranking page and up to five rows of ranked bonuses. initialData reads a PeaceEventBean from
 * the "extra_params" argument and calls requestRankData. Its callback stores the response in
 * rankBonus and seasonInfo, and refreshView then reads both to choose between the empty view and
 * the content. refreshView calls fillPrizeViews and fillBonusList. Both click handlers open
 * PeaceMatchRankActivity with the season id from the shared seasonInfo, so the views found in
 * initialView must exist before any of this runs.
 */
package tv.telnevia.vs.enroll.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sunfusheng.marqueeview.MarqueeView;

import java.util.ArrayList;
import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.analytics.Analytics;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.common.BaseFragment;
import tv.telnevia.vs.common.utils.ApplicationUtils;
import tv.telnevia.vs.common.utils.ListUtils;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.data.BonusConfBean;
import tv.telnevia.vs.data.peace.PeaceEventBean;
import tv.telnevia.vs.data.peace.PointRankBonusBean;
import tv.telnevia.vs.data.peace.RankInfoBean;
import tv.telnevia.vs.data.peace.RankedBonusBean;
import tv.telnevia.vs.enroll.adapter.EventPointRankRewardItemAdapter;
import tv.telnevia.vs.match.peace.PeaceMatchRankActivity;
import tv.telnevia.vs.view.EmptyView;

/**
 * 积分赛活动积分奖励
 *
 */
public class EventRewardPointsFragment extends BaseFragment {

    /**
     * Notice row under the prize pool: noticeText holds the rank text or a prompt, and noticeArrow
     * holds the "more" label that opens the ranking page.
     */
    private TextView tipsView, statisticsTimeView,noticeText,noticeArrow;
    private RecyclerView rewardsList;
    private View rankEntry, contentView, divider, partTwoLayout;
    private ImageView sketchImage;
    private EventPointRankRewardItemAdapter rewardAdapter;
    private EmptyView emptyView;
    private PeaceEventBean eventBean;
    private PointRankBonusBean rankBonus;
    /**
     * Season part of rankBonus, copied out when a response arrives; null or a season id of 0 or
     * below counts as no season and hides the ranking entry.
     */
    private PointRankBonusBean.RankBonusBean seasonInfo;
    /**
     * Three prize slots filled by index from the season bonus pool; a slot past the pool's size is
     * hidden.
     */
    private View[] prizeViews;
    /**
     * Team-rank marquee, made visible only for a room mode other than 1 with a team id above 0 and
     * a non-empty message list.
     */
    MarqueeView marqueeNotice;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_reward_points, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void initialView(View view) {
        tipsView = view.findViewById(R.id.tv_reward_tips);
        statisticsTimeView = view.findViewById(R.id.tv_points_statistics_time);
        sketchImage = view.findViewById(R.id.iv_reward_rank_sketch);
        rewardsList = view.findViewById(R.id.recycler_rewards);
        rewardAdapter = new EventPointRankRewardItemAdapter(new ArrayList<>());
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        rewardsList.setLayoutManager(manager);
        rewardsList.setAdapter(rewardAdapter);

        prizeViews = new View[3];
        prizeViews[0] = view.findViewById(R.id.ly_prize1);
        prizeViews[1] = view.findViewById(R.id.ly_prize2);
        prizeViews[2] = view.findViewById(R.id.ly_prize3);

        contentView = view.findViewById(R.id.content);

        rankEntry = view.findViewById(R.id.ly_part1);
        divider = view.findViewById(R.id.divider);
        partTwoLayout = view.findViewById(R.id.ly_part2);

        emptyView= (EmptyView) view.findViewById(R.id.ly_empty);

        marqueeNotice=(MarqueeView) view.findViewById(R.id.mv_notice);
        noticeText=(TextView) view.findViewById(R.id.tv_notice);
        noticeArrow=(TextView) view.findViewById(R.id.tv_notice_arrow);
    }

    @Override
    protected void initialData() {
        super.initialData();
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        // Without arguments or an event, no request is sent and no tips are set, so the layout
        // stays as inflated.
        eventBean = bundle.getParcelable("extra_params");
        if (eventBean == null) {
            return;
        }
        // Only starts the request; the rank views are filled later by its callback, after the tips
        // below are already set.
        requestRankData();

        tipsView.setText(eventBean.getTips());
        tipsView.setEllipsize(TextUtils.TruncateAt.MARQUEE);//设置跑马灯
        tipsView.setSingleLine(true);//设置单行显示
        // A TextView scrolls as a marquee only while it is selected and single-line, so
        // setSelected(true) goes with the MARQUEE ellipsize.
        tipsView.setSelected(true);
        tipsView.setFocusable(true);//设置可以获得焦点
        tipsView.setFocusableInTouchMode(true);//设置可以获得触摸的焦点
    }

    @Override
    protected void initialEvent() {
        super.initialEvent();
        rankEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Until a successful response sets seasonInfo, taps on the ranking entry do
                // nothing.
                if (seasonInfo == null || eventBean == null) {
                    return;
                }
                Analytics.onEventWithLabel("Match_Info_Ranking_Click", eventBean.getRoomModeName());
                PeaceMatchRankActivity.start(getActivity(), seasonInfo.getSeasonId(), eventBean.getRoomMode());
            }
        });
    }

    /**
     * Shows the reward rows from rankBonus.getBonus(). An empty list leaves the adapter as it was,
     * and refreshView has already checked rankBonus for null.
     */
    private void fillBonusList() {
        if (rewardAdapter == null) {
            return;
        }
        List<RankedBonusBean> bonusList = rankBonus.getBonus();
        if (ListUtils.isNotEmpty(bonusList)) {
            //最多展示5行显示奖励，做特殊处理
            if (bonusList.size() > 5) {
                // Example: 8 bonus rows → subList(0, 5) keeps entries 0 to 4; subList returns a
                // view backed by the bean's list, not a copy.
                bonusList = bonusList.subList(0, 5);
            }
            rewardAdapter.setNewData(bonusList);
        }
    }

    /**
     * Redraws from rankBonus and seasonInfo, returning early if no data has arrived yet or the
     * activity is finishing, so a failed first request changes nothing. There are three outcomes:
     * no season and no bonus rows shows the empty view; no season but some bonus rows shows the
     * content without the ranking entry or statistics time; a valid season shows the content,
     * prize pool, sketch image and rank notice.
     */
    private void refreshView() {
        if (rankBonus == null || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        PointRankBonusBean.RankBonusBean seasonInfo = this.seasonInfo;
        if (seasonInfo == null || seasonInfo.getSeasonId() <= 0) {
            rankEntry.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            statisticsTimeView.setVisibility(View.GONE);
            if (ListUtils.isEmpty(rankBonus.getBonus())) {
                contentView.setVisibility(View.GONE);
                if (emptyView != null) {
                    emptyView.setVisibility(View.VISIBLE);
                    // When ApplicationUtils.checkAppFlag() is false, the empty view shows the
                    // network-error image and text with a refresh button wired to onRetryClick,
                    // which sends the request again; otherwise it shows the no-bonus message.
                    if (!ApplicationUtils.checkAppFlag()) {
                        emptyView.findViewById(R.id.v_filler).setVisibility(View.GONE);
                        emptyView.getIvEmpty().setImageResource(R.drawable.ic_no_network);
                        emptyView.setTvEmpty(R.string.error_network);
                        emptyView.setButton(getActivity().getString(R.string.refresh), this::onRetryClick);
                    } else {
                        emptyView.getIvEmpty().setImageResource(R.drawable.ic_empty_no_bonus);
                        emptyView.setTvEmpty(R.string.no_point_bonus);
                    }
                }
            } else {
                contentView.setVisibility(View.VISIBLE);
                if (emptyView != null) {
                    emptyView.setVisibility(View.GONE);
                }
            }
        } else {
            contentView.setVisibility(View.VISIBLE);
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
            // The season string fills the placeholder in R.string.point_statistical_time.
            statisticsTimeView.setText(getActivity().getString(R.string.point_statistical_time, seasonInfo.getSeason()));
            fillPrizeViews();
            ImageLoader2.load(getContext(), seasonInfo.getSeasonUrl(), sketchImage);
            // Room mode 1 reads the player's RankInfoBean. A uid of 0 or less hides the marquee
            // and shows a prompt with blank arrow text; otherwise the rank description and the
            // "more" label are shown. A null rank info leaves the notice as it was.
            if (rankBonus.getRoomMode() == 1) {
                RankInfoBean rank=seasonInfo.getRankInfo();
                if(rank!=null) {
                    if (rank.getUid() <= 0) {
                        marqueeNotice.setVisibility(View.GONE);
                        noticeText.setText(getString(R.string.view_point_rank));
                        noticeArrow.setText("");
                    } else {
                        noticeText.setText(rank.getRankDesc());
                        noticeArrow.setText(getString(R.string.more));
                    }
                }
            } else {
                // Other room modes read the team info. A team id above 0 feeds its marquee items
                // to the MarqueeView, and no team shows the same prompt as a player without a
                // rank.
                if ((seasonInfo.getTeamInfo()!=null)&&(seasonInfo.getTeamInfo().getTeamId() > 0)) {
                    List<com.sunfusheng.marqueeview.IMarqueeItem> teamRanks=seasonInfo.getTeamInfo().getMarqueeItems();
                    if (ListUtils.isNotEmpty(teamRanks)) {
                        marqueeNotice.setVisibility(View.VISIBLE);
                        marqueeNotice.setMessages(teamRanks);
                    }
                } else {
                    noticeText.setText(getString(R.string.view_point_rank));
                    noticeArrow.setText("");
                }
            }
            noticeArrow.setOnClickListener(this::onRankClick);
        }
        // Runs after all three outcomes, so the bonus section is hidden whenever the list is
        // empty, the empty-view case included.
        if (ListUtils.isNotEmpty(rankBonus.getBonus())) {
            fillBonusList();
        } else {
            partTwoLayout.setVisibility(View.GONE);
        }
    }

    private void onRetryClick(View view) {
        requestRankData();
    }

    private void onRankClick(View view) {
        PeaceMatchRankActivity.start(getActivity(), seasonInfo.getSeasonId(), eventBean.getRoomMode());
    }

    /**
     * Example with a pool of two: slots 0 and 1 get an icon and text, where count 100 and name
     * "coins" gives "100coins", and slot 2 is hidden. Each slot's suffix is reset to GONE and
     * shown again only for type 1. An empty pool leaves every slot unchanged.
     */
    private void fillPrizeViews() {
        List<BonusConfBean> bonus = seasonInfo.getSeasonBonusPool();
        if (ListUtils.isNotEmpty(bonus)) {
            for (int i = 0; i < prizeViews.length; i++) {
                View view = prizeViews[i];
                if (i < bonus.size()) {
                    BonusConfBean bonusBean = bonus.get(i);
                    ImageView prizeIcon = view.findViewById(R.id.iv_prize_type);
                    TextView prizeView = view.findViewById(R.id.tv_prize);
                    TextView suffix = view.findViewById(R.id.tv_suffix);
                    suffix.setVisibility(View.GONE);
                    StringBuilder sb = new StringBuilder();
                    sb.append(bonusBean.getPrize_count()).append(bonusBean.getPrize_name());
                    prizeView.setText(sb);
                    ImageLoader2.load(prizeIcon.getContext(), bonusBean.getIcon(), prizeIcon);
                    if (bonusBean.getType() == 1) {
                        suffix.setVisibility(View.VISIBLE);
                    }
                } else {
                    view.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Request point rank bonus data by match id
     */
    private void requestRankData() {
        // Sends match_id from eventBean. A non-zero result code or a null payload keeps the
        // previous data without redrawing, and a failure redraws from whatever was kept, which
        // does nothing until a success has set rankBonus.
        new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.peaceRankBonusPoint)
                .addParam("match_id", eventBean.getMatchId())
                .build()
                .enqueue(new HttpCallback<ResultData<PointRankBonusBean>>() {
                    @Override
                    public void onSuccess(ResultData<PointRankBonusBean> result, String body, int from) {
                        if (result.getCode() != 0) {
                            return;
                        }
                        PointRankBonusBean rankBonusBean = result.getData();
                        if (rankBonusBean != null) {
                            rankBonus = rankBonusBean;
                            seasonInfo = rankBonus.getSeasonInfo();
                            refreshView();
                        }
                    }

                    @Override
                    public void onFail(int error, String msg) {
                        refreshView();
                    }
                });
    }
}
