// Stand-in for DKVideoPlayer 3.2 (not served): a plain player view with the members this app calls; it plays nothing.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.BaseVideoController;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * The player view: it keeps the url, the controller and the listeners and reports its play
 * states. There is no decoder on this host: start() reads the url and plays (no frames) or fails.
 */
public class VideoView extends FrameLayout {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;

    private final List<OnStateChangeListener> mOnStateChangeListeners = new ArrayList<OnStateChangeListener>();
    private BaseVideoController mVideoController;
    private String mUrl;
    private int mCurrentPlayState = STATE_IDLE;

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoController(BaseVideoController mediaController) {
        if (mVideoController != null) {
            removeView(mVideoController);
        }
        mVideoController = mediaController;
        if (mediaController != null) {
            addView(mediaController, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            mediaController.setPlayState(mCurrentPlayState);
        }
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void addOnStateChangeListener(OnStateChangeListener listener) {
        mOnStateChangeListeners.add(listener);
    }

    public void start() {
        if (mCurrentPlayState == STATE_IDLE || mCurrentPlayState == STATE_ERROR) {
            setPlayState(STATE_PREPARING);
            // nothing decodes here: a video that can be read plays (showing no frames), else the play fails
            String url = mUrl;
            new Thread(() -> {
                boolean read;
                try (InputStream in = new URL(url).openStream()) {
                    read = in.read() != -1;
                } catch (Exception e) {
                    read = false;
                }
                int state = read ? STATE_PLAYING : STATE_ERROR;
                post(() -> {
                    if (mCurrentPlayState == STATE_PREPARING) setPlayState(state);
                });
            }).start();
        }
    }

    public void pause() {
        if (mCurrentPlayState == STATE_PLAYING) {
            setPlayState(STATE_PAUSED);
        }
    }

    public void resume() {
        if (mCurrentPlayState == STATE_PAUSED) {
            setPlayState(STATE_PLAYING);
        }
    }

    public void release() {
        if (mCurrentPlayState != STATE_IDLE) {
            // Only the state returns to idle, since there is no player to free; the real VideoView
            // also releases its decoder and surface here.
            setPlayState(STATE_IDLE);
        }
    }

    public boolean onBackPressed() {
        // Always false; the real VideoView returns true when its controller handles back, such as
        // leaving full screen.
        return false;
    }

    public int[] getVideoSize() {
        // Always {0, 0}, since nothing is decoded; the real view returns the video's width and
        // height.
        return new int[]{0, 0};
    }

    private void setPlayState(int playState) {
        mCurrentPlayState = playState;
        if (mVideoController != null) {
            mVideoController.setPlayState(playState);
        }
        for (OnStateChangeListener listener : new ArrayList<OnStateChangeListener>(mOnStateChangeListeners)) {
            listener.onPlayStateChanged(playState);
        }
    }

    public interface OnStateChangeListener {
        void onPlayerStateChanged(int playerState);

        void onPlayStateChanged(int playState);
    }

    public static class SimpleOnStateChangeListener implements OnStateChangeListener {
        @Override
        public void onPlayerStateChanged(int playerState) {
        }

        @Override
        public void onPlayStateChanged(int playState) {
        }
    }
}
