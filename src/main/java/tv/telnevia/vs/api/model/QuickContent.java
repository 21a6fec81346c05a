package tv.telnevia.vs.api.model;

import java.io.Serializable;

/**
 * One quick-reply text.
 */
public class QuickContent implements Serializable {
}
