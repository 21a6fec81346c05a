/*
 * Shows the reward table for one match, choosing the row layout and the endpoint by match type.
 * initialData reads the PeaceEventBean from the "extra_params" argument and picks the rank adapter
 * for match type 4, the score adapter otherwise. It then sets up the scrolling tips line and the
 * list, and calls loadRewards once. loadRewards requests the rank-bonus URL for type 4 and the
 * kill-bonus URL otherwise, and a successful non-empty result replaces the adapter data.
 */
package tv.telnevia.vs.enroll.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.ResultListData;
import tv.telnevia.vs.common.BaseFragment;
import tv.telnevia.vs.common.utils.ListUtils;
import tv.telnevia.vs.data.peace.PeaceEventBean;
import tv.telnevia.vs.data.peace.RankedBonusBean;
import tv.telnevia.vs.enroll.adapter.EventRankRewardItemAdapter;
import tv.telnevia.vs.enroll.adapter.EventScoreRewardItemAdapter;
import tv.telnevia.vs.view.RecyclerViewHelper;

/**
 * 比赛奖励
 */
public class EventRewardFragment extends BaseFragment {
    private TextView tipsView;
    private RecyclerView rewardList;
    /**
     * Declared with the raw type so that either adapter can be stored here; initialData chooses
     * which one.
     */
    private BaseQuickAdapter rewardAdapter;
    private PeaceEventBean eventBean;
    /**
     * Rewards from the last successful load.
     */
    private List<RankedBonusBean> rewards;


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_event_reward, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    protected void initialView(View view) {
        tipsView = view.findViewById(R.id.tv_reward_tips);
        rewardList = view.findViewById(R.id.recycler_rewards);
    }

    @Override
    protected void initialData() {
        super.initialData();
        Bundle arguments = getArguments();
        if (arguments != null) {
            Object o = arguments.getParcelable("extra_params");
            eventBean = (PeaceEventBean) o;
            if (eventBean != null) {
                // Match type 4 selects the rank adapter. loadRewards makes the same test to pick
                // its URL, so the two checks must change together.
                if (eventBean.getMatchType() == 4) {
                    rewardAdapter = new EventRankRewardItemAdapter(new ArrayList<>());
                } else {
                    rewardAdapter = new EventScoreRewardItemAdapter(new ArrayList<>());
                }
                // A single-line marquee only scrolls while the TextView is selected or focused,
                // which is why setSelected and the focus flags follow.
                tipsView.setText(eventBean.getTips());
                tipsView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                tipsView.setSingleLine(true);
                tipsView.setSelected(true);
                tipsView.setFocusable(true);
                tipsView.setFocusableInTouchMode(true);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                rewardList.setLayoutManager(layoutManager);
                rewardList.addItemDecoration(RecyclerViewHelper.createDecoration("", 8));
                rewardList.setAdapter(rewardAdapter);
                // Loading happens only here, so rewards are fetched once per initialData call and
                // not on resume. Without an event bean, no adapter is set and nothing is loaded.
                loadRewards();
            }
        }
    }

    @Override
    protected void initialEvent() {
        super.initialEvent();
    }

    private void showRewards() {
        if (rewardAdapter != null) {
            // An empty or null list leaves the adapter with its initial empty data.
            if (ListUtils.isNotEmpty(rewards)) {
                rewardAdapter.setNewData(rewards);
            }
        }
    }

    private void loadRewards() {
        String url = eventBean.getMatchType() == 4 ? ApiUrls.peaceRankBonus : ApiUrls.peaceKillBonus;
        new HttpClient.RequestBuilder().setUrl(url)
                .addParam("match_id", eventBean.getMatchId())
                .build().execute(new HttpCallback<ResultData<ResultListData<RankedBonusBean>>>() {
            @Override
            public void onSuccess(ResultData<ResultListData<RankedBonusBean>> o, String desc, int errno) {
                handleResult((ResultData) o, desc, errno);
            }

            public void handleResult(ResultData<ResultListData<RankedBonusBean>> result, String desc, int errno) {
                if (result.getCode() == 0 && result.getData() != null) {
                    // The response arrives after the request returns, so views are updated only
                    // when isUnavailable() is false.
                    if (isUnavailable()) {
                        return;
                    }
                    ResultListData<RankedBonusBean> resultData = result.getData();
                    rewards = resultData.getList();
                    showRewards();
                }
            }

            @Override
            public void onFail(int errno, String desc) {

            }
        });
    }

}
