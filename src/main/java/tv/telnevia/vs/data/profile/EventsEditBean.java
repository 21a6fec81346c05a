/*
 * Serializable-style holder for one event's name, game, server, member count and time range.
 */
package tv.telnevia.vs.data.profile;

import tv.telnevia.vs.common.BaseBean;

public class EventsEditBean extends BaseBean {
    public String name;
    public int gameId;
    public int serverId;
    public int member;
    public long startTime;
    public long endTime;
}
