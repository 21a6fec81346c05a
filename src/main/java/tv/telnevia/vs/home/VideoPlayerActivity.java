/*
 * Plays one video whose URL, thumbnail and title come from Intent extras that start puts in.
 * initialView hides the base toolbar, stores the VideoView in the inherited player field and makes
 * the back and detail areas call onBackPressed. initialData builds a StandardVideoController with
 * preparing, complete, error, title, control and gesture components, then sets the URL and starts
 * playback. start and finish both apply spring_back_exit1 with no enter animation, so this screen
 * opens and closes the same way. Swipe-back is turned off in onCreate when its helper exists.
 */
package tv.telnevia.vs.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videocontroller.component.CompleteView;
import com.dueeeke.videocontroller.component.ErrorView;
import com.dueeeke.videocontroller.component.GestureView;
import com.dueeeke.videocontroller.component.PrepareView;
import com.dueeeke.videocontroller.component.TitleView;
import com.dueeeke.videocontroller.component.VodControlView;
import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.util.L;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BasePlayerActivity;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;

public class VideoPlayerActivity extends BasePlayerActivity {

    /**
     * When playback reaches the playing state, it logs the video's width and height from
     * getVideoSize. Player state changes are ignored.
     */
    private VideoView.OnStateChangeListener stateListener = new VideoView.SimpleOnStateChangeListener() {
        @Override
        public void onPlayerStateChanged(int playerState) {

        }

        @Override
        public void onPlayStateChanged(int playState) {
            if (playState == VideoView.STATE_PLAYING) {
                int[] size = player.getVideoSize();
                L.d("视频宽：" + size[0]);
                L.d("视频高：" + size[1]);
            }
        }
    };

    /**
     * The extra keys "url", "thumb" and "title" must match the ones initPlayer reads.
     */
    public static void start(Activity activity, String videoUrl, String thumb, String title) {
        Intent intent = new Intent(activity, VideoPlayerActivity.class);
        intent.putExtra("url", videoUrl);
        intent.putExtra("thumb", thumb);
        intent.putExtra("title", title);
        activity.startActivity(intent);
        // Enter animation 0 means no enter animation. Only the exit animation is set.
        activity.overridePendingTransition(0, R.anim.spring_back_exit1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The swipe-back helper comes from the base class and may be null, so swipe-back is turned
        // off only when the helper exists.
        if (mSwipeBackHelper != null)
            mSwipeBackHelper.setSwipeBackEnable(false);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.spring_back_exit1);
    }

    @Override
    protected void initialView() {
        super.initialView();
        // The base toolbar is hidden. It still gets the title in initPlayer.
        getToolbar().setVisibility(View.GONE);
        player = (VideoView) findViewById(R.id.video_player);
        findViewById(R.id.btn_back).setOnClickListener(v -> onBackClick(v));
        findViewById(R.id.lyt_detail).setOnClickListener(v -> onDetailClick(v));
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    /**
     * The detail area does the same as the back button.
     */
    private void onDetailClick(View v) {
        onBackPressed();
    }

    @Override
    protected void initialData() {
        initPlayer();
    }

    private void initPlayer() {
        Intent intent = getIntent();
        // Nothing is built or played when there is no intent.
        if (intent != null) {
            StandardVideoController videoController = new StandardVideoController(this);
            // The controller does not rotate the player when the device orientation changes.
            videoController.setEnableOrientation(false);
            PrepareView prepareView = new PrepareView(this);//准备播放界面
            ImageView thumb = prepareView.findViewById(R.id.thumb);
            //设置地址
            String playerUrl = intent.getStringExtra("url");
            String thumbUrl = intent.getStringExtra("thumb");
            //加载封面图
            ImageLoader2.loadImage(this, thumbUrl, R.color.transparent_88, R.color.transparent_88, thumb);
            videoController.addControlComponent(prepareView);
            videoController.addControlComponent(new CompleteView(this)); //自动完成播放界面
            videoController.addControlComponent(new ErrorView(this)); //错误界面
            TitleView titleView = new TitleView(this);
            videoController.addControlComponent(titleView); //标题
            videoController.addControlComponent(new VodControlView(this)); //点播控制条
            videoController.addControlComponent(new GestureView(this)); //滑动控制视图

            // Lets the user seek by dragging.
            videoController.setCanChangePosition(true); //设置视频可以拖动

            String tl = intent.getStringExtra("title");
            titleView.setTitle(tl);

            getToolbar().getMiddleTitle().setText(tl);

            // The controller and URL are set before start, so playback begins with these
            // components attached.
            player.setVideoController(videoController); //设置控制器
            // 设置播放地址
            player.setUrl(playerUrl);
            player.addOnStateChangeListener(stateListener);
            // 播放
            player.start();
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_palyer;
    }
}
