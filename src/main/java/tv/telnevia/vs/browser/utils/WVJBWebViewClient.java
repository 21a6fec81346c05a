/*
 * Carries messages both ways between the app and the page. From page start, outgoing messages wait
 * in startupMessages until the bridge is injected or the page first speaks; after that they go out
 * as loadUrl calls into _handleMessageFromJava. For incoming messages, the page points a hidden
 * iframe at QUEUE_URL. shouldOverrideUrlLoading answers by asking the page to drain its queue into
 * MessageInterface.notice, which reposts the JSON to handleMessages. Answers pair up by id: the
 * app's ids start with java_cb_, the page's with js_, and each answer carries the asker's id as
 * responseId.
 */
package tv.telnevia.vs.browser.utils;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A web view client with a JavaScript message bridge. The page reaches the app through
 * window.WebViewJavascriptBridge (callHandler, send, registerHandler), which this client injects
 * when a page finishes loading. A page message goes to the handler registered under its name (or
 * to the default handler), on the main thread; the handler's response goes back to the page's
 * callback. The app calls the page's handlers with callHandler.
 */
public class WVJBWebViewClient extends WebViewClient {
    private static final String TAG = "WVJBWebViewClient";
    private static final String INTERFACE = "WVJBInterface";
    /**
     * The page's bridge sets its iframe to this URL as a signal; shouldOverrideUrlLoading
     * intercepts it instead of loading it.
     */
    private static final String QUEUE_URL = "wvjbscheme://__WVJB_QUEUE_MESSAGE__";
    /**
     * The guard at the start means a second injection into the same page keeps the existing
     * handlers and callbacks. The page keeps its own queue, which _fetchQueue hands over and
     * empties, and it fires WebViewJavascriptBridgeReady once set up.
     */
    private static final String BRIDGE_JS = "(function(){"
            + "if(window.WebViewJavascriptBridge)return;"
            + "var handlers={},callbacks={},queue=[],uid=1,frame;"
            + "function doSend(m,cb){if(cb){var id='js_'+(uid++);callbacks[id]=cb;m.callbackId=id;}"
            + "queue.push(m);if(!frame){frame=document.createElement('iframe');frame.style.display='none';"
            + "document.documentElement.appendChild(frame);}frame.src='" + QUEUE_URL + "';}"
            + "window.WebViewJavascriptBridge={"
            + "registerHandler:function(n,h){handlers[n]=h;},"
            + "callHandler:function(n,d,cb){if(typeof d=='function'){cb=d;d=null;}doSend({handlerName:n,data:d},cb);},"
            + "send:function(d,cb){doSend({data:d},cb);},"
            + "_fetchQueue:function(){var s=JSON.stringify(queue);queue=[];return s;},"
            + "_handleMessageFromJava:function(m){"
            + "if(m.responseId){var c=callbacks[m.responseId];if(c){delete callbacks[m.responseId];c(m.responseData);}return;}"
            + "var r=m.callbackId?function(d){doSend({responseId:m.callbackId,responseData:d});}:function(){};"
            + "var h=m.handlerName?handlers[m.handlerName]:handlers._default;if(h)h(m.data,r);}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "document.dispatchEvent(e);})();";

    protected WebView webView;
    private final WVJBHandler messageHandler;
    private final Map<String, WVJBHandler> messageHandlers = new HashMap<>();
    /**
     * App calls waiting for the page's answer, keyed by callbackId; an entry leaves only when an
     * answer with that responseId arrives.
     */
    private final Map<String, WVJBResponseCallback> responseCallbacks = new HashMap<>();
    /**
     * Non-null while the page's bridge may not exist yet, and outgoing messages collect here; null
     * means send at once. onPageStarted creates it again for the next page.
     */
    private List<JSONObject> startupMessages = new ArrayList<>();
    /**
     * Incremented before use, so the first id is java_cb_1.
     */
    private long uniqueId = 0;
    private boolean logging = false;

    public WVJBWebViewClient(WebView webView, WVJBHandler messageHandler) {
        this.webView = webView;
        this.messageHandler = messageHandler;
        // JavaScript must be on for both the injected bridge and the javascript: calls; the
        // interface is registered under INTERFACE, the same name shouldOverrideUrlLoading calls.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new MessageInterface(), INTERFACE);
    }

    public void enableLogging() {
        logging = true;
    }

    public void registerHandler(String handlerName, WVJBHandler handler) {
        // A null name or null handler is ignored; registering a name again replaces the earlier
        // handler.
        if (handlerName != null && handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    public void send(Object data) {
        send(data, null);
    }

    public void send(Object data, WVJBResponseCallback responseCallback) {
        sendData(data, responseCallback, null);
    }

    public void callHandler(String handlerName, WVJBResponseCallback responseCallback) {
        sendData(null, responseCallback, handlerName);
    }

    public void callHandler(String handlerName, Object data, WVJBResponseCallback responseCallback) {
        sendData(data, responseCallback, handlerName);
    }

    /**
     * Builds a message and leaves out any null part; e.g. callHandler("share", cb) gives
     * {"callbackId":"java_cb_1","handlerName":"share"} with no data key.
     */
    private void sendData(Object data, WVJBResponseCallback responseCallback, String handlerName) {
        JSONObject message = new JSONObject();
        try {
            if (data != null) {
                message.put("data", data);
            }
            if (responseCallback != null) {
                String callbackId = "java_cb_" + (++uniqueId);
                responseCallbacks.put(callbackId, responseCallback);
                message.put("callbackId", callbackId);
            }
            if (handlerName != null) {
                message.put("handlerName", handlerName);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        queueMessage(message);
    }

    private void queueMessage(JSONObject message) {
        if (startupMessages != null) {
            startupMessages.add(message);
        } else {
            dispatchMessage(message);
        }
    }

    private void dispatchMessage(JSONObject message) {
        log("SEND", message);
        // Percent signs become %25 because a javascript: URL is percent-decoded before it runs;
        // without this, data such as "50%" could break the script.
        webView.loadUrl("javascript:WebViewJavascriptBridge._handleMessageFromJava("
                + message.toString().replace("%", "%25") + ");");
    }

    /**
     * Handles the page's messages (a JSON array, or one message): responses to the app's calls,
     * and calls of the app's handlers.
     */
    public void handleMessages(String messagesJson) {
        if (messagesJson == null || messagesJson.isEmpty()) {
            return;
        }
        // A message means the page's bridge is there: what waited for it goes now.
        flushStartupMessages();
        try {
            String json = messagesJson.trim();
            // _fetchQueue returns an array string such as [{...},{...}]; a single bare object is
            // also accepted.
            if (json.startsWith("[")) {
                JSONArray messages = new JSONArray(json);
                for (int i = 0; i < messages.length(); i++) {
                    handleMessage(messages.getJSONObject(i));
                }
            } else {
                handleMessage(new JSONObject(json));
            }
        } catch (JSONException e) {
            // Text that doesn't parse, or an array element that isn't an object, ends the batch at
            // that point; messages before it have already been handled.
            Log.e(TAG, "bad message from JS: " + messagesJson, e);
        }
    }

    private void handleMessage(JSONObject message) {
        log("RCVD", message);
        String responseId = message.optString("responseId", null);
        if (responseId != null) {
            // remove makes each answer fire its callback once; an unknown or repeated responseId
            // is ignored.
            WVJBResponseCallback callback = responseCallbacks.remove(responseId);
            if (callback != null) {
                callback.callback(valueOf(message.opt("responseData")));
            }
            return;
        }
        final String callbackId = message.optString("callbackId", null);
        // The page's handler is given this callback to answer with; the answer goes back with
        // responseId set to the page's callbackId and is queued like any outgoing message.
        WVJBResponseCallback responseCallback = new WVJBResponseCallback() {
            @Override
            public void callback(Object data) {
                // The page asked for no answer, so calling back does nothing.
                if (callbackId == null) {
                    return;
                }
                JSONObject response = new JSONObject();
                try {
                    response.put("responseId", callbackId);
                    response.put("responseData", data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                queueMessage(response);
            }
        };
        String handlerName = message.optString("handlerName", null);
        // A named message reaches only the handler registered under that name; an unnamed one goes
        // to the default handler given to the constructor.
        WVJBHandler handler = handlerName != null ? messageHandlers.get(handlerName) : messageHandler;
        if (handler == null) {
            Log.w(TAG, "no handler for message from JS: " + handlerName);
            return;
        }
        // Exceptions are caught per message, so one failing handler doesn't stop the rest of an
        // array.
        try {
            handler.request(valueOf(message.opt("data")), responseCallback);
        } catch (Exception e) {
            Log.e(TAG, "handler " + handlerName + " failed", e);
        }
    }

    private static Object valueOf(Object json) {
        // JSON null and missing keys both reach handlers and callbacks as Java null.
        return json == JSONObject.NULL ? null : json;
    }

    private void log(String action, Object message) {
        if (logging) {
            Log.i(TAG, action + ": " + message);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null && url.startsWith(QUEUE_URL)) {
            // Asks the page to hand over its whole queue as a JSON string, which arrives in
            // MessageInterface.notice.
            view.loadUrl("javascript:" + INTERFACE + ".notice(WebViewJavascriptBridge._fetchQueue());");
            // Returning true stops the web view from trying to load the scheme URL.
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // A new page has no bridge yet, so messages sent from now on wait until injection.
        if (startupMessages == null) {
            startupMessages = new ArrayList<>();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The bridge is injected before the flush, so the queued calls to _handleMessageFromJava
        // have something to reach.
        view.loadUrl("javascript:" + BRIDGE_JS);
        flushStartupMessages();
    }

    private void flushStartupMessages() {
        if (startupMessages != null) {
            List<JSONObject> messages = startupMessages;
            // Cleared before sending, so from here on queueMessage sends directly, and a later
            // flush (handleMessages calls one each time) finds nothing to resend.
            startupMessages = null;
            for (JSONObject message : messages) {
                dispatchMessage(message);
            }
        }
    }

    /**
     * What the page calls: its queued messages arrive here, off the main thread, and are handled
     * on it.
     */
    private class MessageInterface {
        @JavascriptInterface
        public void notice(final String messagesJson) {
            // Posting moves handleMessages, and every handler it calls, off the JavaScript binding
            // thread.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    handleMessages(messagesJson);
                }
            });
        }
    }

    public interface WVJBHandler {
        void request(Object data, WVJBResponseCallback callback);
    }

    public interface WVJBResponseCallback {
        void callback(Object data);
    }
}
