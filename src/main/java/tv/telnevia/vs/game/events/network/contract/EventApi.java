/*
 * Declares the event module's network contract as three nested interfaces. RequestProvider hands
 * out a request builder aimed at one endpoint per method. EventListener receives each parsed
 * response type, and EventCallback receives integer values for rounds, scores, ranks, kills,
 * money, wins, games and rooms. Some listener callbacks pass an extra int, named index, tag or
 * type, alongside their data. EventCallback declares no defaults, so every implementer must supply
 * all of its methods.
 */
package tv.telnevia.vs.game.events.network.contract;

import java.util.ArrayList;
import java.util.List;

import tv.telnevia.vs.api.http.HttpClient.RequestBuilder;
import tv.telnevia.vs.api.model.game.NbaResultBean;
import tv.telnevia.vs.common.NetworkListener;
import tv.telnevia.vs.data.GameEvent;
import tv.telnevia.vs.data.PeaceGameResultBean;
import tv.telnevia.vs.enroll.data.BindInfo;
import tv.telnevia.vs.game.events.network.entity.BrawlDataBean;
import tv.telnevia.vs.game.events.network.entity.BrawlDataDetailBean;
import tv.telnevia.vs.game.events.network.entity.ChessRecordRecreationBean;
import tv.telnevia.vs.game.events.network.entity.ChessRecordScoreBean;
import tv.telnevia.vs.game.events.network.entity.ChessRecordSocreSingleBean;
import tv.telnevia.vs.game.events.network.entity.ClashRecordDetailListBean;
import tv.telnevia.vs.game.events.network.entity.ClashRecordListBean;
import tv.telnevia.vs.game.events.network.entity.ClashScheduleListBean;
import tv.telnevia.vs.game.events.network.entity.ClashScheduleStageBean;
import tv.telnevia.vs.game.events.network.entity.ClashScheduleTreeListBean;
import tv.telnevia.vs.game.events.network.entity.DdzResultInfoBean;
import tv.telnevia.vs.game.events.network.entity.DdzResultListBean;
import tv.telnevia.vs.game.events.network.entity.InfoBean;
import tv.telnevia.vs.game.events.network.entity.LandlordPecuniaryRecordBean;
import tv.telnevia.vs.game.events.network.entity.PeaceRecordRankBean;
import tv.telnevia.vs.game.events.network.entity.PeaceRecordScoreRankBean;
import tv.telnevia.vs.game.events.network.entity.RecordBean;
import tv.telnevia.vs.game.events.network.entity.RecordListBean;

public interface EventApi {

    /**
     * Extends NetworkListener, and every callback here has an empty default body. A callback left
     * un-overridden does nothing, so its response goes unused without any error.
     */
    interface EventListener extends NetworkListener {
        /**
         * Chess callbacks take an ArrayList of the nested ListBean, while the DDZ, brawl detail,
         * bind info and info callbacks take a List. An override must keep the declared parameter
         * type or it will not override.
         */
        default void onChessRecordRecreationList(ArrayList<ChessRecordRecreationBean.ListBean> data) {
        }

        default void onNbaResult(NbaResultBean result) {
        }

        default void onGameEvent(GameEvent data) {
        }

        default void onPeaceGameResult(PeaceGameResultBean data) {

        }

        default void onBrawlData(BrawlDataBean data) {
        }

        /**
         * The clash record and schedule list callbacks, and onRecordList, name their extra int
         * index; its value comes from whoever invokes the listener.
         */
        default void onClashRecordDetailList(ClashRecordDetailListBean data, int index) {
        }

        default void onClashRecordList(ClashRecordListBean data, int index) {
        }

        default void onClashScheduleList(ClashScheduleListBean data, int index) {
        }

        default void onClashScheduleStage(ClashScheduleStageBean data) {
        }

        default void onClashScheduleTree(ClashScheduleTreeListBean data) {
        }

        default void onDdzResultInfo(DdzResultInfoBean data) {
        }

        /**
         * The landlord pecuniary callback and onPeaceRecordRank both name their extra int tag, as
         * does onPeaceRecordScoreRank.
         */
        default void onLandlordPecuniaryRecord(LandlordPecuniaryRecordBean data, int tag) {
        }

        default void onPeaceRecordRank(PeaceRecordRankBean data, int tag) {
        }

        default void onPeaceRecordScoreRank(PeaceRecordScoreRankBean data, int tag) {
        }

        default void onRecord(RecordBean data) {
        }

        default void onRecordList(RecordListBean data, int index) {
        }

        default void onBrawlDataDetailList(List<BrawlDataDetailBean.ListBean> listBeans) {
        }

        default void onBindInfoList(List<BindInfo> listBeans, int type) {
        }

        default void onChessRecordSingleScoreList(ArrayList<ChessRecordSocreSingleBean.ListBean> data) {
        }

        default void onDdzResultList(List<DdzResultListBean.ListBean> list) {
        }

        /**
         * Takes the same PeaceRecordRankBean as onPeaceRecordRank but names its int type rather
         * than tag, so both can be overridden independently.
         */
        default void onPeaceRecordRankPage(PeaceRecordRankBean data, int type) {
        }

        default void onChessRecordScoreList(ArrayList<ChessRecordScoreBean.ListBean> data) {
        }


        default void onInfoList(List<InfoBean.ListBean> listBeans) {

        }

        /**
         * onStarted and onFinished carry no payload; they are the only listener hooks not tied to
         * a response type.
         */
        default void onStarted() {
        }

        default void onFinished() {
        }

    }

    /**
     * Each method returns a RequestBuilder already pointed at one endpoint, and the caller adds
     * params and sends it. In EventModelImpl these builders are one shared instance, so a caller
     * must finish with one returned builder before calling the next method.
     */
    interface RequestProvider {
        RequestBuilder record();

        RequestBuilder list();

        RequestBuilder info();

        RequestBuilder peaceGameResult();

        RequestBuilder nbaGameResult();

        RequestBuilder passCheckBuy();

        RequestBuilder ddzResultInfo();

        RequestBuilder ddzResultList();

        RequestBuilder ddzGoldRankList();

        RequestBuilder brawlData();

        RequestBuilder brawlDataDetail();

        RequestBuilder brawlInfo();

        RequestBuilder brawlArenaPay();

        RequestBuilder gameEnrollInfo();

        RequestBuilder chessRecordRecreationList();

        RequestBuilder chessRecordScoreList();

        RequestBuilder chessRecordScoreSingleList();

        RequestBuilder peaceGameRecordRankRoomList();

        RequestBuilder peaceGameRecordHisRankRoomList();

        RequestBuilder peaceGameRecordPointKillRoomList();

        RequestBuilder peaceGameRecordHisPointKillRoomList();

        RequestBuilder peaceGameRecordPointRankRoomList();

        RequestBuilder peaceGameRecordHisPointRankRoomList();

        RequestBuilder clashRecordList();

        RequestBuilder clashRecordDetailList();

        RequestBuilder clashScheduleStageList();

        RequestBuilder clashScheduleList();

        RequestBuilder clashScheduleTree();
    }

    /**
     * Methods follow one parameter pattern per statistic. The plain form takes res alone, Range
     * adds end, and Detail adds sub and count; Full, present only for round and score, inserts
     * time between sub and count.
     */
    interface EventCallback {

        /**
         * The only method here without parameters.
         */
        void resetAll();

        void showRound(int res);

        void showRoundRange(int res, int end);

        void showRoundDetail(int res, int sub, int count);

        void showRoundFull(int res, int sub, int time, int count);

        void showScore(int res);

        void showScoreRange(int res, int end);

        void showScoreDetail(int res, int sub, int count);

        void showScoreFull(int res, int sub, int time, int count);

        /**
         * From rank onward no statistic has a Full variant.
         */
        void showRank(int res);

        void showRankRange(int res, int end);

        void showRankDetail(int res, int sub, int count);


        void showKill(int res);

        void showKillRange(int res, int end);

        void showKillDetail(int res, int sub, int count);

        void showMoney(int res);

        void showMoneyRange(int res, int end);

        void showMoneyDetail(int res, int sub, int count);

        void showWin(int res);

        void showWinRange(int res, int end);

        void showWinDetail(int res, int sub, int count);

        void showGame(int res);

        void showGameRange(int res, int end);

        void showGameDetail(int res, int sub, int count);

        void showRoom(int res);

        void showRoomRange(int res, int end);

        void showRoomDetail(int res, int sub, int count);

        /**
         * Chiji, have-money, average rank and grade each have only the single-res form, with no
         * Range or Detail variant.
         */
        void showChiji(int res);

        void showHaveMoney(int res);

        void showAvgRank(int res);

        void showGrade(int res);
    }
}
