/*
 * Loads a user's honors and saves a new honor order over HTTP, reporting each result through the
 * LiveData the caller passes in. Both methods post from their HTTP callbacks, so observers receive
 * the values on the main thread.
 */
package tv.telnevia.vs.my.user.honor;

import androidx.lifecycle.MutableLiveData;

import java.util.List;

import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.my.Honor;
import tv.telnevia.vs.api.model.my.HonorInfo;
import tv.telnevia.vs.my.user.UserVM;

public class HonorWallVM extends UserVM {

    void messageCallback(MutableLiveData<List<HonorInfo>> liveData) {
        HttpClient.RequestBuilder builder = new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.honors);
        // The viewer's own wall is requested without uid; for another user's wall, userId is sent.
        if (isNotSelf())
            builder.addParam("uid", userId);
        builder.build().get(new HttpCallback<ResultData<Honor>>() {
            @Override
            public void onSuccess(ResultData<Honor> result, String method, int code) {
                // Anything short of code 0 with a non-null honors list posts null, which the
                // activity shows as a load failure.
                if (result != null && result.getCode() == 0 && result.getData() != null && result.getData().honors != null)
                    liveData.postValue(result.getData().honors);
                else
                    liveData.postValue(null);
            }

            @Override
            public void onFail(int code, String message) {
                liveData.postValue(null);
            }
        });
    }

    void saveHonorOrder(MutableLiveData<String> liveData, List<Integer> honorIds) {
        new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.honorsSort)
                .addParam("honor_ids", honorIds)
                .build().post(new HttpCallback<ResultData<Void>>() {
            @Override
            public void onSuccess(ResultData<Void> result, String method, int code) {
                if (result != null) {
                    // Null means saved. A server message or the failure message means not saved,
                    // and the activity then keeps the order marked as changed so the next press
                    // retries.
                    if (result.getCode() == 0)
                        liveData.postValue(null);
                    else
                        liveData.postValue(result.getMessage());
                }
            }

            @Override
            public void onFail(int code, String message) {
                liveData.postValue(message);
            }
        });
    }
}
