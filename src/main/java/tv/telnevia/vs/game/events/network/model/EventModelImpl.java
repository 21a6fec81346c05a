package tv.telnevia.vs.game.events.network.model;

import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpClient.RequestBuilder;
import tv.telnevia.vs.game.events.network.contract.EventApi;

/**
 * All methods share one mBuilder, so each call retargets and returns that same object.
 */
public class EventModelImpl implements EventApi.RequestProvider {

    /**
     * The builder is never reset here; state from an earlier call carries into the next, and a
     * returned builder must be used before another method is called.
     */
    RequestBuilder mBuilder = new RequestBuilder();

    @Override
    public RequestBuilder record() {
        // Every method issues a GET, including passCheckBuy and brawlArenaPay.
        return mBuilder.url(ApiUrls.roomRecord2).get();
    }

    @Override
    public RequestBuilder list() {
        return mBuilder.url(ApiUrls.roomInfoList).get();
    }

    @Override
    public RequestBuilder info() {
        return mBuilder.url(ApiUrls.roomInfoDetail).get();
    }

    @Override
    public RequestBuilder peaceGameResult() {
        return mBuilder.url(ApiUrls.chickenGameResult).get();
    }

    @Override
    public RequestBuilder nbaGameResult() {
        return mBuilder.url(ApiUrls.nbaResult).get();
    }

    @Override
    public RequestBuilder passCheckBuy() {
        return mBuilder.url(ApiUrls.passCheckBuy).get();
    }

    @Override
    public RequestBuilder ddzResultInfo() {
        return mBuilder.url(ApiUrls.ddzResultInfo).get();
    }

    @Override
    public RequestBuilder ddzResultList() {
        return mBuilder.url(ApiUrls.ddzResultList).get();
    }

    @Override
    public RequestBuilder ddzGoldRankList() {
        return mBuilder.url(ApiUrls.ddzGoldRankList).get();
    }

    @Override
    public RequestBuilder brawlData() {
        // Method names and ApiUrls constants do not match by name, so this mapping is the only
        // link between them.
        return mBuilder.url(ApiUrls.hylRoomInfo).get();
    }

    @Override
    public RequestBuilder brawlDataDetail() {
        return mBuilder.url(ApiUrls.hylRoomDetail).get();
    }

    @Override
    public RequestBuilder brawlInfo() {
        return mBuilder.url(ApiUrls.matchInfo).get();
    }

    @Override
    public RequestBuilder brawlArenaPay() {
        return mBuilder.url(ApiUrls.hylFukaExchange).get();
    }

    @Override
    public RequestBuilder gameEnrollInfo() {
        return mBuilder.url(ApiUrls.gameInfoAllDetail).get();
    }

    @Override
    public RequestBuilder chessRecordRecreationList() {
        return mBuilder.url(ApiUrls.chessMyRoomList).get();
    }

    @Override
    public RequestBuilder chessRecordScoreList() {
        return mBuilder.url(ApiUrls.chessMyMatchList).get();
    }

    @Override
    public RequestBuilder chessRecordScoreSingleList() {
        return mBuilder.url(ApiUrls.chessMyScoreRooms).get();
    }

    @Override
    public RequestBuilder peaceGameRecordRankRoomList() {
        return mBuilder.url(ApiUrls.peaceRankRoomList).get();
    }

    @Override
    public RequestBuilder peaceGameRecordHisRankRoomList() {
        return mBuilder.url(ApiUrls.peaceRankRoomHisList).get();
    }

    @Override
    public RequestBuilder peaceGameRecordPointKillRoomList() {
        return mBuilder.url(ApiUrls.peaceKillRoomList).get();
    }

    @Override
    public RequestBuilder peaceGameRecordHisPointKillRoomList() {
        return mBuilder.url(ApiUrls.peaceKillRoomHisList).get();
    }

    @Override
    public RequestBuilder peaceGameRecordPointRankRoomList() {
        return mBuilder.url(ApiUrls.peacePointRankRoomList).get();
    }

    @Override
    public RequestBuilder peaceGameRecordHisPointRankRoomList() {
        return mBuilder.url(ApiUrls.peacePointRankRoomHisList).get();
    }

    @Override
    public RequestBuilder clashRecordList() {
        return mBuilder.url(ApiUrls.hszzMatchList).get();
    }

    @Override
    public RequestBuilder clashRecordDetailList() {
        return mBuilder.url(ApiUrls.hszzRoomList).get();
    }

    @Override
    public RequestBuilder clashScheduleStageList() {
        return mBuilder.url(ApiUrls.hszzStageList).get();
    }

    @Override
    public RequestBuilder clashScheduleList() {
        return mBuilder.url(ApiUrls.hszzScheduleList).get();
    }

    @Override
    public RequestBuilder clashScheduleTree() {
        return mBuilder.url(ApiUrls.hszzScheduleTree).get();
    }

}
