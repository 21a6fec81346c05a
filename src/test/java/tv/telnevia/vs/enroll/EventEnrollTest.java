/*
 * Walks event detail and enrolment the way the app enters them, and holds the static helpers the
 * rules tests reuse. route builds HomeActivity, hands DeepLinkRouter a JSON route with page,
 * match_id and game_id, checks which screen the started intent names and builds that screen from
 * it; each later screen is likewise built from the intent taken by next. Events, enrolments,
 * bindings and teams sit in static lists of the route classes shared by all tests, so tests reset
 * what they need with fresh and bind. Results are polled with TestSupport.await on both those
 * lists and the views, and setUp logs UID in before each test.
 */
package tv.telnevia.vs.enroll;

import static tv.telnevia.vs.TestSupport.pause;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;
import apiserver.EnrollRoutes;
import apiserver.EventRoutes;
import apiserver.TeamRoutes;
import tv.telnevia.vs.R;
import tv.telnevia.vs.TestSupport;
import tv.telnevia.vs.api.model.team.TeamItemBean;
import tv.telnevia.vs.enroll.view.EnrollSuccessDialog;
import tv.telnevia.vs.home.HomeActivity;
import tv.telnevia.vs.im.EventsActionMsgActivity;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.profile.EntryRecordActivity;
import tv.telnevia.vs.team.MatchTeamListActivity;
import tv.telnevia.vs.utils.DeepLinkRouter;
import tv.telnevia.vs.utils.MatchNavigator;

/**
 * Event detail and enrolment, entered as the app does (routes 40 and 6, the IM invite's navigator call):
 * alone, with a team, in a four-player group, and a game-1 event whose contestants and "my enrolments" then list it.
 */
@RunWith(RobolectricTestRunner.class)
public class EventEnrollTest {
    private static final int UID = 2001;

    @Before
    public void setUp() {
        login(UID);
    }

    /** Logs uid in; the session keeps the last token it read, so it is dropped first as a log-out does. */
    static void login(int uid) {
        UserSession.clearToken();
        TestSupport.login(uid);
    }

    static Map<String, Object> event(String name) {
        // Linear search by room_name returning the first match; an unknown name fails the test
        // with that name.
        for (Map<String, Object> e : EventRoutes.events) if (name.equals(e.get("room_name"))) return e;
        throw new AssertionError(name);
    }

    /** The event with no one enrolled (other tests may have enrolled in it). */
    static Map<String, Object> fresh(Map<String, Object> event) {
        // match_id values are compared with equals, so the stored and the event's ids must be the
        // same boxed type to match.
        EnrollRoutes.enrolments.removeIf(en -> en.get("match_id").equals(event.get("match_id")));
        return event;
    }

    static void bind(int uid, int gameId) {
        // Removing the same uid and game first keeps at most one binding per pair. The new one is
        // derived from uid: for 2001 the game id is g2001 and the nickname 车手2001, which the
        // success page shows later.
        EnrollRoutes.bindings.removeIf(b -> ((Number) b.get("uid")).intValue() == uid && ((Number) b.get("game_id")).intValue() == gameId);
        EnrollRoutes.bindings.add(ApiServer.obj("uid", uid, "game_id", gameId, "server_id", 1, "user_game_id", "g" + uid,
                "user_game_nick", "车手" + uid, "update_time", 0L));
    }

    static boolean enrolled(Map<String, Object> event, int uid) {
        // a copy: the stand-in's server thread may be adding an enrolment while this polls
        for (Map<String, Object> en : new java.util.ArrayList<>(EnrollRoutes.enrolments)) {
            // uid is read through Number, so any numeric type stored for it matches.
            if (en.get("match_id").equals(event.get("match_id")) && ((Number) en.get("uid")).intValue() == uid) return true;
        }
        return false;
    }

    /** The text of the app's latest toast (ToastUtil shows it in its own view). */
    static String toast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        // Null when no toast was shown or it has no custom view; otherwise the text of the message
        // view inside it.
        return t == null || t.getView() == null ? null : ((TextView) t.getView().findViewById(R.id.message)).getText().toString();
    }

    /** Lets time pass on the main looper, so posts delayed by up to ms run. */
    static void later(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** The next screen the activity started, once it has. */
    static Intent next(Activity from) {
        // peekNextStartedActivity waits without taking the intent; getNextStartedActivity then
        // takes it, so the next call on the same activity sees only the following start.
        TestSupport.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** Opens the route from the home screen and returns the screen it started. */
    static <T extends Activity> T route(int page, Map<String, Object> event, Class<T> screen) throws Exception {
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The route JSON carries only page, match_id and game_id, as a deep link would.
        JSONObject json = new JSONObject().put("page", page).put("match_id", event.get("match_id")).put("game_id", event.get("game_id"));
        DeepLinkRouter.handleJsonRoute(home, json);
        Intent started = next(home);
        // The route must open the expected class; a wrong page number fails here, before any
        // screen is built.
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // setup runs the screen through create, start and resume, so its views and first loads
        // start before return.
        T shown = Robolectric.buildActivity(screen, started).setup().get();
        pause();
        return shown;
    }

    @Test
    public void soloEnrolFromRoute40IsStoredOpensTheSuccessPageAndComesAsAMatchUpdate() throws Exception {
        Map<String, Object> event = fresh(event("卡丁车周末单人赛"));
        bind(UID, 2);
        EventsDetailActivity detail = route(40, event, EventsDetailActivity.class);
        TextView enroll = detail.findViewById(R.id.btn2);
        // The label only has to start with the enrol string, as more may follow it.
        TestSupport.await(() -> enroll.isEnabled() && enroll.getText().toString().startsWith(detail.getString(R.string.enroll)));
        assertEquals("卡丁车周末单人赛", ((TextView) detail.findViewById(R.id.txt_events_title)).getText().toString());

        enroll.performClick();
        TestSupport.await(() -> enrolled(event, UID));
        Intent success = next(detail);
        assertEquals(EventEnrollSuccessActivity.class.getName(), success.getComponent().getClassName());
        TestSupport.calendar();
        // Both calendar permissions are granted before the success page is built, as it writes to
        // the calendar during setup.
        shadowOf(detail.getApplication()).grantPermissions(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR);
        EventEnrollSuccessActivity page = Robolectric.buildActivity(EventEnrollSuccessActivity.class, success).setup().get();
        assertEquals("卡丁车周末单人赛", ((TextView) page.findViewById(R.id.txt_event_title)).getText().toString());
        // The name shown is the nickname bind gave this uid.
        assertEquals("车手2001", ((TextView) page.findViewById(R.id.txt_name_value)).getText().toString());
        // the page puts the enrolment's close in the phone's calendar, up to the start, with a reminder at its time
        Cursor added = page.getContentResolver().query(CalendarContract.Events.CONTENT_URI, null, null, null, null);
        assertTrue(added.moveToFirst() && added.getString(added.getColumnIndex(CalendarContract.Events.TITLE)).endsWith("跑跑卡丁车比赛报名截止"));
        // The calendar entry ends at the event's start, stored in seconds and turned into
        // milliseconds: start_time 3600 becomes DTEND 3600000.
        assertEquals(((Number) event.get("start_time")).longValue() * 1000, added.getLong(added.getColumnIndex(CalendarContract.Events.DTEND)));
        Cursor reminder = page.getContentResolver().query(CalendarContract.Reminders.CONTENT_URI, null, null, null, null);
        // The reminder has 0 minutes, so it fires at the entry's own time, and its EVENT_ID points
        // to the entry just checked.
        assertTrue(reminder.moveToFirst() && reminder.getInt(reminder.getColumnIndex(CalendarContract.Reminders.MINUTES)) == 0);
        assertEquals(added.getLong(added.getColumnIndex(CalendarContract.Events._ID)), reminder.getLong(reminder.getColumnIndex(CalendarContract.Reminders.EVENT_ID)));

        // The message screen opened with source match_update must list the enrolment notice.
        EventsActionMsgActivity updates = Robolectric.buildActivity(EventsActionMsgActivity.class,
                new Intent().putExtra("source", "match_update")).setup().get();
        TestSupport.await(() -> TestSupport.text(updates).contains("报名成功|") && TestSupport.text(updates).contains("你已报名卡丁车周末单人赛"));
    }

    @Test
    public void successPageOpenedByMatchIdPutsTheEnrolmentCloseInTheCalendarUnderTheGameName() throws Exception {
        Map<String, Object> event = event("卡丁车周末单人赛");
        TestSupport.calendar();
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR);
        // as for a series event, only the match id is passed and the page fetches the event
        Intent success = new Intent().putExtra("match_id", ((Number) event.get("match_id")).intValue());
        EventEnrollSuccessActivity page = Robolectric.buildActivity(EventEnrollSuccessActivity.class, success).setup().get();
        // The page fetches the event first, so the calendar is polled until an entry exists.
        TestSupport.await(() -> {
            Cursor added = page.getContentResolver().query(CalendarContract.Events.CONTENT_URI, null, null, null, null);
            return added.moveToFirst();
        });
        // A new query is made after the wait, since the polling cursors are not kept.
        Cursor added = page.getContentResolver().query(CalendarContract.Events.CONTENT_URI, null, null, null, null);
        assertTrue(added.moveToFirst() && added.getString(added.getColumnIndex(CalendarContract.Events.TITLE)).endsWith("跑跑卡丁车比赛报名截止"));
    }

    @Test
    public void aPhoneWithAnotherAccountsCalendarGetsTheEnrolmentCloseInTheAppsOwnCalendar() throws Exception {
        Map<String, Object> event = event("卡丁车周末单人赛");
        TestSupport.calendar();
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR);
        // the phone already holds another account's read-only holiday calendar
        ContentValues holidays = new ContentValues();
        holidays.put(CalendarContract.Calendars.ACCOUNT_NAME, "someone@example.com");
        holidays.put(CalendarContract.Calendars.ACCOUNT_TYPE, "com.google");
        holidays.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_READ);
        // The id of the read-only calendar, used below to show the entry did not go into it.
        long foreign = ContentUris.parseId(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver()
                .insert(CalendarContract.Calendars.CONTENT_URI, holidays));
        Intent success = new Intent().putExtra("match_id", ((Number) event.get("match_id")).intValue());
        EventEnrollSuccessActivity page = Robolectric.buildActivity(EventEnrollSuccessActivity.class, success).setup().get();
        TestSupport.await(() -> page.getContentResolver().query(CalendarContract.Events.CONTENT_URI, null, null, null, null).moveToFirst());
        Cursor added = page.getContentResolver().query(CalendarContract.Events.CONTENT_URI, null, null, null, null);
        assertTrue(added.moveToFirst());
        // The entry must be in a calendar other than the read-only one.
        assertNotEquals(foreign, added.getLong(added.getColumnIndex(CalendarContract.Events.CALENDAR_ID)));
    }

    @Test
    public void enrollingInTheLastPlaceShowsTheEventFullOnItsDetail() throws Exception {
        Map<String, Object> event = EnrollRulesTest.openEvent("卡丁车最后一席赛", 1, 1);
        // A single place, so this one enrolment fills the event.
        event.put("enroll_max", 1);
        bind(UID, 2);
        EventsDetailActivity detail = route(40, event, EventsDetailActivity.class);
        tapEnrol(detail);
        TestSupport.await(() -> enrolled(event, UID));
        // Waits for and takes the success screen's intent, so nothing is left queued on the first
        // detail.
        next(detail);
        // A second detail is routed to so it loads the full count fresh.
        EventsDetailActivity again = route(40, event, EventsDetailActivity.class);
        TextView count = again.findViewById(R.id.tv_participants);
        // A full event shows the already-full text instead of a count, with the first participant
        // slot visible.
        TestSupport.await(() -> again.getString(R.string.already_full).equals(count.getText().toString()));
        assertEquals(View.VISIBLE, again.findViewById(R.id.user_1).getVisibility());
    }

    /** Taps the event page's enrol (or start) button once it is ready. */
    static void tapEnrol(Activity detail) {
        // The same button is used for enrol, start and join, depending on the event and the user's
        // state.
        TextView enroll = detail.findViewById(R.id.btn2);
        TestSupport.await(enroll::isEnabled);
        enroll.performClick();
    }

    /** Taps the row at position of a RecyclerView once it is bound. */
    static void tapRow(RecyclerView list, int position) {
        // RecyclerView creates view holders only during layout, so each poll measures and lays the
        // list out in a 1080 by 5000 box before asking for the holder; a row lower than that would
        // never be found.
        TestSupport.await(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 5000);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        // The click lands on the whole row's view, as a tap on the row would.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void teamLeaderPicksTeamAndMembersAndTheTeamIsEnrolled() throws Exception {
        Map<String, Object> event = fresh(event("卡丁车双人战队赛"));
        bind(UID, 2);
        EventsDetailActivity detail = route(40, event, EventsDetailActivity.class);
        tapEnrol(detail);

        Intent pick = next(detail);
        // A team event's enrol tap leads to the team picker rather than enrolling at once.
        assertEquals(TeamSelectActivity.class.getName(), pick.getComponent().getClassName());
        TeamSelectActivity teams = Robolectric.buildActivity(TeamSelectActivity.class, pick).setup().get();
        tapRow(teams.findViewById(R.id.list_view), 0);
        teams.findViewById(R.id.btn_next).performClick();

        Intent members = next(teams);
        assertEquals(TeamMemberSelectActivity.class.getName(), members.getComponent().getClassName());
        TeamMemberSelectActivity select = Robolectric.buildActivity(TeamMemberSelectActivity.class, members).setup().get();
        RecyclerView list = select.findViewById(R.id.list_view);
        // Ticks the first two members, the leader and 2003, who are checked as enrolled below.
        tapRow(list, 0);
        tapRow(list, 1);
        TextView submit = select.findViewById(R.id.btn_next);
        // With two members picked, the button reads 提交 and is visible and enabled.
        assertTrue(submit.getVisibility() == View.VISIBLE && submit.isEnabled() && "提交".equals(submit.getText().toString()));
        submit.performClick();
        // Submitting asks for confirmation, and the right button confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_right).performClick();

        TestSupport.await(() -> enrolled(event, UID) && enrolled(event, 2003));
        assertTrue(select.isFinishing());
        // Every enrolment of this match, members included, names UID as its leader.
        for (Map<String, Object> en : EnrollRoutes.enrolments) {
            if (en.get("match_id").equals(event.get("match_id"))) assertEquals(UID, ((Number) en.get("leader_uid")).intValue());
        }
    }

    /** The member picker as startWithIds opens it, for team, from a plain screen. */
    static TeamMemberSelectActivity pickerByIds(int roomId, int maxNum, int mode, int teamId) {
        // The team bean carries only the id, which is all startWithIds is given here besides room,
        // size and mode.
        TeamItemBean team = new TeamItemBean();
        team.setTeamId(teamId);
        // A plain Activity starts the picker, so no event screen is involved.
        Activity from = Robolectric.setupActivity(Activity.class);
        TeamMemberSelectActivity.startWithIds(from, roomId, maxNum, mode, team);
        return Robolectric.buildActivity(TeamMemberSelectActivity.class, next(from)).setup().get();
    }

    @Test
    public void membersPickedOnThePickerOpenedByIdsAreEnrolledInThatRoom() throws Exception {
        Map<String, Object> event = fresh(event("卡丁车双人战队赛"));
        bind(UID, 2);
        // Room id and mode come from the event, the size is 2 and the team is the first one in
        // TeamRoutes.teams.
        TeamMemberSelectActivity select = pickerByIds(((Number) event.get("room_id")).intValue(), 2,
                ((Number) event.get("room_mode")).intValue(), ((Number) TeamRoutes.teams.get(0).get("team_id")).intValue());
        RecyclerView list = select.findViewById(R.id.list_view);
        tapRow(list, 0);
        tapRow(list, 1);
        select.findViewById(R.id.btn_next).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_right).performClick();
        TestSupport.await(() -> enrolled(event, UID) && enrolled(event, 2003));
        assertTrue(select.isFinishing());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aTickedMemberKeepsItsTickAndLendsItToNoOtherRowAsTheListScrolls() throws Exception {
        Map<String, Object> big = TeamRoutes.newTeam("十人战队", UID, "", "#6D6BFF", 0);
        try {
            // uids 3001 to 3009 are added to the new team's member list, which with the creator
            // makes the 10 rows waited for below.
            for (int uid = 3001; uid <= 3009; uid++) ((List<Map<String, Object>>) big.get("members")).add(ApiServer.obj("uid", uid, "role", 2));
            RecyclerView list = pickerByIds(0, 2, 4, ((Number) big.get("team_id")).intValue()).findViewById(R.id.list_view);
            TestSupport.await(() -> list.getAdapter().getItemCount() == 10);
            // Only 150 pixels tall, so just a few rows fit and scrolling has to recycle row views
            // onto other members.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 150);
            // Ticks the member at position 1, the only one that may show a tick.
            list.findViewHolderForAdapterPosition(1).itemView.performClick();
            // down to the last row and back up: only the row of the member ticked shows a tick
            for (int dy : new int[]{40, -40}) {
                // Twenty steps of 40 pixels make 800 pixels each way, past the last row and back
                // to the top.
                for (int step = 0; step < 20; step++) {
                    list.scrollBy(0, dy);
                    for (int i = 0; i < list.getChildCount(); i++) {
                        View row = list.getChildAt(i);
                        android.widget.CheckBox box = row.findViewById(R.id.checkbox_flag);
                        // Every attached row is checked after each step, so a tick carried over by
                        // a recycled view fails at once.
                        assertEquals(list.getChildAdapterPosition(row) == 1, box.isChecked());
                    }
                }
            }
            assertTrue(((android.widget.CheckBox) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.checkbox_flag)).isChecked());
        } finally {
            // The ten-member team is removed from the shared list even when an assertion fails, so
            // later tests that use team 0 are unaffected.
            TeamRoutes.teams.remove(big);
        }
    }

    @Test
    public void theDetailListsTheEnrolledTeamsWithTheirMembers() throws Exception {
        Map<String, Object> event = fresh(event("卡丁车双人战队赛"));
        for (int uid : new int[]{UID, 2003}) {
            // Seeds two enrolments in the first team, both led by UID, so the detail has a team to
            // list.
            EnrollRoutes.enrolments.add(ApiServer.obj("match_id", event.get("match_id"), "room_id", event.get("room_id"), "uid", uid,
                    "team_id", TeamRoutes.teams.get(0).get("team_id"), "leader_uid", UID, "pay_status", 1, "time", 0L));
        }
        EventsDetailActivity detail = route(40, event, EventsDetailActivity.class);
        // Tapping the participants area opens the team list screen.
        detail.findViewById(R.id.lyt_participants_more).performClick();
        Intent shown = next(detail);
        assertEquals(MatchTeamListActivity.class.getName(), shown.getComponent().getClassName());
        RecyclerView teams = Robolectric.buildActivity(MatchTeamListActivity.class, shown).setup().get().findViewById(R.id.rv);
        // Used here to wait until the first team row is bound; it also taps the row.
        tapRow(teams, 0);
        View row = teams.findViewHolderForAdapterPosition(0).itemView;
        // Expanding the row shows the team name and its members' names checked next.
        row.findViewById(R.id.iv_expand).performClick();
        assertTrue(shows(row, "星耀战队") && shows(row, "阿飞") && shows(row, "老K"));
    }

    /** Whether a laid-out view under root shows text. */
    static boolean shows(View root, String text) {
        // Each view is measured at exactly 1080 wide and up to 4000 high, then laid out, so nested
        // lists bind rows before being searched.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, 4000);
        // A match needs the exact full text of a TextView; the search goes depth first and stops
        // at the first hit.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return true;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) if (shows(((ViewGroup) root).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void peaceSoloEnrolFromRoute6ShowsInContestantsAndMyEnrolments() throws Exception {
        Map<String, Object> event = fresh(event("和平精英单排公开赛"));
        // This is a game 1 event, so the binding is for game 1.
        bind(UID, 1);
        PeaceEventDetailActivity detail = route(6, event, PeaceEventDetailActivity.class);
        TextView enroll = detail.findViewById(R.id.btn2);
        TestSupport.await(() -> enroll.isEnabled() && enroll.getVisibility() == View.VISIBLE);
        enroll.performClick();

        TestSupport.await(() -> enrolled(event, UID));
        // The success dialog must appear and be dismissed before the pager is used.
        TestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof EnrollSuccessDialog);
        ShadowDialog.getLatestDialog().dismiss();
        ViewPager2 pages = detail.findViewById(R.id.vp_content);
        // Jumps straight to page 2 without animation, where the contestants list the user's
        // nickname.
        pages.setCurrentItem(2, false);
        TestSupport.await(() -> shows(pages, "阿飞"));

        // The user's own enrolment records must list the event by name.
        Activity records = Robolectric.buildActivity(EntryRecordActivity.class).setup().get();
        TestSupport.await(() -> shows(records.findViewById(R.id.recycler_view), "和平精英单排公开赛"));
    }

    @Test
    public void foursomeLeaderOpensAGroupAndAnInvitedFriendJoinsIt() throws Exception {
        Map<String, Object> event = fresh(event("卡丁车四人组队赛"));
        EventsDetailActivity friend = friendJoinsTheLeadersGroup(event);
        Intent invited = friend.getIntent();
        for (Map<String, Object> en : EnrollRoutes.enrolments) {
            if (en.get("match_id").equals(event.get("match_id"))) assertEquals(UID, ((Number) en.get("leader_uid")).intValue());
        }
        // the group's member list, as the foursome delegate opens it, binds the leader and the friend
        FoursomeMembersActivity.startWithLeader(friend, invited.getExtras().getParcelable("game_params"), UID);
        RecyclerView members = Robolectric.buildActivity(FoursomeMembersActivity.class, next(friend)).setup().get().findViewById(R.id.list_members);
        // Binding a row at position 1 proves the list holds both the leader and the friend.
        tapRow(members, 1);
    }

    /** The leader (UID) enrols in the foursome event, then 2002, invited into its room, joins: returns 2002's detail screen. */
    private EventsDetailActivity friendJoinsTheLeadersGroup(Map<String, Object> event) throws Exception {
        bind(UID, 2);
        // The leader enrols first; the friend's join below depends on that enrolment being stored.
        tapEnrol(route(40, event, EventsDetailActivity.class));
        TestSupport.await(() -> enrolled(event, UID));

        // Switches the session to 2002, who gets a binding for the same game before joining.
        login(2002);
        bind(2002, 2);
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Opens the room as the IM invite does, with UID as the inviter; the detail is built from
        // the intent it starts.
        MatchNavigator.getInstance().enterRoomWithInviter(home, ((Number) event.get("room_id")).intValue(), UID);
        EventsDetailActivity friend = Robolectric.buildActivity(EventsDetailActivity.class, next(home)).setup().get();
        TextView join = friend.findViewById(R.id.btn2);
        // For an invited user the button reads join and must be enabled before the tap.
        TestSupport.await(() -> join.isEnabled() && join.getText().toString().equals(friend.getString(R.string.join)));
        pause();
        join.performClick();
        TestSupport.await(() -> enrolled(event, 2002));
        return friend;
    }

    @Test
    public void aMemberTickedBeforeLeavingEditModeIsUntickedOnReentry() throws Exception {
        Map<String, Object> event = fresh(event("卡丁车四人组队赛"));
        EventsDetailActivity friend = friendJoinsTheLeadersGroup(event);
        Intent invited = friend.getIntent();

        // Back to the leader, since the member list's edit action is tested for the leader.
        login(UID);
        FoursomeMembersActivity.startWithLeader(friend, invited.getExtras().getParcelable("game_params"), UID);
        FoursomeMembersActivity group = Robolectric.buildActivity(FoursomeMembersActivity.class, next(friend)).setup().get();
        RecyclerView members = group.findViewById(R.id.list_members);
        TextView edit = group.findViewById(R.id.txt_right_title);
        // The edit action appears only after the list has loaded and shows the edit label.
        TestSupport.await(() -> edit.getVisibility() == View.VISIBLE && group.getString(R.string.edit).equals(edit.getText().toString()));
        // Entering edit mode shows checkboxes; ticking the friend's row turns its box on.
        edit.performClick();
        tapRow(members, 1);
        android.widget.CheckBox box = members.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.checkbox_flag);
        box.performClick();
        assertTrue(box.isChecked());
        // Leaving edit mode and entering again must clear earlier ticks.
        edit.performClick();
        edit.performClick();
        tapRow(members, 1);
        box = members.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.checkbox_flag);
        assertEquals(View.VISIBLE, box.getVisibility());
        // After re-entry the box is visible but unticked, and confirm stays disabled with nothing
        // ticked.
        assertTrue(!box.isChecked() && !group.findViewById(R.id.btn_confirm).isEnabled());
    }
}
