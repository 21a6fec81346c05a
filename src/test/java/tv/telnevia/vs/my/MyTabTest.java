/*
 * Robolectric tests of the My tab for uid 2001. Before each test the home screen opens on that tab
 * and waits for the assets to load. One test checks the card's text and opens each entry, coming
 * back each time; the other changes the nick on the server and checks that resuming shows the new
 * one.
 */
package tv.telnevia.vs.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static tv.telnevia.vs.TestSupport.await;

import android.view.View;
import android.view.ViewGroup;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import apiserver.TeamRoutes;
import tv.telnevia.vs.TestSupport;
import tv.telnevia.vs.R;
import tv.telnevia.vs.home.HomeActivity;
import tv.telnevia.vs.my.user.UserActivity;
import tv.telnevia.vs.profile.EnrollRecordEntryListActivity;
import tv.telnevia.vs.profile.MyPrizeActivity;
import tv.telnevia.vs.profile.ProfileUi;
import tv.telnevia.vs.profile.ReserveRecordActivity;
import tv.telnevia.vs.profile.RewardHomeActivity;
import tv.telnevia.vs.profile.fame.FameHomeActivity;
import tv.telnevia.vs.profile.vip.VipDetailActivity;

/** The My tab (tab 4 of the home screen) — the user's card, assets and the entries it opens. */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest {
    private ActivityController<HomeActivity> ctl;
    private HomeActivity home;
    private View my;

    @Before
    public void openMyTab() {
        // The home screen comes up already logged in as 2001.
        ctl = ProfileUi.homeController(2001);
        home = ctl.get();
        home.findViewById(R.id.layout_my_tab).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The My tab's fragment is found by its tag, tab4.
        my = home.getSupportFragmentManager().findFragmentByTag("tab4").getView();
        // The diamond count is the last part to fill in, so waiting for it means the card and
        // assets have loaded.
        await(() -> TestSupport.text(my).contains("钻石\n60"));
    }

    @Test
    public void showsTheUserAndOpensEachEntry() {
        String shown = TestSupport.text(my);
        // The expected strings follow the way TestSupport.text joins view texts, with a bar
        // between views and a line break inside a label and value pair.
        assertTrue(shown, shown.contains("阿飞|UID：2001|我的徽章|1|"));
        assertTrue(shown, shown.contains("|115|"));
        // his bonus: the 50 yuan of his second place in 荒野乱斗杯第3期, arrived
        assertTrue(shown, shown.contains("奖金\n¥50.00|钻石\n60|金币\n1000|门票\n2|") && shown.contains("比赛助手"));

        my.findViewById(R.id.img_head_portrait).performClick();
        // The avatar opens the user page for the same uid, passed as the uid extra.
        assertEquals(2001, ProfileUi.nextAndBack(ctl, UserActivity.class).getIntExtra("uid", 0));
        my.findViewById(R.id.txt_obtain_reputation).performClick();
        ProfileUi.nextAndBack(ctl, FameHomeActivity.class);
        ProfileUi.click(my, "开通大圣会员");
        ProfileUi.nextAndBack(ctl, VipDetailActivity.class);
        ProfileUi.tapItem((ViewGroup) my.findViewById(R.id.txt_number_list), 0);
        ProfileUi.nextAndBack(ctl, RewardHomeActivity.class);
        ProfileUi.click(my.findViewById(R.id.btn_list), "预约记录");
        ProfileUi.nextAndBack(ctl, ReserveRecordActivity.class);
        ProfileUi.click(my.findViewById(R.id.btn_list), "报名记录");
        ProfileUi.nextAndBack(ctl, EnrollRecordEntryListActivity.class);
        ProfileUi.click(my.findViewById(R.id.btn_list), "我的奖品");
        ProfileUi.nextAndBack(ctl, MyPrizeActivity.class);
    }

    @Test
    public void comingBackShowsWhatChangedMeanwhile() {
        // TeamRoutes.users is static and shared by every test, so the nick is put back in the
        // finally block.
        TeamRoutes.users.get(2001).put("nick", "阿飞飞");
        try {
            // Pausing and resuming the home screen makes the tab fetch the user again.
            ctl.pause().resume();
            await(() -> TestSupport.text(my).contains("阿飞飞|UID：2001"));
        } finally {
            TeamRoutes.users.get(2001).put("nick", "阿飞");
        }
    }
}
