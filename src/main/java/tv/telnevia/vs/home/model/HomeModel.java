package tv.telnevia.vs.home.model;

import java.util.ArrayList;
import java.util.List;

import tv.telnevia.vs.data.GameEvent;
import tv.telnevia.vs.data.GameInfo;

/**
 * What the Events tab last loaded: the games it shows and the events listed so far.
 */
public class HomeModel {
    private static final HomeModel INSTANCE = new HomeModel();

    private final List<GameInfo> games = new ArrayList<>();
    private final List<GameEvent> events = new ArrayList<>();

    public static HomeModel getInstance() {
        return INSTANCE;
    }

    public List<GameInfo> getGames() {
        return games;
    }

    /** Replaces the games; null clears them. */
    public void setGames(List<GameInfo> list) {
        games.clear();
        if (list != null) {
            games.addAll(list);
        }
    }

    /** The events held so far; callers may append a further page to it. */
    public List<GameEvent> getEvents() {
        return events;
    }

    /** Replaces the events; null clears them. */
    public void setEvents(List<GameEvent> list) {
        events.clear();
        if (list != null) {
            events.addAll(list);
        }
    }
}
