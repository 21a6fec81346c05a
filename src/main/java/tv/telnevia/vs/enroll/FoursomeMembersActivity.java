/*
 * Lists the members of a four-person team for an event and, when the current user is found as the
 * team leader, lets them invite or remove teammates. Members come from EventApi.fetchFoursomeUsers
 * with the room id and leaderId. showMembers fills the adapter and uses isUserLeader to decide
 * whether edit controls appear. The toolbar's edit toggle puts the adapter into selection mode,
 * check callbacks collect ids in selectedIds, and confirming in edit mode sends them to
 * EventApi.kickUsers. A remove-teammate bus message for the same room reloads the list.
 */
package tv.telnevia.vs.enroll;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.FoursomeUserInfo;
import tv.telnevia.vs.data.GameEvent;
import tv.telnevia.vs.enroll.adapter.FoursomeMemberListAdapter;
import tv.telnevia.vs.enroll.event.EventApi;
import tv.telnevia.vs.login.session.UserSession;

public class FoursomeMembersActivity extends BaseUIActivity implements View.OnClickListener {

    //已选用户Id
    private ArrayList<Integer> selectedIds;

    /**
     * The last list the server returned, or null before the first load; onConfirmClicked uses its
     * size.
     */
    private List<FoursomeUserInfo> members;

    private GameEvent event;
    private int leaderId = 0; //leaderId = 0不是管理员，否则是管理员查看
    /**
     * Set from isUserLeader for the current user's uid; it controls the edit menu and the confirm
     * button.
     */
    private boolean isMember;
    //编辑状态
    private boolean editing;

    private FoursomeMemberListAdapter adapter;

    private TextView memberNumText;
    private TextView confirmButton;
    private RecyclerView recyclerView;

    public static void start(Context context, GameEvent event) {
        Intent intent = new Intent(context, FoursomeMembersActivity.class);

        Bundle bundle = new Bundle();
        bundle.putParcelable("game_params", event);

        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * leaderId is only stored when positive, so 0 or a negative id reads back as the default 0.
     */
    public static void startWithLeader(Context context, GameEvent event, int leaderId) {
        Intent intent = new Intent(context, FoursomeMembersActivity.class);

        Bundle bundle = new Bundle();
        bundle.putParcelable("game_params", event);
        if (leaderId > 0) {
            bundle.putInt("leaderId", leaderId);
        }

        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_manage_enroll_members);

        // Parsed before initViews, because the title, the adapter and loadMembers all use event
        // and leaderId.
        parseIntent(getIntent());

        initViews();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_confirm) {
            onConfirmClicked();
        }
    }

    /**
     * Reloads only for EVENTBUS_REMOVE_TEAMMATE messages whose data is an Integer room id matching this event.
     */
    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> event) {
        super.onEventMainThread(event);

        if (event.getType() == EventBusKey.EVENTBUS_REMOVE_TEAMMATE && ((Integer) event.getData()).intValue() == this.event.getRoomId()) {
            //刷新成员数据
            loadMembers();
        }
    }

    private void parseIntent(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            event = bundle.getParcelable("game_params");
            leaderId = bundle.getInt("leaderId", 0);
        }
    }

    private void initViews() {
        getToolbar().setVisibility(View.VISIBLE);
        // A provisional title from leaderId; updateToolbar replaces it once members load.
        if (leaderId > 0) {
            getToolbar().setMiddleTitle(getResources().getString(R.string.view_teammate));
        } else {
            getToolbar().setMiddleTitle(getResources().getString(R.string.title_manage_member));
        }

        recyclerView = (RecyclerView) findViewById(R.id.list_members);
        memberNumText = (TextView) findViewById(R.id.txt_member_num);
        confirmButton = (TextView) findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);

        // The adapter starts empty and is filled by showMembers when the fetch succeeds.
        adapter = new FoursomeMemberListAdapter(new ArrayList<>(), event);
        adapter.setCheckStateListener(this::onItemChecked);
        recyclerView.setAdapter(adapter);

        loadMembers();
    }

    private void onItemChecked(boolean isChecked, int position) {
        updateSelection(isChecked, position);
    }

    private void onConfirmClicked() {
        // With at most four members this defers to removeSelectedMembers, which does nothing
        // outside edit mode; with a null list or more than four members the screen closes. For
        // example, three members and not editing means the click has no effect.
        if (members != null && members.size() <= 4) {
            removeSelectedMembers();
        } else {
            finish();
        }
    }

    private void loadMembers() {
        EventApi.fetchFoursomeUsers(event.getRoomId(), leaderId, new EventApi.FoursomeCallback() {
            @Override
            public void onSuccess(List<FoursomeUserInfo> list, String s, int i) {
                // Only the returned list is used; the other callback values are ignored.
                showMembers(list);
            }

            @Override
            public void onFail(int i, String msg) {
                // On failure the message is shown as a toast and the current list stays as it is.
                ToastUtil.showToastAsync(msg);
            }
        });
    }

    private void showMembers(List<FoursomeUserInfo> teamInfo) {
        // A null result sets members to null but leaves the adapter's current rows.
        members = teamInfo;

        if (teamInfo != null && adapter != null) {
            adapter.replaceData(teamInfo);
            isMember = FoursomeMemberListAdapter.isUserLeader(UserSession.getUser().getUid(), teamInfo);
            updateToolbar();

            // Shows the count against a fixed team size, e.g. three members gives "3/4".
            memberNumText.setText(members.size() + "/4");

            if (isMember) {
                confirmButton.setVisibility(View.VISIBLE);
                confirmButton.setText(getString(R.string.enroll_invite_teammate));
                confirmButton.setBackground(getDrawable(R.drawable.default_button_selector));
            } else {
                confirmButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Leaders get the manage title and a visible edit action; everyone else sees the view-teammate
     * title and no right action.
     */
    private void updateToolbar() {
        if (isMember) {
            getToolbar().setMiddleTitle(getResources().getString(R.string.title_manage_member));
            getToolbar().setRightTitleText(getString(R.string.edit));
            getToolbar().getRightTitle().setVisibility(View.VISIBLE);
            getToolbar().setRightTitleClickListener(view -> {
                onEditClicked(view);
            });
        } else {
            getToolbar().getRightTitle().setVisibility(View.GONE);
            getToolbar().setMiddleTitle(getResources().getString(R.string.view_teammate));
        }
    }

    private void onEditClicked(View view) {
        toggleEditMode();
    }

    private void toggleEditMode() {
        // The right title's text doubles as the mode state: it reads edit outside edit mode and
        // cancel inside it, and the editing flag mirrors it.
        if (getToolbar().getRightTitle().getText().equals(getString(R.string.edit))) {
            //进入编辑模式
            getToolbar().setRightTitleText(getString(R.string.cancel));
            adapter.setSelectable(true);
            editing = true;

            confirmButton.setText(getString(R.string.remove));
            confirmButton.setVisibility(View.VISIBLE);
            // selectedIds is cleared when leaving edit mode, so the button starts disabled on
            // re-entry.
            if (selectedIds != null && selectedIds.size() > 0) {
                confirmButton.setEnabled(true);
            } else {
                confirmButton.setEnabled(false);
            }

            confirmButton.setBackground(getDrawable(R.drawable.default_button_selector2));
        } else {
            exitEditMode();
        }
    }

    /**
     * Drops the selection and turns off selectable rows; the confirm button is reset to invite
     * only for leaders, otherwise it keeps its current state.
     */
    private void exitEditMode() {
        getToolbar().setRightTitleText(getString(R.string.edit));
        adapter.setSelectable(false);
        editing = false;
        selectedIds = null;
        if (isMember) {
            confirmButton.setText(getString(R.string.enroll_invite_teammate));
            confirmButton.setEnabled(true);
            confirmButton.setVisibility(View.VISIBLE);
            confirmButton.setBackground(getDrawable(R.drawable.default_button_selector));
        }
    }

    private void removeSelectedMembers() {
        if (!editing) {
            //非编辑模式下，button显示为 “邀请”
            return;
        }

        if (selectedIds != null && selectedIds.size() > 0) {
            //踢人
            EventApi.kickUsers(event.getRoomId(), selectedIds);
            exitEditMode();
        }
    }

    /**
     * Stores the user ids delivered by the check listener (the parameter is named position, but
     * the adapter hands on the member's uid). Checking the same member twice adds it twice.
     */
    private void updateSelection(boolean isChecked, int position) {
        // Created lazily, since exitEditMode sets it back to null.
        if (selectedIds == null) {
            selectedIds = new ArrayList<>();
        }

        if (isChecked) {
            selectedIds.add(position);
        } else {
            // Looks the id up by value first, because remove(int) on a list removes by index
            // rather than by value.
            int index = selectedIds.indexOf(position);
            if (index >= 0) {
                selectedIds.remove(index);
            }
        }

        // The remove button is enabled exactly when at least one id is selected.
        if (selectedIds.size() > 0) {
            confirmButton.setEnabled(true);
        } else {
            confirmButton.setEnabled(false);
        }
    }
}
