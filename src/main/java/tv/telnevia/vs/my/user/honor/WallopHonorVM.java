/*
 * Holds the paging position for the honor banner list and fetches one page at a time from the
 * honorBannerList endpoint. It reports the list, or null on any failure, through live data
 * supplied by the caller.
 */
package tv.telnevia.vs.my.user.honor;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.ListData;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.my.HonorBanner;

/**
 * The activity reads and changes offset before each fetchHonors call; the request sends offset and
 * a limit equal to pageSize.
 */
public class WallopHonorVM extends ViewModel {
    // 当前偏移量（从0开始）
    int offset;
    // 每页大小
    final int pageSize = 20;


    void fetchHonors(MutableLiveData<List<HonorBanner>> result) {

        new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.honorBannerList)
                .addParam("offset", offset)
                .addParam("limit", pageSize)
                .build()
                .execute(new HttpCallback<ResultData<ListData<HonorBanner>>>() {
                    @Override
                    public void onSuccess(ResultData<ListData<HonorBanner>> resultData, String responseJson, int responseCode) {
                        handleResult(resultData, responseJson, responseCode);
                    }

                    public void handleResult(ResultData<ListData<HonorBanner>> data, String responseJson, int responseCode) {
                        // A null body and a nonzero code both post null, so the caller sees them
                        // the same way as a network failure.
                        if (data != null && data.getCode() == 0) {
                            // postValue hands the value to the main thread whatever thread runs
                            // this callback.
                            result.postValue(data.getData().getList());
                        } else {
                            result.postValue(null);
                        }
                    }

                    @Override
                    public void onFail(int statusCode, String responseJson) {
                        result.postValue(null);
                    }
                });
    }

}
