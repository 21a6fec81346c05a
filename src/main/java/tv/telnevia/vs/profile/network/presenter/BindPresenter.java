package tv.telnevia.vs.profile.network.presenter;

import okhttp3.Call;

import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.bind.BindUserListBean;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.RecommendMemberBean;
import tv.telnevia.vs.data.SimpleUserBean;
import tv.telnevia.vs.enroll.data.AllInfoNewBean;
import tv.telnevia.vs.profile.network.contract.BindContract;
import tv.telnevia.vs.profile.network.model.ProfileModelImpl;

import java.util.ArrayList;

/**
 * Presenter of a user's profile page (the user, their game accounts, recommended members) and of
 * the page that confirms binding a payout account already bound to other app accounts. Each
 * request shows the view's loading while it runs and hands its Call to the view; a failure is
 * reported as onFailure with the request's name.
 */
public class BindPresenter {

    private final BindContract.BindView view;
    private final ProfileModelImpl model = new ProfileModelImpl();

    public BindPresenter(BindContract.BindView view) {
        this.view = view;
    }

    private abstract class ViewCallback<T extends ResultData<?>> extends HttpCallback<T> {
        private final String flag;

        ViewCallback(String flag) {
            this.flag = flag;
        }

        @Override
        public void onStart() {
            view.showLoading();
        }

        @Override
        public void onSuccess(T data, String json, int code) {
            view.hideLoading();
            if (data.getCode() == 0) {
                onData(data);
            } else {
                onFail(data.getCode(), data.getMessage());
            }
        }

        @Override
        public void onFail(int code, String msg) {
            view.hideLoading();
            view.onFailure(flag, msg);
        }

        abstract void onData(T data);
    }

    private void track(Call call) {
        view.bindCall(call);
        view.onCallCreated(call);
    }

    /** The user's name, avatar and state: onUserInfo. */
    public void loadProfile(int uid) {
        track(model.getUserSimple()
                .addParam("uid", uid)
                .build()
                .get(new ViewCallback<ResultData<SimpleUserBean>>("getUserSimple") {
                    @Override
                    void onData(ResultData<SimpleUserBean> data) {
                        if (data.getData() != null) {
                            view.onUserInfo(data.getData());
                        }
                    }
                }));
    }

    /** The game accounts the user has bound: onBindInfo(list). */
    public void refreshProfile(int uid) {
        track(model.allInfo2()
                .addParam("uid", uid)
                .build()
                .get(new ViewCallback<ResultData<AllInfoNewBean>>("allInfo2") {
                    @Override
                    void onData(ResultData<AllInfoNewBean> data) {
                        ArrayList<AllInfoNewBean.ListBean> list = new ArrayList<>();
                        if (data.getData() != null && data.getData().getList() != null) {
                            list.addAll(data.getData().getList());
                        }
                        view.onBindInfo(list);
                    }
                }));
    }

    /** Up to count members recommended for the user's team: onRecommendMembers. */
    public void loadRecommendMembers(int count) {
        track(model.recommendTeamMember()
                .addParam("count", count)
                .build()
                .get(new ViewCallback<ResultData<RecommendMemberBean>>("recommendTeamMember") {
                    @Override
                    void onData(ResultData<RecommendMemberBean> data) {
                        ArrayList<RecommendMemberBean.ListBean> list = data.getData() == null ? null : data.getData().getList();
                        view.onRecommendMembers(list == null ? new ArrayList<>() : list);
                    }
                }));
    }

    /** The app accounts the user's WeChat payout account is bound to: onBindInfo(0, list). */
    public void getWechatBindInfo() {
        loadBindUsers(model.wechatBindUserList(), 0, "wechatBindUserList");
    }

    /** The app accounts the user's Alipay payout account is bound to: onBindInfo(1, list). */
    public void getAlipayBindInfo() {
        loadBindUsers(model.zfbBindUserList(), 1, "zfbBindUserList");
    }

    private void loadBindUsers(tv.telnevia.vs.api.http.HttpClient.RequestBuilder builder, int bindType, String flag) {
        track(builder.build().get(new ViewCallback<ResultData<BindUserListBean>>(flag) {
            @Override
            void onData(ResultData<BindUserListBean> data) {
                if (data.getData() != null) {
                    view.onBindInfo(bindType, data.getData());
                }
            }
        }));
    }

    /** Moves the WeChat payout account to this user, off the other accounts: onWechatBound. */
    public void bindWechat() {
        track(model.wechatUnbindOthers()
                .build()
                .post(new ViewCallback<ResultData<Object>>("wechatUnbindOthers") {
                    @Override
                    void onData(ResultData<Object> data) {
                        view.onWechatBound();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        ToastUtil.showToast(msg);
                        super.onFail(code, msg);
                    }
                }));
    }

    /** Moves the Alipay payout account to this user, off the other accounts: onAlipayBound. */
    public void bindAlipay() {
        track(model.zfbUnbindOthers()
                .build()
                .post(new ViewCallback<ResultData<Object>>("zfbUnbindOthers") {
                    @Override
                    void onData(ResultData<Object> data) {
                        view.onAlipayBound();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        ToastUtil.showToast(msg);
                        super.onFail(code, msg);
                    }
                }));
    }
}
