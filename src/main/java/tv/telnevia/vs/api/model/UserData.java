/*
 * Holds per-user client state, including the uid, login flags, notification switch,
 * payment-binding counts and recent search and emoji lists, and can be rebuilt from JSON with
 * Gson. The three binding checks read the same UserBindPayNumBean and treat a missing bean as not
 * over the limit.
 */
package tv.telnevia.vs.api.model;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

import tv.telnevia.vs.api.model.bind.UserBindPayNumBean;

/**
 * Serializable, so a non-null UserBindPayNumBean stored here must also be serializable for the
 * whole object to be written out.
 */
public class UserData implements Serializable {

    private UserBindPayNumBean mUserBindPayNumBean;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    /**
     * Package-private but read through getUid; 0 when the JSON carries no uid.
     */
    int uid;
    private boolean loginThird;



    private boolean isNew;



    /**
     * 用户消息通知开关
     */
    int messageNotificationStatus;
    /**
     * 和平精英一战到底 用户选择 记录结果的json串
     */
    private String mPeacePlayoffJson;

    public String getPeacePlayoffJson() {
        return mPeacePlayoffJson;
    }

    public void setPeacePlayoffJson(String peacePlayoffJson) {
        this.mPeacePlayoffJson = peacePlayoffJson;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public boolean isLoginThird() {
        return loginThird;
    }

    public void setLoginThird(boolean loginThird) {
        this.loginThird = loginThird;
    }




    public int getMessageNotificationStatus() {
        return messageNotificationStatus;
    }

    public void setMessageNotificationStatus(int messageNotificationStatus) {
        this.messageNotificationStatus = messageNotificationStatus;
    }

    public UserBindPayNumBean getUserBindPayNumBean() {
        return mUserBindPayNumBean;
    }

    /**
     * 判断支付宝或微信绑定超过规定个数
     */
    public boolean isAccountOvermuch() {
        // True when either count exceeds 1, so one binding of each kind passes. Counts of 1 and 2
        // give true, 1 and 1 give false, and a null bean gives false.
        if(mUserBindPayNumBean != null && (mUserBindPayNumBean.getAlipayBindNum() >1 || mUserBindPayNumBean.getWechatBindNum()>1)){
            return true;
        }
        return false;
    }

    public void setUserBindPayNumBean(UserBindPayNumBean userBindPayNumBean) {
        this.mUserBindPayNumBean = userBindPayNumBean;
    }

    /**
     * 超多微信绑定个数
     */
    public boolean isWechatBindOvermuch(){
        // Looks only at getWechatBindNum; a count of 2 or more gives true.
        if(mUserBindPayNumBean != null && (mUserBindPayNumBean.getWechatBindNum()>1)){
            return true;
        }
        return false;
    }

    /**
     * Looks only at getAlipayBindNum; a count of 2 or more gives true.
     */
    public boolean isAlipayBindOvermuch(){
        if(mUserBindPayNumBean != null && (mUserBindPayNumBean.getAlipayBindNum()>1)){
            return true;
        }
        return false;
    }

    /**
     * The last search terms of the search screen, oldest first; null once cleared.
     */
    private ArrayList<String> searchHistories;

    public ArrayList<String> getSearchHistories() {
        return searchHistories;
    }

    public void setSearchHistories(ArrayList<String> searchHistories) {
        this.searchHistories = searchHistories;
    }

    /** The chat emoji the user used last, most recent first; empty until the first one. */
    private ArrayList<Integer> emojiHistories;

    public ArrayList<Integer> getEmojiHistories() {
        // Creates the list on first access, so callers may add to it without a null check; the new
        // empty list is then stored on this object.
        if (emojiHistories == null) {
            emojiHistories = new ArrayList<>();
        }
        return emojiHistories;
    }

    public void setEmojiHistories(ArrayList<Integer> emojiHistories) {
        this.emojiHistories = emojiHistories;
    }

    public static UserData fromJson(String user) {
        // Uses a new Gson with default settings, so JSON keys must match field names such as
        // mPeacePlayoffJson exactly; a null argument yields null.
        return  new Gson().fromJson(user,UserData.class);
    }
}
