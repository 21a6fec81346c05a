/*
 * Sends team search and upgrade requests through HttpClient and routes each reply to one of three
 * view interfaces. Each constructor sets only its own field, so a non-null argument leaves exactly
 * one view set. send, hideLoading and Callback.onFail then pick that view by checking the fields
 * in the same order. Each request builds its Call and registers it with the view through send. On
 * a reply, Callback clears loading and passes only code-0 replies to the request's onData.
 */
package tv.telnevia.vs.team.mvp.presenter;

import okhttp3.Call;

import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.search.SearchBean;
import tv.telnevia.vs.api.model.search.SearchRecommendListBean;
import tv.telnevia.vs.api.model.search.SearchTeamBean;
import tv.telnevia.vs.api.model.search.SearchTeamInStatusBean;
import tv.telnevia.vs.api.model.search.SearchUserBean;
import tv.telnevia.vs.api.model.team.TeamInApplyListBean;
import tv.telnevia.vs.api.model.team.TeamUpgradeListBean;
import tv.telnevia.vs.team.mvp.contract.TeamContract;
import tv.telnevia.vs.team.mvp.contract.view.TeamView;

/**
 * Search, recommendations and the team upgrade requests of the search screens, the team list
 * pages and the upgrade dialogs. Each screen passes its own view; results go to that view only.
 */
public class TeamListPresenter {

    /**
     * Set only by the first constructor. search, searchRecommend, loadTeamInStatus, updateTeam and
     * joinTeam deliver their results here.
     */
    private TeamView searchView;
    /**
     * Set only by the second constructor. The paged user and team searches and requestTeamUpgrade
     * deliver their results here.
     */
    private TeamContract.TeamView listView;
    /**
     * Set only by the third constructor. The upgrade list, dissolve-all, apply-list and cancel
     * requests deliver their results here.
     */
    private tv.telnevia.vs.team.mvp.view.contract.TeamView upgradeView;

    /**
     * The three constructors are overloads on the view type. An argument whose static type
     * implements more than one of the interfaces needs a cast to choose one.
     */
    public TeamListPresenter(TeamView view) {
        searchView = view;
    }

    public TeamListPresenter(TeamContract.TeamView view) {
        listView = view;
    }

    public TeamListPresenter(tv.telnevia.vs.team.mvp.view.contract.TeamView view) {
        upgradeView = view;
    }

    /**
     * Users and teams whose name or id holds the keyword; the search screen shows the first few.
     */
    public void search(String keyword) {
        // The keyword is sent unchanged. The same ApiUrls constant is handed to Callback, so an
        // error can be matched to this request.
        send(builder(ApiUrls.SEARCH).addParam("keyword", keyword).build().get(new Callback<ResultData<SearchBean>>(ApiUrls.SEARCH) {
            @Override
            void onData(ResultData<SearchBean> result) {
                searchView.onSearchResult(result.getData());
            }
        }));
    }

    public void searchRecommend() {
        send(builder(ApiUrls.searchRecommend).build().get(new Callback<ResultData<SearchRecommendListBean>>(ApiUrls.searchRecommend) {
            @Override
            void onData(ResultData<SearchRecommendListBean> result) {
                searchView.onSearchRecommend(result.getData());
            }
        }));
    }

    /**
     * Whether the user has joined each team of the comma-separated ids.
     */
    public void loadTeamInStatus(String teamIds) {
        send(builder(ApiUrls.searchTeamInStatus).addParam("team_ids", teamIds).build().get(new Callback<ResultData<SearchTeamInStatusBean>>(ApiUrls.searchTeamInStatus) {
            @Override
            void onData(ResultData<SearchTeamInStatusBean> result) {
                searchView.onTeamInStatus(result.getData());
            }
        }));
    }

    /**
     * One page of matching users from row offset on; the view gets the offset back.
     */
    public void searchUsers(String keyword, int offset, int count) {
        // offset and count are sent as given, and the reply is tagged with this call's offset. For
        // example, searchUsers(k, 20, 20) delivers its page with requestPage 20.
        send(builder(ApiUrls.SEARCH_USER_URL).addParam("keyword", keyword).addParam("offset", offset).addParam("count", count).build().get(new Callback<ResultData<SearchUserBean>>(ApiUrls.SEARCH_USER_URL) {
            @Override
            void onData(ResultData<SearchUserBean> result) {
                listView.showUserSearchResult(result.getData(), offset);
            }
        }));
    }

    public void searchTeams(String keyword, int offset, int count) {
        send(builder(ApiUrls.SEARCH_TEAM_URL).addParam("keyword", keyword).addParam("offset", offset).addParam("count", count).build().get(new Callback<ResultData<SearchTeamBean>>(ApiUrls.SEARCH_TEAM_URL) {
            @Override
            void onData(ResultData<SearchTeamBean> result) {
                listView.showTeamSearchResult(result.getData(), offset);
            }
        }));
    }

    /**
     * Asks the leader of a joined team to upgrade it.
     */
    public void requestTeamUpgrade(int teamId) {
        // ResultData is used raw because only the reply's code matters. A code-0 reply calls
        // onMessageSent, and its data is never read.
        send(builder(ApiUrls.teamUpgradeApply).addParam("team_id", teamId).build().post(new Callback<ResultData>(ApiUrls.teamUpgradeApply) {
            @Override
            void onData(ResultData result) {
                listView.onMessageSent();
            }
        }));
    }

    public void loadUpgradeList(boolean refresh) {
        // refresh is not sent to the server. It is captured here and handed back unchanged with
        // the data.
        send(builder(ApiUrls.teamUpgradeList).build().get(new Callback<ResultData<TeamUpgradeListBean>>(ApiUrls.teamUpgradeList) {
            @Override
            void onData(ResultData<TeamUpgradeListBean> result) {
                upgradeView.showTeamLists(result.getData(), refresh);
            }
        }));
    }

    public void teamUpgradeDissolveAll() {
        send(builder(ApiUrls.teamUpgradeDissolveAll).build().post(new Callback<ResultData>(ApiUrls.teamUpgradeDissolveAll) {
            @Override
            void onData(ResultData result) {
                // The upgrade view is told to navigate only after a code-0 reply. Any other code
                // goes to its onRequestError.
                upgradeView.navigateToMain();
            }
        }));
    }

    /**
     * The teams of one game the user has applied to join.
     */
    public void getTeamInApplyList(int gameId) {
        send(builder(ApiUrls.teamInApplyList).addParam("game_id", gameId).build().get(new Callback<ResultData<TeamInApplyListBean>>(ApiUrls.teamInApplyList) {
            @Override
            void onData(ResultData<TeamInApplyListBean> result) {
                upgradeView.onTeamInApplyList(result.getData());
            }
        }));
    }

    public void cancelApply(int gameId) {
        send(builder(ApiUrls.teamInCancel).addParam("game_id", gameId).build().post(new Callback<ResultData>(ApiUrls.teamInCancel) {
            @Override
            void onData(ResultData result) {
                upgradeView.onCancelApplySuccess();
            }
        }));
    }

    public void updateTeam(int teamId) {
        send(builder(ApiUrls.teamUpgrade).addParam("team_id", teamId).build().post(new Callback<ResultData>(ApiUrls.teamUpgrade) {
            @Override
            void onData(ResultData result) {
                searchView.onUpdateSucceed();
            }
        }));
    }

    public void joinTeam(int teamId) {
        send(builder(ApiUrls.teamUpgradeJoin).addParam("team_id", teamId).build().post(new Callback<ResultData>(ApiUrls.teamUpgradeJoin) {
            @Override
            void onData(ResultData result) {
                // teamId is captured from the call, so the view learns which team was joined
                // without reading the reply.
                searchView.onJoinSucceed(teamId);
            }
        }));
    }

    private static HttpClient.RequestBuilder builder(String url) {
        return new HttpClient.RequestBuilder().url(url);
    }

    /**
     * The three fields are checked in a fixed order, and only one is ever set. If the constructor
     * got null, every field is null and the Call is registered nowhere.
     */
    private void send(Call call) {
        if (searchView != null) {
            searchView.addCall(call);
        } else if (listView != null) {
            listView.addDisposable(call);
        } else if (upgradeView != null) {
            upgradeView.addCall(call);
        }
    }

    /**
     * Uses the same field order as send, so loading is cleared on whichever single view was set.
     */
    private void hideLoading() {
        if (searchView != null) {
            searchView.hideLoading();
        } else if (listView != null) {
            listView.hideLoading();
        } else if (upgradeView != null) {
            upgradeView.hideLoading();
        }
    }

    /**
     * Hides the loading view on every reply; a code-0 reply goes to onData, anything else to the
     * view's error callback with the request's url as its tag.
     */
    private abstract class Callback<T extends ResultData> extends HttpCallback<T> {
        /**
         * The ApiUrls value of the request, passed on to the view's error callback so the failure
         * can be matched to its request.
         */
        private final String url;

        Callback(String url) {
            this.url = url;
        }

        abstract void onData(T result);

        @Override
        public void onSuccess(T result, String msg, int code) {
            // Loading is hidden before the reply is sorted, so it is cleared even if onData
            // throws.
            hideLoading();
            // Worked cases: code 0 goes to onData. Code 5 with message m calls onFail(5, m), which
            // hides loading again. A null result falls back to the code and msg given to this
            // method.
            if (result != null && result.getCode() == 0) {
                onData(result);
            } else if (result != null) {
                onFail(result.getCode(), result.getMessage());
            } else {
                onFail(code, msg);
            }
        }

        @Override
        public void onFail(int code, String msg) {
            // For a reply with a non-zero code, this is the second hideLoading call, after the one
            // in onSuccess.
            hideLoading();
            if (searchView != null) {
                // Errors go to the one view that is set. The list view gets them through
                // onEventReceived, with the url as its event argument.
                searchView.onRequestError(url, code, msg);
            } else if (listView != null) {
                listView.onEventReceived(url, code, msg);
            } else if (upgradeView != null) {
                upgradeView.onRequestError(url, code, msg);
            }
        }
    }
}
