/*
 * Checks game-account binding through the app's screens against the server's EnrollRoutes.bindings
 * list. openList reaches the account list through deep link page 3, row finds a game's row through
 * the adapter's data and scrolls it into view, and binding looks up the stored record for a uid
 * and game id. Each test fills a bind page, confirms the record on the server, then pauses and
 * resumes the list or overview so it reloads and shows the new state.
 */
package tv.telnevia.vs.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import apiserver.EnrollRoutes;
import tv.telnevia.vs.R;
import tv.telnevia.vs.TestSupport;
import tv.telnevia.vs.bind.AccountBindActivity;
import tv.telnevia.vs.bind.AccountListActivity;
import tv.telnevia.vs.bind.AccountOverviewActivity;
import tv.telnevia.vs.bind.BindingActivity;
import tv.telnevia.vs.bind.BindingDetailActivity;
import tv.telnevia.vs.common.view.TopToolbar;
import tv.telnevia.vs.home.HomeActivity;
import tv.telnevia.vs.profile.adapter.AccountBindAdapter;
import tv.telnevia.vs.login.LoginTest;
import tv.telnevia.vs.utils.DeepLinkRouter;

/**
 * Route 3 → the game-account list → a game's bind page; the binding is stored and listed, changed and
 * dropped; the overview's per-server bind and its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class GameBindTest {
    /** A new account for each test: the stand-in keeps its bindings for the whole run. */
    private static int nextUid = 3200;
    /**
     * The logged-in user's uid for this test, which binding() matches against.
     */
    private int uid;

    @Before
    public void setUp() throws Exception {
        LoginTest.freshClickGuard();
        // Uids count up from 3200, one per test.
        uid = nextUid++;
        TestSupport.login(uid);
    }

    /** The list row of a game, scrolled into view as the user would. */
    private static View row(android.app.Activity list, String gameName) {
        return row(list, R.id.rv, gameName);
    }

    private static View row(android.app.Activity list, int listId, String gameName) {
        RecyclerView rv = list.findViewById(listId);
        // Rows are matched through the adapter's data rather than view text, so a game is found
        // even when its row is off screen.
        AccountBindAdapter adapter = (AccountBindAdapter) rv.getAdapter();
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (gameName.equals(adapter.getData().get(i).getGameInfo().gameName)) {
                // Scrolling and then a short idle make the RecyclerView bind a holder at that
                // position.
                rv.scrollToPosition(i);
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(i);
                // The holder can still be missing before layout, so null is returned and callers
                // await a non-null row.
                return holder == null ? null : holder.itemView;
            }
        }
        // It also returns null while the game is not yet in the list, which is what the await in
        // openList waits through.
        return null;
    }

    private static Map<String, Object> binding(int uid, int gameId) {
        for (Map<String, Object> b : EnrollRoutes.bindings) {
            // Values in the records are compared through Number, so any integer type matches.
            if (((Number) b.get("uid")).intValue() == uid && ((Number) b.get("game_id")).intValue() == gameId) return b;
        }
        return null;
    }

    /** Route 3 from home; the list comes back to the front (resumes) after the bind page. */
    private ActivityController<AccountListActivity> openList() throws Exception {
        // The home screen is built and set up directly, with the user already logged in by setUp.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        DeepLinkRouter.handleJsonRoute(home, new JSONObject("{\"page\":3}"));
        // The route starts the list rather than showing it, so the intent is taken from the shadow
        // and the list is built from that intent.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(AccountListActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<AccountListActivity> list = Robolectric.buildActivity(AccountListActivity.class, intent).setup();
        // The rows arrive asynchronously, so waiting for the "欢乐斗地主" row means the list has
        // loaded.
        TestSupport.await(() -> row(list.get(), "欢乐斗地主") != null);
        return list;
    }

    private static String title(AccountBindActivity bind) {
        // The title is the toolbar's middle text, and it names the game once the page has loaded.
        return ((TopToolbar) bind.findViewById(R.id.toolbar)).getMiddleTitle().getText().toString();
    }

    @Test
    public void bindingAGameIsStoredAndListed() throws Exception {
        ActivityController<AccountListActivity> controller = openList();
        AccountListActivity list = controller.get();
        View row = row(list, "欢乐斗地主");
        // An unbound row shows tv_unbind, which opens the bind page.
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_unbind).getVisibility());
        row.findViewById(R.id.tv_unbind).performClick();

        AccountBindActivity bind = LoginTest.next(list, AccountBindActivity.class);
        TestSupport.await(() -> "关联欢乐斗地主账号".equals(title(bind)));
        ((EditText) bind.findViewById(R.id.et_nick)).setText("斗地主高手");
        ((EditText) bind.findViewById(R.id.et_id)).setText("778899");
        bind.findViewById(R.id.btn).performClick();
        // 欢乐斗地主 is stored under game id 4.
        TestSupport.await(() -> binding(uid, 4) != null);
        assertEquals("778899", binding(uid, 4).get("user_game_id"));
        assertEquals("斗地主高手", binding(uid, 4).get("user_game_nick"));
        TestSupport.await(() -> { // the screen closes a set time after the reply comes in
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            return bind.isFinishing();
        });

        // Pausing and resuming makes the list reload, so it shows the new nick.
        controller.pause().resume();
        TestSupport.await(() -> "斗地主高手".equals(((TextView) row(list, "欢乐斗地主").findViewById(R.id.tv_nick)).getText().toString()));
        // Once the game is bound, the unbind marker is hidden.
        assertEquals(View.GONE, row(list, "欢乐斗地主").findViewById(R.id.tv_unbind).getVisibility());
    }

    /** A bound game opens locked; the button unlocks a change, the right title drops the binding. */
    @Test
    public void boundGameIsChangedThenUnbound() throws Exception {
        ActivityController<AccountListActivity> controller = openList();
        row(controller.get(), "欢乐斗地主").findViewById(R.id.tv_unbind).performClick();
        AccountBindActivity bind = LoginTest.next(controller.get(), AccountBindActivity.class);
        TestSupport.await(() -> "关联欢乐斗地主账号".equals(title(bind)));
        ((EditText) bind.findViewById(R.id.et_nick)).setText("地主");
        ((EditText) bind.findViewById(R.id.et_id)).setText("112233");
        bind.findViewById(R.id.btn).performClick();
        TestSupport.await(() -> binding(uid, 4) != null);

        controller.pause().resume();
        TestSupport.await(() -> "地主".equals(((TextView) row(controller.get(), "欢乐斗地主").findViewById(R.id.tv_nick)).getText().toString()));
        // Tapping the row itself, not tv_unbind, reopens the bind page for the bound account.
        row(controller.get(), "欢乐斗地主").performClick();
        AccountBindActivity again = LoginTest.next(controller.get(), AccountBindActivity.class);
        EditText nick = again.findViewById(R.id.et_nick);
        TestSupport.await(() -> "地主".equals(nick.getText().toString()));
        assertEquals("112233", ((EditText) again.findViewById(R.id.et_id)).getText().toString());
        // The fields load already filled in but locked.
        assertTrue(!nick.isEnabled());
        // The first press unlocks the fields, and the second press sends the change.
        again.findViewById(R.id.btn).performClick();
        assertTrue(nick.isEnabled());
        nick.setText("地主二号");
        again.findViewById(R.id.btn).performClick();
        // The same record is updated in place with the new nick.
        TestSupport.await(() -> "地主二号".equals(binding(uid, 4).get("user_game_nick")));
        TestSupport.await(() -> { // the screen closes a set time after the reply comes in
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            return again.isFinishing();
        });

        controller.pause().resume();
        TestSupport.await(() -> "地主二号".equals(((TextView) row(controller.get(), "欢乐斗地主").findViewById(R.id.tv_nick)).getText().toString()));
        row(controller.get(), "欢乐斗地主").performClick();
        AccountBindActivity third = LoginTest.next(controller.get(), AccountBindActivity.class);
        // The toolbar's right title is the unbind action, and it appears only for a bound game.
        TextView unbind = ((TopToolbar) third.findViewById(R.id.toolbar)).getRightTitle();
        TestSupport.await(() -> unbind.getVisibility() == View.VISIBLE);
        unbind.performClick();
        TestSupport.await(() -> binding(uid, 4) == null);
        TestSupport.await(() -> "关联账号已解除".equals(LoginTest.toast()));
    }

    /** 荒野乱斗 takes its nick from a player lookup by tag: an unknown tag binds nothing. */
    @Test
    public void unknownPlayerTagIsNotBound() throws Exception {
        ActivityController<AccountListActivity> controller = openList();
        row(controller.get(), "荒野乱斗").findViewById(R.id.tv_unbind).performClick();
        AccountBindActivity bind = LoginTest.next(controller.get(), AccountBindActivity.class);
        TestSupport.await(() -> "关联荒野乱斗账号".equals(title(bind)));
        ((EditText) bind.findViewById(R.id.et_id)).setText("!!");
        // "!!" is not a known tag, so the player lookup fails.
        bind.findViewById(R.id.btn).performClick();
        TestSupport.await(() -> "游戏账号不存在".equals(LoginTest.toast()));
        assertNull(binding(uid, 5));
        // The page stays open so the tag can be corrected.
        assertTrue(!bind.isFinishing());

        ((EditText) bind.findViewById(R.id.et_id)).setText("2QY8L");
        bind.findViewById(R.id.btn).performClick();
        TestSupport.await(() -> binding(uid, 5) != null);
        // The tag is stored with a leading "#", and the nick from the lookup is written into the
        // nick field.
        assertEquals("#2QY8L", binding(uid, 5).get("user_game_id"));
        assertEquals("玩家2QY8L", ((EditText) bind.findViewById(R.id.et_nick)).getText().toString());
    }

    /** 天天象棋 asks for the id again in a confirmation dialog; the confirmed id is the one bound. */
    @Test
    public void chessIdIsBoundAsConfirmed() throws Exception {
        ActivityController<AccountListActivity> controller = openList();
        row(controller.get(), "天天象棋").findViewById(R.id.tv_unbind).performClick();
        AccountBindActivity bind = LoginTest.next(controller.get(), AccountBindActivity.class);
        TestSupport.await(() -> "关联天天象棋账号".equals(title(bind)));
        ((EditText) bind.findViewById(R.id.et_nick)).setText("棋手");
        ((EditText) bind.findViewById(R.id.et_id)).setText("5566");
        bind.findViewById(R.id.btn).performClick();
        // Running the looper lets the confirmation dialog fragment attach before the fragments are
        // scanned.
        ShadowLooper.idleMainLooper();
        View check = null;
        for (androidx.fragment.app.Fragment f : bind.getSupportFragmentManager().getFragments()) {
            // The dialog is found among the page's fragments, and its view is taken from there.
            if (f instanceof tv.telnevia.vs.bind.DoubleCheckChessDialog) check = f.getView();
        }
        // The dialog starts out holding the id typed on the page.
        assertEquals("5566", ((EditText) check.findViewById(R.id.et_input)).getText().toString());
        ((EditText) check.findViewById(R.id.et_input)).setText("55667");
        // Here btn_copy confirms, sending the id that is now in the dialog.
        check.findViewById(R.id.btn_copy).performClick();
        TestSupport.await(() -> binding(uid, 6) != null);
        // The edited id is bound, not the page's 5566.
        assertEquals("55667", binding(uid, 6).get("user_game_id"));
    }

    /** The overview (from the profile editor) binds a nick per server slot and shows the binding's detail. */
    @Test
    public void overviewBindsANickAndShowsItsDetail() {
        // The overview is reached from the profile editor rather than through a route.
        tv.telnevia.vs.profile.EditProfileActivity profile =
                Robolectric.buildActivity(tv.telnevia.vs.profile.EditProfileActivity.class).setup().get();
        profile.findViewById(R.id.rl_binding).performClick();
        Intent intent = shadowOf(profile).getNextStartedActivity();
        assertEquals(AccountOverviewActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<AccountOverviewActivity> overview = Robolectric.buildActivity(AccountOverviewActivity.class, intent).setup();
        TestSupport.await(() -> row(overview.get(), R.id.recycler_view, "和平精英") != null);
        row(overview.get(), R.id.recycler_view, "和平精英").performClick();

        BindingActivity binding = LoginTest.next(overview.get(), BindingActivity.class);
        // 和平精英 opens with the "QQ区" channel already selected.
        assertEquals("QQ区", ((TextView) binding.findViewById(R.id.tv_channel)).getText().toString());
        // Apply stays off until a name is typed.
        assertTrue(!binding.findViewById(R.id.btn_apply).isEnabled());
        ((EditText) binding.findViewById(R.id.et_name)).setText(" 吃鸡王 ");
        binding.findViewById(R.id.btn_apply).performClick();
        TestSupport.await(() -> binding(uid, 1) != null);
        // The name is trimmed before it is sent, and it is stored for server slot 1.
        assertEquals("吃鸡王", binding(uid, 1).get("user_game_nick"));
        assertEquals(1, ((Number) binding(uid, 1).get("server_id")).intValue());
        TestSupport.await(binding::isFinishing); // once the reply is in

        // Resuming reloads the overview so it shows the new nick.
        overview.pause().resume();
        TestSupport.await(() -> "吃鸡王".equals(((TextView) row(overview.get(), R.id.recycler_view, "和平精英").findViewById(R.id.tv_nick)).getText().toString()));
        row(overview.get(), R.id.recycler_view, "和平精英").performClick();
        BindingDetailActivity detail = LoginTest.next(overview.get(), BindingDetailActivity.class);
        // The detail page shows the bound nick.
        assertTrue(((TextView) detail.findViewById(R.id.txt_binding_info)).getText().toString().contains("吃鸡王"));
    }
}
