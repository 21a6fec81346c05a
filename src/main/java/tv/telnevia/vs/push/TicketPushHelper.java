/*
 * Collects the ticket lists carried by type-604 system messages and batches them until pushes stop
 * arriving. It then adds the batch to a ticket total stored in shared preferences and posts an
 * event with the new count. onMessage drops repeated message ids, picks a quiet period of 2 or 5
 * seconds, and hands the content to scheduleTicketList, which queues the tickets and starts a
 * polling timer. Disposing that timer runs flushTicketList and mergeTickets. All state is static
 * and shared, and reset clears it.
 */
package tv.telnevia.vs.push;

import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import tv.telnevia.vs.App;
import tv.telnevia.vs.SplashActivity;
import tv.telnevia.vs.common.utils.SpUtils;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.im.message.MKSystemMessage;
import tv.telnevia.vs.im.message.MKSystemMessageContent;
import tv.telnevia.vs.im.message.PushTicketListBean;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.profile.network.entity.TicketUserBean;

public class TicketPushHelper {

    /**
     * 分发后的更新延迟时长（秒）
     */
    private static int delaySeconds = 5;

    private static String logTag = "TicketsUtils";

    /**
     * Set to true by each queued push and cleared by each timer tick; a tick that finds it already
     * false ends the batch.
     */
    private static boolean waiting;
    /**
     * True while mergeTickets runs; pushes scheduled during that time are deferred instead of
     * being added to the list being merged.
     */
    private static boolean processing;
    /**
     * Ids of messages already seen, kept until reset, so a redelivered message is ignored.
     */
    private static ArrayList<Integer> handledMessageIds;
    /**
     * Tickets received since the last successful merge.
     */
    private static ArrayList<PushTicketListBean> pendingTickets;
    /**
     * The polling timer of the open batch; disposing it triggers the merge through doOnDispose.
     */
    private static Disposable timerDisposable;

    /**
     * Pending tickets are cleared before the timer is disposed, so the merge fired by the dispose
     * callback adds nothing from them.
     */
    public static void reset() {
        if (handledMessageIds!=null) {
            handledMessageIds.clear();
        }
        if (pendingTickets!=null) {
            pendingTickets.clear();
        }
        if (timerDisposable!=null&&!timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        processing = false;
        waiting = false;
    }

    public static void onMessage(Message message) {
        if (handledMessageIds == null) {
            handledMessageIds = new ArrayList<>();
        }
        if (pendingTickets == null) {
            pendingTickets = new ArrayList<>();
        }
        // Null messages and repeated ids are dropped before the id is recorded, so each message is
        // handled at most once.
        if (message == null || handledMessageIds.contains(message.getMessageId())) {
            return;
        }
        handledMessageIds.add(message.getMessageId());
        Log.d(logTag, "getMessageId:" + message.getMessageId());
        MessageContent messageContent = message.getContent();
        if (messageContent instanceof MKSystemMessage) {
            MKSystemMessageContent content = ((MKSystemMessage) messageContent).getMessageContent();
            AppCompatActivity topActivity = App.getTopActivity();

            // A missing, finishing or splash screen gets the longer 5-second quiet period; any
            // other screen gets 2 seconds.
            if (topActivity == null || topActivity.isFinishing() || topActivity.getClass().getSimpleName().equals
                    (SplashActivity
                            .class.getSimpleName())) {
                //如果目前界面处于启动界面，那么刷新间隙将延长到5秒钟
                delaySeconds = 5;
            } else {
                delaySeconds = 2;
            }

            scheduleTicketList(content);
        }
    }

    /**
     * 安排一个可能的延时队列刷新
     */
    private static synchronized void scheduleTicketList(MKSystemMessageContent content) {
        // A merge holds the same lock, so a message that arrives during one waits for it. If
        // processing is still set, the message is retried later through App.postDelayed with the
        // current delaySeconds.
        if (processing) {
            App.postDelayed(() -> {
                deferSchedule(content);
            }, delaySeconds);
            return;
        }

        // Only a logged-in user's type-604 content with at least one ticket is queued; anything
        // else is dropped without starting a timer.
        if (UserSession.getUser() != null && content != null && content.getData() != null && content.getType() == 604
                && content.getData().getAttachment() != null && content.getData().getAttachment().getTicketList() != null &&
                content.getData().getAttachment().getTicketList().size() > 0) {
            if (content.getData().getAttachment() != null) {
                pendingTickets.addAll(content.getData().getAttachment().getTicketList());
            }
            waiting = true;
            Log.d(logTag, "startWait");

            // Only one timer runs per batch, and later pushes just set waiting again. Its period
            // is fixed when it is created, so a later change to delaySeconds only applies to the
            // next batch.
            if (timerDisposable == null || timerDisposable.isDisposed()) {
                // With a 2-second delay, a push at t=0 gives ticks at t=2 (waiting cleared) and
                // t=4 (still false, so dispose and merge). A second push at t=3 sets waiting
                // again, so the t=4 tick only clears it and the merge moves to t=6.
                timerDisposable = Observable.interval(delaySeconds, TimeUnit.SECONDS)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                        .observeOn(io.reactivex.schedulers.Schedulers.computation())
                        .doOnNext(tick -> {
                            onTimerTick(tick);
                        })
                        .doOnDispose(() -> {
                            flushTicketList();
                        }).subscribe();
            }
        }
    }

    private static void deferSchedule(MKSystemMessageContent content) {
        scheduleTicketList(content);
    }

    /**
     * 更新定时器轮询动作
     */
    private static void onTimerTick(Long aLong) throws Exception {
        // Disposing here fires doOnDispose, so the merge runs on this computation thread right
        // after this tick.
        if (!waiting) {
            Log.d(logTag, "finishWait");
            if (timerDisposable != null) {
                timerDisposable.dispose();
            }
        } else {
            Log.d(logTag, "continueWait");
            waiting = false;
        }
    }

    /**
     * 刷新队列，将延时队列合并到真正的存储
     */
    private static synchronized void flushTicketList() throws Exception {
        Log.d(logTag, "handleTicketList");
        Log.d(logTag, pendingTickets.toString());
        mergeTickets();
    }

    /**
     * 刷新队列，将延时队列合并到真正的存储， 同时发送一个Event通知外部进行进一步刷新
     */
    private static void mergeTickets() {

        processing = true;
        if (UserSession.getUser() != null && pendingTickets != null) {
            TicketUserBean bean = new TicketUserBean();
            // For example, pending items with counts 3 and 2 merged with a stored count of 4 leave
            // a stored count of 9.
            for (PushTicketListBean ticketBean : pendingTickets) {
                bean.setCount(bean.getCount() + ticketBean.getItemCount());
                bean.getTicketSet().add(ticketBean.getItemId());
            }

            // The stored total is read as JSON; an empty value means the batch alone becomes the
            // new total.
            String userData = SpUtils.getString("key_ticket_local");
            Gson gson = new Gson();
            try {
                if (!TextUtils.isEmpty(userData)) {
                    TicketUserBean localBean = gson.fromJson(userData, TicketUserBean.class);
                    if (localBean != null) {
                        bean.setCount(bean.getCount() + localBean.getCount());
                        bean.getTicketSet().addAll(localBean.getTicketSet());
                    }
                }
                SpUtils.putString("key_ticket_local", gson.toJson(bean, TicketUserBean.class));

                AppCompatActivity topActivity = App.getTopActivity();

                // The count is always saved, but the event is only posted when a non-splash screen
                // that is not finishing is on top.
                if (topActivity != null && !topActivity.isFinishing() && !topActivity.getClass()
                        .getSimpleName().equals(SplashActivity.class.getSimpleName())) {
                    //如果不处于启动界面，那么刷新Event，可以通知外部进行刷新。
                    EventBusKey.EventBusMsg msg = new EventBusKey.EventBusMsg<>
                            (EventBusKey.EVENTBUS_DOT_SHOW_HOME, bean.getCount());
                    EventBus.getDefault().post(msg);
                }
                // Clearing only after the save means that if parsing or saving throws, the tickets
                // stay pending and are merged again with the next batch.
                pendingTickets.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Reset on both branches, so deferred pushes can queue again once the merge ends.
            processing = false;
        } else {
            processing = false;
        }
    }
}
