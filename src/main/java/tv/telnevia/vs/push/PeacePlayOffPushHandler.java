/*
 * Handles a system push with type code 614 for a logged-in user. If the attachment carries match
 * data, it tries to show a PeacePlayOffDialog over the current activity through DialogQueue. When
 * the screen state forbids that, the attachment is serialized to JSON with Gson and written into
 * the session's user data.
 */
package tv.telnevia.vs.push;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import tv.telnevia.vs.App;
import tv.telnevia.vs.SplashActivity;
import tv.telnevia.vs.api.model.MKUser;
import tv.telnevia.vs.api.model.UserData;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.im.message.MKSystemMessageContent;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.operate.DialogQueue;
import tv.telnevia.vs.setting.UpdateProgressActivity;
import tv.telnevia.vs.setting.view.UpdateDialog;
import tv.telnevia.vs.ticket.PeacePlayOffDialog;

public class PeacePlayOffPushHandler {
    public static void handle(MKSystemMessageContent systemMessageContent) {
        MKUser user = UserSession.getUser();

        if (systemMessageContent.getData() != null) {
            // All three conditions must hold: type code 614, a logged-in user, and a non-null
            // attachment. Any other message is ignored without logging.
            if (systemMessageContent.getType() == 614 && user != null && systemMessageContent.getData().getAttachment() != null) {
                MKSystemMessageContent.Attachment attachment = systemMessageContent.getData().getAttachment();

                // Match data is required as well; an attachment without it is neither shown nor
                // saved.
                if (attachment != null && attachment.getMatchData() != null) {
                    showPlayOffDialog(attachment);
                }
            }
        }
    }

    private static void showPlayOffDialog(MKSystemMessageContent.Attachment attachment) {
        // The session is read again here, independently of the user fetched in handle.
        if (UserSession.getUser() != null) {
            if (attachment != null) {
                AppCompatActivity currentActivity = App.getCurrentActivity();

                // The dialog is shown only when the current activity is alive and is not the
                // splash screen, and neither the update dialog nor the update progress screen is
                // showing. Failing any of these checks falls through to the save path.
                if (!BaseCompatActivity.isDestroy(currentActivity)) {
                    // Classes are compared by simple name, so any activity class whose simple name
                    // is SplashActivity counts as the splash screen.
                    if (!currentActivity.getClass().getSimpleName().equals(SplashActivity.class.getSimpleName())) {
                        if (!UpdateDialog.isInstanceShowing() && !UpdateProgressActivity.isTopActivity()) {
                            PeacePlayOffDialog dialog = PeacePlayOffDialog.newInstance(currentActivity, attachment);
                            DialogQueue.getInstance().showDialog(dialog);
                            // Returning here skips the save path, so an attachment that is shown
                            // is not also persisted.
                            return;
                        }
                    }
                }
                // Dialog cannot be shown now; keep the attachment for later
                Gson gson = new Gson();
                // Any failure while serializing or saving is printed and dropped, and no retry is
                // made.
                try {
                    String s = gson.toJson(attachment, MKSystemMessageContent.Attachment.class);
                    UserData userData = UserSession.getUserData();
                    userData.setPeacePlayoffJson(s);
                    UserSession.saveUserData(userData);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }
    }
}
