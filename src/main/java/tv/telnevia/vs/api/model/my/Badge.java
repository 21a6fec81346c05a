package tv.telnevia.vs.api.model.my;

import java.util.List;

public class Badge {

    /**
     * level : 110
     * show : 1
     * num : 3
     * badges : [{"badge_id":1001,"name":"峡谷跳伞","task_progress":1,"level":0,"level_num":4,"new":1,"priority":1}]
     */

    public int level; //总积分
    public int show;  //0 :分组显示(默认) 1:列表显示
    public int num;
    /**
     * badges and categorys are separate lists, and num is not checked against either; a key the
     * server omits leaves its list null, not empty.
     */
    public List<BadgeInfo> badges;
    public List<Category> categorys;

}
