// Stand-in for Alibaba real-person verification (not served): thrown when the device cannot run verification.
package com.alibaba.security.realidentity;

public class RPVerifyCheckEnvException extends Exception {
    public RPVerifyCheckEnvException(String message) {
        super(message);
    }
}
