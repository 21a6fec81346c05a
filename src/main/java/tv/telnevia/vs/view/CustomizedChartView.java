/*
 * A chart card built from an inflated layout, with a title taken from a layout attribute, a
 * LineChart, an extra-info area and a sort button that opens a dropdown menu. The constructor
 * reads the attribute before inflating, because initViews applies chartName to the title view.
 * Clicking the sort button builds the menu on first use from the list given to setPopMenuData and
 * swaps the button's icon to a close icon. The menu's dismiss listener swaps the icon back.
 * Picking an entry marks it selected, closes the menu and copies its title onto the button.
 */
package tv.telnevia.vs.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.mikephil.charting.charts.LineChart;
import com.skydoves.powermenu.PowerMenu;
import com.skydoves.powermenu.PowerMenuItem;

import java.util.ArrayList;

import tv.telnevia.vs.R;
import tv.telnevia.vs.utils.PopupMenuUtils;

public class CustomizedChartView extends RelativeLayout {
    private TextView nameText;
    private LineChart chart;
    private LinearLayout extraInfoLayout;
    private TextView sortButton;
    private PowerMenu popMenu;
    private String chartName;
    private ArrayList<String> popMenuData;


    /**
     * Must be called before the first click for the menu to appear; the menu is built once, so
     * changing the list afterwards does not change its entries.
     */
    public void setPopMenuData(@NonNull ArrayList<String> data) {
        this.popMenuData = data;
    }

    public CustomizedChartView(Context context) {
        this(context, null);
    }

    public CustomizedChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomizedChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public CustomizedChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs);
        initViews();
    }

    private void readAttributes(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Index 0 is the first attribute of the CustomizedChartView styleable; if it is absent,
        // chartName stays null and the title from the layout is left as is.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomizedChartView);
        if (typedArray != null) {
            chartName = typedArray.getString(0);
        }
        typedArray.recycle();
    }

    private void initViews() {
        inflate(getContext(), R.layout.layout_base_chart, this);
        chart = findViewById(R.id.record_chart);
        nameText = findViewById(R.id.txt_chart_name);
        sortButton = findViewById(R.id.chart_data_sorts);
        extraInfoLayout = findViewById(R.id.lyt_chart_extra_info);
        sortButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopMenu();
            }
        });
        if (!TextUtils.isEmpty(chartName)) {
            nameText.setText(chartName);
        }
    }

    private void showPopMenu() {
        // With no data or an empty list, clicks do nothing.
        if (popMenuData != null && popMenuData.size() != 0) {
            if (popMenu == null) {
                createPopMenu();
            }
            // Dismissing fires resetSortIcon through the dismiss listener, so the close icon has
            // to be set after this step to stay visible.
            if (popMenu.isShowing()) {
                popMenu.dismiss();
            }
            sortButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_menu_close, 0);
            // Offsets are in pixels: 20 to the left and half the button's height down from the
            // anchor.
            popMenu.showAsDropDown(sortButton, -20, sortButton.getHeight() / 2);
        }
    }

    private void createPopMenu() {
        ArrayList<PowerMenuItem> items = new ArrayList<>();
        for (int i = 0; i < popMenuData.size(); i++) {
            String name = popMenuData.get(i);
            // Only the first entry starts selected.
            if (i == 0) {
                items.add(new PowerMenuItem(name, true));
            } else {
                items.add(new PowerMenuItem(name, false));
            }
        }
        popMenu = PopupMenuUtils.createPowerMenu(getContext(), items, (position, item) -> selectMenuItem(position, item));
        popMenu.setOnDismissedListener(() -> resetSortIcon());
    }

    private void selectMenuItem(int position, PowerMenuItem item) {
        // The dismiss here also fires resetSortIcon, which restores the spanner icon.
        popMenu.setSelectedPosition(position);
        popMenu.dismiss();
        sortButton.setText(item.getTitle());
    }

    private void resetSortIcon() {
        if (sortButton != null) {
            sortButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_spanner_more, 0);
        }
    }


    public void onReset() {

    }
}
