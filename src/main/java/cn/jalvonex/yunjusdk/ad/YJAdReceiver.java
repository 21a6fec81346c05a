/*
 * Broadcast receiver that forwards each broadcast to a receiver class supplied by AdSdkCore. It
 * builds that class through its no-argument constructor and calls its onReceive(Context, Intent)
 * by reflection.
 */
package cn.jalvonex.yunjusdk.ad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jalvonex.yunjusdk.core.AdSdkCore;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class YJAdReceiver extends BroadcastReceiver {
    private Object delegate;

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Class receiverClass = AdSdkCore.getReceiverClass();
            Constructor constructor = receiverClass.getConstructor();
            // A fresh delegate is built on every broadcast. Any reflection or delegate exception
            // is printed and swallowed, so the broadcast is dropped.
            delegate = constructor.newInstance();

            Method method = receiverClass.getMethod("onReceive", Context.class, Intent.class);
            method.invoke(delegate, context, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
