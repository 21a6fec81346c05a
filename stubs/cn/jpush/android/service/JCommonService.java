// Stand-in for JPush (not served): the SDK's long-lived service; without a JPush server it has nothing to bind or run.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
