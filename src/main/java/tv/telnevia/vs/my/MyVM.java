/*
 * Fetches three pieces of data over HttpClient and hands each result to a MutableLiveData supplied
 * by the caller, so the ViewModel itself keeps no state between calls. Each method fires one
 * independent request, and only a response whose code is 0 counts as success. loadUser also stores
 * the user in UserSession. loadUnbindVisible may persist a visibility flag through SpUtils as well
 * as setting the LiveData.
 */
package tv.telnevia.vs.my;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.blankj.utilcode.util.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.Banner;
import tv.telnevia.vs.api.model.ListData;
import tv.telnevia.vs.api.model.MKUser;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.ResultListData;
import tv.telnevia.vs.common.utils.SpUtils;
import tv.telnevia.vs.enroll.data.BindInfo;
import tv.telnevia.vs.login.session.UserSession;

public class MyVM extends ViewModel {

    void loadUser(MutableLiveData<MKUser> user) {
        new HttpClient.RequestBuilder().setUrl(ApiUrls.userDetail).build().execute(new HttpCallback<ResultData<MKUser>>() {
            @Override
            public void onSuccess(ResultData<MKUser> data, String msg, int code) {
                if (data != null && data.getCode() == 0) {
                    MKUser u = data.getData();
                    // The fetched user is given the token UserSession already holds before it is
                    // saved, so the stored user keeps the session's current token.
                    u.setToken(UserSession.getToken());
                    UserSession.saveUser(u);
                    // postValue hands the value over to the main thread, so this works whatever
                    // thread the callback runs on.
                    user.postValue(u);
                }
            }

            // On failure nothing is posted, and observers keep whatever user they last received,
            // if any.
            @Override
            public void onFail(int errCode, String errMsg) {
            }
        });
    }

    void loadBanners(MutableLiveData<List<Banner>> banners) {
        new HttpClient.RequestBuilder().setUrl(ApiUrls.userBannerList).build().execute(new HttpCallback<ResultData<ListData<Banner>>>() {
            @Override
            public void onSuccess(ResultData<ListData<Banner>> data, String msg, int code) {
                // A null response, a non-zero code and a null list all become an empty list, and
                // so does a failed request below, so observers always receive a non-null list.
                if (data == null || data.getCode() != 0 || data.getData().getList() == null) {
                    banners.postValue(new ArrayList<>());
                } else {
                    banners.postValue(data.getData().getList());
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                banners.postValue(new ArrayList<>());
            }
        });
    }

    void loadUnbindVisible(MutableLiveData<Boolean> unbindVisible) {
        new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.gameInfoAll)
                .build()
                .execute(new HttpCallback<ResultData<ResultListData<BindInfo>>>() {
                    @Override
                    public void onSuccess(ResultData<ResultListData<BindInfo>> data, String msg, int code) {
                        // Only code 0 changes anything; other codes and failures leave both
                        // unbindVisible and the stored flag untouched.
                        if (data.getCode() == 0) {
                            boolean isBind = false;
                            ResultListData<BindInfo> listData = data.getData();
                            if (listData != null) {
                                List<BindInfo> infoList = listData.getList();
                                if (ObjectUtils.isNotEmpty(infoList)) {
                                    // Stops at the first bound entry. For example, entries
                                    // [unbound, bound, unbound] give isBind true after two checks,
                                    // while an empty or null list leaves it false.
                                    for (BindInfo info : infoList) {
                                        if (info.isAccountBind()) {
                                            isBind = true;
                                            break;
                                        }
                                    }
                                }
                            }
                            // an account bound to any game hides the unbind entry
                            if (isBind) {
                                // Only the hidden state is persisted; the visible branch writes no
                                // key, so a value stored earlier stays as it was.
                                SpUtils.putBoolean("key_unbind_visible", false);
                                // setValue, unlike the postValue used above, must be called on the
                                // main thread.
                                unbindVisible.setValue(false);
                            } else {
                                unbindVisible.setValue(true);
                            }
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {

                    }
                });
    }
}
