/*
 * Gson model of a match invitation payload, wrapped in a "data" object. The fields carry no
 * annotations, so each Java field name is its JSON key exactly; renaming a field changes the key
 * it reads and writes. A missing "data" leaves getData null. Inside it, a missing string reads as
 * null and a missing number as 0. The setters let a sender fill the block before
 * MKContentMessage.setMessageContent serializes it.
 */
package tv.telnevia.vs.im.message;

/**
 * Payload of a match invitation: {"data":{"title","game_title","game_desc","game_photo_url",
 * "game_id","game_room_id","invite_uid"}}.
 */
public class MKCustomGameInviteMessageContent {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private String title;
        private String game_title;
        private String game_desc;
        private String game_photo_url;
        /**
         * The three ids are ints. A fractional or out-of-range number makes Gson fail, and the
         * whole payload then reads as null.
         */
        private int game_id;
        private int game_room_id;
        private int invite_uid;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getGame_title() {
            return game_title;
        }

        public void setGame_title(String game_title) {
            this.game_title = game_title;
        }

        public String getGame_desc() {
            return game_desc;
        }

        public void setGame_desc(String game_desc) {
            this.game_desc = game_desc;
        }

        public String getGame_photo_url() {
            return game_photo_url;
        }

        public void setGame_photo_url(String game_photo_url) {
            this.game_photo_url = game_photo_url;
        }

        public int getGame_id() {
            return game_id;
        }

        public void setGame_id(int game_id) {
            this.game_id = game_id;
        }

        public int getGame_room_id() {
            return game_room_id;
        }

        public void setGame_room_id(int game_room_id) {
            this.game_room_id = game_room_id;
        }

        public int getInvite_uid() {
            return invite_uid;
        }

        public void setInvite_uid(int invite_uid) {
            this.invite_uid = invite_uid;
        }
    }
}
