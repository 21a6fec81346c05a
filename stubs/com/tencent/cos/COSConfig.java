// Stand-in for Tencent COS v4 (not served): client settings.
package com.tencent.cos;

public class COSConfig {
    private String endPoint = "";
    private String httpProtocol = "http";
    private int maxConnectionsCount = 5;
    private int threadPoolSize = 5;

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint == null ? "" : endPoint;
    }

    public void setHttpProtocol(String httpProtocol) {
        this.httpProtocol = httpProtocol;
    }

    /**
     * The count is stored but nothing reads it, so it limits nothing, unlike in the SDK.
     */
    public void setMaxConnectionsCount(int count) {
        this.maxConnectionsCount = count;
    }

    public void setThreadPoolSize(int size) {
        this.threadPoolSize = size;
    }

    String getEndPoint() {
        return endPoint;
    }

    String getHttpProtocol() {
        return httpProtocol;
    }

    int getThreadPoolSize() {
        return threadPoolSize;
    }
}
