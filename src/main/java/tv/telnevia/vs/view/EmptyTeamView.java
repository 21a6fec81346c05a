/*
 * An EmptyView that inflates the team empty-state layout instead of the default one; EmptyView's
 * constructor calls inflateLayout and binds iv_empty, tv_empty and btn_empty from it, so this
 * layout needs those ids for the setters to work.
 */
package tv.telnevia.vs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import tv.telnevia.vs.R;

public class EmptyTeamView extends EmptyView{
    public EmptyTeamView(Context context) {
        super(context);
    }

    public EmptyTeamView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyTeamView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected View inflateLayout(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.layout_empty_team, this);
    }
}
