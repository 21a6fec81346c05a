/*
 * Declares the contract between the season ranking screens and their presenter. RequestFactory
 * builds requests already aimed at their endpoints, Presenter starts the loads, and View2 receives
 * the results along with the NetworkListener callbacks. Every View2 result method has an empty
 * default, so each screen overrides only the ones for the data it requests.
 */
package tv.telnevia.vs.match.peace.mvp;

import java.util.ArrayList;

import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.match.peace.PeaceMatchListBean;
import tv.telnevia.vs.api.model.match.peace.PeaceRankBean;
import tv.telnevia.vs.api.model.match.peace.SeasonBonusBean;
import tv.telnevia.vs.common.NetworkListener;

public class PeaceContract {

    public interface RequestFactory {

        /**
         * Each method returns a builder aimed at one endpoint with its parameters cleared.
         */
        HttpClient.RequestBuilder seasonBonusRequest();

        HttpClient.RequestBuilder rankRequest();

        HttpClient.RequestBuilder teamRankRequest();

        HttpClient.RequestBuilder matchListRequest();

        HttpClient.RequestBuilder roomModeRequest();
    }

    public interface View2 extends NetworkListener {

        default void showRoomMode(int roomMode) {
        }

        default void showMessage(String msg) {
        }

        default void showSeasonBonus(ArrayList<SeasonBonusBean.ListBean> list) {
        }

        /**
         * offset echoes the offset the load started with, so the view can tell a first page from a
         * later one.
         */
        default void showRank(PeaceRankBean rankData, int offset) {
        }

        default void showMatchList(PeaceMatchListBean matchList, int offset) {
        }

        default void showTeamRank(PeaceRankBean rankData, int offset) {
        }
    }

    public interface Presenter {

        void loadSeasonBonus(int seasonId, int roomMode);

        void loadRank(int seasonId, int offset, int limit);

        void loadTeamRank(int seasonId, int roomMode, int offset, int limit);

        /**
         * offset and limit page the list, and offset comes back unchanged in showMatchList.
         */
        void loadMatchList(int offset, int limit, long cid, int roomMode, int serverId, int hide);

        void loadRoomMode(long cid, int serverId);
    }
}
