/*
 * Empty model class with no fields or methods to carry data.
 */
package tv.telnevia.vs.api.model;

public class Notice {
}
