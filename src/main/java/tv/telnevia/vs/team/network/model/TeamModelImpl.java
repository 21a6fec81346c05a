/*
 * Supplies each team endpoint as a prepared request builder by setting an ApiUrls constant on one
 * shared builder and calling prepare(). Every method follows that same two-step pattern, differing
 * only in the constant chosen.
 */
package tv.telnevia.vs.team.network.model;

import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.team.network.contract.TeamApi;

public class TeamModelImpl implements TeamApi.TeamRequests {

    /**
     * Created once per TeamModelImpl and reused by every method, so whatever url() or prepare()
     * leave on it carries from one call to the next on the same instance.
     */
    HttpClient.RequestBuilder mBuilder = new HttpClient.RequestBuilder();

    @Override
    public HttpClient.RequestBuilder teamBadge() {
        // url() runs before prepare() so the endpoint is set when the builder is prepared; this
        // one uses the badge config constant, not a plain badge one.
        return mBuilder.url(ApiUrls.teamBadgeConfig).prepare();
    }

    @Override
    public HttpClient.RequestBuilder create() {
        return mBuilder.url(ApiUrls.teamCreate).prepare();
    }

    @Override
    public HttpClient.RequestBuilder info() {
        return mBuilder.url(ApiUrls.teamInfo).prepare();
    }

    @Override
    public HttpClient.RequestBuilder edit() {
        return mBuilder.url(ApiUrls.teamEdit).prepare();
    }

    @Override
    public HttpClient.RequestBuilder diss() {
        // diss maps to the disband endpoint; search by ApiUrls.teamDisband rather than the method
        // name when tracing it.
        return mBuilder.url(ApiUrls.teamDisband).prepare();
    }

    @Override
    public HttpClient.RequestBuilder blackList() {
        return mBuilder.url(ApiUrls.teamBlackList).prepare();
    }

    @Override
    public HttpClient.RequestBuilder black() {
        return mBuilder.url(ApiUrls.teamBlack).prepare();
    }

    @Override
    public HttpClient.RequestBuilder payBadge() {
        return mBuilder.url(ApiUrls.payBadge).prepare();
    }

    @Override
    public HttpClient.RequestBuilder payBadgeInfo() {
        return mBuilder.url(ApiUrls.payBadgeInfo).prepare();
    }

    @Override
    public HttpClient.RequestBuilder rank() {
        // Uses the multi-rank constant teamRankMulti, not a single-rank one.
        return mBuilder.url(ApiUrls.teamRankMulti).prepare();
    }

    @Override
    public HttpClient.RequestBuilder all() {
        return mBuilder.url(ApiUrls.teamAll).prepare();
    }

    @Override
    public HttpClient.RequestBuilder invite() {
        return mBuilder.url(ApiUrls.teamInvite).prepare();
    }

    @Override
    public HttpClient.RequestBuilder handle() {
        // handle pairs with teamInviteHandle and invite with teamInvite; the two are separate
        // endpoints.
        return mBuilder.url(ApiUrls.teamInviteHandle).prepare();
    }

    @Override
    public HttpClient.RequestBuilder inStatus() {
        return mBuilder.url(ApiUrls.teamInStatus).prepare();
    }

    @Override
    public HttpClient.RequestBuilder delMember() {
        return mBuilder.url(ApiUrls.delTeamMember).prepare();
    }

    @Override
    public HttpClient.RequestBuilder teamMembers() {
        return mBuilder.url(ApiUrls.teamMembers).prepare();
    }

    @Override
    public HttpClient.RequestBuilder nameCheck() {
        return mBuilder.url(ApiUrls.teamNameCheck).prepare();
    }

    @Override
    public HttpClient.RequestBuilder name() {
        return mBuilder.url(ApiUrls.teamName).prepare();
    }

    @Override
    public HttpClient.RequestBuilder teamDefaultBackgrounds() {
        return mBuilder.url(ApiUrls.teamDefaultBackgrounds).prepare();
    }

    @Override
    public HttpClient.RequestBuilder teamSetBgImage() {
        return mBuilder.url(ApiUrls.teamBgImage).prepare();
    }

    @Override
    public HttpClient.RequestBuilder setVice() {
        // Vice here maps to the second-leader constants, setSecondLeader and cancelSecondLeader
        // below.
        return mBuilder.url(ApiUrls.setSecondLeader).prepare();
    }

    @Override
    public HttpClient.RequestBuilder cancelVice() {
        return mBuilder.url(ApiUrls.cancelSecondLeader).prepare();
    }

    @Override
    public HttpClient.RequestBuilder teamInPost() {
        return mBuilder.url(ApiUrls.teamInPost).prepare();
    }

    @Override
    public HttpClient.RequestBuilder teamQuit() {
        // teamQuit maps to ApiUrls.leaveTeam, another place where method and constant names
        // differ.
        return mBuilder.url(ApiUrls.leaveTeam).prepare();
    }

    @Override
    public HttpClient.RequestBuilder teamAcceptShare() {
        return mBuilder.url(ApiUrls.acceptShare).prepare();
    }

    @Override
    public HttpClient.RequestBuilder getDoNotDisturb() {
        // The do-not-disturb getter and setter use separate constants, getDoNotDisturb and
        // setDoNotDisturb, rather than one url with different parameters.
        return  mBuilder.url(ApiUrls.getDoNotDisturb).prepare();
    }

    @Override
    public HttpClient.RequestBuilder setDoNotDisturb() {
        return  mBuilder.url(ApiUrls.setDoNotDisturb).prepare();
    }
}
