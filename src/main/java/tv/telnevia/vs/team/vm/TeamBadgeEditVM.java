/*
 * Handles the network work of a team badge editor: loading the badge options, loading the team's
 * details, uploading a badge image and registering its URL, and saving the chosen badge and color.
 * Most results reach the caller through LiveData Pairs whose first element is an error message and
 * whose second is the payload, so a success posts a null first element. Uploading runs in two
 * steps. The image goes to FileUploader, and the URL it returns is then sent to the server by
 * applyBadgeUrl, which posts the URL back only after the server accepts it.
 */
package tv.telnevia.vs.team.vm;

import android.util.Pair;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.team.TeamItemBean;
import tv.telnevia.vs.fileupload.FileUploader;
import tv.telnevia.vs.team.network.entity.TeamBadgeBean;

public class TeamBadgeEditVM extends ViewModel {

    /**
     * Missing data or a missing list counts as a failure even with code 0 and is reported with the
     * server's message. A null response body falls back to the callback's msg.
     */
    public void loadBadgeList(MutableLiveData<Pair<String, List<TeamBadgeBean.ListBean>>> liveData) {
        HttpClient.RequestBuilder builder = new HttpClient.RequestBuilder();
        builder.url(ApiUrls.teamBadgeConfig).build().get(new HttpCallback<ResultData<TeamBadgeBean>>() {
            @Override
            public void onSuccess(ResultData<TeamBadgeBean> data, String msg, int code) {
                if (data != null) {
                    if (data.getData() == null || data.getData().getList() == null || data.getCode() != 0) {
                        liveData.postValue(Pair.create(data.getMessage(), null));
                    } else {
                        liveData.postValue(Pair.create(null, data.getData().getList()));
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

    /**
     * Success is posted only after the second step. An upload failure or exception posts its
     * message, and applyBadgeUrl is not called.
     */
    public void uploadBadge(MutableLiveData<Pair<String, String>> liveData, String path, int teamId) {
        FileUploader.uploadImage(path, new FileUploader.UploadCallback() {

            @Override
            public void onUploaded(String imgUrl) {
                // The URL from the upload is passed straight to the server, and the LiveData hears
                // nothing until that call ends.
                applyBadgeUrl(liveData, imgUrl, teamId);
            }

            @Override
            public void onFailed(String key, String errorMsg) {
                liveData.postValue(Pair.create(errorMsg, null));
            }

            @Override
            public void onError(Exception e) {
                liveData.postValue(Pair.create(e.getMessage(), null));
            }
        });
    }

    /**
     * Posts the team's details with a null message when the code is 0 and data is present.
     * Otherwise it posts the server's message, or the callback's msg if the body is null.
     */
    public void loadTeamItem(MutableLiveData<Pair<String, TeamItemBean>> liveData, int teamId) {
        HttpClient.RequestBuilder builder = new HttpClient.RequestBuilder();
        builder.url(ApiUrls.teamInfo).param("team_id", teamId).build().get(new HttpCallback<ResultData<TeamItemBean>>() {
            @Override
            public void onSuccess(ResultData<TeamItemBean> data, String msg, int code) {
                if (data != null) {
                    if (data.getData() == null || data.getCode() != 0) {
                        liveData.postValue(Pair.create(data.getMessage(), null));
                    } else {
                        liveData.postValue(Pair.create(null, data.getData()));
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

    /**
     * Posts null on success and an error message otherwise, so observers treat a null value as
     * saved.
     */
    public void saveBadge(MutableLiveData<String> liveData, String badgeUrl, String badgeColor, int teamId) {
        HttpClient.RequestBuilder builder = new HttpClient.RequestBuilder();
        builder.url(ApiUrls.teamBadgeEdit)
                .param("badge_url", badgeUrl)
                .param("team_id", teamId)
                .param("badge_color", badgeColor)
                .build()
                .post(new HttpCallback<ResultData<Void>>() {
                    @Override
                    public void onSuccess(ResultData<Void> data, String msg, int code) {
                        if (data != null) {
                            if (data.getCode() == 0) {
                                liveData.postValue(null);
                            } else {
                                liveData.postValue(data.getMessage());
                            }
                        } else {
                            liveData.postValue(msg);
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        liveData.postValue(msg);
                    }
                });
    }

    /**
     * Registers a badge URL for the team. On code 0 it posts the same badgeUrl back as the
     * payload, so the caller learns the URL only once the server has accepted it.
     */
    public void applyBadgeUrl(MutableLiveData<Pair<String, String>> liveData, String badgeUrl, int teamId) {
        HttpClient.RequestBuilder builder = new HttpClient.RequestBuilder();
        builder.url(ApiUrls.teamBadgeUpload)
                .param("badge_url", badgeUrl)
                .param("team_id", teamId)
                .build()
                .post(new HttpCallback<ResultData<Void>>() {
                    @Override
                    public void onSuccess(ResultData<Void> data, String msg, int code) {
                        if (data != null) {
                            if (data.getCode() == 0) {
                                liveData.postValue(Pair.create(null, badgeUrl));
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
