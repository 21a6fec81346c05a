/*
 * Robolectric tests of the record screens opened from the My tab: enrolments, reservations and
 * prizes. Each test logs in as its own uid, adds that user's rows to the static lists of the test
 * server, then opens the My tab and the chosen entry. The tests then check what the lists show,
 * and after an action they check both the server lists and the screen.
 */
package tv.telnevia.vs.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static tv.telnevia.vs.TestSupport.await;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import apiserver.ApiServer;
import apiserver.EnrollRoutes;
import apiserver.EventRoutes;
import apiserver.ProfileRoutes;
import tv.telnevia.vs.TestSupport;
import tv.telnevia.vs.R;
import tv.telnevia.vs.home.HomeActivity;

/** My records from the My tab — enrolments by game, reservations (cancel one), and prizes (a room won adds its own). */
@RunWith(RobolectricTestRunner.class)
public class MyRecordsTest {
    /**
     * Kept as a controller so that a test can pause and resume the home screen if it needs to.
     */
    private ActivityController<HomeActivity> home;
    private View my;

    private static Map<String, Object> event(String name) {
        // Finds the seeded event with this room name; get() throws if there is none, which fails
        // the test.
        return EventRoutes.events.stream().filter(e -> name.equals(e.get("room_name"))).findFirst().get();
    }

    /**
     * Opens the My tab for uid and waits a second so the tab's fragment and view exist before the
     * test uses them.
     */
    private void openMyTab(int uid) {
        home = ProfileUi.homeController(uid);
        home.get().findViewById(R.id.layout_my_tab).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        my = home.get().getSupportFragmentManager().findFragmentByTag("tab4").getView();
    }

    @Test
    public void enrolmentsAreListedUnderTheirGame() {
        ProfileUi.login(4201);
        // Two enrolments for events in different games, so that filtering by game can be checked.
        EnrollRoutes.enrolments.add(ApiServer.obj("match_id", event("周末四排挑战赛").get("match_id"), "uid", 4201, "time", 1L));
        EnrollRoutes.enrolments.add(ApiServer.obj("match_id", event("斗地主冠军赛").get("match_id"), "uid", 4201, "time", 1L));
        openMyTab(4201);
        ProfileUi.click(my.findViewById(R.id.btn_list), "报名记录");
        EnrollRecordEntryListActivity games = ProfileUi.open(EnrollRecordEntryListActivity.class);
        RecyclerView list = games.findViewById(R.id.rv);
        await(() -> TestSupport.text(list).contains("和平精英"));
        // Opening one game's row lists only that game's enrolments.
        TestSupport.row(list, "和平精英").performClick();

        EntryRecordActivity records = ProfileUi.open(EntryRecordActivity.class);
        await(() -> TestSupport.text(records).contains("周末四排挑战赛"));
        assertFalse(TestSupport.text(records).contains("斗地主冠军赛"));
    }

    @Test
    public void reservationsShowWhetherEnrolmentIsOpenAndOneNotYetOpenCanBeCancelled() {
        ProfileUi.login(4202);
        // One event open for enrolment and one not yet open, each reserved by 4202.
        int open = ((Number) event("周末四排挑战赛").get("match_id")).intValue();
        int later = ((Number) event("午夜单排赛").get("match_id")).intValue();
        EnrollRoutes.reservations.add(ApiServer.obj("match_id", open, "uid", 4202));
        EnrollRoutes.reservations.add(ApiServer.obj("match_id", later, "uid", 4202));
        openMyTab(4202);
        ProfileUi.click(my.findViewById(R.id.btn_list), "预约记录");
        ReserveRecordActivity reserve = ProfileUi.open(ReserveRecordActivity.class);
        RecyclerView list = reserve.findViewById(R.id.recycler_view);
        await(() -> TestSupport.text(list).contains("午夜单排赛"));
        // An event already open for enrolment offers to enrol now.
        assertTrue(TestSupport.text(TestSupport.row(list, "周末四排挑战赛")).contains("立即报名"));
        View laterRow = TestSupport.row(list, "午夜单排赛");
        // An event not yet open offers to cancel the reservation.
        assertTrue(TestSupport.text(laterRow).contains("取消预约"));

        // The state label on the row is the cancel button.
        laterRow.findViewById(R.id.tv_event_state).performClick();
        await(() -> EnrollRoutes.reservations.stream().noneMatch(r -> uid(r) == 4202 && mid(r) == later));
        await(() -> !TestSupport.text(list).contains("午夜单排赛"));
        assertTrue(EnrollRoutes.reservations.stream().anyMatch(r -> uid(r) == 4202 && mid(r) == open));
    }

    /** A reservation dropped elsewhere leaves the list when the screen comes back. */
    @Test
    public void aReservationDroppedElsewhereLeavesTheListOnResume() {
        ProfileUi.login(4205);
        EnrollRoutes.reservations.add(ApiServer.obj("match_id", event("午夜单排赛").get("match_id"), "uid", 4205));
        openMyTab(4205);
        ProfileUi.click(my.findViewById(R.id.btn_list), "预约记录");
        ActivityController<ReserveRecordActivity> reserve = ProfileUi.openController(ReserveRecordActivity.class);
        RecyclerView list = reserve.get().findViewById(R.id.recycler_view);
        await(() -> TestSupport.text(list).contains("午夜单排赛"));

        // Removed on the server behind the open screen, as if dropped from another page.
        EnrollRoutes.reservations.removeIf(r -> uid(r) == 4205);
        // Resuming makes the screen fetch its list again.
        reserve.pause().resume();
        // With no reservations left, the empty view shows.
        await(() -> reserve.get().findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertFalse(TestSupport.text(list).contains("午夜单排赛"));
    }

    @Test
    public void prizesHeldAreShownWithTheFirstSelected() {
        ProfileUi.login(4203);
        // A prize with a count of 2 for uid 4203.
        ProfileRoutes.prizes.add(ApiServer.obj("uid", 4203, "name", "改名卡", "icon", "", "itemCount", 2,
                "description", "可修改一次战队名称", "expiresTime", 0L, "jumpTarget", ""));
        openMyTab(4203);
        ProfileUi.click(my.findViewById(R.id.btn_list), "我的奖品");
        MyPrizeActivity prizes = ProfileUi.open(MyPrizeActivity.class);
        TextView title = prizes.findViewById(R.id.tv_title_selected);
        // The selected title is the name followed by x and the count, so a count of 2 gives 改名卡x2.
        await(() -> "改名卡x2".equals(title.getText().toString()));
        assertEquals("可修改一次战队名称", ((TextView) prizes.findViewById(R.id.tv_describe_selected)).getText().toString());
        // The empty header stays hidden while a prize is held.
        assertEquals(View.GONE, prizes.findViewById(R.id.ll_empty_top).getVisibility());
    }

    @Test
    public void aRoomWonAddsItsPrizeWhoseButtonOpensTheEvent() {
        ProfileUi.login(4204);
        // Records 4204 as having played this event, which gives the account that room's prizes.
        EventRoutes.play(4204, "用户4204", ((Number) event("斗地主冠军赛").get("match_id")).intValue(), 1, 90, 4);
        openMyTab(4204);
        ProfileUi.click(my.findViewById(R.id.btn_list), "我的奖品");
        MyPrizeActivity prizes = ProfileUi.open(MyPrizeActivity.class);
        TextView title = prizes.findViewById(R.id.tv_title_selected);
        await(() -> "钻石x100".equals(title.getText().toString()));
        // the room played gives its 参赛纪念卡 too
        ((androidx.recyclerview.widget.RecyclerView) prizes.findViewById(R.id.rv)).getChildAt(1).performClick();
        await(() -> "参赛纪念卡x1".equals(title.getText().toString()));
        prizes.findViewById(R.id.btn).performClick();
        // The start is looked for on the application, since the button starts the event page from
        // there rather than from this activity.
        await(() -> org.robolectric.Shadows.shadowOf(prizes.getApplication()).peekNextStartedActivity() != null);
        ProfileUi.next(tv.telnevia.vs.enroll.EventsDetailActivity.class);
    }

    /**
     * Values in the server maps are read as Number, so a uid works whether it is stored as an int
     * or a long.
     */
    private static int uid(Map<String, Object> m) {
        return ((Number) m.get("uid")).intValue();
    }

    private static int mid(Map<String, Object> m) {
        return ((Number) m.get("match_id")).intValue();
    }
}
