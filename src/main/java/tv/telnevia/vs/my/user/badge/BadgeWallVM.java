/*
 * Holds badge-wall state and network calls for BadgeWallActivity and its fragments, building on
 * UserVM's userId. Each request reports through a MutableLiveData supplied by the caller, using
 * postValue, so replies may come from any thread. A save round is coordinated by pendingCount,
 * editMode, changed and saveResult: the activity sets them, and onSaveFinished counts replies down
 * and publishes once.
 */
package tv.telnevia.vs.my.user.badge;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.my.Badge;
import tv.telnevia.vs.api.model.my.BadgeInfo;
import tv.telnevia.vs.my.user.UserVM;

public class BadgeWallVM extends UserVM {

    /**
     * Saves still outstanding in the current round; the activity sets it to the tab count before
     * saving.
     */
    int pendingCount;
    boolean editMode;
    boolean changed;
    MutableLiveData<Boolean> saveResult;

    /**
     * Posts true only for a non-null response with code 0; any other response or a failure posts
     * false.
     */
    void saveShowBadge(final MutableLiveData<Boolean> result, final int show) {
        new HttpClient.RequestBuilder()
                .url(ApiUrls.showBadgeNum)
                .param("status", show)
                .build()
                .post(new HttpCallback<ResultData<Void>>() {
                    @Override
                    public void onSuccess(ResultData<Void> o, String url, int reqCode) {
                        handleResult((ResultData) o, url, reqCode);
                    }

                    public void handleResult(ResultData<Void> voidResultData, String url, int reqCode) {
                        result.postValue(voidResultData != null && voidResultData.getCode() == 0);
                    }

                    @Override
                    public void onFail(int code, String message) {
                        result.postValue(false);
                    }
                });
    }

    /**
     * Observers always receive a list: an error code, missing data, missing badges or a failure
     * each post an empty list. The uid parameter is sent only when isNotSelf() is true.
     */
    void loadBadges(final MutableLiveData<List<BadgeInfo>> badgemData, int category) {
        HttpClient.RequestBuilder builder = new HttpClient.RequestBuilder().url(ApiUrls.badges);
        if (isNotSelf()) {
            builder.param("uid", userId);
        }
        builder.param("category", category)
                .build()
                .get(new HttpCallback<ResultData<Badge>>() {
                    @Override
                    public void onSuccess(ResultData<Badge> o, String url, int reqCode) {
                        handleResult((ResultData) o, url, reqCode);
                    }

                    public void handleResult(ResultData<Badge> badgeResultData, String url, int reqCode) {
                        if (badgeResultData == null || badgeResultData.getCode() != 0
                                || badgeResultData.getData() == null
                                || badgeResultData.getData().badges == null) {
                            badgemData.postValue(new ArrayList<>());
                        } else {
                            badgemData.postValue(badgeResultData.getData().badges);
                        }
                    }

                    @Override
                    public void onFail(int code, String message) {
                        badgemData.postValue(new ArrayList<>());
                    }
                });
    }

    /**
     * Posts null on code 0 and the server message for any other code, and a failure posts its
     * message. A null response posts nothing.
     */
    void saveBadgeOrder(final MutableLiveData<String> result, List<Integer> ids, int category) {
        new HttpClient.RequestBuilder()
                .url(ApiUrls.badgesSort)
                .param("badge_ids", ids)
                .param("category", category)
                .build()
                .post(new HttpCallback<ResultData<Void>>() {
                    @Override
                    public void onSuccess(ResultData<Void> o, String url, int reqCode) {
                        handleResult((ResultData) o, url, reqCode);
                    }

                    public void handleResult(ResultData<Void> voidResultData, String url, int reqCode) {
                        if (voidResultData != null) {
                            if (voidResultData.getCode() == 0) {
                                result.postValue(null);
                            } else {
                                result.postValue(voidResultData.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFail(int code, String message) {
                        result.postValue(message);
                    }
                });
    }

    /**
     * Counts down one save reply, using setValue, so it must run on the main thread. A successful
     * reply clears changed. When the count reaches zero, saveResult receives whatever changed
     * holds then, and nothing is published if saveResult is unset. With pendingCount at 3, the
     * third call publishes.
     */
    void onSaveFinished(boolean success) {
        if (success) {
            changed = false;
        }
        pendingCount -= 1;
        if (pendingCount == 0 && saveResult != null) {
            saveResult.setValue(changed);
        }
    }
}
