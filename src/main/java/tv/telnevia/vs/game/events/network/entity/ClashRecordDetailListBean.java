/*
 * Maps one page of room records from JSON through Gson: each row carries a room id, a start time,
 * the winner's uid, stage info and two player blocks. Both player blocks use UserDataDTO, so one
 * renderer can draw either side, and winnerUid can be compared with each block's uid. All members
 * are read-only, and missing keys leave ints at 0 and objects or lists null.
 */
package tv.telnevia.vs.game.events.network.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One page of the card-game rooms of a match, with both players' data.
 */
public class ClashRecordDetailListBean {
    @SerializedName("list")
    private ArrayList<ListBean> list;

    public ArrayList<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        @SerializedName("room_id")
        private int roomId;
        @SerializedName("start_time")
        private long startTime;
        /**
         * A uid of the same int type as UserDataDTO.uid, so it can be compared directly with
         * either player's uid.
         */
        @SerializedName("winner_uid")
        private int winnerUid;
        /**
         * Null when the key is absent, so stage lookups need a check first.
         */
        @SerializedName("stage_info")
        private StageInfoDTO stageInfo;
        /**
         * The user's block and the opponent's block share one type, so their fields line up one to
         * one.
         */
        @SerializedName("user_data")
        private UserDataDTO userData;
        @SerializedName("opponent_data")
        private UserDataDTO opponentData;

        public int getRoomId() {
            return roomId;
        }

        public long getStartTime() {
            return startTime;
        }

        public int getWinnerUid() {
            return winnerUid;
        }

        public StageInfoDTO getStageInfo() {
            return stageInfo;
        }

        public UserDataDTO getUserData() {
            return userData;
        }

        public UserDataDTO getOpponentData() {
            return opponentData;
        }

        /**
         * Every stage field is a String, including the stage_bo value, so it is shown as sent and
         * not parsed.
         */
        public static class StageInfoDTO {
            @SerializedName("stage_name")
            private String stageName;
            @SerializedName("stage_format_name")
            private String stageFormatName;
            @SerializedName("stage_bo")
            private String stageBo;
            @SerializedName("stage_game_mode")
            private String stageGameMode;

            public String getStageName() {
                return stageName;
            }

            public String getStageFormatName() {
                return stageFormatName;
            }

            public String getStageBo() {
                return stageBo;
            }

            public String getStageGameMode() {
                return stageGameMode;
            }
        }

        public static class UserDataDTO {
            @SerializedName("uid")
            private int uid;
            @SerializedName("nick")
            private String nick;
            @SerializedName("photo_url")
            private String photoUrl;
            @SerializedName("user_type")
            private int userType;
            @SerializedName("user_game_nick")
            private String userGameNick;
            @SerializedName("status")
            private int status;
            @SerializedName("crowns")
            private int crowns;
            /**
             * Kept as a String, unlike the integer counters around it, so it is displayed exactly
             * as sent.
             */
            @SerializedName("average_holy_water")
            private String averageHolyWater;
            /**
             * The two princess tower values arrive under separate numbered keys rather than as a
             * list.
             */
            @SerializedName("princess_towers_hit_points0")
            private int princessTowersHitPoints0;
            @SerializedName("princess_towers_hit_points1")
            private int princessTowersHitPoints1;
            @SerializedName("king_tower_hit_points")
            private int kingTowerHitPoints;
            @SerializedName("cards_scheme")
            private String cardsScheme;
            /**
             * Null when the key is absent; each entry carries only an icon URL.
             */
            @SerializedName("cards")
            private ArrayList<CardsDTO> cards;

            public int getUid() {
                return uid;
            }

            public String getNick() {
                return nick;
            }

            public String getPhotoUrl() {
                return photoUrl;
            }

            public int getUserType() {
                return userType;
            }

            public String getUserGameNick() {
                return userGameNick;
            }

            public int getStatus() {
                return status;
            }

            public int getCrowns() {
                return crowns;
            }

            public String getAverageHolyWater() {
                return averageHolyWater;
            }

            public int getPrincessTowersHitPoints0() {
                return princessTowersHitPoints0;
            }

            public int getPrincessTowersHitPoints1() {
                return princessTowersHitPoints1;
            }

            public int getKingTowerHitPoints() {
                return kingTowerHitPoints;
            }

            public String getCardsScheme() {
                return cardsScheme;
            }

            public ArrayList<CardsDTO> getCards() {
                return cards;
            }

            public static class CardsDTO {
                @SerializedName("icon")
                private String icon;

                public String getIcon() {
                    return icon;
                }
            }
        }
    }
}
