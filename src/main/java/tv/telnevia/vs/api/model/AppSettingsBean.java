/*
 * Declares a Serializable model class with no fields or methods of its own.
 */
package tv.telnevia.vs.api.model;

import java.io.Serializable;

public class AppSettingsBean implements Serializable {
}
