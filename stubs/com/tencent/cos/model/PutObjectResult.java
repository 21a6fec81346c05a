// Stand-in for Tencent COS v4 (not served): result of an upload.
package com.tencent.cos.model;

public class PutObjectResult extends COSResult {
    public String access_url;
    public String resource_path;
    public String url;
}
