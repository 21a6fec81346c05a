/*
 * Shows a team's album thumbnails and member list, and sends taps on them to photo viewing, album
 * editing or member profiles. A TeamItemBean reaches the views through setTeamItem or through the
 * "params" argument. bindTeam copies it into the views and keeps it in teamItem for the click
 * handlers. Whether the viewer is leader or vice leader decides if the edit icon shows, if the
 * empty-album text shows and which profile screen a member tap opens. initialView builds both
 * lists and their adapters, initialData binds any stored item, and initialEvent depends on those
 * adapters already existing.
 */
package tv.telnevia.vs.team;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.team.TeamItemBean;
import tv.telnevia.vs.common.BaseFragment;
import tv.telnevia.vs.common.PhotoView.PhotoViewActivity;
import tv.telnevia.vs.my.user.UserActivity;
import tv.telnevia.vs.team.adapter.TeamHomeAlbumAdapter;
import tv.telnevia.vs.team.adapter.TeamHomeMemberAdapter;
import tv.telnevia.vs.team.model.TeamChatMember;
import tv.telnevia.vs.view.CustomLinearDecoration;

public class TeamHomeInfoFragment extends BaseFragment {

    private RecyclerView albumRecycler;
    private RecyclerView memberRecycler;
    private ImageView editIcon;
    private TextView albumEmptyView;
    private TextView memberCountView;
    private TextView memberLimitView;
    /**
     * Last item passed to bindTeam; while it is null the click handlers fall back to default ids
     * and plain profiles.
     */
    private TeamItemBean teamItem;

    private TeamHomeMemberAdapter memberAdapter;
    private TeamHomeAlbumAdapter albumAdapter;

    /**
     * Null items are ignored, so a later null cannot clear a team that is already bound.
     */
    public void setTeamItem(TeamItemBean teamItem) {
        if (teamItem == null) {
            return;
        }

        // Views not created yet: keep the item in the arguments until initialData()
        if (albumRecycler == null) {
            // Existing arguments are reused so their other keys are kept; a new Bundle is created
            // only when none were set.
            Bundle args = getArguments();
            if (args == null) {
                args = new Bundle();
            }
            args.putParcelable("params", teamItem);
            setArguments(args);
        } else {
            bindTeam(teamItem);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_team_home_info, container, false);
    }

    @Override
    protected void initialView(View view) {
        bindViews(view);

        // Album thumbnails scroll sideways, while members stack in the default vertical
        // orientation.
        LinearLayoutManager llm = new LinearLayoutManager(mActivity);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        albumRecycler.setLayoutManager(llm);
        albumRecycler.addItemDecoration(new CustomLinearDecoration(mActivity,
                LinearLayoutManager.HORIZONTAL, 8, 0));
        albumAdapter = new TeamHomeAlbumAdapter();
        albumRecycler.setAdapter(albumAdapter);

        memberAdapter = new TeamHomeMemberAdapter();
        memberRecycler.setAdapter(memberAdapter);
        memberRecycler.setLayoutManager(new LinearLayoutManager(mActivity));
    }

    @Override
    protected void initialData() {
        Bundle args = getArguments();
        // Missing arguments or a missing "params" entry give null, which bindTeam ignores, so the
        // views stay as inflated.
        TeamItemBean item = args != null ? args.getParcelable("params") : null;
        bindTeam(item);
    }

    @Override
    protected void initialEvent() {
        // Opens the photo viewer at the tapped index over all album URLs; the cast needs the
        // adapter's data to be an ArrayList.
        albumAdapter.setOnItemClickListener((adapter, view, position) -> {
            ArrayList<String> imageList = ((ArrayList<String>) albumAdapter.getData());
            PhotoViewActivity.startWithUrls(mActivity, imageList, position);
        });

        // With no bound team, the album screen opens with team id 0, empty pics and no edit
        // rights.
        editIcon.setOnClickListener(v -> {
            String pics = "";
            int teamId = 0;
            boolean hasAuth = false;
            if (teamItem != null) {
                pics = teamItem.getPics();
                hasAuth = teamItem.isLeader() || teamItem.isViceLeader();
                teamId = teamItem.getTeamId();
            }
            TeamAlbumActivity.start(mActivity, teamId, pics, hasAuth);
        });

        // Only taps on the aiv child react. The team-aware profile opens only when the viewer
        // outranks the tapped member: a leader viewer gets it for vice leaders and ordinary
        // members, and a vice leader viewer gets it only for ordinary members. Taps on leaders,
        // and every tap when no team is bound, open the plain profile. For example, a vice leader
        // who taps another vice leader gets UserActivity.start.
        memberAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.aiv) {
                TeamChatMember member = memberAdapter.getData().get(position);
                if (teamItem != null) {
                    boolean hostLeader = teamItem.isLeader();
                    boolean hostViceLeader = teamItem.isViceLeader();
                    if (member.isLeader()) {
                        UserActivity.start(mActivity, member.getUid());
                    } else if (member.isViceLeader()) {
                        if (hostLeader) {
                            UserActivity.startWithTeam(mActivity, member.getUid(), teamItem.getTeamId());
                        } else {
                            UserActivity.start(mActivity, member.getUid());
                        }
                    } else {
                        if (hostLeader || hostViceLeader) {
                            UserActivity.startWithTeam(mActivity, member.getUid(), teamItem.getTeamId());
                        } else {
                            UserActivity.start(mActivity, member.getUid());
                        }
                    }
                } else {
                    UserActivity.start(mActivity, member.getUid());
                }
            }
        });
    }

    /**
     * Leaders and vice leaders see the edit icon and others see the empty-album text; the picture
     * branches below can still change that text's visibility.
     */
    private void bindTeam(TeamItemBean teamItem) {
        if (teamItem == null) {
            return;
        }
        this.teamItem = teamItem;
        boolean hasAuth = teamItem.isLeader() || teamItem.isViceLeader();
        if (hasAuth) {
            editIcon.setVisibility(View.VISIBLE);
            albumEmptyView.setVisibility(View.GONE);
        } else {
            editIcon.setVisibility(View.GONE);
            albumEmptyView.setVisibility(View.VISIBLE);
        }
        String pics = teamItem.getPics();
        // pics is a comma-separated list of image URLs, and a null or empty value hides the album
        // list.
        if (TextUtils.isEmpty(pics)) {
            albumRecycler.setVisibility(View.GONE);
            if (hasAuth) {
                albumEmptyView.setVisibility(View.GONE);
            } else {
                albumEmptyView.setVisibility(View.VISIBLE);
            }
        } else {
            // split drops trailing empty strings, so "a.jpg,b.jpg" yields two entries while ","
            // yields none and takes the else branch.
            List<String> arr = new ArrayList<>(Arrays.asList(pics.split(",")));
            if (arr.size() > 0) {
                albumEmptyView.setVisibility(View.GONE);
                albumAdapter.setNewData(arr);
                albumRecycler.setVisibility(View.VISIBLE);
            } else {
                if (hasAuth) {
                    albumEmptyView.setVisibility(View.GONE);
                } else {
                    albumEmptyView.setVisibility(View.VISIBLE);
                }
                albumRecycler.setVisibility(View.GONE);
            }
        }

        int memberCount = teamItem.getMembersCount();
        int maxCount = teamItem.getTeamMaxUserCount();

        // With 5 members and a limit of 30, the count view shows the bracket prefix followed by
        // "5/", and the limit view shows "30".
        memberCountView.setText(getString(R.string.team_member_bracket) + memberCount + "/");
        memberLimitView.setText(maxCount + "");

        // The member list is hidden when the team has no members.
        memberAdapter.setNewData(teamItem.getMembersList());
        if (teamItem.getMembersList().size() == 0) {
            memberRecycler.setVisibility(View.GONE);
        } else {
            memberRecycler.setVisibility(View.VISIBLE);
        }
    }

    private void bindViews(View parent) {
        albumRecycler = (RecyclerView) parent.findViewById(R.id.rv_album);
        memberRecycler = (RecyclerView) parent.findViewById(R.id.rv_member);

        editIcon = (ImageView) parent.findViewById(R.id.iv_edit);
        albumEmptyView = (TextView) parent.findViewById(R.id.tv_album_empty);

        memberCountView = (TextView) parent.findViewById(R.id.tv_member_count);
        memberLimitView = (TextView) parent.findViewById(R.id.tv_member_limit);
    }
}
