/*
 * Bottom-anchored dialog that shows a list of SelectBean items in a RecyclerView. newInstance
 * attaches the host activity, the bottom-dialog style and a fresh adapter. Items reach the adapter
 * either directly through setItems or from the "extra_params" arguments list, which setupViews
 * reads when the view is created. Callers reach the adapter through getAdapter.
 */
package tv.telnevia.vs.profile;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseDialogFragment;
import tv.telnevia.vs.common.utils.DensityUtils;
import tv.telnevia.vs.common.utils.ScreenUtils;
import tv.telnevia.vs.data.profile.SelectBean;
import tv.telnevia.vs.profile.adapter.EventsBottomDialogAdapter;
import tv.telnevia.vs.view.CustomLinearDecoration;

/**
 * Bottom dialog that lists selectable items.
 */
public class EventsBottomDialog extends BaseDialogFragment {

    private RecyclerView recyclerView;
    private EventsBottomDialogAdapter adapter;

    /**
     * Creates the adapter here, before any view exists, so setItems and getAdapter work right
     * after construction.
     */
    public static EventsBottomDialog newInstance(AppCompatActivity contextInstance) {
        EventsBottomDialog instance = new EventsBottomDialog();
        instance.activity = contextInstance;
        instance.setStyle(STYLE_NO_TITLE, R.style.BottomDialogTheme);
        instance.adapter = new EventsBottomDialogAdapter();
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.dialog_events_bottom, container , false);
        setupViews(linearLayout);
        return linearLayout;
    }

    private void setupViews(View view) {
        // Without a dialog or the host activity nothing is set up, not even the RecyclerView; the
        // activity is needed for the dp conversion and the screen width.
        if (getDialog() == null || activity == null) return;
        Window window = getDialog().getWindow();
        if (window != null) {
            // Insets the content 10 dp on each side and 12 dp at the bottom, while the window
            // itself spans the full screen width, wraps its height and is pinned to the bottom
            // edge.
            window.getDecorView().setPadding(DensityUtils.dipToPx(activity, 10), 0, DensityUtils.dipToPx(activity, 10), DensityUtils.dipToPx(activity, 12));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ScreenUtils.getScreenWidth((Context) activity);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);
        }

        recyclerView = view.findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new CustomLinearDecoration(getContext(),
                R.color.color_14ffffff, 0.3f, LinearLayout.VERTICAL));
        recyclerView.setAdapter(adapter);

        // Items stored as arguments before the view existed are applied here, replacing whatever
        // the adapter held.
        Bundle bundle = getArguments();
        if (bundle != null) {
            ArrayList<SelectBean> data = bundle.getParcelableArrayList("extra_params");
            adapter.setNewData(data);
        }
    }

    public EventsBottomDialogAdapter getAdapter() {
        return adapter;
    }

    /**
     * Updates the adapter at once when it exists; otherwise it keeps the list in the arguments
     * under "extra_params", merging into any existing bundle, for setupViews to read later.
     */
    public void setItems(ArrayList<SelectBean> items) {
        if (adapter != null) {
            adapter.setNewData(items);
        } else {
            Bundle bundle = getArguments();
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putParcelableArrayList("extra_params", items);
            setArguments(bundle);
        }
    }
}
