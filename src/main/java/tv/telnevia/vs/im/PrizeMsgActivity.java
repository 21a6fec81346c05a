/*
 * Lists the prize notices of one system conversation and marks them read once they load. The
 * conversation id comes in the start bundle under "source", and initActivity copies it into
 * mTargetId. initialView builds the list and its adapter. initialData then asks RongIMContext for
 * that conversation's history, fills the adapter and clears the unread count. initialData
 * therefore relies on mTargetId having been read and on mAdapter existing. A tap on a row passes
 * the tapped Message to DeepLinkRouter.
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
import tv.telnevia.vs.im.adapter.PrizeMsgAdapter;
import tv.telnevia.vs.utils.DeepLinkRouter;
import tv.telnevia.vs.view.RecyclerViewSpacesItemDecoration;

/**
 * 奖品消息: the prize notices of the "prize" system conversation; a tap routes the notice.
 */
public class PrizeMsgActivity extends BaseUIActivity {

    private String mTargetId;
    private RecyclerView mRecyclerView;
    private PrizeMsgAdapter mAdapter;

    /**
     * The bundle carries the system conversation id under "source".
     */
    public static void start(Bundle bundle) {
        ActivityUtils.startActivity(bundle, PrizeMsgActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is installed before super.onCreate, so it is already in place for whatever
        // the base class does while it is created.
        setContentView(R.layout.activity_events_new_message);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialView() {
        super.initialView();
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().getMiddleTitle().setText("奖品消息");
        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        HashMap<String, Integer> spaceDecoration = new HashMap<>();
        // The map keys the spacing by side. Only a bottom gap of 10 dp, converted to pixels for
        // this screen, is given.
        spaceDecoration.put("bottom_decoration", DensityUtils.dipToPx(mContext, 10.0F));
        mRecyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(spaceDecoration));
        mAdapter = new PrizeMsgAdapter();
        // The listener reads the row's Message from the adapter at tap time, so it follows
        // whatever replaceData last loaded.
        mAdapter.setOnItemClickListener((adapter, view, position) ->
                DeepLinkRouter.handleRongMessage(getContext(), mAdapter.getItem(position)));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initActivity() {
        Bundle extras = getIntent().getExtras();
        // With no extras, mTargetId stays null and the history request goes out with a null id.
        if (extras != null) {
            mTargetId = extras.getString("source");
        }
    }

    @Override
    protected void initialData() {
        super.initialData();
        RongIMContext.getInstance().getHistorySystemMessages(mTargetId, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                // A null or empty result leaves the list unchanged and does not clear the unread
                // count.
                if (!ObjectUtils.isEmpty(messages)) {
                    mAdapter.replaceData(messages);
                    // Unread status is cleared only after messages were shown. The null callback
                    // means the outcome is ignored.
                    RongIM.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.SYSTEM, mTargetId, null);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // Errors without message text are dropped silently.
                if (!TextUtils.isEmpty(errorCode.getMessage())) {
                    ToastUtil.showToast(errorCode.getMessage());
                }
            }
        });
    }
}
