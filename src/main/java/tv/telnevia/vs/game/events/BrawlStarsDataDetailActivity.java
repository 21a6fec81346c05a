/*
 * Shows a detail list for one room: the static start method packs a room id and a flag into the
 * intent, and initialData reads them back and asks EventPresenter for that room while a loading
 * dialog is up. Listener callbacks then drive the screen: onBrawlDataDetailList fills the adapter,
 * onFinish shows the loading dialog, onRetry hides it, and onResponse hands each network Call to
 * the base activity.
 */
package tv.telnevia.vs.game.events;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import okhttp3.Call;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.StatusBarUtils;
import tv.telnevia.vs.game.events.adapter.BrawlDataDetailAdapter;
import tv.telnevia.vs.game.events.network.contract.EventApi;
import tv.telnevia.vs.game.events.network.presenter.EventPresenter;
import tv.telnevia.vs.game.events.network.entity.BrawlDataDetailBean;
import tv.telnevia.vs.view.CustomLinearDecoration;
import tv.telnevia.vs.view.EmptyViewTransparent;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

public class BrawlStarsDataDetailActivity extends BaseUIActivity implements EventApi.EventListener {
    private View topBackground;
    private RelativeLayout backButton;
    private RecyclerView recyclerView;
    private BrawlDataDetailAdapter adapter;

    private EventPresenter dataRequest;

    private int roomId;
    private boolean isDrawn;

    public static void start(Context context, int roomId, boolean isDraw) {
        Intent intent = new Intent(context, BrawlStarsDataDetailActivity.class);
        Bundle b = new Bundle();
        b.putInt("roomId", roomId);
        // The key is spelled "isDrwan" here and in initialData; both spellings must stay identical
        // or the flag always reads back as false.
        b.putBoolean("isDrwan", isDraw);
        intent.putExtras(b);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so any view lookups made during the
        // superclass's setup already find these views.
        setContentView(R.layout.activity_data_detail_brawlstars);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialView() {
        topBackground = findViewById(R.id.v_bg_top);
        backButton = findViewById(R.id.rl_back);
        recyclerView = findViewById(R.id.rv);
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        // Grows the top background by the status bar height, so a 200px view under a 60px status
        // bar becomes 260px tall.
        topBackground.getLayoutParams().height += statusBarHeight;
        adapter = new BrawlDataDetailAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new CustomLinearDecoration(this, 0,
                12, 1));
        // Shown by the adapter in place of rows when the list it holds is empty.
        EmptyViewTransparent emptyViewTransparent = new EmptyViewTransparent(this);
        emptyViewTransparent.setImage(R.drawable.ic_empty_light_blue);
        emptyViewTransparent.setContent(getResources().getString(R.string.no_data));
        emptyViewTransparent.getTvEmpty().setTextColor(getResources().getColor(R.color.color_749de5));
        adapter.setEmptyView(emptyViewTransparent);
    }

    @Override
    protected void initialData() {
        dataRequest = new EventPresenter(this);
        // Without extras nothing is requested and no loading dialog appears, so the empty view
        // stays on screen.
        if (getIntent().getExtras() != null) {
            roomId = getIntent().getExtras().getInt("roomId", 0);
            isDrawn = getIntent().getExtras().getBoolean("isDrwan", false);
            // Here the onFinish callback is called directly only to show the loading dialog before
            // the request starts.
            onFinish();
            dataRequest.showRoom(roomId);
        }
    }

    private void onBackClick(View v) {
        finish();
    }

    @Override
    protected void initialEvent() {
        backButton.setOnClickListener(v -> onBackClick(v));
    }

    @Override
    public void onBrawlDataDetailList(List<BrawlDataDetailBean.ListBean> beanList) {
        // The response can arrive after the screen is closed, so the adapter is left alone once
        // the activity is destroyed.
        if (BaseCompatActivity.isDestroy(this)) {
            return;
        }
        // The flag is set before the data so it already applies when the new rows bind.
        adapter.setShowNoneView(isDrawn);
        adapter.setNewData(beanList);
    }

    @Override
    public void onFinish() {
        MonkeyLoadingDialog.displayLoading(this);
    }

    @Override
    public void onRetry() {
        MonkeyLoadingDialog.dismissInstance();
    }

    @Override
    public void onResponse(Call call) {
        // Registers the call with the base activity's list of calls.
        addCallToList(call);
    }
}
