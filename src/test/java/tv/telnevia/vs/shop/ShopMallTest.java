/*
 * Drives the exchange mall under Robolectric. Each test makes a fresh user and funds coins through
 * ShopUi.give, then routes to page 5. It walks from the mall to the goods list, the goods detail
 * and the bottom buy sheet. buySheet holds that shared path and returns the sheet view;
 * ShopUi.host on that view gives the detail activity, where the confirm and success dialogs are
 * looked up. Effects are checked in ShopRoutes' counts and its order and address lists, and on the
 * order records page reached by routing page 49.
 */
package tv.telnevia.vs.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static tv.telnevia.vs.TestSupport.await;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import apiserver.ShopRoutes;
import apiserver.TeamRoutes;
import tv.telnevia.vs.TestSupport;
import tv.telnevia.vs.R;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.home.HomeActivity;
import tv.telnevia.vs.shop.goods.ShopGoodsDetailActivity;
import tv.telnevia.vs.shop.goods.ShopGoodsListActivity;
import tv.telnevia.vs.shop.view.ShopBuyConfirmDialog;
import tv.telnevia.vs.shop.view.ShopBuySucceedDialog;
import tv.telnevia.vs.shop.view.ShopTeamBottomDialog;
import tv.telnevia.vs.ticket.TicketListActivity;

/** The exchange shop — route 5, a goods list, its detail, the buy dialogs, the order records and addresses. */
@RunWith(RobolectricTestRunner.class)
public class ShopMallTest {

    /** Opens a goods of the mall's list for the given button, and its buy sheet once its detail has loaded. */
    static View buySheet(ShopMallActivity mall, int listButton, String goods) {
        // The button must open ShopGoodsListActivity. The goods row is tapped only after its text
        // appears, because the list fills after a reply.
        mall.findViewById(listButton).performClick();
        ShopGoodsListActivity list = ShopUi.open(ShopGoodsListActivity.class);
        RecyclerView rv = list.findViewById(R.id.rv);
        await(() -> TestSupport.text(rv).contains(goods));
        TestSupport.row(rv, goods).performClick();
        ShopGoodsDetailActivity detail = ShopUi.open(ShopGoodsDetailActivity.class);
        // Waiting for the title to equal the goods name means the sheet is opened on a loaded
        // detail.
        await(() -> ((TextView) detail.findViewById(R.id.tv_title)).getText().toString().equals(goods));
        detail.findViewById(R.id.btn).performClick();
        // Returns the content view of the ShopTeamBottomDialog that the detail shows; buttons and
        // text are read from that view.
        return ShopUi.dialog(detail, ShopTeamBottomDialog.class).getView();
    }

    @Test
    public void ticketCardBoughtWithCoinsIsPaidStoredAndListedInTheOrders() {
        HomeActivity home = ShopUi.freshUser();
        int uid = ShopUi.uid();
        // 1000 coins are given; one ticket at 100 leaves the 900 checked after confirming.
        ShopUi.give(ShopRoutes.ITEM_COIN, 1000);
        ShopUi.route(home, "{\"page\":5}");
        ShopMallActivity mall = ShopUi.open(ShopMallActivity.class);
        await(() -> TestSupport.text(mall).contains("精选好物"));

        View sheet = buySheet(mall, R.id.btn_game_tickets, "入场券");
        // The sheet text doubles as the assertion message, so a failure shows what the sheet held.
        assertTrue(TestSupport.text(sheet), TestSupport.text(sheet).contains("立即支付100金币"));
        sheet.findViewById(R.id.btn_confirm).performClick();
        // The ticket count is polled because it changes only after the purchase reply; the coin
        // count is then read once.
        await(() -> ShopRoutes.count(uid, ShopRoutes.ITEM_TICKET) == 1);
        assertEquals(900, ShopRoutes.count(uid, ShopRoutes.ITEM_COIN));
        ShopGoodsDetailActivity detail = (ShopGoodsDetailActivity) ShopUi.host(sheet);
        View succeeded = ShopUi.dialog(detail, ShopBuySucceedDialog.class).getView();
        assertTrue(TestSupport.text(succeeded), TestSupport.text(succeeded).contains("已获得1张入场券"));

        // "view now" shows the tickets the user now holds
        succeeded.findViewById(R.id.btn).performClick();
        // The success dialog's button must lead to the ticket list.
        TicketListActivity tickets = ShopUi.open(TicketListActivity.class);
        await(() -> TestSupport.text(tickets).contains("入场券"));

        // The order records must show the purchase with its coin payment line and its arrived
        // state.
        ShopUi.route(home, "{\"page\":49}");
        OrderRecordActivity orders = ShopUi.open(OrderRecordActivity.class);
        await(() -> TestSupport.text(orders).contains("入场券"));
        String shown = TestSupport.text(orders);
        assertTrue(shown, shown.contains("支付：金币×100") && shown.contains("已到账"));
    }

    @Test
    public void theSpecPickedStaysTheOneBoughtWhenTheSheetRefreshes() {
        ShopUi.route(ShopUi.freshUser(), "{\"page\":5}");
        int uid = ShopUi.uid();
        ShopUi.give(ShopRoutes.ITEM_COIN, 1000);
        View sheet = buySheet(ShopUi.open(ShopMallActivity.class), R.id.btn_game_tickets, "入场券");
        // The 5张 spec is picked. The refresh that follows must keep it, so the price stays 450 for
        // five tickets rather than the single ticket's 100.
        TestSupport.row(sheet.findViewById(R.id.rv_specification), "5张").performClick();
        // a VIP bought meanwhile refreshes the sheet (VipPayActivity posts 400)
        EventBus.getDefault().post(new EventBusKey.EventBusMsg(400));
        // The price is read right after the post, without await.
        assertTrue(TestSupport.text(sheet), TestSupport.text(sheet).contains("立即支付450金币"));
        sheet.findViewById(R.id.btn_confirm).performClick();
        // Waits for any coin spend, then checks exact amounts: 1000 − 450 = 550 coins and 5
        // tickets.
        await(() -> ShopRoutes.count(uid, ShopRoutes.ITEM_COIN) < 1000);
        assertEquals(550, ShopRoutes.count(uid, ShopRoutes.ITEM_COIN));
        assertEquals(5, ShopRoutes.count(uid, ShopRoutes.ITEM_TICKET));
    }

    @Test
    public void theBuySheetComesBackWithItsGoodsWhenTheDetailIsRecreated() {
        ShopUi.route(ShopUi.freshUser(), "{\"page\":5}");
        ShopUi.give(ShopRoutes.ITEM_COIN, 1000);
        View sheet = buySheet(ShopUi.open(ShopMallActivity.class), R.id.btn_game_tickets, "入场券");
        // turned while the sheet shows: the restored sheet shows the same goods
        ShopGoodsDetailActivity detail = (ShopGoodsDetailActivity) ShopUi.host(sheet);
        // recreate rebuilds the activity as on a configuration change. The wait ends once
        // App.getCurrentActivity points at a new instance.
        detail.recreate();
        await(() -> tv.telnevia.vs.App.getCurrentActivity() != detail);
        ShopGoodsDetailActivity restored = (ShopGoodsDetailActivity) tv.telnevia.vs.App.getCurrentActivity();
        // The rebuilt detail must show the sheet again with the same goods and price. Confirming
        // it spends 100, leaving 900.
        View again = ShopUi.dialog(restored, ShopTeamBottomDialog.class).getView();
        assertTrue(TestSupport.text(again), TestSupport.text(again).contains("立即支付100金币"));
        again.findViewById(R.id.btn_confirm).performClick();
        await(() -> ShopRoutes.count(ShopUi.uid(), ShopRoutes.ITEM_COIN) == 900);
    }

    /** The region picker's submit, with its wheels left on their first rows (北京市 北京市 东城区). */
    static void pickFirstRegion(ReceivingAddressEditActivity edit) {
        // Opens the region picker and taps the button whose text is R.string.confirm, leaving
        // every wheel where it starts.
        edit.findViewById(R.id.lyt_zone_detail).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The search runs over the dialog window's decor view because the picker's views belong to
        // the dialog, not the activity.
        ShopUi.find(picker.getWindow().getDecorView(), edit.getString(R.string.confirm)).performClick();
    }

    /** The texts the picker's wheels offer, wheel after wheel. */
    static String wheels(View v) {
        // A NumberPicker contributes its displayed values, each followed by '|'. Any ViewGroup
        // recurses into its children in order, and other views add nothing. The result therefore
        // lists wheel after wheel.
        if (v instanceof NumberPicker) return String.join("|", ((NumberPicker) v).getDisplayedValues()) + "|";
        String out = "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) out += wheels(((ViewGroup) v).getChildAt(i));
        return out;
    }

    @Test
    public void addressAddedThenGoodsSentByPostAreOrderedToItAndAwaitDelivery() {
        HomeActivity home = ShopUi.freshUser();
        int uid = ShopUi.uid();
        ShopUi.give(ShopRoutes.ITEM_COIN, 1000);
        ShopUi.route(home, "{\"page\":5}");
        ShopMallActivity mall = ShopUi.open(ShopMallActivity.class);

        mall.findViewById(R.id.btn_address).performClick();
        ReceivingAddressActivity book = ShopUi.open(ReceivingAddressActivity.class);
        book.findViewById(R.id.btn_add).performClick();
        ReceivingAddressEditActivity edit = ShopUi.open(ReceivingAddressEditActivity.class);
        ((EditText) edit.findViewById(R.id.tv_receiver_name)).setText("张三");
        ((TextView) edit.findViewById(R.id.tv_phone_number)).setText("13912345678");
        // The whole open-and-confirm step is retried inside await until the zone text is filled,
        // since the picker's regions may not be ready on the first try.
        await(() -> {
            pickFirstRegion(edit);
            return !((TextView) edit.findViewById(R.id.tv_zone_detail)).getText().toString().isEmpty();
        });
        // the wheels show the regions' names, and the zone reads as picked
        assertEquals("北京市|上海市|广东省|北京市|东城区|朝阳区|海淀区|", wheels(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        // The zone field joins the three picks with spaces, while the stored location below is
        // 北京市东城区, without spaces or the repeated name.
        assertEquals("北京市 北京市 东城区", ((TextView) edit.findViewById(R.id.tv_zone_detail)).getText().toString());
        ((EditText) edit.findViewById(R.id.tv_address_detail)).setText("长安街1号");
        edit.findViewById(R.id.btn_save).performClick();
        // Saving finishes the edit page. The address just saved is the last entry of
        // ShopRoutes.addresses.
        await(edit::isFinishing);
        Map<String, Object> stored = ShopRoutes.addresses.get(ShopRoutes.addresses.size() - 1);
        assertEquals(uid, ((Number) stored.get("uid")).intValue());
        assertEquals("北京市东城区", stored.get("location"));
        // Back on the address book, the new address must appear once the list reloads.
        ShopUi.backTo(book);
        await(() -> TestSupport.text(book).contains("长安街1号"));

        ShopUi.backTo(mall);
        View sheet = buySheet(mall, R.id.btn_exchange_center, "定制鼠标垫");
        // the default address is picked for the order
        await(() -> TestSupport.text(sheet).contains("张三"));
        // For this goods, confirming the sheet opens ShopBuyConfirmDialog instead of paying at
        // once. That dialog shows the location followed by the detail, and btn_pay makes the
        // purchase.
        sheet.findViewById(R.id.btn_confirm).performClick();
        ShopGoodsDetailActivity detail = (ShopGoodsDetailActivity) ShopUi.host(sheet);
        View confirm = ShopUi.dialog(detail, ShopBuyConfirmDialog.class).getView();
        assertTrue(TestSupport.text(confirm), TestSupport.text(confirm).contains("北京市东城区长安街1号"));
        confirm.findViewById(R.id.btn_pay).performClick();
        // The test expects 1000 − 600 = 400 coins to remain after this goods is bought.
        await(() -> ShopRoutes.count(uid, ShopRoutes.ITEM_COIN) == 400);
        ShopUi.dialog(detail, ShopBuySucceedDialog.class);

        ShopUi.route(home, "{\"page\":49}");
        OrderRecordActivity orders = ShopUi.open(OrderRecordActivity.class);
        await(() -> TestSupport.text(orders).contains("定制鼠标垫"));
        // The goods ordered for delivery by post show as awaiting delivery in the records.
        assertTrue(TestSupport.text(orders).contains("待发货"));
    }

    @Test
    public void teamRightNeedsATeamPickedThenItsCountIsPaidForThatTeam() {
        HomeActivity home = ShopUi.freshUser();
        int uid = ShopUi.uid();
        // The user's own team is made through TeamRoutes so it appears in the sheet's team list.
        // Its team_id is later compared with the stored order.
        Map<String, Object> team = TeamRoutes.newTeam("商城战队" + uid, uid, "", "#FFFFFF", 0);
        ShopUi.give(ShopRoutes.ITEM_COIN, 1000);
        ShopUi.route(home, "{\"page\":5}");
        ShopMallActivity mall = ShopUi.open(ShopMallActivity.class);
        View sheet = buySheet(mall, R.id.btn_team_welfare, "战队经验卡");
        ShopGoodsDetailActivity detail = (ShopGoodsDetailActivity) ShopUi.host(sheet);
        ShopTeamBottomDialog dialog = ShopUi.dialog(detail, ShopTeamBottomDialog.class);

        // no team picked yet: the sheet turns to the team list
        sheet.findViewById(R.id.btn_confirm).performClick();
        // With no team picked, confirm shows the please_select_team_first toast and turns the
        // sheet to its team list. rv_team is looked up once, right after the toast.
        assertEquals(detail.getString(R.string.please_select_team_first), ShopUi.toast());
        RecyclerView teams = dialog.getView().findViewById(R.id.rv_team);
        await(() -> teams != null && TestSupport.text(teams).contains("商城战队"));
        // Picking the team and confirming takes the sheet back to its payment view, recognised by
        // its 立即支付 text.
        TestSupport.row(teams, "商城战队").performClick();
        dialog.getView().findViewById(R.id.btn_confirm).performClick();
        await(() -> TestSupport.text(dialog.getView()).contains("立即支付"));

        // iv_add raises the count from 1 to 2. At 500 coins each the price reads 1000, which
        // spends all the coins given.
        dialog.getView().findViewById(R.id.iv_add).performClick();
        String shown = TestSupport.text(dialog.getView());
        assertTrue(shown, shown.contains("商城战队") && shown.contains("立即支付1000金币"));
        dialog.getView().findViewById(R.id.btn_confirm).performClick();
        await(() -> ShopRoutes.count(uid, ShopRoutes.ITEM_COIN) == 0);
        // The newest entry of ShopRoutes.orders must carry the picked team's id and the count of
        // 2.
        Map<String, Object> order = ShopRoutes.orders.get(ShopRoutes.orders.size() - 1);
        assertEquals(team.get("team_id"), order.get("tid"));
        assertEquals(2, order.get("count"));
        // The success dialog for team goods must offer the go_to_team_home_to_check_now text.
        View succeeded = ShopUi.dialog(detail, ShopBuySucceedDialog.class).getView();
        assertTrue(TestSupport.text(succeeded).contains(detail.getString(R.string.go_to_team_home_to_check_now)));
    }
}
