// Part of the API stand-in: the start-up config (SettingBean) with the splash advert the server holds.
package apiserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tv.telnevia.vs.api.ApiUrls;

import static apiserver.ApiServer.obj;

public class ConfigRoutes {
    /** Start-up adverts, in the order they are shown: id, name, img_url, attachment_type, attachment, show_time, start_time, end_time, open. */
    public static final List<Map<String, Object>> startUpAds = new ArrayList<>();

    static void register() {
        long now = System.currentTimeMillis() / 1000;
        startUpAds.add(obj("id", 1, "name", "开屏广告", "img_url", "splash/1.png", "attachment_type", 3,
                "attachment", obj("match_id", 0, "h5_url", ""), "show_time", 3,
                "start_time", now - 86400, "end_time", now + 86400 * 365, "open", 1));
        ApiServer.route(ApiUrls.initConfig, ConfigRoutes::config);
    }

    /** The first open advert inside its time window that the client has not shown yet, else the first open one. */
    static Object config(ApiServer.Request req) {
        long now = System.currentTimeMillis() / 1000;
        List<String> shown = req.all("advertisements");
        Map<String, Object> pick = null;
        for (Map<String, Object> ad : startUpAds) {
            long start = ((Number) ad.get("start_time")).longValue();
            long end = ((Number) ad.get("end_time")).longValue();
            if (((Number) ad.get("open")).intValue() != 1 || now < start || now > end) continue;
            if (pick == null) pick = ad;
            if (!shown.contains(String.valueOf(ad.get("id")))) {
                pick = ad;
                break;
            }
        }
        Map<String, Object> setting = obj("show_pw_login", 1, "ticket_center", 1);
        // the occupations the profile editor offers
        setting.put("jobs", java.util.Arrays.asList("学生", "上班族", "自由职业", "主播", "职业选手", "其他"));
        if (pick != null) {
            Map<String, Object> banner = ApiServer.copy(pick);
            String img = (String) banner.get("img_url");
            if (!img.startsWith("http")) banner.put("img_url", System.getProperty("api.base") + img);
            setting.put("start_up_banner", banner);
        }
        return setting;
    }
}
