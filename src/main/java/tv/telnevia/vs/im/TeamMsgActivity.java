/*
 * Shows the system messages of one target in a vertical list and opens a tapped message through
 * DeepLinkRouter. The target id comes from the "source" extra, picks the toolbar title and is
 * passed to RongIMContext to fetch the history. A non-empty result replaces the adapter data and
 * clears the unread status of that SYSTEM conversation. loadData uses mAdapter, built in
 * initialView, and mTargetId, set in initActivity, so both must have run before initialData.
 */
package tv.telnevia.vs.im;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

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
import tv.telnevia.vs.im.adapter.TeamMsgAdapter;
import tv.telnevia.vs.utils.DeepLinkRouter;
import tv.telnevia.vs.view.RecyclerViewSpacesItemDecoration;

public class TeamMsgActivity extends BaseUIActivity {
    /**
     * Callers should put the target id under "source" in the bundle, since it selects both the
     * title and the messages loaded.
     */
    public static void start(Bundle bundle) {
        ActivityUtils.startActivity(bundle, TeamMsgActivity.class);
    }

    private String mTargetId;
    private String mUrl;

    private RecyclerView mRecyclerView;

    private TeamMsgAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so any view lookup made while the base class is
        // being created can find these views; keep this order.
        setContentView(R.layout.activity_events_new_message);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialView() {
        super.initialView();
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // Adds 10 dp of spacing, converted to pixels, under the key bottom_decoration for the item
        // decoration.
        HashMap<String, Integer> integerHashMap = new HashMap<>();
        integerHashMap.put("bottom_decoration", DensityUtils.dipToPx(mContext, 10.0F));
        mRecyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(integerHashMap));

        mAdapter = new TeamMsgAdapter();
        mRecyclerView.setAdapter(mAdapter);

        // The tapped row's Message is handed to DeepLinkRouter together with the current context,
        // which decides where it leads.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Message message = mAdapter.getItem(position);
            DeepLinkRouter.handleRongMessage(getContext(), message);
        });
    }

    @Override
    protected void initActivity() {
        Bundle bundle = getIntent().getExtras();
        // Without extras mTargetId stays null, so the title falls back to the team title and a
        // null id is passed to the history query.
        if (bundle != null) {
            mTargetId = bundle.getString("source");
            mUrl = bundle.getString("target===");
        }

        initTitle();
    }

    private void initTitle() {
        String title;
        // A null id is mapped to "" because switching on a null String throws
        // NullPointerException. "coach" gets the order-messages title, and any other value,
        // including empty, gets the team-messages title.
        switch (mTargetId == null ? "" : mTargetId) {
            case "coach":
                title = "订单消息";
                break;
            default:
                title = "战队消息";
                break;
        }

        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().getMiddleTitle().setText(title);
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
                // A null or empty result leaves the current list and the unread state unchanged.
                if (!ObjectUtils.isEmpty(messages)) {
                    mAdapter.replaceData(messages);

                    //清除未读消息
                    RongIM.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.SYSTEM, mTargetId, null);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // A toast appears only when the error code carries a non-empty message. Otherwise
                // the failure is silent and the list keeps its previous contents.
                String errMsg = errorCode.getMessage();
                if (!TextUtils.isEmpty(errMsg)) {
                    ToastUtil.showToast(errMsg);
                }
            }
        });
    }
}
