/*
 * A horizontal strip of schedule entries under a title that reads "比赛赛程 (current/total)". All
 * constructors end in initView, which inflates the layout into this view and installs a
 * ScheduleAdapter. setGameEvent later swaps in a new adapter chosen by match type. setScheduleData
 * fills whichever adapter is current, and setGameEvent hands its new adapter no list, so data
 * should be set after the game event. Item taps pass the clickable gate, mark the tapped position
 * on the current adapter, then go to the outside listener.
 */
package tv.telnevia.vs.enroll.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.text.MessageFormat;
import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.data.GameEvent;
import tv.telnevia.vs.data.SeriesEventBean;
import tv.telnevia.vs.enroll.adapter.BaseScheduleAdapter;
import tv.telnevia.vs.enroll.adapter.ScheduleAdapter;
import tv.telnevia.vs.enroll.adapter.ScheduleSeriesAdapter;

/**
 * @Description: 比赛赛程
 */

public class MatchScheduleView extends LinearLayout {

    private RecyclerView recyclerView;
    /**
     * The adapter currently attached to recyclerView. It is replaced by setGameEvent, and both
     * click handlers call setScheduleType on this field rather than on the adapter passed to them.
     */
    private BaseScheduleAdapter adapter;
    private TextView titleView;
    private LinearLayout detailLayout;
    private BaseQuickAdapter.OnItemClickListener itemClickListener;
    /**
     * Gates item clicks and is pushed to the adapter's enabled state. It starts true.
     */
    private boolean clickable = true;
    /**
     * Only set through setGameEvent. Its match type decides which adapter class is used.
     */
    private GameEvent gameEvent;


    public MatchScheduleView(Context context) {
        this(context, null);
    }

    public MatchScheduleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MatchScheduleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this as the root attaches the layout's children to this view and returns
        // this view itself, so the cast to LinearLayout holds.
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_match_schedule, this);
        recyclerView = linearLayout.findViewById(R.id.rv_schedule);
        titleView = linearLayout.findViewById(R.id.tv_title);
        detailLayout = linearLayout.findViewById(R.id.ll_detail);

        adapter = new ScheduleAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Adapters installed here route taps to onItemClicked; adapters installed by setGameEvent
        // route taps to onSeriesItemClicked.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            onItemClicked(adapter1, view, position);
        });
    }

    /**
     * Taps are dropped while clickable is false. Otherwise the tapped position is marked on the
     * current adapter before the external listener runs.
     */
    private void onItemClicked(BaseQuickAdapter adapter1, View view, int position) {
        if (!clickable) {
            return;
        }
        this.adapter.setScheduleType(position);
        if (itemClickListener != null) {
            itemClickListener.onItemClick(adapter1, view, position);
        }
    }

    /**
     * The list must not be null, because size() is called without a check. current is the 1-based
     * position of the first entry with selfStatus 2. For statuses [1,1,2,0] it is 3, and the title
     * reads "(3/4)".
     */
    public void setScheduleData(List<SeriesEventBean> list) {
        if (adapter != null) {
            adapter.setNewData(list);
        }
        int total = list.size();
        int current = 0;
        for (int i = 0; i < list.size(); i++) {
            SeriesEventBean bean = list.get(i);
            if (bean.getSelfStatus() == 2) {
                current = i + 1;
                break;
            }
        }
        // With no entry at status 2, the count shows all entries. For an empty list this gives
        // "(0/0)".
        if (current == 0) {
            current = list.size();
        }
        titleView.setText(MessageFormat.format("比赛赛程 ({0}/{1})", current, total));
        // The list is only scrolled when the found entry lies past the fourth. For example, the
        // fifth entry passes 5 to scrollToPosition.
        if (current > 4) {
            recyclerView.scrollToPosition(current);
        }
    }

    public TextView getTvTitle() {
        return titleView;
    }

    public LinearLayout getLlDetail() {
        return detailLayout;
    }

    /**
     * This replaces View.setClickable without calling super, so only the local flag and the
     * current adapter's enabled state change. setGameEvent copies the flag onto any adapter it
     * creates later.
     */
    @Override
    public void setClickable(boolean clickable) {
        this.clickable = clickable;
        adapter.setEnabled(clickable);
    }

    public void setOnItemClickListener(BaseQuickAdapter.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public GameEvent getGameEvent() {
        return gameEvent;
    }

    /**
     * gameEvent must not be null. Match type 3 gets a ScheduleSeriesAdapter and every other type a
     * ScheduleAdapter. The fresh adapter needs the enabled state and click listener applied again,
     * because neither carries over from the old one.
     */
    public void setGameEvent(GameEvent gameEvent) {
        this.gameEvent = gameEvent;
        if (gameEvent.getMatchType() == 3) {
            adapter = new ScheduleSeriesAdapter();
        } else {
            adapter = new ScheduleAdapter();
        }
        adapter.setEnabled(clickable);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            onSeriesItemClicked(adapter1, view, position);
        });
    }
    private void onSeriesItemClicked(BaseQuickAdapter adapter1, View view, int position) {
        if (!clickable) {
            return;
        }
        this.adapter.setScheduleType(position);
        if (itemClickListener != null) {
            itemClickListener.onItemClick(adapter1, view, position);
        }
    }


}
