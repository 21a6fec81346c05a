/*
 * Stores small user and app settings in the default SharedPreferences through static getters and
 * setters, and keeps lists as Gson JSON strings. Each setter opens an editor and commits
 * synchronously. The search history and the advert id list follow a read, reorder and write cycle:
 * the getter returns an empty list when the key is absent, and the setter moves the new value to
 * the front before saving. getAdvertIds feeds the query of the settings request in DataManager.
 */
package tv.telnevia.vs.data;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import tv.telnevia.vs.common.utils.ApplicationUtils;

public class DataManagerSP {

    /**
     * Empty input is ignored. An existing entry is moved to the front and the list is cut to the
     * ten newest. For example, history [a, b, c] plus b gives [b, a, c].
     */
    public static void setSearchHistory(String searchContent) {
        if (TextUtils.isEmpty(searchContent)) {
            return;
        }
        List<String> history = getSearchHistory();
        if (history.contains(searchContent)) {
            history.remove(searchContent);
        }
        List<String> newHistory = new ArrayList<>();
        newHistory.add(0, searchContent);
        newHistory.addAll(history);
        // subList returns a view, but Gson serializes it immediately, so the saved JSON holds at
        // most ten entries.
        if (newHistory.size() > 10) {
            newHistory = newHistory.subList(0, 10);
        }
        String result = new Gson().toJson(newHistory);
        SharedPreferences.Editor editor = ApplicationUtils.getDefaultPrefs().edit();
        editor.putString("search_history", result);
        // commit writes synchronously, so a getSearchHistory call right after this sees the new
        // list.
        editor.commit();
    }

    /**
     * When nothing is saved this returns a new empty ArrayList, so callers such as
     * setSearchHistory can modify the result.
     */
    public static List<String> getSearchHistory() {
        SharedPreferences prefs = ApplicationUtils.getDefaultPrefs();
        List<String> searchHistory = new ArrayList<String>();
        String result = prefs.getString("search_history", null);
        if (result == null) {
            return searchHistory;
        }
        searchHistory = new Gson().fromJson(result, new TypeToken<List<String>>() {
        }
                .getType());
        return searchHistory;
    }

    public static void cleanSearchHistory() {
        SharedPreferences.Editor editor = ApplicationUtils.getDefaultPrefs().edit();
        editor.remove("search_history");
        editor.commit();
    }

    public static void setPaySpeak(int speak) {
        SharedPreferences.Editor editor = ApplicationUtils.getDefaultPrefs().edit();
        editor.putInt("live_pay_speak", speak);
        editor.commit();
    }

    public static void setFirstHomeJumpUrl(boolean isFirst) {
        SharedPreferences.Editor editor = ApplicationUtils.getDefaultPrefs().edit();
        editor.putBoolean("FirstHomeUrlJumped", isFirst);
        editor.commit();
    }

    public static boolean getFirstHomeJumpUrl() {
        return ApplicationUtils.getDefaultPrefs().getBoolean("FirstHomeUrlJumped", false);
    }

    public static void setFirstLoginStatus(boolean status) {
        SharedPreferences.Editor editor = ApplicationUtils.getDefaultPrefs().edit();
        editor.putBoolean("first_login_status", status);
        editor.commit();
    }

    /**
     * Defaults to true until setFirstLoginStatus stores a value.
     */
    public static boolean isFirstLogin() {
        return ApplicationUtils.getDefaultPrefs().getBoolean("first_login_status", true);
    }

    public static void setSplashAdvertTime(long time) {
        SharedPreferences.Editor editor = ApplicationUtils.getDefaultPrefs().edit();
        editor.putLong("splash_advert_time", time);
        editor.commit();
    }

    public static long getSplashAdvertTime() {
        return ApplicationUtils.getDefaultPrefs().getLong("splash_advert_time", 0);
    }

    /**
     * An id of 0 is skipped. As with the search history, the id moves to the front without
     * duplicates, but this list has no size limit.
     */
    public static void saveAdvertId(Integer advertId) {
        if (advertId == 0){
            return;
        }
        List<Integer> advertIds = getAdvertIds();
        if (advertIds.contains(advertId)) {
            // advertId is an Integer, so remove(Object) deletes the matching value rather than the
            // element at that index.
            advertIds.remove(advertId);
        }
        List<Integer> newAdvertIds = new ArrayList<>();
        newAdvertIds.add(0, advertId);
        newAdvertIds.addAll(advertIds);
        String result = new Gson().toJson(newAdvertIds);
        SharedPreferences.Editor editor = ApplicationUtils.getDefaultPrefs().edit();
        editor.putString("advert_id", result);
        editor.commit();
    }

    /**
     * Returns an empty list when no ids are stored, which gives DataManager a config URL without
     * advert parameters.
     */
    public static List<Integer> getAdvertIds() {
        SharedPreferences prefs = ApplicationUtils.getDefaultPrefs();
        List<Integer> advertIds = new ArrayList<Integer>();
        String result = prefs.getString("advert_id", null);
        if (result == null) {
            return advertIds;
        }
        advertIds = new Gson().fromJson(result, new TypeToken<List<Integer>>() {
        }
                .getType());
        return advertIds;
    }

    public static void cleanAdvertId() {
        SharedPreferences.Editor editor = ApplicationUtils.getDefaultPrefs().edit();
        editor.remove("advert_id");
        editor.commit();
    }

    public static void setChannel(String channel) {
        SharedPreferences.Editor editor = ApplicationUtils.getDefaultPrefs().edit();
        editor.putString("channel", channel);
        editor.commit();
    }

    public static String getChannel() {
        return ApplicationUtils.getDefaultPrefs().getString("channel", "");
    }

    /**
     * Uses one key per task id; for example, task 3 uses "task_display_date_3". Tasks with no
     * stored date read 0.
     */
    public static void setTaskDisplayDate(int taskId, long displayDate) {
        SharedPreferences.Editor editor = ApplicationUtils.getDefaultPrefs().edit();
        editor.putLong("task_display_date_" + taskId, displayDate);
        editor.commit();
    }

    public static long getTaskDisplayDate(int taskId) {
        return ApplicationUtils.getDefaultPrefs().getLong("task_display_date_" + taskId, 0);
    }

    /**
     * Only true is written here, keyed by user id; users with no stored value read false.
     */
    public static void setNoviceGiftDisplay(int userId) {
        SharedPreferences.Editor editor = ApplicationUtils.getDefaultPrefs().edit();
        editor.putBoolean("novice_gift_display_" + userId, true);
        editor.commit();
    }

    public static boolean getNoviceGiftDisplay(int userId) {
        return ApplicationUtils.getDefaultPrefs().getBoolean("novice_gift_display_" + userId, false);
    }

    public static void setInnerPushDisplay(boolean isDisplay) {
        SharedPreferences.Editor editor = ApplicationUtils.getDefaultPrefs().edit();
        editor.putBoolean("inner_push_display", isDisplay);
        editor.commit();
    }

    /**
     * Defaults to true when never set.
     */
    public static boolean getInnerPushDisplay() {
        return ApplicationUtils.getDefaultPrefs().getBoolean("inner_push_display", true);
    }

    public static void setLocationPermissionIgnore(boolean isLocationPermissionIgnore){
        SharedPreferences.Editor editor = ApplicationUtils.getDefaultPrefs().edit();
        editor.putBoolean("isLocationPermissionIgnore", isLocationPermissionIgnore);
        editor.commit();
    }

    public static boolean getLocationPermissionIgnore(){
        return ApplicationUtils.getDefaultPrefs().getBoolean("isLocationPermissionIgnore", false);
    }

}
