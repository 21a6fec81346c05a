/*
 * Drives a post bar channel through the app's screens under Robolectric, with ChatRoutes keeping
 * rooms, topics and replies in lists the tests read directly. postBar seeds a room, a category and
 * a channel, and openPostBar taps that channel's name on the room's home page to reach
 * PostBarHomeActivity. Each test logs in its own uid and seeds its own room, so no test reads
 * another's channel. Outcomes are polled with TestSupport.await on both the route lists and the
 * visible texts, because they show up only after the click returns.
 */
package tv.telnevia.vs.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import apiserver.ApiServer;
import apiserver.ChatRoutes;
import apiserver.Store;
import tv.telnevia.vs.R;
import tv.telnevia.vs.TestSupport;
import tv.telnevia.vs.vshome.ChatRooms;
import tv.telnevia.vs.vshome.fragment.MainFragment;

/** A post bar channel: its list, publishing a post, the post's page and a reply. */
@RunWith(RobolectricTestRunner.class)
public class PostBarTest {

    /**
     * Chains three ChatRoutes calls: the chat_id from newRoom feeds newCategory, both ids feed
     * newChannel, and the channel map is returned, from which callers read chat_id, chan_id and
     * name.
     */
    static Map<String, Object> postBar(int owner, String room) {
        int chatId = (Integer) ChatRoutes.newRoom(room, owner, 1, 0).get("chat_id");
        int catId = (Integer) ChatRoutes.newCategory(chatId, "论坛区").get("cat_id");
        return ChatRoutes.newChannel(chatId, catId, "战术讨论", 3);
    }

    /**
     * Only the map's chat_id and name are used, and the channel is found by its visible name, so
     * that name must be shown on the room's home page.
     */
    static PostBarHomeActivity openPostBar(Map<String, Object> channel) {
        MainFragment page = ChatRooms.openHome((Integer) channel.get("chat_id"));
        ChatRooms.tap(page.getView(), (String) channel.get("name"));
        return ChatRooms.next(page.getActivity(), PostBarHomeActivity.class);
    }

    @Test
    public void memberPublishesPostThenRepliesOnItsPage() {
        int uid = 3651;
        TestSupport.login(uid);
        Map<String, Object> channel = postBar(uid, "论坛测试室");
        PostBarHomeActivity home = openPostBar(channel);
        // The publish icon on the bar's home opens the publish screen, caught as the next activity
        // started from home.
        ChatRooms.click(home.findViewById(R.id.iv_publish));
        PostBarPublishActivity publish = ChatRooms.next(home, PostBarPublishActivity.class);
        ((EditText) publish.findViewById(R.id.et_title)).setText("决赛圈怎么打");
        ((EditText) publish.findViewById(R.id.et_content)).setText("求大佬分享决赛圈经验");
        // The toolbar's right title is the send button; it becomes clickable only once both fields
        // hold text, as the second test checks.
        ChatRooms.click(publish.getToolbar().getRightTitle());
        // The post counts as published once a topic with this title is in ChatRoutes.topics.
        TestSupport.await(() -> ChatRoutes.topics.stream().anyMatch(t -> "决赛圈怎么打".equals(t.get("title"))));
        TestSupport.await(() -> { // the screen closes a set time after the reply comes in
            // Each poll advances the main looper by one second, so the delayed close can run;
            // without advancing the clock the screen would never reach isFinishing.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return publish.isFinishing();
        });
        ChatRooms.backTo(home);
        View root = home.getWindow().getDecorView();
        // The new post is opened by tapping its title anywhere under the home's decor view.
        ChatRooms.tap(root, "决赛圈怎么打");
        PostBarDetailActivity detail = ChatRooms.next(home, PostBarDetailActivity.class);
        View page = detail.getWindow().getDecorView();
        // The detail loads the post's content after it opens, so its body text is waited for.
        TestSupport.await(() -> ChatRooms.texts(page).contains("求大佬分享决赛圈经验"));
        // Before the reply box is opened, the reply trigger shows this prompt text.
        assertEquals("一起来聊几句吧", ((TextView) detail.findViewById(R.id.tv_reply_enable)).getText().toString());
        // Tapping the prompt brings up the reply input read just below, and tv_post then sends it.
        ChatRooms.click(detail.findViewById(R.id.tv_reply_enable));
        ((EditText) detail.findViewById(R.id.et_content)).setText("先苟住再说");
        ChatRooms.click(detail.findViewById(R.id.tv_post));
        // The reply is checked first in ChatRoutes.replies and then in the detail's reply list,
        // which fills in only after the send completes.
        TestSupport.await(() -> ChatRoutes.replies.stream().anyMatch(r -> "先苟住再说".equals(r.get("content"))));
        TestSupport.await(() -> ChatRooms.texts(detail.findViewById(R.id.rv_reply)).contains("先苟住再说"));
    }

    @Test
    public void postNeedsTitleAndContentBeforeItCanBePublished() {
        int uid = 3652;
        TestSupport.login(uid);
        PostBarHomeActivity home = openPostBar(postBar(uid, "发帖规则室"));
        ChatRooms.click(home.findViewById(R.id.iv_publish));
        PostBarPublishActivity publish = ChatRooms.next(home, PostBarPublishActivity.class);
        // The same view is re-checked after each edit, so enabling is worked out again on every
        // text change.
        View send = publish.getToolbar().getRightTitle();
        assertFalse(send.isClickable());
        ((EditText) publish.findViewById(R.id.et_title)).setText("只有标题");
        assertFalse(send.isClickable());
        ((EditText) publish.findViewById(R.id.et_content)).setText("也有内容了");
        // Clickable only when both title and content are non-empty; clearing the title below makes
        // it unclickable again.
        assertTrue(send.isClickable());
        ((EditText) publish.findViewById(R.id.et_title)).setText("");
        assertFalse(send.isClickable());
    }

    @Test
    public void memberOfPostLimitedBarSeesPostsButCannotPublish() {
        int uid = 3653;
        TestSupport.login(uid);
        // The channel is owned by 2002, not the logged-in user, who is added only as a plain
        // member.
        Map<String, Object> channel = postBar(2002, "限发帖论坛室");
        int chatId = (Integer) channel.get("chat_id");
        ChatRoutes.addMember(chatId, uid);
        // is_op is set on the channel map before openPostBar, so it is already there when the
        // bar's screens load.
        channel.put("is_op", 1);
        // One topic by the owner is seeded straight into ChatRoutes.topics, with create_time in
        // seconds (milliseconds divided by 1000) and empty image and video lists.
        ChatRoutes.topics.add(ApiServer.obj("topic_id", Store.nextId(), "chat_id", chatId, "chan_id", channel.get("chan_id"), "uid", 2002,
                "title", "版规", "content", "请文明发帖", "content_config", "", "images", new java.util.ArrayList<String>(),
                "videos", new java.util.ArrayList<String>(), "top", 0, "great", 0, "create_time", System.currentTimeMillis() / 1000, "team_id", 0));
        PostBarHomeActivity home = openPostBar(channel);
        View root = home.getWindow().getDecorView();
        // A member of this bar still sees the seeded post in the list.
        TestSupport.await(() -> ChatRooms.texts(root).contains("版规"));
        // Both ways to publish are hidden: the publish icon is GONE and the toolbar's right title
        // is not shown.
        TestSupport.await(() -> home.findViewById(R.id.iv_publish).getVisibility() == View.GONE);
        assertFalse(home.getToolbar().getRightTitle().isShown());
    }
}
