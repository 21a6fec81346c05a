/*
 * Loads a team's short profile and sends a join request, posting each result into a LiveData
 * supplied by the caller.
 */
package tv.telnevia.vs.team.vm;

import android.util.Pair;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.data.EventBean;
import tv.telnevia.vs.team.model.Team;

public class TeamApplyVM extends ViewModel {

    /**
     * Only a response with code 0 is posted; otherwise nothing reaches the LiveData.
     */
    public void loadTeam(String teamId, MutableLiveData<Team> liveData) {
        HttpClient.RequestBuilder builder = new HttpClient.RequestBuilder();
        builder.url(ApiUrls.teamSampleInfo).param("team_id", teamId).build().get(new HttpCallback<ResultData<Team>>() {
            @Override
            public void onSuccess(ResultData<Team> data, String msg, int code) {
                if (data.getCode() == 0) {
                    liveData.postValue(data.getData());
                }
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });

    }

    /**
     * The caller supplies the builder with its url and parameters already set, and this method
     * only builds and posts it. On success the posted Pair holds a string resource id and null.
     * Otherwise it holds the callback's code with the server or failure message.
     */
    public void applyToTeam(HttpClient.RequestBuilder builder, MutableLiveData<Pair<Integer, String>> liveData) {
        builder.build().post(new HttpCallback<ResultData<EventBean>>() {
            @Override
            public void onSuccess(ResultData<EventBean> data, String msg, int code) {
                if (data.getCode() == 0) {
                    // An isIn of 1 selects the joined message. Any other value, or no data,
                    // selects the applied message.
                    if (data.getData() == null || data.getData().getIsIn() != 1) {
                        liveData.postValue(Pair.create(R.string.apply_team_successful, null));
                    } else {
                        liveData.postValue(Pair.create(R.string.join_team_successful, null));
                    }
                } else {
                    // Here the first element is the callback's code rather than a resource id,
                    // paired with the server's message.
                    liveData.postValue(Pair.create(code, data.getMessage()));
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // A failed call posts its code and message in the same shape as a non-zero server
                // code.
                liveData.postValue(Pair.create(code, msg));
            }
        });
    }

}
