/*
 * Turns each team-screen action from the view into one HTTP request on TeamModelImpl and routes
 * the reply back to TeamApi.TeamViewListener. Every method follows the same path: a model method
 * supplies a request builder for one endpoint, parameters are added with addParam or addParams,
 * build() finishes it, and get, post or put dispatches it with an anonymous HttpCallback; most
 * methods then pass the returned okhttp Call to view.onResponse. In most callbacks onStart calls
 * view.onFinish and each outcome branch first calls view.onRetry, so the view sees a start and an
 * end signal per request. A reply counts as success only when ResultData's code is 0, with extra
 * null checks that differ per method; otherwise the callback's own onFail runs, often with -2 to
 * mark a reply whose body arrived but was rejected.
 */
package tv.telnevia.vs.team.network.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import java.util.HashMap;

import okhttp3.Call;

import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.team.DoNotDisturbBean;
import tv.telnevia.vs.api.model.team.IsinBean;
import tv.telnevia.vs.api.model.team.TeamInPostBean;
import tv.telnevia.vs.api.model.team.TeamItemBean;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.TeamDefaultBackgroundsBean;
import tv.telnevia.vs.data.TeamListBean;
import tv.telnevia.vs.data.TeamMemberBean;
import tv.telnevia.vs.shop.pay.model.AliBean;
import tv.telnevia.vs.shop.pay.model.WXBean;
import tv.telnevia.vs.team.network.contract.TeamApi;
import tv.telnevia.vs.team.network.entity.PaybadgeInfoBean;
import tv.telnevia.vs.team.network.entity.TeamBadgeBean;
import tv.telnevia.vs.team.network.entity.TeamBlackListBean;
import tv.telnevia.vs.team.network.entity.TeamInStatusBean;
import tv.telnevia.vs.team.network.entity.TeamRankBean;
import tv.telnevia.vs.team.network.model.TeamModelImpl;

/**
 * Implements TeamApi.TeamCallback so the view drives it; the only state is the view and the model,
 * and each method builds its own callback, so requests do not share data.
 */
public class TeamPresenter implements TeamApi.TeamCallback {


    /**
     * Receives every result, error and progress signal; it is set once in the constructor and used
     * without null checks inside every callback, so the presenter needs a non-null view for its
     * whole life.
     */
    private TeamApi.TeamViewListener view;
    /**
     * Created in the constructor; each of its methods returns a request builder for one endpoint,
     * which is why every chain below starts from a model call.
     */
    private TeamModelImpl model;

    public TeamPresenter(TeamApi.TeamViewListener view) {
        this.view = view;
        model = new TeamModelImpl();
    }

    @Override
    public void loadBadges() {
        // Fetches the badge list with a GET; a missing body, missing data, missing list or
        // non-zero code all end in onFail, so the view hears onMessage("teamBadge", ...) in each
        // of these cases.
        Call call = model.teamBadge().build().get(new HttpCallback<ResultData<TeamBadgeBean>>() {
            @Override
            public void onSuccess(ResultData<TeamBadgeBean> result, String msg, int code) {
                // onRetry runs before the branch and again inside onFail when the branch fails, so
                // a rejected reply signals the view twice.
                view.onRetry();
                if (result != null && result.getData() != null && result.getData().getList() != null&&result.getCode()==0) {
                    view.onBadgesLoaded(result.getData().getList());
                } else if (result != null){
                    // -2 marks a body that arrived with a server message; the transport's own code
                    // and msg are forwarded only when result itself is null.
                    onFail(-2, result.getMessage());
                } else {
                    onFail(code, msg);
                }
            }
            @Override
            public void onStart() {
                // Fires as the request begins; paired with the view.onRetry calls in the outcome
                // branches.
                view.onFinish();
            }

            @Override
            public void onFail(int code, String err) {
                view.onRetry();
                view.onMessage("teamBadge", err);
            }
        });
        // The dispatched Call is handed to the view so it holds the handle for this request.
        view.onResponse(call);
    }

    @Override
    public void onMapLoaded(HashMap<String, Object> param) {
        // Posts the caller's param map to the create endpoint; unlike most methods here, the
        // returned Call is not passed to view.onResponse, so the view gets no handle on this
        // request.
        model.create().addParams(param).build().post(new HttpCallback<ResultData<TeamItemBean>>() {
            @Override
            public void onStart() {
                view.onFinish();
            }

            @Override
            public void onSuccess(ResultData<TeamItemBean> result, String msg, int code) {
                view.onRetry();
                // Only code 0 counts as created; getData is passed on without a null check, so
                // onTeamLoaded can receive null when the server sends code 0 without data.
                if (result.getCode() == 0) {
                    view.onTeamLoaded(result.getData());
                } else {
                    // The server message is toasted here; onFail then only calls onRetry and
                    // receives the transport code and msg, not the server's.
                    ToastUtil.showToast(result.getMessage());
                    onFail(code, msg);
                }
            }

            @Override
            public void onFail(int code, String err) {
                view.onRetry();
            }
        });
    }

    @Override
    public void onError(int teamId) {
        // Loads one team's info by team_id with a GET and reports it through view.onTeamSaved;
        // success needs a body, code 0 and non-null data.
        Call call = model.info().addParam("team_id", teamId).build().get(new HttpCallback<ResultData<TeamItemBean>>() {
            @Override
            public void onSuccess(ResultData<TeamItemBean> result, String msg, int code) {
                view.onRetry();
                if (result != null && result.getCode() == 0 && result.getData() != null) {
                    view.onTeamSaved(result.getData());
                } else if (result != null) {
                    // onFail below only calls onRetry, so a rejected info request shows nothing to
                    // the user.
                    onFail(-2, result.getMessage());
                } else {
                    onFail(code, msg);
                }
            }

            @Override
            public void onFail(int code, String err) {
                view.onRetry();
            }

            @Override
            public void onStart() {
                view.onFinish();
            }
        });
        view.onResponse(call);
    }

    @Override
    public void onDetailsLoaded(int teamId, String name, String field, String introduce, String badge, String pictures) {
        // Submits a full team edit in one POST, mapping arguments to fields in order: name to
        // team_name, field to ga_games, introduce to signature, badge to badge_url and pictures to
        // pics, plus team_id.
        Call call = model.edit().addParam("team_id", teamId).addParam("team_name", name).addParam("ga_games", field).addParam("signature", introduce).addParam("badge_url", badge).addParam("pics", pictures).build().post(new HttpCallback<ResultData>() {
            @Override
            public void onSuccess(ResultData result, String msg, int code) {
                view.onRetry();
                // Success is reported through view.onLoadingShown with no payload; the reply body
                // is not read.
                if (result.getCode() == 0) {
                    view.onLoadingShown();
                } else {
                    ToastUtil.showToast(result.getMessage());
                    // onFail gets the server's code and message here but uses neither; it only
                    // calls onRetry.
                    onFail(result.getCode(), result.getMessage());
                }
            }

            @Override
            public void onStart() {
                view.onFinish();
            }

            @Override
            public void onFail(int code, String err) {
                view.onRetry();
            }
        });
        view.onResponse(call);
    }

    @Override
    public void onDataLoaded(int teamId, HashMap<String, Object> params) {
        // Same edit endpoint as onDetailsLoaded, but the caller chooses the fields in params;
        // team_id is added before the map.
        Call call = model.edit().addParam("team_id", teamId).addParams(params).build().post(new HttpCallback<ResultData>() {
            @Override
            public void onSuccess(ResultData result, String msg, int code) {
                view.onRetry();
                if (result.getCode() == 0) {
                    view.onLoadingShown();
                } else {
                    ToastUtil.showToast(result.getMessage());
                    onFail(result.getCode(), result.getMessage());
                }
            }

            @Override
            public void onStart() {
                view.onFinish();
            }

            @Override
            public void onFail(int code, String err) {
                view.onRetry();
            }
        });
        view.onResponse(call);
    }

    /**
     * POSTs team_id to the diss endpoint; code 0 calls view.onFinished, anything else goes through
     * onFail.
     */
    @Override
    public void onSubmitted(int teamId) {
        // 解散
        Call call = model.diss().addParam("team_id", teamId).build().post(new HttpCallback<ResultData>() {
            @Override
            public void onStart() {
                view.onFinish();
            }

            @Override
            public void onSuccess(ResultData result, String msg, int code) {
                view.onRetry();
                // Null result and non-zero code are split so a server message reaches onFail as
                // -2, while a missing body forwards the transport code and msg.
                if (result != null && result.getCode() == 0) {
                    view.onFinished();
                } else if (result != null) {
                    onFail(-2, result.getMessage());
                } else {
                    onFail(code, msg);
                }
            }

            @Override
            public void onFail(int code, String err) {
                // This request's only toast, shown when err has text; it uses the async toast
                // variant, while the other methods here call showToast directly.
                if (!TextUtils.isEmpty(err))
                    ToastUtil.showToastAsync(err);
                view.onRetry();
            }
        });
        view.onResponse(call);
    }

    /**
     * Loads the blacklist for teamId with a GET and hands the TeamBlackListBean to
     * view.onBlackListLoaded.
     */
    @Override
    public void onCodeChanged(int teamId) {
        /**
         * 隐私
         */
        Call call = model.blackList().addParam("team_id", teamId).build().get(new HttpCallback<ResultData<TeamBlackListBean>>() {
            @Override
            public void onSuccess(ResultData<TeamBlackListBean> result, String msg, int code) {
                view.onRetry();
                // Data is not null-checked here, so code 0 with no data passes null to
                // onBlackListLoaded.
                if (result != null && result.getCode() == 0) {
                    view.onBlackListLoaded(result.getData());
                } else if (result != null) {
                    onFail(-2, result.getMessage());
                } else {
                    onFail(code, msg);
                }
            }

            @Override
            public void onStart() {
                view.onFinish();
            }

            @Override
            public void onFail(int code, String err) {
                view.onRetry();
            }
        });
        view.onResponse(call);
    }

    /**
     * 黑名单
     *
     * @param teamId 队伍id
     * @param uid    id
     * @param status 0是移除，1是加入
     */
    @Override
    public void onPageChanged(int teamId, int uid, int status) {

        // POSTs team_id, black_uid and add, with status passed unchanged as add; success calls
        // view.onCancelled whichever direction was requested.
        Call call = model.black().addParam("team_id", teamId).addParam("black_uid", uid).addParam("add", status).build().post(new HttpCallback<ResultData>() {
            @Override
            public void onSuccess(ResultData result, String msg, int code) {
                view.onRetry();
                if (result.getCode() == 0) {
                    view.onCancelled();
                } else {
                    ToastUtil.showToast(result.getMessage());
                    onFail(result.getCode(), result.getMessage());
                }
            }

            @Override
            public void onStart() {
                view.onFinish();
            }

            @Override
            public void onFail(int code, String err) {
                view.onRetry();
            }
        });
        view.onResponse(call);
    }

    @Override
    public void onSelected(int channel) {
        // Starts a badge payment on the channel sent as zf_platform. On success the data is
        // converted into the channel's bean: 1 gives a WXBean for onWxPayResult, 2 an AliBean for
        // onAliPayResult, and 3 needs no payload and calls onEmptyAction. Any other channel with
        // code 0 leaves the switch with only the earlier onRetry. The returned Call is not passed
        // to view.onResponse.
        model.payBadge().addParam("zf_platform", channel).build().post(new HttpCallback<ResultData>() {
            @Override
            public void onSuccess(ResultData result, String msg, int code) {
                view.onRetry();
                if (result != null && result.getData() != null && result.getCode() == 0) {
                    // The raw ResultData holds an untyped data object, so each channel case
                    // serializes it back to JSON and parses that into the typed bean.
                    Gson gson = new Gson();

                    switch (channel) {
                        case 1:

                            WXBean wxBeans = gson.fromJson(gson.toJson(result.getData()), WXBean.class);
                            if (wxBeans != null) {
                                view.onWxPayResult(wxBeans);
                            } else {
                                onFail(-2, result.getMessage());
                            }
                            break;

                        case 2:
                            AliBean aliBeans = gson.fromJson(gson.toJson(result.getData()), AliBean.class);

                            if (aliBeans != null) {
                                view.onAliPayResult(aliBeans);
                            } else {
                                onFail(-2, result.getMessage());
                            }
                            break;
                        case 3:
                           view.onEmptyAction();
                            break;
                    }
                } else if (result != null) {
                    onFail(-2, result.getMessage());
                } else {
                    onFail(code, msg);
                }
            }

            @Override
            public void onStart() {
                view.onFinish();
            }

            @Override
            public void onFail(int code, String err) {
                view.onRetry();
                // -2 means the server supplied a message, so err is shown; other codes arrive from
                // the null-result branch or from the transport.
                if (code == -2) {
                    ToastUtil.showToast(err);
                } else {
                    ToastUtil.showToast("");
                }
            }
        });
    }

    @Override
    public void onRetry() {
        // Fetches badge payment info with a GET and passes it to view.onBadgePayInfoLoaded. This
        // presenter method and view.onRetry are different methods; the callbacks below call the
        // view's.
        Call call = model.payBadgeInfo().build().get(new HttpCallback<ResultData<PaybadgeInfoBean>>() {
            @Override
            public void onSuccess(ResultData<PaybadgeInfoBean> result, String msg, int code) {
                view.onRetry();
                if (result != null && result.getCode() == 0 && result.getData() != null) {
                    view.onBadgePayInfoLoaded(result.getData());
                } else if (result != null) {
                    onFail(-2, result.getMessage());
                } else {
                    onFail(code, msg);
                }
            }

            @Override
            public void onStart() {
                view.onFinish();
            }

            @Override
            public void onFail(int code, String err) {
                view.onRetry();

                // Only server-rejected replies (-2) reach the user as a toast; other failures go
                // only to Log.e.
                if (code == -2) {
                    ToastUtil.showToast(err);
                } else {
                    Log.e("tag", "");
                }
            }
        });
        view.onResponse(call);
    }

    /**
     * Requests a ranking page, renaming parameters on the way out: offset and count go as they
     * are, page is sent as type, dir as mode and size as during. For example, onRangeUpdate(20,
     * 10, 1, 2, 7) sends offset=20, count=10, type=1, mode=2, during=7.
     */
    @Override
    public void onRangeUpdate(int offset, int count, int page, int dir, int size) {
        // 排行榜
        Call call = model.rank().addParam("offset", offset).addParam("count", count).addParam("type", page).addParam("mode", dir).addParam("during", size).build().get(new HttpCallback<ResultData<TeamRankBean>>() {
            @Override
            public void onSuccess(ResultData<TeamRankBean> result, String msg, int code) {
                view.onRetry();
                // A ranking counts as loaded only when its list is non-null as well; an empty list
                // still passes.
                if (result != null && result.getCode() == 0 && result.getData() != null && result.getData().getList() != null) {
                    view.onRankLoaded(result.getData());
                } else if (result != null) {
                    onFail(-2, result.getMessage());
                } else {
                    onFail(code, msg);
                }
            }

            @Override
            public void onStart() {
                view.onFinish();
            }

            @Override
            public void onFail(int code, String err) {
                view.onRetry();

                if (code == -2) {
                    ToastUtil.showToast(err);
                } else {
                    ToastUtil.showToast("");
                }

                // After the toast, every failure, including -2, is also reported through onMessage
                // with the "rank" tag.
                view.onMessage("rank", err);
            }
        });

        view.onResponse(call);
    }

    @Override
    public void onCancel() {
        // Loads the full team list with a GET; success needs code 0 and non-null data.
        Call call = model.all().build().get(new HttpCallback<ResultData<TeamListBean>>() {
            @Override
            public void onSuccess(ResultData<TeamListBean> result, String msg, int code) {
                view.onRetry();
                // Code 0 with null data is treated as a rejection, so the server message is
                // toasted and onFail receives code 0.
                if (result.getCode() == 0&&result.getData()!=null) {
                    view.onTeamListLoaded(result.getData());
                } else {
                    ToastUtil.showToast(result.getMessage());
                    onFail(result.getCode(), result.getMessage());
                }
            }

            @Override
            public void onStart() {
                view.onFinish();
            }

            @Override
            public void onFail(int code, String err) {
                view.onRetry();
                // Failures are reported through onRequestFailed tagged with ApiUrls.teamAll.
                view.onRequestFailed(ApiUrls.teamAll, code, err);
            }
        });
        view.onResponse(call);
    }

    @Override
    public void onProgress(int teamId, int uid) {

        // POSTs team_id and uid to invite; code 0 calls view.onTeamInviteSent.
        Call call = model.invite().addParam("team_id", teamId).addParam("uid", uid).build().post(new HttpCallback<ResultData>() {
            @Override
            public void onSuccess(ResultData result, String msg, int code) {
                view.onRetry();
                if (result != null && result.getCode() == 0) {
                    view.onTeamInviteSent();
                } else if (result != null) {
                    // A rejected reply only toasts the server message and skips onFail, so
                    // view.onMessage("invite", ...) runs only for a null body or a transport
                    // failure.
                    ToastUtil.showToast(result.getMessage());
                } else {
                    onFail(code, msg);
                }
            }

            @Override
            public void onStart() {
                view.onFinish();
            }

            @Override
            public void onFail(int code, String err) {
                view.onRetry();
                view.onMessage("invite", err);
            }
        });
        view.onResponse(call);
    }

    /**
     * Answers a join request or invitation for teamId: status is sent as pass and is also handed
     * back with the IsinBean on success, so onInStatusUpdated receives both the bean and the
     * answer that was sent.
     */
    @Override
    public void onItemUpdated(int teamId, int status) {
        // 申请加入，邀请加入
        Call call = model.handle().addParam("team_id", teamId).addParam("pass", status).build().post(new HttpCallback<ResultData<IsinBean>>() {
            @Override
            public void onSuccess(ResultData<IsinBean> result, String msg, int code) {
                view.onRetry();
                /**
                 * 已经加入队伍
                 */
                if (result.getCode() == 0) {
                    view.onInStatusUpdated(result.getData(), status);
                } else {
                    ToastUtil.showToast(result.getMessage());
                    onFail(result.getCode(), result.getMessage());
                }
            }

            @Override
            public void onStart() {
                view.onFinish();
            }

            @Override
            public void onFail(int code, String err) {
                view.onRetry();
                // Failures are tagged with the literal "handle" rather than an ApiUrls constant.
                view.onRequestFailed("handle", code, err);
            }
        });
        view.onResponse(call);
    }

    @Override
    public void onEnabled(int teamId) {
        // Reads the in-status for teamId with a GET and passes only its button status to
        // view.onCountChanged.
        Call call = model.inStatus().addParam("team_id", teamId).build().get(new HttpCallback<ResultData<TeamInStatusBean>>() {
            @Override
            public void onSuccess(ResultData<TeamInStatusBean> result, String msg, int code) {
                view.onRetry();
                if (result != null && result.getCode() == 0 && result.getData() != null) {
                    view.onCountChanged(result.getData().getBtnStatus());
                } else if (result != null){
                    ToastUtil.showToast(result.getMessage());
                } else {
                    onFail(code, msg);
                }
            }

            @Override
            public void onStart() {
                view.onFinish();
            }

            @Override
            public void onFail(int code, String err) {
                view.onRetry();
                view.onMessage("inStatus", err);
            }
        });
        view.onResponse(call);
    }

    /**
     * POSTs team_id and deleted_uid to delMember; code 0 calls view.onLoadingHidden.
     */
    @Override
    public void onCountChanged(int teamId, int uid) {
        // 踢出队员
        Call call = model.delMember().addParam("team_id", teamId).addParam("deleted_uid", uid).build().post(new HttpCallback<ResultData>() {
            @Override
            public void onSuccess(ResultData result, String msg, int code) {
                view.onRetry();
                if (result.getCode() == 0) {
                    view.onLoadingHidden();
                } else {
                    // onFail runs before the toast here, so the view's onMessage("delMember", ...)
                    // comes first.
                    onFail(-2, result.getMessage());
                    ToastUtil.showToast(result.getMessage());
                }
            }

            @Override
            public void onStart() {
                view.onFinish();
            }

            @Override
            public void onFail(int code, String err) {
                view.onRetry();
                view.onMessage("delMember", err);
            }
        });
        view.onResponse(call);
    }

    @Override
    public void onHidden(int teamId) {
        // Loads the member list for teamId with a GET; success needs code 0, non-null data and a
        // non-null list.
        Call call = model.teamMembers().addParam("team_id", teamId).build().get(new HttpCallback<ResultData<TeamMemberBean>>() {
            @Override
            public void onSuccess(ResultData<TeamMemberBean> result, String msg, int code) {
                view.onRetry();
                if (result.getCode() == 0&&result.getData()!=null&&result.getData().getList()!=null) {
                    view.onMemberLoaded(result.getData());
                } else {
                    // The server's code, not -2, reaches onFail, which reports
                    // onMessage("teamMembers", ...); the toast follows.
                    onFail(result.getCode(), result.getMessage());
                    ToastUtil.showToast(result.getMessage());
                }
            }

            @Override
            public void onStart() {
                view.onFinish();
            }

            @Override
            public void onFail(int code, String err) {
                view.onRetry();
                view.onMessage("teamMembers", err);
            }
        });
        view.onResponse(call);
    }

    @Override
    public void onMessage(int teamId, String message) {
        // Checks message as team_name for teamId without saving it. There is no onStart and
        // view.onRetry is never called, so neither progress signal fires for this request.
        Call call = model.nameCheck().addParam("team_id", teamId).addParam("team_name", message).build().get(new HttpCallback<ResultData>() {
            @Override
            public void onSuccess(ResultData result, String msg, int code) {
                if (result.getCode() == 0) {
                    view.onEmpty();
                } else {
                    // A rejection is forwarded as code -1 with the server message, so
                    // onRequestFailed always carries -1 for a rejected name.
                    onFail(-1, result.getMessage());
                }
            }

            @Override
            public void onFail(int code, String err) {
                // Both rejections and transport failures are tagged with ApiUrls.teamNameCheck.
                view.onRequestFailed(ApiUrls.teamNameCheck, code, err);
            }
        });
        view.onResponse(call);
    }

    @Override
    public void onTextUpdated(int teamId, String params) {
        // Renames the team with an HTTP PUT, the only PUT in this class; code 0 calls view.onHide.
        Call call = model.name().addParam("team_id", teamId).addParam("team_name", params).build().put(new HttpCallback<ResultData>() {
            @Override
            public void onSuccess(ResultData result, String msg, int code) {
                view.onRetry();
                if (result.getCode() == 0) {
                    view.onHide();
                } else {
                    // onFail toasts err, so the server message is shown once here, then
                    // onRequestFailed is tagged with ApiUrls.teamName.
                    onFail(result.getCode(), result.getMessage());
                }
            }

            @Override
            public void onStart() {
                view.onFinish();
            }

            @Override
            public void onFail(int code, String err) {
                ToastUtil.showToast(err);
                view.onRetry();
                view.onRequestFailed(ApiUrls.teamName, code, err);
            }
        });
        view.onResponse(call);
    }

    @Override
    public void onDismiss() {
        // Fetches the default background choices with a GET and no parameters; success needs code
        // 0 and non-null data.
        Call call = model.teamDefaultBackgrounds().build().get(new HttpCallback<ResultData<TeamDefaultBackgroundsBean>>() {
            @Override
            public void onSuccess(ResultData<TeamDefaultBackgroundsBean> result, String msg, int code) {
                view.onRetry();
                if (result.getCode() == 0&&result.getData()!=null) {
                    view.onDefaultBackgroundsLoaded(result.getData());
                } else {
                    // The server's code, not -2, is passed on to onRequestFailed under
                    // ApiUrls.teamDefaultBackgrounds.
                    onFail(result.getCode(), result.getMessage());
                }
            }

            @Override
            public void onStart() {
                view.onFinish();
            }

            @Override
            public void onFail(int code, String err) {
                view.onRetry();
                view.onRequestFailed(ApiUrls.teamDefaultBackgrounds, code, err);
            }
        });
        view.onResponse(call);
    }

    @Override
    public void onTitleChanged(int teamId, String url) {
        // POSTs bg_img=url for teamId; the reply body is not read, and on code 0 the same url is
        // given back to view.onShowMessage.
        Call call = model.teamSetBgImage().addParam("team_id", teamId).addParam("bg_img", url).build().post(new HttpCallback<ResultData>() {
            @Override
            public void onSuccess(ResultData result, String msg, int code) {
                view.onRetry();
                if (result.getCode() == 0) {
                    view.onShowMessage(url);
                } else {
                    // onFail reports onRequestFailed with ApiUrls.teamBgImage before the server
                    // message is toasted.
                    onFail(result.getCode(), result.getMessage());
                    ToastUtil.showToast(result.getMessage());
                }
            }

            @Override
            public void onStart() {
                view.onFinish();
            }

            @Override
            public void onFail(int code, String err) {
                view.onRetry();
                view.onRequestFailed(ApiUrls.teamBgImage, code, err);
            }
        });
        view.onResponse(call);
    }

    @Override
    public void onRangeSelected(int teamId, int uid) {
        // POSTs team_id and uid to setVice; code 0 calls view.onNetworkError, and a rejection runs
        // onFail before the server message is toasted.
        Call call = model.setVice().addParam("team_id", teamId).addParam("uid", uid).build().post(new HttpCallback<ResultData>() {
            @Override
            public void onSuccess(ResultData result, String msg, int code) {
                view.onRetry();
                if (result.getCode() == 0) {
                    view.onNetworkError();
                } else {
                    onFail(result.getCode(), result.getMessage());
                    ToastUtil.showToast(result.getMessage());
                }
            }

            @Override
            public void onStart() {
                view.onFinish();
            }

            @Override
            public void onFail(int code, String err) {
                view.onRetry();
            }
        });
        view.onResponse(call);
    }

    @Override
    public void onPairUpdated(int teamId, int uid) {

        // Sends the same team_id and uid as onRangeSelected, but to cancelVice; code 0 calls
        // view.onSecondLeaderCancelled.
        Call call = model.cancelVice().addParam("team_id", teamId).addParam("uid", uid).build().post(new HttpCallback<ResultData>() {
            @Override
            public void onSuccess(ResultData result, String msg, int code) {
                view.onRetry();
                if (result.getCode() == 0) {
                    view.onSecondLeaderCancelled();
                } else {
                    onFail(result.getCode(), result.getMessage());
                    ToastUtil.showToast(result.getMessage());
                }
            }

            @Override
            public void onStart() {
                view.onFinish();
            }

            @Override
            public void onFail(int code, String err) {
                view.onRetry();
            }
        });
        view.onResponse(call);
    }

    @Override
    public void onParamsUpdated(int teamId, HashMap<String, Object> params) {
        // Posts team_id plus the caller's params to teamInPost; success needs code 0 and non-null
        // data and passes the TeamInPostBean to view.onPostLoaded.
        Call call = model.teamInPost().addParam("team_id", teamId).addParams(params).build().post(new HttpCallback<ResultData<TeamInPostBean>>() {
            @Override
            public void onSuccess(ResultData<TeamInPostBean> result, String msg, int code) {
                view.onRetry();
                if (result.getCode() == 0  && result.getData() != null) {
                    view.onPostLoaded(result.getData());
                } else {
                    onFail(result.getCode(), result.getMessage());
                    ToastUtil.showToast(result.getMessage());
                }
            }

            @Override
            public void onStart() {
                view.onFinish();
            }

            @Override
            public void onFail(int code, String err) {
                view.onRetry();
            }
        });
        view.onResponse(call);
    }

    @Override
    public void onResultWithParams(int teamId, int page, int size, HashMap<String, Object> params) {
        // Same teamInPost request as onParamsUpdated, but page and size are not sent; the callback
        // only captures them and echoes them to onPostPageLoaded. For example,
        // onResultWithParams(5, 2, 20, params) posts team_id=5 plus params, and a success calls
        // onPostPageLoaded(data, 2, 20). Any paging fields the server needs must already be in
        // params.
        Call call = model.teamInPost().addParam("team_id", teamId).addParams(params).build().post(new HttpCallback<ResultData<TeamInPostBean>>() {
            @Override
            public void onSuccess(ResultData<TeamInPostBean> result, String msg, int code) {
                view.onRetry();
                if (result.getCode() == 0  && result.getData() != null) {
                    view.onPostPageLoaded(result.getData(), page, size);
                } else {
                    onFail(result.getCode(), result.getMessage());
                    ToastUtil.showToast(result.getMessage());
                }
            }

            @Override
            public void onStart() {
                view.onFinish();
            }

            @Override
            public void onFail(int code, String err) {
                view.onRetry();
            }
        });
        view.onResponse(call);
    }

    /**
     * POSTs team_id to teamQuit; code 0 calls view.onTeamLeft, and a rejection runs onFail before
     * the server message is toasted.
     */
    @Override
    public void onLocked(int teamId) {
        // 退出
        Call call = model.teamQuit().addParam("team_id", teamId).build().post(new HttpCallback<ResultData>() {
            @Override
            public void onSuccess(ResultData result, String msg, int code) {
                view.onRetry();
                if (result.getCode() == 0) {
                    view.onTeamLeft();
                } else {
                    onFail(result.getCode(), result.getMessage());
                    ToastUtil.showToast(result.getMessage());
                }
            }

            @Override
            public void onStart() {
                view.onFinish();
            }

            @Override
            public void onFail(int code, String err) {
                view.onRetry();
            }
        });
        view.onResponse(call);
    }

    @Override
    public void onVisibilityChanged(int teamId, int level) {
        // Reuses the edit endpoint to change only entry_audit; on code 0, level is echoed to
        // view.onCodeReceived, since the reply body is not read.
        Call call = model.edit().addParam("team_id", teamId).addParam("entry_audit", level).build().post(new HttpCallback<ResultData>() {
            @Override
            public void onStart() {
                view.onFinish();
            }

            @Override
            public void onSuccess(ResultData result, String msg, int code) {
                view.onRetry();
                if (result.getCode() == 0) {
                    view.onCodeReceived(level);
                } else {
                    ToastUtil.showToast(result.getMessage());
                    onFail(result.getCode(), result.getMessage());
                }
            }

            @Override
            public void onFail(int code, String err) {
                view.onRetry();
            }
        });
        view.onResponse(call);
    }

    @Override
    public void onLockChanged(int tid, int uid) {
        // POSTs to teamAcceptShare with tid sent as team_id and uid as invite_uid; on code 0 the
        // IsinBean goes to view.onInStatusLoaded without a null check on data.
        Call call = model.teamAcceptShare().addParam("team_id", tid).addParam("invite_uid", uid).build().post(new HttpCallback<ResultData<IsinBean>>() {
            @Override
            public void onStart() {

                view.onFinish();
            }

            @Override
            public void onSuccess(ResultData<IsinBean> result, String msg, int code) {
                view.onRetry();
                if (result.getCode() == 0 ) {
                    view.onInStatusLoaded(result.getData());
                } else {
                    ToastUtil.showToast(result.getMessage());
                    onFail(result.getCode(), result.getMessage());
                }
            }

            @Override
            public void onFail(int code, String err) {
                view.onRetry();
            }
        });
        view.onResponse(call);
    }

    @Override
    public void onLabelSelected(int teamId, String labelId) {
        // Reuses the edit endpoint to send only labelId as the pics field; on code 0 the same
        // labelId is echoed to view.onErrorMessage.
        Call call = model.edit().addParam("team_id", teamId).addParam("pics", labelId).build().post(new HttpCallback<ResultData>() {
            @Override
            public void onStart() {
                view.onFinish();
            }

            @Override
            public void onSuccess(ResultData result, String msg, int code) {
                view.onRetry();
                if (result.getCode() == 0) {
                    view.onErrorMessage(labelId);
                } else {
                    ToastUtil.showToast(result.getMessage());
                    onFail(result.getCode(), result.getMessage());
                }
            }

            @Override
            public void onFail(int code, String err) {
                view.onRetry();
            }
        });
        view.onResponse(call);
    }

    @Override
    public void onNameResult(String groupId) {
        // Reads the do-not-disturb setting for a string group_id. It defines no onStart, calls
        // view.onRetry on no path, and its onFail is empty, so rejections and transport failures
        // reach the view only through the Call passed to onResponse.
        Call call = model.getDoNotDisturb().addParam("group_id", groupId).build().get(new HttpCallback<ResultData<DoNotDisturbBean>>() {
            @Override
            public void onSuccess(ResultData<DoNotDisturbBean> result, String msg, int code) {
                if (result.getCode() == 0 && result.getData() != null) {
                    view.onDoNotDisturbLoaded(result.getData());
                } else {
                    onFail(result.getCode(), result.getMessage());
                }
            }

            @Override
            public void onFail(int code, String err) {
            }
        });
        view.onResponse(call);
    }

    @Override
    public void onNameStatus(String groupId, int status) {
        // Writes do_not_disturb=status for group_id; code 0 calls view.onReset. Unlike the read in
        // onNameResult, this request sends both progress signals.
        Call call = model.setDoNotDisturb().addParam("group_id", groupId).addParam("do_not_disturb", status).build().post(new HttpCallback<ResultData>() {
            @Override
            public void onStart() {
                view.onFinish();
            }

            @Override
            public void onSuccess(ResultData result, String msg, int code) {
                view.onRetry();
                if (result.getCode() == 0) {
                    view.onReset();
                } else {
                    ToastUtil.showToast(result.getMessage());
                    onFail(result.getCode(), result.getMessage());
                }
            }

            @Override
            public void onFail(int code, String err) {
                view.onRetry();
            }
        });

        view.onResponse(call);
    }
}
