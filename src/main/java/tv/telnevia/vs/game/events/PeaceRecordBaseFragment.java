/*
 * Record pages that can be told which year to display.
 */
package tv.telnevia.vs.game.events;

import tv.telnevia.vs.common.BaseFragment;

public abstract class PeaceRecordBaseFragment extends BaseFragment {
    public abstract void setYear(int year);
}
