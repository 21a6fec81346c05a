/*
 * Drives the diamond recharge page under Robolectric and checks its effects in ShopRoutes' shared
 * lists and counts. Each test makes a fresh user through ShopUi and opens the page with recharge,
 * which routes page 11. It then taps a goods row and a pay method through pay, and confirms.
 * Checks that depend on a reply are polled with await. rechargeOrders narrows the shared order
 * list to the current uid, so orders stored for other users never count.
 */
package tv.telnevia.vs.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static tv.telnevia.vs.TestSupport.await;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import apiserver.ProfileRoutes;
import apiserver.ShopRoutes;
import tv.telnevia.vs.TestSupport;
import tv.telnevia.vs.R;
import tv.telnevia.vs.home.HomeActivity;

/** Diamond recharge (route 11) — payments through Alipay or WeChat answer unpaid; bonus buys; the records (route 21). */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    /**
     * Returns only once the goods list shows the 300-diamond row and the balance text equals the
     * user's diamond count in ShopRoutes. Callers can then tap rows and compare balances without
     * racing the first load.
     */
    static DiamondRechargeActivity recharge(HomeActivity home) {
        ShopUi.route(home, "{\"page\":11}");
        DiamondRechargeActivity recharge = ShopUi.open(DiamondRechargeActivity.class);
        await(() -> TestSupport.text(recharge.findViewById(R.id.list_diamond)).contains("300钻石"));
        await(() -> String.valueOf(ShopRoutes.count(ShopUi.uid(), ShopRoutes.ITEM_DIAMOND)).equals(((TextView) recharge.findViewById(R.id.txt_balance)).getText().toString()));
        return recharge;
    }

    /** Taps a diamond goods, then a pay method of the dialog it opens, then pays. */
    static Dialog pay(RecyclerView goods, String name, String method) {
        TestSupport.row(goods, name).performClick();
        // The goods tap opens the pay dialog, and getLatestDialog takes the most recently shown
        // dialog. No other dialog may open between the tap and this line.
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView methods = dialog.findViewById(R.id.list_pay_type);
        TestSupport.row(methods, method).performClick();
        dialog.findViewById(R.id.btn_sure).performClick();
        // The dialog is returned so a test can pick another method and confirm again in the same
        // dialog.
        return dialog;
    }

    /**
     * Keeps the entries of ShopRoutes.rechargeOrders whose uid matches, in stored order. uid is
     * read through Number because the maps hold Object values. A user with no orders gets an empty
     * list, so size checks start from 0.
     */
    static List<Map<String, Object>> rechargeOrders(int uid) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> o : ShopRoutes.rechargeOrders) if (((Number) o.get("uid")).intValue() == uid) mine.add(o);
        return mine;
    }

    @Test
    public void alipayAndWechatOrdersAreStoredButAnswerUnpaidAndNoDiamondsArrive() {
        HomeActivity home = ShopUi.freshUser();
        int uid = ShopUi.uid();
        DiamondRechargeActivity recharge = recharge(home);
        RecyclerView goods = recharge.findViewById(R.id.list_diamond);

        // This is the first attempt; the test goes on tapping inside this dialog afterwards, for
        // the retry with the other method.
        Dialog dialog = pay(goods, "300钻石", recharge.getString(R.string.pay_by_alipay));
        assertEquals("确认支付", ((TextView) dialog.findViewById(R.id.btn_sure)).getText().toString());
        // An order is stored even though payment never completes: one after this confirm, and a
        // second after the retry below.
        await(() -> rechargeOrders(uid).size() == 1);
        await(() -> "未安装支付宝".equals(ShopUi.toast()));
        TestSupport.row(dialog.findViewById(R.id.list_pay_type), recharge.getString(R.string.pay_by_wechat)).performClick();
        dialog.findViewById(R.id.btn_sure).performClick();
        await(() -> rechargeOrders(uid).size() == 2);
        await(() -> "未安装微信".equals(ShopUi.toast()));

        // The filtered list keeps insertion order, so index 0 is the first attempt and index 1 the
        // retry.
        assertEquals("alipay", rechargeOrders(uid).get(0).get("pay_type"));
        assertEquals("wechat", rechargeOrders(uid).get(1).get("pay_type"));
        // finished is compared with the boxed Integer 0, so the stored value must be an Integer
        // for equals to hold.
        for (Map<String, Object> o : rechargeOrders(uid)) assertEquals(0, o.get("finished"));
        // Neither the stored diamond count nor the balance shown on the page moves after unpaid
        // orders.
        assertEquals(0, ShopRoutes.count(uid, ShopRoutes.ITEM_DIAMOND));
        assertEquals("0", ((TextView) recharge.findViewById(R.id.txt_balance)).getText().toString());
    }

    @Test
    public void aSecondPayMethodTappedBeforeTheListIsRedrawnLeavesTheFirstOneSelected() {
        HomeActivity home = ShopUi.freshUser();
        int uid = ShopUi.uid();
        DiamondRechargeActivity recharge = recharge(home);
        TestSupport.row(recharge.findViewById(R.id.list_diamond), "300钻石").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView methods = dialog.findViewById(R.id.list_pay_type);
        // Both rows are fetched before any click, so the second click lands on a view captured
        // before the list redraws after the first pick. The expected outcome is that only the
        // first method is used for the single stored order.
        View alipay = TestSupport.row(methods, recharge.getString(R.string.pay_by_alipay));
        View wechat = TestSupport.row(methods, recharge.getString(R.string.pay_by_wechat));
        alipay.performClick();
        wechat.performClick();
        dialog.findViewById(R.id.btn_sure).performClick();
        await(() -> rechargeOrders(uid).size() == 1);
        assertEquals("alipay", rechargeOrders(uid).get(0).get("pay_type"));
    }

    @Test
    public void diamondsBoughtWithPlatformBonusArriveAndAreListedInTheRecords() {
        HomeActivity home = ShopUi.freshUser();
        int uid = ShopUi.uid();
        // a match bonus of 80 yuan has arrived, as the stand-in records one
        ProfileRoutes.wallet(uid).bonuses.add(ProfileRoutes.bonus(1, 1, 101, "和平精英周赛 第3名", 8000, 2, System.currentTimeMillis() / 1000));
        // The page is opened after the bonus is added, so its first load already sees the bonus.
        DiamondRechargeActivity recharge = recharge(home);
        RecyclerView goods = recharge.findViewById(R.id.list_diamond);

        // Paying with the platform bonus credits 300 + 30 = 330 diamonds for the 300-diamond
        // goods. Both the ShopRoutes count and the balance text must reach that number.
        pay(goods, "300钻石", recharge.getString(R.string.pay_by_self_support_bonus));
        await(() -> ShopRoutes.count(uid, ShopRoutes.ITEM_DIAMOND) == 300 + 30);
        await(() -> "330".equals(((TextView) recharge.findViewById(R.id.txt_balance)).getText().toString()));

        // The toolbar's right title opens the records page. Routing page 21 opens the same page,
        // and both must list the purchase.
        recharge.getToolbar().getRightTitle().performClick();
        RechargeDetailActivity records = ShopUi.open(RechargeDetailActivity.class);
        await(() -> TestSupport.text(records).contains("300钻石"));
        ShopUi.route(home, "{\"page\":21}");
        RechargeDetailActivity byRoute = ShopUi.open(RechargeDetailActivity.class);
        await(() -> TestSupport.text(byRoute).contains("300钻石"));
        // opened by the route (from a web page), the recharge page goes back there a while after a success
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(recharge.isFinishing());
    }

    @Test
    public void bonusBuyBeyondTheBalanceIsRefusedWithItsMessage() {
        HomeActivity home = ShopUi.freshUser();
        int uid = ShopUi.uid();
        DiamondRechargeActivity recharge = recharge(home);
        // the user holds no brand bonus; 1980 diamonds cost 198
        pay(recharge.findViewById(R.id.list_diamond), "1980钻石", recharge.getString(R.string.pay_by_brand_bonus));
        // The refusal arrives as a toast. Afterwards no diamonds may have been credited, and
        // ShopRoutes.payRecords may hold no entry for this uid.
        await(() -> "奖金余额不足".equals(ShopUi.toast()));
        assertEquals(0, ShopRoutes.count(uid, ShopRoutes.ITEM_DIAMOND));
        assertTrue(ShopRoutes.payRecords.stream().noneMatch(p -> ((Number) p.get("uid")).intValue() == uid));
    }
}
