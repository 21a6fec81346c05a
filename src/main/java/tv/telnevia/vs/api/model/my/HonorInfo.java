/*
 * One honor entry with ids, owner uid, static and dynamic icons, title, note, priority, creation
 * time and a rank that picks a medal drawable.
 */
package tv.telnevia.vs.api.model.my;

import com.google.gson.annotations.SerializedName;

import tv.telnevia.vs.R;

public class HonorInfo {

    /**
     * id : 1
     * honor_title : 鸿鹄之志
     * note : 注释
     * priority : 25
     * time : 1545031387
     */

    public int id;
    @SerializedName("honor_id")
    public int honorId;
    public int uid;
    public String icon;
    @SerializedName("dynamic_icon")
    public String dynamicIcon;
    /**
     * Gson fills this from honor_title or from title, so two payload shapes share one class;
     * createTime below does the same with create_time and time.
     */
    @SerializedName(value = "honor_title", alternate = "title")
    public String honorTitle;
    public String note;
    public int priority;
    @SerializedName(value = "create_time", alternate = "time")
    public int createTime;
    public int rank;

    /**
     * Ranks 1, 2 and 3 pick the gold, silver and copper medal drawables; rank 0 or anything above
     * 3 matches no case and returns 0, which is not a drawable id.
     */
    public int getRankResId() {
        int resId = 0;
        switch (rank) {
            case 1:
                resId = R.drawable.img_gold_medal;
                break;
            case 2:
                resId = R.drawable.img_silver_medal;
                break;
            case 3:
                resId = R.drawable.img_copper_medal;
                break;
        }
        return resId;
    }

}
