/*
 * Hosts ChatRoomListFragment in root_container under a fixed "聊天消息" title.
 */
package tv.telnevia.vs.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.FragmentUtils;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseUIActivity;

public class ChatRoomListActivity extends BaseUIActivity {

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ChatRoomListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate so root_container exists when initialView looks
        // it up.
        setContentView(R.layout.activity_chat_room_list);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialView() {
        super.initialView();
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().getMiddleTitle().setText("聊天消息");
        // A new fragment is added only when the container does not already hold one.
        if (getSupportFragmentManager().findFragmentById(R.id.root_container) == null) {
            // After the activity is recreated, the fragment manager restores the earlier fragment,
            // and this check keeps a second copy from being stacked on top of it.
            ChatRoomListFragment fragment = new ChatRoomListFragment();
            FragmentUtils.add(getSupportFragmentManager(), fragment, R.id.root_container, false);
        }
    }

}
