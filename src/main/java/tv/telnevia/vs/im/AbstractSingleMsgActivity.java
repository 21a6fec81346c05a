/*
 * Shows one target's system messages in a vertical list and leaves the screen title and item
 * clicks to subclasses. startActivity puts the target id into the intent, and initialData reads it
 * back before calling loadData. loadData fetches history through RongIMContext, fills the adapter,
 * and marks the SYSTEM conversation as read. The fetch callback writes into mAdapter, so
 * initialView has to have built the adapter before any result arrives.
 */
package tv.telnevia.vs.im;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ObjectUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.HashMap;
import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.DensityUtils;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.im.adapter.AbstractSingleMsgAdapter;
import tv.telnevia.vs.view.RecyclerViewSpacesItemDecoration;

public abstract class AbstractSingleMsgActivity extends BaseUIActivity {

    private RecyclerView mRecyclerView;
    private AbstractSingleMsgAdapter mAdapter;

    /**
     * This intent extra key is shared by startActivity and initialData, so both must use it for
     * the id to reach the screen.
     */
    private static final String TARGET_ID = "target_id";

    private String mTargetId;


    /**
     * screen has to be a concrete subclass, because this class is abstract. A null target_id ends
     * up as a null mTargetId.
     */
    public static void startActivity(Context context, Class<? extends AbstractSingleMsgActivity> screen, String target_id) {
        Intent intent = new Intent(context, screen);
        intent.putExtra(TARGET_ID, target_id);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_abstract_single_msg;
    }

    @Override
    protected void initialView() {
        super.initialView();
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().getMiddleTitle().setText(getTitleName());
        mRecyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // This map is sized for its one entry: a 10dp bottom gap, converted to pixels for the
        // screen density, for the spacing decoration.
        HashMap<String, Integer> spaceMap = new HashMap<>(1);
        spaceMap.put("bottom_decoration",
                DensityUtils.dipToPx(mContext, 10.0F));
        mRecyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(spaceMap));

        mAdapter = new AbstractSingleMsgAdapter();
        // The listener's own adapter argument is dropped, and subclasses always receive mAdapter
        // typed as AbstractSingleMsgAdapter.
        mAdapter.setOnItemClickListener((adapter1, view, position) -> onItemClick(mAdapter, view, position));
        mRecyclerView.setAdapter(mAdapter);
    }

    public abstract void onItemClick(AbstractSingleMsgAdapter adapter, View view, int position);

    public abstract String getTitleName();

    @Override
    protected void initialData() {
        super.initialData();
        // This is null when the screen was started without the TARGET_ID extra.
        mTargetId = getIntent().getStringExtra(TARGET_ID);
        loadData();
    }

    /**
     * It is protected so that subclasses can call it again to refresh. Each successful non-empty
     * result replaces the whole list instead of appending to it.
     */
    protected void loadData() {
        RongIMContext.getInstance().getHistorySystemMessages(mTargetId, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messagesEntities) {
                // A result that fails the ObjectUtils.isEmpty check leaves both the list and the unread state
                // untouched. Unread is cleared only after messages are shown.
                if (!ObjectUtils.isEmpty(messagesEntities)) {
                    mAdapter.replaceData(messagesEntities);
                    // 批量更新消息的阅读状态，更新消息为已读
                    RongIM.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.SYSTEM, mTargetId, null);
                }
            }

            // A failure leaves the current list as it is. A toast appears only when the error code
            // has a non-empty message.
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                String errorMessage = errorCode.getMessage();
                if (!TextUtils.isEmpty(errorMessage)) {
                    ToastUtil.showToast(errorMessage);
                }
            }
        });
    }

}
