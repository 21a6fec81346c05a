/*
 * Sends team requests for one screen and routes each reply to that screen. The constructor used
 * decides which of teamView and profileView is set; the other stays null, and send, the loading
 * calls and failure reporting all branch on that. Each public method builds a request through
 * TeamModelImpl, wraps the reply in a Callback and hands the resulting Call to send. The Callback
 * shows loading on start, checks the reply, and then either hides loading and calls onData or
 * reports the failure.
 */
package tv.telnevia.vs.team.network.presenter;

import com.google.gson.Gson;

import okhttp3.Call;

import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.team.TeamItemBean;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.TeamListBean;
import tv.telnevia.vs.data.TeamMemberBean;
import tv.telnevia.vs.shop.pay.model.AliBean;
import tv.telnevia.vs.shop.pay.model.WXBean;
import tv.telnevia.vs.team.network.contract.TeamContract;
import tv.telnevia.vs.team.network.contract.TeamNetworkContract;
import tv.telnevia.vs.team.network.entity.PaybadgeInfoBean;
import tv.telnevia.vs.team.network.entity.TeamBadgeBean;
import tv.telnevia.vs.team.network.model.TeamModelImpl;

/**
 * Team requests of the team edit and member screens (TeamContract) and of a user's profile page
 * (TeamNetworkContract). Each screen passes its own view; results go to that view only.
 */
public class TeamNetworkPresenter {

    private TeamContract.TeamNetworkCallback teamView;
    private TeamNetworkContract.TeamNetworkCallback profileView;
    private final TeamModelImpl model = new TeamModelImpl();

    /**
     * The profile-page methods (getTeamList, kickOutMember, blackMember and inviteMember) deliver
     * to profileView, so they need the other constructor; every other method needs this one.
     */
    public TeamNetworkPresenter(TeamContract.TeamNetworkCallback view) {
        teamView = view;
    }

    public TeamNetworkPresenter(TeamNetworkContract.TeamNetworkCallback view) {
        profileView = view;
    }

    /**
     * The teams of the user; page is passed on, and the next page is reported back.
     */
    public void getTeamList(int page, int uid) {
        send(model.all().addParam("page", page).addParam("uid", uid).build().get(new Callback<ResultData<TeamListBean>>() {
            @Override
            void onData(ResultData<TeamListBean> result) {
                // For example, if page 2 succeeds with data, onTeamList receives that data,
                // memberTag 0 and nextPage 3; memberTag is always 0 here.
                profileView.onTeamList(result.getData(), 0, page + 1);
            }
        }));
    }

    public void kickOutMember(int teamId, int uid) {
        // needsData is false, so a code-0 reply with null data still reaches onKickOutSuccess.
        send(model.delMember().addParam("team_id", teamId).addParam("uid", uid).build().post(new Callback<ResultData>(false) {
            @Override
            void onData(ResultData result) {
                profileView.onKickOutSuccess();
            }
        }));
    }

    /**
     * add 1 puts the user on the team's black list, 0 takes them off.
     */
    public void blackMember(int teamId, int uid, int add) {
        send(model.black().addParam("team_id", teamId).addParam("black_uid", uid).addParam("add", add).build().post(new Callback<ResultData>(false) {
            @Override
            void onData(ResultData result) {
                profileView.onBlackSuccess();
            }
        }));
    }

    public void inviteMember(int teamId, int uid) {
        send(model.invite().addParam("team_id", teamId).addParam("uid", uid).build().post(new Callback<ResultData>(false) {
            @Override
            void onData(ResultData result) {
                profileView.onInviteSuccess();
            }
        }));
    }

    public void loadTeamInfo(int teamId) {
        send(model.info().addParam("team_id", teamId).build().get(new Callback<ResultData<TeamItemBean>>() {
            @Override
            void onData(ResultData<TeamItemBean> result) {
                teamView.onTeamInfoLoaded(result.getData());
            }
        }));
    }

    public void loadTeamMembers(int teamId) {
        send(model.teamMembers().addParam("team_id", teamId).build().get(new Callback<ResultData<TeamMemberBean>>() {
            @Override
            void onData(ResultData<TeamMemberBean> result) {
                teamView.onTeamMembersLoaded(result.getData());
            }
        }));
    }

    public void editTeam(int teamId, String name, String games, String signature, String badge, String pictures) {
        send(model.edit().addParam("team_id", teamId).addParam("team_name", name).addParam("ga_games", games)
                .addParam("signature", signature).addParam("badge_url", badge).addParam("pics", pictures).build().post(new Callback<ResultData>(false) {
            @Override
            void onData(ResultData result) {
                teamView.onTeamUpdated();
            }
        }));
    }

    public void loadBadgeList() {
        send(model.teamBadge().build().get(new Callback<ResultData<TeamBadgeBean>>() {
            @Override
            void onData(ResultData<TeamBadgeBean> result) {
                // getList is read straight off the data; needsData guarantees that the data is
                // non-null, but not that its list is.
                teamView.onBadgeListLoaded(result.getData().getList());
            }
        }));
    }

    public void loadPayBadgeInfo() {
        send(model.payBadgeInfo().build().get(new Callback<ResultData<PaybadgeInfoBean>>() {
            @Override
            void onData(ResultData<PaybadgeInfoBean> result) {
                teamView.onPayBadgeInfoLoaded(result.getData());
            }
        }));
    }

    /**
     * Orders the custom badge: channel 1 WeChat and 2 Alipay give an order to pay; 3 pays from the
     * balance at once.
     */
    public void payBadge(int channel) {
        // This uses the default Callback, so even a balance payment (channel 3) fails unless the
        // reply carries data.
        send(model.payBadge().addParam("zf_platform", channel).build().post(new Callback<ResultData>() {
            @Override
            void onData(ResultData result) {
                // result is a raw ResultData, so getData has no bean type; it is written back to
                // JSON and read again as WXBean or AliBean to get a typed order.
                Gson gson = new Gson();
                if (channel == 1) {
                    teamView.onWechatOrderCreated(gson.fromJson(gson.toJson(result.getData()), WXBean.class));
                } else if (channel == 2) {
                    teamView.onAliOrderCreated(gson.fromJson(gson.toJson(result.getData()), AliBean.class));
                } else {
                    // Any channel other than 1 or 2, not only 3, is taken as paid and reported
                    // through onBadgePaySucceed.
                    teamView.onBadgePaySucceed();
                }
            }
        }));
    }

    /**
     * A constructor sets only one view field, so each Call goes either to teamView.addCall or to
     * profileView.onCallCreated.
     */
    private void send(Call call) {
        if (teamView != null) {
            teamView.addCall(call);
        } else {
            profileView.onCallCreated(call);
        }
    }

    /**
     * Shows the loading view while the request runs; a code-0 reply goes to onData, any other
     * reply shows its message.
     */
    private abstract class Callback<T extends ResultData> extends HttpCallback<T> {

        /**
         * true requires non-null data as well as code 0, while false accepts code 0 alone.
         */
        private final boolean needsData;

        Callback() {
            this(true);
        }

        Callback(boolean needsData) {
            this.needsData = needsData;
        }

        abstract void onData(T result);

        @Override
        public void onStart() {
            if (teamView != null) {
                teamView.showLoading();
            } else {
                profileView.showLoading();
            }
        }

        @Override
        public void onSuccess(T result, String msg, int code) {
            // For example, a reply with code 0 but null data on a needsData call skips onData and
            // goes to onFail(0, message); a null result falls back to the HTTP code and msg.
            if (result != null && result.getCode() == 0 && (!needsData || result.getData() != null)) {
                // Loading is hidden before onData runs, so the view gets its data with loading
                // already cleared.
                hide();
                onData(result);
            } else if (result != null) {
                onFail(result.getCode(), result.getMessage());
            } else {
                onFail(code, msg);
            }
        }

        private void hide() {
            if (teamView != null) {
                teamView.hideLoading();
            } else {
                profileView.hideLoading();
            }
        }

        @Override
        public void onFail(int code, String msg) {
            // hide runs first on every failure path, so loading never stays up after an error
            // reply.
            hide();
            // The profile page receives the code as a String along with the message, while the
            // team screens only get the message, as a toast.
            if (profileView != null) {
                profileView.onFailure(String.valueOf(code), msg);
            } else {
                ToastUtil.showToast(msg);
            }
        }
    }
}
