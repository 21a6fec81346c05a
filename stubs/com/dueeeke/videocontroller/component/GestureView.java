// Stand-in for DKVideoPlayer 3.2 (not served): a plain player view with the members this app calls; it plays nothing.
package com.dueeeke.videocontroller.component;

import android.content.Context;

import com.dueeeke.videoplayer.player.VideoView;

/** The seek/volume gesture overlay; only active while playing. */
public class GestureView extends StateView {
    public GestureView(Context context) {
        super(context, VideoView.STATE_PLAYING);
    }
}
