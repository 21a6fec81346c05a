/*
 * Shows a list of TeamItemBean rows in a full-width sheet pinned to the bottom of the screen,
 * using OrderTeamBottomDialogAdapter. newInstance stores the host and builds the adapter, and
 * onCreateView restores either when missing. setupViews then sizes the window and hooks up the
 * RecyclerView. A list reaches the adapter straight through setData, or via the
 * "order_dialog_data" argument that setupViews loads when the view is created. getAdapter exposes
 * the adapter to callers.
 */
package tv.telnevia.vs.order.view;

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
import tv.telnevia.vs.api.model.team.TeamItemBean;
import tv.telnevia.vs.common.BaseDialogFragment;
import tv.telnevia.vs.common.utils.DensityUtils;
import tv.telnevia.vs.common.utils.ScreenUtils;
import tv.telnevia.vs.order.adapter.OrderTeamBottomDialogAdapter;
import tv.telnevia.vs.view.CustomLinearDecoration;

public class OrderTeamBottomSelectDialog extends BaseDialogFragment {
    private RecyclerView recyclerView;

    private OrderTeamBottomDialogAdapter adapter;

    public static OrderTeamBottomSelectDialog newInstance(AppCompatActivity activity) {
        OrderTeamBottomSelectDialog dialog = new OrderTeamBottomSelectDialog();
        // Inherited field that setupViews uses for dp-to-pixel conversion and the screen width.
        dialog.activity = activity;

        int styleResId = R.style.BottomDialogTheme;
        dialog.setStyle(STYLE_NO_TITLE, styleResId);

        // Built up front so getAdapter and setData are usable before the dialog is shown.
        dialog.adapter = new OrderTeamBottomDialogAdapter();
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialog_order_bottom, container, false);
        // After the framework recreates the fragment, values set in newInstance are gone; the host
        // activity and a new adapter are restored here.
        if (activity == null && getActivity() instanceof AppCompatActivity) {
            activity = (AppCompatActivity) getActivity();
        }
        if (adapter == null) {
            adapter = new OrderTeamBottomDialogAdapter();
        }
        setupViews(layout);
        return layout;
    }

    private void setupViews(View view) {
        // If the dialog or the activity is missing, nothing below runs and the list is never
        // attached.
        if (getDialog() != null && activity != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                // 10dp side padding and 12dp bottom padding inset the content inside a screen-wide
                // window.
                window.getDecorView().setPadding(DensityUtils.dipToPx(activity, 10), 0,
                        DensityUtils.dipToPx(activity, 10), DensityUtils.dipToPx(activity, 12));

                // 设置宽度
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = ScreenUtils.getScreenWidth((Context) activity);
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                window.setAttributes(lp);

                // 设置dialog位于屏幕底部
                window.setGravity(Gravity.BOTTOM);
            }


            recyclerView = view.findViewById(R.id.rv);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            CustomLinearDecoration itemDecoration = new CustomLinearDecoration(
                    getContext(), R.color.color_14ffffff, 0.3f, LinearLayout.VERTICAL);
            recyclerView.addItemDecoration(itemDecoration);
            recyclerView.setAdapter(adapter);

            Bundle arguments = getArguments();
            // Only lists parked in the arguments load here; a list handed to setData while the
            // adapter existed never reaches the arguments.
            if (null != arguments) {
                ArrayList<TeamItemBean> data = arguments.getParcelableArrayList("order_dialog_data");
                adapter.setNewData(data);
            }
        }
    }

    public OrderTeamBottomDialogAdapter getAdapter() {
        return adapter;
    }

    /**
     * When the adapter is null, the list waits in the arguments until setupViews runs;
     * setArguments throws IllegalStateException once the fragment's state has been saved.
     */
    public void setData(ArrayList<TeamItemBean> data) {
        if (adapter != null) {
            adapter.setNewData(data);
        } else {
            Bundle arguments = getArguments();
            if (null == arguments) {
                arguments = new Bundle();
            }
            arguments.putParcelableArrayList("order_dialog_data", data);
            setArguments(arguments);
        }
    }
}
