/*
 * Holds reputation data that Gson reads through the SerializedName keys, and implements
 * Serializable so it can be stored or passed with Java serialization.
 */
package tv.telnevia.vs.profile.network.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ReputationInfoBean implements Serializable {
    @SerializedName("reputation")
    private int reputation;    //声望分值
    @SerializedName("title")
    private String title; // 称号
    /**
     * The lists are typed as ArrayList, which is itself Serializable, so the whole bean can be
     * written by Java serialization; each is null when its key is missing.
     */
    @SerializedName("is_active")
    private ArrayList<Integer> isActive; // 声望称号激活的ID
    @SerializedName("is_finish")
    private ArrayList<Integer> isFinish; // 称号完成的ID
    /**
     * Elements are kept as strings; any numeric use needs parsing by the caller.
     */
    @SerializedName("minus_score")
    private ArrayList<String> minusScore;

    public int getReputation() {
        return reputation;
    }

    public void setReputation(int reputation) {
        this.reputation = reputation;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<Integer> getIsActive() {
        return isActive;
    }

    public void setIsActive(ArrayList<Integer> isActive) {
        this.isActive = isActive;
    }

    public ArrayList<Integer> getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(ArrayList<Integer> isFinish) {
        this.isFinish = isFinish;
    }

    public ArrayList<String> getMinusScore() {
        return minusScore;
    }

    public void setMinusScore(ArrayList<String> minusScore) {
        this.minusScore = minusScore;
    }
}
