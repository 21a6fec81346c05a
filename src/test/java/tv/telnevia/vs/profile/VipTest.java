/*
 * Drives the VIP screens under Robolectric against the test API server and checks both what the
 * app shows and what the server records. openDetail is the shared entry point: it logs the user in
 * through ProfileUi.home, opens the My tab's fragment, taps its VIP cell and waits until the
 * detail page reports no membership. From there the tests go on to the pay page, the paid records
 * or a deep link, and read ProfileRoutes.vipOrders to see which order was sent.
 */
package tv.telnevia.vs.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static tv.telnevia.vs.TestSupport.await;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import apiserver.AccountRoutes;
import apiserver.ProfileRoutes;
import apiserver.TeamRoutes;
import tv.telnevia.vs.TestSupport;
import tv.telnevia.vs.R;
import tv.telnevia.vs.home.HomeActivity;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.profile.vip.VipDetailActivity;
import tv.telnevia.vs.profile.vip.VipPaidRecordActivity;
import tv.telnevia.vs.profile.vip.VipPayActivity;
import tv.telnevia.vs.utils.DeepLinkRouter;

/** VIP — the detail page from the My tab, the pay page (route 12), and paid records; payment answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class VipTest {
    private static ActivityController<VipDetailActivity> openDetail(int uid) {
        HomeActivity home = ProfileUi.home(uid);
        home.findViewById(R.id.layout_my_tab).performClick();
        // Running the main looper lets the tab switch commit its fragment before the fragment is
        // looked up by the "tab4" tag.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View my = home.getSupportFragmentManager().findFragmentByTag("tab4").getView();
        ProfileUi.click(my, "开通大圣会员");
        // The detail page is kept as a controller so a test can pause and resume it later.
        ActivityController<VipDetailActivity> detail = ProfileUi.openController(VipDetailActivity.class);
        TextView state = detail.get().findViewById(R.id.tv_vip_state);
        // This text appearing means the page has loaded the user's state, which here is a
        // non-member.
        await(() -> "您目前还没开通会员".equals(state.getText().toString()));
        return detail;
    }

    @Test
    public void aChosenCardIsOrderedButPaymentAnswersUnpaidAndNothingIsRecorded() {
        ActivityController<VipDetailActivity> detail = openDetail(3501);
        detail.get().findViewById(R.id.btn_commit).performClick();
        VipPayActivity pay = ProfileUi.open(VipPayActivity.class);
        RecyclerView cards = pay.findViewById(R.id.rv);
        // The card list fills in asynchronously, so "年卡" showing means the rows are bound before
        // one is tapped.
        await(() -> TestSupport.text(cards).contains("年卡"));
        TestSupport.row(cards, "季卡").performClick();
        pay.findViewById(R.id.btn_commit).performClick();

        await(() -> "订单未支付".equals(ProfileUi.toast())); // the toast follows the order's reply
        // Orders for every uid pile up in the same shared list, so the one for this uid is picked
        // out; get() fails the test if no order was sent.
        Map<String, Object> order = ProfileRoutes.vipOrders.stream().filter(o -> uid(o) == 3501).findFirst().get();
        // "季卡" was the card chosen, and the order carries it as type "2".
        assertEquals("2", order.get("type_id"));
        assertFalse(pay.isFinishing());
        assertFalse(UserSession.getUser().isVip());

        // Pausing and resuming brings the detail page back to the front before its record cell is
        // tapped.
        detail.pause().resume();
        detail.get().findViewById(R.id.rl_record).performClick();
        VipPaidRecordActivity records = ProfileUi.open(VipPaidRecordActivity.class);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        RecyclerView list = records.findViewById(R.id.rv);
        assertFalse(TestSupport.text(list).contains("季卡"));
    }

    @Test
    public void route12OpensThePayPage() throws Exception {
        HomeActivity home = ProfileUi.home(3502);
        DeepLinkRouter.handleJsonRoute(home, new JSONObject().put("page", 12));
        VipPayActivity pay = ProfileUi.open(VipPayActivity.class);
        await(() -> TestSupport.text(pay.findViewById(R.id.rv)).contains("月卡"));
    }

    @Test
    public void aNewUserWithoutAnAvatarCanLogInAndOpenTheVipPage() {
        // logging in and the VIP page both publish the user to the IM SDK, avatar included
        AccountRoutes.newAccount(3503, "13900003503", "86");
        // Removing photo_url leaves the seeded user with no avatar field at all.
        TeamRoutes.users.get(3503).remove("photo_url");
        assertFalse(openDetail(3503).get().isFinishing());
    }

    /**
     * The uid in a parsed order map may be held as any Number type, so it is read through Number.
     */
    private static int uid(Map<String, Object> m) {
        return ((Number) m.get("uid")).intValue();
    }
}
