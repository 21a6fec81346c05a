/*
 * Implements RequestProvider by mapping each method to one endpoint constant from ApiUrls. The
 * builder it returns is left for the caller to fill with params and send. Nothing here sends a
 * request or parses a response; those happen wherever the returned builder is used. Changing an
 * endpoint means changing only the ApiUrls constant named in the matching method.
 */
package tv.telnevia.vs.game.events.network.model;

import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpClient.RequestBuilder;
import tv.telnevia.vs.game.events.network.contract.EventApi;

/**
 * All methods share one mBuilder, so each call retargets, clears (all but passCheckBuy) and returns
 * that same object.
 */
public class EventModelImpl implements EventApi.RequestProvider {

    /**
     * Each call but passCheckBuy clears the params an earlier call added; a returned builder must
     * still be used before another method is called.
     */
    RequestBuilder mBuilder = new RequestBuilder();

    @Override
    public RequestBuilder record() {
        // EventPresenter sends every request as a GET, including passCheckBuy and brawlArenaPay.
        return mBuilder.url(ApiUrls.roomRecord2).clearParams();
    }

    /**
     * list and info form a pair targeting roomInfoList and roomInfoDetail.
     */
    @Override
    public RequestBuilder list() {
        return mBuilder.url(ApiUrls.roomInfoList).clearParams();
    }

    @Override
    public RequestBuilder info() {
        return mBuilder.url(ApiUrls.roomInfoDetail).clearParams();
    }

    @Override
    public RequestBuilder peaceGameResult() {
        return mBuilder.url(ApiUrls.chickenGameResult).clearParams();
    }

    @Override
    public RequestBuilder nbaGameResult() {
        return mBuilder.url(ApiUrls.nbaResult).clearParams();
    }

    /**
     * Callers that need an empty parameter set must clear it themselves. For example, params added
     * after record() are still on the builder when passCheckBuy() returns it.
     */
    @Override
    public RequestBuilder passCheckBuy() {
        return mBuilder.url(ApiUrls.passCheckBuy);
    }

    @Override
    public RequestBuilder ddzResultInfo() {
        return mBuilder.url(ApiUrls.ddzResultInfo).clearParams();
    }

    @Override
    public RequestBuilder ddzResultList() {
        return mBuilder.url(ApiUrls.ddzResultList).clearParams();
    }

    @Override
    public RequestBuilder ddzGoldRankList() {
        return mBuilder.url(ApiUrls.ddzGoldRankList).clearParams();
    }

    /**
     * brawlData and brawlDataDetail use hylRoomInfo and hylRoomDetail. brawlInfo below uses
     * matchInfo, and brawlArenaPay uses hylFukaExchange.
     */
    @Override
    public RequestBuilder brawlData() {
        return mBuilder.url(ApiUrls.hylRoomInfo).clearParams();
    }

    @Override
    public RequestBuilder brawlDataDetail() {
        return mBuilder.url(ApiUrls.hylRoomDetail).clearParams();
    }

    @Override
    public RequestBuilder brawlInfo() {
        return mBuilder.url(ApiUrls.matchInfo).clearParams();
    }

    @Override
    public RequestBuilder brawlArenaPay() {
        return mBuilder.url(ApiUrls.hylFukaExchange).clearParams();
    }

    @Override
    public RequestBuilder gameEnrollInfo() {
        return mBuilder.url(ApiUrls.gameInfoAllDetail).clearParams();
    }

    /**
     * The three chess methods map the recreation, score and single-score lists to chessMyRoomList,
     * chessMyMatchList and chessMyScoreRooms, in that order.
     */
    @Override
    public RequestBuilder chessRecordRecreationList() {
        return mBuilder.url(ApiUrls.chessMyRoomList).clearParams();
    }

    @Override
    public RequestBuilder chessRecordScoreList() {
        return mBuilder.url(ApiUrls.chessMyMatchList).clearParams();
    }

    @Override
    public RequestBuilder chessRecordScoreSingleList() {
        return mBuilder.url(ApiUrls.chessMyScoreRooms).clearParams();
    }

    /**
     * Peace endpoints come in current and history pairs. Each non-His method has a His twin
     * targeting the constant with a His suffix, for example peaceRankRoomList and
     * peaceRankRoomHisList.
     */
    @Override
    public RequestBuilder peaceGameRecordRankRoomList() {
        return mBuilder.url(ApiUrls.peaceRankRoomList).clearParams();
    }

    @Override
    public RequestBuilder peaceGameRecordHisRankRoomList() {
        return mBuilder.url(ApiUrls.peaceRankRoomHisList).clearParams();
    }

    @Override
    public RequestBuilder peaceGameRecordPointKillRoomList() {
        return mBuilder.url(ApiUrls.peaceKillRoomList).clearParams();
    }

    @Override
    public RequestBuilder peaceGameRecordHisPointKillRoomList() {
        return mBuilder.url(ApiUrls.peaceKillRoomHisList).clearParams();
    }

    @Override
    public RequestBuilder peaceGameRecordPointRankRoomList() {
        return mBuilder.url(ApiUrls.peacePointRankRoomList).clearParams();
    }

    @Override
    public RequestBuilder peaceGameRecordHisPointRankRoomList() {
        return mBuilder.url(ApiUrls.peacePointRankRoomHisList).clearParams();
    }

    /**
     * Clash record lists target hszzMatchList and hszzRoomList. The schedule methods below use
     * hszzStageList, hszzScheduleList and hszzScheduleTree.
     */
    @Override
    public RequestBuilder clashRecordList() {
        return mBuilder.url(ApiUrls.hszzMatchList).clearParams();
    }

    @Override
    public RequestBuilder clashRecordDetailList() {
        return mBuilder.url(ApiUrls.hszzRoomList).clearParams();
    }

    @Override
    public RequestBuilder clashScheduleStageList() {
        return mBuilder.url(ApiUrls.hszzStageList).clearParams();
    }

    @Override
    public RequestBuilder clashScheduleList() {
        return mBuilder.url(ApiUrls.hszzScheduleList).clearParams();
    }

    @Override
    public RequestBuilder clashScheduleTree() {
        return mBuilder.url(ApiUrls.hszzScheduleTree).clearParams();
    }

}
