/*
 * Binds the history chart panel and a label that opens a three-item filter menu. Clicking the
 * label toggles the menu. Picking an item makes it the only selected one, copies its title into
 * the label and closes the menu. The first item starts selected.
 */
package tv.telnevia.vs.team.panel;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.skydoves.powermenu.PowerMenu;
import com.skydoves.powermenu.PowerMenuItem;

import java.util.ArrayList;
import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.LifecycleListener;
import tv.telnevia.vs.common.utils.DensityUtils;
import tv.telnevia.vs.utils.PopupMenuUtils;

public class TeamHistoryChartDelegate extends LifecycleListener implements View.OnClickListener {
    private LineChart chart;
    private TextView changeDataView;
    private PowerMenu powerMenu;
    private List<PowerMenuItem> menuItems = new ArrayList<>();

    public TeamHistoryChartDelegate(Activity activity) {
        super(activity);
        // The true flag marks the first item as selected at start; the other two start unselected.
        menuItems.add(new PowerMenuItem("\u6240\u6709\u6bd4\u8d5b", true));
        menuItems.add(new PowerMenuItem("\u5355\u573a\u6bd4\u8d5b", false));
        menuItems.add(new PowerMenuItem("\u79ef\u5206\u8d5b", false));
        powerMenu = PopupMenuUtils.createPowerMenu(getActivity(), menuItems, this::onMenuItemSelected);
    }

    private void onMenuItemSelected(int position, PowerMenuItem item) {
        // Selection is exclusive: picking position 2 leaves items 0 and 1 unselected and item 2
        // selected.
        for (int i = 0; i < menuItems.size(); i++) {
            if (position == i) {
                menuItems.get(i).setIsSelected(true);
                // The label is null until initView runs, so it is checked before use.
                if (changeDataView != null) {
                    changeDataView.setText(menuItems.get(i).getTitle());
                }
            }else {
                menuItems.get(i).setIsSelected(false);
            }
        }
        powerMenu.dismiss();
    }


    @Override
    public void initView(View view) {
        super.initView(view);
        chart = view.findViewById(R.id.history_record_chart);
        changeDataView = view.findViewById(R.id.history_record_chang_data_txt);
        changeDataView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (powerMenu.isShowing()) {
            powerMenu.dismiss();
        } else {
            // The drop-down is shifted horizontally by the negated pixel value of 35 dp and not
            // vertically.
            int xOff = -DensityUtils.dipToPx(getActivity(), 35.0F);
            powerMenu.showAsDropDown(v,xOff,0);
        }
    }

    public PowerMenu getPowerMenu() {
        return powerMenu;
    }
}
