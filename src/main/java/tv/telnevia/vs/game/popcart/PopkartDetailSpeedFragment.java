/*
 * Shows a speed-race result breakdown. The layout is inflated, initialView caches 34 TextViews,
 * and initialData fills them from a GameResultBean.SpeedBean passed as the "params" Parcelable
 * argument. The data falls into three fixed groups of rows: three time rows with title and value,
 * six skill rows with title, count and unit, and five game rows with title and value. Each group
 * is filled whole, and only when its list is long enough; otherwise its views keep whatever the
 * layout shows. initialData uses the fields that initialView assigns, so it must run after it.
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

public class PopkartDetailSpeedFragment extends BaseFragment {

    /**
     * The index suffix on each field is the position in the matching SpeedBean list, so timeTitle1
     * and timeValue1 show entry 1 of the time list.
     */
    private TextView timeTitle0;
    private TextView timeValue0;
    private TextView timeTitle1;
    private TextView timeValue1;
    private TextView timeTitle2;
    private TextView timeValue2;
    private TextView skillTitle0;
    private TextView skillCount0;
    private TextView skillUnit0;
    private TextView skillTitle1;
    private TextView skillCount1;
    private TextView skillUnit1;
    private TextView skillTitle2;
    private TextView skillCount2;
    private TextView skillUnit2;
    private TextView skillTitle3;
    private TextView skillCount3;
    private TextView skillUnit3;
    private TextView skillTitle4;
    private TextView skillCount4;
    private TextView skillUnit4;
    private TextView skillTitle5;
    private TextView skillCount5;
    private TextView skillUnit5;
    private TextView gameTitle0;
    private TextView gameValue0;
    private TextView gameTitle1;
    private TextView gameValue1;
    private TextView gameTitle2;
    private TextView gameValue2;
    private TextView gameTitle3;
    private TextView gameValue3;
    private TextView gameTitle4;
    private TextView gameValue4;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to container
        // itself; passing container still lets the root layout parameters be resolved against it.
        return inflater.inflate(R.layout.fragment_data_detail_speed, container, false);
    }

    @Override
    protected void initialView(View view) {
        // Each id must exist in fragment_data_detail_speed; a missing id leaves its field null,
        // and initialData would then throw when it sets that field's text.
        timeTitle0 = (TextView) view.findViewById(R.id.tv_timeinfo0);
        timeValue0 = (TextView) view.findViewById(R.id.tv_timeinfo_value0);
        timeTitle1 = (TextView) view.findViewById(R.id.tv_timeinfo1);
        timeValue1 = (TextView) view.findViewById(R.id.tv_timeinfo_value1);
        timeTitle2 = (TextView) view.findViewById(R.id.tv_timeinfo2);
        timeValue2 = (TextView) view.findViewById(R.id.tv_timeinfo_value2);
        skillTitle0 = (TextView) view.findViewById(R.id.tv0);
        skillCount0 = (TextView) view.findViewById(R.id.tv0_count);
        skillUnit0 = (TextView) view.findViewById(R.id.tv0_unit);
        skillTitle1 = (TextView) view.findViewById(R.id.tv1);
        skillCount1 = (TextView) view.findViewById(R.id.tv1_count);
        skillUnit1 = (TextView) view.findViewById(R.id.tv1_unit);
        skillTitle2 = (TextView) view.findViewById(R.id.tv2);
        skillCount2 = (TextView) view.findViewById(R.id.tv2_count);
        skillUnit2 = (TextView) view.findViewById(R.id.tv2_unit);
        skillTitle3 = (TextView) view.findViewById(R.id.tv3);
        skillCount3 = (TextView) view.findViewById(R.id.tv3_count);
        skillUnit3 = (TextView) view.findViewById(R.id.tv3_unit);
        skillTitle4 = (TextView) view.findViewById(R.id.tv4);
        skillCount4 = (TextView) view.findViewById(R.id.tv4_count);
        skillUnit4 = (TextView) view.findViewById(R.id.tv4_unit);
        skillTitle5 = (TextView) view.findViewById(R.id.tv5);
        skillCount5 = (TextView) view.findViewById(R.id.tv5_count);
        skillUnit5 = (TextView) view.findViewById(R.id.tv5_unit);
        gameTitle0 = (TextView) view.findViewById(R.id.tv_data0);
        gameValue0 = (TextView) view.findViewById(R.id.tv_data0_value);
        gameTitle1 = (TextView) view.findViewById(R.id.tv_data1);
        gameValue1 = (TextView) view.findViewById(R.id.tv_data1_value);
        gameTitle2 = (TextView) view.findViewById(R.id.tv_data2);
        gameValue2 = (TextView) view.findViewById(R.id.tv_data2_value);
        gameTitle3 = (TextView) view.findViewById(R.id.tv_data3);
        gameValue3 = (TextView) view.findViewById(R.id.tv_data3_value);
        gameTitle4 = (TextView) view.findViewById(R.id.tv_data4);
        gameValue4 = (TextView) view.findViewById(R.id.tv_data4_value);
    }

    @Override
    protected void initialData() {
        // With no arguments, params stays null and the method returns before touching any view.
        Bundle mBundle = getArguments();
        GameResultBean.SpeedBean params = null;
        if (mBundle != null) {
            // A missing "params" entry yields null here, which also ends the method early.
            params = mBundle.getParcelable("params");
        }
        if (params == null) {
            return;
        }
        // size() > 2 means at least three entries. With two entries, for example, the whole time
        // group is skipped rather than partly filled, and entries after index 2 are never shown.
        if (params.getSpeeTimeInfo() != null && params.getSpeeTimeInfo().size() > 2) {
            timeTitle0.setText(params.getSpeeTimeInfo().get(0).getTitle());
            // Appending an empty string turns the value into text, so setText receives a
            // CharSequence.
            timeValue0.setText(params.getSpeeTimeInfo().get(0).getValue() + "");
            timeTitle1.setText(params.getSpeeTimeInfo().get(1).getTitle());
            timeValue1.setText(params.getSpeeTimeInfo().get(1).getValue() + "");
            timeTitle2.setText(params.getSpeeTimeInfo().get(2).getTitle());
            timeValue2.setText(params.getSpeeTimeInfo().get(2).getValue() + "");
        }
        // The skill group needs at least six entries (size() > 5). Each entry supplies a title, a
        // value shown as the count, and a type shown as the unit.
        if (params.getSkillData() != null && params.getSkillData().size() > 5) {
            skillTitle0.setText(params.getSkillData().get(0).getTitle());
            skillCount0.setText(params.getSkillData().get(0).getValue() + "");
            skillUnit0.setText(params.getSkillData().get(0).getType());
            skillTitle1.setText(params.getSkillData().get(1).getTitle());
            skillCount1.setText(params.getSkillData().get(1).getValue() + "");
            skillUnit1.setText(params.getSkillData().get(1).getType());
            skillTitle2.setText(params.getSkillData().get(2).getTitle());
            skillCount2.setText(params.getSkillData().get(2).getValue() + "");
            skillUnit2.setText(params.getSkillData().get(2).getType());
            skillTitle3.setText(params.getSkillData().get(3).getTitle());
            skillCount3.setText(params.getSkillData().get(3).getValue() + "");
            skillUnit3.setText(params.getSkillData().get(3).getType());
            skillTitle4.setText(params.getSkillData().get(4).getTitle());
            skillCount4.setText(params.getSkillData().get(4).getValue() + "");
            skillUnit4.setText(params.getSkillData().get(4).getType());
            skillTitle5.setText(params.getSkillData().get(5).getTitle());
            skillCount5.setText(params.getSkillData().get(5).getValue() + "");
            skillUnit5.setText(params.getSkillData().get(5).getType());
        }
        // The game group needs at least five entries (size() > 4); with fewer, all five rows stay
        // untouched.
        if (params.getGameData() != null && params.getGameData().size() > 4) {
            gameTitle0.setText(params.getGameData().get(0).getTitle());
            gameValue0.setText(params.getGameData().get(0).getValue() + "");
            gameTitle1.setText(params.getGameData().get(1).getTitle());
            gameValue1.setText(params.getGameData().get(1).getValue() + "");
            gameTitle2.setText(params.getGameData().get(2).getTitle());
            gameValue2.setText(params.getGameData().get(2).getValue() + "");
            gameTitle3.setText(params.getGameData().get(3).getTitle());
            gameValue3.setText(params.getGameData().get(3).getValue() + "");
            gameTitle4.setText(params.getGameData().get(4).getTitle());
            gameValue4.setText(params.getGameData().get(4).getValue() + "");
        }
    }
}
