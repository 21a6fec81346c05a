/*
 * Shows a vertical list of team members with a small gap under each row, and removes a row after
 * the user confirms in a dialog. onCreateView inflates the layout and finds the RecyclerView.
 * onViewCreated then sets the list's layout manager, spacing and a TeamMemberAdapter over a fixed
 * five-item list.
 */
package tv.telnevia.vs.team;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseFragment;
import tv.telnevia.vs.common.utils.DensityUtils;
import tv.telnevia.vs.common.utils.DialogHelper;
import tv.telnevia.vs.team.adapter.TeamMemberAdapter;
import tv.telnevia.vs.team.network.entity.MemberItem;
import tv.telnevia.vs.view.RecyclerViewSpacesItemDecoration;

/**
 * 我的成员
 */

public class TeamMemberFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private TeamMemberAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_team_member, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);

        HashMap<String, Integer> spaceMap = new HashMap<>();
        // Only a bottom_decoration entry is passed to the decoration, holding 2dp converted to
        // pixels for the current density.
        spaceMap.put("bottom_decoration", DensityUtils.dipToPx(mContext, 2.0F));
        RecyclerViewSpacesItemDecoration item = new RecyclerViewSpacesItemDecoration(spaceMap);
        recyclerView.addItemDecoration(item);

        // Four items are built with 0 and one with 1, in that order.
        List<MemberItem> list = new ArrayList<>();
        list.add(new MemberItem(0));
        list.add(new MemberItem(0));
        list.add(new MemberItem(0));
        list.add(new MemberItem(0));
        list.add(new MemberItem(1));

        adapter = new TeamMemberAdapter(list);
        // The adapter calls onDeleteMember with the row's position and item.
        adapter.setListener(this::onDeleteMember);
        recyclerView.setAdapter(adapter);
    }

    private void onDeleteMember(int position, MemberItem item) {
        // Cancelling changes nothing. Confirming removes from the adapter the row at the position
        // captured when the dialog opened.
        DialogHelper.showTextDialog(getContext(), null, "确定删除队员？",
                "取消", false, "确定", true, true,
                new DialogHelper.DialogActionListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                    }

                    @Override
                    public void onConfirmWithText(DialogInterface dialog, Editable text) {
                        adapter.remove(position);
                    }
                });
    }
}
