/*
 * Reuses the AvatarDefaultAdapter binding with the square enroll avatar item layout.
 */
package tv.telnevia.vs.team.adapter;

import tv.telnevia.vs.R;

public class SquareEnrollAvatarAdapter extends AvatarDefaultAdapter{

    public SquareEnrollAvatarAdapter() {
        super(R.layout.item_square_enroll_avatar);
    }
}
