/*
 * Changes how a conversation screen loads its history. Chatrooms fetch 10 chatroom messages at a
 * time. Other conversation types page through local history 10 messages at a time, and fall back
 * to remote history once local messages run out. The pull-to-refresh listener from the parent
 * fragment is swapped for one that follows the same rules.
 */
package tv.telnevia.vs.im;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.widget.AutoRefreshListView;
import io.rong.imlib.model.Conversation;

public class ChatRoomConversationFragment extends ConversationFragmentEx {

    @Override
    protected void initFragment(Uri uri) {
        super.initFragment(uri);
        if (mConversationType == Conversation.ConversationType.CHATROOM) {
            getChatRoomHistoryMessage(mTargetId, 10);
        } else {
            AutoRefreshListView.Mode refreshFlag;
            int loadType;
            // With indexMessageTime above 0, for example when opening at a given message time,
            // loading starts in END mode with load type 1. With indexMessageTime at 0, it uses
            // START mode with load type 3.
            if (indexMessageTime > 0) {
                refreshFlag = AutoRefreshListView.Mode.END;
                loadType = 1;
            } else {
                refreshFlag = AutoRefreshListView.Mode.START;
                loadType = 3;
            }

            getHistoryMessage(mConversationType, mTargetId, 10, refreshFlag, loadType, -1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The listener is installed after super.onCreateView returns, so it replaces whatever
        // refresh listener the parent set on mList.
        View contentView = super.onCreateView(inflater, container, savedInstanceState);

        // 重写OnRefreshListener监听器
        mList.setOnRefreshListener(new AutoRefreshListView.OnRefreshListener() {
            @Override
            public void onRefreshFromStart() {
                if (mConversationType == Conversation.ConversationType.CHATROOM) {
                    getChatRoomHistoryMessage(mTargetId, 10);
                } else {
                    // Local history is used while mHasMoreLocalMessagesUp is true. After that,
                    // pulling at the top asks the server for 10 more.
                    if (mHasMoreLocalMessagesUp)
                        getHistoryMessage(mConversationType, mTargetId, 10, AutoRefreshListView.Mode.START, 1, -1);
                    else
                        getRemoteHistoryMessages(mConversationType, mTargetId, 10);
                }
            }

            @Override
            public void onRefreshFromEnd() {
                // Loading downward needs both more local messages below and a positive
                // indexMessageTime. Otherwise the refresh is completed with zero counts and
                // nothing is loaded.
                if (mHasMoreLocalMessagesDown && indexMessageTime > 0)
                    getHistoryMessage(mConversationType, mTargetId, 10, AutoRefreshListView.Mode.END, 1, -1);
                else
                    mList.onRefreshComplete(0, 0, false);
            }
        });

        return contentView;
    }

}
