/*
 * Shows one request to join a team, which arrives as a serialized TeamApplyMsgBean under the
 * "source" extra, and lets the viewer accept or refuse it. initialData copies the bean into the
 * profile fields, the horizontal photo strip and the status area. updateStatus switches between a
 * read-only result button and the accept/refuse pair. A decision is posted to
 * ApiUrls.teamInHandle; on code 0 the new status is written back into the held bean and the status
 * area is redrawn in place. initialData writes into the views looked up in initialView, so it
 * relies on those views being bound first.
 */
package tv.telnevia.vs.team;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.PhotoView.PhotoViewActivity;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.TeamApplyMsgBean;
import tv.telnevia.vs.team.adapter.TeamApplyDetailAdapter;
import tv.telnevia.vs.view.RecyclerViewHelper;

/**
 * 申请详情
 */
public class TeamApplyDetailActivity extends BaseUIActivity implements View.OnClickListener {

    private RoundedImageView avatarView;
    private TextView nameView;
    private TextView gameView;
    private TextView locationView;
    private TextView danView;
    private TextView qqView;
    private TextView wechatView;
    private TextView phoneView;
    private RecyclerView recyclerView;
    private TeamApplyDetailAdapter adapter;

    private Button statusButton;
    private View statusLayout;
    private TextView refuseView;
    private TextView acceptView;

    private TeamApplyMsgBean applyMsg;

    /**
     * The caller's bundle must carry the TeamApplyMsgBean under "source", because initialData
     * reads it from there.
     */
    public static void start(Bundle bundle) {
        ActivityUtils.startActivity(bundle, TeamApplyDetailActivity.class);
    }

    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle("申请详情");

        avatarView = findViewById(R.id.iv_avatar);
        nameView = findViewById(R.id.tv_name);
        gameView = findViewById(R.id.tv_game);
        locationView = findViewById(R.id.tv_location);
        danView = findViewById(R.id.tv_dan);
        qqView = findViewById(R.id.tv_qq);
        wechatView = findViewById(R.id.tv_wechat);
        phoneView = findViewById(R.id.tv_phone);

        recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.addItemDecoration(RecyclerViewHelper.createDecoration("", 7));
        adapter = new TeamApplyDetailAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                // Passes the whole photo URL list with the tapped index, so the viewer opens on
                // the photo that was clicked.
                PhotoViewActivity.startWithUrls(TeamApplyDetailActivity.this, (ArrayList<String>) adapter.getData(), position);
            }
        });

        statusButton = findViewById(R.id.btn_status);
        statusLayout = findViewById(R.id.status_layout);
        refuseView = findViewById(R.id.tv_refuse);
        acceptView = findViewById(R.id.tv_accept);

        refuseView.setOnClickListener(this);
        acceptView.setOnClickListener(this);
    }

    @Override
    protected void initialData() {
        super.initialData();

        Bundle bundle = getIntent().getExtras();
        applyMsg = (TeamApplyMsgBean) bundle.getSerializable("source");
        // Without a bean the views keep their layout defaults, and reviewApply also returns early,
        // so no request can be sent.
        if (applyMsg == null) {
            return;
        }
        ImageLoader2.loadImage(this, applyMsg.getPhoto_url(), avatarView);
        nameView.setText(applyMsg.getNick());

        List<String> ga_games = applyMsg.getGa_games();
        // Only the first game is shown. With no games the view becomes INVISIBLE rather than GONE,
        // so it keeps its place in the layout.
        if (ObjectUtils.isEmpty(ga_games)) {
            gameView.setVisibility(View.INVISIBLE);
        } else {
            gameView.setVisibility(View.VISIBLE);
            gameView.setText(ga_games.get(0));
        }

        locationView.setText(applyMsg.getGa_pos());
        String grade = applyMsg.getGrade();
        // Each of these fields shows "-" instead of its value when StringUtils.isEmpty holds for it.
        danView.setText(StringUtils.isEmpty(grade) ? "-" : grade);
        String qq = applyMsg.getQq();
        qqView.setText(StringUtils.isEmpty(qq) ? "-" : qq);
        String wx = applyMsg.getWx();
        wechatView.setText(StringUtils.isEmpty(wx) ? "-" : wx);
        String phonenum = applyMsg.getPhonenum();
        phoneView.setText(StringUtils.isEmpty(phonenum) ? "-" : phonenum);

        // setNewData replaces the strip's contents with the bean's photo URLs.
        adapter.setNewData(applyMsg.getPics());

        updateStatus(applyMsg.getStatus());
    }

    /**
     * Status 1 means accepted and 2 means refused; both show the labelled button and hide the
     * action pair. Any other value, for example 0, still offers accept and refuse.
     */
    private void updateStatus(int status) {
        if (status == 1 || status == 2) {
            statusButton.setText(status == 1 ? "已同意" : "已拒绝");
            statusButton.setVisibility(View.VISIBLE);
            statusLayout.setVisibility(View.GONE);
        } else {
            statusButton.setVisibility(View.GONE);
            statusLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Accept sends pass 1 and refuse sends pass 0.
        switch (v.getId()) {
            case R.id.tv_accept:
                reviewApply(1);
                break;
            case R.id.tv_refuse:
                reviewApply(0);
                break;
        }
    }

    /**
     * Sends the team id, the applicant's uid and pass as a string, so pass 0 goes out as "0".
     */
    private void reviewApply(final int pass) {
        if (applyMsg == null) {
            return;
        }
        new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.teamInHandle)
                .addParam("team_id", applyMsg.getTeam_id())
                .addParam("check_uid", applyMsg.getUid())
                .addParam("pass", "" + pass)
                .build()
                .execute(new HttpCallback<ResultData<Object>>() {
                    @Override
                    public void onSuccess(ResultData<Object> data, String url, int requestId) {
                        handleResult(data, url, requestId);
                    }

                    public void handleResult(ResultData<Object> result, String url, int requestId) {
                        if (result.getCode() == 0) {
                            // The server's pass 0 maps to local status 2. A refusal therefore
                            // stores 2 and updateStatus shows "已拒绝" without reloading the screen.
                            applyMsg.setStatus(pass == 1 ? 1 : 2);
                            updateStatus(applyMsg.getStatus());
                        } else {
                            // A non-zero code goes through onFail, so server-side errors and
                            // request failures both end in the same toast of the message.
                            onFail(result.getCode(), result.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String message) {
                        ToastUtil.showToastAsync(message);
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_team_apply_detail;
    }
}
