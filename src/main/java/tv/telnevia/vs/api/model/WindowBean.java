/*
 * Keeps the pop-ups of each game and their display state. ListBean groups pop-ups by game id, and
 * GameDataBean carries each pop-up's content plus the two values the client changes, lastShowTime
 * and shown.
 */
package tv.telnevia.vs.api.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The pop-up windows of each game, as kept between app starts.
 */
public class WindowBean implements Serializable {
    private ArrayList<ListBean> list;

    public ArrayList<ListBean> getList() {
        return list;
    }

    public void setList(ArrayList<ListBean> list) {
        this.list = list;
    }

    /**
     * Holds one game's pop-ups; every nested type is Serializable, so the whole tree can be
     * written and read back as one object.
     */
    public static class ListBean implements Serializable {
        private int gameId;
        private ArrayList<GameDataBean> gameData;

        public int getGameId() {
            return gameId;
        }

        public void setGameId(int gameId) {
            this.gameId = gameId;
        }

        /**
         * Returns the stored list itself, so changes made through it alter this bean.
         */
        public ArrayList<GameDataBean> getGameData() {
            return gameData;
        }

        /**
         * Copies the given list into a new ArrayList, so later edits to the caller's list do not
         * reach this bean; null stays null.
         */
        public void setGameData(List<GameDataBean> gameData) {
            this.gameData = gameData == null ? null : new ArrayList<>(gameData);
        }

        /**
         * One pop-up: endTime and lastShowTime in seconds; shown once it has been displayed.
         */
        public static class GameDataBean implements Serializable {
            private int id;
            private int type;
            private String img;
            private String jumpId;
            private long endTime;
            private long lastShowTime;
            private boolean shown;

            public int getId() {
                return id;
            }

            public int getType() {
                return type;
            }

            public String getImg() {
                return img;
            }

            public String getJumpId() {
                return jumpId;
            }

            public long getEndTime() {
                return endTime;
            }

            public long getLastShowTime() {
                return lastShowTime;
            }

            /**
             * lastShowTime and shown are the only fields here with setters; the other fields get
             * their values only from deserialization.
             */
            public void setLastShowTime(long lastShowTime) {
                this.lastShowTime = lastShowTime;
            }

            public boolean isShown() {
                return shown;
            }

            public void setShown(boolean shown) {
                this.shown = shown;
            }
        }
    }
}
