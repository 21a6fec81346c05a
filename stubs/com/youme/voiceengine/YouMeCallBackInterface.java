// Stand-in for the YouMe voice engine (not served): the engine's callback interface.
package com.youme.voiceengine;

public interface YouMeCallBackInterface {
    void onEvent(int eventType, int errorCode, String channel, Object param);

    void onRequestRestAPI(int requestId, int errorCode, String query, String result);

    void onMemberChange(String channel, MemberChange[] members, boolean isUpdate);

    void onBroadcast(int type, String channel, String param1, String param2, String content);
}
