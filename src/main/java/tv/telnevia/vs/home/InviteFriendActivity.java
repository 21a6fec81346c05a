/*
 * Invite-friends screen that lists recommended users and, when opened with a team, wires an
 * invite-share panel. start packs the team under the "team_params" extra. initialData reads it
 * back, builds ShareParams with the team invite link and binds an InviteShareHelper to the invite
 * layout, then always requests recommended users. initialView sets the toolbar title, the vertical
 * list, an empty view and item clicks. A successful response replaces the adapter data, and
 * tapping a row opens that user's profile.
 */
package tv.telnevia.vs.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpRequest;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.team.TeamItemBean;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.ListUtils;
import tv.telnevia.vs.data.RecommendMemberBean;
import tv.telnevia.vs.home.adapter.RecommendUserAdapter;
import tv.telnevia.vs.home.helper.InviteShareHelper;
import tv.telnevia.vs.login.manager.UserManager;
import tv.telnevia.vs.profile.ProfileActivity;
import tv.telnevia.vs.utils.share.ShareParams;
import tv.telnevia.vs.view.EmptyView;

public class InviteFriendActivity extends BaseUIActivity {


    RecyclerView recyclerView;

    private EmptyView emptyView;


    private RecommendUserAdapter userAdapter;

    /**
     * Null when the activity was started without the "team_params" extra; then no share helper is
     * created.
     */
    private TeamItemBean teamItem;


    public static void start(Context context,TeamItemBean teamItemBean) {
        Intent intent = new Intent(context, InviteFriendActivity.class);
        Bundle bundle = new Bundle();
        // This key must match the one read back in initialData.
        bundle.putParcelable("team_params", teamItemBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_invite_friend);
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void initialData() {

        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            // getParcelable returns null when the key is absent, leaving teamItem null.
            teamItem = intent.getExtras().getParcelable("team_params");
        }

        if(teamItem!=null)
        {
            View lytInvite = findViewById(R.id.lyt_invite);

            // Example link:
            // inviteUrl?team_id=7&team_logo=<badge>&team_name=<name>&leader_name=<nick>. The
            // text values are URL-encoded. leader_name is the nick of the logged-in user, not
            // a field of the team.
            ShareParams shareParams = new ShareParams.ShareParamsBuilder(3)
                    .setTitle(getResources().getString(R.string.title_invite))
                    // 团队邀请连接格式
                    .setUrl(teamItem.getTeamInviteUrl()+"?team_id="+teamItem.getTeamId()+"&team_logo="+Uri.encode(teamItem.getBadgeUrl())
                            +"&team_name="+Uri.encode(teamItem.getTeamName())+"&leader_name="+ Uri.encode(UserManager.getUserInfo().getNick()) )
                    .setTeam(teamItem)
                    .build();

            // shareHelper is only assigned when a team was passed, so it stays null otherwise.
            shareHelper = new InviteShareHelper(this,shareParams);
            shareHelper.bind(lytInvite);
        }

        // Runs whether or not a team was found.
        loadRecommendUsers();
    }



    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().getMiddleTitle().setText(getString(R.string.invite_friends));

        recyclerView = findViewById(R.id.recycler_users);

        userAdapter = new RecommendUserAdapter();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(userAdapter);
        userAdapter.setOnItemClickListener((adapter, view, position) -> {
            onUserClicked(adapter, view, position);
        });


        // Shown while the adapter holds no data, which is also what remains when the request
        // fails, because onFail does nothing and empty lists are ignored.
        emptyView = new EmptyView(getContext());
        emptyView.setImage(R.drawable.ic_empty_no_message);
        emptyView.setContent("暂无数据");
        userAdapter.setEmptyView(emptyView);
    }



    /**
     * 点击用户条目
     *
     * @param adapter
     * @param view
     * @param position
     */
    private void onUserClicked(BaseQuickAdapter adapter, View view, int position) {
        if (userAdapter != null) {
            if (!ListUtils.isEmpty(userAdapter.getData())) {
                // The index is checked against the current data size before getItem, and null
                // items are skipped, so a stale position opens nothing.
                if(position<userAdapter.getData().size()) {
                    RecommendMemberBean.ListBean userBean = userAdapter.getItem(position);
                    if (userBean != null) {
                        ProfileActivity.open(this, userBean.getUid());
                    }
                }
            }
        }

    }


    InviteShareHelper shareHelper;

    /**
     * 推荐大神
     */
    private void loadRecommendUsers() {
        // Requests nine users; only a response with code 0 and a non-null data list reaches the
        // adapter.
        new HttpRequest.HttpRequestBuilder()
                .setUrl(ApiUrls.RECOMMEND_USERS)
                // 返回几条数据
                .addParam("need_count", 9)
                .build()
                .execute(new HttpCallback<ResultData<RecommendMemberBean>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(ResultData<RecommendMemberBean> result, String desc, int requestCode) {
                        if (result.getCode() == 0 && result.getData() != null && result.getData().getList() != null) {
                            showRecommendUsers(result.getData().getList());
                        } else {
                            // Non-zero codes and missing data are forwarded to onFail with -2,
                            // whose body is empty, so the list is left as it was.
                            onFail(-2, result.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errDesc) {

                    }

                });

    }

    /**
     * 显示推荐大神
     *
     * @param list
     */
    private void showRecommendUsers(List<RecommendMemberBean.ListBean> list) {
        // A null or empty list leaves the current data and empty view untouched.
        if (!ListUtils.isEmpty(list)) {


            if (userAdapter != null) {
                // loadMoreComplete runs before setNewData, which replaces the whole list rather
                // than appending to it.
                userAdapter.loadMoreComplete();

                userAdapter.setNewData(list);
            }

        }
    }

}
