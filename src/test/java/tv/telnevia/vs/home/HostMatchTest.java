/*
 * Drives the match-hosting flow from ThirdMatchHomeActivity through three form steps. It then
 * checks what EventRoutes stored in hostedMatches and deposits, and what the host's screens show.
 * pick and confirmTime answer the dialogs a tap opens, fillStepOne fills step one, and stepThree
 * walks one host through steps one and two. Amounts are stored in cents: a deposit of 100000 shows
 * as 1,000.00, and 210 yuan of prizes is stored as 21000. Most tests use a uid of their own, and a
 * test reads the last entry of hostedMatches as its own match.
 */
package tv.telnevia.vs.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import apiserver.ApiServer;
import apiserver.EventRoutes;
import tv.telnevia.vs.TestSupport;
import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.match.MatchHomeBean;
import tv.telnevia.vs.match.ThirdEarnestMoneyActivity;
import tv.telnevia.vs.match.ThirdMatchDetailActivity;
import tv.telnevia.vs.match.ThirdMatchHomeActivity;
import tv.telnevia.vs.profile.EventsEdit1Activity;
import tv.telnevia.vs.profile.EventsEdit2Activity;
import tv.telnevia.vs.profile.EventsEdit3Activity;
import tv.telnevia.vs.profile.EventsEditSucceedActivity;
import tv.telnevia.vs.profile.EventsViewActivity;
import tv.telnevia.vs.utils.DeepLinkRouter;

/** Hosting a match from route 27 through the three form steps; the stand-in stores it and the list shows it. */
@RunWith(RobolectricTestRunner.class)
public class HostMatchTest {
    /** A host of its own, so its deposit and hosted matches are only this test's (the stand-in outlives a test). */
    private static final int UID = 2386;

    /** Picks the row of a bottom select dialog the tap opened and confirms it. */
    static void pick(androidx.appcompat.app.AppCompatActivity screen, String shown) {
        // Runs the posted work, so the dialog the tap opened is added before the search.
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = null;
        // The last added DialogFragment is taken. If no dialog opened, the next line throws.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) if (f instanceof DialogFragment && f.isAdded()) dialog = (DialogFragment) f;
        RecyclerView rv = dialog.getView().findViewById(R.id.rv);
        TestSupport.row(rv, shown).performClick();
        dialog.getView().findViewById(R.id.btn_confirm).performClick();
        // Lets the confirm's dismissal and callback run before the next field is filled.
        ShadowLooper.idleMainLooper();
    }

    /** Confirms the time picker the tap opened, at its earliest allowed time. */
    static void confirmTime() {
        Dialog picker = ShadowDialog.getLatestDialog();
        // The button is found by the app's R.string.completed text, not by an id.
        EventsUi.shown(picker.getWindow().getDecorView(), picker.getContext().getString(R.string.completed)).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Fills the first form step: name, WeChat server, solo mode, team counts, a 5 yuan ticket and the earliest times. */
    static EventsEdit1Activity fillStepOne(EventsEdit1Activity step1, String name, String max, String min) {
        step1.<EditText>findViewById(R.id.et_name).setText(name);
        step1.findViewById(R.id.server_layout).performClick();
        pick(step1, "微信");
        step1.findViewById(R.id.mode_layout).performClick();
        pick(step1, "单排");
        step1.<EditText>findViewById(R.id.et_team_max).setText(max);
        step1.<EditText>findViewById(R.id.et_team_min).setText(min);
        step1.<EditText>findViewById(R.id.et_ticket).setText("5");
        // The enrol time must be set before the start time, or the start picker is refused (see
        // stepOneWantsAnEnrolTime...).
        step1.findViewById(R.id.enroll_layout).performClick();
        confirmTime();
        step1.findViewById(R.id.start_layout).performClick();
        confirmTime();
        return step1;
    }

    /** Opens the host's third form step through the first two, once the host's deposit (balance) shows. */
    static EventsEdit3Activity stepThree(int uid, String name, String balance) {
        ThirdMatchHomeActivity.start(EventsUi.home(uid));
        EventsUi.open(ThirdMatchHomeActivity.class).findViewById(R.id.tv_create).performClick();
        // Max 8 and min 2 keep max above min, so step one passes on to step two.
        fillStepOne(EventsUi.open(EventsEdit1Activity.class), name, "8", "2").findViewById(R.id.btn).performClick();
        EventsUi.open(EventsEdit2Activity.class).findViewById(R.id.btn).performClick();
        EventsEdit3Activity step3 = EventsUi.open(EventsEdit3Activity.class);
        // Waiting for the balance ensures the deposit reply has arrived before the caller enters
        // prizes.
        EventsUi.awaitText(step3.findViewById(R.id.tv_balance), balance);
        return step3;
    }

    @Test
    public void hostAMatchThroughTheThreeSteps() throws Exception {
        HomeActivity home = EventsUi.home(UID);
        // 100000 cents is the 1,000.00 awaited below.
        EventRoutes.deposits.put(UID, 100000);
        DeepLinkRouter.handleJsonRoute(home, new JSONObject("{\"page\":27}"));
        // The controller is kept, so the host screen can be paused and resumed like a screen under
        // others.
        ActivityController<ThirdMatchHomeActivity> hostScreen = EventsUi.launch(ThirdMatchHomeActivity.class);
        ThirdMatchHomeActivity host = hostScreen.get();
        EventsUi.awaitText(host.findViewById(R.id.tv_balance), "1,000.00");
        host.findViewById(R.id.tv_create).performClick();
        // Paused by hand, as the system would when the form opens on top.
        hostScreen.pause();

        fillStepOne(EventsUi.open(EventsEdit1Activity.class), "周五夜战", "8", "2").findViewById(R.id.btn).performClick();

        EventsEdit2Activity step2 = EventsUi.open(EventsEdit2Activity.class);
        step2.<EditText>findViewById(R.id.et_slogan).setText("来就送");
        step2.findViewById(R.id.btn).performClick();

        EventsEdit3Activity step3 = EventsUi.open(EventsEdit3Activity.class);
        EventsUi.awaitText(step3.findViewById(R.id.tv_balance), "1,000.00");
        RecyclerView prizes = TestSupport.layOut(step3.findViewById(R.id.rv));
        String[] amounts = {"100", "50", "30", "20", "10"};
        for (int i = 0; i < amounts.length; i++) {
            ((EditText) prizes.getChildAt(i).findViewById(R.id.et_option)).setText(amounts[i]);
        }
        // 100 + 50 + 30 + 20 + 10 gives 210.00.
        assertEquals("210.00", step3.<TextView>findViewById(R.id.tv_total).getText().toString());
        step3.findViewById(R.id.btn).performClick();

        // The success page starts only after the save reply, hence awaitOpen.
        EventsEditSucceedActivity done = EventsUi.awaitOpen(EventsEditSucceedActivity.class);
        assertTrue(TestSupport.text(done).contains("周五夜战"));
        Map<String, Object> stored = EventRoutes.hostedMatches.get(EventRoutes.hostedMatches.size() - 1);
        assertEquals("周五夜战", stored.get("roomName"));
        assertEquals(UID, stored.get("host_uid"));
        // 2 is what 微信 maps to in fillStepOne's server pick.
        assertEquals(2, stored.get("serverId"));
        // playerNum takes the max team count of 8.
        assertEquals(8, stored.get("playerNum"));
        assertEquals("来就送", stored.get("slogan"));
        // 210 yuan is stored as 21000 cents.
        assertEquals(21000, stored.get("bonusAmount"));

        // back on the host's screen: the prizes are held from the deposit until paid out, the list shows the match
        hostScreen.resume();
        // On resume the balance reloads: 1,000.00 minus 210.00 gives 790.00.
        EventsUi.awaitText(host.findViewById(R.id.tv_balance), "790.00");
        host.findViewById(R.id.cl_balance).performClick();
        hostScreen.pause();
        ThirdEarnestMoneyActivity deposit = EventsUi.open(ThirdEarnestMoneyActivity.class);
        EventsUi.awaitText(deposit.findViewById(R.id.rv), "周五夜战");
        assertEquals("790.00", deposit.<TextView>findViewById(R.id.tv_balance).getText().toString());
        // The 210.00 held from the deposit shows as waiting to be paid out.
        assertEquals("210.00", deposit.<TextView>findViewById(R.id.tv_wait_grant).getText().toString());
        // The deposit record shows -210.00 as a field of its own.
        assertTrue(TestSupport.text(deposit.findViewById(R.id.rv)).contains("|-210.00|"));
        hostScreen.resume();

        RecyclerView list = host.findViewById(R.id.rv);
        EventsUi.awaitText(list, "周五夜战");
        // A newly hosted match is listed as 待审核.
        assertTrue(TestSupport.text(TestSupport.row(list, "周五夜战")).contains("待审核"));
        TestSupport.row(list, "周五夜战").performClick();
        ThirdMatchDetailActivity detail = EventsUi.open(ThirdMatchDetailActivity.class);
        assertTrue(TestSupport.text(detail).contains("周五夜战"));
        detail.findViewById(R.id.ll_match_info).performClick();
        String form = TestSupport.text(EventsUi.open(EventsViewActivity.class));
        // The form shows the name, the server as 微信区, and the first and last prize amounts.
        for (String shown : new String[]{"周五夜战", "微信区", "100", "10"}) assertTrue(form, form.contains(shown));
    }

    /**
     * The seeded host 2001 reaches the match helper from the My tab. The stand-in sends 2001 white-listed (its seeded
     * in_white_list), which is what shows the match helper there.
     */
    @Test
    public void theMyTabOpensTheMatchHelperOfAWhiteListedHost() throws Exception {
        // Host 2001 starts with a 1,000.00 balance, no deposit being put here.
        HomeActivity home = EventsUi.home(2001);
        home.findViewById(R.id.layout_my_tab).performClick();
        // The My tab's list fills after a reply, so the helper entry is awaited before clicking.
        tv.telnevia.vs.TestSupport.await(() -> tv.telnevia.vs.TestSupport.text(home.findViewById(R.id.btn_list)).contains("比赛助手"));
        tv.telnevia.vs.profile.ProfileUi.click(home.findViewById(R.id.btn_list), "比赛助手");
        ThirdMatchHomeActivity host = EventsUi.open(ThirdMatchHomeActivity.class);
        EventsUi.awaitText(host.findViewById(R.id.tv_balance), "1,000.00");
        host.findViewById(R.id.tv_create).performClick();
        // The first form step's title marks it as step 1 of 3.
        assertEquals("创建赛事1/3", EventsUi.open(EventsEdit1Activity.class).getToolbar().getMiddleTitle().getText().toString());
    }

    @Test
    public void stepOneWantsAnEnrolTimeFirstAndMoreTeamsThanItsMinimum() {
        HomeActivity home = EventsUi.home(UID);
        ThirdMatchHomeActivity.start(home);
        EventsUi.open(ThirdMatchHomeActivity.class).findViewById(R.id.tv_create).performClick();
        EventsEdit1Activity step1 = EventsUi.open(EventsEdit1Activity.class);
        // The latest dialog is remembered, to prove the refused tap opens no new one.
        Dialog before = ShadowDialog.getLatestDialog();
        step1.findViewById(R.id.start_layout).performClick();
        // Tapping the start time before an enrol time exists is answered with a toast.
        assertEquals("请选择报名时间", EventsUi.toast());
        assertTrue(ShadowDialog.getLatestDialog() == before);

        // Max 2 and min 8 are reversed, so step one must refuse them.
        fillStepOne(step1, "双人对抗", "2", "8").findViewById(R.id.btn).performClick();
        assertEquals("最大参赛队伍数要大于最小参赛队伍数", EventsUi.toast());
        // A refusal clears both team counts.
        assertEquals("", step1.<EditText>findViewById(R.id.et_team_max).getText().toString());
        assertEquals("", step1.<EditText>findViewById(R.id.et_team_min).getText().toString());
        // Nothing is started from step one after a refusal.
        assertNull(org.robolectric.Shadows.shadowOf(step1).getNextStartedActivity());
    }

    /** A selected digit of a team count is typed over: the cap is checked on the new value. */
    @Test
    public void aTeamCountDigitIsTypedOver() {
        ThirdMatchHomeActivity.start(EventsUi.home(UID));
        EventsUi.open(ThirdMatchHomeActivity.class).findViewById(R.id.tv_create).performClick();
        EditText max = EventsUi.open(EventsEdit1Activity.class).findViewById(R.id.et_team_max);
        max.setText("50");
        // Replacing the first character of 50 with 8 gives 80, and the cap is checked against this
        // new value.
        max.getText().replace(0, 1, "8");
        assertEquals("80", max.getText().toString());
    }

    /** The second segment (击杀奖励) turns the prizes per kill: one amount, paid for every rival of every player. */
    @Test
    public void theKillPrizeSegmentHostsAMatchWithPrizesPerKill() {
        EventRoutes.deposits.put(2394, 100000);
        EventsEdit3Activity step3 = stepThree(2394, "击杀赛", "1,000.00");
        EventsUi.shown(step3.findViewById(R.id.sbg), "击杀奖励").performClick();
        // A 10 yuan kill prize totals 70.00, seven kills with the 8-team cap from stepThree.
        step3.findViewById(R.id.kill_layout).<EditText>findViewById(R.id.et_option).setText("10");
        assertEquals("70.00", step3.<TextView>findViewById(R.id.tv_total).getText().toString());
        step3.findViewById(R.id.btn).performClick();

        EventsUi.awaitOpen(EventsEditSucceedActivity.class);
        Map<String, Object> stored = EventRoutes.hostedMatches.get(EventRoutes.hostedMatches.size() - 1);
        assertEquals("击杀赛", stored.get("roomName"));
        assertEquals(1, stored.get("bonusType"));
        // 70 yuan is stored as 7000 cents, with bonusType 1 for the kill segment.
        assertEquals(7000, stored.get("bonusAmount"));
    }

    /** Hosting again from the success page brings the match's rank prizes back, and the add row adds a rank to them. */
    @Test
    public void aMatchHostedAgainComesBackWithItsPrizesAndTakesAnotherRank() {
        EventRoutes.deposits.put(2395, 100000);
        EventsEdit3Activity step3 = stepThree(2395, "再来赛", "1,000.00");
        RecyclerView prizes = TestSupport.layOut(step3.findViewById(R.id.rv));
        // The ranks get 50, 40, 30, 20 and 10, which totals 150.
        for (int i = 0; i < 5; i++) ((EditText) prizes.getChildAt(i).findViewById(R.id.et_option)).setText(String.valueOf(50 - 10 * i));
        step3.findViewById(R.id.btn).performClick();
        // btn_right on the success page starts hosting again.
        EventsUi.awaitOpen(EventsEditSucceedActivity.class).findViewById(R.id.btn_right).performClick();

        fillStepOne(EventsUi.open(EventsEdit1Activity.class), "再来赛", "8", "2").findViewById(R.id.btn).performClick();
        EventsUi.open(EventsEdit2Activity.class).findViewById(R.id.btn).performClick();
        EventsEdit3Activity again = EventsUi.open(EventsEdit3Activity.class);
        // The earlier rank prizes come back, so the total reads 150.00 before anything is typed.
        assertEquals("150.00", again.<TextView>findViewById(R.id.tv_total).getText().toString());
        RecyclerView rows = TestSupport.layOut(again.findViewById(R.id.rv));
        rows.findViewById(R.id.add_layout).performClick();
        // The add row appends a sixth rank, shown as 06.
        assertTrue(TestSupport.text(TestSupport.layOut(rows)).contains("06"));
    }

    /** A match the audit refused shows the reason under the refusal label. */
    @Test
    public void aRefusedMatchShowsWhyItWasRefused() {
        EventsUi.home(UID);
        Bundle data = new Bundle();
        // The success page reads its match from the "extra_params" extra; status 1 with an audit
        // note is the refused case here.
        data.putSerializable("extra_params", ApiServer.GSON.fromJson(
                "{\"status\":1,\"roomName\":\"夜战\",\"auditNote\":\"奖金设置不符合规范\"}", MatchHomeBean.ListBean.class));
        EventsEditSucceedActivity.start(data);
        EventsEditSucceedActivity done = EventsUi.open(EventsEditSucceedActivity.class);
        assertEquals("奖金设置不符合规范", done.<TextView>findViewById(R.id.tv_audit_refused_reason).getText().toString());
    }

    @Test
    public void prizesBeyondTheDepositAreRefused() {
        int uid = 2385; // a host who has paid no deposit
        // With no deposit the balance reads 0.00, so any prize exceeds it.
        EventsEdit3Activity step3 = stepThree(uid, "无本赛", "0.00");
        RecyclerView prizes = TestSupport.layOut(step3.findViewById(R.id.rv));
        // Five prizes of 1 yuan total 5, above the 0.00 balance.
        for (int i = 0; i < 5; i++) ((EditText) prizes.getChildAt(i).findViewById(R.id.et_option)).setText("1");
        step3.findViewById(R.id.btn).performClick();
        assertEquals("余额不足", EventsUi.toast());
        // The refused save must leave no match for this uid in hostedMatches.
        for (Map<String, Object> m : EventRoutes.hostedMatches) assertTrue(((Number) m.get("host_uid")).intValue() != uid);
    }
}
