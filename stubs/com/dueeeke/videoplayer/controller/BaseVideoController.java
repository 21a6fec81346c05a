// Stand-in for DKVideoPlayer 3.2 (not served): a plain player view with the members this app calls; it plays nothing.
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/** Holds the control components over the video and passes play states on to them. */
public abstract class BaseVideoController extends FrameLayout {
    private final List<IControlComponent> mControlComponents = new ArrayList<IControlComponent>();
    protected boolean mEnableOrientation;

    public BaseVideoController(Context context) {
        super(context);
    }

    public void addControlComponent(IControlComponent... component) {
        for (IControlComponent item : component) {
            mControlComponents.add(item);
            addView(item.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setEnableOrientation(boolean enableOrientation) {
        mEnableOrientation = enableOrientation;
    }

    public void setPlayState(int playState) {
        for (IControlComponent component : mControlComponents) {
            component.onPlayStateChanged(playState);
        }
    }
}
