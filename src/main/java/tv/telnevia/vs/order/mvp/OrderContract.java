/*
 * Defines the three roles behind the order screens: a view that receives results, a presenter the
 * screen calls to start each request, and an api that returns a request builder per endpoint.
 * OrderPresenterImpl implements the presenter and reports to the view; OrderApiImpl implements the
 * api. Each presenter action uses one api method, such as acceptOrder with acceptOrderApi.
 */
package tv.telnevia.vs.order.mvp;

import java.util.ArrayList;

import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.order.OrderInfoBean;
import tv.telnevia.vs.common.NetworkListener;
import tv.telnevia.vs.data.profile.CoachInfoBean;

/**
 * Every view callback has an empty default body, so a screen overrides only the results it shows.
 * OrderPresenterImpl sends the second argument of loadCoachOrders as the page size "count".
 */
public interface OrderContract {

    /**
     * View-Presenter 契约 view 接口
     * view 提供显示逻辑，提供界面上的操作回调
     */
    interface OrderView extends NetworkListener {

        /**
         * 下单成功
         */
       default void onCommitSuccess() {
       }

        /**
         * 显示陪练订单列表
         */
       default void showCoachOrders(ArrayList<OrderInfoBean> list) {

       }

        /**
         * 显示订单信息
         */
      default   void showOrderInfo(final OrderInfoBean data) {

        }

        /**
         * 显示陪练信息
         */
      default void   showCoachInfo(final CoachInfoBean data){
        }

        /**
         * 拒绝订单成功
         */
        default void onRejectSuccess() {

        }

        /**
         * 显示用户订单列表
         */
        default void showUserOrders(ArrayList<OrderInfoBean> list) {

        }

        /**
         * 接单成功
         */
        default void onAcceptSuccess() {

        }

        /**
         * 陪练完成订单成功
         */

        default void onFinishSuccess() {

        }

        /**
         * 用户取消订单成功
         */
       default void onCancelSuccess() {

        }
    }
    /**
     * View-Presenter 契约 presenter接口
     * Presenter 提供数据及回调
     */
    interface OrderPresenter {

        /**
         * 加载陪练信息
         */
        void loadCoachInfo(int uid);

        /**
         * 根据 offset/count 请求用户订单列表
         */
        void loadUserOrders(int pageNum, int pageSize);

        /**
         * 请求订单详情
         */
        void loadOrderInfo(int uid, String orderId);

        /**
         * 提交订单
         * coach_uid
         * team_id
         * service_type 0.按照小时收费，1按照游戏局数收费
         * count 下单数量
         * remark  留言
         */
        void commitOrder(String coachId,
                         String teamId,
                         String type,
                         String count,
                         String remark);

        /**
         * 陪练订单列表
         */
        void loadCoachOrders(int pageNum, int version);

        /**
         * 取消订单
         */
        void cancelOrder(int uid, String createTime);

        /**
         * 拒绝订单
         */
        void rejectOrder(int uid, String createTime);

        /**
         * 接受订单
         */
        void acceptOrder(int uid, String createTime);

        /**
         * 上课完成
         */
        void finishOrder(int uid, String createTime);
    }

    /**
     * 接口api
    */
    interface OrderApi {
        /**
         * 获取提交订单接口
         */
        HttpClient.RequestBuilder commitOrderApi();

        /**
         * 获取订单详情
         */
         HttpClient.RequestBuilder orderInfoApi();

        /**
         * 取消订单
         */
         HttpClient.RequestBuilder cancelOrderApi();

        /**
         * 拒绝订单
         */

         HttpClient.RequestBuilder rejectOrderApi();

        /**
         * 接受订单
         */
         HttpClient.RequestBuilder  acceptOrderApi();

        /**
         * 上课完成-更新订单状态
         */
         HttpClient.RequestBuilder finishOrderApi();

        /**
         * 根据用户获取订单列表接口
         */
         HttpClient.RequestBuilder userOrderListApi();

        /**
         * 陪练订单列表
         */
         HttpClient.RequestBuilder coachOrderListApi();

        /**
         * 获取陪练信息接口
         */
         HttpClient.RequestBuilder coachInfoApi();
    }
}
