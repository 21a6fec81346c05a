package tv.telnevia.vs.profile.network.presenter;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.MKUser;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.fileupload.FileUploader;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.profile.network.contract.ProfileContract;

/**
 * The requests of the older profile pages: an avatar upload, binding an Alipay account by phone,
 * and claiming bonus money. Each shows the view's loading while it runs and hands its Call to the
 * view.
 */
public class ProfileUploadRequest {

    private final ProfileContract.ProfileView view;

    public ProfileUploadRequest(ProfileContract.ProfileView view) {
        this.view = view;
    }

    private void track(Call call) {
        view.addCall(call);
        view.trackCall(call);
        view.addRequest(call);
    }

    /** Generic so that each anonymous subclass names its result type, which HttpCallback parses into. */
    private abstract class ViewCallback<T extends ResultData<?>> extends HttpCallback<T> {
        @Override
        public void onStart() {
            view.showLoading();
        }

        @Override
        public void onSuccess(T data, String json, int code) {
            view.hideLoading();
            if (data.getCode() == 0) {
                onDone();
            } else {
                ToastUtil.showToast(data.getMessage());
            }
        }

        @Override
        public void onFail(int code, String msg) {
            view.hideLoading();
            ToastUtil.showToast(msg);
        }

        abstract void onDone();
    }

    /** Uploads the picture at path as the new avatar and saves it: showAvatar(url). */
    public void upload(String path) {
        FileUploader.uploadImage(path, new FileUploader.UploadCallback() {
            @Override
            public void onUploaded(String url) {
                track(new HttpClient.RequestBuilder()
                        .setUrl(ApiUrls.USER_MODIFY)
                        .addParam("photoUrl", url)
                        .build()
                        .post(new ViewCallback<ResultData<Object>>() {
                            @Override
                            void onDone() {
                                MKUser user = UserSession.getUser();
                                if (user != null) {
                                    user.setPhotoUrl(url);
                                    UserSession.saveUser(user);
                                }
                                EventBus.getDefault().post(new EventBusKey.EventBusMsg<Object>(EventBusKey.EVENT_BUS_EDIT_AVATAR_SUCCESS, url));
                                view.showAvatar(url);
                            }
                        }));
            }

            @Override
            public void onFailed(String failedPath, String msg) {
                view.hideLoading();
                ToastUtil.showToast(msg);
            }

            @Override
            public void onError(Exception e) {
                onFailed(path, String.valueOf(e));
            }
        });
    }

    /** Binds the Alipay account of this real name and phone, checked by the SMS code: onBindSuccess. */
    public void bindAlipay(String name, String phone, String verifyCode) {
        track(new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.zfbBind)
                .addParam("name", name)
                .addParam("phonenum", phone)
                .addParam("captcha", verifyCode)
                .build()
                .post(new ViewCallback<ResultData<Object>>() {
                    @Override
                    void onDone() {
                        UserSession.refreshBindPayNum();
                        view.onBindSuccess();
                    }
                }));
    }

    /** Claims bonus money (fen): onWithdrawSuccess. */
    public void withdraw(int money) {
        track(new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.ACTIVITY_WITHDRAW)
                .addParam("money", money)
                .build()
                .post(new ViewCallback<ResultData<Object>>() {
                    @Override
                    void onDone() {
                        view.onWithdrawSuccess();
                    }
                }));
    }
}
