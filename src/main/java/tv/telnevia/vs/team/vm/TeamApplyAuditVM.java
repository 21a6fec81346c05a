/*
 * Loads the pending join requests for a team and sends an approve or reject decision for one
 * member. Each outcome goes into a LiveData supplied by the caller. Both methods build their
 * request on a fresh HttpClient.RequestBuilder. Results are handed over with postValue, which may
 * be called from any thread and delivers to observers on the main thread.
 */
package tv.telnevia.vs.team.vm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.team.model.Audit;
import tv.telnevia.vs.team.model.AuditResult;

public class TeamApplyAuditVM extends ViewModel {

    /**
     * Fetches the whole list in one request with offset 0 and limit 999. Only a response with code
     * 0 is posted. A non-zero code or a failed call posts nothing, so observers keep their last
     * value.
     */
    public void loadAuditList(String teamId, MutableLiveData<Audit> liveData) {
        HttpClient.RequestBuilder builder = new HttpClient.RequestBuilder();
        builder.url(ApiUrls.teamInAuditList)
                .param("team_id", teamId)
                .param("offset", "0")
                .param("limit", 999)
                .build()
                .get(new HttpCallback<ResultData<Audit>>() {
                    @Override
                    public void onSuccess(ResultData<Audit> data, String msg, int code) {
                        if (data.getCode() == 0) {
                            liveData.postValue(data.getData());
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {

                    }
                });
    }

    public void submitAudit(int pass, String teamId, int uid, MutableLiveData<AuditResult> liveData) {
        HttpClient.RequestBuilder builder = new HttpClient.RequestBuilder();
        builder.url(ApiUrls.teamInHandle)
                .param("pass", pass)
                .param("team_id", teamId)
                .param("check_uid", uid)
                .build()
                .post(new HttpCallback<ResultData<AuditResult>>() {
                    @Override
                    public void onSuccess(ResultData<AuditResult> data, String msg, int code) {
                        if (data.getCode() == 0) {
                            liveData.postValue(data.getData());
                        } else {
                            // A non-zero server code is routed through onFail, so server
                            // rejections and network failures look the same to observers: an
                            // AuditResult carrying only errMsg.
                            onFail(data.getCode(), data.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        AuditResult auditResult = new AuditResult();
                        auditResult.errMsg = msg;
                        liveData.postValue(auditResult);
                    }
                });
    }

}
