/*
 * Draws a fixed knockout bracket of eight match slots: four first-round slots, two second-round
 * slots, one third-round slot and one fourth-round slot. loadData asks for the bracket of groupId
 * through EventPresenter.showGrade, both on first load and on pull-to-refresh. onClashScheduleTree
 * then binds the result: list entries 0 to 3 are rounds 1 to 4, and each round's data is read in
 * pairs, one pair per slot. Every slot gets its round's stage id so highlightStage can light the
 * round whose id equals eventId. The same comparison picks which round background to show. onRetry
 * closes the loading dialog and ends the refresh animation.
 */
package tv.telnevia.vs.enroll.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;

import okhttp3.Call;
import tv.telnevia.vs.R;
import tv.telnevia.vs.enroll.data.ClashTreeItemBean;
import tv.telnevia.vs.game.events.network.contract.EventApi;
import tv.telnevia.vs.game.events.network.presenter.EventPresenter;
import tv.telnevia.vs.game.events.network.entity.ClashScheduleTreeListBean;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

/**
 * 晋级赛赛程树
 */
public class ClashEncounterTreeFragment extends ClashEncouterBaseFragment implements EventApi.EventListener {

    private SmartRefreshLayout refreshLayout;
    private EventPresenter scheduleRequester;

    //第一轮，8个参赛者，分4组
    private ClashTreeItemView round1Slot0;
    private ClashTreeItemView round1Slot1;
    private ClashTreeItemView round1Slot2;
    private ClashTreeItemView round1Slot3;
    //第二轮，两组
    private ClashTreeItemView round2Slot0;
    private ClashTreeItemView round2Slot1;
    //第三轮与第四轮
    private ClashTreeItemView round3Slot0;
    private ClashTreeItemView round3Slot1;
    //背景线条
    private ImageView round1Line0, round1Line1;
    private ImageView round2Line0;
    //阶段背景高亮
    private ImageView round1Highlight;
    private ImageView round2Highlight;
    private ImageView round3Highlight;
    private ImageView round4Highlight;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_clash_encounter_tree, container, false);
    }

    @Override
    protected void initialView(View view) {
        bindViews(view);
        // Slot styles are fixed by position, not by data: first-round slots are normal,
        // second-round slots promoted, round3Slot0 STATE_START and round3Slot1 STATE_CHAMPION.
        round1Slot0.setState(ClashTreeItemView.STATE_NORMAL);
        round1Slot1.setState(ClashTreeItemView.STATE_NORMAL);
        round1Slot2.setState(ClashTreeItemView.STATE_NORMAL);
        round1Slot3.setState(ClashTreeItemView.STATE_NORMAL);
        round2Slot0.setState(ClashTreeItemView.STATE_PROMOTED);
        round2Slot1.setState(ClashTreeItemView.STATE_PROMOTED);
        round3Slot0.setState(ClashTreeItemView.STATE_START);
        round3Slot1.setState(ClashTreeItemView.STATE_CHAMPION);
    }

    @Override
    protected void initialData() {
        MonkeyLoadingDialog.displayLoading(mActivity);
        loadData();
    }

    @Override
    protected void initialEvent() {
        refreshLayout.setOnRefreshListener((com.scwang.smartrefresh.layout.listener.OnRefreshListener) this::refreshData);
    }

    private void refreshData(RefreshLayout refreshLayout) {
        loadData();
    }

    private void loadData() {
        if (scheduleRequester == null) {
            scheduleRequester = new EventPresenter(this);
        }
        scheduleRequester.showGrade(groupId);
    }

    @Override
    public void onClashScheduleTree(ClashScheduleTreeListBean data) {
        if (isUnavailable()) {
            return;
        }
        ArrayList<ClashScheduleTreeListBean.ListDTO> list = data.getList();
        // A missing or empty list leaves every slot as it was.
        if (list == null || list.size() == 0) {
            return;
        }
        //各轮数据
        ArrayList<ClashTreeItemBean> round1Group0;
        ArrayList<ClashTreeItemBean> round2Group0 = null;
        ArrayList<ClashTreeItemBean> round3Group0;
        ArrayList<ClashTreeItemBean> round4Group0;
        //各轮阶段id
        int round1StageId = 0;
        int round2StageId = 0;
        int round3StageId = 0;
        int round4StageId = 0;
        //第一轮最多4组赛程
        round1Group0 = list.get(0).getData();
        if (round1Group0.size() > 1) {
            round1Slot0.bindData(round1Group0.get(0), round1Group0.get(1));
        }
        if (round1Group0.size() > 3) {
            round1Slot1.bindData(round1Group0.get(2), round1Group0.get(3));
        }
        if (round1Group0.size() > 5) {
            round1Slot2.bindData(round1Group0.get(4), round1Group0.get(5));
        }
        if (round1Group0.size() > 7) {
            round1Slot3.bindData(round1Group0.get(6), round1Group0.get(7));
        }
        round1StageId = list.get(0).getStageId();
        // Each round's stage id is stored on that round's own slots, and highlightStage
        // compares it.
        round1Slot0.setStageId(round1StageId);
        round1Slot1.setStageId(round1StageId);
        round1Slot2.setStageId(round1StageId);
        round1Slot3.setStageId(round1StageId);
        //第二轮有两组数据
        if (list.size() > 1) {
            round2Group0 = list.get(1).getData();
            round2StageId = list.get(1).getStageId();
            round2Slot0.setStageId(round2StageId);
            round2Slot1.setStageId(round2StageId);
            if (round2Group0.size() > 1) {
                round2Slot0.bindData(round2Group0.get(0), round2Group0.get(1));
            }
            if (round2Group0.size() > 3) {
                round2Slot1.bindData(round2Group0.get(2), round2Group0.get(3));
            }
        }
        //第三轮有一组
        round3Group0 = null;
        // Round 3 fills its single slot from the third entry.
        if (list.size() > 2) {
            round3Group0 = list.get(2).getData();
            round3StageId = list.get(2).getStageId();
            round3Slot0.setStageId(round3StageId);
            if (round3Group0.size() > 1) {
                round3Slot0.bindData(round3Group0.get(0), round3Group0.get(1));
            }
        }
        //第四轮
        round4Group0 = null;
        // The fourth entry feeds round3Slot1. That slot is visible only when round 4 has at least
        // one full pair; otherwise INVISIBLE keeps its space in the layout.
        if (list.size() > 3) {
            round4Group0 = list.get(3).getData();
            round4StageId = list.get(3).getStageId();
            round3Slot1.setStageId(round4StageId);
            if (round4Group0.size() > 1) {
                round3Slot1.bindData(round4Group0.get(0), round4Group0.get(1));
                round3Slot1.setVisibility(View.VISIBLE);
            } else {
                round3Slot1.setVisibility(View.INVISIBLE);
            }
        } else {
            round3Slot1.setVisibility(View.INVISIBLE);
        }
        // Each slot compares its own stage id with eventId, so only the current round's time text
        // is lit. A slot not given a stage id in this call keeps its earlier one, or 0.
        round1Slot0.highlightStage(eventId);
        round1Slot1.highlightStage(eventId);
        round1Slot2.highlightStage(eventId);
        round1Slot3.highlightStage(eventId);
        round2Slot0.highlightStage(eventId);
        round2Slot1.highlightStage(eventId);
        round3Slot0.highlightStage(eventId);
        round3Slot1.highlightStage(eventId);
        // Rounds are checked from 1 to 4 and the first match wins. That round's background shows
        // only if it has a full pair, and the other three are hidden. If nothing matches, the
        // backgrounds keep their previous visibility. With non-zero ids and only two rounds
        // returned, an eventId of 0 matches round 3, so all four backgrounds end up hidden.
        if (eventId == round1StageId) {
            //第1轮
            if (round1Group0 != null && round1Group0.size() > 1) {
                round1Highlight.setVisibility(View.VISIBLE);
            } else {
                round1Highlight.setVisibility(View.GONE);
            }
            round2Highlight.setVisibility(View.GONE);
            round3Highlight.setVisibility(View.GONE);
            round4Highlight.setVisibility(View.GONE);
        } else if (eventId == round2StageId) {
            //第2轮
            round1Highlight.setVisibility(View.GONE);
            if (round2Group0 != null && round2Group0.size() > 1) {
                round2Highlight.setVisibility(View.VISIBLE);
            } else {
                round2Highlight.setVisibility(View.GONE);
            }
            round3Highlight.setVisibility(View.GONE);
            round4Highlight.setVisibility(View.GONE);
        } else if (eventId == round3StageId) {
            round1Highlight.setVisibility(View.GONE);
            round2Highlight.setVisibility(View.GONE);
            if (round3Group0 != null && round3Group0.size() > 1) {
                round3Highlight.setVisibility(View.VISIBLE);
            } else {
                round3Highlight.setVisibility(View.GONE);
            }
            round4Highlight.setVisibility(View.GONE);
        } else if (eventId == round4StageId) {
            round1Highlight.setVisibility(View.GONE);
            round2Highlight.setVisibility(View.GONE);
            round3Highlight.setVisibility(View.GONE);
            if (round4Group0 != null && round4Group0.size() > 1) {
                round4Highlight.setVisibility(View.VISIBLE);
            } else {
                round4Highlight.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onRetry() {
        if (isUnavailable()) {
            return;
        }
        MonkeyLoadingDialog.dismissInstance();
        // This screen has no load-more, so only the refresh animation and the loading dialog are
        // ended.
        refreshLayout.finishRefresh();
    }

    @Override
    public void onResponse(Call call) {
        // Each call is handed to the base fragment's addCallToList.
        addCallToList(call);
    }

    /**
     * ctv0 to ctv3 are round 1, ctv4 and ctv5 round 2, ctv6 round 3 and ctv7 round 4; iv_bg0 to
     * iv_bg3 are the four round backgrounds.
     */
    private void bindViews(View view) {
        //第一轮8个
        round1Slot0 = view.findViewById(R.id.ctv0);
        round1Slot1 = view.findViewById(R.id.ctv1);
        round1Slot2 = view.findViewById(R.id.ctv2);
        round1Slot3 = view.findViewById(R.id.ctv3);
        //背景线条
        round1Line0 = view.findViewById(R.id.iv_line0);
        round1Line1 = view.findViewById(R.id.iv_line1);
        //第二轮2个赛程
        round2Slot0 = view.findViewById(R.id.ctv4);
        round2Slot1 = view.findViewById(R.id.ctv5);
        round2Line0 = view.findViewById(R.id.iv_line2);
        //第三轮
        round3Slot0 = view.findViewById(R.id.ctv6);
        //第四轮
        round3Slot1 = view.findViewById(R.id.ctv7);
        //阶段背景高亮
        round1Highlight = view.findViewById(R.id.iv_bg0);
        round2Highlight = view.findViewById(R.id.iv_bg1);
        round3Highlight = view.findViewById(R.id.iv_bg2);
        round4Highlight = view.findViewById(R.id.iv_bg3);
        refreshLayout = view.findViewById(R.id.refresh_layout);
    }

}
