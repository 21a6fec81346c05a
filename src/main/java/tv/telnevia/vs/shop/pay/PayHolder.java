package tv.telnevia.vs.shop.pay;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import tv.telnevia.vs.App;

/**
 * Holds the app's WeChat API object, used for WeChat pay and for opening WeChat mini programs.
 */
public class PayHolder {
    /** The app's WeChat open-platform id; set for a release build that has one. */
    public static String WX_APP_ID = "";

    public static class WxApiHolder {
        private static IWXAPI api;

        /** Created and registered on first use. */
        public static synchronized IWXAPI getApi() {
            if (api == null) {
                api = WXAPIFactory.createWXAPI(App.getContext(), WX_APP_ID, true);
                api.registerApp(WX_APP_ID);
            }
            return api;
        }
    }
}
