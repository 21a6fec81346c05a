/*
 * Plays short effects and a looping track from one SoundPool, and plays feedback sounds from a
 * second pool as soon as they finish loading; it also runs vibration patterns, all through one
 * shared instance. Effects must be registered with loadSound before play, playWithVolume or
 * playLoop can find them, and the muted flag only stops new sounds from starting. One-shot stream
 * ids are collected for stopAll, while the loop's stream is tracked on its own for stopLoop.
 */
package tv.telnevia.vs.common.utils;

import android.content.Context;
import android.media.SoundPool;
import android.os.Vibrator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.telnevia.vs.App;

public class SoundPlayer {

    /**
     * Called from the feedback pool's load callback right after the loaded sample is told to play,
     * not when playback ends.
     */
    private PlayCompleteListener playCompleteListener;
    private boolean muted = false;
    /**
     * Calling loadSound again for the same resource replaces the stored sample id.
     */
    private HashMap<Integer, Integer> soundIdMap = new HashMap<>(); // <raw resId, sound id>
    /**
     * Each stream id is stored once, and stopAll walks this list.
     */
    private List<Integer> activeStreamIds = new ArrayList<>();
    /**
     * Zero means no loop has been started yet, and stopLoop checks for it.
     */
    private int currentMusicStreamId = 0;
    private SoundPool soundPool; // 音乐池
    private SoundPool feedbackPool;// 设置通知池
    private SoundPlayer() {
        soundPool = new SoundPool.Builder().setMaxStreams(16).build();
        // Only the feedback pool gets a load listener, so loading a sample there leads straight to
        // playing it.
        feedbackPool = new SoundPool.Builder().setMaxStreams(16).build();
        feedbackPool.setOnLoadCompleteListener(new LoadCompleteListener());
    }

    public void setPlayCompleteListener(PlayCompleteListener listener) {
        playCompleteListener = listener;
    }

    public static SoundPlayer getInstance() {
        return SoundPlayer.SingletonHolder.INSTANCE;
    }

    /**
     * The instance is built when this holder class is first initialised, which happens on the
     * first getInstance call.
     */
    private static class SingletonHolder {
        private static SoundPlayer INSTANCE = new SoundPlayer();
    }

    public void loadSound(Context context, int resId) {
        // SoundPool loads asynchronously, but the returned id is stored at once under the raw
        // resource id that callers later pass to play.
        int soundId = soundPool.load(context, resId, 1);
        soundIdMap.put(resId, soundId);
    }

    public void setMuted(boolean isMuted) {
        muted = isMuted;
    }

    public void play(Context context, int resId) {
        play(resId);
    }

    public void play(int resId) {
        if (muted) {
            return;
        }
        Integer soundId = soundIdMap.get(resId);
        if (soundId == null) {
            return;
        }
        // Full volume on both channels, priority 16, no repeat, normal rate.
        Integer streamId = soundPool.play(soundId, 1f, 1f, 16, 0, 1f);
        if (!activeStreamIds.contains(streamId)) {
            activeStreamIds.add(streamId);
        }
    }
    /**
     * left and right are per-channel volumes passed straight to SoundPool, which expects values
     * from 0 to 1.
     */
    public void playWithVolume(int resId,float left,float right) {
        if (muted) {
            return;
        }
        Integer soundId = soundIdMap.get(resId);
        if (soundId == null) {
            return;
        }
        Integer streamId = soundPool.play(soundId, left, right, 16, 0, 1f);
        if (!activeStreamIds.contains(streamId)) {
            activeStreamIds.add(streamId);
        }
    }

    public void stopAll() {
        if (activeStreamIds == null) {
            return;
        }
        int len = activeStreamIds.size();
        for (int i = 0; i < len; i++) {
            soundPool.stop(activeStreamIds.get(i));
        }
    }

    public void playLoop(int resId) {
        if (muted) {
            return;
        }
        Integer soundId = soundIdMap.get(resId);
        if (soundId == null) {
            return;
        }
        LogUtils.d("jdoe", "playMusicLoop soundId=" + soundId);
        // Loop -1 repeats until stopped, and its stream id overwrites any earlier loop's, so
        // stopLoop can only stop the latest one.
        currentMusicStreamId = soundPool.play(soundId, 0.7f, 0.7f, 16, -1, 1f);
    }

    public void stopLoop() {
        // Stops even while muted, so a loop started before muting does not keep playing.
        if (currentMusicStreamId == 0) {
            return;
        }
        soundPool.stop(currentMusicStreamId);
    }

    public void loadFeedbackSound(Context context, int resId) {
        if (feedbackPool != null) {
            feedbackPool.load(context, resId, 1);
        }
    }

    private final class LoadCompleteListener implements SoundPool.OnLoadCompleteListener {
        @Override
        public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
            // Feedback samples play at 40% volume once loading finishes, whatever the status
            // value.
            feedbackPool.play(sampleId, 0.4f, 0.4f, 16, 0, 1f);
            if (playCompleteListener != null) {
                playCompleteListener.onPlayComplete();
            }
        }
    }

    public interface PlayCompleteListener {
        default void onPlayComplete() {
        }
    }

    public void vibrateLong() {
        Vibrator vibrator = (Vibrator) App.getAppContext().getSystemService(Context.VIBRATOR_SERVICE);
        // For example: wait 100 ms, vibrate 400 ms, pause 100 ms, vibrate 400 ms, about one second
        // in all.
        long[] pattern = {100, 400, 100, 400}; // 停止 开启 停止 开启
        vibrator.vibrate(pattern, -1); // -1 表示不重复
    }

    public void vibrateShort() {
        Vibrator vibrator = (Vibrator) App.getAppContext().getSystemService(Context.VIBRATOR_SERVICE);
        long[] pattern = {200, 200};
        vibrator.vibrate(pattern, -1);
    }

    public void releaseAll() {
        stopAll();
        // Only samples loaded through loadSound are unloaded; feedback samples stay in their own
        // pool.
        for (Map.Entry<Integer, Integer> entry : soundIdMap.entrySet()) {
            int soundId = entry.getValue();
            soundPool.unload(soundId);
        }
    }

    public void reset() {
        releaseAll();
        // Once the map is cleared, every effect must be loaded again before play can find it.
        soundIdMap.clear();
    }

}
