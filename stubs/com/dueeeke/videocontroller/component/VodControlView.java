// Stand-in for DKVideoPlayer 3.2 (not served): a plain player view with the members this app calls; it plays nothing.
package com.dueeeke.videocontroller.component;

import android.content.Context;

import com.dueeeke.videoplayer.player.VideoView;

/** The play/pause bar; shown while playing or paused. */
public class VodControlView extends StateView {
    public VodControlView(Context context) {
        super(context, VideoView.STATE_PLAYING, VideoView.STATE_PAUSED);
    }
}
