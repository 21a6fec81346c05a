/*
 * Wraps a list of items of type T together with category metadata decoded by Gson.
 */
package tv.telnevia.vs.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GameCategoryBean<T> {
    /**
     * Gson fills list with real T objects only when decoding through a TypeToken that names T.
     * Decoded with a raw class, the elements come back as maps.
     */
    private List<T> list;
    @SerializedName("home_img")
    private String ddzCover;
    @SerializedName("fast_game_data")
    private int fastGameData;

    /**
     * pid has no annotation, so Gson matches it by the key pid.
     */
    private int pid;
    @SerializedName("yellow_count")
    private int yellowCount;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public String getDdzCover() {
        return ddzCover;
    }

    public void setDdzCover(String ddzCover) {
        this.ddzCover = ddzCover;
    }

    public int getFastGameData() {
        return fastGameData;
    }

    public void setFastGameData(int fastGameData) {
        this.fastGameData = fastGameData;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getYellowCount() {
        return yellowCount;
    }

    public void setYellowCount(int yellowCount) {
        this.yellowCount = yellowCount;
    }
}
