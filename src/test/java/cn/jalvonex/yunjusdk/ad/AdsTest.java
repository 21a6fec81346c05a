/*
 * Checks a banner ad view that starts loading before the ad SDK is initialised. The listener
 * records each callback as text, in order. A load queued before init reports nothing; init plus
 * one looper idle replays it once with the failed-init result; after a package-added broadcast to
 * the receiver, a second load fails the same way exactly once.
 */
package cn.jalvonex.yunjusdk.ad;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cn.jalvonex.yunjusdk.core.AdSdkCore;

/** The ad views and receiver of the vendored ad package; with no ad server every load fails once. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void aLoadQueuedBeforeInitIsReplayedOnceAndHearsTheFailedInit() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> heard = new ArrayList<>();
        YJBannerAdvertView banner = new YJBannerAdvertView(app);
        banner.setYjADListener(new YJADCallBackListener() {
            @Override public void adLoadFailed(int code, String msg) { heard.add(code + " " + msg); }
            @Override public void adLoadSuccess() { heard.add("loaded"); }
            @Override public void adShowSuccess() { heard.add("shown"); }
            @Override public void adClick() { }
        });
        banner.loadAdvertSource("home_banner");
        // The load is held, not failed, while the SDK is not initialised.
        assertEquals(0, heard.size());

        AdSdkCore.init(app, "key", "channel");
        // Idling the main looper runs the replayed load's posted callback.
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("1 初始化失败"), heard);

        // The final list holds one new entry, so the broadcast adds no callback of its own.
        new YJAdReceiver().onReceive(app, new Intent("android.intent.action.PACKAGE_ADDED"));
        banner.loadAdvertSource("home_banner");
        assertEquals(List.of("1 初始化失败", "1 初始化失败"), heard);
    }
}
