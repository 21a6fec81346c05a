package tv.telnevia.vs.shop.exchange;

import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.shop.ExchangeSucceedBean;
import tv.telnevia.vs.api.model.shop.UserPayListBean;
import tv.telnevia.vs.common.NetworkListener;
import tv.telnevia.vs.data.ExchangeItemBean;
import tv.telnevia.vs.data.ReceivingAddressBean;
import tv.telnevia.vs.profile.network.entity.TabExchangeBean;

/**
 * Contract for the exchange feature: request builders, presenter actions and view callbacks.
 */
public interface ExchangeContract {

    /**
     * Each method returns a builder with only the endpoint set. Callers add params, build and
     * send.
     */
    interface RequestFactory {

        HttpClient.RequestBuilder userPayListRequest(); //用户支付商品列表

        HttpClient.RequestBuilder tabExchangeRequest(); //兑换

        HttpClient.RequestBuilder exchangeItemRequest(); //兑换商品详情

        HttpClient.RequestBuilder exchangeRequest();    //兑换操作

        HttpClient.RequestBuilder addressListRequest(); //地址列表
    }

    interface ExchangePresenter {

        /**
         * 获取用户支付商品列表
         *
         * @param offset 偏移量
         * @param limit  条数
         */
        void loadUserPayList(int offset, int limit);

        /**
         * 兑换和商城Tab库接口(tab_exchange)
         */
        void loadTabExchanges(int type);

        /**
         * loadTabExchanges(type) is this call with exchangeType and gameId both null.
         */
        void loadTabExchangesFiltered(int tabType, String exchangeType, String gameId);

        /**
         * 兑换商品详情
         *
         * @param exchangeId 商品Id
         */
        void loadExchangeItem(int exchangeId);

        /**
         * 兑换默认商品数量为1
         *
         * @param exchangeId 兑换Id
         * @param elemId     元素Id
         */
        void exchangeGoodsDefault(int exchangeId, int elemId);

        /**
         * 兑换商品
         *  @param exchangeId 兑换Id
         * @param elemId     元素Id
         * @param buyNum     购买数量
         */
        void exchangeGoods(int exchangeId, int elemId, int buyNum);

        /**
         * 兑换接口,exchangeGoods加了一个params参数
         *
         * @param exchangeId 兑换Id
         * @param elemId     元素Id
         * @param buyNum     购买数量
         * @param params     额外参数
         */
        void exchangeGoodsWithParams(int exchangeId, int elemId, int buyNum, String params);

        /**
         * 地址列表
         */
        void loadAddresses();

    }

    /**
     * Every callback has an empty default, so a view overrides only the results it uses. The
     * presenter also drives NetworkListener's onFinish, onRetry, onRequestFailed and onResponse.
     */
    interface ExchangeView extends NetworkListener {

        /**
         * 兑换商品详情加载完成
         *
         * @param bean 返回参数
         */
        default void onExchangeItemLoaded(ExchangeItemBean bean) {
        }

        /**
         * 兑换成功
         *
         * @param bean 返回参数
         */
        default void onExchangeSucceed(ExchangeSucceedBean bean) {
        }

        /**
         * 地址列表加载完成
         *
         * @param bean 返回参数
         */
        default void onAddressLoaded(ReceivingAddressBean bean) {
        }

        /**
         * 兑换和商城Tab 加载完成
         *
         * @param bean 返回参数
         */
        default void onTabExchangeLoaded(TabExchangeBean bean) {
        }

        /**
         * 用户支付商品列表加载完成
         *
         * @param offset 偏移量
         */
        default void onUserPayListLoaded(UserPayListBean bean, int offset) {
        }
    }


}
