/*
 * Shows system messages for one Rong IM target as a vertical list and opens the matching deep link
 * when a row is tapped. The target id comes from the launch extras. The message history is fetched
 * through RongIMContext into the adapter, and unread status is cleared once messages arrive.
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
import tv.telnevia.vs.im.adapter.EventsNewMsgAdapter;
import tv.telnevia.vs.utils.DeepLinkRouter;
import tv.telnevia.vs.view.RecyclerViewSpacesItemDecoration;

/**
 * 赛事上新
 */
public class EventsNewMsgActivity extends BaseUIActivity {

    private String mUrl;
    /**
     * Target id of the system conversation, read from the "source" extra. It stays null if the
     * launch carried no extras, and it is used both to fetch history and to clear unread status.
     */
    private String mTargetId;
    private RecyclerView mRecyclerView;
    private EventsNewMsgAdapter mAdapter;

    /**
     * Callers pass the extras bundle, which should hold the "source" key that initActivity reads.
     */
    public static void start(Bundle bundle) {
        ActivityUtils.startActivity(bundle, EventsNewMsgActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate so it is already in place during the base
        // class's own onCreate.
        setContentView(R.layout.activity_events_new_message);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialView() {
        super.initialView();
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().getMiddleTitle().setText("赛事上新");
        mRecyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        HashMap<String, Integer> spaceDecoration = new HashMap<>();
        // Ten dp are converted to pixels for the current screen and added as space below each row.
        spaceDecoration.put("bottom_decoration", DensityUtils.dipToPx(mContext, 10.0F));
        mRecyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(spaceDecoration));
        mAdapter = new EventsNewMsgAdapter();
        // The tapped position's Message is handed to DeepLinkRouter, which decides where it leads.
        mAdapter.setOnItemClickListener((adapter, view, position) ->
                DeepLinkRouter.handleRongMessage(getContext(), mAdapter.getItem(position)));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initActivity() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mTargetId = extras.getString("source");
            mUrl = extras.getString("target===");
        }
    }

    @Override
    protected void initialData() {
        super.initialData();
        loadData();
    }

    private void loadData() {
        // With no IM context the screen keeps an empty list and shows no error.
        if (RongIMContext.getInstance() == null) {
            return;
        }
        RongIMContext.getInstance().getHistorySystemMessages(mTargetId, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                // A null or empty result leaves the list and unread count unchanged. Otherwise the
                // whole list is replaced, and only then is the SYSTEM conversation for mTargetId
                // marked read.
                if (!ObjectUtils.isEmpty(messages)) {
                    mAdapter.replaceData(messages);
                    RongIM.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.SYSTEM, mTargetId, null);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                String errorMsg = errorCode.getMessage();
                // Errors without message text are dropped silently.
                if (!TextUtils.isEmpty(errorMsg)) {
                    ToastUtil.showToast(errorMsg);
                }
            }
        });
    }

}
