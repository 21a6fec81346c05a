/*
 * Lists the season bonus entries for one season and room mode. onCreateView inflates the view,
 * sets up the list and its empty view, and sends the first request. Results come back through
 * showSeasonBonus, which replaces the whole list. seasonId and roomMode come from newInstance or
 * the setters and are carried across recreation in the saved instance state, not in fragment
 * arguments.
 */
package tv.telnevia.vs.match.peace;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import okhttp3.Call;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.match.peace.SeasonBonusBean;
import tv.telnevia.vs.common.BaseFragment;
import tv.telnevia.vs.match.peace.adapter.PeaceRankRewardAdapter;
import tv.telnevia.vs.match.peace.mvp.PeaceContract;
import tv.telnevia.vs.match.peace.mvp.PeacePresenter;
import tv.telnevia.vs.view.MatchEmptyView;

//赛季奖励
public class PeaceRewardFragment extends BaseFragment implements PeaceContract.View2 {

    private RecyclerView recyclerView;
    private PeaceRankRewardAdapter adapter;

    private PeacePresenter presenter;
    private int seasonId;
    private int roomMode;

    public static PeaceRewardFragment newInstance(int seasonId, int roomMode) {
        PeaceRewardFragment fragment = new PeaceRewardFragment();
        fragment.setSeasonId(seasonId);
        fragment.setRoomMode(roomMode);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On recreation the saved values win, and the current field values serve as defaults when
        // a key is absent.
        if (savedInstanceState != null) {
            seasonId = savedInstanceState.getInt("seasonId", seasonId);
            roomMode = savedInstanceState.getInt("roomMode", roomMode);
        }
        View view = inflater.inflate(R.layout.fragment_reward_peace, container, false);
        initViews(view);
        // loadData also creates the presenter, which the empty view's retry button needs later.
        loadData();
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("seasonId", seasonId);
        outState.putInt("roomMode", roomMode);
    }

    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new PeaceRankRewardAdapter();
        recyclerView.setAdapter(adapter);
        // The empty view is installed once, before the first response, and stays set for as long
        // as the fragment's view lives.
        MatchEmptyView emptyView = new MatchEmptyView(mActivity);
        emptyView.setText(getString(R.string.no_data));
        emptyView.getBtnEmpty().setOnClickListener(this::reload);
        emptyView.updateView();
        adapter.setEmptyView(emptyView);
    }

    private void reload(View view) {
        // Reuses the presenter created in loadData instead of making another one.
        presenter.loadSeasonBonus(seasonId, roomMode);
    }

    private void loadData() {
        presenter = new PeacePresenter(this);
        presenter.loadSeasonBonus(seasonId, roomMode);
    }

    @Override
    public void showSeasonBonus(ArrayList<SeasonBonusBean.ListBean> list) {
        if (isUnavailable()) {
            return;
        }
        // The new list replaces all current rows; the presenter only calls this with a non-null
        // list.
        adapter.setNewData(list);
    }

    public void setSeasonId(int seasonId) {
        this.seasonId = seasonId;
    }

    public void setRoomMode(int roomMode) {
        this.roomMode = roomMode;
    }

    @Override
    protected void addCallToList(Call call) {
        // Every call passed to addCallToList is forwarded to onResponse.
        onResponse(call);
    }
}
