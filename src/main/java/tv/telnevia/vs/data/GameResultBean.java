/*
 * Holds one player's game result: rank, room, player picture, nickname, badge and user type. It
 * also holds a prize, speed and prop detail, and a list of picture and title entries. ItemBean is
 * the shared title, value and type row used by SpeedBean's three lists and by PropBean's
 * SkillDataBean. Only SpeedBean and PropBean are Parcelable, each written as one JSON string and
 * parsed back from it. GameResultBean itself is only Serializable.
 */
package tv.telnevia.vs.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

import tv.telnevia.vs.api.model.my.Badge;

/**
 * A Popkart game result: speed or prop mode details, car and map info, the prize.
 */
public class GameResultBean implements Serializable {
    private int rank;
    private String roomName;
    private String imgurl;
    private String nickname;
    private Badge badge;
    private int userType;
    private PrizeBean prize;
    /**
     * speed and prop are separate fields that either may be null, so check each before use.
     */
    private SpeedBean speed;
    private PropBean prop;
    /**
     * Entries are read by position, so check the size before reading the second one.
     */
    private List<GameInfoBean> gameInfo;

    public int getRank() {
        return rank;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getNickname() {
        return nickname;
    }

    public Badge getBadge() {
        return badge;
    }

    public int getUserType() {
        return userType;
    }

    public PrizeBean getPrize() {
        return prize;
    }

    public SpeedBean getSpeed() {
        return speed;
    }

    public PropBean getProp() {
        return prop;
    }

    public List<GameInfoBean> getGameInfo() {
        return gameInfo;
    }

    public static class PrizeBean implements Serializable {
        /**
         * A String, so the count is shown as given rather than used in arithmetic.
         */
        private String prizeCount;
        private String prizeName;

        public String getPrizeCount() {
            return prizeCount;
        }

        public String getPrizeName() {
            return prizeName;
        }
    }

    /**
     * The car (first) or the map (second) of the game.
     */
    public static class GameInfoBean implements Serializable {
        private String img;
        private String title;
        private String name;

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * A generic display row; value and type are both Strings, and type is not interpreted in this
     * class.
     */
    public static class ItemBean implements Serializable {
        private String title;
        private String value;
        private String type;

        public String getTitle() {
            return title;
        }

        public String getValue() {
            return value;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * Parcelable through its JSON form, so the nested SkillDataBean and its list need no parcel
     * code of their own.
     */
    public static class PropBean implements Serializable, Parcelable {
        private SkillDataBean skillData;

        public SkillDataBean getSkillData() {
            return skillData;
        }

        public static final Creator<PropBean> CREATOR = new Creator<PropBean>() {
            @Override
            public PropBean createFromParcel(Parcel in) {
                // Reads the single string that writeToParcel writes.
                return new Gson().fromJson(in.readString(), PropBean.class);
            }

            @Override
            public PropBean[] newArray(int size) {
                return new PropBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /** Written as its JSON, so nested lists need no parcel code of their own. */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(new Gson().toJson(this));
        }

        /**
         * Only Serializable; it crosses a Parcel only inside PropBean's JSON.
         */
        public static class SkillDataBean implements Serializable {
            private List<ItemBean> info;

            public List<ItemBean> getInfo() {
                return info;
            }
        }
    }

    /**
     * Three lists of ItemBean rows; each list is null when absent and travels in the same single
     * JSON string when parcelled.
     */
    public static class SpeedBean implements Serializable, Parcelable {
        private List<ItemBean> speeTimeInfo;
        private List<ItemBean> skillData;
        private List<ItemBean> gameData;

        public List<ItemBean> getSpeeTimeInfo() {
            return speeTimeInfo;
        }

        public List<ItemBean> getSkillData() {
            return skillData;
        }

        public List<ItemBean> getGameData() {
            return gameData;
        }

        public static final Creator<SpeedBean> CREATOR = new Creator<SpeedBean>() {
            @Override
            public SpeedBean createFromParcel(Parcel in) {
                // Reads the single string that writeToParcel writes; a new Gson is built each
                // call.
                return new Gson().fromJson(in.readString(), SpeedBean.class);
            }

            @Override
            public SpeedBean[] newArray(int size) {
                return new SpeedBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /** Written as its JSON, so nested lists need no parcel code of their own. */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(new Gson().toJson(this));
        }
    }
}
