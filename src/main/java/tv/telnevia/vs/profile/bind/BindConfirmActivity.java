/*
 * Hosts the bind confirmation. It reads the bind type from the intent extra (0 for WeChat,
 * anything else for Alipay), titles the toolbar, and puts a BindConfirmFragment into fl_content.
 * When the fragment reports success, showSucceed replaces it with a BindSucceedFragment in the
 * same container. The "BINDCONSTANTS_TYPE" key written by start must match the key read in
 * initialData.
 */
package tv.telnevia.vs.profile.bind;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import javax.annotation.Nullable;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.BaseUIActivity;

/**
 * 绑定账户确认页
 */
public class BindConfirmActivity extends BaseUIActivity {

    /**
     * 绑定类型：0 微信，其他 支付宝
     */
    private int bindType = 0;

    public static void start(Context context, int bindType) {
        Intent starter = new Intent(context, BindConfirmActivity.class);
        starter.putExtra("BINDCONSTANTS_TYPE", bindType);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // The layout is set before super.onCreate, so fl_content and the toolbar exist before the
        // base class runs its setup steps.
        this.setContentView(R.layout.activity_bind_confirm);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.VISIBLE);
    }

    @Override
    protected void initialData() {

        Bundle bundle = getIntent().getExtras();
        // With no extras, bindType keeps its default of 0 and the WeChat flow is shown.
        if (bundle != null) {
            bindType = bundle.getInt("BINDCONSTANTS_TYPE", 0);
        }

        if (bindType == 0) {
            getToolbar().setMiddleTitle(getResources().getString(R.string.confirm_bind_wechat));
        } else {
            getToolbar().setMiddleTitle(getResources().getString(R.string.confirm_bind_alipay));
        }

        // The type is passed on so the fragment loads and binds the same account kind as this
        // title.
        BindConfirmFragment fragment = BindConfirmFragment.newInstance(bindType);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commit();
    }

    /**
     * 展示绑定成功界面
     */
    public void showSucceed(String text) {
        // The fragment calls this after a network bind, which may finish after the activity is
        // destroyed, so no fragment transaction is committed then.
        if (BaseCompatActivity.isDestroy(this)) {
            return;
        }

        // replace removes the confirm fragment, so only the success view stays in fl_content.
        BindSucceedFragment fragment = BindSucceedFragment.newInstance(bindType,text);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commit();

        getToolbar().setTitle(getResources().getString(R.string.bind_succeed));
    }
}
