// Part of the API stand-in: upload signatures (each one issued to a logged-in user and kept) and the record of
// shares sent to chat rooms.
package apiserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import tv.telnevia.vs.api.ApiUrls;

import static apiserver.ApiServer.obj;

public class MediaRoutes {
    /** Upload signatures issued: sign -> uid. */
    public static final Map<String, Integer> signs = new LinkedHashMap<>();
    /** Chat-room shares recorded, one uid per share, in order. */
    public static final List<Integer> chatShares = new ArrayList<>();

    static void register() {
        ApiServer.route(ApiUrls.fileSign, MediaRoutes::sign);
        ApiServer.route(ApiUrls.recordChatShare, MediaRoutes::recordChatShare);
    }

    /** A fresh upload signature for the logged-in user. */
    static Object sign(ApiServer.Request r) {
        int uid = r.uid();
        String sign = UUID.randomUUID().toString().replace("-", "");
        signs.put(sign, uid);
        return obj("sign", sign);
    }

    /** Counts one share of the logged-in user to a chat room; answers how many that user has sent. */
    static Object recordChatShare(ApiServer.Request r) {
        int uid = r.uid();
        chatShares.add(uid);
        int count = 0;
        for (int u : chatShares) {
            if (u == uid) count++;
        }
        return obj("count", count);
    }
}
