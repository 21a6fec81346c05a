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
import tv.telnevia.vs.im.adapter.EventsActionMsgAdapter;
import tv.telnevia.vs.utils.AppUtils;
import tv.telnevia.vs.utils.DeepLinkRouter;
import tv.telnevia.vs.view.RecyclerViewSpacesItemDecoration;

/**
 * 赛事动态消息列表
 */
public class EventsActionMsgActivity extends BaseUIActivity {
    /**
     * The bundle should carry the system conversation id under "source"; initActivity reads it.
     */
    public static void start(Bundle b) {
        ActivityUtils.startActivity(b, EventsActionMsgActivity.class);
    }

    private RecyclerView mRecyclerView;
    private EventsActionMsgAdapter mAdapter;


    private String mTargetId;
    private String mUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keep the layout set before super.onCreate so the views exist if the base class setup
        // looks them up.
        setContentView(R.layout.activity_events_new_message);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialView() {
        super.initialView();
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().getMiddleTitle().setText("赛事动态");
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        HashMap<String, Integer> spacesMap = new HashMap<>();
        // Adds 10dp below each item, converted to pixels for the screen density.
        spacesMap.put("bottom_decoration", DensityUtils.dipToPx(mContext, 10.0F));
        mRecyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(spacesMap));

        mAdapter = new EventsActionMsgAdapter();
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Ignores repeated taps so one tap cannot route the same message twice.
            if (AppUtils.isRapidClick(view)) return;
            DeepLinkRouter.handleRongMessage(getContext(), mAdapter.getItem(position));
        });

        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initActivity() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // mTargetId stays null when the intent has no extras, and that null is then passed to
            // the history query.
            mTargetId = bundle.getString("source");
            mUrl = bundle.getString("target===");
        }
    }

    @Override
    protected void initialData() {
        super.initialData();
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void loadData() {
        // Returns early when there is no IM client, leaving the list empty.
        if (RongIMClient.getInstance() == null) return;
        RongIMContext.getInstance().getHistorySystemMessages(mTargetId, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                // Unread status is cleared only in this branch, so a failed load leaves the
                // conversation's unread count unchanged.
                if (!ObjectUtils.isEmpty(messages)) {
                    mAdapter.replaceData(messages);
                    //阅读后设置此会话全部未读为 0
                    RongIM.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.SYSTEM, mTargetId, null);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                String message = errorCode.getMessage();
                // Errors without message text fail silently.
                if (!TextUtils.isEmpty(message))
                    ToastUtil.showToast(message);
            }
        });
    }

}
