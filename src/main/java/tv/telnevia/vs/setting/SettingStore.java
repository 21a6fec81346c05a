/*
 * Declares a preference file name and two key names alongside static load and save entry points
 * for a SettingModel.
 */
package tv.telnevia.vs.setting;

import android.content.Context;

import tv.telnevia.vs.setting.model.SettingModel;

public class SettingStore {
    private static final String PREF_NAME = "setting_info";
    private static final String KEY_SETTING_MODEL = "SETTING_MODEL";
    private static final String KEY_USER_ID = "USER_ID";

    public static SettingModel load(Context context) {
        return null;
    }

    public static void save(Context context, SettingModel model) {
    }
}
