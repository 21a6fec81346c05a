/*
 * Activity base that ties a subclass-assigned video player to the activity lifecycle. The player
 * resumes in onResume, pauses in onPause and is released in onDestroy, and each step is skipped
 * while player is null. Back presses go to the player first, and the home menu item finishes the
 * activity.
 */
package tv.telnevia.vs.common;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;

import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.player.VideoViewManager;

import tv.telnevia.vs.R;

/**
 * 播放页基类，跟随页面生命周期管理播放器
 *
 * @param <T> 播放器类型
 */
public class BasePlayerActivity<T extends VideoView> extends BaseUIActivity {
    /**
     * Set by subclasses. If it stays null, the lifecycle hooks below do nothing.
     */
    protected T player;

    protected VideoViewManager getVideoViewManager() {
        // Returns the library's shared VideoViewManager instance.
        return VideoViewManager.instance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected void setActionBarTitle(String title) {
        final ActionBar ab = getSupportActionBar();

        if (ab != null) {
            ab.setTitle(title);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Finishing does not consume the item; the superclass handler's result is still returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) {
            player.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            player.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
        }
    }

    @Override
    public void onBackPressed() {
        // If the player reports that it handled back, the activity stays open.
        if (player != null && player.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }


    protected int getTitleResId() {
        return R.string.app_name;
    }

    protected boolean isHomeButtonEnabled() {
        return true;
    }
}
