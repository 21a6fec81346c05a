// Stand-in for DKVideoPlayer 3.2 (not served): a plain player view with the members this app calls; it plays nothing.
package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.dueeeke.videoplayer.player.VideoView;

public class ErrorView extends StateView {
    public ErrorView(Context context) {
        super(context, VideoView.STATE_ERROR);
        TextView message = new TextView(context);
        message.setText("视频播放异常");
        message.setTextColor(Color.WHITE);
        addView(message, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
