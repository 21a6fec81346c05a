// Stand-in for Tencent COS v4 (not served): the file is sent by HTTP PUT to the end point set, else to the single-bucket server named by the system property cos.base; with neither there is no COS server and putObject reports onFailed.
package com.tencent.cos;

import android.content.Context;

import com.tencent.cos.model.COSResult;
import com.tencent.cos.model.PutObjectRequest;
import com.tencent.cos.model.PutObjectResult;
import com.tencent.cos.task.listener.IUploadTaskListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class COSClient {
    private static final int CODE_FAILED = -1;

    private final String appId;
    private final COSConfig config;
    private final ExecutorService executor;

    public COSClient(Context context, String appId, COSConfig config, String persistenceId) {
        this.appId = appId == null ? "" : appId;
        this.config = config == null ? new COSConfig() : config;
        this.executor = Executors.newFixedThreadPool(Math.max(1, this.config.getThreadPoolSize()), r -> {
            Thread thread = new Thread(r, "cos-upload");
            thread.setDaemon(true);
            return thread;
        });
    }

    /** Starts the upload; the outcome goes to the request's listener. */
    public PutObjectResult putObject(final PutObjectRequest request) {
        if (config.getEndPoint().isEmpty() && System.getProperty("cos.base", "").isEmpty()) {
            PutObjectResult result = failure("no COS server: no end point is configured");
            IUploadTaskListener listener = request.getListener();
            if (listener != null) {
                listener.onFailed(request, result);
            }
            return result;
        }
        executor.execute(() -> upload(request));
        return null;
    }

    private void upload(PutObjectRequest request) {
        IUploadTaskListener listener = request.getListener();
        PutObjectResult result;
        HttpURLConnection connection = null;
        try {
            File file = new File(request.getSrcPath());
            long total = file.length();
            String path = "/" + appId + "/" + request.getBucket() + "/" + trimSlash(request.getCosPath());
            String url = config.getHttpProtocol() + "://" + config.getEndPoint() + path;
            if (config.getEndPoint().isEmpty()) {
                // cos.base is one bucket: an object lives at its COS path under the base, as on a bucket's own host
                path = "/" + trimSlash(request.getCosPath());
                String base = System.getProperty("cos.base");
                url = (base.endsWith("/") ? base.substring(0, base.length() - 1) : base) + path;
            }
            // Each upload is one PUT of the whole file with no slicing, whereas the SDK can upload
            // a file in slices.
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            connection.setFixedLengthStreamingMode(total);
            if (request.getSign() != null) {
                connection.setRequestProperty("Authorization", request.getSign());
            }
            long sent = 0;
            try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
                byte[] buffer = new byte[64 * 1024];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    sent += n;
                    if (listener != null) {
                        listener.onProgress(request, sent, total);
                    }
                }
            }
            int status = connection.getResponseCode();
            // Any 2xx status counts as success, and url and access_url are both set to the PUT URL
            // rather than read from a server reply as in the SDK.
            if (status / 100 == 2) {
                result = new PutObjectResult();
                result.code = 0;
                result.msg = "SUCCESS";
                result.resource_path = path;
                result.url = url;
                result.access_url = url;
            } else {
                result = failure("HTTP " + status + " " + connection.getResponseMessage());
            }
        } catch (Exception e) {
            result = failure(String.valueOf(e.getMessage()));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        if (listener == null) {
            return;
        }
        if (result.code == 0) {
            listener.onSuccess(request, result);
        } else {
            listener.onFailed(request, result);
        }
    }

    private static PutObjectResult failure(String message) {
        PutObjectResult result = new PutObjectResult();
        result.code = CODE_FAILED;
        result.msg = message;
        return result;
    }

    private static String trimSlash(String path) {
        if (path == null) {
            return "";
        }
        return path.startsWith("/") ? path.substring(1) : path;
    }
}
