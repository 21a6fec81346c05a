package tv.telnevia.vs.api.model;

import java.io.Serializable;

/**
 * Quiz card settings of the app config.
 */
public class QuizCardConfig implements Serializable {
}
