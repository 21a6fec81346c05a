package tv.telnevia.vs.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.Collections;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;
import tv.telnevia.vs.R;
import tv.telnevia.vs.SplashActivity;
import tv.telnevia.vs.TestSupport;
import tv.telnevia.vs.common.utils.SpUtils;
import tv.telnevia.vs.home.HomeActivity;
import tv.telnevia.vs.im.message.MKSystemMessageContent;
import tv.telnevia.vs.push.CommonMiPushMessageReceiver;
import tv.telnevia.vs.vshome.MainActivity;

/**
 * A tapped push notification opens the app (JPush through the manifest receiver, a vendor channel's notice too),
 * or the pushed chat, whose back leads to the chat-room home.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Screens screens = new Screens();
    /**
     * Set in setUp; the application is the context that broadcasts and starts activities here.
     */
    private Application app;

    @After
    public void tearDown() {
        screens.closeAll();
    }

    @Before
    public void setUp() {
        Screens.newProcess();
        TestSupport.login(2001);
        app = RuntimeEnvironment.getApplication();
        // Clearing leftovers means getNextStartedActivity in a test sees only what that test
        // started.
        shadowOf(app).clearNextStartedActivities();
    }

    private void jpushOpened(String msgId, String extras) {
        // Category and package are both set to the app's own package so only the app's manifest
        // receiver gets the broadcast; the looper is idled afterwards so it has run before the
        // test looks for a started activity.
        Intent opened = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        opened.addCategory(app.getPackageName());
        opened.setPackage(app.getPackageName());
        opened.putExtra("cn.jpush.android.MSG_ID", msgId);
        opened.putExtra("cn.jpush.android.EXTRA", extras);
        app.sendBroadcast(opened);
        ShadowLooper.idleMainLooper();
    }

    /** The start screen (terms accepted before) opened by a notification: skipping its advert leads home. */
    private Intent throughSplash(Intent splashIntent) {
        // Storage permissions are granted up front, as on a device where they were already
        // allowed, so the splash goes on to its advert.
        SpUtils.put("user_terms1", 1);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashActivity splash = screens.open(SplashActivity.class, splashIntent);
        View skip = splash.findViewById(R.id.advertise_dialog_next);
        // The skip button appears only once the advert shows, so it is awaited before the click.
        TestSupport.await(() -> skip.getVisibility() == View.VISIBLE);
        skip.performClick();
        // The test opens HomeActivity with this intent, so whatever the notification carried must
        // survive on it.
        Intent homeIntent = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), homeIntent.getComponent().getClassName());
        return homeIntent;
    }

    /** A pushed notice whose link opens the chat-room list. */
    private static final String CHAT_ROOMS_NOTICE = "{\"type\":601,\"data\":{\"title\":\"聊天室开放\",\"target\":2,"
            + "\"attachment\":{\"h5_url\":\"dsvs://route?page=53\"}}}";

    @Test
    public void tappedJPushNotificationGoesThroughSplashToItsLink() {
        jpushOpened("m1", CHAT_ROOMS_NOTICE);
        Intent splashIntent = shadowOf(app).getNextStartedActivity();
        assertNotNull(splashIntent);
        assertEquals(SplashActivity.class.getName(), splashIntent.getComponent().getClassName());
        // Starting an activity from a non-activity context such as a broadcast receiver needs
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((splashIntent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The extras JSON reaches the splash already parsed into a parcelable message content.
        MKSystemMessageContent content = splashIntent.getParcelableExtra("extra_push_message_content");
        assertEquals("聊天室开放", content.getData().getTitle());

        HomeActivity home = screens.open(HomeActivity.class, throughSplash(splashIntent));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ChatRoomListActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void unreadableJPushExtrasOpenNothing() {
        // Extras that do not parse as JSON start no activity at all, not even the splash.
        jpushOpened("m2", "not json");
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void xiaomiTapOpensRongChatsAndOtherPushesTheirPage() {
        MiPushMessage chat = new MiPushMessage();
        // A payload with an "rc" object is treated as a Rong chat; conversation type 1 and target
        // 3005 become the chat to open.
        chat.setContent("{\"rc\":{\"conversationType\":1,\"targetId\":\"3005\",\"targetUserName\":\"小明\"}}");
        new CommonMiPushMessageReceiver().onNotificationMessageClicked(app, chat);
        Intent open = shadowOf(app).getNextStartedActivity();
        // The chat intent is implicit, so the package manager resolves which activity handles it.
        assertEquals(ConversationActivity.class.getName(),
                app.getPackageManager().resolveActivity(open, 0).activityInfo.name);
        assertEquals("3005", open.getData().getQueryParameter("targetId"));

        MiPushMessage notice = new MiPushMessage();
        notice.setContent(CHAT_ROOMS_NOTICE);
        new CommonMiPushMessageReceiver().onNotificationMessageClicked(app, notice);
        // Idling lets the notice path finish before its started splash intent is read.
        ShadowLooper.idleMainLooper();
        HomeActivity home = screens.open(HomeActivity.class, throughSplash(shadowOf(app).getNextStartedActivity()));
        assertEquals(ChatRoomListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void privateMessageInTheBackgroundIsNotifiedAndItsTapOpensTheChat() {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(),
                android.os.Process.myPid(), null);
        // Marking the app's process as cached makes it count as in the background, so the listener
        // posts a system notification.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        TextMessage text = TextMessage.obtain("在吗");
        // The sender's user info name becomes the notification title.
        text.setUserInfo(new UserInfo("2002", "小鱼", null));
        Message message = Message.obtain("2002", Conversation.ConversationType.PRIVATE, text);
        message.setSenderUserId("2002");
        RongIMContext.getInstance().onReceived(message, 0);

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("小鱼", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("在吗", shown.extras.getString(Notification.EXTRA_TEXT));
        // The saved intent inside the content PendingIntent shows the tap goes to the splash
        // first.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());

        HomeActivity home = screens.open(HomeActivity.class, throughSplash(tap));
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), app.getPackageManager().resolveActivity(chat, 0).activityInfo.name);
        // The chat URI carries the sender as targetId and their name as title.
        assertEquals("2002", chat.getData().getQueryParameter("targetId"));
        assertEquals("小鱼", chat.getData().getQueryParameter("title"));
    }

    /** A private chat opened from a push as the IM SDK opens it, once its fragment is attached. */
    private ConversationActivity pushedChat(String targetId) {
        // The chat is opened only once the IM client is connected.
        TestSupport.await(() -> RongIMClient.getInstance().getCurrentConnectionStatus()
                == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);
        // isFromPush=true marks the chat as opened from a notification, which the back-key test
        // relies on.
        Intent push = new Intent(Intent.ACTION_VIEW, Uri.parse("rong://" + app.getPackageName()
                + "/conversation/private?targetId=" + targetId + "&isFromPush=true"));
        // The URI is resolved to an explicit class so Robolectric builds the activity the manifest
        // maps it to.
        push.setClassName(app, app.getPackageManager().resolveActivity(push, 0).activityInfo.name);
        ConversationActivity chat = screens.open(ConversationActivity.class, push);
        // The conversation fragment attaches later, so its presence in rong_content is awaited.
        TestSupport.await(() -> chat.getSupportFragmentManager().findFragmentById(R.id.rong_content) != null);
        return chat;
    }

    @Test
    public void pushOpenedPrivateChatIsTitledWithTheOtherUsersName() {
        ConversationActivity chat = pushedChat("2002");
        TextView title = chat.findViewById(R.id.txt_bar_title);
        // The title is filled in asynchronously from user info, so it is awaited.
        TestSupport.await(() -> "小鱼".contentEquals(title.getText()));
    }

    @Test
    public void backFromAPushOpenedChatLandsOnTheChatRoomHome() {
        ConversationActivity chat = pushedChat("2002");
        // Both key down and key up are dispatched, as a real back press delivers them.
        chat.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        chat.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(chat.isFinishing());
        Intent back = shadowOf(chat).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // Not closed with the other screens: the chat-room home ends the process when destroyed.
        MainActivity home = org.robolectric.Robolectric.buildActivity(MainActivity.class, back).setup().get();
        // The chat-room name appearing shows the home has loaded its content.
        TestSupport.await(() -> TestSupport.text(home).contains("和平精英官方聊天室"));
    }
}
