/*
 * Describes one badge in a badge list: its category code, id, name, icon, task progress, current
 * level and level count, a new marker, priority, time and the full list of BadgeLevel tiers.
 */
package tv.telnevia.vs.api.model.my;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BadgeInfo {

    /**
     * badge_id : 1001
     * name : 峡谷跳伞
     * task_progress : 1
     * level : 0
     * level_num : 4
     * new : 1
     * priority : 1
     */

    public int category;  //类型：1和平精英，3王者荣耀 ,4 开心扑克，5 荒野乱斗
    @SerializedName("badge_id")
    public int badgeId;
    public String name;
    public String icon;
    @SerializedName("task_progress")
    public int taskProgress;
    public int level;
    @SerializedName("level_num")
    public int levelNum;
    /**
     * The JSON key new is a reserved word in Java, so the annotation maps it onto isNew.
     */
    @SerializedName("new")
    public int isNew; //是否是最新勋章，也就是获得了新的勋章
    public int priority;
    public int time;//达成的时间

    public List<BadgeLevel> levels;

}
