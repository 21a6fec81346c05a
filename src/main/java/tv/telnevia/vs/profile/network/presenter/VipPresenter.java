/*
 * Loads VIP status, prices and pages of VIP entries and starts a VIP purchase for a VipView. Each
 * method builds a request from VipModelImpl, sends it, and hands the returned Call to
 * view.onResponse; replies call view.onRetry first and then one view callback on success. Unlike
 * FaceAuthPresenter, no callback here overrides onStart, and failures reach the view only through
 * onRetry, except for the toast payVip shows on a failing code and the list message in
 * loadVipPage.
 */
package tv.telnevia.vs.profile.network.presenter;

import java.util.ArrayList;

import okhttp3.Call;

import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.vip.VipListBean;
import tv.telnevia.vs.api.model.vip.VipPriceBean;
import tv.telnevia.vs.api.model.vip.VipStatusBean;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.profile.network.contract.VipContract;
import tv.telnevia.vs.profile.network.contract.VipContract.VipView;
import tv.telnevia.vs.profile.network.model.VipModelImpl;

public class VipPresenter implements VipContract.VipPresenter {

    private VipView view;
    private VipModelImpl model;

    /**
     * Each presenter creates its own VipModelImpl and keeps the view for its whole life.
     */
    public VipPresenter(VipView view) {
        this.view = view;
        model = new VipModelImpl();
    }

    @Override
    public void loadVipList() {
        // The request goes to model.status() and the result reaches onVipStatus as a
        // VipStatusBean; no list is loaded here.
        Call call = model.status()
                .build()
                .get(new HttpCallback<ResultData<VipStatusBean>>() {

                    @Override
                    public void onSuccess(ResultData<VipStatusBean> data, String url, int type) {
                        handleResult(data, url, type);
                    }

                    public void handleResult(ResultData<VipStatusBean> data, String url, int type) {
                        view.onRetry();
                        if (data.getCode() == 0 && data.getData() != null) {
                            view.onVipStatus(data.getData());
                        } else {
                            // onFail only calls onRetry again, so a failing code reaches the view
                            // as a second onRetry and nothing more.
                            onFail(-2, data.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int errorType, String error) {
                        view.onRetry();
                    }
                });
        view.onResponse(call);
    }

    @Override
    public void loadVipPrice() {
        Call call = model.price()
                .build()
                .get(new HttpCallback<ResultData<VipPriceBean>>() {

                    @Override
                    public void onSuccess(ResultData<VipPriceBean> data, String url, int type) {
                        handleResult(data, url, type);
                    }

                    public void handleResult(ResultData<VipPriceBean> data, String url, int type) {
                        view.onRetry();
                        // Success also needs a non-null price list, so code 0 with a null body or
                        // a null list is handled as a failure.
                        if (data.getCode() == 0 && data.getData() != null && data.getData().getList() != null) {
                            view.onVipPrice(data.getData());
                        } else {
                            onFail(-2, data.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int errorType, String error) {
                        view.onRetry();
                    }
                });
        view.onResponse(call);
    }

    @Override
    public void payVip(String id) {
        Call call = model.pay()
                .addParam("type_id", id)
                .build()
                .post(new HttpCallback<ResultData>() {

                    @Override
                    public void onSuccess(ResultData data, String url, int type) {
                        handleResult(data, url, type);
                    }

                    public void handleResult(ResultData data, String url, int type) {
                        view.onRetry();
                        // Code 0 reads no body and only asks the view to refresh through
                        // onRefresh.
                        if (data.getCode() == 0) {
                            view.onRefresh();
                        } else {
                            // The server message is shown as a toast before onFail, the only place
                            // in this presenter a failing code is shown as a toast.
                            ToastUtil.showToast(data.getMessage());
                            onFail(-2, data.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int errorType, String error) {
                        view.onRetry();
                    }
                });
        view.onResponse(call);
    }

    @Override
    public void loadVipPage(int startPage, int pageSize) {
        // startPage is sent unchanged as offset, not multiplied by pageSize: loadVipPage(2, 20)
        // sends offset=2 and count=20.
        Call call = model.list()
                .addParam("offset", startPage)
                .addParam("count", pageSize)
                .build()
                .get(new HttpCallback<ResultData<VipListBean>>() {

                    @Override
                    public void onSuccess(ResultData<VipListBean> data, String url, int type) {
                        handleResult(data, url, type);
                    }

                    public void handleResult(ResultData<VipListBean> data, String url, int type) {
                        view.onRetry();
                        // Only the inner list is passed on; the rest of VipListBean is dropped.
                        if (data.getCode() == 0 && data.getData() != null && data.getData().getList() != null) {
                            view.onVipList((ArrayList) data.getData().getList());
                        } else {
                            onFail(-2, data.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int errorType, String error) {
                        view.onRetry();
                        // This is the only onFail here that reports the error, tagged list, so a
                        // failing code reaches onMessage with the server message.
                        view.onMessage("list", error);
                    }
                });
        view.onResponse(call);
    }
}
