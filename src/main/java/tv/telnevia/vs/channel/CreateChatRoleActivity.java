/*
 * Runs a three-step flow for creating a custom identity group in a chat. It opens with a creation
 * fragment, then swaps in a permission fragment and then a member fragment, all in the same
 * content container. With each step it updates the step icons and labels. The chat id comes from
 * the launching intent, and the identity id given to the permission step is kept for the member
 * step. Presenter callbacks for loading, toasts and dialogs go to shared helpers.
 */
package tv.telnevia.vs.channel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import okhttp3.Call;

import tv.telnevia.vs.R;
import tv.telnevia.vs.channel.chatsettings.ChannelPresenter;
import tv.telnevia.vs.channel.chatsettings.ChatContract;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.CommonDialogs;
import tv.telnevia.vs.common.view.ToastUtils;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

public class CreateChatRoleActivity extends BaseUIActivity implements ChatContract.ContractChatChannelView {
    private ImageView stepIcon0;
    private ImageView lineIcon0;
    private ImageView stepIcon1;
    private ImageView lineIcon1;
    private ImageView stepIcon2;
    private TextView stepText0;
    private TextView stepText1;
    private TextView stepText2;
    private FrameLayout contentLayout;
    private ConstraintLayout topLayout;
    private ChannelPresenter presenter;
    private int chatId;
    /**
     * Identity id saved by showPermissionFragment and reused by showMemberFragment. It stays 0
     * until the permission step has run.
     */
    private int permissionId;

    /**
     * Puts the chat id under the same "chat_id" key that initialData reads back.
     */
    public static void start(Context context, int chatId) {
        Intent intent  = new Intent(context,CreateChatRoleActivity.class);
        intent.putExtra("chat_id",chatId);
        context.startActivity(intent);
    }

    private void initView() {
        topLayout = findViewById(R.id.cl_top);
        stepIcon0 = findViewById(R.id.iv_step0);
        lineIcon0 = findViewById(R.id.iv_line0);
        stepIcon1 = findViewById(R.id.iv_step1);
        lineIcon1 = findViewById(R.id.iv_line1);
        stepIcon2 = findViewById(R.id.iv_step2);
        stepText0 = findViewById(R.id.tv_step0);
        stepText1 = findViewById(R.id.tv_step1);
        stepText2 = findViewById(R.id.tv_step2);
        contentLayout = findViewById(R.id.fl_content);
    }


    @Override
    protected void initialData() {
        presenter = new ChannelPresenter(this);
        // A missing extra gives 0, which is passed to every step fragment unchanged.
        chatId = getIntent().getIntExtra("chat_id",0);
        RoleCreateFragment roleMemberFragment = RoleCreateFragment.newInstance(chatId);
        FragmentManager fragmentManager  = getSupportFragmentManager();
        FragmentTransaction transaction  = fragmentManager.beginTransaction();
        // Each step uses replace, so only one step fragment sits in fl_content at a time.
        transaction.replace(R.id.fl_content ,roleMemberFragment);
        transaction.commit();
    }

    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle(getResources().getString(R.string.create_custom_identity_group));
        getToolbar().setLeftTitleDrawable(R.drawable.ic_close_white1);
        // View lookups run after the toolbar setup. The step fields stay null until this call, so
        // the show methods depend on it having run.
        initView();
    }

    @Override
    protected void initialEvent() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_create_chat_role);
        super.onCreate(savedInstanceState);
    }

    // Other view callbacks use the interface's default implementations.

    @Override
    public void showLoading() {
        // Skips showing the loading dialog when isDestroy reports this activity as gone.
        if (BaseCompatActivity.isDestroy(this))
            return;
        MonkeyLoadingDialog.show(this);
    }

    @Override
    public void hideLoading() {
        MonkeyLoadingDialog.dismissLoading();
    }

    @Override
    public void addCall(Call call) {
        // Passes the presenter's request call to the base activity's addCallToList.
        addCallToList(call);
    }

    @Override
    public void showToast(String tag, int code, String message) {
        // Only the message is shown. The tag and code are ignored here.
        ToastUtils.show(message);
    }

    @Override
    public void showDialog(String title, String content) {
        CommonDialogs.showDialog(this,title,content);
    }

    @Override
    public void showMessage(String message) {
        CommonDialogs.showMessage(this,message);
    }

    public void showPermissionFragment(int identityId) {
        permissionId = identityId;
        // Step two: the permission fragment gets the chat id, the identity id and true for its
        // create flag.
        RolePermissionFragment permissionFragment = RolePermissionFragment.newInstanceWithCreate(chatId,identityId,true);
        FragmentManager fragmentManager  = getSupportFragmentManager();
        FragmentTransaction transaction  = fragmentManager.beginTransaction();
        transaction.replace(R.id.fl_content ,permissionFragment);
        transaction.commit();
        // The first connector and the step-two icon switch to their "1" drawables. The second
        // connector and the step-three icon stay on "0", and the step-three label is greyed while
        // step two's turns white.
        lineIcon0.setImageResource(R.drawable.ic_identity_dot1);
        stepIcon1.setImageResource(R.drawable.ic_identity_permission1);
        lineIcon1.setImageResource(R.drawable.ic_identity_dot0);
        stepIcon2.setImageResource(R.drawable.ic_identity_add_member0);
        stepText1.setTextColor(getResources().getColor(R.color.white));
        stepText2.setTextColor(getResources().getColor(R.color.color_666684));
    }

    public void showMemberFragment() {
        // Uses permissionId from the previous step, so it is 0 if showPermissionFragment was never
        // called.
        RoleMemberFragment roleMemberFragment = RoleMemberFragment.newInstance(chatId,permissionId);
        FragmentManager fragmentManager  = getSupportFragmentManager();
        FragmentTransaction transaction  = fragmentManager.beginTransaction();
        transaction.replace(R.id.fl_content ,roleMemberFragment);
        transaction.commit();
        // Step three: both connectors and both later step icons use their "1" drawables, and both
        // labels turn white.
        lineIcon0.setImageResource(R.drawable.ic_identity_dot1);
        stepIcon1.setImageResource(R.drawable.ic_identity_permission1);
        lineIcon1.setImageResource(R.drawable.ic_identity_dot1);
        stepIcon2.setImageResource(R.drawable.ic_identity_add_member1);
        stepText1.setTextColor(getResources().getColor(R.color.white));
        stepText2.setTextColor(getResources().getColor(R.color.white));
    }
}
