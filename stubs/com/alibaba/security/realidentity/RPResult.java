// Stand-in for Alibaba real-person verification (not served): the verification outcome.
package com.alibaba.security.realidentity;

public enum RPResult {
    AUDIT_FAIL
}
