package tv.telnevia.vs.enroll;

import android.app.Activity;

import com.billy.android.swipe.b.c_2;

public class EnrollSwipeHelper extends c_2 {
    public EnrollSwipeHelper(Activity act) {
        super(act);
    }

    /**
     * Clears V's translation before dropping the reference, and hides af with View.GONE (8).
     */
    @Override
    protected void j() {
        c();
        r = 0;
        if (Y != null) {
            q(4);
        }
        if (af != null) {
            af.setOnClickListener(null);
            af.setClickable(false);
            af.setFocusable(false);
            af.setVisibility(8);
        }
        if (V != null) {
            V.setTranslationX(0);
            V.setTranslationY(0);
            V = null;
        }
    }
}
