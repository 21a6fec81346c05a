/*
 * Runs start-up setup of third-party services on the IntentService worker thread, started through
 * start(context). performInit first settles the distribution channel, caching it in DataManagerSP,
 * then passes it to the Umeng, Bugly and crash-report setup. The server_type meta-data value "0"
 * marks a test environment, which skips the direct Umeng init and Bugly.init and flags crash
 * reports as debug. All steps sit in one try block, so the first exception silently ends the
 * remaining setup.
 */
package tv.telnevia.vs;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jpush.android.api.JPushInterface;

import com.dueeeke.videoplayer.ijk.IjkPlayerFactory;
import com.dueeeke.videoplayer.player.VideoViewConfig;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.qiyukf.nimlib.sdk.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;
import com.ralnezo.RalneZo;
import com.youme.voiceengine.api;
import com.youme.voiceengine.mgr.YouMeManager;

import tv.telnevia.vs.common.utils.ApplicationUtils;
import tv.telnevia.vs.common.utils.LogUtils;
import tv.telnevia.vs.common.utils.glide.GlideImageLoader;
import tv.telnevia.vs.data.DataManager;
import tv.telnevia.vs.data.DataManagerSP;
import tv.telnevia.vs.fileupload.CosManager;
import tv.telnevia.vs.utils.AppSetup;
import tv.telnevia.vs.utils.share.ShareUtils;

public class AppIniService extends IntentService {
    /**
     * When true, initUmengAnalytics turns on Umeng logging and runs initUmengSdk again.
     */
    public static boolean umengLogEnabled = false;

    public AppIniService(){
        super("AppIniService");
    }

    /**
     * Each call queues one more intent; IntentService handles them one after another, so every
     * call reruns the full setup.
     */
    public static void start(Context context) {
        context.startService(new Intent(context, AppIniService.class));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent skips setup entirely.
        if (intent != null) {
            performInit();
        }
    }

    private void performInit() {
        LogUtils.i("haover", "performInit begin");
        try {
            // The channel is read once from ApplicationUtils and cached; later runs reuse the
            // stored value.
            String channel = DataManagerSP.getChannel();
            if (TextUtils.isEmpty(channel)) {
                channel = ApplicationUtils.getChannel();
                DataManagerSP.setChannel(channel);
            }

            boolean buglyTestEnvironment = false;
            String serverType = ApplicationUtils.getMetaDataValue(App.getAppContext(), "server_type");
            // If getMetaDataValue returns null, equals throws and the outer catch skips every
            // later step.
            if (serverType.equals("0")) {
                buglyTestEnvironment = true;
                LogUtils.d("haover", "getMetaData 测试key");
            } else {
                initUmengSdk(App.umengAppKey, channel);
            }

            RalneZo.init(this);
            RalneZo.setDebug(true);

            initJPush();
            JVerificationInterface.init(this);
            JVerificationInterface.setDebugMode(true);

            initUmengAnalytics(channel);

            ShareUtils.init();

            DataManager.getInstance().getConfigSetting(null);
            DataManager.getInstance().getGames(null, true);

            // Bugly  ----start----
            String buglyAppId = App.buglyAppId;

            // The third argument is the crash report debug flag, true only when server_type is
            // "0".
            CrashReport.initCrashReport(getApplicationContext(), buglyAppId, buglyTestEnvironment);

            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(App.getAppContext());

            AppSetup.getInstance().init(this);
            strategy.setAppChannel(channel);        //设置渠道
            strategy.setUploadProcess(true);    //后台上报进程

            // The test flag is passed as should, so Bugly.init runs only outside the test
            // environment.
            initBugly(buglyTestEnvironment, buglyAppId, channel);


            // 有你实时语音初始化  ----start----
            initYouMe();

            //初始化cos
            CosManager.getInstance().init(App.getAppContext());

            //初始化x5环境
            initX5Environment();

            //QIYU_BEGIN
            Unicorn.init(this, App.qiyukfAppKey, createYsfOptions(), new GlideImageLoader(this));
            //QIYU_END
            StatConfig.setDebugEnable(false);

        //打点 主动上报
        StatService.registerActivityLifecycleCallbacks(App.getInstance());
        // Reads the channel from ApplicationUtils again rather than using the cached value held in
        // channel.
        StatConfig.setInstallChannel(this, ApplicationUtils.getChannel());

        //初始化视频播放器
        VideoViewManager.setConfig(VideoViewConfig.newBuilder()
                .setLogEnabled(false)
                .setPlayerFactory(IjkPlayerFactory.create())
                .build());

        } catch (Exception e) {
        }
    }
    private void initJPush() {
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
    }


    /**
     * Logs the device id and MAC; a failure reading them is only logged and does not stop the
     * Umeng step below.
     */
    public  void initUmengAnalytics(String channel){
        try {
            String deviceId = DeviceConfig.getDeviceIdForGeneral(this);
            String mac = DeviceConfig.getMac(this);
            String[] devIDS = new String[]{deviceId, mac};
            Log.d("umengdevice", "deviceId:" + deviceId + "---mac:" + mac);
        } catch (Exception e) {
            Log.d("umengdevice", "error:" + e.toString());
        }

        if (umengLogEnabled) {
            //日志调试模式
            UMConfigure.setLogEnabled(true);
            initUmengSdk(App.umengAppKey,channel);
        }
    }
    /**
     * should being true means test environment and skips the whole block; otherwise dev-device
     * uploads are turned off and the channel is set before Bugly.init.
     */
    public void initBugly(boolean should,String buglyAppId,String channel){
        if(!should) {
            // 禁止掉bugly自带的debug版本上传
            Bugly.setIsDevelopmentDevice(this, false);
            /* 渠道 */
            Bugly.setAppChannel(this, channel);
            Bugly.init(this, buglyAppId, should);
        }
    }
    /**
     * Uninit runs first so that a rerun of setup replaces any existing voice-engine instance;
     * engine events go to ChannelManager's shared instance.
     */
    public void initYouMe(){
        //释放语音引擎实例
        YouMeManager.Uninit();
        //初始化语音引擎实例
        YouMeManager.Init(this);
        api.SetCallback(ChannelManager.getInstance());
        api.init(App.youmeAppKey, App.youmeAppToken, 0, "cn");
    }
    public void initUmengSdk(String key,String channel){
        UMConfigure.init(this, key,
                channel, UMConfigure.DEVICE_TYPE_PHONE, null);
    }



    /**
     * Default Qiyu options with just a fresh status bar notification config.
     */
    private  YSFOptions createYsfOptions(){
        YSFOptions options = new YSFOptions();
        options.statusBarNotificationConfig = new StatusBarNotificationConfig();
        return options;
    }
    /**
     * The callback only logs whether the X5 view loaded; exceptions from initX5Environment are
     * swallowed here, so they never reach performInit's catch.
     */
    private void initX5Environment() {
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean loaded) {
                Log.d("AppIniService", " onViewInitFinished is " + loaded);
            }

            @Override
            public void onCoreInitFinished() {

            }
        };
        try {
            QbSdk.initX5Environment(getApplicationContext(), cb);
        }catch (Exception e){

        }
    }
}
