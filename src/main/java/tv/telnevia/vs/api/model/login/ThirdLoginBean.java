/*
 * Carries a third-party login reply: thirdinfo holds the third-party account fields (openid,
 * unionid, nick, a photo URL and a new-account value), and userinfo holds an MKUser. Both keys
 * match their field names, so Gson fills them without annotations, and each accessor passes the
 * object through unchanged.
 */
package tv.telnevia.vs.api.model.login;

import com.google.gson.annotations.SerializedName;

import tv.telnevia.vs.api.model.MKUser;

public class ThirdLoginBean {

    private ThirdInfoBean thirdinfo;
    private MKUser userinfo;


    public MKUser getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(MKUser userinfo) {
        this.userinfo = userinfo;
    }


    public ThirdInfoBean getThirdinfo() {
        return thirdinfo;
    }

    public void setThirdinfo(ThirdInfoBean thirdinfo) {
        this.thirdinfo = thirdinfo;
    }

    public static class ThirdInfoBean {
        /**
         * Stored as an int rather than a boolean; this class does not interpret its values.
         */
        @SerializedName(value = "is_new_thirdparty_account")
        private int isNewThirdpartyAccount;
        /**
         * The annotation spells the same key as the field, so renaming the field keeps openid,
         * unionid and nick as the JSON keys.
         */
        @SerializedName(value = "openid")
        private String openid;
        @SerializedName(value = "unionid")
        private String unionid;
        @SerializedName(value = "nick")
        private String nick;

        /**
         * Read from the key photo_url, not photoUrl.
         */
        @SerializedName(value = "photo_url")
        private String photoUrl;

        public int getIsNewThirdpartyAccount() {
            return isNewThirdpartyAccount;
        }

        public void setIsNewThirdpartyAccount(int isNewThirdpartyAccount) {
            this.isNewThirdpartyAccount = isNewThirdpartyAccount;
        }

        public String getOpenid() {
            return openid;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }

        public String getUnionid() {
            return unionid;
        }

        public void setUnionid(String unionid) {
            this.unionid = unionid;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public void setPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
        }

    }
}
