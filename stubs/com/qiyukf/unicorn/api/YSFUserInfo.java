// Stand-in for the QIYU customer-service SDK (not served): the user shown to the service staff.
package com.qiyukf.unicorn.api;

public class YSFUserInfo {
    public String userId;
    public String data;
}
