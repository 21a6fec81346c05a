// Stand-in for DKVideoPlayer 3.2 (not served): a plain player view with the members this app calls; it plays nothing.
package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.IControlComponent;

/** A component that is shown only in the play states it lists (all states when none are given). */
abstract class StateView extends FrameLayout implements IControlComponent {
    private final int[] shownStates;

    StateView(Context context, int... shownStates) {
        super(context);
        this.shownStates = shownStates;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPlayStateChanged(int playState) {
        boolean show = shownStates.length == 0;
        for (int state : shownStates) {
            show |= state == playState;
        }
        setVisibility(show ? VISIBLE : GONE);
    }
}
