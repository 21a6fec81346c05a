/*
 * Shows the player's matches within one event. The stage list is fetched by the event's match id
 * each time the fragment resumes and each time an enroll-refresh message brings a new event. The
 * result is split into a highlighted current stage and a compact list of the remaining stages. The
 * event comes from the "extra_params" argument, which is also the only case in which initialData
 * creates the stage list adapter; initialEvent attaches the stage click listener only if that
 * adapter already exists. The fields stages and currentStage are written by the network callback
 * and read later by the click handlers.
 */
package tv.telnevia.vs.enroll.hszz.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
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
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.hszz.HSZZCardBean;
import tv.telnevia.vs.data.hszz.HSZZEventBean;
import tv.telnevia.vs.data.hszz.StageMatchBean;
import tv.telnevia.vs.enroll.hszz.adapter.HSZZAgainstStageLiteAdapter;
import tv.telnevia.vs.enroll.hszz.adapter.HSZZCardsAdapter;
import tv.telnevia.vs.game.events.ClashRoyaleRecordDetailActivity;
import tv.telnevia.vs.my.user.UserActivity;
import tv.telnevia.vs.view.EmptyView1;
import tv.telnevia.vs.view.GridSpacingItemDecoration;
import tv.telnevia.vs.view.NickTextView;
import tv.telnevia.vs.utils.AppUtils;

public class HSZZMyGameFragment extends BaseFragment {

    /**
     * Shown in place of the stages when the list is empty or null. initialView gives it the
     * no-ticket image and the "getting game data" text.
     */
    protected EmptyView1 emptyView;
    private View currentStageLayout;
    private RecyclerView stagesLiteRecycler;
    private RecyclerView myCardsRecycler;
    private RecyclerView opponentCardsRecycler;
    private View roomIdLayout;
    private TextView roomIdText;
    private TextView opponentCardsText;
    private TextView myCardsText;
    /**
     * Latest list returned by the server, kept as received. updateStages works on a copy so that
     * taking out the current stage never shortens this list.
     */
    private List<StageMatchBean> stages;

    /**
     * Set from the fragment arguments and replaced by refresh messages. Its match id keys every
     * stage request, and its match id and room name are passed to the detail screen.
     */
    private HSZZEventBean event;
    private HSZZAgainstStageLiteAdapter stageLiteAdapter;
    private HSZZCardsAdapter myCardsAdapter;
    private HSZZCardsAdapter opponentCardsAdapter;
    /**
     * The first stage when its show type is 0, otherwise null. The card-link and avatar click
     * handlers read it when they fire, so they act on whatever stage was drawn last.
     */
    private StageMatchBean currentStage;
    /**
     * Created lazily on the first draw as a 0-to-1 alpha fade over 400 ms, then reused on every
     * later redraw.
     */
    AlphaAnimation fadeAnimation;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view whose initialView never ran.
        if (currentStageLayout != null) {
            currentStageLayout.clearAnimation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume, so returning from the detail or profile screens shows fresh
        // results.
        loadStages();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // An inflation failure is logged and null is returned, leaving the fragment without a view
        // instead of throwing.
        try {
            return inflater.inflate(R.layout.fragment_hszz_my_game, container, false);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Message type EVENTBUS_ENROLL_REFRESH carries a new event bean. It replaces the held event and refetches the
     * stages for its match id.
     */
    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> msg) {
        switch (msg.getType()) {
            case EventBusKey.EVENTBUS_ENROLL_REFRESH:
                HSZZEventBean event = (HSZZEventBean) msg.getData();
                if (event != null) {
                    this.event = event;
                    loadStages();
                }
                break;
        }
    }

    @Override
    protected void initialView(View view) {
        currentStageLayout = view.findViewById(R.id.lyt_current_stage);
        stagesLiteRecycler = view.findViewById(R.id.stages_lite);


        myCardsRecycler = view.findViewById(R.id.list_my_cards);
        opponentCardsRecycler = view.findViewById(R.id.list_opponent_cards);
        roomIdLayout = view.findViewById(R.id.lyt_room_id);
        roomIdText = view.findViewById(R.id.tv_room_id);


        opponentCardsText = view.findViewById(R.id.tv_opponent_cards);
        myCardsText = view.findViewById(R.id.tv_my_cards);

        emptyView = view.findViewById(R.id.lyt_empty);
        emptyView.setImage(R.drawable.ic_no_ticket);
        emptyView.setTvEmpty(R.string.getting_game_data);
    }

    @Override
    protected void initialData() {
        super.initialData();
        Bundle bundle = getArguments();
        // The parcelable is assigned inside the condition. With no arguments or no event, no
        // adapter is created, and updateStages then returns at once.
        if (bundle != null && (event = bundle.getParcelable("extra_params")) != null) {

            stageLiteAdapter = new HSZZAgainstStageLiteAdapter();
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            stagesLiteRecycler.setLayoutManager(layoutManager);
            stagesLiteRecycler.setAdapter(stageLiteAdapter);
            // Fades in list items as they are bound.
            stageLiteAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);


        }
    }

    @Override
    protected void initialEvent() {
        super.initialEvent();
        myCardsText.setOnClickListener(v -> {
            onMyCardsClick(v);
        });
        opponentCardsText.setOnClickListener(v -> {
            onOpponentCardsClick(v);
        });



        // The stage click listener can be attached only after initialData has built the adapter;
        // otherwise no listener is set.
        if (stageLiteAdapter != null) {
            stageLiteAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                onStageChildClick(adapter, view, position);
            });
        }

    }

    private void onMyCardsClick(View v) {
        // Opens my deck's copy-card link only when a current stage, my side and a non-empty URL
        // are all present.
        if (currentStage != null && currentStage.getMine() != null
                && !TextUtils.isEmpty(currentStage.getMine().getCopyCardUrl())) {
            AppUtils.openUrl(getContext(), currentStage.getMine().getCopyCardUrl());
        }
    }

    private void onOpponentCardsClick(View v) {
        // Opens the opponent deck's copy-card link when that URL is non-empty.
        if (!TextUtils.isEmpty(currentStage.getOpponent().getCopyCardUrl())) {
            AppUtils.openUrl(getContext(), currentStage.getOpponent().getCopyCardUrl());
        }
    }

    private void onStageChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only taps on the lyt_detail child respond. The position is ignored, so every stage opens
        // the record detail for the whole event rather than the stage that was tapped.
        if (view.getId() == R.id.lyt_detail && event != null) {
            ClashRoyaleRecordDetailActivity.start(getContext(), event.getMatchId(), event.getRoomName());
        }
    }

    /**
     * Splits the stages into the panel and the list. Example: [A(show 0), B(1), C(1)] puts A in
     * the panel and shows B and C in the list; [B(1), C(1)] hides the panel and lists both; [A(0)]
     * alone shows only the panel; an empty or null list shows the empty view.
     */
    private void updateStages() {

        if (stageLiteAdapter == null) {
            return;
        }
        if (ListUtils.isNotEmpty(stages)) {
            emptyView.setVisibility(View.GONE);
            // Works on a local copy so that remove(0) leaves the stored stages unchanged for the
            // next redraw.
            List<StageMatchBean> stages = new ArrayList<>(this.stages);
            if (stages.get(0).getShowType() == 0) {
                currentStage = stages.remove(0);
            } else {
                currentStage = null;
            }
            // Called before the list update so that a null currentStage also hides the panel.
            showCurrentStage();

            if (ListUtils.isNotEmpty(stages)) {
                stageLiteAdapter.setNewData(stages);
                stagesLiteRecycler.setVisibility(View.VISIBLE);
            } else {
                stagesLiteRecycler.setVisibility(View.GONE);
            }
        } else {
            currentStage = null;
            currentStageLayout.setVisibility(View.GONE);
            stagesLiteRecycler.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }


    }


    /**
     * Rebinds the whole panel from currentStage on each load. The running fade is cleared before
     * it is restarted, so it replays from transparent every time.
     */
    private void showCurrentStage() {
        if (currentStage != null) {
            if (fadeAnimation == null) {
                fadeAnimation = new AlphaAnimation(0, 1);
                fadeAnimation.setDuration(400);
            }
            currentStageLayout.clearAnimation();
            currentStageLayout.setVisibility(View.VISIBLE);
            currentStageLayout.startAnimation(fadeAnimation);
            TextView tvStageTitle = currentStageLayout.findViewById(R.id.tv_stage_title);
            TextView tvStage = currentStageLayout.findViewById(R.id.tv_stage);
            ImageView ivPk = currentStageLayout.findViewById(R.id.iv_pk);
            TextView tvCurrentTime = currentStageLayout.findViewById(R.id.tv_current_stage_time);
            ImageView ivMyHead = currentStageLayout.findViewById(R.id.iv_my_head);
            NickTextView tvMyNick = currentStageLayout.findViewById(R.id.tv_nick);
            TextView tvMyGameNick = currentStageLayout.findViewById(R.id.tv_game_nick);
            TextView tvMyAchievement = currentStageLayout.findViewById(R.id.tv_achievement);
            ImageView ivOpponentHead = currentStageLayout.findViewById(R.id.iv_opponent_head);
            NickTextView tvOpponentNick = currentStageLayout.findViewById(R.id.tv_opponent_nick);
            TextView tvOpponentGameNick = currentStageLayout.findViewById(R.id.tv_opponent_game_nick);
            TextView tvOpponentAchievement = currentStageLayout.findViewById(R.id.tv_opponent_achievement);

            tvStageTitle.setText(currentStage.getStageName());
            tvStage.setText(currentStage.getStageBo());

            tvCurrentTime.setText(currentStage.getMatchStartTimeText());
            ImageLoader2.loadImage(getContext(), currentStage.getMatchStartTimeIcon(), ivPk);

            // The adapters and grid decorations are built only once. addItemDecoration adds a new
            // decoration on every call, so rebuilding here would stack extra 4 dp spacing on each
            // refresh.
            if (myCardsAdapter == null) {
                myCardsAdapter = new HSZZCardsAdapter();
                GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
                myCardsRecycler.setAdapter(myCardsAdapter);
                myCardsRecycler.setLayoutManager(layoutManager);
                myCardsRecycler.addItemDecoration(new GridSpacingItemDecoration(4, SizeUtils.dp2px(4.0F), false));

                opponentCardsAdapter = new HSZZCardsAdapter();
                opponentCardsRecycler.setAdapter(opponentCardsAdapter);
                GridLayoutManager layoutManager2 = new GridLayoutManager(getContext(), 4);
                opponentCardsRecycler.setLayoutManager(layoutManager2);
                opponentCardsRecycler.addItemDecoration(new GridSpacingItemDecoration(4, SizeUtils.dp2px(4.0F), false));
            }

            // My side is filled only when its uid is positive. Otherwise the views keep whatever
            // the previous draw left in them.
            if (currentStage.getMine() != null && currentStage.getMine().getUid() > 0) {
                tvMyNick.setNick(currentStage.getMine().getNick());
                tvMyNick.setUserType(currentStage.getMine().getUserType());
                tvMyGameNick.setText(currentStage.getMine().getUserGameNick());
                tvMyAchievement.setText(String.valueOf(currentStage.getMine().getTrophies()));
                ImageLoader2.loadWithPlaceholder(getContext(), currentStage.getMine().getPhotoUrl(), R.drawable.ic_avatar, R.drawable.ic_avatar, ivMyHead);


                // The card grid is replaced only with a non-empty list, so an empty list keeps the
                // previous cards.
                if (ListUtils.isNotEmpty(currentStage.getMine().getCardList())) {
                    myCardsAdapter.replaceData(currentStage.getMine().getCardList());
                }


                // The room id row depends on this branch, so it changes only when my side has a
                // positive uid. A positive room id shows the row; zero or less hides it.
                if (currentStage.getRoomId() > 0) {
                    roomIdLayout.setVisibility(View.VISIBLE);
                    roomIdText.setText(currentStage.getRoomIdText());
                } else {
                    roomIdLayout.setVisibility(View.GONE);
                }
                myCardsText.setText(currentStage.getMine().getCardBottomText());
                ivMyHead.setOnClickListener(v -> {
                    openMyProfile(v);
                });
            }
            // A positive opponent uid means the opponent is known. Their profile, trophy icon and
            // cards are shown, and the avatar opens their profile.
            if (currentStage.getOpponent() != null && currentStage.getOpponent().getUid() > 0) {

                tvOpponentNick.setNick(currentStage.getOpponent().getNick());
                tvOpponentNick.setUserType(currentStage.getOpponent().getUserType());
                tvOpponentNick.setTextColor(R.color.color_white);

                tvOpponentGameNick.setText(currentStage.getOpponent().getUserGameNick());

                tvOpponentAchievement.setText(String.valueOf(currentStage.getOpponent().getTrophies()));
                tvOpponentAchievement.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_hszz_trophy, 0, 0, 0);
                ImageLoader2.loadWithPlaceholder(getContext(), currentStage.getOpponent().getPhotoUrl(), R.drawable.ic_avatar, R.drawable.ic_avatar, ivOpponentHead);


                if (ListUtils.isNotEmpty(currentStage.getOpponent().getCardList())) {
                    opponentCardsAdapter.replaceData(currentStage.getOpponent().getCardList());
                    opponentCardsText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_hszz_cards_opponent, 0, 0, 0);
                } else {
                    // The grid data is cleared in place so that the placeholder block below sees
                    // an empty list and refills it.
                    if (opponentCardsAdapter.getData() != null) {
                        opponentCardsAdapter.getData().clear();
                    }
                    opponentCardsText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                }
                opponentCardsText.setText(currentStage.getOpponent().getCardBottomText());
                ivOpponentHead.setOnClickListener(v -> {
                    openOpponentProfile(v);
                });
            } else {
                // If an opponent object exists but has no uid yet, a "to be revealed" placeholder
                // is shown with a grey trophy, the default avatar, and an avatar that does nothing
                // when tapped. If there is no opponent object at all, these views are left as they
                // were.
                if (currentStage.getOpponent() != null) {
                    tvOpponentAchievement.setText("");
                    tvOpponentNick.setNick(getString(R.string.opponent_tobe_revealed));
                    tvOpponentNick.setTextColor(R.color.color_666684);
                    tvOpponentGameNick.setText("");
                    ivOpponentHead.setImageResource(R.drawable.ic_avatar);
                    ivOpponentHead.setOnClickListener(null);

                    tvOpponentAchievement.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_hszz_trophy_grey, 0, 0, 0);

                    opponentCardsText.setText(currentStage.getOpponent().getCardBottomText());
                    opponentCardsText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    // Clears old opponent cards so that the placeholder grid replaces them below.
                    if (ListUtils.isNotEmpty(opponentCardsAdapter.getData())) {
                        opponentCardsAdapter.getData().clear();
                    }

                }

            }

            // No opponent cards known: fill the grid with eight blank placeholder cards
            if (opponentCardsAdapter.getData() == null || opponentCardsAdapter.getData().size() == 0) {
                // The same blank bean instance is added eight times, since every placeholder
                // renders the same way.
                List<HSZZCardBean> list = new ArrayList<>();
                HSZZCardBean bean = new HSZZCardBean();
                list.add(bean);
                list.add(bean);
                list.add(bean);
                list.add(bean);
                list.add(bean);
                list.add(bean);
                list.add(bean);
                list.add(bean);
                // With four columns, the eight entries fill exactly two rows.
                opponentCardsAdapter.setNewData(list);
                opponentCardsText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            }
        } else {
            currentStageLayout.setVisibility(View.GONE);
        }
    }

    private void openMyProfile(View v) {
        // Uses the current stage at the time of the click, not the stage that was shown when the
        // listener was set.
        UserActivity.start(getContext(), currentStage.getMine().getUid());
    }

    private void openOpponentProfile(View v) {
        UserActivity.start(getContext(), currentStage.getOpponent().getUid());
    }

    private void loadStages() {
        // Requests the user's matches for the held event's match id. A success goes through
        // onStagesLoaded to updateStages.
        String url = ApiUrls.hszzUserMatch;
        HttpClient.RequestBuilder builder = new HttpClient.RequestBuilder()
                .setUrl(url)
                .addParam("match_id", event.getMatchId());
        HttpClient client = builder.build();
        client.execute(new HttpCallback<ResultData<ResultListData<StageMatchBean>>>() {
            @Override
            public void onSuccess(ResultData<ResultListData<StageMatchBean>> data, String url, int statusCode) {
                onStagesLoaded(data, url, statusCode);
            }

            public void onStagesLoaded(ResultData<ResultListData<StageMatchBean>> resultListDataResultData, String url, int statusCode) {

                // Stages are replaced only when the code is 0 and a data payload is present. Any
                // other code leaves the previous stages and views untouched.
                if (resultListDataResultData.getCode() == 0 && resultListDataResultData.getData() != null) {
                    if (isUnavailable()) {
                        return;
                    }
                    // The stored list is replaced before redrawing, so a later failure redraw
                    // shows these stages again.
                    stages = resultListDataResultData.getData().getList();
                    updateStages();
                }

            }

            @Override
            public void onFail(int statusCode, String msg) {
                if (isUnavailable()) {
                    return;
                }
                // A failure with a message shows a toast and redraws from the previously held
                // stages, which for a first load gives the empty view. A failure with an empty
                // message changes nothing.
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.showToastAsync(msg);
                    updateStages();
                }

            }
        });
    }
}
