/*
 * Lists the stored system messages from one sender and opens a deep link when one is tapped. The
 * sender id comes from the launch bundle's "source" extra and decides the toolbar title.
 * initialView builds the list and wires the item click, initActivity reads the extras, and
 * initialData calls loadData. loadData fetches the history through RongIMContext into the adapter,
 * and marks the SYSTEM conversation read only when something came back.
 */
package tv.telnevia.vs.im;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.im.adapter.SystemMsgAdapter;
import tv.telnevia.vs.utils.DeepLinkRouter;

public class SystemMsgActivity extends BaseUIActivity {

    private RecyclerView mRecyclerView;
    private SystemMsgAdapter mAdapter;
    private String mTargetId;

    private String mUrl;

    /**
     * ActivityUtils puts the bundle in the intent as extras, and initActivity reads them back.
     */
    public static void start(Bundle bundle) {
        ActivityUtils.startActivity(bundle,SystemMsgActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the base class's onCreate already has the
        // content view in place.
        setContentView(R.layout.activity_system_msg);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentViewComplete() {
        setStatusBarTransparentWithWhiteBack();
    }

    @Override
    protected void initialView() {
        super.initialView();
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        mAdapter = new SystemMsgAdapter();
        mAdapter.setOnItemClickListener(onItemClickListener);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initActivity() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mTargetId = bundle.getString("source");
            // Both fields stay null when the screen is started without extras.
            mUrl = bundle.getString("target===");
        }

        initTitle();
    }

    private void initTitle() {
        // Only the exact id "admin_id" gets the system-notice title. Any other id, including null,
        // gets the other-notices title.
        if ("admin_id".equals(mTargetId)) {
            getToolbar().setMiddleTitle("系统通知");
        }else {
            getToolbar().setMiddleTitle("其它通知");
        }
    }

    @Override
    protected void initialData() {
        super.initialData();
        loadData();
    }

    private void loadData() {
        RongIMContext.getInstance().getHistorySystemMessages(mTargetId, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                // A null or empty result leaves both the adapter and the unread state untouched.
                // Otherwise the whole list is replaced and the SYSTEM conversation for mTargetId
                // is marked read.
                if (messages != null && messages.size() > 0){
                    mAdapter.replaceData(messages);

                    RongIM.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.SYSTEM,
                            mTargetId,null);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // An error code without a message is dropped silently, with no toast.
                if (!TextUtils.isEmpty(errorCode.getMessage())) {
                    ToastUtil.showToast(errorCode.getMessage());
                }
            }
        });

    }

    /**
     * Each tap passes the tapped item's data straight to DeepLinkRouter, using this screen's
     * context.
     */
    private SystemMsgAdapter.OnItemClickListener onItemClickListener = data -> DeepLinkRouter.route(getContext(), data);
}
