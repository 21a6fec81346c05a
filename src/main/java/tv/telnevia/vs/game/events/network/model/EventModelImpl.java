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
        // EventPresenter sends every request as a GET, including passCheckBuy and brawlArenaPay.
        return mBuilder.url(ApiUrls.roomRecord2);
    }

    @Override
    public RequestBuilder list() {
        return mBuilder.url(ApiUrls.roomInfoList);
    }

    @Override
    public RequestBuilder info() {
        return mBuilder.url(ApiUrls.roomInfoDetail);
    }

    @Override
    public RequestBuilder peaceGameResult() {
        return mBuilder.url(ApiUrls.chickenGameResult);
    }

    @Override
    public RequestBuilder nbaGameResult() {
        return mBuilder.url(ApiUrls.nbaResult);
    }

    @Override
    public RequestBuilder passCheckBuy() {
        return mBuilder.url(ApiUrls.passCheckBuy);
    }

    @Override
    public RequestBuilder ddzResultInfo() {
        return mBuilder.url(ApiUrls.ddzResultInfo);
    }

    @Override
    public RequestBuilder ddzResultList() {
        return mBuilder.url(ApiUrls.ddzResultList);
    }

    @Override
    public RequestBuilder ddzGoldRankList() {
        return mBuilder.url(ApiUrls.ddzGoldRankList);
    }

    @Override
    public RequestBuilder brawlData() {
        // Method names and ApiUrls constants do not match by name, so this mapping is the only
        // link between them.
        return mBuilder.url(ApiUrls.hylRoomInfo);
    }

    @Override
    public RequestBuilder brawlDataDetail() {
        return mBuilder.url(ApiUrls.hylRoomDetail);
    }

    @Override
    public RequestBuilder brawlInfo() {
        return mBuilder.url(ApiUrls.matchInfo);
    }

    @Override
    public RequestBuilder brawlArenaPay() {
        return mBuilder.url(ApiUrls.hylFukaExchange);
    }

    @Override
    public RequestBuilder gameEnrollInfo() {
        return mBuilder.url(ApiUrls.gameInfoAllDetail);
    }

    @Override
    public RequestBuilder chessRecordRecreationList() {
        return mBuilder.url(ApiUrls.chessMyRoomList);
    }

    @Override
    public RequestBuilder chessRecordScoreList() {
        return mBuilder.url(ApiUrls.chessMyMatchList);
    }

    @Override
    public RequestBuilder chessRecordScoreSingleList() {
        return mBuilder.url(ApiUrls.chessMyScoreRooms);
    }

    @Override
    public RequestBuilder peaceGameRecordRankRoomList() {
        return mBuilder.url(ApiUrls.peaceRankRoomList);
    }

    @Override
    public RequestBuilder peaceGameRecordHisRankRoomList() {
        return mBuilder.url(ApiUrls.peaceRankRoomHisList);
    }

    @Override
    public RequestBuilder peaceGameRecordPointKillRoomList() {
        return mBuilder.url(ApiUrls.peaceKillRoomList);
    }

    @Override
    public RequestBuilder peaceGameRecordHisPointKillRoomList() {
        return mBuilder.url(ApiUrls.peaceKillRoomHisList);
    }

    @Override
    public RequestBuilder peaceGameRecordPointRankRoomList() {
        return mBuilder.url(ApiUrls.peacePointRankRoomList);
    }

    @Override
    public RequestBuilder peaceGameRecordHisPointRankRoomList() {
        return mBuilder.url(ApiUrls.peacePointRankRoomHisList);
    }

    @Override
    public RequestBuilder clashRecordList() {
        return mBuilder.url(ApiUrls.hszzMatchList);
    }

    @Override
    public RequestBuilder clashRecordDetailList() {
        return mBuilder.url(ApiUrls.hszzRoomList);
    }

    @Override
    public RequestBuilder clashScheduleStageList() {
        return mBuilder.url(ApiUrls.hszzStageList);
    }

    @Override
    public RequestBuilder clashScheduleList() {
        return mBuilder.url(ApiUrls.hszzScheduleList);
    }

    @Override
    public RequestBuilder clashScheduleTree() {
        return mBuilder.url(ApiUrls.hszzScheduleTree);
    }

}
