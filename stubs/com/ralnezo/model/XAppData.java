// Stand-in for the RalneZo install-attribution SDK (not served): attribution data (channel code and extra parameters).
package com.ralnezo.model;

import java.util.HashMap;
import java.util.Map;

public class XAppData {
    private String channelCode;
    private final Map<String, Object> extraData = new HashMap<>();
    private long timeSpan;

    public XAppData() {
    }

    public String getChannelCode() {
        return channelCode;
    }

    /** Never null; empty when the attribution carried no parameters. */
    public Map<String, Object> getExtraData() {
        return extraData;
    }

    public long getTimeSpan() {
        return timeSpan;
    }

    public boolean isEmpty() {
        return (channelCode == null || channelCode.isEmpty()) && extraData.isEmpty();
    }
}
