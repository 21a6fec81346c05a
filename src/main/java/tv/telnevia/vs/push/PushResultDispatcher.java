package tv.telnevia.vs.push;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

import tv.telnevia.vs.App;

/**
 * Binds the logged-in user's JPush alias and receives the results of JPush's alias, tag and
 * mobile-number operations.
 */
public class PushResultDispatcher {
    private static final String TAG = "PushResultDispatcher";
    private static final PushResultDispatcher INSTANCE = new PushResultDispatcher();

    private int sequence;
    private String alias;

    public static PushResultDispatcher getInstance() {
        return INSTANCE;
    }

    /** Pushes addressed to this alias reach this device. An empty alias is ignored. */
    public void setAlias(String alias) {
        if (TextUtils.isEmpty(alias)) {
            return;
        }
        this.alias = alias;
        JPushInterface.setAlias(App.getAppContext(), ++sequence, alias);
    }

    /** Unbinds the alias on logout, so the user's pushes stop reaching this device. */
    public void clear() {
        if (alias != null) {
            JPushInterface.deleteAlias(App.getAppContext(), ++sequence);
            alias = null;
        }
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        Log.d(TAG, "[onTagOperatorResult] " + jPushMessage);
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        Log.d(TAG, "[onCheckTagOperatorResult] " + jPushMessage);
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        Log.d(TAG, "[onAliasOperatorResult] alias=" + alias + " " + jPushMessage);
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        Log.d(TAG, "[onMobileNumberOperatorResult] " + jPushMessage);
    }
}
