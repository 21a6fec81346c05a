/*
 * Lists the system messages of the activity helper conversation under a fixed title. A tapped
 * message goes to DeepLinkRouter. The target id comes from the "source" extra, which initActivity
 * reads into mTargetId. initialData then calls loadData, which fills the adapter and clears the
 * SYSTEM conversation's unread state. The fetch callback writes into mAdapter, so initialView must
 * have created it first.
 */
package tv.telnevia.vs.im;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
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
import tv.telnevia.vs.im.adapter.ActivityHelperMsgAdapter;
import tv.telnevia.vs.utils.DeepLinkRouter;
import tv.telnevia.vs.view.RecyclerViewSpacesItemDecoration;

/**
 * 活动助手
 */
public class ActivityHelperMsgActivity extends BaseUIActivity {

    private RecyclerView mRecyclerView;
    private ActivityHelperMsgAdapter mAdapter;


    private String mTargetId;
    private String mUrl;

    /**
     * The bundle is expected to hold the conversation id under "source". Without it, mTargetId
     * stays null.
     */
    public static void start(Bundle bundle) {
        ActivityUtils.startActivity(bundle, ActivityHelperMsgActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set here instead of through getLayoutId, and before super.onCreate, so it
        // is already in place for the setup the base class runs from there.
        setContentView(R.layout.activity_events_new_message);
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void initialView() {
        super.initialView();
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().getMiddleTitle().setText("活动助手");
        mRecyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        HashMap<String, Integer> spaceMap = new HashMap<>(1);
        spaceMap.put("bottom_decoration",
                DensityUtils.dipToPx(mContext, 10.0F));
        mRecyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(spaceMap));

        mAdapter = new ActivityHelperMsgAdapter();
        mAdapter.setOnItemClickListener((baseAdapter, view, position) -> {
            // The clicked Message object is passed straight to DeepLinkRouter, which decides where
            // it leads.
            DeepLinkRouter.route(getContext(), mAdapter.getItem(position));
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initActivity() {
        // With no extras at all, both fields stay null and loadData queries with a null target id.
        Bundle mExtras = getIntent().getExtras();
        if (mExtras != null) {
            mTargetId = mExtras.getString("source");
            mUrl = mExtras.getString("target===");
        }
    }

    @Override
    protected void initialData() {
        super.initialData();
        loadData();
    }

    /**
     * Each non-empty success replaces the entire list. A failure only shows a toast, and only when
     * the error carries a message.
     */
    private void loadData() {
        RongIMContext.getInstance().getHistorySystemMessages(mTargetId, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messagesEntities) {
                // The list and the unread status change only when the ObjectUtils.isEmpty check passes; an empty
                // or failed fetch keeps the unread count.
                if (!ObjectUtils.isEmpty(messagesEntities)) {
                    mAdapter.replaceData(messagesEntities);
                    // 批量更新消息的阅读状态，更新消息为已读
                    RongIM.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.SYSTEM, mTargetId, null);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // Empty error messages are skipped, so no blank toast appears.
                String errorMessage = errorCode.getMessage();
                if (!TextUtils.isEmpty(errorMessage)) {
                    ToastUtil.showToast(errorMessage);
                }
            }
        });
    }

}
