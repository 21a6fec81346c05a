// Stand-in for DKVideoPlayer 3.2 (not served): a plain player view with the members this app calls; it plays nothing.
package com.dueeeke.videocontroller.component;

import android.content.Context;

public class CompleteView extends StateView {
    private static final int STATE_PLAYBACK_COMPLETED = 5;

    public CompleteView(Context context) {
        super(context, STATE_PLAYBACK_COMPLETED);
    }
}
