/*
 * Defines VIP handling as view callbacks with empty defaults for list, price and status, presenter
 * commands to load and pay, and no-argument RequestBuilder factories.
 */
package tv.telnevia.vs.profile.network.contract;

import java.util.ArrayList;

import tv.telnevia.vs.api.http.HttpClient.RequestBuilder;
import tv.telnevia.vs.api.model.vip.VipListBean;
import tv.telnevia.vs.api.model.vip.VipPriceBean;
import tv.telnevia.vs.api.model.vip.VipStatusBean;
import tv.telnevia.vs.common.NetworkListener;

public interface VipContract {

    interface VipView extends NetworkListener {

        default void onVipList(ArrayList<VipListBean.ListBean> vipList) {

        }

        default void onVipPrice(VipPriceBean vipPriceBean) {

        }

        default void onVipStatus(VipStatusBean vipStatusBean) {

        }

        default void onRefresh() {

        }
    }

    interface VipPresenter {

        void loadVipList();

        void loadVipPage(int index, int pageSize);

        /**
         * The type is passed as a String, not a number.
         */
        void payVip(String type);

        void loadVipPrice();
    }

    interface VipApi {

        RequestBuilder list();

        RequestBuilder pay();

        RequestBuilder price();

        RequestBuilder status();
    }
}
