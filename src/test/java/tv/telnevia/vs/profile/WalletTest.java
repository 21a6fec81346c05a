/*
 * Exercises the wallet flows from start to finish. seed gives a user bonuses, certification and an
 * optional Alipay binding on the test server. openWithdraw walks from the My tab through the bonus
 * summary to the self-support withdrawal screen, and pick taps one amount row. Each test then
 * presses commit or a bind button and checks the screen text, the toast, the next activity and
 * what ProfileRoutes.wallet recorded for its own uid; no two tests share a uid. The rate test
 * changes the shared config and restores it in a finally block.
 */
package tv.telnevia.vs.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static tv.telnevia.vs.TestSupport.await;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import apiserver.ProfileRoutes;
import apiserver.TeamRoutes;
import tv.telnevia.vs.TestSupport;
import tv.telnevia.vs.R;
import tv.telnevia.vs.data.DataManager;
import tv.telnevia.vs.home.HomeActivity;
import tv.telnevia.vs.profile.bind.AlipaySettingActivity;
import tv.telnevia.vs.profile.bind.WechatSettingActivity;
import tv.telnevia.vs.profile.bind.WithdrawBindSettingActivity;
import tv.telnevia.vs.profile.authenticate.AuthenticateActivity;
import tv.telnevia.vs.profile.vip.VipDetailActivity;
import tv.telnevia.vs.utils.DeepLinkRouter;

/**
 * The wallet — balances, a withdrawal to the bound Alipay account (recorded by the stand-in under
 * review) and its history, the payout account settings (route 9); the checks a withdrawal rests on, and
 * WeChat's authorisation, which answers not authorised.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * A user with match bonuses the stand-in records (80 and 50 brand yuan arrived, 12 pending), whose real name is
     * certified (when asked) and who has an Alipay account bound (when asked).
     */
    private static void seed(int uid, boolean certified, boolean alipay) {
        // Logging in first makes sure the user exists before its wallet and user record are
        // changed below.
        ProfileUi.login(uid);
        // Times are in epoch seconds, so 86400 is one day: the two arrived bonuses are three and
        // two days old, and the pending one is an hour old.
        long now = System.currentTimeMillis() / 1000;
        // Amounts are in fen: 8000, 5000 and 1200 give 80.00, 50.00 and 12.00 yuan. That is 142.00
        // in all, of which 130.00 is usable and 12.00 is pending.
        ProfileRoutes.wallet(uid).bonuses.add(ProfileRoutes.bonus(1, 1, 101, "和平精英周赛 第3名", 8000, 2, now - 86400 * 3));
        ProfileRoutes.wallet(uid).bonuses.add(ProfileRoutes.bonus(5, 5, 102, "荒野乱斗品牌赛 第1名", 5000, 2, now - 86400 * 2));
        ProfileRoutes.wallet(uid).bonuses.add(ProfileRoutes.bonus(1, 1, 103, "和平精英日赛 第2名", 1200, 1, now - 3600));
        // face_verified decides whether a withdrawal first asks for real-name certification.
        TeamRoutes.users.get(uid).put("face_verified", certified);
        // When alipay is left unset, a withdrawal sends the user to the Alipay binding screen
        // instead.
        if (alipay) ProfileRoutes.wallet(uid).alipay = apiserver.ApiServer.obj("zfb_uid", "2088" + uid, "zfb_nick", "王小明", "phone", "13912345678");
    }

    /** Home, the My tab (which reloads the user), its bonus cell, then the self-support withdrawal screen. */
    private static WithdrawSelfSupportActivity openWithdraw(int uid) {
        ActivityController<HomeActivity> home = ProfileUi.homeController(uid);
        home.get().findViewById(R.id.layout_my_tab).performClick();
        // The looper has to run so the tab's fragment exists when it is looked up.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ViewGroup my = (ViewGroup) home.get().getSupportFragmentManager().findFragmentByTag("tab4").getView();
        // Once it has reloaded, the My tab shows the full 142.00, with the pending prize included.
        await(() -> TestSupport.text(my).contains("¥142.00"));
        // Item 0 of this list is the bonus cell.
        ProfileUi.tapItem(my.findViewById(R.id.txt_number_list), 0);
        RewardHomeActivity reward = ProfileUi.open(RewardHomeActivity.class);
        await(() -> "142.00".equals(((TextView) reward.findViewById(R.id.tv_top_bonus)).getText().toString()));
        assertEquals("130.00", ((TextView) reward.findViewById(R.id.tv_usable_bonus)).getText().toString());
        assertEquals("12.00", ((TextView) reward.findViewById(R.id.tv_disable_bonus)).getText().toString());
        reward.findViewById(R.id.tv_navigate_withdraw_self_support).performClick();
        WithdrawSelfSupportActivity withdraw = ProfileUi.open(WithdrawSelfSupportActivity.class);
        // The self-support screen offers only 80.00, because the 50.00 brand bonus is withdrawn
        // from the third section of WithdrawHomeActivity, as the typed-amount test shows.
        await(() -> "80.00".equals(((TextView) withdraw.findViewById(R.id.tv_bonus_enabled)).getText().toString()));
        return withdraw;
    }

    private static void pick(WithdrawSelfSupportActivity withdraw, String yuan) {
        RecyclerView amounts = withdraw.findViewById(R.id.rv_sum);
        // Layout must run first, or the list has no child views to scan.
        TestSupport.layOut(amounts);
        // Only children that are laid out are searched, so the amount row has to be on screen.
        for (int i = 0; i < amounts.getChildCount(); i++) {
            if (yuan.equals(((TextView) amounts.getChildAt(i).findViewById(R.id.tv_money)).getText().toString())) {
                amounts.getChildAt(i).performClick();
                return;
            }
        }
        // The failure message names the amount that no row showed.
        throw new AssertionError("no amount " + yuan);
    }

    @Test
    public void withdrawalToAlipayIsRecordedUnderReviewAndListed() {
        seed(3301, true, true);
        WithdrawSelfSupportActivity withdraw = openWithdraw(3301);
        assertEquals("（当前绑定：王小明）", ((TextView) withdraw.findViewById(R.id.tv_alipay_bind_state)).getText().toString());
        pick(withdraw, "50");
        Button commit = withdraw.findViewById(R.id.btn_commit);
        // Picking 50 puts 40.00 after tax on the button.
        assertEquals("申请提现（税后到账40.00元）", commit.getText().toString());
        commit.performClick();

        await(() -> ProfileRoutes.wallet(3301).withdrawals.size() == 1);
        Map<String, Object> w = ProfileRoutes.wallet(3301).withdrawals.get(0);
        // The request goes out in fen, so 50 yuan becomes 5000.
        assertEquals(5000, ((Number) w.get("money")).intValue());
        assertEquals("zfb", w.get("channel"));
        assertEquals(3, ((Number) w.get("status")).intValue());
        // Once the screen refreshes, 80.00 less the 50 asked for leaves 30.00.
        await(() -> "30.00".equals(((TextView) withdraw.findViewById(R.id.tv_bonus_enabled)).getText().toString()));
        assertEquals("提现申请已提交，请等待审核", ProfileUi.toast());

        withdraw.findViewById(R.id.btn_withdraw_record).performClick();
        WithdrawHistoryActivity history = ProfileUi.open(WithdrawHistoryActivity.class);
        await(() -> TestSupport.text(history).contains("提现到支付宝 王小明"));
        assertTrue(TestSupport.text(history).contains("50.00"));
    }

    @Test
    public void theVipOnlyAmountSendsANonVipToTheVipPage() {
        seed(3302, true, true);
        WithdrawSelfSupportActivity withdraw = openWithdraw(3302);
        // "20" is the amount only members may ask for, and this user is not a member.
        pick(withdraw, "20");
        withdraw.findViewById(R.id.btn_commit).performClick();
        assertEquals("仅会员可申请，开通会员即可享受该特权", ProfileUi.toast());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ProfileUi.next(VipDetailActivity.class);
        // When the membership check stops the request, nothing reaches the server.
        assertTrue(ProfileRoutes.wallet(3302).withdrawals.isEmpty());
    }

    @Test
    public void withoutRealNameTheUserIsAskedToCertifyFirst() {
        seed(3303, false, true);
        WithdrawSelfSupportActivity withdraw = openWithdraw(3303);
        pick(withdraw, "50");
        withdraw.findViewById(R.id.btn_commit).performClick();
        // The certification prompt is a dialog, so the test reads the most recent dialog shown.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(TestSupport.text(ask.getWindow().getDecorView()).contains("请补充实名信息"));
        ProfileUi.click(ask.getWindow().getDecorView(), "立即认证");
        ProfileUi.next(AuthenticateActivity.class);
        assertTrue(ProfileRoutes.wallet(3303).withdrawals.isEmpty());
    }

    @Test
    public void withoutAnAlipayAccountTheUserIsSentToBindOne() {
        seed(3304, true, false);
        WithdrawSelfSupportActivity withdraw = openWithdraw(3304);
        pick(withdraw, "50");
        withdraw.findViewById(R.id.btn_commit).performClick();
        assertEquals("请先绑定支付宝账号", ProfileUi.toast());
        // The looper runs for a second before the test checks which activity was started next.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ProfileUi.next(AlipaySettingActivity.class);
        assertTrue(ProfileRoutes.wallet(3304).withdrawals.isEmpty());
    }

    @Test
    public void moreThanIsAvailableCannotBeAskedFor() {
        seed(3305, true, true);
        WithdrawSelfSupportActivity withdraw = openWithdraw(3305);
        // 100 is more than the 80.00 available, so the button turns itself off before any click.
        pick(withdraw, "100");
        Button commit = withdraw.findViewById(R.id.btn_commit);
        assertEquals("当前可用奖金不足", commit.getText().toString());
        assertFalse(commit.isEnabled());
    }

    /** A typed brand-bonus amount goes to the bound WeChat account to the fen: 1.15 yuan asks for 115, 0.92 after the fee. */
    @Test
    public void aTypedAmountIsWithdrawnToWeChatToTheFen() {
        seed(3309, true, false);
        // The WeChat account is bound directly on the wallet, and this user has no Alipay account
        // at all.
        ProfileRoutes.wallet(3309).wechat = apiserver.ApiServer.obj("openid", "o3309", "nick", "王小明");
        WithdrawHomeActivity.start(ProfileUi.home(3309));
        WithdrawHomeActivity withdraw = ProfileUi.open(WithdrawHomeActivity.class);
        // cl_third switches to the brand-bonus section, whose balance is the 50.00.
        withdraw.findViewById(R.id.cl_third).performClick();
        // The user reloads in the background, so the wait also covers certification being seen as
        // done.
        await(() -> "50.00".equals(((TextView) withdraw.findViewById(R.id.tv_enabled_bill_third)).getText().toString())
                && tv.telnevia.vs.login.session.UserSession.getUser().isFaceIdcardVerified());
        ((TextView) withdraw.findViewById(R.id.et_amount_third)).setText("1.15");
        // With the default fee, 1.15 yuan previews 0.92 received: 1.15 × 0.8 = 0.92.
        assertTrue(((TextView) withdraw.findViewById(R.id.tv_actual_amount)).getText().toString().endsWith("实际到账0.92元"));
        withdraw.findViewById(R.id.btn_commit).performClick();

        await(() -> ProfileRoutes.wallet(3309).withdrawals.size() == 1);
        // 1.15 yuan goes out as 115 fen, with no rounding loss.
        assertEquals(115, ((Number) ProfileRoutes.wallet(3309).withdrawals.get(0).get("money")).intValue());
    }

    /** With the server's withdraw rate at 10%, typing 1.15 previews 1.15×90% and 1.03 received, as the rules' rate says. */
    @Test
    public void theReceivedPreviewTakesTheConfiguredWithdrawRate() {
        seed(3310, true, false);
        HomeActivity home = ProfileUi.home(3310);
        // The one-slot array lets the callback lambda store a value that the test can then poll.
        String[] rate = new String[1];
        // The callback sets the rate to 10 on the loaded config and records that it ran.
        DataManager.getInstance().getConfigSetting(config -> config.setWithdrawRate(rate[0] = "10"));
        try {
            // The rate has to be in place before the withdraw screen reads it.
            await(() -> rate[0] != null);
            WithdrawHomeActivity.start(home);
            WithdrawHomeActivity withdraw = ProfileUi.open(WithdrawHomeActivity.class);
            withdraw.findViewById(R.id.cl_third).performClick();
            await(() -> "50.00".equals(((TextView) withdraw.findViewById(R.id.tv_enabled_bill_third)).getText().toString()));
            ((TextView) withdraw.findViewById(R.id.et_amount_third)).setText("1.15");
            assertEquals("品牌赛奖金提现手续费为10%", ((TextView) withdraw.findViewById(R.id.tv_rule)).getText().toString());
            // 1.15 × 0.9 = 1.035, which is shown as 1.03.
            assertEquals("提现金额1.15元，扣除手续费后（1.15×90%），实际到账1.03元",
                    ((TextView) withdraw.findViewById(R.id.tv_actual_amount)).getText().toString());
        } finally {
            // Clearing the rate keeps the 10% from reaching other tests through the DataManager
            // instance.
            DataManager.getInstance().getConfigSetting(config -> config.setWithdrawRate(null));
        }
    }

    @Test
    public void route9AlipayAuthorisationAnswersNotAuthorisedAndNothingIsBound() throws Exception {
        HomeActivity home = ProfileUi.home(3306);
        // Page 9 in a JSON route opens the Alipay setting screen.
        DeepLinkRouter.handleJsonRoute(home, new JSONObject().put("page", 9));
        AlipaySettingActivity setting = ProfileUi.open(AlipaySettingActivity.class);
        // Waiting for the not-bound label makes sure the screen has loaded before bind is tapped.
        await(() -> setting.getString(R.string.temp_not_bound).equals(((TextView) setting.findViewById(R.id.tv_bind_state)).getText().toString()));
        setting.findViewById(R.id.btn_bind).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(setting.getString(R.string.bind_failed_please_retry), ProfileUi.toast());
        // Nothing was bound, so the wallet's alipay stays null.
        assertEquals(null, ProfileRoutes.wallet(3306).alipay);
    }

    @Test
    public void weChatAuthorisationAnswersNotAuthorisedAndNothingIsBound() {
        HomeActivity home = ProfileUi.home(3307);
        WithdrawBindSettingActivity.start(home);
        WithdrawBindSettingActivity accounts = ProfileUi.open(WithdrawBindSettingActivity.class);
        accounts.findViewById(R.id.cl_wechat).performClick();
        WechatSettingActivity setting = ProfileUi.open(WechatSettingActivity.class);
        // Without a time, idleMainLooper runs only the tasks already due, which here is enough for
        // the screen to load before bind is tapped.
        ShadowLooper.idleMainLooper();
        setting.findViewById(R.id.btn_bind).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(setting.getString(R.string.bind_failed_please_retry), ProfileUi.toast());
        // The wechat field on the wallet stays null.
        assertEquals(null, ProfileRoutes.wallet(3307).wechat);
    }

    @Test
    public void aPendingPrizeCountsDownTheSeventyTwoHoursFromItsTime() throws Exception {
        // This user only logs in; the pending prize below is its only bonus.
        ProfileUi.login(3308);
        // won 70½ hours (and 15 s) ago: about 1½ hours are left until it arrives
        ProfileRoutes.wallet(3308).bonuses.add(ProfileRoutes.bonus(1, 1, 104, "和平精英日赛 第1名", 2000, 1,
                System.currentTimeMillis() / 1000 - 70 * 3600 - 1815));
        HomeActivity home = ProfileUi.home(3308);
        // Page 1 opens the reward home screen, whose record icon leads to the history list.
        DeepLinkRouter.handleJsonRoute(home, new JSONObject().put("page", 1));
        ProfileUi.open(RewardHomeActivity.class).findViewById(R.id.iv_record).performClick();
        RewardHistoryActivity history = ProfileUi.open(RewardHistoryActivity.class);
        // the list shows the time left as HH:mm:ss
        String left = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(5400_000L - 30_000L) + ":";
        // 72 h less 70 h 30 min 15 s leaves 1 h 29 min 45 s. The expected prefix is built from
        // 5,370,000 ms (1 h 29 min 30 s), so the minute still reads 29 while the countdown ticks
        // for up to 45 s during the wait.
        await(() -> TestSupport.text(history).contains(left));
    }
}
