package tv.telnevia.vs.data;

import java.io.Serializable;

/**
 * The matching state of an event.
 */
public class EventMatchingBean implements Serializable {
}
