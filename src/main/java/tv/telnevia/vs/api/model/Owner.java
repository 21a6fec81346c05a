/*
 * Serializable data holder for one user account's profile, flags, counters and timestamps. Every
 * one of its fields is private and has exactly one plain getter and setter that store or return
 * the value unchanged, with no validation, defaults or derived values. Objects held by reference
 * are returned as the same instance, so changes made through a returned object show up in the
 * Owner.
 */
package tv.telnevia.vs.api.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape. Adding, removing
 * or retyping members makes previously serialized Owner instances fail to deserialize with
 * InvalidClassException.
 */
public class Owner implements Serializable {

    /**
     * Primitive boolean fields start as false and cannot be null, so an unset flag reads the same
     * as an explicit false.
     */
    private boolean activeUser;
    private String appVersion;
    /**
     * Java serialization of an Owner throws NotSerializableException unless the object stored here
     * is itself serializable, since the field type accepts any object.
     */
    private Object authData;
    private String avatar;
    private boolean blacklistUser;
    /**
     * Creation and update times are kept as raw strings; nothing here parses, orders or compares
     * them.
     */
    private String createdAt;
    private boolean emailVerified;
    private boolean enableRobot;
    /**
     * Counter fields are plain ints that start at 0, so a count that was never set looks like a
     * real zero, and values beyond 2147483647 cannot be stored.
     */
    private int flowerNum;
    private int followeeNumber;
    private int followerNumber;
    private boolean isRobot;
    private String lifeStation;
    private String mobilePhoneNumber;
    private boolean mobilePhoneVerified;
    private String nickname;
    private String objectId;
    private String personalCode;
    private String platform;
    private int playbackVideoNum;
    private int priority;
    /**
     * Unlike the string timestamps, this one is a Time object, which must also be serializable for
     * the Owner to serialize.
     */
    private Time recentlyLoginDate;
    private int shareNum;
    private String systemVersion;
    private int totalLiveDuration;
    private int totalVideoNum;
    /**
     * The numeric uid and the string objectId are stored independently; nothing here keeps them
     * consistent.
     */
    private int uid;
    private String updatedAt;
    private String username;
    private int vmark;
    private int watchNum;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public boolean isEnableRobot() {
        return enableRobot;
    }

    public void setEnableRobot(boolean enableRobot) {
        this.enableRobot = enableRobot;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public int getWatchNum() {
        return watchNum;
    }

    public void setWatchNum(int watchNum) {
        this.watchNum = watchNum;
    }

    public int getShareNum() {
        return shareNum;
    }

    public void setShareNum(int shareNum) {
        this.shareNum = shareNum;
    }

    public int getFolloweeNumber() {
        return followeeNumber;
    }

    public void setFolloweeNumber(int followeeNumber) {
        this.followeeNumber = followeeNumber;
    }

    public String getPersonalCode() {
        return personalCode;
    }

    public void setPersonalCode(String personalCode) {
        this.personalCode = personalCode;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getTotalVideoNum() {
        return totalVideoNum;
    }

    public void setTotalVideoNum(int totalVideoNum) {
        this.totalVideoNum = totalVideoNum;
    }

    public int getPlaybackVideoNum() {
        return playbackVideoNum;
    }

    public void setPlaybackVideoNum(int playbackVideoNum) {
        this.playbackVideoNum = playbackVideoNum;
    }

    public int getFollowerNumber() {
        return followerNumber;
    }

    public void setFollowerNumber(int followerNumber) {
        this.followerNumber = followerNumber;
    }

    public boolean isEmailVerified() {
        return emailVerified;
    }

    public void setEmailVerified(boolean emailVerified) {
        this.emailVerified = emailVerified;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getMobilePhoneNumber() {
        return mobilePhoneNumber;
    }

    public void setMobilePhoneNumber(String mobilePhoneNumber) {
        this.mobilePhoneNumber = mobilePhoneNumber;
    }

    public String getLifeStation() {
        return lifeStation;
    }

    public void setLifeStation(String lifeStation) {
        this.lifeStation = lifeStation;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Returns the stored Time reference itself, not a copy.
     */
    public Time getRecentlyLoginDate() {
        return recentlyLoginDate;
    }

    public void setRecentlyLoginDate(Time recentlyLoginDate) {
        this.recentlyLoginDate = recentlyLoginDate;
    }

    public boolean isBlacklistUser() {
        return blacklistUser;
    }

    public void setBlacklistUser(boolean blacklistUser) {
        this.blacklistUser = blacklistUser;
    }

    public boolean isActiveUser() {
        return activeUser;
    }

    public void setActiveUser(boolean activeUser) {
        this.activeUser = activeUser;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    /**
     * Returns the raw object; callers must know its runtime type and cast it before use.
     */
    public Object getAuthData() {
        return authData;
    }

    public void setAuthData(Object authData) {
        this.authData = authData;
    }

    public int getTotalLiveDuration() {
        return totalLiveDuration;
    }

    public void setTotalLiveDuration(int totalLiveDuration) {
        this.totalLiveDuration = totalLiveDuration;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /**
     * Because the field is already named isRobot, the bean getter becomes isIsRobot. Renaming
     * either the field or this method changes the property name that reflection-based tools see.
     */
    public boolean isIsRobot() {
        return isRobot;
    }

    /**
     * Paired with isIsRobot, so bean introspection finds a read/write property named isRobot.
     */
    public void setIsRobot(boolean isRobot) {
        this.isRobot = isRobot;
    }

    public boolean isMobilePhoneVerified() {
        return mobilePhoneVerified;
    }

    public void setMobilePhoneVerified(boolean mobilePhoneVerified) {
        this.mobilePhoneVerified = mobilePhoneVerified;
    }

    public int getVmark() {
        return vmark;
    }

    public void setVmark(int vmark) {
        this.vmark = vmark;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public int getFlowerNum() {
        return flowerNum;
    }

    public void setFlowerNum(int flowerNum) {
        this.flowerNum = flowerNum;
    }
}
