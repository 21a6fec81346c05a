/*
 * Groups int constants for enrollment: whether a user is enrolled (0 or 1) and which of four
 * enrollment views is shown (0 to 3).
 */
package tv.telnevia.vs.enroll.data;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 *  @描述：    报名相关常量
 **/


public class Enroll {
    public static final int ENROLLED_NO = 0;//未报名
    public static final int ENROLLED_YES = 1;//已报名

    public static final int VIEW_ENROLL = 0;//报名界面
    public static final int VIEW_EDIT = 1;//基本信息填写界面
    public static final int VIEW_COMPLETED = 2;//成功报名界面
    public static final int VIEW_DETAIL = 3;//报名详情界面(排名等)

    /**
     * Flow has SOURCE retention and no members, so it leaves nothing in compiled classes.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Flow {
    }
}
