package tv.telnevia.vs.api.model.team;

import java.io.Serializable;

/**
 * Result of a team join request.
 */
public class TeamInPostBean implements Serializable {
}
