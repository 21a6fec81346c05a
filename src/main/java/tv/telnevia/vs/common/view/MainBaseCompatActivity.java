/*
 * Shows a voice-channel bar across the top of screens and keeps it in step with voice and login
 * events delivered by EventBus. Subclasses call initialView to bind the bar's views. Channel
 * events then flow through onEventMainThread and handleChannelEvent into onJoinedVoiceChannel or
 * onLeaveVoiceChannel, with channelId as the shared record of which channel the bar shows. It also
 * forwards lifecycle calls to an optional DelegateManager and MobclickAgent, and lets only one
 * activity launch through until the next resume or result. On destroy it clears main-thread
 * Handler fields and unregisters from EventBus.
 */
package tv.telnevia.vs.common.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.umeng.analytics.MobclickAgent;
import com.youme.voiceengine.api;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.VoiceManager;
import tv.telnevia.vs.api.model.MKUser;
import tv.telnevia.vs.api.model.team.TeamItemBean;
import tv.telnevia.vs.common.DelegateManager;
import tv.telnevia.vs.common.utils.AppLifecycleHelper;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.youme.ChannelEvent;
import tv.telnevia.vs.login.account.LoginManager;
import tv.telnevia.vs.team.TeamDetailActivity;
import tv.telnevia.vs.vshome.dialog.VoiceChannelDialog;

/**
 * activity的基类
 *
 */
public class MainBaseCompatActivity extends AppCompatActivity implements Handler.Callback {

    /**
     * Created lazily by getDelegateManager; while it is null the lifecycle methods skip
     * forwarding.
     */
    protected DelegateManager delegateManager;

    private View extraToolbar;
    private TextView extraText;
    private View drawerExtraBar;
    private View fixHeightBar;
    private View sideFixHeight;
    private View statusBarPanel;
    protected VoiceManager voiceManager;
    private LottieAnimationView waveAnimation;

    /**
     * Launch gate: true lets the next startActivityForResult through; onResume and
     * onActivityResult set it back to true.
     */
    private boolean canStartActivity = true;

    /**
     * Id of the channel the bar is showing; empty means no bar. Set by showVoiceChannelView and
     * type 18, cleared on leave and on logout events.
     */
    private String channelId="";

    /**
     * Must run after setContentView and before any channel event reaches onJoinedVoiceChannel or
     * onLeaveVoiceChannel, which use extraText and waveAnimation without null checks; extraText is
     * looked up inside extraToolbar, so the layout needs ly_toolbar_extra.
     */
    protected void initialView() {
        extraToolbar = findViewById(R.id.ly_toolbar_extra);
        waveAnimation = findViewById(R.id.lav_wave);
        extraText = extraToolbar.findViewById(R.id.tv_extra);
        fixHeightBar = findViewById(R.id.fix_height_bar);
        sideFixHeight=findViewById(R.id.side_fix_height);
        statusBarPanel = findViewById(R.id.panel_status_bar);
        drawerExtraBar=findViewById(R.id.drawer_extra_bar);
    }

    protected void initialData() {
    }

    protected void initialEvent() {
    }


    public DelegateManager getDelegateManager(){
        if(delegateManager==null){
            delegateManager = new DelegateManager();
        }

        return delegateManager;
    }


    @Override
    protected void onStart() {
        super.onStart();
        if(delegateManager!=null){
            delegateManager.onStart();
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        if(delegateManager!=null){
            delegateManager.onStop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reopens the launch gate whenever this activity comes back to the front, such as after a
        // launched screen closes.
        canStartActivity = true;
        MobclickAgent.onResume(this);
        if(delegateManager!=null){
            delegateManager.onResume();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        if(delegateManager!=null){
            delegateManager.onPause();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        canStartActivity = true;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        // Only the first launch after a resume or result passes; later calls while the gate is
        // closed are dropped with no error. If super throws, the gate reopens so later launches
        // still work, and the exception is rethrown.
        if(canStartActivity){
            canStartActivity=false;
            try {
                super.startActivityForResult(intent, requestCode, options);
            } catch (RuntimeException e) {
                canStartActivity = true;
                throw e;
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         // Paired with unregisterEventBus in onDestroy, so events arrive for the whole life of the
         // activity, even while it is stopped.
         registerEventBus();
    }

    @Override
    protected void onDestroy() {
        // Pending Handler messages and the EventBus subscription are released before
        // super.onDestroy, so nothing queued runs against the destroyed activity.
        AppLifecycleHelper.release();
        releaseHandlers();
        unregisterEventBus();

        if(delegateManager!=null){
            delegateManager.onDestroy();
            delegateManager.clear();
        }
        super.onDestroy();
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // AppLifecycleHelper receives the result first, then the default handling runs.
        AppLifecycleHelper.onRequestPermissionsResult(requestCode,permissions,grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 用EventBus进行管理的事件，按各个type来进行逻辑区分
     * @param msg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> msg) {
        // Types EVENTBUS_NOT_LOGGED_IN_YET, EVENT_BUS_LOGOUT_SUCCESS and EVENTBUS_INVALID_LOGIN leave the channel. Speaker and microphone are muted at once, and the
        // channel itself is left 500 ms later.
        switch (msg.getType()){
            case EventBusKey.EVENTBUS_NOT_LOGGED_IN_YET:
            case EventBusKey.EVENT_BUS_LOGOUT_SUCCESS:
            case EventBusKey.EVENTBUS_INVALID_LOGIN:
                // The channelId check makes repeated logout events harmless: only the first one,
                // while a channel is set, hides the bar and schedules leaveChannel.
                if(!TextUtils.isEmpty(channelId)){
                    channelId="";
                    onLeaveVoiceChannel();
                    //静音后延迟离开频道
                    api.setSpeakerMute(true);
                    api.setMicrophoneMute(true);
                    App.postDelayed(()->{
                        releaseVoiceManager();
                    },500);
                }
                break;
            case EventBusKey.EVENTBUS_YOUME_CHANNEL_EVENT:
                //用户已登录情况下才能处理语音事件
                if(LoginManager.isLogin()){
                    // A null payload reaches handleChannelEvent, which ignores it.
                    handleChannelEvent((ChannelEvent) msg.getData());
                }
                break;
            default:
                break;
        }
    }

    private void handleChannelEvent(@Nullable ChannelEvent event) {
        if(event!=null){
            // The param's string form is compared with the logged-in user's uid in types 18 and
            // 19.
            String data=event.getParam().toString();
            switch (event.getType()){
                case 2:
                    Log.d("onEventMainThread"," YOUME_EVENT_JOIN_OK:");
                    // For this type the channel id is read from VoiceManager, not from the event.
                    showVoiceChannelView();

                    break;
                case 19:
                    MKUser user=LoginManager.getUser();
                    // Continues only when the param matches the current user's uid or no user is
                    // logged in; it then falls into type 4 and on into type 5.
                    if (user!=null && !data.equals(user.getUid()+"")) break;
                case 4:
                    // With no break, type 4 continues into type 5, which clears a still-set
                    // channelId. Example: channelId "7" and event channel "9" fail this check, but
                    // type 5 still hides the bar.
                    if(event.getChannelId().equals(channelId)){
                        channelId="";
                        onLeaveVoiceChannel();
                    }

                case 5:
                    if(!TextUtils.isEmpty(channelId)){
                        channelId="";
                        onLeaveVoiceChannel();
                    }
                    break;
                case 18:
                    MKUser mkUser= LoginManager.getUser();
                    // Example: uid 1001 and param "1001" set channelId to the event's channel and
                    // show the bar; any other param is ignored.
                    if (!TextUtils.isEmpty(data) && mkUser!=null && data.equals(mkUser.getUid()+"")) {
                        channelId=event.getChannelId();
                        onJoinedVoiceChannel();
                    }
                    break;
            }
        }
    }

    /**
     * Makes the bar and its spacer views visible, then sets the label and click target. Expects
     * voiceManager to have been set by showVoiceChannelView.
     */
    protected void onJoinedVoiceChannel() {
        //显示上方频道条
        if(extraToolbar!=null && extraToolbar.getVisibility()== View.GONE){
            extraToolbar.setVisibility(View.VISIBLE);
        }
        if (statusBarPanel != null && statusBarPanel.getVisibility() == View.GONE) {
            statusBarPanel.setVisibility(View.VISIBLE);
        }
        //家族抽屉占位
        if(drawerExtraBar!=null && drawerExtraBar.getVisibility()==View.GONE){
            drawerExtraBar.setVisibility(View.VISIBLE);
        }
        //扩展的状态条占位
        if(fixHeightBar!=null && fixHeightBar.getVisibility()==View.GONE){
            fixHeightBar.setVisibility(View.VISIBLE);
        }
        if(sideFixHeight!=null && sideFixHeight.getVisibility()==View.GONE){
            sideFixHeight.setVisibility(View.VISIBLE);
        }

        //设置频道条的文字和点击事件
        if(voiceManager.getChannelManager().getCurrentChannel()!=null){
            String channelName = getString(R.string.team_chat_tips, voiceManager.getChannelManager().getCurrentChannel().getName());
            extraText.setText(channelName);
            extraToolbar.setOnClickListener(this::onVoiceChannelTipClicked);
        }else{
            TeamItemBean itemBean= voiceManager.getTeamManager().getCurrentTeam();
            // The team name is written only when the team id as text equals channelId; otherwise
            // the old label stays, but a click still opens team detail.
            if(itemBean!=null && channelId.equals(itemBean.getTeamId()+"")){
                String channelName=getString(R.string.team_chat_tips, itemBean.getTeamName());
                extraText.setText(channelName);
            }

            extraToolbar.setOnClickListener(this::onTeamTipClicked);
        }

        waveAnimation.playAnimation();
    }

    private void onTeamTipClicked(View view) {
        if(isDestroy(this)) return;
        if(!TextUtils.isEmpty(channelId)){
            try{
                // channelId is read as a team id. Example: "42" opens team 42, while a non-numeric
                // id throws NumberFormatException, which is swallowed, so the click does nothing.
                TeamDetailActivity.startById(this, Integer.parseInt(channelId));
            }catch (Exception ignored){

            }
        }
    }

    private void onVoiceChannelTipClicked(View view) {
        if(isDestroy(this)) return;
        if(!TextUtils.isEmpty(channelId)&&voiceManager.getChannelManager().getCurrentChannel()!=null){
            VoiceChannelDialog dialog = new VoiceChannelDialog(this,voiceManager.getChannelManager().getCurrentChannel());
            dialog.showDialog();
        }
    }

    /**
     * Reverses onJoinedVoiceChannel by hiding the bar and its spacers and stopping the wave
     * animation. It leaves channelId alone, so callers clear it themselves.
     */
    protected void onLeaveVoiceChannel() {
        Log.d("onEventMainThread"," onLeaveVoiceChannel:");

        //隐藏频道条
        if(extraToolbar!=null && extraToolbar.getVisibility()== View.VISIBLE){
            extraToolbar.setVisibility(View.GONE);
        }
        if (statusBarPanel != null && statusBarPanel.getVisibility() == View.VISIBLE) {
            statusBarPanel.setVisibility(View.GONE);
        }
        if(sideFixHeight!=null && sideFixHeight.getVisibility()==View.VISIBLE){
            sideFixHeight.setVisibility(View.GONE);
        }
        //家族抽屉占位
        if(drawerExtraBar!=null && drawerExtraBar.getVisibility()==View.VISIBLE){
            drawerExtraBar.setVisibility(View.GONE);
        }
        //扩展的状态条占位
        if(fixHeightBar!=null && fixHeightBar.getVisibility()==View.VISIBLE){
            fixHeightBar.setVisibility(View.GONE);
        }
        waveAnimation.cancelAnimation();
    }

    protected void showVoiceChannelView(){
     if(voiceManager==null){
         voiceManager=VoiceManager.getInstance();
     }

        Log.d("onEventMainThread"," showVoiceChannelView:" +voiceManager.getChannelId());


     // Example: "team_5" with the speaker muted shows nothing, while an id without the "team_"
     // prefix is shown whatever the mute state.
     if(!TextUtils.isEmpty(voiceManager.getChannelId())&& (api.getSpeakerMute()==false ||!voiceManager.getChannelId().startsWith("team_")) ) {
         channelId = voiceManager.getChannelId();
         // channelId is set at once and the bar appears 200 ms later; onJoinedVoiceChannelDelayed
         // skips this if the activity is finishing or destroyed by then.
         App.postDelayed(()->{onJoinedVoiceChannelDelayed();},200);

     }
    }

    private void onJoinedVoiceChannelDelayed() {
        if(isDestroy(this)) return;
            onJoinedVoiceChannel();
    }

    private void registerEventBus() {
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    private void unregisterEventBus() {
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    private void releaseHandlers() {
        //拿出所有Handler类型的成员变量
        try {
            // getClass() is the runtime subclass, and getDeclaredFields lists only that class's
            // own fields, so Handlers declared in this base class or in intermediate classes are
            // not scanned.
            Field[] fields = this.getClass().getDeclaredFields();
            if(fields==null ||fields.length<=0) return;
            for (Field field : fields) {
                field.setAccessible(true);
                //判断是否是Handler类型的，是否是我们持有主线程的，是的话就去掉回调和message
                if (Handler.class.isAssignableFrom(field.getType())) {
                    Handler mHandler = (Handler) field.get(this);
                    // Only handlers on the main looper are cleared;
                    // removeCallbacksAndMessages(null) drops all their pending messages and
                    // runnables.
                    if(mHandler!=null&&mHandler.getLooper()== Looper.getMainLooper()) {
                        mHandler.removeCallbacksAndMessages(null);
                    }
                    field.setAccessible(false);
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    private void releaseVoiceManager() {
        // Runs from the 500 ms delayed logout runnable and does nothing if no VoiceManager was
        // ever obtained.
        if(voiceManager!=null)
        voiceManager.leaveChannel();
    }

    public static boolean isDestroy(Activity activity) {
        // isDestroyed exists from API 17 (JELLY_BEAN_MR1) on; on older devices only isFinishing
        // counts.
        return activity == null || activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed());
    }

    // 判断点击位置是否在获得焦点的EditText之外
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

}
