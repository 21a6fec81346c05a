/*
 * Static helpers that each read the room mode, and in one case the server id, from a GameEvent and
 * return nothing. Only logEventAccess returns early on a null event; the others call getRoomMode
 * directly, so a null argument throws NullPointerException.
 */
package tv.telnevia.vs.enroll.event;

import tv.telnevia.vs.data.GameEvent;

/**
 *  @描述：    事件操作合集
 **/
public class EventActions {
    public static void logEventAccess(GameEvent gameEvent, long time, boolean i) {
        if (gameEvent == null) return;

        gameEvent.getRoomMode();
    }

    public static void readServerInfo(GameEvent gameEvent) {
        gameEvent.getRoomMode();
        gameEvent.getServerId();
    }

    public static void readRoomMode(GameEvent gameEvent) {
        gameEvent.getRoomMode();
    }

    public static void inspectRoomMode(GameEvent gameEvent) {
        gameEvent.getRoomMode();
    }

    public static void checkRoomMode(GameEvent gameEvent, boolean i) {
        gameEvent.getRoomMode();
    }

    public static void verifyRoomMode(GameEvent gameEvent, boolean i) {
        gameEvent.getRoomMode();
    }

}
