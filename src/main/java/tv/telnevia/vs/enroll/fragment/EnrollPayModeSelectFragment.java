/*
 * Offers three fixed payment modes built on the device, lets the user pick one and passes the
 * choice on over EventBus. initialView wires the adapter's item listener to selectMode, which
 * tracks a single selected index and enables the next button. The next button posts the chosen
 * mode; the back button posts a back event and empties the list. loadModes runs from initialData
 * only when the "extra_params" argument holds an event bean.
 */
package tv.telnevia.vs.enroll.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseFragment;
import tv.telnevia.vs.common.utils.ListUtils;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.PayModeBean;
import tv.telnevia.vs.data.peace.PeaceEventBean;
import tv.telnevia.vs.enroll.adapter.PayModeSelectAdapter;

/**
 * 付费模式
 */
public class EnrollPayModeSelectFragment extends BaseFragment {

    private TextView titleView;

    private TextView subtitleView;

    private RecyclerView modesRecycler;

    /**
     * Created in initialView; setModes skips filling it while it is null, so modes loaded before
     * initialView has run would be dropped.
     */
    private PayModeSelectAdapter adapter;

    private PeaceEventBean eventBean;

    private PayModeBean selectedMode;

    /**
     * -1 means no selection; selectMode uses it to find the row to unmark, and onBackClick resets
     * it.
     */
    private int selectedIndex = -1;

    private TextView nextButton;

    private View backButton;

    private boolean isLoaded = false;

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
        return inflater.inflate(R.layout.fragment_select_pay_mode, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> event) {
        super.onEventMainThread(event);
    }

    @Override
    protected void initialView(View v) {
        titleView = v.findViewById(R.id.tv_title);
        subtitleView = v.findViewById(R.id.tv_title1);
        modesRecycler = v.findViewById(R.id.recycler_items);
        adapter = new PayModeSelectAdapter(new ArrayList<>());
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        modesRecycler.setLayoutManager(manager);
        modesRecycler.setAdapter(adapter);
        nextButton = v.findViewById(R.id.btn_next);
        backButton = v.findViewById(R.id.btn_back);
        adapter.setListener((index, data) -> onModeItemSelected(index, data));
    }

    private void onModeItemSelected(int index, PayModeBean data) {
        selectMode(index, data);
    }

    @Override
    protected void initialData() {
        super.initialData();
        Bundle args = getArguments();
        if (args != null) {
            eventBean = args.getParcelable("extra_params");
            if (eventBean != null) {
                loadModes();
            }
        }
    }

    @Override
    protected void initialEvent() {
        super.initialEvent();

        backButton.setOnClickListener(view -> onBackClick(view));

        nextButton.setOnClickListener(view -> onNextClick(view));
    }

    private void onBackClick(View view) {
        // EnrollSelectTeamFragment handles event EVENTBUS_ENROLL_BACK by clearing its team selection. After posting
        // it, the mode list's backing data is emptied in place.
        EventBus.getDefault().post(new EventBusKey.EventBusMsg<>(EventBusKey.EVENTBUS_ENROLL_BACK));
        // getData().clear() empties the adapter's list in place, so notifyDataSetChanged is needed
        // to redraw. Resetting selectedIndex stops selectMode from unmarking a row that no longer
        // exists.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        selectedIndex = -1;
    }

    private void onNextClick(View view) {
        postSelectedMode();
    }

    private void setModes(List<PayModeBean> modes) {
        // A null or empty list leaves the adapter's current data unchanged.
        if (ListUtils.isNotEmpty(modes)) {
            if (adapter != null) {
                adapter.setNewData(modes);
            }
        }
    }

    private void postSelectedMode() {
        // Posts event EVENTBUS_ENROLL with the chosen mode. selectedMode stays null until an item has been
        // picked.
        EventBus.getDefault().post(new EventBusKey.EventBusMsg<>(EventBusKey.EVENTBUS_ENROLL, selectedMode));
    }

    private void selectMode(int index, PayModeBean data) {
        // Only the previously selected row is unmarked and redrawn; the new row's flag is not set
        // here. Example: with row 2 selected, picking row 0 clears row 2's flag, notifies row 2,
        // then stores index 0 and its bean.
        if (selectedIndex >= 0) {
            PayModeBean previous = adapter.getItem(selectedIndex);
            previous.setSelected(false);
            adapter.notifyItemChanged(selectedIndex);
        }
        selectedIndex = index;
        selectedMode = data;
        // The first pick enables the next button; later picks find it already enabled.
        if (!nextButton.isEnabled()) {
            nextButton.setEnabled(true);
        }
    }

    private void loadModes() {
        // Modes 1, 2 and 3 each pair an icon with a name string; the bean carrying the mode number
        // is what postSelectedMode posts once it is picked.
        ArrayList<PayModeBean> modes = new ArrayList<>();
        PayModeBean mode1 = new PayModeBean();
        mode1.setMode(1);
        mode1.setResourceId(R.drawable.ic_pay_1);
        mode1.setModeName(getString(R.string.enroll_pay_mode1));
        modes.add(mode1);

        PayModeBean mode2 = new PayModeBean();
        mode2.setMode(2);
        mode2.setResourceId(R.drawable.ic_pay_warehouse);
        mode2.setModeName(getString(R.string.enroll_pay_mode2));
        modes.add(mode2);

        PayModeBean mode3 = new PayModeBean();
        mode3.setMode(3);
        mode3.setResourceId(R.drawable.ic_pay_share);
        mode3.setModeName(getString(R.string.enroll_pay_mode3));
        modes.add(mode3);

        setModes(modes);
    }
}
