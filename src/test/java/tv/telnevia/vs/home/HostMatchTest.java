package tv.telnevia.vs.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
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

import apiserver.EventRoutes;
import tv.telnevia.vs.R;
import tv.telnevia.vs.TestSupport;
import tv.telnevia.vs.match.ThirdEarnestMoneyActivity;
import tv.telnevia.vs.match.ThirdMatchDetailActivity;
import tv.telnevia.vs.match.ThirdMatchHomeActivity;
import tv.telnevia.vs.profile.EventsEdit1Activity;
import tv.telnevia.vs.profile.EventsEdit2Activity;
import tv.telnevia.vs.profile.EventsEdit3Activity;
import tv.telnevia.vs.profile.EventsEditSucceedActivity;
import tv.telnevia.vs.profile.EventsViewActivity;
import tv.telnevia.vs.utils.DeepLinkRouter;

/** Job 10: hosting a match from route 27 through the three form steps; the stand-in stores it and the list shows it. */
@RunWith(RobolectricTestRunner.class)
public class HostMatchTest {
    private static final int UID = 2001;

    /** Picks the row of a bottom select dialog the tap opened and confirms it. */
    static void pick(androidx.appcompat.app.AppCompatActivity screen, String shown) {
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) if (f instanceof DialogFragment && f.isAdded()) dialog = (DialogFragment) f;
        RecyclerView rv = dialog.getView().findViewById(R.id.rv);
        EventsUi.row(rv, shown).performClick();
        dialog.getView().findViewById(R.id.btn_confirm).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Confirms the time picker the tap opened, at its earliest allowed time. */
    static void confirmTime() {
        Dialog picker = ShadowDialog.getLatestDialog();
        ViewGroup bar = (ViewGroup) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        bar = (ViewGroup) bar.getChildAt(0);
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void hostAMatchThroughTheThreeSteps() throws Exception {
        HomeActivity home = EventsUi.home(UID);
        EventRoutes.deposits.put(UID, 100000);
        DeepLinkRouter.handleJsonRoute(home, new JSONObject("{\"page\":27}"));
        ActivityController<ThirdMatchHomeActivity> hostScreen = EventsUi.launch(ThirdMatchHomeActivity.class);
        ThirdMatchHomeActivity host = hostScreen.get();
        EventsUi.awaitText(host.findViewById(R.id.tv_balance), "1,000.00");
        host.findViewById(R.id.tv_create).performClick();
        hostScreen.pause();

        EventsEdit1Activity step1 = EventsUi.open(EventsEdit1Activity.class);
        step1.<EditText>findViewById(R.id.et_name).setText("周五夜战");
        step1.findViewById(R.id.server_layout).performClick();
        pick(step1, "微信");
        step1.findViewById(R.id.mode_layout).performClick();
        pick(step1, "单排");
        step1.<EditText>findViewById(R.id.et_team_max).setText("8");
        step1.<EditText>findViewById(R.id.et_team_min).setText("2");
        step1.<EditText>findViewById(R.id.et_ticket).setText("5");
        step1.findViewById(R.id.enroll_layout).performClick();
        confirmTime();
        step1.findViewById(R.id.start_layout).performClick();
        confirmTime();
        step1.findViewById(R.id.btn).performClick();

        EventsEdit2Activity step2 = EventsUi.open(EventsEdit2Activity.class);
        step2.<EditText>findViewById(R.id.et_slogan).setText("来就送");
        step2.findViewById(R.id.btn).performClick();

        EventsEdit3Activity step3 = EventsUi.open(EventsEdit3Activity.class);
        EventsUi.awaitText(step3.findViewById(R.id.tv_balance), "1,000.00");
        RecyclerView prizes = EventsUi.layOut(step3.findViewById(R.id.rv));
        String[] amounts = {"100", "50", "30", "20", "10"};
        for (int i = 0; i < amounts.length; i++) {
            ((EditText) prizes.getChildAt(i).findViewById(R.id.et_option)).setText(amounts[i]);
        }
        assertEquals("210.00", step3.<TextView>findViewById(R.id.tv_total).getText().toString());
        step3.findViewById(R.id.btn).performClick();

        EventsEditSucceedActivity done = EventsUi.awaitOpen(EventsEditSucceedActivity.class);
        assertTrue(EventsUi.text(done).contains("周五夜战"));
        Map<String, Object> stored = EventRoutes.hostedMatches.get(EventRoutes.hostedMatches.size() - 1);
        assertEquals("周五夜战", stored.get("roomName"));
        assertEquals(UID, stored.get("host_uid"));
        assertEquals(2, stored.get("serverId"));
        assertEquals(8, stored.get("playerNum"));
        assertEquals("来就送", stored.get("slogan"));
        assertEquals(21000, stored.get("bonusAmount"));

        // back on the host's screen: the prizes are held from the deposit until paid out, the list shows the match
        hostScreen.resume();
        EventsUi.awaitText(host.findViewById(R.id.tv_balance), "790.00");
        host.findViewById(R.id.cl_balance).performClick();
        hostScreen.pause();
        ThirdEarnestMoneyActivity deposit = EventsUi.open(ThirdEarnestMoneyActivity.class);
        EventsUi.awaitText(deposit.findViewById(R.id.rv), "周五夜战");
        assertEquals("790.00", deposit.<TextView>findViewById(R.id.tv_balance).getText().toString());
        assertEquals("210.00", deposit.<TextView>findViewById(R.id.tv_wait_grant).getText().toString());
        hostScreen.resume();

        RecyclerView list = host.findViewById(R.id.rv);
        EventsUi.awaitText(list, "周五夜战");
        assertTrue(EventsUi.text(EventsUi.row(list, "周五夜战")).contains("待审核"));
        EventsUi.row(list, "周五夜战").performClick();
        ThirdMatchDetailActivity detail = EventsUi.open(ThirdMatchDetailActivity.class);
        assertTrue(EventsUi.text(detail).contains("周五夜战"));
        detail.findViewById(R.id.ll_match_info).performClick();
        String form = EventsUi.text(EventsUi.open(EventsViewActivity.class));
        for (String shown : new String[]{"周五夜战", "微信区", "100", "10"}) assertTrue(form, form.contains(shown));
    }
}
