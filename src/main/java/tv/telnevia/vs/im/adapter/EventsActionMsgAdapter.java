package tv.telnevia.vs.im.adapter;

/**
 * Match updates are listed with the same rows as new matches.
 */
public class EventsActionMsgAdapter extends EventsNewMsgAdapter {
}
