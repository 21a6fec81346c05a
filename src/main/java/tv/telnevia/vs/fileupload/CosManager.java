/*
 * Holds one process-wide COS client with its bucket settings, and fetches upload signatures from
 * the app's server. getInstance lazily creates the single instance under a static lock. init must
 * run before any upload so that cosClient is non-null, and it builds the client only on its first
 * successful call. requestSign asks the sign endpoint for a SignBean and reports it, or an error,
 * through a DataCallback; the uploaders then place that signature on each COS put request.
 */
package tv.telnevia.vs.fileupload;

import android.content.Context;

import com.blankj.utilcode.util.StringUtils;
import com.tencent.cos.COSClient;
import com.tencent.cos.COSConfig;

import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.DataCallback;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.fileupload.model.SignBean;

public class CosManager {
    public static final String IMG_HOST = "https://img.upload.example";
    public static final String FILE_HOST = "https://file.upload.example";
    /**
     * Created on first getInstance call; reads and writes happen only while holding byteLock.
     */
    private static CosManager thisManager = null;
    /**
     * Zero-length array used solely as the monitor for getInstance.
     */
    private static byte[] byteLock = new byte[0];
    private COSConfig cosConfig;
    /**
     * Stays null until init runs; uploaders read this field directly to start puts.
     */
    public COSClient cosClient;

    public String appId;
    public String endPoint;
    public String bucket;

    private CosManager() {}

    public static CosManager getInstance() {
        synchronized (byteLock) {
            if (thisManager == null) {
                thisManager = new CosManager();
            }
            return thisManager;
        }
    }

    public void init(Context context) {
        synchronized (CosManager.this) {
            // Later init calls keep the first client and ignore their context, so one COSClient is
            // shared by all uploads.
            if (cosClient == null) {
                // 初始化cos配置
                cosConfig = new COSConfig();
                endPoint = "";
                cosConfig.setEndPoint(endPoint);
                cosConfig.setHttpProtocol("https");// 设置https访问
                // Allows up to five concurrent connections, matched by a five-thread pool below.
                cosConfig.setMaxConnectionsCount(5);
                cosConfig.setThreadPoolSize(5);

                appId = "";
                bucket = "example-bucket";
                cosClient = new COSClient(context, appId, cosConfig, "xxxx");

            }
        }
    }

    // 请求上传签名，使用DataCallback<SignBean>处理签名的获取结果
    public void requestSign(DataCallback<SignBean> callback) {
        new HttpClient.RequestBuilder().setUrl(ApiUrls.fileSign).build()
                .enqueue(new HttpCallback<ResultData<SignBean>>() {
                    @Override
                    public void onSuccess(ResultData<SignBean> object, String rawJson, int requestCode) {
                        handleResult((ResultData) object, rawJson, requestCode);
                    }

                    // Code 0 delivers the data only when it is non-null; code 0 with null data
                    // invokes neither onData nor onError.
                    public void handleResult(ResultData<SignBean> resultData, String rawJson, int requestCode) {
                        if (resultData.getCode() == 0) {
                            if (resultData.getData() != null) {
                                if (callback != null) {
                                    callback.onData(resultData.getData());
                                }
                            }
                        }
                        else {
                            // Server-side error codes are routed through onFail, so they reach the
                            // caller exactly like transport failures.
                            onFail(resultData.getCode(), resultData.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        if (callback != null) {
                            // An empty or null message is replaced with a default, so callers
                            // always receive a non-empty error text.
                            String err = StringUtils.isEmpty((CharSequence) errorMsg) ? "get sign error" : errorMsg;
                            callback.onError(errorCode, err);
                        }
                    }
                });
    }
}
