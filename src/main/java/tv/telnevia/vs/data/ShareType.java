package tv.telnevia.vs.data;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 分享类型
 */
public interface ShareType {

    /**
     * The values 1 to 9 are distinct plain ints and must stay unique.
     */
    int WECHAT = 1;
    int QQ = 2;
    int MOMENT = 3;
    int FRIEND = 4;
    int CONVERSATION = 5;
    int TEAM = 6;
    int ZONE = 7;
    int COPY = 8;
    int REFRESH = 9;

    /**
     * With source-only retention the annotation is dropped at compile time and is absent at
     * runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface TYPE {
    }
}
