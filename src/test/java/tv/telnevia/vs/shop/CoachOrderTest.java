/*
 * Robolectric tests of coach ordering, from the coach list or a route through the commit screen to
 * the buyer's and the coach's order lists and the order detail. Orders are checked in the shared
 * ShopRoutes.coachOrders list, whose last entry lastOrder() returns; each test first waits until
 * that entry belongs to its own buyer. Status moves are read on the stored map as strings: "0" on
 * creation, "1" once the coach accepts, "2" once completed, "4" once cancelled. orderByRoute
 * places an order through route 30 for the user's first team and returns without waiting. Teams
 * are created through TeamRoutes before ordering, since an order needs one.
 */
package tv.telnevia.vs.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static tv.telnevia.vs.TestSupport.await;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import apiserver.ShopRoutes;
import apiserver.TeamRoutes;
import tv.telnevia.vs.TestSupport;
import tv.telnevia.vs.R;
import tv.telnevia.vs.home.HomeActivity;
import tv.telnevia.vs.home.VideoPlayerActivity;
import tv.telnevia.vs.order.InstructorOrderListActivity;
import tv.telnevia.vs.order.OrderCommitActivity;
import tv.telnevia.vs.order.OrderDetailActivity;
import tv.telnevia.vs.order.OrderListActivity;
import tv.telnevia.vs.order.view.OrderCountBottomSelectDialog;
import tv.telnevia.vs.order.view.OrderTeamBottomSelectDialog;
import tv.telnevia.vs.profile.CoachProfileActivity;
import tv.telnevia.vs.team.CoachListActivity;
import tv.telnevia.vs.view.tag.TagFlexboxLayout;

/** Coaching — the coach list (route 17), a coach's page, ordering for a team, the order list and an order's detail. */
@RunWith(RobolectricTestRunner.class)
public class CoachOrderTest {

    /**
     * Throws IndexOutOfBoundsException on an empty list, so callers check isEmpty first where no
     * order may exist yet.
     */
    static Map<String, Object> lastOrder() {
        return ShopRoutes.coachOrders.get(ShopRoutes.coachOrders.size() - 1);
    }

    @Test
    public void coachOrderedForTheUsersTeamIsStoredListedAndCancelledFromItsDetail() {
        HomeActivity home = ShopUi.freshUser();
        int uid = ShopUi.uid();
        // The buyer owns a team named after the uid, so the team row can be found by its prefix.
        TeamRoutes.newTeam("陪练战队" + uid, uid, "", "#FFFFFF", 0);
        // Route 17 opens the coach list.
        ShopUi.route(home, "{\"page\":17}");
        CoachListActivity list = ShopUi.open(CoachListActivity.class);
        RecyclerView coaches = list.findViewById(R.id.rv);
        await(() -> TestSupport.text(coaches).contains("阿凯教练"));
        TestSupport.row(coaches, "阿凯教练").performClick();

        CoachProfileActivity profile = ShopUi.open(CoachProfileActivity.class);
        RecyclerView services = profile.findViewById(R.id.lv_service);
        await(() -> TestSupport.text(services).contains("陪玩时长"));
        TestSupport.row(services, "陪玩时长").findViewById(R.id.btn_place_order).performClick();

        OrderCommitActivity commit = ShopUi.open(OrderCommitActivity.class);
        await(() -> commit.getSupportFragmentManager() != null && TestSupport.text(commit).contains("阿凯教练"));
        commit.findViewById(R.id.cl_team_select).performClick();
        OrderTeamBottomSelectDialog teams = ShopUi.dialog(commit, OrderTeamBottomSelectDialog.class);
        TestSupport.row(teams.getView().findViewById(R.id.rv), "陪练战队").performClick();
        commit.findViewById(R.id.cl_method_select).performClick();
        OrderCountBottomSelectDialog counts = ShopUi.dialog(commit, OrderCountBottomSelectDialog.class);
        // Count row 1 is the two-hour choice, whose label is checked right after.
        TestSupport.layOut(counts.getView().findViewById(R.id.rv)).getChildAt(1).performClick();
        assertTrue(TestSupport.text(commit).contains("2小时(8.5折)"));
        assertTrue(commit.findViewById(R.id.btn_commit).isEnabled());
        commit.findViewById(R.id.btn_commit).performClick();
        // The list is shared with other tests, so the wait lasts until the last order is this
        // buyer's.
        await(() -> !ShopRoutes.coachOrders.isEmpty() && String.valueOf(uid).equals(lastOrder().get("uid")));
        Map<String, Object> order = lastOrder();
        assertEquals("5001", order.get("coach_uid"));
        assertEquals("2", order.get("count"));
        // 8.5折 of 30 a hour
        assertEquals("25", order.get("price"));
        // A new order has status "0", which the list shows as pending.
        assertEquals("0", order.get("status"));

        // a moment after the success the order list opens
        ShopUi.awaitInTime(commit::isFinishing);
        OrderListActivity orders = ShopUi.open(OrderListActivity.class);
        RecyclerView rows = orders.findViewById(R.id.rv_order);
        await(() -> TestSupport.text(rows).contains("阿凯教练"));
        assertTrue(TestSupport.text(rows).contains("待接单"));
        TestSupport.row(rows, "阿凯教练").performClick();
        OrderDetailActivity detail = ShopUi.open(OrderDetailActivity.class);
        await(() -> TestSupport.text(detail).contains("陪练战队"));
        // The detail's bottom button cancels; the right dialog button confirms, and the status
        // becomes "4".
        detail.findViewById(R.id.btn_bottom).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_right).performClick();
        await(() -> "4".equals(order.get("status")));
    }

    @Test
    public void aCoachsServicesShowTheGamesTheCoachWon() {
        // Route 26 with a uid opens that coach's page directly.
        ShopUi.route(ShopUi.freshUser(), "{\"page\":26,\"uid\":5002}");
        CoachProfileActivity profile = ShopUi.open(CoachProfileActivity.class);
        await(() -> TestSupport.text(profile.findViewById(R.id.lv_service)).contains("陪玩局数"));
        // seed data: 小鹿老师 won 20 of her 80 games; each service row and her rate show it
        String services = TestSupport.text(profile.findViewById(R.id.lv_service));
        assertTrue(services, services.contains("陪玩时长|8.5折|吃鸡20次|") && services.contains("陪玩局数|送1|吃鸡20次|"));
        // The rate is wins over games: 20 ÷ 80 = 0.25, shown as "25%".
        assertEquals("25%", ((TextView) profile.findViewById(R.id.tv_chicken_num)).getText().toString());
    }

    @Test
    public void aCoachsBannerVideoIsServedAndPlaysWithoutTheError() {
        HomeActivity home = ShopUi.freshUser();
        ShopUi.route(home, "{\"page\":17}");
        RecyclerView coaches = ShopUi.open(CoachListActivity.class).findViewById(R.id.rv);
        await(() -> TestSupport.text(coaches).contains("阿凯教练"));
        TestSupport.row(coaches, "阿凯教练").performClick();
        CoachProfileActivity profile = ShopUi.open(CoachProfileActivity.class);
        await(() -> profile.findViewById(R.id.banner_img) != null);
        ((View) profile.findViewById(R.id.banner_img).getParent()).performClick();
        VideoPlayerActivity player = ShopUi.open(VideoPlayerActivity.class);
        // the cover gives way once the video is read and plays
        await(() -> ((View) player.findViewById(R.id.thumb).getParent()).getVisibility() == View.GONE);
        // Besides the hidden cover, no playback error text may appear.
        assertTrue(!TestSupport.text(player).contains("视频播放异常"));
    }

    /** Orders a coach's service by route 30 (as a push or web page opens it) for the user's first team, count row 0. */
    static OrderCommitActivity orderByRoute(HomeActivity home, int coach, int service) {
        // The JSON carries the coach's uid and the service index, e.g. coach 5002 and index 1 give
        // {"page":30,"coach_uid":5002,"index":1}.
        ShopUi.route(home, "{\"page\":30,\"coach_uid\":" + coach + ",\"index\":" + service + "}");
        OrderCommitActivity commit = ShopUi.open(OrderCommitActivity.class);
        // The commit screen is ready once it shows the coach's nick from TeamRoutes.
        await(() -> TestSupport.text(commit).contains(String.valueOf(TeamRoutes.user(coach).get("nick"))));
        commit.findViewById(R.id.cl_team_select).performClick();
        OrderTeamBottomSelectDialog teams = ShopUi.dialog(commit, OrderTeamBottomSelectDialog.class);
        TestSupport.layOut(teams.getView().findViewById(R.id.rv)).getChildAt(0).performClick();
        commit.findViewById(R.id.cl_method_select).performClick();
        OrderCountBottomSelectDialog counts = ShopUi.dialog(commit, OrderCountBottomSelectDialog.class);
        TestSupport.layOut(counts.getView().findViewById(R.id.rv)).getChildAt(0).performClick();
        // The commit is only clicked; callers await the stored order or the toast themselves.
        commit.findViewById(R.id.btn_commit).performClick();
        return commit;
    }

    @Test
    public void coachAcceptsAnOrderFromTheInstructorListThenCompletesItFromRoute25() {
        HomeActivity home = ShopUi.freshUser();
        int buyer = ShopUi.uid();
        TeamRoutes.newTeam("求带战队" + buyer, buyer, "", "#FFFFFF", 0);
        orderByRoute(home, 5002, 1);
        await(() -> String.valueOf(buyer).equals(lastOrder().get("uid")));
        Map<String, Object> order = lastOrder();
        assertEquals("5002", order.get("coach_uid"));
        // Service index 1 from the route is stored as service_type "1".
        assertEquals("1", order.get("service_type"));

        // Logs in as coach 5002 to work the order from the coach's side.
        HomeActivity coachHome = ShopUi.loginAs(5002);
        InstructorOrderListActivity.start(coachHome);
        InstructorOrderListActivity mine = ShopUi.open(InstructorOrderListActivity.class);
        RecyclerView rows = mine.findViewById(R.id.rv_order);
        // Either the buyer's team or the service name shows once the coach's list has loaded.
        await(() -> TestSupport.text(rows).contains("求带战队") || TestSupport.text(rows).contains("陪玩局数"));
        System.err.println("INSTR " + TestSupport.text(mine));
        // The first row's accept button moves the order to status "1".
        TestSupport.layOut(rows).getChildAt(0).findViewById(R.id.btn_receive).performClick();
        await(() -> "1".equals(order.get("status")));

        ShopUi.backTo(coachHome);
        // Route 25 opens the order detail, keyed by the buyer's uid and the order's create_time.
        ShopUi.route(coachHome, "{\"page\":25,\"uid\":" + buyer + ",\"create_time\":\"" + order.get("create_time") + "\"}");
        OrderDetailActivity detail = ShopUi.open(OrderDetailActivity.class);
        TextView bottom = detail.findViewById(R.id.btn_bottom);
        // After acceptance the detail's bottom button is visible and offers to complete the order.
        await(() -> bottom.getVisibility() == View.VISIBLE && bottom.getText().toString().equals(detail.getString(R.string.complete_order)));
        System.err.println("CDETAIL " + TestSupport.text(detail));
        bottom.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_right).performClick();
        await(() -> "2".equals(order.get("status")));
        // Completing sets status "2" and hides the bottom button.
        await(() -> bottom.getVisibility() != View.VISIBLE);
    }

    @Test
    public void theOrderListsCancelDialogKeepsTheOrderBy否AndCancelsItBy是() throws Exception {
        HomeActivity home = ShopUi.freshUser();
        int buyer = ShopUi.uid();
        TeamRoutes.newTeam("取消战队" + buyer, buyer, "", "#FFFFFF", 0);
        OrderCommitActivity commit = orderByRoute(home, 5001, 0);
        await(() -> !ShopRoutes.coachOrders.isEmpty() && String.valueOf(buyer).equals(lastOrder().get("uid")));
        Map<String, Object> order = lastOrder();
        ShopUi.awaitInTime(commit::isFinishing);
        RecyclerView rows = ShopUi.open(OrderListActivity.class).findViewById(R.id.rv_order);
        await(() -> TestSupport.text(rows).contains("阿凯教练"));
        TestSupport.row(rows, "阿凯教练").findViewById(R.id.btn).performClick();
        ShopUi.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "否").performClick();
        // After 否, a half-second pause and an idle give any request time to land before the status
        // is checked as still "0".
        Thread.sleep(500);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals("0", order.get("status"));
        TestSupport.row(rows, "阿凯教练").findViewById(R.id.btn).performClick();
        ShopUi.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是").performClick();
        await(() -> "4".equals(order.get("status")));
    }

    @Test
    public void aCoachCannotOrderFromHimself() {
        HomeActivity home = ShopUi.loginAs(5003);
        // Coach 5003 gets a team only if no team already gives him a role above 0, so that the
        // team row exists.
        if (TeamRoutes.teams.stream().noneMatch(t -> TeamRoutes.roleOf(t, 5003) > 0)) TeamRoutes.newTeam("老周战队", 5003, "", "#FFFFFF", 0);
        int before = ShopRoutes.coachOrders.size();
        OrderCommitActivity commit = orderByRoute(home, 5003, 0);
        await(() -> commit.getString(R.string.cannot_order_to_self).equals(ShopUi.toast()));
        // Ordering from himself is refused with a toast, and the order count stays the same.
        assertEquals(before, ShopRoutes.coachOrders.size());
    }

    @Test
    public void withoutATeamTheOrderCannotBeCommitted() {
        HomeActivity home = ShopUi.freshUser();
        // The fresh user owns no team.
        ShopUi.route(home, "{\"page\":30,\"coach_uid\":5001,\"index\":0}");
        OrderCommitActivity commit = ShopUi.open(OrderCommitActivity.class);
        TextView team = commit.findViewById(R.id.tv_select_team);
        // The team field's hint shows the no-team text once the commit screen has loaded.
        await(() -> commit.getString(R.string.order_no_create_team).equals(String.valueOf(team.getHint())));
        commit.findViewById(R.id.cl_team_select).performClick();
        commit.findViewById(R.id.cl_method_select).performClick();
        OrderCountBottomSelectDialog counts = ShopUi.dialog(commit, OrderCountBottomSelectDialog.class);
        TestSupport.layOut(counts.getView().findViewById(R.id.rv)).getChildAt(0).performClick();
        // Clicking the team row opened no team dialog, and with no team the commit button stays
        // disabled.
        assertTrue(commit.getSupportFragmentManager().findFragmentByTag("OrderTeamBottomSelectDialog") == null);
        assertTrue(!commit.findViewById(R.id.btn_commit).isEnabled());
    }

    @Test
    public void coachListFilteredByGradeShowsOnlyThatGrade() {
        HomeActivity home = ShopUi.freshUser();
        ShopUi.route(home, "{\"page\":17}");
        CoachListActivity list = ShopUi.open(CoachListActivity.class);
        RecyclerView coaches = list.findViewById(R.id.rv);
        await(() -> TestSupport.text(coaches).contains("老周"));
        TagFlexboxLayout grades = list.findViewById(R.id.dan_layout);
        ((View) ShopUi.find(grades, "王者").getParent()).performClick();
        // After filtering, the list is polled until the coach of another grade is gone; one coach
        // of the chosen grade stays and a third is left out.
        await(() -> !TestSupport.text(coaches).contains("老周"));
        assertTrue(TestSupport.text(coaches).contains("阿凯教练"));
        assertTrue(!TestSupport.text(coaches).contains("小鹿老师"));
    }
}
