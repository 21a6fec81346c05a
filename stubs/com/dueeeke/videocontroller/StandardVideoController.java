// Stand-in for DKVideoPlayer 3.2 (not served): a plain player view with the members this app calls; it plays nothing.
package com.dueeeke.videocontroller;

import android.content.Context;

import com.dueeeke.videoplayer.controller.BaseVideoController;

public class StandardVideoController extends BaseVideoController {
    private boolean mCanChangePosition = true;

    public StandardVideoController(Context context) {
        super(context);
    }

    public void setCanChangePosition(boolean canChangePosition) {
        mCanChangePosition = canChangePosition;
    }
}
