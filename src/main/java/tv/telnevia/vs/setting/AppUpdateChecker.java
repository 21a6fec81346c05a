/*
 * Asks the server for version data on each checkUpdate call and, when the response code is 0 and
 * the activity is still alive, turns the needUpdate value into a flag, an event and possibly a
 * prompt. A value of 1 calls showDialog with a cancel label, 2 calls showCancelableDialog with an
 * empty cancel label, and any other value clears the flag. Cancelling stores the shown version,
 * which later checks read back to decide whether to prompt again.
 */
package tv.telnevia.vs.setting;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.Editable;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;

import tv.telnevia.vs.App;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.common.utils.ApplicationUtils;
import tv.telnevia.vs.common.utils.DialogHelper;
import tv.telnevia.vs.common.utils.SpUtils;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.setting.model.AppUpdateInfo;

/**
 * Fetches version info, records the "system_update" flag, posts EVENTBUS_MESSAGE_STATUS_SET_STATUS_UPDATE and may show a dialog.
 * The activity is held weakly so a pending request does not keep it alive.
 */
public class AppUpdateChecker {

    /**
     * Last successful response data. It is set even when the activity has gone, and the dialog
     * callback reads its version, so it must be non-null before either dialog is shown, which
     * checkNeedUpdate ensures.
     */
    private AppUpdateInfo updateInfo;
    private DialogHelper.DialogActionListener dialogCallback;
    private WeakReference<Activity> activityRef;

    public AppUpdateChecker(Activity activity) {
        activityRef = new WeakReference<>(activity);
        initDialogCallback();
    }

    public void checkUpdate() {
        HttpClient client = new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.initVersion)
                .build();
        client.execute(new HttpCallback<ResultData<AppUpdateInfo>>() {
            @Override
            public void onSuccess(ResultData<AppUpdateInfo> o, String product, int device) {
                onVersionResult((ResultData) o, product, device);
            }

            public void onVersionResult(ResultData<AppUpdateInfo> result, String product, int device) {
                if (result.getCode() == 0) {
                    updateInfo = result.getData();
                    //版本比对
                    if (ApplicationUtils.isActivityAlive(activityRef.get())) {
                        checkNeedUpdate();
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {

            }
        });
    }

    private void checkNeedUpdate() {
        if (updateInfo != null) {
            if (1 == updateInfo.getNeedUpdate()) {
                SpUtils.putBoolean(App.getAppContext(), "system_update", true);
                // The event carries an empty payload, so subscribers learn the new state only from
                // the "system_update" flag written on the line before; every branch pairs the two
                // the same way.
                EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_MESSAGE_STATUS_SET_STATUS_UPDATE, ""));
                SharedPreferences pref = ApplicationUtils.getDefaultPrefs();
                // Prompts when the version differs from the one last cancelled, or whenever
                // LoseCount is 0 whatever the version. For example, warned 2.3 with current 2.3
                // still prompts while LoseCount stays 0, and nothing in this class writes that
                // count.
                if (!pref.getString("WarnUpdateVersion", "").equals(updateInfo.getVersion())
                        || pref.getInt("LoseCount", 0) == 0) {
                    showUpdateDialog();
                }
            } else if (2 == updateInfo.getNeedUpdate()) {
                SpUtils.putBoolean(App.getAppContext(), "system_update", true);
                EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_MESSAGE_STATUS_SET_STATUS_UPDATE, ""));
                DialogHelper.showCancelableDialog(activityRef.get(), "更新提示", updateInfo.getNewText(), "", "立即更新", false, dialogCallback);
            } else {
                SpUtils.putBoolean(App.getAppContext(), "system_update", false);
                EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_MESSAGE_STATUS_SET_STATUS_UPDATE, ""));
            }
        }
    }

    private void initDialogCallback() {
        dialogCallback = new DialogHelper.DialogActionListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                ToastUtil.showToast("如需更新，请前往“设置-关于我们”");
                // Recording the version here is what lets a later check with the same version skip
                // the prompt, provided LoseCount is non-zero.
                saveWarnedVersion(updateInfo.getVersion());
            }

            @Override
            public void onConfirmWithText(DialogInterface dialog, Editable content) {
                onDialogConfirmed();
            }
        };
    }

    private void showUpdateDialog() {
        DialogHelper.showDialog(activityRef.get(), "更新提示", updateInfo.getNewText(), "取消", "立即更新", dialogCallback);
    }

    public void clearActivity() {
        if (activityRef != null && activityRef.get() != null) {
            // After clearing, activityRef.get() returns null, so a response arriving later is
            // checked with isActivityAlive on null rather than on the old activity.
            activityRef.clear();
        }
    }

    public static void saveWarnedVersion(String version) {
        SharedPreferences prefs = ApplicationUtils.getDefaultPrefs();
        SharedPreferences.Editor e = prefs.edit();
        e.putString("WarnUpdateVersion", version);
        // commit writes synchronously on the calling thread, and its boolean result is ignored.
        e.commit();
    }

    private void onDialogConfirmed() {

    }
}
