// Stand-in for Tencent COS v4 (not served): an upload request.
package com.tencent.cos.model;

import com.tencent.cos.task.listener.IUploadTaskListener;

public class PutObjectRequest extends COSRequest {
    private String bucket;
    private String cosPath;
    private String srcPath;
    /**
     * insertOnly, sliceFlag, sliceSize and sha have no getters, so no upload ever reads them,
     * whereas the SDK uses them to decide on overwriting and sliced upload.
     */
    private String insertOnly;
    private String sign;
    private IUploadTaskListener listener;
    private boolean sliceFlag;
    private int sliceSize;
    private String sha;

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setCosPath(String cosPath) {
        this.cosPath = cosPath;
    }

    public void setSrcPath(String srcPath) {
        this.srcPath = srcPath;
    }

    public void setInsertOnly(String insertOnly) {
        this.insertOnly = insertOnly;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setListener(IUploadTaskListener listener) {
        this.listener = listener;
    }

    public void setSliceFlag(boolean sliceFlag) {
        this.sliceFlag = sliceFlag;
    }

    public void setSlice_size(int sliceSize) {
        this.sliceSize = sliceSize;
    }

    public void setSha(String sha) {
        this.sha = sha;
    }

    public String getBucket() {
        return bucket;
    }

    public String getCosPath() {
        return cosPath;
    }

    public String getSrcPath() {
        return srcPath;
    }

    public String getSign() {
        return sign;
    }

    public IUploadTaskListener getListener() {
        return listener;
    }
}
