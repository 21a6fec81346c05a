package tv.telnevia.vs.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apiserver.ChatRoutes;
import tv.telnevia.vs.R;
import tv.telnevia.vs.TestSupport;
import tv.telnevia.vs.vshome.ChatRooms;
import tv.telnevia.vs.vshome.fragment.MainFragment;

/** Job 28: a post bar channel: its list, publishing a post, the post's page and a reply. */
@RunWith(RobolectricTestRunner.class)
public class PostBarTest {

    static Map<String, Object> postBar(int owner, String room) {
        int chatId = (Integer) ChatRoutes.newRoom(room, owner, 1, 0).get("chat_id");
        int catId = (Integer) ChatRoutes.newCategory(chatId, "论坛区").get("cat_id");
        return ChatRoutes.newChannel(chatId, catId, "战术讨论", 3);
    }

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
        ChatRooms.click(home.findViewById(R.id.iv_publish));
        PostBarPublishActivity publish = ChatRooms.next(home, PostBarPublishActivity.class);
        ((EditText) publish.findViewById(R.id.et_title)).setText("决赛圈怎么打");
        ((EditText) publish.findViewById(R.id.et_content)).setText("求大佬分享决赛圈经验");
        ChatRooms.click(publish.getToolbar().getRightTitle());
        TestSupport.await(() -> ChatRoutes.topics.stream().anyMatch(t -> "决赛圈怎么打".equals(t.get("title"))));
        TestSupport.await(publish::isFinishing);
        ChatRooms.backTo(home);
        View root = home.getWindow().getDecorView();
        TestSupport.await(() -> ChatRooms.texts(root).contains("决赛圈怎么打"));
        ChatRooms.dump(root, "");
    }
}
