// Part of the API stand-in: the start-up config (SettingBean) with the splash advert the server holds.
package apiserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tv.telnevia.vs.api.ApiUrls;

import static apiserver.ApiServer.obj;

public class ConfigRoutes {
    /** Start-up adverts, in the order they are shown: id, name, imgUrl, attachmentType, attachment, showTime, startTime, endTime, open. */
    public static final List<Map<String, Object>> startUpAds = new ArrayList<>();

    static void register() {
        long now = System.currentTimeMillis() / 1000;
        startUpAds.add(obj("id", 1, "name", "开屏广告", "imgUrl", "splash/1.png", "attachmentType", 3,
                "attachment", obj("match_id", 0, "url", ""), "showTime", 3,
                "startTime", now - 86400, "endTime", now + 86400 * 365, "open", 1));
        ApiServer.route(ApiUrls.initConfig, ConfigRoutes::config);
    }

    /** The first open advert inside its time window that the client has not shown yet, else the first open one. */
    static Object config(ApiServer.Request req) {
        long now = System.currentTimeMillis() / 1000;
        List<String> shown = req.all("advertisements");
        Map<String, Object> pick = null;
        for (Map<String, Object> ad : startUpAds) {
            long start = ((Number) ad.get("startTime")).longValue();
            long end = ((Number) ad.get("endTime")).longValue();
            if (((Number) ad.get("open")).intValue() != 1 || now < start || now > end) continue;
            if (pick == null) pick = ad;
            if (!shown.contains(String.valueOf(ad.get("id")))) {
                pick = ad;
                break;
            }
        }
        Map<String, Object> setting = obj("showPwLogin", 1, "ticketCenter", 1);
        if (pick != null) {
            Map<String, Object> banner = ApiServer.copy(pick);
            String img = (String) banner.get("imgUrl");
            if (!img.startsWith("http")) banner.put("imgUrl", System.getProperty("api.base") + img);
            setting.put("startUpBanner", banner);
        }
        return setting;
    }
}
