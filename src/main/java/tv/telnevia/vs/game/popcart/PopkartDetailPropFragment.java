/*
 * Shows four title/value pairs from the prop bean that the detail activity passes in its arguments
 * under "params". The views are looked up in initialView, and initialData then fills them from the
 * first four skill-info entries.
 */
package tv.telnevia.vs.game.popcart;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseFragment;
import tv.telnevia.vs.data.GameResultBean;

public class PopkartDetailPropFragment extends BaseFragment {
    private TextView titleView0, valueView0;
    private TextView titleView1, valueView1;
    private TextView titleView2, valueView2;
    private TextView titleView3, valueView3;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_data_detail_prop, container, false);
    }

    @Override
    protected void initialView(View view) {
        titleView0 = view.findViewById(R.id.tv_info0);
        valueView0 = view.findViewById(R.id.tv_info0_value);
        titleView1 = view.findViewById(R.id.tv_info1);
        valueView1 = view.findViewById(R.id.tv_info1_value);
        titleView2 = view.findViewById(R.id.tv_info2);
        valueView2 = view.findViewById(R.id.tv_info2_value);
        titleView3 = view.findViewById(R.id.tv_info3);
        valueView3 = view.findViewById(R.id.tv_info3_value);
    }

    @Override
    protected void initialData() {
        Bundle bundle = getArguments();
        // Missing arguments or a missing bean leave all eight labels with their layout defaults.
        GameResultBean.PropBean params = bundle != null ? bundle.getParcelable("params") : null;
        if (params != null) {
            // At least four info entries are required. With three or fewer nothing is set, and
            // entries after index 3 are ignored.
            if (params.getSkillData() != null && params.getSkillData().getInfo() != null && params.getSkillData().getInfo().size() > 3) {
                // Entry i feeds titleView i and valueView i, for i from 0 to 3.
                titleView0.setText(params.getSkillData().getInfo().get(0).getTitle());
                valueView0.setText(params.getSkillData().getInfo().get(0).getValue());
                titleView1.setText(params.getSkillData().getInfo().get(1).getTitle());
                valueView1.setText(params.getSkillData().getInfo().get(1).getValue());
                titleView2.setText(params.getSkillData().getInfo().get(2).getTitle());
                valueView2.setText(params.getSkillData().getInfo().get(2).getValue());
                titleView3.setText(params.getSkillData().getInfo().get(3).getTitle());
                valueView3.setText(params.getSkillData().getInfo().get(3).getValue());
            }
        }
    }
}
