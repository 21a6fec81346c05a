/*
 * Reuses AvatarDefaultAdapter's binding with the item_team_enroll_detail row layout.
 */
package tv.telnevia.vs.team.adapter;

import tv.telnevia.vs.R;

public class TeamEnrollDetailAdapter extends AvatarDefaultAdapter {
    public TeamEnrollDetailAdapter() {
        super(R.layout.item_team_enroll_detail);
    }
}
