/*
 * Drives the card-game event page end to end against the apiserver's in-memory routes. The first
 * case enrols a bound user, follows the enrolled state onto the contestants and first-stage pages,
 * then cancels through the confirmation dialog. The second case starts unbound, is refused for an
 * unknown game id, binds a valid one and only then enrols from the same reminder dialog.
 * Server-side state is read straight from EnrollRoutes and through the helpers imported from
 * EventEnrollTest, so each step waits until both the page and the server agree.
 */
package tv.telnevia.vs.enroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static tv.telnevia.vs.enroll.EventEnrollTest.bind;
import static tv.telnevia.vs.enroll.EventEnrollTest.enrolled;
import static tv.telnevia.vs.enroll.EventEnrollTest.event;
import static tv.telnevia.vs.enroll.EventEnrollTest.fresh;
import static tv.telnevia.vs.enroll.EventEnrollTest.login;
import static tv.telnevia.vs.TestSupport.pause;
import static tv.telnevia.vs.enroll.EventEnrollTest.route;
import static tv.telnevia.vs.enroll.EventEnrollTest.shows;
import static tv.telnevia.vs.enroll.EventEnrollTest.toast;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import apiserver.EnrollRoutes;
import tv.telnevia.vs.R;
import tv.telnevia.vs.TestSupport;
import tv.telnevia.vs.enroll.hszz.HSZZEnrollSuccessDialog;
import tv.telnevia.vs.enroll.hszz.HSZZEventDetailActivity;
import tv.telnevia.vs.enroll.view.BindingRemindDialog;
import tv.telnevia.vs.enroll.view.HSZZCancelEnrollDialog;

/** The card-game (game 9) event page, opened by route 6 through MatchNavigator.openGame9Match. */
@RunWith(RobolectricTestRunner.class)
public class HszzEventTest {
    /**
     * Shares the user id 2001 with MatchRoomTest; the second case here uses 2003 so that its
     * unbinding does not touch this user's binding.
     */
    private static final int UID = 2001;

    @Test
    public void enrolShowsTheUserInContestantsAndTheFirstStageThenCancelTakesThemOut() throws Exception {
        login(UID);
        Map<String, Object> event = fresh(event("皇室战争周赛"));
        bind(UID, 9);
        // Route 6 is asked for the card-game detail page, and the test needs the returned activity
        // to be that class to reach its views.
        HSZZEventDetailActivity detail = route(6, event, HSZZEventDetailActivity.class);
        TextView action = detail.findViewById(R.id.btn2);
        // Loading is asynchronous, so the button is only clicked once it is both enabled and
        // carries the enrol label.
        TestSupport.await(() -> action.isEnabled() && "立即报名".equals(action.getText().toString()));
        action.performClick();

        // Enrolment counts only when the server lists the user and the success dialog is the
        // latest one shown; it is then closed before the page is checked.
        TestSupport.await(() -> enrolled(event, UID) && ShadowDialog.getLatestDialog() instanceof HSZZEnrollSuccessDialog);
        ShadowDialog.getLatestDialog().dismiss();
        // After enrolling, the same button switches to the waiting-for-start label and is
        // disabled, so it cannot be pressed a second time.
        TestSupport.await(() -> "已报名，等待开赛".equals(action.getText().toString()) && !action.isEnabled());
        ViewPager2 pages = detail.findViewById(R.id.vp_content);
        // Jumps straight to page 1 without animation; the contestants page is expected to list the
        // seated nick there, and page 2 shows the room id taken from the event map.
        pages.setCurrentItem(1, false);
        TestSupport.await(() -> shows(pages, "阿飞"));
        pages.setCurrentItem(2, false);
        TestSupport.await(() -> shows(pages, "房间号 " + event.get("room_id")));

        TextView cancel = detail.findViewById(R.id.btn1);
        // The cancel button shows only while the user is enrolled; the final assertion expects it
        // gone once cancelling has finished.
        assertEquals(View.VISIBLE, cancel.getVisibility());
        cancel.performClick();
        // The confirmation is read right after the click with no waiting, so it has to be shown
        // synchronously by the click.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof HSZZCancelEnrollDialog);
        assertEquals("确定取消报名吗？", ((TextView) confirm.findViewById(R.id.dialog_info_text1)).getText().toString());
        // In this dialog the left button performs the cancellation and the right one keeps the
        // enrolment.
        TextView cancelEnrol = confirm.findViewById(R.id.dialog_btn_left);
        assertEquals("取消报名", cancelEnrol.getText().toString());
        assertEquals("再想想", ((TextView) confirm.findViewById(R.id.dialog_btn_right)).getText().toString());
        cancelEnrol.performClick();
        // Cancelling has finished only when the server has dropped the user and the action button
        // has gone back to the enrol label.
        TestSupport.await(() -> !enrolled(event, UID) && "立即报名".equals(action.getText().toString()));
        assertEquals(View.GONE, cancel.getVisibility());
    }

    @Test
    public void anUnboundPlayerIsLookedUpByGameIdBeforeBindingAndAnUnknownIdIsRefused() throws Exception {
        int uid = 2003;
        login(uid);
        Map<String, Object> event = fresh(event("皇室战争周赛"));
        // The bindings list outlives single tests, so any earlier binding of this user is removed
        // first to make the player unbound.
        EnrollRoutes.bindings.removeIf(b -> ((Number) b.get("uid")).intValue() == uid);
        HSZZEventDetailActivity detail = route(6, event, HSZZEventDetailActivity.class);
        TextView action = detail.findViewById(R.id.btn2);
        // Only enabled-ness is awaited here, because for an unbound user the click leads to the
        // binding reminder rather than to enrolment.
        TestSupport.await(action::isEnabled);
        action.performClick();

        // A one-element array lets the waiting lambda keep the dialog it found, since a local
        // captured by a lambda cannot be reassigned.
        Dialog[] remind = new Dialog[1];
        TestSupport.await(() -> (remind[0] = ShadowDialog.getLatestDialog()) instanceof BindingRemindDialog);
        EditText id = remind[0].findViewById(R.id.tv_binding_nick);
        // An id the server does not know: the refusal shows a toast and must leave no binding for
        // this user behind.
        id.setText("ab");
        pause();
        remind[0].findViewById(R.id.btn_binding).performClick();
        TestSupport.await(() -> "游戏账号不存在".equals(toast()));
        assertTrue(EnrollRoutes.bindings.stream().noneMatch(b -> ((Number) b.get("uid")).intValue() == uid));

        // A valid id beginning with '#': the binding is expected to hold game 9 and a nick formed
        // from the fixed prefix followed by the id without '#', here P9Q2ZK.
        id.setText("#P9Q2ZK");
        pause();
        remind[0].findViewById(R.id.btn_binding).performClick();
        TestSupport.await(() -> EnrollRoutes.bindings.stream().anyMatch(b -> ((Number) b.get("uid")).intValue() == uid
                && "玩家P9Q2ZK".equals(b.get("user_game_nick")) && ((Number) b.get("game_id")).intValue() == 9));
        // Binding on its own does not enrol; the enrol button in the same reminder dialog has to
        // be pressed afterwards.
        assertFalse(enrolled(event, uid));
        TextView goOn = remind[0].findViewById(R.id.btn_enroll);
        TestSupport.await(goOn::isEnabled);
        goOn.performClick();
        TestSupport.await(() -> enrolled(event, uid));
    }
}
