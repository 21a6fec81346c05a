/*
 * Lets a user view and choose the permissions of one chat role, either while creating a role or
 * when editing an existing one. newInstanceWithCreate stores the chat id, role id and create flag
 * as arguments, and initialData reads them, sets up the buttons and asks a ChannelPresenter for
 * the role's permissions. The list it receives goes to a RolePermissionEditAdapter. Confirm
 * collects every authority whose isEnable is 1 and asks the presenter to save it. When the
 * presenter reports success through onRoleSaved, the fragment posts an EventBus message and,
 * inside CreateChatRoleActivity, moves on to the member step.
 */
package tv.telnevia.vs.channel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.chat.RolePermissionEditListBean;
import tv.telnevia.vs.api.model.chat.RoleUpdateBean;
import tv.telnevia.vs.channel.adapter.RolePermissionEditAdapter;
import tv.telnevia.vs.channel.chatsettings.ChatContract;
import tv.telnevia.vs.channel.chatsettings.ChannelPresenter;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.BaseFragment;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.view.CustomLinearDecoration;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

public class RolePermissionFragment extends BaseFragment implements ChatContract.ChatChannelView {

    /**
     * Both ids come from the fragment arguments and stay 0 when no arguments were set.
     */
    private int chatId;
    private int roleId;

    private TextView skipText;

    /**
     * This flag only decides whether the confirm and skip controls are shown.
     */
    private boolean isCreate;

    private RecyclerView recyclerView;
    private Button btn;
    private RolePermissionEditAdapter adapter;

    private ChannelPresenter presenter;

    @Override
    public void showLoading() {
        if (isUnavailable()) {
            return;
        }
        MonkeyLoadingDialog.show(mActivity);
    }

    @Override
    public void hideLoading() {
        MonkeyLoadingDialog.dismissLoading();
    }

    @Override
    public void trackCall(Call call) {
        // Calls issued through this view are registered with the base fragment's call list.
        addCallToList(call);
    }

    /**
     * Editing entry point, which passes false as the create flag so the confirm and skip controls
     * start hidden.
     */
    public static RolePermissionFragment newInstance(int chatId, int roleId) {
        return newInstanceWithCreate(chatId, roleId, false);
    }

    public static RolePermissionFragment newInstanceWithCreate(int chatId, int roleId, boolean isCreate) {
        RolePermissionFragment fragment = new RolePermissionFragment();
        Bundle args = new Bundle();
        args.putInt("chat_id", chatId);
        args.putInt("role_id", roleId);
        args.putBoolean("create", isCreate);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initialData() {
        Bundle args = getArguments();
        if (args != null) {
            chatId = args.getInt("chat_id");
            roleId = args.getInt("role_id");
            isCreate = args.getBoolean("create");
        }
        // initialData dereferences btn and skipText, so initView must have run before it. When
        // editing, both controls are gone, so the fragment offers no save action of its own, but
        // fillPermissionIds can still read out the current choices.
        if (isCreate) {
            btn.setVisibility(View.VISIBLE);
            skipText.setVisibility(View.VISIBLE);
        } else {
            btn.setVisibility(View.GONE);
            skipText.setVisibility(View.GONE);
        }
        presenter = new ChannelPresenter(this);
        // The request covers this chat and role, and the list is displayed when showPermissionList
        // is called with it.
        presenter.loadRolePermissions(chatId, roleId);
    }

    @Override
    protected void initialEvent() {
        btn.setOnClickListener(this::onConfirmClick);
        skipText.setOnClickListener(this::onSkipClick);
    }

    @Override
    protected void initialView(View rootView) {
        initView(rootView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.addItemDecoration(new CustomLinearDecoration(mActivity, 0, 8, 1));
        adapter = new RolePermissionEditAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_role_permission, container, false);
        return v;
    }

    private void initView(View rootView) {
        recyclerView = rootView.findViewById(R.id.rv);
        btn = rootView.findViewById(R.id.btn);
        skipText = rootView.findViewById(R.id.tv_skip);
    }

    @Override
    public void showPermissionList(RolePermissionEditListBean ret) {
        if (isUnavailable()) return;
        // The adapter's data is replaced outright, so any toggles made before the reload are
        // dropped.
        adapter.setNewData(ret.getList());
    }

    @Override
    public void onRoleSaved() {
        // The saved roleId is posted under key 1103 before closing, so subscribers receive it
        // whatever activity hosts the fragment.
        EventBus.getDefault().post(new EventBusKey.EventBusMsg<>(1103, roleId));
        closeCreateRole();
    }

    private void closeCreateRole() {
        // In any other host, or once the activity is destroyed, save and skip leave the screen
        // unchanged.
        if (!BaseCompatActivity.isDestroy(mActivity) && mActivity instanceof CreateChatRoleActivity) {
            ((CreateChatRoleActivity) mActivity).showMemberFragment();
        }
    }

    /**
     * Puts the ids of all enabled permissions into the given role.
     */
    public void fillPermissionIds(RoleUpdateBean roleBean) {
        // The list is rebuilt from the adapter on each call and overwrites the bean's ids, in
        // adapter order. An empty adapter yields an empty list.
        ArrayList<Integer> permissionIds = new ArrayList<>();
        for (RolePermissionEditListBean.ListBean listBean : adapter.getData()) {
            for (RolePermissionEditListBean.ListBean.AuthorityListBean auth : listBean.getAuthorityList()) {
                // Only a value of exactly 1 counts as enabled, so 0 or any other value is left
                // out.
                if (auth.getIsEnable() == 1) {
                    permissionIds.add(auth.getAuthorityId());
                }
            }
        }
        roleBean.setPermissionIds(permissionIds);
    }

    private void onConfirmClick(View v) {
        ArrayList<Integer> permissionIds = new ArrayList<>();
        for (RolePermissionEditListBean.ListBean listBean : adapter.getData()) {
            for (RolePermissionEditListBean.ListBean.AuthorityListBean auth : listBean.getAuthorityList()) {
                if (auth.getIsEnable() == 1) {
                    permissionIds.add(auth.getAuthorityId());
                }
            }
        }
        // The outcome returns through onRoleSaved, which posts the event and closes the step.
        presenter.saveRolePermissions(chatId, roleId, permissionIds);
    }

    private void onSkipClick(View v) {
        // Skipping neither saves nor posts the 1103 event.
        closeCreateRole();
    }

}
