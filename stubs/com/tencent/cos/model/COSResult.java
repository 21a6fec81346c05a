// Stand-in for Tencent COS v4 (not served): base of the results; code 0 is success.
package com.tencent.cos.model;

public class COSResult {
    public int code;
    public String msg;
}
