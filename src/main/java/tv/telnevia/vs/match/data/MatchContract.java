/*
 * Groups the three contracts used by the match screens. The request factory supplies one prepared
 * HTTP request builder per backend endpoint. The presenter turns screen commands into those
 * requests. The view receives the parsed results. Only MatchView is public; the factory and
 * presenter contracts are package-private, so only code in this package can implement or call them
 * directly.
 */
package tv.telnevia.vs.match.data;

import java.util.ArrayList;

import tv.telnevia.vs.api.http.HttpClient.RequestBuilder;
import tv.telnevia.vs.api.model.match.AccountBean;
import tv.telnevia.vs.api.model.match.BalanceListBean;
import tv.telnevia.vs.api.model.match.MatchGetCodeBean;
import tv.telnevia.vs.api.model.match.MatchGetCodeDataBean;
import tv.telnevia.vs.api.model.match.MatchHomeBean;
import tv.telnevia.vs.api.model.match.MatchNumBean;
import tv.telnevia.vs.common.NetworkListener;

/**
 * @Description: 约战界面相关视图与前端的数据交互约束层
 */

public class MatchContract {
    // 网络请求工厂接口
    interface RequestFactory {
        RequestBuilder matchListRequest();
        RequestBuilder matchCodeRequest();
        RequestBuilder matchCodeDataRequest();
        // 约战房间的详情
        RequestBuilder matchDetailRequest();
        // 点券流水。
        RequestBuilder billListRequest();
        RequestBuilder accountRequest();
        RequestBuilder matchNumRequest();
    }

    //   约战界面控制命令接口
    interface MatchPresenter {
        void loadMatchList(int offset, int num, int matchStatus);
        // 获取约战码数据
        void loadMatchCode(int RoomId , int type );
        void loadCodeData(int matchId);
        // 约战房间的详情
        void loadMatchDetail(int id);
        // 点券流水
        void loadBillList(int num , int offset);
        // 账户信息
        void loadAccount();
        // 获取约战数量信息
        void loadMatchNum(int status);
    }

    /**
     * Every show method has an empty default body, so a screen overrides only the results it uses.
     * Error messages and the queued Call arrive through the NetworkListener methods that the
     * presenter calls.
     */
    public interface MatchView extends NetworkListener {
        default void showMatchList(ArrayList<MatchHomeBean.ListBean> datas) {
        }

        default void showAccount(AccountBean accountBean) {

        }

        // 显示点券流水列表
        default void showBillList(BalanceListBean balanceListBean) {

        }

        // 获取到约战码
        default void showMatchCode(MatchGetCodeBean bean) {

        }

        // 拉取约战数据
        default void showMatchCodeData(MatchGetCodeDataBean bean, int RoomId) {

        }

        // 约战房间的详情
        default void showMatchDetail(MatchHomeBean.ListBean bean) {

        }


        // 展示约战数量信息
        default void showMatchNum(MatchNumBean bean) {
        }

    }
}
