/*
 * Bottom dialog that lists team chat members with checkboxes and posts an invite for the checked
 * ones. The member list comes in through the constructor. setupContentView builds an empty
 * adapter, onContentReady fills it or shows the empty view, and onWindowReady wires the invite
 * button and the checkbox listener. Each checkbox change updates selectedUids and enables the
 * invite button only while that list is non-empty. Sending joins the uids into a comma list and
 * dismisses the dialog after a successful reply.
 */
package tv.telnevia.vs.team;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.common.HeightFixedBottomDialogFragment;
import tv.telnevia.vs.common.utils.ListUtils;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.team.adapter.TeamMemberSelectAdapter1;
import tv.telnevia.vs.team.model.TeamChatMember;
import tv.telnevia.vs.utils.AppUtils;

/**
 * 邀请语音聊天
 */
public class InviteToVoiceChatDialog extends HeightFixedBottomDialogFragment implements View.OnClickListener {
    private View rootView;
    private TextView tipsView;
    private View emptyView;
    private RecyclerView itemsRecycler;
    private TextView inviteButton;
    private TextView titleView;

    private TeamMemberSelectAdapter1 memberAdapter;

    private ArrayList<TeamChatMember> members;
    private String teamId;
    private int inviterUid;
    /**
     * Created on the first checkbox change; holds uids in the order they were checked.
     */
    private ArrayList<Integer> selectedUids;

    public InviteToVoiceChatDialog(AppCompatActivity ctx, String teamId, int inviterUid, ArrayList<TeamChatMember> mems) {
        super(ctx);
        this.teamId = teamId;
        this.inviterUid = inviterUid;
        this.members = mems;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_invite:
                // Taps that isRapidClick reports as too quick are ignored, so a quick double tap
                // sends one request.
                if (AppUtils.isRapidClick()) {
                    return;
                }
                sendInvites();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_invite_to_voice_chat, container, false);
        return rootView;
    }

    @Override
    protected void setupContentView(View rootView) {
        super.setupContentView(rootView);
        titleView = rootView.findViewById(R.id.tv_title);
        tipsView = rootView.findViewById(R.id.tv_tips);
        emptyView = rootView.findViewById(R.id.lyt_empty);
        inviteButton = rootView.findViewById(R.id.btn_invite);
        itemsRecycler = rootView.findViewById(R.id.recycler_items);
        // Starts empty; onContentReady supplies the members.
        memberAdapter = new TeamMemberSelectAdapter1(new ArrayList<TeamChatMember>());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        itemsRecycler.setLayoutManager(layoutManager);

        itemsRecycler.setAdapter(memberAdapter);
    }

    @Override
    protected void onWindowReady() {
        inviteButton.setOnClickListener(this);
        memberAdapter.setListener((chkBx, item) -> onMemberChecked(chkBx, item));
    }

    private void onMemberChecked(CheckBox chkBx, TeamChatMember mem) {
        toggleMember(chkBx, mem);
    }

    @Override
    protected void onContentReady() {
        // A null or empty member list shows the empty view instead of rows.
        if (memberAdapter == null || !ListUtils.isNotEmpty(members)) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            memberAdapter.setNewData(members);
        }
    }

    /**
     * Adds the uid on check and removes its first occurrence on uncheck. Removal goes by the index
     * from indexOf, so the int uid is never taken as a list position.
     */
    private void toggleMember(CheckBox chkBx, TeamChatMember mem) {
        boolean isChecked = chkBx.isChecked();
        int uid = mem.getUid();
        if (selectedUids == null) {
            selectedUids = new ArrayList<>();
        }
        if (isChecked) {
            selectedUids.add(uid);
        } else {
            int idx = selectedUids.indexOf(uid);
            if (idx >= 0) {
                selectedUids.remove(idx);
            }
        }

        if (selectedUids.size() > 0) {
            inviteButton.setEnabled(true);
        } else {
            inviteButton.setEnabled(false);
        }
    }

    private void sendInvites() {
        // Nothing is sent while no member is checked, for example before any checkbox change.
        if (!ListUtils.isNotEmpty(selectedUids)) {
            return;
        }
        // Formats the list for the server: [12, 34] becomes 12, 34 once the brackets are removed,
        // then 12,34 once the whitespace is stripped.
        String uidList = selectedUids.toString();
        if (!TextUtils.isEmpty(uidList)) {
            uidList = uidList.replace("[", "").replace("]", "");
            uidList = uidList.replaceAll("\\s*", "");
        }

        new HttpClient.RequestBuilder().setUrl(ApiUrls.teamInviteVoiceChat)
                .addParam("team_id", teamId)
                .addParam("inviter", inviterUid)
                .addParam("invitee_list", uidList)
                .build().post(new HttpCallback<ResultData<Object>>() {
            @Override
            public void onSuccess(ResultData<Object> data, String requestId, int flag) {
                // The dialog closes only when the code is 0 and the payload is non-null; a failed
                // request leaves it open with the selection kept.
                if (data.getCode() == 0) {
                    Object rec = data.getData();
                    if (rec != null) {
                        ToastUtil.showToast("已发送邀请");
                        dismiss();
                    }
                } else {
                    ToastUtil.showToast(data.getMessage());
                }
            }

            @Override
            public void onFail(int flag, String msg) {

            }
        });
    }

    private void refreshInviteState() {
    }
}
