// Stand-in for Tencent COS v4 (not served): base of the requests.
package com.tencent.cos.model;

public class COSRequest {
}
