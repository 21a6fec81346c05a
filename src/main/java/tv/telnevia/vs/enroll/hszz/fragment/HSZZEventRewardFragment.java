/*
 * Shows the reward section for one match. A header is built from the first honor config entry:
 * title, description, an optional user nick and avatar, and an optional dynamic image. Below it is
 * a list of reward rows fetched from the server. initialData reads the event bean from the
 * arguments, binds the header, sets up the recycler with its adapter and starts loadRewards. A
 * successful load stores the rows in rewards, and refreshRewards pushes them into the adapter.
 * EVENTBUS_ENROLL_REFRESH messages rebind the header and reload the rows. initialView must have
 * found the views before initialData binds them.
 */
package tv.telnevia.vs.enroll.hszz.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.ResultListData;
import tv.telnevia.vs.common.BaseFragment;
import tv.telnevia.vs.common.utils.ListUtils;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.hszz.HSZZEventBean;
import tv.telnevia.vs.data.hszz.HSZZRewardBean;
import tv.telnevia.vs.data.hszz.HonorConfigBean;
import tv.telnevia.vs.enroll.hszz.adapter.HSZZEventRewardItemAdapter;
import tv.telnevia.vs.view.NickTextView;
import tv.telnevia.vs.view.RecyclerViewHelper;

/**
 * 奖励
 */
public class HSZZEventRewardFragment extends BaseFragment {

    /**
     * Rows from the last successful load. Each success replaces the whole list.
     */
    private List<HSZZRewardBean> rewards;

    private ImageView rewardImage;
    private TextView rewardTips;
    private TextView rewardTitle;
    private ImageView userHead;
    private NickTextView userNick;
    private RecyclerView rewardsRecycler;
    private View nickLayout;
    private View rewardsLayout;
    private ImageView dynamicRewardImage;

    /**
     * Created only when the arguments carry an event bean. It stays null otherwise, which
     * refreshRewards checks.
     */
    private HSZZEventRewardItemAdapter rewardAdapter;
    private HSZZEventBean eventBean;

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
        return inflater.inflate(R.layout.fragment_hszz_event_reward, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void initialView(View view) {
        rewardsLayout = view.findViewById(R.id.lyt_3d_rewards);
        nickLayout = view.findViewById(R.id.lyt_nick);
        rewardTitle = view.findViewById(R.id.tv_reward_title);
        rewardImage = view.findViewById(R.id.iv_reward);
        rewardTips = view.findViewById(R.id.tv_reward_tips);
        userNick = view.findViewById(R.id.tv_user);
        userHead = view.findViewById(R.id.iv_user_head);
        dynamicRewardImage = view.findViewById(R.id.iv_dynamic_reward);
        rewardsRecycler = view.findViewById(R.id.recycler_rewards);
    }

    @Override
    protected void initialData() {
        super.initialData();
        Bundle bundle = getArguments();
        if (bundle != null) {
            eventBean = bundle.getParcelable("extra_params");
            if (eventBean != null) {
                bindHonorConfig(eventBean.getHonorConfig());
                // The adapter starts with no data, and rows arrive only through refreshRewards.
                rewardAdapter = new HSZZEventRewardItemAdapter(null);
                rewardsRecycler.setAdapter(rewardAdapter);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                rewardsRecycler.setLayoutManager(layoutManager);
                rewardsRecycler.addItemDecoration(RecyclerViewHelper.createDecoration("", 8));
                // Runs only after eventBean is known, because loadRewards reads its match id.
                loadRewards();
            }
        }
    }

    @Override
    protected void initialEvent() {
        super.initialEvent();
    }

    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> message) {
        // The honor config is rebound only when the message carries a bean. The rewards are
        // reloaded whenever an eventBean is known, using the previous one when the message has none.
        switch (message.getType()) {
            case EventBusKey.EVENTBUS_ENROLL_REFRESH:
                HSZZEventBean bean = (HSZZEventBean) message.getData();
                if (bean != null) {
                    eventBean = bean;
                    bindHonorConfig(bean.getHonorConfig());
                }
                if (eventBean != null) {
                    loadRewards();
                }
                break;
        }
    }

    /**
     * Only index 0 is used; with three config entries, the second and third are never shown. A
     * null or empty list hides the reward block, title and tips, but leaves the nick, avatar and
     * dynamic image views as they were.
     */
    private void bindHonorConfig(List<HonorConfigBean> configBeans) {
        if (ListUtils.isNotEmpty(configBeans)) {
            final HonorConfigBean configBean = configBeans.get(0);
            rewardsLayout.setVisibility(View.VISIBLE);
            rewardTitle.setVisibility(View.VISIBLE);
            rewardTitle.setText(configBean.getName());
            if (!TextUtils.isEmpty(configBean.getDescription())) {
                rewardTips.setText(configBean.getDescription());
                rewardTips.setVisibility(View.VISIBLE);
            } else {
                rewardTips.setVisibility(View.GONE);
            }
            // A uid above 0 shows the nick, user type and avatar. A uid of 0 or below hides both
            // the nick block and the avatar.
            if (configBean.getUid() > 0) {
                nickLayout.setVisibility(View.VISIBLE);
                userHead.setVisibility(View.VISIBLE);
                userNick.setNick(configBean.getNick());
                userNick.setUserType(configBean.getUserType());
                ImageLoader2.loadImage(getContext(), configBean.getPhotoUrl(), R.drawable.ic_avatar, R.drawable.ic_avatar, userHead);
            } else {
                nickLayout.setVisibility(View.GONE);
                userHead.setVisibility(View.GONE);
            }

            // The dynamic image is loaded only when an icon string is present. Otherwise the view
            // keeps whatever it showed before. Glide shows the color placeholder while loading and
            // ic_module_default if loading fails.
            if (!TextUtils.isEmpty(configBean.getDynamicIcon())) {
                Glide.with(getContext()).load(configBean.getDynamicIcon()).placeholder(R.color.color_25263d).error(R.drawable.ic_module_default).into(dynamicRewardImage);
            }
        } else {
            rewardsLayout.setVisibility(View.GONE);
            rewardTitle.setVisibility(View.GONE);
            rewardTips.setVisibility(View.GONE);
        }
    }

    /**
     * A null or empty list leaves the previous rows on screen instead of clearing them. Nothing
     * happens before the adapter exists.
     */
    private void refreshRewards() {
        if (rewardAdapter != null && ListUtils.isNotEmpty(rewards)) {
            rewardAdapter.replaceData(rewards);
        }
    }

    /**
     * 获取领奖名单 HSZZRewardBean
     */
    private void loadRewards() {
        // Reads eventBean's match id, so every caller checks that eventBean is set first.
        new HttpClient.RequestBuilder().setUrl(ApiUrls.hszzReward).addParam("match_id", eventBean.getMatchId()).build()
                .execute(new HttpCallback<ResultData<ResultListData<HSZZRewardBean>>>() {

                    @Override
                    public void onSuccess(ResultData<ResultListData<HSZZRewardBean>> result, String msg, int what) {
                        handleSuccess(result, msg, what);
                    }

                    public void handleSuccess(ResultData<ResultListData<HSZZRewardBean>> data, String msg, int what) {
                        // Responses with a non-zero code or no data, and any that arrive after the
                        // fragment becomes unavailable, are dropped without a message.
                        if (data.getCode() == 0 && data.getData() != null && !isUnavailable()) {
                            rewards = data.getData().getList();
                            refreshRewards();
                        }
                    }

                    @Override
                    public void onFail(int error, String msg) {
                        // A failure shows its message as a toast only when the message is
                        // non-empty and the fragment is still available. The current rows stay as
                        // they are.
                        if (!isUnavailable() && !TextUtils.isEmpty(msg)) {
                            ToastUtil.showToastAsync(msg);
                        }
                    }
                });
    }
}
