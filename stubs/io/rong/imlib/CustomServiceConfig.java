// Stand-in for the RongCloud IM SDK (not served): customer-service settings carried by a customer-service conversation.
package io.rong.imlib;

import android.net.Uri;
import android.os.Parcelable;

import java.util.ArrayList;

public class CustomServiceConfig {
    public enum CSEvaSolveStatus {
        UNRESOLVED, RESOLVED, RESOLVING
    }

    public enum CSLeaveMessageType {
        NATIVE, WEB
    }

    public CSLeaveMessageType leaveMessageConfigType = CSLeaveMessageType.NATIVE;
    public Uri uri;
    public ArrayList<Parcelable> leaveMessageNativeInfo = new ArrayList<>();
}
