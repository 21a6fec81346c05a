/*
 * Covers the older shop, opened by ShopActivity.start instead of a route. shop gives a fresh user
 * 1000 coins and 60 diamonds, then returns once the team goods list shows its card. Each test then
 * opens one goods detail from the ticket, team or welfare list and buys it. Results are checked in
 * ShopRoutes counts and orders, where lastOrder reads the newest entry of the shared list. The pay
 * records page is checked too.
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

import apiserver.ShopRoutes;
import apiserver.TeamRoutes;
import tv.telnevia.vs.TestSupport;
import tv.telnevia.vs.R;
import tv.telnevia.vs.home.HomeActivity;

/** The older shop (reached by ShopActivity.start, as the enrolment's payment dialog calls it), its goods with their VIP prices, and records. */
@RunWith(RobolectricTestRunner.class)
public class ShopOldTest {

    static ShopActivity shop() {
        ShopUi.freshUser();
        ShopUi.give(ShopRoutes.ITEM_COIN, 1000);
        ShopUi.give(ShopRoutes.ITEM_DIAMOND, 60);
        // start takes no context, so the activity it opened is fetched afterwards with
        // ShopUi.open.
        ShopActivity.start();
        ShopActivity shop = ShopUi.open(ShopActivity.class);
        // Waiting on rv_team alone is enough for the tests, which then read the ticket and welfare
        // lists without waiting.
        await(() -> TestSupport.text(shop.findViewById(R.id.rv_team)).contains("战队经验卡"));
        return shop;
    }

    static Map<String, Object> lastOrder() {
        // Reads the last stored order and is called only after a purchase has stored one.
        return ShopRoutes.orders.get(ShopRoutes.orders.size() - 1);
    }

    @Test
    public void ticketGoodsSpecPickedOnTheOlderShopIsExchangedAndRecorded() {
        ShopActivity shop = shop();
        int uid = ShopUi.uid();
        // The coin count is awaited because it fills after a reply; the diamond count is then read
        // directly.
        await(() -> "1000".equals(((TextView) shop.findViewById(R.id.tv_coin_count)).getText().toString()));
        assertEquals("60", ((TextView) shop.findViewById(R.id.tv_diamond_count)).getText().toString());
        assertTrue(TestSupport.text(shop.findViewById(R.id.rv_welfare)).contains("乱斗福卡"));

        TestSupport.row(shop.findViewById(R.id.rv_ticket), "入场券").performClick();
        TicketGoodsDetailActivity detail = ShopUi.open(TicketGoodsDetailActivity.class);
        RecyclerView specs = detail.findViewById(R.id.rv);
        // The 450金币 spec gives 5 tickets, so 1000 − 450 = 550 coins remain.
        TestSupport.row(specs, "450金币").performClick();
        detail.findViewById(R.id.btn_confirm).performClick();
        await(() -> "兑换成功".equals(ShopUi.toast())); // the toast follows the reply, after the stand-in stored the exchange
        assertEquals(5, ShopRoutes.count(uid, ShopRoutes.ITEM_TICKET));
        assertEquals(550, ShopRoutes.count(uid, ShopRoutes.ITEM_COIN));

        ShopUi.backTo(shop);
        await(() -> "550".equals(((TextView) shop.findViewById(R.id.tv_coin_count)).getText().toString()));
        // The toolbar's right title opens the pay records, where the exchange must appear as
        // 兑换入场券.
        shop.getToolbar().getRightTitle().performClick();
        PayRecordActivity records = ShopUi.open(PayRecordActivity.class);
        await(() -> TestSupport.text(records).contains("兑换入场券"));
    }

    @Test
    public void aVipIsChargedTheVipPriceTheSpecShows() {
        ShopActivity shop = shop();
        int uid = ShopUi.uid();
        // vip_expire is set one day (86400 seconds) past now in epoch seconds before the detail
        // opens, so the user counts as a VIP there.
        TeamRoutes.users.get(uid).put("vip_expire", System.currentTimeMillis() / 1000 + 86400);
        TestSupport.row(shop.findViewById(R.id.rv_ticket), "入场券").performClick();
        TicketGoodsDetailActivity detail = ShopUi.open(TicketGoodsDetailActivity.class);
        View spec = TestSupport.row(detail.findViewById(R.id.rv), "450金币");
        assertTrue(TestSupport.text(spec).contains("(会员 400金币)"));
        spec.performClick();
        detail.findViewById(R.id.btn_confirm).performClick();
        await(() -> ShopRoutes.count(uid, ShopRoutes.ITEM_TICKET) == 5);
        // The VIP is charged 400 for the 450 spec: 1000 − 400 = 600 coins remain.
        assertEquals(600, ShopRoutes.count(uid, ShopRoutes.ITEM_COIN));
    }

    @Test
    public void teamGoodsAreBoughtForTheTeamTheUserLeads() {
        ShopActivity shop = shop();
        int uid = ShopUi.uid();
        // The team is made before the detail opens so that its team list contains it.
        Map<String, Object> team = TeamRoutes.newTeam("老商城战队" + uid, uid, "", "#FFFFFF", 0);

        TestSupport.row(shop.findViewById(R.id.rv_team), "战队经验卡").performClick();
        TeamGoodsDetailActivity detail = ShopUi.open(TeamGoodsDetailActivity.class);
        RecyclerView teams = detail.findViewById(R.id.rv);
        await(() -> TestSupport.text(teams).contains("老商城战队"));
        // Confirm stays disabled until a team row is picked.
        assertTrue(!detail.findViewById(R.id.btn_confirm).isEnabled());
        TestSupport.row(teams, "老商城战队").performClick();
        assertTrue(detail.findViewById(R.id.btn_confirm).isEnabled());
        detail.findViewById(R.id.btn_confirm).performClick();
        // This team goods costs 500 here, leaving 1000 − 500 = 500 coins.
        await(() -> ShopRoutes.count(uid, ShopRoutes.ITEM_COIN) == 500);
        assertEquals(team.get("team_id"), lastOrder().get("tid"));
    }

    @Test
    public void theOrdersOfferTheHistoryOnceTheUserHasRecordsOfTheOlderShop() {
        HomeActivity home = ShopUi.freshUser();
        ShopUi.route(home, "{\"page\":49}");
        OrderRecordActivity orders = ShopUi.open(OrderRecordActivity.class);
        TextView history = orders.getToolbar().getRightTitle();
        // the title shows until the reply comes: it goes when the user has no history
        await(() -> orders.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE && history.getVisibility() == View.GONE);

        // After coins are given, returning to the orders page must bring the history title back,
        // and its page must list a 活动奖励 record.
        ShopUi.give(ShopRoutes.ITEM_COIN, 1000);
        ShopUi.backTo(orders);
        await(() -> history.getVisibility() == View.VISIBLE);
        assertEquals("历史记录", history.getText().toString());
        history.performClick();
        PayRecordActivity records = ShopUi.open(PayRecordActivity.class);
        await(() -> TestSupport.text(records).contains("活动奖励"));
    }

    @Test
    public void welfareCardIsPaidInDiamondsAndItsStockReread() {
        ShopActivity shop = shop();
        int uid = ShopUi.uid();
        // 10 diamonds are added and the total is read, so the check after buying is relative: the
        // card costs 10 diamonds.
        ShopRoutes.add(uid, ShopRoutes.ITEM_DIAMOND, 10, "钻石充值");
        int diamonds = ShopRoutes.count(uid, ShopRoutes.ITEM_DIAMOND);
        TestSupport.row(shop.findViewById(R.id.rv_welfare), "乱斗福卡").performClick();
        WelfareCardGoodsDetailActivity detail = ShopUi.open(WelfareCardGoodsDetailActivity.class);
        assertEquals("集齐可兑换荒野乱斗周边", ((TextView) detail.findViewById(R.id.tv_desc)).getText().toString());
        TextView stock = detail.findViewById(R.id.tv_store);
        // The stock is read once before buying, and after the purchase it must drop by exactly
        // one.
        int before = Integer.parseInt(stock.getText().toString());
        detail.findViewById(R.id.btn_confirm).performClick();
        // The purchase is complete once the user holds one of item 201.
        await(() -> ShopRoutes.count(uid, 201) == 1);
        assertEquals(diamonds - 10, ShopRoutes.count(uid, ShopRoutes.ITEM_DIAMOND));
        await(() -> "您已经购买成功，获赠1张入场券".equals(ShopUi.toast()));
        await(() -> stock.getText().toString().equals(String.valueOf(before - 1)));
    }
}
