/*
 * Process-wide singleton that registers broadcast receivers by action string and sends broadcasts
 * through the application context. addAction registers a receiver and records it in receiverMap,
 * and destroy removes and unregisters it. The sendBroadcast overloads put either a JSON form of an
 * object under the "result" extra or a plain string under "String".
 */
package tv.telnevia.vs.im.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.HashMap;
import java.util.Map;

import tv.telnevia.vs.im.http.HttpException;

/**
 * 广播发送和接收调用类
 */
public class BroadcastManager {

    private Context mContext;
    private Map<String, BroadcastReceiver> receiverMap;
    private static BroadcastManager instance;

    private BroadcastManager(Context context) {
        // The application context keeps the singleton from holding on to an Activity.
        this.mContext = context.getApplicationContext();
        receiverMap = new HashMap<>();
    }

    /**
     * The context argument only matters on the first call; later calls return the existing
     * instance.
     */
    public static BroadcastManager getInstance(Context context) {
        if (instance == null) {
            synchronized ("LOCK") {
                if (instance == null) {
                    instance = new BroadcastManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 添加监听器
     *
     * @param action   拦截标记
     * @param receiver 接收广播通知实现类
     */
    public void addAction(String action, BroadcastReceiver receiver) {
        // Failures are printed and swallowed; if registration throws, the map is left unchanged.
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(action);
            mContext.registerReceiver(receiver, intentFilter);
            // One receiver is tracked per action. Registering again under the same action replaces
            // the map entry and unregisters the earlier receiver.
            BroadcastReceiver previous = receiverMap.put(action, receiver);
            // Re-adding the same receiver under the same action does not unregister it.
            if (previous != null && previous != receiver) {
                mContext.unregisterReceiver(previous);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendBroadcast(String action) {
        // The empty-string literal is a String, so overload resolution picks the String overload,
        // putting the value under "String" rather than JSON under "result".
        sendBroadcast(action, "");
    }

    /**
     * 广播发送更新
     *
     * @param action event key
     * @param object 广播接收需要更新的参数
     */
    public void sendBroadcast(String action, Object object) {
        try {
            Intent updateIntent = new Intent();
            updateIntent.setAction(action);
            updateIntent.putExtra("result", JsonMananger.beanToJson(object));
            mContext.sendBroadcast(updateIntent);
        } catch (HttpException e) {
            e.printStackTrace();
        }
    }

    public void sendBroadcast(String action, String data){
        Intent updateIntent = new Intent();
        updateIntent.setAction(action);
        updateIntent.putExtra("String", data);
        mContext.sendBroadcast(updateIntent);
    }

    /**
     * 广播卸载
     *
     * @param action
     */
    public void destroy(String action) {
        if (receiverMap != null) {
            // An action that was never added, or was already destroyed, does nothing.
            BroadcastReceiver receiver = receiverMap.remove(action);
            if (receiver != null) {
                mContext.unregisterReceiver(receiver);
            }
        }
    }

}
