package tv.telnevia.vs.api.model.bind;

import java.io.Serializable;

/**
 * Result of an id card check.
 */
public class CheckIdcardBean implements Serializable {
}
