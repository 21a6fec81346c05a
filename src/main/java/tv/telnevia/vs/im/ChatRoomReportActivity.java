/*
 * Lets the user report a chat message. Each rank name from GameConfig becomes a checkable reason
 * row, and tapping a row toggles it. The submit button is enabled only while at least one row is
 * checked. Submitting posts the reported uid, the checked reasons joined by commas, and the
 * message text. On code 0 it broadcasts a report-success event, shows a toast, and closes the
 * screen 800 ms later.
 */
package tv.telnevia.vs.im;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.TeamReportBean;
import tv.telnevia.vs.im.adapter.ChatRoomReportAdapter;
import tv.telnevia.vs.team.common.GameConfig;

public class ChatRoomReportActivity extends BaseUIActivity implements View.OnClickListener {

    private String uid;
    private String msg;
    private View btnSubmit;
    private RecyclerView rv;
    private ChatRoomReportAdapter mAdapter;
    /**
     * This is a scratch list that getReason clears and refills on every submit.
     */
    private List<String> mReasonList = new ArrayList<>();
    private List<TeamReportBean> mList = new ArrayList<>();

    /**
     * uid and msg travel under the "source" and "target===" keys, which initialData reads back.
     */
    public static void start(String uid, String msg) {
        Bundle bundle = new Bundle();
        bundle.putString("source", uid);
        bundle.putString("target===", msg);
        ActivityUtils.startActivity(bundle, ChatRoomReportActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_room_report;
    }

    @Override
    protected void initialView() {
        super.initialView();
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().getMiddleTitle().setText("举报原因");
        btnSubmit = findViewById(R.id.btn);
        btnSubmit.setOnClickListener(this);
        rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ChatRoomReportAdapter();
        rv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                TeamReportBean item = mAdapter.getItem(position);
                // The row is toggled first and then redrawn, and the button state is recomputed
                // from all rows, so unchecking the last checked row disables submit again.
                item.setChecked(!item.isChecked());
                mAdapter.notifyItemChanged(position);
                btnSubmit.setEnabled(ischecked());
            }
        });
    }

    /**
     * This scans every row and stops at the first checked one. It returns false when the adapter
     * is missing or no row is checked.
     */
    private boolean ischecked() {
        if (mAdapter != null) {
            for (TeamReportBean datum : mAdapter.getData()) {
                if (datum.isChecked()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void initialData() {
        super.initialData();
        Bundle mExtras = getIntent().getExtras();
        // Without extras, uid and msg stay null.
        if (mExtras != null) {
            uid = mExtras.getString("source");
            msg = mExtras.getString("target===");
        }
        handleData();
    }

    private void handleData() {
        for (String rankName : GameConfig.getInstance().getRankNames()) {
            TeamReportBean teamReportBean = new TeamReportBean();
            teamReportBean.setName(rankName);
            mList.add(teamReportBean);
        }
        // This needs mAdapter from initialView, so initialView must run before initialData.
        mAdapter.setNewData(mList);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn) {
            loadSubmit();
        }
    }

    private void loadSubmit() {
        // All three parameters are read at the moment of the tap, including the reasons checked at
        // that point.
        new HttpClient.RequestBuilder()
                .url(ApiUrls.reportChat)
                .addParam("reported_uid", uid)
                .addParam("reason", getReason())
                .addParam("msg", msg).build().post(new HttpCallback<ResultData<Object>>() {
            @Override
            public void onSuccess(ResultData<Object> data, String message, int code) {
                // On any code other than 0, the server message is passed to onFail, which shows it
                // as a toast.
                if (data.getCode() == 0) {
                    // EVENTBUS_CHAT_ROOM_REPORT_SUCCESS is posted before the screen closes.
                    EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_CHAT_ROOM_REPORT_SUCCESS));
                    ToastUtil.showToast(getString(R.string.chat_room_report_success));
                    // Finishing is delayed by 800 ms on the main thread, so the success toast
                    // appears while the screen is still open.
                    App.postToMainThreadDelayed(ChatRoomReportActivity.this::finish, 800L);
                } else {
                    onFail(code,data.getMessage());
                }
            }

            @Override
            public void onFail(int code, String message) {
                ToastUtil.showToastAsync(message);
            }
        });
    }

    /**
     * The reasons are joined in adapter order. For example, checked rows "A" and "C" give "A,C",
     * and no checked rows give an empty string.
     */
    private String getReason() {
        mReasonList.clear();
        for (TeamReportBean datum : mAdapter.getData()) {
            if (datum.isChecked()) {
                mReasonList.add(datum.getName());
            }
        }
        return TextUtils.join(",", mReasonList);
    }
}
