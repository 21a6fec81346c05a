/*
 * Fetches the team invite audit list in a single request and posts it as a Pair of error message
 * and Invite data.
 */
package tv.telnevia.vs.team.vm;

import android.util.Pair;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.team.model.Invite;

public class TeamInviteVM extends ViewModel {

    /**
     * Reads offset 0 with limit 999, so one call returns the whole list. A code of 0 with non-null
     * data posts (null, data). A non-zero code or missing data posts the server's message, a null
     * body posts the callback's msg, and a failed call posts its msg.
     */
    public void loadInvites(MutableLiveData<Pair<String, Invite>> liveData) {
        HttpClient.RequestBuilder builder = new HttpClient.RequestBuilder();
        builder.url(ApiUrls.teamInviteAuditList)
                .param("limit", 999)
                .param("offset", "0")
                .build()
                .get(new HttpCallback<ResultData<Invite>>() {
                    @Override
                    public void onSuccess(ResultData<Invite> data, String msg, int code) {
                        if (data != null) {
                            if (data.getCode() == 0 && data.getData() != null) {
                                liveData.postValue(Pair.create(null, data.getData()));
                            } else {
                                liveData.postValue(Pair.create(data.getMessage(), null));
                            }
                        } else {
                            liveData.postValue(Pair.create(msg, null));
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        liveData.postValue(Pair.create(msg, null));
                    }
                });
    }
}
