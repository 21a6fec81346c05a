/*
 * Binds six stat text views of the team panel (integral, bonus, crowns, probability, kill and KD)
 * from the view handed to initView; nothing in this class writes to them.
 */
package tv.telnevia.vs.team.panel;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.LifecycleListener;

public class TeamStatsDelegate extends LifecycleListener {
    private TextView integralText;
    private TextView bonusText;
    private TextView crownsText;
    private TextView probabilityText;
    private TextView killText;
    private TextView kdText;

    public TeamStatsDelegate(Activity activity) {
        super(activity);
    }

    @Override
    public void initView(View view) {
        // Lookups happen in the given view, so an id missing from it leaves that field null.
        super.initView(view);
        integralText = view.findViewById(R.id.integral_txt);
        bonusText = view.findViewById(R.id.bonus_txt);
        crownsText = view.findViewById(R.id.crowns_txt);
        probabilityText = view.findViewById(R.id.probability_txt);
        killText = view.findViewById(R.id.kill_txt);
        kdText = view.findViewById(R.id.kd_txt);
    }
}
