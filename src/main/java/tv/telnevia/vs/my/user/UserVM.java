/*
 * A ViewModel for a user profile page. It stores the shown user's id, a team id and a filtered
 * team list, and it sends HTTP requests through RequestBuilder. Results are posted into
 * MutableLiveData objects that the caller passes in. Profile queries add a uid parameter only when
 * the shown user is not the session user. Team actions and background changes report through
 * messageCallback, which posts null for success and a message otherwise. Requests read userId and
 * teamId when they are built, so these fields must be set first.
 */
package tv.telnevia.vs.my.user;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient.RequestBuilder;
import tv.telnevia.vs.api.model.ListData;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.my.Achieve;
import tv.telnevia.vs.api.model.my.BadgeInfo;
import tv.telnevia.vs.api.model.my.HonorInfo;
import tv.telnevia.vs.api.model.my.Match;
import tv.telnevia.vs.api.model.my.UserCard;
import tv.telnevia.vs.api.model.my.UserDefBg;
import tv.telnevia.vs.fileupload.FileUploader;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.team.model.Team;

public class UserVM extends ViewModel {
    /**
     * The user whose profile is shown. It is compared with the session uid to tell self from
     * other, and it is sent in most requests.
     */
    public int userId;

    /**
     * Read by removeMember and blockMember. addMember takes its team id as an argument instead.
     */
    public int teamId;
    /**
     * loadTeams fills this asynchronously. It stays null until the first successful response and
     * is never posted to a LiveData, so readers need to check it themselves.
     */
    public List<Team> teamList;

    @SuppressWarnings("unused")
    public boolean isSelf() {
        // With no session user this is false, and isNotSelf is its exact negation, so exactly one
        // of the two holds.
        return UserSession.getUser() != null && UserSession.getUser().getUid() == userId;
    }

    @SuppressWarnings("unused")
    public boolean isNotSelf() {
        return UserSession.getUser() == null || UserSession.getUser().getUid() != userId;
    }

    // Posts null on success, otherwise the error message
    private HttpCallback<ResultData<Void>> messageCallback(MutableLiveData<String> liveData) {
        // Code 0 counts as success and posts null. A non-zero code posts the server message, and a
        // null body posts the get_data_fail string. A transport failure posts the failure message.
        return new HttpCallback<ResultData<Void>>() {
            @Override
            public void onSuccess(ResultData<Void> result, String requestId, int time) {
                if (result != null) {
                    if (result.getCode() == 0) {
                        liveData.postValue(null);
                    } else {
                        liveData.postValue(result.getMessage());
                    }
                } else {
                    liveData.postValue(App.getInstance().getString(R.string.get_data_fail));
                }
            }

            @Override
            public void onFail(int errorCode, String message) {
                liveData.postValue(message);
            }
        };
    }

    void loadUserCard(final MutableLiveData<UserCard> liveData) {
        RequestBuilder builder = new RequestBuilder().setUrl(ApiUrls.homepageCard);
        // For the own profile the uid is left out, so the request relies on the session. For
        // another user the uid selects whose card is loaded.
        if (isNotSelf()) {
            builder.addParam("uid", userId);
        }

        builder.build().execute(new HttpCallback<ResultData<UserCard>>() {
            @Override
            public void onSuccess(ResultData<UserCard> t, String requestId, int time) {
                // A non-zero code, a null body or a failure posts nothing here, so observers keep
                // whatever value they held before.
                if (t != null && t.getCode() == 0) {
                    liveData.postValue(t.getData());
                }
            }

            @Override
            public void onFail(int errorCode, String message) {
            }
        });
    }

    void loadTeams() {
        new RequestBuilder().setUrl(ApiUrls.teamAll).build().execute(new HttpCallback<ResultData<ListData<Team>>>() {
            @Override
            public void onSuccess(ResultData<ListData<Team>> t, String requestId, int time) {
                // The filter keeps only teams whose members list lacks userId. For example, with
                // userId 7, team A with members {5, 7} and team B with members {9}, only B is
                // kept. The result replaces teamList as a whole.
                if (t != null && t.getCode() == 0) {
                    // Keep only teams the shown user is not a member of
                    UserVM.this.teamList = t.getData().getList().stream()
                            .filter(this::hasNoTarget)
                            .collect(Collectors.toList());
                }
            }

            private boolean isTargetUser(Team.MembersListBean m) {
                return m.uid == userId;
            }

            // noneMatch is true for an empty members list, so teams with no members are kept.
            private boolean hasNoTarget(Team t) {
                return t.membersList.stream().noneMatch(this::isTargetUser);
            }

            @Override
            public void onFail(int errorCode, String message) {
            }
        });
    }

    /**
     * The team comes from the tid argument, not the teamId field. The invited uid is the shown
     * userId.
     */
    void addMember(MutableLiveData<String> liveData, int tid) {
        new RequestBuilder().setUrl(ApiUrls.teamInvite)
                .addParam("uid", userId)
                .addParam("team_id", tid)
                .build()
                .send(messageCallback(liveData));
    }

    /**
     * The shown user is sent as deleted_uid from the team in the teamId field. The outcome goes
     * through messageCallback.
     */
    void removeMember(MutableLiveData<String> liveData) {
        new RequestBuilder().setUrl(ApiUrls.delTeamMember)
                .addParam("team_id", teamId)
                .addParam("deleted_uid", userId)
                .build()
                .send(messageCallback(liveData));
    }

    /**
     * The shown user is sent as black_uid for the team in teamId.
     */
    void blockMember(MutableLiveData<String> liveData) {
        new RequestBuilder().setUrl(ApiUrls.teamBlack)
                .addParam("black_uid", userId)
                .addParam("team_id", teamId)
                .build()
                .send(messageCallback(liveData));
    }

    void loadDefaultBackgrounds(MutableLiveData<UserDefBg> liveData) {
        new RequestBuilder().setUrl(ApiUrls.userDefaultBackgrounds)
                .build()
                .execute(new HttpCallback<ResultData<UserDefBg>>() {
                    @Override
                    public void onSuccess(ResultData<UserDefBg> t, String requestId, int time) {
                        // As with the card, only code 0 with a body posts anything. Every other
                        // outcome leaves the LiveData unchanged.
                        if (t != null && t.getCode() == 0) {
                            liveData.postValue(t.getData());
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String message) {
                    }
                });
    }

    void setBackground(MutableLiveData<String> liveData, String url) {
        // The endpoint takes a list, so the single URL is wrapped in a one-element list.
        List<String> backgrounds = new ArrayList<>(1);
        backgrounds.add(url);

        new RequestBuilder().setUrl(ApiUrls.backgrounds)
                .addParam("backgrounds", backgrounds)
                .build()
                .submit(messageCallback(liveData));
    }

    void loadAchieve(final MutableLiveData<Achieve> liveData) {
        RequestBuilder builder = new RequestBuilder().setUrl(ApiUrls.homepageAchieve);
        if (isNotSelf()) {
            builder.addParam("uid", userId);
        }

        builder.build().execute(new HttpCallback<ResultData<Achieve>>() {
            @Override
            public void onSuccess(ResultData<Achieve> t, String requestId, int time) {
                if (t != null && t.getCode() == 0) {
                    liveData.postValue(t.getData());
                }
            }

            @Override
            public void onFail(int errorCode, String message) {

            }

        });
    }

    void loadMatches(final MutableLiveData<List<Match>> liveData) {
        RequestBuilder builder = new RequestBuilder().setUrl(ApiUrls.homepageMatchData);
        if (isNotSelf()) {
            builder.addParam("uid", userId);
        }

        builder.build().execute(new HttpCallback<ResultData<ListData<Match>>>() {
            @Override
            public void onSuccess(ResultData<ListData<Match>> t, String requestId, int time) {
                // A non-zero code, a null list or a failure all post an empty list. Each outcome
                // therefore gives observers a value, so they can show an empty state.
                if (t != null && t.getCode() == 0 && t.getData().getList() != null) {
                    liveData.postValue(t.getData().getList());
                } else {
                    liveData.postValue(new ArrayList<>());
                }
            }

            @Override
            public void onFail(int errorCode, String message) {
                liveData.postValue(new ArrayList<>());
            }
        });
    }

    void loadMyTeams(final MutableLiveData<List<tv.telnevia.vs.api.model.my.Team>> liveData) {
        RequestBuilder builder = new RequestBuilder().setUrl(ApiUrls.homepageTeamData);
        if (isNotSelf()) {
            builder.addParam("uid", userId);
        }

        builder.build().execute(new HttpCallback<ResultData<ListData<tv.telnevia.vs.api.model.my.Team>>>() {
            @Override
            public void onSuccess(ResultData<ListData<tv.telnevia.vs.api.model.my.Team>> t, String requestId, int time) {
                // Same contract as loadMatches: the list on success, otherwise an empty list.
                if (t != null && t.getCode() == 0 && t.getData().getList() != null) {
                    liveData.postValue(t.getData().getList());
                } else {
                    liveData.postValue(new ArrayList<>());
                }
            }

            @Override
            public void onFail(int errorCode, String message) {
                liveData.postValue(new ArrayList<>());
            }
        });
    }

    /**
     * Unlike loadUserCard, every unsuccessful outcome here posts null. Observers can read null as
     * "no badge data".
     */
    public void loadBadge(final MutableLiveData<BadgeInfo> liveData, int id) {
        RequestBuilder builder = new RequestBuilder()
                .setUrl(ApiUrls.badge);

        if (isNotSelf()) {
            builder.addParam("uid", userId);
        }

        builder.addParam("badge_id", id)
                .build()
                .execute(new HttpCallback<ResultData<BadgeInfo>>() {
                    @Override
                    public void onSuccess(ResultData<BadgeInfo> result, String requestId, int time) {
                        if (result != null && result.getCode() == 0) {
                            liveData.postValue(result.getData());
                        } else {
                            liveData.postValue(null);
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String message) {
                        liveData.postValue(null);
                    }
                });
    }

    /**
     * Same pattern as loadBadge, with the id sent as honor_id.
     */
    public void loadHonor(final MutableLiveData<HonorInfo> liveData, int id) {
        RequestBuilder builder = new RequestBuilder()
                .setUrl(ApiUrls.honor);

        if (isNotSelf()) {
            builder.addParam("uid", userId);
        }

        builder.addParam("honor_id", id)
                .build()
                .execute(new HttpCallback<ResultData<HonorInfo>>() {
                    @Override
                    public void onSuccess(ResultData<HonorInfo> result, String requestId, int time) {
                        if (result != null && result.getCode() == 0) {
                            liveData.postValue(result.getData());
                        } else {
                            liveData.postValue(null);
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String message) {
                        liveData.postValue(null);
                    }
                });
    }

    /**
     * This is a two-step chain. The file is uploaded first, then the returned URL goes to
     * setBackground, whose messageCallback reports the final result. If the upload fails or
     * throws, its message is posted directly and setBackground is never called.
     */
    void uploadBackground(final MutableLiveData<String> liveData, String filepath) {
        FileUploader.uploadImage(filepath, new FileUploader.UploadCallback() {
            @Override
            public void onUploaded(String fileUrl) {
                setBackground(liveData, fileUrl);
            }

            @Override
            public void onFailed(String fileName, String message) {
                liveData.postValue(message);
            }

            @Override
            public void onError(Exception e) {
                liveData.postValue(e.getMessage());
            }
        });
    }
}
