/*
 * Shows the permission categories of one channel in a chat and saves each toggle to the server as
 * soon as it happens. start() puts the chat and channel ids into the intent. initialData reads
 * them and fetches the list with a GET, which fills a ChannelPermissionCategoryAdapter. When the
 * adapter reports a toggle, it becomes a single POST, and only after the server accepts it is that
 * one item updated locally. Both requests show the loading dialog and dismiss it on failure and on
 * code 0.
 */
package tv.telnevia.vs.channel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpRequest;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.channel.adapter.ChannelPermissionCategoryAdapter;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.view.ToastUtils;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.data.channel.ChannelPermissionListBean;
import tv.telnevia.vs.view.CustomLinearDecoration;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

public class VoiceChannelPermissionActivity extends BaseUIActivity {

    private int chatId;
    private int channelId;

    private RecyclerView recyclerView;
    private ChannelPermissionCategoryAdapter adapter;

    @Override
    protected boolean showVoiceChannelBar() {
        return false;
    }

    public static void start(Context context, int chatId, int channelId) {
        Intent intent = new Intent(context, VoiceChannelPermissionActivity.class);
        intent.putExtra("chat_id", chatId);
        intent.putExtra("channel_id", channelId);
        context.startActivity(intent);
    }


    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void initialData() {
        // Without an intent there are no ids to request, so the screen closes before any load.
        if (getIntent() == null) {
            finish();
            return;
        }
        // Missing extras default to 0, and that value is sent to the server unchanged.
        chatId = getIntent().getIntExtra("chat_id", 0);
        channelId = getIntent().getIntExtra("channel_id", 0);
        loadPermissions();
    }

    @Override
    protected void initialEvent() {
        // The adapter is created in initView, so initialView has to run before initialEvent or
        // this line dereferences null.
        adapter.setListener(this::onPermissionToggle);
    }

    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.VISIBLE);
        initView();
        getToolbar().setMiddleTitle(getString(R.string.channel_setting_special_right));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so any view lookups the base class makes during
        // its own onCreate find this layout.
        setContentView(R.layout.activity_channel_default_permission);
        super.onCreate(savedInstanceState);
    }

    /**
     * 获取chan_id分类权限列表
     */
    private void loadPermissions() {
        MonkeyLoadingDialog.show(this);
        new HttpRequest.Builder()
                .url(ApiUrls.CHANNEL_PERMISSION_LIST)
                .addParam("chat_id", chatId)
                .addParam("chan_id", channelId)
                .build()
                .get(new HttpCallback<ResultData<ChannelPermissionListBean>>() {
                    @Override
                    public void onFail(int errCode, String errMsg) {
                        MonkeyLoadingDialog.dismissLoading();
                        if (!BaseCompatActivity.isDestroy(VoiceChannelPermissionActivity.this)) {
                            ToastUtils.show(errMsg);
                        }
                    }

                    @Override
                    public void onSuccess(ResultData<ChannelPermissionListBean> response, String msg, int code) {
                        // A code of 0 with null data still dismisses the dialog but leaves the
                        // list as it was.
                        if (response.getCode() == 0) {
                            MonkeyLoadingDialog.dismissLoading();
                            if (response.getData() != null) {
                                if (!BaseCompatActivity.isDestroy(VoiceChannelPermissionActivity.this)) {
                                    showPermissions(response.getData());
                                }
                            }
                        } else {
                            // A non-zero server code goes through onFail, so the dialog is
                            // dismissed and the server's message is toasted just like a transport
                            // error.
                            onFail(response.getCode(), response.getMessage());
                        }
                    }
                });
    }

    private void onPermissionToggle(int authorityId, int configure) {
        // The toggle is not applied locally here. The item changes only once the save succeeds.
        savePermission(authorityId, configure);
    }

    private void initView() {
        recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new CustomLinearDecoration(this, 0, 8, 1));
        adapter = new ChannelPermissionCategoryAdapter();
        recyclerView.setAdapter(adapter);
    }

    private void showPermissions(ChannelPermissionListBean bean) {
        // A null bean leaves the current list untouched.
        if (bean != null) {
            adapter.setNewData(bean.getList());
        }
    }

    private void refreshPermissionItem(int authorityId, int configure) {
        // Guards against a response arriving when no adapter exists.
        if (adapter != null) {
            adapter.updateConfigure(authorityId, configure);
        }
    }

    /**
     * 设置chat_id指定分类指定频道权限
     */
    private void savePermission(int authorityId, int configure) {
        // Each toggle sends one request carrying the chat id, channel id, authority id and the new
        // configure value. For example, toggling authority 5 to 1 posts authority_id=5 and
        // configure=1.
        MonkeyLoadingDialog.show(this);
        new HttpRequest.Builder()
                .url(ApiUrls.CHANNEL_PERMISSION_SET)
                .addParam("chat_id", chatId)
                .addParam("chan_id", channelId)
                .addParam("authority_id", authorityId)
                .addParam("configure", configure)
                .build()
                .post(new HttpCallback<ResultData<Object>>() {
                    @Override
                    public void onFail(int errCode, String errMsg) {
                        MonkeyLoadingDialog.dismissLoading();
                        if (!BaseCompatActivity.isDestroy(VoiceChannelPermissionActivity.this)) {
                            ToastUtils.show(errMsg);
                        }
                    }

                    @Override
                    public void onSuccess(ResultData<Object> response, String msg, int code) {
                        if (response.getCode() == 0) {
                            MonkeyLoadingDialog.dismissLoading();
                            // The item is refreshed only when the response carries data. A code of
                            // 0 with null data dismisses the dialog but leaves the row as it was;
                            // otherwise the refresh passes the same authorityId and configure that
                            // were sent.
                            if (response.getData() != null) {
                                if (!BaseCompatActivity.isDestroy(VoiceChannelPermissionActivity.this)) {
                                    refreshPermissionItem(authorityId, configure);
                                }
                            }
                        } else {
                            onFail(response.getCode(), response.getMessage());
                        }
                    }
                });
    }
}
